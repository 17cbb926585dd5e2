package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Builds and refreshes a JTable of supplier stock items. The model holds all 19 columns, with the
 * SupplierStockItem itself in the last one. The view shows only Name, Description, Type and Mix.
 */
public class SupplierStockItemListTable {

	public final static String ITEM_COL = "Item";
	public final static String SUPPLIER_NAME_COL = "Supplier";
	public final static String SUPPLIER_NUMBER_COL = "Supplier #";
	public final static String NAME_COL = "Name";
	public final static String DESCRIPTION_COL = "Description";
	public final static String TYPE_COL = "Type";
	public final static String PRODUCT_ID_COL = "Product ID";
	public final static String CONCENTRATION_COL = "Mix";
	public final static String PACKAGE_NO_UNIT_COL = "Pkg No Unit";
	public final static String PACKAGE_UNIT_COL = "Pkg Unit";
	public final static String PACKAGE_COL = "Package";
	public final static String PRICE_COL = "Price";
	public final static String CURRENCY_COL = "Currency";
	public final static String SUPPLIERS_NOTES_COL = "Supplier Notes";
	public final static String NOTES_COL = "Notes";
	public final static String DOSE_COL = "Dose";
	public final static String WARNINGS_COL = "Warnings";
	public final static String STORAGE_REQUIREMENTS_COL = "Storage Requirements";
	public final static String OBJECT_COL = "StockItem";

	// static array of column names displayed in the table
	private static final String[] columnNames = { ITEM_COL, SUPPLIER_NAME_COL,
		SUPPLIER_NUMBER_COL, NAME_COL, DESCRIPTION_COL, TYPE_COL,
		PRODUCT_ID_COL, CONCENTRATION_COL, PACKAGE_NO_UNIT_COL,
		PACKAGE_UNIT_COL, PACKAGE_COL, PRICE_COL, CURRENCY_COL,
		SUPPLIERS_NOTES_COL, NOTES_COL, DOSE_COL, WARNINGS_COL,
		STORAGE_REQUIREMENTS_COL, OBJECT_COL };

	// number of parameters we can pass to filter the query
	public static int sqlFilterSize = 8;

	/**
	 * Non-empty entries are bound to the query's ? placeholders in index order. The ? marks in the
	 * WHERE string must follow that same order.
	 */
	private String[] sqlFilter = new String[sqlFilterSize];

	// indexes into the sql filter array

	public static final int ITEM_NAME_INDEX = 0;
	public static final int PRODUCT_ID_INDEX = 1;
	public static final int DESCRIPTION_INDEX = 2;
	public static final int TYPE_INDEX = 3;
	public static final int CONCENTRATION_INDEX = 5;
	public static final int SUPPLIER_NAME_INDEX = 6;
	public static final int SUPPLIER_NUMBER_INDEX = 7;

	public SupplierStockItemListTable() {
		clearFilter();
	}

	/**
	 * An empty entry means "no parameter". loadStockItems binds only non-empty entries.
	 */
	public final void clearFilter() {
		// clear our sql filter
		for (int i = 0; i < sqlFilter.length; i++) {
			sqlFilter[i] = "";
		}

	}

	/**
	 * Sets the parameters for the query. Note that the filter string array
	 * length must equal the number of parameters that need to be set
	 * @param filter
	 *            String array containing all query parameters
	 */
	public void setFilter(String[] filter) {
		// A length mismatch is logged and leaves the filter unchanged.
		if (sqlFilter.length != filter.length) {
			Log.debug("SupplierStockItemList-setFilter..filter not set..require filter length of '"
					+ sqlFilter.length
					+ "' but found '"
					+ filter.length
					+ "'");
			return;
		}

		for (int i = 0; i < sqlFilter.length; i++) {
			sqlFilter[i] = filter[i];
			// Null or "all" (any case) becomes empty, so that entry is not bound. Example: {"All",
			// null, "Herb", ...} binds only "Herb".
			if ((sqlFilter[i] == null)
					|| (sqlFilter[i].equalsIgnoreCase("all"))) {
				sqlFilter[i] = "";
			}
		}

	}

	/**
	 * Initialises the supplier stock item list table with a default empty
	 * model
	 * 
	 * @param table
	 */
	public void setEmptyTableCharacter(JTable table) {
		// A fresh read-only model each call replaces any rows and column removals from before.
		DefaultTableModel tm = new DefaultTableModel(columnNames, 0) {

			// Prevent cells being edited by user
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table.setModel(tm);
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tm);
		table.setRowSorter(sorter);
		// The column model still holds all 19 columns here, because they are only hidden later in
		// setTableCharacter.
		for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
			sorter.setSortable(j, true);
		}
		table.getTableHeader().setDefaultRenderer(new HeaderRenderer());
		// Must run after setModel. getColumn throws IllegalArgumentException for an identifier
		// already removed from the view, so this cannot run twice on the same column set.
		setTableCharacter(table);
	}

	/**
	 * Initialises the supplier stock item list table with all values in the
	 * database - this is used when no search criteria has been set by the user.
	 * 
	 * @param table
	 */
	public void populateTable(JTable table) {
		// Drops parameters from earlier searches. Otherwise they would be bound to a query that
		// has no placeholders.
		clearFilter();
		populateTable(table, "");
	}

	/**
	 * Initialises the supplier stock item list table with all values in the
	 * database - this is used when user has nominated search criteria.
	 * 
	 * @param table
	 * @param filter
	 *            string - should be of format "WHERE type = ?" if a filter is
	 *            applied
	 */
	public void populateTable(JTable table, String filter) {
		// The load rebuilds the model and columns, so hiding columns has to come after it.
		loadStockItems(table, filter);
		setTableCharacter(table);
	}

	/**
	 * sets the presentation character of this table
	 * 
	 * @param table
	 *            to be modified
	 */
	private void setTableCharacter(JTable table) {
		// apply custom formatting
		table.getColumn(NAME_COL).setPreferredWidth(150);
		table.getColumn(DESCRIPTION_COL).setPreferredWidth(200);

		// remove data columns that we dont want the user to see
		table.removeColumn(table.getColumn(ITEM_COL));
		table.removeColumn(table.getColumn(SUPPLIER_NAME_COL));
		table.removeColumn(table.getColumn(SUPPLIER_NUMBER_COL));
		table.removeColumn(table.getColumn(PRODUCT_ID_COL));
		table.removeColumn(table.getColumn(PACKAGE_NO_UNIT_COL));
		table.removeColumn(table.getColumn(PACKAGE_UNIT_COL));

		table.removeColumn(table.getColumn(PACKAGE_COL));
		table.removeColumn(table.getColumn(PRICE_COL));
		table.removeColumn(table.getColumn(CURRENCY_COL));
		table.removeColumn(table.getColumn(SUPPLIERS_NOTES_COL));
		table.removeColumn(table.getColumn(NOTES_COL));
		table.removeColumn(table.getColumn(DOSE_COL));
		table.removeColumn(table.getColumn(WARNINGS_COL));
		table.removeColumn(table.getColumn(STORAGE_REQUIREMENTS_COL));
		table.removeColumn(table.getColumn(OBJECT_COL));

		// set the height of the header
		int headerWidth = table.getTableHeader().getPreferredSize().width;
		// Keeps the header's preferred width and fixes its height at 38 pixels.
		table.getTableHeader().setPreferredSize(new Dimension(headerWidth, 38));

		table.updateUI();

	}

	/**
	 * load the supplier stock items from the database into the table
	 * 
	 * @param table
	 * @param filter
	 */
	private void loadStockItems(JTable table, String filter) {
		Log.debug("SupplierStockItemList-loadStockItems");
		// The filter sits between the table name and ORDER BY. It must start with WHERE and end
		// with a space, as in "WHERE SupplierNumber = ? ".
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			// open a connection to the database
			// and add all supplier stock items to this table that match
			// selected list filter

			ps = DBConnection
					.getConnection().prepareStatement(
							"SELECT ItemNumber FROM SupplierStockItems "
									+ filter + "ORDER BY ItemNumber, SupplierName, SupplierNumber",
							ResultSet.TYPE_SCROLL_SENSITIVE,
							ResultSet.CONCUR_READ_ONLY);

			// fetch direction is not known in advance
			ps.setFetchDirection(ResultSet.FETCH_UNKNOWN);

			// set the filter
			int psIndex = 1;
			// Placeholders are numbered from 1, skipping empty entries. With only index 7 set, its
			// value binds to parameter 1.
			for (int i = 0; i < sqlFilter.length; i++) {
				if (!sqlFilter[i].equalsIgnoreCase("")) {
					ps.setString(psIndex, sqlFilter[i]);
					psIndex++;
				}
			}

			rs = ps.executeQuery();

			// The scroll-sensitive result set allows last() to count rows, and beforeFirst()
			// rewinds so the loop below starts at the first row. The model is pre-sized to that
			// count.
			rs.last();
			int rowsFetched = rs.getRow();
			Log.debug("SupplierStockItemList-loadStockItems..rowsFetched ="
					+ rowsFetched);
			rs.beforeFirst();

			DefaultTableModel tm = new DefaultTableModel(columnNames,
					rowsFetched) {

				// Prevent cells being edited by user
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};

			table.setModel(tm);
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
					tm);
			table.setRowSorter(sorter);
			// Rows are filled after the sorter is attached. This stops a re-sort on every
			// setValueAt.
			sorter.setSortsOnUpdates(false);
			for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
				sorter.setSortable(j, true);
			}
			// Counts model rows from 0 up to rowsFetched - 1.
			int row = 0;
			while (rs.next()) {
				SupplierStockItem ssi = new SupplierStockItem(rs
						.getInt("ItemNumber"));

				// The columns are not yet hidden, so getColumn finds every identifier and
				// getModelIndex gives its model position.
				tm.setValueAt(ssi.getItemNumber(), row, table.getColumn(ITEM_COL).getModelIndex());
				tm.setValueAt(ssi.getSupplierName(), row, table.getColumn(SUPPLIER_NAME_COL).getModelIndex());
				tm.setValueAt(ssi.getSupplierNumber(), row, table.getColumn(SUPPLIER_NUMBER_COL).getModelIndex());
				tm.setValueAt(ssi.getName(), row, table.getColumn(NAME_COL).getModelIndex());
				tm.setValueAt(ssi.getDescription(), row, table.getColumn(DESCRIPTION_COL).getModelIndex());
				tm.setValueAt(ssi.getType(), row, table.getColumn(TYPE_COL).getModelIndex());
				tm.setValueAt(ssi.getProductID(), row, table.getColumn(PRODUCT_ID_COL).getModelIndex());
				tm.setValueAt(ssi.getConcentration(), row, table.getColumn(CONCENTRATION_COL).getModelIndex());
				tm.setValueAt(ssi.getPrice(), row, table.getColumn(PRICE_COL).getModelIndex());
				tm.setValueAt(ssi.getCurrency(), row, table.getColumn(CURRENCY_COL).getModelIndex());
				tm.setValueAt(ssi.getPackageSize(), row, table.getColumn(PACKAGE_NO_UNIT_COL).getModelIndex());
				tm.setValueAt(ssi.getPackageSizeUnit(), row, table.getColumn(PACKAGE_UNIT_COL).getModelIndex());
				tm.setValueAt((ssi.getPackageSize()+ssi.getPackageSizeUnit()), row, table.getColumn(PACKAGE_COL).getModelIndex());
				tm.setValueAt(ssi.getSuppliersNotes(), row, table.getColumn(SUPPLIERS_NOTES_COL).getModelIndex());
				tm.setValueAt(ssi.getNotes(), row, table.getColumn(NOTES_COL).getModelIndex());
				tm.setValueAt(ssi.getDose(), row, table.getColumn(DOSE_COL).getModelIndex());
				tm.setValueAt(ssi.getWarnings(), row, table.getColumn(WARNINGS_COL).getModelIndex());
				tm.setValueAt(ssi.getStorageRequirements(), row, table.getColumn(STORAGE_REQUIREMENTS_COL).getModelIndex());
				tm.setValueAt(ssi, row, table.getColumn(OBJECT_COL).getModelIndex());
				row++;
			}

		} catch (Exception e) {
			Log.debug("StockItem-loadStockItems..exception =" + e);
			e.printStackTrace();
			DefaultTableModel emptyModel = new DefaultTableModel(columnNames, 0) {

				// Prevent cells being edited by user
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			table.setModel(emptyModel);
			table.setRowSorter(new TableRowSorter<TableModel>(emptyModel));
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				Log.debug("StockItem-loadStockItems..close exception =" + e);
			}
		}

	}
	
	/**
	 * filters the table to the stock items of the specified supplier;
	 * a negative supplier number shows all items
	 * @param table
	 * @param supplierNumber
	 */
	public void filterBySupplier(JTable table, int supplierNumber) {
		clearFilter();
		String filterString = "";
		// Zero is a valid supplier number. Only negatives show every item.
		if (supplierNumber > -1) {
			// Every other entry is left null, and setFilter turns it into an empty, unbound value.
			String[] supplierFilter = new String[sqlFilterSize];
			supplierFilter[SUPPLIER_NUMBER_INDEX] = String.valueOf(supplierNumber);
			setFilter(supplierFilter);
			filterString = "WHERE SupplierNumber = ? ";
		}
		populateTable(table, filterString);
	}
	
	/**
	 * Gets the column index based on a string identifier int the
	 * table model
	 * 
	 * @param table
	 * @param columnIdentifier
	 * @return column index or -1 if none found
	 */
	public static int getColumnModelIndex(JTable table, String columnIdentifier) {
		int colModelIndex = -1;
		// Searches model column names case-insensitively, so columns hidden from the view are
		// still found.
		for (int colCount = 0; colCount < table.getModel().getColumnCount(); colCount++) {
			if (table.getModel().getColumnName(colCount)
					.equalsIgnoreCase(columnIdentifier)) {
				colModelIndex = colCount;
				// Pushes the counter past the end to stop at the first match.
				colCount = table.getModel().getColumnCount();
			}
		}
		return colModelIndex;
	}
	
	/**
	 * Sets the specified row to be selected
	 * @param table
	 * @param itemNumber - item number to be selected
	 */
	public static void setSelected(JTable table, int itemNumber) {
		int selectedRow = -1;
		int itemColumn = getColumnModelIndex(table, ITEM_COL);
		// get the model for the table
		DefaultTableModel tm = (DefaultTableModel) table.getModel();
		
		// Stops at the first match. Each ITEM_COL cell must hold a value whose text parses as an
		// int.
		for (int row = 0; (row < table.getRowCount()) && (selectedRow == -1); row++){
			int itemValue = Integer.parseInt(tm.getValueAt(row, itemColumn).toString());
			if (itemValue == itemNumber) {
				selectedRow = table.convertRowIndexToView(row);
			}
		}
		// If no row matches, -1 is passed as both ends of the interval.
		table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
	}
	
	/**
	 * scrolls the table to show the specified row
	 * @param table
	 * @param row  row number to focus on 
	 */
	public static void positionScroll(JTable table, int row) {
		Rectangle viewPosition = new Rectangle(table.getVisibleRect());
		// get the height of each row
		int rowHeight = table.getRowHeight();
		// Assumes every row has the same height. Row 5 at 16 pixels per row gives y = 80.
		viewPosition.y = row * rowHeight;
		table.scrollRectToVisible(viewPosition);
	}

	/**
	 * Gets the highest item number that currently is defined in the
	 * table
	 * @param table
	 * @return highest stock item number
	 */
	public static int getMaxStockItem(JTable table) {
		// An empty table returns -1.
		int stockItemNumber = -1;
		int itemColumn = getColumnModelIndex(table, ITEM_COL);
		// get the model for the table
		DefaultTableModel tm = (DefaultTableModel) table.getModel();
		
		for (int row = 0; row < table.getRowCount(); row++){
			int itemValue = Integer.parseInt(tm.getValueAt(row, itemColumn).toString());
			if (itemValue > stockItemNumber) {
				stockItemNumber = itemValue;
			}
		}
		return stockItemNumber;
	}
	
	/**
	 * adds the specified supplier stock item to the list
	 * @param table
	 * @param supplierStockItem
	 */
	public static void addRow(JTable table, SupplierStockItem supplierStockItem) {
		// get the model for the table
		DefaultTableModel tm = (DefaultTableModel) table.getModel();
		tm.addRow(buildRow(table, supplierStockItem));
	}
	
	/**
	 * Deletes the specified row from the table
	 * @param table
	 * @param row
	 */
	public static void removeRow(JTable table, int row) {
		// get the model for the table
		DefaultTableModel tm = (DefaultTableModel) table.getModel();
		tm.removeRow(row);
	}
	
	/**
	 * Updates the value contained in the specified row
	 * with the specified supplier stock item.
	 * @param table
	 * @param row
	 * @param supplierStockItem
	 */
	public static void updateRow(JTable table, int row, SupplierStockItem supplierStockItem) {
		// get the model for the table
		DefaultTableModel tm = (DefaultTableModel) table.getModel();
		// Removing then inserting at the same index keeps the row in place.
		tm.removeRow(row);
		tm.insertRow(row, buildRow(table, supplierStockItem));
	}
	
	/**
	 * Builds the row data for the specified supplier stock item,
	 * placing each value at its column's model index.
	 * @param table
	 * @param supplierStockItem
	 * @return Object[] of table row data
	 */
	private static Object[] buildRow(JTable table, SupplierStockItem supplierStockItem) {
		// create a row object for filling with data as per column names
		Object[] rowData = new Object[columnNames.length];
		
		// Each value goes to its model index, so the array matches the model's column order
		// whatever the view shows. An identifier that is not found gives index -1 and throws.
		rowData[getColumnModelIndex(table, ITEM_COL)] = supplierStockItem.getItemNumber();
		rowData[getColumnModelIndex(table, SUPPLIER_NAME_COL)] = supplierStockItem.getSupplierName();
		rowData[getColumnModelIndex(table, SUPPLIER_NUMBER_COL)] = supplierStockItem.getSupplierNumber();
		rowData[getColumnModelIndex(table, NAME_COL)] = supplierStockItem.getName();
		rowData[getColumnModelIndex(table, DESCRIPTION_COL)] = supplierStockItem.getDescription();
		rowData[getColumnModelIndex(table, TYPE_COL)] = supplierStockItem.getType();
		rowData[getColumnModelIndex(table, PRODUCT_ID_COL)] = supplierStockItem.getProductID();
		rowData[getColumnModelIndex(table, CONCENTRATION_COL)] = supplierStockItem.getConcentration();
		rowData[getColumnModelIndex(table, PACKAGE_NO_UNIT_COL)] = supplierStockItem.getPackageSize();
		rowData[getColumnModelIndex(table, PACKAGE_UNIT_COL)] = supplierStockItem.getPackageSizeUnit();
		rowData[getColumnModelIndex(table, PACKAGE_COL)] = (supplierStockItem.getPackageSize()+supplierStockItem.getPackageSizeUnit());
		rowData[getColumnModelIndex(table, PRICE_COL)] = supplierStockItem.getPrice();
		rowData[getColumnModelIndex(table, CURRENCY_COL)] = supplierStockItem.getCurrency();
		rowData[getColumnModelIndex(table, SUPPLIERS_NOTES_COL)] = supplierStockItem.getSuppliersNotes();
		rowData[getColumnModelIndex(table, NOTES_COL)] = supplierStockItem.getNotes();
		rowData[getColumnModelIndex(table, DOSE_COL)] = supplierStockItem.getDose();
		rowData[getColumnModelIndex(table, WARNINGS_COL)] = supplierStockItem.getWarnings();
		rowData[getColumnModelIndex(table, STORAGE_REQUIREMENTS_COL)] = supplierStockItem.getStorageRequirements();
		rowData[getColumnModelIndex(table, OBJECT_COL)] = supplierStockItem;
		
		return rowData;
	}

}
