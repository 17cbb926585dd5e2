/*
 * Loads holiday appointments (rows with appointmentSubType 1) from the appointments table into
 * parallel arrays of IDs and names. The rows can be narrowed by an extra SQL condition, an
 * ordering and a date. Every constructor runs fetch at once, which counts the matching rows, sizes
 * the arrays, then fills them, keeping a row only when its Appointment matches the date. Callers
 * then walk the IDs with a shared cursor (rewind, getFirst, getNext and so on) or copy the names
 * into a combo box, so a walk should start from rewind or getFirst.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class HolidayList {
	/**
	 * IDs in query order; the length is the count before date filtering, so entries from rowCount
	 * onward are unused when the date drops rows.
	 */
	private int list[];
	/**
	 * Names at the same index as their ID in list.
	 */
	private String nameList[];
	private String whereClause = "";
	private String forDate = "";
	private String orderBy = "";
	private int rowCount = 0;
	/**
	 * -1 means before the first row, so the first getNext lands on index 0.
	 */
	private int currentRow = -1;
	private final String allItemsText = "All";
	private Boolean includeAllEntry = false;
	private String selectedEntry = "";

	public HolidayList() {
		fetch();
	}

	public HolidayList(String date) {
		forDate = date;
		fetch();
	}

	public HolidayList(String date, String where) {
		forDate = date;
		whereClause = where;
		fetch();
	}

	/**
	 * where is wrapped in parentheses and ANDed with the subtype test; order is appended after
	 * ORDER BY exactly as given.
	 */
	public HolidayList(String date, String where, String order) {
		forDate = date;
		whereClause = where;
		orderBy = order;
		fetch();
	}

	/**
	 * Returns the whole array, which can be longer than getRowCount after date filtering.
	 */
	public int[] getList() {
		return list;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void rewind() {
		currentRow = -1;
	}

	/**
	 * Returns 0 for an empty list but still moves the cursor to 0.
	 */
	public int getFirst() {
		currentRow = 0;
		if (rowCount > 0)
			return list[0];
		else
			return 0;
	}

	public int getLast() {
		currentRow = rowCount - 1;
		if (currentRow >= 0)
			return list[currentRow];
		else
			return 0;
	}

	public int getCurrent() {
		if (currentRow >= 0 && currentRow < rowCount)
			return list[currentRow];
		else
			return 0;
	}

	/**
	 * Each call past the end still advances the cursor. With 3 rows and the cursor at 2, two
	 * getNext calls give -1 twice and leave it at 4, so getPrev needs two steps to return the last
	 * row again.
	 */
	public int getNext() {
		currentRow++;
		if (currentRow < rowCount)
			return list[currentRow];
		else
			return -1;
	}

	/**
	 * Returns -1 at or before the start; from -1 the cursor moves on to -2.
	 */
	public int getPrev() {
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount)
			return list[currentRow];
		else
			return -1;
	}

	// ' Method to load holiday appointments into an array
	private void fetch() {
		String query;
		// The count uses the same WHERE as the ID query so the arrays are large enough; ORDER BY
		// does not affect a count.
		query = "SELECT count(*) as rowCount from appointments ";
		if (!whereClause.trim().isEmpty())
			query += " WHERE appointmentSubType=1 AND (" + whereClause + ")";
		else
			query += " WHERE appointmentSubType=1";

		ResultSet rs = null;
		Statement stmt = null;

		try {
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(query);
			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}
			rs.close();
		} catch (SQLException e) {
			com.welmemex.utilities.Log
					.debug("HolidayList.fetch - Exception selecting from Appointments table ="
							+ e);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}

		// If the count query failed, rowCount is still 0, so both arrays are empty and the second
		// query stores nothing.
		list = new int[rowCount];
		nameList = new String[rowCount];

		query = "SELECT appointmentID,appointmentType as name from appointments ";
		if (!whereClause.trim().isEmpty())
			query += " WHERE appointmentSubType=1 AND (" + whereClause + ")";
		else
			query += " WHERE appointmentSubType=1";
		if (!orderBy.trim().isEmpty())
			query += " ORDER BY " + orderBy;

		com.welmemex.utilities.Log.debug("HolidayList query=" + query);

		rs = null;

		int i = 0;
		try {
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(query);
			// The length test stops the fill if more rows arrive than were counted.
			while (i < list.length && rs.next()) {
				nameList[i] = rs.getString("name").trim();
				list[i] = rs.getInt("appointmentID");
				com.welmemex.utilities.Log.debug("HolidayList i=" + i
						+ ",id=" + list[i]);

				// A row that fails the date test does not advance i, so the next row overwrites
				// its slot. With three rows where only the second matches, row one is written to
				// slot 0, row two overwrites it and is kept, row three goes to slot 1 and is
				// dropped; rowCount ends at 1.
				if (!forDate.trim().isEmpty()) {
					if (matchesDate(i)) {
						com.welmemex.utilities.Log
								.debug("HolidayList date matches i=" + i
										+ ",id=" + list[i]);
						i++;
					}
				} else {
					com.welmemex.utilities.Log
							.debug("HolidayList forDate is empty i=" + i
									+ ",id=" + list[i]);
					i++;
				}
			}
			rs.close();
		} catch (SQLException e) {
			com.welmemex.utilities.Log
					.debug("HolidayList.fetch - Exception selecting from Appointments table ="
							+ e);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}
		// rowCount now holds only the kept rows, and the cursor is reset for a fresh walk.
		rowCount = i;
		currentRow = -1;
	}

	private boolean matchesDate(int i) {
		// Loads a full Appointment for each fetched row to test the date.
		Appointment holiday = new Appointment(list[i]);
		return holiday.matchesDate(forDate);
	}

	private void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public void setIncludeAllEntry(Boolean value) {
		includeAllEntry = value;
	}

	public void setSelectedEntry(String value) {
		selectedEntry = value;
	}

	public void populateSelector(JComboBox box) {
		populateSelector(box, selectedEntry);
	}

	/**
	 * Clears the box, adds "All" first when enabled, then the names in list order; a selection is
	 * applied only when the text is not empty.
	 */
	public void populateSelector(JComboBox box, String selected) {
		box.removeAllItems();
		if (includeAllEntry)
			box.addItem(allItemsText);

		for (int i = 0; i < rowCount; i++) {
			box.addItem(nameList[i]);
		}

		if (!selected.isEmpty())
			box.setSelectedItem(selected);
	}

}
