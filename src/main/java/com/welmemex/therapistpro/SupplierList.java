/*
 * Loads supplier numbers and names from the Suppliers table into two parallel arrays, then serves
 * them either through a forward and backward cursor or by filling a Swing combo box. Each
 * constructor sets the filter, sort and paging fields and calls fetch once, so the data is a
 * snapshot taken at construction. fetch first counts the matching rows to size the arrays, then
 * runs the select with the same WHERE text and page parameter so the two results line up. The
 * cursor index starts before the first row, is moved by the get methods, and is put back by
 * rewind.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;

public class SupplierList {
	/**
	 * Supplier numbers in fetch order; nameList holds the matching name at the same index.
	 */
	private int[] list;
	private String[] nameList;
	private String whereClause = "";
	private String orderBy = "SupplierName";
	/**
	 * Row count reported by the count query; the cursor methods and populateSelector bound their
	 * loops by this value rather than by the array length.
	 */
	private int rowCount = 0;
	/**
	 * -1 means positioned before the first row, so the first getNext returns list[0].
	 */
	private int currentRow = -1;
	private boolean pagination = false;
	private String pageID = "";
	private final String allItemsText = "All";
	private Boolean includeAllEntry = false;
	private String selectedEntry = "";
	
	/////////////////////////////////////////////////////////////////////////////
	public SupplierList() {
		//constructor for building list of all rows
		fetch();
	}//constructor
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public SupplierList(String where) {
		//constructor for building list of all rows that match where clause
		whereClause = where;
		fetch();
	}//constructor
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public SupplierList(String where, String order) {
		//constructor for building list of all rows specify where and order by clause
		//(Fetch Table IDs that match where clause and order by clause))
		whereClause = where;
		orderBy = order;
		fetch();
	}//constructor
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public SupplierList(String where, String order, String page) {
		//constructor for building list of all rows with order by clause plus pagination
		//(the where clause is ignored when paginating)
		whereClause = where;
		orderBy = order;
		pagination = true;
		// pageID is a name prefix matched by fetch, or "?" for names that do not start with a
		// letter.
		pageID = page;
		fetch();
	}//constructor
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public int[] getList() {
		return list;
	}//getList()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public int getRowCount() {
		// Uses the array length, which equals rowCount after fetch because both arrays are sized
		// from it.
		return list.length;
	}//getRowCount()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void rewind() {
		currentRow = -1;
	}//rewind()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public int getFirst() {
		// getFirst and getLast return 0 on an empty list, whereas getNext and getPrev return -1
		// when they run off either end.
		currentRow = (rowCount > 0) ? 0 : -1;
		if (rowCount > 0) {
			return list[0];
		} else {
			return 0;
		}
	}//getFirst()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public int getLast() {
		currentRow = rowCount - 1;
		if (currentRow >= 0) {
			return list[currentRow];
		} else {
			return 0;
		}
	}//getLast()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public int getCurrent() {
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return 0;
		}
	}//getCurrent()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public int getNext() {
		// Example with three rows after rewind: successive calls return list[0], list[1], list[2],
		// then -1 with currentRow left at 3, from where getPrev returns list[2].
		currentRow++;
		if (currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1;
		}
	}//getNext()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public int getPrev() {
		// Stepping back past the first row leaves currentRow negative and returns -1; rewind or
		// getFirst resets it.
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1;
		}
	}//getPrev()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void setIncludeAllEntry(Boolean value) {
		includeAllEntry = value;
	}//setIncludeAllEntry()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void setSelectedEntry(String value) {
		selectedEntry = value;
	}//setSelectedEntry()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void populateSelector(JComboBox box) {
		populateSelector(box, selectedEntry);
	}//populateSelector()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	public void populateSelector(JComboBox box, String selected) {
		// Clearing first keeps repeated calls from appending duplicates; the optional "All" entry
		// always goes at index 0, ahead of the names in fetch order.
		box.removeAllItems(); //clear the combo
		if (includeAllEntry) {
			box.addItem(allItemsText);
		}
		for (int i = 0; i < rowCount; i++) {
			box.addItem(nameList[i]);
		}
		// selected must not be null; an empty string skips selection, and a name missing from a
		// non-editable box leaves the selection unchanged.
		if (!selected.isEmpty()) {
			box.setSelectedItem(selected);
		}
	}//populateSelector()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	private void fetch() {
		// query database and store results in local list
		// select SupplierNumber, SupplierName from Suppliers order by SupplierName
		// need to select count of rows then use array to get data
		// using Select SupplierNumber, SupplierName from Suppliers ORDER BY SupplierName	
		String countQuery = "SELECT count(*) as rowCount from Suppliers ";
		String query = "SELECT SupplierNumber, SupplierName from Suppliers ";
		String pagePattern = null; // bound as a parameter rather than concatenated

		if (pagination) {
			if(pageID.equals("?")) {
				// The "?" page collects names whose upper-cased form does not sort between "A" and
				// "[", which under a plain character ordering means names that do not begin with a
				// letter, such as digits or punctuation.
				query += " WHERE upper(SupplierName) NOT BETWEEN 'A' AND '['";
				countQuery += " WHERE upper(SupplierName) NOT BETWEEN 'A' AND '['";
			}
			else {
				// Other pages bind pageID plus % as a LIKE prefix, e.g. page "B" becomes "B%" and
				// matches "BOLT SUPPLIES"; the prefix is compared with the upper-cased name, so it
				// must be upper case to match.
				query += " WHERE upper(SupplierName) LIKE ?";
				countQuery += " WHERE upper(SupplierName) LIKE ?";
				pagePattern = pageID + "%";
			}
		}
		else
		{ // no pagination
			// Without pagination the caller's where text is appended as given after WHERE; a blank
			// string adds no filter.
			if (!whereClause.trim().isEmpty()) {
				query += "WHERE " + whereClause;
				countQuery += "WHERE " + whereClause;
			}
		}
		ResultSet rs = null;
		// The count runs first so the arrays can be sized before rows are read; on any exception
		// the error is logged and rowCount keeps its prior value, which is 0 when fetch runs from
		// a constructor.
		try (PreparedStatement countStatement = DBConnection.getConnection().prepareStatement(countQuery)) {
			if (pagePattern != null) {
				countStatement.setString(1, pagePattern);
			}
			rs = countStatement.executeQuery();

			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
				}
			else{ //no rows found
				rowCount = 0;
			}
			rs.close();

			}
		catch (java.lang.Exception e) {
			Log.debug("SupplierList.fetch - Exception selecting from Suppliers table ="+e);
			Log.debug("SupplierList.fetch - query ="+countQuery);
			e.printStackTrace();
			}
		// The arrays take their length from the count, so the fill loop below relies on the select
		// returning no more rows than were counted.
		list = new int[rowCount];
		nameList = new String[rowCount];
		if (!orderBy.trim().isEmpty()) {
			// ORDER BY is added only to the row query, since the count does not depend on order.
			query += " ORDER BY " + orderBy;
			}
		rs = null;
		Log.debug("SupplierList.fetch - query ="+query);
		try (PreparedStatement statement = DBConnection.getConnection().prepareStatement(query)) {
			if (pagePattern != null) {
				statement.setString(1, pagePattern);
			}
			rs = statement.executeQuery();
			int i = 0;
			while (rs.next()) {
				// Names are trimmed before storing, so padded values appear without trailing
				// spaces in the combo box.
				nameList[i] = rs.getString("SupplierName").trim();
				list[i++] = rs.getInt("SupplierNumber");
			} // while more suppliers in recordset
			rs.close();
			} // try
		catch (java.lang.Exception e) {
			Log.debug("SupplierList.fetch - Exception selecting from Suppliers table ="+e);
			Log.debug("SupplierList.fetch - query ="+query);
			e.printStackTrace();
			}
		// Resets the cursor so the next getNext after a fetch returns the first row.
		currentRow = -1;
	}//fetch()
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
}//SupplierList
