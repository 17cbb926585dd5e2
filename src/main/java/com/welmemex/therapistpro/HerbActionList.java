/*
 * Loads the distinct action texts from HERB_ACTIONS into an array, which a cursor and the
 * combo-box helpers then read. Each constructor calls fetch at once, and the list does not change
 * afterwards. The optional where text is placed verbatim after WHERE and the order text after
 * ORDER BY. fetch first counts the distinct actions to size the array, then reads them into it.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class HerbActionList {
	private String[] list;
	private String whereClause = "";
	private String orderBy = "Herb_Action";
	/**
	 * -1 until fetch runs; afterwards the number of names read. A currentRow of -1 means the
	 * cursor is before the first entry.
	 */
	private int rowCount = -1;
	private int currentRow = -1;
	private final String allItemsText = "All";

	private Boolean includeAllEntry = false;
	private String selectedEntry = "";

	public HerbActionList()
	{
		fetch();
	}
	
	public HerbActionList(int herb)
	{
		// Limits the list to the actions of one herb.
		whereClause = "Herb_Number=" + herb;
		fetch();
	}
	
	/**
	 * A blank where string means every row; a blank order (four-argument form) leaves the result
	 * unsorted.
	 */
	public HerbActionList(String where)
	{
		whereClause = where;
		fetch();
	}
	
	public HerbActionList(String where, String order)
	{
		whereClause = where;
		orderBy = order;
		fetch();
	}
	
	public String[] getList()
	{
		return(list);		
	}
	
	public int getRowCount()
	{
		return(rowCount);
	}
	
	public void rewind()
	{
		currentRow = -1;
	}
	
	/**
	 * On an empty list, returns "" and sets the cursor to -1.
	 */
	public String getFirst()
	{
		currentRow = (rowCount > 0) ? 0 : -1;
		if (rowCount > 0)
			return(list[0]);
		else
			return("");
	}
	
    public String getLast()
	{
		currentRow = rowCount - 1;
		if (currentRow >= 0)
			return(list[currentRow]);
		else
			return("");
	}
	
    public String getCurrent()
	{
		if (currentRow >= 0 && currentRow < rowCount)
			return (list[currentRow]);
		else
			return("");
	}
	
	/**
	 * The cursor keeps moving even past the end. Example: with 2 rows, after rewind, calls return
	 * list[0], list[1], then "" and leave currentRow at 2.
	 */
	public String getNext()
	{
		currentRow++;
		if (currentRow < rowCount)
			return (list[currentRow]);
		else
			return("");
	}
	
	public String getPrev()
	{
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount)
			return (list[currentRow]);
		else
			return("");
	}

	public void setIncludeAllEntry(Boolean value) {
		includeAllEntry = value;
	}
	
	public void setSelectedEntry(String value) {
		selectedEntry = value;
	}
	
	public void populateFilter(JComboBox box) {
		populateFilter(box, selectedEntry);
	}
	
	/**
	 * The optional "All" entry always comes first. selected must not be null because isEmpty is
	 * called on it; when it matches no item, the box's own default selection stays.
	 */
	public void populateFilter(JComboBox box, String selected) {
		box.removeAllItems();
		
		if (includeAllEntry) {
			box.addItem(allItemsText);
		}
		
		for (int i=0; i<rowCount; i++) {
			box.addItem(list[i]);
		}
		if (!selected.isEmpty()) {
			box.setSelectedItem(selected);
		}
	}
	
	/**
	 * Adds only the names, ignoring includeAllEntry and selectedEntry.
	 */
	public void populateFilterWithIDs(JComboBox box) {
		box.removeAllItems();
		
		for (int i=0; i<rowCount; i++) {
			box.addItem(list[i]);
		}
	}
	/**
	 * Errors while closing are logged at debug level and then ignored.
	 */
	private void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				Log.debug("HerbActionList.fetch - Exception closing statement =" + e);
			}
		}
	}

	// Fetch a list
	private void fetch()
	{
		ResultSet rs = null;
		Statement stmt = null;
		String query = "SELECT DISTINCT Herb_Action as name from Herb_Actions ";
		String rowCountQuery = "SELECT Count(DISTINCT Herb_Action) as rowCount from Herb_Actions ";
		
		// Both queries get the same filter, so the count matches the rows the list query returns.
		if (!whereClause.trim().isEmpty()) {
			query += " WHERE " + whereClause;
			rowCountQuery += " WHERE " + whereClause; 
		}

		Log.debug("HerbActionList.fetch rowCountQuery=" + rowCountQuery );
		try {
			// How many rows
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(rowCountQuery);
			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			}
			else {
				rowCount = 0;
			}
			rs.close();

		} catch (SQLException e) {
			Log.debug("HerbActionList.fetch - Exception selecting from Herb_Actions table ="
					+ e);
			Log.debug("HerbActionList.fetch - query =" + rowCountQuery);
			e.printStackTrace();
			// After a failed count the list is empty, so the cursor methods and the populate
			// methods see zero rows.
			rowCount = 0;
			list = new String[0];
			currentRow = -1;
			return;
		} finally {
			closeStatement(stmt);
		}

		// Now query the table
		if (!orderBy.trim().isEmpty()) {
			query += " ORDER BY " + orderBy;
		}
		list = new String[rowCount];

		Log.debug("HerbActionList.fetch array size=" + rowCount);
		Log.debug("HerbActionList.fetch query=" + query);

		rs = null;
		stmt = null;
		try {
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(query);
			int i = 0;
			while (rs.next())
			{
				list[i++] = rs.getString("name");
			}
			// rowCount is reset to the number of rows actually read, so the loops never reach
			// unfilled array slots when fewer rows come back than were counted.
			rowCount = i;
			rs.close();
		} catch (SQLException e) {
			Log.debug("HerbActionList.fetch - Exception selecting from Herb_Actions table ="
					+ e);
			Log.debug("HerbActionList.fetch - query =" + query);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}

		currentRow = -1; // Positioned before the first row
		
	}
}
