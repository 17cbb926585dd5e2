/*
 * Fills a Swing JTable with prescription sub items from the PrescriptionSubItems table, one row
 * per sub item, each joined with details of its stock item. The static fetch methods collect
 * ordered ItemNumber values into a caller's list. loadItems turns each number into a
 * PrescriptionStockItem and a StockItem and writes their fields into a fresh read-only model whose
 * columns follow columnNames. populateTable then applies widths and header styling, which must
 * come after the model is installed because columns are found by name.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.Dimension;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class PrescriptionStockItemListTable {

	public static final String PRESCRIPTION_ITEM_ID_COL = "Pr Item #";	
	public static final String ITEM_ID_COL = "Item #";
	public static final String STOCK_ID_COL = "Stock #";
	public static final String NAME_COL = "Name";
	public static final String SUPPLIER_COL = "Supplier";
	public static final String PRODUCT_ID_COL = "Product ID";
	public static final String BATCH_COL = "Batch";
	public static final String TYPE_COL = "Type";
	public static final String CONCENTRATION_COL ="Concentration";
	public static final String DESCRIPTION_COL="Description";
	public static final String AMOUNT_COL="Amount";
	public static final String UNIT_COL="Unit";
	
	/**
	 * Sets the model column order, so rows passed to addRow must follow it.
	 */
	private final String[] columnNames = {PRESCRIPTION_ITEM_ID_COL, ITEM_ID_COL, STOCK_ID_COL, NAME_COL, SUPPLIER_COL, 
			PRODUCT_ID_COL, BATCH_COL, TYPE_COL, CONCENTRATION_COL, DESCRIPTION_COL, AMOUNT_COL, UNIT_COL};

	public PrescriptionStockItemListTable() {
		super();
	}
	
	
	/**
	 * This method loads all prescription sub items.
	 * 
	 * @param table
	 */
	public void populateTable(JTable table) {
		// -1 is the value getPrescriptionStockItemList treats as no filter, so every sub item is
		// loaded.
		populateTable(table, -1);
		setTableCharacter(table);
		table.updateUI();
	}

	/**
	 * This method populates the table with the sub items of the given prescription item.
	 * 
	 * @param table
	 * @param itemNumber
	 */
	public void populateTable(JTable table, int itemNumber) {
		loadItems(table, itemNumber);
		setTableCharacter(table);
		table.updateUI();
	}
	
	/**
	 * This method sets character of given table to default settings for stock item List.
	 *  
	 * @param table
	 */
	public void setTableCharacter(JTable table) {
		// Amount and Unit get no width here and keep the default. Lookups by name need the
		// identifiers set in loadItems, so this only works once a model built from columnNames is
		// installed.
		table.getColumn(PRESCRIPTION_ITEM_ID_COL).setPreferredWidth(50);
		table.getColumn(ITEM_ID_COL).setPreferredWidth(50);
		table.getColumn(STOCK_ID_COL).setPreferredWidth(50); 
		table.getColumn(NAME_COL).setPreferredWidth(150); 
		table.getColumn(SUPPLIER_COL).setPreferredWidth(150); 
		table.getColumn(PRODUCT_ID_COL).setPreferredWidth(70); 
		table.getColumn(BATCH_COL).setPreferredWidth(50); 		
		table.getColumn(TYPE_COL).setPreferredWidth(100);
		table.getColumn(CONCENTRATION_COL).setPreferredWidth(70);
		table.getColumn(DESCRIPTION_COL).setPreferredWidth(200);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// to allow for horizontal scrolling
		int headerWidth = table.getTableHeader().getPreferredSize().width;
		// Keeps the header's current preferred width and fixes only its height, at 38 pixels.
		table.getTableHeader().setPreferredSize(new Dimension(headerWidth, 38));
		table.getTableHeader().setFont(table.getTableHeader().getFont().deriveFont(Font.BOLD, 12f));
	}
	
	/**
	 * Builds a new table model and populates it with all prescription sub item data. 
	 */
	private void loadItems(JTable table, int prescriptionItemNumber) {
		Log.debug("PrescriptionStockItemListTable-loadItems..prescriptionItemNumber =" + prescriptionItemNumber);
		List<Integer> psiList = new ArrayList<Integer>();
		getPrescriptionStockItemList(psiList, prescriptionItemNumber);
		
		int rowsFetched = psiList.size();
		Log.debug("PrescriptionStockItemListTable-loadItems..rowsFetched =" + rowsFetched);
		// The model starts with one empty row per fetched number and is then filled cell by cell,
		// so row i always holds psiList entry i.
		DefaultTableModel tm =
			new DefaultTableModel(columnNames, rowsFetched) {
				private static final long serialVersionUID = 1L;
				@Override
				public boolean isCellEditable(int row, int column) {
					return false; // don't allow inline data entry
				}
			};
		table.setModel(tm);
		
		// Lets getColumn(name) resolve each constant to its column; nothing is hidden or moved, so
		// each model index equals the position in columnNames.
		for (int i=0;i< columnNames.length; i++) {
			table.getColumnModel().getColumn(i).setIdentifier(columnNames[i]);
		}
		
		if (rowsFetched==0) { return;}
		
		for (int row=0; row<psiList.size();row++) {
			PrescriptionStockItem prescriptionSubItem = new PrescriptionStockItem(psiList.get(row));
		
			tm.setValueAt(prescriptionSubItem.getPrescriptionItemNumber(), row, table.getColumn(PRESCRIPTION_ITEM_ID_COL).getModelIndex());
			tm.setValueAt(prescriptionSubItem.getItemNumber(), row, table.getColumn(ITEM_ID_COL).getModelIndex());
			tm.setValueAt(prescriptionSubItem.getStockItemNumber(), row, table.getColumn(STOCK_ID_COL).getModelIndex());
			tm.setValueAt(prescriptionSubItem.getAmount(), row, table.getColumn(AMOUNT_COL).getModelIndex());
			tm.setValueAt(prescriptionSubItem.getUnit(), row, table.getColumn(UNIT_COL).getModelIndex());
	
			// Each row takes two lookups: the sub item from its ItemNumber, then its stock item by
			// stock item number for name, supplier, batch and the other stock fields.
			StockItem si = new StockItem(prescriptionSubItem.getStockItemNumber());
			tm.setValueAt(si.getName(), row, table.getColumn(NAME_COL).getModelIndex());
			tm.setValueAt(si.getDescription(), row, table.getColumn(DESCRIPTION_COL).getModelIndex());
			tm.setValueAt(si.getType(), row, table.getColumn(TYPE_COL).getModelIndex());
			tm.setValueAt(si.getConcentration(), row, table.getColumn(CONCENTRATION_COL).getModelIndex());
			tm.setValueAt(si.getBatchNumber(), row, table.getColumn(BATCH_COL).getModelIndex());
			tm.setValueAt(si.getSupplierName(), row, table.getColumn(SUPPLIER_COL).getModelIndex());
			tm.setValueAt(si.getProductID(), row, table.getColumn(PRODUCT_ID_COL).getModelIndex());
		}
		
	}	

	/**
	 * Fetches list of prescription sub items
	 *  
	 * @param psiList
	 * @param prescriptionItemId
	 */
	public static void getPrescriptionStockItemList(List<Integer>psiList, int prescriptionItemId) {
		
		String filter = "";
		
		if (prescriptionItemId != -1) {
			// The trailing space is needed because ORDER BY is appended directly; for 12 the query
			// ends "WHERE PrescriptionItemNumber = 12 ORDER BY PrescriptionItemNumber,
			// ItemNumber".
			filter = "WHERE PrescriptionItemNumber = " + prescriptionItemId + " " ;
		}
		
		getPrescriptionStockItemList(psiList, filter);
	}

	/**
	 * Fetches list of prescription sub items
	 * 
	 * @param psiList
	 * @param filter
	 */
	public static void getPrescriptionStockItemList(List<Integer> psiList, String filter) {
		
		// Results are appended to psiList rather than replacing its contents. The filter is
		// inserted verbatim before ORDER BY, so a non-empty one must end with a space.
		PreparedStatement ps = null;
		ResultSet rs = null;
		try  {
			ps = (DBConnection.getConnection()).prepareStatement(
					"SELECT ItemNumber FROM PrescriptionSubItems "+ filter + "ORDER BY PrescriptionItemNumber, ItemNumber" );
			rs = ps.executeQuery() ;
			while(rs.next()) {
				psiList.add(rs.getInt("ItemNumber"));
			}
		} catch (Exception e) {
			// After a failure the list keeps whatever numbers were added before it, possibly none.
			Log.debug("PrescriptionStockItemListTable-getPrescriptionStockItemList..returning null resultSet..exception =" + e);
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing the result set still lets the
			// statement close.
			try { if (rs != null) rs.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (ps != null) ps.close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}

	
	/**
	 * Adds a row to the given table
	 * 
	 * @param table
	 * @param rowData
	 */
	public static void addRow(JTable table, Object[]rowData) {
		// The cast needs a DefaultTableModel, such as the one loadItems installs.
		DefaultTableModel tm = (DefaultTableModel)table.getModel();
		tm.addRow(rowData);
}

}
