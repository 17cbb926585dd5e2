/*
 * Runs the program's start and its main window, which lists clients and shows one client's
 * details, medical history, diet, documents, iris diagnosis and care records. start, called by
 * main, loads the start properties, opens and upgrades the database, fetches Settings, signs on,
 * schedules the reminder task and queues getInstance on the event thread. Shared state is the
 * current view, the mode (View, Add or Edit), and the current client and care record. Buttons,
 * menus and selectors go through process methods that set this state and call a show method, which
 * hides everything and then shows its own controls and panel.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.PhotoFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The client-care window, which is also the program's main window: the client list, and for one
 * client the details, medical history, diet, documents, iris diagnosis and care records. main runs
 * the start (setting, database, upgrade, sign-on) and then shows it; closing it ends the program.
 */
public class TherapistPro4 extends JFrame {

    private static final long serialVersionUID = 1L;
    /**
     * The signed-on user's name as User.getName() gives it ("First Surname"), which is what
     * User(String) looks up. Never null; without sign-on it is the seeded administrator.
     */
    public static String signedOnUserName = "";
    /**
     * Copied from Settings in start. When true, the constructor builds currentUser and checks the
     * Clients privilege, and careRecordsAuthorised checks the CareRecords privilege; when false,
     * neither check runs.
     */
    public static boolean signOnRequired = false;
    /**
     * The folder that holds DerbyDB, Backups and Documents. It always ends in a separator.
     */
    public static String dataPath = "";
    /**
     * Becomes signedOnUserName when Settings does not require sign-on. It is then only written to
     * the log, because the constructor hides the userName label in that case.
     */
    private static final String defaultUserName = "System Administrator";
    /**
     * The reminder task first runs this long after the start, then reschedules itself daily.
     */
    private static final long reminderDelay = 60000L;
    /**
     * This is the single frame handed out by getInstance(), and therapistProWindowOpen records
     * whether it exists.
     */
    private static TherapistPro4 therapistPro;
    /**
     * Set by getInstance and cleared only by exitGUI, which then ends the program. While it is
     * false, the next getInstance builds a new frame instead of showing the old one.
     */
    private static boolean therapistProWindowOpen = false;
    /**
     * Background shared by the frame, the title panel, the content panel, the detail viewport and
     * both forms, so the panels blend into one surface.
     */
    private final static Color clientCareColour = new Color(218, 218, 251);
    /**
     * Loaded from the class path as the frame is built; the constructor uses it as the frame icon
     * before anything else, so the image must be present in the jar.
     */
    private final ImageIcon therapistIcon = new ImageIcon(getClass().getResource("/images/Start Bar Icons/NaturalTherapistProIcon.jpg"));
    /**
     * True only while a selector is being set from code; the selector handlers then do nothing.
     */
    private boolean loadingSelectors = false;

    // Panels on the details layer
    private final MedicalHistoryPanel medicalHistoryPanel;
    private final DietPanel dietPanel;
    /**
     * Not final because showDocumentsPanel replaces it on every display; processPrintButton then
     * prints the list of the panel built last.
     */
    private ClientDocumentsPanel clientDocumentsPanel;
    private final CareRecordListPanel careRecordListPanel;
    private final CareRecordDetailsPanel careRecordDetailsPanel;
    /**
     * The four drawing panels are built anew by showCareRecordDetailsPanel for each record of
     * their type and stay null until one is shown. saveCareRecord, processDrawingButton and
     * processPrintButton reach only the panel built last, chosen by currentCareRecordView.
     */
    private MassagePanel massagePanel;
    private IridologyPanel iridologyPanel;
    private AcupuncturePanel acupuncturePanel;
    private SclerologyPanel sclerologyPanel;
    private final NotAuthorisedPanel notAuthorisedPanel;

    // business logic
    private ClientList clientList;
    /**
     * Wraps clientTable and is replaced along with it by each loadClientList. saveClient and
     * deleteClient change its rows directly, and the search field scrolls it, so the shown list
     * follows the database without a reload.
     */
    private ClientListTable clientListTable;
    /**
     * printClientList makes a new print job each time; the field only keeps the last one.
     */
    private PrintTable printJob;
    /**
     * Set from the list by selectClient, set to a new Client by showClientDetailsPanel in Add
     * mode, and cleared when a client is deleted or an add is cancelled. Every view except the
     * list reads it, which is why processFunctionSelector and the Edit and View buttons call
     * selectClient before leaving the list.
     */
    private Client currentClient = null;
    /**
     * Loaded by the public showCareRecordDetailsPanel from the list's selected ID, and replaced by
     * a new record whenever the no-argument version runs in Add mode.
     */
    private CareRecord currentCareRecord = null;
    /**
     * Picture bytes being edited, kept apart from the Client: the photo buttons change only this,
     * saveClient copies it into the client, and a cancel discards it because setClientFields
     * reloads from the client.
     */
    private byte[] photoStore = null;
    /**
     * Same arrangement as photoStore for the two iris pictures: setIrisFields loads them, the
     * change buttons replace them and saveIrisDiagnosis writes them back.
     */
    private byte[] leftIrisStore = null;
    private byte[] rightIrisStore = null;
    /**
     * The function selector item last chosen, restored when a choice needs a client and none is
     * selected.
     */
    private String currentFunction = "Client List";
    /**
     * View, Add or Edit. Show methods read it to set editability, toolbars and titles, so a caller
     * must set it before calling the show method, as the process methods do.
     */
    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * Null unless sign-on is required.
     */
    User currentUser = null;
    /**
     * One adapter for the window's life; loadClientList adds it to each new clientTable.
     */
    private final TableMouseAdapter tableMouseAdapter = new TableMouseAdapter();

    // Views and Modes
    private TherapistConstants.ClientCareView currentView = TherapistConstants.ClientCareView.ClientList;
    /**
     * Taken from the record's type in showCareRecordDetailsPanel, and used afterwards to pick
     * which panel saves, prints, undoes, redoes or clears.
     */
    private TherapistConstants.CareRecordView currentCareRecordView = TherapistConstants.CareRecordView.Consultation;

    /**
     * Builds every panel, then shows the client list, or the not-authorised screen when the
     * signed-on user lacks the Clients privilege.
     */
    private TherapistPro4() {
        Log.debug("TherapistPro4.TherapistPro4.constructor");
        setIconImage(therapistIcon.getImage());
        // Must run first: every component used below, such as detailScrollPane, practiceName, logo
        // and userName, is created there.
        initComponents();
        // Sets 16 pixels per scroll step for the mouse wheel and arrows, instead of the scroll
        // bar's default unit of 1.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        // Replaces the bundled logo that initComponents loads with the practice logo from
        // Settings, scaled to 115 by 100 pixels.
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // Runs after initComponents has set the 867 by 895 size and before centring, so that a
        // shrunk frame is centred on the screen.
        setFrameSize();
        setLocationRelativeTo(null);

        // Stays true when sign-on is off, since without a user there is no privilege to check.
        boolean authorised = true;
        String authFailureMessage = "";
        if (signOnRequired) {
            // Looked up by name, which is why signedOnUserName must keep the "First Surname" form
            // that User(String) expects.
            currentUser = new User(signedOnUserName);
            userName.setText(signedOnUserName);
            userName.setVisible(true);
            if (!currentUser.hasPrivilege(User.Privilege.Clients)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Client functions.";
            }
        } else {
            userName.setVisible(false);
        }

        // The panels are shown as the scroll pane's view, so none is added to detailLayers: adding
        // a panel's inner panel there would take it out of the panel that lays it out.
        medicalHistoryPanel = new MedicalHistoryPanel();
        dietPanel = new DietPanel();
        clientDocumentsPanel = new ClientDocumentsPanel();
        careRecordListPanel = new CareRecordListPanel();
        // The list calls back showCareRecordDetailsPanel on a double click and on View/Edit.
        careRecordListPanel.setParent(this);
        careRecordDetailsPanel = new CareRecordDetailsPanel();
        notAuthorisedPanel = new NotAuthorisedPanel();

        // Backing-store mode keeps an off-screen copy of the view, so scrolling copies pixels
        // rather than repainting the whole panel each time.
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
        // Building a Client and a CareRecord creates their tables on a new database, before the
        // lists read them.
        new Client();
        new CareRecord();
        // An unauthorised user never gets a client list, so clientListTable stays null; the
        // not-authorised screen hides the filter bar and the list buttons that would use it.
        if (authorised) {
            loadClientList();
            showClientListPanel();
        } else {
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Builds the window on the first call, or the first after exitGUI. Later calls bring the
     * existing frame to the front. Every module's Clients button comes here.
     */
    public static TherapistPro4 getInstance() {
        Log.debug("TherapistPro4.getInstance");
        if (!therapistProWindowOpen) {
            therapistPro = new TherapistPro4();
        }
        // Set even when the frame already existed; setVisible then brings that frame back to the
        // front.
        therapistProWindowOpen = true;
        therapistPro.setVisible(true);
        return therapistPro;
    }

    /**
     * Everything runs through start; when it succeeds main simply returns and the window, queued
     * on the event thread, keeps the program running.
     */
    public static void main(String args[]) {
        if (!start()) {
            Log.always("TherapistPro4.main - shutting down");
            // The database may already be open when start fails, after an upgrade or sign-on is
            // refused, so it is closed before the exit.
            DBConnection.closeConnection();
            System.exit(0);
        }
    }

    /**
     * The start, in order: the setting, the data path, the database (a new one gets its schema),
     * the upgrade check and fix packs, Settings, sign-on, the About frame, the reminder task and
     * the window. Returns false when the program must end: no database, an upgrade or a sign-on
     * refused.
     */
    static boolean start() {
        Log.debug("TherapistPro4.start");
        // Runs first so that values from therapistpro.properties are in the system properties
        // before dataPath is read from them below.
        loadStartSettings();
        // Default when no property is set: a TherapistPro folder under the user's home, so a home
        // of /home/user gives /home/user/TherapistPro/.
        dataPath = System.getProperty("therapistpro.dataPath", System.getProperty("user.home") + File.separator + "TherapistPro" + File.separator);
        // Either separator counts as an ending, so "D:/TP/" is kept as it is, while "D:/TP" gets
        // the platform separator appended.
        if (!dataPath.endsWith(File.separator) && !dataPath.endsWith("/")) {
            dataPath = dataPath + File.separator;
        }
        // Written back so that code reading the property, rather than this field, sees the path
        // with its trailing separator.
        System.setProperty("therapistpro.dataPath", dataPath);
        // mkdirs also creates any missing parent folders, and does nothing when the folder already
        // exists.
        new File(dataPath).mkdirs();
        Log.always("TherapistPro4.start - " + DBConnection.getDBMode() + " mode, data path " + dataPath);

        // A null connection means the database could not be opened; nothing after this point can
        // run without one, so start gives up.
        if (DBConnection.getConnection() == null) {
            JOptionPane.showMessageDialog(null, "The database " + DBConnection.getDBLocation() + " could not be opened.");
            return false;
        }
        // As DatabaseDetailsPanel.restore does: a V3.1 database is upgraded first, or the program
        // ends.
        if (FixLevel.upgradeRequired()) {
            Log.always("TherapistPro4.start - database needs upgrading");
            // Built with no owner, as the main window does not exist yet; getResult returns false
            // when the upgrade was cancelled, and the program then ends.
            TherapistProUpgradeGUI upgradeGUI = new TherapistProUpgradeGUI(null);
            if (!upgradeGUI.getResult()) {
                Log.logInfo("Database upgrade cancelled, the program will now shut down.");
                return false;
            }
        }
        // Runs on every start, after the upgrade check, so the fixes are applied to an upgraded
        // database, and before Settings.fetch.
        FixLevel.applyFixes();
        // Must come before getSignOnRequired below and before the constructor reads the practice
        // name, address and logo from Settings.
        Settings.fetch();

        signOnRequired = Settings.getSignOnRequired();
        if (signOnRequired) {
            // The dialog loops inside its constructor until a sign-on succeeds or is cancelled.
            TherapistSignon signon = new TherapistSignon(null, "NaturalTherapist/Pro Sign On", true);
            if (!signon.getResult()) {
                return false;
            }
            // Read only after a successful sign-on; the constructor looks the user up by this
            // name.
            signedOnUserName = signon.getSignedOnUserName();
        } else {
            signedOnUserName = defaultUserName;
        }
        Log.always("TherapistPro4.start - signed on as " + signedOnUserName);

        // About() uses the frame that only this call creates.
        TherapistProHelpGUI.TherapistProHelpGUI();
        AppointmentReminderTask.setRepeat(true);
        // The timer thread is a daemon, so it never keeps the program alive on its own; the task
        // first runs reminderDelay, one minute, after this line.
        new Timer("AppointmentReminderTask", true).schedule(new AppointmentReminderTask(), reminderDelay);

        // The frame is built on the event thread, as Swing requires, and start returns true at
        // once without waiting for it.
        EventQueue.invokeLater(TherapistPro4::getInstance);
        return true;
    }

    /**
     * Copies dataPath, dbMode and dbHost from therapistpro.properties in the working directory,
     * when there is one, into the therapistpro.* system properties. A property already set, on the
     * command line, wins.
     */
    private static void loadStartSettings() {
        Log.debug("TherapistPro4.loadStartSettings");
        // A relative path, so the file is looked for in the process's working directory.
        File settingsFile = new File("therapistpro.properties");
        if (!settingsFile.exists()) {
            return;
        }
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(settingsFile)) {
            properties.load(in);
        } catch (IOException e) {
            Log.error("TherapistPro4.loadStartSettings - io exception " + e);
        }
        // Only these three keys are copied; any other entry in the file is ignored.
        for (String key : new String[] {"dataPath", "dbMode", "dbHost"}) {
            String value = properties.getProperty(key);
            // Example: dataPath=/srv/tp in the file with -Dtherapistpro.dataPath=/tmp/tp on the
            // command line keeps /tmp/tp.
            if (value != null && System.getProperty("therapistpro." + key) == null) {
                // Properties.load already drops spaces before a value but keeps trailing ones, so
                // trim removes those too.
                System.setProperty("therapistpro." + key, value.trim());
            }
        }
    }

    /**
     * Ends the program: every module window is closed, then the database. While an add or edit is
     * open the user is first asked whether to save it, and may stay.
     */
    public static void exitGUI() {
        Log.debug("TherapistPro4.exitGUI");
        // With no frame there is nothing unsaved to confirm; with one, a refused confirmation
        // leaves everything open and returns.
        if (therapistPro != null && !therapistPro.confirmExit()) {
            return;
        }
        // The module windows are closed first, then the client frame is disposed, and the database
        // connection is closed last.
        closeAllWindows();
        // Cleared so that getInstance would build a new frame rather than reuse the disposed one.
        therapistProWindowOpen = false;
        if (therapistPro != null) {
            therapistPro.dispose();
            therapistPro = null;
        }
        DBConnection.closeConnection();
        Log.always("TherapistPro4.exitGUI - shutting down");
        // Ends the JVM even while other threads, such as the reminder timer, are still alive.
        System.exit(0);
    }

    /**
     * Each module's own exitGUI closes that module's window; the client window is disposed by the
     * caller, exitGUI.
     */
    private static void closeAllWindows() {
        Log.debug("TherapistPro4.closeAllWindows");
        AppointmentSystemGUI.exitGUI();
        HerbsGUI.exitGUI();
        ConditionGUI.exitGUI();
        StockGUI.exitGUI();
        InvoicingGUI.exitGUI();
        PrescriptionsGUI.exitGUI();
        ReportsGUI.exitGUI();
        AdministrationGUI.exitGUI();
    }

    /**
     * Save runs the normal save, so a refused entry keeps the window open.
     */
    private boolean confirmExit() {
        Log.debug("TherapistPro4.confirmExit");
        // In View nothing is unsaved, so the exit goes ahead without a question.
        if (currentMode == TherapistConstants.Mode.View) {
            return true;
        }
        Object[] options = {"Save", "Discard", "Cancel"};
        // Save is the default button. The dialog returns the index of the button pressed, or -1
        // (CLOSED_OPTION) when the dialog is closed.
        int confirm = JOptionPane.showOptionDialog(this, "Save changes before exit? \n",
                "Confirm Therapist Shutdown", JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (confirm == 0) {
            processSaveButton();
            // processSaveButton returns the mode to View only when the entry was accepted and
            // saved, so a refused entry leaves Add or Edit and the exit is called off.
            return currentMode == TherapistConstants.Mode.View;
        }
        // Only Discard (index 1) exits without saving; Cancel (2) and a closed dialog (-1) keep
        // the window.
        return confirm == 1;
    }

    /**
     * Shrinks the frame along an axis where it is larger than the screen, leaving a 150-pixel
     * margin on that axis.
     */
    private void setFrameSize() {
        // Example: on a 1366 by 768 screen the 867 by 895 frame is too tall, so the height becomes
        // 768 - 150 = 618 while the width stays 867.
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

        // When the frame fits the screen both ways its size is left alone.
        if ((width < this.getWidth()) || (height < this.getHeight())) {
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
            this.setPreferredSize(new Dimension(width, height));
        }
        // Lays the components out again, at the new size or the old one.
        this.validate();
    }

    // ***********************************************
    // Client list
    // ***********************************************

    /**
     * Rebuilds the list from the page, order and filter selectors. "All Clients" leaves out the
     * clients marked deleted; a letter page is served by ClientList itself.
     */
    private void loadClientList() {
        Log.debug("TherapistPro4.loadClientList");
        readClientList();
        // A new table each time, because ClientListTable adds its listeners to the table it gets.
        clientTable = new JTable();
        // The popup and double-click adapter must go on each new table, as the previous table and
        // its listeners are dropped.
        clientTable.addMouseListener(tableMouseAdapter);
        // The new table reaches the screen only when showClientListPanel next puts clientTable
        // into the viewport, so every caller follows this with that call.
        clientListTable = new ClientListTable(clientTable, clientList, getNameOrder());
    }

    /** Reads the clients of the page and order selectors, as the screen shows them. */
    private void readClientList() {
        // The page selector's item: "All Clients", a letter from A to Z, or "?".
        String page = subFunctionSelector.getSelectedItem().toString();
        String order = getNameOrder();
        // Example: order "Surname" gives "surname,firstName", so clients who share a surname are
        // ordered by first name.
        String orderBy = order.equals("surname") ? "surname,firstName" : "firstName,surname";
        if (page.equals("All Clients")) {
            clientList = new ClientList("status <> 'D'", orderBy);
        } else {
            // A letter page passes an empty condition and the page as a third argument, for
            // example "M".
            clientList = new ClientList("", orderBy, page);
        }
    }

    /**
     * Maps the selector's "Surname" to the column name surname, and its other item, "First Name",
     * to firstName.
     */
    private String getNameOrder() {
        return orderSelector.getSelectedItem().toString().equals("Surname") ? "surname" : "firstName";
    }

    /**
     * Makes the client selected in the list the current client. Elsewhere the current client
     * stays, as long as it is saved. Shows a message and returns false when there is none.
     */
    private boolean selectClient() {
        Log.debug("TherapistPro4.selectClient");
        if (currentView == TherapistConstants.ClientCareView.ClientList) {
            // The table gives the number as text; a number of 0 or less clears the current client
            // instead of loading one.
            int clientNumber = Integer.parseInt(clientListTable.getClientNumber());
            currentClient = clientNumber > 0 ? new Client(clientNumber) : null;
        }
        // A client number of 0 counts as no client too, so the message is shown and the caller
        // stops.
        if (currentClient == null || currentClient.getClientNumber() == 0) {
            JOptionPane.showMessageDialog(this, "No client selected");
            return false;
        }
        return true;
    }

    /**
     * Deletes the current client, and with it their care records, once the user confirms.
     */
    private void deleteClient() {
        Log.debug("TherapistPro4.deleteClient");
        if (!selectClient()) {
            return;
        }
        // Cancel is the default button (options[1]), so pressing Enter does not delete; YES_OPTION
        // is 0, the index of "Delete".
        Object[] options = {"Delete", "Cancel"};
        int n = JOptionPane.showOptionDialog(this,
                "Are you sure that you want to delete client '" + currentClient.getName()
                + "' and all of their care records?\n\nClick 'Delete' to continue",
                "Confirm Client Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                null, options, options[1]);
        if (n == JOptionPane.YES_OPTION) {
            // The database row goes first, then the table row, so the shown list matches without a
            // reload.
            currentClient.delete();
            clientListTable.delete(currentClient);
            // Cleared so showClientListPanel does not scroll to a client that no longer exists,
            // and no other view can open it.
            currentClient = null;
        }
        // Reached whether the user confirmed or cancelled: either way the list is shown in View.
        currentMode = TherapistConstants.Mode.View;
        showClientListPanel();
    }

    /**
     * Prints the clients of the current page and order, in landscape, from a table of its own.
     */
    private void printClientList() {
        Log.debug("TherapistPro4.printClientList");
        printJob = new PrintTable();
        printJob.setJobName("Client List");
        printJob.setLandscape();
        // Read again, so clients added since the list was loaded are printed too.
        readClientList();
        // Built on the print job's own table rather than clientTable, so the list on screen is
        // left as it is.
        new ClientListTable(printJob.getTable(), clientList, getNameOrder(), false, true);
        // The wait cursor is shown around the print call and reset to the default afterwards.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        printJob.print();
        setCursor(Cursor.getDefaultCursor());
    }

    // ***********************************************
    // Client details and iris diagnosis forms
    // ***********************************************

    private void setClientFields() {
        Log.debug("TherapistPro4.setClientFields");
        // Fills every control from currentClient, then sets editability from currentMode, so the
        // mode must be set before this runs.
        firstName.setText(currentClient.getFirstName());
        surname.setText(currentClient.getSurname().trim());
        String status = currentClient.getStatus().trim();
        // The stored letter becomes the selector item: "A" is Active, "R" is Recall, and any other
        // letter, blank included, is Inactive.
        statusSelector.setSelectedItem(status.equals("A") ? "Active" : status.equals("R") ? "Recall" : "Inactive");
        // A new client's birth date is left for the user to enter.
        dateOfBirth.setText(currentMode == TherapistConstants.Mode.Add ? "" : currentClient.getFormattedDOB());
        // setSelectedItem ignores a value that is not in the list, such as a blank sex, and the
        // selector then keeps the item it showed before.
        sexSelector.setSelectedItem(currentClient.getSex());
        healthFund.setText(currentClient.getHealthFund());
        street1.setText(currentClient.getStreet1());
        street2.setText(currentClient.getStreet2());
        city.setText(currentClient.getCity());
        state.setText(currentClient.getState());
        postcode.setText(currentClient.getPostcode());
        street1Postal.setText(currentClient.getStreet1Postal());
        street2Postal.setText(currentClient.getStreet2Postal());
        cityPostal.setText(currentClient.getCityPostal());
        statePostal.setText(currentClient.getStatePostal());
        postcodePostal.setText(currentClient.getPostcodePostal());
        homePhone.setText(currentClient.getHomePhone());
        workPhone.setText(currentClient.getWorkPhone());
        mobilePhone.setText(currentClient.getMobilePhone());
        emailAddress.setText(currentClient.getEmailAddress());
        newsletterSelector.setSelectedItem(currentClient.getNewsLetter());
        maritalStatus.setText(currentClient.getMaritalStatus());
        bloodType.setText(currentClient.getBloodType());
        birthCountry.setText(currentClient.getBirthCountry());
        occupation.setText(currentClient.getOccupation());
        nextKin.setText(currentClient.getNextKin());
        nextKinPhone.setText(currentClient.getNextKinPhone());
        doctor.setText(currentClient.getDoctorName());
        doctorPhone.setText(currentClient.getDoctorPhone());
        referredBy.setText(currentClient.getReferredBy());
        // The bytes go to photoStore, so the photo buttons can change them without touching the
        // client until Save.
        photoStore = currentClient.getPhoto();
        showPhoto(photoLabel, photoStore, 120, 150);

        boolean editable = currentMode != TherapistConstants.Mode.View;
        // One loop covers every text field of the form through clientFields, so a field added to
        // the form must be added to that array too.
        for (JTextField field : clientFields) {
            field.setEditable(editable);
            field.setBackground(editable ? Color.white : TherapistConstants.disabledBackground);
            // A caret at position 0 shows the start of a long value rather than its end.
            field.setCaretPosition(0);
        }
        statusSelector.setEnabled(editable);
        sexSelector.setEnabled(editable);
        newsletterSelector.setEnabled(editable);
        // The photo buttons appear only in Add and Edit.
        changePhotoButton.setVisible(editable);
        removePhotoButton.setVisible(editable);
    }

    /**
     * Names must not be blank, the birth date must be a valid dd/mm/yyyy date, and no other active
     * client may have the same name and birth date. The first failure is shown and focused.
     */
    private boolean validateClientInput() {
        Log.debug("TherapistPro4.validateClientInput");
        // The checks run in order and stop at the first failure, so exactly one message is shown
        // and one field gets the focus.
        String message = null;
        JTextField field = null;
        if (firstName.getText().trim().isEmpty()) {
            message = "First name must not be blank";
            field = firstName;
        } else if (surname.getText().trim().isEmpty()) {
            message = "Surname must not be blank";
            field = surname;
        } else if (!DateFunction.validDate(dateOfBirth.getText())) {
            message = "Date of birth invalid, please enter it as dd/mm/yyyy";
            field = dateOfBirth;
        } else {
            try {
                // Uses the same conversion as saveClient, so the duplicate check compares the
                // birth date in the form that would be stored.
                String dob = DateFunctions.convertDate(dateOfBirth.getText().trim(), 9, 5);
                // The client's own number is passed so that, when editing, the client being saved
                // is not counted as its own duplicate.
                if (Client.exists(currentClient.getClientNumber(), firstName.getText(), surname.getText(), dob)) {
                    message = "A client named " + firstName.getText().trim() + " " + surname.getText().trim() + " with this date of birth already exists";
                    field = firstName;
                }
            } catch (Exception e) {
                Log.debug("TherapistPro4.validateClientInput - invalid date " + e);
                message = "Date of birth invalid, please enter it as dd/mm/yyyy";
                field = dateOfBirth;
            }
        }
        if (message != null) {
            JOptionPane.showMessageDialog(this, message);
            // Puts the cursor in the failing field so the user can correct it at once.
            field.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Inserts a new client or updates this one, then puts the row in the list and selects it.
     */
    private void saveClient() {
        Log.debug("TherapistPro4.saveClient");
        // Every text is trimmed before it is stored, so leading and trailing spaces are never
        // saved.
        currentClient.setFirstName(firstName.getText().trim());
        currentClient.setSurname(surname.getText().trim());
        String status = statusSelector.getSelectedItem().toString();
        // The reverse of the mapping in setClientFields: Active is "A", Recall is "R", and
        // Inactive is "I".
        currentClient.setStatus(status.equals("Active") ? "A" : status.equals("Recall") ? "R" : "I");
        // Has no catch of its own, so validateClientInput must have accepted the date before this
        // runs.
        currentClient.setDOB(DateFunctions.convertDate(dateOfBirth.getText().trim(), 9, 5));
        currentClient.setSex(sexSelector.getSelectedItem().toString());
        currentClient.setHealthFund(healthFund.getText().trim());
        currentClient.setStreet1(street1.getText().trim());
        currentClient.setStreet2(street2.getText().trim());
        currentClient.setCity(city.getText().trim());
        currentClient.setState(state.getText().trim());
        currentClient.setPostcode(postcode.getText().trim());
        currentClient.setStreet1Postal(street1Postal.getText().trim());
        currentClient.setStreet2Postal(street2Postal.getText().trim());
        currentClient.setCityPostal(cityPostal.getText().trim());
        currentClient.setStatePostal(statePostal.getText().trim());
        currentClient.setPostcodePostal(postcodePostal.getText().trim());
        currentClient.setHomePhone(homePhone.getText().trim());
        currentClient.setWorkPhone(workPhone.getText().trim());
        currentClient.setMobilePhone(mobilePhone.getText().trim());
        currentClient.setEmailAddress(emailAddress.getText().trim());
        currentClient.setNewsLetter(newsletterSelector.getSelectedItem().toString());
        currentClient.setMaritalStatus(maritalStatus.getText().trim());
        currentClient.setBloodType(bloodType.getText().trim());
        currentClient.setBirthCountry(birthCountry.getText().trim());
        currentClient.setOccupation(occupation.getText().trim());
        currentClient.setNextKin(nextKin.getText().trim());
        currentClient.setNextKinPhone(nextKinPhone.getText().trim());
        currentClient.setDoctor(doctor.getText().trim());
        currentClient.setDoctorPhone(doctorPhone.getText().trim());
        currentClient.setReferredBy(referredBy.getText().trim());
        // photoStore may be null, after Remove Photo or for a client with no photo.
        currentClient.setPhoto(photoStore);
        // Add inserts both the database row and a table row; Edit updates both in place.
        if (currentMode == TherapistConstants.Mode.Add) {
            currentClient.insert();
            clientListTable.insert(currentClient);
        } else {
            currentClient.update();
            clientListTable.update(currentClient);
        }
        // Selects this client's row, so returning to the list shows the client just saved.
        clientListTable.updateClientScrollID(currentClient.getClientNumber());
    }

    /**
     * Fills the iris form from currentClient and sets its editability from currentMode, in the
     * same way as setClientFields.
     */
    private void setIrisFields() {
        Log.debug("TherapistPro4.setIrisFields");
        boolean editable = currentMode != TherapistConstants.Mode.View;
        irisText.setText(currentClient.getIrisText());
        irisText.setCaretPosition(0);
        irisText.setEditable(editable);
        irisText.setBackground(editable ? Color.white : TherapistConstants.disabledBackground);
        // Copied into the stores, as with photoStore, so a changed picture is dropped when the
        // edit is cancelled.
        leftIrisStore = currentClient.getIrisLeftPhoto();
        rightIrisStore = currentClient.getIrisRightPhoto();
        showPhoto(leftIrisPhoto, leftIrisStore, 300, 300);
        showPhoto(rightIrisPhoto, rightIrisStore, 300, 300);
        leftIrisButton.setVisible(editable);
        rightIrisButton.setVisible(editable);
    }

    /**
     * Unlike the client details, the diagnosis text is saved untrimmed.
     */
    private void saveIrisDiagnosis() {
        Log.debug("TherapistPro4.saveIrisDiagnosis");
        currentClient.setIrisText(irisText.getText());
        currentClient.setIrisLeftPhoto(leftIrisStore);
        currentClient.setIrisRightPhoto(rightIrisStore);
        currentClient.update();
    }

    /**
     * Lets the user pick a picture file and returns its bytes, or the current bytes when the
     * choice is cancelled.
     */
    private byte[] choosePhoto(byte[] current) {
        Log.debug("TherapistPro4.choosePhoto");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select new photo");
        fileChooser.setFileFilter(new PhotoFilter());
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // Returns the raw file bytes unscaled; showPhoto scales only what is displayed.
                return Files.readAllBytes(fileChooser.getSelectedFile().toPath());
            } catch (IOException e) {
                // A read failure keeps the current bytes, just as a cancelled choice does.
                Log.error("TherapistPro4.choosePhoto - io exception " + e);
            }
        }
        return current;
    }

    /**
     * Shows the picture scaled to fit width by height, or "No Photo" when there is none.
     */
    private void showPhoto(JLabel label, byte[] photo, int width, int height) {
        // Reset first, so a missing or unreadable picture leaves "No Photo" instead of the picture
        // shown before.
        label.setIcon(null);
        label.setText("No Photo");
        if (photo != null) {
            ImageIcon icon = new ImageIcon(photo);
            // ImageIcon reports a width of -1 for bytes it cannot decode, so those also show as
            // "No Photo".
            if (icon.getIconWidth() > 0) {
                // Example: an 800 by 600 picture in 300 by 300 gives min(0.375, 0.5) = 0.375 and
                // is drawn at 300 by 225, keeping its proportions; a smaller picture is enlarged
                // the same way.
                double scale = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
                label.setText("");
                label.setIcon(new ImageIcon(icon.getImage().getScaledInstance(
                        (int) (icon.getIconWidth() * scale), (int) (icon.getIconHeight() * scale), Image.SCALE_SMOOTH)));
            }
        }
    }

    // ***********************************************
    // Care records
    // ***********************************************

    /**
     * The care-record views need the CareRecords privilege when sign-on is on, as CareRecordGUI
     * checks it.
     */
    private boolean careRecordsAuthorised() {
        // currentUser exists only when sign-on is required, and the && stops it being read
        // otherwise.
        if (signOnRequired && !currentUser.hasPrivilege(User.Privilege.CareRecords)) {
            showNotAuthorisedPanel("Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Client Care Records.");
            // The client's other functions stay on offer.
            filterPanel.setVisible(true);
            return false;
        }
        return true;
    }

    /**
     * Called back by CareRecordListPanel (double click, View, Edit) and by this window's Add,
     * View and Edit. The record opens in CareRecordGUI when Settings asks for a new window, and
     * otherwise in this window.
     */
    public void showCareRecordDetailsPanel(TherapistConstants.Mode mode) {
        Log.debug("TherapistPro4.showCareRecordDetailsPanel(" + mode + ")");
        // In Add mode the record is prepared here with the client, the Consultation type and
        // today's date; otherwise it is loaded from the list's selection.
        if (mode == TherapistConstants.Mode.Add) {
            currentCareRecord = new CareRecord();
            currentCareRecord.setClientNumber(currentClient.getClientNumber());
            currentCareRecord.setCareRecordType(TherapistConstants.CareRecordView.Consultation.toString());
            // CareRecordGUI puts the record's date in its title, so a new record is dated today.
            currentCareRecord.setDate(DateFunctions.getTodaysDate(5));
        } else {
            // A negative ID stops here, so nothing is opened.
            int careRecordID = careRecordListPanel.getCurrentCareRecordID();
            if (careRecordID < 0) {
                return;
            }
            currentCareRecord = new CareRecord(careRecordID);
        }
        if (Settings.getShowCareRecordsInNewWindow()) {
            // The separate window gets the client, the record and the mode; this window's own mode
            // and view do not change.
            CareRecordGUI careRecordGUI = new CareRecordGUI(currentClient, currentCareRecord, mode);
            // That window does not report its saves, so the list is reloaded when it closes.
            careRecordGUI.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent evt) {
                    careRecordListPanel.refresh();
                }
            });
        } else {
            // The in-window path takes on the mode, and the no-argument method then draws the
            // record in it.
            currentMode = mode;
            // A new record starts as the first visit type, as in CareRecordGUI.
            loadingSelectors = true;
            // Index 0 is Consultation, the selector's first item; with loadingSelectors set,
            // processVisitTypeChange ignores this change.
            visitTypeSelector.setSelectedIndex(0);
            loadingSelectors = false;
            // In Add mode the no-argument method builds its own new record from the visit type
            // selector, so the record prepared above is used only by the separate window.
            showCareRecordDetailsPanel();
        }
    }

    /**
     * Shows currentCareRecord in the panel of its visit type, the way CareRecordGUI does. Add
     * starts a new record of the type in the visit type selector.
     */
    private void showCareRecordDetailsPanel() {
        Log.debug("TherapistPro4.showCareRecordDetailsPanel");
        // Checked on every display, so a user without the privilege sees the not-authorised panel
        // with the filter bar still shown.
        if (!careRecordsAuthorised()) {
            return;
        }
        // Held true to the end, because setting the function and visit type selectors below must
        // not fire their handlers.
        loadingSelectors = true;
        currentView = TherapistConstants.ClientCareView.CareRecordDetails;
        hideAllPanels();
        // In View this offers Edit and Return; in Add or Edit only the save/cancel toolbar shows.
        showToolBars(false, true, false, true);
        setPrintVisible(currentMode == TherapistConstants.Mode.View);
        showFilter("Care Records");
        visitTypeLabel.setVisible(true);
        visitTypeSelector.setVisible(true);
        // The type can be chosen only for a new record; an existing record keeps the type it was
        // stored with.
        visitTypeSelector.setEnabled(currentMode == TherapistConstants.Mode.Add);
        if (currentMode == TherapistConstants.Mode.Add) {
            currentCareRecord = new CareRecord();
            currentCareRecord.setClientNumber(currentClient.getClientNumber());
            // Example: choosing "Massage" in the selector gives a new Massage record for the
            // current client.
            currentCareRecord.setCareRecordType(visitTypeSelector.getSelectedItem().toString().trim());
            setTitle("NaturalTherapist/Pro - New Care Record for " + currentClient.getName());
        } else {
            visitTypeSelector.setSelectedItem(currentCareRecord.getCareRecordType());
            setTitle("NaturalTherapist/Pro - Care Record for " + currentClient.getName() + " dated " + currentCareRecord.getFormattedDate());
        }
        // valueOf needs the stored type to be exactly a CareRecordView name, such as "Iridology";
        // any other text throws IllegalArgumentException.
        currentCareRecordView = TherapistConstants.CareRecordView.valueOf(currentCareRecord.getCareRecordType());
        // Undo, redo and clear serve the drawings, so never Consultation, and only while editing.
        boolean drawing = currentMode != TherapistConstants.Mode.View && currentCareRecordView != TherapistConstants.CareRecordView.Consultation;
        undoButton.setVisible(drawing);
        redoButton.setVisible(drawing);
        clearButton.setVisible(drawing);
        // The drawing panels are built afresh for each display, as CareRecordGUI does, so undo and
        // redo act on the record shown.
        switch (currentCareRecordView) {
            case Consultation:
                careRecordDetailsPanel.showPanel(currentCareRecord, currentMode);
                showDetail(careRecordDetailsPanel);
                break;
            case Massage:
                massagePanel = new MassagePanel();
                massagePanel.showPanel(currentCareRecord, currentMode);
                showDetail(massagePanel);
                break;
            case Iridology:
                iridologyPanel = new IridologyPanel();
                iridologyPanel.showPanel(currentCareRecord, currentMode);
                showDetail(iridologyPanel);
                break;
            case Acupuncture:
                acupuncturePanel = new AcupuncturePanel();
                acupuncturePanel.showPanel(currentCareRecord, currentMode);
                showDetail(acupuncturePanel);
                break;
            case Sclerology:
                sclerologyPanel = new SclerologyPanel();
                sclerologyPanel.showPanel(currentCareRecord, currentMode);
                showDetail(sclerologyPanel);
                break;
        }
        loadingSelectors = false;
    }

    /**
     * Validates and saves through the panel of the visit type, then shows the record in View and
     * selects it in the reloaded list.
     */
    private void saveCareRecord() {
        Log.debug("TherapistPro4.saveCareRecord");
        // Stays false for a view not handled below, which leaves the screen and mode as they are.
        boolean valid = false;
        switch (currentCareRecordView) {
            case Consultation:
                valid = careRecordDetailsPanel.validateInput();
                if (valid) {
                    careRecordDetailsPanel.save();
                }
                break;
            case Massage:
                valid = massagePanel.validateInput();
                if (valid) {
                    massagePanel.save();
                }
                break;
            case Iridology:
                valid = iridologyPanel.validateInput();
                if (valid) {
                    iridologyPanel.save();
                }
                break;
            case Acupuncture:
                valid = acupuncturePanel.validateInput();
                if (valid) {
                    acupuncturePanel.save();
                }
                break;
            case Sclerology:
                valid = sclerologyPanel.validateInput();
                if (valid) {
                    sclerologyPanel.save();
                }
                break;
        }
        if (valid) {
            currentMode = TherapistConstants.Mode.View;
            // The list reloads so the new or changed record appears, and its row is then selected
            // by care number.
            careRecordListPanel.refresh();
            careRecordListPanel.reposition(currentCareRecord.getCareNumber());
            // The mode is View now, so the redraw skips the Add branch and keeps
            // currentCareRecord.
            showCareRecordDetailsPanel();
        }
    }

    /**
     * action is "undo" or "redo"; any other value clears the drawing of the shown record's panel.
     */
    private void processDrawingButton(String action) {
        Log.debug("TherapistPro4.processDrawingButton " + action);
        switch (currentCareRecordView) {
            case Massage:
                if (action.equals("undo")) massagePanel.undo(); else if (action.equals("redo")) massagePanel.redo(); else massagePanel.clear();
                break;
            case Iridology:
                if (action.equals("undo")) iridologyPanel.undo(); else if (action.equals("redo")) iridologyPanel.redo(); else iridologyPanel.clear();
                break;
            case Acupuncture:
                if (action.equals("undo")) acupuncturePanel.undo(); else if (action.equals("redo")) acupuncturePanel.redo(); else acupuncturePanel.clear();
                break;
            case Sclerology:
                if (action.equals("undo")) sclerologyPanel.undo(); else if (action.equals("redo")) sclerologyPanel.redo(); else sclerologyPanel.clear();
                break;
            // Consultation has no drawing, and its undo, redo and clear buttons are hidden.
            default:
                break;
        }
    }

    /**
     * Fired both by the user and by code, as each change of the visit type selector calls it.
     */
    private void processVisitTypeChange() {
        // Only a user's choice, possible in Add mode only, starts a new record of that type.
        if (!loadingSelectors) {
            showCareRecordDetailsPanel();
        }
    }

    // ***********************************************
    // Show methods
    // ***********************************************

    /**
     * Hides every panel, toolbar button and filter control that only some views use. Each show
     * method then shows its own.
     */
    private void hideAllPanels() {
        Log.debug("TherapistPro4.hideAllPanels");
        // Every panel, toolbar, button and filter control that any view uses is hidden here, so a
        // show method needs to turn on only its own.
        clientDetailsPanel.setVisible(false);
        irisDiagnosisPanel.setVisible(false);
        medicalHistoryPanel.setVisible(false);
        dietPanel.setVisible(false);
        clientDocumentsPanel.setVisible(false);
        careRecordListPanel.setVisible(false);
        careRecordDetailsPanel.setVisible(false);
        notAuthorisedPanel.setVisible(false);
        // The scroll pane is hidden too; showDetail turns it back on with its new view.
        detailScrollPane.setVisible(false);
        saveCancelToolBar.setVisible(false);
        therapistToolBar.setVisible(false);
        addButton.setVisible(false);
        editButton.setVisible(false);
        deleteButton.setVisible(false);
        returnButton.setVisible(false);
        undoButton.setVisible(false);
        redoButton.setVisible(false);
        clearButton.setVisible(false);
        subFunctionLabel.setVisible(false);
        subFunctionSelector.setVisible(false);
        orderLabel.setVisible(false);
        orderSelector.setVisible(false);
        searchLabel.setVisible(false);
        searchField.setVisible(false);
        visitTypeLabel.setVisible(false);
        visitTypeSelector.setVisible(false);
        clientNameLabel.setVisible(false);
    }

    /**
     * Add and Edit show the save/cancel toolbar. View shows the main toolbar with the buttons
     * this view offers, and the Edit menu follows the toolbar.
     */
    private void showToolBars(boolean add, boolean edit, boolean delete, boolean ret) {
        // Example: the care record list passes (true, true, true, true); in View that shows Add,
        // Edit, Delete and Return and enables the Add, View, Edit and Delete items, while Save and
        // Cancel are off.
        boolean view = currentMode == TherapistConstants.Mode.View;
        if (view) {
            addButton.setVisible(add);
            editButton.setVisible(edit);
            deleteButton.setVisible(delete);
            returnButton.setVisible(ret);
            therapistToolBar.setVisible(true);
        } else {
            // Only the save/cancel toolbar is shown, since hideAllPanels has hidden the main one.
            saveCancelToolBar.setVisible(true);
        }
        addMI.setEnabled(view && add);
        // View stays enabled in Add and Edit, where processViewButton acts as Cancel, and in View
        // wherever Edit is offered.
        viewMI.setEnabled(!view || edit);
        editMI.setEnabled(view && edit);
        deleteMI.setEnabled(view && delete);
        saveMI.setEnabled(!view);
        cancelMI.setEnabled(!view);
    }

    /**
     * The toolbar button and the File menu item are always shown or hidden together.
     */
    private void setPrintVisible(boolean visible) {
        printButton.setVisible(visible);
        printMI.setVisible(visible);
    }

    /**
     * Shows the function selector at the given item, and the client's name outside the list.
     */
    private void showFilter(String function) {
        // The flag is saved and restored rather than cleared, because showCareRecordDetailsPanel
        // holds it true for longer than this call.
        boolean loading = loadingSelectors;
        loadingSelectors = true;
        functionSelector.setSelectedItem(function);
        loadingSelectors = loading;
        // Recorded so processFunctionSelector can put the selector back here when a choice is
        // refused.
        currentFunction = function;
        // The name shows only outside the list and for a saved client (number above 0), so a new
        // client's form shows none.
        if (currentView != TherapistConstants.ClientCareView.ClientList && currentClient.getClientNumber() > 0) {
            clientNameLabel.setText("Client: " + currentClient.getName());
            clientNameLabel.setVisible(true);
        }
    }

    private void showDetail(JComponent panel) {
        // Turns the filter bar on for every view; only showNotAuthorisedPanel hides it again,
        // after this call.
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        panel.setVisible(true);
        // Setting the viewport view replaces whatever was shown before, so only one panel is ever
        // on screen.
        detailScrollPane.setViewportView(panel);
        // revalidate and repaint make the new view lay out and draw at once.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Redraws the current view in the current mode.
     */
    private void showCurrentView() {
        // Used after a mode change so each show method reads currentMode afresh; NotAuthorised
        // falls to the default and nothing is redrawn.
        switch (currentView) {
            case ClientList:
                showClientListPanel();
                break;
            case ClientDetails:
                showClientDetailsPanel();
                break;
            case MedicalHistory:
                showMedicalHistoryPanel();
                break;
            case Diet:
                showDietPanel();
                break;
            case Documents:
                showDocumentsPanel();
                break;
            case IrisDiagnosis:
                showIrisDiagnosisPanel();
                break;
            case CareRecordList:
                showCareRecordListPanel();
                break;
            case CareRecordDetails:
                showCareRecordDetailsPanel();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the client list with its page, order and search controls, in View.
     */
    private void showClientListPanel() {
        Log.debug("TherapistPro4.showClientListPanel");
        currentView = TherapistConstants.ClientCareView.ClientList;
        // The list is always shown in View, so any add or edit is over once it appears.
        currentMode = TherapistConstants.Mode.View;
        hideAllPanels();
        // The list offers Add, Edit and Delete, but no Return, as it is the top level.
        showToolBars(true, true, true, false);
        setPrintVisible(true);
        setTitle("NaturalTherapist/Pro - Client List");
        showFilter("Client List");
        subFunctionLabel.setVisible(true);
        subFunctionSelector.setVisible(true);
        orderLabel.setVisible(true);
        orderSelector.setVisible(true);
        searchLabel.setVisible(true);
        searchField.setVisible(true);
        // Scrolls to the current client, for example after returning from that client's details.
        if (currentClient != null) {
            clientListTable.updateClientScrollID(currentClient.getClientNumber());
        }
        // clientTable is the table loadClientList built last.
        showDetail(clientTable);
    }

    /**
     * Add starts a new client; View and Edit show the current one.
     */
    private void showClientDetailsPanel() {
        Log.debug("TherapistPro4.showClientDetailsPanel");
        currentView = TherapistConstants.ClientCareView.ClientDetails;
        hideAllPanels();
        if (currentMode == TherapistConstants.Mode.Add) {
            // A new, empty Client, which setClientFields then shows with a blank birth date.
            currentClient = new Client();
            setTitle("NaturalTherapist/Pro - New Client");
        } else {
            setTitle("NaturalTherapist/Pro - Client Details for " + currentClient.getName());
        }
        // In View this offers Edit, Delete and Return; Delete here removes the client shown.
        showToolBars(false, true, true, true);
        setPrintVisible(false);
        showFilter("Client Details");
        setClientFields();
        showDetail(clientDetailsPanel);
        if (currentMode != TherapistConstants.Mode.View) {
            // In Add or Edit the cursor starts in the first name field.
            firstName.requestFocus();
        }
    }

    /**
     * Shows the current client's medical history, giving the panel the client and mode; Print
     * shows only in View.
     */
    private void showMedicalHistoryPanel() {
        Log.debug("TherapistPro4.showMedicalHistoryPanel");
        currentView = TherapistConstants.ClientCareView.MedicalHistory;
        hideAllPanels();
        showToolBars(false, true, false, true);
        setPrintVisible(currentMode == TherapistConstants.Mode.View);
        setTitle("NaturalTherapist/Pro - Medical History for " + currentClient.getName());
        showFilter("Medical History");
        medicalHistoryPanel.showPanel(currentClient, currentMode);
        showDetail(medicalHistoryPanel);
    }

    /**
     * Same pattern as the medical history: the diet panel gets the client and mode, and Print
     * shows only in View.
     */
    private void showDietPanel() {
        Log.debug("TherapistPro4.showDietPanel");
        currentView = TherapistConstants.ClientCareView.Diet;
        hideAllPanels();
        showToolBars(false, true, false, true);
        setPrintVisible(currentMode == TherapistConstants.Mode.View);
        setTitle("NaturalTherapist/Pro - Diet for " + currentClient.getName());
        showFilter("Diet");
        dietPanel.showPanel(currentClient, currentMode);
        showDetail(dietPanel);
    }

    /**
     * The documents panel keeps the first folder it finds, so each display gets a new one for
     * the current client. Its own Browse and Remember buttons change the folder.
     */
    private void showDocumentsPanel() {
        Log.debug("TherapistPro4.showDocumentsPanel");
        currentView = TherapistConstants.ClientCareView.Documents;
        hideAllPanels();
        // Return only: there is no Edit here, so the mode stays View and Save is never reached
        // from this view.
        showToolBars(false, false, false, true);
        setPrintVisible(true);
        setTitle("NaturalTherapist/Pro - Documents for " + currentClient.getName());
        showFilter("Documents");
        clientDocumentsPanel = new ClientDocumentsPanel();
        clientDocumentsPanel.showPanel(currentClient);
        showDetail(clientDocumentsPanel);
    }

    /**
     * Shows the iris form, filled by setIrisFields; this view has no Print.
     */
    private void showIrisDiagnosisPanel() {
        Log.debug("TherapistPro4.showIrisDiagnosisPanel");
        currentView = TherapistConstants.ClientCareView.IrisDiagnosis;
        hideAllPanels();
        showToolBars(false, true, false, true);
        setPrintVisible(false);
        setTitle("NaturalTherapist/Pro - Iris Diagnosis for " + currentClient.getName());
        showFilter("Iris Diagnosis");
        setIrisFields();
        showDetail(irisDiagnosisPanel);
    }

    /**
     * Shows the current client's care record list after the privilege check; a refused user gets
     * the not-authorised panel instead.
     */
    private void showCareRecordListPanel() {
        Log.debug("TherapistPro4.showCareRecordListPanel");
        if (!careRecordsAuthorised()) {
            return;
        }
        currentView = TherapistConstants.ClientCareView.CareRecordList;
        // The list is always in View; records are added and edited in the details view.
        currentMode = TherapistConstants.Mode.View;
        hideAllPanels();
        showToolBars(true, true, true, true);
        setPrintVisible(true);
        setTitle("NaturalTherapist/Pro - Care Records for " + currentClient.getName());
        showFilter("Care Records");
        // The panel reloads only when it is given a different Client object.
        careRecordListPanel.showPanel(currentClient, currentMode);
        showDetail(careRecordListPanel);
    }

    /**
     * Hides the filter bar and leaves only the buttons that open other windows.
     */
    private void showNotAuthorisedPanel(String text) {
        Log.debug("TherapistPro4.showNotAuthorisedPanel");
        currentView = TherapistConstants.ClientCareView.NotAuthorised;
        currentMode = TherapistConstants.Mode.View;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");
        // All false, so the main toolbar keeps only the buttons that open other windows, and
        // setPrintVisible below hides Print.
        showToolBars(false, false, false, false);
        setPrintVisible(false);
        // The panel gets the frame's background colour, which initComponents set to the
        // client-care colour.
        notAuthorisedPanel.showPanel(text, this.getBackground());
        showDetail(notAuthorisedPanel);
        // Must come after showDetail, which turns the filter bar on.
        filterPanel.setVisible(false);
    }

    // ***********************************************
    // Selectors and buttons
    // ***********************************************

    /**
     * Every function but the list needs a client: the one selected in the list, or the one
     * shown. The mode returns to View.
     */
    private void processFunctionSelector() {
        String selectedFunction = functionSelector.getSelectedItem().toString();
        Log.debug("TherapistPro4.processFunctionSelector " + selectedFunction);
        // Example: with no client selected, choosing "Diet" shows "No client selected" and the
        // selector returns to currentFunction.
        if (!selectedFunction.equals("Client List") && !selectClient()) {
            // showFilter sets loadingSelectors around the change, so putting the selector back
            // does not call this method again.
            showFilter(currentFunction);
            return;
        }
        // Any add or edit in progress is left without saving when the function changes.
        currentMode = TherapistConstants.Mode.View;
        switch (selectedFunction) {
            case "Client List":
                showClientListPanel();
                break;
            case "Client Details":
                showClientDetailsPanel();
                break;
            case "Medical History":
                showMedicalHistoryPanel();
                break;
            case "Diet":
                showDietPanel();
                break;
            case "Documents":
                showDocumentsPanel();
                break;
            case "Iris Diagnosis":
                showIrisDiagnosisPanel();
                break;
            case "Care Records":
                showCareRecordListPanel();
                break;
            default:
                break;
        }
    }

    /**
     * A page or order change reloads the list from the database and shows it; changes made while
     * loadingSelectors is true are skipped.
     */
    private void processListSelector() {
        Log.debug("TherapistPro4.processListSelector");
        if (!loadingSelectors) {
            loadClientList();
            showClientListPanel();
        }
    }

    /**
     * From the list or a client's details Add starts a new client; from the care record list or a
     * record it starts a new care record for the current client.
     */
    private void processAddButton() {
        Log.debug("TherapistPro4.processAddButton");
        switch (currentView) {
            case ClientList:
            case ClientDetails:
                currentMode = TherapistConstants.Mode.Add;
                showClientDetailsPanel();
                break;
            case CareRecordList:
            case CareRecordDetails:
                showCareRecordDetailsPanel(TherapistConstants.Mode.Add);
                break;
            default:
                break;
        }
    }

    /**
     * Edit needs something to edit: in the list the selected client, in the care record list the
     * selected record, elsewhere the view shown. The documents view has no edit.
     */
    private void processEditButton() {
        Log.debug("TherapistPro4.processEditButton");
        switch (currentView) {
            case ClientList:
                // In the list the selected row becomes the current client first; with no selection
                // nothing changes.
                if (selectClient()) {
                    currentMode = TherapistConstants.Mode.Edit;
                    showClientDetailsPanel();
                }
                break;
            case CareRecordList:
                showCareRecordDetailsPanel(TherapistConstants.Mode.Edit);
                break;
            case ClientDetails:
            case MedicalHistory:
            case Diet:
            case IrisDiagnosis:
            case CareRecordDetails:
                // A shown view becomes editable by redrawing it in Edit.
                currentMode = TherapistConstants.Mode.Edit;
                showCurrentView();
                break;
            default:
                break;
        }
    }

    /**
     * From a list this opens the selected entry; elsewhere it returns to View like Cancel.
     */
    private void processViewButton() {
        Log.debug("TherapistPro4.processViewButton");
        switch (currentView) {
            case ClientList:
                if (selectClient()) {
                    currentMode = TherapistConstants.Mode.View;
                    showClientDetailsPanel();
                }
                break;
            case CareRecordList:
                showCareRecordDetailsPanel(TherapistConstants.Mode.View);
                break;
            default:
                // In Add or Edit this is Cancel; in View it just redraws the view.
                processCancelButton();
                break;
        }
    }

    /**
     * Each save validates first where the panel can; a refused entry keeps the mode and the
     * screen so it can be corrected.
     */
    private void processSaveButton() {
        Log.debug("TherapistPro4.processSaveButton");
        if (currentMode == TherapistConstants.Mode.View) {
            // Save does nothing in View.
            return;
        }
        switch (currentView) {
            case ClientDetails:
                if (validateClientInput()) {
                    saveClient();
                    currentMode = TherapistConstants.Mode.View;
                    showClientDetailsPanel();
                }
                break;
            case MedicalHistory:
                // The medical history and diet are not validated here, so their saves always
                // return to View.
                medicalHistoryPanel.save();
                currentMode = TherapistConstants.Mode.View;
                showMedicalHistoryPanel();
                break;
            case Diet:
                dietPanel.save();
                currentMode = TherapistConstants.Mode.View;
                showDietPanel();
                break;
            case IrisDiagnosis:
                saveIrisDiagnosis();
                currentMode = TherapistConstants.Mode.View;
                showIrisDiagnosisPanel();
                break;
            case CareRecordDetails:
                // saveCareRecord changes the mode only when the panel accepts the input.
                saveCareRecord();
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling an add goes back to the list it came from; otherwise the view is redrawn in View
     * from the stored record.
     */
    private void processCancelButton() {
        Log.debug("TherapistPro4.processCancelButton");
        // Read before the mode is reset, since the branches below depend on it.
        boolean adding = currentMode == TherapistConstants.Mode.Add;
        currentMode = TherapistConstants.Mode.View;
        if (adding && currentView == TherapistConstants.ClientCareView.ClientDetails) {
            // The unsaved new client is dropped, so the list does not try to scroll to it.
            currentClient = null;
            showClientListPanel();
        } else if (adding && currentView == TherapistConstants.ClientCareView.CareRecordDetails) {
            // A cancelled new care record goes back to the list, as there is no stored record to
            // redraw.
            showCareRecordListPanel();
        } else {
            // An edit is cancelled by redrawing the view in View from the stored client or record,
            // which drops the changes on screen.
            showCurrentView();
        }
    }

    /**
     * Only clients and care records can be deleted; in any other view the button does nothing.
     */
    private void processDeleteButton() {
        Log.debug("TherapistPro4.processDeleteButton");
        switch (currentView) {
            case ClientList:
            case ClientDetails:
                // Deletes the selected client in the list, or the client shown in the details
                // view.
                deleteClient();
                break;
            case CareRecordList:
                // recordSelected tells the user when there is nothing to delete.
                if (careRecordListPanel.recordSelected()) {
                    careRecordListPanel.delete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Goes back one level: from a care record to the care record list, from any other client view
     * to the client list.
     */
    private void processReturnButton() {
        Log.debug("TherapistPro4.processReturnButton");
        currentMode = TherapistConstants.Mode.View;
        if (currentView == TherapistConstants.ClientCareView.CareRecordDetails) {
            showCareRecordListPanel();
        } else if (currentView != TherapistConstants.ClientCareView.NotAuthorised) {
            showClientListPanel();
        }
    }

    /**
     * Each view prints its own content; the client details and iris diagnosis have no print.
     */
    private void processPrintButton() {
        Log.debug("TherapistPro4.processPrintButton");
        switch (currentView) {
            case ClientList:
                printClientList();
                break;
            case MedicalHistory:
                medicalHistoryPanel.printClientMedicalHistory();
                break;
            case Diet:
                dietPanel.printClientDiet();
                break;
            case Documents:
                clientDocumentsPanel.printDocumentList();
                break;
            case CareRecordList:
                careRecordListPanel.printCareRecordList();
                break;
            case CareRecordDetails:
                // The record's type picks the panel that prints, which is the same panel that is
                // shown.
                switch (currentCareRecordView) {
                    case Consultation:
                        careRecordDetailsPanel.printCareRecordDetails();
                        break;
                    case Massage:
                        massagePanel.printCareRecordDetails();
                        break;
                    case Iridology:
                        iridologyPanel.printCareRecordDetails();
                        break;
                    case Acupuncture:
                        acupuncturePanel.printCareRecordDetails();
                        break;
                    case Sclerology:
                        sclerologyPanel.printCareRecordDetails();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fed by the client table on press and release, since platforms differ in which one is the
     * popup trigger. A double click opens the client.
     */
    private class TableMouseAdapter extends MouseAdapter {

        /**
         * Both press and release pass through showPopupMenu, so the row is selected on press and
         * the menu opens on whichever event is the trigger.
         */
        @Override
        public void mousePressed(MouseEvent evt) {
            showPopupMenu(evt);
        }

        @Override
        public void mouseReleased(MouseEvent evt) {
            showPopupMenu(evt);
            // A double click with the left button opens the client in View through
            // processViewButton, after the row under the pointer has been selected.
            if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1) {
                processViewButton();
            }
        }
    }

    /**
     * Selects the row under the pointer, then shows the popup menu for a right click.
     */
    private void showPopupMenu(MouseEvent evt) {
        Point point = evt.getPoint();
        // rowAtPoint returns -1 below the last row, so a click on empty space neither selects a
        // row nor opens the menu.
        int row = clientTable.rowAtPoint(point);
        if (row < 0) {
            return;
        }
        // Selecting the row first makes the popup's items act on the row that was clicked.
        clientTable.getSelectionModel().setSelectionInterval(row, row);
        // The menu opens only for the right button on the event the platform marks as the popup
        // trigger.
        if (evt.isPopupTrigger() && evt.getButton() == MouseEvent.BUTTON3) {
            clientPopupMenu.show(clientTable, point.x, point.y);
        }
    }

    // ***********************************************
    // Components
    // ***********************************************

    private JPopupMenu clientPopupMenu;
    private JPanel contentPanel;
    private JPanel titlePanel;
    private JLabel logo;
    private JLabel practiceName;
    private JLabel practiceAddress;
    private JLabel userName;
    private JLayeredPane toolBarLayers;
    private JToolBar therapistToolBar;
    private JButton addButton;
    private JButton returnButton;
    private JButton editButton;
    private JButton deleteButton;
    private JToolBar helpLogoffToolbar;
    private JButton printButton;
    private JToolBar saveCancelToolBar;
    private JButton undoButton;
    private JButton redoButton;
    private JButton clearButton;
    /**
     * Holds the filter bar above the detail scroll pane.
     */
    private JLayeredPane detailLayers;
    private JPanel filterPanel;
    private JComboBox<String> functionSelector;
    private JLabel subFunctionLabel;
    private JComboBox<String> subFunctionSelector;
    private JLabel orderLabel;
    private JComboBox<String> orderSelector;
    private JLabel searchLabel;
    private JTextField searchField;
    private JLabel visitTypeLabel;
    private JComboBox<String> visitTypeSelector;
    private JLabel clientNameLabel;
    private JScrollPane detailScrollPane;
    private JTable clientTable;
    private JMenuItem printMI;
    private JMenuItem addMI;
    private JMenuItem viewMI;
    private JMenuItem editMI;
    private JMenuItem deleteMI;
    private JMenuItem saveMI;
    private JMenuItem cancelMI;
    // client details form
    private JPanel clientDetailsPanel;
    private JTextField firstName, surname, dateOfBirth, healthFund, homePhone, workPhone, mobilePhone,
            emailAddress, maritalStatus, bloodType, birthCountry, occupation, street1, street2, city,
            state, postcode, street1Postal, street2Postal, cityPostal, statePostal, postcodePostal,
            nextKin, nextKinPhone, doctor, doctorPhone, referredBy;
    /**
     * Every text field of the form, so setClientFields can set editability in one loop.
     */
    private JTextField[] clientFields;
    private JComboBox<String> statusSelector;
    private JComboBox<String> sexSelector;
    private JComboBox<String> newsletterSelector;
    private JLabel photoLabel;
    private JButton changePhotoButton;
    private JButton removePhotoButton;
    // iris diagnosis form
    private JPanel irisDiagnosisPanel;
    private JTextArea irisText;
    private JLabel leftIrisPhoto;
    private JLabel rightIrisPhoto;
    private JButton leftIrisButton;
    private JButton rightIrisButton;

    /**
     * Builds every component once; the show methods only show, hide and fill them afterwards.
     */
    private void initComponents() {
        // Closing is routed through exitGUI, which may ask to save and can keep the window open.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                exitGUI();
            }
        });
        setTitle("NaturalTherapist/Pro");
        setBackground(clientCareColour);

        // popup menu of the client list
        clientPopupMenu = new JPopupMenu();
        // The popup items call the same process methods as the toolbar, so they act on the row the
        // click selected.
        clientPopupMenu.add(menuItem("Add Client", null, evt -> processAddButton()));
        clientPopupMenu.add(menuItem("View Client", null, evt -> processViewButton()));
        clientPopupMenu.add(menuItem("Edit Client", null, evt -> processEditButton()));
        clientPopupMenu.add(menuItem("Delete Client", null, evt -> processDeleteButton()));

        // title panel
        titlePanel = new JPanel();
        titlePanel.setBackground(clientCareColour);
        // The constructor replaces this bundled image with the practice logo from Settings.
        logo = new JLabel(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg")));
        // The constructor overwrites the name and address texts from Settings.
        practiceName = titleLabel("Sample Health Practice", 30);
        practiceAddress = titleLabel("12 Sample Street, Exampletown, State, 0000", 14);
        // Shown only when sign-on is required, with the user's name as its text.
        userName = titleLabel("Not Signed In", 12);
        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        titlePanelLayout.setHorizontalGroup(titlePanelLayout.createSequentialGroup()
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(titlePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(practiceName, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                        .addComponent(practiceAddress, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
                        .addComponent(userName, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE))
                .addGap(100));
        titlePanelLayout.setVerticalGroup(titlePanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGroup(titlePanelLayout.createSequentialGroup()
                        .addComponent(practiceName, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                        .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)));

        // toolBarLayers has no layout manager. The save/cancel toolbar sits over the main toolbar
        // on layer 99, and the show methods make only one of them visible.
        toolBarLayers = new JLayeredPane();
        toolBarLayers.setBackground(new Color(230, 239, 250));
        toolBarLayers.setOpaque(true);
        therapistToolBar = toolBar();
        addButton = toolBarButton(therapistToolBar, "Add", "AddIcon.jpg", "Add", evt -> processAddButton());
        returnButton = toolBarButton(therapistToolBar, "Return", "ReturnIcon.jpg", "Return to the list", evt -> processReturnButton());
        editButton = toolBarButton(therapistToolBar, "Edit", "EditIcon.jpg", "Edit", evt -> processEditButton());
        deleteButton = toolBarButton(therapistToolBar, "Delete", "DeleteIcon.jpg", "Delete", evt -> processDeleteButton());
        // On this frame getInstance only brings the existing window to the front.
        toolBarButton(therapistToolBar, "Clients", "ClientCareIcon.jpg", "Client List", evt -> getInstance().requestFocus());
        toolBarButton(therapistToolBar, "Appts", "AppointmentsIcon.jpg", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        toolBarButton(therapistToolBar, "Herbs", "HerbIcon.jpg", "Herbs", evt -> HerbsGUI.Herbs());
        toolBarButton(therapistToolBar, "Stock", "StockIcon.jpg", "Stock Control", evt -> StockGUI.StockGUI());
        toolBarButton(therapistToolBar, "Scripts", "PrescriptionsIcon.jpg", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        toolBarButton(therapistToolBar, "Conditions", "ConditionsIcon.jpg", "Conditions", evt -> ConditionGUI.ConditionGUI());
        toolBarButton(therapistToolBar, "Invoices", "InvoicingIcon.jpg", "Invoicing", evt -> InvoicingGUI.InvoicingGUI());
        toolBarButton(therapistToolBar, "Reports", "ReportsIcon.jpg", "Reports", evt -> ReportsGUI.Reports());
        toolBarButton(therapistToolBar, "Admin", "AdminIcon.jpg", "Administration", evt -> AdministrationGUI.Administration());
        toolBarLayers.add(therapistToolBar);
        // 730 pixels from the left edge; the help toolbar takes the next 110, filling the
        // 840-pixel width.
        therapistToolBar.setBounds(0, 0, 730, 50);
        helpLogoffToolbar = toolBar();
        printButton = toolBarButton(helpLogoffToolbar, "Print", "PrintIcon.jpg", "Print", evt -> processPrintButton());
        toolBarButton(helpLogoffToolbar, "Help", "HelpIcon.jpg", "Help", evt -> TherapistProHelpGUI.Help());
        toolBarLayers.add(helpLogoffToolbar);
        helpLogoffToolbar.setBounds(730, 0, 110, 50);
        saveCancelToolBar = toolBar();
        toolBarButton(saveCancelToolBar, "Save", "SaveIcon.jpg", "Save", evt -> processSaveButton());
        toolBarButton(saveCancelToolBar, "Cancel", "CancelIcon.jpg", "Cancel", evt -> processCancelButton());
        undoButton = toolBarButton(saveCancelToolBar, "Undo", "undoIcon.jpg", "Undo", evt -> processDrawingButton("undo"));
        redoButton = toolBarButton(saveCancelToolBar, "Redo", "redoIcon.jpg", "Redo", evt -> processDrawingButton("redo"));
        clearButton = toolBarButton(saveCancelToolBar, "Clear", "refreshIcon.jpg", "Clear the drawing", evt -> processDrawingButton("clear"));
        toolBarLayers.add(saveCancelToolBar);
        // Same bounds as the main toolbar, so the two overlap exactly and only one is visible at a
        // time.
        saveCancelToolBar.setBounds(0, 0, 730, 50);
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        // filter panel: the function, and for the list its page, order and search
        filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 12));
        filterPanel.setBackground(Color.white);
        filterPanel.setPreferredSize(new Dimension(840, 49));
        functionSelector = new JComboBox<>(new String[] {"Client List", "Client Details", "Medical History", "Diet", "Documents", "Iris Diagnosis", "Care Records"});
        // Seven rows show every function without a scroll bar.
        functionSelector.setMaximumRowCount(7);
        // Ignored while code sets the selector; only a user's choice runs processFunctionSelector.
        functionSelector.addActionListener(evt -> {
            if (!loadingSelectors) {
                processFunctionSelector();
            }
        });
        // A page per letter, and "?" for names that do not start with one.
        String[] pages = new String[28];
        pages[0] = "All Clients";
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            // Example: 'C' - 'A' + 1 = 3, so index 3 holds "C" after "All Clients" at 0; 'Z' lands
            // at 26, and "?" fills 27.
            pages[letter - 'A' + 1] = String.valueOf(letter);
        }
        pages[27] = "?";
        subFunctionLabel = new JLabel("Page");
        subFunctionSelector = new JComboBox<>(pages);
        // Both the page and the order selector reload the list through processListSelector.
        subFunctionSelector.addActionListener(evt -> processListSelector());
        orderLabel = new JLabel("Order by");
        orderSelector = new JComboBox<>(new String[] {"First Name", "Surname"});
        orderSelector.addActionListener(evt -> processListSelector());
        searchLabel = new JLabel("Search");
        searchField = new JTextField(14);
        searchField.setToolTipText("Type a name to find the client");
        // Search as you type: each change moves the selection to the first name not before it.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent evt) {
                // The listener reads the field at each change, so it always searches the table
                // loadClientList built last.
                clientListTable.updateClientScroll(searchField.getText());
            }

            @Override
            public void removeUpdate(DocumentEvent evt) {
                clientListTable.updateClientScroll(searchField.getText());
            }

            // Plain text documents fire no attribute changes, so there is nothing to do here.
            @Override
            public void changedUpdate(DocumentEvent evt) {
            }
        });
        visitTypeLabel = new JLabel("Visit Type");
        // The items must match TherapistConstants.CareRecordView names.
        visitTypeSelector = new JComboBox<>(new String[] {"Consultation", "Acupuncture", "Iridology", "Massage", "Sclerology"});
        visitTypeSelector.addActionListener(evt -> processVisitTypeChange());
        clientNameLabel = new JLabel();
        clientNameLabel.setFont(clientNameLabel.getFont().deriveFont(Font.BOLD));
        filterPanel.add(new JLabel("Function"));
        filterPanel.add(functionSelector);
        // Added once in this order; the show methods hide and show them, and FlowLayout closes up
        // the hidden ones.
        for (JComponent component : new JComponent[] {subFunctionLabel, subFunctionSelector, orderLabel, orderSelector, searchLabel, searchField, visitTypeLabel, visitTypeSelector, clientNameLabel}) {
            filterPanel.add(component);
        }

        detailScrollPane = new JScrollPane();
        detailScrollPane.getViewport().setBackground(clientCareColour);
        detailLayers = new JLayeredPane();
        // A BorderLayout on the layered pane puts the filter bar on top and gives the scroll pane
        // the rest.
        detailLayers.setLayout(new BorderLayout());
        detailLayers.add(filterPanel, BorderLayout.NORTH);
        detailLayers.add(detailScrollPane, BorderLayout.CENTER);
        // An empty table until the constructor's loadClientList replaces it.
        clientTable = new JTable();

        // Both forms are built here but appear only when their show methods put them in the
        // viewport.
        initClientDetailsPanel();
        initIrisDiagnosisPanel();

        JPanel footerBar = new JPanel(new BorderLayout());
        footerBar.add(new JLabel("<html>&copy; Copyright Example Software Co, 2014", SwingConstants.CENTER));

        contentPanel = new JPanel();
        contentPanel.setBackground(clientCareColour);
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Title, toolbars, detail area and footer share the width, with the toolbar and detail
        // areas at least 840 wide.
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(toolBarLayers, 0, 840, Short.MAX_VALUE)
                .addComponent(detailLayers, 0, 840, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addGap(2)
                .addComponent(detailLayers, 0, 617, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE));
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The menus mirror the toolbar.
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        // Kept in a field so setPrintVisible can hide it along with the Print button.
        printMI = menuItem("Print", "MenuIconPrint.jpg", evt -> processPrintButton());
        fileMenu.add(printMI);
        fileMenu.add(menuItem("Exit", "MenuIconExit.jpg", evt -> exitGUI()));
        menuBar.add(fileMenu);
        JMenu editMenu = new JMenu("Edit");
        addMI = menuItem("Add", "MenuIconAdd.jpg", evt -> processAddButton());
        viewMI = menuItem("View", "MenuIconView.jpg", evt -> processViewButton());
        editMI = menuItem("Edit", "MenuIconEdit.jpg", evt -> processEditButton());
        deleteMI = menuItem("Delete", "MenuIconDelete.jpg", evt -> processDeleteButton());
        saveMI = menuItem("Save", "MenuIconSave.jpg", evt -> processSaveButton());
        cancelMI = menuItem("Cancel", "MenuIconCancel.jpg", evt -> processCancelButton());
        for (JMenuItem item : new JMenuItem[] {addMI, viewMI, editMI, deleteMI, saveMI, cancelMI}) {
            editMenu.add(item);
        }
        menuBar.add(editMenu);
        JMenu viewMenu = new JMenu("View");
        // The View menu opens the same windows as the toolbar's module buttons.
        viewMenu.add(menuItem("Clients", "MenuIconClients.jpg", evt -> getInstance().requestFocus()));
        viewMenu.add(menuItem("Appointments", "MenuIconAppointments.jpg", evt -> AppointmentSystemGUI.getInstance()));
        viewMenu.add(menuItem("Herbs", "MenuIconHerbs.jpg", evt -> HerbsGUI.Herbs()));
        viewMenu.add(menuItem("Stock", "MenuIconStock.jpg", evt -> StockGUI.StockGUI()));
        viewMenu.add(menuItem("Prescriptions", "MenuIconPrescriptions.jpg", evt -> PrescriptionsGUI.PrescriptionsGUI()));
        viewMenu.add(menuItem("Conditions", "MenuIconConditions.jpg", evt -> ConditionGUI.ConditionGUI()));
        viewMenu.add(menuItem("Invoices", "MenuIconInvoices.jpg", evt -> InvoicingGUI.InvoicingGUI()));
        viewMenu.add(menuItem("Reports", "MenuIconReports.jpg", evt -> ReportsGUI.Reports()));
        viewMenu.add(menuItem("Administration", "MenuIconAdmin.jpg", evt -> AdministrationGUI.Administration()));
        menuBar.add(viewMenu);
        JMenu helpMenu = new JMenu("Help");
        helpMenu.add(menuItem("NaturalTherapist/Pro Help", "MenuIconHelp.jpg", evt -> TherapistProHelpGUI.Help()));
        helpMenu.add(menuItem("NaturalTherapist/Pro User Guide", "MenuIconUsersGuide.jpg", evt -> TherapistProHelpGUI.UserGuide()));
        helpMenu.add(menuItem("About NaturalTherapist/Pro", "MenuIconAbout.jpg", evt -> TherapistProHelpGUI.About()));
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // setFrameSize in the constructor shrinks this to fit the screen where needed.
        setSize(new Dimension(867, 895));
    }

    /**
     * The client details form: two columns of label and field, and the photo at the right.
     */
    private void initClientDetailsPanel() {
        clientDetailsPanel = new JPanel(new GridBagLayout());
        clientDetailsPanel.setBackground(clientCareColour);
        statusSelector = new JComboBox<>(new String[] {"Active", "Recall", "Inactive"});
        sexSelector = new JComboBox<>(new String[] {"Male", "Female"});
        newsletterSelector = new JComboBox<>(new String[] {"None", "Email", "Post"});
        // row goes up only after the right-hand field, so each pair shares a row: first name with
        // street on row 0, surname with the second street line on row 1, and so on.
        int row = 0;
        addFormField(row, 0, "First Name", firstName = new JTextField(16));
        addFormField(row++, 1, "Street", street1 = new JTextField(16));
        addFormField(row, 0, "Surname", surname = new JTextField(16));
        addFormField(row++, 1, "", street2 = new JTextField(16));
        addFormField(row, 0, "Status", statusSelector);
        addFormField(row++, 1, "City", city = new JTextField(16));
        addFormField(row, 0, "Date of Birth", dateOfBirth = new JTextField(16));
        addFormField(row++, 1, "State", state = new JTextField(16));
        addFormField(row, 0, "Sex", sexSelector);
        addFormField(row++, 1, "Postcode", postcode = new JTextField(16));
        addFormField(row, 0, "Health Fund", healthFund = new JTextField(16));
        addFormField(row++, 1, "Postal Street", street1Postal = new JTextField(16));
        addFormField(row, 0, "Home Phone", homePhone = new JTextField(16));
        addFormField(row++, 1, "", street2Postal = new JTextField(16));
        addFormField(row, 0, "Work Phone", workPhone = new JTextField(16));
        addFormField(row++, 1, "Postal City", cityPostal = new JTextField(16));
        addFormField(row, 0, "Mobile Phone", mobilePhone = new JTextField(16));
        addFormField(row++, 1, "Postal State", statePostal = new JTextField(16));
        addFormField(row, 0, "Email", emailAddress = new JTextField(16));
        addFormField(row++, 1, "Postal Postcode", postcodePostal = new JTextField(16));
        addFormField(row, 0, "Newsletter", newsletterSelector);
        addFormField(row++, 1, "Next of Kin", nextKin = new JTextField(16));
        addFormField(row, 0, "Marital Status", maritalStatus = new JTextField(16));
        addFormField(row++, 1, "Next of Kin Phone", nextKinPhone = new JTextField(16));
        addFormField(row, 0, "Blood Type", bloodType = new JTextField(16));
        addFormField(row++, 1, "Doctor", doctor = new JTextField(16));
        addFormField(row, 0, "Birth Country", birthCountry = new JTextField(16));
        addFormField(row++, 1, "Doctor Phone", doctorPhone = new JTextField(16));
        addFormField(row, 0, "Occupation", occupation = new JTextField(16));
        // The last pair, on row 14, does not advance row, so the filler row below lands on row 15.
        addFormField(row, 1, "Referred By", referredBy = new JTextField(16));
        dateOfBirth.setToolTipText("dd/mm/yyyy");
        clientFields = new JTextField[] {firstName, surname, dateOfBirth, healthFund, homePhone, workPhone,
            mobilePhone, emailAddress, maritalStatus, bloodType, birthCountry, occupation, street1, street2,
            city, state, postcode, street1Postal, street2Postal, cityPostal, statePostal, postcodePostal,
            nextKin, nextKinPhone, doctor, doctorPhone, referredBy};

        photoLabel = new JLabel("No Photo", SwingConstants.CENTER);
        photoLabel.setPreferredSize(new Dimension(124, 154));
        photoLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
        changePhotoButton = new JButton("Change Photo");
        // The choice goes to photoStore and shows at once; the client gets it only on Save.
        changePhotoButton.addActionListener(evt -> showPhoto(photoLabel, photoStore = choosePhoto(photoStore), 120, 150));
        removePhotoButton = new JButton("Remove Photo");
        // Clears the stored picture and shows "No Photo"; the client loses its photo only when
        // saved.
        removePhotoButton.addActionListener(evt -> showPhoto(photoLabel, photoStore = null, 120, 150));
        JPanel photoPanel = new JPanel(new GridBagLayout());
        photoPanel.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        // With gridx fixed at 0 and gridy left as RELATIVE, the label and the two buttons stack in
        // one column.
        c.gridx = 0;
        c.insets = new Insets(3, 3, 3, 3);
        photoPanel.add(photoLabel, c);
        photoPanel.add(changePhotoButton, c);
        photoPanel.add(removePhotoButton, c);
        // Grid column 4 lies right of the second label and field pair (columns 2 and 3), spanning
        // ten rows from the top.
        c.gridx = 4;
        c.gridy = 0;
        c.gridheight = 10;
        c.anchor = GridBagConstraints.NORTH;
        clientDetailsPanel.add(photoPanel, c);
        // An empty last row takes the spare height, so the form stays at the top.
        c = new GridBagConstraints();
        c.gridy = row + 1;
        c.weighty = 1;
        clientDetailsPanel.add(new JLabel(), c);
    }

    /**
     * Places a label and its field on one row of the client form.
     */
    private void addFormField(int row, int column, String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 6, 3, 6);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = row;
        // Each form column takes two grid columns: column 0 puts the label at x 0 and the field at
        // x 1, column 1 at x 2 and 3.
        c.gridx = column * 2;
        clientDetailsPanel.add(new JLabel(label), c);
        c.gridx = column * 2 + 1;
        // Only the field stretches across its cell; the label keeps its own width.
        c.fill = GridBagConstraints.HORIZONTAL;
        clientDetailsPanel.add(field, c);
    }

    /**
     * The iris diagnosis form: the left and right iris photos above the diagnosis text.
     */
    private void initIrisDiagnosisPanel() {
        leftIrisPhoto = new JLabel("No Photo", SwingConstants.CENTER);
        rightIrisPhoto = new JLabel("No Photo", SwingConstants.CENTER);
        leftIrisButton = new JButton("Change Left Iris Photo");
        leftIrisButton.addActionListener(evt -> showPhoto(leftIrisPhoto, leftIrisStore = choosePhoto(leftIrisStore), 300, 300));
        rightIrisButton = new JButton("Change Right Iris Photo");
        rightIrisButton.addActionListener(evt -> showPhoto(rightIrisPhoto, rightIrisStore = choosePhoto(rightIrisStore), 300, 300));
        // One row of two cells 10 pixels apart: the left iris, then the right.
        JPanel photosPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        photosPanel.setOpaque(false);
        photosPanel.add(irisPhotoPanel("Left Iris", leftIrisPhoto, leftIrisButton));
        photosPanel.add(irisPhotoPanel("Right Iris", rightIrisPhoto, rightIrisButton));
        // Prefers 8 rows by 60 columns, and wraps long lines at word boundaries.
        irisText = new JTextArea(8, 60);
        irisText.setLineWrap(true);
        irisText.setWrapStyleWord(true);
        JScrollPane irisTextScrollPane = new JScrollPane(irisText);
        irisTextScrollPane.setBorder(BorderFactory.createTitledBorder("Iris Diagnosis"));
        irisTextScrollPane.setOpaque(false);
        irisDiagnosisPanel = new JPanel(new BorderLayout(0, 10));
        irisDiagnosisPanel.setBackground(clientCareColour);
        irisDiagnosisPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        irisDiagnosisPanel.add(photosPanel, BorderLayout.NORTH);
        irisDiagnosisPanel.add(irisTextScrollPane, BorderLayout.CENTER);
    }

    private JPanel irisPhotoPanel(String title, JLabel photo, JButton button) {
        // 4 pixels larger each way than the 300 by 300 that showPhoto scales iris pictures to.
        photo.setPreferredSize(new Dimension(304, 304));
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(photo, BorderLayout.CENTER);
        panel.add(button, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * Centred title text in Arial at the given size, in the title colour.
     */
    private JLabel titleLabel(String text, int size) {
        JLabel label = new JLabel(text, SwingConstants.CENTER);
        // Style 0 is Font.PLAIN.
        label.setFont(new Font("Arial", 0, size));
        label.setForeground(new Color(6, 75, 31));
        return label;
    }

    /**
     * The shared style of all three toolbars: fixed in place, rollover highlighting, no border.
     */
    private JToolBar toolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setBackground(new Color(230, 239, 250));
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        return toolBar;
    }

    /**
     * A toolbar button in the style of every module window: icon above a text one point smaller
     * than the default.
     */
    private JButton toolBarButton(JToolBar toolBar, String text, String icon, String toolTip, ActionListener listener) {
        JButton button = new JButton(text, new ImageIcon(getClass().getResource("/images/Toolbar Icons/" + icon)));
        button.setBackground(new Color(230, 239, 250));
        // Example: a 12-point default font gives an 11-point label.
        button.setFont(button.getFont().deriveFont(button.getFont().getSize() - 1f));
        button.setToolTipText(toolTip);
        // Not focusable, so a click leaves the keyboard focus in the field being edited.
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Narrower side margins than the other windows', so that the list's Add, Edit and Delete
        // and all nine module buttons fit the 730-pixel toolbar.
        button.setMargin(new Insets(2, 4, 2, 4));
        button.addActionListener(listener);
        toolBar.add(button);
        return button;
    }

    /**
     * Builds a menu item with an optional icon and the given action.
     */
    private JMenuItem menuItem(String text, String icon, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        // A null icon name, as the popup menu passes, gives a text-only item.
        if (icon != null) {
            item.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/" + icon)));
        }
        item.addActionListener(listener);
        return item;
    }
}
