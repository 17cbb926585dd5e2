/*
 * Shows one client's care records in a table, newest first, and keeps the selected row loaded as
 * currentCareRecord. showPanel(client, mode) reloads only when a different client object arrives.
 * refresh builds a new CareRecordListTable over the JTable and registers a single selection
 * listener. Mouse handling, the listener, next/previous moves and showPanel all end in
 * selectRecord, which loads the record for the selected row. Popup items and double clicks set the
 * mode and hand off to the parent window, so setParent must be called first. printCareRecordList
 * builds and prints a landscape report of the client's details and records.
 */
package com.welmemex.therapistpro;

import com.welmemex.therapistpro.TherapistConstants.Mode;
import com.welmemex.utilities.LGSCutPaste;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Care Record List Panel.
 *
 */
public class CareRecordListPanel extends javax.swing.JPanel {

    /**
     * Static, so it is shared by every instance of the panel; it is set true just before a modal
     * dialog opens and false once it closes.
     */
    private static boolean dialogOpen;
    private static final long serialVersionUID = 1L;
    /**
     * Records for the current client ordered by careDate descending; replaced on each refresh and
     * again by each print.
     */
    private CareRecordList careRecordList;
    /**
     * Fills careRecordTable from careRecordList and handles scrolling, row lookup and
     * next/previous moves; it stays null until the first refresh, so the navigation methods need a
     * client shown first.
     */
    private CareRecordListTable careRecordListTable;
    /**
     * True while refreshCareRecordListTable rebuilds the table, so the selection listener ignores
     * the events the rebuild raises.
     */
    private boolean loadingValues = false;
    /**
     * One final instance, so refresh can remove and re-add the same object and never register it
     * twice.
     */
    private final CareRecordListSelectionListener careRecordSelectionListener = new CareRecordListSelectionListener();
    private LGSCutPaste cutPasteMenu;
    private Client currentClient = null;
    /**
     * Set by selectRecord from the selected row and by add, and cleared to null by delete before
     * the list reloads.
     */
    private CareRecord currentCareRecord = null;
    /**
     * Mode handed to the parent when the details panel opens; selectRecord resets it to View, and
     * the popup items set View or Edit just before opening.
     */
    private Mode currentMode = Mode.View;
    /**
     * Set through setParent; the cast there means an object of another type fails at once with
     * ClassCastException.
     */
    private TherapistPro4 parent;
    /**
     * Created fresh by each printCareRecordList call; detailLine writes into reportTable, so it
     * only works during a print.
     */
    private PrintTable printJob;
    private ReportTable reportTable;

    /**
     * Creates new form CareRecordList
     */
    public CareRecordListPanel() {
        // The table holds only placeholder rows until showPanel with a client triggers refresh.
        initComponents();
    }

    /**
     * Clients are compared by reference: the same object skips the reload and keeps the user's
     * selection, while any other object reloads. If that reload selects a row, selectRecord resets
     * the stored mode to View.
     */
    public void showPanel(Client client, Mode mode) {
        currentMode = mode;
        if (currentClient != client) {
            currentClient = client;
            refresh();
        }
        showPanel();
    }

    public void showPanel() {
        Log.debug("CareRecordListPanel.showPanel");
        // A first row is selected only when nothing is selected, so returning to the panel keeps
        // the earlier row; an empty table leaves currentCareRecord as it was.
        if (careRecordTable.getSelectionModel().isSelectionEmpty()) {
            Log.debug("ClientListPanel.showPanel-selection is empty");
            if (careRecordTable.getRowCount() > 0) {
                careRecordTable.getSelectionModel().setSelectionInterval(0, 0);
                selectRecord();
            }
        }
        careRecordListPanel.setVisible(true);
        careRecordScrollPane.setVisible(true);
        careRecordTable.requestFocus();
    }

    public void setParent(Object daddy) {
        parent = (TherapistPro4) daddy;
    }

    /**
     * Scrolls the table wrapper to the record with this care number; needs an earlier refresh.
     */
    public void reposition(int ID) {
        careRecordListTable.updateCareRecordScroll(ID);
    }

    /**
     * Rows come from a fresh query in careDate DESC order, not from the on-screen table, so any
     * column sort the user applied does not change the report order.
     */
    public void printCareRecordList() {
        Log.debug("CareRecordListPanel.printCareRecordList");
        printJob = new PrintTable();
        printJob.setJobName("TherapistPro Care Record List");
        printJob.setLandscape();
        // The report table is given twice the height of the on-screen table.
        printJob.setTableHeight(careRecordTable.getSize().height * 2);
        reportTable = new ReportTable(new JTable(), printJob.getTable());
        reportTable.reportHeader("Care Record List for " + currentClient.getName());
        reportTable.reportSeparator();
        reportTable.reportSection("<u>Basic Info</u>");
        detailLine("Number", String.valueOf(currentClient.getClientNumber()));
        detailLine("First Name", currentClient.getFirstName());
        detailLine("Last Name", currentClient.getSurname());
        detailLine("Birth Date", currentClient.getFormattedDOB(), "Sex", currentClient.getSex());
        String[] columns = new String[]{"Date", "Type", "Visit Reason"};
        // Each width set in this report sums to 100, as do the sets in both detailLine overloads.
        Integer[] widths = new Integer[]{15, 15, 70};
        reportTable.reportColumnHeadings(columns, widths);
        // Replaces the careRecordList field that backs the on-screen list, using the same client,
        // filter and order as refresh.
        careRecordList = new CareRecordList(currentClient.getPatientNumber(), "", "careDate DESC");
        Log.debug("ReportsGUI.showClientListReport - rowcount=" + careRecordList.getRowCount());
        // Reads records one by one with getNext, as many times as the list reports rows.
        for (int i = 0; i < careRecordList.getRowCount(); i++) {
            CareRecord careRecord = new CareRecord(careRecordList.getNext());
            String dateText = careRecord.getFormattedDate();
            String typeText = careRecord.getCareRecordType();
            FontMetrics fontMetrics = careRecordTable.getFontMetrics(new Font("Arial", Font.PLAIN, 12));
            // The trimmed reason is wrapped to fit 300 using 12-point Arial metrics, and each
            // wrapped line becomes its own report row. A reason that wraps to three lines gives
            // three rows, with date and type shown only on the first because they are blanked
            // after it.
            String[] reasonLines = StringFunctions.formatLines(careRecord.getVisitReason().trim(), 300, fontMetrics);
            for (String reasonLine : reasonLines) {
                columns = new String[]{dateText, typeText, reasonLine};
                reportTable.reportDetail(columns, widths);
                dateText = "";
                typeText = "";
            }
        }
        reportTable.reportSeparator();
        reportTable.reportFooter();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        printJob.print();
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Two-column row: a bold label at width 15 and its value at width 85.
     */
    private void detailLine(String text, String value) {
        String[] columns = new String[]{"<Strong>" + text + "</Strong>", value};
        Integer[] widths = new Integer[]{15, 85};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * Four-column row holding two bold label and value pairs at widths 15, 35, 15 and 35.
     */
    private void detailLine(String text1, String value1, String text2, String value2) {
        String[] columns = new String[]{"<Strong>" + text1 + "</Strong>", value1, "<Strong>" + text2
            + "</Strong>", value2};
        Integer[] widths = new Integer[]{15, 35, 15, 35};
        reportTable.reportDetail(columns, widths);
    }

    /**
     * Needs currentClient to be non-null, since the reload reads its patient number.
     */
    public void refresh() {
        Log.debug("CareRecordListPanel.refresh");
        refreshCareRecordListTable();
    }

    private void refreshCareRecordListTable() {
        Log.debug("CareRecordListPanel.refreshCareRecordListTable");
        // Set before the model is replaced, so the selection events fired during the rebuild do
        // not call selectRecord.
        loadingValues = true;
        careRecordList = new CareRecordList(currentClient.getPatientNumber(), "", "careDate DESC");
        // The new wrapper replaces the old one, and all later navigation and scrolling use it.
        careRecordListTable = new CareRecordListTable(careRecordTable, careRecordList);
        careRecordTable.clearSelection();
        ListSelectionModel listSelectionModel = careRecordTable.getSelectionModel();
        listSelectionModel.setLeadSelectionIndex(0);
        // Removing before adding keeps exactly one registration however many times refresh runs;
        // Swing ignores removal of a listener that is not registered.
        listSelectionModel.removeListSelectionListener(careRecordSelectionListener);
        listSelectionModel.addListSelectionListener(careRecordSelectionListener);
        // With no rows, nothing is selected and currentCareRecord keeps its previous value, such
        // as null after a delete.
        if (careRecordTable.getRowCount() > 0) {
            listSelectionModel.setSelectionInterval(0, 0);
            selectRecord();
        }

        // Cleared only after the first row is selected, so from here on the listener reacts to
        // user changes alone.
        loadingValues = false;
    }

    /**
     * Reloads the selected record so the returned number matches the highlighted row. Returns -1
     * when recordSelected fails, after its message dialog has been shown.
     */
    public int getCurrentCareRecordID() {
        Log.debug("CareRecordListPanel.getCurrentCareRecordID");
        if (this.recordSelected()) {
            selectRecord();
            return currentCareRecord.getCareNumber();
        }
        return -1;
    }

    /**
     * Moves the selection forward through the wrapper and loads that record; at the last record it
     * returns -1 and leaves the selection unchanged.
     */
    public int getNextCareRecordID() {
        Log.debug("CareRecordListPanel.getNextCareRecordID");
        if (careRecordListTable.nextCareRecordExists()) {
            careRecordListTable.selectNextCareRecord();
            selectRecord();
            return currentCareRecord.getCareNumber();
        }
        return -1;
    }

    /**
     * Mirror of getNextCareRecordID in the other direction, returning -1 at the first record.
     */
    public int getPrevCareRecordID() {
        Log.debug("CareRecordListPanel.getPrevCareRecordID");
        if (careRecordListTable.prevCareRecordExists()) {
            careRecordListTable.selectPrevCareRecord();
            selectRecord();
            return currentCareRecord.getCareNumber();
        }
        return -1;
    }

    /**
     * Both existence checks delegate to the wrapper and need an earlier refresh.
     */
    public boolean prevCareRecordExists() {
        return careRecordListTable.prevCareRecordExists();
    }

    public boolean nextCareRecordExists() {
        return careRecordListTable.nextCareRecordExists();
    }

    /**
     * Returns true only when rows exist and one is selected. Otherwise it shows one of two
     * messages, so callers get a dialog as a side effect, not just a test.
     */
    public boolean recordSelected() {
        Log.debug("CareRecordListPanel.recordSelected");
        if (careRecordTable.getRowCount() > 0) {
            if (careRecordTable.getSelectionModel().isSelectionEmpty()) {
                // The modal call blocks until the user closes it, so the flag stays true for
                // exactly that span.
                dialogOpen = true;
                JOptionPane.showMessageDialog(this, "No care record selected");
                dialogOpen = false;
                return false;
            } else {
                return true;
            }
        } else {
            dialogOpen = true;
            JOptionPane.showMessageDialog(this, "Patient has no care records");
            dialogOpen = false;
            return false;
        }
    }

    /**
     * Inserts the record through the wrapper, then reloads the list from the database; the reload
     * selects the first row whenever there are rows.
     */
    public void add(CareRecord careRecord) {
        Log.debug("CareRecordListPanel.add");
        currentCareRecord = careRecord;
        careRecordListTable.insert(currentCareRecord);
        refresh();
        careRecordListTable.updateCareRecordScroll(currentCareRecord.getCareNumber());
    }

    // Listener class
    private class CareRecordListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Skips the intermediate events of a drag or multi-step change, so a record loads once
            // per settled selection.
            if (e.getValueIsAdjusting()) {
                return;
            }
            // Ignores events raised by refreshCareRecordListTable.
            if (loadingValues) {
                return;
            }
            Log.debug("CareRecordListPanel.CareRecordListSelectionListener");
            selectRecord();
        }
    }

    /**
     * Parses the care number the wrapper reports for the selected row and loads that record; a
     * non-numeric value throws NumberFormatException. Resetting to View means a double click
     * always opens read-only, and Edit mode comes only from the popup item.
     */
    private void selectRecord() {
        Log.debug("CareRecordListPanel.selectRecord");
        currentMode = TherapistConstants.Mode.View;
        currentCareRecord = new CareRecord(Integer.parseInt(careRecordListTable.getCareRecordNumber()));
    }

    /**
     * Needs currentCareRecord to be non-null, because its type and date go into the prompt.
     */
    public void delete() {
        Log.debug("CareRecordListPanel.delete");
        String currentCareRecordType = currentCareRecord.getCareRecordType().trim();
        String careDate = currentCareRecord.getFormattedDate().trim();
        Object[] options = {"Delete", "Cancel"};
        dialogOpen = true;
        // With custom options, index 0 ("Delete") equals YES_OPTION. "Cancel" returns 1 and
        // closing the window returns CLOSED_OPTION (-1), so neither deletes. Cancel is the default
        // button.
        int n = JOptionPane.showOptionDialog(this,
            "Are you sure that you want to delete this " + currentCareRecordType + " care record for \n'"
            + currentClient.getName() + "' dated " + careDate + "?\n\n "
            + "Click 'Delete' to continue",
            "Confirm Care record Deletion",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null,
            options,
            options[1]);
        dialogOpen = false;
        if (n == JOptionPane.YES_OPTION) {
            // Removes the row through the wrapper's static delete, then deletes the record itself.
            CareRecordListTable.delete(currentCareRecord);
            currentCareRecord.delete();
        }
        // Cleared whether or not the user confirmed. The refresh then selects the first row, so
        // even after Cancel the selection moves to the top.
        currentCareRecord = null;
        refresh();
    }

    /**
     * Exposes the JTable to other windows.
     */
    public JTable getTable() {
        return careRecordTable;
    }

    /**
     * Handles both press and click. Clicks below the last row give -1 from rowAtPoint and are
     * ignored; otherwise the row under the pointer is selected and loaded before the popup check.
     */
    private void processMouseClick(MouseEvent e) {
        Log.debug("CareRecordListPanel.processMouseClick - mouseClicked");
        Point point = e.getPoint();
        int row = careRecordTable.rowAtPoint(point);
        if (row >= 0) {
            careRecordTable.getSelectionModel().setSelectionInterval(row, row);
            selectRecord();
            // isPopupTrigger is true on press on some platforms and on release on others, so
            // checking in both handlers shows the menu either way.
            checkForPopupMenu(e);
        }
    }

    /**
     * A double click opens the details panel in currentMode, which selectRecord has just set to
     * View.
     */
    private void processMouseRelease(MouseEvent e) {
        Log.debug("CareRecordListPanel.processMouseRelease");
        Point point = e.getPoint();
        int row = careRecordTable.rowAtPoint(point);
        if (row >= 0) {
            careRecordTable.getSelectionModel().setSelectionInterval(row, row);
            selectRecord();
            if (e.getClickCount() == 2) {
                showCareRecordDetailsPanel();
            }
            checkForPopupMenu(e);
        }
    }

    private void checkForPopupMenu(MouseEvent e) {
        Point point = e.getPoint();
        if (e.isPopupTrigger()) {
            Log.debug("CareRecordListPanel.checkForPopupMenu - Right Click");
            // Popup triggers from any button other than the right one are ignored.
            if (e.getButton() != MouseEvent.BUTTON3) {
                Log.debug("CareRecordListPanel.checkForPopupMenu - Not Button 3");
                return;
            }
            // All three items are enabled and made visible each time, before the menu opens.
            editCareRecordPopupMenuItem.setEnabled(true);
            editCareRecordPopupMenuItem.setVisible(true);
            deleteCareRecordPopupMenuItem.setEnabled(true);
            deleteCareRecordPopupMenuItem.setVisible(true);
            viewCareRecordPopupMenuItem.setEnabled(true);
            viewCareRecordPopupMenuItem.setVisible(true);
            // Coordinates are relative to the table, so the menu opens at the pointer.
            careRecordPopupMenu.show(careRecordTable, point.x, point.y);
        }
    }

    /**
     * Needs setParent to have been called; the parent receives the current mode.
     */
    private void showCareRecordDetailsPanel() {
        parent.showCareRecordDetailsPanel(currentMode);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        careRecordPopupMenu = new javax.swing.JPopupMenu();
        viewCareRecordPopupMenuItem = new javax.swing.JMenuItem();
        editCareRecordPopupMenuItem = new javax.swing.JMenuItem();
        deleteCareRecordPopupMenuItem = new javax.swing.JMenuItem();
        careRecordListPanel = new javax.swing.JPanel();
        careRecordScrollPane = new javax.swing.JScrollPane();
        // Non-opaque scroll bars let the panel's background colour show through.
        careRecordScrollPane.getVerticalScrollBar().setOpaque(false);
        careRecordScrollPane.getHorizontalScrollBar().setOpaque(false);
        careRecordTable = new javax.swing.JTable();

        viewCareRecordPopupMenuItem.setText("View Care Record");
        viewCareRecordPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewCareRecordPopupMenuItemActionPerformed(evt);
            }
        });
        careRecordPopupMenu.add(viewCareRecordPopupMenuItem);

        editCareRecordPopupMenuItem.setText("Edit Care Record");
        editCareRecordPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editCareRecordPopupMenuItemActionPerformed(evt);
            }
        });
        careRecordPopupMenu.add(editCareRecordPopupMenuItem);

        deleteCareRecordPopupMenuItem.setText("Delete Care Record");
        deleteCareRecordPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteCareRecordPopupMenuItemActionPerformed(evt);
            }
        });
        careRecordPopupMenu.add(deleteCareRecordPopupMenuItem);

        careRecordListPanel.setBackground(new java.awt.Color(218, 218, 251));
        careRecordListPanel.setMinimumSize(new java.awt.Dimension(20, 20));

        careRecordScrollPane.setToolTipText("Click on a client to view their contact details");
        careRecordScrollPane.setMinimumSize(new java.awt.Dimension(100, 230));
        careRecordScrollPane.setPreferredSize(new java.awt.Dimension(100, 230));

        // Clicking a header sorts the view, so the on-screen order can differ from careDate DESC.
        careRecordTable.setAutoCreateRowSorter(true);
        // Placeholder model of eleven empty rows under the three headings.
        careRecordTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][]{
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String[]{
                "Date", "Record Type", "Reason for Visit"
            }
        ));
        careRecordTable.setFillsViewportHeight(true);
        // Press and click both go to processMouseClick, and release goes to processMouseRelease.
        careRecordTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                careRecordTableMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                careRecordTableMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                careRecordTableMouseReleased(evt);
            }
        });
        careRecordTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                careRecordTableMouseMoved(evt);
            }
        });
        careRecordScrollPane.setViewportView(careRecordTable);
        // Min, preferred and max widths are equal, fixing Date at 85 and Record Type at 200, so
        // only the reason column grows with the window.
        if (careRecordTable.getColumnModel().getColumnCount() > 0) {
            careRecordTable.getColumnModel().getColumn(0).setMinWidth(85);
            careRecordTable.getColumnModel().getColumn(0).setPreferredWidth(85);
            careRecordTable.getColumnModel().getColumn(0).setMaxWidth(85);
            careRecordTable.getColumnModel().getColumn(1).setMinWidth(200);
            careRecordTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            careRecordTable.getColumnModel().getColumn(1).setMaxWidth(200);
        }

        // The scroll pane fills the inner panel, and the outer layout makes that panel fill this
        // one; 829 by 581 is the default size.
        javax.swing.GroupLayout careRecordListPanelLayout = new javax.swing.GroupLayout(careRecordListPanel);
        careRecordListPanel.setLayout(careRecordListPanelLayout);
        careRecordListPanelLayout.setHorizontalGroup(
            careRecordListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 829, Short.MAX_VALUE)
            .addGroup(careRecordListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(careRecordListPanelLayout.createSequentialGroup()
                    .addComponent(careRecordScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        careRecordListPanelLayout.setVerticalGroup(
            careRecordListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 581, Short.MAX_VALUE)
            .addGroup(careRecordListPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(careRecordScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(careRecordListPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(careRecordListPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Mouse movement over the table triggers no action.
     */
    private void careRecordTableMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_careRecordTableMouseMoved
    }//GEN-LAST:event_careRecordTableMouseMoved

    /**
     * Opens the details panel read-only for the record the right-click press has just selected.
     */
    private void viewCareRecordPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewCareRecordPopupMenuItemActionPerformed
        currentMode = Mode.View;
        showCareRecordDetailsPanel();
    }//GEN-LAST:event_viewCareRecordPopupMenuItemActionPerformed

    /**
     * Same as the view item, but the details panel opens in Edit mode.
     */
    private void editCareRecordPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editCareRecordPopupMenuItemActionPerformed
        currentMode = Mode.Edit;
        showCareRecordDetailsPanel();
    }//GEN-LAST:event_editCareRecordPopupMenuItemActionPerformed

    /**
     * Deletes currentCareRecord, which the press that opened the menu has just set.
     */
    private void deleteCareRecordPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteCareRecordPopupMenuItemActionPerformed
        delete();
    }//GEN-LAST:event_deleteCareRecordPopupMenuItemActionPerformed

    private void careRecordTableMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_careRecordTableMouseReleased
        processMouseRelease(evt);
    }//GEN-LAST:event_careRecordTableMouseReleased

    private void careRecordTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_careRecordTableMouseClicked
        processMouseClick(evt);
    }//GEN-LAST:event_careRecordTableMouseClicked

    /**
     * A press is handled like a click, so selection and the popup check also run on press.
     */
    private void careRecordTableMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_careRecordTableMousePressed
        processMouseClick(evt);
    }//GEN-LAST:event_careRecordTableMousePressed
    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.JPanel careRecordListPanel;
    public javax.swing.JPopupMenu careRecordPopupMenu;
    public javax.swing.JScrollPane careRecordScrollPane;
    public javax.swing.JTable careRecordTable;
    public javax.swing.JMenuItem deleteCareRecordPopupMenuItem;
    public javax.swing.JMenuItem editCareRecordPopupMenuItem;
    public javax.swing.JMenuItem viewCareRecordPopupMenuItem;
    // End of variables declaration//GEN-END:variables
}
