/*
 * Runs one prescriptions window, shared by every caller: a client picked in the client table lists
 * that client's prescriptions, and a prescription opens as a rendered preview. From the preview
 * its items and stock sub-items are added, edited, deleted, dispensed and printed. Each screen is
 * a panel swapped into one scroll pane by a show method, which hides everything and then sets
 * toolbars and title from the shared currentView, currentDetailView and currentMode fields.
 * Toolbar buttons, menus and the right-click popup all call the same process methods, which switch
 * on those fields, so callers set the mode before the show call that reads it.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * The prescriptions window. A client is picked from the compact client list, and their
 * prescriptions are listed. A prescription is shown whole, as it prints, and its items and their
 * stock sub-items are added, edited, deleted and dispensed from there. Each item and sub-item is
 * written to the database when its own form is saved.
 */
public class PrescriptionsGUI extends JFrame {

    /**
     * The kinds of row in a rendered prescription. PrescriptionTable records one per row, and the
     * kind of the selected row decides what Add, Edit and Delete act on.
     */
    public enum RowType {
        /**
         * Only Item and SubItem get their own branches in the Add, Edit, Delete and popup
         * switches. Header, Footer and Unknown all fall to the default branch, which acts on the
         * prescription itself for Edit and Delete and adds a new item for Add.
         */
        Unknown, Header, Item, SubItem, Footer
    }

    /**
     * This is the single frame handed out by PrescriptionsGUI(), and prescriptionsWindowOpen
     * records whether it exists. Only exitGUI resets them.
     */
    private static PrescriptionsGUI prescriptionsGUI;
    /**
     * One background shared by the frame, the content, title, list and dispense panels and every
     * form that formPanel builds, so changing it recolours the whole window apart from the white
     * filter bar and the toolbars.
     */
    private final static Color prescriptionsColour      = new Color(229, 218, 247);
    private static boolean prescriptionsWindowOpen      = false;
    private static final long serialVersionUID = 1L;
    /**
     * Loaded from the classpath as each frame is built; the constructor makes it the window icon
     * before initComponents runs.
     */
    private final ImageIcon prescriptionsIcon           = new ImageIcon(this.getClass().getResource("/images/Toolbar Icons/PrescriptionsIcon.jpg"));

    // Tables and their helpers
    private ClientListTable clientListTable;
    /**
     * Replaced, not refilled, by each loadPrescriptionList call. The process methods read the
     * selected prescription number from it, with 0 meaning no selection, and push saves, dispenses
     * and deletes back to it.
     */
    private PrescriptionListTable prescriptionListTable;
    /**
     * Null until the first View-mode preview, then rebuilt by each one. Its selected row type and
     * objectCol decide what the preview's Add, Edit, Delete and popup act on, and it keeps
     * pointing at the last preview while other screens show.
     */
    private PrescriptionTable previewPrescriptionTable;
    /**
     * Built once and refilled each time the sub-item form opens: this one fills stockTable with
     * the practice stock, and stockItemListTable fills subItemsTable with the current item's
     * sub-items.
     */
    private final PrescriptionStockListTable stockListTable = new PrescriptionStockListTable();
    private final PrescriptionStockItemListTable stockItemListTable = new PrescriptionStockItemListTable();

    // Other Panels
    private final NotAuthorisedPanel notAuthorisedPanel;

    // businesslogic
    private Client currentClient = null;
    /**
     * Replaced rather than edited whenever another prescription is opened or the stored copy is
     * reloaded; a prescription number of 0 marks one that has not been inserted yet, which Cancel
     * and savePrescription test.
     */
    private Prescription currentPrescription = null;
    /**
     * Each printPrescription replaces it, so only the last print job is held.
     */
    private PrintTable printJob;
    /**
     * The show methods load currentItem and currentSubItem into the item and sub-item forms, and
     * saveItem and saveSubItem write the forms back into them. While a sub-item is open,
     * currentItem must be its parent, because the parent's item number becomes the sub-item's
     * prescription item number on save.
     */
    private PrescriptionItem currentItem = null;
    private PrescriptionStockItem currentSubItem = null;
    /**
     * Shared by every show method, which picks the toolbars and the form state from it. It must be
     * set before the show call that should use it.
     */
    private TherapistConstants.Mode currentMode = TherapistConstants.Mode.View;
    /**
     * Set only when sign-on is required and null otherwise; within this class only the
     * constructor's privilege check reads it.
     */
    User currentUser                         = null;

    /**
     * One listener serves the prescription list and the preview. See showPopupMenu.
     */
    private final TableMouseAdapter tableMouseAdapter = new TableMouseAdapter();

    // Views and Modes
    private TherapistConstants.PrescriptionView currentView = TherapistConstants.PrescriptionView.PrescriptionList;
    /**
     * Within the PrescriptionDetail view: the prescription form (Add and Edit) or the preview
     * (View, and Dispense).
     */
    private TherapistConstants.PrescriptionDetailView currentDetailView = TherapistConstants.PrescriptionDetailView.Preview;

    /**
     * Builds the window, then chooses between the prescription list and the not-authorised screen.
     * initComponents creates every panel, table and toolbar that the code below uses.
     */
    private PrescriptionsGUI() {
        Log.debug("PrescriptionsGUI.PrescriptionsGUI.constructor");
        setIconImage(prescriptionsIcon.getImage());
        // Every field used from here on, including the labels, the scroll pane and the panels,
        // exists only after this call, so it must come first.
        initComponents();
        // Each arrow click or wheel step moves the detail area 16 pixels.
        detailScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // These overwrite the title labels that initComponents filled, using the practice details
        // from Settings; the logo is scaled to 115 by 100.
        practiceName.setText(Settings.getPracticeName());
        practiceAddress.setText(Settings.getPracticeAddress());
        logo.setIcon(Settings.getScaledLogo(115, 100));
        // Runs after initComponents has set the frame to 867 by 895, so that is the size checked
        // against the screen; the frame is centred again afterwards in case it shrank.
        setFrameSize();
        setLocationRelativeTo(null);

        // Starts true, and becomes false only when sign-on is required and the signed-on user
        // lacks the Prescriptions privilege.
        Boolean authorised = true;
        String authFailureMessage = "";
        if(TherapistPro4.signOnRequired) {
            // The signed-on name both builds the User checked below and is shown under the
            // practice address.
            currentUser = new User(TherapistPro4.signedOnUserName);
            userName.setText(TherapistPro4.signedOnUserName);
            userName.setVisible(true);
            if(!currentUser.hasPrivilege(User.Privilege.Prescriptions)) {
                authorised = false;
                authFailureMessage = "Sorry, but User " + currentUser.getName() + " does not have sufficient authority to access Prescriptions.";
            }
        } else {
            userName.setVisible(false);
        }

        // Add detail panels to the layered pane
        detailLayers.add(prescriptionListPanel, JLayeredPane.DEFAULT_LAYER);
        // All five screens sit on the same layer. Which one shows is decided by setVisible and by
        // setViewportView in the show methods, not by the layer order.
        detailLayers.add(prescriptionDetailsPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.add(prescriptionItemPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.add(prescriptionSubItemPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.add(dispensePanel, JLayeredPane.DEFAULT_LAYER);

        // Built on both paths, because hideAllPanels calls setVisible on it at every screen
        // change.
        notAuthorisedPanel = new NotAuthorisedPanel();
        detailLayers.add(notAuthorisedPanel.detailsPanel, JLayeredPane.DEFAULT_LAYER);

        // The list and the preview get the shared right-click popup menu. See showPopupMenu.
        prescriptionTable.addMouseListener(tableMouseAdapter);
        previewTable.addMouseListener(tableMouseAdapter);
        // Backing-store mode keeps an off-screen copy of the view and repaints only the strip that
        // scrolling uncovers.
        detailScrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

        if(authorised) {
            // Building a Prescription, an item and a sub-item creates their tables when missing,
            // so the lists and fetches below can read them.
            currentPrescription = new Prescription();
            currentItem = new PrescriptionItem();
            currentSubItem = new PrescriptionStockItem();
            // The client list is loaded first so its selection listener is in place. The
            // prescription list then loads with no client chosen, which loadPrescriptionList turns
            // into client number 0.
            loadClientList();
            loadPrescriptionList();
            showPrescriptionListPanel();
        } else {
            // On this path neither the client list nor the prescription list is loaded, so
            // clientListTable and prescriptionListTable stay null and the filter bar stays hidden.
            showNotAuthorisedPanel(authFailureMessage);
        }
    }

    /**
     * Builds the window only on the first call, or on the first call after exitGUI. Later calls
     * make the existing frame visible again, keeping whatever view and mode it was left in.
     */
    public static void PrescriptionsGUI() {
        Log.debug("PrescriptionsGUI.PrescriptionsGUI");
        // The flag, not a null test on the frame, decides whether a new frame is built.
        if(!prescriptionsWindowOpen) {
            prescriptionsGUI = new PrescriptionsGUI();
        }
        // Set only after construction returns, so a constructor that throws leaves the flag false
        // and the next call tries again.
        prescriptionsWindowOpen = true;
        prescriptionsGUI.setVisible(true);
    }

    /**
     * Clears the flag so that the next PrescriptionsGUI() call constructs a fresh frame, and
     * disposes the frame when there is one.
     */
    public static void exitGUI() {
        Log.debug("PrescriptionsGUI.exitGUI");
        prescriptionsWindowOpen = false;
        if(prescriptionsGUI != null) {
            prescriptionsGUI.dispose();
            // Dropping the reference lets the disposed frame, with its tables and loaded records,
            // be garbage collected.
            prescriptionsGUI = null;
        }
    }

    /**
     * Shrinks the frame only along an axis where it is larger than the screen, leaving a 150-pixel
     * margin on that axis.
     */
    private void setFrameSize() {
        Log.debug("PrescriptionsGUI.setFrameSize");
        Dimension myScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = myScreenSize.width;
        int height = myScreenSize.height;

        // Each axis is judged on its own. Example: on a 1366 by 768 screen the 867 by 895 frame
        // keeps its width of 867 and gets a height of 768 - 150 = 618.
        if ((width < this.getWidth()) || (height < this.getHeight())) {
            height = (height < this.getHeight()) ? myScreenSize.height - 150 : this.getHeight();
            width = (width < this.getWidth()) ? myScreenSize.width - 150 : this.getWidth();
            this.setSize(width, height);
            // The preferred size is set as well, so a later layout pass keeps the reduced size
            // instead of growing back.
            this.setPreferredSize(new Dimension(width, height));
        }
        // Lays the components out again at the size now in force.
        this.validate();
    }

    /**
     * The compact client list, by surname. Selecting a client lists their prescriptions.
     */
    private void loadClientList() {
        Log.debug("PrescriptionsGUI.loadClientList");
        // A ClientList with an empty filter string, ordered by surname and then first name, fills
        // clientTable; the third and fourth arguments are passed as they stand.
        clientListTable = new ClientListTable(clientTable, new ClientList("", "surname,firstName"), "surname", true);
        // Added once, since only the constructor calls this method. Events that arrive while
        // getValueIsAdjusting is true are skipped; handling them would reload the prescription
        // list for every row passed during a drag.
        clientTable.getSelectionModel().addListSelectionListener(evt -> {
            if (!evt.getValueIsAdjusting()) {
                processClientSelection();
            }
        });
    }

    /**
     * Rebuilds the prescription list for the current client, newest first. With no client chosen
     * the list is empty.
     */
    private void loadPrescriptionList() {
        Log.debug("PrescriptionsGUI.loadPrescriptionList");
        // Example: with no client the filter text becomes ClientNumber = 0, and for client 42 it
        // becomes ClientNumber = 42.
        int clientNumber = (currentClient == null) ? 0 : currentClient.getClientNumber();
        // Prescriptions with the same DatePrescribed fall back to ItemNumber, highest first. A new
        // PrescriptionListTable replaces the old one on every call.
        prescriptionListTable = new PrescriptionListTable(prescriptionTable,
                new PrescriptionList("ClientNumber = " + clientNumber, "DatePrescribed DESC, ItemNumber DESC"));
    }

    /**
     * Reacts to a settled selection in the client table. The client number comes from
     * ClientListTable as text and is parsed. A result of 0, or the client already current, changes
     * nothing, so clicking the same row again does not reload. Otherwise the client is loaded,
     * named in the filter bar and in the list's border, and the prescription list is rebuilt.
     */
    private void processClientSelection() {
        Log.debug("PrescriptionsGUI.processClientSelection");
        int clientNumber = Integer.parseInt(clientListTable.getClientNumber());
        if (clientNumber == 0 || (currentClient != null && currentClient.getClientNumber() == clientNumber)) {
            return;
        }
        currentClient = new Client(clientNumber);
        currentClientLabel.setText(currentClient.getName());
        prescriptionScrollPane.setBorder(BorderFactory.createTitledBorder("Prescriptions for " + currentClient.getName()));
        loadPrescriptionList();
    }

    /**
     * Hides every panel and toolbar, including the scroll pane, which the caller makes visible
     * again.
     */
    private void hideAllPanels() {
        Log.debug("PrescriptionsGUI.hideAllPanels");
        prescriptionListPanel.setVisible(false);
        prescriptionDetailsPanel.setVisible(false);
        // previewTable is hidden on its own because it is set directly as the viewport view rather
        // than held in a panel.
        previewTable.setVisible(false);
        prescriptionItemPanel.setVisible(false);
        prescriptionSubItemPanel.setVisible(false);
        dispensePanel.setVisible(false);
        notAuthorisedPanel.setVisible(false);
        detailScrollPane.setVisible(false);
        // The save/cancel toolbar and the main toolbar share the same origin. Both are hidden here
        // so that the caller can turn on exactly one of them.
        saveCancelToolBar.setVisible(false);
        returnButton.setVisible(false);
        dispenseButton.setVisible(false);
        printButton.setVisible(false);
        printMI.setVisible(false);
        // Add, Edit and Delete are not touched here. Each show method that shows the main toolbar
        // sets those three itself.
        therapistToolBar.setVisible(false);
    }

    /**
     * Hides the filter bar so no client can be chosen, and leaves only the buttons that open
     * other windows.
     */
    private void showNotAuthorisedPanel(String text) {
        Log.debug("PrescriptionsGUI.showNotAuthorisedPanel");
        // Setting this view is what makes Cancel do nothing on this screen.
        currentView = TherapistConstants.PrescriptionView.NotAuthorised;
        hideAllPanels();
        setTitle("NaturalTherapist/Pro - Not Authorised");

        // hideAllPanels leaves these three alone, so they are hidden here before the toolbar is
        // shown.
        addButton.setVisible(false);
        deleteButton.setVisible(false);
        editButton.setVisible(false);
        therapistToolBar.setVisible(true);

        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        // The panel is handed the message and the frame's background colour.
        notAuthorisedPanel.showPanel(text, this.getBackground());
        notAuthorisedPanel.detailsPanel.setVisible(true);
        notAuthorisedPanel.setVisible(true);
        detailScrollPane.setViewportView(notAuthorisedPanel);
        // revalidate lays the content out again after the visibility changes, and repaint clears
        // whatever the hidden panel left on screen; every show method ends with this pair.
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * The client list beside the chosen client's prescriptions. Add, Edit, Delete and Print act on
     * the chosen client and the selected prescription.
     */
    private void showPrescriptionListPanel() {
        Log.debug("PrescriptionsGUI.showPrescriptionListPanel");
        currentView = TherapistConstants.PrescriptionView.PrescriptionList;
        // Whatever mode the last screen was in, arriving at the list always starts again in View.
        currentMode = TherapistConstants.Mode.View;
        hideAllPanels();
        addButton.setVisible(true);
        editButton.setVisible(true);
        deleteButton.setVisible(true);
        // Print is offered here and acts on the selected prescription. Return and Dispense stay
        // hidden from hideAllPanels.
        printButton.setVisible(true);
        printMI.setVisible(true);
        therapistToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - Prescriptions");
        // The list is the only screen that shows the filter bar; every other show method hides it.
        filterPanel.setVisible(true);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        prescriptionListPanel.setVisible(true);
        // The scroll pane holds a single view, so this replaces whichever screen was shown before.
        detailScrollPane.setViewportView(prescriptionListPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * The prescription form, for Add and Edit: date, practitioner, practice and notes. The client
     * is the one the prescription was written for.
     */
    private void showPrescriptionDetailsPanel() {
        Log.debug("PrescriptionsGUI.showPrescriptionDetailsPanel");
        currentView = TherapistConstants.PrescriptionView.PrescriptionDetail;
        // PrescriptionDetail together with the Prescription detail view marks the form, as opposed
        // to the preview or the dispense list, and processSaveButton relies on that to validate
        // and save the form.
        currentDetailView = TherapistConstants.PrescriptionDetailView.Prescription;
        hideAllPanels();
        // Only Save and Cancel are shown. The Edit menu stays reachable, but its Add, Edit and
        // Delete check for the preview in View mode and do nothing here.
        saveCancelToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - " + Settings.getPrescriptionCustomText().trim());
        // The name is looked up from the client number on the prescription. For a new
        // prescription, processAddButton set that number from the chosen client.
        clientNameValue.setText(new Client(currentPrescription.getClientNumber()).getName());
        // The stored date is converted from DateFunctions code 5 to code 9 for the field;
        // validatePrescription and savePrescription run the reverse conversion, 9 to 5, on what is
        // typed.
        dateField.setText(DateFunctions.convertDate(currentPrescription.getDatePrescribed(), 5, 9));
        // Emptied before refilling, so reopening the form does not add a second copy of every
        // practitioner.
        prescribedByComboBox.removeAllItems();
        // PractitionerList needs the PRACTITIONERS table, which exists once a practitioner has
        // been set up.
        if (Practitioner.existsDB()) {
            new PractitionerList().populateSelector(prescribedByComboBox);
        }
        // The box is editable, so a stored name that is missing from the practitioner list still
        // shows in the editor.
        prescribedByComboBox.setSelectedItem(currentPrescription.getPrescribedBy());
        practiceField.setText(currentPrescription.getPrescribedByPractice());
        notesArea.setText(currentPrescription.getNotes());

        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        prescriptionDetailsPanel.setVisible(true);
        detailScrollPane.setViewportView(prescriptionDetailsPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
        // Focus goes to the date, the first field that can be edited.
        dateField.requestFocus();
    }

    /**
     * The whole prescription as PrescriptionTable renders it (View), or the list of its items and
     * sub-items to tick off (Dispense).
     */
    private void showPrescriptionPreviewPanel() {
        Log.debug("PrescriptionsGUI.showPrescriptionPreviewPanel");
        currentView = TherapistConstants.PrescriptionView.PrescriptionDetail;
        // View and Dispense share this detail view. The mode picks the branch below, so callers
        // set it first: processDispenseButton sets Dispense and refreshPreview sets View.
        currentDetailView = TherapistConstants.PrescriptionDetailView.Preview;
        hideAllPanels();
        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        switch (currentMode) {
            case Dispense:
                // Dispense shows only Save and Cancel. The ticks are rebuilt from
                // currentPrescription on each visit, so ticks left unsaved on an earlier visit are
                // gone.
                saveCancelToolBar.setVisible(true);
                setTitle("NaturalTherapist/Pro - Dispense " + Settings.getPrescriptionCustomText().trim());
                loadDispenseTable();
                dispensePanel.setVisible(true);
                detailScrollPane.setViewportView(dispensePanel);
                break;
            default:
                // Delete makes room for Dispense here; the Delete menu item and the popup menu
                // delete instead.
                addButton.setVisible(true);
                editButton.setVisible(true);
                deleteButton.setVisible(false);
                returnButton.setVisible(true);
                dispenseButton.setVisible(true);
                printButton.setVisible(true);
                printMI.setVisible(true);
                therapistToolBar.setVisible(true);
                // The title carries the formatted prescription number.
                setTitle("NaturalTherapist/Pro - " + Settings.getPrescriptionCustomText().trim() + " " + currentPrescription.getPrescriptionNumberFormatted());
                // A new PrescriptionTable is built over previewTable on each showing from the
                // prescription in memory. Callers therefore reload that prescription first when
                // the store has changed, as refreshPreview does.
                previewPrescriptionTable = new PrescriptionTable(previewTable, currentPrescription);
                previewTable.setVisible(true);
                detailScrollPane.setViewportView(previewTable);
                break;
        }
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * The form of one item of the prescription.
     */
    private void showPrescriptionItemPanel() {
        Log.debug("PrescriptionsGUI.showPrescriptionItemPanel");
        // The PrescriptionItem view is what routes Save to validateItem and saveItem.
        currentView = TherapistConstants.PrescriptionView.PrescriptionItem;
        currentDetailView = TherapistConstants.PrescriptionDetailView.Item;
        hideAllPanels();
        saveCancelToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - " + Settings.getPrescriptionCustomText().trim() + " Item");
        // In Add mode these come from a fresh PrescriptionItem; in Edit mode they come from the
        // item behind the selected preview row.
        descriptionField.setText(currentItem.getDescription());
        doseField.setText(currentItem.getDose());
        frequencyField.setText(currentItem.getFrequency());
        durationField.setText(currentItem.getDuration());
        itemNotesArea.setText(currentItem.getNotes());

        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        prescriptionItemPanel.setVisible(true);
        detailScrollPane.setViewportView(prescriptionItemPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
        // Focus goes to the description, the one field validateItem requires.
        descriptionField.requestFocus();
    }

    /**
     * The form of one stock sub-item: the item's stock sub-items so far, the practice's stock to
     * pick from, and the amount and directions. Editing selects the stock item already chosen.
     */
    private void showPrescriptionSubItemPanel() {
        Log.debug("PrescriptionsGUI.showPrescriptionSubItemPanel");
        currentView = TherapistConstants.PrescriptionView.PrescriptionSubItem;
        currentDetailView = TherapistConstants.PrescriptionDetailView.StockItem;
        hideAllPanels();
        saveCancelToolBar.setVisible(true);

        setTitle("NaturalTherapist/Pro - " + Settings.getPrescriptionCustomText().trim() + " Stock Item");
        // The parent item must already be in currentItem, since the border, the sub-item list and
        // the save all read it; processAddSubItem and the SubItem branch of processEditButton both
        // set it.
        subItemsScrollPane.setBorder(BorderFactory.createTitledBorder("Stock items of " + currentItem.getDescription()));
        // Only the sub-items stored under the parent's item number are listed.
        stockItemListTable.populateTable(subItemsTable, currentItem.getItemNumber());
        stockListTable.populateTable(stockTable);
        // In Add mode no stock row is preselected, so validateSubItem insists on a pick. In Edit
        // mode the stored stock item is reselected, and if no row is picked saveSubItem keeps the
        // stock details already on the sub-item.
        if (currentMode == TherapistConstants.Mode.Edit) {
            PrescriptionStockListTable.setSelected(stockTable, currentSubItem.getStockItemNumber());
        }
        // An amount of 0 shows as an empty field, and saveSubItem turns an empty field back into
        // 0, so 0 and blank round-trip to the same value.
        amountField.setText(currentSubItem.getAmount() == 0 ? "" : String.valueOf(currentSubItem.getAmount()));
        // The options are loaded before the stored unit is selected. Because the box is editable,
        // a unit missing from the options still shows.
        StockItem.loadUnitOptions(unitComboBox);
        unitComboBox.setSelectedItem(currentSubItem.getUnit());
        subItemDoseField.setText(currentSubItem.getDose());
        subItemFrequencyField.setText(currentSubItem.getFrequency());
        subItemDurationField.setText(currentSubItem.getDuration());
        subItemNotesArea.setText(currentSubItem.getNotes());

        filterPanel.setVisible(false);
        detailLayers.setVisible(true);
        detailScrollPane.setVisible(true);
        prescriptionSubItemPanel.setVisible(true);
        detailScrollPane.setViewportView(prescriptionSubItemPanel);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * One row per item, each followed by its stock sub-items. Only rows not yet dispensed can be
     * ticked.
     */
    private void loadDispenseTable() {
        Log.debug("PrescriptionsGUI.loadDispenseTable");
        DefaultTableModel tm = (DefaultTableModel) dispenseTable.getModel();
        // Emptying the model first keeps a repeat visit from appending duplicate rows.
        tm.setRowCount(0);
        // A prescription with no item list leaves the table empty.
        if (currentPrescription.getPrescriptionItems() == null) {
            return;
        }
        for (PrescriptionItem item : currentPrescription.getPrescriptionItems()) {
            // Column 3 holds the item object itself. Example: an item with two sub-items gives
            // three rows, first the item and then its two sub-items, each indented by six spaces.
            tm.addRow(new Object[] {item.isDispensed(), item.getDescription(),
                    item.isDispensed() ? DateFunctions.date2String(item.getDipsensedDate()) : "", item});
            for (PrescriptionStockItem subItem : item.getPrescriptionSubItems()) {
                tm.addRow(new Object[] {subItem.isDispensed(), "      " + subItem.getName() + " " + subItem.getDescription(),
                        subItem.isDispensed() ? subItem.getDispensedDateFormatted() : "", subItem});
            }
        }
    }

    /**
     * The object behind the selected preview row: the Prescription, a PrescriptionItem or a
     * PrescriptionStockItem, or null when no row is selected.
     */
    private Object getSelectedPreviewObject() {
        // The selected view row is used as the model row as it stands, so this relies on
        // previewTable being neither sorted nor filtered.
        int row = previewTable.getSelectedRow();
        if (row < 0) {
            return null;
        }
        // getValueAt on the model counts model columns, so the model index of PrescriptionTable's
        // objectCol is used rather than its position on screen.
        return previewTable.getModel().getValueAt(row, previewPrescriptionTable.objectCol.getModelIndex());
    }

    /**
     * The item of the selected preview row: the item itself, or the item that holds the selected
     * sub-item. Null for any other row.
     */
    private PrescriptionItem getSelectedItem() {
        Log.debug("PrescriptionsGUI.getSelectedItem");
        Object selected = getSelectedPreviewObject();
        if (selected instanceof PrescriptionItem) {
            return (PrescriptionItem) selected;
        }
        if (selected instanceof PrescriptionStockItem) {
            // A sub-item holds only its parent's item number, so the parent is found by scanning
            // the prescription's items for that number. When no item matches, the method falls
            // through to null.
            for (PrescriptionItem item : currentPrescription.getPrescriptionItems()) {
                if (item.getItemNumber() == ((PrescriptionStockItem) selected).getPrescriptionItemNumber()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Reads the prescription again, with its items and sub-items as now stored, and shows it.
     */
    private void refreshPreview() {
        Log.debug("PrescriptionsGUI.refreshPreview");
        // The prescription is read again by number rather than reused from memory, so items and
        // sub-items saved or deleted through their own update and delete calls show up.
        currentPrescription = new Prescription(currentPrescription.getPrescriptionNumber());
        // View is forced so that, after a Dispense save, the preview is rendered instead of the
        // dispense list.
        currentMode = TherapistConstants.Mode.View;
        showPrescriptionPreviewPanel();
    }

    /**
     * In the list, starts a new prescription for the chosen client. In the preview, the selected
     * row decides: on an item or one of its sub-items a stock item is added to that item,
     * otherwise a new item is added.
     */
    private void processAddButton() {
        Log.debug("PrescriptionsGUI.processAddButton");
        switch (currentView) {
            case PrescriptionList:
                // A new prescription needs a client to belong to. Without one the user is told and
                // nothing changes.
                if (currentClient == null) {
                    JOptionPane.showMessageDialog(this, "Please select a client first.");
                    return;
                }
                // The new prescription has number 0 until savePrescription inserts it, and Cancel
                // uses that 0 to go back to the list instead of to a preview.
                currentPrescription = new Prescription();
                currentPrescription.setClientNumber(currentClient.getClientNumber());
                currentMode = TherapistConstants.Mode.Add;
                showPrescriptionDetailsPanel();
                break;
            case PrescriptionDetail:
                // Acts only from the preview in View mode. While a form or the dispense list is
                // open, Add from the Edit menu does nothing.
                if (currentDetailView == TherapistConstants.PrescriptionDetailView.Preview && currentMode == TherapistConstants.Mode.View) {
                    RowType rowType = previewPrescriptionTable.getSelectedRowType();
                    // Example: with an item's row or one of its sub-item rows selected, Add opens
                    // the sub-item form for that item; with a header or footer row selected, it
                    // opens a blank item form.
                    if (rowType == RowType.Item || rowType == RowType.SubItem) {
                        processAddSubItem();
                    } else {
                        processAddItem();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a blank item form in Add mode. The item takes its prescription number from
     * currentPrescription only when saveItem runs.
     */
    private void processAddItem() {
        Log.debug("PrescriptionsGUI.processAddItem");
        currentItem = new PrescriptionItem();
        currentMode = TherapistConstants.Mode.Add;
        showPrescriptionItemPanel();
    }

    /**
     * Adds a stock sub-item to the item of the selected row.
     */
    private void processAddSubItem() {
        Log.debug("PrescriptionsGUI.processAddSubItem");
        // With no row selected, or a header or footer row, getSelectedItem returns null and the
        // form does not open. The popup's Add Stock Item comes here directly, so this check is all
        // that guards it.
        PrescriptionItem item = getSelectedItem();
        if (item == null) {
            JOptionPane.showMessageDialog(this, "Please select the item to add a stock item to.");
            return;
        }
        currentItem = item;
        currentSubItem = new PrescriptionStockItem();
        currentMode = TherapistConstants.Mode.Add;
        showPrescriptionSubItemPanel();
    }

    /**
     * In the list, edits the selected prescription. In the preview, the selected row's type
     * decides: an item or a sub-item opens its own form, any other row the prescription form.
     */
    private void processEditButton() {
        Log.debug("PrescriptionsGUI.processEditButton");
        switch (currentView) {
            case PrescriptionList:
                // A number of 0 means no prescription is selected in the list.
                if (prescriptionListTable.getPrescriptionNumber() == 0) {
                    JOptionPane.showMessageDialog(this, "Please select a prescription first.");
                    return;
                }
                // The prescription is read afresh from the store by its number rather than taken
                // from the list row.
                currentPrescription = new Prescription(prescriptionListTable.getPrescriptionNumber());
                currentMode = TherapistConstants.Mode.Edit;
                showPrescriptionDetailsPanel();
                break;
            case PrescriptionDetail:
                if (currentDetailView != TherapistConstants.PrescriptionDetailView.Preview || currentMode != TherapistConstants.Mode.View) {
                    return;
                }
                // Edit is set before the branch, so the sub-item form reselects the stored stock
                // item and validateSubItem does not demand a new pick.
                currentMode = TherapistConstants.Mode.Edit;
                switch (previewPrescriptionTable.getSelectedRowType()) {
                    case Item:
                        // The cast matches the row type, because an Item row holds its
                        // PrescriptionItem in objectCol.
                        currentItem = (PrescriptionItem) getSelectedPreviewObject();
                        showPrescriptionItemPanel();
                        break;
                    case SubItem:
                        currentSubItem = (PrescriptionStockItem) getSelectedPreviewObject();
                        // The parent item is needed for the form's border, its sub-item list and
                        // the item number written on save.
                        currentItem = getSelectedItem();
                        showPrescriptionSubItemPanel();
                        break;
                    default:
                        // Header, footer and unknown rows open the prescription form over
                        // currentPrescription.
                        showPrescriptionDetailsPanel();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * In the list, shows the selected prescription. Elsewhere it has the effect of Cancel.
     */
    private void processViewButton() {
        Log.debug("PrescriptionsGUI.processViewButton");
        // From the list this opens the selected prescription; a double-click on a list row comes
        // here as well.
        if (currentView == TherapistConstants.PrescriptionView.PrescriptionList) {
            if (prescriptionListTable.getPrescriptionNumber() == 0) {
                JOptionPane.showMessageDialog(this, "Please select a prescription first.");
                return;
            }
            currentPrescription = new Prescription(prescriptionListTable.getPrescriptionNumber());
            // View mode makes the preview render the prescription rather than the dispense list.
            currentMode = TherapistConstants.Mode.View;
            showPrescriptionPreviewPanel();
        } else {
            processCancelButton();
        }
    }

    /**
     * Returns from the preview to the list.
     */
    private void processReturnButton() {
        Log.debug("PrescriptionsGUI.processReturnButton");
        showPrescriptionListPanel();
    }

    /**
     * Each form validates first. When validation or the write fails, the mode and the form stay as
     * they were, so the entries can be corrected.
     */
    private void processSaveButton() {
        Log.debug("PrescriptionsGUI.processSaveButton");
        switch (currentView) {
            case PrescriptionDetail:
                // A Dispense save has no validation step. It writes the ticks and then reloads, so
                // the preview shows the new dispensed state.
                if (currentMode == TherapistConstants.Mode.Dispense) {
                    dispense();
                    refreshPreview();
                } else if (currentMode == TherapistConstants.Mode.Add || currentMode == TherapistConstants.Mode.Edit) {
                    // The && order matters: savePrescription runs only once the date has
                    // validated, and the preview reloads only when the write succeeded.
                    if (validatePrescription() && savePrescription()) {
                        refreshPreview();
                    }
                }
                break;
            case PrescriptionItem:
                // A successful save leaves the item form and shows the whole prescription again.
                if (validateItem() && saveItem()) {
                    refreshPreview();
                }
                break;
            case PrescriptionSubItem:
                // Same pattern for a sub-item: validate, write, then reload the preview.
                if (validateSubItem() && saveSubItem()) {
                    refreshPreview();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns to View. A prescription being added goes back to the list; anything else goes back
     * to the prescription as stored. The not-authorised screen stays as it is.
     */
    private void processCancelButton() {
        Log.debug("PrescriptionsGUI.processCancelButton");
        switch (currentView) {
            case NotAuthorised:
                break;
            case PrescriptionList:
                // From the list, Cancel only redraws the list.
                showPrescriptionListPanel();
                break;
            default:
                currentMode = TherapistConstants.Mode.View;
                // Example: Add a prescription and cancel before saving, and its number is still 0,
                // so the list comes back. Cancel on an item form of prescription 17 reloads
                // prescription 17 instead, dropping any unsaved entries.
                if (currentPrescription.getPrescriptionNumber() == 0) {
                    showPrescriptionListPanel();
                } else {
                    refreshPreview();
                }
                break;
        }
    }

    /**
     * In the list, deletes the selected prescription. In the preview, the selected row's type
     * decides between an item (with its sub-items), a sub-item and the whole prescription. Each
     * delete is confirmed first.
     */
    private void processDeleteButton() {
        Log.debug("PrescriptionsGUI.processDeleteButton");
        switch (currentView) {
            case PrescriptionList:
                if (prescriptionListTable.getPrescriptionNumber() == 0) {
                    JOptionPane.showMessageDialog(this, "Please select a prescription first.");
                    return;
                }
                // Read fresh by number, so the confirmation question shows the stored number and
                // date.
                deletePrescription(new Prescription(prescriptionListTable.getPrescriptionNumber()));
                break;
            case PrescriptionDetail:
                // Only from the preview in View mode; Delete does nothing while a form or the
                // dispense list is open.
                if (currentDetailView != TherapistConstants.PrescriptionDetailView.Preview || currentMode != TherapistConstants.Mode.View) {
                    return;
                }
                switch (previewPrescriptionTable.getSelectedRowType()) {
                    case Item:
                        PrescriptionItem item = (PrescriptionItem) getSelectedPreviewObject();
                        if (confirm("Delete the item " + item.getDescription() + " and its stock items?")) {
                            // After the delete the prescription is read again so that the removed
                            // rows disappear from the preview.
                            item.delete();
                            refreshPreview();
                        }
                        break;
                    case SubItem:
                        PrescriptionStockItem subItem = (PrescriptionStockItem) getSelectedPreviewObject();
                        if (confirm("Delete the stock item " + subItem.getName() + "?")) {
                            subItem.delete();
                            refreshPreview();
                        }
                        break;
                    default:
                        // Deletes the whole prescription; on success the list, which
                        // deletePrescription has already updated, is shown.
                        if (deletePrescription(currentPrescription)) {
                            showPrescriptionListPanel();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirms, then deletes the prescription with its items and sub-items and takes it off the
     * list. Returns whether it was deleted.
     */
    private boolean deletePrescription(Prescription prescription) {
        Log.debug("PrescriptionsGUI.deletePrescription");
        if (!confirm("Delete " + Settings.getPrescriptionCustomText().trim() + " " + prescription.getPrescriptionNumberFormatted()
                + " of " + prescription.getDatePrescribedFormatted() + " and all its items?")) {
            return false;
        }
        // Any non-zero result counts as a failure; the list row is kept and the user is told.
        if (prescription.delete() != 0) {
            JOptionPane.showMessageDialog(this, "Sorry, the prescription could not be deleted.");
            return false;
        }
        // The row leaves the list table only after the store has deleted the prescription.
        prescriptionListTable.delete(prescription);
        return true;
    }

    /**
     * Asks a Yes/No question with No as the default button, so pressing Enter does not delete. The
     * answer is the index of the chosen option, and Yes is index 0, the value of YES_OPTION;
     * closing the dialog returns CLOSED_OPTION, which counts as No.
     */
    private boolean confirm(String question) {
        Object[] options = {"Yes", "No"};
        int answer = JOptionPane.showOptionDialog(this, question, "Delete confirmation", JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[1]);
        return answer == JOptionPane.YES_OPTION;
    }

    /**
     * From the preview, switches to Dispense mode.
     */
    private void processDispenseButton() {
        Log.debug("PrescriptionsGUI.processDispenseButton");
        if (currentView == TherapistConstants.PrescriptionView.PrescriptionDetail
                && currentDetailView == TherapistConstants.PrescriptionDetailView.Preview
                && currentMode == TherapistConstants.Mode.View) {
            // Only the mode changes here; the preview method then builds the dispense list from
            // the prescription in memory.
            currentMode = TherapistConstants.Mode.Dispense;
            showPrescriptionPreviewPanel();
        }
    }

    /**
     * Prints the prescription shown, or the one selected in the list.
     */
    private void processPrintButton() {
        Log.debug("PrescriptionsGUI.processPrintButton");
        if (currentView == TherapistConstants.PrescriptionView.PrescriptionList) {
            if (prescriptionListTable.getPrescriptionNumber() == 0) {
                JOptionPane.showMessageDialog(this, "Please select a prescription first.");
                return;
            }
            // The list prints the selected prescription, read fresh from the store by its number.
            printPrescription(new Prescription(prescriptionListTable.getPrescriptionNumber()));
        } else if (currentView == TherapistConstants.PrescriptionView.PrescriptionDetail && currentMode == TherapistConstants.Mode.View) {
            printPrescription(currentPrescription);
        }
    }

    /**
     * Prints the prescription in PrescriptionTable's print layout, with the practice details and
     * the prescription text from Settings.
     */
    private void printPrescription(Prescription prescription) {
        Log.debug("PrescriptionsGUI.printPrescription");
        printJob = new PrintTable();
        printJob.setPortrait();
        printJob.setJobName(Settings.getPrescriptionCustomText().trim() + " " + prescription.getPrescriptionNumberFormatted());
        // Building this table is what fills the print job's table; the PrescriptionTable object
        // itself is not kept.
        new PrescriptionTable(printJob.getTable(), prescription, false, true);
        // The wait cursor is shown only for the length of the print call.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        printJob.print();
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The date must be a real date written dd/mm/yyyy.
     */
    private boolean validatePrescription() {
        Log.debug("PrescriptionsGUI.validatePrescription");
        try {
            // The converted value is thrown away; the call is made only to see whether it throws.
            // Only an IllegalArgumentException counts as an invalid date, and focus goes back to
            // the field.
            DateFunctions.convertDate(dateField.getText(), 9, 5);
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(this, "Please enter the date as dd/mm/yyyy.");
            dateField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Writes the prescription form. A new prescription is inserted and the list rebuilt so that it
     * shows; an edited one is updated and its list row rewritten.
     */
    private boolean savePrescription() {
        Log.debug("PrescriptionsGUI.savePrescription");
        // The same 9-to-5 conversion that validatePrescription has just accepted.
        currentPrescription.setDatePrescribed(DateFunctions.convertDate(dateField.getText(), 9, 5));
        // The editor holds what was typed even before the combo box takes it as its selection.
        Object prescribedBy = prescribedByComboBox.getEditor().getItem();
        // A null editor item is saved as an empty name.
        currentPrescription.setPrescribedBy(prescribedBy == null ? "" : prescribedBy.toString());
        currentPrescription.setPrescribedByPractice(practiceField.getText());
        currentPrescription.setNotes(notesArea.getText());
        // Read before update, which gives a new prescription its number; after the write, the 0
        // test could no longer tell an add from an edit.
        boolean added = currentPrescription.getPrescriptionNumber() == 0;
        if (currentPrescription.update() != 0) {
            JOptionPane.showMessageDialog(this, "Sorry, the prescription could not be saved.");
            return false;
        }
        if (added) {
            // The list is rebuilt so the new row exists, then scrolled to it using the number that
            // update assigned.
            loadPrescriptionList();
            prescriptionListTable.updateScrollID(currentPrescription.getPrescriptionNumber());
        } else {
            // An edited prescription only needs its existing row rewritten.
            prescriptionListTable.update(currentPrescription);
        }
        return true;
    }

    /**
     * An item needs a description, which heads it on the prescription.
     */
    private boolean validateItem() {
        Log.debug("PrescriptionsGUI.validateItem");
        // The trim means a description made only of spaces is refused too.
        if (descriptionField.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Please enter a description for the item.");
            descriptionField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Copies the item form into currentItem, ties it to the current prescription by number and
     * writes it. A non-zero result from update is reported and keeps the form open for correction.
     */
    private boolean saveItem() {
        Log.debug("PrescriptionsGUI.saveItem");
        currentItem.setDescription(descriptionField.getText());
        currentItem.setDose(doseField.getText());
        currentItem.setFrequency(frequencyField.getText());
        currentItem.setDuration(durationField.getText());
        currentItem.setNotes(itemNotesArea.getText());
        // Set on every save, so a new item takes the number of the prescription now open.
        currentItem.setPrescriptionNumber(currentPrescription.getPrescriptionNumber());
        // update inserts an item that has no number yet.
        if (currentItem.update() != 0) {
            JOptionPane.showMessageDialog(this, "Sorry, the item could not be saved.");
            return false;
        }
        return true;
    }

    /**
     * A new sub-item needs a stock item picked, and the amount, when given, must be a number.
     */
    private boolean validateSubItem() {
        Log.debug("PrescriptionsGUI.validateSubItem");
        // Only Add requires a picked stock row. In Edit mode an unpicked row keeps the stock
        // details already on the sub-item.
        if (currentMode == TherapistConstants.Mode.Add && getSelectedStockItem() == null) {
            JOptionPane.showMessageDialog(this, "Please pick a stock item from the practice stock.");
            return false;
        }
        try {
            // A blank amount is allowed and is saved as 0. Example: 2.5 passes, while 2,5 fails to
            // parse and focus returns to the field.
            if (!amountField.getText().trim().isEmpty()) {
                Double.parseDouble(amountField.getText().trim());
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The amount must be a number.");
            amountField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Copies the picked stock item's details, when one is picked, and the form's entries to the
     * sub-item, then writes it under the current item.
     */
    private boolean saveSubItem() {
        Log.debug("PrescriptionsGUI.saveSubItem");
        StockItem stockItem = getSelectedStockItem();
        // When a stock row is picked, its name, description, type, concentration, supplier, batch
        // and product details are copied into the sub-item's own fields.
        if (stockItem != null) {
            currentSubItem.setStockItemNumber(stockItem.getItemNumber());
            currentSubItem.setName(stockItem.getName());
            currentSubItem.setDescription(stockItem.getDescription());
            currentSubItem.setType(stockItem.getType());
            currentSubItem.setConcentration(stockItem.getConcentration());
            currentSubItem.setSupplierNumber(stockItem.getSupplierNumber());
            currentSubItem.setSupplierName(stockItem.getSupplierName());
            currentSubItem.setBatchNumber(stockItem.getBatchNumber());
            currentSubItem.setProductID(stockItem.getProductID());
        }
        String amount = amountField.getText().trim();
        // Parses again the text that validateSubItem checked; blank becomes 0.
        currentSubItem.setAmount(amount.isEmpty() ? 0 : Double.parseDouble(amount));
        // Read from the editor so that a unit typed but not yet committed as the selection is
        // still saved.
        Object unit = unitComboBox.getEditor().getItem();
        currentSubItem.setUnit(unit == null ? "" : unit.toString());
        currentSubItem.setDose(subItemDoseField.getText());
        currentSubItem.setFrequency(subItemFrequencyField.getText());
        currentSubItem.setDuration(subItemDurationField.getText());
        currentSubItem.setNotes(subItemNotesArea.getText());
        // Ties the sub-item to its parent through the parent's item number.
        currentSubItem.setPrescriptionItemNumber(currentItem.getItemNumber());
        // update inserts a sub-item that has no number yet.
        if (currentSubItem.update() != 0) {
            JOptionPane.showMessageDialog(this, "Sorry, the stock item could not be saved.");
            return false;
        }
        return true;
    }

    /**
     * The StockItem of the selected practice stock row, or null when none is selected.
     */
    private StockItem getSelectedStockItem() {
        int row = stockTable.getSelectedRow();
        if (row < 0) {
            return null;
        }
        // The selected view row is converted to a model row, so the lookup stays right when
        // stockTable is sorted. The model index of the object column comes from
        // PrescriptionStockListTable.
        int objectColumn = PrescriptionStockListTable.getColumnModelIndex(stockTable, PrescriptionStockListTable.OBJECT_COL);
        return (StockItem) stockTable.getModel().getValueAt(stockTable.convertRowIndexToModel(row), objectColumn);
    }

    /**
     * Marks each newly ticked item and sub-item dispensed today, then lets the prescription work out
     * whether it is now fully, partly or not dispensed. Stock levels are not changed.
     */
    private void dispense() {
        Log.debug("PrescriptionsGUI.dispense");
        // A tick that is still being edited lives in the cell editor, not in the model. Stopping
        // the edit first commits it; otherwise the last box clicked before Save would be missed.
        if (dispenseTable.isEditing()) {
            dispenseTable.getCellEditor().stopCellEditing();
        }
        DefaultTableModel tm = (DefaultTableModel) dispenseTable.getModel();
        for (int row = 0; row < tm.getRowCount(); row++) {
            // Unticked rows are skipped. Column 0 holds the Boolean that loadDispenseTable stored
            // or the check-box editor wrote.
            if (!(Boolean) tm.getValueAt(row, 0)) {
                continue;
            }
            Object object = tm.getValueAt(row, 3);
            // Rows already dispensed stay ticked but are skipped, so their dispensed date is not
            // overwritten.
            if (object instanceof PrescriptionItem && !((PrescriptionItem) object).isDispensed()) {
                PrescriptionItem item = (PrescriptionItem) object;
                item.setDispensed('Y');
                item.setDispensedDateToday();
                item.update();
            }
            // A sub-item is marked through its own setDispensedToday, not the flag-and-date pair
            // used for items.
            if (object instanceof PrescriptionStockItem && !((PrescriptionStockItem) object).isDispensed()) {
                PrescriptionStockItem subItem = (PrescriptionStockItem) object;
                subItem.setDispensedToday();
                subItem.update();
            }
        }
        currentPrescription.updateDispensed();
        // The list row is rewritten so it shows the new state when the user returns to the list.
        prescriptionListTable.update(currentPrescription);
    }

    /**
     * Moves the selection to the row under the pointer on every press and release, and shows the
     * popup menu on a right-click. The menu texts follow the view and, in the preview, the kind of
     * row.
     */
    private void showPopupMenu(MouseEvent evt) {
        Log.debug("PrescriptionsGUI.showPopupMenu");
        JTable table = (JTable) evt.getSource();
        Point point = evt.getPoint();
        // The selection is replaced, not extended, so the menu and the Edit and Delete it leads to
        // act on the row clicked.
        int row = table.rowAtPoint(point);
        table.clearSelection();
        table.getSelectionModel().setSelectionInterval(row, row);

        // The list gets prescription wording and no Add Stock Item. The menu items call the same
        // process methods as the toolbar, and those act according to currentView.
        if (table == prescriptionTable) {
            addPopupMenuItem.setText("Add Prescription");
            editPopupMenuItem.setText("Edit Prescription");
            deletePopupMenuItem.setText("Delete Prescription");
            addStockPopupMenuItem.setVisible(false);
        } else {
            addPopupMenuItem.setText("Add Item");
            addStockPopupMenuItem.setVisible(true);
            // Read after the reselection above, so the texts match the row that was clicked.
            switch (previewPrescriptionTable.getSelectedRowType()) {
                case Item:
                    editPopupMenuItem.setText("Edit Item");
                    deletePopupMenuItem.setText("Delete Item");
                    break;
                case SubItem:
                    editPopupMenuItem.setText("Edit Stock Item");
                    deletePopupMenuItem.setText("Delete Stock Item");
                    break;
                default:
                    editPopupMenuItem.setText("Edit " + Settings.getPrescriptionCustomText().trim());
                    deletePopupMenuItem.setText("Delete " + Settings.getPrescriptionCustomText().trim());
                    break;
            }
        }

        // Some platforms report the popup trigger on press and others on release.
        if (evt.isPopupTrigger() && evt.getButton() == MouseEvent.BUTTON3) {
            // Shown over the table at the pointer position.
            prescriptionPopupMenu.show(table, point.x, point.y);
        }
    }

    /**
     * Press and release both go to showPopupMenu, so the row under the pointer is selected on
     * each. Clicks are checked separately for a double-click on the prescription list.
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

        /**
         * A double-click on a listed prescription shows it.
         */
        @Override
        public void mouseClicked(MouseEvent evt) {
            // Only the list table; a double-click on the preview does nothing here.
            if (evt.getClickCount() == 2 && evt.getSource() == prescriptionTable) {
                processViewButton();
            }
        }
    }

    /**
     * Created by initComponents; the show methods switch their visibility and the process methods
     * read the forms.
     */
    private JPopupMenu prescriptionPopupMenu;
    private JMenuItem addPopupMenuItem;
    private JMenuItem addStockPopupMenuItem;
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
    private JButton dispenseButton;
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
    private JLabel clientLabel;
    private JTextField clientSearchField;
    private JLabel currentClientLabel;
    private JScrollPane detailScrollPane;
    private JPanel prescriptionListPanel;
    private JTable clientTable;
    private JScrollPane prescriptionScrollPane;
    private JTable prescriptionTable;
    private JPanel prescriptionDetailsPanel;
    private JLabel clientNameValue;
    private JTextField dateField;
    private JComboBox<String> prescribedByComboBox;
    private JTextField practiceField;
    private JTextArea notesArea;
    private JTable previewTable;
    private JPanel prescriptionItemPanel;
    private JTextField descriptionField;
    private JTextField doseField;
    private JTextField frequencyField;
    private JTextField durationField;
    private JTextArea itemNotesArea;
    private JPanel prescriptionSubItemPanel;
    private JScrollPane subItemsScrollPane;
    private JTable subItemsTable;
    private JTable stockTable;
    private JTextField amountField;
    private JComboBox<String> unitComboBox;
    private JTextField subItemDoseField;
    private JTextField subItemFrequencyField;
    private JTextField subItemDurationField;
    private JTextArea subItemNotesArea;
    private JPanel dispensePanel;
    private JTable dispenseTable;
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
    private JMenuItem dispenseMI;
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
     * A toolbar button as all the module windows draw them: the icon above the text, one point
     * smaller than the default font, never taking the focus. The side margins are narrower than
     * elsewhere so that the five record buttons and the nine module buttons fit side by side.
     */
    private JButton toolBarButton(String icon, String text, String toolTip, ActionListener listener) {
        JButton button = new JButton();
        // The same colour as the toolbars built by toolBar, so the buttons blend into the strip.
        button.setBackground(new Color(230, 239, 250));
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()-1f));
        button.setIcon(new ImageIcon(getClass().getResource("/images/Toolbar Icons/" + icon))); // NOI18N
        button.setText(text);
        button.setToolTipText(toolTip);
        // Not focusable, so clicking a toolbar button leaves the keyboard focus in the form field
        // being edited.
        button.setFocusable(false);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.addActionListener(listener);
        return button;
    }

    /**
     * The narrow form of toolBarButton, 50 by 53, used for the record buttons.
     */
    private JButton smallToolBarButton(String icon, String text, String toolTip, ActionListener listener) {
        JButton button = toolBarButton(icon, text, toolTip, listener);
        button.setMinimumSize(new Dimension(50, 53));
        button.setPreferredSize(new Dimension(50, 53));
        return button;
    }

    /**
     * A fixed toolbar in the toolbar colour. It cannot float, so it cannot be dragged out of
     * toolBarLayers; rollover highlights the button under the pointer, and the toolbar paints no
     * border of its own.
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
     * A null icon gives a menu item with no icon, as the popup items use; any other name is loaded
     * from the menu icon folder.
     */
    private JMenuItem menuItem(String icon, String text, ActionListener listener) {
        JMenuItem item = new JMenuItem();
        if (icon != null) {
            item.setIcon(new ImageIcon(getClass().getResource("/images/Menu Icons/" + icon))); // NOI18N
        }
        item.setText(text);
        item.addActionListener(listener);
        return item;
    }

    /**
     * Adds a labelled field as the next row of a form laid out by GridBagLayout. A notes area,
     * always the last row, takes the spare height below it, so the form keeps to the top.
     */
    private void addFormRow(JPanel form, int row, String label, JComponent field) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = row;
        // Labels anchor to the top left, so the Notes label lines up with the top of its area
        // rather than its middle.
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(6, 10, 6, 10);
        form.add(new JLabel(label), constraints);
        constraints.gridx = 1;
        // Only the field column gets horizontal weight, so labels keep their natural width and
        // fields take the rest.
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Example: in the item form, rows 0 to 3 keep their natural height and row 4, whose notes
        // area sits in a JScrollPane, takes all the spare height.
        constraints.weighty = (field instanceof JScrollPane) ? 1.0 : 0.0;
        form.add(field, constraints);
    }

    /**
     * Every form shares the window colour and uses GridBagLayout, which addFormRow relies on.
     */
    private JPanel formPanel() {
        JPanel form = new JPanel(new GridBagLayout());
        form.setBackground(prescriptionsColour);
        return form;
    }

    private JTextArea textArea() {
        // Five rows by forty columns, wrapping at word boundaries, so long notes wrap instead of
        // scrolling sideways.
        JTextArea area = new JTextArea(5, 40);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    /**
     * Builds every component, listener, layout and menu. Only the constructor calls it, before any
     * show method, and it must create each field those methods touch.
     */
    private void initComponents() {

        prescriptionPopupMenu = new JPopupMenu();
        // In the list this acts as Add Prescription. Elsewhere it always adds an item, bypassing
        // processAddButton's row test, which would add a stock item when an item row is selected.
        addPopupMenuItem = menuItem(null, "Add Item", evt -> {
            if (currentView == TherapistConstants.PrescriptionView.PrescriptionList) {
                processAddButton();
            } else {
                processAddItem();
            }
        });
        // Hidden on the list by showPopupMenu; processAddSubItem checks the selection itself.
        addStockPopupMenuItem = menuItem(null, "Add Stock Item", evt -> processAddSubItem());
        editPopupMenuItem = menuItem(null, "Edit Item", evt -> processEditButton());
        deletePopupMenuItem = menuItem(null, "Delete Item", evt -> processDeleteButton());
        prescriptionPopupMenu.add(addPopupMenuItem);
        prescriptionPopupMenu.add(addStockPopupMenuItem);
        prescriptionPopupMenu.add(editPopupMenuItem);
        prescriptionPopupMenu.add(deletePopupMenuItem);

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Prescriptions");
        setBackground(prescriptionsColour);
        setLocationByPlatform(true);

        contentPanel = new JPanel();
        contentPanel.setBackground(prescriptionsColour);
        contentPanel.setAlignmentX(0.0F);
        contentPanel.setAlignmentY(0.0F);
        // Preferred size of the content; the frame itself is later set to 867 by 895.
        contentPanel.setPreferredSize(new Dimension(800, 610));

        titlePanel = new JPanel();
        titlePanel.setBackground(prescriptionsColour);
        logo = new JLabel();
        logo.setIcon(new ImageIcon(getClass().getResource("/images/NaturalTherapistProIcon.jpg"))); // NOI18N
        practiceName = new JLabel();
        // Style 0 is plain.
        practiceName.setFont(new Font("Arial", 0, 30)); // NOI18N
        practiceName.setForeground(new Color(6, 75, 31));
        practiceName.setHorizontalAlignment(SwingConstants.CENTER);
        practiceName.setText("Sample Health Practice");
        practiceAddress = new JLabel();
        practiceAddress.setFont(new Font("Arial", 0, 14)); // NOI18N
        practiceAddress.setForeground(new Color(6, 75, 31));
        practiceAddress.setHorizontalAlignment(SwingConstants.CENTER);
        practiceAddress.setText("12 Sample Street, Exampletown, State, 0000");
        userName = new JLabel();
        userName.setForeground(new Color(6, 75, 31));
        userName.setHorizontalAlignment(SwingConstants.CENTER);
        // The constructor shows this label with the user's name only when sign-on is required, and
        // hides it otherwise.
        userName.setText("Not Signed In");

        GroupLayout titlePanelLayout = new GroupLayout(titlePanel);
        titlePanel.setLayout(titlePanelLayout);
        // The logo is fixed at 100 pixels wide, with the practice name, the address and the user
        // name stacked beside it.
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
        // The five record buttons, whose visibility the show methods set per screen.
        addButton = smallToolBarButton("AddIcon.jpg", "Add", "Add a Prescription, an Item, or a Stock Item to the selected Item", evt -> processAddButton());
        returnButton = smallToolBarButton("ReturnIcon.jpg", "Return", "Return to the Prescription list", evt -> processReturnButton());
        editButton = smallToolBarButton("EditIcon.jpg", "Edit", "Edit the selected Prescription, Item or Stock Item", evt -> processEditButton());
        deleteButton = smallToolBarButton("DeleteIcon.jpg", "Delete", "Delete the selected Prescription, Item or Stock Item", evt -> processDeleteButton());
        dispenseButton = smallToolBarButton("PrescriptionsIcon.jpg", "Dispense", "Dispense this Prescription", evt -> processDispenseButton());
        // Each module button calls that window's static opener. Scripts calls this class's static
        // PrescriptionsGUI(), not the constructor, so it only brings this same frame forward.
        clientButton = toolBarButton("ClientCareIcon.jpg", "Clients", "Client List", evt -> TherapistPro4.getInstance().requestFocus());
        appointmentsButton = toolBarButton("AppointmentsIcon.jpg", "Appts", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsButton = toolBarButton("HerbIcon.jpg", "Herbs", "Herbs", evt -> HerbsGUI.Herbs());
        stockButton = toolBarButton("StockIcon.jpg", "Stock", "Stock Control", evt -> StockGUI.StockGUI());
        prescriptionsButton = toolBarButton("PrescriptionsIcon.jpg", "Scripts", "Prescriptions", evt -> PrescriptionsGUI());
        conditionsButton = toolBarButton("ConditionsIcon.jpg", "Conditions", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingButton = toolBarButton("InvoicingIcon.jpg", "Invoices", "Invoicing", evt -> InvoicingGUI.InvoicingGUI());
        reportsButton = toolBarButton("ReportsIcon.jpg", "Reports", "Reports", evt -> ReportsGUI.Reports());
        adminButton = toolBarButton("AdminIcon.jpg", "Admin", "Administration", evt -> AdministrationGUI.Administration());
        // Array order is left-to-right order on the toolbar.
        for (JButton button : new JButton[] {addButton, returnButton, editButton, deleteButton, dispenseButton, clientButton,
                appointmentsButton, herbsButton, stockButton, prescriptionsButton, conditionsButton, invoicingButton, reportsButton, adminButton}) {
            therapistToolBar.add(button);
        }
        toolBarLayers.add(therapistToolBar);
        // 745 wide, which helpLogoffToolbar's x position below continues from.
        therapistToolBar.setBounds(0, 0, 745, 50);

        helpLogoffToolbar = toolBar();
        printButton = toolBarButton("PrintIcon.jpg", "Print", "Print this Prescription", evt -> processPrintButton());
        helpButton = toolBarButton("HelpIcon.jpg", "Help", "Help", evt -> TherapistProHelpGUI.Help());
        helpButton.setHorizontalAlignment(SwingConstants.RIGHT);
        helpLogoffToolbar.add(printButton);
        helpLogoffToolbar.add(helpButton);
        toolBarLayers.add(helpLogoffToolbar);
        // Starts at x 745 and is 105 wide, so the two toolbars together span 850 pixels.
        helpLogoffToolbar.setBounds(745, 0, 105, 50);

        // The save/cancel toolbar sits at the same origin as the main toolbar, on layer 99. The
        // show methods make only one of them visible.
        saveCancelToolBar = toolBar();
        saveButton = smallToolBarButton("SaveIcon.jpg", "Save", "Save", evt -> processSaveButton());
        cancelButton = smallToolBarButton("CancelIcon.jpg", "Cancel", "Cancel", evt -> processCancelButton());
        saveCancelToolBar.add(saveButton);
        saveCancelToolBar.add(cancelButton);
        toolBarLayers.add(saveCancelToolBar);
        saveCancelToolBar.setBounds(0, 0, 130, 50);
        toolBarLayers.setLayer(saveCancelToolBar, 99);

        detailLayers = new JLayeredPane();
        detailLayers.setBackground(prescriptionsColour);

        // The filter bar picks the client: typing a name scrolls the client list to it and selects
        // it.
        filterPanel = new JPanel();
        // White, unlike the rest of the window, to set the filter bar apart.
        filterPanel.setBackground(new Color(255, 255, 255));
        clientLabel = new JLabel("Find Client");
        clientLabel.setPreferredSize(new Dimension(85, 20));
        clientSearchField = new JTextField();
        clientSearchField.setToolTipText("Type the start of a surname");
        // Every change to the text re-runs the search, so each keystroke scrolls the client list.
        clientSearchField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent evt) {
                processClientSearch();
            }

            @Override
            public void removeUpdate(DocumentEvent evt) {
                processClientSearch();
            }

            @Override
            public void changedUpdate(DocumentEvent evt) {
                processClientSearch();
            }
        });
        // processClientSelection replaces this with the chosen client's name.
        currentClientLabel = new JLabel("No client selected");
        currentClientLabel.setFont(currentClientLabel.getFont().deriveFont(Font.BOLD));

        GroupLayout filterPanelLayout = new GroupLayout(filterPanel);
        filterPanel.setLayout(filterPanelLayout);
        filterPanelLayout.setHorizontalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(clientLabel, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(clientSearchField, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(currentClientLabel, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );
        filterPanelLayout.setVerticalGroup(
            filterPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(filterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(clientLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clientSearchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(currentClientLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 15, Short.MAX_VALUE))
        );

        detailScrollPane = new JScrollPane();

        // PrescriptionList: the compact client list beside the client's prescriptions.
        prescriptionListPanel = new JPanel(new BorderLayout(10, 0));
        prescriptionListPanel.setBackground(prescriptionsColour);
        prescriptionListPanel.setPreferredSize(new Dimension(820, 560));
        clientTable = new JTable();
        JScrollPane clientScrollPane = new JScrollPane(clientTable);
        clientScrollPane.setBorder(BorderFactory.createTitledBorder("Clients"));
        // The client list stays 260 wide, and the prescription list takes the centre and the rest
        // of the width.
        clientScrollPane.setPreferredSize(new Dimension(260, 560));
        prescriptionTable = new JTable();
        prescriptionScrollPane = new JScrollPane(prescriptionTable);
        prescriptionScrollPane.setBorder(BorderFactory.createTitledBorder("Prescriptions"));
        prescriptionListPanel.add(clientScrollPane, BorderLayout.WEST);
        prescriptionListPanel.add(prescriptionScrollPane, BorderLayout.CENTER);

        // PrescriptionDetail, Prescription: the prescription form.
        prescriptionDetailsPanel = formPanel();
        clientNameValue = new JLabel();
        // Ten columns, room for a dd/mm/yyyy date.
        dateField = new JTextField(10);
        dateField.setToolTipText("dd/mm/yyyy");
        // Editable, so a practitioner who is not set up can still be named.
        prescribedByComboBox = new JComboBox<>();
        prescribedByComboBox.setEditable(true);
        practiceField = new JTextField();
        notesArea = textArea();
        addFormRow(prescriptionDetailsPanel, 0, "Client", clientNameValue);
        addFormRow(prescriptionDetailsPanel, 1, "Date", dateField);
        addFormRow(prescriptionDetailsPanel, 2, "Prescribed by", prescribedByComboBox);
        addFormRow(prescriptionDetailsPanel, 3, "Practice", practiceField);
        // Wrapping the notes in a JScrollPane is what makes addFormRow hand this row the spare
        // height.
        addFormRow(prescriptionDetailsPanel, 4, "Notes", new JScrollPane(notesArea));

        // PrescriptionDetail, Preview: the table PrescriptionTable fills.
        previewTable = new JTable();

        // PrescriptionItem: the item form.
        prescriptionItemPanel = formPanel();
        descriptionField = new JTextField();
        doseField = new JTextField();
        frequencyField = new JTextField();
        durationField = new JTextField();
        itemNotesArea = textArea();
        addFormRow(prescriptionItemPanel, 0, "Description", descriptionField);
        addFormRow(prescriptionItemPanel, 1, "Dose", doseField);
        addFormRow(prescriptionItemPanel, 2, "Frequency", frequencyField);
        addFormRow(prescriptionItemPanel, 3, "Duration", durationField);
        addFormRow(prescriptionItemPanel, 4, "Notes", new JScrollPane(itemNotesArea));

        // PrescriptionSubItem: the item's stock items, the practice stock and the sub-item form.
        prescriptionSubItemPanel = formPanel();
        subItemsTable = new JTable();
        subItemsScrollPane = new JScrollPane(subItemsTable);
        subItemsScrollPane.setPreferredSize(new Dimension(780, 110));
        stockTable = new JTable();
        JScrollPane stockScrollPane = new JScrollPane(stockTable);
        stockScrollPane.setBorder(BorderFactory.createTitledBorder("Practice stock: pick the stock item"));
        stockScrollPane.setPreferredSize(new Dimension(780, 170));
        amountField = new JTextField(10);
        unitComboBox = new JComboBox<>();
        unitComboBox.setEditable(true);
        subItemDoseField = new JTextField();
        subItemFrequencyField = new JTextField();
        subItemDurationField = new JTextField();
        subItemNotesArea = textArea();
        // Three rows instead of five, so the form fits below the two tables.
        subItemNotesArea.setRows(3);
        // The two tables span both columns and fill both ways on rows 0 and 1; the labelled rows
        // start at 2.
        GridBagConstraints wide = new GridBagConstraints();
        wide.gridx = 0;
        wide.gridwidth = 2;
        wide.fill = GridBagConstraints.BOTH;
        wide.insets = new Insets(6, 10, 6, 10);
        wide.gridy = 0;
        prescriptionSubItemPanel.add(subItemsScrollPane, wide);
        wide.gridy = 1;
        prescriptionSubItemPanel.add(stockScrollPane, wide);
        addFormRow(prescriptionSubItemPanel, 2, "Amount", amountField);
        addFormRow(prescriptionSubItemPanel, 3, "Unit", unitComboBox);
        addFormRow(prescriptionSubItemPanel, 4, "Dose", subItemDoseField);
        addFormRow(prescriptionSubItemPanel, 5, "Frequency", subItemFrequencyField);
        addFormRow(prescriptionSubItemPanel, 6, "Duration", subItemDurationField);
        addFormRow(prescriptionSubItemPanel, 7, "Notes", new JScrollPane(subItemNotesArea));

        // PrescriptionDetail in Dispense mode: tick what is handed over. Rows already dispensed
        // keep their tick. The last column holds the item or sub-item and is not shown.
        dispensePanel = new JPanel(new BorderLayout());
        dispensePanel.setBackground(prescriptionsColour);
        dispensePanel.setPreferredSize(new Dimension(820, 560));
        dispenseTable = new JTable(new DefaultTableModel(new Object[] {"Dispense", "Item", "Dispensed On", "Object"}, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public Class<?> getColumnClass(int column) {
                // Column 0 reports Boolean, so the table draws and edits it as a check box.
                return column == 0 ? Boolean.class : Object.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                // The object comes from model column 3; anything that is not an item is treated as
                // a sub-item.
                Object object = getValueAt(row, 3);
                boolean dispensed = (object instanceof PrescriptionItem) ? ((PrescriptionItem) object).isDispensed()
                        : ((PrescriptionStockItem) object).isDispensed();
                // Example: a sub-item dispensed earlier shows ticked but cannot be unticked, an
                // undispensed item's box can be ticked, and the text columns never edit.
                return column == 0 && !dispensed;
            }
        });
        // removeColumn drops the column from the view only, and the model keeps the object in
        // column 3. The view then has three columns, so indexes 0 and 2 below are Dispense and
        // Dispensed On.
        dispenseTable.removeColumn(dispenseTable.getColumnModel().getColumn(3));
        dispenseTable.getColumnModel().getColumn(0).setMaxWidth(70);
        dispenseTable.getColumnModel().getColumn(2).setMaxWidth(120);
        JScrollPane dispenseScrollPane = new JScrollPane(dispenseTable);
        dispenseScrollPane.setBorder(BorderFactory.createTitledBorder("Tick the items and stock items dispensed today"));
        dispensePanel.add(dispenseScrollPane, BorderLayout.CENTER);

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
                .addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(619, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, detailLayersLayout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addComponent(detailScrollPane, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE))
        );
        detailLayers.setLayer(filterPanel, JLayeredPane.DEFAULT_LAYER);
        detailLayers.setLayer(detailScrollPane, JLayeredPane.DEFAULT_LAYER);

        footerBar = new JPanel();
        footerBar.setPreferredSize(new Dimension(847, 20));
        copyright = new JLabel();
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

        // The detail area starts 151 pixels down, below the title and the toolbar strip, and stops
        // 19 pixels above the bottom to leave room for the footer.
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
                .addGap(0, 0, 0)
                .addComponent(toolBarLayers, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 673, Short.MAX_VALUE)
                .addComponent(footerBar, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
            .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(151, 151, 151)
                .addComponent(detailLayers)
                .addGap(19, 19, 19))
        );
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The menus mirror the toolbars.
        menuBar = new JMenuBar();
        menuBar.setBackground(new Color(221, 179, 197));

        fileMenu = new JMenu("File");
        fileMenu.setBackground(new Color(184, 184, 251));
        printMI = menuItem("MenuIconPrint.jpg", "Print", evt -> processPrintButton());
        // Exit goes through exitGUI, which disposes the frame and clears the flag, so the next
        // open builds a fresh window.
        exitMI = menuItem("MenuIconExit.jpg", "Exit", evt -> exitGUI());
        fileMenu.add(printMI);
        fileMenu.add(exitMI);
        menuBar.add(fileMenu);

        editMenu = new JMenu("Edit");
        editMenu.setBackground(new Color(149, 197, 231));
        addMI = menuItem("MenuIconAdd.jpg", "Add", evt -> processAddButton());
        viewMI = menuItem("MenuIconView.jpg", "View", evt -> processViewButton());
        editMI = menuItem("MenuIconEdit.jpg", "Edit", evt -> processEditButton());
        deleteMI = menuItem("MenuIconDelete.jpg", "Delete", evt -> processDeleteButton());
        dispenseMI = menuItem("MenuIconPrescriptions.jpg", "Dispense", evt -> processDispenseButton());
        saveMI = menuItem("MenuIconSave.jpg", "Save", evt -> processSaveButton());
        cancelMI = menuItem("MenuIconCancel.jpg", "Cancel", evt -> processCancelButton());
        // These items stay visible on every screen, so each process method checks the view and the
        // mode itself. Example: Save from the list matches no case and does nothing.
        for (JMenuItem item : new JMenuItem[] {addMI, viewMI, editMI, deleteMI, dispenseMI, saveMI, cancelMI}) {
            editMenu.add(item);
        }
        menuBar.add(editMenu);

        viewMenu = new JMenu("View");
        viewMenu.setBackground(new Color(184, 184, 251));
        clientCareMI = menuItem("MenuIconClients.jpg", "Clients", evt -> TherapistPro4.getInstance().requestFocus());
        apptMI = menuItem("MenuIconAppointments.jpg", "Appointments", evt -> AppointmentSystemGUI.getInstance());
        herbsMI = menuItem("MenuIconHerbs.jpg", "Herbs", evt -> HerbsGUI.Herbs());
        stockMI = menuItem("MenuIconStock.jpg", "Stock", evt -> StockGUI.StockGUI());
        prescriptionsMI = menuItem("MenuIconPrescriptions.jpg", "Prescriptions", evt -> PrescriptionsGUI());
        conditionsMI = menuItem("MenuIconConditions.jpg", "Conditions", evt -> ConditionGUI.ConditionGUI());
        invoicingMI = menuItem("MenuIconInvoices.jpg", "Invoices", evt -> InvoicingGUI.InvoicingGUI());
        reportsMI = menuItem("MenuIconReports.jpg", "Reports", evt -> ReportsGUI.Reports());
        adminMI = menuItem("MenuIconAdmin.jpg", "Administration", evt -> AdministrationGUI.Administration());
        for (JMenuItem item : new JMenuItem[] {clientCareMI, apptMI, herbsMI, stockMI, prescriptionsMI, conditionsMI, invoicingMI, reportsMI, adminMI}) {
            viewMenu.add(item);
        }
        menuBar.add(viewMenu);

        helpMenu = new JMenu("Help");
        helpMenu.setBackground(new Color(184, 184, 251));
        helpMenuItem = menuItem("MenuIconHelp.jpg", "NaturalTherapist/Pro Help", evt -> TherapistProHelpGUI.Help());
        userGuideMenuItem = menuItem("MenuIconUsersGuide.jpg", "NaturalTherapist/Pro User Guide", evt -> TherapistProHelpGUI.UserGuide());
        aboutHelpMenuItem = menuItem("MenuIconAbout.jpg", "About NaturalTherapist/Pro", evt -> TherapistProHelpGUI.About());
        helpMenu.add(helpMenuItem);
        helpMenu.add(userGuideMenuItem);
        helpMenu.add(aboutHelpMenuItem);
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The starting size, which setFrameSize may then shrink to fit the screen.
        setSize(new Dimension(867, 895));
        setLocationRelativeTo(null);
    }

    /**
     * Search as you type: scrolls the client list to the first name not before the text and
     * selects it, which lists that client's prescriptions.
     */
    private void processClientSearch() {
        Log.debug("PrescriptionsGUI.processClientSearch");
        // Blank or all-space text does nothing, so clearing the field keeps the current client and
        // list.
        if (!clientSearchField.getText().trim().isEmpty()) {
            // The text is passed untrimmed. Selecting the client found triggers the client table's
            // selection listener, which lists that client's prescriptions.
            clientListTable.updateClientScroll(clientSearchField.getText());
        }
    }
}
