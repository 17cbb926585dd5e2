package com.welmemex.therapistpro;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.DateSelectorEvent;
import com.welmemex.utilities.DateSelectorListener;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Date;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;

/**
 *
 * @class: ReportsGUI public
 *
 * @description: The class ReportsGUI is the controller for the Reports View.
 */
public class ReportsGUI extends JFrame {

    private static final long serialVersionUID = 1;
    private static final Color reportsColour = new Color(255, 213, 197); // the Reports window colour
    /**
     * This instance is created and reused only through Reports().
     */
    private static ReportsGUI reportsGUI; // the single Reports window instance
    private static boolean reportWindowOpen = false;
    private final ImageIcon reportsIcon = new ImageIcon(getClass().getResource("/images/Start Bar Icons/ReportsIcon.jpg")); // logo for
                                                                                                                            // title bar
    private boolean loadingSelectors = false;
    private DateSelector startDateSelector; // for selecting the start date
    private DateSelector endDateSelector; // for selecting the end date
    /**
     * The trimmed custom text is both a report type and a stem of the prescription report names.
     * For example, "Rx" gives "Rx List" and "Dispensed Rxs".
     */
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    private final String[] reportTypeList = {"Admin", "Appointments", "Clients", "Conditions", "Email",
            "Herbs", "Invoices", prescriptionText, "Stock"}; // the options for the report selector
    private final String[] clientReportList = {"Client List",
            "Client Email List",
            "Client Details",
            "Appointment Reminders",
            "Address Labels",
            "Visit Reason",
            "Recent Birthdays",
            "Referred By",
            "Upcoming Birthdays" }; // the different client reports available.
    private final String[] herbReportList = {"Common Name List", "Scientific Name List", "Herb Details"}; // the different
                                                                                                          // herb reports
                                                                                                          // available.
    private final String[] emailReportList = {"Newsletter", "Appointment Reminder", "Happy Birthday",
            "Belated Birthday", "All Clients"}; // the different email reports available.
    private final String[] appointmentReportList = {"Today", "This Week", "Date Range", "All Dates"}; // the different appointment
                                                                                                      // reports available.
    private final String[] prescriptionReportList = {prescriptionText + " List", "Dispensed " + prescriptionText + "s"}; // the different
                                                                                                                         // prescription
                                                                                                                         // reports
                                                                                                                         // available.
    private final String[] conditionReportList = {"Condition List", "Condition Details"}; // the different condition reports available.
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
    private enum View {

        Report,
        Email,
        NotAuthorised
    }
    /**
     * The declaration order differs from reportTypeList, and one list entry comes from Settings,
     * so the two cannot be matched by index.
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
    private ReportTable reportTable; // the ReportTable containing the current report
    private String currentReport; // the current report selected as a String
    /**
     * This is a currency formatter for the default locale, so amounts carry the locale's symbol.
     * For example, 12.5 gives "$12.50" in a US locale.
     */
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance(); // the decimal formatter for currency amounts
    private int[] clientsToEmail; // the list of client IDs to send the email to.
    private final ClientList clientList; // the list of clients used for reports and searching.
    private ClientList emailClientList; // the list of clients used to select just those to email.
    private final UserList userList;
    private final PractitionerList practitionerList;
    private final NotAuthorisedPanel notAuthorisedPanel;
    private String invoiceQuery = ""; // query that created the Invoice details displayed in the details view.
    private String invoiceTitle = ""; // title of the invoice table displayed in the details view.
    private final int displayDateFormat = 1; // format to use for all dates displayed.
    private final Date currentDate = new Date();
    private final Dimension calendarSize = new Dimension(156, 21);
    /**
     * Start and end selectors both route every change to processInvoiceDateChanged, so either date
     * change is handled the same way.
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
    private String printJobName = "";
    private final PrintTable printJob = new PrintTable(); // the table to print.
    private String emailSubject = "";
    private String emailRecipients = "";
    private String emailBody = "";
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

        // This must come before the first use of previewScrollPane and the other component fields
        // below.
        initComponents();
        previewScrollPane.getVerticalScrollBar().setUnitIncrement(16); // scroll bar increments faster

        setIconImage(reportsIcon.getImage());
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));

        setFrameSize();
        // This comes after setFrameSize, so centring uses the final window size.
        setLocationRelativeTo(null); // centres the window on the monitor

        // show the signed on user and check that they may use the Reports functions
        boolean authorised = true; // assume authorised
        // The User is built even without sign-on. Its name is used only in the refusal message,
        // which is reached only when sign-on is required.
        final User currentUser = new User(TherapistPro4.signedOnUserName); // assign the currentUser to the signed in user.
        // When sign-on is not required, the privilege check is skipped and the window is always
        // authorised. The user's name is then hidden.
        if (TherapistPro4.signOnRequired) {
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if (!currentUser.hasPrivilege(User.Privilege.Reports)) {
                authorised = false;
            }
        } else {
            userName.setVisible(false);
        }

        notAuthorisedPanel = new NotAuthorisedPanel();
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        currentView = View.Report;

        // Set up the master combo box selector to select the type of report to view.
        loadingSelectors = true;
        reportSelector.removeAllItems();
        for (String reportName : reportTypeList) {
            reportSelector.addItem(reportName);
        }
        // This must match an entry of reportTypeList exactly. An unknown item leaves the
        // non-editable combo's selection unchanged.
        reportSelector.setSelectedItem("Clients");
        loadingSelectors = false;

        // Create the client, user and practitioner lists.
        clientList = new ClientList();
        userList = new UserList();
        practitionerList = new PractitionerList();

        // currentReportType starts as Clients, so this fills the sub-list that matches the
        // "Clients" entry selected above.
        initReportSelectors(); // setup the different views depending on the report selected.

        therapistToolBar.setVisible(true);
        previewScrollPane.setVisible(true);

        // Up to 20 rows show before a drop-down scrolls. The longest list here has 9 entries.
        reportSelector.setMaximumRowCount(20);
        reportTypeSelector.setMaximumRowCount(20);
        invoiceDateRangeSelector.setMaximumRowCount(20);

        // With a null header, the preview table shows no column titles.
        previewTable.setTableHeader(null);
        previewScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE); // scroll using a backing store

        // Finally load the initial Client Report to display by default.
        if (authorised) {
            // selectReport runs only for an authorised user. Otherwise the refusal panel takes the
            // preview area instead.
            selectReport();
        } else {
            String msg = "Sorry, but User " + currentUser.getName()
                    + " does not have sufficient authority to access the Reports functions.";
            showNotAuthorisedPanel(msg);
        }
    }

    /**
     * getActionListeners returns an array, so removing listeners while looping over it is allowed.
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
     * Switches to the refusal view. The filter panel is hidden and the message panel replaces the
     * preview table in the scroll pane.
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
        previewScrollPane.setViewportView(notAuthorisedPanel);

        // The viewport content has just changed, so layout and painting must be redone.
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

        // The window is built only while reportWindowOpen is false. The flag is then set, so later
        // calls reuse and reshow the same instance.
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
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // This instance is neither stored in reportsGUI nor counted by reportWindowOpen,
                // so a later Reports() call still builds a second window.
                new ReportsGUI().setVisible(true);
            }
        });
    }

    /**
     * Rebuilds reportTypeSelector for currentReportType and replaces both date selectors with new
     * ones. The shared listener fields are attached to each new selector. The flag is always left
     * false at the end, even if a caller had set it.
     */
    private void initReportSelectors() {
        loadingSelectors = true;
        reportTypeSelector.removeAllItems();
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
        startDateSelector.addDateSelectorListener(startDateSelectionListener);
        startDateSelector.setParent(this); // parent window for the date dialog box
        startDateSelector.clearDateDisplayText(); // clears the text until first date selected from dialog box.
        startDateSelector.setDateFormat(displayDateFormat);
        // currentDate is fixed when the window is built, so both selectors default to that moment
        // on every call, not to the time of the call.
        startDateSelector.setDate(currentDate);
        startDateSelector.setDay(startDateSelector.getDay()); // force the day selector to change before making any programmatic
                                                              // changes below.

        startDateSelector.setSize(calendarSize);
        // Clearing the panel first keeps only one selector in it when this method runs again.
        startDateSelectorPanel.removeAll();
        startDateSelectorPanel.add(startDateSelector);
        startDateSelectorPanel.validate();

        // set up the end date selector
        endDateSelector = new DateSelector();
        endDateSelector.addDateSelectorListener(endDateSelectionListener);
        // The end selector is added before it is configured and sized, while the start selector is
        // sized first. Both end up 156 by 21.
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

        loadingSelectors = false;
    }

    /**
     * Shrinks the window only when it is larger than the screen in width or height. A dimension
     * that fits keeps its current size. For example, on a 1366x768 screen a 1200x900 window
     * becomes 1200x618.
     */
    private void setFrameSize() {

        int height;
        int width;
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize(); // get the User's screen size

        // check if we need to adjust the height or width of the window when loading.
        width = myScreenSize.width;
        height = myScreenSize.height;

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
            // The preferred size is set too, so a later layout pass keeps the reduced size.
            setPreferredSize(new Dimension(width, height));
        }

        validate();

    }

    /**
     * Resizes unconditionally, without comparing against the screen size.
     */
    private void setFrameSize(int width, int height) {

        setSize(width, height); // resize the window
        setPreferredSize(new Dimension(width, height));
        validate();

    }

    /**
     * The new item takes the button's model, so both share enabled, armed and pressed state, and
     * activating the item fires the button's action listeners. Text and tooltip are copied once
     * and do not follow later changes to the button.
     */
    private JMenuItem setMenuItemFromButton(JButton button) {
        Log.debug("ReportsGUI.setMenuItemFromButton");
        JMenuItem menuItem = new JMenuItem();

        menuItem.setModel(button.getModel());
        menuItem.setText(button.getText());
        menuItem.setToolTipText(button.getToolTipText());

        return menuItem;

    }
}
