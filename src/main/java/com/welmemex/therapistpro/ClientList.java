/*
 * Loads a list of clients from the patients table and offers it as parallel arrays of patient
 * numbers and display names, with a shared cursor to walk them. Each constructor sets the filter,
 * ordering and paging options and then calls fetch, which runs a count query to size the arrays
 * and then a select query to fill them. The number getters and the name getters move the same
 * cursor. The list can also fill a combo box with the names, optionally preceded by an "all"
 * entry.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;

public class ClientList {

	/**
	 * Patient numbers in query order; nameList holds the display name for the same client at the
	 * same index.
	 */
	private Integer[] list;
	private String[] nameList;
	
	/**
	 * Raw SQL condition placed after WHERE, used only when pagination is off.
	 */
	private String whereClause = "";
	/**
	 * When this begins with "surname" in any case, names are built surname first; it is also
	 * appended verbatim as the ORDER BY clause.
	 */
	private String orderBy = "surname,firstName";

	private int rowCount = 0;
	/**
	 * Cursor shared by all navigation methods; -1 means before the first row, so the next call to
	 * getNext returns index 0.
	 */
	private int currentRow = -1;

	private boolean pagination = false;
	private String pageID = ""; // only used with pagination
	
	private String allItemsText = "All Clients";
	private Boolean includeAllEntry = false; // add an entry at the beginning with allItemsText
	private String selectedEntry = ""; // entry to select in the selector view
	
	// constructors
	public ClientList() {
		fetch();
	} // end Constructor
	
	public ClientList(String where) {
		whereClause = where;
		fetch();
	}

	public ClientList(String where, String order ) {
		whereClause = where;
		orderBy = order;
		fetch();
	}

	/**
	 * Paging mode: fetch ignores the where argument here and filters by the page prefix instead,
	 * with "?" meaning names that do not start with a letter.
	 */
	public ClientList(String where, String order, String page ) {
		whereClause = where;
		orderBy = order;
		pagination = true;
		pageID = page;
		fetch();
	}

	// getters
	
	public Integer[] getList() {
		return list;
	}
	
	public String[] getNameList() {
		return nameList;
	}
	
	/**
	 * Equals rowCount, because fetch sizes both arrays from it.
	 */
	public int getRowCount() {
		return list.length;
	}
	
	public void rewind() {
		currentRow = -1;
	}
	
	/**
	 * getFirst, getLast and getCurrent return 0 on an empty list, while getNext and getPrev return
	 * -1 when they run off either end.
	 */
	public int getFirst() {
		currentRow = 0;
		if (rowCount > 0) {
			return list[0];
		} else {
			return 0; // empty list
		}
	}

	public int getLast() {
		currentRow = rowCount-1;
		if (currentRow >= 0) {
			return list[currentRow];
		} else {
			return 0; // empty list
		}
	}
	public int getCurrent() {
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return 0; // empty list
		}
	}

	public int getNext() {
		// The cursor keeps growing past the end, so one getPrev after running off the end returns
		// the last row again.
		currentRow ++;
		if (currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1; // end of list
		}
	}
	
	public int getPrev() {
		// Stepping back from row 0 leaves the cursor at -1, which makes the next getNext return
		// row 0.
		currentRow --;
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1; // end of list
		}
	}
	
	/**
	 * The name methods move the same cursor as the number methods, so calling getNext and then
	 * getNextName advances two rows.
	 */
	public String getFirstName() {
		currentRow = 0;
		if (rowCount > 0) {
			return nameList[0];
		} else {
			return ""; // empty list
		}
	}
	
	public String getLastName() {
		currentRow = rowCount-1;
		if (currentRow >= 0) {
			return nameList[currentRow];
		} else {
			return ""; // empty list
		}
	}
	
	public String getCurrentName() {
		if (currentRow >= 0 && currentRow < rowCount) {
			return nameList[currentRow];
		} else {
			return ""; // empty list
		}
	}
	
	public String getNextName() {
		currentRow ++;
		if (currentRow < rowCount) {
			return nameList[currentRow];
		} else {
			return ""; // end of list
		}
	}
	
	public String getPrevName() {
		currentRow --;
		if (currentRow >= 0 && currentRow < rowCount) {
			return nameList[currentRow];
		} else {
			return ""; // end of list
		}
	}
	
	/**
	 * Case-insensitive linear search that returns the first match or 0. The name must match the
	 * built text, e.g. "Smith John" when ordered by surname.
	 */
	public int getClientNumber( String name ) {
		for (int i=0; i<rowCount ; i++){
		    if (nameList[i].equalsIgnoreCase(name)) {
		        return list[i];
		    }
		}
		return 0;   // no match
	}
	
	
	
	
	// Fetch method
	private void fetch() {
		
		// names are listed surname first when ordering by surname, otherwise first name first
		
		ResultSet rs = null;
		
		String query = "SELECT patientNumber, firstName||' '||surname as Name from patients ";
		String countQuery = "SELECT count(*) as rowCount from patients ";
		String name = "surname";
		boolean likeParameter = false;
		
		// Case-insensitive prefix test on the first 7 characters, so "Surname DESC" or
		// "surname,firstName" both switch to surname-first names.
		if (orderBy.regionMatches(true, 0, "surname", 0, 7)) {
			name = "surname";
			query = "SELECT patientNumber, surname||' '||firstName as Name from patients ";
		} else {
			name = "firstName";
		}
		
		if (pagination) {
			// An upper-cased name that starts with a letter sorts between 'A' and '[', the
			// character just after 'Z' in ASCII. NOT BETWEEN therefore keeps names starting with
			// digits or punctuation.
			if (pageID.equals("?")) {
				// catch all
				query = query + " WHERE upper(" + name + ") NOT BETWEEN 'A' AND '['";	
				countQuery = countQuery + " WHERE upper(" + name + ") NOT BETWEEN 'A' AND '['";	
				
			} else {
				// the page prefix is bound as a parameter
				query = query + " WHERE upper(" + name + ") LIKE ?";
				// The prefix is bound as "pageID%", e.g. "B" gives "B%", and is compared against
				// the upper-cased column.
				countQuery = countQuery + " WHERE upper(" + name + ") LIKE ?";
				likeParameter = true;
			}
			// Rows with status 'D' are left out only in paging mode; the other modes rely on
			// whereClause.
			query = query + " AND status <> 'D'";
			countQuery = countQuery + " AND status <> 'D'";
		} else if (!whereClause.trim().isEmpty()) {
			query = query + " WHERE " + whereClause;
			countQuery = countQuery + " WHERE " + whereClause;
		}

		// first get the rowCount.
		try (PreparedStatement countStatement = DBConnection.getConnection().prepareStatement(countQuery)) {
			// The count and select queries share the same WHERE text, so both need the same bound
			// prefix.
			if (likeParameter) {
				countStatement.setString(1, pageID + "%");
			}
			rs = countStatement.executeQuery();

			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}
			
			rs.close();
		}
		catch(SQLException e) {
			Log.debug("ClientList.fetch - Exception selecting from Clients table ="+e);
			Log.debug("ClientList.fetch - query =" + countQuery);
			e.printStackTrace();
		}
		
		// now create the arrays
		list = new Integer[rowCount];
		nameList = new String[rowCount];
		
		if (!orderBy.trim().isEmpty()) {
			// The ORDER BY goes only on the select query, after the count has been taken.
			query = query + " ORDER BY " + orderBy;
		}
		
		rs = null;
		
		Log.debug( "Clientlist query=" + query );
		
		try (PreparedStatement statement = DBConnection.getConnection().prepareStatement(query)) {
			if (likeParameter) {
				statement.setString(1, pageID + "%");
			}
			rs = statement.executeQuery();

			int i = 0;
			
			// Bounded by rowCount so that rows added between the two queries cannot overrun the
			// arrays. Fewer rows leave trailing null entries.
			while (i < rowCount && rs.next()) {
				list[i] = rs.getInt("patientNumber");
				nameList[i++] = rs.getString("Name");
			}
			
			rs.close();
		}
		catch(SQLException e) {
			Log.debug("ClientList.fetch - Exception selecting from Clients table ="+e);
			Log.debug("ClientList.fetch - query =" + query);
			e.printStackTrace();
			// After a failed select, the list is reset to empty so that the getters and
			// populateSelector see no rows.
			rowCount = 0;
			list = new Integer[0];
			nameList = new String[0];
		}
		
		// Each fetch puts the cursor back before the first row.
		currentRow = -1;
		
	} // end fetch
	
	
	/**
	 * This and the next two setters only affect populateSelector.
	 */
	public void setIncludeAllEntry( Boolean value ) { 
		includeAllEntry = value;	
	}
	
	public void setAllItemsText ( String Value ) {
		allItemsText = Value;
	}
	
	public void setSelectedEntry ( String Value ) {
		selectedEntry = Value;
	}
	
	// method to prepare values for the parameter selectors
	public void populateSelector( JComboBox box ) {
		populateSelector( box, selectedEntry);
	}

	
	/**
	 * Clears the box and adds the optional all-items entry first, then every name in list order.
	 * It selects by text only when selected is non-empty, so the entry must match a name or
	 * allItemsText exactly.
	 */
	public void populateSelector( JComboBox box, String selected ) {
		
		Log.debug("ClientList.populateSelector");
		
		box.removeAllItems();
		
		if (includeAllEntry) {
			box.addItem(allItemsText);
		}
		
		for (int i=0; i<rowCount ; i++){
		    box.addItem(nameList[i]);
		}
		
		//selects an entry if requested
		if (!selected.isEmpty() ) {
			box.setSelectedItem(selected);
		}
		
	}
	
	
}
