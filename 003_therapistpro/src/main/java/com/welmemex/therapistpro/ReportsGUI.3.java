package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

public class ReportsGUI extends JFrame {

    private ReportTable reportTable;
    private String currentReport;
    private final ClientList clientList;
    private ClientList emailClientList;
    private final PrintTable printJob = new PrintTable();
    private JComboBox clientMonthSelector;
    private JTable previewTable;
    private JComboBox recordSelector; 
    private JComboBox reportTypeSelector;
    
    private void herbDetails(Herb herb)
    {
        int photoRow = 0;
        
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Scientific Name", "<i>" + herb.getScientificName() + "</i>", "Number", String.valueOf(herb.getHerbNumber()));
        
        String[] commonNameList = herb.getCommonNames();
        String commonNames = "";
        String comma = "";        
        // Names are joined with ", " between them. An empty list, or one that is blank after
        // trimming, prints "No common names".
        for (String commonName : commonNameList) {
            commonNames = commonNames + comma + commonName;
            comma = ", ";
        }
        if (commonNames.trim().isEmpty()) commonNames = "No common names";
        reportTable.reportSection("<u>Common Names</u>");
        longDetailLine(commonNames.trim());
        
        reportTable.reportSection("<u>Brief Description</u>");
        longDetailLine(herb.getBriefDescription());
        
        if (herb.getPhoto() != null)
        {
            reportTable.reportSection("<u>Photo</u>");
            Image photo = convertToImage(herb.getPhoto());
            photoRow = reportTable.addImageReportRow(photo,180);
        }
        
        
        reportTable.reportSection("<u>Detailed description</u>");
        longDetailLine(herb.getDetailedDescription().trim());

        reportTable.reportSection("<u>Parts Used</u>");
        longDetailLine(herb.getPartsUsed().trim());
        
        reportTable.reportSection("<u>Preparation</u>");
        longDetailLine(herb.getPreparation().trim());

        reportTable.reportSection("<u>Cautions</u>");
        longDetailLine(herb.getCautions().trim());
        
        reportTable.reportSection("<u>History & Folklore</u>");
        longDetailLine(herb.getHistoryAndFolklore().trim());
        
        reportTable.reportSection("<u>Chemistry</u>");
        longDetailLine(herb.getChemistry().trim());
        
        // Section titles for the two notes fields come from Settings, so the headings follow the
        // configured labels.
        reportTable.reportSection("<u>" + Settings.getHerbField1Text() + "</u>");
        longDetailLine(herb.getNotes1().trim());
        
        reportTable.reportSection("<u>" + Settings.getHerbField2Text() + "</u>");
        longDetailLine(herb.getNotes2().trim());
        
        reportTable.reportSection("<u>Actions</u>");
        HerbActionList actionList = new HerbActionList(herb.getHerbNumber());
        String text = "";
        // The actions are joined with ", ". The count from getRowCount fixes how many times
        // getNext is called.
        for (int i = 0; i < actionList.getRowCount(); i++)
                {
                    if (i > 0) text = text + ", ";
                    text = text + actionList.getNext().trim();
                }
        longDetailLine(text.trim());
        
        reportTable.reportSection("<u>Indications</u>");
        HerbIndicationList indicationList = new HerbIndicationList(herb.getHerbNumber());
        text = "";
        // The indications are joined the same way as the actions.
        for (int i = 0; i < indicationList.getRowCount(); i++)
                {
                    if (i > 0) text = text + ", ";
                    text = text + indicationList.getNext().trim();
                }
        longDetailLine(text.trim());
        
        // photoRow keeps its initial 0 when the herb has no photo, so only an added photo row is
        // resized. The height is applied after every other row of the herb has been added.
        if (photoRow > 0)
            reportTable.rowHeight(photoRow, 180);
    }
    
    private void showConditionReport()
    {
        Log.debug("ReportsGUI.showConditionReport");      
        // The wait cursor is restored after the footer is written.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // The selected report name is kept in currentReport and also used as the report header.
        this.currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        reportTable.reportHeader(this.currentReport);
        
        // if the report is 'Condition List' then do not print details
        if (this.currentReport.equalsIgnoreCase("Condition List")) {
            ConditionList conditionList = new ConditionList("","Condition_Name");
            for (int i = 0; i < conditionList.getRowCount(); i++) {
                Condition condition = new Condition(conditionList.getNext());
                reportTable.reportSection("<u>" + condition.getConditionName() + "</u>");
                longDetailLine(condition.getNotes1().trim());
            }
        } else {        
            // "All Conditions" is a fixed selector entry. Any other entry is treated as a
            // condition name and looked up with fetchByName.
            if (this.recordSelector.getSelectedItem().toString().trim().equals("All Conditions"))
            {
                ConditionList conditionList = new ConditionList("","Condition_Name");
                for (int i = 0; i < conditionList.getRowCount(); i++)
                {
                    Condition condition = new Condition(conditionList.getNext());
                    conditionDetails(condition);                
                }
            }
            else
            {
                Condition condition = new Condition();
                condition.fetchByName(this.recordSelector.getSelectedItem().toString().trim());
                conditionDetails(condition);
            }
        }
        reportTable.reportFooter();
        setCursor(Cursor.getDefaultCursor());
    }
    
    private void conditionDetails(Condition condition)
    {
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Condition", condition.getConditionName(), "Number", String.valueOf(condition.getConditionNumber()));
        
        reportTable.reportSection("<u>Vitamins</u>");
        longDetailLine(condition.getVitamins());
        
        reportTable.reportSection("<u>Minerals</u>");
        longDetailLine(condition.getMinerals().trim());
        
        reportTable.reportSection("<u>Supplements</u>");
        longDetailLine(condition.getSupplements().trim());

        reportTable.reportSection("<u>Alternative Treatments</u>");
        longDetailLine(condition.getAlternativeTreatments().trim());
        
        reportTable.reportSection("<u>Research</u>");
        longDetailLine(condition.getResearch().trim());
        
        // The two notes headings come from Settings, as in the herb report.
        reportTable.reportSection("<u>" + Settings.getConditionsField1Text() + "</u>");
        longDetailLine(condition.getNotes1().trim());
        
        reportTable.reportSection("<u>" + Settings.getConditionsField2Text() + "</u>");
        longDetailLine(condition.getNotes2().trim());
    }
    
    private void showClientListReport()
    {
        Log.debug("ReportsGUI.showClientListReport");
      
        // table header          
        reportTable.reportHeader("Client List");
            
        String columns[] = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        // These column widths total 100, as in every other layout in this class.
        Integer widths[] = {20, 20, 13, 13, 13, 21};
        reportTable.reportColumnHeadings(columns, widths);
        // clientList is a final field shared by several reports, and getNext advances through it.
        // Rewinding makes each report start from the first client.
        clientList.rewind();
        for (int i = 0; i < clientList.getRowCount(); i++)
        {
            Client client = new Client(clientList.getNext());
            String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
            reportTable.reportDetail(columns2, widths);
        }    
        
        reportTable.reportFooter();


    }
    
    private void showClientEmailListReport()
    {
        Log.debug("ReportsGUI.showClientEmailListReport");
      
        // table header          
        reportTable.reportHeader("Client Email List");
            
        String columns[] = {"Surname", "First Name", "DOB", "Email"};
        Integer widths[] = {20, 20, 15, 45};
        reportTable.reportColumnHeadings(columns, widths);
        
        clientList.rewind();
        for (int i = 0; i < clientList.getRowCount(); i++)
        {
            Client client = new Client(clientList.getNext());
            String email = client.getEmailAddress().trim();
            if (email.isEmpty())
                email = "No Email Address";
            String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), email};
            reportTable.reportDetail(columns2, widths);
        }         
        
        reportTable.reportFooter();
    }
    
    private void showClientDetailsReport()
    {
        Log.debug("ReportsGUI.showClientDetailsReport");

        // Only this report replaces the shared reportTable field. Every helper called afterwards
        // writes into this new table.
        reportTable = new ReportTable(previewTable, printJob.getTable(),true);
        
        printJob.setPortrait();
        
        // table header          
        reportTable.reportHeader("Client Details");
        
        if (recordSelector.getSelectedItem().toString().trim().equals("All Clients"))
        {
            clientList.rewind();
            for (int i = 0; i < clientList.getRowCount(); i++)
            {
                Client client = new Client(clientList.getNext());
                clientDetails(client);
            }
        }
        else
        {
            Client client = new Client();
            String name = recordSelector.getSelectedItem().toString();
            // The selected item is looked up by surname only, and a single client is printed.
            client.fetchBySurname(name.trim());
            clientDetails(client);
        }
        
        reportTable.reportFooter();
    }   
    
    private void clientDetails(Client client)
    {
        int photoRow = 0;
        
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Number", String.valueOf(client.getClientNumber()));
        detailLine("First Name", client.getFirstName());
        detailLine("Last Name", client.getSurname());
        detailLine("Birth Date", client.getFormattedDOB(), "Sex", client.getSex());
        detailLine("Fund", client.getHealthFund());
        
        if (client.getPhoto() != null)
        {
            reportTable.reportSection("<u>Photo</u>");
            Image photo = convertToImage(client.getPhoto());
            photoRow = reportTable.addImageReportRow(photo,180);
        }
        
        reportTable.reportSection("<u>Home Address</u>");
        detailLine("Street", client.getStreet1());
        // The second street line is printed only when it is non-blank after trimming. The label is
        // a single space so that no caption shows.
        if (!client.getStreet2().trim().isEmpty()) detailLine(" ", client.getStreet2());
        detailLine("City", client.getCity(), "State", client.getState());
        detailLine("Post Code", client.getPostcode());
        
        reportTable.reportSection("<u>Postal Address</u>");
        detailLine("Street", client.getStreet1Postal());
        // As with the home address, the postal second street line is printed only when non-blank.
        if (!client.getStreet2Postal().trim().isEmpty()) detailLine(" ", client.getStreet2Postal());
        detailLine("City", client.getCityPostal(), "State", client.getStatePostal());
        detailLine("Post Code", client.getPostcodePostal());
        
        reportTable.reportSection("<u>Contacts</u>");
        detailLine("Home Phone", client.getHomePhone());
        detailLine("Work Phone", client.getWorkPhone());
        detailLine("Mobile Phone", client.getMobilePhone());
        detailLine("Email", client.getEmailAddress());     
               
        reportTable.reportSection("<u>Personal</u>");
        detailLine("Occupation", client.getOccupation());
        detailLine("Marital Status", client.getMaritalStatus());
        detailLine("Country", client.getBirthCountry());
        detailLine("Referred", client.getReferredBy());
               
        reportTable.reportSection("<u>Medical</u>");
        detailLine("Doctor", client.getDoctorName());
        detailLine("Doctor Phone", client.getDoctorPhone());
        detailLine("Blood Type", client.getBloodType());
        detailLine("Next of Kin", client.getNextKin());
        detailLine("NOK Phone", client.getNextKinPhone());
        
        // photoRow keeps its initial 0 when the client has no photo, so only an added photo row is
        // resized. The height is applied after every other row of the client has been added.
        if (photoRow > 0)           reportTable.rowHeight(photoRow, 180);
              
    }   
    
    private Image convertToImage(byte[] photo)
    {
        // Fallback for a null photo; the callers in this class only pass non-null photos.
        Image image = Settings.getDefaultImage();
        
        if (photo != null)
            image = new ImageIcon(photo).getImage();
        
        // A width of -1 keeps the aspect ratio, so a 400x300 photo becomes 240x180. The 180
        // matches the row height passed to addImageReportRow and rowHeight.
        image = image.getScaledInstance(-1, 180, Image.SCALE_SMOOTH);
        return image;
    }
    
    private void detailLine(String text)
    {
        String columns[] = {text};
        // One column spanning the whole width of 100.
        Integer widths[] = {100};
        reportTable.reportDetail(columns, widths);
    }
    private void longDetailLine(String text)
    {
        String textLines[];
        if (text.length() > 0)
        {
            
            FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
            // Text is wrapped to 550 pixels measured with the preview table's font, giving one
            // detail row per wrapped line.
            textLines = StringFunctions.formatLines(text, 550, fontMetrics);
            for (String textLine : textLines)
            {
                detailLine(textLine);
            }
        }
        else
        {
            // Empty text still emits one blank row, so the section heading is never left without a
            // row.
            detailLine(text);
        }
    }
    
        private void longDetailLine(String title, String text)
    {
        String textLines[];
        String textLabel = title;
        if (text.length() > 0)
        {
            FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
            // Lines wrap at 450 pixels, narrower than the 550 used without a label, to leave room
            // for the label column. The pixel width is measured with the preview table's font.
            textLines = StringFunctions.formatLines(text, 450, fontMetrics);
            for (String textLine : textLines)
            {
                detailLine(textLabel, textLine);
                // The label is printed only beside the first wrapped line; continuation lines get
                // an empty label.
                textLabel = "";
            }
        }
        else
        {
            detailLine(textLabel, text);
        }
    }    
    
    /**
     * The caller supplies the widths array, and it must have one entry for each of the two
     * columns.
     */
    private void detailLine(Integer widths[], String text, String value)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value};
        reportTable.reportDetail(columns, widths);
    }
    
    private void detailLine(String text, String value)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value};
        // Label 15 plus value 85 fills the full width of 100.
        Integer widths[] = {15, 85};
        reportTable.reportDetail(columns, widths);
    }

    private void detailLine(String text, String value, String text2, String value2)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value, "<Strong>" + text2 + "</Strong>",value2};
        // Two label/value pairs of 15 and 35, totalling 100.
        Integer widths[] = {15, 35, 15, 35};
        reportTable.reportDetail(columns, widths);
    }
    
    private void detailLine(String text, String value, String text2, String value2, String text3, String value3, String text4, String value4)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value, "<Strong>" + text2 + "</Strong>",value2, "<Strong>" + text3 + "</Strong>",value3, "<Strong>" + text4 + "</Strong>",value4};
        // Eight columns: four label/value pairs of 10 and 15, totalling 100.
        Integer widths[] = {10, 15, 10, 15, 10, 15, 10, 15};
        reportTable.reportDetail(columns, widths);
    }

    private void showClientUpcomingBirthdaysReport()
    {
        Log.debug("ReportsGUI.showClientUpcomingBirthdaysReport");
      
        // The selector text must be a whole number, or parseInt throws NumberFormatException.
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        String where = buildMonthWhereClause(monthsToReport);
        
        String trailer = " this month";
        // A count of 1 reads "this month"; larger counts name the number of months.
        if (monthsToReport > 1) trailer = " in the next " + monthsToReport + " months";
        
        // table header          
        reportTable.reportHeader("Clients with Birthdays" + trailer);
            
        String columns[] = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer widths[] = {20, 20, 15, 15, 15, 15};
        
        // emailClientList is reassigned by each report that builds its own filtered list, leaving
        // clientList unchanged.
        emailClientList = new ClientList(where);
        for (int i = 0; i < emailClientList.getRowCount(); i++)
        {
            Client client = new Client(emailClientList.getNext());
            String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
            reportTable.reportDetail(columns2, widths);
        }    
        
        reportTable.reportFooter();
    }
    
    private void showClientRecentBirthdaysReport()
    {
        Log.debug("ReportsGUI.showClientRecentBirthdaysReport");
      
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        // The negated month count is passed, whereas the upcoming-birthdays report passes it
        // unchanged.
        String where = buildMonthWhereClause(-monthsToReport);
        
        String trailer = " this month";
        if (monthsToReport > 1) trailer = " in the last " + monthsToReport + " months";
        
        // table header          
        reportTable.reportHeader("Clients with Birthdays" + trailer);
            
        String columns[] = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer widths[] = {20, 20, 15, 15, 15, 15};
        reportTable.reportColumnHeadings(columns, widths);
        
        emailClientList = new ClientList(where);
        for (int i = 0; i < emailClientList.getRowCount(); i++)
        {
            Client client = new Client(emailClientList.getNext());
            String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
            reportTable.reportDetail(columns2, widths);
        }    
        
        reportTable.reportFooter();
    }

    private void showClientAppointmentRemindersReport()
    {
        Log.debug("ReportsGUI.showClientAppointmentRemindersReport");
      
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());

        String trailer = " for clients not seen this month";
        if (monthsToReport > 1) trailer = " for clients not seen in " + monthsToReport + " months";
        
        // table header          
        reportTable.reportHeader("Appointment Reminders" + trailer);
            
        String columns[] = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone", "Last Appt"};
        Integer widths[] = {15, 15, 15, 13, 13, 13, 15};
        reportTable.reportColumnHeadings(columns, widths);
        
        // The negated month count puts the cutoff in the past, e.g. 3 months counts back three
        // calendar months from today.
        java.sql.Date cutoffDate = calculateCutoffDate(- monthsToReport);
        
        clientList.rewind();
        for (int i = 0; i < clientList.getRowCount(); i++)
        {
            
            Client client = new Client(clientList.getNext());
             
            Date lastVisitDate = client.getLastVisit();
            Date lastAppointmentDate = client.getLastAppointment();
            // Last seen is the later of the last appointment and the last visit. A client with
            // neither date is never listed.
            Date lastSeenDate = null;
            String lastSeen = "";
            if (lastAppointmentDate != null) lastSeenDate =  lastAppointmentDate;
            if (lastVisitDate != null) 
            {
                if (lastSeenDate != null)
                {
                    if (lastVisitDate.after(lastSeenDate))
                        lastSeenDate =  lastVisitDate;  
                }
                else
                {
                    lastSeenDate =  lastVisitDate;  
                }
            }
            
            if (lastSeenDate != null)
            {
                lastSeen = DateFunctions.convertDate(lastSeenDate.toString(), 5, 9);
                // Clients last seen on or before the cutoff are listed; only a date strictly after
                // the cutoff excludes them.
                if (!lastSeenDate.after(cutoffDate))      // clients not seen since cutoff date
                {
                    String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone(), lastSeen};
                    reportTable.reportDetail(columns2, widths);
                }
            }
        }    
         
        reportTable.reportFooter();
    }
  
    private java.sql.Date calculateCutoffDate(int numberOfMonths)
    {
        Log.debug("ReportsGUI.calculateCutoffDate");
      
        java.sql.Date cutoffDate;
        
        java.util.Calendar cal = java.util.Calendar.getInstance();    // represents current DATE-TIME
        
        // Calendar.add clamps the day to the target month's length, so 31 March minus one month
        // gives the last day of February.
        cal.add(java.util.Calendar.MONTH, numberOfMonths);
        // The seconds, milliseconds, minute and hour fields are cleared after the month shift, so
        // the cutoff no longer carries the current time of day.
        cal.clear(java.util.Calendar.SECOND);
        cal.clear(java.util.Calendar.MILLISECOND);
        cal.clear(java.util.Calendar.MINUTE);
        cal.clear(java.util.Calendar.HOUR_OF_DAY);

        cutoffDate = new java.sql.Date(cal.getTimeInMillis());        
        Log.debug("ReportsGUI.calculateCutoffDate..cuttoff date =" + cutoffDate);
                
        return cutoffDate;
    }

    

    private void showClientReferredByReport()
    {
        Log.debug("ReportsGUI.showClientReferredByReport");
      
        // table header          
        reportTable.reportHeader("Client by Referrer");
            
        String columns[] = {"Referrer", "Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer widths[] = {20, 13, 13, 14, 13, 13, 14};
        reportTable.reportColumnHeadings(columns, widths);
         
        // Sorted by referrer, then surname and first name, so each referrer's clients are grouped
        // together.
        emailClientList = new ClientList("", "ReferredBy, surname, firstName");
        for (int i = 0; i < emailClientList.getRowCount(); i++)
        {
            Client client = new Client(emailClientList.getNext());
            
            // Clients with a blank or whitespace-only referrer are left out.
            if (!client.getReferredBy().trim().isEmpty())        // just show those referred
            {
                String columns2[] = {client.getReferredBy(), client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
                reportTable.reportDetail(columns2, widths);
            }
        }    
        reportTable.reportFooter();
    }
    
    
    private void showClientVisitReasonReport()
    {
        Log.debug("ReportsGUI.showClientVisitReasonReport");
      
        // table header          
        reportTable.reportHeader("Clients by Reason for Visit");
            
        String columns[] = {"Reason for Visit", "Surname", "First Name", "DOB"};
        Integer widths[] = {55, 15, 15, 15};
        reportTable.reportColumnHeadings(columns, widths);        
         
        // One row per care record, sorted by visit reason then patient number. A client with
        // several records appears several times.
        CareRecordList careRecordList = new CareRecordList("", "visit_reason,patientnumber");
        for (int i = 0; i < careRecordList.getRowCount(); i++)
        {
            CareRecord careRecord = new CareRecord(careRecordList.getNext());
            Client client = new Client(careRecord.getClientNumber());
            
            String visitReason = careRecord.getVisitReason();
            // Visit reasons longer than 20 characters are cut to their first 20.
            if (visitReason.length() > 20) visitReason = visitReason.substring(0, 20);
            
            String columns2[] = {visitReason, client.getSurname(), client.getFirstName(), client.getFormattedDOB()};

            reportTable.reportDetail(columns2, widths);
            
        }    
        reportTable.reportFooter();
    }
    
    private void showClientAddressLabelsReport()
    {
        Log.debug("ReportsGUI.showClientAddressLabelsReport");
      
        printJob.setPortrait();
        
        // table header          
        reportTable.reportHeader("Address Labels");
            
        String columns[] = {""};
        Integer widths[] = {100};
        
        // Only clients matching post=1 get a label.
        emailClientList = new ClientList("post=1");
        for (int i = 0; i < emailClientList.getRowCount(); i++)
        {
            Client client = new Client(emailClientList.getNext());
            
            // The blank separator goes before every label except the first, so there is no leading
            // blank line.
            if (i != 0) reportTable.reportDetail(new String[]{""}, widths);        // blank line between labels
                
            String columns2[] = {client.getFirstName() + " " + client.getSurname()};
            reportTable.reportDetail(columns2, widths);
            
            String columns3[] = {client.getStreet1Postal()};
            reportTable.reportDetail(columns3, widths);
            // This compares without trimming, so a whitespace-only second street line is still
            // printed.
            if (!client.getStreet2Postal().equalsIgnoreCase(""))
            {
                String columns4[] = {client.getStreet2Postal()};
                reportTable.reportDetail(columns4, widths);
            }
            
            String columns5[] = {client.getCityPostal()};
            reportTable.reportDetail(columns5, widths);
            
            String columns6[] = {client.getStatePostal() + ", " + client.getPostcodePostal()};
            reportTable.reportDetail(columns6, widths);

        }    
        
        reportTable.reportFooter();
    }
}
