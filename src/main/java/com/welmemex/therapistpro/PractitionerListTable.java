/*
 * Binds a caller's JTable to a PractitionerList, showing each practitioner's surname and first
 * name in sortable columns with alternating row shading. The constructor installs a private table
 * model with four columns: ID, Surname, First Name and Status. ID and Status are hidden from the
 * view but kept in the model, and each row is filled by loading a Practitioner for each number.
 * The search methods sort the view, select the first row at or after a typed name or with a given
 * ID, and scroll it into view. insert, delete and update keep the model in step with changes to
 * single practitioners, and getPractitionerNumber reads the selected row's hidden ID. Because the
 * view is sorted and has fewer columns, each lookup converts between view and model indices.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class PractitionerListTable {

    /**
     * The column references are kept after idCol and statusCol leave the view, so their model
     * indices can still be read.
     */
    private TableColumn idCol;
    private TableColumn surNameCol;
    private TableColumn firstNameCol;
    private TableColumn statusCol;
    private JTable practitionerTable;
    private final PractitionerList practitionerList;
    /**
     * Static, so the font taken from the most recently built table replaces it for every instance.
     */
    public static Font textFont = new Font("Arial", Font.PLAIN, 12);

    public PractitionerListTable(JTable table, PractitionerList list) {

        Log.logDebug("PractitionerListTable.constructor");
        this.practitionerTable = table;
        this.practitionerList = list;

        // createTable returns the same table it configures, so this reassignment keeps the
        // reference. It must run after both fields are set, because createTable reads them.
        this.practitionerTable = createTable();
    }

    private JTable createTable() {

        Log.logDebug("PractitionerListTable.createPractitionerListTable");

        textFont = this.practitionerTable.getFont();

        this.practitionerTable.setModel(new PractitionerListTableModel());
        this.practitionerTable.setRowHeight(18);
        this.practitionerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.practitionerTable.setFont(textFont);

        // Model columns are taken in order 0 to 3 before any are removed, matching ID, Surname,
        // First Name and Status.
        int i = 0;
        idCol = this.practitionerTable.getColumnModel().getColumn(i++);
        surNameCol = this.practitionerTable.getColumnModel().getColumn(i++);
        firstNameCol = this.practitionerTable.getColumnModel().getColumn(i++);
        statusCol = this.practitionerTable.getColumnModel().getColumn(i++);

        // Removed only from the view; the model still holds the values that getPractitionerNumber
        // and the ID search read.
        this.practitionerTable.removeColumn(idCol);
        this.practitionerTable.removeColumn(statusCol);

        firstNameCol.setPreferredWidth(80);
        surNameCol.setPreferredWidth(120);

        // Add Row Sorter to Table
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(this.practitionerTable.getModel());
        this.practitionerTable.setRowSorter(sorter);
        for (int j = 0; j < this.practitionerTable.getColumnModel().getColumnCount(); j++) {
            sorter.setSortable(j, true);
        }
        Comparator<String> nameComparator;
        nameComparator = new Comparator<String>() {
            @Override
            public int compare(String l1, String l2) {
                return l1.compareTo(l2);
            }
        };
        // set Comparator for each string column
        sorter.setComparator(firstNameCol.getModelIndex(), nameComparator);
        sorter.setComparator(surNameCol.getModelIndex(), nameComparator);

        populateTable();

        // Make rows alternate colour
        this.practitionerTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (!isSelected && !hasFocus) {
                    // row is a view index, so the shading follows the sorted order: even rows
                    // white, odd rows light grey.
                    c.setBackground(row % 2 == 0 ? Color.white : new Color(240, 240, 240));
                    c.setForeground(table.getForeground());
                } else {
                    c.setForeground(table.getSelectionForeground());
                    c.setBackground(table.getSelectionBackground());
                }
                return c;
            }
        });

        return this.practitionerTable;

    }

    /**
     * Replaces all model rows with blank ones, then walks the list with getNext. The list's cursor
     * must therefore sit before its first entry, as a freshly fetched list or rewind leaves it; a
     * cursor already moved would yield -1 for the trailing rows. Each row loads a full
     * Practitioner.
     */
    public void populateTable() {

        Log.logDebug("PractitionerListTable.populateTable - row count=" + this.practitionerList.getCount());
        PractitionerListTableModel TM = (PractitionerListTableModel) this.practitionerTable.getModel();
        TM.setRowCount(this.practitionerList.getCount());
        for (int row = 0; row < this.practitionerList.getCount(); row++) {
            int practitionerID = this.practitionerList.getNext();
            Practitioner practitioner = new Practitioner(practitionerID);
            buildRow(row, practitioner);
        }
        this.practitionerTable.updateUI();
    }

    // Selects the row with a matching surname or the first row which comes after the matching surname
    public void updatePractitionerScroll(String surname) {

        Log.logDebug("PractitionerListTable.updatePractitionerScroll surname=" + surname);

        int row = 0;
        boolean noMatch = true;

        // Make sure table is sorted by Surname
        DefaultRowSorter sorter = ((DefaultRowSorter) this.practitionerTable.getRowSorter());
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        // The sort key uses the model index, because the sorter works in model columns.
        sortKeys.add(new RowSorter.SortKey(surNameCol.getModelIndex(), SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        sorter.sort();

        PractitionerListTableModel tm = (PractitionerListTableModel) this.practitionerTable.getModel();
        this.practitionerTable.getSelectionModel();

        int modelRow = 0;
        while (row < tm.getRowCount() & noMatch) {

            modelRow = this.practitionerTable.convertRowIndexToModel(row);
            String compareSurname = tm.getValueAt(modelRow, surNameCol.getModelIndex()).toString();
            // Picks the first row whose surname is equal or greater, ignoring case: with Adams,
            // Baker and Clark, typing "b" passes Adams and selects Baker. If no name qualifies,
            // nothing new is selected and modelRow is left at the last row checked, or 0 for an
            // empty table.
            if (compareSurname.compareToIgnoreCase(surname.trim()) >= 0) {
                this.practitionerTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false;
            } else {
                row++;
            }
        }

        // A model index is passed, and positionPractitionerScroll maps it back to the view.
        positionPractitionerScroll(modelRow);
    }

    // Selects the row with a matching first name or the first row which comes after the matching first name
    public void updatePractitionerScrollFirstName(String firstName) {

        Log.logDebug("PractitionerListTable.updatePractitionerScrollFirstName firstName=" + firstName);

        int row = 0;
        boolean noMatch = true;

        // Make sure table is sorted by First Name
        DefaultRowSorter sorter = ((DefaultRowSorter) this.practitionerTable.getRowSorter());
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        sortKeys.add(new RowSorter.SortKey(firstNameCol.getModelIndex(), SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        sorter.sort();

        PractitionerListTableModel tm = (PractitionerListTableModel) this.practitionerTable.getModel();

        Log.logDebug("PractitionerListTable.updatePractitionerScrollFirstName firstNameCol= " + firstNameCol.getModelIndex());
        int modelRow = 0;
        while (row < tm.getRowCount() & noMatch) {
            modelRow = this.practitionerTable.convertRowIndexToModel(row);
            String compareFirstName = tm.getValueAt(modelRow, firstNameCol.getModelIndex()).toString();
            Log.logDebug("PractitionerListTable.updatePractitionerScrollFirstName comparing with " + compareFirstName);
            // Same selection rule as the surname search, applied to first names.
            if (compareFirstName.compareToIgnoreCase(firstName.trim()) >= 0) {
                this.practitionerTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false;
            } else {
                row++;
            }
        }

        positionPractitionerScroll(modelRow);
    }

    // Selects the row with a matching ID
    public void updatePractitionerScrollID(Integer IDint) {

        Log.logDebug("PractitionerListTable.updatePractitionerScrollID ID=" + IDint);

        // The ID cell is compared as text, so the integer is turned into a string first, and both
        // sides are trimmed.
        String ID = IDint.toString();
        int row = 0;
        boolean noMatch = true;

        PractitionerListTableModel tm = (PractitionerListTableModel) this.practitionerTable.getModel();

        int modelRow = 0;
        // Unlike the name searches, this keeps the current view order and checks rows until one
        // matches exactly.
        while (row < tm.getRowCount() & noMatch) {
            modelRow = this.practitionerTable.convertRowIndexToModel(row);
            String compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
            if (compareID.equalsIgnoreCase(ID.trim())) {
                this.practitionerTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false;
            } else {
                row++;
            }
        }

        positionPractitionerScroll(modelRow);
    }

    /**
     * Takes a model row index. For an index inside the table, it converts it to the view row and
     * sets the top of the visible rectangle to viewRow times the row height, e.g. view row 5 at 18
     * pixels gives y 90. Otherwise the index itself is multiplied. The x, width and height of the
     * current visible area are kept.
     */
    private void positionPractitionerScroll(int row) {

        Log.logDebug("PractitionerListTable.positionPractitionerScroll row=" + row);
        int rowHeight = this.practitionerTable.getRowHeight();

        Rectangle viewPosition = new Rectangle(this.practitionerTable.getVisibleRect());

        // The table's getRowCount counts view rows.
        if (row < this.practitionerTable.getRowCount()) {
            int viewRow = this.practitionerTable.convertRowIndexToView(row);
            viewPosition.y = viewRow * rowHeight;
        } else {
            viewPosition.y = row * rowHeight;
        }

        this.practitionerTable.scrollRectToVisible(viewPosition);
        this.practitionerTable.updateUI();
    }

    public String getPractitionerNumber() {

        Log.logDebug("PractitionerListTable.getPractitionerNumber");

        // Stays null when nothing is selected.
        String id = null;

        ListSelectionModel lsm = this.practitionerTable.getSelectionModel();

        PractitionerListTableModel tableModel = (PractitionerListTableModel) this.practitionerTable.getModel();

        if (!lsm.isSelectionEmpty()) {
            // Single-selection mode makes the minimum index the one selected row; it is a view
            // index.
            int selectedRow = lsm.getMinSelectionIndex();
            int modelRow = this.practitionerTable.convertRowIndexToModel(selectedRow);
            // Returned as the text of the hidden ID cell.
            id = tableModel.getValueAt(modelRow, idCol.getModelIndex()).toString();
        }

        return id;
    }

    public void insert(Practitioner practitioner) {

        Log.logDebug("PractitionerListTable.insert");
        PractitionerListTableModel TM = (PractitionerListTableModel) this.practitionerTable.getModel();
        // The new row goes at the end of the model, and its index is also handed to
        // positionPractitionerScroll as a model row.
        int row = TM.addRow();
        buildRow(row, practitioner);
        positionPractitionerScroll(row);
        this.practitionerTable.updateUI();
    }

    public void delete(Practitioner practitioner) {

        Log.logDebug("PractitionerListTable.delete");
        PractitionerListTableModel TM = (PractitionerListTableModel) this.practitionerTable.getModel();
        // Removes the row by practitioner number rather than by position.
        TM.deleteRow(practitioner.getPractitionerNumber());
        this.practitionerTable.updateUI();
    }

    public void update(Practitioner practitioner) {

        Log.logDebug("PractitionerListTable.update");

        // The practitioner must already be in the table; an unknown number gives -1.
        int row = getPractitionerRow(practitioner.getPractitionerNumber());
        buildRow(row, practitioner);
        this.practitionerTable.updateUI();

    }

    /**
     * Writes all four cells by model index, so the column order in the view does not matter.
     */
    private void buildRow(int row, Practitioner practitioner) {
        PractitionerListTableModel TM = (PractitionerListTableModel) this.practitionerTable.getModel();

        // Update Row Fields
        TM.setValueAt(practitioner.getPractitionerNumber(), row, idCol.getModelIndex());
        TM.setValueAt(practitioner.getFirstName(), row, firstNameCol.getModelIndex());
        TM.setValueAt(practitioner.getSurname(), row, surNameCol.getModelIndex());
        TM.setValueAt(practitioner.getStatus(), row, statusCol.getModelIndex());

    }

    private int getPractitionerRow(int ID) {

        PractitionerListTableModel TM = (PractitionerListTableModel) this.practitionerTable.getModel();

        int selectedRow = -1;
        int TableID;
        String TableIDString;

        for (int row = 0; row < TM.getRowCount(); row++) {
            // Scans model rows in order and parses each ID cell, so every ID cell must hold an
            // integer in text form; the result is a model index.
            TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
            TableID = Integer.parseInt(TableIDString);
            if (TableID == ID) {
                selectedRow = row;
                break;
            }
        }
        if (selectedRow == -1) {
            Log.logDebug("PractitionerListTable.getPractitionerRow..PractitionerId not found in PractitionerList");
        }

        return (selectedRow);
    }

    private class PractitionerListTableModel extends AbstractTableModel {

        // Column Headings - Stored here so that they are available during initial table creation
        final String[] columnNames = {"ID", "Surname", "First Name", "Status"};

        /**
         * Starts with no rows; each row is an array of four cells in column order.
         */
        Object[][] rowData = new Object[0][columnNames.length];

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {

            return rowData.length;
        }

        private void setRowCount(int newRowCount) {

            // Negative counts are ignored; any other count discards all existing data and replaces
            // it with blank rows.
            if (newRowCount > -1) {
                rowData = new Object[newRowCount][columnNames.length];
            }
        }

        private int addRow() {

            // return index of new row
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];

            // Copies row references, not individual cells, into the longer array.
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            return newData.length - 1;
        }

        private void deleteRow(int practitionerID) {

            Object[][] oldData = rowData;
            // The ID must appear exactly once: the new array is one row shorter, and each
            // non-matching row is copied across in order.
            Object[][] newData = new Object[rowData.length - 1][columnNames.length];

            int newRowCount = 0;
            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
                // Column 0 is the ID column, the same as idCol's model index.
                if (Integer.parseInt(rowData[oldRowCount][0].toString()) != practitionerID) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount = newRowCount + 1;
                }
            }
            rowData = newData;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // return placeholder text when the table has no rows
            if (getRowCount() == 0) {
                return "empty table";
            }

            return rowData[row][col];
        }

        // Update table with New Data
        @Override
        public void setValueAt(Object value, int row, int col) {
            rowData[row][col] = value;
            // An IndexOutOfBoundsException raised while notifying listeners is ignored, so the
            // stored value stays in place.
            try {
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException e) {
            }
        }

    }
}
