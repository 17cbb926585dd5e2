/*
 * Drives a caller-supplied JTable as a read-only, sortable list of suppliers. The constructor
 * installs a private six-column table model, hides the ID column from view while keeping it in the
 * model, and fills one row per supplier number by reading the SupplierList cursor and loading a
 * Supplier for each number. Text cells are stored as HTML-wrapped JLabels, so lookups by name
 * strip that wrapper. The scroll and lookup methods translate between view rows, which follow the
 * row sorter, and model rows, which follow load order, before selecting a row or reading its ID.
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

public class SupplierListTable {
	/**
	 * Column handles are kept after idCol leaves the view so their model indexes can still address
	 * model data.
	 */
	private TableColumn idCol;
	private TableColumn nameCol;
	private TableColumn contactCol;
	private TableColumn phoneCol;
	private TableColumn emailCol;
	private TableColumn websiteCol;
	private JTable supplierTable;
	private final SupplierList supplierList;
	/**
	 * Static, so every instance shares it; createSupplierListTable replaces it with the given
	 * table's font, and textCell applies it to each cell label.
	 */
	public static Font textFont = new Font("Arial", Font.PLAIN, 12);

	/////////////////////////////////////////////////////////////////////////////
	public SupplierListTable(JTable table, SupplierList list) {
		Log.logDebug("SupplierListTable.constructor");
		//constructor 
		supplierTable = table;
		supplierList = list;
		// createSupplierListTable configures and returns the same table passed in, so
		// supplierTable still refers to the caller's JTable.
		supplierTable = createSupplierListTable();
	}//SupplierListTable()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	private JTable createSupplierListTable() {
		Log.logDebug("SupplierListTable.createSupplierListTable");
		/* Create JTable to view all supplier information*/
		//Create a table model and set the table to use it
		textFont = supplierTable.getFont();
		supplierTable.setModel(new SupplierListTableModel());
		supplierTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		supplierTable.setFont(textFont);

		//Create the columns that make up the table
		//Create the columns and set widths etc
		int i = 0;
		// Columns are taken in model order 0 to 5 before any removal, so each handle matches the
		// columnNames entry at the same index.
		idCol = supplierTable.getColumnModel().getColumn(i++);
		nameCol = supplierTable.getColumnModel().getColumn(i++);
		contactCol = supplierTable.getColumnModel().getColumn(i++);
		phoneCol = supplierTable.getColumnModel().getColumn(i++);
		emailCol = supplierTable.getColumnModel().getColumn(i++);
		websiteCol = supplierTable.getColumnModel().getColumn(i++);
		
		// Removing idCol only drops it from the view's column model; the model keeps the ID at
		// index 0 for getNumber, updateScrollID and deleteRow.
		supplierTable.removeColumn(idCol);
		nameCol.setPreferredWidth(150);
		nameCol.setCellRenderer(new LabelRenderer());
		contactCol.setPreferredWidth(80);
		contactCol.setCellRenderer(new LabelRenderer());	
		phoneCol.setPreferredWidth(100);
		phoneCol.setCellRenderer(new LabelRenderer());
		emailCol.setPreferredWidth(100);
		emailCol.setCellRenderer(new LabelRenderer());
		websiteCol.setPreferredWidth(100);
		websiteCol.setCellRenderer(new LabelRenderer());
		
		
		// Create a table row sorter to sort the data in the table when a column header is clicked
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(supplierTable.getModel());
		supplierTable.setRowSorter(sorter);
		// allow all columns to be sorted by default if sorting is required on a particular column make not sortable here and setup a sorter for just that column
		for (int j = 0; j < supplierTable.getColumnModel().getColumnCount(); j++) {
			sorter.setSortable(j, true);
		}
		//Populate the table with data as this happens the sort will occur
		populateTable();
		return supplierTable;
	}//createSupplierListTable()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void populateTable() {
		Log.logDebug("SupplierListTable.populateTable - row count="+supplierList.getRowCount());
		/* Populate the table with data which is already sorted */
		/* use list of supplier IDs to retrieve data */
		SupplierListTableModel TM = (SupplierListTableModel) supplierTable.getModel();
		// Resizing the model to the list's count replaces all previous rows with empty ones before
		// they are filled.
		TM.setRowCount(supplierList.getRowCount());
		
		for (int row = 0; row < supplierList.getRowCount(); row++) {
			// fill the row from the next supplier
			int ID = supplierList.getNext();
			Supplier supplier = new Supplier(ID);
			buildRow(row, supplier);
		} //for each row
		supplierTable.updateUI();
	}//populateTable()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void updateScroll(String name) {
		Log.logDebug("SupplierListTable.updateScroll name="+name);
		//Scroll list to the closest match name and select it
		//need to convert rows to view rows based on current sort order to be safe
		int row = 0;
		boolean noMatch = true;
		DefaultRowSorter sorter = ((DefaultRowSorter) supplierTable.getRowSorter());
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		// Forces an ascending sort on the name column so view order is alphabetical and the first
		// name at or after the target is the closest match.
		sortKeys.add(new RowSorter.SortKey(nameCol.getModelIndex(), SortOrder.ASCENDING));
		sorter.setSortKeys(sortKeys);
		sorter.sort();
		SupplierListTableModel tm = (SupplierListTableModel) supplierTable.getModel();
		supplierTable.getSelectionModel();
		while (row < tm.getRowCount() & noMatch) {
			int modelRow = supplierTable.convertRowIndexToModel(row);
			// name cells hold labels, so compare against the label's plain text
			Object nameValue = tm.getValueAt(modelRow, nameCol.getModelIndex());
			// textCell stores a name as "<html><p>Acme</p></html>", so stripping that wrapper
			// recovers "Acme" for comparison; a non-label value is compared by its string form.
			String compareName = (nameValue instanceof JLabel)
					? ((JLabel) nameValue).getText().replace("<html><p>", "").replace("</p></html>", "")
					: nameValue.toString();
			// Selects the first view row whose name sorts at or after the target, ignoring case;
			// e.g. with Acme, Bolt, Zinc and target "b", Acme is skipped and Bolt at view row 1 is
			// selected.
			if (compareName.compareToIgnoreCase(name.trim()) >= 0) {
				supplierTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			} else {
				row++;
			}
		}
		// With a match the view row is converted to a model row, which positionScroll converts
		// back; with no match row equals the row count, so positionScroll scrolls to the bottom of
		// the table.
		positionScroll(noMatch ? row : supplierTable.convertRowIndexToModel(row));
	}//updateScroll()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void updateScrollID(Integer IDint) {
		Log.logDebug("SupplierListTable.updateScrollID ID="+IDint);
		String ID = IDint.toString();
		int row = 0;
		boolean noMatch = true;
		SupplierListTableModel tm = (SupplierListTableModel) supplierTable.getModel();
		int modelRow = 0;
		while (row < tm.getRowCount() & noMatch) {
			// get the model row
			modelRow = supplierTable.convertRowIndexToModel(row);
			// IDs are compared as trimmed strings, so 42 matches "42" but not "042".
			String compareID = tm.getValueAt(modelRow, idCol.getModelIndex()).toString().trim();
			if (compareID.equalsIgnoreCase(ID.trim())) {
				// find identical record
				supplierTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			} else {
				row++;
			}
		}
		// modelRow holds the match, or the last row examined when none matched; it stays 0 for an
		// empty table.
		positionScroll(modelRow);
	}//updateScrollID()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	private void positionScroll(int row) {
		Log.logDebug("SupplierListTable.positionScroll row="+row);
		int rowHeight = supplierTable.getRowHeight();
		Rectangle viewPosition = new Rectangle(supplierTable.getVisibleRect());
		// A row inside the table is mapped to its view position; a row at or beyond the count, as
		// from updateScroll without a match, is used directly and scrolls past the last row.
		if (row < supplierTable.getRowCount()) {
			int viewRow = supplierTable.convertRowIndexToView(row);
			// Only the top of the visible rectangle moves, e.g. view row 10 at a row height of 16
			// puts y at 160 while the current width and height are kept.
			viewPosition.y = viewRow * rowHeight;
		} else {
			viewPosition.y = row * rowHeight;
		}
		supplierTable.scrollRectToVisible(viewPosition);
		supplierTable.updateUI();
	}//positionScroll()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public String getNumber() {
		Log.logDebug("SupplierListTable.getNumber");
		//get the currently selected supplier ID in correct sorted order
		String id = null;
		ListSelectionModel lsm = supplierTable.getSelectionModel();
		SupplierListTableModel tableModel = (SupplierListTableModel) supplierTable.getModel();
		// Returns null when nothing is selected; otherwise the selected view row is mapped to its
		// model row so the ID is correct under any sort.
		if (!lsm.isSelectionEmpty()) {
			int selectedRow = lsm.getMinSelectionIndex();
			Log.logDebug("SupplierListTable.getNumber selectedRow="+selectedRow);
			int modelRow = supplierTable.convertRowIndexToModel(selectedRow);
			id = tableModel.getValueAt(modelRow, idCol.getModelIndex()).toString();
		}
		Log.logDebug("SupplierListTable.getNumber ID="+id);
		return id;
	}//getNumber()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void delete(Supplier supplier) {
		Log.logDebug("SupplierListTable.delete");
		SupplierListTableModel TM = (SupplierListTableModel) supplierTable.getModel();
		// Removes the model row whose ID equals the supplier's number, then notifies the table so
		// the view and sorter refresh.
		TM.deleteRow(supplier.getSupplierNumber());
		TM.fireTableDataChanged();
	}//delete()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	private void buildRow(int row, Supplier supplier) {
		SupplierListTableModel TM = (SupplierListTableModel) supplierTable.getModel();
		TM.setValueAt(supplier.getSupplierNumber(), row, idCol.getModelIndex());
		TM.setValueAt(textCell(supplier.getSupplierName()), row, nameCol.getModelIndex());
		TM.setValueAt(textCell(supplier.getContact()), row , contactCol.getModelIndex());
		TM.setValueAt(textCell(supplier.getPhone()), row, phoneCol.getModelIndex());
		TM.setValueAt(textCell(supplier.getEmail()), row, emailCol.getModelIndex());
		TM.setValueAt(textCell(supplier.getWebsite()), row, websiteCol.getModelIndex());
	}//buildRow()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	private JLabel textCell(String text) {
		JLabel label = new JLabel();
		label.setFont(textFont);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setVerticalTextPosition(SwingConstants.TOP);
		label.setIcon(null);
		// Wrapping the text in html lets the label wrap long values; updateScroll strips this
		// exact wrapper, so both must change together.
		label.setText("<html><p>" + text + "</p></html>");
		return label;
	}//textCell()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	private int getRow(int ID) {
		//return the row in the table matching the ID - return -1 if no match found.
		//usually ID will match so this is iterating through rows from the start till a match is found.
		SupplierListTableModel TM = (SupplierListTableModel) supplierTable.getModel();
		// Scans model rows, not view rows, parsing each stored ID; returns the model index of the
		// first match or -1.
		int selectedRow = -1;
		for (int row = 0; row < TM.getRowCount(); row++) {
			String TableIDString = TM.getValueAt(row, idCol.getModelIndex()).toString();
			int TableID = Integer.parseInt(TableIDString);
			if (TableID == ID) {
				selectedRow = row;
				break;
			}
		}//for
		if(selectedRow == -1){
			Log.logDebug("SupplierListTable.getRow-Id not found in SupplierList");
		}
		return selectedRow;
	}//getRow()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	private class SupplierListTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Index 0 holds the ID, which deleteRow reads by position.
		 */
		final String[] columnNames = { "ID", "Name", "Contact", "Phone", "Email","Website" };
		/**
		 * Starts empty; setRowCount, addRow and deleteRow replace the array rather than resizing
		 * it in place.
		 */
		Object[][] rowData = new Object[0][columnNames.length];
		/////////////////////////////////////////////////////////////////////////////
		public String getColumnName(int col) {
			return columnNames[col];
		}//getColumnName()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		public boolean isCellEditable(int row, int column) {
			return false;
		}//isCellEditable()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		public int getColumnCount() {
			return columnNames.length;
		}//getColumnCount()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		public int getRowCount() {
			return rowData.length;
		}//getRowCount()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		private void setRowCount(int newRowCount) {
			if (newRowCount > -1) { ///must be a better way
				// Negative counts are ignored; any other count discards existing data and fires a
				// full change event.
				rowData = new Object[newRowCount][columnNames.length];
				fireTableDataChanged();
			}
		}//setRowCount()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		private int addRow() {
			// Grows the data by one empty row, copying the existing row references, and returns
			// the new row's index.
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			System.arraycopy(rowData, 0, newData, 0, rowData.length);
			rowData = newData;
			return newData.length - 1;
		}//addRow()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		private void deleteRow(int supplierNumber) {
			Object[][] oldData = rowData;
			// The new array is one row shorter, so exactly one row must carry the given number in
			// column 0; each kept row's values are copied into the next free slot.
			Object[][] newData = new Object[rowData.length - 1][columnNames.length];
			int newRowCount = 0;
			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
				if (Integer.parseInt(rowData[oldRowCount][0].toString()) != supplierNumber) {
					// item not to be deleted so keep it in new data
					System.arraycopy(oldData[oldRowCount], 0, newData[newRowCount], 0, columnNames.length);

					newRowCount++;
				}
			}
			rowData = newData;
		}//deleteRow()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		public Object getValueAt(int row, int col) {
			// On an empty model any cell read yields the text "empty table" instead of indexing
			// the array.
			if (getRowCount() == 0) {
				return "empty table";
			} else {
				return rowData[row][col];
			}
		}//getValueAt()
		/////////////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////////////
		public void setValueAt(Object value, int row, int col) {
			rowData[row][col] = value;
			try {
				fireTableCellUpdated(row, col);
			} catch (java.lang.IndexOutOfBoundsException e) { // empty table
			}
		}//setValueAt()
	}//SupplierListTableModel
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
} // SupplierListTable
