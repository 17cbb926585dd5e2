/*
 * Shows a list of modalities in a supplied JTable, backed by an inner array-based table model with
 * ID, Name and Description columns, of which only Name stays visible. The constructor stores the
 * table and list, then builds the model, hides two columns, attaches a row sorter and fills the
 * rows from the list. Search methods walk the sorted view, select the match and scroll to it,
 * while insert, delete and update edit the model array by modality number. Because sorting makes
 * view and model row indices differ, most methods convert between them with the table's convert
 * methods. The column fields are set during construction, before any other method reads them.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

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
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class ModalitiesListTable
{
    /**
     * Kept after the ID and Description columns are removed from the view, so their model indices
     * stay reachable for reads and writes.
     */
    private TableColumn idCol;
    private TableColumn nameCol;
    private TableColumn descriptionCol;
    
    private JTable modalityTable;
    /**
     * Read only by populateTable, which rewinds it and then takes one ID per row.
     */
    private final ModalityList modalityList;
    
    final public static Font textFont = new Font("Arial", Font.PLAIN, 12);

    /** Creates a new instance of ModalitiesListTable */
    public ModalitiesListTable(JTable aT, ModalityList list)
    {
        Log.logDebug("ModalitiesListTable.constructor");
        // Must be assigned before createModalityListTable runs, since that method configures and
        // returns this same table, so the reassignment below keeps the reference unchanged.
        modalityTable = aT;
        modalityList = list;
        
        modalityTable = createModalityListTable();
    }
    
    private JTable createModalityListTable()
    {
        Log.logDebug("ModalitiesListTable.createModalitiesListTable");
        // The model is set first because the column model is built from it, giving view columns 0,
        // 1 and 2 in the order of columnNames.
        modalityTable.setModel(new ModalityListTableModel());
        modalityTable.setRowHeight(18);
        modalityTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        modalityTable.setFont(textFont);
        
        // set columns
        int i = 0;
        // The i++ steps take indices 0, 1 and 2 in turn, matching ID, Name and Description in the
        // model.
        idCol = modalityTable.getColumnModel().getColumn(i++);
        nameCol = modalityTable.getColumnModel().getColumn(i++);
        descriptionCol = modalityTable.getColumnModel().getColumn(i++);
                       
        //remove ID column from view
        modalityTable.removeColumn(idCol);
        //remove Description column from view
        modalityTable.removeColumn(descriptionCol);
                
        // Removal touches only the view, so the model keeps three columns and Name is the single
        // visible column.
        nameCol.setPreferredWidth(120);

        // build sorter
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(modalityTable.getModel());
        modalityTable.setRowSorter(sorter);
        
        // The count here is of the view's column model, which after the removals holds one column,
        // so only index 0 is passed.
        for (int j = 0; j < modalityTable.getColumnModel().getColumnCount(); j++) 
        {
            sorter.setSortable(j, true);
        }
        
        // build comparator for sorting names alphabetically
        Comparator<String> nameComparator = new Comparator<String>()
         {
            // String.compareTo is case-sensitive, so for example "Zen" sorts before "acupuncture",
            // because 'Z' is 90 and 'a' is 97.
            public int compare(String l1, String l2)
            {
                //use string compare
                return l1.compareTo(l2);
            }
        };
        
        // associate comparator to cols for sorting
        sorter.setComparator(descriptionCol.getModelIndex(), nameComparator);
        sorter.setComparator(nameCol.getModelIndex(), nameComparator);
        
        // populate
        populateTable();
                
        return modalityTable;
    }
    
    /**
     * Replaces every row: the model array is recreated at the list's size, and each row is filled
     * from a Modality built from the next ID in the list.
     */
    public void populateTable()
    {
        Log.logDebug("ModalitiesListTable.populateTable - row count=" + modalityList.getRowCount());
        ModalityListTableModel TM = (ModalityListTableModel) modalityTable.getModel();
        TM.setRowCount(modalityList.getRowCount());
        // The list is rewound before the walk so that getNext is called from its start for the
        // same number of rows as the model holds.
        modalityList.rewind();
        for (int row = 0; row < modalityList.getRowCount(); row++)
        {
            int modalityID = modalityList.getNext();
            Modality modality = new Modality(modalityID);
            
            buildRow(row, modality);
        }
        // setRowCount() fires no table event, so the sorter is told here.
        TM.fireTableDataChanged();
        modalityTable.updateUI();
    }
    
    /**
     * Sorts by name ascending, then selects the first row, in sorted order, whose name is equal to
     * or after the trimmed text, ignoring case. If none qualifies, row ends at the row count and
     * the scroll targets a position past the last row.
     */
    public void updateModalityScroll(String name)
    {
        // A trimmed search of " mas " over sorted names Acupuncture, Massage and Yoga skips
        // Acupuncture (negative compare) and selects Massage (positive, as "massage" is longer
        // than its prefix "mas").
        Log.logDebug("ModalitiesListTable.updateModalityScroll name=" + name);
        int row = 0;
        String compareName;
        boolean noMatch = true;

        // get rowsorter to reset
        DefaultRowSorter sorter = (DefaultRowSorter) modalityTable.getRowSorter();
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(nameCol.getModelIndex(), SortOrder.ASCENDING));
        // Replaces any sort the user chose with a single ascending Name key, so the walk below
        // meets names in order and can stop at the first one not before the search text.
        sorter.setSortKeys(sortKeys);
        sorter.sort();

        ModalityListTableModel tm = (ModalityListTableModel) modalityTable.getModel();
        ListSelectionModel lsm = modalityTable.getSelectionModel();

        // now table is sorted - search for matching name
        while ((row < tm.getRowCount()) & (noMatch))
        {
            // rows are walked in view form
            int visibleRow = row;

            // compare name in the matching model row with the search text
            compareName = tm.getValueAt(modalityTable.convertRowIndexToModel(row), nameCol.getModelIndex()).toString();
            // The cell is read through convertRowIndexToModel because row counts view positions,
            // while getValueAt on the model takes model indices.
            if (compareName.compareToIgnoreCase(name.trim()) >= 0)
            {
                // select
                modalityTable.getSelectionModel().setSelectionInterval(visibleRow, visibleRow);
                noMatch = false; // stop loop
            }
            else
            {
                row = row + 1;
            }
        }

        // On a match, the model row is passed and converted back to a view row inside
        // positionModalityScroll, and when nothing matches, row equals the row count and takes
        // that method's else branch.
        positionModalityScroll(noMatch ? row : modalityTable.convertRowIndexToModel(row));
    }
    
    public void updateModalityScrollID(Integer IDint)
    {
        Log.logDebug("ModalitiesListTable.updateModalityScrollID ID=" + IDint);
        // The ID is compared as text, so an Integer of 7 matches a cell whose trimmed string is
        // "7".
        String ID = IDint.toString();
        int row = 0;
        String compareID;
        boolean noMatch = true;
        ModalityListTableModel tm = (ModalityListTableModel) modalityTable.getModel();
        // Holds the last model row converted: the match if found, otherwise the last view row's
        // model row, and 0 on an empty table.
        int modelRow = 0;

        // search for matching ID
        while ((row < tm.getRowCount()) & (noMatch))
        {
            // convert to model row
            modelRow = modalityTable.convertRowIndexToModel(row);
            
            // compare ID in model row with the search ID
            compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
            
            if (compareID.equalsIgnoreCase(ID.trim()))
            {
                // select
                modalityTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false; // stop loop
            }
            else
            {
                row = row + 1;
            }
        }

        positionModalityScroll(modelRow);
    }
    
    /**
     * Takes a model row index: the current visible rectangle keeps its size and only its top
     * moves, for example to 4 × 18 = 72 when the row shows at view row 4.
     */
    private void positionModalityScroll(int row)
    {
        Log.logDebug("ModalitiesListTable.positionModalityScroll row=" + row);
        int rowHeight = modalityTable.getRowHeight();
        
        // A copy is taken so that setting y does not alter the rectangle the table returned.
        Rectangle viewPosition = new Rectangle(modalityTable.getVisibleRect());

        if (row < modalityTable.getRowCount())
        {
            int viewRow = modalityTable.convertRowIndexToView(row);
            viewPosition.y = viewRow*rowHeight;
        }
        else
        {
            // Indices at or past the row count cannot be converted, so the raw index is used,
            // aiming past the last row.
            viewPosition.y = row * rowHeight;
        }
        
        modalityTable.scrollRectToVisible(viewPosition);
        modalityTable.updateUI();
    }
    
    /**
     * An empty selection, as after an insert, is replaced by the first view row. The returned ID
     * comes from the hidden ID column, and an empty table gives null.
     */
    public String getModalityNumber()
    {
        Log.logDebug("ModalitiesListTable.getModalityNumber");
        String id = null;
        
        ListSelectionModel lsm = modalityTable.getSelectionModel();
        ModalityListTableModel tableModel = (ModalityListTableModel) modalityTable.getModel();
        
        // if  performed an insert lsm is empty - check
        if (lsm.isSelectionEmpty()) 
        {
            if (modalityTable.getRowCount() == 0)
            {
                return id;
            }
            // select first row 
            lsm.setSelectionInterval(0,0);
            lsm.setLeadSelectionIndex(0);
        }
        
        // The selection index is a view position and is converted below before reading the model.
        int selectedRow = lsm.getMinSelectionIndex();
        
        // if table is sorted, view is not showing entries in expected order
        // need to translate to get model order and row
        int modelRow = modalityTable.convertRowIndexToModel(selectedRow);
        id = tableModel.getValueAt(modelRow, idCol.getModelIndex()).toString();
        
        return id;
    }
    
    public void insert(Modality modality)
    {
        Log.logDebug("ModalitiesListTable.insert");
        ModalityListTableModel TM = (ModalityListTableModel) modalityTable.getModel();
        // addRow grows the array by one and returns the new model index, which buildRow then
        // fills.
        int row = TM.addRow();
        buildRow(row, modality);
        // The sorter is told of the new row here, since addRow fires no table event.
        TM.fireTableDataChanged();
        positionModalityScroll(row);
        modalityTable.updateUI();
    }
    
    public void delete(Modality modality)
    {
        Log.logDebug("ModalitiesListTable.delete");
        ModalityListTableModel TM = (ModalityListTableModel) modalityTable.getModel();
        // The model rebuilds its array without the row whose ID matches.
        TM.deleteRow(modality.getModalityNumber());
        modalityTable.updateUI();
    }
    
    public void update(Modality modality)
    {
        Log.logDebug("ModalitiesListTable.update");
        // The modality must already be in the table: a missing ID yields -1, and writing row -1
        // throws ArrayIndexOutOfBoundsException.
        int row = getModalityRow(modality.getModalityNumber());
        buildRow(row, modality);
        modalityTable.updateUI();
    }
    
    private void buildRow(int row, Modality modality)
    {
        ModalityListTableModel TM = (ModalityListTableModel) modalityTable.getModel();
        TM.setValueAt(modality.getModalityNumber(), row, idCol.getModelIndex());
        TM.setValueAt(modality.getDescription(), row, descriptionCol.getModelIndex());
        TM.setValueAt(modality.getName(), row, nameCol.getModelIndex());
    }
    
    /**
     * Scans model rows, not view rows, and parses each ID cell as an int, returning the first
     * match or -1.
     */
    private int getModalityRow(int ID)
    {
        ModalityListTableModel TM = (ModalityListTableModel) modalityTable.getModel();
        
        int selectedRow = -1;
        for (int row = 0; row < TM.getRowCount(); row++)
        {
            String TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
            int TableID = Integer.parseInt(TableIDString);
            if (TableID == ID)
            {
                selectedRow = row;
                break;
            }
        }
        return selectedRow;
    }
    private class ModalityListTableModel extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;
        final String[] columnNames = { "ID", "Name", "Description"};
        /**
         * Starts with no rows until setRowCount or addRow replaces the array.
         */
        Object[][] rowData = new Object[0][columnNames.length];
                
        @Override
        public String getColumnName(int col)
        {
            return columnNames[col];
        }
        @Override
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
        @Override
        public int getColumnCount()
        {
            return columnNames.length;
        }
        @Override
        public int getRowCount()
        {
            return rowData.length;
        }
        private void setRowCount(int newRowCount)
        {
            // Negative counts are ignored, and zero leaves an empty table.
            if (newRowCount > -1)
            {
                rowData = new Object[newRowCount][columnNames.length];
            }
        }
        private int addRow()
        {
            Object[][] newData = new Object[rowData.length+1][columnNames.length];
            // Copies references to the existing row arrays, so the old rows are shared, not
            // duplicated.
            System.arraycopy(rowData, 0, newData, 0, rowData.length);
            rowData = newData;
            return newData.length - 1;
        }
        private void deleteRow(int ID)
        {
            Object[][] oldData = rowData;
            
            // Sized for exactly one match: on an empty table this array size is negative and
            // throws NegativeArraySizeException, and if no row matches the last copy overruns the
            // new array with ArrayIndexOutOfBoundsException.
            Object[][] newData  = new Object[rowData.length-1][columnNames.length];
            
            int newRowCount = 0;
            // copy contents of old data except for deleted row into new table
            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++)
            {
                if (Integer.parseInt(rowData[oldRowCount][0].toString()) == ID)
                {
                    // do not copy this row
                    continue;
                }
                else
                {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount = newRowCount +1; // increment row count
                }
            }
            rowData = newData;
        }
        @Override
        public Object getValueAt(int row, int col)
        {
            if (this.getRowCount() == 0)
            {
                // Callers doing toString on a cell of an empty table get this text instead of an
                // exception.
                return "empty table";
            }
            
            return rowData[row][col];
        }
        @Override
        public void setValueAt(Object value, int row, int col)
        {
            rowData[row][col] = value;
            try
            {
                // A sorter that has not yet learned of rows added by setRowCount or addRow can
                // throw IndexOutOfBoundsException here, and the catch lets the write stand until
                // fireTableDataChanged runs.
                fireTableCellUpdated(row, col);
            } catch (IndexOutOfBoundsException ex)
            {
            }
        }
    }
}
