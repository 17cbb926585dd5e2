/*
 * Runs the Reports window. The user picks a report family and a variant and sets filters, and
 * Create builds the report into previewTable; each ReportTable is also given printJob's table so
 * the print job can print it. Selector events call selectReport, which refills the variant list
 * and shows only the filters that variant reads. showReport then makes a fresh ReportTable and
 * dispatches on currentReportType to a builder that walks a record list and writes header,
 * headings, rows and footer. The loadingSelectors flag mutes the guarded handlers while code fills
 * combo boxes. Email variants instead preview a message and keep its recipients for the relabelled
 * Send button.
 */
package com.welmemex.therapistpro;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.DateSelectorEvent;
import com.welmemex.utilities.DateSelectorListener;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;
import com.welmemex.utilities.StringFunctions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

//*********************************************************************
//                            ReportsGUI
//---------------------------------------------------------------------
// Report GUI
/**
 * Window to create and view reports such as invoice reports.
 *
 * Frame that prints invoice summaries grouped by day, month, quarter or year. Each report writes a
 * header, a heading row, one row per group, a totals row and a footer to reportTable. reportTable,
 * invoiceQuery and invoiceTitle must be set before a report runs.
 *
 * Window that builds the stock, supplier, prescription, appointment and invoice reports into
 * reportTable. Each report writes a header, then column headings, then detail rows or sections,
 * and ends with reportFooter.
 *
 * Window that builds the admin reports and the newsletter email preview into reportTable.
 *
 * Report window. The filter area chooses a report, its variant, a client, a month count, a date
 * range and subtotals, and Create starts the report. previewTable sits below, and the toolbar and
 * menus offer further actions.
 *
 * Reports screen of Therapist Pro
 *
 *
 * @class: ReportsGUI public
 *
 * @description: The class ReportsGUI is the controller for the Reports View.
 */
public class ReportsGUI extends JFrame {

    private static final long serialVersionUID = 1;
    /**
     * initComponents sets this as the frame background, and showNotAuthorisedPanel passes
     * getBackground() to the refusal panel, so that panel takes this colour too.
     */
    private static final Color reportsColour = new Color(255, 213, 197); // the Reports window colour
    /**
     * Only Reports() creates this instance and only exitGUI clears it; reportWindowOpen is the
     * flag Reports() actually tests, so the two must be changed together or a call could reuse a
     * missing window.
     */
    private static ReportsGUI reportsGUI; // the single Reports window instance
    private static boolean reportWindowOpen = false;
    private final ImageIcon reportsIcon = new ImageIcon(getClass().getResource("/images/Start Bar Icons/ReportsIcon.jpg")); // logo for
    /**
     * While true, the report, sub-total and record selector handlers ignore item events. The
     * report type, client month and date range handlers do not check this flag.
     */
                                                                                                                            // title bar
    private boolean loadingSelectors = false;
    /**
     * Both selectors are replaced by new instances every time initReportSelectors runs, which
     * selectReport calls on each filter change, so a chosen date lasts only until the next rebuild
     * and then starts again at currentDate.
     */
    private DateSelector startDateSelector; // for selecting the start date
    private DateSelector endDateSelector; // for selecting the end date
    /**
     * The trimmed custom text is both a report type and a stem of the prescription report names.
     * For example, "Rx" gives "Rx List" and "Dispensed Rxs".
     *
     * Read once when the window is built. The prescription report compares the selected label
     * against text built from it.
     */
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    /**
     * Every label here except prescriptionText must spell a ReportType constant exactly, because
     * selectReport turns the selected label into the enum with ReportType.valueOf;
     * prescriptionText is mapped to Prescriptions by hand first.
     */
    private final String[] reportTypeList = {"Admin", "Appointments", "Clients", "Conditions", "Email",
            "Herbs", "Invoices", prescriptionText, "Stock"}; // the options for the report selector
    /**
     * selectReport and showClientReport both compare against these labels ignoring case, so
     * renaming one here means renaming it in both if-chains; a label that matches no branch in
     * showClientReport runs no builder.
     */
    private final String[] clientReportList = {"Client List",
            "Client Email List",
            "Client Details",
            "Appointment Reminders",
            "Address Labels",
            "Visit Reason",
            "Recent Birthdays",
            "Referred By",
            "Upcoming Birthdays" }; // the different client reports available.
    /**
     * showHerbReport tests only the first two labels by name and sends any other selection,
     * including Herb Details, to its details branch.
     */
    private final String[] herbReportList = {"Common Name List", "Scientific Name List", "Herb Details"}; // the different
                                                                                                          // herb reports
                                                                                                          // available.
    private final String[] emailReportList = {"Newsletter", "Appointment Reminder", "Happy Birthday",
            "Belated Birthday", "All Clients"}; // the different email reports available.
    /**
     * showAppointmentReport builds a date filter for Today, This Week and Date Range; All Dates
     * matches none of its branches, so it leaves the dates unfiltered.
     */
    private final String[] appointmentReportList = {"Today", "This Week", "Date Range", "All Dates"}; // the different appointment
                                                                                                      // reports available.
    private final String[] prescriptionReportList = {prescriptionText + " List", "Dispensed " + prescriptionText + "s"}; // the different
                                                                                                                         // prescription
                                                                                                                         // reports
                                                                                                                         // available.
    private final String[] conditionReportList = {"Condition List", "Condition Details"}; // the different condition reports available.
    /**
     * showAdminReport and selectReport both branch on these four labels ignoring case; a List
     * variant hides recordSelector and a Details variant fills it from the matching list.
     */
    private final String[] adminReportList = {"User List", "User Details", "Practitioner List", "Practitioner Details"}; // the
                                                                                                                         // different
                                                                                                                         // administrator
                                                                                                                         // reports
                                                                                                                         // available.
    private final String[] invoiceReportList = {"All Invoices", "Paid Invoices", "Unpaid Invoices"}; // the different invoice reports
                                                                                                    // available.
    private final String[] stockReportList = {"Stock Reorder",
            "Stock on Hand",
            "Stock Value",
            "Stocktake Form",
            "Stock Details",
            "Suppliers",
            "Supplier Details"}; // the different stock reports available.
    /**
     * Report is set whenever selectReport or showReport runs, Email by showEmail, and
     * NotAuthorised by showNotAuthorisedPanel when the privilege check fails.
     */
    private enum View {

        Report,
        Email,
        NotAuthorised
    }
    /**
     * The constant names double as the reportSelector labels in reportTypeList; Prescriptions is
     * the one constant reached through the custom prescription text rather than through a label of
     * the same spelling.
     */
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
    }
    private View currentView = View.Report; // the current view
    private ReportType currentReportType = ReportType.Clients; // the current report type in the current view
    /**
     * A new ReportTable is made by showReport for each run, and showClientDetailsReport makes
     * another; the builders always write into whatever this field holds at the time.
     */
    private ReportTable reportTable; // the ReportTable containing the current report
    /**
     * Holds the trimmed variant label. selectReport reads it before refilling the variant list so
     * the same variant can be chosen again afterwards, and printReport puts it in the print job
     * name.
     */
    private String currentReport; // the current report selected as a String
    /**
     * This is a currency formatter for the default locale, so amounts carry the locale's symbol.
     * For example, 12.5 gives "$12.50" in a US locale.
     *
     * Currency symbol and grouping follow the JVM's default locale.
     *
     * Currency format of the default locale: the symbol, grouping and number of decimals follow
     * that locale, with half-even rounding. For example, 1234.5 prints as "$1,234.50" in a US
     * locale.
     *
     * Currency formatter for the default locale, used for all invoice subtotal and total cells.
     */
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance(); // the decimal formatter for currency amounts
    /**
     * Each email preview fills this with client numbers in recipient order; when Send is pressed
     * createEmail loads each client again from these numbers to collect the addresses.
     */
    private int[] clientsToEmail; // the list of client IDs to send the email to.
    /**
     * Shared by several client reports and by selectReport's record selector; the code rewinds it
     * before walking it with getNext, since the list keeps a read position between uses.
     */
    private final ClientList clientList; // the list of clients used for reports and searching.
    /**
     * Rebuilt by the birthday, referral, address label and email builders, each with its own
     * filter and order, so it holds whichever of those lists ran last.
     */
    private ClientList emailClientList; // the list of clients used to select just those to email.
    private final UserList userList;
    private final PractitionerList practitionerList;
    private final NotAuthorisedPanel notAuthorisedPanel;
    /**
     * Written by buildInvoiceQuery and read by every invoice builder through new
     * InvoiceReportList(invoiceQuery).
     */
    private String invoiceQuery = ""; // query that created the Invoice details displayed in the details view.
    private String invoiceTitle = ""; // title of the invoice table displayed in the details view.
    private final int displayDateFormat = 1; // format to use for all dates displayed.
    /**
     * Fixed when the window object is created, so the date selectors start at that day even if the
     * window stays open across midnight.
     */
    private final Date currentDate = new Date();
    /**
     * Given to both date selectors; the layout makes their panels 182 wide and links the two
     * widths.
     */
    private final Dimension calendarSize = new Dimension(156, 21);
    /**
     * Both listeners route to processInvoiceDateChanged, which only logs, so picking a date does
     * not rebuild anything; the dates are read from the selectors when Create runs.
     */
    private final DateSelectorListener startDateSelectionListener = new DateSelectorListener() { // for changes to the start date

        @Override
        public void dateSelectionOccurred(DateSelectorEvent e) {
            processInvoiceDateChanged();
        }
    };
    private final DateSelectorListener endDateSelectionListener = new DateSelectorListener() { // for changes to the end date

        @Override
        public void dateSelectionOccurred(DateSelectorEvent e) {
            processInvoiceDateChanged();
        }
    };
    /**
     * Filled in by printReport just before printing.
     */
    private String printJobName = "";
    /**
     * Its table is handed to each new ReportTable together with previewTable, and printReport
     * later sets its name and height and calls print on it.
     */
    private final PrintTable printJob = new PrintTable(); // the table to print.
    /**
     * These three are set by the email preview builders and read by sendEmail, so Send uses
     * exactly the subject, recipients and body the preview showed.
     */
    private String emailSubject = "";
    private String emailRecipients = "";
    private String emailBody = "";
    // Variables declaration - do not modify
    private JMenuItem aboutHelpMenuItem;
    private JButton adminButton;
    private JMenuItem adminMI;
    private JButton appointmentsButton;
    private JMenuItem apptMI;
    private JMenuItem cancelMI;
    private JButton clientButton;
    private JMenuItem clientCareMI;
    private ButtonGroup clientListPrintingButtonGroup;
    private JLabel clientMonthLabel;
    private JLabel clientMonthLabel1;
    private JComboBox clientMonthSelector;
    private JButton conditionsButton;
    private JMenuItem conditionsMI;
    private JPanel contentPanel;
    private JLabel copyright;
    private JButton createButton;
    private JLayeredPane detailLayers;
    private JMenu editMenu;
    private JLabel endDateLabel;
    private JPanel endDateSelectorPanel;
    private JMenuItem exitMI;
    private JMenu fileMenu;
    private JPanel filterPanel;
    private JPanel footerBar;
    private JButton helpButton;
    private JToolBar helpLogoffToolbar;
    private JMenu helpMenu;
    private JMenuItem helpMenuItem;
    private JButton herbsButton;
    private JMenuItem herbsMI;
    private JComboBox invoiceDateRangeSelector;
    private JComboBox invoiceSubTotalSelector;
    private JButton invoicingButton;
    private JMenuItem invoicingMI;
    private JLabel logo;
    private JMenuBar menuBar;
    private JLabel practiceAddress;
    private JLabel practiceName;
    private JButton prescriptionsButton;
    private JMenuItem prescriptionsMI;
    private JScrollPane previewScrollPane;
    private JTable previewTable;
    private JButton printButton;
    private JMenuItem printMI;
    private JComboBox recordSelector;
    private JComboBox reportSelector;
    private JComboBox reportTypeSelector;
    private JButton reportsButton;
    private JMenuItem reportsMI;
    private JLabel startDateLabel;
    private JPanel startDateSelectorPanel;
    private JButton stockButton;
    private JMenuItem stockMI;
    private JToolBar therapistToolBar;
    private JPanel titlePanel;
    private JLayeredPane toolBarLayers;
    private JMenuItem userGuideMenuItem;
    private JLabel userName;
    private JMenuItem viewMI;
    private JMenu viewMenu;
    // End of variables declaration

    /**
     * @constructor: ReportsGUI private
     * 
     * @description: Creates an empty Reports GUI
     *
     * @called by: Reports, main
     *
     */
    private ReportsGUI() {
        Log.debug("ReportsGUI.ReportsGUI - constructor");

        // Must come first: every widget field used below is null until initComponents creates it.
        initComponents();
        previewScrollPane.getVerticalScrollBar().setUnitIncrement(16); // scroll bar increments faster

        setIconImage(reportsIcon.getImage());
        // Replaces the placeholder name and address set in initComponents with the practice's own
        // settings.
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));

        // Runs after initComponents has sized the frame to 867 by 773, so this compares that size
        // with the screen.
        setFrameSize();
        setLocationRelativeTo(null); // centres the window on the monitor

        // show the signed on user and check that they may use the Reports functions
        boolean authorised = true; // assume authorised
        final User currentUser = new User(TherapistPro4.signedOnUserName); // assign the currentUser to the signed in user.
        // When sign-on is not required no privilege is checked and authorised stays true for
        // everyone.
        if (TherapistPro4.signOnRequired) {
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if (!currentUser.hasPrivilege(User.Privilege.Reports)) {
                authorised = false;
            }
        } else {
            userName.setVisible(false);
        }

        // The refusal panel is built and added for every user, so showNotAuthorisedPanel and
        // hideAllPanels can rely on it existing.
        notAuthorisedPanel = new NotAuthorisedPanel();
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        currentView = View.Report;

        // Set up the master combo box selector to select the type of report to view.
        loadingSelectors = true;
        // loadingSelectors is already true here because emptying the list and adding the first
        // item each fire selection events; without the flag processReportSelector would call
        // selectReport before clientList and the other lists below have been created.
        reportSelector.removeAllItems();
        for (String reportName : reportTypeList) {
            reportSelector.addItem(reportName);
        }
        // Starts on Clients, which matches the initial value of currentReportType.
        reportSelector.setSelectedItem("Clients");
        loadingSelectors = false;

        // Create the client, user and practitioner lists.
        clientList = new ClientList();
        // The client, user and practitioner lists are built once per window and reused by later
        // reports and selectors.
        userList = new UserList();
        new Practitioner(); // creates its table when the database lacks it, before the list reads it
        practitionerList = new PractitionerList();

        // Fills reportTypeSelector with the client variants and creates both date selectors, which
        // selectReport and the builders read later.
        initReportSelectors(); // setup the different views depending on the report selected.

        therapistToolBar.setVisible(true);
        previewScrollPane.setVisible(true);

        reportSelector.setMaximumRowCount(20);
        reportTypeSelector.setMaximumRowCount(20);
        invoiceDateRangeSelector.setMaximumRowCount(20);

        // Without a header the table shows only rows, so the column headings that
        // reportColumnHeadings writes are the only headings visible.
        previewTable.setTableHeader(null);
        previewScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE); // scroll using a backing store

        // Finally load the initial Client Report to display by default.
        if (authorised) {
            // selectReport only prepares the filters for the default Clients report; no report is
            // built until Create is pressed.
            selectReport();
        } else {
            String msg = "Sorry, but User " + currentUser.getName()
                    + " does not have sufficient authority to access the Reports functions.";
            showNotAuthorisedPanel(msg);
        }
    }

    /**
     * Detaches every ActionListener currently registered on the button. The array is fetched once
     * before the loop, so removing listeners while looping does not disturb the iteration.
     */
    private void removeListeners(JButton button) {

        ActionListener[] listeners;

        // remove all listeners to the button.
        listeners = button.getActionListeners();
        for (ActionListener listener : listeners) {
            button.removeActionListener(listener);
        }

    }

    /**
     * Puts the refusal message where the report would appear: the filter panel is hidden and the
     * scroll pane's view switches from previewTable to the refusal panel, so the user has nothing
     * to select or create.
     */
    private void showNotAuthorisedPanel(String text) {

        currentView = View.NotAuthorised;

        hideAllPanels();
        setTitle("ReportsGUI.Not Authorised");
        therapistToolBar.setVisible(true);
        detailLayers.setVisible(true);
        filterPanel.setVisible(false);
        previewScrollPane.setVisible(true);

        // display the details to the user
        notAuthorisedPanel.showPanel(text, getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        // Replacing the viewport view takes previewTable out of the scroll pane; selectReport and
        // showReport are the places that put it back.
        previewScrollPane.setViewportView(notAuthorisedPanel);

        // revalidate and repaint make the swapped view appear at once instead of at the next
        // layout pass.
        contentPanel.revalidate();
        contentPanel.repaint();

    }

    /**
     * @method: Reports public static
     * 
     * @description: Displays the Reports window, creating it if it is not already open.
     */
    public static void Reports() {
        Log.debug("ReportsGUI.Reports");

        // Creates the window only once; later calls show the same instance with its state intact.
        // Closing through the title bar disposes the frame but leaves reportWindowOpen true, so
        // the next call shows that same instance again, whereas exitGUI clears both fields and
        // forces a fresh window.
        if (!reportWindowOpen) {
            reportsGUI = new ReportsGUI();
        }
        reportWindowOpen = true;
        reportsGUI.setVisible(true); // display the window to the user.
    }

    /**
     * @method: main public static
     * 
     * @description: Opens a new Reports window.
     *
     * @input: The command line arguments
     */
    public static void main(String args[]) {
        // Builds the window on the event dispatch thread and bypasses Reports(), so this instance
        // is not stored in reportsGUI and the singleton flag is not set.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new ReportsGUI().setVisible(true);
            }
        });
    }

    /**
     * Refills reportTypeSelector with the variants of currentReportType and rebuilds both date
     * selectors. The caller must set currentReportType first. loadingSelectors is true for the
     * whole method, so the item events fired by removeAllItems and addItem do not call
     * selectReport again.
     */
    private void initReportSelectors() {
        loadingSelectors = true;
        // Emptying and refilling leaves the first added variant selected, so the selection falls
        // back to the first entry until a caller chooses another.
        reportTypeSelector.removeAllItems();
        // There is no default case: a report type missing from this switch would leave the variant
        // list empty.
        switch (currentReportType) {
            case Clients:
                for (String clientReport : clientReportList) {
                    reportTypeSelector.addItem(clientReport);
                }
                break;
            case Email:
                for (String emailReport : emailReportList) {
                    reportTypeSelector.addItem(emailReport);
                }
                break;
            case Invoices:
                for (String invoiceReport : invoiceReportList) {
                    reportTypeSelector.addItem(invoiceReport);
                }
                break;
            case Stock:
                for (String stockReport : stockReportList) {
                    reportTypeSelector.addItem(stockReport);
                }
                break;
            case Appointments:
                for (String appointmentReport : appointmentReportList) {
                    reportTypeSelector.addItem(appointmentReport);
                }
                break;
            case Herbs:
                for (String herbReport : herbReportList) {
                    reportTypeSelector.addItem(herbReport);
                }
                break;
            case Prescriptions:
                for (String prescriptionReport : prescriptionReportList) {
                    reportTypeSelector.addItem(prescriptionReport);
                }
                break;
            case Conditions:
                for (String conditionReport : conditionReportList) {
                    reportTypeSelector.addItem(conditionReport);
                }
                break;
            case Admin:
                for (String adminReport : adminReportList) {
                    reportTypeSelector.addItem(adminReport);
                }
                break;
        }

        // set up the start date selector
        startDateSelector = new DateSelector();
        // A new selector replaces the old one on each call, so any start date picked earlier is
        // lost and the selector begins again at currentDate.
        startDateSelector.addDateSelectorListener(startDateSelectionListener);
        startDateSelector.setParent(this); // parent window for the date dialog box
        startDateSelector.clearDateDisplayText(); // clears the text until first date selected from dialog box.
        startDateSelector.setDateFormat(displayDateFormat);
        startDateSelector.setDate(currentDate);
        startDateSelector.setDay(startDateSelector.getDay()); // force the day selector to change before making any programmatic
                                                              // changes below.

        startDateSelector.setSize(calendarSize);
        // removeAll drops the previous selector from the panel before the new one is added, so the
        // panel never holds two selectors.
        startDateSelectorPanel.removeAll();
        startDateSelectorPanel.add(startDateSelector);
        startDateSelectorPanel.validate();

        // set up the end date selector
        endDateSelector = new DateSelector();
        // Built the same way as the start selector, except that here it joins its panel before its
        // parent, format and date are set.
        endDateSelector.addDateSelectorListener(endDateSelectionListener);
        endDateSelectorPanel.removeAll();
        endDateSelectorPanel.add(endDateSelector);
        endDateSelectorPanel.validate();
        endDateSelector.setParent(this); // parent window for the date dialog box
        endDateSelector.clearDateDisplayText(); // clears the text until first date selected from dialog box.
        endDateSelector.setDateFormat(displayDateFormat);
        endDateSelector.setDate(currentDate);
        endDateSelector.setDay(endDateSelector.getDay()); // force the day selector to change before making any programmatic changes
                                                          // below.

        endDateSelector.setSize(calendarSize);

        // Cleared only after both selectors exist, so no selector event during the rebuild reaches
        // selectReport.
        loadingSelectors = false;
    }

    /**
     * Shrinks the frame to fit a smaller screen, one dimension at a time. For example, on a 1366
     * by 768 screen the 867 by 773 frame keeps its width, since 1366 is wide enough, and its
     * height becomes 768 minus 150, that is 618.
     */
    private void setFrameSize() {

        int height;
        int width;
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize(); // get the User's screen size

        // check if we need to adjust the height or width of the window when loading.
        width = myScreenSize.width;
        height = myScreenSize.height;

        // When the screen is large enough in both directions nothing is resized and only validate
        // runs.
        if (width < getWidth() || height < getHeight()) { // the screen is smaller than the window
            if (height < getHeight()) {
                height = myScreenSize.height - 150;
            } else { // keep the current height
                height = getHeight(); // set the height

            }

            if (width < getWidth()) {
                width = myScreenSize.width - 150;
            } else { // keep the current width
                width = getWidth(); // set the width

            }

            setSize(width, height); // resize the window
            // The preferred size is set as well because later pack calls lay the frame out at its
            // preferred size, which would otherwise undo the shrink.
            setPreferredSize(new Dimension(width, height));
        }

        validate();

    }

    /**
     * Sets both the current and the preferred size, so a later pack keeps the given size.
     */
    private void setFrameSize(int width, int height) {

        setSize(width, height); // resize the window
        setPreferredSize(new Dimension(width, height));
        validate();

    }

    /**
     * Builds a menu item that shares the button's ButtonModel, so state held in the model, such as
     * enabled and pressed, is common to both; text and tooltip are copied once and do not follow
     * later changes.
     */
    private JMenuItem setMenuItemFromButton(JButton button) {
        Log.debug("ReportsGUI.setMenuItemFromButton");
        JMenuItem menuItem = new JMenuItem();

        menuItem.setModel(button.getModel());
        menuItem.setText(button.getText());
        menuItem.setToolTipText(button.getToolTipText());

        return menuItem;

    }



    /**
     * Rebuilds the filter area for the report chosen in the two selectors, without building the
     * report. It turns the reportSelector label into currentReportType, hides every optional
     * filter, refills the variant list, restores the previous variant where the new list has it,
     * and then shows and fills only the filters that variant reads.
     */
    private void selectReport() {
        Log.debug("ReportsGUI.selectReport " + currentReportType);
        currentView = View.Report;
        // The custom prescription label has no enum constant of its own, so it becomes
        // Prescriptions before valueOf; any other label that is not a constant name makes valueOf
        // throw IllegalArgumentException.
        String selection = reportSelector.getSelectedItem().toString().trim();
        if (selection.equals(prescriptionText)) {
            selection = "Prescriptions";
        }
        currentReportType = ReportType.valueOf(selection);
        hideAllPanels();

        // Read before initReportSelectors empties the list, so the previous variant can be
        // restored afterwards.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();
        Log.debug("ReportsGUI.selectReport - current report before initSelectors=" + currentReport);
        initReportSelectors();
        // Undoes the Send label that showEmail sets; createButtonActionPerformed chooses between
        // building a report and sending email from this text alone.
        createButton.setText("Create");
        createButton.setToolTipText("Create the report");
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
            // A non-editable combo box ignores a label it does not contain, so switching from
            // Clients to Herbs while Client List is chosen leaves Common Name List, the first herb
            // variant, selected.
            reportTypeSelector.setSelectedItem(currentReport);
        }
        // Read again so currentReport names what is really selected after the restore.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();
        Log.debug("ReportsGUI.selectReport - current report=" + currentReport);

        loadingSelectors = false;

        // Asks the list to include its all-records entry; the client reports compare the selection
        // with All Clients to decide between one client and every client.
        clientList.setIncludeAllEntry(true);
        // Rewound so populateSelector, and any report that runs later, starts from the first
        // client.
        clientList.rewind();

        switch (currentReportType) {
            case Clients:
                loadingSelectors = true;
                // Filled while the flag is set, so the selector's own item handler ignores the
                // events this causes.
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                // Shown by default, then hidden again below for every client variant except Client
                // Details, which is the only client report that reads a single client.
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
                    // Each month-based variant resets the count to its first entry, one month,
                    // shows the count and its labels, and sets the lead-in text for its direction,
                    // next or previous.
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
                // Only the two birthday emails show the month selector here. The Appointment
                // Reminder email also parses its value, which stays at whatever it was last set to
                // while hidden.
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
                // Invoices always show the client selector, the date range and the subtotal
                // choice, because buildInvoiceQuery and showInvoiceReport read all three.
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                invoiceDateRangeSelector.setVisible(true);
                invoiceSubTotalSelector.setVisible(true);

                // The full grouping list stays in use for All Dates, Current Year, Current
                // Financial Year, Last Year, Last Financial Year, Last 12 Months and Custom Date;
                // the shorter ranges below replace it with shorter lists.
                String[] availableSubTotals = {
                    "No SubTotals",
                    "SubTotal By Day",
                    "SubTotal By Month",
                    "SubTotal By Quarter",
                    "SubTotal By Year",
                    "SubTotal By Financial Year",
                    "SubTotal By Client"
                };

                // Custom Date also shows the two date selectors, whose values buildInvoiceQuery
                // and showInvoiceReport read when Create runs.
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
                loadingSelectors = true;
                // Keeps the current grouping when the new list still has it; otherwise the new
                // model's first entry, No SubTotals, stays selected. For example, switching the
                // range to Current Day while SubTotal By Month is chosen leaves No SubTotals.
                String currentSubTotalsItem = invoiceSubTotalSelector.getSelectedItem().toString();
                invoiceSubTotalSelector.removeAllItems();
                invoiceSubTotalSelector.setModel(new DefaultComboBoxModel<>(availableSubTotals));
                invoiceSubTotalSelector.setSelectedItem(currentSubTotalsItem);
                loadingSelectors = false;

                break;
            case Stock:
                if (currentReport.equalsIgnoreCase("Stock Details")) {
                    loadingSelectors = true;
                    // Orders the stock selector by supplier name and then item name, the same
                    // order the stock lists use.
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
                loadingSelectors = true;
                // Builds a fresh practitioner list on each call, separate from the
                // practitionerList kept for the admin reports.
                PractitionerList list = new PractitionerList();
                list.setIncludeAllEntry(true);
                list.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                // Only Date Range reads the two date selectors, so only it shows them.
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
                    // Herb names in the selector are sorted by scientific name; showHerbReport
                    // looks the chosen one up with fetchByName.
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
                // Both prescription reports filter by client, so they share the client selector
                // whatever the variant.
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
                // The flag covers both populateSelector calls below; the List variants only hide
                // the selector.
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

        // Puts previewTable back as the scroll pane's view and scrolls to the top left, since
        // showNotAuthorisedPanel or an earlier report may have changed both.
        therapistToolBar.setVisible(true);
        previewScrollPane.setVisible(true);
        previewScrollPane.getHorizontalScrollBar().setValue(0);
        previewScrollPane.getVerticalScrollBar().setValue(0);
        previewTable.clearSelection();
        ListSelectionModel listSelectionModel = previewTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        previewScrollPane.setViewportView(previewTable);
        previewScrollPane.setVisible(true);
        previewTable.setVisible(true);
        // pack lays the frame out again for the filters now shown, and focus goes to the preview
        // table.
        this.pack();
        previewTable.requestFocus();
    }

    /**
     * Builds the report for the current selection. A new ReportTable tied to previewTable and
     * printJob's table is made for each run and the page is set to landscape before dispatch; the
     * client details and address label builders switch it to portrait. Every builder reads the
     * selectors as they stand when Create is pressed.
     */
    private void showReport() {
        Log.debug("ReportsGUI.showReport " + currentReportType);
        currentView = View.Report;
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
                break;
            default:
                break;
        }
        // After any builder, the view returns to the top left and previewTable becomes the scroll
        // pane's view again.
        previewScrollPane.getHorizontalScrollBar().setValue(0);
        previewScrollPane.getVerticalScrollBar().setValue(0);
        previewTable.clearSelection();
        ListSelectionModel listSelectionModel = previewTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        previewScrollPane.setViewportView(previewTable);
        previewTable.requestFocus();
    }

    /**
     * Hides every optional filter and the refusal panel so selectReport can show just the ones the
     * chosen variant uses; the report selectors and Create stay visible.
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

        // pack lays the frame out again at its preferred size now that the filters are hidden.
        this.pack();
    }

    /**
     * Cancel rebuilds the filters for the current selection; it does not clear the preview table.
     */
    private void processCancelButton() {
        Log.debug("ReportsGUI.processCancelButton");
        selectReport();
    }

    /**
     * The View menu item always builds through showReport, so for an email variant it shows the
     * preview again but never sends, even when the button reads Send.
     */
    private void processViewButton() {
        showReport();
    }

    private void processPrintButton() {
        printReport();
    }

    /**
     * Acts only on the selected half of a change and ignores the deselected event for the old
     * item, so one user change causes one rebuild.
     */
    private void processReportSelector(ItemEvent evt) {
        if ((evt.getStateChange() != ItemEvent.DESELECTED) && (!loadingSelectors)) {
            Log.debug("ReportsGUI.processReportSelector");
            selectReport();
        }
    }

    /**
     * The flag check stops the item events fired while initReportSelectors refills this list from
     * calling selectReport again.
     */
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

    /**
     * Dispatches on the variant label, compared ignoring case against the clientReportList
     * spellings, and shows the wait cursor while the builder runs.
     */
    private void showClientReport() {
        Log.debug("ReportsGUI.showClientReport");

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

    /**
     * Previews the chosen email and relabels Create as Send, so the next press of that button
     * calls createEmail with the recipients this preview stored; selectReport changes the label
     * back.
     */
    private void showEmail() {
        Log.debug("ReportsGUI.showEmail");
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

    /**
     * Builds one of three herb reports: names sorted by common name, names sorted by scientific
     * name with every common name wrapped beside each, or full details for one herb or for all
     * herbs.
     */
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

            columns = new String[]{
                "Common Name",
                "Scientific Name"
            };
            widths = new Integer[]{25, 75};
            reportTable.reportColumnHeadings(columns, widths);

            // The loop runs once per row of the list; getNext moves through it, and getCurrentName
            // gives the common name of the entry just read, which goes in the first column.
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
                // Joins the names with a comma and space after the first, so names A, B and C give
                // A, B, C.
                String commonNames = "";
                String comma = "";
                for (String commonName : commonNameList) {
                    commonNames = commonNames + comma + commonName;
                    comma = ", ";
                }
                if (commonNames.length() > 0) {
                    FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
                    // Wrapped to a width of 450 measured with the preview table's font, giving one
                    // report row per wrapped line.
                    String[] textLines = StringFunctions.formatLines(commonNames.trim(), 450, fontMetrics);
                    String scientificName = herb.getScientificName();
                    // Cut to its first 35 characters so long scientific names do not overrun the
                    // first column.
                    if (scientificName.length() > 35) {
                        scientificName = scientificName.substring(0, 35);
                    }
                    for (String textLine : textLines) {
                        detailLine(widths, scientificName, textLine);
                        // Cleared after the first line, so a herb whose names wrap to three lines
                        // shows its scientific name once, with two rows beneath it whose first
                        // cell is empty.
                        scientificName = "";
                    }
                } else {
                    detailLine(widths, herb.getScientificName(), "No common names");
                }
            }
        } else {
            reportTable.reportHeader(currentReport);

            // The All Herbs entry prints every herb in the list's default order; any other entry
            // is looked up by name and printed alone.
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
    
    /**
     * Writes one herb as titled sections, each holding wrapped text, with a photo section between
     * the brief and detailed descriptions when there is a photo. The photo row's index is kept so
     * its height can be set to 180 after all sections are written.
     */
    private void herbDetails(Herb herb)
    {
        int photoRow = 0;
        
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Scientific Name", "<i>" + herb.getScientificName() + "</i>", "Number", String.valueOf(herb.getHerbNumber()));
        
        String[] commonNameList = herb.getCommonNames();
        String commonNames = "";
        String comma = "";        
        for (String commonName : commonNameList) {
            commonNames = commonNames + comma + commonName;
            comma = ", ";
        }
        // Tested after trimming, so a list of names made only of spaces also shows the
        // placeholder.
        if (commonNames.trim().isEmpty()) commonNames = "No common names";
        reportTable.reportSection("<u>Common Names</u>");
        longDetailLine(commonNames.trim());
        
        reportTable.reportSection("<u>Brief Description</u>");
        longDetailLine(herb.getBriefDescription());
        
        if (herb.getPhoto() != null)
        {
            reportTable.reportSection("<u>Photo</u>");
            // convertToImage scales the stored bytes to 180 pixels high, matching the row height
            // set at the end.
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
        
        // The two note sections take their headings from the practice settings, so the labels
        // change with the configured text.
        reportTable.reportSection("<u>" + Settings.getHerbField1Text() + "</u>");
        longDetailLine(herb.getNotes1().trim());
        
        reportTable.reportSection("<u>" + Settings.getHerbField2Text() + "</u>");
        longDetailLine(herb.getNotes2().trim());
        
        reportTable.reportSection("<u>Actions</u>");
        // Actions are trimmed and joined with commas, so three actions give a, b, c; a herb with
        // none gives an empty string, which longDetailLine writes as one blank row.
        HerbActionList actionList = new HerbActionList(herb.getHerbNumber());
        String text = "";
        for (int i = 0; i < actionList.getRowCount(); i++)
                {
                    if (i > 0) text = text + ", ";
                    text = text + actionList.getNext().trim();
                }
        longDetailLine(text.trim());
        
        reportTable.reportSection("<u>Indications</u>");
        HerbIndicationList indicationList = new HerbIndicationList(herb.getHerbNumber());
        text = "";
        for (int i = 0; i < indicationList.getRowCount(); i++)
                {
                    if (i > 0) text = text + ", ";
                    text = text + indicationList.getNext().trim();
                }
        longDetailLine(text.trim());
        
        // photoRow stays 0 when the herb has no photo, so no row height is changed.
        if (photoRow > 0)
            reportTable.rowHeight(photoRow, 180);
    }
    
    /**
     * Condition List prints each condition's name as a section with its first notes field below;
     * the other variant prints full details for one condition or for all of them.
     */
    private void showConditionReport()
    {
        Log.debug("ReportsGUI.showConditionReport");      
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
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
            // The All Conditions entry prints every condition in name order; any other entry is
            // looked up by name.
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
    
    /**
     * Writes a condition's sections in a fixed order; the two note sections take their headings
     * from settings.
     */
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
        
        reportTable.reportSection("<u>" + Settings.getConditionsField1Text() + "</u>");
        longDetailLine(condition.getNotes1().trim());
        
        reportTable.reportSection("<u>" + Settings.getConditionsField2Text() + "</u>");
        longDetailLine(condition.getNotes2().trim());
    }
    
    /**
     * One row per client from the shared clientList; the six widths add up to 100.
     */
    private void showClientListReport()
    {
        Log.debug("ReportsGUI.showClientListReport");
      
        // table header          
        reportTable.reportHeader("Client List");
            
        String columns[] = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer widths[] = {20, 20, 13, 13, 13, 21};
        reportTable.reportColumnHeadings(columns, widths);
        // Rewound because the same list object was read by selectReport's populateSelector and by
        // earlier reports.
        clientList.rewind();
        for (int i = 0; i < clientList.getRowCount(); i++)
        {
            Client client = new Client(clientList.getNext());
            String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
            reportTable.reportDetail(columns2, widths);
        }    
        
        reportTable.reportFooter();


    }
    
    /**
     * Every client gets a row; an address that is empty after trimming shows No Email Address
     * instead.
     */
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
    
    /**
     * Replaces the table showReport made with one built with an extra true argument and switches
     * the page to portrait, then prints the chosen client or every client.
     */
    private void showClientDetailsReport()
    {
        Log.debug("ReportsGUI.showClientDetailsReport");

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
            // The selected text is trimmed and looked up with fetchBySurname, so the lookup
            // depends on what text the client selector shows.
            String name = recordSelector.getSelectedItem().toString();
            client.fetchBySurname(name.trim());
            clientDetails(client);
        }
        
        reportTable.reportFooter();
    }   
    
    /**
     * Writes one client as sections of labelled rows, with a photo section after Basic Info when a
     * photo is stored; the photo row's height is set to 180 at the end.
     */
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
        // The second street line is written only when it has text other than spaces; its label is
        // a single space so the row lines up under Street.
        if (!client.getStreet2().trim().isEmpty()) detailLine(" ", client.getStreet2());
        detailLine("City", client.getCity(), "State", client.getState());
        detailLine("Post Code", client.getPostcode());
        
        reportTable.reportSection("<u>Postal Address</u>");
        detailLine("Street", client.getStreet1Postal());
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
        
        // Skipped when the client has no photo, since photoRow then stays 0.
        if (photoRow > 0)           reportTable.rowHeight(photoRow, 180);
              
    }   
    
    /**
     * Turns stored image bytes into an Image 180 pixels high. A width of -1 keeps the aspect
     * ratio, so a 400 by 300 photo becomes 240 by 180; null bytes fall back to the default image
     * from Settings.
     */
    private Image convertToImage(byte[] photo)
    {
        Image image = Settings.getDefaultImage();
        
        if (photo != null)
            image = new ImageIcon(photo).getImage();
        
        image = image.getScaledInstance(-1, 180, Image.SCALE_SMOOTH);
        return image;
    }
    
    /**
     * Writes the text as a single cell spanning the whole width of 100.
     */
    private void detailLine(String text)
    {
        String columns[] = {text};
        Integer widths[] = {100};
        reportTable.reportDetail(columns, widths);
    }
    /**
     * Splits text into lines that fit a width of 550 in the preview font and writes one row per
     * line. Empty text still writes one empty row, so a section heading never stands alone; the
     * text must not be null.
     */
    private void longDetailLine(String text)
    {
        String textLines[];
        if (text.length() > 0)
        {
            
            FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
            textLines = StringFunctions.formatLines(text, 550, fontMetrics);
            for (String textLine : textLines)
            {
                detailLine(textLine);
            }
        }
        else
        {
            detailLine(text);
        }
    }
    
        /**
         * Like the one-argument form but with a label column: the label goes on the first line
         * only and later lines get an empty label. It wraps at 450, narrower than 550, leaving
         * room for the label.
         */
        private void longDetailLine(String title, String text)
    {
        String textLines[];
        String textLabel = title;
        if (text.length() > 0)
        {
            FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
            textLines = StringFunctions.formatLines(text, 450, fontMetrics);
            for (String textLine : textLines)
            {
                detailLine(textLabel, textLine);
                textLabel = "";
            }
        }
        else
        {
            detailLine(textLabel, text);
        }
    }    
    
    /**
     * Two cells with widths chosen by the caller; the label is wrapped in Strong tags so it shows
     * in bold.
     */
    private void detailLine(Integer widths[], String text, String value)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value};
        reportTable.reportDetail(columns, widths);
    }
    
    /**
     * Label and value at widths 15 and 85.
     */
    private void detailLine(String text, String value)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value};
        Integer widths[] = {15, 85};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * Two label and value pairs side by side at widths 15, 35, 15 and 35.
     */
    private void detailLine(String text, String value, String text2, String value2)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value, "<Strong>" + text2 + "</Strong>",value2};
        Integer widths[] = {15, 35, 15, 35};
        reportTable.reportDetail(columns, widths);
    }
    
    /**
     * Four label and value pairs in one row, each pair at widths 10 and 15.
     */
    private void detailLine(String text, String value, String text2, String value2, String text3, String value3, String text4, String value4)
    {
        String columns[] = {"<Strong>" + text + "</Strong>",value, "<Strong>" + text2 + "</Strong>",value2, "<Strong>" + text3 + "</Strong>",value3, "<Strong>" + text4 + "</Strong>",value4};
        Integer widths[] = {10, 15, 10, 15, 10, 15, 10, 15};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * Lists clients whose birth month falls in the next N months, counting this month, with N from
     * the month selector. For N of 1 the title says this month; for 3 it says in the next 3
     * months. Only the month of birth is tested, not the day.
     */
    private void showClientUpcomingBirthdaysReport()
    {
        Log.debug("ReportsGUI.showClientUpcomingBirthdaysReport");
      
        // The selector offers only whole numbers, 1 to 12, 18 and 24, so parseInt always receives
        // a valid value.
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        String where = buildMonthWhereClause(monthsToReport);
        
        String trailer = " this month";
        if (monthsToReport > 1) trailer = " in the next " + monthsToReport + " months";
        
        // table header          
        reportTable.reportHeader("Clients with Birthdays" + trailer);
            
        String columns[] = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer widths[] = {20, 20, 15, 15, 15, 15};
        reportTable.reportColumnHeadings(columns, widths);
        
        // Stored in emailClientList, replacing whatever an earlier report left there.
        emailClientList = new ClientList(where);
        for (int i = 0; i < emailClientList.getRowCount(); i++)
        {
            Client client = new Client(emailClientList.getNext());
            String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
            reportTable.reportDetail(columns2, widths);
        }    
        
        reportTable.reportFooter();
    }
    
    /**
     * The same as upcoming birthdays but looking back: the negative count makes
     * buildMonthWhereClause move the start month backwards.
     */
    private void showClientRecentBirthdaysReport()
    {
        Log.debug("ReportsGUI.showClientRecentBirthdaysReport");
      
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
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

    /**
     * Lists clients whose last contact, the later of their last appointment and last visit, is on
     * or before the cutoff N months back. Clients with neither date are not listed.
     */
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
        
        // Negative so the cutoff falls N months before today; 6 gives today's date six months
        // earlier.
        java.sql.Date cutoffDate = calculateCutoffDate(- monthsToReport);
        
        // Rewound because the shared list may have been read by a previous report.
        clientList.rewind();
        for (int i = 0; i < clientList.getRowCount(); i++)
        {
            
            Client client = new Client(clientList.getNext());
             
            Date lastVisitDate = client.getLastVisit();
            Date lastAppointmentDate = client.getLastAppointment();
            Date lastSeenDate = null;
            String lastSeen = "";
            // Picks the later of the two dates, or whichever one exists when only one does.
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
                // not after means on or before the cutoff, so a client last seen on the cutoff
                // moment itself is listed.
                if (!lastSeenDate.after(cutoffDate))      // clients not seen since cutoff date
                {
                    String columns2[] = {client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone(), lastSeen};
                    reportTable.reportDetail(columns2, widths);
                }
            }
        }    
         
        reportTable.reportFooter();
    }
  
    /**
     * Moves today's date by the given number of months, positive forward and negative back, clears
     * the time fields, and returns the result as a java.sql.Date. Calendar.add keeps the day
     * inside the target month, so going back one month from March 31 gives the last day of
     * February.
     */
    private java.sql.Date calculateCutoffDate(int numberOfMonths)
    {
        Log.debug("ReportsGUI.calculateCutoffDate");
      
        java.sql.Date cutoffDate;
        
        java.util.Calendar cal = java.util.Calendar.getInstance();    // represents current DATE-TIME
        
        cal.add(java.util.Calendar.MONTH, numberOfMonths);
        cal.clear(java.util.Calendar.SECOND);
        cal.clear(java.util.Calendar.MILLISECOND);
        cal.clear(java.util.Calendar.MINUTE);
        cal.clear(java.util.Calendar.HOUR_OF_DAY);

        cutoffDate = new java.sql.Date(cal.getTimeInMillis());        
        Log.debug("ReportsGUI.calculateCutoffDate..cuttoff date =" + cutoffDate);
                
        return cutoffDate;
    }

    

    /**
     * Sorted by referrer and then surname and first name, so each referrer's clients sit together;
     * clients whose referrer is blank after trimming are left out.
     */
    private void showClientReferredByReport()
    {
        Log.debug("ReportsGUI.showClientReferredByReport");
      
        // table header          
        reportTable.reportHeader("Client by Referrer");
            
        String columns[] = {"Referrer", "Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer widths[] = {20, 13, 13, 14, 13, 13, 14};
        reportTable.reportColumnHeadings(columns, widths);
         
        emailClientList = new ClientList("", "ReferredBy, surname, firstName");
        for (int i = 0; i < emailClientList.getRowCount(); i++)
        {
            Client client = new Client(emailClientList.getNext());
            
            if (!client.getReferredBy().trim().isEmpty())        // just show those referred
            {
                String columns2[] = {client.getReferredBy(), client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(), client.getWorkPhone(), client.getMobilePhone()};
                reportTable.reportDetail(columns2, widths);
            }
        }    
        reportTable.reportFooter();
    }
    
    
    /**
     * One row per care record rather than per client, so a client with three records can appear
     * three times. The reason is cut to 20 characters and the client is loaded by number for every
     * row.
     */
    private void showClientVisitReasonReport()
    {
        Log.debug("ReportsGUI.showClientVisitReasonReport");
      
        // table header          
        reportTable.reportHeader("Clients by Reason for Visit");
            
        String columns[] = {"Reason for Visit", "Surname", "First Name", "DOB"};
        Integer widths[] = {55, 15, 15, 15};
        reportTable.reportColumnHeadings(columns, widths);        
         
        // Sorted by visit reason and then client number, so identical reasons are grouped.
        CareRecordList careRecordList = new CareRecordList("", "visit_reason,patientnumber");
        for (int i = 0; i < careRecordList.getRowCount(); i++)
        {
            CareRecord careRecord = new CareRecord(careRecordList.getNext());
            Client client = new Client(careRecord.getClientNumber());
            
            String visitReason = careRecord.getVisitReason();
            if (visitReason.length() > 20) visitReason = visitReason.substring(0, 20);
            
            String columns2[] = {visitReason, client.getSurname(), client.getFirstName(), client.getFormattedDOB()};

            reportTable.reportDetail(columns2, widths);
            
        }    
        reportTable.reportFooter();
    }
    
    /**
     * Prints postal-address labels for clients matching post=1 as runs of single-cell rows: name,
     * street, an optional second street, city, then state and postcode, with one empty row between
     * labels.
     */
    private void showClientAddressLabelsReport()
    {
        Log.debug("ReportsGUI.showClientAddressLabelsReport");
      
        printJob.setPortrait();
        
        // table header          
        reportTable.reportHeader("Address Labels");
            
        String columns[] = {""};
        Integer widths[] = {100};
        
        // Stored in emailClientList like the birthday and referral reports, replacing the list
        // left by any of them.
        emailClientList = new ClientList("post=1");
        for (int i = 0; i < emailClientList.getRowCount(); i++)
        {
            Client client = new Client(emailClientList.getNext());
            
            // The separator goes before every label except the first, so no empty row leads or
            // trails the list.
            if (i != 0) reportTable.reportDetail(new String[]{""}, widths);        // blank line between labels
                
            String columns2[] = {client.getFirstName() + " " + client.getSurname()};
            reportTable.reportDetail(columns2, widths);
            
            String columns3[] = {client.getStreet1Postal()};
            reportTable.reportDetail(columns3, widths);
            // Only an exactly empty second street is skipped; one made of spaces is printed as a
            // row.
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
  

  //===============================================================
  // showInvoiceReport
  //---------------------------------------------------------------
  /**
  *  Build a SQL query based on the parameters the user has
  *  selected on the GUI and then do the appropriate type of
  *  subtotals for those results.
  */

	private void showInvoiceReport ()
  {
    Log.debug("ReportsGUI.showInvoiceReport");

    //show hourglass cursor while we work
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // do the report
		currentReport = reportTypeSelector.getSelectedItem().toString().trim ();
    // The query is built first so every builder below can read invoiceQuery; the title is
    // assembled next from the same selectors.
    buildInvoiceQuery();
    // The title reads as variant, client, range and grouping; for example All Invoices for All
    // Clients for Current Month No SubTotals.
    invoiceTitle = reportTypeSelector.getSelectedItem().toString () + " for " +
                               recordSelector.getSelectedItem().toString ();
    // For Custom Date the title shows the two chosen dates instead of the range label.
    if (invoiceDateRangeSelector.getSelectedItem().toString().trim ().equals ("Custom Date"))
    {
      invoiceTitle = invoiceTitle + " between " + startDateSelector.getMediumDate ();
      invoiceTitle = invoiceTitle + " and " + endDateSelector.getMediumDate ();
    } else
    {
      invoiceTitle = invoiceTitle + " for " + invoiceDateRangeSelector.getSelectedItem().toString ();
    }
    invoiceTitle = invoiceTitle+" "+invoiceSubTotalSelector.getSelectedItem().toString ();

    //=================================================================
    // Create the type of report requested by the user
    //=================================================================

    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Day"))
       showInvoiceReportSubtotalsByDay ();
    // Each test compares ignoring case, so the selector's SubTotal By Day matches Subtotal by Day;
    // each label offered by selectReport matches exactly one of these tests.
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Month"))
       showInvoiceReportSubtotalsByMonth ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Quarter"))
       showInvoiceReportSubtotalsByQuarter ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Year"))
       showInvoiceReportSubtotalsByYear ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Financial Year"))
       showInvoiceReportSubtotalsByFinancialYear ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("Subtotal by Client"))
       showInvoiceReportSubtotalsByClient ();
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase("No Subtotals"))
       showInvoiceReportNoSubtotals ();

    //return cursor to normal
    this.setCursor(Cursor.getDefaultCursor());
  }


  //===============================================================
  // buildInvoiceQuery
  //---------------------------------------------------------------
  /**
  * Builds a SQL query to extract a list of invoice based on the the 
  * criteria they have selected.
  */

  private void buildInvoiceQuery ()
  {
    // Each part stays empty when its filter is not used, and the WHERE text is assembled from the
    // non-empty parts further down.
    String balanceSelection = "", clientSelection = "", dateRange = "", order = "";

    // build the date range selection
    String selection = invoiceDateRangeSelector.getSelectedItem().toString().trim();
    // The range labels must match invoiceDateRangeSelector exactly, case included; an unmatched
    // label falls to the final else and selects today's invoices. For Last Month,
    // MOD(MONTH+10,12)+1 steps back one month: in May it gives MOD(15,12)+1, that is 4, and in
    // January MOD(11,12)+1, that is 12.
    if (selection.equals ("All Dates")) 
      dateRange = "Invoices.invoiceDate<=CURRENT_DATE";
      else
    if (selection.equals ("Current Day")) 
      dateRange = "Invoices.invoiceDate=CURRENT_DATE";
      else
    if (selection.equals ("Current Month"))
      dateRange = "MONTH(Invoices.invoiceDate)=MONTH(CURRENT_DATE) AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
      else
    if (selection.equals ("Current Quarter")) 
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startCurrentQuarter ()+"' "
      +"AND Invoices.invoiceDate<='"+DateFunctions.endCurrentQuarter ()+"'";
      else
    if (selection.equals ("Current Year"))
      dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
      else
    if (selection.equals("Current Financial Year"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startCurrentFinancialYear ()+"' "
          + "AND Invoices.invoiceDate<='"+DateFunctions.endCurrentFinancialYear ()+"'";
      else
    if (selection.equals("Last Month"))
      // in January the previous month is December of the previous year
      dateRange = "MONTH(Invoices.invoiceDate)=MOD(MONTH(CURRENT_DATE)+10,12)+1 AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)-(CASE WHEN MONTH(CURRENT_DATE)=1 THEN 1 ELSE 0 END)";
      else
    if (selection.equals ("Last Quarter"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startPreviousQuarter ()+"' "
      +"AND Invoices.invoiceDate<='"+DateFunctions.endPreviousQuarter ()+"'";
      else
    if (selection.equals("Last Year"))
      dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)-1";
      else
    if (selection.equals("Last Financial Year"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startPreviousFinancialYear ()+"' "
          + "AND Invoices.invoiceDate<='"+DateFunctions.endPreviousFinancialYear ()+"'";



      else
    if (selection.equals("Last 30 Days"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startLast30Days ()+"'";
      else
    if (selection.equals("Last 12 Months"))
      dateRange = "Invoices.invoiceDate>='"+DateFunctions.startPrevious12Months ()+"'";

      else
    if (selection.equals ("Custom Date"))
    {
      // Custom dates come from the two date selectors, converted to the text form used in the SQL;
      // with greater-or-equal and less-or-equal both end days are included.
      String customDate1 = DateFunctions.convertDate (startDateSelector.getFullDate (),
              4, 5);
      String customDate2 = DateFunctions.convertDate (endDateSelector.getFullDate (),
              4, 5);
      dateRange="Invoices.invoiceDate>='"+customDate1+"' "
          + "AND Invoices.invoiceDate<='"+customDate2+"'";
    } else
       dateRange = "Invoices.invoiceDate=CURRENT_DATE";

    // build the balance selection
    selection = reportTypeSelector.getSelectedItem().toString().trim();
    // The balance condition follows the variant label, which must match invoiceReportList exactly.
    balanceSelection = "";
    // Paid means a zero balance and Unpaid a positive one; All Invoices adds no condition.
    if (selection.equals("All Invoices"))
      balanceSelection = "";
      else
    if (selection.equals("Paid Invoices"))
      balanceSelection = "Invoices.balance = 0 ";
      else
    if (selection.equals("Unpaid Invoices"))
      balanceSelection = "Invoices.balance > 0 ";

    // build the client selection
    if (  recordSelector.getSelectedItem() == null ||
           recordSelector.getSelectedItem().toString ().equalsIgnoreCase ("All Clients"))
      clientSelection = "";
    else
    {
      // A named client is looked up by surname, and its number filters Invoices.PatientNumber.
      Client client = new Client ();
      client.fetchBySurname (recordSelector.getSelectedItem().toString ().trim ());
      clientSelection = "Invoices.PatientNumber="+client.getClientNumber();
    }

    // build the order by decision
    if (invoiceSubTotalSelector.getSelectedItem().toString ().equalsIgnoreCase ("Subtotal by Client"))
      order = "Patients.surname, Patients.firstName, Invoices.invoiceDate, Invoices.invoiceNumber ";
    else
      order = "Invoices.invoiceDate,Invoices.invoiceNumber";


    // now create the selection string
    String where = ""  ;
    // The order set above matters: client subtotals need each client's invoices to come together,
    // and the date groupings need date order. The WHERE text starts from the balance condition, or
    // from the client condition when there is none, and then the date range is added.
    if (balanceSelection.isEmpty ())
      where = clientSelection;
    else
      where=balanceSelection;

    // extend selection to include date range string
    if (where.isEmpty ())
      where = dateRange;
    else
      where=where + " AND "+dateRange;
      
    // extend selection to include client string
    if (!clientSelection.isEmpty())
    {
      if (where.isEmpty ())
        where = clientSelection;
      else
        where = where+" AND "+clientSelection;
    }

    // extend with a join for patients and invoices
    if (where.isEmpty ())
      where = where+" Patients.patientNumber=Invoices.patientNumber ";
    else
      where = where+" AND Patients.patientNumber=Invoices.patientNumber ";

    // finished building the selection query
    invoiceQuery = "SELECT Invoices.itemNumber FROM Patients, Invoices " +
                               "WHERE " + where + "ORDER BY " + order;
    // For All Invoices, All Clients, Current Day and No SubTotals the query reads SELECT
    // Invoices.itemNumber FROM Patients, Invoices WHERE Invoices.invoiceDate=CURRENT_DATE AND
    // Patients.patientNumber=Invoices.patientNumber ORDER BY
    // Invoices.invoiceDate,Invoices.invoiceNumber; the trailing space of the join text is what
    // separates it from ORDER BY.
    Log.debug("ReportsGUI.buildInvoiceQuery="+invoiceQuery);
  }

  //===============================================================
  // processInvoiceDateChanged
  //---------------------------------------------------------------
  /**
  *  Called when the user chooses a new invoice date option; only
  *  logs the change.
  */
  
	private void processInvoiceDateChanged()
  {
    Log.debug ("ReportsGUI.processInvoiceDateChanged");
  }

	
  //===============================================================
  // showInvoiceReportNoSubtotals
  //---------------------------------------------------------------
	/**
  *  Build a report with no subtotals using the current invoice
  *  query.
  */

	private void showInvoiceReportNoSubtotals ()
  {
    Log.debug("ReportsGUI.showInvoiceReportNoSubtotals");

    // fill report header before beginning
		reportTable.reportHeader (invoiceTitle);

    // setup what we want our headings to be
    String [] columns = { "Surname", "First Name", "Invoice", "Date",
                                   "Amount", "Tax", "Total", "Fund", "Balance" };

    // and the default width for those columns
    // where we want a fixed width
    Integer [] widths = { 12, 12, 10, 12, 10, 10, 10, 12, 12};

    // how to align each column
    String [] dataAlignment = { "LEFT", "LEFT", "LEFT", "LEFT",
                                         "RIGHT","RIGHT","RIGHT", "RIGHT", "RIGHT"};

    // fill heading information using the defaults we setup above
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);

		// The totals start at exactly zero, and BigDecimal addition keeps the invoices' own
		// decimal places, so nothing is rounded until decimalFormatter formats the totals.
		BigDecimal taxTotal = new BigDecimal (0.00);
    BigDecimal amountTotal = new BigDecimal (0.00);
    BigDecimal totalTotal = new BigDecimal (0.00);
    BigDecimal balanceTotal = new BigDecimal (0.00);
    BigDecimal fundTotal = new BigDecimal (0.00);
    // Starting at -1 makes the first invoice's client differ from it, so that client's names are
    // read.
    int currentClient = -1;
    String clientSurname = "";
    String clientFirstName = "";

    // load the invoice list
		InvoiceReportList invoiceList = new InvoiceReportList (invoiceQuery);

		// display the list of invoices
		int invoiceCount = invoiceList.getRowCount ();
		// One detail row per invoice, in the date and number order of the query.
		for (int i=0; i < invoiceCount; i++)
    {
      // create the selected invoice
      Invoice invoice = new Invoice (invoiceList.getNext (), false);
      // The client is loaded for every invoice; the names are copied only when the client number
      // differs from the previous row's.
      Client client = new Client (invoice.getClientNumber());
      if (currentClient != client.getClientNumber ())
      {
        clientSurname = client.getSurname ();
        clientFirstName = client.getFirstName ();
      }
      currentClient = client.getClientNumber ();

      // fill the details information now
      columns = new String [] { clientSurname, clientFirstName,
                                      invoice.getInvoiceNumberFormatted (),
                                      invoice.getInvoiceDateFormatted (),
                                      invoice.getInvoiceAmountFormatted (),
                                      invoice.getTaxAmountFormatted (),
				                              invoice.getTotalAmountFormatted (),
                                      invoice.getHealthFundAmountFormatted (),
                                      invoice.getBalanceFormatted () };
      // This report shows each invoice's own formatted amounts, while the totals below go through
      // decimalFormatter.
      reportTable.reportDetail (columns, widths, dataAlignment);

			// add total information
      taxTotal = taxTotal.add (invoice.getTaxAmount ());
      // Tax, amount, total, fund and balance are summed in parallel from the same invoice.
      amountTotal = amountTotal.add (invoice.getInvoiceAmount ());
      totalTotal = totalTotal.add (invoice.getTotalAmount ());
      fundTotal = fundTotal.add (invoice.getHealthFundAmount ());
      balanceTotal = balanceTotal.add (invoice.getBalance ());
    }

    // fill total information at the bottom of the table
    columns = new String [] { "&nbsp", "&nbsp", "&nbsp", "Totals",
                  decimalFormatter.format (amountTotal),
                  decimalFormatter.format (taxTotal),
                  decimalFormatter.format (totalTotal),
                  decimalFormatter.format (fundTotal),
                  decimalFormatter.format (balanceTotal)};
    // The totals go through reportColumnHeadings, the call used for the heading row, with the same
    // widths and alignment so each total sits under its column.
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);
    reportTable.reportFooter ();
  }

  //===============================================================
  // showInvoiceReportSubtotalsByClient
  //---------------------------------------------------------------
	/**
  *  Build a report with subtotals by client using the current
  *  invoice query.
  */

	private void showInvoiceReportSubtotalsByClient ()
  {
    Log.debug("ReportsGUI.showInvoiceReportSubtotalsByClient");

    // fill report header before beginning
		reportTable.reportHeader (invoiceTitle);

    // setup what we want our headings to be
    String [] columns = { "Surname", "First Name", "Invoice", "Date",
                                   "Amount", "Tax", "Total", "Fund", "Balance" };

    // and the default width for those columns
    // where we want a fixed width
    Integer [] widths = { 12, 12, 10, 12, 10, 10, 10, 12, 12};

    // how to align each column
    String [] dataAlignment = { "LEFT", "LEFT", "LEFT", "LEFT",
                                         "RIGHT","RIGHT","RIGHT", "RIGHT", "RIGHT"};

    // fill heading information using the defaults we setup above
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);

		// Grand totals run across all clients, while the subtotals below are reset at each change
		// of client.
		BigDecimal taxTotal = new BigDecimal (0.0);
    BigDecimal amountTotal = new BigDecimal(0.0);
    BigDecimal totalTotal = new BigDecimal(0.0);
    BigDecimal balanceTotal = new BigDecimal(0.0);
    BigDecimal fundTotal = new BigDecimal(0.0);

    // sub-totals
    BigDecimal taxSubTotal = new BigDecimal (0);
    // The subtotals restart at zero for each client.
    BigDecimal fundSubTotal = new BigDecimal (0);
    BigDecimal amountSubTotal = new BigDecimal (0);
    BigDecimal totalSubTotal = new BigDecimal(0.0);
    BigDecimal balanceSubTotal = new BigDecimal(0);

    // 0 stands for no previous client, and the break test also requires previousClient above 0, so
    // no subtotal is written before the first client.
    int currentClient = 0, previousClient = 0;
    String clientSurname = "";
    String clientFirstName = "";

    // load the invoice list
		InvoiceReportList invoiceList = new InvoiceReportList (invoiceQuery);

		// display the list of invoices
		int invoiceCount = invoiceList.getRowCount ();
		// Relies on the client ordering that buildInvoiceQuery chose for this grouping; invoices
		// of one client that were not adjacent would get two subtotal rows.
		for (int i=0; i < invoiceCount; i++)
    {
      
      // create the selected invoice
      Invoice invoice = new Invoice (invoiceList.getNext (), false);

      // create the client
      previousClient = currentClient;
      // The client is loaded for every invoice so its number can be compared with the previous
      // row's.
      Client client = new Client (invoice.getClientNumber());
      currentClient = client.getClientNumber ();

      // check if previous sub-total required
      if (previousClient > 0 && (currentClient != previousClient))
      {
        // fill sub-total information for the previous client
        columns = new String [] { "", "", "", "Sub totals",
                      decimalFormatter.format (amountSubTotal),
                      decimalFormatter.format (taxSubTotal),
                      decimalFormatter.format (totalSubTotal),
                      decimalFormatter.format (fundSubTotal),
                      decimalFormatter.format (balanceSubTotal)};
        // Written before the new client's first detail row. For invoices of clients 5, 5 and 7,
        // the third row first writes the subtotal of client 5's two invoices, and the block after
        // the loop writes client 7's.
        reportTable.reportColumnHeadings (columns, widths, dataAlignment);

        // reset subtotals to zero
        taxSubTotal = new BigDecimal (0);
        fundSubTotal = new BigDecimal (0);
        amountSubTotal = new BigDecimal (0);
        totalSubTotal = new BigDecimal(0);
        balanceSubTotal = new BigDecimal (0);

      }

      // take the client's names
      clientSurname = client.getSurname ();
      // Names are written on every row here, unlike the report without subtotals.
      clientFirstName = client.getFirstName ();

      // fill the details information now
      columns = new String [] { clientSurname, clientFirstName,
                                      invoice.getInvoiceNumberFormatted (),
                                      invoice.getInvoiceDateFormatted (),
                                      decimalFormatter.format (invoice.getInvoiceAmount()) ,
                                      decimalFormatter.format (invoice.getTaxAmount()),
                                      decimalFormatter.format (invoice.getTotalAmount()),
                                      decimalFormatter.format (invoice.getHealthFundAmount()),
                                      decimalFormatter.format (invoice.getBalance ())};
      // The amounts are formatted with decimalFormatter rather than the invoice's own formatted
      // getters.
      reportTable.reportDetail (columns, widths, dataAlignment);

			// add sub-total information
      taxSubTotal = taxSubTotal.add (invoice.getTaxAmount ());
      // Each invoice feeds both its client's subtotal and the grand totals.
      fundSubTotal = fundSubTotal.add (invoice.getHealthFundAmount ());
      amountSubTotal = amountSubTotal.add (invoice.getInvoiceAmount ());
      totalSubTotal = totalSubTotal.add (invoice.getTotalAmount ());
      balanceSubTotal = balanceSubTotal.add (invoice.getBalance ());

      // add total information
      taxTotal = taxTotal.add (invoice.getTaxAmount ());
      fundTotal = fundTotal.add (invoice.getHealthFundAmount ());
      amountTotal = amountTotal.add (invoice.getInvoiceAmount ());
      totalTotal = totalTotal.add (invoice.getTotalAmount ());
      balanceTotal = balanceTotal.add (invoice.getBalance ());
    }

    // print the final sub-total if required
    if (invoiceCount > 0)
    {
      // fill sub-total information for the last client
      columns = new String [] { "", "", "", "Sub Totals",
                    decimalFormatter.format (amountSubTotal),
                    decimalFormatter.format (taxSubTotal),
                    decimalFormatter.format (totalSubTotal),
                    decimalFormatter.format (fundSubTotal),
                    decimalFormatter.format (balanceSubTotal)};
      // The loop never writes the last client's subtotal, so it is written here when there was at
      // least one invoice; with none, only the zero totals follow.
      reportTable.reportColumnHeadings (columns, widths, dataAlignment);
    }

    // fill total information at the bottom of the table
    columns = new String [] { "", "", "", "Totals",
                  decimalFormatter.format (amountTotal),
                  decimalFormatter.format (taxTotal),
                  decimalFormatter.format (totalTotal),
                  decimalFormatter.format (fundTotal),
                  decimalFormatter.format (balanceTotal)};
    // The grand totals use the heading call, like the subtotals, with the same widths and
    // alignment.
    reportTable.reportColumnHeadings (columns, widths, dataAlignment);
    reportTable.reportFooter ();
  }

    /**
     * Writes one summary row per invoice date, holding the count and the sums, and then a totals
     * row. The rows must arrive in date order, as buildInvoiceQuery orders them, since a date that
     * reappeared later would start a second row.
     */
    private void showInvoiceReportSubtotalsByDay() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByDay");
        String currentInvoiceDate;
        Invoice invoice;
        int invoiceCountTotal;
    // sub totals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
    // totals
        invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        // An empty date means no group has started yet.
        currentInvoiceDate = "";
        reportTable.reportHeader(invoiceTitle);
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Day";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        // The two leading columns carry empty text and zero width, so the group label starts in
        // the third column.
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        // getRowCount is read on every pass; the loop reads each invoice once with getNext.
        for (int i = 0; i < invoiceList.getRowCount(); i++) {
            invoice = new Invoice(invoiceList.getNext(), false);
            // The first invoice opens the first group.
            if (currentInvoiceDate.isEmpty()) {
                currentInvoiceDate = invoice.getInvoiceDateFormatted();
            }
            // Dates are compared as formatted text, so two invoices share a group when their dates
            // print the same. For dates A, A, B the B row writes A with a count of 2 and resets
            // the sums, and B is written after the loop with a count of 1.
            if (!invoice.getInvoiceDateFormatted().equals(currentInvoiceDate)) {
                values = new String[10];
                values[0] = "";
                values[1] = "";
                values[2] = currentInvoiceDate;
    // invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                // The reset comes after the row is written, and the current invoice is added
                // below, so it counts in the new group.
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                currentInvoiceDate = invoice.getInvoiceDateFormatted();
            }
            // Each invoice adds to its group's count and sums and then to the grand totals,
            // including the amount paid.
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
    // write last date details if existing    
        if (!currentInvoiceDate.isEmpty()) {
            // The date is still empty only when no invoice was read, so the last group is written
            // only when it exists.
            values = new String[10];
            values[0] = "";
            values[1] = "";
            values[2] = currentInvoiceDate;
            values[3] = String.valueOf(count).trim();
            values[4] = decimalFormatter.format(amountSubTotal);
            values[5] = decimalFormatter.format(taxSubTotal);
            values[6] = decimalFormatter.format(totalSubTotal);
            values[7] = decimalFormatter.format(fundSubTotal);
            values[8] = decimalFormatter.format(paidSubTotal);
            values[9] = decimalFormatter.format(balanceSubTotal);
            reportTable.reportDetail(values, width, align);
        }
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        // The totals row uses the heading call with the same widths and alignment.
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
        reportTable.reportFooter();

    }

    /**
     * The same pattern as the day report, keyed by month name and year together; the last group is
     * written after the loop only when it holds invoices.
     */
    private void showInvoiceReportSubtotalsByMonth() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByMonth");
        int invoiceCount;
        String currentMonth;
        Invoice invoice;
        int currentYear;
    // sub totals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
    // totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        // An empty month name means no group yet; the year starts at 0.
        currentMonth = "";
        currentYear = 0;
        reportTable.reportHeader(invoiceTitle);
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Month";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++) {
            invoice = new Invoice(invoiceList.getNext(), false);
            if (currentMonth.equalsIgnoreCase("")) {
                currentMonth = invoice.getInvoiceMonthName();
                currentYear = invoice.getInvoiceYear();
            }

            // The year is compared as well as the month name, so March of one year and March of
            // the next give separate rows even when no other month comes between them.
            if (!invoice.getInvoiceMonthName().equalsIgnoreCase(currentMonth) || (currentYear != invoice.getInvoiceYear())) {
                values = new String[10];
                values[0] = "";
                values[1] = "";
                // The label is the month name, a space and the year.
                values[2] = currentMonth + " " + currentYear;
    // invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                currentMonth = invoice.getInvoiceMonthName();
                currentYear = invoice.getInvoiceYear();
            }
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add( invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
        // The last month's row; with no invoices there is no month to write.
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = currentMonth + " " + currentYear;
        values[3] = String.valueOf(count).trim();
        values[4] = decimalFormatter.format(amountSubTotal);
        values[5] = decimalFormatter.format(taxSubTotal);
        values[6] = decimalFormatter.format(totalSubTotal);
        values[7] = decimalFormatter.format(fundSubTotal);
        values[8] = decimalFormatter.format(paidSubTotal);
        values[9] = decimalFormatter.format(balanceSubTotal);
        if (count > 0) reportTable.reportDetail(values, width, align);
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        // The totals row uses the heading call with the same widths and alignment.
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
       reportTable.reportFooter();

    }

    /**
     * The same pattern again, keyed by the invoice's quarter text and year together.
     */
    private void showInvoiceReportSubtotalsByQuarter() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByQuarter");
        int invoiceCount;
        String currentQuarter;
        int currentYear;
        Invoice invoice;
    // sub totals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
    // totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        currentQuarter = "";
        currentYear = 0;
        reportTable.reportHeader(invoiceTitle);
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Qtr";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++) {
            invoice = new Invoice(invoiceList.getNext(), false);
            // An empty quarter text means no group yet.
            if (currentQuarter.equalsIgnoreCase("")) {
                currentQuarter = invoice.getInvoiceQuarter();
                currentYear = invoice.getInvoiceYear();
            }

            // Year is checked as well, so the same quarter in two years gives two rows.
            if (!invoice.getInvoiceQuarter().equalsIgnoreCase(currentQuarter) || (currentYear != invoice.getInvoiceYear())) {
                values = new String[10];
                values[0] = "";
                values[1] = "";
                // The label is the quarter text followed by Qtr and the year.
                values[2] = currentQuarter + " Qtr " + currentYear;
    // invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                
                currentQuarter = invoice.getInvoiceQuarter();
                currentYear = invoice.getInvoiceYear();
            }
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
        // The last quarter's row; with no invoices there is no quarter to write.
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = currentQuarter + " Qtr " + currentYear;
        values[3] = String.valueOf(count).trim();
        values[4] = decimalFormatter.format(amountSubTotal);
        values[5] = decimalFormatter.format(taxSubTotal);
        values[6] = decimalFormatter.format(totalSubTotal);
        values[7] = decimalFormatter.format(fundSubTotal);
        values[8] = decimalFormatter.format(paidSubTotal);
        values[9] = decimalFormatter.format(balanceSubTotal);
        if (count > 0) reportTable.reportDetail(values, width, align);
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
        reportTable.reportFooter();

    }

    /**
     * The same pattern keyed by calendar year alone.
     */
    private void showInvoiceReportSubtotalsByYear() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByYear");
        Invoice invoice;
        int invoiceCount;
        int currentYear;
    // sub totals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.0);
        BigDecimal taxSubTotal = new BigDecimal(0.0);
        BigDecimal fundSubTotal = new BigDecimal(0.0);
        BigDecimal amountSubTotal = new BigDecimal(0.0);
        BigDecimal paidSubTotal = new BigDecimal(0.0);
        BigDecimal balanceSubTotal = new BigDecimal(0.0);
    // totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.0);
        BigDecimal taxTotal = new BigDecimal(0.0);
        BigDecimal fundTotal = new BigDecimal(0.0);
        BigDecimal amountTotal = new BigDecimal(0.0);
        BigDecimal paidTotal = new BigDecimal(0.0);
        BigDecimal balanceTotal = new BigDecimal(0.0);
        currentYear = 0;
        reportTable.reportHeader(invoiceTitle);
        String[] values = new String[10];
        Integer[] width = new Integer[10];
        String[] align = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Year";
        values[3] = "Invoices";
        values[4] = "Amount";
        values[5] = "Tax";
        values[6] = "Total";
        values[7] = "Fund";
        values[8] = "Paid";
        values[9] = "Balance";
        width[0] = 0;
        width[1] = 0;
        width[2] = 15;
        width[3] = 14;
        width[4] = 14;
        width[5] = 14;
        width[6] = 14;
        width[7] = 14;
        width[8] = 14;
        width[9] = 14;
        align[0] = "LEFT";
        align[1] = "LEFT";
        align[2] = "LEFT";
        align[3] = "RIGHT";
        align[4] = "RIGHT";
        align[5] = "RIGHT";
        align[6] = "RIGHT";
        align[7] = "RIGHT";
        align[8] = "RIGHT";
        align[9] = "RIGHT";
        reportTable.reportColumnHeadings(values, width, align);
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++) {
            invoice = new Invoice(invoiceList.getNext(), false);

            // A year of 0 means no group yet; the first invoice sets it.
            if (currentYear == 0) {
                currentYear = invoice.getInvoiceYear();
            }
            // A change of year writes the finished year's row before the current invoice is
            // counted in the new year.
            if (currentYear != invoice.getInvoiceYear()) {
                values = new String[10];
                values[0] = "";
                values[1] = "";
                // The label is just the year number.
                values[2] = String.valueOf(currentYear);
// invoice count
                values[3] = String.valueOf(count).trim();
                values[4] = decimalFormatter.format(amountSubTotal);
                values[5] = decimalFormatter.format(taxSubTotal);
                values[6] = decimalFormatter.format(totalSubTotal);
                values[7] = decimalFormatter.format(fundSubTotal);
                values[8] = decimalFormatter.format(paidSubTotal);
                values[9] = decimalFormatter.format(balanceSubTotal);
                reportTable.reportDetail(values, width, align);
                count = 0;
                totalSubTotal = new BigDecimal(0.0);
                taxSubTotal = new BigDecimal(0.0);
                fundSubTotal = new BigDecimal(0.0);
                amountSubTotal = new BigDecimal(0.0);
                paidSubTotal = new BigDecimal(0.0);
                balanceSubTotal = new BigDecimal(0.0);
                
                currentYear = invoice.getInvoiceYear();
            }
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());
            
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());
        }
        // The last year's row; with no invoices there is no year to write.
        values = new String[10];
        values[0] = "";
        values[1] = "";
        // Written only when count is above 0, which holds whenever at least one invoice was read.
        values[2] = String.valueOf(currentYear);
        values[3] = String.valueOf(count).trim();
        values[4] = decimalFormatter.format(amountSubTotal);
        values[5] = decimalFormatter.format(taxSubTotal);
        values[6] = decimalFormatter.format(totalSubTotal);
        values[7] = decimalFormatter.format(fundSubTotal);
        values[8] = decimalFormatter.format(paidSubTotal);
        values[9] = decimalFormatter.format(balanceSubTotal);
        if (count > 0) reportTable.reportDetail(values, width, align);
      // invoice totals
        values = new String[10];
        values[0] = "";
        values[1] = "";
        values[2] = "Totals";
        values[3] = String.valueOf(invoiceCountTotal);
        values[4] = decimalFormatter.format(amountTotal);
        values[5] = decimalFormatter.format(taxTotal);
        values[6] = decimalFormatter.format(totalTotal);
        values[7] = decimalFormatter.format(fundTotal);
        values[8] = decimalFormatter.format(paidTotal);
        values[9] = decimalFormatter.format(balanceTotal);
        reportTable.reportColumnHeadings(values, width, align);
    // show footer
        reportTable.reportFooter();

    }

    /**
     * The same pattern keyed by the invoice's financial-year text, with the headings, widths and
     * alignment held in array literals.
     */
    private void showInvoiceReportSubtotalsByFinancialYear() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByFinancialYear");
        //subtotals
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0.00);
        BigDecimal taxSubTotal = new BigDecimal(0.00);
        BigDecimal fundSubTotal = new BigDecimal(0.00);
        BigDecimal amountSubTotal = new BigDecimal(0.00);
        BigDecimal paidSubTotal = new BigDecimal(0.00);
        BigDecimal balanceSubTotal = new BigDecimal(0.00);
        //grand totals
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0.00);
        BigDecimal taxTotal = new BigDecimal(0.00);
        BigDecimal fundTotal = new BigDecimal(0.00);
        BigDecimal amountTotal = new BigDecimal(0.00);
        BigDecimal paidTotal = new BigDecimal(0.00);
        BigDecimal balanceTotal = new BigDecimal(0.00);

        // An empty financial year means no group yet; the first invoice sets it.
        String currentFinancialYear = "";

        reportTable.reportHeader(invoiceTitle);

        String[] columns = {"", "", "Financial Year", "Invoices", "Amount", "Tax", "Total", "Fund", "Paid", "Balance"};
        Integer[] widths = {0, 0, 15, 14, 14, 14, 14, 14, 14, 14};
        String[] dataAlignment = {"LEFT","LEFT","LEFT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int cRows = invoiceList.getRowCount();
        for (int c = 0; c < cRows; c++) {

            Invoice invoice = new Invoice(invoiceList.getNext(), false);

            // The first invoice opens the first group.
            if (currentFinancialYear.equalsIgnoreCase("")) currentFinancialYear = invoice.getInvoiceFinancialYear();

            //initiate and show subtotals
            if (currentFinancialYear.equalsIgnoreCase(invoice.getInvoiceFinancialYear()) == false) {
                // A change of financial year writes the finished year's row before the current
                // invoice is counted in the new one.
                columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(), decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(paidSubTotal), decimalFormatter.format(balanceSubTotal) };
                reportTable.reportDetail(columns, widths, dataAlignment);

                count = 0;
                totalSubTotal = new BigDecimal(0.00);
                taxSubTotal = new BigDecimal(0.00);
                fundSubTotal = new BigDecimal(0.00);
                amountSubTotal = new BigDecimal(0.00);
                paidSubTotal = new BigDecimal(0.00);
                balanceSubTotal = new BigDecimal(0.00);

                currentFinancialYear = invoice.getInvoiceFinancialYear();
            }

            //add to subtotals
            count++;
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());
            paidSubTotal = paidSubTotal.add(invoice.getAmountPaid());

            //add to grand totals
            invoiceCountTotal++;
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
            paidTotal = paidTotal.add(invoice.getAmountPaid());

        }

        //final subtotals
        columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(), decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(paidSubTotal), decimalFormatter.format(balanceSubTotal) };
        // The loop writes a subtotal only when the year changes, so the last year is written here.
        // With no invoices there is no year to write.
        if (count > 0) reportTable.reportDetail(columns, widths, dataAlignment);

        //get grand totals and display
        columns = new String[]{"", "", "Totals", String.valueOf(invoiceCountTotal), decimalFormatter.format(amountTotal), decimalFormatter.format(taxTotal), decimalFormatter.format(totalTotal), decimalFormatter.format(fundTotal), decimalFormatter.format(paidTotal), decimalFormatter.format(balanceTotal) };
        // The totals row uses the heading call with the same widths and alignment.
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        reportTable.reportFooter();
    }    

    /**
     * Dispatches on the stock variant label, compared ignoring case against the stockReportList
     * spellings, and records it in currentReport for the details titles and the print job name.
     */
    private void showStockReport() {
        Log.debug("ReportsGUI.showStockReport");
        String selection = reportTypeSelector.getSelectedItem().toString().trim();
        currentReport = selection;
        if (selection.equalsIgnoreCase("Stock Reorder"))
            showStockReorderReport();
        else if (selection.equalsIgnoreCase("Stock on Hand"))
            showStockOnHandReport();
        else if (selection.equalsIgnoreCase("Stock Value"))
            showStockValueReport();
        else if (selection.equalsIgnoreCase("Stocktake Form"))
            showStocktakeReport();
        else if (selection.equalsIgnoreCase("Stock Details"))
            showStockDetailsReport();
        else if (selection.equalsIgnoreCase("Suppliers"))
            showSuppliersReport();
        else if (selection.equalsIgnoreCase("Supplier Details"))
            showSupplierDetailsReport();
    }    

    /**
     * Lists items whose stock is at or below a tenth of the package size, ordered by supplier and
     * then name.
     */
    private void showStockReorderReport() {
        Log.debug("ReportsGUI.showStockReorderReport");

        reportTable.reportHeader("Stock Reorder");
        String[] columns = { "Name" , "Supplier", "Pkg", "Batch#", "In Stock" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        // Ordered by supplier name and then item name, like the other stock lists.
        StockItemList list = new StockItemList("", "SupplierName,Name");
        Double stocklevel = 0.0;
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                // calculate reorder point - 10% of the package size
                int tenPercent = (int) (stockItem.getPackageSize() / 10.0);
                // The tenth is truncated to a whole number: a package of 25 gives 2, so items with
                // 2 or fewer in stock are listed, and a package under 10 gives 0, so only items
                // with nothing in stock are listed.
                if (stockItem.getQuantityInStock() <= tenPercent){
                    int packageSize = (int) stockItem.getPackageSize();
                    Integer itemQty = (int) stockItem.getQuantityInStock();
                    // Package size and stock are cast to int, which drops any fraction before
                    // printing.
                    columns = new String[]{ stockItem.getName(), stockItem.getSupplierName(), (packageSize + " " + stockItem.getPackageSizeUnit().trim()), stockItem.getBatchNumber().trim(), itemQty.toString() };
                    reportTable.reportDetail(columns, widths);
                }
            }
        }
        reportTable.reportFooter();
    }

    /**
     * Lists every item with its stock level, whatever that level is, ordered by supplier and name.
     */
    private void showStockOnHandReport() {
        Log.debug("ReportsGUI.showStockOnHandReport");

        reportTable.reportHeader("Stock On Hand");
        String[] columns = { "Name" , "Supplier", "Pkg", "Batch#", "In Stock" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        StockItemList list = new StockItemList("", "SupplierName,Name");
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                int packageSize = (int) stockItem.getPackageSize();
                Integer itemQty = (int) stockItem.getQuantityInStock();
                columns = new String[]{ stockItem.getName().trim(), stockItem.getSupplierName().trim(), packageSize + " " + stockItem.getPackageSizeUnit().trim(), stockItem.getBatchNumber().trim(), itemQty.toString() };
                reportTable.reportDetail(columns, widths);
            }
        }
        reportTable.reportFooter();
    }

    /**
     * Lists items with stock above zero together with their value, and ends with the sum of
     * getInStockValue over the listed items.
     */
    private void showStockValueReport() {
        Log.debug("ReportsGUI.showStockValueReport");
        reportTable.reportHeader("Stock Value");
        String[] columns = { "Name", "Supplier", "Count", "Price/Unit", "Value" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        StockItemList list = new StockItemList("", "SupplierName,Name");
        // Summed as BigDecimal from each item's in-stock value, so no rounding happens until the
        // total is formatted.
        BigDecimal stockValue = BigDecimal.ZERO;
        // The 0.00 pattern with exactly two decimals prints 1234.5 as 1234.50, with no grouping
        // separators.
        DecimalFormat twoDForm = new DecimalFormat("0.00");
        twoDForm.setMinimumFractionDigits(2);
        twoDForm.setMaximumFractionDigits(2);
        Locale locale = Locale.getDefault();
        // The symbol comes from the currency of the default locale, so the total's symbol follows
        // the machine's locale settings.
        Currency currency = NumberFormat.getCurrencyInstance(locale).getCurrency();
        String currencySymbol = currency.getSymbol();
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                // Items with zero or negative stock are left out of both the rows and the total.
                if (stockItem.getQuantityInStock() > 0.0) {
                    String price = "";
                    // compareTo treats 0 and 0.00 as equal, unlike equals, so any zero price shows
                    // No Price.
                    if (stockItem.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                        price = "No Price";
                    } else {
                        price = stockItem.getPriceFormatted();
                        // The price is shown per package, followed by the package size and its
                        // unit.
                        price = price + "/" + stockItem.getPackageSize() + " " + stockItem.getPackageSizeUnit();
                    } // if price
                    // The value is added even when the price is zero.
                    stockValue = stockValue.add(stockItem.getInStockValue());
                    columns = new String[]{stockItem.getName().trim(), stockItem.getSupplierName().trim(), String.valueOf(stockItem.getQuantityInStock()) + " " + stockItem.getQuantityInStockUnit(), price, stockItem.getInStockValueFormatted()};
                    reportTable.reportDetail(columns, widths);
                } // if qty rem > 0
            } // for stock items
        } // if rowcount > 0
        // The total is written as a section line after the rows.
        reportTable.reportSection("Total value of stock on hand " + currencySymbol + twoDForm.format(stockValue), "");
        reportTable.reportFooter();
    }

    /**
     * Prints every item with its recorded stock and a blank line in the Actual column for counting
     * by hand.
     */
    private void showStocktakeReport() {
        Log.debug("ReportsGUI.showStocktakeReport");

        reportTable.reportHeader("Stocktake");
        String[] columns = { "Name", "Supplier", "Pkg", "In Stock", "Actual" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        StockItemList list = new StockItemList("", "SupplierName,Name");
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                StockItem stockItem = new StockItem(ID);
                int packageSize = (int) stockItem.getPackageSize();
                Integer itemQty = (int) stockItem.getQuantityInStock();

                // The underscores give the Actual column a line to write on in the printed form.
                columns = new String[]{ stockItem.getName().trim(), stockItem.getSupplierName().trim(), packageSize + " " + stockItem.getPackageSizeUnit().trim(), itemQty.toString(), "_____" };
                reportTable.reportDetail(columns, widths);
            }
        }

        reportTable.reportFooter();        
    }

    /**
     * Prints full details for every stock item or for the one chosen in recordSelector, with the
     * wait cursor shown meanwhile.
     */
    private void showStockDetailsReport() {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        reportTable.reportHeader(currentReport);
        // The All Items entry prints every item; any other entry is looked up by item name.
        if (recordSelector.getSelectedItem().toString().trim().equals("All Items")) {
            StockItemList itemList = new StockItemList();
            for (int i = 0; i < itemList.getRowCount(); i++) {
                StockItem item = new StockItem(itemList.getNext());
                stockDetails(item);
            }
        } else {
            StockItem item = new StockItem();
            item.fetchByName(recordSelector.getSelectedItem().toString().trim());
            stockDetails(item);
        }
        reportTable.reportFooter();
        this.setCursor(Cursor.getDefaultCursor());
        
    }

    /**
     * Writes one stock item as sections of labelled rows: basic info, stock on hand, pricing, then
     * wrapped text sections.
     */
    private void stockDetails(StockItem item) {
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Name", item.getName(), "Number", String.valueOf(item.getItemNumber()));
        detailLine("Brand", item.getManufacturer());
        detailLine("Supplier", item.getSupplierName());
        detailLine("Concentration", item.getConcentration());
        detailLine("Product ID", item.getProductID());
        detailLine("Batch Number", item.getBatchNumber());
        detailLine("Type", item.getType());
        detailLine("Dose", item.getDose());
        reportTable.reportSection("<u>On Hand</u>");
        // Numeric fields are printed with String.valueOf, so they keep their full stored
        // precision.
        detailLine("Package Size", String.valueOf(item.getPackageSize()), "Package Unit", item.getPackageSizeUnit());
        detailLine("In stock", String.valueOf(item.getQuantityInStock()), "In Stock Unit", item.getQuantityInStockUnit());
        detailLine("Value", item.getInStockValueFormatted());
        reportTable.reportSection("<u>Pricing</u>");
        detailLine("Wholesale", item.getPriceFormatted());
        // Markup and tax are printed as plain numbers followed by a percent sign.
        detailLine("Markup", String.valueOf(item.getMarkup()) + "%");
        // The tax row's label comes from settings, so it follows the configured tax name.
        detailLine(Settings.getTaxName(), String.valueOf(item.getTax()) + "%");
        detailLine("Retail", item.getRetailPriceFormatted());
        reportTable.reportSection("<u>Description</u>");
        longDetailLine(item.getDescription().trim());
        reportTable.reportSection("<u>Supplier Notes</u>");
        longDetailLine(item.getSuppliersNotes().trim());
        reportTable.reportSection("<u>Notes</u>");
        longDetailLine(item.getNotes().trim());
        reportTable.reportSection("<u>Warnings</u>");
        longDetailLine(item.getWarnings().trim());
        reportTable.reportSection("<u>Storage Requirements</u>");
        longDetailLine(item.getStorageRequirements().trim());
        reportTable.reportSection("<u>Storage Location</u>");
        longDetailLine(item.getStorageLocation().trim());
        
    }

    /**
     * Lists every supplier with contact, phone, fax and email, each trimmed.
     */
    private void showSuppliersReport() {
        Log.debug("ReportsGUI.showSuppliersReport");
        reportTable.reportHeader("Suppliers");
        // Reuses the stock reports' widths.
        String[] columns = { "Supplier", "Contact", "Phone", "Fax", "Email" };
        Integer[] widths = { 35, 25, 11, 11, 11 };

        reportTable.reportColumnHeadings(columns, widths);

        SupplierList list = new SupplierList();
        if (list.getRowCount() > 0) {
            for (int i = 0; i < list.getRowCount(); i++) {
                int ID = list.getNext();
                Supplier supplier = new Supplier(ID);
                columns = new String[]{ supplier.getSupplierName().trim(), supplier.getContact().trim(), supplier.getPhone().trim(), supplier.getFax().trim(), supplier.getEmail().trim() };
                reportTable.reportDetail(columns, widths);
            }
        }
        reportTable.reportFooter();        
    }

    private void showSupplierDetailsReport() {
        reportTable.reportHeader(currentReport);
        // "All" lists every supplier. Any other entry is looked up by supplier name.
        if (recordSelector.getSelectedItem().toString().trim().equals("All")) {
            SupplierList list = new SupplierList();
            for (int i = 0; i < list.getRowCount(); i++) {
                Supplier supplier = new Supplier(list.getNext());
                supplierDetails(supplier);
            }
        } else {
            Supplier supplier = new Supplier();
            supplier.fetchByName(recordSelector.getSelectedItem().toString().trim());
            supplierDetails(supplier);
        }
        reportTable.reportFooter();
    }

    /**
     * Writes one supplier as sections of labelled rows ending with its wrapped notes.
     */
    private void supplierDetails(Supplier supplier) {
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Name", supplier.getSupplierName(), "Number", String.valueOf(supplier.getSupplierNumber()));
        detailLine("Description", supplier.getDescription());
        reportTable.reportSection("<u>Address</u>");
        detailLine("Street", supplier.getAddressStreet());
        detailLine("City", supplier.getAddressTown(), "State", supplier.getAddressState());
        detailLine("Postcode", supplier.getAddressPostcode(), "Country", supplier.getAddressCountry());
        reportTable.reportSection("<u>Contact Details</u>");
        detailLine("Contact", supplier.getContact());
        detailLine("Phone", supplier.getPhone());
        detailLine("Fax", supplier.getFax());
        detailLine("Email", supplier.getEmail());
        detailLine("Website", supplier.getWebsite());
        reportTable.reportSection("<u>Notes</u>");
        longDetailLine(supplier.getNotes().trim());
    }

    /**
     * Lists prescriptions for one client or for all clients, optionally only dispensed ones. For
     * client number 12 and the dispensed variant, the filter reads clientNumber=12 AND
     * (dispensed='Y' OR dispensed='P').
     */
    private void showPrescriptionReport() {
        Log.debug("ReportsGUI.showPrescriptionReport");
        String selection = reportTypeSelector.getSelectedItem().toString().trim();
        currentReport = selection;
        reportTable.reportHeader(currentReport);
        // and becomes a joining AND only once the client condition exists, so the dispensed
        // condition can stand alone when all clients are chosen.
        String where = "", and = "";
        // A named client is looked up by surname from the selector text.
        if (!recordSelector.getSelectedItem().toString().trim().equals("All Clients")) {
            Client client = new Client();
            client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());
            where = "clientNumber=" + client.getClientNumber();
            and = " AND ";
        }
        // Rebuilt from prescriptionText the same way prescriptionReportList builds its second
        // label, so the two must change together.
        if (selection.equalsIgnoreCase("Dispensed " + prescriptionText + "s")) {
            where = where + and + "(dispensed='Y' OR dispensed='P')";
        }
        // An empty filter, for all clients and the plain list, selects every prescription.
        PrescriptionList list = new PrescriptionList(where);

        String[] columns = { "ID", "Date", "Client", "Practitioner" };
        Integer[] widths = { 15, 15 , 35 , 35 };
        reportTable.reportColumnHeadings(columns, widths);
        for (int i = 0; i < list.getRowCount(); i++) {
            Prescription prescription = new Prescription(list.getNext());
            Client client = new Client(prescription.getClientNumber());
            // The client is loaded per prescription to show its name.
            columns = new String[]{ prescription.getPrescriptionNumberFormatted(), prescription.getDatePrescribedFormatted(), client.getName(), prescription.getPrescribedBy() };
            reportTable.reportDetail(columns, widths);
        }
        reportTable.reportFooter();
    }

    /**
     * Lists appointments for one practitioner or all practitioners over the chosen period, ordered
     * by date and time.
     */
    private void showAppointmentReport() {
        Log.debug("ReportsGUI.showAppointmentReport");
        String selection = reportTypeSelector.getSelectedItem().toString().trim();
        currentReport = selection;
        reportTable.reportHeader("Appointments " + currentReport);
        String[] columns = { "Date", "Time", "Duration", "Client", "Practitioner", "Modality"};
        Integer[] widths = { 12, 8, 8, 20, 20, 20 };
        reportTable.reportColumnHeadings(columns, widths);
        String practitionerSelection = "";
        String dateRange = "";

        // A named practitioner is looked up by name, and its number becomes the pract_Number
        // condition.
        if (!recordSelector.getSelectedItem().toString().trim().equals("All Practitioners")) {
            Practitioner practitioner = new Practitioner();
            practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
            practitionerSelection = "pract_Number=" + practitioner.getPractitionerNumber();
        }

        // All Dates matches no branch, which leaves dateRange empty and the dates unfiltered.
        if (selection.equalsIgnoreCase("Today"))
            dateRange = "appt_Date=CURRENT_DATE";
        else if (selection.equalsIgnoreCase("This Week"))
            dateRange = "appt_Date>='"+DateFunctions.startOfWeek()+"' "+"AND appt_Date<='"+DateFunctions.endOfWeek()+"'";
        else if (selection.equalsIgnoreCase("Date Range")) {
            String customDate1 = DateFunctions.convertDate(startDateSelector.getFullDate(), 4, 5);
            String customDate2 = DateFunctions.convertDate(endDateSelector.getFullDate(), 4, 5);
            dateRange = "appt_Date>='" + customDate1 + "' " + "AND appt_Date<='" + customDate2 + "'";
        }   // else date range
        // The filter combines whichever parts exist: all practitioners with All Dates gives an
        // empty filter, and practitioner 3 with Today gives pract_Number=3 AND
        // appt_Date=CURRENT_DATE.
        String where = "";
        where = practitionerSelection ;
        if (where.isEmpty())
            where = dateRange ;
        else if (!dateRange.isEmpty())
            where = where + " AND " + dateRange;
        // Sorted by date and then time, so the report reads in time order.
        AppointmentList list = new AppointmentList(where, "appt_Date,appt_Time");

        for (int l = 0; l < list.getRowCount(); l++) {
            int ID = list.getNext();
            Appointment appointment = new Appointment(ID);
            Practitioner practitioner = new Practitioner(appointment.getPractitionerNumber().intValue());
            Client client = new Client(appointment.getClientNumber().intValue());
            // Duration is shown with a min suffix, and the last column holds the appointment text.
            columns = new String[]{ appointment.getAppointmentStartDateFormatted(), appointment.getAppointmentStartTimeFormatted(), (String.valueOf(appointment.getAppointmentDuration())+ " min"), client.getName(), practitioner.getName().trim(), appointment.getAppointmentText()  };
            reportTable.reportDetail(columns, widths);
        }        
        reportTable.reportFooter();
    }
    
    /**
     * Builds one of four admin reports: a list or details for users, or a list or details for
     * practitioners, with the wait cursor shown meanwhile.
     */
    private void showAdminReport() {       
       Log.debug("ReportsGUI.showAdminReport");
       this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
       currentReport=reportTypeSelector.getSelectedItem().toString().trim();       
       // Rewound once here and again before each walk, because the same list object also fills the
       // record selector.
       userList.rewind();       
       if (currentReport.equalsIgnoreCase("User List")){  
            reportTable.reportHeader(currentReport);         
            // One row per user from the shared userList.
            String [] columns={"UserID","Name","Type","Last Signon","Revoked","Reason"};            
            Integer[] widths={20,20,15,15,15,15};
            reportTable.reportColumnHeadings(columns,widths); 
            for (int i=0;i<userList.getRowCount();i++){
                User user = new User(userList.getNext());
                columns=new String[]{user.getUserid(),user.getName(),user.getType(),user.getLastSignonDate(),user.getRevokedDate(),user.getRevokedReason()};
                reportTable.reportDetail(columns,widths);               
            }            
        } else if (currentReport.equalsIgnoreCase("User Details")){ 
            reportTable.reportHeader("User Details");  
            // The All Users entry prints every user; any other entry is looked up by name.
            if (recordSelector.getSelectedItem().toString().trim().equals("All Users")){
                userList.rewind();    
                for (int i=0;i<userList.getRowCount();i++){
                    User user = new User(userList.getNext());
                    userDetails(user);
                }
            } else {
                User user = new User();
                user.fetchByName(recordSelector.getSelectedItem().toString().trim());
                userDetails(user);
            }            
        } else if (currentReport.equalsIgnoreCase("Practitioner List")){  
            reportTable.reportHeader(currentReport);         
            // MTWTFSS heads the days-available text, which holds one character per day from Monday
            // on, printed as stored.
            String [] columns={"Name","MTWTFSS","Home Phone","Mobile Phone","Email"};            
            Integer[] widths={35,5,15,15,30};
            reportTable.reportColumnHeadings(columns,widths); 
            practitionerList.rewind();    
            for (int i=0;i<practitionerList.getRowCount();i++){
                Practitioner practitioner = new Practitioner(practitionerList.getNext());
                columns=new String[]{practitioner.getName(),practitioner.getDaysAvailable(),practitioner.getHomePhone(),practitioner.getMobilePhone(),practitioner.getEmailAddress()};
                reportTable.reportDetail(columns,widths);               
            }            
        } else if (currentReport.equalsIgnoreCase("Practitioner Details")){ 
            reportTable.reportHeader("Practitioner Details");  
            if (recordSelector.getSelectedItem().toString().trim().equals("All Practitioners")){
                // Rewound before the walk since the same list also fills the selector.
                practitionerList.rewind();    
                for (int i=0;i<practitionerList.getRowCount();i++){
                    Practitioner practitioner = new Practitioner(practitionerList.getNext());
                    practitionerDetails(practitioner); 
                }
            } else {
                Practitioner practitioner = new Practitioner();
                practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
                practitionerDetails(practitioner);
            }            
        }
       reportTable.reportFooter();
       this.setCursor(Cursor.getDefaultCursor());
    }
    
    /**
     * Writes one user as sections: basic info, access privileges shown as Yes or No through
     * formatText, then wrapped notes.
     */
    private void userDetails(User user){
        reportTable.reportSection("<u>Basic Info</u>");    
        detailLine("Number",String.valueOf(user.getUserNumber()));
        detailLine("First Name",user.getFirstName(),"Last Name",user.getSurname());
        detailLine("Userid",user.getUserid(),"Type",user.getType());
        // formatText turns the stored flag text into Yes or No.
        detailLine("Revoked",formatText(String.valueOf(user.getRevoked())),"Date",user.getRevokedDate());
        reportTable.reportSection("<u>Access</u>"); 
        // Each privilege field is paired with an area name here, two per row.
        detailLine("Admin",formatText(user.getPrivilege1()),"Users",formatText(user.getPrivilege2()));
        // Care Records uses privilege 11 and sits beside Client Care.
        detailLine("Client Care",formatText(user.getPrivilege3()),"Care Records",formatText(user.getPrivilege11()));
        detailLine("Appointments",formatText(user.getPrivilege4()),"Stock",formatText(user.getPrivilege5()));
        // The prescriptions label is built from the custom prescription text plus s, like the
        // prescription report names.
        detailLine(Settings.getPrescriptionCustomText().trim()+"s",formatText(user.getPrivilege6()),"Herbs",formatText(user.getPrivilege7()));
        detailLine("Conditions",formatText(user.getPrivilege8()),"Invoices",formatText(user.getPrivilege9()));
        detailLine("Reports",formatText(user.getPrivilege10()),"","");
        reportTable.reportSection("<u>Notes</u>");            
        FontMetrics fontMetrics=previewTable.getFontMetrics(previewTable.getFont());
        // Notes are wrapped at 450 and each line is written as a single cell of width 95.
        String [] textLines = StringFunctions.formatLines(user.getNotes(), 450,fontMetrics);
        for (String textLine : textLines) {
            String [] columns = {textLine};
            Integer [] widths = {95};
            reportTable.reportDetail(columns,widths);
        }         
    }
    
    /**
     * Writes one practitioner as sections: basic info, home and postal addresses, contacts,
     * modalities, provider numbers for twenty health funds, and working times for each day of the
     * week.
     */
    private void practitionerDetails(Practitioner practitioner){        
        reportTable.reportSection("<u>Basic Info</u>"); 
        detailLine("Number",String.valueOf(practitioner.getPractitionerNumber()));           
        detailLine("First Name",practitioner.getFirstName(),"Last Name",practitioner.getSurname());
        reportTable.reportSection("<u>Home Address</u>");        
        detailLine("Street",practitioner.getStreet1());                            
        // The second street line is printed only when it has text other than spaces.
        if (!practitioner.getStreet2().trim().isEmpty()){
                detailLine(" ",practitioner.getStreet2());
        }            
        detailLine("City",practitioner.getCity(),"State",practitioner.getState());            
        detailLine("Post Code",practitioner.getPostcode());
        reportTable.reportSection("<u>Postal Address</u>");        
        detailLine("Street",practitioner.getStreet1Postal());                            
        if (!practitioner.getStreet2Postal().trim().isEmpty()){
            detailLine(" ",practitioner.getStreet2Postal());  
        }            
        detailLine("City",practitioner.getCityPostal(),"State",practitioner.getStatePostal());            
        detailLine("Post Code",practitioner.getPostcodePostal());           
        reportTable.reportSection("<u>Contacts</u>");
        detailLine("Home Phone",practitioner.getHomePhone());       
        detailLine("Work Phone",practitioner.getWorkPhone());
        detailLine("Mobile Phone",practitioner.getMobilePhone());
        detailLine("Email",practitioner.getEmailAddress());        
        reportTable.reportSection("<u>Modalities</u>"); 
        PractitionerModalityList modalityList =
            new PractitionerModalityList(practitioner.getPractitionerNumber());
        // Each modality gives a row of its name and description; a practitioner with none gets one
        // row saying so.
        if (modalityList.getRowCount() > 0) { 
            for (int row=0;row<modalityList.getRowCount();row++){ 
                int modalityID = modalityList.getNext();
                PractitionerModality practitionerModality = new PractitionerModality(modalityID);
                // Each list entry is a practitioner-modality link, whose modality number loads the
                // modality itself.
                Modality modality = new Modality(practitionerModality.getModalityNumber());
                detailLine(modality.getName(),modality.getDescription()); 
            } 
        } else {
            detailLine("","No modalities listed");
        }        
        reportTable.reportSection("<u>Provider Numbers</u>"); 
        // Widths 25 and 75 are shared by the provider number rows and the working time rows below.
        Integer [] widths = {25,75};     
        // The same test repeats for funds 1 to 20: an empty provider number prints a placeholder
        // beside the fund name instead of an empty cell.
        if (practitioner.getHealthFund1ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund1(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund1(),practitioner.getHealthFund1ProviderNumber());  
        }
        if (practitioner.getHealthFund2ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund2(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund2(),practitioner.getHealthFund2ProviderNumber());   
        }
        if (practitioner.getHealthFund3ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund3(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund3(),practitioner.getHealthFund3ProviderNumber());   
        }
        if (practitioner.getHealthFund4ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund4(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund4(),practitioner.getHealthFund4ProviderNumber());   
        }
        if (practitioner.getHealthFund5ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund5(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund5(),practitioner.getHealthFund5ProviderNumber());   
        }
        if (practitioner.getHealthFund6ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund6(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund6(),practitioner.getHealthFund6ProviderNumber());  
        }
        if (practitioner.getHealthFund7ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund7(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund7(),practitioner.getHealthFund7ProviderNumber());  
        }
        if (practitioner.getHealthFund8ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund8(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund8(),practitioner.getHealthFund8ProviderNumber());  
        }
        if (practitioner.getHealthFund9ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund9(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund9(),practitioner.getHealthFund9ProviderNumber());  
        }
        if (practitioner.getHealthFund10ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund10(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund10(),practitioner.getHealthFund10ProviderNumber());  
        }
        if (practitioner.getHealthFund11ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund11(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund11(),practitioner.getHealthFund11ProviderNumber());  
        }
        if (practitioner.getHealthFund12ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund12(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund12(),practitioner.getHealthFund12ProviderNumber());  
        }
        if (practitioner.getHealthFund13ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund13(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund13(),practitioner.getHealthFund13ProviderNumber());  
        }
        if (practitioner.getHealthFund14ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund14(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund14(),practitioner.getHealthFund14ProviderNumber());  
        }
        if (practitioner.getHealthFund15ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund15(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund15(),practitioner.getHealthFund15ProviderNumber());  
        }
        if (practitioner.getHealthFund16ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund16(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund16(),practitioner.getHealthFund16ProviderNumber());  
        }
        if (practitioner.getHealthFund17ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund17(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund17(),practitioner.getHealthFund17ProviderNumber());  
        }
        if (practitioner.getHealthFund18ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund18(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund18(),practitioner.getHealthFund18ProviderNumber());  
        }
        if (practitioner.getHealthFund19ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund19(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund19(),practitioner.getHealthFund19ProviderNumber());  
        }
        if (practitioner.getHealthFund20ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund20(),"No provider number listed");
        } else {
            detailLine(widths,practitioner.getHealthFund20(),practitioner.getHealthFund20ProviderNumber());
        }
        
        // Each day prints one of three things: Practice Closed, Not Available, or the two sessions
        // converted to 12-hour times.
        reportTable.reportSection("<u>Working Times</u>"); 
        // daysAvailable holds one character per day from Monday at index 0 to Sunday at index 6,
        // with 1 meaning available; substring(6) takes the rest of the text from Sunday onwards.
        String practitionerDaysAvailable = practitioner.getDaysAvailable();
        // The practice's open days use the same order, Monday at index 0.
        boolean [] practiceDaysOpen = Settings.getPracticeOpeningDays();
        String text="";
        // An empty second session leaves a trailing " -", which is blanked out before display
        if (practiceDaysOpen[0])
        {
            // The practice's closed day is checked first, so it overrides the practitioner's own
            // availability.
            if (practitionerDaysAvailable.substring(0,1).equals("1"))
            {
                // text is rebuilt from scratch for each day, so nothing carries over between days.
                text=HourConversion.convertTo12hour(practitioner.getMondayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getMondayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getMondayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getMondayEndTime1());
                detailLine(widths,"Monday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Monday","Not Available"); 
            }
        } else {
            detailLine(widths,"Monday","Practice Closed"); 
        }
        if (practiceDaysOpen[1])
        {
            if (practitionerDaysAvailable.substring(1,2).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getTuesdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getTuesdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getTuesdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getTuesdayEndTime1());
                detailLine(widths,"Tuesday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Tuesday","Not Available"); 
            }
        } else {
            detailLine(widths,"Tuesday","Practice Closed"); 
        }
        if (practiceDaysOpen[2])
        {
            if (practitionerDaysAvailable.substring(2,3).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getWednesdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getWednesdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getWednesdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getWednesdayEndTime1());
                detailLine(widths,"Wednesday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Wednesday","Not Available"); 
            }
        } else {
            detailLine(widths,"Wednesday","Practice Closed"); 
        }
        if (practiceDaysOpen[3])
        {
            if (practitionerDaysAvailable.substring(3,4).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getThursdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getThursdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getThursdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getThursdayEndTime1());
                detailLine(widths,"Thursday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Thursday","Not Available"); 
            }
        } else {
            detailLine(widths,"Thursday","Practice Closed"); 
        }
        if (practiceDaysOpen[4])
        {
            if (practitionerDaysAvailable.substring(4,5).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getFridayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getFridayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getFridayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getFridayEndTime1());
                detailLine(widths,"Friday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Friday","Not Available"); 
            }
        } else {
            detailLine(widths,"Friday","Practice Closed"); 
        }
        if (practiceDaysOpen[5])
        {
            if (practitionerDaysAvailable.substring(5,6).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getSaturdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSaturdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getSaturdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSaturdayEndTime1());
                detailLine(widths,"Saturday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Saturday","Not Available"); 
            }
        } else {
            detailLine(widths,"Saturday","Practice Closed"); 
        }
        if (practiceDaysOpen[6])
        {
            if (practitionerDaysAvailable.substring(6).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getSundayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSundayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getSundayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSundayEndTime1());
                detailLine(widths,"Sunday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Sunday","Not Available"); 
            }
        } else {
            detailLine(widths,"Sunday","Practice Closed"); 
        }        
    }
     
    /**
     * Turns stored flag text into a label, ignoring case: false and N give No, true and Y give
     * Yes, and anything else, such as a date or an empty string, is returned unchanged.
     */
    private String formatText(String value){      
      if (value.equalsIgnoreCase("false")) {
            return "No";
        } else if(value.equalsIgnoreCase("true")){
            return "Yes";
        } else if(value.equalsIgnoreCase("Y")){
            return "Yes";
        } else if(value.equalsIgnoreCase("N")){
            return "No";
        } else {
            return value;
        }
    }
    
    /**
     * Previews a newsletter to clients whose email flag is 1 and who have an address, sorted by
     * surname and first name. It stores the subject, body, recipient text and client numbers for
     * Send and shows them; the recipient text lists Name[address] entries separated by semicolons.
     */
    private void showEmailNewsletter(){  
        Log.debug("ReportsGUI.showEmailNewsletter");
        StringBuilder emailList = new StringBuilder("");
        // Both the IS NOT NULL and the not-empty tests are needed to exclude clients with no
        // address.
        String where="email = 1 AND emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order="surname ASC,firstName ASC";
        emailClientList=new ClientList(where,order);
        // An empty array rather than null, so createEmail sees zero recipients when the query
        // finds none.
        clientsToEmail = new int[0];
        if (emailClientList.getRowCount() > 0) {
            // Sized to the row count, and every row fills its slot.
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row=0;row<emailClientList.getRowCount();row++){ 
                int ID=emailClientList.getNext();
                Client client = new Client(ID);
                // A semicolon is added only before entries after the first, so the text has no
                // leading separator.
                if (emailList.length() > 0) {
                    emailList.append(";");
                }
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                // Slot row holds the client read on that pass, so the numbers stay in recipient
                // order.
                clientsToEmail[row]=ID;
            } 
        }  
        // The subject and body both carry the practice name from settings.
        emailSubject=Settings.getPracticeName()+" Newsletter";
        emailBody="Please find attached the latest Newsletter from "+Settings.getPracticeName();
        emailRecipients=emailList.toString();
        reportTable.reportHeader("Email Newsletter");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }
    /**
     * Previews a message to every client with an address, with no check on the email flag that the
     * newsletter uses.
     */
    private void showEmailAllClients()
    {
        Log.debug("ReportsGUI.showEmailAllClients");
        StringBuilder emailList = new StringBuilder("");
        // Clients are included only when they have an address.
        String where = "emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        clientsToEmail = new int[0];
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
        // The subject, recipients and body are stored in fields for sendEmail.
        emailSubject = Settings.getPracticeName() + " Client Emails";
        emailRecipients = emailList.toString();
        emailBody = "Greetings from " + Settings.getPracticeName();
        reportTable.reportHeader("Email All Clients");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }
    
    /**
     * Previews a reminder to clients with an address whose last contact is on or before the
     * cutoff. Unlike the client reminders report, this also includes clients with no recorded
     * appointment or visit.
     */
    private void showEmailAppointmentReminders()
    {
        Log.debug("ReportsGUI.showEmailAppointmentReminders");
        // The month count comes from the month selector even though selectReport keeps it hidden
        // for this variant.
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        // Cutoff is N months before today, as in the client reminders report.
        java.sql.Date cutoffDate = calculateCutoffDate(-monthsToReport);
        StringBuilder emailList = new StringBuilder("");
        String where = "emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        // Sized for every client with an address; only the first noOfClients slots are filled
        // before the array is trimmed.
        clientsToEmail = new int[emailClientList.getRowCount()];
        int noOfClients = 0;
        if (emailClientList.getRowCount() > 0)
        {
            for (int row=0; row<emailClientList.getRowCount(); row++)
            {
                int ID = emailClientList.getNext();
                Client client = new Client(ID);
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
                // Included when last seen on or before the cutoff, or never seen at all.
                if (((lastSeenDate != null) && (! lastSeenDate.after(cutoffDate))) || (lastSeenDate == null))
                {
                    if (emailList.length() > 0)
                    {
                        emailList.append(";");
                    }
                    emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                    // noOfClients counts the clients kept and marks the next free slot.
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
        // The title states the month count used.
        reportTable.reportHeader("Email Clients not seen for " + monthsToReport + " months");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }
    
    /**
     * Previews a birthday greeting to clients with an address whose birth month falls in the next
     * N months, counting this month.
     */
    private void showEmailHappyBirthday()
    {
        Log.debug("ReportsGUI.showEmailHappyBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        // The month filter is appended to the address filter, so both must hold.
        String monthFilter = buildMonthWhereClause(monthsToReport);
        
        // Now get list of clients that have a birthday within the selected month period
        StringBuilder emailList = new StringBuilder("");
        // In November with 3 months the filter ends with (MONTH(dob) >= 11 OR MONTH(dob) <= 1),
        // since the period wraps past December.
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        clientsToEmail = new int[0];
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
        // The title states the month count used.
        reportTable.reportHeader("Email Clients with a birthday in the next " + monthsToReport + " months");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }  
    
    /**
     * Previews a belated greeting using the same method as the birthday email, but looking back N
     * months.
     */
    private void showEmailBelatedBirthday()
    {
        Log.debug("ReportsGUI.showEmailBelatedBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        // The negative count makes the clause start earlier and end at the current month.
        String monthFilter = buildMonthWhereClause(-monthsToReport);
        
        // Now get list of clients that had a birthday within the previous month period
        StringBuilder emailList = new StringBuilder("");
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where,order);
        clientsToEmail = new int[0];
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

    /**
     * Builds a condition on the month of birth for a period of months ending or starting at the
     * current month. In November, 3 gives months 11 to 1, which wraps past December; in February,
     * -3 gives 12 to 2; a count of 1 or 0 gives BETWEEN m AND m for the current month.
     */
    private String buildMonthWhereClause(int numberOfMonths)
    {
        Log.debug("ReportsGUI.buildMonthWhereClause");
        String whereClause = "";
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January and 12 for December.
        int startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int endMonth = startMonth;
        
        // A positive count moves the end month forward N minus 1 times, wrapping from 12 to 1.
        if (numberOfMonths > 0)
        {
            // In November with 3 the first pass moves 11 to 12, and the second resets 12 to 0 and
            // then adds one, giving 1.
            for (int i=1; i < numberOfMonths; i++)
            {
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
            // A negative count moves the start month back, wrapping from 1 to 12; in February with
            // -3 the first pass gives 1 and the second gives 12.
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
        // When the end month is lower than the start, the OR form covers the months on both sides
        // of the year's end.
        return whereClause;
    }
    
    /**
     * Prints printJob's table with a job name built from currentReport, showing the wait cursor
     * while printing.
     */
    private void printReport()
    {
        Log.debug("ReportsGUI.printReport");
        // The job name is a fixed prefix, the report label and the word Report.
        printJobName = "TherapistPro " + currentReport + " Report";
        printJob.setJobName(printJobName);
        // Passes previewTable's current pixel height to the print job.
        printJob.setTableHeight(previewTable.getSize().height);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Runs after any report, and also before one has been built.
        printJob.print();
        setCursor(Cursor.getDefaultCursor());
    }
    
    /**
     * Opens one or more mail messages addressed to the clients in clientsToEmail, loading each
     * client again by number to read its address.
     */
    private void createEmail()
    {
        Log.debug("number of email recipients=" + clientsToEmail.length);
        StringBuilder recipientList = new StringBuilder("");
        
        // Above 70 clients the list is split into several messages, each with its own mailto link.
        int maxRecipients = 70;
        // Exactly 70 clients still go in a single message through the else branch.
        if (clientsToEmail.length > maxRecipients)
        {
            Log.logWarning("More than " + maxRecipients + " email recipients, multiple emails will be created");
            int j = 0;
            for (int i=0; i < clientsToEmail.length; i++)
            {
                // j counts up before each client is added, so a batch is sent when the seventieth
                // position is reached. For 150 clients the messages carry 69, 70 and 11 addresses.
                j++;
                // The finished batch is sent and a new list starts with the current client.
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
            // Whatever remains after the last full batch is sent here.
            if (recipientList.length() > 0)
            {
                sendEmail(recipientList.toString());
            }
        }
        else
        {
            // At 70 or fewer, one message holds every address.
            for (int i=0; i < clientsToEmail.length; i++)
            {
                Client patient = new Client(clientsToEmail[i]);
                if (recipientList.length() > 0)
                {
                    recipientList.append(";");
                }
                recipientList.append(patient.getEmailAddress());
            }
            // Called even when the list is empty, which opens a message with no recipients.
            sendEmail(recipientList.toString());
        }
    }
    
    /**
     * Builds a mailto link with every address in bcc plus the stored subject and body, each
     * percent-encoded, and passes it to Platform.Launch. Any exception is logged and the user is
     * told that the default mail client could not be used.
     */
    private void sendEmail(String recipients)
    {
        try
        {
            String subjectLine = emailSubject;
            String body = emailBody;
            // bcc keeps each recipient's address hidden from the others. A subject such as Happy
            // Birthday from becomes Happy%20Birthday%20from once encoded.
            String uriStr = String.format("mailto:?bcc=%s&subject=%s&body=%s", urlEncode(recipients), urlEncode(subjectLine),urlEncode(body));
            // A new Platform object is made for each message.
            Platform platform = new Platform();
            Log.debug("email uri string length=" + uriStr.length());
            platform.Launch(uriStr);            
        }
        catch (Exception e)
        {
            Log.debug("ReportsGUI.buildEmail - exception =" + e);
            e.printStackTrace();
            // The dialog is shown once per failed message, so several failing batches show several
            // dialogs.
            JOptionPane.showMessageDialog(this,"Unable to create email using default eMail client");
        }
    }
    
    /**
     * Encodes text for use in a mailto link.
     */
    private String urlEncode(String str)
    {
        try
        {
          // URLEncoder produces form encoding, where a space becomes a plus sign, so plus is
          // swapped for %20, the encoding mailto expects; a literal plus in the input has already
          // become %2B, so it is not touched.
          return java.net.URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this exception is not expected in
            // practice.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * True for text made only of digits and points that holds exactly one point: 12.5 is true, 12
     * is false, and 1.2.3 is false.
     */
    public static boolean isDecimal(String string)
    {
        if (!isNumeric(string))
            return false;

        // Text without a point counts as a whole number, not a decimal.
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
        // More than one point fails, even though isNumeric accepted the text.
        return (decimalPointCount > 1) ? false : true;
    }
    
    /**
     * Accepts text made only of digits and points, so signs, spaces and commas fail: 42 and 4.2
     * are true, while -4 and empty text are false.
     */
    public static boolean isNumeric(String string)
    {
        if (string.length() == 0)
            return false;

        // The text null is rejected explicitly, ignoring case.
        if (string.equalsIgnoreCase("null"))
            return false;

        char[] c = string.toCharArray();
        for (int i=0; i<string.length(); i++)
        {
            // A single character outside digits and the point fails the whole text.
            if (!Character.isDigit(c[i]) && c[i] != '.')
                return false;
        }
        return true;
    }
    
    /**
     * Disposes the window and clears the singleton so that the next Reports() call builds a fresh
     * one.
     */
    public static void exitGUI()
    {
        reportWindowOpen = false;
        // The null check lets this run safely when no window was ever opened through Reports().
        if (reportsGUI != null)
        {
            reportsGUI.dispose();
            reportsGUI = null;
        }
    }

    /**
     * Builds and lays out every widget and wires each event to its handler. Several values are
     * placeholders replaced later: the constructor refills reportSelector and sets the practice
     * name, address and logo; initReportSelectors refills reportTypeSelector; and selectReport
     * refills recordSelector and the subtotal choices.
     */
    @SuppressWarnings({"unchecked"})
    private void initComponents() {

        clientListPrintingButtonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        titlePanel = new  JPanel();
        logo = new JLabel();
        practiceName = new JLabel();
        practiceAddress = new JLabel();
        userName = new JLabel();
        toolBarLayers = new JLayeredPane();
        therapistToolBar = new JToolBar();
        clientButton = new JButton();
        appointmentsButton = new JButton();
        herbsButton = new JButton();
        stockButton = new JButton();
        prescriptionsButton = new JButton();
        conditionsButton = new JButton();
        invoicingButton = new JButton();
        reportsButton = new JButton();
        adminButton = new JButton();
        helpLogoffToolbar = new JToolBar();
        printButton = new JButton();
        helpButton = new JButton();
        detailLayers = new JLayeredPane();
        filterPanel = new JPanel();
        reportSelector = new JComboBox();
        reportTypeSelector = new JComboBox();
        clientMonthLabel = new JLabel();
        clientMonthSelector = new JComboBox();
        recordSelector = new JComboBox();
        invoiceDateRangeSelector = new JComboBox();
        invoiceSubTotalSelector = new JComboBox();
        startDateLabel = new JLabel();
        startDateSelectorPanel = new JPanel();
        endDateLabel = new JLabel();
        endDateSelectorPanel = new JPanel();
        createButton = new JButton();
        clientMonthLabel1 = new JLabel();
        previewScrollPane = new JScrollPane();
        previewTable = new JTable();
        footerBar = new JPanel();
        copyright = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        printMI = new JMenuItem();
        exitMI = new JMenuItem();
        editMenu = new JMenu();
        viewMI = new JMenuItem();
        cancelMI = new JMenuItem();
        viewMenu = new JMenu();
        clientCareMI = new JMenuItem();
        apptMI = new JMenuItem();
        herbsMI = new JMenuItem();
        stockMI = new JMenuItem();
        prescriptionsMI = new JMenuItem();
        conditionsMI = new JMenuItem();
        invoicingMI = new JMenuItem();
        reportsMI = new JMenuItem();
        adminMI = new JMenuItem();
        helpMenu = new JMenu();
        helpMenuItem = new JMenuItem();
        userGuideMenuItem = new JMenuItem();
        aboutHelpMenuItem = new JMenuItem();

        // DISPOSE_ON_CLOSE releases this window without ending the application; exitGUI is the
        // path that also resets the singleton fields.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reports");
        setBackground(reportsColour);
        setLocationByPlatform(true);

        contentPanel.setBackground(new java.awt.Color(255, 204, 204));
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new java.awt.Dimension(850, 610));

        titlePanel.setBackground(new java.awt.Color(255, 204, 204));

        // A fixed icon used until the constructor replaces it with the scaled practice logo.
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N

        practiceName.setFont(new java.awt.Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new java.awt.Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text that the constructor replaces with the practice's name and address from
        // settings.
        practiceName.setText("Example Health Practice");

        practiceAddress.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new java.awt.Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("1 Sample Street, Exampleton, ST, 0000");

        userName.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        userName.setForeground(new java.awt.Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        // The constructor replaces this with the signed-on user's name, or hides the label when
        // sign-on is not required.
        userName.setText("Not Signed In"); // NOI18N

        // The logo sits on the left with the practice name, address and user name stacked in a
        // column beside it.
        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practiceAddress, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(userName, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                .addGap(0, 124, Short.MAX_VALUE))
        );
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(logo, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        toolBarLayers.setBackground(new java.awt.Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        therapistToolBar.setBackground(new java.awt.Color(230, 239, 250));
        // The toolbar can't be dragged off the window, and rollover highlights a button under the
        // mouse.
        therapistToolBar.setFloatable(false);
        therapistToolBar.setRollover(true);
        therapistToolBar.setBorderPainted(false);

        clientButton.setBackground(new java.awt.Color(230, 239, 250));
        // Each toolbar button uses a font one point smaller than the default, with its text
        // centred under its icon.
        clientButton.setFont(clientButton.getFont().deriveFont(clientButton.getFont().getSize()-1f));
        clientButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ClientCareIcon.jpg"))); // NOI18N
        clientButton.setText("Clients");
        clientButton.setToolTipText("Client List");
        clientButton.setFocusable(false);
        clientButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clientButton.setMargin(new Insets(2, 12, 2, 12));
        clientButton.setMinimumSize(new Dimension(50, 53));
        clientButton.setPreferredSize(new Dimension(50, 53));
        clientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Each toolbar button opens another module through its static entry point, and the Reports
        // button reopens this same window.
        clientButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clientButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(clientButton);

        appointmentsButton.setBackground(new java.awt.Color(230, 239, 250));
        appointmentsButton.setFont(appointmentsButton.getFont().deriveFont(appointmentsButton.getFont().getSize()-1f));
        appointmentsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AppointmentsIcon.jpg"))); // NOI18N
        appointmentsButton.setText("Appts");
        appointmentsButton.setToolTipText("Appointments");
        appointmentsButton.setFocusable(false);
        appointmentsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        appointmentsButton.setMargin(new Insets(2, 12, 2, 12));
        appointmentsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        appointmentsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                appointmentsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(appointmentsButton);

        herbsButton.setBackground(new java.awt.Color(230, 239, 250));
        herbsButton.setFont(herbsButton.getFont().deriveFont(herbsButton.getFont().getSize()-1f));
        herbsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HerbIcon.jpg"))); // NOI18N
        herbsButton.setText("Herbs");
        herbsButton.setToolTipText("Herbs");
        herbsButton.setFocusable(false);
        herbsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        herbsButton.setMargin(new Insets(2, 12, 2, 12));
        herbsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        herbsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                herbsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(herbsButton);
        
        stockButton.setBackground(new java.awt.Color(230, 239, 250));
        stockButton.setFont(stockButton.getFont().deriveFont(stockButton.getFont().getSize()-1f));
        stockButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/StockIcon.jpg"))); // NOI18N
        stockButton.setText("Stock");
        stockButton.setToolTipText("Stock Control");
        stockButton.setFocusable(false);
        stockButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stockButton.setMargin(new Insets(2, 12, 2, 12));
        stockButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stockButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stockButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(stockButton);

        prescriptionsButton.setBackground(new java.awt.Color(230, 239, 250));
        prescriptionsButton.setFont(prescriptionsButton.getFont().deriveFont(prescriptionsButton.getFont().getSize()-1f));
        prescriptionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrescriptionsIcon.jpg"))); // NOI18N
        prescriptionsButton.setText("Scripts");
        prescriptionsButton.setToolTipText("Prescriptions");
        prescriptionsButton.setFocusable(false);
        prescriptionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prescriptionsButton.setMargin(new Insets(2, 12, 2, 12));
        prescriptionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        prescriptionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prescriptionsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(prescriptionsButton);
        
        conditionsButton.setBackground(new java.awt.Color(230, 239, 250));
        conditionsButton.setFont(conditionsButton.getFont().deriveFont(conditionsButton.getFont().getSize()-1f));
        conditionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ConditionsIcon.jpg"))); // NOI18N
        conditionsButton.setText("Conditions");
        conditionsButton.setToolTipText("Conditions");
        conditionsButton.setFocusable(false);
        conditionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        conditionsButton.setMargin(new Insets(2, 12, 2, 12));
        conditionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        conditionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conditionsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(conditionsButton);
        
        invoicingButton.setBackground(new java.awt.Color(230, 239, 250));
        invoicingButton.setFont(invoicingButton.getFont().deriveFont(invoicingButton.getFont().getSize()-1f));
        invoicingButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/InvoicingIcon.jpg"))); // NOI18N
        invoicingButton.setText("Invoices");
        invoicingButton.setToolTipText("Invoicing");
        invoicingButton.setFocusable(false);
        invoicingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoicingButton.setMargin(new Insets(2, 12, 2, 12));
        invoicingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        invoicingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoicingButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(invoicingButton);

        reportsButton.setBackground(new java.awt.Color(230, 239, 250));
        reportsButton.setFont(reportsButton.getFont().deriveFont(reportsButton.getFont().getSize()-1f));
        reportsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ReportsIcon.jpg"))); // NOI18N
        reportsButton.setText("Reports");
        reportsButton.setToolTipText("Reports");
        reportsButton.setFocusable(false);
        reportsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reportsButton.setMargin(new Insets(2, 12, 2, 12));
        reportsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        reportsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportsButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(reportsButton);

        adminButton.setBackground(new java.awt.Color(230, 239, 250));
        adminButton.setFont(adminButton.getFont().deriveFont(adminButton.getFont().getSize()-1f));
        adminButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AdminIcon.jpg"))); // NOI18N
        adminButton.setText("Admin");
        adminButton.setToolTipText("Administration");
        adminButton.setFocusable(false);
        adminButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adminButton.setMargin(new Insets(2, 12, 2, 12));
        adminButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adminButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adminButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(adminButton);
        
        // JLayeredPane has no layout manager of its own, so both toolbars are placed with explicit
        // bounds: the module bar at 630 wide from the left and the print and help bar from 660.
        toolBarLayers.add(therapistToolBar);
        therapistToolBar.setBounds(0, 0, 630, 50);
        
        helpLogoffToolbar.setBackground(new java.awt.Color(230, 239, 250));
        helpLogoffToolbar.setFloatable(false);
        helpLogoffToolbar.setRollover(true);
        helpLogoffToolbar.setBorderPainted(false);
        
        printButton.setBackground(new java.awt.Color(230, 239, 250));
        printButton.setFont(printButton.getFont().deriveFont(printButton.getFont().getSize()-1f));
        printButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrintIcon.jpg"))); // NOI18N
        printButton.setText("Print");
        printButton.setToolTipText("Print");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setMargin(new Insets(2, 12, 2, 12));
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        helpLogoffToolbar.add(printButton);
        
        helpButton.setBackground(new java.awt.Color(230, 239, 250));
        helpButton.setFont(helpButton.getFont().deriveFont(helpButton.getFont().getSize()-1f));
        helpButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HelpIcon.jpg"))); // NOI18N
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.RIGHT);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMargin(new Insets(2, 12, 2, 12));
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });
        helpLogoffToolbar.add(helpButton);
        
        toolBarLayers.add(helpLogoffToolbar);       
        helpLogoffToolbar.setBounds(660, 0, 190, 50);

        detailLayers.setBackground(new java.awt.Color(255, 255, 255));
        detailLayers.setOpaque(true);
        // Sets the preferred size of the area that holds the filters and the preview.
        detailLayers.setPreferredSize(new java.awt.Dimension(800, 532));

        filterPanel.setBackground(new java.awt.Color(255, 255, 255));

        // Placeholder labels that the constructor replaces with reportTypeList before any
        // selection is read.
        reportSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
                                    "Client List",
                                    "Address Labels",
                                    "Herb List",
                                    "Condition List",
                                    "Invoice List" }));
        // Report family changes go through reportSelectorItemStateChanged, which checks
        // loadingSelectors.
        reportSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                reportSelectorItemStateChanged(evt);
            }
        });

        // Placeholder variants that initReportSelectors replaces before any report is built.
        reportTypeSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
                                        "None",
                                        "All Clients",
                                        "All Clients plus Email",
                                        "Upcoming Birthdays",
                                        "Recent Birthdays",
                                        "Appointment Reminders",
                                        "Referred By",
                                        "Condition",
                                        "Address Labels" }));
        // Variant changes call selectReport through processReportTypeComboBoxSelection, which
        // checks loadingSelectors.
        reportTypeSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                reportTypeSelectorItemStateChanged(evt);
            }
        });
        reportTypeSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportTypeSelectorActionPerformed(evt);
            }
        });

        clientMonthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel.setText("In the next");

        // The values are whole numbers, which the month-based reports parse with Integer.parseInt:
        // 1 to 12, then 18 and 24.
        clientMonthSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "18", "24" }));
        clientMonthSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                clientMonthSelectorItemStateChanged(evt);
            }
        });

        // Starts with only All Clients; selectReport refills it for each report type that uses a
        // record.
        recordSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All Clients" }));
        // The tooltip mentions invoices, but the selector also holds herbs, conditions, stock
        // items, suppliers, users and practitioners.
        recordSelector.setToolTipText("Client name for invoices");
        recordSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                recordSelectorItemStateChanged(evt);
            }
        });

        // These labels are compared with equals in buildInvoiceQuery and selectReport, so spelling
        // and case must match in all three places.
        invoiceDateRangeSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All Dates", "Current Day", 
                                        "Current Month", "Current Quarter", "Current Year", "Current Financial Year", "Last Month", "Last Quarter", 
                                        "Last Year", "Last Financial Year", "Last 30 Days", "Last 12 Months", "Custom Date" }));
        // Range changes call selectReport directly, which rebuilds the subtotal choices and the
        // date selectors.
        invoiceDateRangeSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                invoiceDateRangeSelectorItemStateChanged(evt);
            }
        });
        invoiceDateRangeSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoiceDateRangeSelectorActionPerformed(evt);
            }
        });

        // The initial list lacks SubTotal By Financial Year; selectReport replaces the model with
        // its own lists before any invoice report is built.
        invoiceSubTotalSelector.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "No SubTotals", 
                "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Year", "SubTotal By Client" }));
        invoiceSubTotalSelector.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                invoiceSubTotalSelectorItemStateChanged(evt);
            }
        });

        startDateLabel.setText("Start Date");

        startDateSelectorPanel.setBackground(new java.awt.Color(255, 255, 255));
        startDateSelectorPanel.setMinimumSize(new java.awt.Dimension(200, 21));
        // Holds the start DateSelector that initReportSelectors adds; the layout here only gives
        // the panel a height of 21.
        startDateSelectorPanel.setPreferredSize(new java.awt.Dimension(210, 21));

        GroupLayout startDateSelectorPanelLayout = new GroupLayout(startDateSelectorPanel);
        startDateSelectorPanel.setLayout(startDateSelectorPanelLayout);
        startDateSelectorPanelLayout.setHorizontalGroup(
            startDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        startDateSelectorPanelLayout.setVerticalGroup(
            startDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        endDateLabel.setText("End Date");

        endDateSelectorPanel.setBackground(new java.awt.Color(255, 255, 255));
        endDateSelectorPanel.setMinimumSize(new java.awt.Dimension(204, 21));
        endDateSelectorPanel.setPreferredSize(new java.awt.Dimension(204, 21));

        GroupLayout endDateSelectorPanelLayout = new GroupLayout(endDateSelectorPanel);
        endDateSelectorPanel.setLayout(endDateSelectorPanelLayout);
        endDateSelectorPanelLayout.setHorizontalGroup(
            endDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        endDateSelectorPanelLayout.setVerticalGroup(
            endDateSelectorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        createButton.setText("Create");
        createButton.setToolTipText("Create the report");
        // Create builds the report or sends email depending on the button's current label.
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createButtonActionPerformed(evt);
            }
        });

        clientMonthLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel1.setText("Month(s)");

        // The filter panel has two rows: Create and the selectors along the top, and the month and
        // date filters below them.
        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addComponent(clientMonthLabel, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(clientMonthSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(clientMonthLabel1)
                .addGap(18, 18, 18)
                .addComponent(startDateLabel)
                .addGap(18, 18, 18)
                .addComponent(startDateSelectorPanel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(endDateLabel)
                .addGap(28, 28, 28)
                .addComponent(endDateSelectorPanel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE))
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(createButton)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(reportSelector, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(reportTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(recordSelector, GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(invoiceDateRangeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(invoiceSubTotalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // The two date panels are linked to the same width.
        filterPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {endDateSelectorPanel, startDateSelectorPanel});
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(reportSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(createButton))
                    .addComponent(reportTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(recordSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceDateRangeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceSubTotalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(filterPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(startDateLabel)
                    .addComponent(startDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endDateLabel)
                    .addComponent(endDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel1)
                    .addComponent(clientMonthSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel))
                .addGap(5, 5, 5))
        );
        // The top-row controls share one height so they line up.
        filterPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {createButton, invoiceDateRangeSelector, invoiceSubTotalSelector, recordSelector, reportSelector, reportTypeSelector});

        previewScrollPane.setBackground(new java.awt.Color(255, 255, 255));
        previewScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        // The vertical scroll bar is always shown, so the table's width does not jump when a
        // report grows long.
        previewScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // A one-column placeholder model with four empty rows, shown before any report is built.
        previewTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                ""
            }
        ));
        previewTable.setFillsViewportHeight(true);
        // Rows can't be selected, and the selection colours are set to white and black so any
        // selected cell looks like the others.
        previewTable.setRowSelectionAllowed(false);
        previewTable.setSelectionBackground(new java.awt.Color(255, 255, 255));
        previewTable.setSelectionForeground(new java.awt.Color(0, 0, 0));
        previewTable.setShowHorizontalLines(false);
        previewTable.setShowVerticalLines(false);
        previewScrollPane.setViewportView(previewTable);

        // The filter panel sits at the top of the layered pane, and the preview scroll pane starts
        // 73 pixels down and fills the rest.
        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
            .addGroup(detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 897, Short.MAX_VALUE))
        );
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 482, Short.MAX_VALUE))
            .addGroup(detailLayersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                    .addGap(73, 73, 73)
                    .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
            )
        );

        // Both children stay on the default layer, where the constructor also adds the refusal
        // panel.
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER.intValue());
        detailLayers.setLayer(previewScrollPane, JLayeredPane.DEFAULT_LAYER.intValue());

        footerBar.setPreferredSize(new java.awt.Dimension(847, 20));

        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        copyright.setText("<html>&copy; Copyright Example Software Pty Ltd, 2014"); // NOI18N

        GroupLayout footerBarLayout = new GroupLayout(footerBar);
        footerBar.setLayout(footerBarLayout);
        footerBarLayout.setHorizontalGroup(
            footerBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(copyright)
        );
        footerBarLayout.setVerticalGroup(
            footerBarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, footerBarLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(copyright, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        );

        // The title, toolbars and footer share the width; the detail area gets its own parallel
        // group.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE))
        );
        // The detail area starts 149 pixels from the top, below the title and toolbars, and stops
        // 12 pixels above the bottom, over the gap between the toolbars and the footer.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 447, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
            .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addGap(149, 149, 149)
                    .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                    .addGap(12, 12, 12))
            )
        );

        // The content panel fills the centre of the frame.
        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        menuBar.setBackground(new java.awt.Color(221, 179, 197));

        fileMenu.setBackground(new java.awt.Color(184, 184, 251));
        fileMenu.setText("File");

        printMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrint.jpg"))); // NOI18N
        printMI.setText("Print");
        // Print in the File menu runs the same code as the Print button.
        printMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printMIActionPerformed(evt);
            }
        });
        fileMenu.add(printMI);

        exitMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconExit.jpg"))); // NOI18N
        exitMI.setText("Exit");
        exitMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMIActionPerformed(evt);
            }
        });
        fileMenu.add(exitMI);

        menuBar.add(fileMenu);

        editMenu.setBackground(new java.awt.Color(149, 197, 231));
        editMenu.setText("Edit");
        editMenu.setToolTipText("");

        viewMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconView.jpg"))); // NOI18N
        viewMI.setText("View");
        viewMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewMIActionPerformed(evt);
            }
        });
        editMenu.add(viewMI);

        cancelMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconCancel.jpg"))); // NOI18N
        cancelMI.setText("Cancel");
        cancelMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelMIActionPerformed(evt);
            }
        });
        editMenu.add(cancelMI);

        menuBar.add(editMenu);

        viewMenu.setBackground(new java.awt.Color(184, 184, 251));
        viewMenu.setText("View");

        clientCareMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconClients.jpg"))); // NOI18N
        clientCareMI.setText("Clients");
        clientCareMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clientCareMIActionPerformed(evt);
            }
        });
        viewMenu.add(clientCareMI);

        apptMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAppointments.jpg"))); // NOI18N
        apptMI.setText("Appointments");
        apptMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                apptMIActionPerformed(evt);
            }
        });
        viewMenu.add(apptMI);

        herbsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHerbs.jpg"))); // NOI18N
        herbsMI.setText("Herbs");
        herbsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                herbsMIActionPerformed(evt);
            }
        });
        viewMenu.add(herbsMI);
        
        stockMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconStock.jpg"))); // NOI18N
        stockMI.setText("Stock");
        stockMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stockMIActionPerformed(evt);
            }
        });
        viewMenu.add(stockMI);
        
        prescriptionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrescriptions.jpg"))); // NOI18N
        prescriptionsMI.setText("Prescriptions");
        prescriptionsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prescriptionsMIActionPerformed(evt);
            }
        });
        viewMenu.add(prescriptionsMI);

        conditionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconConditions.jpg"))); // NOI18N
        conditionsMI.setText("Conditions");
        conditionsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conditionsMIActionPerformed(evt);
            }
        });
        viewMenu.add(conditionsMI);

        invoicingMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconInvoices.jpg"))); // NOI18N
        invoicingMI.setText("Invoices");
        invoicingMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoicingMIActionPerformed(evt);
            }
        });
        viewMenu.add(invoicingMI);
        
        reportsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconReports.jpg"))); // NOI18N
        reportsMI.setText("Reports");
        reportsMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reportsMIActionPerformed(evt);
            }
        });
        viewMenu.add(reportsMI);
        
        adminMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAdmin.jpg"))); // NOI18N
        adminMI.setText("Administration");
        adminMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adminMIActionPerformed(evt);
            }
        });
        viewMenu.add(adminMI);

        menuBar.add(viewMenu);

        helpMenu.setBackground(new java.awt.Color(184, 184, 251));
        helpMenu.setText("Help");
        helpMenu.setToolTipText("");

        helpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHelp.jpg"))); // NOI18N
        helpMenuItem.setText("NaturalTherapist/Pro Help");
        helpMenuItem.setToolTipText("");
        helpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(helpMenuItem);

        userGuideMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconUsersGuide.jpg"))); // NOI18N
        userGuideMenuItem.setText("NaturalTherapist/Pro User Guide");
        userGuideMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                userGuideMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(userGuideMenuItem);

        aboutHelpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAbout.jpg"))); // NOI18N
        aboutHelpMenuItem.setText("About NaturalTherapist/Pro");
        aboutHelpMenuItem.setToolTipText("");
        aboutHelpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutHelpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutHelpMenuItem);

        menuBar.add(helpMenu);

        // The menu bar holds File, Edit, View and Help.
        setJMenuBar(menuBar);

        // The initial size, which setFrameSize in the constructor may shrink to fit the screen.
        setSize(new java.awt.Dimension(867, 773));
        setLocationRelativeTo(null);
    }
    
    /**
     * The flag is checked here and again in processReportSelector.
     */
    private void reportSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        if (!loadingSelectors) {
            processReportSelector(evt);
        }
    }                                               

    /**
     * The flag check is left to processReportTypeComboBoxSelection.
     */
    private void reportTypeSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                    
        processReportTypeComboBoxSelection(evt);
    }                                                   

    private void clientMonthSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        processClientReportMonthsComboBoxSelection(evt);
    }                                                    

    /**
     * Unlike the other selector handlers this one does not check loadingSelectors. selectReport
     * never changes this selector's items, so the rebuild does not call back into itself; its
     * effect is to refresh the subtotal choices and date selectors for the new range.
     */
    private void invoiceDateRangeSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                          
        if(evt.getStateChange() != ItemEvent.DESELECTED) {
            selectReport();
        }
    }                                                         

    private void invoiceSubTotalSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                         
        if (!loadingSelectors) {
            if(evt.getStateChange() != ItemEvent.DESELECTED) {
                
            }
        }
    }                                                        

    private void recordSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        if (!loadingSelectors) {
            if(evt.getStateChange() != ItemEvent.DESELECTED) {
                
            }
        }
    }                                               

    /**
     * The Clients button and menu item bring the main window to the front rather than opening a
     * report.
     */
    private void clientButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        TherapistPro4.getInstance().requestFocus();
    }                                            

    private void appointmentsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        AppointmentSystemGUI.getInstance();
    }                                                  

    private void herbsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        HerbsGUI.Herbs();
    }                                           

    private void stockButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        StockGUI.StockGUI();
    }                                           

    private void prescriptionsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        PrescriptionsGUI.PrescriptionsGUI();
    }                                                   

    private void conditionsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        ConditionGUI.ConditionGUI();
    }                                                

    private void invoicingButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                
        InvoicingGUI.InvoicingGUI();
    }                                               

    /**
     * Calling Reports from inside the window just shows the existing instance.
     */
    private void reportsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        ReportsGUI.Reports();
    }                                             

    private void adminButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        AdministrationGUI.Administration();
    }                                           

    /**
     * The Print button and the Print menu item share processPrintButton.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        processPrintButton();
    }                                           

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        TherapistProHelpGUI.Help();
    }                                          

    private void printMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
            processPrintButton();
    }                                       

    /**
     * Exit goes through exitGUI so the singleton fields are reset.
     */
    private void exitMIActionPerformed(java.awt.event.ActionEvent evt) {                                       
        exitGUI();
    }                                      

    /**
     * View always calls showReport, so for email variants it shows the preview again and never
     * sends.
     */
    private void viewMIActionPerformed(java.awt.event.ActionEvent evt) {                                       
                   processViewButton();
    }                                      

    /**
     * Cancel rebuilds the filters through processCancelButton.
     */
    private void cancelMIActionPerformed(java.awt.event.ActionEvent evt) {                                         
                 processCancelButton();
    }                                        

    private void clientCareMIActionPerformed(java.awt.event.ActionEvent evt) {                                             
        TherapistPro4.getInstance().requestFocus();
    }                                            

    private void apptMIActionPerformed(java.awt.event.ActionEvent evt) {                                       
        AppointmentSystemGUI.getInstance();
    }                                      

    private void herbsMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
        HerbsGUI.Herbs();
    }                                       

    private void stockMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
        StockGUI.StockGUI();
    }                                       

    private void prescriptionsMIActionPerformed(java.awt.event.ActionEvent evt) {                                                
        PrescriptionsGUI.PrescriptionsGUI();
    }                                               

    private void conditionsMIActionPerformed(java.awt.event.ActionEvent evt) {                                             
        ConditionGUI.ConditionGUI();
    }                                            

    private void invoicingMIActionPerformed(java.awt.event.ActionEvent evt) {                                            
        InvoicingGUI.InvoicingGUI();
    }                                           

    private void reportsMIActionPerformed(java.awt.event.ActionEvent evt) {                                          
        ReportsGUI.Reports();
    }                                         

    private void adminMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
        AdministrationGUI.Administration();
    }                                       

    private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                             
        TherapistProHelpGUI.Help();
    }                                            

    private void userGuideMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        TherapistProHelpGUI.UserGuide();
    }                                                 

    private void aboutHelpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        TherapistProHelpGUI.About();
    }      
    
    private void reportTypeSelectorActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        
    }                                                 

    private void invoiceDateRangeSelectorActionPerformed(java.awt.event.ActionEvent evt) {      
        
    }    
    
    // The create button either builds the report or, when relabelled, creates an email
    private void createButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The label is the state: showEmail sets Send and selectReport sets Create, so this
        // comparison, ignoring case, decides between building the report and sending the email
        // that was last previewed.
        if (createButton.getText().equalsIgnoreCase("Create")) {
            showReport();
        } else {
            createEmail();
        }
    }
}
