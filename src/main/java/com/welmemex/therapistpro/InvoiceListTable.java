/*
 * Wires a Swing JTable to an invoice list, showing each invoice's date, total and balance as
 * HTML-wrapped labels in a read-only model that also keeps a hidden ID column. The constructor
 * installs the inner model, column widths, renderers and a row sorter, then fills the rows by
 * walking the InvoiceList cursor and loading each Invoice by ID. insert, update and delete change
 * single rows in place. updateScroll and updateScrollID select a row and scroll to it, and
 * getInvoiceNumber reads the ID behind the current selection. Row lookups convert between view and
 * model indices because the sorter may reorder the view.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class InvoiceListTable {
	private JTable invoiceTable;
	private final InvoiceList invoiceList;
	/**
	 * Shared by every instance and overwritten in createTable with the wrapped table's font, which
	 * textCell then applies to each label.
	 */
	public static Font textFont = new Font("Arial", Font.PLAIN, 12);

	/**
	 * These references are kept after idCol is removed from the view, so getModelIndex still
	 * reaches the ID stored in model column 0.
	 */
	private TableColumn idCol;
	private TableColumn dateCol;
	private TableColumn totalCol;
	private TableColumn balanceCol;

	public InvoiceListTable(JTable aT, InvoiceList list) {
		Log.logDebug("InvoiceListTable.constructor");
		invoiceTable = aT;
		invoiceList = list;
		// createTable configures and fills the table passed in and returns that same object, so
		// the field keeps pointing at it.
		invoiceTable = createTable();
	}

	private JTable createTable() {
		Log.logDebug("InvoiceListTable.createInvoiceListTable");
		textFont = invoiceTable.getFont();

		invoiceTable.setModel(new InvoiceListTableModel());
		invoiceTable.setRowHeight(18);
		invoiceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		invoiceTable.setFont(textFont);

		int i = 0;
		// Columns are fetched by position before any removal, so model order is ID, Date, Amount,
		// Balance, matching columnNames.
		idCol = invoiceTable.getColumnModel().getColumn(i++);
		dateCol = invoiceTable.getColumnModel().getColumn(i++);
		totalCol = invoiceTable.getColumnModel().getColumn(i++);
		balanceCol = invoiceTable.getColumnModel().getColumn(i++);

		// hide id column
		invoiceTable.removeColumn(idCol);

		dateCol.setPreferredWidth(80);
		totalCol.setPreferredWidth(60);
		balanceCol.setPreferredWidth(60);

		dateCol.setCellRenderer(new LabelRenderer());
		totalCol.setCellRenderer(new LabelRenderer());
		balanceCol.setCellRenderer(new LabelRenderer());

		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
				invoiceTable.getModel());
		invoiceTable.setRowSorter(sorter);
		for (int j = 0; j < invoiceTable.getColumnModel().getColumnCount(); j++) {
			sorter.setSortable(j, true);
		}

		// The cells hold textCell's labels, so their text is compared; dates without the HTML.
		Comparator<JLabel> textComparator = new Comparator<JLabel>() {
			@Override
			public int compare(JLabel l1, JLabel l2) {
				return l1.getText().compareTo(l2.getText());
			}
		};

		Comparator<JLabel> dateComparator = new Comparator<JLabel>() {
			@Override
			public int compare(JLabel s1, JLabel s2) {
				Date date1 = DateFunctions.stringToDate(s1.getText().replaceAll("<[^>]*>", ""));
				Date date2 = DateFunctions.stringToDate(s2.getText().replaceAll("<[^>]*>", ""));
				return date1.compareTo(date2);
			}
		};

		// Comparators are keyed by model index, so they apply however the view columns are
		// arranged.
		sorter.setComparator(dateCol.getModelIndex(), dateComparator);
		sorter.setComparator(totalCol.getModelIndex(), textComparator);
		sorter.setComparator(balanceCol.getModelIndex(), textComparator);

		// Filling happens after the sorter is installed, so the rows reach the sorter through the
		// data-changed event fired at the end of populateTable.
		populateTable();

		// Applies to columns with no renderer of their own: unselected, unfocused cells alternate
		// white and light gray by view row, and selected or focused cells take the table's
		// selection colors.
		invoiceTable.setDefaultRenderer(Object.class,
				new DefaultTableCellRenderer() {
					private static final long serialVersionUID = 1L;

					@Override
					public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
						Component c = super.getTableCellRendererComponent(
								table, value, isSelected, hasFocus, row, column);
						if (!isSelected && !hasFocus) {
							c.setBackground(row % 2 == 0 ? Color.white
									: new Color(240, 240, 240));
							c.setForeground(table.getForeground());
						} else {
							c.setForeground(table.getSelectionForeground());
							c.setBackground(table.getSelectionBackground());

						}
						return c;
					}
				});
		return invoiceTable;
	}

	public void populateTable() {
		Log.logDebug("InvoiceListTable.populateTable - row count="
				+ invoiceList.getRowCount());
		InvoiceListTableModel TM = (InvoiceListTableModel) invoiceTable
				.getModel();
		// Sizing the model first discards the old rows and gives buildRow an empty slot for every
		// row.
		TM.setRowCount(invoiceList.getRowCount());
		// Rewinding makes getNext start from the first ID, so model row n holds the n-th invoice
		// in list order.
		invoiceList.rewind();

		for (int row = 0; row < invoiceList.getRowCount(); row++) {
			int invoiceID = invoiceList.getNext();
			Invoice invoice = new Invoice(invoiceID);
			buildRow(row, invoice);
		}
		TM.fireTableDataChanged();
		invoiceTable.updateUI();
	}

	public void updateScroll(String name) {
		Log.logDebug("InvoiceListTable.updateScroll name=" + name);
		int row = 0;
		boolean noMatch = true;
		DefaultRowSorter sorter = ((DefaultRowSorter) invoiceTable
				.getRowSorter());
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();

		// Sorts ascending by Balance, then selects the first row in that order whose Balance text is
		// at or after name, ignoring case.
		RowSorter.SortKey sortKey = new RowSorter.SortKey(balanceCol.getModelIndex(),
				SortOrder.ASCENDING);
		sortKeys.add(sortKey);
		sorter.setSortKeys(sortKeys);
		sorter.sort();

		InvoiceListTableModel tm = (InvoiceListTableModel) invoiceTable
				.getModel();
		invoiceTable.getSelectionModel();

		int modelRow = 0;
		// Walks rows in view order. For example, with sorted balances 10.00, 25.00, 40.00 and name
		// "20", 10.00 compares below and 25.00 at or above, so view row 1 is selected. If nothing
		// matches, modelRow is the last row examined and no new selection is made.
		while (row < tm.getRowCount() & noMatch) {
			modelRow = invoiceTable.convertRowIndexToModel(row);
			String compareBalance = ((JLabel) tm.getValueAt(modelRow,
					balanceCol.getModelIndex())).getText().replaceAll("<[^>]*>", "");
			if (compareBalance.compareToIgnoreCase(name.trim()) >= 0) {
				invoiceTable.getSelectionModel().setSelectionInterval(
						row, row);
				noMatch = false;
			} else {
				row++;
			}
		}
		// positionScroll takes a model index and converts it back to a view row.
		positionScroll(modelRow);
	}

	public void updateScrollID(Integer IDint) {
		Log.logDebug("InvoiceListTable.updateScrollID ID=" + IDint);
		String ID = IDint.toString();
		int row = 0;
		boolean noMatch = true;
		InvoiceListTableModel tm = (InvoiceListTableModel) invoiceTable
				.getModel();
		int modelRow = 0;
		// The ID column is compared as trimmed text, so 42 matches a stored 42. The selection uses
		// the view row, while the scroll uses the model row.
		while (row < tm.getRowCount() & noMatch) {
			modelRow = invoiceTable.convertRowIndexToModel(row);
			String compareID = tm.getValueAt(modelRow,
					idCol.getModelIndex()).toString().trim();
			if (compareID.equalsIgnoreCase(ID.trim())) {
				invoiceTable.getSelectionModel().setSelectionInterval(row, row);
				noMatch = false;
			} else {
				row++;
			}
		}
		positionScroll(modelRow);
	}

	private void positionScroll(int row) {
		Log.logDebug("InvoiceListTable.positionScroll row=" + row);
		int rowHeight = invoiceTable.getRowHeight();
		Rectangle viewPosition = new Rectangle(invoiceTable.getVisibleRect());
		// A row at or past the table's row count is used as is. Otherwise the model row is
		// converted, so view row 5 with row height 18 gives y = 90, while the visible rectangle
		// keeps its width and height.
		if (row < invoiceTable.getRowCount()) {
			int viewRow = invoiceTable.convertRowIndexToView(row);
			viewPosition.y = viewRow * rowHeight;
		} else {
			viewPosition.y = row * rowHeight;
		}
		invoiceTable.scrollRectToVisible(viewPosition);
		invoiceTable.updateUI();
	}

	public Integer getInvoiceNumber() {
		Log.logDebug("InvoiceListTable.getInvoiceNumber");
		// Returns 0 when nothing is selected. Under single selection the minimum index is the
		// selected view row, which is converted to the model before the hidden ID is read.
		int id = 0;
		ListSelectionModel lsm = invoiceTable.getSelectionModel();
		InvoiceListTableModel tableModel = (InvoiceListTableModel) invoiceTable
				.getModel();
		if (!lsm.isSelectionEmpty()) {
			int selectedRow = lsm.getMinSelectionIndex();
			int modelRow = invoiceTable.convertRowIndexToModel(selectedRow);
			id = Integer.parseInt(tableModel.getValueAt(modelRow,
					idCol.getModelIndex()).toString());
		}
		return id;
	}

	public void insert(Invoice invoice) {
		Log.logDebug("InvoiceListTable.insert");
		InvoiceListTableModel TM = (InvoiceListTableModel) invoiceTable
				.getModel();
		// addRow appends an empty last model row and returns its index. buildRow fills it before
		// the data-changed event lets the sorter see it.
		int row = TM.addRow();
		buildRow(row, invoice);
		TM.fireTableDataChanged();
		positionScroll(row);
		invoiceTable.updateUI();
	}

	public void delete(Invoice invoice) {
		Log.logDebug("InvoiceListTable.delete");
		InvoiceListTableModel TM = (InvoiceListTableModel) invoiceTable
				.getModel();
		// The row is matched by the invoice number in the ID column, not by position.
		TM.deleteRow(invoice.getInvoiceNumber());
		TM.fireTableDataChanged();
		invoiceTable.updateUI();
	}

	public void update(Invoice invoice) {
		Log.logDebug("InvoiceListTable.update");
		// getInvoiceRow returns a model row, which is the index buildRow expects. No table event
		// is fired here beyond the per-cell updates from setValueAt.
		int row = getInvoiceRow(invoice.getInvoiceNumber());
		buildRow(row, invoice);
		invoiceTable.updateUI();
	}

	private void buildRow(int row, Invoice invoice) {
		InvoiceListTableModel TM = (InvoiceListTableModel) invoiceTable
				.getModel();
		// The ID is stored as the raw number, while the three shown cells get HTML-wrapped labels
		// that the comparators and updateScroll compare as text.
		TM.setValueAt(invoice.getInvoiceNumber(), row,
				idCol.getModelIndex());
		TM.setValueAt(textCell(invoice.getInvoiceDateFormatted(), row), row,
				dateCol.getModelIndex());
		TM.setValueAt(textCell(invoice.getTotalAmountFormatted(), row), row,
				totalCol.getModelIndex());
		TM.setValueAt(textCell(invoice.getBalanceFormatted(), row), row,
				balanceCol.getModelIndex());
	}

	private JLabel textCell(String text, int row) {
		JLabel label = new JLabel();
		label.setFont(textFont);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setVerticalTextPosition(SwingConstants.TOP);
		label.setIcon(null);
		label.setText("<html><p>" + text + "</p></html>");

		// The background alternates white and light gray by the model row at the time the label is
		// built.
		if ((row % 2) == 0) {
			label.setBackground(Color.white);
		} else {
			label.setBackground(new Color(240, 240, 240));
		}
		return label;
	}

	private int getInvoiceRow(int ID) {
		InvoiceListTableModel TM = (InvoiceListTableModel) invoiceTable
				.getModel();
		// Scans the model rows in order and returns -1 when no row holds the ID.
		int selectedRow = -1;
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
			Log.logDebug("InvoiceListTable.getPractitionerRow..PractitionerId not found in PractitionerList");
		}
		return selectedRow;
	}

	private class InvoiceListTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * This order fixes the model indices that createTable's column fields and deleteRow's
		 * index 0 rely on.
		 */
		final String[] columnNames = new String[] { "ID", "Date", "Amount",
				"Balance" };

		/**
		 * rowData is replaced wholesale on every resize. addRow and deleteRow fire no table event,
		 * so insert and delete fire one, and callers refresh with updateUI.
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
			// Negative counts are ignored, and any other count replaces all rows with empty ones.
			if (newRowCount > -1) {
				rowData = new Object[newRowCount][columnNames.length];
			}
		}

		private int addRow() {
			Object[][] newData = new Object[rowData.length + 1][columnNames.length];
			// Copies row references, so existing rows keep their cell objects and the new last row
			// starts all null.
			System.arraycopy(rowData, 0, newData, 0, rowData.length);
			rowData = newData;
			return newData.length - 1;
		}

		private void deleteRow(int invoiceNumber) {
			Object[][] oldData = rowData;
			// The new array is one row shorter, and rows whose column-0 ID differs are copied in
			// order, closing the gap.
			Object[][] newData = new Object[rowData.length - 1][columnNames.length];
			int newRowCount = 0;
			for (int oldRowCount = 0; oldRowCount < oldData.length; oldRowCount++) {
				if (Integer.parseInt(rowData[oldRowCount][0].toString()) != invoiceNumber) {
					System.arraycopy(oldData[oldRowCount], 0,
							newData[newRowCount], 0, columnNames.length);
					newRowCount++;
				}
			}
			rowData = newData;
		}

		@Override
		public Object getValueAt(int row, int col) {
			// An empty model answers every cell with the text "empty table" instead of indexing
			// rowData.
			if (getRowCount() == 0) {
				return "empty table";
			} else {
				return rowData[row][col];
			}
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			rowData[row][col] = value;
			// A cell update can be reported before the row sorter knows about rows added by
			// setRowCount or addRow, and the sorter then throws this exception. The
			// fireTableDataChanged that callers send afterwards brings the view up to date.
			try {
				fireTableCellUpdated(row, col);
			} catch (IndexOutOfBoundsException e) {
			}
		}
	}

}
