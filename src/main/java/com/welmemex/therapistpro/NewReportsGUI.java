/*
 * Builds and previews the program's reports in one window, then prints them or turns the
 * email-style reports into mailto messages. The user picks a category in reportSelector and a
 * report in reportTypeSelector. selectReport refills the report list and shows only the selectors
 * that report reads. The Create button calls showReport, which makes a fresh ReportTable over the
 * preview and print tables and passes control to one show method per category; each writes a
 * header, rows and a footer, and the invoice methods run the SQL that buildInvoiceQuery leaves in
 * invoiceQuery. Email previews fill clientsToEmail, emailSubject and emailBody and relabel the
 * button Send, so createEmail must follow one of them, while the shared loadingSelectors flag
 * keeps code-driven combo changes from re-entering selectReport.
 */
package com.welmemex.therapistpro;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.DateSelector;
import com.welmemex.utilities.DateSelectorEvent;
import com.welmemex.utilities.DateSelectorListener;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.Platform;
import com.welmemex.utilities.StringFunctions;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

// Reports Window
/**
 * The NewReportsGUI is the window used for reports.
 *
 * Report window: the user picks a category and a report, and each choice controls which selectors
 * are shown. A create action then fills the preview table and the print table with the same rows.
 *
 * Report window for invoices: builds an SQL query from the combo selections, then writes rows and
 * totals through reportTable.
 *
 * Invoice report that lists one row per day, month, quarter or year and then a Totals row. Each
 * method reads the invoices once, in order, and uses a control break: a subtotal row is printed
 * whenever the grouping key changes from the previous invoice.
 *
 * Frame that writes admin reports and the newsletter email preview into reportTable.
 *
 * Reports window: a header with practice details, a navigation toolbar holding the same nine
 * destinations as the View menu, filter controls for choosing and creating a report, and a
 * preview table. Each listener calls a handler method of this class named after its component.
 *
 */
@SuppressWarnings({"rawtypes", "deprecation", "serial"})
public class NewReportsGUI extends javax.swing.JFrame {

    // Private, so it runs only through Reports and main. initComponents must come first because
    // every later step reads the components it creates. The constructor then replaces the
    // placeholder header text, checks the signed-on user's Reports privilege, fills the category
    // list and loads the shared record lists. Last, either selectReport shows the default Clients
    // report or the denial panel takes the place of the preview.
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
        // Replaces the designer's placeholder icon with the practice logo held by Settings, so the
        // header shows the practice's own image.
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // The designer size of 867 by 773 can be taller or wider than a small screen, so the frame
        // is shrunk to fit before it is centred on the screen.
        setFrameSize();
        setLocationRelativeTo(null);

        //set user details
        boolean authorised = true;
        // Built whether or not sign-on is required, but only the sign-on branch checks its
        // privilege. With sign-on off, authorised stays true and the reports open for anyone.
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
        // The denial panel's details panel goes into the same layer pane as the filter panel;
        // showNotAuthorisedPanel later makes it visible.
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        currentView = View.Report;

        // Filling reportSelector fires item events. With the flag set the handlers ignore them, so
        // selectReport cannot run before clientList and the other lists below exist; those lists
        // are still null at this point.
        loadingSelectors = true;
        // Drops the designer's five placeholder entries so that only the category names from
        // reportTypeList are offered.
        reportSelector.removeAllItems();
        for (String baseReportList1 : reportTypeList) {
            reportSelector.addItem(baseReportList1);
        }
        // Clients matches the starting value of currentReportType, so the selected category and
        // the field agree before initReportSelectors reads the field.
        reportSelector.setSelectedItem("Clients");
        loadingSelectors = false;

        //Set up clientList, userList and practitionerList
        clientList = new ClientList();
        // The user and practitioner lists are read by the Admin reports and also fill
        // recordSelector for the two Admin detail reports, so they live for the whole life of the
        // frame.
        userList = new UserList();
        new Practitioner(); // creates its table when the database lacks it, before the list reads it
        practitionerList = new PractitionerList();

        // Fills reportTypeSelector with the Clients reports and builds both date selectors;
        // selectReport reads both of these, so this call must come first.
        initReportSelectors();

        therapistToolBar.setVisible(true);
        previewScrollPane.setVisible(true);
        // Twenty visible rows let the longer lists, such as the thirteen invoice date ranges, open
        // without a scroll bar.
        reportSelector.setMaximumRowCount(20);
        reportTypeSelector.setMaximumRowCount(20);
        invoiceDateRangeSelector.setMaximumRowCount(20);

        // With the header removed, the preview shows only the rows written through reportTable,
        // including its heading rows.
        previewTable.setTableHeader(null);
        // Backing-store mode repaints scrolled content from an off-screen copy instead of
        // rendering every visible row again.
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

    // Removes every ActionListener registered on the button. getActionListeners returns a separate
    // array, so removing listeners while looping over it does not skip any.
    private void removeListeners(JButton button) {
        ActionListener[] listeners = button.getActionListeners();
        for (ActionListener listener : listeners) {
            button.removeActionListener(listener);
        }
    }

    // Replaces the preview with the denial message and hides every control that could start a
    // report, leaving the navigation toolbar in use.
    private void showNotAuthorisedPanel(String text) {
        currentView = View.NotAuthorised;
        // hideAllPanels also hides the denial panel, so the panel is made visible again further
        // down.
        hideAllPanels();
        setTitle("ReportsGUI.Not Authorised");
        therapistToolBar.setVisible(true);
        detailLayers.setVisible(true);
        // Hiding the filter panel removes the Create button and all selectors, so no report can be
        // started from this view.
        filterPanel.setVisible(false);
        previewScrollPane.setVisible(true);

        notAuthorisedPanel.showPanel(text, getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        // The denial panel takes the scroll pane's viewport in place of the preview table;
        // selectReport and showReport put the table back.
        previewScrollPane.setViewportView(notAuthorisedPanel);
        // revalidate and repaint are needed because the viewport's child changed after layout had
        // already run.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    // Opens the one shared window. The first call builds it; later calls show the same frame
    // again, with whatever report it last held. exitGUI clears both the flag and the reference, so
    // the next call builds a fresh frame.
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
        // Builds and shows the frame on the event dispatch thread, where Swing expects component
        // work to happen.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new NewReportsGUI().setVisible(true);
            }
        });
    }

    // Refills reportTypeSelector from the array that matches currentReportType, then replaces both
    // date selectors with new ones set to currentDate. The flag is set for the whole method, so
    // the item events caused by removing and adding items never reach selectReport. selectReport
    // calls this every time it runs, so any picked dates return to currentDate whenever the
    // category, report or date range changes.
    private void initReportSelectors() {
        loadingSelectors = true;
        // After removeAllItems no item is selected, and the first item added becomes selected.
        // With no further choice, the first report of the category is therefore selected when the
        // loop ends.
        reportTypeSelector.removeAllItems();
        // Each of the nine ReportType values has a case, so the report list is never left empty.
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
        // Both selectors notify processInvoiceDateChanged through the listener fields, and that
        // method only writes a debug line; the dates matter only when a report is created.
        startDateSelector.addDateSelectorListener(startDateSelectionListener);
        startDateSelector.setParent(this);
        startDateSelector.clearDateDisplayText();
        startDateSelector.setDateFormat(displayDateFormat);
        startDateSelector.setDate(currentDate);
        startDateSelector.setDay(startDateSelector.getDay());
        startDateSelector.setSize(calendarSize);
        // Emptying the host panel first keeps exactly one selector in it; otherwise every call
        // would add another selector beside the old one.
        startDateSelectorPanel.removeAll();
        startDateSelectorPanel.add(startDateSelector);
        // validate lays out the newly added child so it gets a size inside its panel.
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
        // Worked example: on a 1366 by 768 screen with the 867 by 773 designer size, only the
        // height is too big. The width keeps 867 and the height becomes 768 minus 150, giving 867
        // by 618.
        if (width < this.getWidth() || height < this.getHeight()) {
            if (height < this.getHeight()) {
                // Subtracting 150 places the frame well inside the screen instead of filling it
                // exactly.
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
            // Setting the preferred size as well means later pack calls, such as the one in
            // hideAllPanels, size the frame to these dimensions and do not grow it back.
            this.setPreferredSize(new Dimension(width, height));
        }
        this.validate();
    }

    // Forces an exact size, setting the preferred size too so that pack keeps it.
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
        // Sharing the button's model makes the menu item follow the button's enabled, pressed and
        // armed state.
        menuItem.setModel(button.getModel());
        menuItem.setText(button.getText());
        menuItem.setToolTipText(button.getToolTipText());
        return menuItem;
    }

    // Class Variables
    private enum View {Report, Email, NotAuthorised}

    // Each name except Prescriptions appears word for word in reportTypeList, because selectReport
    // turns the selected category text into a value with valueOf. The prescriptions category shows
    // custom text and is mapped back to Prescriptions by hand.
    public enum ReportType {Clients, Herbs, Conditions, Email, Invoices, Stock, Prescriptions, Appointments, Admin}

    // Set as the frame background in initComponents; showNotAuthorisedPanel reads it back through
    // getBackground to colour the denial panel.
    private static final java.awt.Color reportsColour = new java.awt.Color(255, 213, 197);
    // True while reportsGUI holds a frame built by Reports; Reports builds a new frame only while
    // this is false.
    private static boolean reportWindowOpen = false;
    private static final long serialVersionUID = 1L;
    // The single shared instance used by Reports; exitGUI disposes it and sets the field back to
    // null.
    private static NewReportsGUI reportsGUI;
    // Loaded from the class path when the frame is created and used as the title-bar icon, so the
    // image file must be packaged with the classes.
    private final ImageIcon reportsIcon = new ImageIcon(getClass().getResource("/images/Start Bar Icons/ReportsIcon.jpg"));
    /**
     * Every report method writes through reportTable, so it must be set before any of them runs.
     */
    // Used for table reports
    private ReportTable reportTable;
    // Trimmed name of the selected report. The show methods refresh it from reportTypeSelector,
    // and printReport builds the print job's name from it.
    private String currentReport;
    // Records which of the three views was last shown: report preview, email preview or denial.
    private View currentView = View.Report;
    // Starts at Clients to match the category the constructor selects; selectReport resets it from
    // reportSelector every time it runs.
    private ReportType currentReportType = ReportType.Clients;
    /**
     * Uses the default locale's currency format for every total and subtotal cell.
     *
     * Uses the default locale's currency format, so symbols, grouping and decimal places follow
     * that locale; in a US locale 1234.5 prints as "$1,234.50". All amount cells in all four
     * reports go through this one formatter.
     *
     * The currency format comes from the default locale at construction time and is used for every
     * money column in the invoice report.
     */
    // Formats amounts in the default locale's currency style.
    private final NumberFormat decimalFormatter = NumberFormat.getCurrencyInstance();
    // Client numbers filled by the email previews and read by createEmail. It stays null until an
    // email preview has run, which is why Send only appears after a preview.
    private int[] clientsToEmail;
    private final ClientList clientList;
    // Rebuilt with its own filter by the birthday, referral, label and email methods, which leaves
    // the constructor's clientList and its cursor untouched.
    private ClientList emailClientList;
    private final UserList userList;
    private final PractitionerList practitionerList;
    // Invoice Query Stuff
    /**
     * All four reports run this query and print invoiceTitle as the header, so both must be set
     * before a report method is called.
     */
    // Holds the query used to retrieve the invoice list
    private String invoiceQuery = "";
    // Holds the generated report title
    private String invoiceTitle = "";
    /**
     * Set while selector contents are being changed in code. The item listeners then ignore the
     * events this causes, so selectReport does not run again in the middle of its own update.
     *
     * While true, item events from the report, sub-total and record selectors are ignored, so
     * refilling those selectors does not trigger processing.
     */
    private boolean loadingSelectors = false;
    // Both selectors are rebuilt by initReportSelectors, so a reference kept from an earlier call
    // points to a discarded selector. The custom invoice range and the appointment Date Range read
    // these fields when the report is created.
    private DateSelector startDateSelector;
    private DateSelector endDateSelector;
    /**
     * Trimmed once here so it can be matched against the trimmed selector text in selectReport.
     *
     * This is read once when the frame is built, so later changes to the setting are not seen
     * here. The dispensed report's selector text must match it.
     */
    // Field initialisers run before the constructor body, so this custom wording is already fixed
    // in the arrays below when the report selector is filled.
    private final String prescriptionText = Settings.getPrescriptionCustomText().trim();
    // Category names for reportSelector, in alphabetical order. Every entry except the custom
    // prescription text must equal a ReportType name, or valueOf in selectReport throws.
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
    // Each entry must match, ignoring case, a name tested in selectReport and showClientReport. A
    // name with no matching branch there writes nothing to the preview.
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
    // Only the two list names are tested in showHerbReport; the third entry, and any other name,
    // falls into its final branch and gets the details report.
    private final String[] herbReportList = {
            "Common Name List",
            "Scientific Name List",
            "Herb Details"
    };
    // The five names are tested, ignoring case, in selectReport and showEmail, and each picks one
    // preview method.
    private final String[] emailReportList = {
            "Newsletter",
            "Appointment Reminder",
            "Happy Birthday",
            "Belated Birthday",
            "All Clients"
    };
    // All Dates matches no branch in showAppointmentReport, so its date filter stays empty and
    // every appointment is listed, limited only by the chosen practitioner.
    private final String[] appointmentReportList = {
            "Today",
            "This Week",
            "Date Range",
            "All Dates"
    };
    // Built from the custom text. showPrescriptionReport rebuilds the second string the same way
    // to recognise the dispensed report, so the two must stay identical.
    private final String[] prescriptionReportList = {
            prescriptionText + " List",
            "Dispensed " + prescriptionText + "s"
    };
    // Only Condition List is tested directly; any other name falls through to the details branch.
    private final String[] conditionReportList = {
            "Condition List",
            "Condition Details"
    };
    // The two Detail reports show recordSelector filled from the shared user or practitioner list;
    // the two List reports hide it.
    private final String[] adminReportList = {
            "User List",
            "User Details",
            "Practitioner List",
            "Practitioner Details"
    };
    // These three strings are matched exactly in buildInvoiceQuery to choose the balance filter,
    // so any change must be made in both places.
    private final String[] invoiceReportList = {
            "All Invoices",
            "Paid Invoices",
            "Unpaid Invoices"
    };
    // Matched ignoring case in showStockReport. Only Stock Details and Supplier Details fill and
    // show the record selector.
    private final String[] stockReportList = {
            "Stock Reorder",
            "Stock on Hand",
            "Stock Value",
            "Stocktake Form",
            "Stock Details",
            "Suppliers",
            "Supplier Details"
    };
    // Built once in the constructor and shown by showNotAuthorisedPanel whenever the signed-on
    // user lacks the Reports privilege.
    private final NotAuthorisedPanel notAuthorisedPanel;
    // Format code handed to both date selectors through setDateFormat.
    private final int displayDateFormat = 1;
    // Captured once when the frame is built. The date selectors are reset to this date, so a
    // window left open overnight still starts its ranges on the day it was opened.
    private final java.util.Date currentDate = new java.util.Date();
    // Applied to each date selector; it fits within the 182-pixel-wide date panels of the filter
    // layout and matches their 21-pixel height.
    private final java.awt.Dimension calendarSize = new java.awt.Dimension(156, 21);
    // Kept as fields so that every rebuilt selector gets the same listener object.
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

    // One print job for the life of the frame. Each ReportTable made in showReport writes into
    // this job's table, so printing sends the report created last.
    private final PrintTable printJob = new PrintTable();
    // These three email fields are set by the email previews and read by sendEmail when the Send
    // button is used.
    private String emailSubject = "";
    private String emailRecipients = "";
    private String emailBody = "";

    //End of variables declaration
    //Beginning of components declarations
    // Variables declaration - do not modify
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
    
    // Hide the report creator selectors
    private void hideAllPanels() {
        Log.debug("ReportsGUI.hideAllPanels");

        // Hides only the optional selectors. This method leaves reportSelector, reportTypeSelector
        // and the Create button untouched, so they stay visible for every report.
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

        // The denial panel is hidden here as well, so a later selectReport can bring back the
        // preview table after a denial.
        notAuthorisedPanel.setVisible(false);

        // pack lays out the filter panel without the hidden components and sizes the frame to the
        // preferred size set by setFrameSize.
        pack();
    }
    
    // Cancel runs selectReport again, which puts the button back to Create and shows the selectors
    // again; the last report's rows stay in the table.
    private void processCancelButton() {
        Log.debug("ReportsGUI.processCancelButton");
        selectReport();    
    }
    
    // View in the Edit menu builds the current report through showReport. After an email preview
    // this repeats the preview instead of sending it.
    private void processViewButton() {
        showReport();
    }
    
    private void processPrintButton() {
        printReport();
    }
    
    // Acts only on SELECTED events and only when code is not refilling selectors. A user's change
    // of choice fires both DESELECTED and SELECTED, so this check stops selectReport from running
    // twice for one change.
    private void processReportSelector(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.DESELECTED && !loadingSelectors) {
            Log.debug("ReportsGUI.processReportSelector");
            selectReport();
        }
    }
    
    // Uses the same filter as the category handler, so choosing another report in the category
    // runs selectReport once.
    private void processReportTypeComboBoxSelection(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.DESELECTED && !loadingSelectors) {
            selectReport();
        }
    }
    
    // A month choice needs no immediate work; the birthday, reminder and email methods read
    // clientMonthSelector when the report is created.
    private void processClientReportMonthsComboBoxSelection(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.DESELECTED) {
        }
    }

    // Allow the user to select the report type and display appropriate panels
    private void selectReport() {
        // Brings the filter panel in line with the chosen category and report. It resets
        // currentReportType, refills the report list while keeping the previous report where the
        // new category has one, and shows the record, month, range, subtotal and date selectors
        // each report reads. It runs from the constructor, from every category, report or invoice
        // range change and from Cancel, and always ends with the preview table back in the
        // viewport.
        Log.debug("ReportsGUI.selectReport " + currentReportType);

        currentView = View.Report;
        String selection = reportSelector.getSelectedItem().toString().trim();
        // Maps the custom prescription text back to an enum name; for example, if the custom text
        // were Remedy, selecting Remedy becomes Prescriptions so valueOf can find it.
        if (selection.equals(prescriptionText)) {
            selection = "Prescriptions";
        }
        // valueOf throws IllegalArgumentException for any text that is not exactly a ReportType
        // name, so reportTypeList and the enum must stay in step.
        currentReportType = ReportType.valueOf(selection);
        
        hideAllPanels();
        
        // Read before initReportSelectors empties the list, so the previous report's name survives
        // the refill.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        Log.debug("ReportsGUI.selectReport - current report before initSelectors=" + currentReport);

        initReportSelectors();
        
        // An earlier email preview may have turned the button into Send; any new selection puts it
        // back to Create.
        createButton.setText("Create");
        createButton.setToolTipText("Create the report");

        loadingSelectors = true;
        if (currentReport == null) {
            Log.debug("ReportsGUI.selectReport - current report is null");
            reportTypeSelector.setSelectedIndex(0);
        } else if (currentReport.isEmpty()) {
            Log.debug("ReportsGUI.selectReport - current report is empty");
            reportTypeSelector.setSelectedIndex(0);
        } else {
            Log.debug("ReportsGUI.selectReport - setting current report");
            // JComboBox keeps the current selection when the name is not in the new list.
            // Switching from the Clients report Client List to Herbs therefore leaves Common Name
            // List, the first entry, selected.
            reportTypeSelector.setSelectedItem(currentReport);
        }

        // Read again so currentReport names the report actually selected after any fallback.
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        Log.debug("ReportsGUI.selectReport - current report=" + currentReport);

        loadingSelectors = false;

        // Asks the shared client list to include its All entry before the cases below fill
        // recordSelector from it; the report methods then test the selector text against All
        // Clients.
        clientList.setIncludeAllEntry(true);
        // Rewinds the shared cursor that later loops read with getNext, so they start at the first
        // client.
        clientList.rewind();
        
        // Display appropriate selectors
        switch (currentReportType) {
            
            // The record selector is filled and shown first, then hidden again for every client
            // report except Client Details, the only one that reads it.
            case Clients:
                loadingSelectors = true;
                // Filling the selector fires item events; the flag keeps the record handler from
                // acting on them.
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                if (currentReport.equalsIgnoreCase("Client List")) { 
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Client Email List")) { 
                    recordSelector.setVisible(false);
                } else if (currentReport.equalsIgnoreCase("Upcoming Birthdays")) { 
                    // Each time selectReport runs, the month reports reset the month choice to its
                    // first entry, 1.
                    clientMonthSelector.setSelectedIndex(0);
                    clientMonthSelector.setVisible(true);
                    clientMonthLabel.setVisible(true);
                    clientMonthLabel1.setVisible(true);
                    // Only the leading label differs between the three month reports; the trailing
                    // label always reads Month(s).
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

                // Email reports use no record selector. The month selector is shown only for the
                // two birthday emails. Appointment Reminder still reads the selector's value while
                // the selector stays hidden.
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
                
            // Invoices show the client, date range and subtotal selectors. The subtotal choices
            // offered depend on the range; for example, Current Day offers only No SubTotals and
            // SubTotal By Client.
            case Invoices:
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                invoiceDateRangeSelector.setVisible(true);
                invoiceSubTotalSelector.setVisible(true);
                
                String[] availableSubTotals;
                
                // The full list of seven choices stays for All Dates, the year and financial-year
                // ranges, Last 12 Months and Custom Date.
                availableSubTotals = new String[]{"No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Year", "SubTotal By Financial Year", "SubTotal By Client"};
                
                String invoiceSelection = invoiceDateRangeSelector.getSelectedItem().toString().trim();
                
                // Custom Date is the only range that shows the start and end date selectors, and
                // it keeps the full subtotal list.
                if (invoiceSelection.equals("Custom Date")) {
                    startDateLabel.setVisible(true);
                    startDateSelectorPanel.setVisible(true);
                    endDateLabel.setVisible(true);
                    endDateSelectorPanel.setVisible(true);
                } else if (invoiceSelection.equals("Current Day")) {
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
                // The old choice is read before the model is replaced. setSelectedItem ignores a
                // value missing from the new model, so a user on SubTotal By Year who picks
                // Current Day falls back to No SubTotals.
                String currentSubTotalsItem = invoiceSubTotalSelector.getSelectedItem().toString();
                invoiceSubTotalSelector.removeAllItems();
                // A model built from an array selects its first entry, No SubTotals, so some
                // subtotal choice is always selected even when the old one is not restored.
                invoiceSubTotalSelector.setModel(new DefaultComboBoxModel<>(availableSubTotals));
                invoiceSubTotalSelector.setSelectedItem(currentSubTotalsItem);
                loadingSelectors = false;

                break;
                
            // Only the two detail reports fill and show the record selector: stock items sorted by
            // supplier then name, or the supplier list.
            case Stock:
                if (currentReport.equalsIgnoreCase("Stock Details")) {
                    loadingSelectors = true;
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
                
            // Both prescription reports read the selected client, so the selector always shows,
            // with All Clients first.
            case Prescriptions:
                loadingSelectors = true;
                clientList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);

                break;
                
            // A new PractitionerList with an All entry fills the selector, which leaves the shared
            // practitionerList field as it was.
            case Appointments:
                loadingSelectors = true;
                PractitionerList appointmentPractitionerList = new PractitionerList();
                appointmentPractitionerList.setIncludeAllEntry(true);
                appointmentPractitionerList.populateSelector(recordSelector);
                loadingSelectors = false;
                recordSelector.setVisible(true);
                
                // Only Date Range shows the start and end selectors. Today, This Week and All
                // Dates work out their own ranges in showAppointmentReport.
                if (currentReport.equalsIgnoreCase("Date Range")) {
                    startDateLabel.setVisible(true);
                    startDateSelectorPanel.setVisible(true);
                    endDateLabel.setVisible(true);
                    endDateSelectorPanel.setVisible(true);
                }

                break;
                
            case Herbs:
                // Only Herb Details uses the record selector, filled from herbs sorted by
                // scientific name.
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
                // Only Condition Details uses the record selector, filled from conditions sorted
                // by name.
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
                // The flag stays set across the whole branch because the two detail reports fill
                // the selector from the shared lists.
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
        // Scrolling back to the top-left corner and resetting the lead selection makes each new
        // view start at the first row.
        previewScrollPane.getHorizontalScrollBar().setValue(0);
        previewScrollPane.getVerticalScrollBar().setValue(0);
        previewTable.clearSelection();
        ListSelectionModel listSelectionModel = previewTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        // Puts the table back in the viewport in case the denial panel had replaced it.
        previewScrollPane.setViewportView(previewTable);

        previewScrollPane.setVisible(true);
        previewTable.setVisible(true);

        // pack applies the visibility changes above to the layout.
        pack();
        
        previewTable.requestFocus();
    }
    
    // Create the report selected in the previous panel
    private void showReport() {
        // Runs when Create or View is used. A new ReportTable ties the preview table to the print
        // job's table, so every row a show method writes lands in both. Landscape is the default
        // page orientation, and some reports switch it. The switch sends control to one method per
        // category, and afterwards the view scrolls back to the first row.
        Log.debug("ReportsGUI.showReport " + currentReportType);

        currentView = View.Report;

        // Made again on every run, so each report starts with its own table object over the two
        // tables.
        reportTable = new ReportTable(previewTable, printJob.getTable());

        // Reset to landscape on every run because Address Labels switches the shared job to
        // portrait, and that setting would otherwise carry over to the next report.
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
        
        // The wait cursor stays while the records are read and the rows written, and is put back
        // to the default when the method ends.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        if (currentReport.equalsIgnoreCase("Client List")) {
            // The two list reports and Client Details are produced by the Reports class; the other
            // client reports are built here on reportTable.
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
            // The record selector's text is passed on unchanged, so the All entry reaches Reports
            // like any client name.
            report.clientDetailsReport(recordSelector.getSelectedItem().toString().trim());
        } else if (currentReport.equalsIgnoreCase("Testing")) {
            new Reports();
        }
        
        this.setCursor(Cursor.getDefaultCursor());
   }
    
   private void showEmail() {
        Log.debug("ReportsGUI.showEmail");
        
        // Marks the email view and relabels the button Send, so the next click calls createEmail
        // with the recipients this preview stores.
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
        
        // Common Name List reads HerbCommonNameList ordered by common name. Each row pairs the
        // list's current name from getCurrentName with the scientific name of the herb that
        // getNext returned.
        if (currentReport.equalsIgnoreCase("Common Name List")) {
            

            reportTable.reportHeader(currentReport);

            String[] columns = {"Common Name","Scientific Name"};
            // In each report here the column widths add up to 100, dividing the row among its
            // columns.
            Integer[] widths = {25, 75};
            reportTable.reportColumnHeadings(columns, widths);
            
            HerbList herbList = new HerbCommonNameList("", "common_name");

            Herb herb;
            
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
                for (String commonName : commonNameList) {
                    commonNames = commonNames + comma + commonName;
                    comma = ", ";
                }

                if (commonNames.length() > 0) {
                    
                    FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());

                    // Wraps the joined names into lines no wider than 450 pixels in the preview
                    // table's font, measured with the same metrics the preview uses to draw.
                    String[] textLines = StringFunctions.formatLines(commonNames.trim(), 450, fontMetrics);

                    String scientificName = herb.getScientificName();
                    if (scientificName.length() > 35) {         // truncate long scientific names
                        scientificName = scientificName.substring(0,35);
                    }
                    
                    // Only the first wrapped line carries the scientific name. Three lines of
                    // common names, for example, show the name once and then two rows with a blank
                    // first cell.
                    for (String textLine : textLines) {
                        detailLine(widths, scientificName, textLine);

                        scientificName = "";
                    }

                } else {

                    // A herb with no common names still gets one row, with a placeholder in the
                    // second column.
                    detailLine(widths, herb.getScientificName(), "No common names");
                }

            }            
            
        } else {    
        
            reportTable.reportHeader(currentReport);

            // The text must be exactly All Herbs to list every herb; any other selection is looked
            // up as a herb name.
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
        
        reportTable.reportFooter();

        this.setCursor(Cursor.getDefaultCursor());
   }

    // Writes one herb as a run of underlined section headings, each followed by text wrapped by
    // longDetailLine. An empty field still leaves one blank row under its heading, so every herb
    // shows the same sections.
    private void herbDetails(Herb herb) {
        // Holds the row index returned for the photo; 0 means no photo row was added.
        int photoRow = 0;
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Scientific Name", "<i>" + herb.getScientificName() + "</i>", "Number", String.valueOf(herb.getHerbNumber()));
        String[] commonNameList = herb.getCommonNames();
        String commonNames = "";
        String comma = "";
        for (String commonName : commonNameList) {
            commonNames += comma + commonName;
            comma = ", ";
        }
        // A name list that is all blank becomes No common names instead of an empty line.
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
            // The 180-pixel row matches the height convertToImage scales the photo to.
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

        // Section titles for the two note fields come from Settings, so they follow the practice's
        // own names for those fields.
        reportTable.reportSection("<u>" + Settings.getHerbField1Text() + "</u>");
        longDetailLine(herb.getNotes1().trim());
        reportTable.reportSection("<u>" + Settings.getHerbField2Text() + "</u>");
        longDetailLine(herb.getNotes2().trim());

        reportTable.reportSection("<u>Actions</u>");
        // Actions, and then indications, are joined with commas into one string and wrapped
        // together; three actions, for example, give a, b, c.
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
        // The photo row's height is set after every row has been written, to 180 pixels to match
        // the scaled image.
        if (photoRow > 0) {
            reportTable.rowHeight(photoRow, 180);
        }
    }

    // Condition List prints each condition's name as a section with its first note field below it.
    // The details report prints full details for one condition or, when the selector shows All
    // Conditions, for every condition in name order.
    private void showConditionReport() {                   // shows reports relating to conditions
        Log.debug("ReportsGUI.showConditionReport");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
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
            // Reached only for Condition Details with All Conditions selected, since the list
            // report is handled above.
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

    // Writes a basic information line with the name and number, then one wrapped section per text
    // field. The last two sections take their titles from the custom field names in Settings.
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
        // Makes its own ReportTable, with true as a third argument, and switches the print job to
        // portrait before writing.
        reportTable = new ReportTable(previewTable, printJob.getTable(), true);
        printJob.setPortrait();
        reportTable.reportHeader("Client Details");
        if (recordSelector.getSelectedItem().toString().trim().equals("All Clients")) {
            // Rewinds the shared clientList so the loop reads every client from the first one.
            clientList.rewind();
            for (int i = 0; i < clientList.getRowCount(); i++) {
                Client client = new Client(clientList.getNext());
                clientDetails(client);
            }

        } else {
            Client client = new Client();                   // create a client
            client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());    // get the selected client by surname
            clientDetails(client);
        }
        reportTable.reportFooter();
    }

    // output client details to the report
    private void clientDetails(Client client) {
        int photoRow = 0;   // holds the row number for the image (0 = no image)
        // Writes each client as sections of label and value rows; the optional photo section sits
        // between basic information and the home address.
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
        // The second street line is written only when it has text, with a one-space label so that
        // the label column stays in place.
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

        if (photoRow > 0) {
            reportTable.rowHeight(photoRow, 180);
        }

    }

    // Falls back to the default image from Settings when given null, then scales the image to 180
    // pixels high. A width of -1 keeps the aspect ratio, so a 400 by 300 photo becomes 240 by 180.
    private Image convertToImage(byte[] photo) {
        Image image = Settings.getDefaultImage();
        if (photo != null) {
            // The real image is available - show that
            image = new ImageIcon(photo).getImage();
        }
        image = image.getScaledInstance(-1, 180, Image.SCALE_SMOOTH);
        return image;
    }

    /*
     * Methods to address the report table and write a line to the report
     */
    private void detailLine(String text) {
        // Writes the text as one full-width column.
        String[] columns = {text};
        Integer[] widths = {100};
        reportTable.reportDetail(columns, widths);
    }

    // Wraps text to 550 pixels and writes one full-width row per line. Empty text still writes one
    // empty row, which keeps a blank line under each section heading.
    private void longDetailLine(String text) {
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

    // Uses the narrower 450-pixel width because the label column takes part of the row. The label
    // appears only on the first row; a recipient list that wraps to three lines, for example,
    // shows Recipients: once and then two rows with an empty label.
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

    // The caller supplies the widths. The first cell is wrapped in Strong markup like the other
    // labels.
    private void detailLine(Integer[] widths, String text, String value) {
        String[] columns = {"<Strong>" + text + "</Strong>", value};
        reportTable.reportDetail(columns, widths);
    }

    // A label and value pair split 15 and 85.
    private void detailLine(String text, String value) {
        String[] columns = {"<Strong>" + text + "</Strong>", value};
        Integer[] widths = {15, 85};
        reportTable.reportDetail(columns, widths);
    }

    // Two label and value pairs on one row, split 15, 35, 15 and 35.
    private void detailLine(String text1, String value1, String text2, String value2) {
        String[] columns = {"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2 + "</Strong>", value2};
        Integer[] widths = {15, 35, 15, 35};
        reportTable.reportDetail(columns, widths);
    }

    // Four label and value pairs on one row, each pair split 10 and 15, adding up to 100.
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
        // The month count comes from clientMonthSelector. Every entry there is a whole number from
        // 1 to 24, so parseInt succeeds on them.
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString()); // the months to report
        String where = buildMonthWhereClause(monthsToReport);

        // The title follows the count: 1 gives this month, and 3 gives in the next 3 months.
        String trailer = " this month";
        if (monthsToReport > 1) {
            trailer = " in the next " + monthsToReport + " months";
        }
        reportTable.reportHeader("Clients with Birthdays" + trailer);
        String[] columns = {"Surname", "First Name", "DOB", "Home Phone", "Work Phone", "Mobile Phone"};
        Integer[] widths = {20, 20, 15, 15, 15, 15};
        reportTable.reportColumnHeadings(columns, widths);
        // The result set goes into emailClientList, a field shared with the other filtered client
        // reports.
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
        // Negating the count makes buildMonthWhereClause count backwards from the current month.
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
        // The cutoff is today moved back by the month count. Three months back from 31 May, for
        // example, gives 28 or 29 February, because Calendar clamps to the last day of the month.
        java.sql.Date cutoffDate = calculateCutoffDate(-monthsToReport);

        // Rewinds the shared list so the loop starts at the first client whatever earlier reads
        // left behind.
        clientList.rewind();
        for (int i = 0; i < clientList.getRowCount(); i++) {
            Client client = new Client(clientList.getNext());
            Date lastVisitDate = client.getLastVisit();
            Date lastAppointmentDate = client.getLastAppointment();
            Date lastSeenDate = null;
            String lastSeen = "";
            // The last-seen date is the later of the last appointment and the last visit. Either
            // may be null, and a client with neither is left out of this report.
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
                // A client last seen on or before the cutoff is listed and one seen after it is
                // not. With a cutoff in March, last seen in January is listed and last seen in
                // April is not.
                if (!lastSeenDate.after(cutoffDate)) {
                    columns = new String[]{client.getSurname(), client.getFirstName(), client.getFormattedDOB(), client.getHomePhone(),
                        client.getWorkPhone(), client.getMobilePhone(), lastSeen};
                    reportTable.reportDetail(columns, widths);
                }
            }
        }
        reportTable.reportFooter();
    }

    // Moves today by the given number of months, negative for the past, and clears the smaller
    // time fields before wrapping the result as a java.sql.Date for comparison with stored dates.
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
        // Sorted by referrer first so clients with the same referrer sit together; clients with a
        // blank referrer are skipped below.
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
        // Reads care records rather than clients, so a client appears once per care record,
        // grouped by visit reason and then by client number.
        CareRecordList careRecordList = new CareRecordList("", "visit_reason,patientnumber");
        for (int i = 0; i < careRecordList.getRowCount(); i++) {
            CareRecord careRecord = new CareRecord(careRecordList.getNext());
            Client client = new Client(careRecord.getClientNumber());
            String visitReason = careRecord.getVisitReason();
            // Reasons are cut to their first 20 characters; a 25-character reason loses its last
            // 5.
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
        // Only clients whose post flag equals 1 get a label.
        emailClientList = new ClientList("post=1");
        for (int i = 0; i < emailClientList.getRowCount(); i++) {
            Client client = new Client(emailClientList.getNext());
            // A blank spacer row goes between labels but not before the first one.
            if (i != 0) {
                reportTable.reportDetail(new String[]{""}, widths);
            }
            columns = new String[]{client.getFirstName() + " " + client.getSurname()};
            reportTable.reportDetail(columns, widths);
            columns = new String[]{client.getStreet1Postal()};
            reportTable.reportDetail(columns, widths);
            if (!client.getStreet2Postal().equalsIgnoreCase("")) {
                columns = new String[]{client.getStreet2Postal()};
                reportTable.reportDetail(columns, widths);
            }
            columns = new String[]{client.getCityPostal()};
            reportTable.reportDetail(columns, widths);
            // State and postcode share the label's last line, separated by a comma and a space.
            columns = new String[]{client.getStatePostal() + ", " + client.getPostcodePostal()};
            reportTable.reportDetail(columns, widths);
        }
        reportTable.reportFooter();
    }

    // Sets invoiceQuery and invoiceTitle first, because every subtotal method reads both, then
    // runs one subtotal method. The seven tests compare ignoring case, so the selector's SubTotal
    // By Day matches Subtotal by Day here.
    private void showInvoiceReport() {
        Log.debug("ReportsGUI.showInvoiceReport");
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Remember the selected report type
        currentReport = reportTypeSelector.getSelectedItem().toString().trim();

        // Build query to retrieve invoices
        buildInvoiceQuery();

        // Build Report Title
        invoiceTitle = reportTypeSelector.getSelectedItem().toString() + " for " + recordSelector.getSelectedItem().toString();
        // Custom Date titles carry both chosen dates; every other range is named by its selector
        // text.
        if (invoiceDateRangeSelector.getSelectedItem().toString().trim().equals("Custom Date")) {
            invoiceTitle = invoiceTitle + " between " + startDateSelector.getMediumDate();
            invoiceTitle = invoiceTitle + " and " + endDateSelector.getMediumDate();
        } else {
            invoiceTitle = invoiceTitle + " for " + invoiceDateRangeSelector.getSelectedItem().toString();

        }

        // A finished title reads, for example, Paid Invoices for All Clients for Current Month
        // SubTotal By Day.
        invoiceTitle = invoiceTitle + " " + invoiceSubTotalSelector.getSelectedItem().toString();

        // Subtotals by day
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Day")) {
            showInvoiceReportSubtotalsByDay();
        }

        // Subtotals by month
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Month")) {
            showInvoiceReportSubtotalsByMonth();
        }

        // Subtotals by quarter
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Quarter")) {
            showInvoiceReportSubtotalsByQuarter();
        }

        // Subtotals by year
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Year")) {
            showInvoiceReportSubtotalsByYear();
        }

        // Subtotals by financial year
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Financial Year")) {
            showInvoiceReportSubtotalsByFinancialYear();
        }

        // Subtotals by client
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Client")) {
            showInvoiceReportSubtotalsByClient();
        }

        // No subtotals
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("No Subtotals")) {
            showInvoiceReportNoSubtotals();
        }

        this.setCursor(Cursor.getDefaultCursor());
    } // end showInvoiceReport()

    /**
     * Build query to retrieve invoices
     */
    private void buildInvoiceQuery() {
        // Builds a WHERE clause from three parts (balance, date range and client) plus the join of
        // Patients to Invoices. It adds an ORDER BY that delivers invoices in the order the
        // subtotal methods' group breaks depend on.
        String balanceSelection;     // Balance selection string
        String clientSelection;      // Client selection string
        String dateRange;            // Date selection string
        String order;                // Order by string

        // Build date range segment of query
        String selection = invoiceDateRangeSelector.getSelectedItem().toString().trim();
        // All Dates still stops at today, so invoices dated in the future are left out.
        if (selection.equals("All Dates")) {
            dateRange = "Invoices.invoiceDate<=CURRENT_DATE";
        } else if (selection.equals("Current Day")) {
            dateRange = "Invoices.invoiceDate=CURRENT_DATE";
        } else if (selection.equals("Current Month")) {
            // Month ranges test month and year together. The Last Month clause further down shifts
            // the month with MOD: in May, MOD(5+10,12)+1 gives 4, and in January, MOD(1+10,12)+1
            // gives 12.
            dateRange = "MONTH(Invoices.invoiceDate)=MONTH(CURRENT_DATE) AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
        } else if (selection.equals("Current Quarter")) {
            // Quarter, financial-year and rolling ranges take their bounds from DateFunctions and
            // quote them as literal dates; both bounds are inclusive.
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startCurrentQuarter() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endCurrentQuarter() + "'";
        } else if (selection.equals("Current Year")) {
            dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)";
        } else if (selection.equals("Current Financial Year")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startCurrentFinancialYear() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endCurrentFinancialYear() + "'";
        } else if (selection.equals("Last Month")) {
            // In January the previous month is December of the previous year.
            dateRange = "MONTH(Invoices.invoiceDate)=MOD(MONTH(CURRENT_DATE)+10,12)+1 AND YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)-(CASE WHEN MONTH(CURRENT_DATE)=1 THEN 1 ELSE 0 END)";
        } else if (selection.equals("Last Quarter")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startPreviousQuarter() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endPreviousQuarter() + "'";
        } else if (selection.equals("Last Year")) {
            dateRange = "YEAR(Invoices.invoiceDate)=YEAR(CURRENT_DATE)-1";
        } else if (selection.equals("Last Financial Year")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startPreviousFinancialYear() + "' " + "AND Invoices.invoiceDate<='" + DateFunctions.endPreviousFinancialYear() + "'";
        } else if (selection.equals("Last 30 Days")) {
            // Rolling ranges set only a lower bound, so they also include any invoice dated after
            // today.
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startLast30Days() + "'";
        } else if (selection.equals("Last 12 Months")) {
            dateRange = "Invoices.invoiceDate>='" + DateFunctions.startPrevious12Months() + "'";
        } else if (selection.equals("Custom Date")) {
            // Both selector dates are converted by DateFunctions into the text form the other
            // bounds use, and then compared inclusively.
            String customDate1 = DateFunctions.convertDate(startDateSelector.getFullDate(), 4, 5);
            String customDate2 = DateFunctions.convertDate(endDateSelector.getFullDate(), 4, 5);
            dateRange = "Invoices.invoiceDate>='" + customDate1 + "' " + "AND Invoices.invoiceDate<='" + customDate2 + "'";
        } else {
            // Any range text not listed above falls back to today's invoices.
            dateRange = "Invoices.invoiceDate=CURRENT_DATE";
        }

        // Build balance selection
        selection = reportTypeSelector.getSelectedItem().toString().trim();
        balanceSelection = "";

        // All invoices
        if (selection.equals("All Invoices")) {
            balanceSelection = "";
        } else if (selection.equals("Paid Invoices")) {
            // Paid invoices
            balanceSelection = "Invoices.balance = 0 ";
        } else if (selection.equals("Unpaid Invoices")) {
            // Unpaid means a balance above zero, so an invoice with a negative balance counts as
            // neither paid nor unpaid.
            balanceSelection = "Invoices.balance > 0 ";
        }

        // A null selection or All Clients leaves the client part empty, so every client's invoices
        // qualify.
        if (recordSelector.getSelectedItem() == null || recordSelector.getSelectedItem().toString().equalsIgnoreCase("All Clients")) {
            clientSelection = "";
        } else {
            Client client = new Client();
            client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());
            clientSelection = "Invoices.PatientNumber=" + client.getClientNumber();
        }

        // Client subtotals sort by surname, first name and then date, so each client's invoices
        // arrive together. Every other report sorts by date and invoice number.
        if (invoiceSubTotalSelector.getSelectedItem().toString().equalsIgnoreCase("Subtotal by Client")) {
            order = "Patients.surname, Patients.firstName, Invoices.invoiceDate, Invoices.invoiceNumber ";
        } else {
            order = "Invoices.invoiceDate,Invoices.invoiceNumber";
        }

        // Put it all together

        String where = "";

        if (balanceSelection.isEmpty()) {
            where = clientSelection;
        } else {
            where = balanceSelection;
        }

        if (where.isEmpty()) {
            where = dateRange;
        } else {
            where = where + " AND " + dateRange;
        }

        if (!clientSelection.isEmpty()) {
            if (where.isEmpty()) {
                where = clientSelection;
            } else {
                where = where + " AND " + clientSelection;
            }
        }

        // The join is always added because both tables are listed in FROM; without it each invoice
        // would pair with every patient.
        if (where.isEmpty()) {
            where = where + " Patients.patientNumber=Invoices.patientNumber ";
        } else {
            where = where + " AND Patients.patientNumber=Invoices.patientNumber ";
        }

        // Worked example: Unpaid Invoices, All Clients, Current Day and No SubTotals give SELECT
        // Invoices.itemNumber FROM Patients, Invoices WHERE Invoices.balance > 0  AND
        // Invoices.invoiceDate=CURRENT_DATE AND Patients.patientNumber=Invoices.patientNumber
        // ORDER BY Invoices.invoiceDate,Invoices.invoiceNumber.
        invoiceQuery = "SELECT Invoices.itemNumber FROM Patients, Invoices WHERE " + where + "ORDER BY " + order;
        Log.debug("ReportsGUI.buildInvoiceQuery=" + invoiceQuery);
    } // end buildInvoiceQuery

    /**
     * Process change to date range selection
     */
    private void processInvoiceDateChanged() {
        // Date picks take effect only when the report is created; this handler writes a debug line
        // and nothing more.
        Log.debug("ReportsGUI.processInvoiceDateChanged");
    }

    /**
     * Show Invoice Report with No Subtotals
     */
    private void showInvoiceReportNoSubtotals() {
        Log.debug("ReportsGUI.showInvoiceReportNoSubtotals");

        // Start Report with Header
        reportTable.reportHeader(invoiceTitle);

        // Report Column Headings
        String[] columns = {"Surname", "First Name", "Invoice", "Date", "Amount", "Tax", "Total", "Fund", "Balance"};
        // The widths add up to 100, and the five money columns are right-aligned so that amounts
        // line up.
        Integer[] widths = {12, 12, 10, 12, 10, 10, 10, 12, 12};             // Column widths
        String[] dataAlignment = {"LEFT", "LEFT", "LEFT", "LEFT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Declare total variables
        BigDecimal taxTotal = new BigDecimal(0.00);                // Grand total tax
        // new BigDecimal(0.00) built from a double is zero at scale 0, so each sum takes its scale
        // from the invoice amounts added to it.
        BigDecimal amountTotal = new BigDecimal(0.00);               // Grand totals amount
        BigDecimal totalTotal = new BigDecimal(0.00);                // Grand totals amount plus tax
        BigDecimal balanceTotal = new BigDecimal(0.00);                // Grand totals balance
        BigDecimal fundTotal = new BigDecimal(0.00);                // Grand totals health fund

        // -1 never equals a client number, so the first invoice always loads its client's names.
        int currentClient = -1;
        String clientSurname = "";
        String clientFirstName = "";

        // Build list of invoices from the query
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int invoiceCount = invoiceList.getRowCount();

        for (int i = 0; i < invoiceCount; i++) {
            Invoice invoice = new Invoice(invoiceList.getNext(), false);

            // Build client
            Client client = new Client(invoice.getClientNumber());

            // Names are loaded again only when the client differs from the previous invoice's
            // client.
            if (currentClient != client.getClientNumber()) {
                clientSurname = client.getSurname();
                clientFirstName = client.getFirstName();
            }

            currentClient = client.getClientNumber();

            // Display line
            columns = new String[]{clientSurname, clientFirstName, invoice.getInvoiceNumberFormatted(), invoice.getInvoiceDateFormatted(), invoice.getInvoiceAmountFormatted(), invoice.getTaxAmountFormatted(), invoice.getTotalAmountFormatted(), invoice.getHealthFundAmountFormatted(), invoice.getBalanceFormatted()};
            reportTable.reportDetail(columns, widths, dataAlignment);

            // Add to grand totals
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            // BigDecimal sums stay exact, so cents do not drift however many invoices are added.
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
        }

        // Display Grand Totals
        columns = new String[]{"&nbsp", "&nbsp", "&nbsp", "Totals", decimalFormatter.format(amountTotal), decimalFormatter.format(taxTotal), decimalFormatter.format(totalTotal), decimalFormatter.format(fundTotal), decimalFormatter.format(balanceTotal)};
        // The totals row goes through reportColumnHeadings, the same call as the column titles, so
        // it is written the way the headings are.
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Report footer
        reportTable.reportFooter();
    } // end showInvoiceReportNoSubtotals();

    /**
     * Show Invoice Report with Subtotals by Client
     */
    private void showInvoiceReportSubtotalsByClient() {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByClient");

        // Start Report with Header
        reportTable.reportHeader(invoiceTitle);

        // Report Column Headings
        String[] columns = {"Surname", "First Name", "Invoice", "Date", "Amount", "Tax", "Total", "Fund", "Balance"};
        Integer[] widths = {12, 12, 10, 12, 10, 10, 10, 12, 12};             // Column widths
        String[] dataAlignment = {"LEFT", "LEFT", "LEFT", "LEFT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Declare total and subtotal variables
        BigDecimal taxTotal = new BigDecimal(0.00);             // Grand total tax
        BigDecimal amountTotal = new BigDecimal(0.00);           // Grand totals amount
        BigDecimal totalTotal = new BigDecimal(0.00);                // Grand totals amount plus tax
        BigDecimal balanceTotal = new BigDecimal(0.00);                // Grand totals balance
        BigDecimal fundTotal = new BigDecimal(0.00);                 // Grand totals Health Fund

        BigDecimal taxSubTotal = new BigDecimal(0);            // Sub totals Tax
        BigDecimal fundSubTotal = new BigDecimal(0);              // Sub totals Health Fund
        BigDecimal amountSubTotal = new BigDecimal(0);           // Sub totals Amount
        BigDecimal totalSubTotal = new BigDecimal(0.00);            // Sub totals amount plus tax
        BigDecimal balanceSubTotal = new BigDecimal(0);          // Sub total balance

        // 0 means no previous client, so the first invoice never triggers a subtotal; this depends
        // on client numbers being above zero.
        int currentClient = 0;
        int previousClient = 0;
        String clientSurname = "";
        String clientFirstName = "";

        // Build list of invoices by client surname, invoice date and invoice number
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int invoiceCount = invoiceList.getRowCount();

        for (int i = 0; i < invoiceCount; i++) {
            Invoice invoice = new Invoice(invoiceList.getNext(), false);

            // The previous client is saved before the current client is updated, so the comparison
            // below sees both.
            previousClient = currentClient;

            // Build client
            Client client = new Client(invoice.getClientNumber());

            // Set client grouping
            currentClient = client.getClientNumber();

            // Display Total and reset subtotals
            if (previousClient > 0 && currentClient != previousClient) {
                // Written when the client changes, before the new client's first row. Invoices for
                // clients 7, 7 and 9, for example, give two rows for 7, a subtotal row, then the
                // row for 9.
                columns = new String[]{"", "", "", "Sub totals", decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(balanceSubTotal)};
                reportTable.reportColumnHeadings(columns, widths, dataAlignment);

                // Reset subtotals
                taxSubTotal = new BigDecimal(0);
                // Each subtotal restarts at zero for the next client's group.
                fundSubTotal = new BigDecimal(0);
                amountSubTotal = new BigDecimal(0);
                totalSubTotal = new BigDecimal(0);
                balanceSubTotal = new BigDecimal(0);
            }

            // Names are read from each invoice's own client, so every row carries a name.
            clientSurname = client.getSurname();
            clientFirstName = client.getFirstName();

            // Display line
            columns = new String[]{clientSurname, clientFirstName, invoice.getInvoiceNumberFormatted(), invoice.getInvoiceDateFormatted(), decimalFormatter.format(invoice.getInvoiceAmount()), decimalFormatter.format(invoice.getTaxAmount()), decimalFormatter.format(invoice.getTotalAmount()), decimalFormatter.format(invoice.getHealthFundAmount()), decimalFormatter.format(invoice.getBalance())};
            reportTable.reportDetail(columns, widths, dataAlignment);

            // Add to subtotals
            taxSubTotal = taxSubTotal.add(invoice.getTaxAmount());
            fundSubTotal = fundSubTotal.add(invoice.getHealthFundAmount());
            amountSubTotal = amountSubTotal.add(invoice.getInvoiceAmount());
            totalSubTotal = totalSubTotal.add(invoice.getTotalAmount());
            balanceSubTotal = balanceSubTotal.add(invoice.getBalance());

            // Add to grand totals
            taxTotal = taxTotal.add(invoice.getTaxAmount());
            fundTotal = fundTotal.add(invoice.getHealthFundAmount());
            amountTotal = amountTotal.add(invoice.getInvoiceAmount());
            totalTotal = totalTotal.add(invoice.getTotalAmount());
            balanceTotal = balanceTotal.add(invoice.getBalance());
        }

        // Display last subtotal
        if (invoiceCount > 0) {
            // Closes the last client's group. With no invoices it is skipped, and only the grand
            // totals row follows the headings.
            columns = new String[]{"", "", "", "Sub Totals", decimalFormatter.format(amountSubTotal), decimalFormatter.format(taxSubTotal), decimalFormatter.format(totalSubTotal), decimalFormatter.format(fundSubTotal), decimalFormatter.format(balanceSubTotal)};
            reportTable.reportColumnHeadings(columns, widths, dataAlignment);
        }

        // Display Grand Totals
        columns = new String[]{"", "", "", "Totals", decimalFormatter.format(amountTotal), decimalFormatter.format(taxTotal), decimalFormatter.format(totalTotal), decimalFormatter.format(fundTotal), decimalFormatter.format(balanceTotal)};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);

        // Report footer
        reportTable.reportFooter();
    } // end showInvoiceReportSubtotalsByClient();

    // Prints one row per distinct formatted invoice date, with that day's count and sums, then a
    // Totals row. The date text is the key that starts a new group, so the query must return
    // invoices sorted by date, as buildInvoiceQuery does for this report.
    private void showInvoiceReportSubtotalsByDay(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByDay");

        int invoiceCountByDay;
        BigDecimal totalAmountByDay = new BigDecimal(0);
        BigDecimal taxAmountByDay = new BigDecimal(0);
        BigDecimal fundAmountByDay = new BigDecimal(0);
        BigDecimal invoiceAmountByDay = new BigDecimal(0);
        BigDecimal paidAmountByDay = new BigDecimal(0);
        BigDecimal balanceAmountByDay = new BigDecimal(0);

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        // An empty date means no invoice has been read yet.
        String curInvoiceDate = "";
        Invoice invoice;
        invoiceCountByDay=0;

        //Create report header
        reportTable.reportHeader(invoiceTitle);
        //Column headings
        String columns[] = {"", "","Day", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        // The label sits in the third cell after two empty columns of width 0, and the count and
        // money columns take 14 each.
        Integer[] columnWidth = {0,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        //instantiate an invoice report list to fill screen
        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        for (int x=0; x < invoiceReportList.getRowCount(); x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceDate.isEmpty()){
                // Seeding the key from the first invoice stops a date change from being detected
                // before any row exists.
                curInvoiceDate = invoice.getInvoiceDateFormatted() ;
            }

            //Chk for date change
            if (!invoice.getInvoiceDateFormatted().equals(curInvoiceDate)) {
                //print output
                columns = new String[]{"","", curInvoiceDate,String.valueOf(invoiceCountByDay).trim(),
                        decimalFormatter.format(invoiceAmountByDay), decimalFormatter.format(taxAmountByDay),decimalFormatter.format(totalAmountByDay)
                        ,decimalFormatter.format(fundAmountByDay)
                        ,decimalFormatter.format(paidAmountByDay),decimalFormatter.format(balanceAmountByDay)};
                // Invoices dated 1, 1 and 2 March, for example, print the 1 March row with a count
                // of 2 when the third invoice is read.
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset values
                invoiceCountByDay=0;
                totalAmountByDay = new BigDecimal(0);
                taxAmountByDay = new BigDecimal(0);
                fundAmountByDay = new BigDecimal(0);
                invoiceAmountByDay = new BigDecimal(0);
                balanceAmountByDay = new BigDecimal(0);
                paidAmountByDay = new BigDecimal(0);
                // The new day becomes the key after the finished day's row is printed and its sums
                // are reset.
                curInvoiceDate = invoice.getInvoiceDateFormatted() ;
            }

            //Update day subtotals
            invoiceCountByDay++;
            totalAmountByDay = totalAmountByDay.add(invoice.getTotalAmount());
            taxAmountByDay = taxAmountByDay.add(invoice.getTaxAmount());
            fundAmountByDay = fundAmountByDay.add(invoice.getHealthFundAmount());
            invoiceAmountByDay = invoiceAmountByDay.add(invoice.getInvoiceAmount());
            balanceAmountByDay = balanceAmountByDay.add(invoice.getBalance());
            // The Paid column sums each invoice's paid amount; only these grouped reports show it.
            paidAmountByDay = paidAmountByDay.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last day
        if (!curInvoiceDate.isEmpty()) {
            columns = new String[]{"", "",curInvoiceDate, String.valueOf(invoiceCountByDay).trim(),
                    decimalFormatter.format(invoiceAmountByDay), decimalFormatter.format(taxAmountByDay), decimalFormatter.format(totalAmountByDay),
                    decimalFormatter.format(fundAmountByDay),decimalFormatter.format(paidAmountByDay), decimalFormatter.format(balanceAmountByDay)};
            // curInvoiceDate stays empty only when no invoice was read, so an empty range prints
            // just the headings and a Totals row of zeros.
            reportTable.reportDetail(columns, columnWidth, dataJustify);
        }

        //Print Totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);

        reportTable.reportFooter();

    }

    // The key is the month name together with the year, so the same month in two different years
    // forms two separate groups, such as March 2023 and March 2024.
    private void showInvoiceReportSubtotalsByMonth(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByMonth");

        BigDecimal totalAmountByMonth = new BigDecimal(0);
        BigDecimal taxAmountByMonth = new BigDecimal(0);
        BigDecimal fundAmountByMonth = new BigDecimal(0);
        BigDecimal invoiceAmountByMonth = new BigDecimal(0);
        BigDecimal balanceAmountByMonth = new BigDecimal(0);
        BigDecimal paidAmountByMonth = new BigDecimal(0);
        int invoiceCountByMonth=0;

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        // An empty month name and year 0 mean no invoice has been read yet.
        String curInvoiceMth = "";
        int     curInvoiceYear=0;
        Invoice invoice;

        //Create report header
        reportTable.reportHeader(invoiceTitle);
        //Column headings
        String columns[] = {"", "","Month", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        Integer[] columnWidth = {0,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        int invoiceCount=invoiceReportList.getRowCount();
        for (int x=0; x < invoiceCount; x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceMth.equalsIgnoreCase("")){
                // Both parts of the key are seeded from the first invoice.
                curInvoiceMth = invoice.getInvoiceMonthName();
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Chk for month/year change
            if ((!invoice.getInvoiceMonthName().equalsIgnoreCase(curInvoiceMth)) || curInvoiceYear != invoice.getInvoiceYear()) {
                //print the current month
                columns = new String[]{"", "",curInvoiceMth + " " + curInvoiceYear,String.valueOf(invoiceCountByMonth).trim(),
                        decimalFormatter.format(invoiceAmountByMonth), decimalFormatter.format(taxAmountByMonth),decimalFormatter.format(totalAmountByMonth)
                        ,decimalFormatter.format(fundAmountByMonth)
                        ,decimalFormatter.format(paidAmountByMonth),decimalFormatter.format(balanceAmountByMonth)};
                // A change in either the month or the year closes the current month's row.
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset month values
                invoiceCountByMonth=0;
                totalAmountByMonth = new BigDecimal(0);
                taxAmountByMonth = new BigDecimal(0);
                fundAmountByMonth = new BigDecimal(0);
                invoiceAmountByMonth = new BigDecimal(0);
                balanceAmountByMonth = new BigDecimal(0);
                paidAmountByMonth = new BigDecimal(0);
                //set new month
                curInvoiceMth = invoice.getInvoiceMonthName();
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Update month subtotals
            invoiceCountByMonth++;
            totalAmountByMonth = totalAmountByMonth.add(invoice.getTotalAmount());
            taxAmountByMonth = taxAmountByMonth.add(invoice.getTaxAmount());
            fundAmountByMonth = fundAmountByMonth.add(invoice.getHealthFundAmount());
            invoiceAmountByMonth = invoiceAmountByMonth.add(invoice.getInvoiceAmount());
            balanceAmountByMonth = balanceAmountByMonth.add(invoice.getBalance());
            paidAmountByMonth = paidAmountByMonth.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last month
        columns = new String[]{"", "",curInvoiceMth + " " + curInvoiceYear,String.valueOf(invoiceCountByMonth).trim(),
                decimalFormatter.format(invoiceAmountByMonth), decimalFormatter.format(taxAmountByMonth),decimalFormatter.format(totalAmountByMonth)
                ,decimalFormatter.format(fundAmountByMonth)
                ,decimalFormatter.format(paidAmountByMonth),decimalFormatter.format(balanceAmountByMonth)};
        // The count guard skips the final month's row when no invoice was read.
        if (invoiceCountByMonth > 0) reportTable.reportDetail(columns,columnWidth,dataJustify);

        //print totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);
        reportTable.reportFooter();
    }

    // Works like the month grouping, keyed on the quarter text and the year; each row's label
    // joins the quarter text, Qtr and the year.
    private void showInvoiceReportSubtotalsByQuarter(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByQuarter");

        BigDecimal totalAmountByQtr = new BigDecimal(0);
        BigDecimal taxAmountByQtr = new BigDecimal(0);
        BigDecimal fundAmountByQtr = new BigDecimal(0);
        BigDecimal invoiceAmountByQtr = new BigDecimal(0);
        BigDecimal balanceAmountByQtr = new BigDecimal(0);
        BigDecimal paidAmountByQtr = new BigDecimal(0);
        int invoiceCountByQtr=0;

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        String curInvoiceQtr = "";
        int     curInvoiceYear=0;
        Invoice invoice;

        //Create report header
        reportTable.reportHeader(invoiceTitle);
        //Column headings
        String columns[] = {"", "","Qtr", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        Integer[] columnWidth = {0,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        int invoiceCount=invoiceReportList.getRowCount();
        for (int x=0; x < invoiceCount; x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceQtr.equalsIgnoreCase("")){
                curInvoiceQtr = invoice.getInvoiceQuarter();
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Chk for quarter/year change
            if ((!invoice.getInvoiceQuarter().equalsIgnoreCase(curInvoiceQtr)) || curInvoiceYear != invoice.getInvoiceYear()) {
                //print the current quarter
                columns = new String[]{"", "",curInvoiceQtr + " Qtr " + curInvoiceYear,String.valueOf(invoiceCountByQtr).trim(),
                        decimalFormatter.format(invoiceAmountByQtr), decimalFormatter.format(taxAmountByQtr),decimalFormatter.format(totalAmountByQtr)
                        ,decimalFormatter.format(fundAmountByQtr)
                        ,decimalFormatter.format(paidAmountByQtr),decimalFormatter.format(balanceAmountByQtr)};
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset quarter values
                invoiceCountByQtr=0;
                totalAmountByQtr = new BigDecimal(0);
                taxAmountByQtr = new BigDecimal(0);
                fundAmountByQtr = new BigDecimal(0);
                invoiceAmountByQtr = new BigDecimal(0);
                balanceAmountByQtr = new BigDecimal(0);
                paidAmountByQtr = new BigDecimal(0);
                //set new quarter
                curInvoiceQtr = invoice.getInvoiceQuarter();
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Update quarter subtotals
            invoiceCountByQtr++;
            totalAmountByQtr = totalAmountByQtr.add(invoice.getTotalAmount());
            taxAmountByQtr = taxAmountByQtr.add(invoice.getTaxAmount());
            fundAmountByQtr = fundAmountByQtr.add(invoice.getHealthFundAmount());
            invoiceAmountByQtr = invoiceAmountByQtr.add(invoice.getInvoiceAmount());
            balanceAmountByQtr = balanceAmountByQtr.add(invoice.getBalance());
            paidAmountByQtr = paidAmountByQtr.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last quarter
        columns = new String[]{"", "",curInvoiceQtr + " Qtr " + curInvoiceYear,String.valueOf(invoiceCountByQtr).trim(),
                decimalFormatter.format(invoiceAmountByQtr), decimalFormatter.format(taxAmountByQtr),decimalFormatter.format(totalAmountByQtr)
                ,decimalFormatter.format(fundAmountByQtr)
                ,decimalFormatter.format(paidAmountByQtr),decimalFormatter.format(balanceAmountByQtr)};
        // Skips the final quarter's row when no invoice was read.
        if (invoiceCountByQtr > 0) reportTable.reportDetail(columns,columnWidth,dataJustify);

        //print totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);
        reportTable.reportFooter();
    }

    // Keyed on the invoice year alone, with 0 standing for no invoice read yet; the label column
    // prints the year number.
    private void showInvoiceReportSubtotalsByYear(){
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByYear");

        BigDecimal totalAmountByYr = new BigDecimal(0);
        BigDecimal taxAmountByYr = new BigDecimal(0);
        BigDecimal fundAmountByYr = new BigDecimal(0);
        BigDecimal invoiceAmountByYr = new BigDecimal(0);
        BigDecimal balanceAmountByYr = new BigDecimal(0);
        BigDecimal paidAmountByYr = new BigDecimal(0);
        int invoiceCountByYr=0;

        int invoiceCountTotal=0;
        BigDecimal totalAmount = new BigDecimal(0);
        BigDecimal taxAmount = new BigDecimal(0);
        BigDecimal healthFundAmount = new BigDecimal(0);
        BigDecimal invoiceAmount = new BigDecimal(0);
        BigDecimal balanceAmount = new BigDecimal(0);
        BigDecimal paidAmount = new BigDecimal(0);

        int curInvoiceYear=0;
        Invoice invoice;

        //Create report header
        reportTable.reportHeader(invoiceTitle);

        //Column headings
        String columns[] = {"", "","Year", "Invoices", "Amount","Tax","Total","Fund", "Paid","Balance"};
        Integer[] columnWidth = {0 ,0, 15, 14, 14,14,14,14,14,14};
        String[] dataJustify = {"LEFT","LEFT","LEFT", "RIGHT", "RIGHT", "RIGHT","RIGHT","RIGHT","RIGHT","RIGHT"};
        reportTable.reportColumnHeadings(columns, columnWidth, dataJustify);

        InvoiceReportList invoiceReportList = new InvoiceReportList(invoiceQuery);
        int invoiceCount=invoiceReportList.getRowCount();
        for (int x=0; x < invoiceCount; x++){
            invoice = new Invoice(invoiceReportList.getNext(),false);

            //If this is 1st invoice set dates so we have an updated value
            if (curInvoiceYear == 0){
                // Seeds the year from the first invoice so the first comparison does not see a
                // change.
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Chk for year change
            if (curInvoiceYear != invoice.getInvoiceYear()) {
                //print the current year
                columns = new String[]{"", "",String.valueOf(curInvoiceYear),String.valueOf(invoiceCountByYr).trim(),
                        decimalFormatter.format(invoiceAmountByYr), decimalFormatter.format(taxAmountByYr),decimalFormatter.format(totalAmountByYr)
                        ,decimalFormatter.format(fundAmountByYr)
                        ,decimalFormatter.format(paidAmountByYr),decimalFormatter.format(balanceAmountByYr)};
                reportTable.reportDetail(columns,columnWidth,dataJustify);
                //reset year values
                invoiceCountByYr=0;
                totalAmountByYr = new BigDecimal(0);
                taxAmountByYr = new BigDecimal(0);
                fundAmountByYr = new BigDecimal(0);
                invoiceAmountByYr = new BigDecimal(0);
                balanceAmountByYr = new BigDecimal(0);
                paidAmountByYr = new BigDecimal(0);
                //set new year
                curInvoiceYear = invoice.getInvoiceYear();
            }

            //Update year subtotals
            invoiceCountByYr++;
            totalAmountByYr = totalAmountByYr.add(invoice.getTotalAmount());
            taxAmountByYr = taxAmountByYr.add(invoice.getTaxAmount());
            fundAmountByYr = fundAmountByYr.add(invoice.getHealthFundAmount());
            invoiceAmountByYr = invoiceAmountByYr.add(invoice.getInvoiceAmount());
            balanceAmountByYr = balanceAmountByYr.add(invoice.getBalance());
            paidAmountByYr = paidAmountByYr.add(invoice.getAmountPaid());

            //Update Total counts
            invoiceCountTotal++;
            totalAmount = totalAmount.add(invoice.getTotalAmount());
            taxAmount = taxAmount.add(invoice.getTaxAmount());
            healthFundAmount = healthFundAmount.add(invoice.getHealthFundAmount());
            invoiceAmount = invoiceAmount.add(invoice.getInvoiceAmount());
            balanceAmount = balanceAmount.add(invoice.getBalance());
            paidAmount = paidAmount.add(invoice.getAmountPaid());

        } //end invoice loop

        //Print the last year
        columns = new String[]{"", "",String.valueOf(curInvoiceYear),String.valueOf(invoiceCountByYr).trim(),
                decimalFormatter.format(invoiceAmountByYr), decimalFormatter.format(taxAmountByYr),decimalFormatter.format(totalAmountByYr)
                ,decimalFormatter.format(fundAmountByYr)
                ,decimalFormatter.format(paidAmountByYr),decimalFormatter.format(balanceAmountByYr)};
        // Skips the final year's row when no invoice was read.
        if (invoiceCountByYr > 0) reportTable.reportDetail(columns,columnWidth,dataJustify);

        //print totals
        columns = new String[] {"","","Totals",String.valueOf(invoiceCountTotal)
                ,decimalFormatter.format(invoiceAmount), decimalFormatter.format(taxAmount),decimalFormatter.format(totalAmount)
                ,decimalFormatter.format(healthFundAmount),decimalFormatter.format(paidAmount), decimalFormatter.format(balanceAmount)};
        reportTable.reportColumnHeadings(columns,columnWidth,dataJustify);
        reportTable.reportFooter();
    }

    // Keyed on the financial-year text from getInvoiceFinancialYear, compared ignoring case. count
    // serves both as the group's invoice count and as the guard for printing the final row.
    private void showInvoiceReportSubtotalsByFinancialYear()
    {
        Log.debug("ReportsGUI.showInvoiceReportSubtotalsByFinancialYear");
        int count = 0;
        BigDecimal totalSubTotal = new BigDecimal(0);
        BigDecimal taxSubTotal = new BigDecimal(0);
        BigDecimal fundSubTotal = new BigDecimal(0);
        BigDecimal amountSubTotal = new BigDecimal(0);
        BigDecimal paidSubTotal = new BigDecimal(0);
        BigDecimal balanceSubTotal = new BigDecimal(0);
        
        int invoiceCountTotal = 0;
        BigDecimal totalTotal = new BigDecimal(0);
        BigDecimal taxTotal = new BigDecimal(0);
        BigDecimal fundTotal = new BigDecimal(0);
        BigDecimal amountTotal = new BigDecimal(0);
        BigDecimal paidTotal = new BigDecimal(0);
        BigDecimal balanceTotal = new BigDecimal(0);       
        // Stays empty until the first invoice seeds it.
        String currentFinancialYear = "";
  
        reportTable.reportHeader(invoiceTitle);
        String [] columns = {"", "", "Financial Year", "Invoices", "Amount", "Tax", "Total", "Fund", "Paid", "Balance"};
        Integer[] widths = {0, 0, 15, 14, 14, 14, 14, 14, 14, 14};
        String [] dataAlignment = new String[]{"LEFT", "LEFT", "LEFT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT"};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);
        
        InvoiceReportList invoiceList = new InvoiceReportList(invoiceQuery);
        int invoiceCount = invoiceList.getRowCount();
        for (int i = 0; i < invoiceCount; i++)
        {
            Invoice invoice = new Invoice(invoiceList.getNext(), false);
            if(currentFinancialYear.equalsIgnoreCase(""))
            {
                currentFinancialYear = invoice.getInvoiceFinancialYear();    
            }
            
            // A different financial-year text closes the current group's row and starts the next
            // group.
            if(!currentFinancialYear.equalsIgnoreCase(invoice.getInvoiceFinancialYear()))
            {
                columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(),
                    (decimalFormatter.format(amountSubTotal)),
                    (decimalFormatter.format(taxSubTotal)),
                    (decimalFormatter.format(totalSubTotal)),
                    (decimalFormatter.format(fundSubTotal)),
                    (decimalFormatter.format(paidSubTotal)),
                    (decimalFormatter.format(balanceSubTotal))};
                reportTable.reportDetail(columns, widths, dataAlignment);                
      
                //Reset subtotals for next Financial Year
                count = 0;
                totalSubTotal = new BigDecimal(0);
                taxSubTotal = new BigDecimal(0);
                fundSubTotal = new BigDecimal(0);
                amountSubTotal = new BigDecimal(0);
                paidSubTotal = new BigDecimal(0);
                balanceSubTotal = new BigDecimal(0);
                
                // The new financial year becomes the key after the totals are reset.
                currentFinancialYear = invoice.getInvoiceFinancialYear();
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
        //Print final financial year subtotals
        columns = new String[]{"", "", currentFinancialYear, String.valueOf(count).trim(),
            (decimalFormatter.format(amountSubTotal)),
            (decimalFormatter.format(taxSubTotal)),
            (decimalFormatter.format(totalSubTotal)),
            (decimalFormatter.format(fundSubTotal)),
            (decimalFormatter.format(paidSubTotal)),
            (decimalFormatter.format(balanceSubTotal))};
        // The last year never hits a break inside the loop, so its subtotal is printed here. With
        // no invoices there is no year to print.
        if (count > 0) reportTable.reportDetail(columns, widths, dataAlignment);            
        //Print totals
        columns = new String[]{"", "", "Totals", String.valueOf(invoiceCountTotal).trim(),
            (decimalFormatter.format(amountTotal)),
            (decimalFormatter.format(taxTotal)),
            (decimalFormatter.format(totalTotal)),
            (decimalFormatter.format(fundTotal)),
            (decimalFormatter.format(paidTotal)),
            (decimalFormatter.format(balanceTotal))};
        reportTable.reportColumnHeadings(columns, widths, dataAlignment);            
        reportTable.reportFooter();         
    }   
    
// Sends control to one stock report by name, ignoring case. A name with no branch writes nothing,
// not even a header.
private void showStockReport()
{
   Log.debug("ReportsGUI.showStockReport");
   String selection = reportTypeSelector.getSelectedItem().toString().trim();
   currentReport = selection;
   if(selection.equalsIgnoreCase("Stock Reorder"))
   {
       showStockReorderReport();
   }    
   else if(selection.equalsIgnoreCase("Stock on Hand"))
   {
       showStockOnHandReport();
   }    
   else if(selection.equalsIgnoreCase("Stock Value"))
   {
       showStockValueReport();
   }    
   else if(selection.equalsIgnoreCase("Stocktake Form"))
   {
       showStocktakeReport();
   }    
   else if(selection.equalsIgnoreCase("Stock Details"))
   {
       showStockDetailsReport();
   }   
   else if(selection.equalsIgnoreCase("Suppliers"))
   {
       showSuppliersReport();
   }   
   else if(selection.equalsIgnoreCase("Supplier Details"))
   {
       showSupplierDetailsReport();
   }     
}  

// Lists stock items, sorted by supplier then name, whose quantity in stock is at or below a tenth
// of their package size.
private void showStockReorderReport()
{
    Log.debug("ReportsGUI.showStockReorderReport");
    reportTable.reportHeader("Stock Reorder");
    String[] header = new String[]{"Name", "Supplier", "Pkg", "Batch#", "In Stock"};
    Integer[] widths=new Integer[]{35,25,11,11,11};
    String[] columns;
    
    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    int ID = 0;
    // The guard skips the loop for an empty list, leaving only the headings and the footer.
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            // Items at or below a tenth of their package size need reordering
            int tenPercent = (int) (stockItem.getPackageSize() / 10.0);
            // The int cast truncates: a package of 25 gives 2, so 2 in stock is listed and 3 is
            // not. A package under 10 gives 0, which lists only items with zero or negative stock.
            if (stockItem.getQuantityInStock() <= tenPercent)
            {
                // Package size and quantity are cast to int, so any fraction is dropped from the
                // printed figures.
                Integer packageSize = (int) stockItem.getPackageSize();
                Integer itemQty = (int) stockItem.getQuantityInStock();
                columns = new String[]{stockItem.getName(),
                                       stockItem.getSupplierName(),
                                       packageSize + " " + stockItem.getPackageSizeUnit().trim(),
                                       stockItem.getBatchNumber().trim(),
                                       itemQty.toString()};
                reportTable.reportDetail(columns, widths);
            }
        }
    }
    reportTable.reportFooter();
}

// Lists every stock item, whatever its quantity, sorted by supplier and then name.
private void showStockOnHandReport()
{
    Log.debug("ReportsGUI.showStockOnHandReport");
    reportTable.reportHeader("Stock On Hand");
    String[] header = new String[]{"Name", "Supplier", "Pkg", "Batch#", "In Stock"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    int ID = 0;    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            Integer packageSize = (int) stockItem.getPackageSize();
            Integer itemQty = (int) stockItem.getQuantityInStock();
            columns = new String[]{stockItem.getName().trim(),
                                   stockItem.getSupplierName().trim(),
                                   packageSize + " " + stockItem.getPackageSizeUnit().trim(),
                                   stockItem.getBatchNumber().trim(),
                                   itemQty.toString()};
            reportTable.reportDetail(columns, widths);
        }
    }
    reportTable.reportFooter();
}

// Lists items that have stock, with a price per package and a value for each item, then one line
// with the total value.
private void showStockValueReport()
{
    Log.debug("ReportsGUI.showStockValueReport");
    reportTable.reportHeader("Stock Value");
    String[] header = new String[]{"Name", "Supplier", "Count", "Price/Unit", "Value"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    BigDecimal stockValue = BigDecimal.ZERO;
    // The 0.00 pattern gives exactly two decimals and no grouping, so 1234.5 prints as 1234.50;
    // decimalFormatter is not used for this line.
    DecimalFormat twoDForm = new DecimalFormat("0.00"); 
    twoDForm.setMinimumFractionDigits(2);
    twoDForm.setMaximumFractionDigits(2);
    int ID = 0;
    Locale locale = Locale.getDefault();
    // The currency symbol comes from the default locale's currency instance, so it matches the
    // locale used elsewhere for amounts.
    Currency currency = NumberFormat.getCurrencyInstance(locale).getCurrency();
    String currencySymbol = currency.getSymbol();    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            // Items with no stock are left out of both the rows and the total.
            if (stockItem.getQuantityInStock() > 0)
            {
                String price = "";
                // compareTo ignores scale, so a price stored as 0.00 counts as zero here;
                // BigDecimal.equals would not treat it as equal to zero.
                if (stockItem.getPrice().compareTo(BigDecimal.ZERO) == 0)
                {
                    price = "No Price";
                }
                else
                {
                    price = stockItem.getPriceFormatted();
                    price += "/" + stockItem.getPackageSize() + " " + stockItem.getPackageSizeUnit();
                }                    
                // Each listed item's stock value is added whether or not it has a price.
                stockValue = stockValue.add(stockItem.getInStockValue());
                columns = new String[]{stockItem.getName().trim(),
                                       stockItem.getSupplierName().trim(),
                                       String.valueOf(stockItem.getQuantityInStock()) + " " + stockItem.getQuantityInStockUnit(),
                                       price,
                                       (stockItem.getInStockValueFormatted())};
                reportTable.reportDetail(columns, widths);
            }
        }
    }
    // The total goes in a section row with an empty second argument, below the last item.
    reportTable.reportSection("Total value of stock on hand " + currencySymbol + twoDForm.format(stockValue), "");
    reportTable.reportFooter();
}

private void showStocktakeReport()
{
    Log.debug("ReportsGUI.showStocktakeReport");
    reportTable.reportHeader("Stocktake");
    String[] header = new String[]{"Name", "Supplier", "Pkg", "In Stock", "Actual"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    StockItemList list = new StockItemList("", "SupplierName,Name");
    int ID = 0;    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            StockItem stockItem = new StockItem(ID);
            Integer packageSize = (int) stockItem.getPackageSize();
            Integer itemQty = (int) stockItem.getQuantityInStock();
            // The Actual column prints a blank rule to be filled in by hand on the printed
            // stocktake.
            columns = new String[]{stockItem.getName().trim(),
                                   stockItem.getSupplierName().trim(),
                                   packageSize + " " + stockItem.getPackageSizeUnit().trim(),
                                   itemQty.toString(),
                                   "_____"};
            reportTable.reportDetail(columns, widths);
        }
    }
    reportTable.reportFooter();
}

private void showStockDetailsReport()
{
   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));    
   reportTable.reportHeader(currentReport);
   
   // The text must be exactly All Items to print every item; any other selection is looked up as a
   // stock item name.
   if(recordSelector.getSelectedItem().toString().trim().equals("All Items"))
   {
       StockItemList itemList = new StockItemList();

       for (int i = 0; i < itemList.getRowCount(); i++)
       {
           StockItem item = new StockItem(itemList.getNext());
           stockDetails(item);
       }
   }
   else
   {
       StockItem item = new StockItem();
       item.fetchByName(recordSelector.getSelectedItem().toString().trim());
       stockDetails(item);
   }
   reportTable.reportFooter();
   setCursor(Cursor.getDefaultCursor());
}
    
// Writes one stock item as sections for basic information, stock on hand, pricing and five wrapped
// text fields.
private void stockDetails(StockItem item)
{
    //Basic Info
    reportTable.reportSection("<u>Basic Info</u>");
    detailLine("Name", item.getName(), "Number", String.valueOf(item.getItemNumber()));
    detailLine("Brand", item.getManufacturer());
    detailLine("Supplier", item.getSupplierName());
    detailLine("Concentration", item.getConcentration());
    detailLine("Product ID", item.getProductID());
    detailLine("Batch Number", item.getBatchNumber());
    detailLine("Type", item.getType());
    detailLine("Dose", item.getDose());

    // On Hand
    reportTable.reportSection("<u>On Hand</u>");
    detailLine("Package Size", String.valueOf(item.getPackageSize()), "Package Unit", item.getPackageSizeUnit());
    detailLine("In stock", String.valueOf(item.getQuantityInStock()), "In Stock Unit", item.getQuantityInStockUnit());
    detailLine("Value", item.getInStockValueFormatted());

    // Pricing
    reportTable.reportSection("<u>Pricing</u>");
    detailLine("Wholesale", item.getPriceFormatted());
    detailLine("Markup", String.valueOf(item.getMarkup()) + "%");
    // The tax label comes from Settings, so it shows the practice's own name for the tax.
    detailLine(Settings.getTaxName(), String.valueOf(item.getTax()) + "%");
    detailLine("Retail", item.getRetailPriceFormatted());

    // Description
    reportTable.reportSection("<u>Description</u>");
    longDetailLine(item.getDescription().trim());

    // Supplier's Notes
    reportTable.reportSection("<u>Supplier Notes</u>");
    longDetailLine(item.getSuppliersNotes().trim());

    // Notes
    reportTable.reportSection("<u>Notes</u>");
    longDetailLine(item.getNotes().trim());

    // Warnings
    reportTable.reportSection("<u>Warnings</u>");
    longDetailLine(item.getWarnings().trim());

    // Storage Requirements
    reportTable.reportSection("<u>Storage Requirements</u>");
    longDetailLine(item.getStorageRequirements().trim());

    // Storage Location
    reportTable.reportSection("<u>Storage Location</u>");
    longDetailLine(item.getStorageLocation().trim());
}
    
// One row per supplier, with the same column widths as the stock lists.
private void showSuppliersReport()
{
    Log.debug("ReportsGUI.showSuppliersReport");
    reportTable.reportHeader("Suppliers");
    String[] header = new String[]{"Supplier", "Contact", "Phone", "Fax", "Email"};
    Integer[] widths = new Integer[]{35, 25, 11, 11, 11};
    String[] columns;

    reportTable.reportColumnHeadings(header, widths);
    SupplierList list = new SupplierList();
    int ID = 0;    
    if(list.getRowCount() > 0)
    {
        for (int row = 0; row < list.getRowCount(); row++)
        {          
            ID = list.getNext();
            Supplier supplier = new Supplier(ID);
            columns = new String[]{supplier.getSupplierName().trim(),
                                   supplier.getContact().trim(),
                                   supplier.getPhone().trim(),
                                   supplier.getFax().trim(),
                                   supplier.getEmail().trim()};
            reportTable.reportDetail(columns, widths);
        }
    }
    reportTable.reportFooter();
}


// Prints the full details of one supplier, or of every supplier when All is selected.
private void showSupplierDetailsReport()
{
    reportTable.reportHeader(currentReport);
    // "All" must match exactly. Any other text is looked up as a supplier name.
    if(recordSelector.getSelectedItem().toString().trim().equals("All"))
    {
        SupplierList list = new SupplierList();

        for (int i = 0; i < list.getRowCount(); i++)
        {
            Supplier supplier = new Supplier(list.getNext());
            supplierDetails(supplier);
        }
    }
    else
    {
        Supplier supplier = new Supplier();
        supplier.fetchByName(recordSelector.getSelectedItem().toString().trim());
        supplierDetails(supplier);
    }       
    reportTable.reportFooter();
}

// Writes one supplier as basic information, address and contact sections, followed by the wrapped
// notes.
private void supplierDetails(Supplier supplier)
{
    // Basic Info
    reportTable.reportSection("<u>Basic Info</u>");
    detailLine("Name", supplier.getSupplierName(), "Number", String.valueOf(supplier.getSupplierNumber()));
    detailLine("Description", supplier.getDescription());

    // Address
    reportTable.reportSection("<u>Address</u>");
    detailLine("Street", supplier.getAddressStreet());
    detailLine("City", supplier.getAddressTown(), "State", supplier.getAddressState());
    detailLine("Postcode", supplier.getAddressPostcode(), "Country", supplier.getAddressCountry());

    // Contact Details
    reportTable.reportSection("<u>Contact Details</u>");
    detailLine("Contact", supplier.getContact());
    detailLine("Phone", supplier.getPhone());
    detailLine("Fax", supplier.getFax());
    detailLine("Email", supplier.getEmail());
    detailLine("Website", supplier.getWebsite());

    // Notes
    reportTable.reportSection("<u>Notes</u>");
    longDetailLine(supplier.getNotes().trim());
}

private void showPrescriptionReport()
{
   Log.debug("ReportsGUI.showPrescriptionReport");
   String selection = reportTypeSelector.getSelectedItem().toString().trim();
   currentReport = selection;
   String where = "";

   reportTable.reportHeader(currentReport);
   String and = "";
   // Any selection other than All Clients is looked up by surname and becomes a clientNumber
   // filter, and "and" then holds the joiner for the next clause.
   if(!recordSelector.getSelectedItem().toString().trim().equals("All Clients"))
   {
       Client client = new Client();
       client.fetchBySurname(recordSelector.getSelectedItem().toString().trim());
       where = "clientNumber=" + client.getClientNumber();
       and = " AND ";
   }

   // Recognised by rebuilding the second name in prescriptionReportList. Client 42 with this
   // report gives clientNumber=42 AND (dispensed='Y' OR dispensed='P'); with All Clients only the
   // bracketed test remains.
   if(selection.equalsIgnoreCase("Dispensed " + prescriptionText + "s"))
   {
       where += and + "(dispensed='Y' OR dispensed='P')";
   }

   // For the list report with All Clients, where stays empty and every prescription is read.
   PrescriptionList list = new PrescriptionList(where);
   String[] header = new String[]{"ID", "Date", "Client", "Practitioner"};
   Integer[] widths = new Integer[]{15, 15, 35, 35};
   String[] columns;
   
   reportTable.reportColumnHeadings(header, widths);
   for(int i = 0; i < list.getRowCount(); i++)
   {
       Prescription prescription = new Prescription(list.getNext());
       Client client = new Client(prescription.getClientNumber());
       columns = new String []{prescription.getPrescriptionNumberFormatted(), prescription.getDatePrescribedFormatted(),
                               client.getName(), prescription.getPrescribedBy()};
       reportTable.reportDetail(columns, widths);
   }
   reportTable.reportFooter();
}

// Lists appointments for one practitioner or for all, over today, this week, a chosen date range
// or all dates, in date and time order.
private void showAppointmentReport()
{
   Log.debug("ReportsGUI.showAppointmentReport");
   String selection = reportTypeSelector.getSelectedItem().toString().trim();
   currentReport = selection;
   Practitioner practitioner;
   String customDate1 = "";
   String customDate2 = "";

   reportTable.reportHeader("Appointments " + currentReport);
   String[] header = new String[]{"Date", "Time", "Duration", "Client", "Practitioner", "Modality"};
   Integer[] widths = new Integer[]{12, 8, 8, 20, 20, 20};
   String[] columns;
   reportTable.reportColumnHeadings(header, widths);

   String practitionerSelection = "";
   String dateRange = "";

   // Any selection other than All Practitioners is looked up by name and becomes a pract_Number
   // filter.
   if(!recordSelector.getSelectedItem().toString().trim().equals("All Practitioners"))
   {
       practitioner = new Practitioner();
       practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
       practitionerSelection = "pract_Number=" + practitioner.getPractitionerNumber();
   }

    if(selection.equalsIgnoreCase("Today"))
    {
        dateRange = "appt_Date=CURRENT_DATE";
    }
    else if(selection.equalsIgnoreCase("This Week"))
    {
        dateRange = "appt_Date>='" + DateFunctions.startOfWeek() + "' " + 
                "AND appt_Date<='" + DateFunctions.endOfWeek() + "'";
    }
    else if(selection.equalsIgnoreCase("Date Range"))
    {
        customDate1 = DateFunctions.convertDate(startDateSelector.getFullDate(), 4, 5);
        customDate2 = DateFunctions.convertDate(endDateSelector.getFullDate(), 4, 5);
        dateRange = "appt_Date>='" + customDate1 + "' " + 
                "AND appt_Date<='" + customDate2 + "'";
    }
    
    // The two parts are joined with AND only when both exist. Practitioner 3 with Today gives
    // pract_Number=3 AND appt_Date=CURRENT_DATE; All Practitioners with All Dates leaves where
    // empty.
    String where = "";
    if(!practitionerSelection.isEmpty())
    {
        where = practitionerSelection;
    }

    if(where.isEmpty())
    {
        where = dateRange;
    }
    else
    {
        if(!dateRange.isEmpty())
        {
            where += " AND " + dateRange;
        }
    }
        
   // Sorted by date and then by start time, so each day's appointments print in time order.
   AppointmentList list = new AppointmentList(where, "appt_Date,appt_Time");
   int ID = 0;
   
   for(int row = 0; row < list.getRowCount(); row++)
   {
       ID = list.getNext();
       Appointment appointment = new Appointment(ID);
       // The practitioner and client are loaded from each appointment's numbers, so every row
       // reads both.
       Practitioner p = new Practitioner(appointment.getPractitionerNumber());
       Client c = new Client(appointment.getClientNumber());

       columns = new String[]{appointment.getAppointmentStartDateFormatted(),
                              appointment.getAppointmentStartTimeFormatted(),
                              String.valueOf(appointment.getAppointmentDuration()) + " min",                              
                              c.getName(), 
                              p.getName().trim(),
                              appointment.getAppointmentText()};
       reportTable.reportDetail(columns, widths);
   }
   reportTable.reportFooter();
}



	// Prints the user list, one user's details, the practitioner list or one practitioner's
	// details; the shared lists are rewound before each loop.
	private void showAdminReport()
	{
		Log.debug("ReportsGUI.showAdminReport");
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String[] columns;
		Integer[] widths;
		Practitioner practitioner;
		User user;

		currentReport = this.reportTypeSelector.getSelectedItem().toString();
		currentReport = currentReport.trim();

		// Rewound before any branch, so the User List loop starts at the first user even if an
		// earlier report read the shared list.
		userList.rewind();
		if (currentReport.equalsIgnoreCase("User List"))
		{
			reportTable.reportHeader(currentReport);
			columns = new String[]
			{
				"UserID", "Name", "Type", "Last Signon", "Revoked", "Reason"
			};
			widths = new Integer[]
			{
				20, 20, 15, 15, 15, 15
			};
			reportTable.reportColumnHeadings(columns, widths);
			for (int x = 0; x < userList.getRowCount(); x++)
			{
				user = new User(userList.getNext());
				columns = new String[]
				{
					user.getUserid(),
					user.getName(),
					user.getType(),
					user.getLastSignonDate(),
					user.getRevokedDate(),
					user.getRevokedReason()
				};
				reportTable.reportDetail(columns, widths);
			}
		}
		else if (currentReport.equalsIgnoreCase("User Details"))
		{
			reportTable.reportHeader("User Details");
			// The text must be exactly All Users to print every user; any other selection is
			// looked up by name.
			if (recordSelector.getSelectedItem().toString().trim().equals("All Users"))
			{
				userList.rewind(); // reset the list so we get from the top
				for (int x = 0; x < userList.getRowCount(); x++)
				{
					user = new User(userList.getNext());
					userDetails(user);
				}
			}
			else
			{
				user = new User();
				user.fetchByName(recordSelector.getSelectedItem().toString().trim());
				this.userDetails(user);
			}
		}
		else if (currentReport.equalsIgnoreCase("Practitioner List"))
		{
			reportTable.reportHeader(currentReport);
			columns = new String[]
			{
				"Name", "MTWTFSS", "Home Phone", "Mobile Phone", "Email"
			};
			widths = new Integer[]
			{
				35, 5, 15, 15, 30
			};
			reportTable.reportColumnHeadings(columns, widths);
			practitionerList.rewind();
			for (int x = 0; x < practitionerList.getRowCount(); x++)
			{
				practitioner = new Practitioner(practitionerList.getNext());
				columns = new String[]
				{
					practitioner.getName(),
					practitioner.getDaysAvailable(),
					practitioner.getHomePhone(),
					practitioner.getMobilePhone(),
					practitioner.getEmailAddress()
				};
				reportTable.reportDetail(columns, widths);
			}
		}
		else if (currentReport.equalsIgnoreCase("Practitioner Details"))
		{
			// Show practitioner details
			reportTable.reportHeader("Practitioner Details");
			// The text must be exactly All Practitioners to print every practitioner; any other
			// selection is looked up by name.
			if (recordSelector.getSelectedItem().toString().trim().equals("All Practitioners"))
			{
				practitionerList.rewind(); // reset the list so we get from the top
				for (int x = 0; x < practitionerList.getRowCount(); x++)
				{
					practitioner = new Practitioner(practitionerList.getNext());
					practitionerDetails(practitioner);
				}
			}
			else
			{
				practitioner = new Practitioner();
				practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
				this.practitionerDetails(practitioner);
			}
		}
		reportTable.reportFooter();

		// Reset the cursor
		this.setCursor(Cursor.getDefaultCursor());
	}

	// Writes one user as basic information, access rights as Yes or No, and the wrapped notes.
	private void userDetails(User user)
	{
		String[] lines;
		String[] columns;
		Integer[] widths;

		reportTable.reportSection("<u>Basic Info</u>");
		detailLine("Number", String.valueOf(user.getUserNumber()));
		detailLine("First Name", user.getFirstName(), "Last Name",  user.getSurname());
		detailLine("Userid", user.getUserid(), "Type", user.getType());
		// The revoked flag is turned to text and then to Yes or No by formatText.
		detailLine("Revoked", this.formatText(String.valueOf(user.getRevoked())), "Date",
				user.getRevokedDate());

		reportTable.reportSection("<u>Access</u>");
		// Privilege numbers map to labels only as written here; privilege 11, for example, is
		// shown as Care Records beside privilege 3, Client Care.
		detailLine("Admin", this.formatText(user.getPrivilege1()), "Users",
				this.formatText(user.getPrivilege2()));
		detailLine("Client Care", this.formatText(user.getPrivilege3()), "Care Records",
				this.formatText(user.getPrivilege11()));
		detailLine("Appointments", this.formatText(user.getPrivilege4()), "Stock",
				this.formatText(user.getPrivilege5()));
		// The label uses the custom prescription text with an s added, matching the plural used in
		// the report list.
		detailLine(Settings.getPrescriptionCustomText().trim() + "s",
				this.formatText(user.getPrivilege6()), "Herbs",
				this.formatText(user.getPrivilege7()));
		detailLine("Conditions", this.formatText(user.getPrivilege8()), "Invoices",
				this.formatText(user.getPrivilege9()));
		// The empty second pair fills the row so it keeps four columns like the rows above.
		detailLine("Reports", this.formatText(user.getPrivilege10()), "", "");

		reportTable.reportSection("<u>Notes</u>");
		FontMetrics fontMetrics = previewTable.getFontMetrics(previewTable.getFont());
		// Notes are wrapped to 450 pixels, and each line is written as a single column 95 wide.
		lines = StringFunctions.formatLines(user.getNotes(), 450, fontMetrics);
		for (String line : lines)
		{
			columns = new String[]
			{
				line
			};
			widths = new Integer[]
			{
				95
			};
			reportTable.reportDetail(columns, widths);
		}
	}

	// Writes one practitioner as basic information, addresses, contacts, modalities, provider
	// numbers for twenty health funds and a working-times line for each weekday.
	private void practitionerDetails(Practitioner practitioner)
	{
		Integer[] widths;
		Modality modality;

		// Show practitioner details
		reportTable.reportSection("<u>Basic Info</u>");
		detailLine("Number", String.valueOf(practitioner.getPractitionerNumber()));
		detailLine("First Name", practitioner.getFirstName(), "Last Name",
				practitioner.getSurname());
		reportTable.reportSection("<u>Home Address</u>");
		detailLine("Street", practitioner.getStreet1());
		if (!practitioner.getStreet2().trim().isEmpty())
		{
			detailLine(" ", practitioner.getStreet2());
		}
		detailLine("City", practitioner.getCity(), "State", practitioner.getState());
		detailLine("Post Code", practitioner.getPostcode());
		reportTable.reportSection("<u>Postal Address</u>");
		detailLine("Street", practitioner.getStreet1Postal());
		if (!practitioner.getStreet2Postal().trim().isEmpty())
		{
			detailLine(" ", practitioner.getStreet2Postal());
		}
		detailLine("City", practitioner.getCityPostal(), "State", practitioner.getStatePostal());
		detailLine("Post Code", practitioner.getPostcodePostal());
		reportTable.reportSection("<u>Contacts</u>");
		detailLine("Home Phone", practitioner.getHomePhone());
		detailLine("Work Phone", practitioner.getWorkPhone());
		detailLine("Mobile Phone", practitioner.getMobilePhone());
		detailLine("Email", practitioner.getEmailAddress());
		reportTable.reportSection("<u>Modalities</u>");
		// Each modality assignment is looked up and then resolved to its Modality, so a row shows
		// the modality's name and description.
		PractitionerModalityList practitionerModalityList = new PractitionerModalityList(practitioner.getPractitionerNumber());
		if (practitionerModalityList.getRowCount() > 0)
		{

			for (int y = 0; y < practitionerModalityList.getRowCount(); y++)
			{
				int practitionerModalityID = practitionerModalityList.getNext();
				PractitionerModality practitionerModality = new PractitionerModality(practitionerModalityID);
				modality = new Modality(practitionerModality.getModalityNumber());
				detailLine(modality.getName(), modality.getDescription());
			} // end for each modality assignment
		} // if modalities found
		else
		{
			// A practitioner with no modalities still gets one row under the heading.
			detailLine("", "No modalities listed");
		}
		reportTable.reportSection("<u>Provider Numbers</u>");
		// The 25 and 75 widths are shared by the provider-number rows and the working-time rows
		// below.
		widths = new Integer[]
		{
			25, 75
		};
		// Each of the twenty health fund slots follows the same pattern: the fund name with its
		// provider number, or a placeholder when the number is empty.
		if (practitioner.getHealthFund1ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund1(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund1(), practitioner.
					getHealthFund1ProviderNumber());
		}
		if (practitioner.getHealthFund2ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund2(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund2(), practitioner.
					getHealthFund2ProviderNumber());
		}
		if (practitioner.getHealthFund3ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund3(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund3(), practitioner.
					getHealthFund3ProviderNumber());
		}
		if (practitioner.getHealthFund4ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund4(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund4(), practitioner.
					getHealthFund4ProviderNumber());
		}
		if (practitioner.getHealthFund5ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund5(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund5(), practitioner.
					getHealthFund5ProviderNumber());
		}
		if (practitioner.getHealthFund6ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund6(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund6(), practitioner.
					getHealthFund6ProviderNumber());
		}
		if (practitioner.getHealthFund7ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund7(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund7(), practitioner.
					getHealthFund7ProviderNumber());
		}
		if (practitioner.getHealthFund8ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund8(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund8(), practitioner.
					getHealthFund8ProviderNumber());
		}
		if (practitioner.getHealthFund9ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund9(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund9(), practitioner.
					getHealthFund9ProviderNumber());
		}
		if (practitioner.getHealthFund10ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund10(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund10(), practitioner.
					getHealthFund10ProviderNumber());
		}
		if (practitioner.getHealthFund11ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund11(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund11(), practitioner.
					getHealthFund11ProviderNumber());
		}
		if (practitioner.getHealthFund12ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund12(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund12(), practitioner.
					getHealthFund12ProviderNumber());
		}
		if (practitioner.getHealthFund13ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund13(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund13(), practitioner.
					getHealthFund13ProviderNumber());
		}
		if (practitioner.getHealthFund14ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund14(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund14(), practitioner.
					getHealthFund14ProviderNumber());
		}
		if (practitioner.getHealthFund15ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund15(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund15(), practitioner.
					getHealthFund15ProviderNumber());
		}
		if (practitioner.getHealthFund16ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund16(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund16(), practitioner.
					getHealthFund16ProviderNumber());
		}
		if (practitioner.getHealthFund17ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund17(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund17(), practitioner.
					getHealthFund17ProviderNumber());
		}
		if (practitioner.getHealthFund18ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund18(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund18(), practitioner.
					getHealthFund18ProviderNumber());
		}
		if (practitioner.getHealthFund19ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund19(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund19(), practitioner.
					getHealthFund19ProviderNumber());
		}
		if (practitioner.getHealthFund20ProviderNumber().isEmpty())
		{
			detailLine(widths, practitioner.getHealthFund20(), "No provider number listed");
		}
		else
		{
			detailLine(widths, practitioner.getHealthFund20(), practitioner.
					getHealthFund20ProviderNumber());
		}
		reportTable.reportSection("<u>Working Times</u>");
		// The days string holds one character per weekday starting on Monday, with 1 meaning
		// available. It must hold at least seven characters for the Sunday test.
		String practitionerDaysAvailable = practitioner.getDaysAvailable();
		// The practice's open days are indexed the same way, with Monday at 0.
		boolean[] practiceDaysOpen = Settings.getPracticeOpeningDays();
		String text = "";
		// A day when the practice is closed shows Practice Closed whatever the practitioner's own
		// setting.
		if (practiceDaysOpen[0])
		{
			if (practitionerDaysAvailable.substring(0, 1).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getMondayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getMondayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getMondayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getMondayEndTime1());
				// Two shifts are joined as start-end, a space, then start-end. Where the second
				// shift's start comes out empty, the leftover " -" becomes a space, so A-B -
				// prints as A-B followed by a space.
				detailLine(widths, "Monday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Monday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Monday", "Practice Closed");
		}
		if (practiceDaysOpen[1])
		{
			if (practitionerDaysAvailable.substring(1, 2).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getTuesdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getTuesdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getTuesdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getTuesdayEndTime1());
				detailLine(widths, "Tuesday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Tuesday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Tuesday", "Practice Closed");
		}
		if (practiceDaysOpen[2])
		{
			if (practitionerDaysAvailable.substring(2, 3).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getWednesdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getWednesdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getWednesdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getWednesdayEndTime1());
				detailLine(widths, "Wednesday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Wednesday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Wednesday", "Practice Closed");
		}
		if (practiceDaysOpen[3])
		{
			if (practitionerDaysAvailable.substring(3, 4).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getThursdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getThursdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getThursdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getThursdayEndTime1());
				detailLine(widths, "Thursday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Thursday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Thursday", "Practice Closed");
		}
		if (practiceDaysOpen[4])
		{
			if (practitionerDaysAvailable.substring(4, 5).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getFridayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getFridayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getFridayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getFridayEndTime1());
				detailLine(widths, "Friday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Friday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Friday", "Practice Closed");
		}
		if (practiceDaysOpen[5])
		{
			if (practitionerDaysAvailable.substring(5, 6).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getSaturdayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSaturdayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getSaturdayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSaturdayEndTime1());
				detailLine(widths, "Saturday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Saturday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Saturday", "Practice Closed");
		}
		if (practiceDaysOpen[6])
		{
			// substring(6) takes the rest of the string, so only a seventh character of exactly 1
			// counts as Sunday availability.
			if (practitionerDaysAvailable.substring(6).equals("1"))
			{
				text = HourConversion.convertTo12hour(practitioner.getSundayStartTime()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSundayEndTime()) + " ";
				text += HourConversion.convertTo12hour(practitioner.getSundayStartTime1()) + "-";
				text += HourConversion.convertTo12hour(practitioner.getSundayEndTime1());
				detailLine(widths, "Sunday", text.replace(" -", " "));
			}
			else
			{
				detailLine(widths, "Sunday", "Not Available");
			}
		}
		else
		{
			detailLine(widths, "Sunday", "Practice Closed");
		}
	}

	// Turns false or N into No and true or Y into Yes, ignoring case; any other text, such as a
	// date, is returned unchanged.
	private String formatText(String value)
	{
		if (value.equalsIgnoreCase("false"))
		{
			return "No";
		}
		else if (value.equalsIgnoreCase("true"))
		{
			return "Yes";
		}
		else if (value.equalsIgnoreCase("Y"))
		{
			return "Yes";
		}
		else if (value.equalsIgnoreCase("N"))
		{
			return "No";
		}
		else
		{
			return value;
		}
	}

	// Previews a newsletter email to every client who has the email flag set and an address on
	// file. The preview stores the subject, body and client numbers that createEmail later sends.
	private void showEmailNewsletter()
	{
		Log.debug("ReportsGUI.showEmailNewsletter");
		Client client;
		StringBuilder emailList = new StringBuilder("");
		// Only clients with the email flag set to 1 and an address that is neither null nor blank
		// are included.
		String where = "email = 1 AND emailAddress IS NOT NULL AND emailAddress <> '' ";
		String order = "surname ASC,firstName ASC";
		emailClientList = new ClientList(where, order);
		// When no client matches, the recipients text and clientsToEmail both stay empty.
		clientsToEmail = new int[emailClientList.getRowCount()];
		if (emailClientList.getRowCount() > 0)
		{
			for (int x = 0; x < emailClientList.getRowCount(); x += 1)
			{
				int ID = emailClientList.getNext();
				client = new Client(ID);
				if (emailList.length() > 0)
				{
					emailList.append(";");
				}
				// Each recipient appears as the name followed by the address in square brackets,
				// and entries are separated by semicolons.
				emailList.append(client.getName()).append("[").append(client.getEmailAddress()).
						append("]");
				// The client number is stored at the same index, so clientsToEmail holds one entry
				// per listed client.
				clientsToEmail[x] = ID;
			}
		}
		// Subject and body are built from the practice name in Settings.
		emailSubject = Settings.getPracticeName() + " Newsletter";
		emailBody = "Please find attached the latest Newsletter from " + Settings.
				getPracticeName();
		emailRecipients = emailList.toString();
		// The preview shows subject, body and recipients as labelled rows instead of a table of
		// clients.
		reportTable.reportHeader("Email Newsletter");
		detailLine("Subject:", emailSubject);
		longDetailLine("Body:", emailBody);
		longDetailLine("Recipients:", emailRecipients);
		reportTable.reportFooter();
	} // end showEmailNewsletter

    // Previews an email to every client with an address, whatever their email flag, in surname and
    // first-name order.
    private void showEmailAllClients() {
        Log.debug("ReportsGUI.showEmailAllClients");
        StringBuilder emailList = new StringBuilder("");
        // where clause should select all clients who have an email address
        String where = "emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where, order);
        // Every slot is filled by the loop below, so unlike the reminder email this array needs no
        // trimming.
        clientsToEmail = new int[emailClientList.getRowCount()];
        if (emailClientList.getRowCount() > 0) {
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

    // Previews a reminder email to clients with an address who have not been seen since the
    // cutoff, using the hidden month selector's value.
    private void showEmailAppointmentReminders() {
        Log.debug("ReportsGUI.showEmailAppointmentReminders");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        // The cutoff is today moved back by the selected number of months.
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
                // Unlike the reminders report, a client never seen is included here: with no visit
                // and no appointment on file, a reminder is still sent.
                if ((lastSeenDate != null && lastSeenDate.after(cutoffDate) == false) || lastSeenDate == null) {

                    // include client if last seen date is empty or
                    // is before cutoff date
                    if (emailList.length() > 0) {
                        emailList.append(";");
                    }
                    emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                    // i counts the included clients, so the included numbers fill the front of the
                    // array.
                    clientsToEmail[i++] = ID;
                    Log.debug("ReportsGUI.showEmailAppointmentReminders - including client" + client.getName());
                } else {

                    Log.debug("ReportsGUI.showEmailAppointmentReminders - including client =" + client.getName());
                }
            }
        }
        // Trims the array to the included count; 50 candidates with 12 included, for example,
        // leave 12 numbers for createEmail.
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

    // Previews a birthday email to clients with an address whose birth month falls in the coming
    // months, starting with the current one.
    private void showEmailHappyBirthday() {
        Log.debug("ReportsGUI.showEmailHappyBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        String monthFilter = buildMonthWhereClause(monthsToReport);
        StringBuilder emailList = new StringBuilder("");
        // where clause should select all clients who have an email address
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where, order);
        clientsToEmail = new int[emailClientList.getRowCount()];
        if (emailClientList.getRowCount() > 0) {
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

    // Works like the birthday email but counts the months backwards from the current one.
    private void showEmailBelatedBirthday() {
        Log.debug("ReportsGUI.showEmailBelatedBirthday");
        int monthsToReport = Integer.parseInt(clientMonthSelector.getSelectedItem().toString());
        String monthFilter = buildMonthWhereClause(-monthsToReport);
        StringBuilder emailList = new StringBuilder("");
        // where clause should select all clients who have an email address
        String where = "emailAddress IS NOT NULL AND emailAddress <> ''  AND " + monthFilter;
        String order = "surname ASC,firstName ASC";
        emailClientList = new ClientList(where, order);
        clientsToEmail = new int[emailClientList.getRowCount()];
        if (emailClientList.getRowCount() > 0) {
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

    // Returns a test on the birth month covering the given number of months, forward when positive
    // and backward when negative, always including the current month. A window that crosses the
    // new year becomes an OR of two ranges.
    private String buildMonthWhereClause(int numberOfMonths) {
        Log.debug("ReportsGUI.buildMonthWhereClause");
        // returns a SQL where clause on the birth month for the supplied
        // number of months ahead (positive) or behind (negative)
        String whereClause = "";
        // Calendar months start at 0, so adding 1 gives months numbered 1 to 12 as SQL's MONTH
        // returns them.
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
                    // Counting 3 months from November: 11 steps to 12, then 12 wraps to 0 and
                    // steps to 1, so the range ends in January.
                    endMonth = 0;
                }
                endMonth++;
            }
        } else if (numberOfMonths < 0) {
            // add historic months
            for (int i = -1; i > numberOfMonths; i--) {
                // are we past end of year, decrement month
                if (startMonth == 1) {
                    // Counting back 3 months from February: 2 steps to 1, then 1 wraps to 13 and
                    // steps to 12, so the range starts in December.
                    startMonth = 13;
                }
                startMonth--;
            }
        }
        // if the start month number is not greater than the end month number
        // the range stays within one year, otherwise it crosses the new year
        // boundary
        if (endMonth >= startMonth) {
            // A range within one year; 1 month in May, for example, gives MONTH(dob) BETWEEN 5 AND
            // 5.
            whereClause = "(MONTH(dob) BETWEEN " + startMonth + " AND " + endMonth + ") ";

        } else {
            // A range across the new year; a start of 11 and an end of 1 give MONTH(dob) >= 11 OR
            // MONTH(dob) <= 1. Counts of 12 or more wrap all the way round and match every birth
            // month.
            whereClause = "(MONTH(dob) >= " + startMonth + " OR MONTH(dob) <= " + endMonth + ") ";
        }
        return whereClause;
    }

    // Prints the print job's table, which the ReportTable made in showReport filled alongside the
    // preview.
    private void printReport() {
        Log.debug("ReportsGUI.printReport");
        // The job name is built from currentReport, so it names the report most recently created
        // or selected.
        printJobName = "TherapistPro " + currentReport + " Report";
        printJob.setJobName(printJobName);

        // pass the preview table height to the print job
        printJob.setTableHeight(previewTable.getSize().height);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The wait cursor covers the print call and is then put back to the default.
        printJob.print();
        setCursor(Cursor.getDefaultCursor());
    }

    // Sends the stored recipients as blind copies in mailto messages, splitting them across
    // several messages once there are more than 70.
    private void createEmail() {
        Log.debug("number of email recipients=" + clientsToEmail.length);
        // several emails are created if the number of recipients
        // exceeds the maximum
        StringBuilder recipientList = new StringBuilder("");
        int maxRecipients = 70;
        if (clientsToEmail.length > maxRecipients) {
            // email recipient cap exceeded, create multiple emails
            Log.logWarning("More than " + maxRecipients + " email recipients, multiple emails will be created");
            // j counts addresses since the last send and is increased before each new address is
            // added; a batch is sent when j reaches 70. The first message therefore carries 69
            // addresses and each later full one 70, so 150 recipients go out as 69, 70 and 11.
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
            // Sent even when the list is empty, so a preview with no recipients still opens a
            // message with an empty bcc.
            sendEmail(recipientList.toString());
        }
    }

    // Builds a mailto link from the stored subject and body with the given recipients and asks
    // Platform to open it. Any failure is logged and reported in a dialog.
    private void sendEmail(String recipients) {
        try {
            final String subjectLine = emailSubject;
            final String body = emailBody;
            // Recipients go in bcc so no recipient sees the others. Every part is percent-encoded,
            // so a subject of Our News becomes Our%20News.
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

    // URLEncoder writes a space as +, which a mail program reading a mailto link may show as a
    // plus sign, so each one becomes %20. A real plus has already been encoded as %2B and is
    // unaffected. UTF-8 is always supported, so the catch is not reached in practice.
    private String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // True only for text that passes isNumeric and has exactly one decimal point: 12.5 gives true,
    // while 12 and 1.2.3 give false.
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

    // Accepts text made only of digits and decimal points; empty text, the word null in any case,
    // a sign or a space gives false. Character.isDigit also accepts digits from other scripts.
    public static boolean isNumeric(String string) {
        if (string.length() == 0) {
            return false;
        }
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

    // Clears the flag and disposes the shared frame, so the next Reports call builds a new one;
    // when no frame exists only the flag is cleared.
    public static void exitGUI() {
        reportWindowOpen = false;
        if (reportsGUI != null) {
            reportsGUI.dispose();
            reportsGUI = null;
        }
    }

    // Creates and lays out every component and connects each listener to its handler; the
    // constructor depends on it running first. The combo models set here for reportSelector,
    // reportTypeSelector and invoiceSubTotalSelector are placeholders that code replaces before
    // use.
    private void initComponents() {
        clientListPrintingButtonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        titlePanel = new JPanel();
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
        reportSelector = new JComboBox<>();
        reportTypeSelector = new JComboBox<>();
        clientMonthLabel = new JLabel();
        clientMonthSelector = new JComboBox<>();
        recordSelector = new JComboBox<>();
        invoiceDateRangeSelector = new JComboBox<>();
        invoiceSubTotalSelector = new JComboBox<>();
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

        // Closing the window disposes only this frame; the rest of the program keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reports");
        // The frame background is read back later to colour the denial panel.
        setBackground(reportsColour);
        setLocationByPlatform(true);

        contentPanel.setBackground(new Color(255, 204, 204));
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new Dimension(850, 610));

        titlePanel.setBackground(new Color(255, 204, 204));

        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N

        practiceName.setFont(new Font("Arial", 0, 30));
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        // The practice name, address and user name texts are placeholders; the constructor
        // replaces them, or hides the user name.
        practiceName.setText("The Sample Practice");

        practiceAddress.setFont(new Font("Arial", 0, 14));
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("1 Example Street, Sampletown, ST, 0000");

        userName.setFont(new Font("Arial", 0, 12));
        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        userName.setText("Not Signed In");

        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        titlePanelLayout.setHorizontalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titlePanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practiceAddress, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(userName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 124, Short.MAX_VALUE))
        );
        titlePanelLayout.setVerticalGroup(
            titlePanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(logo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        toolBarLayers.setBackground(new Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        therapistToolBar.setBackground(new Color(230, 239, 250));
        therapistToolBar.setFloatable(false);
        therapistToolBar.setRollover(true);
        therapistToolBar.setBorderPainted(false);

        clientButton.setBackground(new Color(230, 239, 250));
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
        clientButton.addActionListener(evt -> clientButtonActionPerformed(evt));
        therapistToolBar.add(clientButton);

        appointmentsButton.setBackground(new Color(230, 239, 250));
        appointmentsButton.setFont(appointmentsButton.getFont().deriveFont(appointmentsButton.getFont().getSize()-1f));
        appointmentsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AppointmentsIcon.jpg"))); // NOI18N
        appointmentsButton.setText("Appts");
        appointmentsButton.setToolTipText("Appointments");
        appointmentsButton.setFocusable(false);
        appointmentsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        appointmentsButton.setMargin(new Insets(2, 12, 2, 12));
        appointmentsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        appointmentsButton.addActionListener(evt -> appointmentsButtonActionPerformed(evt));
        therapistToolBar.add(appointmentsButton);

        herbsButton.setBackground(new Color(230, 239, 250));
        herbsButton.setFont(herbsButton.getFont().deriveFont(herbsButton.getFont().getSize()-1f));
        herbsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HerbIcon.jpg"))); // NOI18N
        herbsButton.setText("Herbs");
        herbsButton.setToolTipText("Herbs");
        herbsButton.setFocusable(false);
        herbsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        herbsButton.setMargin(new Insets(2, 12, 2, 12));
        herbsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        herbsButton.addActionListener(evt -> herbsButtonActionPerformed(evt));
        therapistToolBar.add(herbsButton);

        stockButton.setBackground(new Color(230, 239, 250));
        stockButton.setFont(stockButton.getFont().deriveFont(stockButton.getFont().getSize()-1f));
        stockButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/StockIcon.jpg"))); // NOI18N
        stockButton.setText("Stock");
        stockButton.setToolTipText("Stock Control");
        stockButton.setFocusable(false);
        stockButton.setHorizontalTextPosition(SwingConstants.CENTER);
        stockButton.setMargin(new Insets(2, 12, 2, 12));
        stockButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        stockButton.addActionListener(evt -> stockButtonActionPerformed(evt));
        therapistToolBar.add(stockButton);

        prescriptionsButton.setBackground(new Color(230, 239, 250));
        prescriptionsButton.setFont(prescriptionsButton.getFont().deriveFont(prescriptionsButton.getFont().getSize()-1f));
        prescriptionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrescriptionsIcon.jpg"))); // NOI18N
        prescriptionsButton.setText("Scripts");
        prescriptionsButton.setToolTipText("Prescriptions");
        prescriptionsButton.setFocusable(false);
        prescriptionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prescriptionsButton.setMargin(new Insets(2, 12, 2, 12));
        prescriptionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        prescriptionsButton.addActionListener(evt -> prescriptionsButtonActionPerformed(evt));
        therapistToolBar.add(prescriptionsButton);

        conditionsButton.setBackground(new Color(230, 239, 250));
        conditionsButton.setFont(conditionsButton.getFont().deriveFont(conditionsButton.getFont().getSize()-1f));
        conditionsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ConditionsIcon.jpg"))); // NOI18N
        conditionsButton.setText("Conditions");
        conditionsButton.setToolTipText("Conditions");
        conditionsButton.setFocusable(false);
        conditionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        conditionsButton.setMargin(new Insets(2, 12, 2, 12));
        conditionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        conditionsButton.addActionListener(evt -> conditionsButtonActionPerformed(evt));
        therapistToolBar.add(conditionsButton);

        invoicingButton.setBackground(new Color(230, 239, 250));
        invoicingButton.setFont(invoicingButton.getFont().deriveFont(invoicingButton.getFont().getSize()-1f));
        invoicingButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/InvoicingIcon.jpg"))); // NOI18N
        invoicingButton.setText("Invoices");
        invoicingButton.setToolTipText("Invoicing");
        invoicingButton.setFocusable(false);
        invoicingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoicingButton.setMargin(new Insets(2, 12, 2, 12));
        invoicingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        invoicingButton.addActionListener(evt -> invoicingButtonActionPerformed(evt));
        therapistToolBar.add(invoicingButton);

        reportsButton.setBackground(new Color(230, 239, 250));
        reportsButton.setFont(reportsButton.getFont().deriveFont(reportsButton.getFont().getSize()-1f));
        reportsButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ReportsIcon.jpg"))); // NOI18N
        reportsButton.setText("Reports");
        reportsButton.setToolTipText("Reports");
        reportsButton.setFocusable(false);
        reportsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reportsButton.setMargin(new Insets(2, 12, 2, 12));
        reportsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        reportsButton.addActionListener(evt -> reportsButtonActionPerformed(evt));
        therapistToolBar.add(reportsButton);

        adminButton.setBackground(new Color(230, 239, 250));
        adminButton.setFont(adminButton.getFont().deriveFont(adminButton.getFont().getSize()-1f));
        adminButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AdminIcon.jpg"))); // NOI18N
        adminButton.setText("Admin");
        adminButton.setToolTipText("Administration");
        adminButton.setFocusable(false);
        adminButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adminButton.setMargin(new Insets(2, 12, 2, 12));
        adminButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adminButton.addActionListener(evt -> adminButtonActionPerformed(evt));
        therapistToolBar.add(adminButton);

        // A JLayeredPane has no layout manager by default, so each toolbar gets fixed bounds: the
        // nine navigation buttons start at x 0 and Print and Help at x 660.
        toolBarLayers.add(therapistToolBar);
        therapistToolBar.setBounds(0, 0, 630, 50);

        helpLogoffToolbar.setBackground(new Color(230, 239, 250));
        helpLogoffToolbar.setFloatable(false);
        helpLogoffToolbar.setRollover(true);
        helpLogoffToolbar.setBorderPainted(false);

        printButton.setBackground(new Color(230, 239, 250));
        printButton.setFont(printButton.getFont().deriveFont(printButton.getFont().getSize()-1f));
        printButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/PrintIcon.jpg"))); // NOI18N
        printButton.setText("Print");
        printButton.setToolTipText("Administration");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setMargin(new Insets(2, 12, 2, 12));
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(evt -> printButtonActionPerformed(evt));
        helpLogoffToolbar.add(printButton);

        helpButton.setBackground(new Color(230, 239, 250));
        helpButton.setFont(helpButton.getFont().deriveFont(helpButton.getFont().getSize()-1f));
        helpButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/HelpIcon.jpg"))); // NOI18N
        helpButton.setText("Help");
        helpButton.setToolTipText("Help");
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.RIGHT);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMargin(new Insets(2, 12, 2, 12));
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(evt -> helpButtonActionPerformed(evt));
        helpLogoffToolbar.add(helpButton);

        toolBarLayers.add(helpLogoffToolbar);
        helpLogoffToolbar.setBounds(660, 0, 190, 50);

        detailLayers.setBackground(new Color(255, 255, 255));
        detailLayers.setOpaque(true);
        detailLayers.setPreferredSize(new Dimension(800, 532));

        filterPanel.setBackground(new Color(255, 255, 255));

        // Placeholder entries; the constructor replaces them with reportTypeList before the frame
        // is shown.
        reportSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Client List", "Address Labels", "Herb List", "Condition List", "Invoice List" }));
        reportSelector.addItemListener(evt -> reportSelectorItemStateChanged(evt));

        // Placeholder entries; initReportSelectors refills this list for the chosen category.
        reportTypeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "None", "All Clients", "All Clients plus Email", "Upcoming Birthdays", "Recent Birthdays", "Appointment Reminders", "Referred By", "Condition", "Address Labels" }));
        reportTypeSelector.addItemListener(evt -> reportTypeSelectorItemStateChanged(evt));
        reportTypeSelector.addActionListener(evt -> reportTypeSelectorActionPerformed(evt));

        clientMonthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel.setText("In the next");

        // The report methods read these values with parseInt, so every entry must stay a whole
        // number.
        clientMonthSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "18", "24" }));
        clientMonthSelector.addItemListener(evt -> clientMonthSelectorItemStateChanged(evt));

        // Starts with All Clients so the selector has a value before selectReport fills it.
        recordSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Clients" }));
        recordSelector.setToolTipText("Client name for invoices");
        recordSelector.addItemListener(evt -> recordSelectorItemStateChanged(evt));

        // These names are matched exactly in buildInvoiceQuery and selectReport, so all three must
        // agree.
        invoiceDateRangeSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All Dates", "Current Day", "Current Month", "Current Quarter", "Current Year", "Current Financial Year", "Last Month", "Last Quarter", "Last Year", "Last Financial Year", "Last 30 Days", "Last 12 Months", "Custom Date" }));
        invoiceDateRangeSelector.addItemListener(evt -> invoiceDateRangeSelectorItemStateChanged(evt));
        invoiceDateRangeSelector.addActionListener(evt -> invoiceDateRangeSelectorActionPerformed(evt));

        // Placeholder list; selectReport installs the list that matches the chosen date range.
        invoiceSubTotalSelector.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No SubTotals", "SubTotal By Day", "SubTotal By Month", "SubTotal By Quarter", "SubTotal By Year", "SubTotal By Client" }));
        invoiceSubTotalSelector.addItemListener(evt -> invoiceSubTotalSelectorItemStateChanged(evt));

        startDateLabel.setText("Start Date");

        startDateSelectorPanel.setBackground(new Color(255, 255, 255));
        startDateSelectorPanel.setMinimumSize(new Dimension(200, 21));
        startDateSelectorPanel.setPreferredSize(new Dimension(210, 21));

        GroupLayout startDateSelectorPanelLayout = new GroupLayout(startDateSelectorPanel);
        startDateSelectorPanel.setLayout(startDateSelectorPanelLayout);
        startDateSelectorPanelLayout.setHorizontalGroup(
            startDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        startDateSelectorPanelLayout.setVerticalGroup(
            startDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        endDateLabel.setText("End Date");

        endDateSelectorPanel.setBackground(new Color(255, 255, 255));
        endDateSelectorPanel.setMinimumSize(new Dimension(204, 21));
        endDateSelectorPanel.setPreferredSize(new Dimension(204, 21));

        GroupLayout endDateSelectorPanelLayout = new GroupLayout(endDateSelectorPanel);
        endDateSelectorPanel.setLayout(endDateSelectorPanelLayout);
        endDateSelectorPanelLayout.setHorizontalGroup(
            endDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        endDateSelectorPanelLayout.setVerticalGroup(
            endDateSelectorPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        createButton.setText("Create");
        createButton.setToolTipText("Create the report");
        createButton.addActionListener(evt -> createButtonActionPerformed(evt));

        clientMonthLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        clientMonthLabel1.setText("Month(s)");

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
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
        // Linking the two date panels gives them the same width.
        filterPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{endDateSelectorPanel, startDateSelectorPanel});
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(filterPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(reportSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(createButton))
                    .addComponent(reportTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(recordSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceDateRangeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceSubTotalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(startDateLabel)
                    .addComponent(startDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endDateLabel)
                    .addComponent(endDateSelectorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel1)
                    .addComponent(clientMonthSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientMonthLabel))
                .addGap(5, 5, 5))
        );
        // Linking gives the Create button and the five top-row selectors the same height.
        filterPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{createButton, invoiceDateRangeSelector, invoiceSubTotalSelector, recordSelector, reportSelector, reportTypeSelector});

        previewScrollPane.setBackground(new Color(255, 255, 255));
        previewScrollPane.setBorder(BorderFactory.createTitledBorder(""));
        previewScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // Four empty rows fill the table until a report writes its own rows.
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
        // Row selection is off, and the selection colours match the normal ones, so clicking a row
        // changes nothing on screen.
        previewTable.setRowSelectionAllowed(false);
        previewTable.setSelectionBackground(new Color(255, 255, 255));
        previewTable.setSelectionForeground(new Color(0, 0, 0));
        previewTable.setShowHorizontalLines(false);
        previewTable.setShowVerticalLines(false);
        previewScrollPane.setViewportView(previewTable);

        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(previewScrollPane, JLayeredPane.DEFAULT_LAYER);
        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
            .addGroup(detailLayersLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 897, Short.MAX_VALUE))
        );
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 482, Short.MAX_VALUE))
            .addGroup(detailLayersLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                    .addGap(73, 73, 73)
                    .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)))
        );

        footerBar.setPreferredSize(new Dimension(847, 20));

        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        copyright.setText("<html>&copy; Copyright Example Software Co, 2014");

        GroupLayout footerBarLayout = new GroupLayout(footerBar);
        footerBar.setLayout(footerBarLayout);
        footerBarLayout.setHorizontalGroup(
            footerBarLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(copyright)
        );
        footerBarLayout.setVerticalGroup(
            footerBarLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, footerBarLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(copyright, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 447, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
            .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addGap(149, 149, 149)
                    .addComponent(detailLayers, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
                    .addGap(12, 12, 12)))
        );

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        menuBar.setBackground(new Color(221, 179, 197));

        fileMenu.setBackground(new Color(184, 184, 251));
        fileMenu.setText("File");

        printMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrint.jpg"))); // NOI18N
        printMI.setText("Print");
        printMI.addActionListener(evt -> printMIActionPerformed(evt));
        fileMenu.add(printMI);

        exitMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconExit.jpg"))); // NOI18N
        exitMI.setText("Exit");
        exitMI.addActionListener(evt -> exitMIActionPerformed(evt));
        fileMenu.add(exitMI);

        menuBar.add(fileMenu);

        editMenu.setBackground(new Color(149, 197, 231));
        editMenu.setText("Edit");
        editMenu.setToolTipText("");

        viewMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconView.jpg"))); // NOI18N
        viewMI.setText("View");
        // View runs processViewButton, which builds the current report the same way Create does.
        viewMI.addActionListener(evt -> viewMIActionPerformed(evt));
        editMenu.add(viewMI);

        cancelMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconCancel.jpg"))); // NOI18N
        cancelMI.setText("Cancel");
        cancelMI.addActionListener(evt -> cancelMIActionPerformed(evt));
        editMenu.add(cancelMI);

        menuBar.add(editMenu);

        viewMenu.setBackground(new Color(184, 184, 251));
        viewMenu.setText("View");

        clientCareMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconClients.jpg"))); // NOI18N
        clientCareMI.setText("Clients");
        clientCareMI.addActionListener(evt -> clientCareMIActionPerformed(evt));
        viewMenu.add(clientCareMI);

        apptMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAppointments.jpg"))); // NOI18N
        apptMI.setText("Appointments");
        apptMI.addActionListener(evt -> apptMIActionPerformed(evt));
        viewMenu.add(apptMI);

        herbsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHerbs.jpg"))); // NOI18N
        herbsMI.setText("Herbs");
        herbsMI.addActionListener(evt -> herbsMIActionPerformed(evt));
        viewMenu.add(herbsMI);

        stockMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconStock.jpg"))); // NOI18N
        stockMI.setText("Stock");
        stockMI.addActionListener(evt -> stockMIActionPerformed(evt));
        viewMenu.add(stockMI);

        prescriptionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrescriptions.jpg"))); // NOI18N
        prescriptionsMI.setText("Prescriptions");
        prescriptionsMI.addActionListener(evt -> prescriptionsMIActionPerformed(evt));
        viewMenu.add(prescriptionsMI);

        conditionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconConditions.jpg"))); // NOI18N
        conditionsMI.setText("Conditions");
        conditionsMI.addActionListener(evt -> conditionsMIActionPerformed(evt));
        viewMenu.add(conditionsMI);

        invoicingMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconInvoices.jpg"))); // NOI18N
        invoicingMI.setText("Invoices");
        invoicingMI.addActionListener(evt -> invoicingMIActionPerformed(evt));
        viewMenu.add(invoicingMI);

        reportsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconReports.jpg"))); // NOI18N
        reportsMI.setText("Reports");
        reportsMI.addActionListener(evt -> reportsMIActionPerformed(evt));
        viewMenu.add(reportsMI);

        adminMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAdmin.jpg"))); // NOI18N
        adminMI.setText("Administration");
        adminMI.addActionListener(evt -> adminMIActionPerformed(evt));
        viewMenu.add(adminMI);

        menuBar.add(viewMenu);

        helpMenu.setBackground(new Color(184, 184, 251));
        helpMenu.setText("Help");
        helpMenu.setToolTipText("");

        helpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHelp.jpg"))); // NOI18N
        helpMenuItem.setText("NaturalTherapist/Pro Help");
        helpMenuItem.setToolTipText("");
        helpMenuItem.addActionListener(evt -> helpMenuItemActionPerformed(evt));
        helpMenu.add(helpMenuItem);

        userGuideMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconUsersGuide.jpg"))); // NOI18N
        userGuideMenuItem.setText("NaturalTherapist/Pro User Guide");
        userGuideMenuItem.addActionListener(evt -> userGuideMenuItemActionPerformed(evt));
        helpMenu.add(userGuideMenuItem);

        aboutHelpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAbout.jpg"))); // NOI18N
        aboutHelpMenuItem.setText("About NaturalTherapist/Pro");
        aboutHelpMenuItem.setToolTipText("");
        aboutHelpMenuItem.addActionListener(evt -> aboutHelpMenuItemActionPerformed(evt));
        helpMenu.add(aboutHelpMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The designer size; setFrameSize shrinks it on screens too small to hold it.
        setSize(new Dimension(867, 773));
        setLocationRelativeTo(null);
    }


  // Checks the flag here, and processReportSelector checks it again along with the event type.
  private void reportSelectorItemStateChanged(ItemEvent evt){
    if (!loadingSelectors)
      processReportSelector(evt);
  }

  // processReportTypeComboBoxSelection applies both the event-type check and the flag check.
  private void reportTypeSelectorItemStateChanged(ItemEvent evt){
    processReportTypeComboBoxSelection(evt);
  }


  private void clientMonthSelectorItemStateChanged(ItemEvent evt){
    processClientReportMonthsComboBoxSelection(evt);
  }

  // Each newly selected date range runs selectReport at once, so the subtotal choices and date
  // selectors follow the range. No flag check is needed because no code here sets this selector.
  private void invoiceDateRangeSelectorItemStateChanged(ItemEvent evt){
    if (evt.getStateChange() != ItemEvent.DESELECTED){
      selectReport();
    }
  }

  private void invoiceSubTotalSelectorItemStateChanged(ItemEvent evt){
    if (!loadingSelectors && evt.getStateChange() != ItemEvent.DESELECTED){
    }
  }

  private void recordSelectorItemStateChanged(ItemEvent evt){
    if (!loadingSelectors && evt.getStateChange() != ItemEvent.DESELECTED){
    }
  }


  // Send appears only after showEmail has stored the recipients, subject and body that createEmail
  // reads.
  private void createButtonActionPerformed(ActionEvent evt){

    // The same button either creates the report or e-mails it, depending on its label
    if (createButton.getText().equalsIgnoreCase("Create"))
      showReport();
    else
      createEmail();

  }


  // Clients brings the main window to the front, since the client list lives there.
  private void clientButtonActionPerformed(ActionEvent evt){
    TherapistPro4.getInstance().requestFocus();
  }

  // Each navigation handler calls the target window's static entry point; the View menu items
  // below repeat the same calls.
  private void appointmentsButtonActionPerformed(ActionEvent evt){
    AppointmentSystemGUI.getInstance();
  }

  private void herbsButtonActionPerformed(ActionEvent evt){
    HerbsGUI.Herbs();
  }

  private void stockButtonActionPerformed(ActionEvent evt){
    StockGUI.StockGUI();
  }

  private void prescriptionsButtonActionPerformed(ActionEvent evt){
    PrescriptionsGUI.PrescriptionsGUI();
  }

  private void conditionsButtonActionPerformed(ActionEvent evt){
    ConditionGUI.ConditionGUI();
  }

  private void invoicingButtonActionPerformed(ActionEvent evt){
    InvoicingGUI.InvoicingGUI();
  }

  private void reportsButtonActionPerformed(ActionEvent evt){
    // Reports shows this same frame again while it is open, instead of building a new one.
    NewReportsGUI.Reports();
  }

  private void adminButtonActionPerformed(ActionEvent evt){
    AdministrationGUI.Administration();
  }

  private void printButtonActionPerformed(ActionEvent evt){
    processPrintButton();
  }

  private void helpButtonActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.Help();
  }

  private void exitMIActionPerformed(ActionEvent evt){
    // Exit runs exitGUI, which clears the shared reference as well as disposing the frame.
    NewReportsGUI.exitGUI();
  }

  private void viewMIActionPerformed(ActionEvent evt){
    // View and Cancel in the Edit menu reach the same methods as building and reselecting a
    // report.
    processViewButton();
  }

  private void cancelMIActionPerformed(ActionEvent evt){
    processCancelButton();
  }

  private void printMIActionPerformed(ActionEvent evt){
    processPrintButton();
  }

  private void clientCareMIActionPerformed(ActionEvent evt){
    TherapistPro4.getInstance().requestFocus();
  }

  private void apptMIActionPerformed(ActionEvent evt){
    AppointmentSystemGUI.getInstance();
  }

  private void herbsMIActionPerformed(ActionEvent evt){
    HerbsGUI.Herbs();
  }

  private void stockMIActionPerformed(ActionEvent evt){
    StockGUI.StockGUI();
  }

  private void prescriptionsMIActionPerformed(ActionEvent evt){
    PrescriptionsGUI.PrescriptionsGUI();
  }

  private void conditionsMIActionPerformed(ActionEvent evt){
    ConditionGUI.ConditionGUI();
  }

  private void invoicingMIActionPerformed(ActionEvent evt){
    InvoicingGUI.InvoicingGUI();
  }

  private void reportsMIActionPerformed(ActionEvent evt){
    NewReportsGUI.Reports();
  }

  private void adminMIActionPerformed(ActionEvent evt){
    AdministrationGUI.Administration();
  }

  private void helpMenuItemActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.Help();
  }

  private void userGuideMenuItemActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.UserGuide();
  }

  private void aboutHelpMenuItemActionPerformed(ActionEvent evt){
    TherapistProHelpGUI.About();
  }

  private void reportTypeSelectorActionPerformed(ActionEvent evt){

  }

  private void invoiceDateRangeSelectorActionPerformed(ActionEvent evt){

  }
    // End of variables declaration

}
