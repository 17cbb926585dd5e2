package com.welmemex.therapistpro;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.DateSelectorEvent;
import com.welmemex.utilities.DateSelectorListener;
import com.welmemex.utilities.Log;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;

/**
 * The NewReportsGUI is the window used for reports.
 *
 */
@SuppressWarnings({"rawtypes", "deprecation", "serial"})
public class NewReportsGUI extends javax.swing.JFrame {

    private NewReportsGUI() {
        Log.debug("NewReportsGUI.ReportsGUI - constructor");
        initComponents();

        //Set scrolling speed
        previewScrollPane.getVerticalScrollBar().setUnitIncrement(16);
        //Set title bar icon
        setIconImage(reportsIcon.getImage());

        // set practice details
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // Sizing comes before centring so the window is centred at its final size.
        setFrameSize();
        setLocationRelativeTo(null);

        //set user details
        boolean authorised = true;
        // The User is built even when sign-on is off, but the privilege check applies only to
        // signed-on users. Otherwise authorised stays true.
        User currentUser = new User(TherapistPro4.signedOnUserName);
        if (TherapistPro4.signOnRequired) {
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if (!currentUser.hasPrivilege(User.Privilege.Reports))
                authorised = false;
        } else {
            userName.setVisible(false);
        }

        // add not authorised panel to detailLayers
        notAuthorisedPanel = new NotAuthorisedPanel();
        // The panel is added here so that showNotAuthorisedPanel can later make it visible without
        // adding it again.
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        currentView = View.Report;

        // The flag is true only while the combo boxes are being filled, so listeners can tell
        // these programmatic changes from choices made by the user.
        loadingSelectors = true;
        reportSelector.removeAllItems();
        for (String baseReportList1 : reportTypeList) {
            reportSelector.addItem(baseReportList1);
        }
        // The list is alphabetical, so the first entry would be Admin. Selecting "Clients" keeps
        // the selector in step with the default currentReportType.
        reportSelector.setSelectedItem("Clients");
        loadingSelectors = false;

        //Set up clientList, userList and practitionerList
        clientList = new ClientList();
        userList = new UserList();
        practitionerList = new PractitionerList();

        // Must run after the report selector is filled. It fills the type selector from
        // currentReportType and builds both date selectors.
        initReportSelectors();

        therapistToolBar.setVisible(true);
        previewScrollPane.setVisible(true);
        reportSelector.setMaximumRowCount(20);
        reportTypeSelector.setMaximumRowCount(20);
        invoiceDateRangeSelector.setMaximumRowCount(20);

        // Removing the header leaves the preview table showing rows only.
        previewTable.setTableHeader(null);
        // Backing-store mode scrolls from an off-screen buffer.
        previewScrollPane.getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
        if (authorised) {
            selectReport();
        } else {
            String msg = "Sorry, but User " +
                    currentUser.getName() +
                    " does not have sufficient authority to access the " +
                    "Reports functions.";
            showNotAuthorisedPanel(msg);
        }

    }

    private void removeListeners(JButton button) {
        // Works on the array returned by getActionListeners, so removing listeners inside the loop
        // does not disturb the iteration.
        ActionListener[] listeners = button.getActionListeners();
        for (ActionListener listener : listeners) {
            button.removeActionListener(listener);
        }
    }

    // The title, currentView and viewport contents are all switched, so the preview area shows the
    // message in place of a report.
    private void showNotAuthorisedPanel(String text) {
        currentView = View.NotAuthorised;
        hideAllPanels();
        setTitle("ReportsGUI.Not Authorised");
        therapistToolBar.setVisible(true);
        detailLayers.setVisible(true);
        filterPanel.setVisible(false);
        previewScrollPane.setVisible(true);

        notAuthorisedPanel.showPanel(text, getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        // The message panel replaces the current viewport view. Any report shown in the pane is no
        // longer visible.
        previewScrollPane.setViewportView(notAuthorisedPanel);
        // Revalidate and repaint are needed because the components changed after the frame was
        // laid out.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    // The window is built on the first call only. Later calls show the same instance again instead
    // of creating another.
    public static void Reports() {
        Log.debug("NewReportsGUI.Reports");
        if (!reportWindowOpen) {
            reportsGUI = new NewReportsGUI();
        }
        reportWindowOpen = true;
        reportsGUI.setVisible(true);
    }

    /**
     * main
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Builds its own instance on the event dispatch thread, without going through
                // reportsGUI or reportWindowOpen.
                new NewReportsGUI().setVisible(true);
            }
        });
    }

    private void initReportSelectors() {
        loadingSelectors = true;
        reportTypeSelector.removeAllItems();
        // Every ReportType has a case. A value without one would leave the type selector empty.
        switch (currentReportType){
            case Clients:
                for (String clientReportList1 : clientReportList) {
                   reportTypeSelector.addItem(clientReportList1);
                }
                break;
            case Email:
                for (String emailReportList1 : emailReportList) {
                   reportTypeSelector.addItem(emailReportList1);
                }
                break;
            case Invoices:
                for (String invoiceReportList1 : invoiceReportList) {
                   reportTypeSelector.addItem(invoiceReportList1);
                }
                break;
            case Stock:
                for (String stockReportList1 : stockReportList) {
                   reportTypeSelector.addItem(stockReportList1);
                }
                break;
            case Appointments:
                for (String appointmentReportList1 : appointmentReportList) {
                   reportTypeSelector.addItem(appointmentReportList1);
                }
                break;
            case Herbs:
                for (String herbReportList1 : herbReportList) {
                   reportTypeSelector.addItem(herbReportList1);
                }
                break;
            case Prescriptions:
                for (String prescriptionReportList1 : prescriptionReportList) {
                   reportTypeSelector.addItem(prescriptionReportList1);
                }
                break;
            case Conditions:
                for (String conditionReportList1 : conditionReportList) {
                   reportTypeSelector.addItem(conditionReportList1);
                }
                break;
            case Admin:
                for (String adminReportList1 : adminReportList) {
                   reportTypeSelector.addItem(adminReportList1);
                }
                break;
        }

        //now setup the date selectors
        startDateSelector = new DateSelector();
        // Both start and end selectors report changes through processInvoiceDateChanged.
        startDateSelector.addDateSelectorListener(startDateSelectionListener);
        startDateSelector.setParent(this);
        startDateSelector.clearDateDisplayText();
        startDateSelector.setDateFormat(displayDateFormat);
        // Both selectors start at the date this window was created, not the date this method runs.
        startDateSelector.setDate(currentDate);
        startDateSelector.setDay(startDateSelector.getDay());
        startDateSelector.setSize(calendarSize);
        startDateSelectorPanel.removeAll();
        startDateSelectorPanel.add(startDateSelector);
        startDateSelectorPanel.validate();
        endDateSelector = new DateSelector();
        endDateSelector.addDateSelectorListener(endDateSelectionListener);
        endDateSelectorPanel.removeAll();
        endDateSelectorPanel.add(endDateSelector);
        endDateSelectorPanel.validate();
        endDateSelector.setParent(this);
        endDateSelector.clearDateDisplayText();
        endDateSelector.setDateFormat(displayDateFormat);
        endDateSelector.setDate(currentDate);
        endDateSelector.setDay(endDateSelector.getDay());
        endDateSelector.setSize(calendarSize);
        loadingSelectors = false;
    }

    /**
     * Shrinks the frame to fit within the screen when it is larger than the screen.
     */
    private void setFrameSize() {
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;
        // A frame that already fits keeps its size and is only validated.
        if (width < this.getWidth() || height < this.getHeight()) {
            if (height < this.getHeight()) {
                height = myScreenSize.height - 150;
            } else {
                height = this.getHeight();
            }
            if (width < this.getWidth()) {
                width = myScreenSize.width - 150;
            } else {
                width = this.getWidth();
            }
            this.setSize(width, height);
            // The preferred size is set as well so that a later pack keeps the reduced size.
            this.setPreferredSize(new Dimension(width, height));
        }
        this.validate();
    }

    // Unlike the other overload, this applies the given size even when it is larger than the
    // screen.
    private void setFrameSize(int width, int height) {
        this.setSize(width, height);
        this.setPreferredSize(new Dimension(width, height));
        this.validate();
    }

    /**
     * Creates a menu item sharing the model, text and tool tip of the given button.
     */
    private JMenuItem setMenuItemFromButton(JButton button) {
        Log.debug("ReportsGUI.setMenuItemFromButton");
        JMenuItem menuItem = new javax.swing.JMenuItem();
        // Sharing the ButtonModel makes the menu item follow the button's enabled and pressed
        // state. A click on either goes through the same model.
        menuItem.setModel(button.getModel());
        menuItem.setText(button.getText());
        menuItem.setToolTipText(button.getToolTipText());
        return menuItem;
    }

    private enum View {Report, Email, NotAuthorised}

    public enum ReportType {Clients, Herbs, Conditions, Email, Invoices, Stock, Prescriptions, Appointments, Admin}

    private static final java.awt.Color reportsColour = new java.awt.Color(255, 213, 197);
    private static boolean reportWindowOpen = false;
    private static final long serialVersionUID = 1L;
    private static NewReportsGUI reportsGUI;
    // The image must be on the classpath at this path, because the title bar icon is taken from it
    // in the constructor.
    private final ImageIcon reportsIcon = new ImageIcon(getClass().getResource("/images/Start Bar Icons/ReportsIcon.jpg"));
    private ReportTable reportTable;
    private String currentReport;
    private View currentView = View.Report;
    private ReportType currentReportType = ReportType.Clients;
    // Formats amounts in the default locale's currency style.
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();
    private int[] clientsToEmail;
    private final ClientList clientList;
    private ClientList emailClientList;
    private final UserList userList;
    private final PractitionerList practitionerList;
    private String invoiceQuery = "";
    private String invoiceTitle = "";
    private boolean loadingSelectors = false;
    private DateSelector startDateSelector;
    private DateSelector endDateSelector;
    // Field initialisers run before the constructor body, so this custom wording is already fixed
    // in the arrays below when the report selector is filled.
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    // The entries are alphabetical, except that the prescription slot takes the user's custom
    // text. The constructor selects "Clients" by its literal name.
    private final String[] reportTypeList = {
            "Admin",
            "Appointments",
            "Clients",
            "Conditions",
            "Email",
            "Herbs",
            "Invoices",
            prescriptionText,
            "Stock"
    };
    private final String[] clientReportList = {
            "Client List",
            "Client Email List",
            "Client Details",
            "Appointment Reminders",
            "Address Labels",
            "Visit Reason",
            "Recent Birthdays",
            "Referred By",
            "Upcoming Birthdays",
            "Testing"
    };
    private final String[] herbReportList = {
            "Common Name List",
            "Scientific Name List",
            "Herb Details"
    };
    private final String[] emailReportList = {
            "Newsletter",
            "Appointment Reminder",
            "Happy Birthday",
            "Belated Birthday",
            "All Clients"
    };
    private final String[] appointmentReportList = {
            "Today",
            "This Week",
            "Date Range",
            "All Dates"
    };
    // Built from the same custom text, so the report names change with the prescription setting.
    private final String[] prescriptionReportList = {
            prescriptionText + " List",
            "Dispensed " + prescriptionText + "s"
    };
    private final String[] conditionReportList = {
            "Condition List",
            "Condition Details"
    };
    private final String[] adminReportList = {
            "User List",
            "User Details",
            "Practitioner List",
            "Practitioner Details"
    };
    private final String[] invoiceReportList = {
            "All Invoices",
            "Paid Invoices",
            "Unpaid Invoices"
    };
    private final String[] stockReportList = {
            "Stock Reorder",
            "Stock on Hand",
            "Stock Value",
            "Stocktake Form",
            "Stock Details",
            "Suppliers",
            "Supplier Details"
    };
    private final NotAuthorisedPanel notAuthorisedPanel;
    private final int displayDateFormat = 1;
    private final java.util.Date currentDate = new java.util.Date();
    // A fixed size of 156 by 21 pixels, applied to both date selectors.
    private final java.awt.Dimension calendarSize = new java.awt.Dimension(156, 21);
    private final DateSelectorListener startDateSelectionListener = new DateSelectorListener() {
        public void dateSelectionOccurred(DateSelectorEvent e) {
            processInvoiceDateChanged();
        }
    };
    private final DateSelectorListener endDateSelectionListener = new DateSelectorListener() {
        public void dateSelectionOccurred(DateSelectorEvent e) {
            processInvoiceDateChanged();
        }
    };
    private String printJobName = "";

    private final PrintTable printJob = new PrintTable();
    private String emailSubject = "";
    private String emailRecipients = "";
    private String emailBody = "";

    //End of variables declaration
    //Beginning of components declarations
    private javax.swing.JMenuItem aboutHelpMenuItem;
    private javax.swing.JButton adminButton;
    private javax.swing.JMenuItem adminMI;
    private javax.swing.JButton appointmentsButton;
    private javax.swing.JMenuItem apptMI;
    private javax.swing.JMenuItem cancelMI;
    private javax.swing.JButton clientButton;
    private javax.swing.JMenuItem clientCareMI;
    private javax.swing.ButtonGroup clientListPrintingButtonGroup;
    private javax.swing.JLabel clientMonthLabel;
    private javax.swing.JLabel clientMonthLabel1;
    private javax.swing.JComboBox clientMonthSelector;
    private javax.swing.JButton conditionsButton;
    private javax.swing.JMenuItem conditionsMI;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel copyright;
    private javax.swing.JButton createButton;
    private javax.swing.JLayeredPane detailLayers;
    private javax.swing.JMenu editMenu;
    private javax.swing.JLabel endDateLabel;
    private javax.swing.JPanel endDateSelectorPanel;
    private javax.swing.JMenuItem exitMI;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JPanel footerBar;
    private javax.swing.JButton helpButton;
    private javax.swing.JToolBar helpLogoffToolbar;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuItem helpMenuItem;
    private javax.swing.JButton herbsButton;
    private javax.swing.JMenuItem herbsMI;
    private javax.swing.JComboBox invoiceDateRangeSelector;
    private javax.swing.JComboBox invoiceSubTotalSelector;
    private javax.swing.JButton invoicingButton;
    private javax.swing.JMenuItem invoicingMI;
    private javax.swing.JLabel logo;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JLabel practiceAddress;
    private javax.swing.JLabel practiceName;
    private javax.swing.JButton prescriptionsButton;
    private javax.swing.JMenuItem prescriptionsMI;
    private javax.swing.JScrollPane previewScrollPane;
    private javax.swing.JTable previewTable;
    private javax.swing.JButton printButton;
    private javax.swing.JMenuItem printMI;
    private javax.swing.JComboBox recordSelector;
    private javax.swing.JComboBox reportSelector;
    private javax.swing.JComboBox reportTypeSelector;
    private javax.swing.JButton reportsButton;
    private javax.swing.JMenuItem reportsMI;
    private javax.swing.JLabel startDateLabel;
    private javax.swing.JPanel startDateSelectorPanel;
    private javax.swing.JButton stockButton;
    private javax.swing.JMenuItem stockMI;
    private javax.swing.JToolBar therapistToolBar;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JLayeredPane toolBarLayers;
    private javax.swing.JMenuItem userGuideMenuItem;
    private javax.swing.JLabel userName;
    private javax.swing.JMenuItem viewMI;
    private javax.swing.JMenu viewMenu;

}
