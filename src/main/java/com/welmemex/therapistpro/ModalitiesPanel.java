/*
 * Shows modalities in a one-column table beside a form of number, name, description and
 * practitioner names, and lets a parent form add, edit, save and delete them. The parent calls
 * showPanel(mode), which rebuilds the table through refreshTable, enables fields by mode and makes
 * sure a row is selected. Selection changes reach ModalitySelectionListener, which calls
 * selectModality to load the chosen Modality and fill the form. currentModality is the shared
 * record that selection, Add mode, save, delete and getCurrentModalityID all read or replace. The
 * loadingModalityNames and falseSelectionEvt flags keep selection changes made by the panel itself
 * from reloading the form.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ModalitiesPanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Set by showPanel(mode). The switch in showPanel reads it to decide whether fields are
     * enabled, and save reads it to choose insert or update. save resets it to View.
     */
    private TherapistConstants.Mode currentMode;
    private Boolean loadingSelectors = false;
    /**
     * Static, so one flag is shared by every instance. It is true only while a JOptionPane from
     * this class is open.
     */
    private static boolean dialogOpen = false;
    /**
     * Record shown in the form. It is null until the first selection or Add mode. selectModality
     * replaces it on each load, and Add mode replaces it with a new empty Modality.
     */
    private Modality currentModality;
    /**
     * Both this list and modalityListTable are rebuilt from scratch on every refreshTable call.
     * modalityListTable supplies the selected modality number to selectModality and removes rows
     * in delete.
     */
    private ModalityList modalityList;
    private ModalitiesListTable modalityListTable;
    /**
     * Raised only around showPanel's own row-0 selection, so the listener skips that event and the
     * cleared fields stay blank.
     */
    private boolean falseSelectionEvt = false;
    /**
     * True for the whole of refreshTable. Selection events fired while the table is rebuilt are
     * ignored, and refreshTable then calls selectModality once itself.
     */
    private boolean loadingModalityNames = false;
    /**
     * A single final instance, so refreshTable can remove and then re-add it and keep exactly one
     * registration on the selection model.
     */
    private final ModalitySelectionListener modalitySelectionListener = new ModalitySelectionListener();
    /**
     * Attached to the name field only. Description has no such menu.
     */
    private LGSCutPaste cutPasteMenu; // NOTE extension to support cut-and-paste
    /**
     * Stays null until setMouseAdapter is called. Only showPanel registers it on the table.
     */
    private MouseAdapter mouseAdapter = null;

    /**
     * initComponents leaves the table with an empty model. refreshTable, reached through showPanel
     * or refresh, binds the modality list to it.
     */
    public ModalitiesPanel() {
        initComponents();
    }

    /*
     * This function is called by the parent form to show the contents of the
     * form
     */
    public void showPanel(TherapistConstants.Mode mode) {
        Log.debug("ModalitiesPanel.showPanel("+mode+")");
        // The mode must be stored before delegating, because the no-argument showPanel switches on
        // currentMode. If that switch runs with a null mode, it throws NullPointerException.
        currentMode = mode;
        showPanel();
    }

    public void showPanel() {
        Log.debug("ModalitiesPanel.showPanel");
        detailsPanel.setVisible(true);
        loadingSelectors = true;
        // Rebuilding first ensures the table, its selection listener and currentModality are in
        // place before fields are enabled and cleared below.
        refreshTable();
        // The adapter is supplied through setMouseAdapter and is added once per table on each call to showPanel.
        modalityTable.removeMouseListener(mouseAdapter);
        // Removing before adding leaves one registration however often showPanel runs. Swing
        // ignores both calls while the adapter is still null.
        modalityTable.addMouseListener(mouseAdapter);
        modalityScrollPane.setVisible(true);
        boolean enableEdit = false;
        // Only Add and Edit enable editing; any other mode leaves fields disabled. Add also swaps
        // in a new Modality, so a later save inserts instead of updating the row that refreshTable
        // loaded.
        switch (currentMode) {
            case Add:
                enableEdit = true;
                Log.debug("ModalitiesPanel.showPanel in Add mode");
                currentModality = new Modality();
                break;
            case Edit:
                Log.debug("ModalitiesPanel.showPanel in Edit mode");
                enableEdit = true;
                break;
        }
        modalityNumber.setEnabled(enableEdit);
        name.setEnabled(enableEdit);
        description.setEnabled(enableEdit);
        // Practitioner names are display-only in every mode. selectModality fills them from the
        // modality's practitioner links.
        practitioners.setEnabled(false);

        // Clearing here leaves Add mode blank. In other modes the fields are refilled only if
        // selectModality runs below.
        modalityNumber.setText("");
        name.setText("");
        description.setText("");
        practitioners.setText("");

        // Select the first row in the modality table
        if (modalityTable.getSelectionModel().isSelectionEmpty()) {
            Log.debug("ModalitiesPanel.showPanel-selection is empty");
            if (modalityTable.getRowCount() > 0) {
                falseSelectionEvt = true;
                modalityTable.getSelectionModel().setSelectionInterval(0, 0);
                falseSelectionEvt = false;
            }
        } else if (currentMode != TherapistConstants.Mode.Add) {
            Log.debug("ModalitiesPanel.showPanel-selection is not empty");
            selectModality();
        }
        modalityScrollPane.setVisible(true);
        modalityTable.requestFocus();
        loadingSelectors = false;
    }

    /**
     * Dereferences currentModality, so a row must have been loaded or Add mode entered first. In
     * Add mode it returns whatever number a new Modality starts with.
     */
    public int getCurrentModalityID() {
        Log.debug("ModalitiesPanel.getCurrentModalityID");
        return currentModality.getModalityNumber();
    }

    /**
     * Returns the same table as getModalityTable.
     */
    public JTable getHolidayTable() {
        return modalityTable;
    }

    /**
     * Takes effect at the next showPanel call, which is where the adapter is attached.
     */
    public void setMouseAdapter(MouseAdapter value) {
        mouseAdapter = value;
    }

    /**
     * Rebuilds the table and reloads the current selection, but leaves the mode and the enabled
     * state of the fields unchanged.
     */
    public void refresh() {
        Log.debug("ModalitiesPanel.refresh");
        refreshTable();
    }

    private void refreshTable() {
        Log.debug("ModalitiesPanel.refreshTable");
        loadingModalityNames = true;
        // Builds a new ModalityList and ModalitiesListTable on every call rather than updating the
        // previous ones.
        modalityList = new ModalityList();
        modalityListTable = new ModalitiesListTable(modalityTable, modalityList);
        modalityTable.clearSelection();
        ListSelectionModel listSelectionModel = modalityTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        // Remove-then-add keeps the shared listener registered once across any number of
        // refreshes.
        listSelectionModel.removeListSelectionListener(modalitySelectionListener);
        listSelectionModel.addListSelectionListener(modalitySelectionListener);
        // ensure that the currently selected row is applicable
        // following a delete, rows will shift up
        if (modalityTable.getRowCount() > 0) {
            // When a modality was current, updateModalityScrollID is given its number to
            // reposition the table. Otherwise row 0 is selected. Either way, selectModality then
            // loads whatever row is selected.
            if (currentModality != null) {

                modalityListTable.updateModalityScrollID(currentModality.getModalityNumber());
            } else {
                listSelectionModel.setSelectionInterval(0, 0);
            }
            // Called directly because loadingModalityNames makes the listener ignore the selection
            // changes above.
            selectModality();
        }
        loadingModalityNames = false;
    }

    /**
     * Copies only name and description into currentModality; the number field is not editable and
     * is never read. It does no checking of its own, because validateInput is a separate call.
     * Because the mode becomes View afterwards, a second save without a new showPanel(mode) writes
     * nothing.
     */
    public void save() {
        Log.debug("ModalitiesPanel.save");
        currentModality.setName(name.getText());
        currentModality.setDescription(description.getText());
        switch (currentMode) {
            case Add:
                currentModality.insert();
                break;

            case Edit:
                currentModality.update();
                break;
        }
        currentMode = TherapistConstants.Mode.View;
    }

    public boolean validateInput() {
        Log.debug("ModalitiesPanel.validateInput");
        StringBuilder errorMsg = new StringBuilder("");
        boolean validInput = true;

        // Both values are trimmed, so a name of only spaces counts as empty.
        String nameValue = name.getText().trim();
        String ID = modalityNumber.getText().trim();

        if (nameValue.equalsIgnoreCase("")) {
            if (validInput) {
                // Focus moves to the name field so the user can correct it once the error dialog
                // is dismissed.
                name.requestFocus();
            } else {
                errorMsg.append(", \n");
            }
            errorMsg.append("name is required");
            validInput = false;
        }


        if (!validInput) {
            // The flag is raised only for the duration of the modal dialog, which blocks until
            // dismissed.
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, errorMsg.toString(), "Modality Detail Error", JOptionPane.ERROR_MESSAGE);
            dialogOpen = false;
        } else {
            if (ID.equalsIgnoreCase("")) {
                ID = "0";
            }

            // Check if the Modality name already exists
            Object[] options = {"Yes", "No"};
            // The duplicate warning is skipped only when editing and the name is unchanged apart
            // from case. For example, editing a record stored as Reiki and typing reiki gives no
            // warning. Adding Reiki when it already exists shows the dialog.
            if (Modality.exists(nameValue)
                    && !(currentMode == TherapistConstants.Mode.Edit && currentModality != null
                    && nameValue.equalsIgnoreCase(currentModality.getName()))) {
                dialogOpen = true;
                int answer = JOptionPane.showOptionDialog(this,
                        "A Modality with '" + nameValue + " already exists. \n\nDo "
                        + "you wish to continue?\n",
                        "Duplicate modality Warning",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[1]);
                dialogOpen = false;
                // Index 1 is No, which rejects the input. Yes (0) or closing the dialog
                // (CLOSED_OPTION, -1) leaves validInput true.
                if (answer == 1) {
                    validInput = false;
                }
            }
        }
        return validInput;
    }

    private class ModalitySelectionListener implements ListSelectionListener {

        public ModalitySelectionListener() {
            super();
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {

            // Skips the intermediate events of a drag or shift-click, so the form reloads once per
            // final selection.
            if (e.getValueIsAdjusting()) {
                return;
            }
            // Selection changes made by refreshTable or by showPanel's row-0 selection are ignored
            // here.
            if (loadingModalityNames || falseSelectionEvt) {
                return;
            }

            Log.debug("ModalitiesPanel.ModalitiesSelectionListener");
            selectModality();
        }
    }

    /**
     * Reads the selected number as a string from modalityListTable and parses it, so a non-numeric
     * value throws NumberFormatException. It then loads a Modality with that number and fills the
     * fields.
     */
    private void selectModality() {
        Log.debug("ModalitiesPanel.selectModality");
        String selectedNumber = modalityListTable.getModalityNumber();
        int ID = Integer.parseInt(selectedNumber);
        currentModality = new Modality (ID);
        modalityNumber.setText(Integer.valueOf(currentModality.getModalityNumber()).toString());
        name.setText(currentModality.getName());
        description.setText(currentModality.getDescription());
        ModalityPractitionerList list = new ModalityPractitionerList(ID);
        String practitionerList = "";
        // Reads getRowCount() entries through getNext, resolving each link to a Practitioner. Each
        // name is followed by a space, so links to practitioners X and Y give "X Y ".
        for (int i = 0; i < list.getRowCount(); i++) {
            PractitionerModality practitionerModality = new PractitionerModality(list.getNext());
            Practitioner practitioner  = new Practitioner(practitionerModality.getPractitionerNumber());
            practitionerList = practitionerList + practitioner.getName()+ " ";
        }
        practitioners.setText(practitionerList);
        // Carets go back to position 0 so the start of long values is visible after loading.
        modalityNumber.setCaretPosition(0);
        name.setCaretPosition(0);
        name.requestFocus();
    }

    /**
     * Uses currentModality, so a row must have been loaded first. Index 0 is Delete. Cancel or
     * closing the dialog (-1) leaves both the table and the stored record untouched.
     */
    public void delete() {
        Log.debug("ModalitiesPanel.delete");
        Object[] options = {"Delete", "Cancel"};

        dialogOpen = true;
        int answer = JOptionPane.showOptionDialog(this,
                "Are you sure that you want to delete Modality \n'"
                + currentModality.getName() + "'\n from the Modality list?\n\n "
                + "Click 'Delete' to continue",
                "Confirm Modality Deletion",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE,
                null,
                options,
                options[1]);
        dialogOpen = false;
        if (answer == 0) {
            // The row is removed from the table first, and then currentModality is asked to delete
            // its stored record.
            modalityListTable.delete(currentModality);
            currentModality.delete();
        }
    }

    public JTable getModalityTable() {
        return modalityTable;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the popup menu, the table in its scroll pane, and the titled details box. Then
        // three GroupLayouts arrange them, from the inner box out to this panel.
        modalityPopupMenu = new JPopupMenu();
        editModalityPopupMenuItem = new JMenuItem();
        deleteModalityPopupMenuItem = new JMenuItem();
        detailsPanel = new JPanel();
        modalityScrollPane = new JScrollPane();
        // Both scroll bars are made non-opaque so the panel background shows through them.
        modalityScrollPane.getVerticalScrollBar().setOpaque(false);

        modalityScrollPane.getHorizontalScrollBar().setOpaque(false);

        modalityTable = new JTable();
        modalityDetailsPanel = new JPanel();
        nameLabel = new JLabel();
        name = new JTextField();
        // Created right after the name field so the cut-and-paste helper wraps that same
        // component.
        cutPasteMenu = new LGSCutPaste(name);
        numberLabel = new JLabel();
        modalityNumber = new JTextField();
        jScrollPane1 = new JScrollPane();
        description = new JTextArea();
        descriptionLabel = new JLabel();
        practitionersLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        practitioners = new JTextArea();

        editModalityPopupMenuItem.setText("Edit Practitioner");
        editModalityPopupMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editModalityPopupMenuItemActionPerformed(evt);
            }
        });
        modalityPopupMenu.add(editModalityPopupMenuItem);

        deleteModalityPopupMenuItem.setText("Delete Practitioner");
        deleteModalityPopupMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteModalityPopupMenuItemActionPerformed(evt);
            }
        });
        modalityPopupMenu.add(deleteModalityPopupMenuItem);

        // The same RGB background is set on this panel, detailsPanel, the table's scroll pane and
        // the details box.
        setBackground(new java.awt.Color(255, 213, 197));

        detailsPanel.setBackground(new java.awt.Color(255, 213, 197));
        detailsPanel.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
        detailsPanel.setMinimumSize(new java.awt.Dimension(20, 20));

        modalityScrollPane.setBackground(new java.awt.Color(255, 213, 197));
        modalityScrollPane.setToolTipText("Click on a client to view their contact details");
        modalityScrollPane.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        modalityScrollPane.setMaximumSize(new java.awt.Dimension(100, 230));
        modalityScrollPane.setMinimumSize(new java.awt.Dimension(100, 230));
        modalityScrollPane.setPreferredSize(new java.awt.Dimension(100, 230));

        modalityTable.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Starts with one column titled Modality and no rows; refreshTable builds the
        // ModalitiesListTable over this table.
        modalityTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Modality"
            }
        ));
        modalityTable.setFillsViewportHeight(true);
        modalityTable.setShowHorizontalLines(false);
        modalityTable.setShowVerticalLines(false);
        // These built-in listeners are separate from the externally supplied mouseAdapter that
        // showPanel adds, and both receive the table's mouse events.
        modalityTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                modalityTableMouseClicked(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                modalityTableMouseReleased(evt);
            }
        });
        modalityTable.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent evt) {
                modalityTableMouseMoved(evt);
            }
        });
        modalityScrollPane.setViewportView(modalityTable);

        modalityDetailsPanel.setBackground(new java.awt.Color(255, 213, 197));
        modalityDetailsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Modality", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Arial", 0, 12))); // NOI18N

        nameLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        nameLabel.setText("Name");

        name.setMinimumSize(new java.awt.Dimension(100, 20));
        name.setPreferredSize(new java.awt.Dimension(100, 20));

        numberLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        numberLabel.setHorizontalAlignment(SwingConstants.LEFT);
        numberLabel.setText("Number");
        numberLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        numberLabel.setPreferredSize(new java.awt.Dimension(80, 20));

        // Not editable in any mode, because showPanel changes only the enabled state. That is why
        // save never reads this field.
        modalityNumber.setEditable(false);
        modalityNumber.setBackground(new java.awt.Color(255, 255, 255));
        modalityNumber.setHorizontalAlignment(JTextField.RIGHT);
        modalityNumber.setPreferredSize(new java.awt.Dimension(50, 20));

        description.setColumns(20);
        description.setRows(5);
        jScrollPane1.setViewportView(description);

        descriptionLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        descriptionLabel.setText("Description");

        practitionersLabel.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        practitionersLabel.setText("Practitioners");

        practitioners.setColumns(20);
        practitioners.setRows(5);
        jScrollPane2.setViewportView(practitioners);

        // Labels form the first column and fields the second, with a fixed 27-pixel gap between
        // them. The practitioners scroll pane is the only field allowed to widen without limit.
        GroupLayout modalityDetailsPanelLayout = new GroupLayout(modalityDetailsPanel);
        modalityDetailsPanel.setLayout(modalityDetailsPanelLayout);
        modalityDetailsPanelLayout.setHorizontalGroup(
            modalityDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(modalityDetailsPanelLayout.createSequentialGroup()
                .addGroup(modalityDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameLabel)
                    .addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practitionersLabel, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                .addGap(27, 27, 27)
                .addGroup(modalityDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(modalityNumber, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                    .addComponent(name, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE))
                .addContainerGap())
        );
        modalityDetailsPanelLayout.setVerticalGroup(
            modalityDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(modalityDetailsPanelLayout.createSequentialGroup()
                .addGroup(modalityDetailsPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(modalityNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(modalityDetailsPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(modalityDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(descriptionLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(modalityDetailsPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practitionersLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The table's scroll pane is fixed at 234 pixels wide, with the details box at its
        // preferred size to the right.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addComponent(modalityScrollPane, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(modalityDetailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both columns stretch to the taller of the two. A flexible gap of up to 15 pixels sits
        // below them.
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addGroup(detailsPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(modalityDetailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(modalityScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 15, Short.MAX_VALUE))
        );

        // The outer layout holds detailsPanel at its preferred size in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void modalityTableMouseMoved(MouseEvent evt) {//GEN-FIRST:event_modalityTableMouseMoved
    }//GEN-LAST:event_modalityTableMouseMoved

    private void modalityTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_modalityTableMouseClicked
    }//GEN-LAST:event_modalityTableMouseClicked

    private void modalityTableMouseReleased(MouseEvent evt) {//GEN-FIRST:event_modalityTableMouseReleased
    }//GEN-LAST:event_modalityTableMouseReleased

    private void editModalityPopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editModalityPopupMenuItemActionPerformed
    }//GEN-LAST:event_editModalityPopupMenuItemActionPerformed

    private void deleteModalityPopupMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteModalityPopupMenuItemActionPerformed
        // The popup's delete goes through the same confirmation dialog as a direct call to
        // delete().
        delete();
    }//GEN-LAST:event_deleteModalityPopupMenuItemActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JMenuItem deleteModalityPopupMenuItem;
    /**
     * These components, like the menu item above, are public fields that outside code can reach.
     * showPanel and selectModality assume description, name, modalityNumber and practitioners are
     * non-null.
     */
    public JTextArea description;
    public JLabel descriptionLabel;
    public JPanel detailsPanel;
    public JMenuItem editModalityPopupMenuItem;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JPanel modalityDetailsPanel;
    public JTextField modalityNumber;
    public JPopupMenu modalityPopupMenu;
    public JScrollPane modalityScrollPane;
    public JTable modalityTable;
    public JTextField name;
    public JLabel nameLabel;
    public JLabel numberLabel;
    public JTextArea practitioners;
    public JLabel practitionersLabel;
    // End of variables declaration//GEN-END:variables
}
