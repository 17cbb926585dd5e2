/*
 * Runs the herbs window: a paged, filtered list of herbs and a details screen for viewing, adding
 * and editing one herb, with Herbs() and exitGUI managing the one shared frame. The constructor
 * builds every control, checks the signed-on user's Herbs privilege, then either fills the filters
 * and page 1 or shows the not-authorised screen. Each toolbar button, menu item and popup item
 * calls a process method that first checks currentView and currentMode, updates them, reloads
 * data, and then calls one show method to set which controls are visible. The loadingSelectors
 * flag stops the combo boxes' own events from reloading the list while code refills them. Saving
 * validates and saves through the details panel, replaces the herb's name, action and indication
 * rows, then reloads the herb, the filters and the list.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashSet;
import java.util.Set;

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
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * The herbs window: the herb list, by scientific or common name, filtered by action and indication
 * and paged, and one herb's details in View, Add and Edit. Herbs() hands out the single frame.
 */
public class HerbsGUI extends JFrame {

    /**
     * This is the single frame handed out by Herbs(), and herbsWindowOpen records whether it
     * exists. Only exitGUI resets them.
     */
    private static HerbsGUI herbsGUI;
    // TherapistConstants.ourGreen, the colour of the herb panels
    private final static Color herbColour              = new Color(186, 218, 197);
    private static boolean herbsWindowOpen             = false;
    private static final long serialVersionUID = 1L;
    /**
     * Loaded from the classpath when the frame is built, and used only as the frame's window icon.
     */
    private final ImageIcon herbIcon                   = new ImageIcon(this.getClass().getResource("/images/Toolbar Icons/HerbIcon.jpg"));
    /**
     * True while the selectors are being refilled. The selector handlers do nothing while it is
     * set.
     */
    private boolean loadingSelectors                   = false;

    // Panels on the details layer
    private final HerbDetailsPanel herbDetailsPanel;
    /**
     * Added to the same detail layer as the details panel; the show methods decide which of the
     * two is visible.
     */
    private final NotAuthorisedPanel notAuthorisedPanel;
    /**
     * One JTable serves the frame's whole life. Each list load wraps it in a new HerbListTable, so
     * the mouse listener added in the constructor stays attached across reloads.
     */
    private final JTable herbTable                     = new JTable();
    /**
     * Replaced by every loadHerbList call. loadSelectedHerb, processSearch and processSaveButton
     * read the selection and scroll position through whichever instance loaded last.
     */
    private HerbListTable herbListTable;

    // businesslogic
    private Herb currentHerb = null;
    /**
     * Together with currentView, decides what each command does; for example Save acts only in
     * HerbDetails while the mode is Add or Edit.
     */
    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * Set only by the three show methods, so it always names the screen that was last shown.
     */
    private TherapistConstants.HerbView currentView = TherapistConstants.HerbView.HerbList;
    /**
     * Null unless sign-on is required.
     */
    User currentUser                                   = null;
    /**
     * A single instance, so the listener is registered on herbTable exactly once.
     */
    private final TableMouseAdapter tableMouseAdapter = new TableMouseAdapter();

    /**
     * Builds the panels, then shows either the herb list or the not-authorised screen.
     */
    private HerbsGUI() {
        Log.debug("HerbsGUI.HerbsGUI.constructor");
        setIconImage(herbIcon.getImage());
        // Has to run first, because every control used below, from detailScrollPane to the labels,
        // is created in initComponents.
        initComponents();
        // Scrolls 16 pixels per wheel notch or arrow click instead of the default of 1.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // The practice name and address from Settings replace the sample texts set in
        // initComponents.
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // Runs after initComponents has set the 867 x 895 starting size, which it shrinks to fit
        // the screen, and before centring so the smaller frame is the one centred.
        setFrameSize();
        setLocationRelativeTo(null);

        // Stays true when sign-on is not required, so every user then gets the herb list.
        Boolean authorised = true;
        String authFailureMessage = "";
        // When sign-on is required, the user name label shows who is signed on, and the Herbs
        // privilege decides which screen appears.
        if(TherapistPro4.signOnRequired) {
            currentUser = new User(TherapistPro4.signedOnUserName);
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if(!currentUser.hasPrivilege(User.Privilege.Herbs)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Herb functions.";
            }
        } else {
            // Without sign-on there is no user to show, so the "Not Signed In" placeholder is
            // hidden instead.
            userName.setVisible(false);
        }

        // Add detail panels to the layered pane
        herbDetailsPanel = new HerbDetailsPanel();
        // Both detail panels go on DEFAULT_LAYER, and the show methods switch between them by
        // visibility.
        detailLayers.add(herbDetailsPanel.herbDetailsPanel, JLayeredPane.DEFAULT_LAYER);

        notAuthorisedPanel = new NotAuthorisedPanel();
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        // Registered here rather than in loadHerbList, because herbTable is kept across reloads
        // and a second registration would run every handler twice.
        herbTable.addMouseListener(tableMouseAdapter);
        // Backing-store mode makes the viewport keep an off-screen copy of its view, so scrolling
        // redraws less of the table or panel.
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        if(authorised) {
            // Building one of each creates its table when the database lacks it. The lists and
            // filters read these tables and fail on a new database otherwise.
            new Herb();
            new HerbCommonName();
            new HerbAction();
            new HerbIndication();
            // The filters are filled before the first list load, because loadHerbList reads their
            // selected text; an empty filter reads as "" through selectedText.
            loadFilterSelectors();
            loadHerbList(1);
            showHerbListPanel();
        } else {
            // The Herb tables are neither built nor read on this path, so a user without the
            // privilege causes no database access here.
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Builds the herbs window only on the first call, or on the first call after exitGUI. Later
     * calls make the existing frame visible again.
     */
    public static void Herbs() {
        Log.debug("HerbsGUI.Herbs");
        // A flag that is false, either at startup or after exitGUI, means there is no frame to
        // reuse, so one is built.
        if(!herbsWindowOpen) {
            herbsGUI = new HerbsGUI();
        }
        herbsWindowOpen = true;
        // Also brings back a frame that was hidden or closed, because herbsGUI still refers to it.
        herbsGUI.setVisible(true);
    }

    /**
     * Clears the flag so that the next Herbs() call constructs a fresh frame.
     */
    public static void exitGUI() {
        // Cleared before the dispose, so a window event raised while disposing that calls Herbs()
        // would already see no open frame.
        herbsWindowOpen = false;
        if(herbsGUI != null) {
            herbsGUI.dispose();
            herbsGUI = null;
        }
    }

    /**
     * Shrinks the frame only along an axis where it is larger than the screen, leaving a 150-pixel
     * margin on that axis.
     */
    private void setFrameSize() {
        // Worked example: on a 1366 x 768 screen the 867 x 895 frame is too tall but not too wide,
        // so height becomes 768 - 150 = 618 and width stays 867, giving 867 x 618.
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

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
            // The preferred size is set as well, so a later pack or layout pass keeps the reduced
            // size.
            this.setPreferredSize(new Dimension(width, height));
        }
        // Runs whether or not the size changed, so the layout is computed before the frame is
        // centred and shown.
        this.validate();
    }

    /**
     * Refills the action and indication filters from the herbs on file, keeping the current choice
     * where it still exists. "All" means no filter.
     */
    private void loadFilterSelectors() {
        Log.debug("HerbsGUI.loadFilterSelectors");
        // Adding items to an empty JComboBox selects the first item and fires an action event, so
        // without this flag the refill would call processFilterSelector part way through.
        loadingSelectors = true;
        HerbActionList actionList = new HerbActionList();
        actionList.setIncludeAllEntry(true);
        // The current text is passed so the list class can select it again after the refill; on
        // the first fill both selectors are empty and pass "".
        actionList.populateFilter(actionSelector, selectedText(actionSelector));
        HerbIndicationList indicationList = new HerbIndicationList();
        indicationList.setIncludeAllEntry(true);
        indicationList.populateSelector(indicationSelector, selectedText(indicationSelector));
        // Cleared only after both selectors are full, so a change to the action filter cannot
        // trigger a list load while the indication filter is still empty.
        loadingSelectors = false;
    }

    /**
     * Returns "" when nothing is selected, for example before the first fill, so callers never
     * call toString on null.
     */
    private String selectedText(JComboBox box) {
        return(box.getSelectedItem() == null ? "" : box.getSelectedItem().toString());
    }

    /**
     * Loads one page of herbs in the chosen name order and filters into the table, and rebuilds
     * the page selector from the number of herbs that match.
     */
    private void loadHerbList(int page) {
        Log.debug("HerbsGUI.loadHerbList page=" + page);
        // Never null: the model built from a two-element array selects its first entry,
        // "Scientific Name", from the start.
        String order = nameSelector.getSelectedItem().toString();
        HerbList herbList;
        // The match is on exact text, so it has to stay in step with the strings given to
        // nameSelector in initComponents; any other text gives scientific-name order.
        if(order.equals("Common Name")) {
            herbList = new HerbCommonNameList("Common_Name", selectedText(actionSelector), selectedText(indicationSelector), page);
        } else {
            herbList = new HerbList("Scientific_Name", selectedText(actionSelector), selectedText(indicationSelector), page);
        }
        // The order text is passed as well as the list, so the table can use it in its own
        // display.
        herbListTable = new HerbListTable(herbTable, herbList, order);

        // Guards the page refill in the same way as the filter refill, so adding page numbers does
        // not call processPageSelector and reload the list again.
        loadingSelectors = true;
        pageSelector.removeAllItems();
        // Ceiling division with a floor of one page: if rowsPerPage were 20, then 45 herbs give
        // (45 + 19) / 20 = 3 pages, and 0 herbs give 0, which is raised to 1 so the selector is
        // never empty.
        int pages = Math.max(1, (herbList.getRowCount() + herbList.rowsPerPage - 1) / herbList.rowsPerPage);
        for(int i = 1; i <= pages; i++) {
            pageSelector.addItem(i);
        }
        // Selects the page just loaded by Integer equality, because the items are boxed page
        // numbers.
        pageSelector.setSelectedItem(page);
        loadingSelectors = false;
    }

    /**
     * Loads the herb picked in the list into currentHerb. Shows a message and returns false when
     * no herb is picked.
     */
    private boolean loadSelectedHerb() {
        Log.debug("HerbsGUI.loadSelectedHerb");
        // The table gives the number as text, or null when no row is selected, which is the case
        // after a click below the last row.
        String number = herbListTable.getHerbNumber();
        if(number == null) {
            JOptionPane.showMessageDialog(this, "Please select a Herb first", "Herbs", JOptionPane.INFORMATION_MESSAGE);
            return(false);
        }
        // The herb is read again from its number, so the details screen shows stored values rather
        // than what the list row displayed.
        currentHerb = new Herb(Integer.parseInt(number));
        return(true);
    }

    /**
     * The panel's save writes only the herb row. The common names, actions and indications typed
     * in the panel as comma separated text replace the herb's old ones here.
     */
    private void saveHerbLists() {
        Log.debug("HerbsGUI.saveHerbLists");
        // Read after the panel's save has run, since processSaveButton calls that save before this
        // method.
        int herb = currentHerb.getHerbNumber();
        // The old rows are all deleted before the new ones are inserted, so entries removed from
        // the panel's text disappear and entries kept are not stored twice.
        for(String name : currentHerb.getCommonNames()) {
            new HerbCommonName(herb, name).delete();
        }
        // Actions and indications are re-read from the database by herb number, while the common
        // names come from the herb object loaded before the edit.
        for(String action : new HerbActionList(herb).getList()) {
            new HerbAction(herb, action).delete();
        }
        for(String indication : new HerbIndicationList(herb).getList()) {
            new HerbIndication(herb, indication).delete();
        }
        // splitList removes blanks and repeats, so "Comfrey, Comfrey" inserts one common name.
        for(String name : splitList(herbDetailsPanel.commonNames.getText())) {
            HerbCommonName commonName = new HerbCommonName();
            commonName.setHerbNumber(herb);
            commonName.setCommonName(name);
            commonName.insert();
        }
        for(String value : splitList(herbDetailsPanel.actions.getText())) {
            HerbAction action = new HerbAction();
            action.setHerbNumber(herb);
            action.setAction(value);
            action.insert();
        }
        for(String value : splitList(herbDetailsPanel.indications.getText())) {
            HerbIndication indication = new HerbIndication();
            indication.setHerbNumber(herb);
            indication.setIndication(value);
            indication.insert();
        }
    }

    /**
     * "Comfrey, Knitbone,,Comfrey" gives Comfrey and Knitbone.
     */
    private static Set<String> splitList(String text) {
        // A LinkedHashSet keeps the first-seen order and drops exact repeats; the comparison is
        // case-sensitive, so "comfrey" and "Comfrey" both stay.
        Set<String> values = new LinkedHashSet<>();
        // Commas and newlines both separate entries, so the fields can hold one entry per line or
        // a comma-separated list. Text that is empty or holds only separators gives an empty set.
        for(String value : text.split("[,\n]")) {
            if(!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return(values);
    }

    /**
     * Hides every panel and toolbar, including the scroll pane and the print controls, which the
     * caller makes visible again.
     */
    private void hideAllPanels() {
        Log.debug("HerbsGUI.hideAllPanels");
        detailScrollPane.setVisible(false);
        herbDetailsPanel.setVisible(false);
        notAuthorisedPanel.setVisible(false);
        saveCancelToolBar.setVisible(false);
        // Return is hidden here and shown again only by the View details screen, so the list and
        // not-authorised screens never offer it.
        returnButton.setVisible(false);
        // The add, edit and delete buttons are not touched here; each show method sets them
        // itself, because it is the toolbar as a whole that this method hides.
        therapistToolBar.setVisible(false);
        printButton.setVisible(false);
        printMI.setVisible(false);
    }

    /**
     * The list is always in View mode. Add, Edit and Delete act on the herb picked in it.
     */
    private void showHerbListPanel() {
        Log.debug("HerbsGUI.showHerbListPanel");
        currentView = TherapistConstants.HerbView.HerbList;
        hideAllPanels();
        // Add, Edit and Delete are switched on here because the details View screen hides Add.
        addButton.setVisible(true);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        therapistToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - Herbs");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The list and the details share one scroll pane, and swapping its view is what moves
        // between the two screens.
        detailScrollPane.setViewportView(herbTable);
        // Visibility changes and a new viewport view need a revalidate and repaint, or the old
        // screen can stay painted.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Shows currentHerb in currentMode. Add and Edit show only the save/cancel toolbar; View also
     * offers Return to the list and Print.
     */
    private void showHerbDetailsPanel() {
        Log.debug("HerbsGUI.showHerbDetailsPanel");
        currentView = TherapistConstants.HerbView.HerbDetails;
        hideAllPanels();
        switch(currentMode) {
            case Add:
            case Edit:
                // The main toolbar stays hidden, so only the save/cancel toolbar shows, on layer
                // 99 at the same origin.
                saveCancelToolBar.setVisible(true);
                break;
            case View:
                // Add is hidden while viewing one herb but still works from the Edit menu, where
                // processAddButton accepts the HerbDetails view.
                addButton.setVisible(false);
                editButton.setVisible(true);
                deleteButton.setVisible(true);
                returnButton.setVisible(true);
                printButton.setVisible(true);
                printMI.setVisible(true);
                therapistToolBar.setVisible(true);
                break;
            default:
                break;
        }

        setTitle("NaturalTherapist/Pro - Herb Details");
        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // Both are made visible because hideAllPanels hid the outer component, and the inner one
        // is the one added to detailLayers.
        herbDetailsPanel.herbDetailsPanel.setVisible(true);
        herbDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(herbDetailsPanel);
        // The panel scales the photo to the photo label's size, which stays 0 until the panel has
        // been laid out, so it is laid out before it is filled.
        validate();
        // currentHerb and currentMode are set by the caller before this call; the panel fills its
        // fields from them.
        herbDetailsPanel.showPanel(currentHerb, currentMode);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Hides the filter bar and shows only the buttons that open other windows.
     */
    private void showNotAuthorisedPanel(String text) {
        Log.debug("HerbsGUI.showNotAuthorisedPanel");
        currentView = TherapistConstants.HerbView.NotAuthorised;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");

        addButton.setVisible(false);
        deleteButton.setVisible(false);
        editButton.setVisible(false);
        // The toolbar stays visible, with Add, Edit and Delete hidden, so the user can still reach
        // the other windows.
        therapistToolBar.setVisible(true);

        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The panel is given the frame's background colour to paint with.
        notAuthorisedPanel.showPanel(text, this.getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        detailScrollPane.setViewportView(notAuthorisedPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * A new name order or filter starts again at page 1.
     */
    private void processFilterSelector() {
        Log.debug("HerbsGUI.processFilterSelector");
        // Any change to a filter leaves Add or Edit and returns to the list in View mode.
        currentMode = TherapistConstants.Mode.View;
        loadHerbList(1);
        showHerbListPanel();
    }

    private void processPageSelector() {
        Log.debug("HerbsGUI.processPageSelector");
        currentMode = TherapistConstants.Mode.View;
        // The cast holds because pageSelector is filled only with Integers in loadHerbList.
        loadHerbList((Integer) pageSelector.getSelectedItem());
        showHerbListPanel();
    }

    /**
     * Selects the first herb on the page whose name is not before the text typed so far.
     */
    private void processSearch() {
        Log.debug("HerbsGUI.processSearch");
        // Runs on every key release and scrolls within the loaded page only; it does not reload or
        // filter the list.
        herbListTable.updateHerbScroll(searchField.getText());
    }

    private void processAddButton() {
        Log.debug("HerbsGUI.processAddButton");
        // The NotAuthorised view falls to default and does nothing, which stops the Edit menu and
        // popup items, still reachable there, from opening a herb.
        switch(currentView) {
            case HerbList:
            case HerbDetails:
                currentMode = TherapistConstants.Mode.Add;
                // A blank Herb, so the details panel opens with empty fields.
                currentHerb = new Herb();
                showHerbDetailsPanel();
                break;
            default:
                break;
        }
    }

    private void processEditButton() {
        Log.debug("HerbsGUI.processEditButton");
        switch(currentView) {
            case HerbList:
                // From the list a row has to be picked; when none is, loadSelectedHerb has already
                // shown its message and the screen stays as it is.
                if(loadSelectedHerb()) {
                    currentMode = TherapistConstants.Mode.Edit;
                    showHerbDetailsPanel();
                }
                break;
            case HerbDetails:
                // From the details screen the herb already shown is edited, so nothing is
                // reloaded.
                currentMode = TherapistConstants.Mode.Edit;
                showHerbDetailsPanel();
                break;
            default:
                break;
        }
    }

    private void processViewButton() {
        Log.debug("HerbsGUI.processViewButton");
        switch(currentView) {
            case HerbList:
                // Also the double-click path from the table, which reaches here with the clicked
                // row already selected.
                if(loadSelectedHerb()) {
                    currentMode = TherapistConstants.Mode.View;
                    showHerbDetailsPanel();
                }
                break;
            case HerbDetails:
                currentMode = TherapistConstants.Mode.View;
                showHerbDetailsPanel();
                break;
            default:
                break;
        }
    }

    /**
     * When the panel's check fails, the mode and the screen stay as they were, so the entries can
     * be corrected. A saved herb is shown in View, and the list and filters are reloaded.
     */
    private void processSaveButton() {
        Log.debug("HerbsGUI.processSaveButton");
        // Save does nothing in View mode or away from the details screen, so the Save menu item is
        // harmless there.
        if(currentView == TherapistConstants.HerbView.HerbDetails && currentMode != TherapistConstants.Mode.View) {
            if(herbDetailsPanel.validateInput()) {
                // The panel writes the herb row first, and saveHerbLists then rewrites the common
                // names, actions and indications from the panel's fields.
                herbDetailsPanel.save();
                saveHerbLists();
                currentMode = TherapistConstants.Mode.View;
                // Reloaded from the database, so the View screen shows exactly what was stored,
                // lists included.
                currentHerb = new Herb(currentHerb.getHerbNumber());
                // Refilled because the saved herb may add a new action or indication to the filter
                // choices.
                loadFilterSelectors();
                loadHerbList((Integer) pageSelector.getSelectedItem());
                // Scrolls the reloaded list to the saved herb, so it is picked when the user
                // returns to the list.
                herbListTable.updateHerbScrollID(currentHerb.getHerbNumber());
                showHerbDetailsPanel();
            }
        }
    }

    /**
     * Cancelling an add returns to the list, cancelling an edit shows the herb as it was.
     */
    private void processCancelButton() {
        Log.debug("HerbsGUI.processCancelButton");
        if(currentView == TherapistConstants.HerbView.HerbDetails) {
            // Read before the mode is reset to View, since that reset would otherwise hide whether
            // this was an add.
            boolean adding = currentMode == TherapistConstants.Mode.Add;
            currentMode = TherapistConstants.Mode.View;
            if(adding) {
                showHerbListPanel();
            } else {
                // Reloading discards the unsaved changes, so the herb is shown as stored.
                currentHerb = new Herb(currentHerb.getHerbNumber());
                showHerbDetailsPanel();
            }
        }
    }

    private void processReturnButton() {
        Log.debug("HerbsGUI.processReturnButton");
        // Nothing is reloaded, so the list comes back on the page and filters it had.
        currentMode = TherapistConstants.Mode.View;
        showHerbListPanel();
    }

    /**
     * Deletes the herb picked in the list, or the one shown, after the user confirms, with its
     * common names, actions and indications.
     */
    private void processDeleteButton() {
        Log.debug("HerbsGUI.processDeleteButton");
        switch(currentView) {
            case HerbList:
                // With no row picked, loadSelectedHerb shows its message and nothing is deleted.
                if(!loadSelectedHerb()) {
                    return;
                }
                break;
            case HerbDetails:
                // Delete is refused while adding or editing, so a half-entered herb cannot be
                // deleted from the Edit menu.
                if(currentMode != TherapistConstants.Mode.View) {
                    return;
                }
                break;
            default:
                return;
        }
        // The scientific name is named in the prompt, so the user can check it is the right herb.
        int answer = JOptionPane.showConfirmDialog(this, "Delete the herb " + currentHerb.getScientificName() + "?", "Delete confirmation", JOptionPane.YES_NO_OPTION);
        if(answer == JOptionPane.YES_OPTION) {
            currentHerb.delete();
            // Refilled because an action or indication may have belonged only to the deleted herb.
            loadFilterSelectors();
            // Page 1 is loaded because the page shown before may no longer exist once a herb is
            // gone.
            loadHerbList(1);
            currentMode = TherapistConstants.Mode.View;
            showHerbListPanel();
        }
    }

    private void processPrintButton() {
        Log.debug("HerbsGUI.processPrintButton");
        // Print is shown only on the View screen, and the check here also covers the File menu
        // item when it is hidden.
        if(currentView == TherapistConstants.HerbView.HerbDetails && currentMode == TherapistConstants.Mode.View) {
            herbDetailsPanel.printDetails();
        }
    }

    /**
     * A double click opens the herb; presses and releases go to showPopupMenu, because
     * isPopupTrigger is set on only one of them, depending on the platform.
     */
    private class TableMouseAdapter extends MouseAdapter {

        /**
         * Presses reach showPopupMenu too, so a right click selects the row under the pointer
         * before the menu appears.
         */
        @Override
        public void mousePressed(MouseEvent evt) {
            showPopupMenu(evt);
        }

        @Override
        public void mouseReleased(MouseEvent evt) {
            showPopupMenu(evt);
        }

        @Override
        public void mouseClicked(MouseEvent evt) {
            // The first click of the pair has already selected the row through mousePressed and
            // mouseReleased, so processViewButton loads that herb.
            if(evt.getClickCount() == 2) {
                processViewButton();
            }
        }
    }

    /**
     * Moves the selection to the row under the pointer, and on a right-button popup trigger shows
     * the Add/Edit/Delete menu.
     */
    private void showPopupMenu(MouseEvent evt) {
        Log.debug("HerbsGUI.showPopupMenu");
        Point point = evt.getPoint();
        // rowAtPoint gives -1 below the last row; setSelectionInterval(-1, -1) does not select
        // anything, so with the selection cleared first no herb is picked.
        int row = herbTable.rowAtPoint(point);
        herbTable.clearSelection();
        herbTable.getSelectionModel().setSelectionInterval(row, row);
        // The right-button check means a popup trigger from another button only moves the
        // selection.
        if(evt.isPopupTrigger() && evt.getButton() == MouseEvent.BUTTON3) {
            herbPopupMenu.show(herbTable, point.x, point.y);
        }
    }

    /**
     * The popup items use the same process methods as the toolbar, so they follow the same view
     * and mode rules.
     */
    private JPopupMenu herbPopupMenu;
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
    private JToolBar saveCancelToolBar;
    private JButton saveButton;
    private JButton cancelButton;
    private JLayeredPane detailLayers;
    private JPanel filterPanel;
    private JLabel nameLabel;
    /**
     * Holds the two order texts compared in loadHerbList.
     */
    private JComboBox<String> nameSelector;
    private JLabel actionLabel;
    private JComboBox<String> actionSelector;
    private JLabel indicationLabel;
    private JComboBox<String> indicationSelector;
    private JLabel pageLabel;
    /**
     * Holds boxed page numbers, from 1 up to the page count worked out in loadHerbList.
     */
    private JComboBox<Integer> pageSelector;
    private JLabel searchLabel;
    private JTextField searchField;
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

    /**
     * A toolbar button in the style of the other module windows: icon above text, one point
     * smaller than the default font. The narrow margins let all thirteen buttons show their
     * labels whole in the 730-pixel toolbar.
     */
    private JButton toolBarButton(String icon, String text, String tip, ActionListener action) {
        JButton button = new JButton();
        button.setBackground(new Color(230, 239, 250));
        // deriveFont with a float changes only the point size, so a 12-point default becomes 11
        // point in the same face.
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()-1f));
        // The icon is loaded by name from the toolbar icons folder on the classpath.
        button.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/" + icon))); // NOI18N
        button.setText(text);
        button.setToolTipText(tip);
        // Not focusable, so clicking a button leaves keyboard focus where it was, for example in
        // the search field.
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.addActionListener(action);
        return(button);
    }

    private JMenuItem menuItem(String icon, String text, ActionListener action) {
        JMenuItem item = new JMenuItem();
        // A null icon gives a text-only item, which is how the popup menu items are built.
        if(icon != null) {
            item.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/" + icon))); // NOI18N
        }
        item.setText(text);
        item.addActionListener(action);
        return(item);
    }

    private JToolBar toolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setBackground(new Color(230, 239, 250));
        // Not floatable, so a toolbar cannot be dragged out of the layered pane where it is placed
        // with setBounds.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        return(toolBar);
    }

    private void initComponents() {

        herbPopupMenu = new JPopupMenu();
        addPopupMenuItem = menuItem(null, "Add Herb", evt -> processAddButton());
        editPopupMenuItem = menuItem(null, "Edit Herb", evt -> processEditButton());
        deletePopupMenuItem = menuItem(null, "Delete Herb", evt -> processDeleteButton());
        herbPopupMenu.add(addPopupMenuItem);
        herbPopupMenu.add(editPopupMenuItem);
        herbPopupMenu.add(deletePopupMenuItem);

        // Closing the window disposes it without calling exitGUI, so herbsWindowOpen stays true
        // and the next Herbs() call shows this same frame again.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Herbs");
        setBackground(herbColour);
        setLocationByPlatform(true);

        contentPanel = new JPanel();
        contentPanel.setBackground(herbColour);
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new Dimension(800, 610));

        titlePanel = new JPanel();
        titlePanel.setBackground(herbColour);
        logo = new JLabel();
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N
        practiceName = new JLabel();
        practiceName.setFont(new Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text, replaced in the constructor by the practice name from Settings.
        practiceName.setText("Sample Health Practice");
        practiceAddress = new JLabel();
        practiceAddress.setFont(new Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text, replaced in the constructor by the practice address from Settings.
        practiceAddress.setText("12 Sample Street, Exampletown, State, 0000");
        userName = new JLabel();
        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        // Replaced by the signed-on user's name when sign-on is required, and hidden otherwise.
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
                .addComponent(practiceAddress, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // toolBarLayers has no layout manager, so each toolbar is placed with setBounds.
        toolBarLayers = new JLayeredPane();
        toolBarLayers.setBackground(new Color(230, 239, 250));
        toolBarLayers.setOpaque(true);

        therapistToolBar = toolBar();
        addButton = toolBarButton("AddIcon.jpg", "Add", "Add a new Herb", evt -> processAddButton());
        returnButton = toolBarButton("ReturnIcon.jpg", "Return", "Return to the Herb list", evt -> processReturnButton());
        editButton = toolBarButton("EditIcon.jpg", "Edit", "Edit this Herb", evt -> processEditButton());
        deleteButton = toolBarButton("DeleteIcon.jpg", "Delete", "Delete this Herb", evt -> processDeleteButton());
        clientButton = toolBarButton("ClientCareIcon.jpg", "Clients", "Client List", evt -> TherapistPro4.getInstance().requestFocus());
        appointmentsButton = toolBarButton("AppointmentsIcon.jpg", "Appts", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsButton = toolBarButton("HerbIcon.jpg", "Herbs", "Herbs", evt -> Herbs());
        stockButton = toolBarButton("StockIcon.jpg", "Stock", "Stock Control", evt -> StockGUI.StockGUI());
        prescriptionsButton = toolBarButton("PrescriptionsIcon.jpg", "Scripts", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsButton = toolBarButton("ConditionsIcon.jpg", "Conditions", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingButton = toolBarButton("InvoicingIcon.jpg", "Invoices", "Invoicing", evt -> InvoicingGUI.InvoicingGUI());
        reportsButton = toolBarButton("ReportsIcon.jpg", "Reports", "Reports", evt -> ReportsGUI.Reports());
        adminButton = toolBarButton("AdminIcon.jpg", "Admin", "Administration", evt -> AdministrationGUI.Administration());
        for(JButton button : new JButton[] {addButton, returnButton, editButton, deleteButton, clientButton, appointmentsButton, herbsButton,
                stockButton, prescriptionsButton, conditionsButton, invoicingButton, reportsButton, adminButton}) {
            therapistToolBar.add(button);
        }
        toolBarLayers.add(therapistToolBar);
        // Fixed at 730 x 50 because toolBarLayers does not size its children.
        therapistToolBar.setBounds(0, 0, 730, 50);

        helpLogoffToolbar = toolBar();
        printButton = toolBarButton("PrintIcon.jpg", "Print", "Print this Herb", evt -> processPrintButton());
        helpButton = toolBarButton("HelpIcon.jpg", "Help", "Help", evt -> TherapistProHelpGUI.Help());
        helpLogoffToolbar.add(printButton);
        helpLogoffToolbar.add(helpButton);
        toolBarLayers.add(helpLogoffToolbar);
        // Starts at x = 730, where the main toolbar ends, so Print and Help sit at its right and
        // reach x = 840.
        helpLogoffToolbar.setBounds(730, 0, 110, 50);

        // The save/cancel toolbar sits at the same origin as the main toolbar, on layer 99. The
        // show methods make only one of them visible.
        saveCancelToolBar = toolBar();
        saveButton = toolBarButton("SaveIcon.jpg", "Save", "Save", evt -> processSaveButton());
        cancelButton = toolBarButton("CancelIcon.jpg", "Cancel", "Cancel", evt -> processCancelButton());
        saveCancelToolBar.add(saveButton);
        saveCancelToolBar.add(cancelButton);
        toolBarLayers.add(saveCancelToolBar);
        saveCancelToolBar.setBounds(0, 0, 130, 50);
        // Layer 99 is above the main toolbar's default layer 0, so where both overlap at the
        // origin the save/cancel toolbar is drawn on top.
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        detailLayers = new JLayeredPane();
        detailLayers.setBackground(herbColour);

        filterPanel = new JPanel();
        filterPanel.setBackground(new Color(255, 255, 255));
        nameLabel = new JLabel("Sort by");
        // The first entry is selected by default, so the list opens in scientific-name order.
        nameSelector = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "Scientific Name", "Common Name" }));
        actionLabel = new JLabel("Action");
        actionSelector = new JComboBox<>();
        indicationLabel = new JLabel("Indication");
        indicationSelector = new JComboBox<>();
        pageLabel = new JLabel("Page");
        pageSelector = new JComboBox<>();
        searchLabel = new JLabel("Search");
        searchField = new JTextField();
        // The selector handlers ignore the events raised while the lists are being refilled.
        ActionListener filterListener = evt -> {
            if(!loadingSelectors) {
                processFilterSelector();
            }
        };
        // All three filters share one listener, since each change starts the list again at page 1
        // through processFilterSelector.
        nameSelector.addActionListener(filterListener);
        actionSelector.addActionListener(filterListener);
        indicationSelector.addActionListener(filterListener);
        // The page selector has a listener of its own, because it keeps the current filters and
        // loads the chosen page rather than page 1.
        pageSelector.addActionListener(evt -> {
            if(!loadingSelectors) {
                processPageSelector();
            }
        });
        // keyReleased is used because by then the typed character is already in the field's text,
        // which keyPressed would not yet see.
        searchField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                processSearch();
            }
        });

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(nameSelector, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addGap(12)
                .addComponent(actionLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(actionSelector, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(12)
                .addComponent(indicationLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(indicationSelector, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(12)
                .addComponent(pageLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pageSelector, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addGap(12)
                .addComponent(searchLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addContainerGap()
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(nameLabel)
                    .addComponent(nameSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(actionLabel)
                    .addComponent(actionSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(indicationLabel)
                    .addComponent(indicationSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pageLabel)
                    .addComponent(pageSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchLabel)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 15, Short.MAX_VALUE)
        );

        detailScrollPane = new JScrollPane();
        GroupLayout detailLayersLayout = new GroupLayout(detailLayers);
        detailLayers.setLayout(detailLayersLayout);
        detailLayersLayout.setHorizontalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 849, Short.MAX_VALUE)
        );
        // The scroll pane starts 49 pixels down, leaving the top strip to the filter bar.
        detailLayersLayout.setVerticalGroup(
            detailLayersLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailLayersLayout.createSequentialGroup()
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(619, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE))
        );
        // Both the filter bar and the scroll pane sit on the default layer, with the scroll pane
        // placed below the filter strip by the vertical group.
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(detailScrollPane, JLayeredPane.DEFAULT_LAYER);

        footerBar = new JPanel();
        footerBar.setPreferredSize(new Dimension(847, 20));
        copyright = new JLabel("<html>&copy; Copyright Example Software Co, 2014");
        copyright.setHorizontalAlignment(SwingConstants.CENTER);
        footerBar.setLayout(new BorderLayout());
        footerBar.add(copyright, BorderLayout.SOUTH);

        // The detail area starts 151 pixels down, below the 100-pixel logo and the 49-pixel
        // toolbar strip, and stops 19 pixels above the bottom to leave room for the footer.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(toolBarLayers)
            .addComponent(footerBar, GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
            .addComponent(detailLayers)
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 673, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
            .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(151, 151, 151)
                .addComponent(detailLayers)
                .addGap(19, 19, 19))
        );
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The menus mirror the toolbar.
        menuBar = new JMenuBar();
        fileMenu = new JMenu("File");
        printMI = menuItem("MenuIconPrint.jpg", "Print", evt -> processPrintButton());
        // Exit goes through exitGUI, so after it the next Herbs() call builds a new frame.
        exitMI = menuItem("MenuIconExit.jpg", "Exit", evt -> exitGUI());
        fileMenu.add(printMI);
        fileMenu.add(exitMI);
        menuBar.add(fileMenu);

        editMenu = new JMenu("Edit");
        addMI = menuItem("MenuIconAdd.jpg", "Add", evt -> processAddButton());
        viewMI = menuItem("MenuIconView.jpg", "View", evt -> processViewButton());
        editMI = menuItem("MenuIconEdit.jpg", "Edit", evt -> processEditButton());
        deleteMI = menuItem("MenuIconDelete.jpg", "Delete", evt -> processDeleteButton());
        saveMI = menuItem("MenuIconSave.jpg", "Save", evt -> processSaveButton());
        cancelMI = menuItem("MenuIconCancel.jpg", "Cancel", evt -> processCancelButton());
        // The Edit menu items stay visible on every screen, so the view and mode checks in each
        // process method are what stop them acting where they should not.
        for(JMenuItem item : new JMenuItem[] {addMI, viewMI, editMI, deleteMI, saveMI, cancelMI}) {
            editMenu.add(item);
        }
        menuBar.add(editMenu);

        viewMenu = new JMenu("View");
        clientCareMI = menuItem("MenuIconClients.jpg", "Clients", evt -> TherapistPro4.getInstance().requestFocus());
        apptMI = menuItem("MenuIconAppointments.jpg", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        // Calls Herbs() while this frame is open, which only shows this frame again.
        herbsMI = menuItem("MenuIconHerbs.jpg", "Herbs", evt -> Herbs());
        stockMI = menuItem("MenuIconStock.jpg", "Stock", evt -> StockGUI.StockGUI());
        prescriptionsMI = menuItem("MenuIconPrescriptions.jpg", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsMI = menuItem("MenuIconConditions.jpg", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingMI = menuItem("MenuIconInvoices.jpg", "Invoices", evt -> InvoicingGUI.InvoicingGUI());
        reportsMI = menuItem("MenuIconReports.jpg", "Reports", evt -> ReportsGUI.Reports());
        adminMI = menuItem("MenuIconAdmin.jpg", "Administration", evt -> AdministrationGUI.Administration());
        for(JMenuItem item : new JMenuItem[] {clientCareMI, apptMI, herbsMI, stockMI, prescriptionsMI, conditionsMI, invoicingMI, reportsMI, adminMI}) {
            viewMenu.add(item);
        }
        menuBar.add(viewMenu);

        helpMenu = new JMenu("Help");
        helpMenuItem = menuItem("MenuIconHelp.jpg", "NaturalTherapist/Pro Help", evt -> TherapistProHelpGUI.Help());
        userGuideMenuItem = menuItem("MenuIconUsersGuide.jpg", "NaturalTherapist/Pro User Guide", evt -> TherapistProHelpGUI.UserGuide());
        aboutHelpMenuItem = menuItem("MenuIconAbout.jpg", "About NaturalTherapist/Pro", evt -> TherapistProHelpGUI.About());
        helpMenu.add(helpMenuItem);
        helpMenu.add(userGuideMenuItem);
        helpMenu.add(aboutHelpMenuItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // setFrameSize in the constructor shrinks this starting size to fit the screen.
        setSize(new Dimension(867, 895));
        // Centres at the starting size; the constructor centres again after setFrameSize may have
        // shrunk the frame.
        setLocationRelativeTo(null);
    }
}
