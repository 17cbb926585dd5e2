/*
 * Wraps a caller-supplied JTable so that it lists stock items read-only, one row per item number
 * taken from a StockItemList, and keeps each item number in a model column that is hidden from the
 * view. The constructor installs a private array-backed model, hides the ID column, attaches a row
 * sorter and fills the rows; populateTable can refill them later. The search methods scan rows in
 * view order, select the first hit and scroll to it through positionScroll. getNumber and delete
 * translate between the selected view row and the model row's item number.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class StockListTable
{
    // table columns
    private TableColumn              idCol, nameCol, typeCol, quantityCol, brandCol, locationCol;

    private JTable                   stockTable;
    private final StockItemList             stockList;
    /**
     * Shared by every instance and replaced by the wrapped table's own font each time an instance
     * is built; textCell reads it, so labels made later follow the most recently wrapped table.
     */
    public static Font               textFont  = new Font("Arial", Font.PLAIN, 12);

    public StockListTable(JTable table, StockItemList list)
    {
        Log.logDebug("StockListTable.constructor");
        stockTable = table;
        stockList = list;
        // The table passed in is configured in place, and the same object is returned and stored
        // again.
        stockTable = this.createStockListTable();
    }

    private JTable createStockListTable()
    {
        Log.logDebug("StockListTable.createStockListTable");

        textFont = stockTable.getFont();

        // set model
        stockTable.setModel(new StockListTableModel());

        // disable multiple selection
        stockTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        stockTable.setFont(StockListTable.textFont);

        // i walks model positions 0 to 5. The column objects keep their getModelIndex values after
        // idCol leaves the view, and buildRow, the searches and getNumber rely on those values.
        int i = 0;

        // fetch the columns in model column order
        idCol = stockTable.getColumnModel().getColumn(i++);
        nameCol = stockTable.getColumnModel().getColumn(i++);
        typeCol = stockTable.getColumnModel().getColumn(i++);
        quantityCol = stockTable.getColumnModel().getColumn(i++);
        brandCol = stockTable.getColumnModel().getColumn(i++);
        locationCol = stockTable.getColumnModel().getColumn(i++);

        // hide stock item ID in stock list
        stockTable.removeColumn(idCol);

        // set column widths and cell renderers
        nameCol.setPreferredWidth(150);
        nameCol.setCellRenderer(new LabelRenderer());
        typeCol.setPreferredWidth(80);
        typeCol.setCellRenderer(new LabelRenderer());
        quantityCol.setPreferredWidth(100);
        quantityCol.setCellRenderer(new LabelRenderer());
        brandCol.setPreferredWidth(100);
        brandCol.setCellRenderer(new LabelRenderer());
        locationCol.setPreferredWidth(100);
        locationCol.setCellRenderer(new LabelRenderer());

        // get current TM and connect it to row sorter
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(stockTable.getModel());
        // Sorting reorders only the view; model rows keep their fill order, which is why the
        // search and selection code converts between view and model indices.
        stockTable.setRowSorter(sorter);

        // set the sortable columns
        for (int j = 0; j < stockTable.getColumnModel().getColumnCount(); ++j)
        {
            // The loop bound is the view column count, which is five once the ID column is
            // removed, while setSortable takes model indices, so this covers model columns 0 to 4.
            sorter.setSortable(j, true);
        }
        // Filling comes last because buildRow finds its cells through the column fields set above.
        this.populateTable();
        return stockTable;
    }

    public void populateTable()
    {
        Log.logDebug("StockListTable.populateTable - row count=" + stockList.getRowCount());
        StockListTableModel TM = (StockListTableModel) stockTable.getModel();
        // Replaces the model data with empty rows sized to the list, discarding any earlier rows
        // before they are refilled.
        TM.setRowCount(stockList.getRowCount()); // set size of table
        for (int row = 0; row < stockList.getRowCount(); row++)
        {
            // Item numbers come from getNext, so rows follow the list's cursor from wherever it
            // stands; with three items and the cursor at the start, rows 0, 1 and 2 take the
            // first, second and third numbers.
            int ID = stockList.getNext();
            StockItem stockItem = new StockItem(ID);
            this.buildRow(row, stockItem);
        }
        stockTable.updateUI();
    }

    /**
     * Forces an ascending sort on the name column, then walks the view rows and selects the first
     * whose name, with HTML tags stripped, sorts at or after the trimmed key, ignoring case. For
     * names Arnica, Calendula and Lavender with key "c", Arnica compares below and Calendula
     * above, so view row 1 is selected; the key need not match a whole name.
     */
    public void updateScroll(String name)
    {
        // scan through rows until first name matching key found
        // then scroll to that row
        Log.logDebug("StockListTable.updateScroll name=" + name);

        int row = 0;
        boolean noMatch = true;

        // sort into require order
        DefaultRowSorter sorter = ((DefaultRowSorter) stockTable.getRowSorter());
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(nameCol.getModelIndex(), SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        sorter.sort();

        StockListTableModel tm = (StockListTableModel) stockTable.getModel();
        stockTable.getSelectionModel();
        String compareName;
        int visibleRow;

        while ((row < tm.getRowCount()) & noMatch)
        {
            visibleRow = row;
            // Cells hold JLabels whose text is wrapped in html and p tags, so the tags are removed
            // before comparing; the view row is converted to a model row to read the cell.
            compareName = ((JLabel) tm.getValueAt(stockTable.convertRowIndexToModel(row), nameCol.getModelIndex())).getText().replaceAll("<[^>]*>", "");
            if (compareName.compareToIgnoreCase(name.trim()) >= 0)
            {
                stockTable.getSelectionModel().setSelectionInterval(visibleRow, visibleRow);
                noMatch = false;
            }
            else
                row++;
        }
        // A hit passes the model row, which positionScroll converts back to a view row; with no
        // hit, row equals the row count and is used directly as an offset.
        this.positionScroll(noMatch ? row : stockTable.convertRowIndexToModel(row));
    }

    /**
     * Walks the view rows, compares the text of each hidden item-number cell with the given ID and
     * selects the matching view row. Only an exact match counts, and a null argument fails at
     * toString.
     */
    public void updateScrollID(Integer IDint)
    {
        // scan through table until stock item ID matching key found
        // then scroll to that row
        Log.logDebug("StockListTable.updateScrollID ID=" + IDint);
        String ID = IDint.toString();
        int row;
        int modelRow = 0;
        boolean noMatch;

        row = 0; // scans from cell 0
        noMatch = true;
        StockListTableModel tm = (StockListTableModel) stockTable.getModel();
        String compareID;
        while ((row < tm.getRowCount()) & noMatch)
        {
            modelRow = stockTable.convertRowIndexToModel(row);
            compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
            if (compareID.equalsIgnoreCase(ID.trim()))
            {
                // match found - select this row in stockTable
                stockTable.getSelectionModel().setSelectionInterval(row, row);
                noMatch = false;
            }
            else
                row++;
        }
        // modelRow holds the last model row examined: the match when one is found, otherwise the
        // model row of the last view row, or 0 for an empty table.
        this.positionScroll(modelRow);
    }

    /**
     * Takes a model row index, converts it to a view row and scrolls so the visible rectangle's
     * top sits at that row times the row height; with 20-pixel rows, view row 5 gives y = 100. An
     * index at or beyond the row count skips the conversion.
     */
    private void positionScroll(int row)
    {
        // scrolls to the row number passed
        Log.logDebug("StockListTable.positionScroll row=" + row);
        int rowHeight = stockTable.getRowHeight();
        Rectangle viewPosition = new Rectangle(stockTable.getVisibleRect());

        if (row < stockTable.getRowCount())
        {
            // row range within the data view
            int viewRow = stockTable.convertRowIndexToView(row);
            viewPosition.y = viewRow * rowHeight;

        }
        else
        {
            // row range outside the view
            viewPosition.y = row * rowHeight;

        }
        stockTable.scrollRectToVisible(viewPosition);
        stockTable.updateUI();
    }

    /**
     * Returns the selected item number as text, or null when nothing is selected; the selection
     * index is a view index and is converted before the hidden ID cell is read.
     */
    public String getNumber()
    {
        // returns stock number selected
        Log.logDebug("StockListTable.getNumber");
        String id = null;

        ListSelectionModel lsm = stockTable.getSelectionModel();

        StockListTableModel tableModel = (StockListTableModel) stockTable.getModel();

        if (!lsm.isSelectionEmpty())
        {
            int selectedRow = lsm.getMinSelectionIndex();
            Log.logDebug("StockListTable.getNumber selectedRow=" + selectedRow);
            selectedRow = stockTable.convertRowIndexToModel(selectedRow);
            id = tableModel.getValueAt(selectedRow, idCol.getModelIndex()).toString();
        }
        Log.logDebug("StockListTable.getNumber ID=" + id);
        return id;
    }

    /**
     * Removes the model row whose first cell equals the item's number, then fires a full data
     * change so the sorter and view rebuild.
     */
    public void delete(StockItem item)
    {
        // delete item from table
        Log.logDebug("StockListTable.delete");
        StockListTableModel TM = (StockListTableModel) stockTable.getModel();
        TM.deleteRow(item.getItemNumber());
        TM.fireTableDataChanged();
    }

    /**
     * Writes one model row: the raw item number goes into the hidden column and JLabel cells go
     * into the rest, with quantity shown as the number, a space, then the unit.
     */
    private void buildRow(int row, StockItem item)
    {
        // fills a table row with the details of the stock item
        StockListTableModel TM = (StockListTableModel) stockTable.getModel();

        TM.setValueAt(item.getItemNumber(), row, idCol.getModelIndex());

        TM.setValueAt(textCell(item.getName()), row, nameCol.getModelIndex());

        TM.setValueAt(textCell(item.getType()), row, typeCol.getModelIndex());

        TM.setValueAt(textCell(item.getQuantityInStock() + " " + item.getQuantityInStockUnit()), row, quantityCol.getModelIndex());

        TM.setValueAt(textCell(item.getManufacturer()), row, brandCol.getModelIndex());

        TM.setValueAt(textCell(item.getStorageLocation()), row, locationCol.getModelIndex());

    }

    /**
     * The text is wrapped in html and p tags so the label renders it as HTML; updateScroll strips
     * these tags again before it compares names.
     */
    private JLabel textCell(String text)
    {
        // returns a label displaying the text
        JLabel label = new JLabel();
        label.setFont(StockListTable.textFont);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setVerticalTextPosition(SwingConstants.TOP);
        label.setIcon(null);
        label.setText("<html><p>" + text + "</p></html>");
        return label;

    }

    /**
     * Scans the model rows in order, parsing each hidden ID cell as an int, and returns the first
     * matching model row or -1 when none matches; a non-numeric ID cell raises
     * NumberFormatException.
     */
    private int getRow(int ID)
    {
        // scans the list table and returns the row
        // that contains stockNumber = ID
        StockListTableModel TM = (StockListTableModel) stockTable.getModel();
        int selectedRow = -1;
        String TableIDString;
        int TableID;
        for (int row = 0; row < TM.getRowCount(); row++)
        {
            TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
            TableID = Integer.parseInt(TableIDString);
            if (TableID == ID)
            {
                selectedRow = row;
                break;
            }
        }
        if (selectedRow == -1)
            Log.logDebug("StockListTable.getRow-Id not found in StockList");
        return selectedRow;
    }

    /**
     * Fixed six-column model backed by a plain two-dimensional array; no cell is editable, and
     * changes to the row count replace the whole array instead of resizing it.
     */
    private class StockListTableModel extends AbstractTableModel
    {

        private static final long serialVersionUID = 1L;

        final String[]            columnNames = { "ID", "Name", "Type", "Quantity In Stock", "Brand", "Location" };

        /**
         * Starts with zero rows until setRowCount sizes it.
         */
        Object[][]                   rowData     = new Object[0][columnNames.length];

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

        /**
         * Negative counts are ignored; any other count replaces every row with nulls and fires a
         * full data change.
         */
        private void setRowCount(int newRowCount)
        {
            // sets the row count to rowCount
            if (newRowCount > -1)
            {
                rowData = new Object[newRowCount][columnNames.length];
                this.fireTableDataChanged();
            }
        }

        /**
         * Copies the rows into an array one row longer and returns the new last index; it fires no
         * event.
         */
        private int addRow()
        {
            // adds a row and returns its row number
            Object[][] newData = new Object[rowData.length + 1][columnNames.length];
            System.arraycopy(this.rowData, 0, newData, 0, rowData.length);
            this.rowData = newData;
            return newData.length - 1;
        }

        /**
         * Keeps every row whose column 0, parsed as an int, differs from itemNumber; rows 4, 7 and
         * 9 with 7 deleted leave 4 and 9. The new array is one row shorter, so the number is
         * expected in exactly one row, and the caller fires the change event.
         */
        private void deleteRow(int itemNumber)
        {
            // build a new data array and copy all rows
            // but this row into it

            Object[][] oldData = this.rowData;
            Object[][] newData = new Object[this.rowData.length - 1][columnNames.length];
            int newRowCount = 0;

            for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++)
            {
                if ((Integer.parseInt(this.rowData[oldRowCount][0].toString())) != itemNumber)
                {
                    System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);
                    newRowCount++;
                }
            }
            this.rowData = newData;
        }

        @Override
        public Object getValueAt(int row, int col)
        {
            // placeholder value when the table has no rows
            if (this.getRowCount() == 0)
                return "empty table";
            return rowData[row][col];
        }

        @Override
        public void setValueAt(Object value, int row, int col)
        {
            // The value is stored before listeners are notified, and any IndexOutOfBoundsException
            // from the notification is swallowed, leaving the stored value in place.
            this.rowData[row][col] = value;
            try
            {
                this.fireTableCellUpdated(row, col);
            }
            catch (IndexOutOfBoundsException e)
            {}

        }

    }

}
