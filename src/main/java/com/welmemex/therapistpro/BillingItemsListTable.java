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

/**
 * Shows the code and amount of each item in a JTable. The ID stays in the model but is hidden from
 * view. Model rows keep list order, while view rows follow the sorter.
 */
public class BillingItemsListTable {
	private TableColumn idCol, codeCol, amountCol;
	private JTable billingItemsTable;
	private final BillingItemList billingItemList;
	public static final Font textFont = new Font("Arial",Font.PLAIN,12);
	
	// constructor
	public BillingItemsListTable(JTable table, BillingItemList list) {
		Log.logDebug("BillingItemsListTable.constructor");
		billingItemsTable = table;
		billingItemList = list;
		billingItemsTable = createTable();
	}

	// CREATE TABLE
	// -----------------------------------------------------------------------
	private JTable createTable() {
		Log.logDebug("BillingItemsListTable.createTable");

		billingItemsTable.setModel(new BillingItemsListTableModel());
		billingItemsTable.setRowHeight(18);

		billingItemsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		billingItemsTable.setFont(textFont);

		// get column objects so can set width and hidden
		int i = 0;
		// Order matches columnNames in the model: ID, Code, Amount.
		idCol = billingItemsTable.getColumnModel().getColumn(i++);
		codeCol = billingItemsTable.getColumnModel().getColumn(i++);
		amountCol = billingItemsTable.getColumnModel().getColumn(i++);
		
		// don't display id column
		billingItemsTable.removeColumn(idCol);

		// adjust widths
		amountCol.setPreferredWidth(80);
		codeCol.setPreferredWidth(120);

		
		//sorting
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				billingItemsTable.getModel());
		billingItemsTable.setRowSorter(sorter);

		for (int j = 0; j < billingItemsTable.getColumnModel().getColumnCount(); j++) {
			sorter.setSortable(j, true);
		}

		// Case-sensitive, so upper-case codes sort before lower-case ones. updateScrollToCode
		// compares ignoring case.
		Comparator<String> codeComparator = new Comparator<String>() {
			public int compare(String l1, String l2) {
				return l1.compareTo(l2);
			}
		};
		
		sorter.setComparator(codeCol.getModelIndex(), codeComparator);

		// add entries to table
		populateTable();

		return billingItemsTable;
	}

	// TABLE METHODS
	// -----------------------------------------------------------------------
	public void populateTable() {
		Log.logDebug("BillingItemsListTable.populateTable - row count="
				+ billingItemList.getRowCount());

		BillingItemsListTableModel TM = (BillingItemsListTableModel) billingItemsTable
				.getModel();

		// initialize a table of the appropriate size
		TM.setRowCount(billingItemList.getRowCount());

		for (int row = 0; row < billingItemList.getRowCount(); row++) {
			// get next entry from list of all items
			int ID = billingItemList.getNext();
			BillingItem billingItem = new BillingItem(ID);
			buildRow(row, billingItem);
		}
		// setRowCount fires no model event, so the table is refreshed here.
		billingItemsTable.updateUI();
	}

	
	// select the first row whose code sorts at or after the given code
	// UPDATE SCROLL TO CODE
	// ---------------------------------------------------------------
	public void updateScrollToCode(String code) {
		Log.logDebug("BillingItemsListTable.updateScrollToCode code="
				+ code);

		int row = 0;
		boolean noMatch = true;
		
		DefaultRowSorter sorter = ((DefaultRowSorter) billingItemsTable.getRowSorter());
		List <RowSorter.SortKey> sortKeys = new ArrayList <RowSorter.SortKey>();
		// sort ascending by code
		sortKeys.add(new RowSorter.SortKey(codeCol.getModelIndex(), SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);		
		sorter.sort();

		BillingItemsListTableModel tm = (BillingItemsListTableModel) billingItemsTable
				.getModel();
		ListSelectionModel lsm = billingItemsTable.getSelectionModel();
				
		while (row < tm.getRowCount() & noMatch) {
			
			// row is a view row here, walked in the sorted order.
			int visibleRow = row;

			// table model column (not visual column) - thanks to swing and hidden columns
			String compareCode = tm.getValueAt(billingItemsTable.convertRowIndexToModel(row), codeCol.getModelIndex()).toString();
			
			// If no code sorts at or after the target, nothing is selected and row ends equal to
			// the model row count.
			if (compareCode.compareToIgnoreCase(code.trim()) >= 0) {
				lsm.setSelectionInterval(visibleRow, visibleRow);
				noMatch = false;
			} else
				row++;
		}
		// positionScroll expects a model row and converts it to a view row itself.
		positionScroll(noMatch ? row : billingItemsTable.convertRowIndexToModel(row));

	}
	
	// select the row holding the given item ID
	// UPDATE SCROLL TO ID
	// ---------------------------------------------------------------
	public void updateScrollToID(Integer IDint) {
		Log.logDebug("BillingItemsListTable.updateScrollToID ID="
				+ IDint);
		String ID = IDint.toString();
		int row = 0;
		boolean noMatch = true;

		BillingItemsListTableModel tm = (BillingItemsListTableModel) billingItemsTable
				.getModel();
		int  modelRow = 0;
		while (row < tm.getRowCount() & noMatch) {
			// get conversion of sorted (view) row to table model row
			// setting selection uses sorted row but getting value at the
			// row requires unsorted row (table model row)
			modelRow = billingItemsTable.convertRowIndexToModel(row);

			// table model column (not visual column) - thanks to swing and
			// hidden columns
			String compareID = tm.getValueAt(modelRow, idCol.getModelIndex())
					.toString().trim();

			if (compareID.equalsIgnoreCase(ID.trim())) {
				
				billingItemsTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			} else
				row++;
		}
		// A model row, as positionScroll expects. When nothing matches, it is the last row
		// checked.
		positionScroll(modelRow); 

	}	
	
	// scroll the table so the given model row is visible
	private void positionScroll(int row) {
		Log.logDebug("BillingItemsListTable.positionScroll row="+row);
		int rowHeight = billingItemsTable.getRowHeight();
		Rectangle viewPosition = new Rectangle(
				billingItemsTable.getVisibleRect());
		// A row at or beyond the row count cannot be converted, so the raw offset is used.
		if (row<billingItemsTable.getRowCount()) {
			int viewRow = billingItemsTable.convertRowIndexToView(row);
			// For example, with a row height of 18, view row 10 scrolls to y = 180.
			viewPosition.y = viewRow * rowHeight;
		} else {
			viewPosition.y = row * rowHeight;
		}
		billingItemsTable.scrollRectToVisible(viewPosition);
		billingItemsTable.updateUI();
	}
	
	// GET NUMBER
	// ----------------------------------------------------------------------
	public String getNumber() {
		Log.logDebug("BillingItemsListTable.getNumber");
		String id = null;
		ListSelectionModel lsm = billingItemsTable.getSelectionModel();
		BillingItemsListTableModel tableModel = (BillingItemsListTableModel) billingItemsTable
				.getModel();

		// An empty selection selects the first row, so a non-empty table always yields an ID.
		if (lsm.isSelectionEmpty()) {
			lsm.setSelectionInterval(0, 0);
			lsm.setLeadSelectionIndex(0);
		}

		int selectedRow = lsm.getMinSelectionIndex();
		// get conversion of sorted (view) row to table model row
		int  modelRow = billingItemsTable.convertRowIndexToModel(selectedRow);		
		id = tableModel.getValueAt(modelRow, idCol.getModelIndex()).toString();
		return id;
	}

	// INSERT
	// -----------------------------------------------------------------------
	public void insert(BillingItem item) {
		Log.logDebug("BillingItemsListTable.insert");
		BillingItemsListTableModel TM = (BillingItemsListTableModel) billingItemsTable
				.getModel();
		// Appended at the end of the model; the sorter decides where it appears in the view.
		int row = TM.addRow();
		buildRow(row, item);
		positionScroll(row);
	}

	// DELETE
	// -----------------------------------------------------------------------
	public void delete(BillingItem item) {
		Log.logDebug( "BillingItemsListTable.delete");
		BillingItemsListTableModel TM = (BillingItemsListTableModel) billingItemsTable
				.getModel();
		// Removes by item ID, not by row index.
		TM.deleteRow(item.getItemNumber());
	}

	// UPDATE
	// -----------------------------------------------------------------------
	public void update(BillingItem item) {
		Log.logDebug( "BillingItemsListTable.update");
		// The item must already be in the table; getItemRow returns -1 otherwise.
		int row = getItemRow(item.getItemNumber());
		buildRow(row, item);
	}

	// BUILD ROW
	// -----------------------------------------------------------------------
	private void buildRow(int row, BillingItem item) {
		BillingItemsListTableModel TM = (BillingItemsListTableModel) billingItemsTable
				.getModel();

		// Written by model column, independent of the visible column order.
		TM.setValueAt(item.getItemNumber(), row, idCol.getModelIndex());
		TM.setValueAt(item.getItemAmount(), row, amountCol.getModelIndex());
		TM.setValueAt(item.getBillingCode(), row, codeCol.getModelIndex());
	}

	// GET ITEM ROW
	// -----------------------------------------------------------------------
	// find the table model row holding the given item ID
	private int getItemRow(int ID) {
		BillingItemsListTableModel TM = (BillingItemsListTableModel) billingItemsTable
				.getModel();
		int selectedRow = -1; // return -1 if no match found

		for (int row = 0; row < TM.getRowCount(); row++) {
			String TableIDString = TM.getValueAt(row, idCol.getModelIndex())
					.toString();
			int TableID = Integer.parseInt(TableIDString);
			if (TableID == ID) {
				selectedRow = row;
				break;
			}
		}
		if (selectedRow == -1) {
			Log.debug("BillingItemsListTable.getItemRow - ItemId not found in BillingItemList");
		}

		return selectedRow;
	}

	/**
	 * Extend the JTable Model
	 */
	private class BillingItemsListTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * This order fixes idCol, codeCol and amountCol, and deleteRow reads the ID from column 0.
		 */
		final String[] columnNames = { "ID", "Code", "Amount" };
		Object[][] rowData = new Object[0][columnNames.length];

		// Return the column name
		public String getColumnName(int col) {
			return columnNames[col];
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rowData.length;
		}

		private void setRowCount(int newRowCount) {
			// Negative counts are ignored; any other count discards all rows.
			if (newRowCount > -1)
				rowData = new Object[newRowCount][columnNames.length];
		}

		private int addRow() {
			// increase size of current table and copy current table into it
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			System.arraycopy(rowData, 0, newData, 0, rowData.length);

			// replace current table with increased size table
			rowData = newData;

			// return the index of the new row. One less than size because
			// array is 0 based.
			return (newData.length - 1);
		}

		private void deleteRow(int ID) {
			Object[][] oldData = rowData;
			// Exactly one row must hold the ID, since the new array is exactly one row shorter.
			Object[][] newData = new Object[rowData.length - 1][columnNames.length];
			int newRowCount = 0;

			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {

				// copy row, unless it is the one to be deleted
				if (Integer.parseInt(rowData[oldRowCount][0].toString()) != ID) {
					System.arraycopy(oldData[oldRowCount], 0,
							newData[newRowCount], 0, columnNames.length);
					newRowCount++;
				}
			}

			// replace current table with smaller one
			rowData = newData;
		}

		public Object getValueAt(int row, int col) {
			// An empty table answers every cell with this placeholder text.
			if (getRowCount() == 0)
				return "empty table";

			return rowData[row][col];
		}

		public void setValueAt(Object value, int row, int col) {
			rowData[row][col] = value;
			// The value is stored before listeners are notified, so an IndexOutOfBoundsException
			// raised there is dropped without undoing the store.
			try {
				fireTableCellUpdated(row, col);
			} catch (IndexOutOfBoundsException e) {				
			}
		}

	}
}
