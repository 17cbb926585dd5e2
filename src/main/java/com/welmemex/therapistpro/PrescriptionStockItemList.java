package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

/**
 * maintains a list of prescriptionStockItems set by a where and orderBy clause.
 * stock Items are prescriptionStockItems that are used to describe the components and amounts of
 * a prescription item, i.e. components of a stock item.
 * The list is built when the object is instantiated and there is no facility to refresh the list.
 */
public class PrescriptionStockItemList {

	private int[] list; // array of itemNumbers for prescription stock items
	private String whereClause; // where clause for selecting
	private String orderBy;     // the order to display the items
	private int rowCount;       // number of rows in list
	private int currentRow;     // current row used in iterators


	/**
	 * constructor with no where clause;
	 */
	public PrescriptionStockItemList() {
		whereClause = "";
		orderBy = "";
		rowCount =0;
		currentRow = 0;
		init();
	}     // end of constructor

	/**
	 * constructor that takes a where clause from the user.
	 */
	public PrescriptionStockItemList(String where) {
		whereClause = where;
		orderBy = "";
		rowCount = 0;
		currentRow = 0;
		init();
	}     // end of constructor

	/**
	 * constructor that takes a where and orderBy clause from the user.
	 */
	public PrescriptionStockItemList(String where, String order) {
		whereClause = where;
		orderBy = order;
		rowCount = 0;
		currentRow = 0;
		init();
	}     // end of constructor

	public int[] getList() {
		return list;
	}

	public int getRowCount() {
		return list.length;
	}

	/**
	 * position cursor before first row.
	 */
	public void rewind() {
		currentRow = -1;
	}     // end of rewind()

	/**
	 * get first itemNumber.
	 */
	public int getFirst() {
		currentRow = 0;
		if (rowCount > 0) {
			return list[0];
		} else {
			return 0;
		}
	}     // end of getFirst()

	/**
	 * get last itemNumber.
	 */
	public int getLast() {
		currentRow = rowCount - 1;
		if (currentRow >= 0) {
			return list[currentRow];
		} else {
			return 0;
		}
	}     // end of getLast()

	/**
	 * get current itemNumber.
	 */
	public int getCurrent() {
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return 0;
		}
	}     // end of getCurrent()

	/**
	 * get next itemNumber.
	 */
	public int getNext() {
		currentRow++;
		if (currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1;      // return -1 if no more
		}
	}     // end of getNext()

	/**
	 * get previous itemNumber.
	 */
	public int getPrev() {
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return -1;      // return -1 if no more
		}
	}     // end of getPrev()


	/**
	 * initialise the list.
	 */
	private void init() {
		// initialise the list
		String statement = "SELECT count(*) as rowCount from prescriptionSubItems ";
		if (!whereClause.trim().isEmpty()) {
			statement += "WHERE " + whereClause;
		}  // end of if there is a where clause

		try (Statement stmt = DBConnection.getConnection().createStatement();
				ResultSet rs = stmt.executeQuery(statement)) {
			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}
			rs.close();
		} catch (SQLException e) {
			Log.error("PrescriptionStockItemList.init - Exception selecting from"
				+ " prescriptionSubItems table =" + e);
			// problem opening table or query, just ignore and leave list empty
			e.printStackTrace();
		}
		list = new int[rowCount];       //  create array
		fetch();  // fill list
		currentRow = -1; // current row is one before first
	}     // end of init

	/**
	 * fetch the list of item numbers.
	 */
	private void fetch() {
		String statement = "SELECT itemNumber from prescriptionSubItems ";
		if (!whereClause.trim().isEmpty()) {    // add in the where clause
			statement += " WHERE " + whereClause;
		}     // end of if we have a where clause
		if (!orderBy.trim().isEmpty()) {
			statement += " ORDER BY " + orderBy;
		}     // end of if we have an order by statement

		try (Statement stmt = DBConnection.getConnection().createStatement();
				ResultSet rs = stmt.executeQuery(statement)) {
			int i = 0;
			// load up the list
			while (rs.next()) {
				if (i == list.length) {
					list = Arrays.copyOf(list, i + 1);
				}
				list[i++] = rs.getInt("itemNumber");
			}     // end of for each 
			rowCount = list.length;
			rs.close();
		} catch (SQLException e) {
			Log.error("PrescriptionStockItemList.fetch - Exception selecting from "
				+ "prescriptionSubItems table =" + e);
			list = new int[0];
			rowCount = 0;
			// problem opening table or query, just ignore and leave list empty
			e.printStackTrace();
		}

	}     // end of fetch

}     // end of class definition
