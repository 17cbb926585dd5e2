/*
 * Loads the item numbers and billing codes of BILLINGITEMS rows that match an optional WHERE
 * fragment and ORDER BY fragment into two parallel arrays. init counts the matching rows to size
 * the arrays, and fetch then fills them, so the constructors set whereClause and orderBy before
 * calling init. The cursor methods share currentRow, which starts at -1, so the first getNext
 * returns the first entry. populateSelector fills a combo box with the codes, optionally led by an
 * "all" entry.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;

public class BillingItemList {
	private int[] list; // ordered, selected list of matching billingItems
	private String[] nameList; // ordered, selected list of billingItem codes
	/**
	 * A raw SQL fragment appended after WHERE in both the count query and the fetch query.
	 */
	private String whereClause = ""; // "where syntax"
	private String orderBy = ""; // "table column order by syntax"
	private int rowCount = 0; // number of rows in list
	/**
	 * A value of -1 means the cursor sits before the first entry.
	 */
	private int currentRow = -1; // current row of several fetch methods
	private String allItemsText = "All"; // text to display in populate selector
	private Boolean includeAllEntry = false; // whether to automatically insert
												// "all" entry in selector
	private String selectedEntry = ""; // which entry is the "selected" one

	// CONSTRUCTORS
	// ----------------------------------------------------------
	public BillingItemList() {
		init();
	}

	public BillingItemList(String where) {
		whereClause = where;
		init();
	}

	public BillingItemList(String where, String order) {
		whereClause = where;
		orderBy = order;
		init();
	}

	// GETTERS
	// ----------------------------------------------------------
	public int[] getList() {
		return list;
	}

	public int getRowCount() {
		// Equals rowCount once init has sized the array.
		return list.length;
	}

	public void rewind() {
		currentRow = -1;
	}

	/**
	 * Returns 0 on an empty list, whereas getNext and getPrev return -1 when they run off the
	 * list.
	 */
	public int getFirst() {
		currentRow = 0;
		if (rowCount > 0) {
			return list[0];
		} else {
			return 0;
		}
	}

	public int getLast() {
		currentRow = rowCount - 1;
		if (currentRow >= 0) {
			return list[currentRow];
		} else {
			return 0;
		}
	}

	public int getCurrent() {
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return 0;
		}
	}

	/**
	 * With rowCount 3 after rewind, successive calls return list[0], list[1] and list[2], then -1
	 * with currentRow at 3.
	 */
	public int getNext() {
		currentRow++;
		if (currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1;
		}
	}

	public int getPrev() {
		// Stepping back from row 0 sets currentRow to -1 and returns -1.
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1;
		}
	}

	// INIT
	// ----------------------------------------------------------
	private void init() {
		// determine number of matching rows in database
		String statement = "SELECT count(*) as rowCount from billingItems ";
		// The same whereClause must drive both queries so the count matches the number of rows
		// fetched.
		if (!whereClause.trim().isEmpty())
			statement += "WHERE " + whereClause;

		ResultSet rs = null;
		try {
			rs = DBConnection.getConnection().createStatement()
					.executeQuery(statement);

			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}
			rs.close();

		} catch (SQLException e) {
			Log.debug("BillingItemList.init - Exception selecting from billingItems table ="
					+ e);
			e.printStackTrace();
		}

		// initialize id list
		list = new int[rowCount];

		// initialize code list
		nameList = new String[rowCount];

		fetch();
		currentRow = -1;
	}

	// FETCH
	// ----------------------------------------------------------
	private void fetch() {
		// determine matching items in database
		String statement = "SELECT itemNumber,BillingCode from billingItems ";
		if (!whereClause.trim().isEmpty())
			statement += " WHERE " + whereClause;
		if (!orderBy.trim().isEmpty())
			statement += " ORDER BY " + orderBy;

		ResultSet rs = null;
		try {
			rs = DBConnection.getConnection().createStatement()
					.executeQuery(statement);

			int i = 0;
			while (rs.next()) {
				// Trimming removes the padding of the CHAR column. nameList[i] and list[i]
				// describe the same row.
				nameList[i] = rs.getString("BillingCode").trim();
				list[i++] = rs.getInt("itemNumber");

			}

			rs.close();

		} catch (SQLException e) {
			Log.debug("BillingItemList.fetch - Exception selecting from billingItems table ="
					+ e);
			e.printStackTrace();
		}
	}

	// populateSelector
	// ----------------------------------------------------------
	public void setIncludeAllEntry(Boolean value) {
		includeAllEntry = value;
	}

	public void setSelectedEntry(String value) {
		selectedEntry = value;
	}

	public void setAllItemsText(String value) {
		allItemsText = value;
	}

	public void populateSelector(JComboBox box) {
		populateSelector(box, selectedEntry);
	}

	public void populateSelector(JComboBox box, String selected) {
		box.removeAllItems();
		if (includeAllEntry) {
			// When enabled, the "all" text takes index 0, ahead of every code.
			box.addItem(allItemsText);
		}
		for (int i = 0; i < rowCount; i++) {
			box.addItem(nameList[i]);
		}
		// An empty string leaves the box's default selection in place.
		if (!selected.isEmpty()) {
			box.setSelectedItem(selected);
		}
	}
}
