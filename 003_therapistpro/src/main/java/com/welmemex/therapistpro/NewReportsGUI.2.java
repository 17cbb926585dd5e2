package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.event.ItemEvent;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

/**
 * Report window: the user picks a category and a report, and each choice controls which selectors
 * are shown. A create action then fills the preview table and the print table with the same rows.
 */
public class NewReportsGUI extends JFrame {
    
    /**
     * Records what the window is showing. selectReport always resets it to Report, and showEmail
     * moves it to Email.
     */
    private enum View {
        Report,
        Email,
        NotAuthorised
    };
    
    /**
     * Set while selector contents are being changed in code. The item listeners then ignore the
     * events this causes, so selectReport does not run again in the middle of its own update.
     */
    private boolean loadingSelectors = false;
    
    public enum ReportType {
        Clients, Herbs, Conditions, Email, Invoices, Stock, Prescriptions, Appointments, Admin
    }
    
    private View currentView = View.Report;
    /**
     * Trimmed once here so it can be matched against the trimmed selector text in selectReport.
     */
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    private final NotAuthorisedPanel notAuthorisedPanel;
    private ReportType currentReportType = ReportType.Clients;
    private ReportTable reportTable;
    private String currentReport;
    private final ClientList clientList;
    private final UserList userList;
    private final PractitionerList practitionerList;             

    /**
     * One print job for the life of the window. Each showReport builds a new ReportTable on its
     * table and sets landscape again.
     */
    private final PrintTable printJob = new PrintTable();

    private JLabel clientMonthLabel;
    private JLabel clientMonthLabel1;
    private JComboBox clientMonthSelector;
    private JButton createButton;
    private JLabel endDateLabel;
    private JPanel endDateSelectorPanel;
    private JComboBox invoiceDateRangeSelector;
    private JComboBox invoiceSubTotalSelector;
    private JScrollPane previewScrollPane;
    private JTable previewTable;
    private JComboBox recordSelector;
    private JComboBox reportSelector;
    private JComboBox reportTypeSelector;
    private JLabel startDateLabel;
    private JPanel startDateSelectorPanel;
    private JToolBar therapistToolBar;
    
    // Hide the report creator selectors
    private void hideAllPanels() {
        Log.debug("ReportsGUI.hideAllPanels");

        clientMonthLabel.setVisible(false);
        clientMonthLabel1.setVisible(false);
        clientMonthSelector.setVisible(false);
        
        recordSelector.setVisible(false);
        
        invoiceDateRangeSelector.setVisible(false);
        invoiceSubTotalSelector.setVisible(false);
        startDateLabel.setVisible(false);
        startDateSelectorPanel.setVisible(false);
        endDateLabel.setVisible(false);
        endDateSelectorPanel.setVisible(false);

        notAuthorisedPanel.setVisible(false);

        pack();
    }
    
    /**
     * Rebuilding the selectors through selectReport also puts the button label back to "Create"
     * after an email view.
     */
    private void processCancelButton() {
        Log.debug("ReportsGUI.processCancelButton");
        selectReport();    
    }
    
    private void processViewButton() {
        showReport();
    }
    
    private void processPrintButton() {
        printReport();
    }
    
    /**
     * JComboBox fires DESELECTED for the old item and SELECTED for the new one. Without this
     * filter selectReport would run twice for each change.
     */
    private void processReportSelector(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.DESELECTED && !loadingSelectors) {
            Log.debug("ReportsGUI.processReportSelector");
            selectReport();
        }
    }
    
    private void processReportTypeComboBoxSelection(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.DESELECTED && !loadingSelectors) {
            selectReport();
        }
    }
    
    private void processClientReportMonthsComboBoxSelection(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.DESELECTED) {
        }
    }

    // Allow the user to select the report type and display appropriate panels
    private void selectReport() {
        // Logs the category from before this call, because currentReportType is only updated
        // below.
        Log.debug("ReportsGUI.selectReport " + currentReportType);

        currentView = View.Report;
        // The category names here must match ReportType constants exactly, including case. The one
        // exception is the user-defined prescription label, which is mapped onto Prescriptions.
        // Any other text makes valueOf throw IllegalArgumentException.
        String selection = reportSelector.getSelectedItem().toString().trim();
        if (selection.equals(prescriptionText)) {
            selection = "Prescriptions";
        }
        currentReportType = ReportType.valueOf(selection);
        
        hideAllPanels();
        
        // The report choice is captured before initReportSelectors so it can be selected again
        // afterwards.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        Log.debug("ReportsGUI.selectReport - current report before initSelectors=" + currentReport);

        initReportSelectors();
        
        createButton.setText("Create");
        createButton.setToolTipText("Create the report");

        // A non-editable JComboBox ignores setSelectedItem for a value it does not hold. A report
        // name missing from the new list therefore keeps whatever selection the list already has.
        loadingSelectors = true;
        if (currentReport == null) {
            Log.debug("ReportsGUI.selectReport - current report is null");
            reportTypeSelector.setSelectedIndex(0);
        } else if (currentReport.isEmpty()) {
            Log.debug("ReportsGUI.selectReport - current report is empty");
            reportTypeSelector.setSelectedIndex(0);
        } else {
            Log.debug("ReportsGUI.selectReport - setting current report");
            reportTypeSelector.setSelectedItem(currentReport);
        }

        // Read again because the selection may differ from the saved name after the steps above.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        Log.debug("ReportsGUI.selectReport - current report=" + currentReport);

        loadingSelectors = false;

        // The "all" entry and the rewind are applied before any case below fills recordSelector
        // from this list.
        clientList.setIncludeAllEntry(true);
        clientList.rewind();
        
        // Display appropriate selectors
        switch (currentReportType) {
            
            case Clients:
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                // Whole-list reports need no record choice, so the record selector is hidden
                // again.
                if (currentReport.equalsIgnoreCase("Client List")) { 
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Client Email List")) { 
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Upcoming Birthdays")) { 
                    // The month choice always starts from its first entry when one of these
                    // reports is selected.
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("In the next ");
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Recent Birthdays")) { 
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("In the previous ");
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Appointment Reminders")) { 
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("Not seen for ");
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Referred By")) { 
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Visit Reason")) { 
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Address Labels")) { 
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Client Details")) { 
                    recordSelector.setVisible(true);
                }
                
                break;
                
            case Email:

                if (currentReport.equalsIgnoreCase("Happy Birthday")) { 
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("In the next ");
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Belated Birthday")) { 
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("In the previous ");
                    recordSelector.setVisible(false);
                }
                
                break;
                
            // Invoice reports offer a record choice plus a date range and subtotals. The subtotal
            // choices depend on the range chosen.
            case Invoices:
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                invoiceDateRangeSelector.setVisible(true);
                invoiceSubTotalSelector.setVisible(true);
                
                String[] availableSubTotals;
                
                // This full list applies to "Custom Date" and to any range not named below.
                availableSubTotals = new String[]{"No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Year", "SubTotal By Financial Year", "SubTotal By Client"};
                
                String invoiceSelection = invoiceDateRangeSelector.getSelectedItem().toString().trim();
                
                // Only a custom range needs explicit start and end dates.
                if (invoiceSelection.equals("Custom Date")) {
                    startDateLabel.setVisible(true);
                    startDateSelectorPanel.setVisible(true);
                    endDateLabel.setVisible(true);
                    endDateSelectorPanel.setVisible(true);
                } else if (invoiceSelection.equals("Current Day")) {
                    // Narrower ranges drop groupings longer than the range itself; a single day
                    // keeps only per-client totals.
                    availableSubTotals = new String[]{"No SubTotals", "SubTotal By Client"};
                } else if (invoiceSelection.equals("Current Month")) {
                    availableSubTotals = new String[]{"No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Client"};
                } else if (invoiceSelection.equals("Current Quarter")) {
                    availableSubTotals = new String[]{"No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Client"};
                } else if (invoiceSelection.equals("Last Month")) {
                    availableSubTotals = new String[]{"No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Client"};
                } else if (invoiceSelection.equals("Last Quarter")) {
                    availableSubTotals = new String[]{"No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Client"};
                } else if (invoiceSelection.equals("Last 30 Days")) {
                    availableSubTotals = new String[]{"No SubTotals", "SubTotal By Day", "SubTotal By Client"};
                }
                
                loadingSelectors = true;
                // The current subtotal choice is kept so it can be selected again. A new model
                // starts on its first item, so if the old choice is not offered that first item
                // stays selected. For example, "SubTotal By Month" followed by "Current Day"
                // leaves "No SubTotals".
                String currentSubTotalsItem = invoiceSubTotalSelector.getSelectedItem().toString();
                invoiceSubTotalSelector.removeAllItems();
                invoiceSubTotalSelector.setModel(new DefaultComboBoxModel<>(availableSubTotals));
                invoiceSubTotalSelector.setSelectedItem(currentSubTotalsItem);
                loadingSelectors = false;

                break;
                
            case Stock:
                if (currentReport.equalsIgnoreCase("Stock Details")) {
                    loadingSelectors = true;
                    // Stock and supplier lists are built fresh each time, with the "all" entry
                    // added.
                    StockItemList list = new StockItemList("", "SupplierName,name");
                    list.setIncludeAllEntry(true);
                    list.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                } else if (currentReport.equalsIgnoreCase("Supplier Details")) {
                    loadingSelectors = true;
                    SupplierList list = new SupplierList();
                    list.setIncludeAllEntry(true);
                    list.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                }           
                
                break;
                
            case Prescriptions:
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);

                break;
                
            case Appointments:
                loadingSelectors = true;
                PractitionerList appointmentPractitionerList = new PractitionerList();
                appointmentPractitionerList.setIncludeAllEntry(true);
                appointmentPractitionerList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                
                // Only the date-range report asks for start and end dates. Every appointment
                // report gets the practitioner selector.
                if (currentReport.equalsIgnoreCase("Date Range")) {
                    startDateLabel.setVisible(true);
                    startDateSelectorPanel.setVisible(true);
                    endDateLabel.setVisible(true);
                    endDateSelectorPanel.setVisible(true);
                }

                break;
                
            case Herbs:
                if (currentReport.equalsIgnoreCase("Herb Details")) {
                    loadingSelectors = true;
                    HerbList list = new HerbList("", "Scientific_Name");
                    list.setIncludeAllEntry(true);
                    list.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                }
                
                break;
                
            case Conditions:
                if (currentReport.equalsIgnoreCase("Condition Details")) {
                    loadingSelectors = true;
                    ConditionList list = new ConditionList("", "Condition_Name");
                    list.setIncludeAllEntry(true);
                    list.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                }
                
                break;
                
            case Admin:
                // The flag covers the whole block because only some branches fill the selector.
                loadingSelectors = true;
                if (currentReport.equalsIgnoreCase("User List")) {
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Practitioner List")) {
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("User Details")) {
                    recordSelector.setVisible(true);
                    userList.setIncludeAllEntry(true);
                    userList.populateSelector(recordSelector);
                } else if (currentReport.equalsIgnoreCase("Practitioner Details")) {
                    recordSelector.setVisible(true);
                    practitionerList.setIncludeAllEntry(true);
                    practitionerList.populateSelector(recordSelector);
                }
                
                loadingSelectors = false;

                break;
        }
        
        therapistToolBar.setVisible(true);

        previewScrollPane.setVisible(true);
        // The preview starts at the top-left with nothing selected. The lead index of 0 makes
        // keyboard movement begin at the first row.
        previewScrollPane.getHorizontalScrollBar().setValue(0);
        previewScrollPane.getVerticalScrollBar().setValue(0);
        previewTable.clearSelection();
        ListSelectionModel listSelectionModel = previewTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        previewScrollPane.setViewportView(previewTable);

        previewScrollPane.setVisible(true);
        previewTable.setVisible(true);

        // Packs after all visibility changes so the frame fits the selectors that are now shown.
        pack();
        
        previewTable.requestFocus();
    }
    
    // Create the report selected in the previous panel
    private void showReport() {
        Log.debug("ReportsGUI.showReport " + currentReportType);

        currentView = View.Report;

        // A new ReportTable for each run writes the same rows to both the preview and the print
        // table.
        reportTable = new ReportTable(previewTable, printJob.getTable());

        printJob.setLandscape();

        switch (currentReportType) {
            case Clients:
                showClientReport();
                break;
                
            case Email:
                showEmail();
                break;
                
            case Invoices:
                showInvoiceReport();
                break;
                
            case Stock:
                showStockReport();
                break;

            case Appointments:
                showAppointmentReport();
                break;

            case Herbs:
                showHerbReport();
                break;

            case Prescriptions:
                showPrescriptionReport();
                break;

            case Conditions:
                showConditionReport();
                break;

            case Admin:
                showAdminReport();
        }
        
        // Resets the preview to its starting position after the new rows are in place.
        previewScrollPane.getHorizontalScrollBar().setValue(0);
        previewScrollPane.getVerticalScrollBar().setValue(0);
        previewTable.clearSelection();
        ListSelectionModel listSelectionModel = previewTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        previewScrollPane.setViewportView(previewTable);
        previewTable.requestFocus();
    }
    
    private void showClientReport() {
        Log.debug("ReportsGUI.showClientReport");
        
        // The wait cursor covers report generation and is set back to the default at the end of
        // this method.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        if (currentReport.equalsIgnoreCase("Client List")) {
            Reports report = new Reports();
            report.clientListReport();
        } else if (currentReport.equalsIgnoreCase("Client Email List")) {
            Reports report = new Reports();
            report.clientEmailListReport();
        } else if (currentReport.equalsIgnoreCase("Upcoming Birthdays")) {
            showClientUpcomingBirthdaysReport();
        } else if (currentReport.equalsIgnoreCase("Recent Birthdays")) {
            showClientRecentBirthdaysReport();
        } else if (currentReport.equalsIgnoreCase("Appointment Reminders")) {
            showClientAppointmentRemindersReport();
        } else if (currentReport.equalsIgnoreCase("Referred By")) {
            showClientReferredByReport();
        } else if (currentReport.equalsIgnoreCase("Visit Reason")) {
            showClientVisitReasonReport();
        } else if (currentReport.equalsIgnoreCase("Address Labels")) {
            showClientAddressLabelsReport();
        } else if (currentReport.equalsIgnoreCase("Client Details")) {
            Reports report = new Reports();
            // Runs on the record named in the selector, which may be the "all" entry.
            report.clientDetailsReport(recordSelector.getSelectedItem().toString().trim());
        } else if (currentReport.equalsIgnoreCase("Testing")) {
            new Reports();
        }
        
        this.setCursor(Cursor.getDefaultCursor());
   }
    
   private void showEmail() {
        Log.debug("ReportsGUI.showEmail");
        
        // Email views turn the create button into a send button. selectReport puts it back to
        // "Create".
        currentView = View.Email;
        createButton.setText("Send");
        createButton.setToolTipText("Send Email");
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        if (currentReport.equalsIgnoreCase("Newsletter")) {
            showEmailNewsletter();
        } else if (currentReport.equalsIgnoreCase("Appointment Reminder")) {
            showEmailAppointmentReminders();
        } else if (currentReport.equalsIgnoreCase("Happy Birthday")) {
            showEmailHappyBirthday();
        } else if (currentReport.equalsIgnoreCase("Belated Birthday")) {
            showEmailBelatedBirthday();
        } else if (currentReport.equalsIgnoreCase("All Clients")) {
            showEmailAllClients();
        }
        
        this.setCursor(Cursor.getDefaultCursor());
   }

  private void showHerbReport() {
        Log.debug("ReportsGUI.showHerbReport");
        
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();
        
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        if (currentReport.equalsIgnoreCase("Common Name List")) {
            

            reportTable.reportHeader(currentReport);

            // Both column width sets total 100.
            String[] columns = {"Common Name","Scientific Name"};
            Integer[] widths = {25, 75};
            reportTable.reportColumnHeadings(columns, widths);
            
            // The common name column is taken from the list's current entry, not from the Herb.
            HerbList herbList = new HerbCommonNameList("", "common_name");

            Herb herb;
            
            // i is only a counter. getNext moves through the list once for each row.
            for (int i=0; i < herbList.getRowCount(); i++) {        

                herb = new Herb(herbList.getNext());

                detailLine(widths, herbList.getCurrentName(), herb.getScientificName());

            }
            
        } else if (currentReport.equalsIgnoreCase("Scientific Name List")) {
            

            reportTable.reportHeader(currentReport);

            String[] columns = {"Scientific Name","Common Name"};
            Integer[] widths = {35, 65};
            reportTable.reportColumnHeadings(columns, widths);
            
            HerbList herbList = new HerbList("", "scientific_name");

            Herb herb;
            
            for (int i=0; i < herbList.getRowCount(); i++) {        

                herb = new Herb(herbList.getNext());

                String[] commonNameList = herb.getCommonNames();
                String commonNames = "";
                String comma = ""; 
                // Joins the names with ", ", so {"A", "B"} becomes "A, B"; an empty array leaves
                // the string empty.
                for (String commonName : commonNameList) {
                    commonNames = commonNames + comma + commonName;
                    comma = ", ";
                }

                if (commonNames.length() > 0) {
                    
                    FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());

                    // Wraps the joined names into lines 450 pixels wide in the preview table's
                    // font.
                    String[] textLines = StringFunctions.formatLines(commonNames.trim(), 450, fontMetrics);

                    String scientificName = herb.getScientificName();
                    if (scientificName.length() > 35) {         // truncate long scientific names
                        scientificName = scientificName.substring(0,35);
                    }
                    
                    // Only the first wrapped line carries the scientific name. Continuation lines
                    // leave it blank so each herb reads as one block.
                    for (String textLine : textLines) {
                        detailLine(widths, scientificName, textLine);

                        scientificName = "";
                    }

                } else {

                    detailLine(widths, herb.getScientificName(), "No common names");
                }

            }            
            
        } else {    
        
            reportTable.reportHeader(currentReport);

            // This entry comes from setIncludeAllEntry and stands for every herb. Any other entry
            // is looked up by name.
            if (recordSelector.getSelectedItem().toString().trim().equals("All Herbs")) {

                HerbList herbList = new HerbList();

                Herb herb;

                for (int i = 0; i < herbList.getRowCount(); i++) {

                    herb = new Herb(herbList.getNext());

                    herbDetails(herb);
                }

            } else {

                Herb herb = new Herb();
                herb.fetchByName(recordSelector.getSelectedItem().toString().trim());

                herbDetails(herb);
            }
        }
        
        // The footer is written for every herb report, including when no rows were added.
        reportTable.reportFooter();

        this.setCursor(Cursor.getDefaultCursor());
   }

}
