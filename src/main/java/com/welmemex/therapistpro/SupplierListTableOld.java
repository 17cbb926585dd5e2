/*
 * Reads supplier numbers from the Suppliers table with a prepared query, builds a Supplier for
 * each number, and copies its fields into a read-only, sortable Swing table model or into combo
 * boxes. Each instance holds a seven-slot filter array, and getSupplierList binds its non-empty
 * entries, in order, to the placeholders of the SQL fragment passed in. Call setFilter before
 * populateTable(table, filter); populateTable(table) empties the slots first. After loading,
 * populateTable hides ten of the fifteen columns from view, but their data stays in the model, so
 * the static helpers find columns by model name and read or write whole model rows.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class SupplierListTableOld 
	{
	public static final String SUPPLIER_NUMBER_COL = "Supplier #";
	public static final String SUPPLIER_NAME_COL = "Name";
	public static final String ADDRESS_STREET_COL = "Street";
	public static final String ADDRESS_TOWN_COL = "Town";
	public static final String ADDRESS_STATE_COL = "State";
	public static final String ADDRESS_COUNTRY_COL = "Country";
	public static final String ADDRESS_POSTCODE_COL = "Postcode";
	public static final String PHONE_COL = "Phone";
	public static final String FAX_COL = "Fax";
	public static final String EMAIL_COL = "Email";
	public static final String WEBSITE_COL = "Website";
	public static final String CONTACT_COL = "Contact";
	public static final String DESCRIPTION_COL = "Description";
	public static final String NOTES_COL = "Notes";
	
	/**
	 * This column holds the Supplier instance itself, so a caller can get the full object back
	 * from the model even though the column is hidden.
	 */
	public static final String OBJECT_COL = "Supplier";

	/**
	 * The array order fixes the model column indexes, and getColumnModelIndex depends on every
	 * name being distinct.
	 */
	private static final String[] columnNames =
		new String [] { SUPPLIER_NUMBER_COL, SUPPLIER_NAME_COL,
					    ADDRESS_STREET_COL, ADDRESS_TOWN_COL,
					    ADDRESS_STATE_COL, ADDRESS_COUNTRY_COL,
					    ADDRESS_POSTCODE_COL, PHONE_COL,
					    FAX_COL, EMAIL_COL, WEBSITE_COL,
					    CONTACT_COL, DESCRIPTION_COL, NOTES_COL, OBJECT_COL };

	/**
	 * The instance array is sized from this value when it is constructed, and setFilter rejects
	 * any array whose length differs from it.
	 */
	public static int sqlFilterSize = 7;
	/**
	 * An empty string marks an unused slot. Only non-empty slots are bound, so parameter numbers
	 * close up: with slots {"a", "", "b", ...} the value "a" binds to parameter 1 and "b" to
	 * parameter 2.
	 */
	private String[] sqlFilter = new String[SupplierListTableOld.sqlFilterSize];
	public static final int SUPPLIER_NAME_INDEX = 0;
	
//#############################################################################
// Constructor method
//-----------------------------------------------------------------------------
	public SupplierListTableOld()
		{
		// Every slot must start as "" rather than null, because getSupplierList calls
		// equalsIgnoreCase on each slot.
		clearFilter();
		} // end SupplierListTableOld

//#############################################################################
// Method clears filter criteria array
//-----------------------------------------------------------------------------
	private void clearFilter()
		{
		for (int i = 0; i < this.sqlFilter.length; i++)
			{
			this.sqlFilter[i]="";
			} // end for i loop
		} // end clearFilter method


//#############################################################################
// Method to set filter criteria array
//-----------------------------------------------------------------------------
	public void setFilter(String[] filter)
		{
		// On a length mismatch the method only logs, and the earlier criteria stay in place.
		if (this.sqlFilter.length != filter.length)
			{
			Log.debug("SupplierList-setFilter..filter not set..require filter length of '"+this.sqlFilter.length+"' but found '"+filter.length+"'");
			return;
			}
		for (int i = 0; i < this.sqlFilter.length; i++)
			{
			this.sqlFilter[i]=filter[i];
			// Null and "all" in any letter case both become "", so that slot adds no criterion and
			// binds no parameter.
			if (this.sqlFilter[i] == null || this.sqlFilter[i].equalsIgnoreCase("all"))
				{
				this.sqlFilter[i]="";
				}
			} // end for i loop
		} // end setFilter method


//#############################################################################
public void populateTable(JTable table)
	{
	// Emptying the slots matches the empty SQL fragment, so no leftover criteria from setFilter
	// are bound against a query that has no placeholders.
	clearFilter();
	populateTable(table,"");
	} // end populateTable(table) method	

	
//#############################################################################
	public void populateTable(JTable table, String filter)
		{
		// The filter text is placed between "FROM Suppliers " and "ORDER BY", so it must end with
		// a space. It also needs exactly one placeholder for each non-empty filter slot.
		loadSuppliers(table,filter);
			
		table.getColumn(SUPPLIER_NAME_COL).setPreferredWidth(200);
		
		// Now remove the columns not to be displayed
		table.removeColumn(table.getColumn(SUPPLIER_NUMBER_COL));
		// removeColumn takes a column out of the view only. Its values stay in the model at their
		// original index, which is why the static helpers work with model indexes.
		table.removeColumn(table.getColumn(ADDRESS_STREET_COL));
		table.removeColumn(table.getColumn(ADDRESS_POSTCODE_COL));
		table.removeColumn(table.getColumn(FAX_COL));
		table.removeColumn(table.getColumn(EMAIL_COL));
		table.removeColumn(table.getColumn(WEBSITE_COL));
		table.removeColumn(table.getColumn(CONTACT_COL));
		table.removeColumn(table.getColumn(DESCRIPTION_COL));
		table.removeColumn(table.getColumn(NOTES_COL));
		table.removeColumn(table.getColumn(OBJECT_COL));
		
		// Force header height
		int headerWidth = table.getTableHeader().getPreferredSize().width;
		// Only the header height changes, to 38 pixels; the width stays at the header's current
		// preferred width.
		table.getTableHeader().setPreferredSize(new Dimension(headerWidth,38));
		table.getTableHeader().setDefaultRenderer(new HeaderRenderer());
		
		
		table.updateUI();
		} // end populateTable method	


//#############################################################################
	private void loadSuppliers(JTable table, String filter)
		{
		// Runs the query, counts its rows, and then fills a model that is pre-sized to that count,
		// one row index at a time. Any exception is logged and swallowed, and the table keeps
		// whatever model had already been set.
		Log.debug("SupplierList-loadSuppliers");
		
		ResultSet rs = null;
		try
			{
			rs = getSupplierList(filter);
			int rowsFetched = 0;
			
			// Get the number of rows returned by the query
			if (rs != null)
				{
				// last() needs a scrollable result set, which getSupplierList requests. It returns
				// false for an empty result, which leaves the count at 0. beforeFirst() then
				// rewinds so the while loop starts at the first row. A null result set also leaves
				// the count at 0.
				if (rs.last())
					{
					rowsFetched = rs.getRow();
					rs.beforeFirst();
					}
				}

			Log.debug("SupplierList-loadSuppliers..rowsFetched ="+rowsFetched);
			
			// Pre-sizing the model lets setValueAt reach rows 0 to n-1 directly. The override
			// makes every cell read-only.
			final DefaultTableModel tm = new DefaultTableModel(columnNames,rowsFetched)
				{
				@Override
				public boolean isCellEditable(int row, int column)
					{
					return false;
					}  //  returns false
				};
			table.setModel(tm);
			
			// Make the table sortable
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tm);
			table.setRowSorter(sorter);
			// setModel has just rebuilt the column model from tm, so this loop makes all fifteen
			// columns sortable.
			for (int j=0;j<table.getColumnModel().getColumnCount();j++)
				{
				sorter.setSortable(j, true);   
				}
			
			// Set the identifiers for each column
			for (int i = 0; i < columnNames.length; i++)
				{
				// Column i here is still model column i, since no column has been removed yet, so
				// each one gets its matching name as identifier. That lets getColumn(name) find
				// it.
				table.getColumnModel().getColumn(i).setIdentifier(columnNames[i]);
				}
			// Returning here still runs the finally block. It also skips the loop, which would
			// otherwise call next() on a null result set after a failed query.
			if (rowsFetched == 0)
				{
				return;
				}
			// Now populate the table
			int row = 0;
			while (rs.next())
				{
				Log.debug("SupplierList-loadSuppliers..supplierNumber ="+rs.getInt("SupplierNumber"));
		
				// The query returns only SupplierNumber, so every other field comes from the
				// Supplier built from that number.
				Supplier supplier = new Supplier(rs.getInt("SupplierNumber"));
				
				// getModelIndex turns the named view column into the model column that each value
				// is written to.
				tm.setValueAt(supplier.getSupplierNumber(),row,table.getColumn(SUPPLIER_NUMBER_COL).getModelIndex());
				tm.setValueAt(supplier.getSupplierName(),row,table.getColumn(SUPPLIER_NAME_COL).getModelIndex());
				tm.setValueAt(supplier.getAddressStreet(),row,table.getColumn(ADDRESS_STREET_COL).getModelIndex());
				tm.setValueAt(supplier.getAddressTown(),row,table.getColumn(ADDRESS_TOWN_COL).getModelIndex());
				tm.setValueAt(supplier.getAddressState(),row,table.getColumn(ADDRESS_STATE_COL).getModelIndex());
				tm.setValueAt(supplier.getAddressCountry(),row,table.getColumn(ADDRESS_COUNTRY_COL).getModelIndex());
				tm.setValueAt(supplier.getAddressPostcode(),row,table.getColumn(ADDRESS_POSTCODE_COL).getModelIndex());
				tm.setValueAt(supplier.getPhone(),row,table.getColumn(PHONE_COL).getModelIndex());
				tm.setValueAt(supplier.getFax(),row,table.getColumn(FAX_COL).getModelIndex());
				tm.setValueAt(supplier.getEmail(),row,table.getColumn(EMAIL_COL).getModelIndex());
				tm.setValueAt(supplier.getWebsite(),row,table.getColumn(WEBSITE_COL).getModelIndex());
				tm.setValueAt(supplier.getContact(),row,table.getColumn(CONTACT_COL).getModelIndex());
				tm.setValueAt(supplier.getDescription(),row,table.getColumn(DESCRIPTION_COL).getModelIndex());
				tm.setValueAt(supplier.getNotes(),row,table.getColumn(NOTES_COL).getModelIndex());
				tm.setValueAt(supplier,row,table.getColumn(OBJECT_COL).getModelIndex());
				row++;
				supplier = null;
				}
			// The finally block closes the result set again. In JDBC, closing a ResultSet that is
			// already closed has no effect.
			rs.close();
			
			} // end try
		catch (Exception e)
			{
			Log.debug("Supplier-loadSuppliers..exception ="+e);
			e.printStackTrace();
			}
		finally
			{
			if (rs != null)
				{
				try
					{
					rs.close();
					}
				catch (Exception e)
					{
					Log.debug("Supplier-loadSuppliers..close exception ="+e);
					}
				}
			}
		} // end of loadSuppliers method


//#############################################################################
	public static int getColumnModelIndex(JTable table, String columnIdentifier)
		{
		// Returns the first model column whose name matches without regard to case, or -1 if none
		// matches. Setting colCount to the column count ends the loop early. Because it reads
		// model names, it also finds columns that were removed from the view.
		int colModelIndex = -1;
		for (int colCount = 0; colCount < table.getModel().getColumnCount(); colCount++)
			{
			if (table.getModel().getColumnName(colCount).equalsIgnoreCase(columnIdentifier))
				{
				colModelIndex = colCount;
				colCount = table.getModel().getColumnCount();
				}
			}
		return colModelIndex;
		} // end of getColumnModelIndex method

//#############################################################################
	public static void setSelected(JTable table, int supplierNumber)
		{
		int selectedRow = -1;
		int itemColumn = SupplierListTableOld.getColumnModelIndex(table,SUPPLIER_NUMBER_COL);
		int itemValue;
		DefaultTableModel tm = (DefaultTableModel)table.getModel();

		// The loop stops at the first matching supplier. The model row is converted to a view row
		// because selection works in view coordinates, and these differ once the table is sorted.
		for (int row = 0; (row < table.getRowCount() && selectedRow == -1); row++)
			{
			// The number cell holds an Integer, which is turned into text and parsed back into an
			// int.
			itemValue = (Integer.parseInt(tm.getValueAt(row,itemColumn).toString()));
			
			if (itemValue == supplierNumber)
				{
				selectedRow = table.convertRowIndexToView(row);
				}
			}

		table.getSelectionModel().setSelectionInterval(selectedRow,selectedRow);
		} // end of setSelected method


//#############################################################################
	public static int getMaxSupplier(JTable table)
		{
		// Starts at -1, so an empty table returns -1. With numbers 3, 12 and 7 the result is 12.
		int supplierNumber = -1;
		int itemColumn = SupplierListTableOld.getColumnModelIndex(table,SUPPLIER_NUMBER_COL);
		int itemValue;
		DefaultTableModel tm = (DefaultTableModel)table.getModel();

		for (int row = 0; row < table.getRowCount(); row++)
			{
			itemValue = (Integer.parseInt(tm.getValueAt(row,itemColumn).toString()));
			if (itemValue > supplierNumber)
				{
				supplierNumber = itemValue;
				}
			}

		return supplierNumber;
		} // end of getMaxSupplier method


//#############################################################################
	public static void positionScroll(JTable table, int row)
		{
		// Copies the visible rectangle and changes only y, assuming every row has the same height.
		// For example, row 10 at a row height of 16 gives y = 160, which then scrolls into view.
		Rectangle viewPosition = new Rectangle(table.getVisibleRect());
		int rowHeight = table.getRowHeight();
		viewPosition.y = row * rowHeight;
		table.scrollRectToVisible(viewPosition);	
		} // end of positionScroll method


//#############################################################################
	public static void addRow(JTable table, Supplier supplier)
		{
		DefaultTableModel tm = ((DefaultTableModel)table.getModel());
		// The new row goes at the end of the model, and the row sorter then places it in sorted
		// position within the view.
		tm.addRow(buildRow(table,supplier));
		} // end of addRow method


//#############################################################################
	public static void removeRow(JTable table, int row)
		{
		DefaultTableModel tm = ((DefaultTableModel)table.getModel());
		tm.removeRow(row);
		} //end of removeRow method


//#############################################################################
	public static void updateRow(JTable table, int row, Supplier supplier)
		{
		DefaultTableModel tm = ((DefaultTableModel)table.getModel());
		// Here row is a model index. Removing the row and inserting a freshly built one at the
		// same index replaces every cell, including the Supplier object.
		tm.removeRow(row);
		tm.insertRow(row,buildRow(table,supplier));
		} // end of updateRow method


//#############################################################################
	private static Object[] buildRow(JTable table, Supplier supplier)
		{
		// Each value is placed by looking up its column name, so it lands at its model index
		// whatever the view order. Every name must therefore exist in the model.
		Object[] rowData = new Object[columnNames.length];
	
		rowData[getColumnModelIndex(table,SUPPLIER_NUMBER_COL)] = supplier.getSupplierNumber();
		rowData[getColumnModelIndex(table,SUPPLIER_NAME_COL)] = supplier.getSupplierName();
		rowData[getColumnModelIndex(table,ADDRESS_STREET_COL)] = supplier.getAddressStreet();
		rowData[getColumnModelIndex(table,ADDRESS_TOWN_COL)] = supplier.getAddressTown();
		rowData[getColumnModelIndex(table,ADDRESS_STATE_COL)] = supplier.getAddressState();
		rowData[getColumnModelIndex(table,ADDRESS_COUNTRY_COL)] = supplier.getAddressCountry();
		rowData[getColumnModelIndex(table,ADDRESS_POSTCODE_COL)] = supplier.getAddressPostcode();
		rowData[getColumnModelIndex(table,PHONE_COL)] = supplier.getPhone();
		rowData[getColumnModelIndex(table,FAX_COL)] = supplier.getFax();
		rowData[getColumnModelIndex(table,EMAIL_COL)] = supplier.getEmail();
		rowData[getColumnModelIndex(table,WEBSITE_COL)] = supplier.getWebsite();
		rowData[getColumnModelIndex(table,CONTACT_COL)] = supplier.getContact();
		rowData[getColumnModelIndex(table,DESCRIPTION_COL)] = supplier.getDescription();
		rowData[getColumnModelIndex(table,NOTES_COL)] = supplier.getNotes();
		rowData[getColumnModelIndex(table,OBJECT_COL)] = supplier;
		
		return rowData;
		} // end of buildRow method


//#############################################################################
	public ResultSet getSupplierList()
		{
		return getSupplierList("");
		} // end getSupplierList() method	
	
	
//#############################################################################
	public ResultSet getSupplierList(String filter)
		{
		ResultSet rs = null;
		
		try
			{
			// The filter fragment is joined into the SQL text, and the criteria values are bound
			// separately as parameters. A scroll-sensitive type is requested so loadSuppliers can
			// call last() and beforeFirst().
			PreparedStatement ps =
				DBConnection.getConnection().prepareStatement("SELECT SupplierNumber FROM Suppliers "+filter+"ORDER BY SupplierName, SupplierNumber",ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ps.setFetchDirection(ResultSet.FETCH_UNKNOWN);
			// closeOnCompletion closes the statement once its result set is closed, so callers
			// that close rs also release the statement.
			ps.closeOnCompletion();
			
			int psIndex = 1;
			// Placeholders are numbered from 1 in the order of the non-empty slots.
			for (int i = 0; i < this.sqlFilter.length; i++)
				{
				if (!this.sqlFilter[i].equalsIgnoreCase(""))
					{
					ps.setString(psIndex,this.sqlFilter[i]);
					psIndex++;
					}
				} 
			rs = ps.executeQuery();
			} // end try
		catch (Exception e)
			{
			// On failure the method returns null. loadSuppliers treats null as zero rows, while
			// the combo-box loaders fail at rs.next(), and their catch blocks log the error.
			Log.debug("SupplierList-getSupplierList..returning null resultSet..exception ="+e);
			e.printStackTrace();
			} // end exception
		return rs;
		} // end getSupplierList(filter) method	
	
	
//#############################################################################
	public void loadSupplierComboBox(JComboBox cb)
		{
		// Clear the previous entries
		cb.removeAllItems();
		
		// Uses the query with no extra fragment. Names are trimmed and added in SupplierName, then
		// SupplierNumber, order.
		ResultSet rs = getSupplierList();
		
		try
			{
			while (rs.next())
				{
				Supplier supplier = new Supplier(rs.getInt("SupplierNumber"));
				cb.addItem(supplier.getSupplierName().trim());
				} // end while loop
			rs.close();
			} // end try
		catch (Exception e)
			{
			Log.debug("SupplierList-loadSupplierComboBox..error loading comboBox ="+e);
			e.printStackTrace();
			} // end catch
		} // end loadSupplierComboBox(cb) method	
	
	
//#############################################################################
	public void loadSupplierComboBox(JComboBox nameCb, JComboBox numberCb)
		{
		// Clear the previous entries
		nameCb.removeAllItems();
		numberCb.removeAllItems();
		
		// Both boxes are filled in the same loop, so index i in nameCb and index i in numberCb
		// always refer to the same supplier.
		ResultSet rs = getSupplierList();
		
		try
			{
			while (rs.next())
				{
				Supplier supplier = new Supplier(rs.getInt("SupplierNumber"));
				nameCb.addItem(supplier.getSupplierName().trim());
				numberCb.addItem(supplier.getSupplierNumber());
				} // end while loop
			rs.close();
			} // end try
		catch (Exception e)
			{
			Log.debug("SupplierList-loadSupplierComboBox(cb,cb)..error loading comboBox ="+e);
			e.printStackTrace();
			} // end catch
		} // end loadSupplierComboBox(cb,cb) method	
	
	
	} // end SupplierListTableOld class
