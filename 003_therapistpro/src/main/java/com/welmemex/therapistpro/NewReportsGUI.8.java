package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;
import java.awt.Cursor;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

// Reports Window
public class NewReportsGUI extends JFrame {
    /**
     * These statics track the single reports window shared across the application.
     */
    private static boolean reportWindowOpen = false;
    private static NewReportsGUI reportsGUI;
    private ReportTable reportTable;

    private String currentReport;

    private JComboBox clientMonthSelector;

    private void showEmailAllClients() {
        Log.debug("ReportsGUI.showEmailAllClients");
        StringBuilder emailList = new StringBuilder("");
        // where clause should select all clients who have an email address
        String where = "emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where, order);
        if (emailClientList.getRowCount() > 0) {
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row = 0; row < emailClientList.getRowCount(); row++) {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                // build list of email recipients
                if (emailList.length() > 0) {
                    emailList.append(";");
                }
                // The "Name[address]" form, joined with ';', is only for the on-screen report.
                // createEmail reloads each client by ID and uses the bare address.
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                // keep the IDs for creating the emails later
                clientsToEmail[row] = ID;
            }
        }
        // set default values
        emailSubject = Settings.getPracticeName() + " Client Emails";
        emailRecipients = emailList.toString();
        emailBody = "Greetings from " + Settings.getPracticeName();
        // output report
        reportTable.reportHeader("Email All Clients");
        detailLine("Subject:", emailSubject);
        longDetailLine("Body:", emailBody);
        longDetailLine("Recipients:", emailRecipients);
        reportTable.reportFooter();
    }

    private int[] clientsToEmail;
    private ClientList emailClientList;

    private void showEmailAppointmentReminders() {
        Log.debug("ReportsGUI.showEmailAppointmentReminders");
        // The selected item must be a whole-number string. Anything else makes parseInt throw
        // NumberFormatException.
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        java.sql.Date cutoffDate = calculateCutoffDate(-monthsToReport);
        StringBuilder emailList = new StringBuilder("");
        // where clause should select all clients who have an email address
        String where = "emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where, order);
        // default size to size of orig client list, trimmed to the
        // included clients afterwards
        clientsToEmail = new int[emailClientList.getRowCount()];
        // select those clients who haven't had an appointment within the
        // required time period
        int i = 0;
        if (emailClientList.getRowCount() > 0) {
            for (int row = 0; row < emailClientList.getRowCount(); row++) {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                // get client's last visit date and last appointment date
                Date lastVisitDate = client.getLastVisit();
                Date lastAppointmentDate = client.getLastAppointment();
                // set last seen to null and then figure out when we last
                // seen client
                Date lastSeenDate = null;
                if (lastAppointmentDate != null) {
                    lastSeenDate = lastAppointmentDate;
                }
                if (lastVisitDate != null) {
                    // do we have another date on file?
                    if (lastSeenDate != null) {
                        // yes - then set last seen to the
                        // later of the two dates
                        if (lastVisitDate.after(lastSeenDate)) {
                            lastSeenDate = lastVisitDate;
                        }
                    } else {
                        // no - then use the visit date we found
                        lastSeenDate = lastVisitDate;
                    }
                }
                Log.debug("ReportsGUI.showEmailAppointmentReminders - Client =" + client.getName() + ", last seen=" + lastSeenDate);
                // A client is included when the later of the last visit and the last appointment
                // is on or before the cutoff, or when neither date is on file.
                if ((lastSeenDate != null && lastSeenDate.after(cutoffDate) == false) || lastSeenDate == null) {

                    // include client if last seen date is empty or
                    // is before cutoff date
                    if (emailList.length() > 0) {
                        emailList.append(";");
                    }
                    emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                    clientsToEmail[i++] = ID;
                    Log.debug("ReportsGUI.showEmailAppointmentReminders - including client" + client.getName());
                } else {

                    Log.debug("ReportsGUI.showEmailAppointmentReminders - including client =" + client.getName());
                }
            }
        }
        // The array is cut to the included clients so that createEmail sees no trailing zero IDs.
        clientsToEmail = Arrays.copyOf(clientsToEmail, i);
        // set default values
        emailSubject = Settings.getPracticeName() + " Appointment Reminder";
        emailRecipients = emailList.toString();
        emailBody = "We havent seen you for a while :-), Regards from " + Settings.getPracticeName();
        // output report
        reportTable.reportHeader("Email Clients not seen for " + monthsToReport + " months");
        detailLine("Subject:", emailSubject);
        longDetailLine("Body:", emailBody);
        longDetailLine("Recipients:", emailRecipients);
        reportTable.reportFooter();
    }

    private void showEmailHappyBirthday() {
        Log.debug("ReportsGUI.showEmailHappyBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        String monthFilter = buildMonthWhereClause(monthsToReport);
        StringBuilder emailList = new StringBuilder("");
        // where clause should select all clients who have an email address
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where, order);
        if (emailClientList.getRowCount() > 0) {
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row = 0; row < emailClientList.getRowCount(); row++) {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                // build list of email recipients
                if (emailList.length() > 0) {
                    emailList.append(";");
                }
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                // keep the IDs for creating the emails later
                clientsToEmail[row] = ID;
            }
        }
        // set default values
        emailSubject = "Happy Birthday from " + Settings.getPracticeName();
        emailRecipients = emailList.toString();
        emailBody = "Wishing you a Happy Birthday from " + Settings.getPracticeName();
        // output report
        reportTable.reportHeader("Email Clients with a birthday in the next " + monthsToReport + " months");
        detailLine("Subject:", emailSubject);
        longDetailLine("Body:", emailBody);
        longDetailLine("Recipients:", emailRecipients);
        reportTable.reportFooter();
    }

    private void showEmailBelatedBirthday() {
        Log.debug("ReportsGUI.showEmailBelatedBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        String monthFilter = buildMonthWhereClause(-monthsToReport);
        StringBuilder emailList = new StringBuilder("");
        // where clause should select all clients who have an email address
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where, order);
        if (emailClientList.getRowCount() > 0) {
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row = 0; row < emailClientList.getRowCount(); row++) {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
                // build list of email recipients
                if (emailList.length() > 0) {
                    emailList.append(";");
                }
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                // keep the IDs for creating the emails later
                clientsToEmail[row] = ID;
            }
        }
        // set default values
        emailSubject = "Happy Belated Birthday from " + Settings.getPracticeName();
        emailRecipients = emailList.toString();
        emailBody = "Wishing you a belated Happy Birthday from " + Settings.getPracticeName();
        // output report
        reportTable.reportHeader("Email Clients with a birthday in the previous " + monthsToReport + " months");
        detailLine("Subject:", emailSubject);
        longDetailLine("Body:", emailBody);
        longDetailLine("Recipients:", emailRecipients);
        reportTable.reportFooter();
    }

    /**
     * Returns a parenthesised condition on MONTH(dob) covering the current month plus the months
     * after it (positive) or before it (negative), counting the current month. 0 and ±1 both give
     * only the current month. For example, in November: 3 gives "MONTH(dob) >= 11 OR MONTH(dob) <=
     * 1" and -3 gives "BETWEEN 9 AND 11".
     */
    private String buildMonthWhereClause(int numberOfMonths) {
        Log.debug("ReportsGUI.buildMonthWhereClause");
        // returns a SQL where clause on the birth month for the supplied
        // number of months ahead (positive) or behind (negative)
        String whereClause = "";
        // Calendar.MONTH is 0-based, while SQL MONTH() is 1-12.
        int startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; // current
        // month
        // is 0 based,
        // adjust
        int endMonth = startMonth;
        // number of months ahead or behind?
        if (numberOfMonths > 0) {
            // add future months
            for (int i = 1; i < numberOfMonths; i++) {
                // are we past end of year,increment month
                if (endMonth == 12) {
                    // The wrap sets the value to 0 so the increment below lands on 1 (January).
                    endMonth = 0;
                }
                endMonth++;
            }
        } else if (numberOfMonths < 0) {
            // add historic months
            for (int i = -1; i > numberOfMonths; i--) {
                // are we past end of year, decrement month
                if (startMonth == 1) {
                    // The wrap sets the value to 13 so the decrement below lands on 12 (December).
                    startMonth = 13;
                }
                startMonth--;
            }
        }
        // if the start month number is not greater than the end month number
        // the range stays within one year, otherwise it crosses the new year
        // boundary
        if (endMonth >= startMonth) {
            whereClause = "(MONTH(dob) BETWEEN " + startMonth + " AND " + endMonth + ") ";

        } else {
            // The range wraps past December, so one BETWEEN cannot express it. The parentheses
            // keep this OR from escaping the AND it is joined to in the caller.
            whereClause = "(MONTH(dob) >= " + startMonth + " OR MONTH(dob) <= " + endMonth + ") ";
        }
        return whereClause;
    }

    private void printReport() {
        Log.debug("ReportsGUI.printReport");
        // The job name is built from the current report, so it must be set before the report is
        // printed.
        printJobName = "TherapistPro " + currentReport + " Report";
        printJob.setJobName(printJobName);

        // pass the preview table height to the print job
        printJob.setTableHeight(previewTable.getSize().height);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        printJob.print();
        // The default cursor comes back only after print() returns.
        setCursor(Cursor.getDefaultCursor());
    }

    private final PrintTable printJob = new PrintTable();
    private String printJobName = "";

    private void createEmail() {
        Log.debug("number of email recipients=" + clientsToEmail.length);
        // several emails are created if the number of recipients
        // exceeds the maximum
        StringBuilder recipientList = new StringBuilder("");
        int maxRecipients = 70;
        if (clientsToEmail.length > maxRecipients) {
            // email recipient cap exceeded, create multiple emails
            Log.logWarning("More than " + maxRecipients + " email recipients, multiple emails will be created");
            int j = 0;
            for (int i = 0; i < clientsToEmail.length; i++) {
                // so long as we are below the maximum, keep adding
                if (++j >= maxRecipients) {
                    // exceeded cap, send email and reset our list variables
                    j = 0;
                    sendEmail(recipientList.toString());
                    recipientList = new StringBuilder("");
                }
                // append email address of current client to recipient list
                Client client = new Client(clientsToEmail[i]);
                if (recipientList.length() > 0) {
                    recipientList.append(";");
                }
                recipientList.append(client.getEmailAddress());
            }
            // The last, partly filled batch is sent here. It is empty only when the count ended
            // exactly on a reset.
            if (recipientList.length() > 0) {
                // if there is anyone left, send that list a set of
                // recipients
                sendEmail(recipientList.toString());
            }
        } else {
            // number of email recipients is under maximum, generate one
            // email
            for (int i = 0; i < clientsToEmail.length; i++) {
                Client patient = new Client(clientsToEmail[i]);
                if (recipientList.length() > 0) {
                    recipientList.append(";");
                }
                recipientList.append(patient.getEmailAddress());
            }
            sendEmail(recipientList.toString());
        }
    }

    private String emailSubject = "";
    private String emailRecipients = "";
    private String emailBody = "";

    private void sendEmail(String recipients) {
        try {
            final String subjectLine = emailSubject;
            final String body = emailBody;
            // Recipients go in bcc with no "to" address, so clients cannot see each other's
            // addresses. Every part is percent-encoded so that ';', '&' and spaces in the text
            // cannot break the mailto query.
            final String uriStr = String.format("mailto:?bcc=%s&subject=%s&body=%s", urlEncode(recipients), urlEncode(subjectLine), urlEncode(body));
            Platform platform = new Platform();
            Log.debug("email uri string length=" + uriStr.length());
            platform.Launch(uriStr);
        } catch (Exception e) {
            Log.debug("ReportsGUI.buildEmail - exception =" + e);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unable to create email using default eMail client");
        }
    }

    private String urlEncode(String str) {
        try {
            // URLEncoder does form encoding, which turns a space into '+'. A mailto URI has no
            // such rule, so '+' would show up literally in the subject and body; it is swapped for
            // %20. Any literal '+' was already encoded as %2B, so it is not affected.
            return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException(e);
        }
    }

    private JTable previewTable;

    /**
     * True only for a numeric string with exactly one '.', such as "12.5" or ".5". "12" is not a
     * decimal, and neither is "1.2.3".
     */
    public static boolean isDecimal(String string) {
        if (isNumeric(string) == false) {
            return false;
        }
        if (string.contains(".") == false) {
            return false;
        }
        char[] c = string.toCharArray();
        // count the decimal points, more than one is not a decimal
        int decimalPointCount = 0;
        for (int i = 0; i < string.length(); i++) {
            if (c[i] == '.') {
                decimalPointCount++;
            }
        }
        if (decimalPointCount > 1) {
            return false;
        }

        return true;
    }

    /**
     * Accepts only digits and '.', so signs, exponents and spaces are all rejected. The input must
     * not be null. "." alone and "1.2.3" pass here; isDecimal is the check that needs exactly one
     * point. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isNumeric(String string) {
        if (string.length() == 0) {
            return false;
        }
        // The literal text "null", in any case, is treated as not numeric.
        if (string.equalsIgnoreCase("null") == true) {
            return false;
        }
        char[] c = string.toCharArray();
        // loop through a string one char at a time and return false on any
        // char that is not 0-9 or a decimal point
        for (int i = 0; i < string.length(); i++) {
            if (Character.isDigit(c[i]) || c[i] == '.') {
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The static reference is cleared so the next open builds a fresh window instead of reusing
     * the disposed one.
     */
    public static void exitGUI() {
        reportWindowOpen = false;
        if (reportsGUI != null) {
            reportsGUI.dispose();
            reportsGUI = null;
        }
    }
}
