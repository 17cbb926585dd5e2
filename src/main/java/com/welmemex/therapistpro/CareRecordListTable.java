/*
 * Wraps a caller-supplied JTable so it shows a list of care records, one selectable row at a time,
 * with a hidden ID column and columns that sort. The constructor installs an in-memory table
 * model, fixed column widths, comparators for each column and a striped cell renderer, then fills
 * the rows by walking the CareRecordList and loading a CareRecord for each ID it returns. Later
 * calls to insert, update and delete change the model rows in place, while the selection and
 * scroll methods convert between view rows (after sorting) and model rows. The table and its
 * column handles are static fields, so the static delete method and the row lookup act on
 * whichever instance was built last.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Comparator;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class CareRecordListTable {

    /**
     * These column handles are taken before the ID column is removed from the view, so
     * idCol.getModelIndex() still reaches the hidden IDs.
     */
    private static TableColumn idCol;
    private static TableColumn dateCol;
    private static TableColumn recordTypeCol;
    private static TableColumn visitReasonCol;
    /**
     * Static so that the static delete method can reach the table; building another instance
     * replaces it for every caller.
     */
    private static JTable  careRecordTable;
    private final CareRecordList careRecordList;

    public static final Font textFont = new Font("Arial", Font.PLAIN, 12);

    //===========================================================CONSTRUCTOR
    public CareRecordListTable(JTable table, CareRecordList list) {
        Log.logDebug("CareRecordListTable.constructor");
        careRecordTable = table;
        this.careRecordList = list;
        // createCareRecordListTable configures the table assigned just above and returns that same
        // object.
        careRecordTable = createCareRecordListTable();
    }

    //===============================================================GUI BUILD
    private JTable createCareRecordListTable() {
        Log.logDebug("CareRecordListTable.createCareRecordListTable");
        careRecordTable.setModel(new CareRecordListTableModel());
        careRecordTable.setRowHeight(18);
        careRecordTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        careRecordTable.setFont(textFont);
        int i = 0;
        // Each getColumn call takes the next index, so the handles follow the model's column
        // order: ID, Date, Record Type, Reason for Visit.
        idCol            = careRecordTable.getColumnModel().getColumn(i++);
        dateCol          = careRecordTable.getColumnModel().getColumn(i++);
        recordTypeCol    = careRecordTable.getColumnModel().getColumn(i++);
        visitReasonCol   = careRecordTable.getColumnModel().getColumn(i++);
        // removeColumn only drops the column from the view's column model; the model still holds
        // the ID at index 0.
        careRecordTable.removeColumn(idCol);                      //hide the ID column
        // Giving the min, preferred and max widths the same value pins Date at 85 px and Record
        // Type at 200 px, so Reason for Visit takes up the rest of the width.
        recordTypeCol.setPreferredWidth(200);      //column 2 preferred width
        dateCol.setPreferredWidth(85);             //column 1 fixed width
        recordTypeCol.setMaxWidth(200);            //column 2 max width
        dateCol.setMaxWidth(85);                   //column 1 max width
        recordTypeCol.setMinWidth(200);            //column 2 min width
        dateCol.setMinWidth(85);                   //column 1 min width

        //add sort ability to Columns
        @SuppressWarnings("unchecked")
        final TableRowSorter<TableModel> sorter = new TableRowSorter(careRecordTable.getModel());
        // The sorter wraps the model, so sorted view rows must be converted with
        // convertRowIndexToModel before their data is read.
        careRecordTable.setRowSorter(sorter);
        //enables table sorts
        for(int j = 0; j < careRecordTable.getColumnModel().getColumnCount(); j++)
            sorter.setSortable(j, true);

        //text columns
        Comparator<String> nameComparator = new Comparator<String>() {
            @Override
            public int compare(String l1, String l2) {
                // A plain case-sensitive String.compareTo, so "Zeta" sorts before "alpha".
                return l1.compareTo(l2);
            }
        };
        //date column
        Comparator<String> dateComparator =    new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {

                // The date cells hold formatted strings, so each one is parsed back into a Date; a
                // string comparison could put the dates in the wrong order.
                Date date1 = DateFunctions.stringToDate(s1);
                Date date2 = DateFunctions.stringToDate(s2);
                return date1.compareTo(date2);
            }
        };

        // Comparators are keyed by model index, so they stay correct even though the view has one
        // column fewer.
        sorter.setComparator(recordTypeCol.getModelIndex(), nameComparator);
        sorter.setComparator(visitReasonCol.getModelIndex(), nameComparator);
        sorter.setComparator(dateCol.getModelIndex(), dateComparator);

        // Implements alternate colouring for list records
        careRecordTable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column) {
                Component c =
                        super.getTableCellRendererComponent(table, value,
                                isSelected, hasFocus, row, column);
                // Selected or focused cells take the selection colours; other cells alternate,
                // with white on even view rows and light grey (240,240,240) on odd ones.
                if (isSelected || hasFocus) {
                    c.setForeground(table.getSelectionForeground());
                    c.setBackground(table.getSelectionBackground());
                }
                else {
                    // row is a view index, so the stripes follow the order shown after a sort; for
                    // example, displayed row 0 is white and row 1 is grey.
                    c.setBackground(row%2==0?Color.white:new Color(240, 240, 240));
                    c.setForeground(table.getForeground());
                }
                return c;
            }
        });
        // Filled only after the model, sorter and renderer are installed, so the first display is
        // already sorted and striped.
        populateTable();
        return careRecordTable;
    }

    public void populateTable() {
        Log.logDebug("CareRecordListTable.populateTable - row count="+careRecordList.getRowCount());
        CareRecordListTableModel TM = (CareRecordListTableModel) careRecordTable.getModel();
        // setRowCount throws away all earlier rows and allocates blank ones; rewind then restarts
        // the list cursor, so getNext hands out IDs from the first one.
        TM.setRowCount(careRecordList.getRowCount());
        careRecordList.rewind();
        for (int row = 0; row < careRecordList.getRowCount(); row++) {
            int recordID = careRecordList.getNext();
            CareRecord careRecord = new CareRecord(recordID);
            buildRow(row, careRecord);
        }
        // Notifying once after every row is built lets the sorter and the view rebuild in a single
        // pass.
        TM.fireTableDataChanged();
        careRecordTable.updateUI();
    }

    public void updateCareRecordScroll(Integer IDint) {
        Log.logDebug("CareRecordListTable.updateCareRecordScroll ID="+IDint);
        String ID = IDint.toString();
        int row = 0;
        boolean noMatch = true;
        CareRecordListTableModel tm = (CareRecordListTableModel) careRecordTable.getModel();
        int modelRow = 0;
        // Walks the view rows in order and maps each one to its model row to read the hidden ID;
        // on a match, noMatch becomes false and continue makes the loop condition fail. For
        // example, if view row 2 maps to model row 5 with ID "17", view row 2 is selected and 5 is
        // passed on.
        while(row < tm.getRowCount() & noMatch) {
            modelRow =  careRecordTable.convertRowIndexToModel(row); //copes with sorted rows
            String compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
            if(compareID.equalsIgnoreCase(ID.trim())) {
                careRecordTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false;
                continue;
            }
            else row++;
        }    
         // When no ID matches, nothing is selected and modelRow is the last converted row, or 0
         // for an empty table.
         positionCareRecordScroll(modelRow);
    }

    private void positionCareRecordScroll(int row) {
        Log.logDebug("CareRecordListTable.positionCareRecordScroll row="+row);
        int rowHeight = careRecordTable.getRowHeight();
        Rectangle viewPosition = new Rectangle(careRecordTable.getVisibleRect());
        // A row inside the table's range is converted to its view row and scrolled to at viewRow
        // times rowHeight, so view row 4 at 18 px gives y = 72; a row at or past the count is
        // placed by its own index.
        if (row < careRecordTable.getRowCount()) {
            int viewRow =careRecordTable.convertRowIndexToView(row);
            viewPosition.y = viewRow * rowHeight;
        }
        else {
            viewPosition.y = row * rowHeight;
        }
        careRecordTable.scrollRectToVisible(viewPosition);
        careRecordTable.updateUI();
    }

    /**
     * The selection index is a view index, so it is converted to a model row before the hidden ID
     * is read; when nothing is selected the result is null.
     */
    public String getCareRecordNumber() { //get ID of selected row
        Log.logDebug("CareRecordListTable.getCareRecordNumber");
        String id = null;
        ListSelectionModel lsm = careRecordTable.getSelectionModel();
        CareRecordListTableModel tableModel = (CareRecordListTableModel) careRecordTable.getModel();
        if(!lsm.isSelectionEmpty()) {
            int selectedRow = lsm.getMinSelectionIndex();
            int modelRow = careRecordTable.convertRowIndexToModel(selectedRow);
            id = tableModel.getValueAt(modelRow, idCol.getModelIndex()).toString();
        }
        return id;
    }

    public void insert(CareRecord careRecord) {
        Log.logDebug("CareRecordListTable.insert");
        CareRecordListTableModel TM = (CareRecordListTableModel) careRecordTable.getModel();
        // addRow appends a blank model row and returns its index, which is the old row count;
        // buildRow then fills that row.
        int row = TM.addRow();
        buildRow(row, careRecord);
        positionCareRecordScroll(row);
        careRecordTable.updateUI();
    }

    public static void delete(CareRecord careRecord) {
        Log.logDebug("CareRecordListTable.delete");
        CareRecordListTableModel TM = (CareRecordListTableModel) careRecordTable.getModel();
        // deleteRow finds the row by comparing the care number with each row's column 0 value.
        TM.deleteRow(careRecord.getCareNumber());
        careRecordTable.updateUI();
    }

    public void update(CareRecord careRecord) {
        Log.logDebug("CareRecordListTable.update");
        // The record must already be in the model, because getCareRecordRow returns -1 when its
        // number is not found.
        int row = getCareRecordRow(careRecord.getCareNumber());         //get row no of Care Record
        buildRow(row, careRecord);
        careRecordTable.updateUI();
    }

    /**
     * "Next" steps toward view row 0 and "previous" toward the last row; with nothing selected the
     * min index is -1, so next does nothing.
     */
    public void selectNextCareRecord() {
        ListSelectionModel lsm = careRecordTable.getSelectionModel();
        int position = lsm.getMinSelectionIndex();
        if (position > 0) lsm.setLeadSelectionIndex(position - 1);
    }

    /**
     * True only when the selection is below view row 0, the same test that selectNextCareRecord
     * uses.
     */
    public Boolean nextCareRecordExists() {
        ListSelectionModel lsm = careRecordTable.getSelectionModel();
        return (lsm.getMinSelectionIndex() > 0) ;
    }

    public void selectPrevCareRecord() {
        ListSelectionModel lsm = careRecordTable.getSelectionModel();
        int position = lsm.getMinSelectionIndex();
        // With nothing selected, position is -1, so this targets row 0 whenever the table has any
        // rows.
        if (position < careRecordTable.getRowCount() - 1) lsm.setLeadSelectionIndex(position + 1);
    }

    public Boolean prevCareRecordExists() {
        ListSelectionModel lsm = careRecordTable.getSelectionModel();
        // False on the last row; an empty table gives -1 < -1, which is also false.
        return (lsm.getMinSelectionIndex() < careRecordTable.getRowCount()-1);
    }

    //========================================================GET + SET TO/FROM MODEL

    //-------------------------------------------------------------------Load Care Record List
    private void buildRow(int row, CareRecord careRecord) {
                        //used by populateTable, insert and update
        CareRecordListTableModel TM = (CareRecordListTableModel) careRecordTable.getModel();
        // Writes go through the model in model coordinates, so the same row index works for
        // populateTable, insert and update whatever the sort order.
        TM.setValueAt(careRecord.getCareNumber(), row, idCol.getModelIndex());
        TM.setValueAt(careRecord.getCareRecordType(), row, recordTypeCol.getModelIndex());
        TM.setValueAt(careRecord.getFormattedDate(), row, dateCol.getModelIndex());
        TM.setValueAt(careRecord.getVisitReason(), row, visitReasonCol.getModelIndex());
    }

     /**
      * Linear search of the model rows that parses each hidden ID and returns the first matching
      * model index, or -1; for IDs 12, 7, 30 and ID 7 it returns 1.
      */
     private static int getCareRecordRow(int ID ) {
        CareRecordListTableModel TM = (CareRecordListTableModel) careRecordTable.getModel();    //get model
        int selectedRow = -1;
        for (int row=0; row<TM.getRowCount(); row++) {                        // work through table
            String TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString(); //get record ID from table
            int TableID = Integer.parseInt(TableIDString);                            //convert to int
            if (TableID == ID ) {selectedRow = row; break;}                // exit if a match
        }
        if( selectedRow == -1) Log.logDebug ("CareRecordListTable.getCareRecordRow-Record Id not found in CareRecordList");
        return selectedRow;
    }

    //===================================================================TABLE MODEL

    private class CareRecordListTableModel extends AbstractTableModel {

         /** Table format is: [ID] (hidden column) [Date] [Type] [Reason] */
        private static final long serialVersionUID = 1L;
        /**
         * This column order must match the getColumn sequence in createCareRecordListTable and the
         * column 0 that deleteRow reads.
         */
        final String[] columnNames = {"ID", "Date", "Record Type", "Reason for Visit"};
        /** Row data, initially empty */
        Object[][] rowData = new Object[0][columnNames.length];

        /** Used to identify table headings */
        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only; the only changes come through buildRow.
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

        /** Sets the number of rows on the List */
         private void setRowCount(int newRowCount) {
            // A negative count is ignored and the old data kept; zero gives an empty table.
            if (newRowCount > -1) rowData = new Object[newRowCount][columnNames.length];
        }

         /** Adds a row to the List */
        private int addRow() {
            // Grows the array by one, copying the row references into the new array.
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
             rowData = newData;
             return newData.length-1;
        }

        /** Deletes a row from the List */
        private void deleteRow(int careNumber) {
            // The new array is one row shorter, so exactly one row must carry careNumber; every
            // row whose column 0 ID differs is copied across in order.
            Object[][] oldData = rowData;
            Object[][] newData = new Object[rowData.length - 1][columnNames.length];
            int newRowCount = 0;
            int oldRowCount = 0;
            while(oldRowCount < oldData.length) {
                if (Integer.parseInt(rowData[oldRowCount][0].toString()) != careNumber) {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0,columnNames.length);
                    newRowCount++;
                }
                oldRowCount++;
            }
            rowData = newData;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // With no rows this returns a placeholder string instead of indexing into the array.
            if(getRowCount()==0) return "empty table";
            return rowData[row][col];
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            rowData[row][col] = value;
            // The value is stored before anyone is notified, and an IndexOutOfBoundsException
            // raised during notification is ignored, so the stored value stays.
            try {
                fireTableCellUpdated(row, col);
            } catch(IndexOutOfBoundsException e) {
               //ignore
            }   
        }
    }
}
