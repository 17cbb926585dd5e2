/*
 * Runs a Swing window for browsing and maintaining conditions: a list paged by initial letter with
 * a type-ahead search, plus one condition's details in View, Add or Edit mode. The static
 * ConditionGUI() holds one frame. The constructor builds the widgets, checks the signed-on user's
 * Conditions privilege and shows either the list or the not-authorised screen. Toolbar buttons,
 * menu items and the table's popup all call the process handlers, which branch on currentView and
 * currentMode, update currentCondition and call a show method. Each show method first hides
 * everything through hideAllPanels and then turns on its own controls.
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
 * The conditions window: the condition list, a page per initial letter, and one condition's
 * details in View, Add and Edit. ConditionGUI() hands out the single frame.
 */
public class ConditionGUI extends JFrame {

    /**
     * This is the single frame handed out by ConditionGUI(), and conditionWindowOpen records
     * whether it exists. Only exitGUI resets them.
     */
    private static ConditionGUI conditionGUI;
    /**
     * Shared background of the frame, the content panel, the title panel and the detail layers.
     */
    private final static Color conditionColour         = new Color(251, 251, 187);
    /**
     * Read by ConditionGUI() to choose between building a new frame and showing the one already
     * held.
     */
    private static boolean conditionWindowOpen         = false;
    private static final long serialVersionUID = 1L;
    /**
     * Each instance loads this from the classpath, and the constructor passes its image to
     * setIconImage.
     */
    private final ImageIcon conditionIcon              = new ImageIcon(this.getClass().getResource("/images/Toolbar Icons/ConditionsIcon.jpg"));
    /**
     * True while setPage turns the page selector for a search or a save. The page handler does
     * nothing while it is set.
     */
    private boolean loadingSelectors                   = false;

    // Panels on the details layer
    private final ConditionDetailsPanel conditionDetailsPanel;
    /**
     * Put in place of the list when the signed-on user lacks the Conditions privilege.
     */
    private final NotAuthorisedPanel notAuthorisedPanel;
    /**
     * One table serves every page. loadConditionList wraps it in a new ConditionListTable each
     * time, and the constructor adds the mouse listener to the table itself, so the listener
     * outlives every reload.
     */
    private final JTable conditionTable                = new JTable();
    /**
     * Replaced on every loadConditionList call, so any updateScroll or updateScrollID call must
     * come after the reload it refers to. It stays null on the not-authorised screen, where no
     * list is loaded.
     */
    private ConditionListTable conditionListTable;

    // businesslogic
    private Condition currentCondition = null;
    /**
     * With currentView, this decides what every handler does. The list screen is only ever entered
     * with View.
     */
    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * Each show method sets this as its first step, so the handlers can tell which screen is up.
     */
    private TherapistConstants.ConditionsView currentView = TherapistConstants.ConditionsView.ConditionList;
    /**
     * Null unless sign-on is required.
     */
    User currentUser                                   = null;
    /**
     * A press on the table moves the selection to that row, and loadSelectedCondition later reads
     * that selection.
     */
    private final TableMouseAdapter tableMouseAdapter = new TableMouseAdapter();

    /**
     * Builds the panels, then shows either the condition list or the not-authorised screen.
     */
    private ConditionGUI() {
        Log.debug("ConditionGUI.ConditionGUI.constructor");
        setIconImage(conditionIcon.getImage());
        // This must run first, because it creates every widget the following lines use, including
        // detailScrollPane, the labels and pageSelector.
        initComponents();
        // Scrolls 16 pixels per wheel notch or arrow click instead of the default of 1.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // The sample practice texts and the default logo set in initComponents are replaced here
        // by the values from Settings. The logo is scaled to 115 by 100.
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // Runs after initComponents has set the 867 by 895 starting size, so there is a size to
        // compare with the screen.
        setFrameSize();
        setLocationRelativeTo(null);

        // Access is allowed unless sign-on is required and the named user lacks the Conditions
        // privilege. Without sign-on no User is built and currentUser stays null.
        Boolean authorised = true;
        String authFailureMessage = "";
        if(TherapistPro4.signOnRequired) {
            currentUser = new User(TherapistPro4.signedOnUserName);
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if(!currentUser.hasPrivilege(User.Privilege.Conditions)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access the Condition functions.";
            }
        } else {
            userName.setVisible(false);
        }

        // Add detail panels to the layered pane
        conditionDetailsPanel = new ConditionDetailsPanel();
        // The panels are built after initComponents. hideAllPanels and the show methods use these
        // panels, so those methods can only be called from here on.
        detailLayers.add(conditionDetailsPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        notAuthorisedPanel = new NotAuthorisedPanel();
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        conditionTable.addMouseListener(tableMouseAdapter);
        // BACKINGSTORE_SCROLL_MODE makes the viewport paint through an off-screen image while it
        // scrolls.
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        // On the authorised path the selector starts on "A", the first item of its model, so the
        // list opens on names beginning with A. On the other path conditionListTable stays null,
        // and the Edit, Delete and Add buttons are hidden.
        if(authorised) {
            // Building a Condition creates the CONDITIONS table when the database lacks it.
            new Condition();
            loadConditionList();
            showConditionListPanel();
        } else {
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Builds the conditions window only on the first call, or on the first call after exitGUI.
     * Later calls make the existing frame visible again.
     */
    public static void ConditionGUI() {
        Log.debug("ConditionGUI.ConditionGUI");
        // Trace: the first call finds the flag false and builds a frame. A second call finds it
        // true and only shows the same frame again. After exitGUI the flag is false and the
        // reference is null, so the next call builds a new frame, which runs the privilege check
        // again.
        if(!conditionWindowOpen) {
            conditionGUI = new ConditionGUI();
        }
        conditionWindowOpen = true;
        conditionGUI.setVisible(true);
    }

    /**
     * Clears the flag so that the next ConditionGUI() call constructs a fresh frame.
     */
    public static void exitGUI() {
        conditionWindowOpen = false;
        if(conditionGUI != null) {
            // dispose releases the frame's native resources. Clearing the reference lets the next
            // ConditionGUI() call build a fresh frame.
            conditionGUI.dispose();
            conditionGUI = null;
        }
    }

    /**
     * Shrinks the frame only along an axis where it is larger than the screen, leaving a 150-pixel
     * margin on that axis.
     */
    private void setFrameSize() {
        // Trace: on a 1366 by 768 screen with the 867 by 895 starting size, only the height is too
        // large. The height becomes 768 - 150 = 618 and the width stays 867.
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

        // When the frame fits both ways, its size is kept and only validate runs.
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
        this.validate();
    }

    /**
     * Loads the conditions of the page chosen in the page selector into the table, by name.
     */
    private void loadConditionList() {
        Log.debug("ConditionGUI.loadConditionList page=" + pageSelector.getSelectedItem());
        // The selected page, such as "A" or "?", goes in as the third argument. The new
        // ConditionListTable replaces the old one, which is why callers scroll only after this
        // call.
        conditionListTable = new ConditionListTable(conditionTable, new ConditionList("", "condition_Name", pageSelector.getSelectedItem().toString()));
    }

    /**
     * Turns to the page a name is on: its first letter, or "?" when that is not a letter A-Z.
     */
    private void setPage(String name) {
        Log.debug("ConditionGUI.setPage");
        // Traces: "  asthma" trims to "asthma", giving "A". "1st degree burn" gives "1", which
        // sorts before "A" and so lands on "?". A blank name gives "?" directly. Only one
        // character is compared, so the two compareTo calls test its range. Accented capitals sort
        // after "Z" and also go to "?".
        String first = name.trim().isEmpty() ? "?" : name.trim().substring(0, 1).toUpperCase();
        // The flag brackets the change so that the selector's listener neither reloads the list
        // nor forces View mode. The caller decides whether and when to reload.
        loadingSelectors = true;
        pageSelector.setSelectedItem(first.compareTo("A") >= 0 && first.compareTo("Z") <= 0 ? first : "?");
        loadingSelectors = false;
    }

    /**
     * Loads the condition picked in the list into currentCondition. Shows a message and returns
     * false when no condition is picked.
     */
    private boolean loadSelectedCondition() {
        Log.debug("ConditionGUI.loadSelectedCondition");
        // The code treats a null number as "nothing picked". Otherwise the text is parsed to an
        // int for the Condition constructor.
        String number = conditionListTable.getNumber();
        if(number == null) {
            JOptionPane.showMessageDialog(this, "Please select a Condition first", "Conditions", JOptionPane.INFORMATION_MESSAGE);
            return(false);
        }
        // Each successful call replaces currentCondition with a newly built object for the picked
        // number.
        currentCondition = new Condition(Integer.parseInt(number));
        return(true);
    }

    /**
     * Hides every panel and toolbar, including the scroll pane and the print controls, which the
     * caller makes visible again.
     */
    private void hideAllPanels() {
        Log.debug("ConditionGUI.hideAllPanels");
        // Only the details View turns the print controls back on. The list and the not-authorised
        // screen leave them hidden. Add, Edit and Delete are not touched here, so each show method
        // sets them itself.
        detailScrollPane.setVisible(false);
        conditionDetailsPanel.setVisible(false);
        notAuthorisedPanel.setVisible(false);
        saveCancelToolBar.setVisible(false);
        returnButton.setVisible(false);
        therapistToolBar.setVisible(false);
        printButton.setVisible(false);
        printMI.setVisible(false);
    }

    /**
     * The list is always in View mode. Add, Edit and Delete act on the condition picked in it.
     */
    private void showConditionListPanel() {
        Log.debug("ConditionGUI.showConditionListPanel");
        currentView = TherapistConstants.ConditionsView.ConditionList;
        hideAllPanels();
        // Set on explicitly because the details View hides Add and the not-authorised screen hides
        // all three. Return and Print stay hidden from hideAllPanels.
        addButton.setVisible(true);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        therapistToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - Conditions");
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The same table object goes back into the viewport, so the page and selection it held are
        // still there unless a reload happened.
        detailScrollPane.setViewportView(conditionTable);
        // revalidate and then repaint, so the swapped viewport and the changed toolbars are laid
        // out and drawn together.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Shows currentCondition in currentMode. Add and Edit show only the save/cancel toolbar; View
     * also offers Return to the list and Print.
     */
    private void showConditionDetailsPanel() {
        Log.debug("ConditionGUI.showConditionDetailsPanel");
        currentView = TherapistConstants.ConditionsView.ConditionDetails;
        hideAllPanels();
        // In Add and Edit the main toolbar stays hidden. The only ways out are then Save, Cancel
        // and the menus, and the save/cancel toolbar appears where the main toolbar was. In View,
        // Edit and Delete act on currentCondition rather than on a list pick.
        switch(currentMode) {
            case Add:
            case Edit:
                saveCancelToolBar.setVisible(true);
                break;
            case View:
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

        setTitle("NaturalTherapist/Pro - Condition Details");
        // With the filter bar hidden, the page selector and the search cannot change the list
        // while a condition is shown.
        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // In Add, currentCondition is the blank Condition built by processAddButton.
        conditionDetailsPanel.showPanel(currentCondition, currentMode);
        conditionDetailsPanel.detailsPanel.setVisible(true);
        conditionDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(conditionDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Hides the filter bar and shows only the buttons that open other windows.
     */
    private void showNotAuthorisedPanel(String text) {
        Log.debug("ConditionGUI.showNotAuthorisedPanel");
        currentView = TherapistConstants.ConditionsView.NotAuthorised;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");

        // Hidden explicitly, because hideAllPanels leaves these three as they were. The buttons
        // for the other windows on the same toolbar stay usable.
        addButton.setVisible(false);
        deleteButton.setVisible(false);
        editButton.setVisible(false);
        therapistToolBar.setVisible(true);

        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The panel gets the frame's background, which is conditionColour.
        notAuthorisedPanel.showPanel(text, this.getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        detailScrollPane.setViewportView(notAuthorisedPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    private void processPageSelector() {
        Log.debug("ConditionGUI.processPageSelector");
        // The selector sits in the filter bar, which is visible only on the list screen. A page
        // change reloads that page and keeps the list in View mode.
        currentMode = TherapistConstants.Mode.View;
        loadConditionList();
        showConditionListPanel();
    }

    /**
     * Turns to the page of the text typed so far, then selects the first condition there whose
     * name is not before it.
     */
    private void processSearch() {
        Log.debug("ConditionGUI.processSearch");
        String text = searchField.getText();
        // Blank or whitespace-only text does nothing, so the page and the selection stay as they
        // were.
        if(!text.trim().isEmpty()) {
            Object page = pageSelector.getSelectedItem();
            setPage(text);
            // Trace: on page "B", typing "ast" turns to "A". That differs from "B", so page A
            // loads. Typing more letters keeps "A", so there is no second reload and only the
            // scroll moves.
            if(!pageSelector.getSelectedItem().equals(page)) {
                loadConditionList();
            }
            // Runs on every key release, including keys that leave the page unchanged.
            conditionListTable.updateScroll(text);
        }
    }

    private void processAddButton() {
        Log.debug("ConditionGUI.processAddButton");
        // On the not-authorised screen the default branch ignores Add from the menus. From the
        // details screen, Add drops the condition shown for a blank one.
        switch(currentView) {
            case ConditionList:
            case ConditionDetails:
                currentMode = TherapistConstants.Mode.Add;
                currentCondition = new Condition();
                showConditionDetailsPanel();
                break;
            default:
                break;
        }
    }

    private void processEditButton() {
        Log.debug("ConditionGUI.processEditButton");
        switch(currentView) {
            case ConditionList:
                // From the list a row must be picked. Otherwise the mode is unchanged and the
                // message from loadSelectedCondition is the only effect.
                if(loadSelectedCondition()) {
                    currentMode = TherapistConstants.Mode.Edit;
                    showConditionDetailsPanel();
                }
                break;
            // On the details screen, Edit uses the condition already shown and does not read the
            // list selection again.
            case ConditionDetails:
                currentMode = TherapistConstants.Mode.Edit;
                showConditionDetailsPanel();
                break;
            default:
                break;
        }
    }

    private void processViewButton() {
        Log.debug("ConditionGUI.processViewButton");
        // Reached from the View menu item and from a double click on a row. On the details screen
        // it only switches the mode on the same condition.
        switch(currentView) {
            case ConditionList:
                if(loadSelectedCondition()) {
                    currentMode = TherapistConstants.Mode.View;
                    showConditionDetailsPanel();
                }
                break;
            case ConditionDetails:
                currentMode = TherapistConstants.Mode.View;
                showConditionDetailsPanel();
                break;
            default:
                break;
        }
    }

    /**
     * When the panel's check fails, the mode and the screen stay as they were, so the entries can
     * be corrected. A saved condition is shown in View, with the list turned to its page.
     */
    private void processSaveButton() {
        Log.debug("ConditionGUI.processSaveButton");
        // Save is ignored on the list, on the not-authorised screen and on the details View, so
        // the Save menu item does nothing there.
        if(currentView == TherapistConstants.ConditionsView.ConditionDetails && currentMode != TherapistConstants.Mode.View) {
            if(conditionDetailsPanel.validateInput()) {
                conditionDetailsPanel.save();
                currentMode = TherapistConstants.Mode.View;
                // The order matters. The condition is rebuilt from its number, the page turns to
                // its name's letter, that page is reloaded, and then the table scrolls to it by
                // number. Scrolling before the reload would act on the wrapper that
                // loadConditionList discards. Trace: saving "Eczema" while page A was showing
                // turns to "E", reloads page E and moves to Eczema's row.
                currentCondition = new Condition(currentCondition.getConditionNumber());
                setPage(currentCondition.getConditionName());
                loadConditionList();
                conditionListTable.updateScrollID(currentCondition.getConditionNumber());
                showConditionDetailsPanel();
            }
        }
    }

    /**
     * Cancelling an add returns to the list, cancelling an edit shows the condition as it was.
     */
    private void processCancelButton() {
        Log.debug("ConditionGUI.processCancelButton");
        if(currentView == TherapistConstants.ConditionsView.ConditionDetails) {
            // The mode is read before the reset below, which would lose whether this was an add.
            boolean adding = currentMode == TherapistConstants.Mode.Add;
            currentMode = TherapistConstants.Mode.View;
            if(adding) {
                showConditionListPanel();
            } else {
                // Rebuilding from the number replaces the object used during the edit, as
                // loadSelectedCondition builds it.
                currentCondition = new Condition(currentCondition.getConditionNumber());
                showConditionDetailsPanel();
            }
        }
    }

    private void processReturnButton() {
        Log.debug("ConditionGUI.processReturnButton");
        // Return shows the list without reloading it, so the table keeps the page and selection it
        // had before the details were opened.
        currentMode = TherapistConstants.Mode.View;
        showConditionListPanel();
    }

    /**
     * Deletes the condition picked in the list, or the one shown, after the user confirms.
     */
    private void processDeleteButton() {
        Log.debug("ConditionGUI.processDeleteButton");
        switch(currentView) {
            case ConditionList:
                // From the list the picked row is loaded first. With nothing picked the message
                // appears and no confirmation is asked.
                if(!loadSelectedCondition()) {
                    return;
                }
                break;
            case ConditionDetails:
                // On the details screen Delete works only in View, so a condition being added or
                // edited is not deleted partway through.
                if(currentMode != TherapistConstants.Mode.View) {
                    return;
                }
                break;
            // This covers the not-authorised screen, where the menu's Delete does nothing.
            default:
                return;
        }
        // The question names the condition so the user can check which one will go.
        int answer = JOptionPane.showConfirmDialog(this, "Delete the condition " + currentCondition.getConditionName() + "?", "Delete confirmation", JOptionPane.YES_NO_OPTION);
        if(answer == JOptionPane.YES_OPTION) {
            currentCondition.delete();
            // The current page is reloaded so the deleted row disappears. A "No" answer leaves the
            // screen as it was.
            loadConditionList();
            currentMode = TherapistConstants.Mode.View;
            showConditionListPanel();
        }
    }

    private void processPrintButton() {
        Log.debug("ConditionGUI.processPrintButton");
        // Matches where the print controls are visible: the details screen in View.
        if(currentView == TherapistConstants.ConditionsView.ConditionDetails && currentMode == TherapistConstants.Mode.View) {
            conditionDetailsPanel.printDetails();
        }
    }

    /**
     * A double click opens the condition; presses and releases go to showPopupMenu, because
     * isPopupTrigger is set on only one of them, depending on the platform.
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

        @Override
        public void mouseClicked(MouseEvent evt) {
            // Exactly two: a third click in the same burst has a count of 3 and is ignored. The
            // press before the double click has already selected the row, so processViewButton
            // opens that row.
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
        Log.debug("ConditionGUI.showPopupMenu");
        Point point = evt.getPoint();
        // rowAtPoint returns -1 below the last row. The selection is cleared first, and
        // setSelectionInterval does nothing for -1, so a press on empty space leaves no row picked
        // and Edit or Delete then asks the user to select a condition.
        int row = conditionTable.rowAtPoint(point);
        conditionTable.clearSelection();
        conditionTable.getSelectionModel().setSelectionInterval(row, row);
        // The BUTTON3 check keeps the menu to the right button even where another gesture counts
        // as a popup trigger. The menu opens at the press point, in table coordinates.
        if(evt.isPopupTrigger() && evt.getButton() == MouseEvent.BUTTON3) {
            conditionPopupMenu.show(conditionTable, point.x, point.y);
        }
    }

    /**
     * initComponents builds every one of these widget fields, so nothing may read them before it
     * runs.
     */
    private JPopupMenu conditionPopupMenu;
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
    private JLabel pageLabel;
    private JComboBox<String> pageSelector;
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
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()-1f));
        button.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/" + icon))); // NOI18N
        button.setText(text);
        button.setToolTipText(tip);
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.addActionListener(action);
        return(button);
    }

    private JMenuItem menuItem(String icon, String text, ActionListener action) {
        JMenuItem item = new JMenuItem();
        // The popup items pass null and get text only. The menu bar items load their icon from the
        // Menu Icons folder.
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
        // A floatable toolbar could be dragged out of toolBarLayers, which places its toolbars at
        // fixed bounds. Turning floating off keeps each toolbar where it was set.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        return(toolBar);
    }

    private void initComponents() {

        conditionPopupMenu = new JPopupMenu();
        // These items call the same handlers as the toolbar, so the same view and mode checks
        // apply.
        addPopupMenuItem = menuItem(null, "Add Condition", evt -> processAddButton());
        editPopupMenuItem = menuItem(null, "Edit Condition", evt -> processEditButton());
        deletePopupMenuItem = menuItem(null, "Delete Condition", evt -> processDeleteButton());
        conditionPopupMenu.add(addPopupMenuItem);
        conditionPopupMenu.add(editPopupMenuItem);
        conditionPopupMenu.add(deletePopupMenuItem);

        // The window button disposes only this frame. Other windows of the program are left open.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Conditions");
        setBackground(conditionColour);
        // The setLocationRelativeTo(null) calls that follow override this and centre the frame.
        setLocationByPlatform(true);

        contentPanel = new JPanel();
        contentPanel.setBackground(conditionColour);
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        contentPanel.setPreferredSize(new Dimension(800, 610));

        titlePanel = new JPanel();
        titlePanel.setBackground(conditionColour);
        logo = new JLabel();
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N
        practiceName = new JLabel();
        practiceName.setFont(new Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        // Sample text until the constructor sets it from Settings.
        practiceName.setText("Sample Health Practice");
        practiceAddress = new JLabel();
        practiceAddress.setFont(new Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("12 Sample Street, Exampletown, State, 0000");
        userName = new JLabel();
        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        // The constructor overwrites this with the signed-on name, or hides the label when sign-on
        // is not required.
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
        addButton = toolBarButton("AddIcon.jpg", "Add", "Add a new Condition", evt -> processAddButton());
        returnButton = toolBarButton("ReturnIcon.jpg", "Return", "Return to the Condition list", evt -> processReturnButton());
        editButton = toolBarButton("EditIcon.jpg", "Edit", "Edit this Condition", evt -> processEditButton());
        deleteButton = toolBarButton("DeleteIcon.jpg", "Delete", "Delete this Condition", evt -> processDeleteButton());
        // Clients brings the main window forward by requesting focus. The other module buttons
        // call each module's static opener.
        clientButton = toolBarButton("ClientCareIcon.jpg", "Clients", "Client List", evt -> TherapistPro4.getInstance().requestFocus());
        appointmentsButton = toolBarButton("AppointmentsIcon.jpg", "Appts", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsButton = toolBarButton("HerbIcon.jpg", "Herbs", "Herbs", evt -> HerbsGUI.Herbs());
        stockButton = toolBarButton("StockIcon.jpg", "Stock", "Stock Control", evt -> StockGUI.StockGUI());
        prescriptionsButton = toolBarButton("PrescriptionsIcon.jpg", "Scripts", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        // This calls the static ConditionGUI(), which, while this frame is held, only makes the
        // frame visible again.
        conditionsButton = toolBarButton("ConditionsIcon.jpg", "Conditions", "Conditions", evt -> ConditionGUI());
        invoicingButton = toolBarButton("InvoicingIcon.jpg", "Invoices", "Invoicing", evt -> InvoicingGUI.InvoicingGUI());
        reportsButton = toolBarButton("ReportsIcon.jpg", "Reports", "Reports", evt -> ReportsGUI.Reports());
        adminButton = toolBarButton("AdminIcon.jpg", "Admin", "Administration", evt -> AdministrationGUI.Administration());
        for(JButton button : new JButton[] {addButton, returnButton, editButton, deleteButton, clientButton, appointmentsButton, herbsButton,
                stockButton, prescriptionsButton, conditionsButton, invoicingButton, reportsButton, adminButton}) {
            therapistToolBar.add(button);
        }
        toolBarLayers.add(therapistToolBar);
        // The toolbar is 730 pixels wide, so the help toolbar below starts at x 730, right after
        // it.
        therapistToolBar.setBounds(0, 0, 730, 50);

        helpLogoffToolbar = toolBar();
        printButton = toolBarButton("PrintIcon.jpg", "Print", "Print this Condition", evt -> processPrintButton());
        helpButton = toolBarButton("HelpIcon.jpg", "Help", "Help", evt -> TherapistProHelpGUI.Help());
        helpLogoffToolbar.add(printButton);
        helpLogoffToolbar.add(helpButton);
        toolBarLayers.add(helpLogoffToolbar);
        // Help stays visible on every screen. Print shows only on the details View.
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
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        detailLayers = new JLayeredPane();
        detailLayers.setBackground(conditionColour);

        filterPanel = new JPanel();
        filterPanel.setBackground(new Color(255, 255, 255));
        pageLabel = new JLabel("Page");
        // "?" is the page of names that do not start with a letter.
        pageSelector = new JComboBox<>(new DefaultComboBoxModel<>(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "?" }));
        searchLabel = new JLabel("Search");
        searchField = new JTextField();
        // The page handler ignores the events raised while setPage turns the page.
        pageSelector.addActionListener(evt -> {
            if(!loadingSelectors) {
                processPageSelector();
            }
        });
        // keyReleased is used because the field's text already includes the typed character when
        // processSearch reads it.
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
                .addComponent(pageLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pageSelector, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addGap(18)
                .addComponent(searchLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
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
        // Exit goes through exitGUI, so the next ConditionGUI() call builds a new frame.
        exitMI = menuItem("MenuIconExit.jpg", "Exit", evt -> exitGUI());
        fileMenu.add(printMI);
        fileMenu.add(exitMI);
        menuBar.add(fileMenu);

        editMenu = new JMenu("Edit");
        addMI = menuItem("MenuIconAdd.jpg", "Add", evt -> processAddButton());
        // View is offered only in this menu. A double click on a row does the same.
        viewMI = menuItem("MenuIconView.jpg", "View", evt -> processViewButton());
        editMI = menuItem("MenuIconEdit.jpg", "Edit", evt -> processEditButton());
        deleteMI = menuItem("MenuIconDelete.jpg", "Delete", evt -> processDeleteButton());
        saveMI = menuItem("MenuIconSave.jpg", "Save", evt -> processSaveButton());
        cancelMI = menuItem("MenuIconCancel.jpg", "Cancel", evt -> processCancelButton());
        // Save and Cancel stay in this menu on every screen. Their handlers check for the details
        // screen first.
        for(JMenuItem item : new JMenuItem[] {addMI, viewMI, editMI, deleteMI, saveMI, cancelMI}) {
            editMenu.add(item);
        }
        menuBar.add(editMenu);

        viewMenu = new JMenu("View");
        clientCareMI = menuItem("MenuIconClients.jpg", "Clients", evt -> TherapistPro4.getInstance().requestFocus());
        apptMI = menuItem("MenuIconAppointments.jpg", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsMI = menuItem("MenuIconHerbs.jpg", "Herbs", evt -> HerbsGUI.Herbs());
        stockMI = menuItem("MenuIconStock.jpg", "Stock", evt -> StockGUI.StockGUI());
        prescriptionsMI = menuItem("MenuIconPrescriptions.jpg", "Prescriptions", evt -> PrescriptionsGUI.PrescriptionsGUI());
        conditionsMI = menuItem("MenuIconConditions.jpg", "Conditions", evt -> ConditionGUI());
        invoicingMI = menuItem("MenuIconInvoices.jpg", "Invoices", evt -> InvoicingGUI.InvoicingGUI());
        reportsMI = menuItem("MenuIconReports.jpg", "Reports", evt -> ReportsGUI.Reports());
        adminMI = menuItem("MenuIconAdmin.jpg", "Administration", evt -> AdministrationGUI.Administration());
        for(JMenuItem item : new JMenuItem[] {clientCareMI, apptMI, herbsMI, stockMI, prescriptionsMI, conditionsMI, invoicingMI, reportsMI, adminMI}) {
            viewMenu.add(item);
        }
        menuBar.add(viewMenu);

        helpMenu = new JMenu("Help");
        helpMenuItem = menuItem("MenuIconHelp.jpg", "NaturalTherapist/Pro Help", evt -> TherapistProHelpGUI.Help());
        // The three help items call TherapistProHelpGUI, just as the toolbar's Help button does.
        userGuideMenuItem = menuItem("MenuIconUsersGuide.jpg", "NaturalTherapist/Pro User Guide", evt -> TherapistProHelpGUI.UserGuide());
        aboutHelpMenuItem = menuItem("MenuIconAbout.jpg", "About NaturalTherapist/Pro", evt -> TherapistProHelpGUI.About());
        helpMenu.add(helpMenuItem);
        helpMenu.add(userGuideMenuItem);
        helpMenu.add(aboutHelpMenuItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // setFrameSize in the constructor shrinks this starting size to fit the screen.
        setSize(new Dimension(867, 895));
        // Centres the frame at its starting size. The constructor centres it again after
        // setFrameSize may have shrunk it.
        setLocationRelativeTo(null);
    }
}
