/*
 * Shows practice stock items in a sortable, read-only JTable: all of them, or those matching a
 * caller-supplied WHERE clause whose ? placeholders are bound from an eight-slot filter array held
 * per instance. getStockItemList runs the query and returns a scrollable result set.
 * loadStockItems counts its rows, installs a model with all nineteen columns, including the
 * StockItem itself, and fills each row from a StockItem built from its ItemNumber. populateTable
 * then removes eleven columns from the view only, so their data stays in the model for the static
 * helpers that find, select, scroll to, add, replace and remove rows.
 */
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

public class PrescriptionStockListTable {

	public static final String ITEM_COL = "Item";
	public static final String NAME_COL = "Name";
	public static final String DESCRIPTION_COL="Description";
	public static final String TYPE_COL = "Type";
	
	public static final String BATCH_COL = "Batch";
	public static final String QUANTITY_IN_STOCK_NO_UNIT_COL = "Quantity In Stock No Unit";
	public static final String QUANTITY_IN_STOCK_UNIT_COL = "Quantity In Stock Unit";

	
	public static final String QUANTITY_IN_STOCK_COL = "<html>Quantity<br>In Stock</html>";
	public static final String PRODUCT_ID_COL="ID";
	public static final String CONCENTRATION_COL="Mix";
	
	public static final String PACKAGE_NO_UNIT_COL = "Pkg No Unit";
	public static final String PACKAGE_UNIT_COL = "Pkg Unit";
	public static final String PACKAGE_COL = "Package";
	
	public static final String MANUFACTURER_COL="<html>Brand</html>";
	public static final String NOTES_COL="Notes";
	public static final String WARNINGS_COL="Warnings";
	public static final String STORAGE_REQUIREMENTS_COL="<html>Storage<br>Requirements</html>";
	public static final String STORAGE_LOCATION_COL="<html>Storage<br>Location</html>";
	public static final String OBJECT_COL="StockItem";


	/**
	 * Model column order; buildRow places values by looking names up, and that lookup ignores
	 * case, so names must differ even ignoring case.
	 */
	private static final String[] columnNames = {ITEM_COL, NAME_COL, DESCRIPTION_COL, TYPE_COL, BATCH_COL,
		QUANTITY_IN_STOCK_NO_UNIT_COL, QUANTITY_IN_STOCK_UNIT_COL, QUANTITY_IN_STOCK_COL, PRODUCT_ID_COL, CONCENTRATION_COL, 
		PACKAGE_NO_UNIT_COL, PACKAGE_UNIT_COL, PACKAGE_COL, MANUFACTURER_COL,
		NOTES_COL, WARNINGS_COL, STORAGE_REQUIREMENTS_COL, STORAGE_LOCATION_COL, OBJECT_COL};


	/**
	 * Read only when an instance creates its sqlFilter, so changing it later affects only
	 * instances built afterwards.
	 */
	public static int sqlFilterSize = 8;

	private String[] sqlFilter = new  String[sqlFilterSize];
	
	/**
	 * Slot positions in the filter array; the parameter number a slot receives depends on how many
	 * earlier slots are non-empty.
	 */
	public static final int ITEMNAMEINDEX = 0;            
    public static final int PRODUCTIDINDEX = 1;			 
	public static final int DESCRIPTIONINDEX = 2;			 
	public static final int TYPEINDEX = 3;				 			 	
	public static final int BATCHNUMBERINDEX = 4;	
	public static final int CONCENTRATIONINDEX  = 5;		 
	public static final int SUPPLIERNAMEINDEX	= 6;		 
	public static final int SUPPLIERNUMBERINDEX = 7;	

	
	public PrescriptionStockListTable() {
		super();
		clearFilter();
	}

	
	private void clearFilter() {
		for(int i=0;i<sqlFilter.length;i++) {
			sqlFilter[i]="";
		}
	}

	/**
	 * A wrong-length array is logged and ignored, leaving the previous filter in place. Null or
	 * "all" in any case becomes empty. Example: slot 0 and slot 3 set, the rest "all", gives slot
	 * 0 parameter 1 and slot 3 parameter 2, so the WHERE clause must hold exactly two ? in that
	 * order.
	 */
	public void setFilter(String [] filter){
		
		if (sqlFilter.length != filter.length) {
			Log.debug("StockItemList-setFilter..filter not set..require filter length of '" + sqlFilter.length + "' but found '"+ filter.length + "'");
			return;
		}
		
		for(int i=0;i<sqlFilter.length;i++) {
			sqlFilter[i]=filter[i];
			if (sqlFilter[i] == null || sqlFilter[i].equalsIgnoreCase("all")) // "all" means no filter
				sqlFilter[i]="";
		}
	}

	/**
	 * Clears the filter and populates the table with all stock items.
	 * 
	 * @param table
	 */
	public void populateTable(JTable table) {
		// With an empty WHERE clause there are no placeholders, so leftover slots would be bound
		// to parameters the statement does not have.
		clearFilter();
		populateTable(table,"");
	}

	/**
	 * Populates the table using the given filter and hides the columns not shown in this list.
	 * 
	 * @param table
	 * @param filter
	 */
	public void populateTable(JTable table, String filter) {
		loadStockItems(table, filter);
	
		// removeColumn drops columns from the view's column model only, and the model keeps all
		// nineteen. That is why later lookups use getColumnModelIndex rather than table.getColumn.
		table.removeColumn(table.getColumn(ITEM_COL));
		table.removeColumn(table.getColumn(BATCH_COL));
		table.removeColumn(table.getColumn(QUANTITY_IN_STOCK_NO_UNIT_COL));
		table.removeColumn(table.getColumn(QUANTITY_IN_STOCK_UNIT_COL));
		table.removeColumn(table.getColumn(PACKAGE_NO_UNIT_COL));
		table.removeColumn(table.getColumn(PACKAGE_UNIT_COL));
		table.removeColumn(table.getColumn(PACKAGE_COL));


		table.removeColumn(table.getColumn(NOTES_COL));
		table.removeColumn(table.getColumn(WARNINGS_COL));
		table.removeColumn(table.getColumn(STORAGE_REQUIREMENTS_COL));
		table.removeColumn(table.getColumn(OBJECT_COL));// N.B. - this is the StockItem Object	
		
        table.getColumn(NAME_COL).setPreferredWidth(250);
        table.getColumn(DESCRIPTION_COL).setPreferredWidth(150);
		
        int headerWidth = table.getTableHeader().getPreferredSize().width;
		table.getTableHeader().setPreferredSize(new Dimension(headerWidth, 38));
              
		table.updateUI();
	}

	/**
	 * Builds a new table model and populates it with all practice item data. 
	 */
	private void loadStockItems(JTable table, String filter) {
		Log.debug("PrescriptionStockListTable-loadStockItems");
		StockItem si;
		ResultSet rs = null;
		try {
			rs = getStockItemList(filter);
			
			int rowsFetched = 0;            
			// Counts rows by moving to the last one and reading its number, then rewinds so the
			// loop starts at the first row; this needs the scrollable result set getStockItemList
			// asks for. A null or empty result leaves the count at 0.
			if ( (rs != null) && rs.last() ) {
			    rowsFetched = rs.getRow();
			    rs.beforeFirst();
			}
			Log.debug("PrescriptionStockListTable-loadStockItems..rowsFetched =" + rowsFetched);
			DefaultTableModel tm =  
				new DefaultTableModel(columnNames, rowsFetched) {
					@Override
					public boolean isCellEditable(int row, int column) {
						return false; // don't allow inline data entry
					}
				};
			table.setModel(tm);

			// Sorting reorders view rows only, so code mapping a view row to data must convert it,
			// as setSelected does.
			TableRowSorter<TableModel>  sorter =
			new TableRowSorter<TableModel>(tm);
			table.setRowSorter(sorter);
			
			for(int j=0;j<table.getColumnModel().getColumnCount();j++) {
					sorter.setSortable(j,true);
			}
			
			table.getTableHeader().setDefaultRenderer(new HeaderRenderer());

			for (int i=0;i< columnNames.length; i++) {
				table.getColumnModel().getColumn(i).setIdentifier(columnNames[i]);
			}
			
			// Returning here skips rs.next on a null result; finally still closes a non-null one.
			if (rowsFetched==0) { return;}
			
			int row=0;
			while(rs.next()) {
				si = new StockItem(rs.getInt("ItemNumber"));
				
				tm.setValueAt(si.getItemNumber(), row, table.getColumn(ITEM_COL).getModelIndex());
				tm.setValueAt(si.getName(), row, table.getColumn(NAME_COL).getModelIndex());
				tm.setValueAt(si.getDescription(), row, table.getColumn(DESCRIPTION_COL).getModelIndex());
				tm.setValueAt(si.getType(), row, table.getColumn(TYPE_COL).getModelIndex());
				tm.setValueAt(si.getBatchNumber(), row, table.getColumn(BATCH_COL).getModelIndex());
				// quantity in stock and unit, also combined as a single value in another column 
				tm.setValueAt(si.getQuantityInStock(), row, table.getColumn(QUANTITY_IN_STOCK_NO_UNIT_COL).getModelIndex());
				tm.setValueAt(si.getQuantityInStockUnit(), row, table.getColumn(QUANTITY_IN_STOCK_UNIT_COL).getModelIndex());
				tm.setValueAt(si.getQuantityInStock() + si.getQuantityInStockUnit(), row, table.getColumn(QUANTITY_IN_STOCK_COL).getModelIndex());
				
				tm.setValueAt(si.getProductID(), row, table.getColumn(PRODUCT_ID_COL).getModelIndex());
				tm.setValueAt(si.getConcentration(), row, table.getColumn(CONCENTRATION_COL).getModelIndex());
				tm.setValueAt(si.getPackageSize(), row, table.getColumn(PACKAGE_NO_UNIT_COL).getModelIndex());
				tm.setValueAt(si.getPackageSizeUnit(), row, table.getColumn(PACKAGE_UNIT_COL).getModelIndex());
				tm.setValueAt(si.getPackageSize() + si.getPackageSizeUnit(), row, table.getColumn(PACKAGE_COL).getModelIndex());
				tm.setValueAt(si.getManufacturer(), row, table.getColumn(MANUFACTURER_COL).getModelIndex());
				tm.setValueAt(si.getNotes(), row, table.getColumn(NOTES_COL).getModelIndex());
				tm.setValueAt(si.getWarnings(), row, table.getColumn(WARNINGS_COL).getModelIndex());
				tm.setValueAt(si.getStorageLocation(), row, table.getColumn(STORAGE_LOCATION_COL).getModelIndex());
				tm.setValueAt(si.getStorageRequirements(), row, table.getColumn(STORAGE_REQUIREMENTS_COL).getModelIndex());
				
				// The whole StockItem is kept in a column that populateTable hides, so callers can
				// retrieve it from the model.
				tm.setValueAt(si, row, table.getColumn(OBJECT_COL).getModelIndex());
				
				row++;
				si=null;
			}
			
			// Closing the result set also closes its statement, because getStockItemList called
			// closeOnCompletion.
			rs.close();

		} catch (Exception e) {
			Log.error("PrescriptionStockListTable-loadStockItems..exception =" + e);
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception ce) {
					Log.error("PrescriptionStockListTable-loadStockItems..close exception =" + ce);
				}
			}
		}
	}
	
	
	/**
	 * Scans the model's column names, not the view's, so it also finds hidden columns. The first
	 * match, ignoring case, wins, and setting colCount to the count ends the loop. Returns -1 when
	 * no name matches.
	 */
	public static int getColumnModelIndex(JTable table, String columnIdentifier) {
		// for the specified column identifier (column name) get its index in the column model
		int colModelIndex=-1;
		for (int colCount=0;colCount < table.getModel().getColumnCount(); colCount++) {
			if (table.getModel().getColumnName(colCount).equalsIgnoreCase(columnIdentifier)) {
				colModelIndex = colCount;
				colCount=table.getModel().getColumnCount();
			}
		}
		return colModelIndex;
	}


	
	/**
	 * Walks view rows in displayed order but reads the hidden Item column from the model,
	 * converting each row through the sorter. It stops at the first match, and the selection is
	 * set in view coordinates.
	 */
	public static void setSelected(JTable table, int itemNumber) {
		
		int selectedRow = -1;
		int itemColumn = getColumnModelIndex(table, ITEM_COL);
		DefaultTableModel tm =
			(DefaultTableModel)table.getModel();
		for (int row=0; row<table.getRowCount() && selectedRow==-1 ;row++ ) {

			int itemValue = Integer.parseInt(tm.getValueAt(table.convertRowIndexToModel(row), itemColumn).toString());
			if (itemValue == itemNumber)
				selectedRow = row;

		}
	
		table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
	}
	
	
	/**
	 * Keeps the visible rectangle's size and x and moves its top to row times the row height; with
	 * 20-pixel rows, row 5 scrolls to y = 100.
	 */
	public static void positionScroll(JTable table, int row) {

		Rectangle viewPosition = new Rectangle(table.getVisibleRect());
				
		int rowHeight = table.getRowHeight();
				
		 viewPosition.y = (row * rowHeight) ;
		
		 table.scrollRectToVisible(viewPosition);
	}	

	
	public ResultSet getStockItemList() {
		return getStockItemList("");
	}
	
	/**
	 * The filter is inserted before ORDER BY, so a non-empty one must end with a space. Non-empty
	 * slots are bound in slot order to parameters 1, 2 and so on. On failure the statement is
	 * closed and null is returned; on success closing the returned result set also closes the
	 * statement.
	 */
	public ResultSet getStockItemList(String filter) {

		ResultSet rs = null;			
		Log.debug("PrescriptionStockListTable.getStockItemList Filter=" + filter);
		PreparedStatement ps = null;
		try {
			ps = (DBConnection.getConnection()).prepareStatement(
					"SELECT ItemNumber FROM PracticeStockItems " + filter 
					+ "ORDER BY ItemNumber, BatchNumber",
					ResultSet.TYPE_SCROLL_SENSITIVE,
					ResultSet.CONCUR_READ_ONLY) ;
			ps.closeOnCompletion();
			ps.setFetchDirection(ResultSet.FETCH_UNKNOWN);

			int psIndex = 1;
			for (int i=0; i < sqlFilter.length; i++) {
				Log.debug("PrescriptionStockListTable.getStockItemList-filter length=" + sqlFilter.length);
				Log.debug("PrescriptionStockListTable.getStockItemList-sqlFilter["+i+"]='"+sqlFilter[i] +"'");

				if (!sqlFilter[i].equalsIgnoreCase("")) {
					Log.debug("PrescriptionStockListTable.getStockItemList-setting string["+psIndex+"] to " + sqlFilter[i]);
					ps.setString(psIndex, sqlFilter[i]);
					psIndex++;
				}
		
			}			
			rs = ps.executeQuery() ;
	
		} catch (Exception e) {
			Log.error("PrescriptionStockListTable-getStockItemList..returning null resultSet..exception ="+e);
			if (ps != null) {
				try {
					ps.close();
				} catch (Exception ce) {
					Log.error("PrescriptionStockListTable-getStockItemList..close exception =" + ce);
				}
			}
			e.printStackTrace();
		}		
		return rs;
	}
	
	// Adds a row to the given stock  table
	public static void addRow(JTable table, StockItem practiceStockItem) {

		DefaultTableModel tm = (DefaultTableModel)table.getModel();
		tm.addRow(buildRow(table,practiceStockItem ));

	}
	
	// Removes a row from the given stock  table
	public static void removeRow(JTable table, int row) {

		// row is a model index; while the sorter is active a view row must be converted first.
		DefaultTableModel tm = (DefaultTableModel)table.getModel();
		tm.removeRow(row);

	}
	
	public static void updateRow(JTable table, int row, StockItem practiceStockItem) {
		
		DefaultTableModel tm = (DefaultTableModel)table.getModel();
		// Removing, then inserting at the same model index, replaces the row while every other row
		// keeps its position.
		tm.removeRow(row);
		tm.insertRow(row, buildRow(table, practiceStockItem));		
	
	}
	
	/**
	 * Positions come from the model's column names, so the array follows model order even while
	 * eleven columns are hidden from the view.
	 */
	private static Object[] buildRow(JTable table, StockItem practiceStockItem)  {
		Object[] rowData= new Object[columnNames.length];// one entry per column
	
		rowData[getColumnModelIndex(table,ITEM_COL)] = practiceStockItem.getItemNumber();
		rowData[getColumnModelIndex(table,NAME_COL)] = practiceStockItem.getName();
		rowData[getColumnModelIndex(table,DESCRIPTION_COL)] = practiceStockItem.getDescription();
		rowData[getColumnModelIndex(table,TYPE_COL)] = practiceStockItem.getType();
		
		rowData[getColumnModelIndex(table,BATCH_COL)] = practiceStockItem.getBatchNumber();
		rowData[getColumnModelIndex(table,QUANTITY_IN_STOCK_NO_UNIT_COL)] = practiceStockItem.getQuantityInStock();
		rowData[getColumnModelIndex(table,QUANTITY_IN_STOCK_UNIT_COL)] = practiceStockItem.getQuantityInStockUnit();
		rowData[getColumnModelIndex(table,QUANTITY_IN_STOCK_COL)] = practiceStockItem.getQuantityInStock() + practiceStockItem.getQuantityInStockUnit();
		
		rowData[getColumnModelIndex(table,PRODUCT_ID_COL)] = practiceStockItem.getProductID();
		rowData[getColumnModelIndex(table,CONCENTRATION_COL)]   = practiceStockItem.getConcentration();
		rowData[getColumnModelIndex(table,PACKAGE_NO_UNIT_COL)] = practiceStockItem.getPackageSize();
		rowData[getColumnModelIndex(table,PACKAGE_UNIT_COL)] = practiceStockItem.getPackageSizeUnit();
		rowData[getColumnModelIndex(table,PACKAGE_COL)] = practiceStockItem.getPackageSize() + practiceStockItem.getPackageSizeUnit();
		rowData[getColumnModelIndex(table,MANUFACTURER_COL)] = practiceStockItem.getManufacturer();		
		rowData[getColumnModelIndex(table,NOTES_COL)] = practiceStockItem.getNotes();
		rowData[getColumnModelIndex(table,WARNINGS_COL)] = practiceStockItem.getWarnings();
		rowData[getColumnModelIndex(table,STORAGE_REQUIREMENTS_COL)] = practiceStockItem.getStorageRequirements();
		rowData[getColumnModelIndex(table,STORAGE_LOCATION_COL)] = practiceStockItem.getStorageLocation();
		rowData[getColumnModelIndex(table,OBJECT_COL)] = practiceStockItem;

		return rowData;
		
	}


}
