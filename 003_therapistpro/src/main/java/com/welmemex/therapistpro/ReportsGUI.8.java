package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;
import java.awt.Cursor;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Calendar;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

// Report GUI
public class ReportsGUI extends JFrame
{
    private void showEmailAllClients()
    {
        Log.debug("ReportsGUI.showEmailAllClients");
        StringBuilder emailList = new StringBuilder("");
        // Skips clients with a NULL or an empty address, so every ID collected below has an
        // address to send to.
        String where = "emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        if (emailClientList.getRowCount() > 0)
        {
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row=0; row<emailClientList.getRowCount(); row++)
            {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                if (emailList.length() > 0)
                {
                    emailList.append(";");
                }
                // The "Name[address]" form is only shown in the preview. createEmail rebuilds the
                // list with addresses only.
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                // The array index follows the row order, so IDs keep the surname then first name
                // order.
                clientsToEmail[row] = ID;
            }
        }
        emailSubject = Settings.getPracticeName() + " Client Emails";
        emailRecipients = emailList.toString();
        emailBody = "Greetings from " + Settings.getPracticeName();
        reportTable.reportHeader("Email All Clients");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }
    
    private void showEmailAppointmentReminders()
    {
        Log.debug("ReportsGUI.showEmailAppointmentReminders");
        // The selector's items must parse as integers, or parseInt throws NumberFormatException.
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        java.sql.Date cutoffDate = calculateCutoffDate(-monthsToReport);
        StringBuilder emailList = new StringBuilder("");
        String where = "emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        // Sized for every candidate row because the number selected is not known until the loop
        // finishes.
        clientsToEmail = new int[emailClientList.getRowCount()];
        int noOfClients = 0;
        if (emailClientList.getRowCount() > 0)
        {
            for (int row=0; row<emailClientList.getRowCount(); row++)
            {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                // The last seen date is the later of the last appointment and the last visit, or
                // whichever one exists.
                java.util.Date lastVisitDate = client.getLastVisit();
                java.util.Date lastAppointmentDate = client.getLastAppointment();
                java.util.Date lastSeenDate = null;
                if (lastAppointmentDate != null)
                {
                    lastSeenDate = lastAppointmentDate;
                }
                if (lastVisitDate != null)
                {
                    if (lastSeenDate != null)
                    {
                        if (lastVisitDate.after(lastSeenDate))
                        {
                            lastSeenDate = lastVisitDate;
                        }
                    }
                    else lastSeenDate = lastVisitDate;
                }
                Log.debug("ReportsGUI.showEmailAppointmentReminders - Client =" + client.getName() + ", last seen="+lastSeenDate);
                // Clients never seen are included, as are clients last seen on or before the
                // cutoff date.
                if (((lastSeenDate != null) && (! lastSeenDate.after(cutoffDate))) || (lastSeenDate == null))
                {
                    if (emailList.length() > 0)
                    {
                        emailList.append(";");
                    }
                    emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                    // noOfClients counts only the included clients, so the array stays packed from
                    // index 0.
                    clientsToEmail[noOfClients++] = ID;
                    Log.debug("ReportsGUI.showEmailAppointmentReminders - including client"+client.getName());
                }
                else Log.debug("ReportsGUI.showEmailAppointmentReminders - including client ="+client.getName());
            }
        }
        // Keep only the clients actually selected
        clientsToEmail = Arrays.copyOf(clientsToEmail, noOfClients);
        emailSubject = Settings.getPracticeName() + " Appointment Reminder";
        emailRecipients = emailList.toString();
        emailBody = "We havent seen you for a while :-), Regards from " + Settings.getPracticeName();
        reportTable.reportHeader("Email Clients not seen for " + monthsToReport + " months");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }
    
    private void showEmailHappyBirthday()
    {
        Log.debug("ReportsGUI.showEmailHappyBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        // The count is positive, so the window runs forward from the current month and includes
        // it.
        String monthFilter = buildMonthWhereClause(monthsToReport);
        
        // Now get list of clients that have a birthday within the selected month period
        StringBuilder emailList = new StringBuilder("");
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        if (emailClientList.getRowCount() > 0)
        {
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row=0; row<emailClientList.getRowCount(); row++)
            {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                if (emailList.length() > 0)
                {
                    emailList.append(";");
                }
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                clientsToEmail[row] = ID;
            }
        }
        emailSubject = "Happy Birthday from " + Settings.getPracticeName();
        emailRecipients = emailList.toString();
        emailBody = "Wishing you a Happy Birthday from " + Settings.getPracticeName();
        reportTable.reportHeader("Email Clients with a birthday in the next " + monthsToReport + " months");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }  
    
    private void showEmailBelatedBirthday()
    {
        Log.debug("ReportsGUI.showEmailBelatedBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        // The count is negated, so the window runs backward from the current month and includes
        // it.
        String monthFilter = buildMonthWhereClause(-monthsToReport);
        
        // Now get list of clients that had a birthday within the previous month period
        StringBuilder emailList = new StringBuilder("");
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        if (emailClientList.getRowCount() > 0)
        {
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row=0; row<emailClientList.getRowCount(); row++)
            {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                if (emailList.length() > 0)
                {
                    emailList.append(";");
                }
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                clientsToEmail[row] = ID;
            }
        }
        emailSubject = "Happy Belated Birthday from " + Settings.getPracticeName();
        emailRecipients = emailList.toString();
        emailBody = "Wishing you a belated Happy Birthday from " + Settings.getPracticeName();
        reportTable.reportHeader("Email Clients with a birthday in the previous " + monthsToReport + " months");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }  

    private String buildMonthWhereClause(int numberOfMonths)
    {
        Log.debug("ReportsGUI.buildMonthWhereClause");
        String whereClause = "";
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 numbering that MONTH(dob)
        // compares against.
        int startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int endMonth = startMonth;
        
        // A positive count moves the end month forward count-1 times, wrapping 12 to 1. A negative
        // count moves the start month back the same way. Zero, 1 and -1 leave only the current
        // month.
        if (numberOfMonths > 0)
        {
            for (int i=1; i < numberOfMonths; i++)
            {
                // In the current month 11 with 3, the end steps 11 to 12, then wraps to 1. That
                // gives start 11 and end 1, so the clause becomes "MONTH(dob) >= 11 OR MONTH(dob)
                // <= 1".
                if (endMonth == 12)
                {
                    endMonth = 0;
                }
                endMonth++;
            }
        }
        else
        if (numberOfMonths < 0)
        {
            // In the current month 2 with -3, the start steps 2 to 1, then wraps to 12. That gives
            // start 12 and end 2, so the OR form below matches December to February.
            for (int i=-1; i > numberOfMonths; i--)
            {
                if (startMonth == 1)
                {
                    startMonth = 13;
                }
                startMonth--;
            }
        }
        // Now search between month extremities
        if (endMonth >= startMonth)
        {
            // Build a between statement
            whereClause = "(MONTH(dob) BETWEEN " + startMonth + " AND " + endMonth + ") ";
        }
        else
        {
            // Build a between around end of year statement e.g. month >= startMonth OR Month <= endMonth
            whereClause = "(MONTH(dob) >= " + startMonth + " OR MONTH(dob) <= " + endMonth + ") ";
        }
        return whereClause;
    }
    
    private void printReport()
    {
        Log.debug("ReportsGUI.printReport");
        printJobName = "TherapistPro " + currentReport + " Report";
        printJob.setJobName(printJobName);
        // The printed table height is taken from the preview table's current on-screen height.
        printJob.setTableHeight(previewTable.getSize().height);
        // The wait cursor shows for as long as print() blocks, then the default cursor is
        // restored.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        printJob.print();
        setCursor(Cursor.getDefaultCursor());
    }
    
    private void createEmail()
    {
        Log.debug("number of email recipients=" + clientsToEmail.length);
        StringBuilder recipientList = new StringBuilder("");
        
        int maxRecipients = 70;
        // Addresses are split into several mailto launches so that no single list passes 70
        // entries.
        if (clientsToEmail.length > maxRecipients)
        {
            Log.logWarning("More than " + maxRecipients + " email recipients, multiple emails will be created");
            int j = 0;
            for (int i=0; i < clientsToEmail.length; i++)
            {
                j++;
                // j is incremented before the check. The batch built so far is sent before the
                // current client is added, and that client then starts the next batch.
                if (j >= maxRecipients)
                {
                    j = 0;
                    sendEmail(recipientList.toString());
                    recipientList = new StringBuilder("");
                }
                Client client = new Client(clientsToEmail[i]);
                if (recipientList.length() > 0)
                {
                    recipientList.append(";");
                }
                recipientList.append(client.getEmailAddress());
            }
            // Sends the last partial batch. It is skipped when the last client already triggered a
            // send and no address has been added since.
            if (recipientList.length() > 0)
            {
                sendEmail(recipientList.toString());
            }
        }
        else
        {
            for (int i=0; i < clientsToEmail.length; i++)
            {
                Client patient = new Client(clientsToEmail[i]);
                if (recipientList.length() > 0)
                {
                    recipientList.append(";");
                }
                recipientList.append(patient.getEmailAddress());
            }
            sendEmail(recipientList.toString());
        }
    }
    
    private void sendEmail(String recipients)
    {
        try
        {
            String subjectLine = emailSubject;
            String body = emailBody;
            // Recipients go in bcc so they cannot see each other's addresses. Every part is
            // percent-encoded so that ';', '&' and spaces survive in the URI.
            String uriStr = String.format("mailto:?bcc=%s&subject=%s&body=%s", urlEncode(recipients), urlEncode(subjectLine),urlEncode(body));
            Platform platform = new Platform();
            Log.debug("email uri string length=" + uriStr.length());
            platform.Launch(uriStr);            
        }
        catch (Exception e)
        {
            Log.debug("ReportsGUI.buildEmail - exception =" + e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this,"Unable to create email using default eMail client");
        }
    }
    
    private String urlEncode(String str)
    {
        try
        {
          // URLEncoder writes spaces as '+', which a mailto URI does not read as a space. A
          // literal '+' in the input is already encoded as %2B, so this replace only affects
          // spaces.
          return java.net.URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 support is required on every Java platform, so this only wraps the checked
            // exception.
            throw new RuntimeException(e);
        }
    }
    
    public static boolean isDecimal(String string)
    {
        // The string must hold only digits and dots and have exactly one '.'. For example "12.5"
        // passes, while "12" and "1.2.3" do not. ".5" and "5." also pass.
        if (!isNumeric(string))
            return false;

        if (!string.contains(".")) 
        {
            //String does not contain decimal point so return false
            return false;
        }
        char[] c = string.toCharArray();
        int decimalPointCount = 0;
        for (int i=0; i<string.length(); i++)
        {
            if (c[i] == '.')
            {
                decimalPointCount++;
            }
        }
        return (decimalPointCount > 1) ? false : true;
    }
    
    public static boolean isNumeric(String string)
    {
        // The argument must not be null. An empty string and the literal text "null" in any case
        // return false.
        if (string.length() == 0)
            return false;

        if (string.equalsIgnoreCase("null"))
            return false;

        char[] c = string.toCharArray();
        for (int i=0; i<string.length(); i++)
        {
            // Only digits and '.' are accepted, so a sign or an exponent, as in "-1" or "1e3",
            // makes the result false.
            if (!Character.isDigit(c[i]) && c[i] != '.')
                return false;
        }
        return true;
    }
    
    public static void exitGUI()
    {
        // The flag is cleared even when no window exists. The shared instance is disposed and its
        // reference dropped.
        reportWindowOpen = false;
        if (reportsGUI != null)
        {
            reportsGUI.dispose();
            reportsGUI = null;
        }
    }    

    private static boolean reportWindowOpen = false;
    private static ReportsGUI reportsGUI = null;
    private ReportTable reportTable;
    private String currentReport;
    private String printJobName = "";
    private final PrintTable printJob = new PrintTable();
    private int[] clientsToEmail;
    private ClientList emailClientList;
    private String emailSubject = "";
    private String emailRecipients = "";
    private String emailBody = "";
    private JComboBox clientMonthSelector;
    private JTable previewTable;
}
