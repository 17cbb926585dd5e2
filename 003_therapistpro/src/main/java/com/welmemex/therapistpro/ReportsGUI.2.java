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

public class ReportsGUI extends JFrame {

    private boolean loadingSelectors = false;
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    private final NotAuthorisedPanel notAuthorisedPanel;

    private enum View {
        Report,
        Email,
        NotAuthorised
    };

    public enum ReportType {
        Clients,
        Herbs,
        Conditions,
        Email,
        Invoices,
        Stock,
        Prescriptions,
        Appointments,
        Admin
    };

    private View currentView = View.Report;
    private ReportType currentReportType = ReportType.Clients;

    private ReportTable reportTable;
    private String currentReport;

    private final ClientList clientList;
    private final UserList userList;
    private final PractitionerList practitionerList;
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



    private void selectReport() {
        Log.debug("ReportsGUI.selectReport " + currentReportType);
        currentView = View.Report;
        String selection = reportSelector.getSelectedItem().toString().trim();
        // The prescriptions entry is shown under a custom label from settings, so it is mapped
        // back to the enum name here. Without this, ReportType.valueOf would throw
        // IllegalArgumentException for that label.
        if (selection.equals(prescriptionText)) {
            selection = "Prescriptions";
        }
        // valueOf is exact and case-sensitive, so every other entry in reportSelector must read
        // exactly like a ReportType constant once trimmed.
        currentReportType = ReportType.valueOf(selection);
        hideAllPanels();

        // Captured before initReportSelectors so the same report can be reselected after the
        // selectors are rebuilt for the new type.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();
        Log.debug("ReportsGUI.selectReport - current report before initSelectors=" + currentReport);
        initReportSelectors();
        createButton.setText("Create");
        createButton.setToolTipText("Create the report");
        // Setting the selection below fires item events. While this flag is set, the selector
        // handlers skip them instead of calling selectReport again recursively.
        loadingSelectors = true;

        // suppress selector events while the current report is restored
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
        // Read back from the box rather than kept from before. If the remembered name is not
        // offered for this type and the box is not editable, setSelectedItem leaves the selection
        // unchanged, and the branches below must use what is actually shown.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();
        Log.debug("ReportsGUI.selectReport - current report=" + currentReport);

        loadingSelectors = false;

        // The shared client list is set to include its "all" entry and rewound here, before the
        // Clients, Invoices and Prescriptions cases below each populate recordSelector from it.
        clientList.setIncludeAllEntry(true);
        clientList.rewind();

        switch (currentReportType) {
            case Clients:
                loadingSelectors = true;
                // Populated even for client reports that hide it below; only Client Details and
                // unmatched report names leave it visible.
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                // no selector for most reports
                if (currentReport.equalsIgnoreCase("Client List")) {
                    recordSelector.setVisible(false);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Client Email List")) {
                    recordSelector.setVisible(false);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Upcoming Birthdays")) {
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("In the next ");
                    recordSelector.setVisible(false);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Recent Birthdays")) {
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("In the previous ");
                    recordSelector.setVisible(false);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Appointment Reminders")) {
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("Not seen for ");
                    recordSelector.setVisible(false);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Referred By")) {
                    recordSelector.setVisible(false);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Visit Reason")) {
                    recordSelector.setVisible(false);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Address Labels")) {
                    recordSelector.setVisible(false);
                    break;
                }
                // client details
                if (currentReport.equalsIgnoreCase("Client Details")) {
                    recordSelector.setVisible(true);
                    break;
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
                    break;
                }
                if (currentReport.equalsIgnoreCase("Belated Birthday")) {
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    clientMonthLabel.setText("In the previous ");
                    recordSelector.setVisible(false);
                    break;
                }
                break;
            case Invoices:
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                invoiceDateRangeSelector.setVisible(true);
                invoiceSubTotalSelector.setVisible(true);

                // Full set of subtotals, kept for Custom Date and any range not matched below.
                // Fixed ranges drop groupings wider than the range, e.g. Current Day offers only
                // No SubTotals and SubTotal By Client.
                String[] availableSubTotals = {
                    "No SubTotals",
                    "SubTotal By Day",
                    "SubTotal By Month",
                    "SubTotal By Quarter",
                    "SubTotal By Year",
                    "SubTotal By Financial Year",
                    "SubTotal By Client"
                };

                String invoiceSelection = invoiceDateRangeSelector.getSelectedItem().toString().trim();
                if (invoiceSelection.equals("Custom Date")) {
                    startDateLabel.setVisible(true);
                    startDateSelectorPanel.setVisible(true);
                    endDateLabel.setVisible(true);
                    endDateSelectorPanel.setVisible(true);
                } else if (invoiceSelection.equals("Current Day")) {
                    availableSubTotals = new String[]{
                        "No SubTotals",
                        "SubTotal By Client"
                    };
                } else if (invoiceSelection.equals("Current Month")) {
                    availableSubTotals = new String[]{
                        "No SubTotals",
                        "SubTotal By Day",
                        "SubTotal By Month",
                        "SubTotal By Client"
                    };
                } else if (invoiceSelection.equals("Current Quarter")) {
                    availableSubTotals = new String[]{
                        "No SubTotals",
                        "SubTotal By Day",
                        "SubTotal By Month",
                        "SubTotal By Quarter",
                        "SubTotal By Client"
                    };
                } else if (invoiceSelection.equals("Last Month")) {
                    availableSubTotals = new String[]{
                        "No SubTotals",
                        "SubTotal By Day",
                        "SubTotal By Month",
                        "SubTotal By Client"
                    };
                } else if (invoiceSelection.equals("Last Quarter")) {
                    availableSubTotals = new String[]{
                        "No SubTotals",
                        "SubTotal By Day",
                        "SubTotal By Month",
                        "SubTotal By Quarter",
                        "SubTotal By Client"
                    };
                } else if (invoiceSelection.equals("Last 30 Days")) {
                    availableSubTotals = new String[]{
                        "No SubTotals",
                        "SubTotal By Day",
                        "SubTotal By Client"
                    };
                }
                // Replacing the model fires selection events, so the flag is held until the old
                // choice has been restored.
                loadingSelectors = true;
                // Remembered before the model is swapped so the user's subtotal survives a change
                // of date range. The new model starts on its first entry, so a subtotal no longer
                // offered falls back to that entry when the box is not editable.
                String currentSubTotalsItem = invoiceSubTotalSelector.getSelectedItem().toString();
                invoiceSubTotalSelector.removeAllItems();
                invoiceSubTotalSelector.setModel(new DefaultComboBoxModel<>(availableSubTotals));
                invoiceSubTotalSelector.setSelectedItem(currentSubTotalsItem);
                loadingSelectors = false;

                break;
            case Stock:
                if (currentReport.equalsIgnoreCase("Stock Details")) {
                    loadingSelectors = true;
                    StockItemList list = new StockItemList("", "SupplierName,name");
                    list.setIncludeAllEntry(true);
                    list.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                    break;
                }
                if (currentReport.equalsIgnoreCase("Supplier Details")) {
                    loadingSelectors = true;
                    SupplierList list = new SupplierList();
                    list.setIncludeAllEntry(true);
                    list.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                    break;
                }
                break;
            case Appointments:
                // Every appointment report gets a practitioner selector; only Date Range also
                // shows the start and end date pickers.
                loadingSelectors = true;
                PractitionerList list = new PractitionerList();
                list.setIncludeAllEntry(true);
                list.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                if (currentReport.equalsIgnoreCase("Date Range")) {
                    startDateLabel.setVisible(true);
                    startDateSelectorPanel.setVisible(true);
                    endDateLabel.setVisible(true);
                    endDateSelectorPanel.setVisible(true);
                }
                break;
            case Herbs:
                // no selector for most reports
                if (currentReport.equalsIgnoreCase("Herb Details")) {
                    loadingSelectors = true;
                    HerbList list2 = new HerbList("", "Scientific_Name");
                    list2.setIncludeAllEntry(true);
                    list2.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                    break;
                }
                break;
            case Prescriptions:
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                break;
            case Conditions:
                // no selector for most reports
                if (currentReport.equalsIgnoreCase("Condition Details")) {
                    loadingSelectors = true;
                    ConditionList list3 = new ConditionList("", "Condition_Name");
                    list3.setIncludeAllEntry(true);
                    list3.populateSelector(recordSelector);
                    loadingSelectors = false;
                    recordSelector.setVisible(true);
                    break;
                }
                break;
            case Admin:
                // Held for the whole block because populating either user or practitioner selector
                // fires item events.
                loadingSelectors = true;
                if (currentReport.equalsIgnoreCase("User List")) {
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Practitioner List")) {
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("User Details")) {
                    // details
                    recordSelector.setVisible(true);
                    userList.setIncludeAllEntry(true);
                    userList.populateSelector(recordSelector);
                } else if (currentReport.equalsIgnoreCase("Practitioner Details")) {
                    // details
                    recordSelector.setVisible(true);
                    practitionerList.setIncludeAllEntry(true);
                    practitionerList.populateSelector(recordSelector);
                }
                loadingSelectors = false;
                break;
        }

        therapistToolBar.setVisible(true);
        previewScrollPane.setVisible(true);
        // The preview is reset to the top-left with no selection so a newly chosen report does not
        // open scrolled or highlighted from the previous one.
        previewScrollPane.getHorizontalScrollBar().setValue(0);
        previewScrollPane.getVerticalScrollBar().setValue(0);
        previewTable.clearSelection();
        ListSelectionModel listSelectionModel = previewTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        previewScrollPane.setViewportView(previewTable);
        previewScrollPane.setVisible(true);
        previewTable.setVisible(true);
        // Packed after the visibility changes so the frame resizes to just the controls this
        // report shows.
        this.pack();
        previewTable.requestFocus();
    }

    private void showReport() {
        Log.debug("ReportsGUI.showReport " + currentReportType);
        currentView = View.Report;
        // A new ReportTable is made for every run, tied to both the preview table and the print
        // job's table, so what is printed matches what is previewed.
        reportTable = new ReportTable(previewTable, printJob.getTable());
        // Landscape is set before the report is written, on every run.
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
                break;
            default:
                break;
        }
        previewScrollPane.getHorizontalScrollBar().setValue(0);
        previewScrollPane.getVerticalScrollBar().setValue(0);
        previewTable.clearSelection();
        ListSelectionModel listSelectionModel = previewTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        previewScrollPane.setViewportView(previewTable);
        previewTable.requestFocus();
    }

    /**
     * Resets every optional control to hidden. selectReport relies on this and only turns on what
     * the chosen report needs, so a control that is added must also be hidden here.
     */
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

        this.pack();
    }

    /**
     * Cancel rebuilds the selectors for the current report through selectReport. That returns the
     * view to Report and the button to Create.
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

    private void processReportSelector(ItemEvent evt) {
        // Changing a selection fires DESELECTED then SELECTED. Ignoring DESELECTED means one
        // rebuild per change, and events from programmatic loads are dropped.
        if ((evt.getStateChange() != ItemEvent.DESELECTED) && (!loadingSelectors)) {
            Log.debug("ReportsGUI.processReportSelector");
            selectReport();
        }
    }

    private void processReportTypeComboBoxSelection(ItemEvent evt) {
        if ((evt.getStateChange() != ItemEvent.DESELECTED) && (!loadingSelectors)) {
            selectReport();
        }
    }

    private void processClientReportMonthsComboBoxSelection(ItemEvent evt) {
        if ((evt.getStateChange() != ItemEvent.DESELECTED)) {
            // no changes to make
        }
    }

    private void showClientReport() {
        Log.debug("ReportsGUI.showClientReport");

        // Report names not matched below produce no output, but the cursor is still restored.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        currentReport = reportTypeSelector.getSelectedItem().toString().trim();
        if (currentReport.equalsIgnoreCase("Client List")) {
            showClientListReport();
        } else if (currentReport.equalsIgnoreCase("Client Email List")) {
            showClientEmailListReport();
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
            showClientDetailsReport();
        }
        this.setCursor(Cursor.getDefaultCursor());
    }

    private void showEmail() {
        Log.debug("ReportsGUI.showEmail");
        // The email view turns the create button into Send. selectReport sets it back to Create
        // when the selection changes.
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

        String[] columns;
        Integer[] widths;
        Herb herb;
        HerbList herbList;

        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (currentReport.equalsIgnoreCase("Common Name List")) {
            // Herbs - common name list
            reportTable.reportHeader(currentReport);

            // The two column widths add up to 100 in each list layout.
            columns = new String[]{
                "Common Name",
                "Scientific Name"
            };
            widths = new Integer[]{25, 75};
            reportTable.reportColumnHeadings(columns, widths);

            // The list cursor moves on with each getNext call, so the loop bound comes from
            // getRowCount and the name is read from the current row.
            herbList = new HerbCommonNameList("", "common_name");
            for (int i = 0; i < herbList.getRowCount(); i++) {
                herb = new Herb(herbList.getNext());
                detailLine(widths, herbList.getCurrentName(), herb.getScientificName());
            }
        } else if (currentReport.equalsIgnoreCase("Scientific Name List")) {
            // Herbs - scientific name list
            reportTable.reportHeader(currentReport);

            columns = new String[]{
                "Scientific Name",
                "Common Name"
            };
            widths = new Integer[]{35, 65};
            reportTable.reportColumnHeadings(columns, widths);

            herbList = new HerbList("", "scientific_name");
            for (int i = 0; i < herbList.getRowCount(); i++) {
                herb = new Herb(herbList.getNext());
                // format common names on multiple lines
                String[] commonNameList = herb.getCommonNames();
                String commonNames = "";
                String comma = "";
                for (String commonName : commonNameList) {
                    commonNames = commonNames + comma + commonName;
                    comma = ", ";
                }
                if (commonNames.length() > 0) {
                    FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
                    String[] textLines = StringFunctions.formatLines(commonNames.trim(), 450, fontMetrics);
                    String scientificName = herb.getScientificName();
                    // Cut to 35 characters for the first column. This applies only when there are
                    // common names; the "No common names" row passes the name unchanged.
                    if (scientificName.length() > 35) {
                        scientificName = scientificName.substring(0, 35);
                    }
                    for (String textLine : textLines) {
                        detailLine(widths, scientificName, textLine);
                        // The scientific name appears only on the first wrapped line; the
                        // following lines leave that column blank so they read as a continuation.
                        scientificName = "";
                    }
                } else {
                    detailLine(widths, herb.getScientificName(), "No common names");
                }
            }
        } else {
            reportTable.reportHeader(currentReport);

            // "All Herbs" prints details for every herb. Any other selection is treated as a
            // single herb name and fetched by that name.
            if (recordSelector.getSelectedItem().toString().trim().equals("All Herbs")) {
                herbList = new HerbList();
                for (int i = 0; i < herbList.getRowCount(); i++) {
                    herb = new Herb(herbList.getNext());
                    herbDetails(herb);
                }
            } else {
                herb = new Herb();
                herb.fetchByName(recordSelector.getSelectedItem().toString().trim());
                herbDetails(herb);
            }
        }

        reportTable.reportFooter();
        this.setCursor(Cursor.getDefaultCursor());
    }

}
