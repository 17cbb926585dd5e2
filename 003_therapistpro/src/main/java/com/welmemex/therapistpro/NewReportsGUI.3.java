package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.Calendar;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

public class NewReportsGUI extends JFrame {

    private ReportTable reportTable;
    private String currentReport;
    private final ClientList clientList;
    private ClientList emailClientList;
    private final PrintTable printJob = new PrintTable();
    private JComboBox clientMonthSelector;
    private JTable previewTable;
    private JComboBox recordSelector;
    private JComboBox reportTypeSelector;

    private void herbDetails(Herb herb) {
        int photoRow = 0;
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Scientific Name", "<i>" + herb.getScientificName() + "</i>", "Number", String.valueOf(herb.getHerbNumber()));
        String[] commonNameList = herb.getCommonNames();
        String commonNames = "";
        String comma = "";
        // The names are joined with ", ", and no comma goes before the first one.
        for (String commonName : commonNameList) {
            commonNames += comma + commonName;
            comma = ", ";
        }
        // An empty common name list leaves an empty string, so a placeholder is printed instead.
        if (commonNames.trim().isEmpty()) {
            commonNames = "No common names";
        }
        reportTable.reportSection("<u>Common Names</u>");
        longDetailLine(commonNames.trim());
        reportTable.reportSection("<u>Brief Description</u>");
        longDetailLine(herb.getBriefDescription());
        if (herb.getPhoto() != null) {
            reportTable.reportSection("<u>Photo</u>");
            Image photo = convertToImage(herb.getPhoto());
            photoRow = reportTable.addImageReportRow(photo, 180);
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

        reportTable.reportSection("<u>" + Settings.getHerbField1Text() + "</u>");
        longDetailLine(herb.getNotes1().trim());
        reportTable.reportSection("<u>" + Settings.getHerbField2Text() + "</u>");
        longDetailLine(herb.getNotes2().trim());

        reportTable.reportSection("<u>Actions</u>");
        HerbActionList actionList = new HerbActionList(herb.getHerbNumber());                // for actions
        String text = "";
        for (int i = 0; i < actionList.getRowCount(); i++) {
            if (i > 0) {
                text += ", ";
            }
            text += actionList.getNext().trim();
        }
        longDetailLine(text.trim());
        reportTable.reportSection("<u>Indications</u>");
        HerbIndicationList indicationList = new HerbIndicationList(herb.getHerbNumber());             // for indications
        text = "";
        for (int i = 0; i < indicationList.getRowCount(); i++) {
            if (i > 0) {
                text += ", ";
            }
            text += indicationList.getNext().trim();
        }
        longDetailLine(text.trim());
        // photoRow stays 0 when there is no photo. The image row always follows the header and the
        // Basic Info rows, so a real photo row is never 0. Its height is set again only after
        // every other row has been added.
        if (photoRow > 0) {
            reportTable.rowHeight(photoRow, 180);
        }
    }

    /**
     * The report type chosen decides the content. "Condition List" gives every condition's name
     * and first note only. Otherwise the record selector gives full details for all conditions or
     * for the one named.
     */
    private void showConditionReport() {                   // shows reports relating to conditions
        Log.debug("ReportsGUI.showConditionReport");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The wait cursor stays set until the footer has been written.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();
        reportTable.reportHeader(currentReport);
        if (currentReport.equalsIgnoreCase("Condition List")) {
            ConditionList conditionList = new ConditionList("", "Condition_Name");
            for (int i = 0; i < conditionList.getRowCount(); i++) {
                Condition condition = new Condition(conditionList.getNext());
                reportTable.reportSection("<u>" + condition.getConditionName() + "</u>");
                longDetailLine(condition.getNotes1().trim());
            }
        } else if (recordSelector.getSelectedItem().toString().trim().equals("All Conditions")) {
            ConditionList conditionList = new ConditionList("", "Condition_Name");
            for (int i = 0; i < conditionList.getRowCount(); i++) {
                Condition condition = new Condition(conditionList.getNext());
                conditionDetails(condition);
            }
        } else {
            Condition condition = new Condition();
            condition.fetchByName(recordSelector.getSelectedItem().toString().trim());
            conditionDetails(condition);        // full details
        }
        reportTable.reportFooter();
        setCursor(Cursor.getDefaultCursor());

    }

    private void conditionDetails(Condition condition) {
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Condition", condition.getConditionName(), "Number", String.valueOf(condition.getConditionNumber()));
        reportTable.reportSection("<u>Vitamins</u>");
        longDetailLine(condition.getVitamins());
        reportTable.reportSection("<u>Minerals</u>");
        longDetailLine(condition.getMinerals().trim());
        reportTable.reportSection("<u>Supplements</u>");
        longDetailLine(condition.getSupplements().trim());
        reportTable.reportSection("<u>Alternative Treatments</u>");
        longDetailLine(condition.getAlternativeTreatments().trim());        // alternative treatments
        reportTable.reportSection("<u>Research</u>");
        longDetailLine(condition.getResearch().trim());   // research
        reportTable.reportSection("<u>" + Settings.getConditionsField1Text() + "</u>");
        longDetailLine(condition.getNotes1().trim());     // user defined note 1
        reportTable.reportSection("<u>" + Settings.getConditionsField2Text() + "</u>");
        longDetailLine(condition.getNotes2().trim());     // user defined note2

    }

    // produces a client details report for the selected client or for all clients
    private void showClientDetailsReport() {
        Log.debug("ReportsGUI.showClientDetailsReport");
        // This report builds its own ReportTable on the preview and print tables and prints in
        // portrait. The other reports write to the existing reportTable.
        reportTable = new ReportTable(previewTable, printJob.getTable(), true);
        printJob.setPortrait();
        reportTable.reportHeader("Client Details");
        if (recordSelector.getSelectedItem().toString().trim().equals("All Clients")) {
            // Rewind first because clientList is shared and read as a cursor. Without it, getNext
            // would carry on from the previous report's position.
            clientList.rewind();
            for (int i = 0; i < clientList.getRowCount(); i++) {
                Client client = new Client(clientList.getNext());
                clientDetails(client);
            }

        } else {
            Client client = new Client();                   // create a client
            // The client is looked up by the surname text shown in the selector.
            client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());    // get the selected client by surname
            clientDetails(client);
        }
        reportTable.reportFooter();
    }

    // output client details to the report
    private void clientDetails(Client client) {
        int photoRow = 0;   // holds the row number for the image (0 = no image)
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Number", String.valueOf(client.getClientNumber()));
        detailLine("First Name", client.getFirstName());
        detailLine("Last Name", client.getSurname());
        detailLine("Birth Date", client.getFormattedDOB(), "Sex", client.getSex());
        detailLine("Fund", client.getHealthFund());
        if (client.getPhoto() != null) {
            // show photo
            reportTable.reportSection("<u>Photo</u>");
            Image photo = convertToImage(client.getPhoto());
            photoRow = reportTable.addImageReportRow(photo, 180);
        }
        reportTable.reportSection("<u>Home Address</u>");
        detailLine("Street", client.getStreet1());
        // The second street line is written only when it is not blank. The " " label keeps the
        // value in the value column.
        if (!client.getStreet2().trim().isEmpty()) {
            detailLine(" ", client.getStreet2());
        }
        detailLine("City", client.getCity(), "State", client.getState());
        detailLine("Post Code", client.getPostcode());
        reportTable.reportSection("<u>Postal Address</u>");
        detailLine("Street", client.getStreet1Postal());
        if (!client.getStreet2Postal().trim().isEmpty()) {
            detailLine(" ", client.getStreet2Postal());
        }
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

        // The 180 height is applied after the rest of the client rows are added, and only when a
        // photo row exists.
        if (photoRow > 0) {
            reportTable.rowHeight(photoRow, 180);
        }

    }

    private Image convertToImage(byte[] photo) {
        // The default image is used only when photo is null. Both callers already check for null,
        // so the fallback never applies from them.
        Image image = Settings.getDefaultImage();
        if (photo != null) {
            // The real image is available - show that
            image = new ImageIcon(photo).getImage();
        }
        // A width of -1 keeps the aspect ratio while fixing the height at 180 pixels, so a 400x300
        // photo becomes 240x180. The image rows are set to the same 180 height.
        image = image.getScaledInstance(-1, 180, Image.SCALE_SMOOTH);
        return image;
    }

    /*
     * Methods to address the report table and write a line to the report
     */
    private void detailLine(String text) {
        String[] columns = {text};
        Integer[] widths = {100};
        reportTable.reportDetail(columns, widths);
    }

    private void longDetailLine(String text) {
        // The text is wrapped to lines 550 pixels wide, measured with the preview table's font.
        // Empty text still writes one blank row so the section is not left without a line.
        if (text.length() > 0) {
            FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());       // need this to find out the width of the text for splitting it.
            String textLines[] = StringFunctions.formatLines(text, 550, fontMetrics);
            for (String textLine : textLines) {
                detailLine(textLine);
            }
        } else {
            detailLine(text);
        }
    }

    /**
     * The label appears only on the first wrapped line and later lines get an empty label. The
     * wrap width is 450 here, not 550, to leave room for the label column.
     */
    private void longDetailLine(String label, String text) {
        String textLabel = label;
        if (text.length() > 0) {
            FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
            String textLines[] = StringFunctions.formatLines(text, 450, fontMetrics);
            for (String textLine : textLines) {
                detailLine(textLabel, textLine);
                textLabel = "";
            }
        } else {
            detailLine(textLabel, text);
        }
    }

    private void detailLine(Integer[] widths, String text, String value) {
        String[] columns = {"<Strong>" + text + "</Strong>", value};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * The widths in each detailLine overload add up to 100, the same total as the single column.
     */
    private void detailLine(String text, String value) {
        String[] columns = {"<Strong>" + text + "</Strong>", value};
        Integer[] widths = {15, 85};
        reportTable.reportDetail(columns, widths);
    }

    private void detailLine(String text1, String value1, String text2, String value2) {
        String[] columns = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
        Integer[] widths = {15, 35, 15, 35};
        reportTable.reportDetail(columns, widths);
    }

    private void detailLine(String text1, String value1, String text2, String value2,
            String text3, String value3, String text4, String value4) {
        String[] columns = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2,
            "<Strong>" + text3 + "</Strong>", value3, "<Strong>" + text4 + "</Strong>", value4};
        Integer[] widths = {10, 15, 10, 15, 10, 15, 10, 15};
        reportTable.reportDetail(columns, widths);
    }

    // reports on clients with birthdays in the coming months
    private void showClientUpcomingBirthdaysReport() {
        Log.debug("ReportsGUI.showClientUpcomingBirthdaysReport");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString()); // the months to report
        String where = buildMonthWhereClause(monthsToReport);

        String trailer = " this month";
        // A value of 1 means the current month only. Larger values name the count in the header.
        if (monthsToReport > 1) {
            trailer = " in the next " + monthsToReport + " months";
        }
        reportTable.reportHeader("Clients with Birthdays" + trailer);
        String[] columns = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer[] widths = {20, 20, 15, 15, 15, 15};
        // Replaces the client list the field held from the previous report.
        emailClientList = new ClientList(where);
        for (int i = 0; i < emailClientList.getRowCount(); i++) {
            Client client = new Client(emailClientList.getNext());
            columns = new String[]{client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
            reportTable.reportDetail(columns, widths);
        }
        reportTable.reportFooter();
    }

    // reports on clients with birthdays in the past months
    private void showClientRecentBirthdaysReport() {
        Log.debug("ReportsGUI.showClientRecentBirthdaysReport");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString()); // the months to report
        // A negative month count asks buildMonthWhereClause for past months and not upcoming ones.
        String where = buildMonthWhereClause(-monthsToReport);
        String trailer = " this month";
        if (monthsToReport > 1) {
            trailer = " in the last " + monthsToReport + " months";
        }
        reportTable.reportHeader("Clients with Birthdays" + trailer);
        String[] columns = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer[] widths = {20, 20, 15, 15, 15, 15};
        reportTable.reportColumnHeadings(columns, widths);
        emailClientList = new ClientList(where);
        for (int i = 0; i < emailClientList.getRowCount(); i++) {
            Client client = new Client(emailClientList.getNext());
            columns = new String[]{client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
            reportTable.reportDetail(columns, widths);
        }
        reportTable.reportFooter();
    }

    // lists clients not seen since the cutoff date
    private void showClientAppointmentRemindersReport() {
        Log.debug("ReportsGUI.showClientAppointmentRemindersReport");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString()); // the months to report
        String trailer = " for clients not seen this month";
        if (monthsToReport > 1) {
            trailer = " for clients not seen in " + monthsToReport + " months";
        }
        reportTable.reportHeader("Appointment Reminders" + trailer);
        String[] columns = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone", "Last Appt"};
        Integer[] widths = {15, 15, 15, 13, 13, 13, 15};
        reportTable.reportColumnHeadings(columns, widths);
        java.sql.Date cutoffDate = calculateCutoffDate(-monthsToReport);

        // clientList is a field shared by several reports and read with getNext. Rewinding makes
        // the loop start at the first client and not where an earlier report stopped.
        clientList.rewind();
        for (int i = 0; i < clientList.getRowCount(); i++) {
            Client client = new Client(clientList.getNext());
            Date lastVisitDate = client.getLastVisit();
            Date lastAppointmentDate = client.getLastAppointment();
            // The last seen date is whichever is later of the last appointment and the last visit.
            // A client with neither stays null and is never listed.
            Date lastSeenDate = null;
            String lastSeen = "";
            if (lastAppointmentDate != null) {
                lastSeenDate = lastAppointmentDate;
            }
            if (lastVisitDate != null) {
                if (lastSeenDate != null) {

                    if (lastVisitDate.after(lastSeenDate)) {
                        lastSeenDate = lastVisitDate;
                    }
                } else {
                    lastSeenDate = lastVisitDate;
                }
            }
            if (lastSeenDate != null) {
                lastSeen = DateFunctions.convertDate(lastSeenDate.toString(), 5, 9);
                // A client is listed when last seen on or before the cutoff, so a visit exactly on
                // the cutoff day still counts as overdue.
                if (!lastSeenDate.after(cutoffDate)) {
                    columns = new String[]{client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(),
                        client.getWorkPhone(), client.getMobilePhone(), lastSeen};
                    reportTable.reportDetail(columns, widths);
                }
            }
        }
        reportTable.reportFooter();
    }

    /**
     * Moves the current date by numberOfMonths, where a negative value goes back. For example, -3
     * on 15 May gives 15 February. Calendar clamps the day, so -3 on 31 May gives the last day of
     * February.
     */
    private java.sql.Date calculateCutoffDate(int numberOfMonths) {
        Log.debug("ReportsGUI.calculateCutoffDate");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, numberOfMonths);
        // reset the hour, min second and milliseconds so as not to spoil the compare
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.HOUR_OF_DAY);
        // get the calendar time as a sql Date for comparison with the last seen date
        java.sql.Date cutoffDate = new java.sql.Date(cal.getTimeInMillis());
        Log.debug("ReportsGUI.calculateCutoffDate..cuttoff date =" + cutoffDate);
        return cutoffDate;
    }

    private void showClientReferredByReport() {
        Log.debug("ReportsGUI.showClientReferredByReport");
        reportTable.reportHeader("Client by Referrer");
        String[] columns = {"Referrer", "Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer[] widths = {20, 13, 13, 14, 13, 13, 14};
        reportTable.reportColumnHeadings(columns, widths);
        // Sorting by referrer first groups each referrer's clients together. Clients with a blank
        // referrer are skipped below.
        emailClientList = new ClientList("", "ReferredBy, surname, firstName");
        for (int i = 0; i < emailClientList.getRowCount(); i++) {
            Client client = new Client(emailClientList.getNext());
            if (!client.getReferredBy().trim().isEmpty()) {
                columns = new String[]{client.getReferredBy(), client.getSurname(), client.getFirstName(), client.getFormattedDOB(),
                    client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
                reportTable.reportDetail(columns, widths);
            }
        }
        reportTable.reportFooter();
    }

    private void showClientVisitReasonReport() {
        Log.debug("ReportsGUI.showClientVisitReasonReport");
        reportTable.reportHeader("Clients by Reason for Visit");
        String[] columns = {"Reason for Visit", "Surname", "First Name", "DOB"};
        Integer[] widths = {55, 15, 15, 15};
        reportTable.reportColumnHeadings(columns, widths);
        // Records are ordered by reason and then client number, so identical reasons are grouped.
        // A client appears once for each care record.
        CareRecordList careRecordList = new CareRecordList("", "visit_reason,patientnumber");
        for (int i = 0; i < careRecordList.getRowCount(); i++) {
            CareRecord careRecord = new CareRecord(careRecordList.getNext());
            Client client = new Client(careRecord.getClientNumber());
            String visitReason = careRecord.getVisitReason();
            // Reasons are cut to their first 20 characters even though the column is wider.
            if (visitReason.length() > 20) {
                visitReason = visitReason.substring(0, 20);
            }
            columns = new String[]{visitReason, client.getSurname(), client.getFirstName(), client.getFormattedDOB()};
            reportTable.reportDetail(columns, widths);
        }
        reportTable.reportFooter();
    }

    private void showClientAddressLabelsReport() {
        Log.debug("ReportsGUI.showClientAddressLabelsReport");
        printJob.setPortrait();
        reportTable.reportHeader("Address Labels");
        String[] columns = {""};
        Integer[] widths = {100};
        // Only clients matching post=1 get a label.
        emailClientList = new ClientList("post=1");
        for (int i = 0; i < emailClientList.getRowCount(); i++) {
            Client client = new Client(emailClientList.getNext());
            // A blank row separates each label from the one before it, and no blank row comes
            // before the first label.
            if (i != 0) {
                reportTable.reportDetail(new String[]{""}, widths);
            }
            columns = new String[]{client.getFirstName() + " " + client.getSurname()};
            reportTable.reportDetail(columns, widths);
            columns = new String[]{client.getStreet1Postal()};
            reportTable.reportDetail(columns, widths);
            // The second postal street line is left out when it is empty, so that label is one row
            // shorter.
            if (!client.getStreet2Postal().equalsIgnoreCase("")) {
                columns = new String[]{client.getStreet2Postal()};
                reportTable.reportDetail(columns, widths);
            }
            columns = new String[]{client.getCityPostal()};
            reportTable.reportDetail(columns, widths);
            // State and postcode share the last line of the label, separated by a comma.
            columns = new String[]{client.getStatePostal() + ", " + client.getPostcodePostal()};
            reportTable.reportDetail(columns, widths);
        }
        reportTable.reportFooter();
    }

}
