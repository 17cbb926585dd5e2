/*
 * Administration window of a practice-management Swing application: one frame that switches its
 * scrolling detail area between settings panels, database backup, restore and compress tools, a
 * documents panel and a not-authorised notice. Two combo boxes drive navigation. The function
 * selector picks the area, and the sub-function selector, refilled for that area, picks the panel;
 * both end in show methods that hide everything and then reveal one panel plus the toolbar that
 * suits the current mode. The shared state is three fields: the view, the setup sub-view, and the
 * mode (View, Add, Edit or password reset). Toolbar, menu and popup actions change the mode and
 * re-run the show method for the current view, which hands that mode to the panel's showPanel. A
 * static instance with an open flag makes Administration() reuse one window until exitGUI clears
 * it, and the constructor blocks access when the signed-on user lacks the admin privilege or the
 * database runs in client mode.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Frame with a private constructor. Other classes reach it through Administration() and close it
 * through exitGUI, while main builds a separate instance so the window can run on its own.
 */
public class AdministrationGUI extends JFrame {

    /**
     * Shared instance handed out by Administration(). It is built only while adminWindowOpen is
     * false, and exitGUI sets it back to null. Closing the frame with its window control disposes
     * it (DISPOSE_ON_CLOSE) but does not clear this field or the flag. A later Administration()
     * call therefore makes the same, already built instance visible again, still showing the view
     * it last had.
     */
    private static AdministrationGUI administrationGUI;
    /**
     * One background colour applied to the frame, content panel, title panel and detail layers so
     * the window reads as one surface. The not-authorised panel gets it through
     * this.getBackground().
     */
    private final static Color adminColour              = new Color(255, 213, 197);
    /**
     * Guards construction in Administration(). It stays true from the first call until exitGUI, so
     * repeated requests from the toolbar, menus or other windows show one frame instead of
     * building a new frame and all of its detail panels each time.
     */
    private static boolean adminWindowOpen              = false;
    private static final long serialVersionUID = 1L;
    /**
     * Loaded from the class path when the instance is created, before the constructor body runs,
     * and set as the frame's icon on the constructor's first line after logging.
     */
    private final ImageIcon adminIcon                   = new ImageIcon(this.getClass().getResource("/images/Start Bar Icons/AdminIcon.jpg"));
    /**
     * Raised by loadSubFunctionSelector while it empties and refills the sub-function combo. Those
     * edits change the combo's selection, and JComboBox fires ActionEvents on selection changes.
     * Both selector handlers skip their processing while this is true, so a reload does not
     * navigate to whatever item happens to be selected mid-rebuild.
     */
    private boolean loadingSelectors                    = false;

    // Panels on the details layer
    private final ModalitiesPanel modalitiesPanel;
    /**
     * Each detail panel is built once in the constructor and added to detailLayers. Switching
     * views only toggles visibility and swaps which panel the scroll pane's viewport holds, so a
     * panel object lives as long as the frame. Because the fields are final, Java requires the
     * constructor to assign every one of them on every path, including the not-authorised path.
     */
    private final PractitionerListPanel practitionerListPanel;
    /**
     * Unlike the other panels, the scroll pane shows this panel's inner practitionerInfoPanel
     * rather than the panel object itself; see showPractitionerDetailsPanel.
     */
    private final PractitionerDetailsPanel practitionerDetailsPanel;
    private final DatabaseDetailsPanel databaseDetailsPanel;
    private final HolidayDetailsPanel holidayDetailsPanel;
    private final HealthFundsPanel healthFundsPanel;
    private final BillingItemsPanel billingItemsPanel;
    private final FieldNamesPanel fieldNamesPanel;
    private final InvoiceLayoutPanel invoiceLayoutPanel;
    private final EmailAndSMSPanel emailAndSMSPanel;
    private final AppointmentRemindersPanel appointmentRemindersPanel;
    private final DocumentsPanel documentsPanel;
    private final UsersPanel usersPanel;
    
    // businesslogic
    private Practitioner currentPractitioner = null;
    /**
     * Mode passed to every panel's showPanel and used by the show methods to pick the toolbar.
     * Add, Edit and PasswordReset bring up the save/cancel toolbar; View brings up the main
     * toolbar. Button handlers set this field first and then re-run a show method, so the order of
     * those two steps matters throughout the class.
     */
    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * Set only when sign-on is required, from the signed-on user name. Privilege checks in the
     * constructor and showUsersPanel read it only behind a signOnRequired test, so it can stay
     * null when sign-on is off.
     */
    User currentUser                         = null;
    
    /**
     * One adapter shared by the holiday, modality, billing-item and users tables. Those four views
     * are the ones showPopupMenu relabels the popup for.
     */
    private final TableMouseAdapter tableMouseAdapter = new TableMouseAdapter();

    // Views and Modes
    private TherapistConstants.AdministrationView currentView = TherapistConstants.AdministrationView.Setup;
    /**
     * With currentView just above, this decides which panel the edit, add, save, cancel, view,
     * reset and delete handlers redraw. currentView picks the area (Setup, Database, Documents,
     * NotAuthorised), and this field picks the panel within Setup. Each setup show method writes
     * its own value here, so the field always names the last setup panel shown, even after
     * switching to another area.
     */
    private TherapistConstants.SetupView currentSetupView = TherapistConstants.SetupView.PracticeDetails;
    /**
     * Chosen by the three database show methods and read by processDatabaseButton, so the Backup,
     * Restore and Compress toolbar buttons can share one handler.
     */
    private TherapistConstants.DatabaseView currentDatabaseView = TherapistConstants.DatabaseView.Backup;
    
    // Other Panels
    private final PracticeDetailsPanel practiceDetailsPanel;
    private final PracticeHoursPanel practiceHoursPanel;
    /**
     * Shown in place of every other panel when the user may not use this window or the Users list;
     * showNotAuthorisedPanel passes it the message text.
     */
    private final NotAuthorisedPanel notAuthorisedPanel;

    /**
     * Builds the frame in a fixed order. Components come first, then practice details and sizing,
     * then the authorisation decision. The detail panels are then created and added, and finally
     * either the practice details panel or the not-authorised notice is shown. The decision is
     * recorded early but acted on last because the show methods need every panel field assigned.
     */
    private AdministrationGUI() {
        Log.debug("AdministrationGUI.AdministrationGUI.constructor");
        setIconImage(adminIcon.getImage());
        // Must run first: every Swing field used below (labels, selectors, toolbars, detailLayers)
        // is null until initComponents creates it.
        initComponents();
        // Makes one wheel notch or arrow click move the vertical scroll bar by 16 pixels, so tall
        // settings panels scroll at a usable speed.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // Overwrites the label texts and icon set in initComponents with the practice's own name,
        // address and logo. The logo is scaled to 115 by 100 pixels.
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // Runs after initComponents has sized the frame to 867 by 895, and shrinks it if the
        // screen is smaller; see setFrameSize.
        setFrameSize();
        // A null argument centres the frame on the screen, using the size just settled by
        // setFrameSize.
        setLocationRelativeTo(null);

        // Starts as allowed. Each of the two checks below can only clear it and replace
        // authFailureMessage, so when both fail the later client-mode message is the one shown.
        Boolean authorised = true;
        String authFailureMessage = "";
        // With sign-on on, the signed-on user is loaded and named in the title panel. Without it,
        // the user label is hidden and currentUser stays null.
        if(TherapistPro4.signOnRequired) {
            currentUser = new User(TherapistPro4.signedOnUserName);
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            // Admin privilege gates the whole window. The Users panel later asks for a separate
            // Users privilege as well.
            if(!currentUser.hasPrivilege(User.Privilege.Admin)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Admin functions.";
            }
        } else {
            userName.setVisible(false);
        }

        // In a test build an extra entry is appended to the function selector. addItem on a
        // non-empty model leaves the current selection on Setup, so no navigation is triggered
        // here.
        if(ApplicationPath.isTestVersion()) {
            functionSelector.addItem("Report Testing");
        }

        // Add detail panels to the layered pane
        practitionerListPanel = new PractitionerListPanel(this);
        // The practitioner list panel is the only one built with a reference to this frame. The
        // two showPractitionerDetailsPanel overloads are the only public show methods. Every panel
        // goes onto DEFAULT_LAYER, so none is stacked above another; visibility alone decides what
        // shows.
        detailLayers.add(practitionerListPanel.practitionerListPanel, JLayeredPane.DEFAULT_LAYER);

        practitionerDetailsPanel = new PractitionerDetailsPanel();
        detailLayers.add(practitionerDetailsPanel.practitionerDetailsPanel, JLayeredPane.DEFAULT_LAYER);

        modalitiesPanel = new ModalitiesPanel();
        detailLayers.add(modalitiesPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);
        // The same mouse adapter is attached to the modality, holiday, billing-item and users
        // panels so their tables share one right-click popup, relabelled per view.
        modalitiesPanel.setMouseAdapter(tableMouseAdapter);

        practiceDetailsPanel = new PracticeDetailsPanel();
        detailLayers.add(practiceDetailsPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        practiceHoursPanel = new PracticeHoursPanel();
        detailLayers.add(practiceHoursPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        databaseDetailsPanel = new DatabaseDetailsPanel();
        detailLayers.add(databaseDetailsPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        holidayDetailsPanel = new HolidayDetailsPanel();
        holidayDetailsPanel.setMouseAdapter(tableMouseAdapter);
        detailLayers.add(holidayDetailsPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        healthFundsPanel = new HealthFundsPanel();
        detailLayers.add(healthFundsPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        fieldNamesPanel = new FieldNamesPanel();
        detailLayers.add(fieldNamesPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        invoiceLayoutPanel = new InvoiceLayoutPanel();
        detailLayers.add(invoiceLayoutPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        emailAndSMSPanel = new EmailAndSMSPanel();
        detailLayers.add(emailAndSMSPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        appointmentRemindersPanel = new AppointmentRemindersPanel();
        detailLayers.add(appointmentRemindersPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        billingItemsPanel = new BillingItemsPanel();
        billingItemsPanel.setMouseAdapter(tableMouseAdapter);
        detailLayers.add(billingItemsPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        usersPanel = new UsersPanel();
        usersPanel.setMouseAdapter(tableMouseAdapter);
        detailLayers.add(usersPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);
        
        documentsPanel = new DocumentsPanel();
        detailLayers.add(documentsPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);
        
        notAuthorisedPanel = new NotAuthorisedPanel();
        // Added last like the others. The not-authorised notice is reached either from the
        // constructor or from showUsersPanel when the Users privilege is missing.
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        // Only logs; menus are fully built in initComponents.
        initMenus();
        // Printing is switched off: both the toolbar button and the File menu item are hidden, and
        // processPrintButton, which both would call, has an empty body.
        printButton.setVisible(false);
        printMI.setVisible(false);
        // Backing-store scroll mode keeps an off-screen copy of the viewport, so scrolling blits
        // the buffer instead of repainting the whole panel each step.
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
        // In client database mode the window is locked regardless of the user's privileges.
        // Because this check runs after the sign-on check, its message replaces any privilege
        // message.
        if(DBConnection.getDBMode().equalsIgnoreCase("client")) {
            authFailureMessage = "Sorry, but Admin functions are only available on the server screen when running in Network mode.";
            authorised = false;
        }
        // Refilling the sub-function selector under the initial Setup view selects "Practice
        // Details", which matches the panel shown next. The not-authorised path skips the refill
        // and leaves the initComponents list in place while hiding the filter panel that holds it.
        if(authorised) {
            loadSubFunctionSelector();
            showPracticeDetailsPanel();
        } else {
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Strips every ActionListener from a button by iterating over a snapshot array from
     * getActionListeners, so removal during the loop does not disturb the iteration.
     */
    private void removeListeners(JButton button) {
        ActionListener[] listeners = button.getActionListeners();
        for(ActionListener listener : listeners) {
            button.removeActionListener(listener);
        }
    }

    /**
     * Entry point used by the toolbar, menus and other windows. It builds the frame on the first
     * call, or after exitGUI, and otherwise re-shows the existing one. A construction failure
     * propagates before the flag is set, so the next call tries again.
     */
    public static void Administration() {
        Log.debug("AdministrationGUI.Administration");
        if(!adminWindowOpen) {
            administrationGUI = new AdministrationGUI();
        }
        adminWindowOpen = true;
        // Shows the instance whether it was just built or was hidden or disposed earlier. A
        // disposed JFrame can be made displayable again this way.
        administrationGUI.setVisible(true);
    }

    /**
     * Standalone launcher. It builds the frame on the Swing event thread, as Swing requires for
     * component creation.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Creates an instance directly, without touching administrationGUI or
                // adminWindowOpen. exitGUI therefore does not dispose this one, and a later
                // Administration() call builds a second frame.
                new AdministrationGUI().setVisible(true);
            }
        });
    }

    private void initMenus() {
        Log.debug("AdministrationGUI.initMenus");
    }

    /**
     * Shrinks the frame to fit the screen, 150 pixels under the screen size in each dimension that
     * overflows. A dimension that fits keeps the frame's size. Example: on a 1366 by 768 screen
     * with the 867 by 895 frame from initComponents, only the height overflows. The height becomes
     * 768 - 150 = 618 and the width stays 867, giving 867 by 618. On a 1920 by 1080 screen nothing
     * overflows and only validate runs.
     */
    private void setFrameSize() {
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

        // Resizing happens only if at least one dimension overflows; otherwise the size from
        // initComponents stands.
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
            // The preferred size is set too, so a later pack or layout pass does not grow the
            // frame back past the screen.
            this.setPreferredSize(new Dimension(width, height));
        }
        // Lays out the content again for whatever size the frame now has.
        this.validate();

    }

    /**
     * Forces the frame to an exact size with no fitting to the screen, and sets the preferred size
     * to match as the other overload does.
     */
    private void setFrameSize(int width, int height) {
        this.setSize(width,  height);
        this.setPreferredSize(new Dimension(width, height));
        this.validate();
    }
    
    /**
     * Builds a menu item that shares the button's ButtonModel, so enabled, pressed and armed state
     * stay in step between the two. The text and tooltip are copied once and do not follow later
     * changes to the button.
     */
    private JMenuItem setMenuItemFromButton(JButton button) {
        Log.debug("AdministrationGUI.setMenuItemFromButton");
        JMenuItem menuItem = new JMenuItem();
        menuItem.setModel(button.getModel());
        menuItem.setText(button.getText());
        menuItem.setToolTipText(button.getToolTipText());
        return(menuItem);
    }

    /**
     * Backup is also the entry panel for the Database area: processFunctionSelector calls it when
     * "Database" is picked. So it refills the sub-function selector with the three database
     * entries before hiding everything and showing the database tools.
     */
    private void showBackupPanel() {
        Log.debug("AdministrationGUI.showBackupPanel");
        currentView = TherapistConstants.AdministrationView.Database;
        currentDatabaseView = TherapistConstants.DatabaseView.Backup;
        // The refill selects "Backup", which matches this panel. The Restore and Compress show
        // methods skip this step because a refill would snap the combo back to "Backup" while
        // their panel is on screen.
        loadSubFunctionSelector();
        hideAllPanels();
        // The database toolbar replaces the main toolbar. One of its three buttons is made visible
        // per view, and all three call processDatabaseButton, which acts on currentDatabaseView.
        databaseToolBar.setVisible(true);
        backupButton.setVisible(true);
        restoreButton.setVisible(false);
        compressButton.setVisible(false);
        setTitle("NaturalTherapist/Pro - Database Backup");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The same database panel serves all three operations. It is told which one before being
        // made visible and placed in the viewport.
        databaseDetailsPanel.showPanel(currentDatabaseView);
        databaseDetailsPanel.detailsPanel.setVisible(true);
        databaseDetailsPanel.setVisible(true);
        // Replacing the viewport's view is how panels are switched; the panels added to
        // detailLayers in the constructor are not moved.
        detailScrollPane.setViewportView(databaseDetailsPanel);
        // Visibility and viewport changes happen after layout, so the content panel is revalidated
        // and repainted to show the new arrangement at once.
        contentPanel.revalidate();
        contentPanel.repaint();
   }

    /**
     * Reached only from the sub-function selector. It does not refill the selector, so the combo
     * keeps showing "Restore". It shows only the Restore button, which asks for confirmation
     * before acting.
     */
    private void showRestorePanel() {
        Log.debug("AdministrationGUI.showRestorePanel");
        currentView = TherapistConstants.AdministrationView.Database;
        currentDatabaseView = TherapistConstants.DatabaseView.Restore;
        hideAllPanels();
        databaseToolBar.setVisible(true);
        backupButton.setVisible(false);
        restoreButton.setVisible(true);
        compressButton.setVisible(false);
        setTitle("NaturalTherapist/Pro - Database Restore");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        databaseDetailsPanel.showPanel(currentDatabaseView);
        databaseDetailsPanel.detailsPanel.setVisible(true);
        databaseDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(databaseDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Reached from processBackupSelector for any database entry other than Backup and Restore. It
     * shows only the Compress button.
     */
    private void showCompressPanel() {
        Log.debug("AdministrationGUI.showCompressPanel");
        currentView = TherapistConstants.AdministrationView.Database;
        currentDatabaseView = TherapistConstants.DatabaseView.Compress;
        hideAllPanels();
        databaseToolBar.setVisible(true);
        backupButton.setVisible(false);
        restoreButton.setVisible(false);
        compressButton.setVisible(true);
        setTitle("NaturalTherapist/Pro - Database Compress");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        databaseDetailsPanel.showPanel(currentDatabaseView);
        databaseDetailsPanel.detailsPanel.setVisible(true);
        databaseDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(databaseDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

/**
 * Documents has no sub-functions. In View mode it shows only the Edit button on the main toolbar;
 * in Edit mode, save/cancel. Any other mode reaches the default branch and leaves both toolbars
 * hidden after hideAllPanels.
 */
private void showDocumentsPanel() {
        Log.debug("AdministrationGUI.showDocumentsPanel");
        currentView = TherapistConstants.AdministrationView.Documents;
        // With currentView set to Documents, the refill hides the sub-function combo and leaves it
        // empty.
        loadSubFunctionSelector();
        hideAllPanels();
        switch(currentMode) {
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Documents");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        documentsPanel.showPanel(currentMode);
        documentsPanel.detailsPanel.setVisible(true);
        documentsPanel.setVisible(true);
        detailScrollPane.setViewportView(documentsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }
    
    /**
     * Test-build entry. It opens the separate reports window and leaves this window's state and
     * panels untouched.
     */
    private void showReportsPanel() {
        Log.debug("AdministrationGUI.showReportsPanel(NewReportsGUI)");
        NewReportsGUI.Reports();
    }
    
    /**
     * Replaces the detail area with a message. The filter panel is hidden so the function and
     * sub-function selectors cannot be reached. The main toolbar stays, with Add, Edit and Delete
     * hidden, so only the buttons that open other windows remain usable.
     */
    private void showNotAuthorisedPanel(String text) {
        currentView = TherapistConstants.AdministrationView.NotAuthorised;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");

        addButton.setVisible(false);
        deleteButton.setVisible(false);
        editButton.setVisible(false);
        therapistToolBar.setVisible(true);
        
        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The frame's background (adminColour from initComponents) is passed so the message panel
        // matches the window.
        notAuthorisedPanel.showPanel(text, this.getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        detailScrollPane.setViewportView(notAuthorisedPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }
    
    /**
     * Entry for the Setup function. It refills the selector first, which selects "Practice
     * Details" under the flag so no event fires. It then forces View mode and shows the panel that
     * matches that selection.
     */
    private void showSetupPanel() {
        Log.debug("AdministrationGUI.showSetupPanel");
        currentView = TherapistConstants.AdministrationView.Setup;
        loadSubFunctionSelector();
        currentMode = TherapistConstants.Mode.View;
        showPracticeDetailsPanel();
    }

    /**
     * Practice details is a single record, so in View mode Add is hidden and only Edit is offered.
     * Add and Edit both bring up save/cancel.
     */
    private void showPracticeDetailsPanel() {
        Log.debug("AdministrationGUI.showPracticeDetailsPanel");
        currentSetupView = TherapistConstants.SetupView.PracticeDetails;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();
        // Toolbar choice by mode, repeated in each setup show method. Add and Edit show the
        // save/cancel toolbar, which sits on a higher layer over the main toolbar. View shows the
        // main toolbar with Delete hidden, Edit shown, and Add shown only for list-type views.
        // Other modes fall through to default with no toolbar.
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Practice Details");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The panel is given the mode, so the same panel object serves both read-only display and
        // editing.
        practiceDetailsPanel.showPanel(currentMode);
        practiceDetailsPanel.detailsPanel.setVisible(true);
        practiceDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(practiceDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Single-record view, like practice details: Add stays hidden in View mode.
     */
    private void showPracticeHoursPanel() {
        Log.debug("AdministrationGUI.showPracticeHoursPanel");
        currentSetupView = TherapistConstants.SetupView.PracticeHours;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Practice Hours");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        practiceHoursPanel.showPanel(currentMode);
        practiceHoursPanel.detailsPanel.setVisible(true);
        practiceHoursPanel.setVisible(true);
        detailScrollPane.setViewportView(practiceHoursPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Holidays is a list, so View mode offers Add as well as Edit.
     */
    private void showHolidayPanel() {
        Log.debug("AdministrationGUI.showHolidayPanel");
        currentSetupView = TherapistConstants.SetupView.Holidays;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                // Add is shown here because new holidays can be created. Compare the single-record
                // panels, where it is hidden.
                addButton.setVisible(true);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Holiday Calendar");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        holidayDetailsPanel.showPanel(currentMode);
        holidayDetailsPanel.detailsPanel.setVisible(true);
        holidayDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(holidayDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Modalities is a list: View mode offers Add and Edit. The modality table also gets the
     * right-click popup through the shared mouse adapter.
     */
    private void showModalitiesPanel() {
        Log.debug("AdministrationGUI.showModalitiesPanel");
        currentSetupView = TherapistConstants.SetupView.ModalityList;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();

        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(true);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Modalities");
        detailScrollPane.setVisible(true);
        modalitiesPanel.showPanel(currentMode);
        modalitiesPanel.setVisible(true);
        modalitiesPanel.detailsPanel.setVisible(true);
        detailScrollPane.setViewportView(modalitiesPanel);
}

    /**
     * Practitioner list view. Add and Edit here both open the practitioner details panel, through
     * processAddButton and processEditButton, which load a blank or the selected practitioner.
     * This method sets currentSetupView but leaves currentView as it is.
     */
    private void showPractitionerListPanel() {
        Log.debug("AdministrationGUI.showPractitionerListPanel");
        currentSetupView = TherapistConstants.SetupView.PractitionerList;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(true);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Practitioner List");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The list is redrawn in the current mode. Save, cancel and delete on a practitioner
        // detail all return here in View mode.
        practitionerListPanel.showPanel(currentMode);
        practitionerListPanel.setVisible(true);
        practitionerListPanel.practitionerListPanel.setVisible(true);
        detailScrollPane.setViewportView(practitionerListPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

   /**
    * Single-record style: View mode shows Edit but not Add.
    */
   private void showHealthFundsPanel() {
        Log.debug("AdministrationGUI.showHealthFundsPanel");
        currentSetupView = TherapistConstants.SetupView.HealthFunds;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Health Funds");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        healthFundsPanel.showPanel(currentMode);
        healthFundsPanel.detailsPanel.setVisible(true);
        healthFundsPanel.setVisible(true);
        detailScrollPane.setViewportView(healthFundsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

   /**
    * Field names: View mode shows Edit only. Unlike most setup show methods, this one does not
    * assign currentView.
    */
   private void showFieldNamesPanel() {
        Log.debug("AdministrationGUI.showFieldNamesPanel");
        currentSetupView = TherapistConstants.SetupView.FieldNames;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Field Names");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        fieldNamesPanel.showPanel(currentMode);
        fieldNamesPanel.detailsPanel.setVisible(true);
        fieldNamesPanel.setVisible(true);
        detailScrollPane.setViewportView(fieldNamesPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Billing items is a list: View mode shows Add and Edit, and its table carries the shared
     * popup.
     */
    private void showBillingItemsPanel() {
        Log.debug("AdministrationGUI.showBillingItemsPanel");
        currentSetupView = TherapistConstants.SetupView.BillingItems;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();

        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(true);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Billing Items");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        billingItemsPanel.showPanel(currentMode);
        billingItemsPanel.detailsPanel.setVisible(true);
        billingItemsPanel.setVisible(true);
        detailScrollPane.setViewportView(billingItemsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Users view, gated by its own Users privilege on top of the admin privilege checked in the
     * constructor. The check runs on every call, so edit, save, cancel and delete paths that
     * redraw this view are gated too.
     */
    private void showUsersPanel() {
        Log.debug("AdministrationGUI.showUsersPanel");
        // The && short-circuits, so currentUser, null when sign-on is off, is read only when
        // sign-on is on; with sign-on off, access is not restricted.
        if(TherapistPro4.signOnRequired && !currentUser.hasPrivilege(User.Privilege.Users)) {
            String msg = "Sorry, but User " + currentUser.getName() + " does not have sufficent Authority to access the User list.";
            showNotAuthorisedPanel(msg);
            return;
        }
        
        // State is written only after the privilege check passes, so a refused user leaves
        // currentSetupView at its previous value while currentView becomes NotAuthorised.
        currentSetupView = TherapistConstants.SetupView.Users;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
            // PasswordReset, set by the popup's reset item, falls through to the Edit branch and
            // gets the save/cancel toolbar; usersPanel.showPanel receives the PasswordReset mode
            // itself.
            case PasswordReset:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(true);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Users");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        usersPanel.showPanel(currentMode);
        usersPanel.detailsPanel.setVisible(true);
        usersPanel.setVisible(true);
        detailScrollPane.setViewportView(usersPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Invoice layout is a single set of settings: Edit only in View mode. Like field names, it
     * leaves currentView untouched.
     */
    private void showInvoiceLayoutPanel() {
        Log.debug("AdministrationGUI.showInvoiceLayoutPanel");
        currentSetupView = TherapistConstants.SetupView.InvoiceLayout;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Invoice Layout");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        invoiceLayoutPanel.showPanel(currentMode);
        invoiceLayoutPanel.detailsPanel.setVisible(true);
        invoiceLayoutPanel.setVisible(true);
        detailScrollPane.setViewportView(invoiceLayoutPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Email and SMS settings: Edit only in View mode; currentView is not assigned here.
     */
    private void showEmailAndSMSPanel() {
        Log.debug("AdministrationGUI.showEmailAndSMSPanel");
        currentSetupView = TherapistConstants.SetupView.EmailAndSMS;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Email and SMS");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);

        emailAndSMSPanel.showPanel(currentMode);
        emailAndSMSPanel.detailsPanel.setVisible(true);
        emailAndSMSPanel.setVisible(true);
        detailScrollPane.setViewportView(emailAndSMSPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

   /**
    * Appointment reminder settings: Edit only in View mode; currentView is not assigned here.
    */
   private void showAppointmentRemindersPanel() {
        Log.debug("AdministrationGUI.showAppointmentRemindersPanel");
        currentSetupView = TherapistConstants.SetupView.AppointmentReminders;
        hideAllPanels();
        switch(currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Appointment Reminders");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);

        appointmentRemindersPanel.showPanel(currentMode);
        appointmentRemindersPanel.detailsPanel.setVisible(true);
        appointmentRemindersPanel.setVisible(true);
        detailScrollPane.setViewportView(appointmentRemindersPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Maps the database combo entry to a panel by trimmed, case-insensitive text. Anything other
     * than Backup or Restore opens Compress, so an unexpected entry lands on Compress rather than
     * doing nothing.
     */
    private void processBackupSelector() {
        if (subFunctionSelector.getSelectedItem().toString().trim().equalsIgnoreCase("Backup")) {
            showBackupPanel();
        } else {
            if (subFunctionSelector.getSelectedItem().toString().trim().equalsIgnoreCase("Restore")) {
                showRestorePanel();
            } else {
                showCompressPanel();
            }
        }
    }

    /**
     * Handles a change of function. The mode is reset to View first so the target panel never
     * opens in a leftover Add or Edit mode. The trimmed entry text is then matched
     * case-insensitively. An unmatched entry changes only the mode.
     */
    private void processFunctionSelector() {
        currentMode = TherapistConstants.Mode.View;
        String selectedFunction = functionSelector.getSelectedItem().toString().trim();
        if (selectedFunction.equalsIgnoreCase("Setup")) {
            showSetupPanel();
        } else {
            if (selectedFunction.equalsIgnoreCase("Database")) {
                showBackupPanel();
            } else {
                if (selectedFunction.equalsIgnoreCase("Documents")) {
                    showDocumentsPanel(); 
                } else {
                    // Present only in test builds, where the constructor appends this entry.
                    if(selectedFunction.equalsIgnoreCase("Report Testing")) {
                        showReportsPanel();
                    }
                }
            }
        }
    }

    /**
     * Routes a sub-function change by the current area. Documents, NotAuthorised and any other
     * view fall to default and do nothing, which also means the empty Documents combo is never
     * read.
     */
    private void processSubFunctionSelector() {
        Log.debug("AdministrationGUI.processSubFunctionSelector currentView=" + currentView.toString());
        switch (currentView) {
            case Setup:
                processSetupSelector();
                break;
            case Database:
                processBackupSelector();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the sub-function combo for currentView. Callers set currentView first and call this
     * before drawing a panel.
     */
    private void loadSubFunctionSelector() {
        // Raised for the whole rebuild so the events fired by removeAllItems, addItem and
        // setSelectedItem are ignored by subFunctionSelectorActionPerformed; lowered at the end so
        // user choices are handled again.
        loadingSelectors = true;
        subFunctionSelector.removeAllItems();
        switch (currentView) {
            case Setup:
                subFunctionSelector.setVisible(true);
                subFunctionLabel.setText("");
                // Entries are listed alphabetically and match, text for text, the strings
                // processSetupSelector compares against. Renaming one here without renaming it
                // there would make that entry do nothing when picked.
                subFunctionSelector.addItem("Appointment Reminders");
                subFunctionSelector.addItem("Billing Items");
                subFunctionSelector.addItem("Email and SMS");
                subFunctionSelector.addItem("Field Names");
                subFunctionSelector.addItem("Health Funds");
                subFunctionSelector.addItem("Holidays");
                subFunctionSelector.addItem("Invoice Layout");
                subFunctionSelector.addItem("Modalities");
                subFunctionSelector.addItem("Practice Details");
                subFunctionSelector.addItem("Practice Hours");
                subFunctionSelector.addItem("Practitioners");
                subFunctionSelector.addItem("Users");
                // The default choice matches the panel showSetupPanel and the constructor display,
                // so the combo and the detail area agree.
                subFunctionSelector.setSelectedItem("Practice Details");
                // Twelve rows is the length of the Setup list, so the drop-down shows every entry
                // without a scroll bar.
                subFunctionSelector.setMaximumRowCount(12);
                break;
            case Database:
                subFunctionSelector.setVisible(true);
                subFunctionLabel.setText("");
                subFunctionSelector.addItem("Backup");
                subFunctionSelector.addItem("Restore");
                subFunctionSelector.addItem("Compress");
                // Selecting Backup matches showBackupPanel, the only caller that reloads under the
                // Database view.
                subFunctionSelector.setSelectedItem("Backup");
                break;
            // No sub-functions here: the combo is hidden and left empty. This is harmless because
            // processSubFunctionSelector ignores the Documents view before reading the selection.
            case Documents:
                subFunctionSelector.setVisible(false);
                subFunctionLabel.setText("");
                break;
        }
        // Cleared with no try/finally around the rebuild, so the flag stays raised if anything in
        // the rebuild throws.
        loadingSelectors = false;
    }

    /**
     * Maps the Setup combo text to a show method. It resets the mode to View so a panel picked
     * from the list always opens read-only. Matching is on trimmed, case-insensitive text, and an
     * entry with no match leaves the display unchanged apart from the mode.
     */
    private void processSetupSelector() {
        String selectedDetail = subFunctionSelector.getSelectedItem().toString().trim();
        Log.debug("AdministrationGUI.processSetupSelector item=" + selectedDetail);
        currentMode = TherapistConstants.Mode.View;
        if (selectedDetail.equalsIgnoreCase("Practice Details")) {
            showPracticeDetailsPanel();
        } else {
            if (selectedDetail.equalsIgnoreCase("Holidays")) {
                showHolidayPanel();
            } else {
                if (selectedDetail.equalsIgnoreCase("Modalities")) {
                    showModalitiesPanel();
                } else {
                    if (selectedDetail.equalsIgnoreCase("Practitioners")) {
                        showPractitionerListPanel();
                    } else {
                        if (selectedDetail.equalsIgnoreCase("Health Funds")) {
                            showHealthFundsPanel();
                        } else {
                            if (selectedDetail.equalsIgnoreCase("Practice Hours")) {
                                showPracticeHoursPanel();
                            } else {
                                if (selectedDetail.equalsIgnoreCase("Field Names")) {
                                    showFieldNamesPanel();
                                } else {
                                    if (selectedDetail.equalsIgnoreCase("Billing Items")) {
                                        showBillingItemsPanel();
                                    } else {
                                        if (selectedDetail.equalsIgnoreCase("Invoice Layout")) {
                                            showInvoiceLayoutPanel();
                                        } else {
                                            if (selectedDetail.equalsIgnoreCase("Email and SMS")) {
                                                showEmailAndSMSPanel();
                                            } else {
                                                if (selectedDetail.equalsIgnoreCase("Appointment Reminders")) {
                                                    showAppointmentRemindersPanel();
                                                } else {
                                                    if (selectedDetail.equalsIgnoreCase("Users")) {
                                                        showUsersPanel();
                                                    }
                                                }
                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }

    /**
     * Hides every detail panel, the scroll pane and all three toolbars. Each show method then
     * turns on only what its view needs. The helpLogoffToolbar and filterPanel are not touched
     * here; the show methods handle the filter panel themselves.
     */
    private void hideAllPanels() {
        Log.debug("AdministrationGUI.hideAllPanels");
        databaseDetailsPanel.setVisible(false);
        documentsPanel.setVisible(false);
        healthFundsPanel.setVisible(false);
        practiceHoursPanel.setVisible(false);
        fieldNamesPanel.setVisible(false);
        billingItemsPanel.setVisible(false);
        usersPanel.setVisible(false);
        invoiceLayoutPanel.setVisible(false);
        emailAndSMSPanel.setVisible(false);
        appointmentRemindersPanel.setVisible(false);
        // The scroll pane is hidden too, and each show method makes it visible again after
        // choosing its panel, so nothing appears half-switched.
        detailScrollPane.setVisible(false);
        practitionerListPanel.setVisible(false);
        practitionerDetailsPanel.setVisible(false);
        practiceDetailsPanel.setVisible(false);
        practiceHoursPanel.setVisible(false);
        holidayDetailsPanel.setVisible(false);
        modalitiesPanel.setVisible(false);
        // Hiding every toolbar here lets each show method pick exactly one: save/cancel, database,
        // or the main toolbar.
        saveCancelToolBar.setVisible(false);
        returnButton.setVisible(false);
        databaseToolBar.setVisible(false);
        therapistToolBar.setVisible(false);
        notAuthorisedPanel.setVisible(false);
    }
 
    /**
     * Sets the mode and then opens the practitioner details; the mode decides whether a blank or
     * the selected practitioner is loaded.
     */
    public void showPractitionerDetailsPanel(TherapistConstants.Mode mode) {
        currentMode = mode;
        showPractitionerDetailsPanel();
    }
    
    /**
     * Opens one practitioner's details. The practitioner comes from the list panel's current
     * selection, or is a new blank one in Add mode. View mode adds a Return button, and Return
     * behaves like Cancel, which from this view goes back to the practitioner list.
     */
    public void showPractitionerDetailsPanel() {
        Log.debug("AdministrationGUI.showPractitionerDetailsPanel");
        currentSetupView = TherapistConstants.SetupView.PractitionerDetail;
        currentView = TherapistConstants.AdministrationView.Setup;
        hideAllPanels();
        switch (currentMode) {
            case Add:
                saveCancelToolBar.setVisible(true);
                // Add creates a fresh Practitioner and does not consult the list selection.
                currentPractitioner = new Practitioner();
                break;
            case Edit:
                saveCancelToolBar.setVisible(true);
                // Edit and View both reload the practitioner by the list panel's current ID, so
                // the selection in the list decides which record opens.
                currentPractitioner = new Practitioner(practitionerListPanel.getCurrentPractitionerID());
                break;
            case View:
                addButton.setVisible(false);
                deleteButton.setVisible(false);
                editButton.setVisible(true);
                // Return is shown only here, giving View mode a way back to the list;
                // hideAllPanels hides it again on the next switch.
                returnButton.setVisible(true);
                therapistToolBar.setVisible(true);
                currentPractitioner = new Practitioner(practitionerListPanel.getCurrentPractitionerID());
                break;
            default:
                break;
        }
        
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        practitionerDetailsPanel.setVisible(true);
        practitionerDetailsPanel.practitionerDetailsPanel.setVisible(true);
        // The loaded practitioner and the mode go to the details panel, which currentPractitioner
        // is handed to on every call.
        practitionerDetailsPanel.showPanel(currentPractitioner, currentMode);
        // The viewport holds the details panel's inner info panel rather than the panel object.
        detailScrollPane.setViewportView(practitionerDetailsPanel.practitionerInfoPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Switches to Edit mode and redraws the current panel, which then shows the save/cancel
     * toolbar and an editable form. Database and NotAuthorised views have no branch, so only the
     * mode changes there.
     */
    private void processEditButton() {
        Log.debug("AdministrationGUI.processEditButton");
        currentMode = TherapistConstants.Mode.Edit;
        switch (currentView) {
            case Setup:
                switch (currentSetupView) {
                    case FieldNames:
                        showFieldNamesPanel();
                        break;
                    case HealthFunds:
                        showHealthFundsPanel();
                        break;
                    case Holidays:
                        showHolidayPanel();
                        break;
                    case AppointmentReminders:
                        showAppointmentRemindersPanel();
                        break;
                    case BillingItems:
                        showBillingItemsPanel();
                        break;
                    case EmailAndSMS:
                        showEmailAndSMSPanel();
                        break;
                    case Users:
                        showUsersPanel();
                        break;
                    case InvoiceLayout:
                        showInvoiceLayoutPanel();
                        break;
                    case ModalityList:
                        showModalitiesPanel();
                        break;
                    case PracticeDetails:
                        showPracticeDetailsPanel();
                        break;
                    case PracticeHours:
                        showPracticeHoursPanel();
                        break;
                    // Editing from either the list or a practitioner's details opens the details
                    // panel in Edit mode for the selected practitioner.
                    case PractitionerList:
                    case PractitionerDetail:
                        showPractitionerDetailsPanel();
                        break;
                }
                break;
            case Documents:
                showDocumentsPanel();
                break;
        }
    }
    
    /**
     * Return from practitioner details acts as Cancel: View mode, then back to the list.
     */
    private void processReturnButton() {
        processCancelButton();
    }
    
    /**
     * Enters Add mode for list-type setup views and redraws them. It dispatches on
     * currentSetupView alone. The single-record views (field names, appointment reminders, email
     * and SMS, invoice layout, practice details and hours) have empty cases, so for them only the
     * mode changes.
     */
    private void processAddButton() {
        Log.debug("AdministrationGUI.processAddButton");
        currentMode = TherapistConstants.Mode.Add;
        switch (currentSetupView) {
            case FieldNames:
                break;
            case HealthFunds:
                showHealthFundsPanel();
                break;
            case Holidays:
                showHolidayPanel();
                break;
            case AppointmentReminders:
                break;
            case BillingItems:
                showBillingItemsPanel();
                break;
            case EmailAndSMS:
                break;
            case Users:
                showUsersPanel();
                break;
            case InvoiceLayout:
                break;
            case ModalityList:
                showModalitiesPanel();
                break;
            case PracticeDetails:
                break;
            case PracticeHours:
                break;
            // Adding from the practitioner list or details opens the details panel with a new
            // blank practitioner.
            case PractitionerList:
            case PractitionerDetail:
                showPractitionerDetailsPanel();
                break;
        }
    }
    
    /**
     * Saves the current panel. Each setup case validates first and saves only valid input, then
     * sets View mode and redraws. When validation fails the mode stays Add or Edit and the panel
     * is left as it is, so the user can correct the input. Documents saves without a validation
     * step.
     */
    private void processSaveButton() {
        Log.debug("AdministrationGUI.processSaveButton");
        switch (currentView) {
            case Setup:
                switch (currentSetupView) {
                    case FieldNames:
                        if(fieldNamesPanel.validateInput()) {
                            currentMode = TherapistConstants.Mode.View;
                            fieldNamesPanel.save();
                            showFieldNamesPanel();
                        }
                        break;
                    case HealthFunds:
                        if(healthFundsPanel.validateInput()) {
                            currentMode = TherapistConstants.Mode.View;
                            healthFundsPanel.save();
                            showHealthFundsPanel();
                        }
                        break;
                    case Holidays:
                        // Holidays use validInput, and on failure the panel is refreshed rather
                        // than left untouched; the mode stays as it was.
                        if(holidayDetailsPanel.validInput()) {
                            holidayDetailsPanel.save();
                            currentMode = TherapistConstants.Mode.View;
                            showHolidayPanel();
                        } else {
                            holidayDetailsPanel.refreshPanel();
                        }
                        break;
                    case AppointmentReminders:
                        if(appointmentRemindersPanel.validateInput()) {
                            currentMode = TherapistConstants.Mode.View;
                            appointmentRemindersPanel.save();
                            showAppointmentRemindersPanel();
                        }
                        break;
                    case BillingItems: 
                        if(billingItemsPanel.validateInput()) {
                            billingItemsPanel.save();
                            currentMode = TherapistConstants.Mode.View;
                            showBillingItemsPanel();
                        }
                        break;
                    case EmailAndSMS:
                        if(emailAndSMSPanel.validateInput()) {
                            currentMode = TherapistConstants.Mode.View;
                            emailAndSMSPanel.save();
                            showEmailAndSMSPanel();
                        }
                        break;
                    case Users:
                        if(usersPanel.validateInput()) {
                            // User save reports success. Only a successful save leaves edit mode,
                            // and the panel is redrawn either way, so a failed save comes back in
                            // Add, Edit or PasswordReset with save/cancel still shown.
                            if(usersPanel.save()) {
                                currentMode = TherapistConstants.Mode.View;
                            }
                            showUsersPanel();
                        }
                        break;
                    case InvoiceLayout:
                        if(invoiceLayoutPanel.validateInput()) {
                            currentMode = TherapistConstants.Mode.View;
                            invoiceLayoutPanel.save();
                            showInvoiceLayoutPanel();
                        }
                        break;
                    case ModalityList:
                        if(modalitiesPanel.validateInput()) {
                            modalitiesPanel.save();
                            currentMode = TherapistConstants.Mode.View;
                            showModalitiesPanel();
                        }
                        break;
                    case PracticeDetails:
                        if(practiceDetailsPanel.validateInput()) {
                            currentMode = TherapistConstants.Mode.View;
                            practiceDetailsPanel.save();
                            showPracticeDetailsPanel();
                        }
                        break;
                    case PracticeHours:
                        if(practiceHoursPanel.validateInput()) {
                            practiceHoursPanel.save();
                            currentMode = TherapistConstants.Mode.View;
                            showPracticeHoursPanel();
                        }
                        break;
                    // After a valid practitioner save, the view returns to the practitioner list
                    // in View mode rather than staying on the details.
                    case PractitionerDetail:
                        if(practitionerDetailsPanel.validateInput()) {
                            practitionerDetailsPanel.save();
                            currentMode = TherapistConstants.Mode.View;
                            showPractitionerListPanel();
                        }
                        break;
                }
                break;
            // Documents is the last case, so having no break here does not fall into anything.
            case Documents:
                currentMode = TherapistConstants.Mode.View;
                documentsPanel.save();
                showDocumentsPanel();
        }
    }
    
    /**
     * Re-opens the current setup panel in Edit mode, redrawing it through its showPanel with Edit.
     * Practitioner details go back to the list instead, which is also drawn in Edit mode and so
     * shows save/cancel.
     */
    private void processResetButton() {
        Log.debug("AdministrationGUI.processResetButton");
        currentMode = TherapistConstants.Mode.Edit;
        switch (currentSetupView) {
            case FieldNames:
                showFieldNamesPanel();
                break;
            case HealthFunds:
                showHealthFundsPanel();
                break;
            case Holidays:
                showHolidayPanel();
                break;
            case AppointmentReminders:
                showAppointmentRemindersPanel();
                break;
            case BillingItems:
                showBillingItemsPanel();
                break;
            case EmailAndSMS:
                showEmailAndSMSPanel();
                break;
            case Users:
                showUsersPanel();
                break;
            case InvoiceLayout:
                showInvoiceLayoutPanel();
                break;
            case ModalityList:
                showModalitiesPanel();
                break;
            case PracticeDetails:
                showPracticeDetailsPanel();
                break;
            case PracticeHours:
                showPracticeHoursPanel();
                break;
            case PractitionerDetail:
                showPractitionerListPanel();
                break;
        }
    }

    /**
     * Leaves Add or Edit and redraws the current panel read-only. From the practitioner list or
     * details it opens the selected practitioner in View mode with the Return button.
     */
    private void processViewButton() {
        Log.debug("AdministrationGUI.processViewButton");
        currentMode = TherapistConstants.Mode.View;
        switch (currentView) {
            case Setup:
                switch (currentSetupView) {
                    case PracticeDetails:
                        showPracticeDetailsPanel();
                        break;
                    case Holidays:
                        showHolidayPanel();
                        break;
                    case ModalityList:
                        showModalitiesPanel();
                        break;
                    case PractitionerList:
                    case PractitionerDetail:
                        showPractitionerDetailsPanel();
                        break;
                    case HealthFunds:
                        showHealthFundsPanel();
                        break;
                    case PracticeHours:
                        showPracticeHoursPanel();
                        break;
                    case FieldNames:
                        showFieldNamesPanel();
                        break;
                    case BillingItems:
                        showBillingItemsPanel();
                        break;
                    case Users:
                        showUsersPanel();
                        break;
                    case InvoiceLayout:
                        showInvoiceLayoutPanel();
                        break;
                    case EmailAndSMS:
                        showEmailAndSMSPanel();
                        break;
                    case AppointmentReminders:
                        showAppointmentRemindersPanel();
                        break;
                }
                break;
            case Documents:
                showDocumentsPanel();
                break;               
        }
    }
    
    private void processPrintButton() {
    }
            
    /**
     * Abandons Add or Edit. The mode is set to View before redrawing, so the panel's showPanel
     * receives View. Practitioner details go back to the list, and the list itself has no case, so
     * cancelling from it redraws nothing.
     */
    private void processCancelButton() {
        Log.debug("AdministrationGUI.processCancelButton");
        currentMode = TherapistConstants.Mode.View;
        switch (currentView) {
            case Setup:
                switch (currentSetupView) {
                    case PracticeDetails:
                        showPracticeDetailsPanel();
                        break;
                    case Holidays:
                        showHolidayPanel();
                        break;
                    case ModalityList:
                        showModalitiesPanel();
                        break;
                    // Cancelling a practitioner detail, or pressing Return, lands on the list.
                    case PractitionerDetail:
                        showPractitionerListPanel();
                        break;
                    case HealthFunds:
                        showHealthFundsPanel();
                        break;
                    case PracticeHours:
                        showPracticeHoursPanel();
                        break;
                    case FieldNames:
                        showFieldNamesPanel();
                        break;
                    case BillingItems:
                        showBillingItemsPanel();
                        break;
                    case Users:
                        showUsersPanel();
                        break;
                    case InvoiceLayout:
                        showInvoiceLayoutPanel();
                        break;
                    case EmailAndSMS:
                        showEmailAndSMSPanel();
                        break;
                    case AppointmentReminders:
                        showAppointmentRemindersPanel();
                        break;
                }
                break;
            case Documents:
                showDocumentsPanel();
                break;                 
        }
    }

    /**
     * Deletes through the current setup panel, then redraws it in View mode. It dispatches on
     * currentSetupView alone. Field names, health funds and appointment reminders have empty
     * cases, and views without a case, including the practitioner list itself, do nothing.
     */
    private void processDeleteButton() {
        Log.debug("AdministrationGUI.processDeleteButton");
        switch (currentSetupView) {
            case FieldNames:
                break;
            case HealthFunds:
                break;
            case AppointmentReminders:
                break;
            case Holidays:
                holidayDetailsPanel.processDeleteButton();
                currentMode = TherapistConstants.Mode.View;
                showHolidayPanel();
                break;
            case ModalityList:
                modalitiesPanel.delete();
                currentMode = TherapistConstants.Mode.View;
                showModalitiesPanel();
                break;
            // Deleting from practitioner details removes the practitioner through the list panel,
            // which holds the selection, then shows the list again.
            case PractitionerDetail:
                practitionerListPanel.delete();
                currentMode = TherapistConstants.Mode.View;
                showPractitionerListPanel();
                break;
            case BillingItems:
                billingItemsPanel.delete();
                currentMode = TherapistConstants.Mode.View;
                showBillingItemsPanel();
                break;
            case Users:
                usersPanel.delete();
                currentMode = TherapistConstants.Mode.View;
                showUsersPanel();
                break;
        }
    }

    /**
     * Runs the operation chosen by currentDatabaseView. The other module windows are closed first
     * so they are shut before the data underneath them is backed up, compressed or replaced. A
     * wait cursor is set around each operation and reset afterwards.
     */
    private void processDatabaseButton() {
        closeAllWindows(); 
        switch(currentDatabaseView) {
            case Backup:
                // The wait cursor is set on this frame only and is reset after the call returns.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                databaseDetailsPanel.backup();
                setCursor(Cursor.getDefaultCursor());
                break;
            case Compress:
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                databaseDetailsPanel.compress();
                setCursor(Cursor.getDefaultCursor());
                break;
            case Restore:
                // Custom button labels. showOptionDialog returns the index of the chosen label, so
                // "Yes" at index 0 equals YES_OPTION (0).
                Object[] Options = {"Yes", "No"};
                int answer = JOptionPane.showOptionDialog(this,
                                     "<html>" + "Are you sure that you want to restore the database?<br>" + "This will replace all of your data and cannot be undone" + "</html>",
                                     "Restore confirmation", JOptionPane.YES_NO_OPTION,
                                     JOptionPane.PLAIN_MESSAGE, null,
                                     Options, Options[0]);                
                // Only an explicit Yes restores. "No" returns 1, and closing the dialog returns
                // CLOSED_OPTION (-1); both go to the cancelled message.
                if (answer == JOptionPane.YES_OPTION) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    databaseDetailsPanel.restore();
                    setCursor(Cursor.getDefaultCursor());
                } else {
                    JOptionPane.showMessageDialog(this, "Database restore cancelled");
                }
                break;
        }
    }

     /**
      * Asks each other module window to close through its static exitGUI. It runs before every
      * database operation.
      */
     private void closeAllWindows() {
        AppointmentSystemGUI.exitGUI();
        HerbsGUI.exitGUI();
        ConditionGUI.exitGUI();
        StockGUI.exitGUI();
        InvoicingGUI.exitGUI();
        PrescriptionsGUI.exitGUI();
        ReportsGUI.exitGUI();
    }

    /**
     * is the String a decimal number
     * @param string
     * @return whether the String is decimal
     */
    public static boolean isDecimal(String string) {
        // Requires a numeric string containing a dot. Whole numbers such as "12" give false here,
        // as does any string isNumeric rejects.
        if (isNumeric(string)) {
            if(!string.contains(".")) {
                return(false);
            }
        } else {
            return(false);
        }
        // isNumeric allows any number of dots, so the dots are counted. Example: "12.5" has one
        // and gives true; "1.2.3" passes isNumeric but has two and gives false.
        char[] c = string.toCharArray();
        int decimalPointCount = 0;
        
        for (int i = 0; i < string.length(); i++) {
            if (c[i] == '.') {
                decimalPointCount++;
            } 
        }
        // More than one dot makes the string not decimal; a single dot passes.
        return(decimalPointCount <= 1);
    }

    /**
     * is the string a number
     * @param string
     * @return whether the String is numeric
     */
    public static boolean isNumeric(String string) {
        // A null argument is not handled: calling length() on null throws NullPointerException.
        // The empty string gives false.
        if (string.length() == 0) {
            return(false);
        }
        // The literal text null, in any letter case, is rejected explicitly.
        if(string.equalsIgnoreCase("null")) {
            return(false);
        }
        char c[] = string.toCharArray();
        for (int i = 0; i < string.length(); i++) {
            // Only digits and dots are accepted, so signs, spaces, commas and exponents make it
            // false. Example: "-1" and "1,000" give false, "007" gives true. Character.isDigit
            // also accepts digits from other Unicode scripts.
            if(!(Character.isDigit(c[i]) || c[i] == '.')) {
                return(false);
            }
        }
        return(true);
    }
 
                    /**
                     * Listens on both press and release because the platform decides which one is
                     * the popup trigger: some report it on press, others on release. showPopupMenu
                     * checks isPopupTrigger itself.
                     */
                    private class TableMouseAdapter extends MouseAdapter {
                        
            @Override
            public void mousePressed(MouseEvent evt) {
                showPopupMenu(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                showPopupMenu(evt);
            }
        }
    
    /**
     * Picks the table and menu labels for the current setup view, selects the row under the
     * pointer, and opens the shared popup on a right-button popup trigger. The row is selected on
     * every press and release, not only on the trigger, so a plain click also moves the selection.
     */
    private void showPopupMenu(MouseEvent evt) {
        Log.debug("PrescriptionsGUI.showPopupMenu");
        JTable table = null;
        // The menu labels and the visibility of the password-reset item are set per view each
        // time, since one popup serves all four tables.
        switch (currentSetupView) {
            case Holidays:
                this.addPopupMenuItem.setText("Add Holiday");
                this.editPopupMenuItem.setText("Edit Holiday");
                this.deletePopupMenuItem.setText("Delete Holiday");
                userPasswordResetPopupMenuItem.setVisible(false);
                table = holidayDetailsPanel.getHolidayTable();
                break;
            case ModalityList:
                this.addPopupMenuItem.setText("Add Modality");
                this.editPopupMenuItem.setText("Edit Modality");
                this.deletePopupMenuItem.setText("Delete Modality");
                userPasswordResetPopupMenuItem.setVisible(false);
                table = modalitiesPanel.getModalityTable();
                break;
            case BillingItems:
                this.addPopupMenuItem.setText("Add Item");
                this.editPopupMenuItem.setText("Edit Item");
                this.deletePopupMenuItem.setText("Delete Item");
                userPasswordResetPopupMenuItem.setVisible(false);
                table = billingItemsPanel.getBillingItemsTable();
                break;
            case Users:
                table = this.usersPanel.getUserTable();
                this.addPopupMenuItem.setText("Add User");
                this.editPopupMenuItem.setText("Edit User");
                this.deletePopupMenuItem.setText("Delete User");
                userPasswordResetPopupMenuItem.setVisible(true);
                break;
            // Any other setup view uses the users table and keeps whatever labels were last set.
            default:
                table = this.usersPanel.getUserTable();
                break;
        }

        // The point is in the table's own coordinates, because the adapter is attached to the
        // table, so it can go straight to rowAtPoint and to show.
        Point point = evt.getPoint();
        int row = table.rowAtPoint(point);
        // Clearing first leaves only the row under the pointer selected. That row is the one the
        // Edit, Delete or Reset item then acts on through the panel.
        table.clearSelection();
        table.getSelectionModel().setSelectionInterval(row, row);

        // Only the platform's popup gesture opens the menu; other presses just select the row.
        if (evt.isPopupTrigger()) {
            // A popup trigger reported on any button other than BUTTON3 (the right button) is
            // ignored.
            if (evt.getButton() != MouseEvent.BUTTON3) {
                return;
            }
            this.userPopupMenu.show(table, point.x, point.y);
        }
    }

    /**
     * Closes the window and resets the static state so the next Administration() call builds a
     * fresh frame. It is safe to call when no window exists because of the null check.
     */
    public static void exitGUI() {
        // The flag is cleared before disposing, so Administration() builds anew even if dispose
        // throws.
        adminWindowOpen = false;
        if(administrationGUI != null) {
            administrationGUI.dispose();
            administrationGUI = null;
        }
    }
    
    private ButtonGroup clientListPrintingButtonGroup;
    private JPopupMenu userPopupMenu;
    private JMenuItem addPopupMenuItem;
    private JMenuItem editPopupMenuItem;
    private JMenuItem deletePopupMenuItem;
    private JPanel contentPanel;
    private JPanel titlePanel;
    private JLabel logo;
    private JLabel practiceName;
    private JLabel practiceAddress;
    private JLabel userName;
    private JLayeredPane toolBarLayers;
    /**
     * Main toolbar, holding the record buttons (Add, Return, Edit, Delete) and the buttons that
     * open the other modules. It sits in toolBarLayers at the same origin as the save/cancel and
     * database toolbars.
     */
    private JToolBar therapistToolBar;
    private JButton addButton;
    private JButton returnButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton clientButton;
    private JButton appointmentsButton;
    private JButton herbsButton;
    private JButton stockButton;
    private JButton prescriptionsButton;
    private JButton conditionsButton;
    private JButton invoicingButton;
    private JButton reportsButton;
    private JButton adminButton;
    private JToolBar helpLogoffToolbar;
    private JButton printButton;
    private JButton helpButton;
    /**
     * Sits over the main toolbar on a higher layer. The show methods make it visible in Add, Edit
     * and password-reset modes.
     */
    private JToolBar saveCancelToolBar;
    private JButton saveButton;
    private JButton cancelButton;
    /**
     * Also layered over the main toolbar; visible only in the Database area.
     */
    private JToolBar databaseToolBar;
    private JButton backupButton;
    private JButton restoreButton;
    private JButton compressButton;
    private JLayeredPane detailLayers;
    private JPanel filterPanel;
    private JLabel functionLabel;
    /**
     * Area chooser. Its handler runs processFunctionSelector unless loadingSelectors is raised.
     */
    private JComboBox functionSelector;
    private JLabel subFunctionLabel;
    /**
     * Panel chooser, refilled for each area by loadSubFunctionSelector.
     */
    private JComboBox subFunctionSelector;
    private JScrollPane detailScrollPane;
    private JPanel footerBar;
    private JLabel copyright;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenuItem printMI;
    private JMenuItem exitMI;
    private JMenu editMenu;
    private JMenuItem addMI;
    private JMenuItem viewMI;
    private JMenuItem editMI;
    private JMenuItem deleteMI;
    private JMenuItem saveMI;
    private JMenuItem cancelMI;
    private JMenu viewMenu;
    private JMenuItem clientCareMI;
    private JMenuItem apptMI;
    private JMenuItem herbsMI;
    private JMenuItem stockMI;
    private JMenuItem prescriptionsMI;
    private JMenuItem conditionsMI;
    private JMenuItem invoicingMI;
    private JMenuItem reportsMI;
    private JMenuItem adminMI;
    private JMenu helpMenu;
    private JMenuItem helpMenuItem;
    private JMenuItem userGuideMenuItem;
    private JMenuItem aboutHelpMenuItem;
    private JMenuItem userPasswordResetPopupMenuItem;
    /**
     * Builds and lays out every component, wires each button and menu item to its handler, and
     * sets the frame to 867 by 895. The constructor relies on it running before any field use.
     */
    private void initComponents() {

        clientListPrintingButtonGroup = new ButtonGroup();
        // One popup shared by the four tables that get tableMouseAdapter; showPopupMenu relabels
        // its items per view before showing it.
        userPopupMenu = new JPopupMenu();
        addPopupMenuItem = new JMenuItem();
        editPopupMenuItem = new JMenuItem();
        deletePopupMenuItem = new JMenuItem();
        userPasswordResetPopupMenuItem = new JMenuItem();
        contentPanel = new JPanel();
        titlePanel = new JPanel();
        logo = new JLabel();
        practiceName = new JLabel();
        practiceAddress = new JLabel();
        userName = new JLabel();
        toolBarLayers = new JLayeredPane();
        therapistToolBar = new JToolBar();
        addButton = new JButton();
        returnButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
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
        saveCancelToolBar = new JToolBar();
        saveButton = new JButton();
        cancelButton = new JButton();
        databaseToolBar = new JToolBar();
        backupButton = new JButton();
        restoreButton = new JButton();
        compressButton = new JButton();
        detailLayers = new JLayeredPane();
        filterPanel = new JPanel();
        functionLabel = new JLabel();
        functionSelector = new JComboBox<>();
        subFunctionLabel = new JLabel();
        subFunctionSelector = new JComboBox<>();
        detailScrollPane = new JScrollPane();
        footerBar = new JPanel();
        copyright = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        printMI = new JMenuItem();
        exitMI = new JMenuItem();
        editMenu = new JMenu();
        addMI = new JMenuItem();
        viewMI = new JMenuItem();
        editMI = new JMenuItem();
        deleteMI = new JMenuItem();
        saveMI = new JMenuItem();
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

        // The labels set here are initial values only; showPopupMenu overwrites them for holidays,
        // modalities and billing items.
        addPopupMenuItem.setText("Add User");
        addPopupMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addPopupMenuItemActionPerformed(evt);
            }
        });
        userPopupMenu.add(addPopupMenuItem);

        editPopupMenuItem.setText("Edit User");
        editPopupMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editPopupMenuItemActionPerformed(evt);
            }
        });
        userPopupMenu.add(editPopupMenuItem);

        deletePopupMenuItem.setText("Delete User");
        deletePopupMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deletePopupMenuItemActionPerformed(evt);
            }
        });
        userPopupMenu.add(deletePopupMenuItem);

        // Reset item. Its handler sets PasswordReset mode and redraws the users panel;
        // showPopupMenu makes it visible only for the Users view.
        userPasswordResetPopupMenuItem.setText("Reset Users Password");
        userPasswordResetPopupMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                userPasswordResetPopupMenuItemActionPerformed(evt);
            }
        });
        userPopupMenu.add(userPasswordResetPopupMenuItem);

        // Disposes on close without calling exitGUI, so the static instance and open flag survive.
        // Administration() will re-show this same frame.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Administration");
        setBackground(adminColour);
        // Platform placement is requested here, but the centring at the end of this method and
        // again in the constructor sets the final position.
        setLocationByPlatform(true);

        contentPanel.setBackground(adminColour);
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        // Preferred size of the main content area; the frame size set at the end of this method
        // adds room for the menu bar and borders.
        contentPanel.setPreferredSize(new Dimension(800, 610));

        titlePanel.setBackground(adminColour);

        // Default logo, replaced in the constructor by the practice's scaled logo from Settings.
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N

        practiceName.setFont(new Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        // This text and the address below are overwritten in the constructor with the practice's
        // name and address from Settings.
        practiceName.setText("Sample Health Practice");

        practiceAddress.setFont(new Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("12 Sample Street, Exampletown, State, 0000");

        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        userName.setText("Not Signed In");

        // Logo on the left at 100 pixels wide, with name, address and user label stacked beside
        // it. The stretchable trailing gap absorbs extra width.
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

        // Holds the toolbars. Made opaque so its background shows behind toolbars that are hidden.
        toolBarLayers.setBackground(new Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        therapistToolBar.setBackground(new Color(230, 239, 250));
        therapistToolBar.setFloatable(false);
        therapistToolBar.setRollover(true);
        therapistToolBar.setBorderPainted(false);

        addButton.setBackground(new Color(230, 239, 250));
        // Each toolbar button uses its default font shrunk by one point so icon and label fit the
        // 53-pixel-high button.
        addButton.setFont(addButton.getFont().deriveFont(addButton.getFont().getSize()-1f));
        addButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/AddIcon.jpg"))); // NOI18N
        addButton.setText("Add");
        addButton.setToolTipText("Add a new Client");
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setMargin(new Insets(2, 12, 2, 12));
        addButton.setMinimumSize(new Dimension(50, 53));
        addButton.setPreferredSize(new Dimension(50, 53));
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(addButton);

        returnButton.setBackground(new Color(230, 239, 250));
        returnButton.setFont(returnButton.getFont().deriveFont(returnButton.getFont().getSize()-1f));
        returnButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/ReturnIcon.jpg"))); // NOI18N
        returnButton.setText("Return");
        returnButton.setToolTipText("Add a new Client");
        returnButton.setFocusable(false);
        returnButton.setHorizontalTextPosition(SwingConstants.CENTER);
        returnButton.setMargin(new Insets(2, 12, 2, 12));
        returnButton.setMinimumSize(new Dimension(50, 53));
        returnButton.setPreferredSize(new Dimension(50, 53));
        returnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        returnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                returnButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(returnButton);

        editButton.setBackground(new Color(230, 239, 250));
        editButton.setFont(editButton.getFont().deriveFont(editButton.getFont().getSize()-1f));
        editButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/EditIcon.jpg"))); // NOI18N
        editButton.setText("Edit");
        editButton.setToolTipText("Edit this Client");
        editButton.setFocusable(false);
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setMargin(new Insets(2, 12, 2, 12));
        editButton.setMinimumSize(new Dimension(50, 53));
        editButton.setPreferredSize(new Dimension(50, 53));
        editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(editButton);

        deleteButton.setBackground(new Color(230, 239, 250));
        deleteButton.setFont(deleteButton.getFont().deriveFont(deleteButton.getFont().getSize()-1f));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/DeleteIcon.jpg"))); // NOI18N
        deleteButton.setText("Delete");
        deleteButton.setToolTipText("Delete this Client");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMargin(new Insets(2, 12, 2, 12));
        deleteButton.setMinimumSize(new Dimension(50, 53));
        deleteButton.setPreferredSize(new Dimension(50, 53));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(deleteButton);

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
        clientButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clientButtonActionPerformed(evt);
            }
        });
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
        appointmentsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                appointmentsButtonActionPerformed(evt);
            }
        });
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
        herbsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                herbsButtonActionPerformed(evt);
            }
        });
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
        stockButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stockButtonActionPerformed(evt);
            }
        });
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
        prescriptionsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                prescriptionsButtonActionPerformed(evt);
            }
        });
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
        conditionsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                conditionsButtonActionPerformed(evt);
            }
        });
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
        invoicingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                invoicingButtonActionPerformed(evt);
            }
        });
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
        reportsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reportsButtonActionPerformed(evt);
            }
        });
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
        adminButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                adminButtonActionPerformed(evt);
            }
        });
        therapistToolBar.add(adminButton);

        // The main toolbar is added at the default layer, below the save/cancel and database
        // toolbars that are raised later.
        toolBarLayers.add(therapistToolBar);
        // Bounds are set by hand because the layered pane has no layout manager. The main toolbar
        // takes the first 730 pixels.
        therapistToolBar.setBounds(0, 0, 730, 50);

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
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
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
        helpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });
        helpLogoffToolbar.add(helpButton);

        // The help toolbar starts at 730, just right of the main toolbar, so it is not covered
        // when the other toolbars appear at the origin.
        toolBarLayers.add(helpLogoffToolbar);
        helpLogoffToolbar.setBounds(730, 0, 110, 50);

        saveCancelToolBar.setBackground(new Color(230, 239, 250));
        saveCancelToolBar.setFloatable(false);
        saveCancelToolBar.setRollover(true);
        saveCancelToolBar.setBorderPainted(false);

        saveButton.setBackground(new Color(230, 239, 250));
        saveButton.setFont(saveButton.getFont().deriveFont(saveButton.getFont().getSize()-1f));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/SaveIcon.jpg"))); // NOI18N
        saveButton.setText("Save");
        saveButton.setToolTipText("Save");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setMargin(new Insets(2, 12, 2, 12));
        saveButton.setMinimumSize(new Dimension(50, 53));
        saveButton.setPreferredSize(new Dimension(50, 53));
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        saveCancelToolBar.add(saveButton);

        cancelButton.setBackground(new Color(230, 239, 250));
        cancelButton.setFont(cancelButton.getFont().deriveFont(cancelButton.getFont().getSize()-1f));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/CancelIcon.jpg"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setToolTipText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setMargin(new Insets(2, 12, 2, 12));
        cancelButton.setMinimumSize(new Dimension(50, 53));
        cancelButton.setPreferredSize(new Dimension(50, 53));
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        saveCancelToolBar.add(cancelButton);

        toolBarLayers.add(saveCancelToolBar);
        // Same origin as the main toolbar; it covers the start of it when visible.
        saveCancelToolBar.setBounds(0, 0, 130, 50);

        // Raised to layer 99, above DEFAULT_LAYER (0) where the main toolbar sits, so it draws on
        // top where the two overlap.
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        databaseToolBar.setBackground(new Color(230, 239, 250));
        databaseToolBar.setFloatable(false);
        databaseToolBar.setRollover(true);
        databaseToolBar.setBorderPainted(false);

        backupButton.setBackground(new Color(230, 239, 250));
        backupButton.setFont(backupButton.getFont().deriveFont(backupButton.getFont().getSize()-1f));
        backupButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/backupIcon.jpg"))); // NOI18N
        backupButton.setText("Backup");
        backupButton.setToolTipText("Save");
        backupButton.setFocusable(false);
        backupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backupButton.setMargin(new Insets(2, 12, 2, 12));
        backupButton.setMinimumSize(new Dimension(50, 53));
        backupButton.setPreferredSize(new Dimension(50, 53));
        backupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backupButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                backupButtonActionPerformed(evt);
            }
        });
        databaseToolBar.add(backupButton);

        restoreButton.setBackground(new Color(230, 239, 250));
        restoreButton.setFont(restoreButton.getFont().deriveFont(restoreButton.getFont().getSize()-1f));
        restoreButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/restoreIcon.jpg"))); // NOI18N
        restoreButton.setText("Restore");
        restoreButton.setToolTipText("Save");
        restoreButton.setFocusable(false);
        restoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
        restoreButton.setMargin(new Insets(2, 12, 2, 12));
        restoreButton.setMinimumSize(new Dimension(50, 53));
        restoreButton.setPreferredSize(new Dimension(50, 53));
        restoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        restoreButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                restoreButtonActionPerformed(evt);
            }
        });
        databaseToolBar.add(restoreButton);

        compressButton.setBackground(new Color(230, 239, 250));
        compressButton.setFont(compressButton.getFont().deriveFont(compressButton.getFont().getSize()-1f));
        compressButton.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/compressIcon.jpg"))); // NOI18N
        compressButton.setText("Compress");
        compressButton.setToolTipText("Save");
        compressButton.setFocusable(false);
        compressButton.setHorizontalTextPosition(SwingConstants.CENTER);
        compressButton.setMargin(new Insets(2, 12, 2, 12));
        compressButton.setMinimumSize(new Dimension(50, 53));
        compressButton.setPreferredSize(new Dimension(50, 53));
        compressButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        compressButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compressButtonActionPerformed(evt);
            }
        });
        databaseToolBar.add(compressButton);

        toolBarLayers.add(databaseToolBar);
        databaseToolBar.setBounds(0, 0, 170, 50);

        // Also on layer 99, above the main toolbar.
        toolBarLayers.setLayer(databaseToolBar, 99);

        detailLayers.setBackground(adminColour);

        filterPanel.setBackground(new Color(255, 255, 255));

        functionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        functionLabel.setText("Function");
        functionLabel.setMaximumSize(new Dimension(85, 20));
        functionLabel.setMinimumSize(new Dimension(85, 20));
        functionLabel.setPreferredSize(new Dimension(85, 20));

        // The model is set before the listener is attached, so creating the initial list fires no
        // navigation.
        functionSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Setup", "Database", "Documents" }));
        functionSelector.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                functionSelectorActionPerformed(evt);
            }
        });

        subFunctionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        subFunctionLabel.setText("Sub Function");
        subFunctionLabel.setMaximumSize(new Dimension(85, 20));
        subFunctionLabel.setMinimumSize(new Dimension(85, 20));
        subFunctionLabel.setPreferredSize(new Dimension(85, 20));

        // Starts with the Setup list so the combo is filled even before loadSubFunctionSelector
        // first runs.
        subFunctionSelector.setModel(new DefaultComboBoxModel<>(new String[] { "Appointment Reminders", "Billing Items", "Email and SMS", "Field Names", "Health Funds", "Holidays", "Invoice Layout", "Modalities", "Practice Details", "Practice Hours", "Practitioners", "Users" }));
        subFunctionSelector.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                subFunctionSelectorActionPerformed(evt);
            }
        });

        // One row: function label and combo, an 18-pixel gap, then the sub-function label and
        // combo, with a stretchable gap at the end.
        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(functionLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(functionSelector, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(subFunctionLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(subFunctionSelector, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(338, Short.MAX_VALUE))
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(functionLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(functionSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subFunctionLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(subFunctionSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 15, Short.MAX_VALUE))
        );

        // The filter panel and the scroll pane overlap in the same layered pane, each placed by
        // its own group.
        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
            .addGroup(detailLayersLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 849, Short.MAX_VALUE))
        );
        // The filter row sits at the top, and the scroll pane starts 49 pixels down, so the
        // selectors stay visible above the panel content.
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(619, Short.MAX_VALUE))
            .addGroup(detailLayersLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                    .addGap(49, 49, 49)
                    .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE))
            )
        );

        // Both are on the default layer, the same layer the constructor uses for the detail
        // panels.
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(detailScrollPane, JLayeredPane.DEFAULT_LAYER);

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
                .addComponent(copyright, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Title, toolbar layers and footer fill the width, and the detail layers span the full
        // width too.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(detailLayers))
        );
        // Title, a 49-pixel toolbar strip, a stretchable gap and the footer run top to bottom. The
        // detail layers are placed in a separate group that starts 151 pixels down and leaves 19
        // at the bottom, so they fill the stretchable gap between toolbar and footer.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 673, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
            .addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addGap(151, 151, 151)
                    .addComponent(detailLayers)
                    .addGap(19, 19, 19))
            )
        );

        // The content panel fills the frame's centre; the frame's content pane uses BorderLayout
        // by default.
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        menuBar.setBackground(new Color(221, 179, 197));

        fileMenu.setBackground(new Color(184, 184, 251));
        fileMenu.setText("File");

        printMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrint.jpg"))); // NOI18N
        printMI.setText("Print");
        printMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printMIActionPerformed(evt);
            }
        });
        fileMenu.add(printMI);

        exitMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconExit.jpg"))); // NOI18N
        exitMI.setText("Exit");
        exitMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitMIActionPerformed(evt);
            }
        });
        fileMenu.add(exitMI);

        menuBar.add(fileMenu);

        editMenu.setBackground(new Color(149, 197, 231));
        editMenu.setText("Edit");
        editMenu.setToolTipText("");

        addMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAdd.jpg"))); // NOI18N
        addMI.setText("Add");
        addMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addMIActionPerformed(evt);
            }
        });
        editMenu.add(addMI);

        viewMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconView.jpg"))); // NOI18N
        viewMI.setText("View");

        viewMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                viewMIActionPerformed(evt);
            }
        });

        editMenu.add(viewMI);

        editMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconEdit.jpg"))); // NOI18N
        editMI.setText("Edit");
        editMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editMIActionPerformed(evt);
            }
        });
        editMenu.add(editMI);

        deleteMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconDelete.jpg"))); // NOI18N
        deleteMI.setText("Delete");
        deleteMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteMIActionPerformed(evt);
            }
        });
        editMenu.add(deleteMI);

        saveMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconSave.jpg"))); // NOI18N
        saveMI.setText("Save");
        saveMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveMIActionPerformed(evt);
            }
        });
        editMenu.add(saveMI);

        cancelMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconCancel.jpg"))); // NOI18N
        cancelMI.setText("Cancel");
        cancelMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelMIActionPerformed(evt);
            }
        });
        editMenu.add(cancelMI);

        menuBar.add(editMenu);

        viewMenu.setBackground(new Color(184, 184, 251));
        viewMenu.setText("View");

        clientCareMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconClients.jpg"))); // NOI18N
        clientCareMI.setText("Clients");
        clientCareMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clientCareMIActionPerformed(evt);
            }
        });
        viewMenu.add(clientCareMI);

        apptMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAppointments.jpg"))); // NOI18N
        apptMI.setText("Appointments");
        apptMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                apptMIActionPerformed(evt);
            }
        });
        viewMenu.add(apptMI);

        herbsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHerbs.jpg"))); // NOI18N
        herbsMI.setText("Herbs");
        herbsMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                herbsMIActionPerformed(evt);
            }
        });
        viewMenu.add(herbsMI);

        stockMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconStock.jpg"))); // NOI18N
        stockMI.setText("Stock");
        stockMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stockMIActionPerformed(evt);
            }
        });
        viewMenu.add(stockMI);

        prescriptionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconPrescriptions.jpg"))); // NOI18N
        prescriptionsMI.setText("Prescriptions");
        prescriptionsMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                prescriptionsMIActionPerformed(evt);
            }
        });
        viewMenu.add(prescriptionsMI);

        conditionsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconConditions.jpg"))); // NOI18N
        conditionsMI.setText("Conditions");
        conditionsMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                conditionsMIActionPerformed(evt);
            }
        });
        viewMenu.add(conditionsMI);

        invoicingMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconInvoices.jpg"))); // NOI18N
        invoicingMI.setText("Invoices");
        invoicingMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                invoicingMIActionPerformed(evt);
            }
        });
        viewMenu.add(invoicingMI);

        reportsMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconReports.jpg"))); // NOI18N
        reportsMI.setText("Reports");
        reportsMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reportsMIActionPerformed(evt);
            }
        });
        viewMenu.add(reportsMI);

        adminMI.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAdmin.jpg"))); // NOI18N
        adminMI.setText("Administration");
        adminMI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                adminMIActionPerformed(evt);
            }
        });
        viewMenu.add(adminMI);

        menuBar.add(viewMenu);

        helpMenu.setBackground(new Color(184, 184, 251));
        helpMenu.setText("Help");
        helpMenu.setToolTipText("");

        helpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconHelp.jpg"))); // NOI18N
        helpMenuItem.setText("NaturalTherapist/Pro Help");
        helpMenuItem.setToolTipText("");
        helpMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                helpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(helpMenuItem);

        userGuideMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconUsersGuide.jpg"))); // NOI18N
        userGuideMenuItem.setText("NaturalTherapist/Pro User Guide");
        userGuideMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                userGuideMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(userGuideMenuItem);

        aboutHelpMenuItem.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/MenuIconAbout.jpg"))); // NOI18N
        aboutHelpMenuItem.setText("About NaturalTherapist/Pro");
        aboutHelpMenuItem.setToolTipText("");
        aboutHelpMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                aboutHelpMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutHelpMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // This is the size setFrameSize later compares against the screen.
        setSize(new Dimension(867, 895));
        setLocationRelativeTo(null);
    }

    /**
     * Add from the toolbar; the Add menu item and the popup's Add item call the same method.
     */
    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        processAddButton();
    }//GEN-LAST:event_addButtonActionPerformed

    /**
     * Brings the main application window to the front instead of opening a new one.
     */
    private void clientButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clientButtonActionPerformed
        TherapistPro4.getInstance().requestFocus();
    }//GEN-LAST:event_clientButtonActionPerformed

    private void appointmentsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_appointmentsButtonActionPerformed
        AppointmentSystemGUI.getInstance();
    }//GEN-LAST:event_appointmentsButtonActionPerformed

    private void herbsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_herbsButtonActionPerformed
        HerbsGUI.Herbs();
    }//GEN-LAST:event_herbsButtonActionPerformed

    private void stockButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stockButtonActionPerformed
        StockGUI.StockGUI();
    }//GEN-LAST:event_stockButtonActionPerformed

    private void prescriptionsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prescriptionsButtonActionPerformed
        PrescriptionsGUI.PrescriptionsGUI();
    }//GEN-LAST:event_prescriptionsButtonActionPerformed

    private void conditionsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_conditionsButtonActionPerformed
        ConditionGUI.ConditionGUI();
    }//GEN-LAST:event_conditionsButtonActionPerformed

    private void invoicingButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invoicingButtonActionPerformed
        InvoicingGUI.InvoicingGUI();
    }//GEN-LAST:event_invoicingButtonActionPerformed

    private void reportsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reportsButtonActionPerformed
        ReportsGUI.Reports();
    }//GEN-LAST:event_reportsButtonActionPerformed

    /**
     * Re-enters this window's own entry point, which re-shows the existing instance.
     */
    private void adminButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adminButtonActionPerformed
        Administration();
    }//GEN-LAST:event_adminButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        processPrintButton();
    }//GEN-LAST:event_printButtonActionPerformed

    private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
        TherapistProHelpGUI.Help();
    }//GEN-LAST:event_helpButtonActionPerformed

    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        processSaveButton();
    }//GEN-LAST:event_saveButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        processCancelButton();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Handles a sub-function pick only when the selector is not being refilled by
     * loadSubFunctionSelector.
     */
    private void subFunctionSelectorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_subFunctionSelectorActionPerformed
        if(!loadingSelectors) {
            processSubFunctionSelector();
        }
    }//GEN-LAST:event_subFunctionSelectorActionPerformed

    /**
     * Same guard as the sub-function handler, so a programmatic change to the function combo under
     * the flag does not navigate.
     */
    private void functionSelectorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_functionSelectorActionPerformed
        if(!loadingSelectors) {
            processFunctionSelector();
        }
    }//GEN-LAST:event_functionSelectorActionPerformed

    private void editButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
        processEditButton();
    }//GEN-LAST:event_editButtonActionPerformed

    /**
     * Delete is reached through the Delete menu item and the table popup; the show methods keep
     * this button hidden.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Backup, restore and compress buttons share one handler, which acts on currentDatabaseView.
     */
    private void backupButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backupButtonActionPerformed
        processDatabaseButton();
    }//GEN-LAST:event_backupButtonActionPerformed

    private void restoreButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_restoreButtonActionPerformed
        processDatabaseButton();
    }//GEN-LAST:event_restoreButtonActionPerformed

    private void compressButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_compressButtonActionPerformed
        processDatabaseButton();
    }//GEN-LAST:event_compressButtonActionPerformed

    private void printMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printMIActionPerformed
        processPrintButton();
    }//GEN-LAST:event_printMIActionPerformed

    /**
     * Exit closes through exitGUI, so unlike the window's close control it also resets the static
     * instance and open flag.
     */
    private void exitMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitMIActionPerformed
        exitGUI();
    }//GEN-LAST:event_exitMIActionPerformed

    private void addMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addMIActionPerformed
        processAddButton();
    }//GEN-LAST:event_addMIActionPerformed

    /**
     * Switches to View mode for the current panel; there is no toolbar button for this, only the
     * menu item.
     */
    private void viewMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewMIActionPerformed
        processViewButton();
    }//GEN-LAST:event_viewMIActionPerformed

    private void editMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editMIActionPerformed
        processEditButton();
    }//GEN-LAST:event_editMIActionPerformed

    private void deleteMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteMIActionPerformed
        processDeleteButton();
    }//GEN-LAST:event_deleteMIActionPerformed

    private void saveMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveMIActionPerformed
        processSaveButton();
    }//GEN-LAST:event_saveMIActionPerformed

    private void cancelMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelMIActionPerformed
        processCancelButton();
    }//GEN-LAST:event_cancelMIActionPerformed

    private void clientCareMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clientCareMIActionPerformed
        TherapistPro4.getInstance().requestFocus();
    }//GEN-LAST:event_clientCareMIActionPerformed

    private void apptMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_apptMIActionPerformed
        AppointmentSystemGUI.getInstance();
    }//GEN-LAST:event_apptMIActionPerformed

    private void herbsMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_herbsMIActionPerformed
        HerbsGUI.Herbs();
    }//GEN-LAST:event_herbsMIActionPerformed

    private void stockMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stockMIActionPerformed
        StockGUI.StockGUI();
    }//GEN-LAST:event_stockMIActionPerformed

    private void prescriptionsMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_prescriptionsMIActionPerformed
        PrescriptionsGUI.PrescriptionsGUI();
    }//GEN-LAST:event_prescriptionsMIActionPerformed

    private void conditionsMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_conditionsMIActionPerformed
        ConditionGUI.ConditionGUI();
    }//GEN-LAST:event_conditionsMIActionPerformed

    private void invoicingMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invoicingMIActionPerformed
        InvoicingGUI.InvoicingGUI();
    }//GEN-LAST:event_invoicingMIActionPerformed

    private void reportsMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_reportsMIActionPerformed
        ReportsGUI.Reports();
    }//GEN-LAST:event_reportsMIActionPerformed

    private void adminMIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adminMIActionPerformed
        Administration();
    }//GEN-LAST:event_adminMIActionPerformed

    private void helpMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpMenuItemActionPerformed
        TherapistProHelpGUI.Help();
    }//GEN-LAST:event_helpMenuItemActionPerformed

    private void userGuideMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_userGuideMenuItemActionPerformed
        TherapistProHelpGUI.UserGuide();
    }//GEN-LAST:event_userGuideMenuItemActionPerformed

    private void aboutHelpMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutHelpMenuItemActionPerformed
        TherapistProHelpGUI.About();
    }//GEN-LAST:event_aboutHelpMenuItemActionPerformed

    private void editPopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editPopupMenuItemActionPerformed
        processEditButton();
    }//GEN-LAST:event_editPopupMenuItemActionPerformed

    private void deletePopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deletePopupMenuItemActionPerformed
        processDeleteButton();
    }//GEN-LAST:event_deletePopupMenuItemActionPerformed

    /**
     * Password reset is a mode of the users panel: setting it and redrawing gives the save/cancel
     * toolbar, and the panel receives the PasswordReset mode.
     */
    private void userPasswordResetPopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_userPasswordResetPopupMenuItemActionPerformed
        currentMode = TherapistConstants.Mode.PasswordReset;
        showUsersPanel();
    }//GEN-LAST:event_userPasswordResetPopupMenuItemActionPerformed

    private void addPopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPopupMenuItemActionPerformed
        processAddButton();
    }//GEN-LAST:event_addPopupMenuItemActionPerformed

    /**
     * Return is shown only on practitioner details in View mode and behaves as Cancel.
     */
    private void returnButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_returnButtonActionPerformed
        processReturnButton();
    }//GEN-LAST:event_returnButtonActionPerformed
}
