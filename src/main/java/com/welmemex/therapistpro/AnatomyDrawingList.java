package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 
 * Class to retrieve records from the anatomicalDrawings table.
 * 
 * Only the anatomyRecordNumber (primary key) field is selected
 * to assist in constructing cached lists of anatomical drawings
 *
 * 
 */
public class AnatomyDrawingList {
	
	/**
	 * Holds only anatomyRecordNumber values. It is sized from a separate count query, so its
	 * length is the row count at the time of that query.
	 */
	private int[] list;
	private String whereClause = "";
	private String orderBy = "";
	private int rowCount = 0;
	/**
	 * -1 means "before the first row": getNext increments before reading, so the first getNext
	 * returns list[0].
	 */
	private int currentRow = -1;

//	------------------------------------------------------------------
	/**
	 * Instantiate a new AnatomyDrawingList with no WHERE clause or Order By 
	 *
	 */
	public AnatomyDrawingList() {
		init();
	}
	
//	------------------------------------------------------------------
	/**
	 * Instantiate a new AnatomyDrawingList with the specified WHERE clause
	 * @param where
	 */
	public AnatomyDrawingList(String where) {
		whereClause = where;
		init();
	}
		
//	------------------------------------------------------------------
	/**
	 * Instantiate a new AnatomyDrawingList with the specified WHERE clause and Order By
	 * @param where
	 */
	public AnatomyDrawingList(String where, String order) {
		whereClause = where;
		orderBy = order;
		init();
	}
		
//	------------------------------------------------------------------
	/**
	 * Get the list of anatomy drawings that matched the where clause
	 * @return list int[]
	 */
	public int[] getList() {
		return list;
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the count of rows in the specific list 
	 * @return rowCount - the number of rows selected		 
	 */
	public int getRowCount() {
		// Returns the array length rather than rowCount. The two are equal after init because the
		// array is allocated from rowCount.
		return list.length;
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * Rewind
	 * set the current row back to the start (before first)  
	 */
	public void rewind() {
		currentRow = -1;
	}

//	------------------------------------------------------------------------------------------------
	/**
	 * Retrieve the anatomyRecordNumber of the first row in the result set.
	 * Also updates the currentRow to 0.  
	 * @return anatomyRecordNumber
	 * @return 0 if no rows selected
	 */
	public int getFirst() {
		// An empty list gives 0 here and from getLast/getCurrent, but -1 from getNext/getPrev.
		currentRow = 0;
		if (rowCount > 0) { 		
			return list[currentRow];
		} else {
			return 0;
		}
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * Retrieve the anatomyRecordNumber of the last row in the result set.
	 * Also updates the currentRow to rowCount - 1.  
	 * @return anatomyRecordNumber
	 * @return 0 if no rows selected
	 */	
	public int getLast() {
		currentRow = rowCount - 1;
		if (currentRow >= 0) {
			return list[currentRow];
		} else {
			return 0;			
		}
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the anantomyRecordNumber for the current row in the selected result set. 
	 * @return anatomyRecordNumber
	 */
	public int getCurrent() {
		if (currentRow >= 0 && currentRow < rowCount)
			return list[currentRow];
		else
			return 0;
	}

//	------------------------------------------------------------------------------------------------
	/**
	 * Get the anatomyRecordNumber for the next row in the selected result set. 
	 * @return anantomyRecordNumber
	 */
	public int getNext() {
		// Pre-increment: from -1 the first call yields list[0]. Past the end it returns -1 and
		// leaves currentRow at rowCount or beyond, so a single getPrev straight after running off
		// the end returns the last element.
		currentRow++;
		if (currentRow < rowCount) { 		
			return list[currentRow];
		} else {
			return -1;
		}
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the anatomyRecordNumber for the previous row in the selected result set. 
	 * @return anatomyRecordNumber
	 */
	public int getPrev() {
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount) { 		
			return list[currentRow];
		} else {
			return -1;
		}
	}
	
//	------------------------------------------------------------------------------------------------
	private void init() {		
		// The count must use the same WHERE as fetch so the array matches the rows fetched. If the
		// query fails, rowCount keeps its prior value (0 on a new object) and the list is empty.
		String statement = "SELECT count(*) as rowCount from anatomicalDrawings ";
		// The clause is appended verbatim. Empty or whitespace-only means no filter; a null clause
		// throws NullPointerException here.
		if (! whereClause.trim().isEmpty()) {
			statement += "WHERE " + whereClause;			
		}
			
		ResultSet rs = null;
		try (Statement stmt = DBConnection.getConnection().createStatement()) {
			rs = stmt.executeQuery(statement);			
			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}		
			rs.close();
		} catch (SQLException e) {
			Log.debug("AnatomyDrawingList.init - Exception selecting from AnatomicalDrawings table ="+e);
			e.printStackTrace();
		}
		
		// Must be allocated before fetch, which writes into it by index.
		list = new int[rowCount];
	
		fetch();
	
		// Leaves the cursor before the first row whatever fetch did.
		currentRow = -1;
	
	}

//	------------------------------------------------------------------------------------------------
	private void fetch() {
		String statement = "SELECT anatomyRecordNumber from anatomicalDrawings ";
		if (! whereClause.trim().isEmpty()) {
			statement += " WHERE " + whereClause;			
		}
		if (! orderBy.trim().isEmpty()) {
			statement += " ORDER BY " + orderBy;
		}
			
		ResultSet rs = null;
		try (Statement stmt = DBConnection.getConnection().createStatement()) {
			rs = stmt.executeQuery(statement);	
			
			int i=0;
			while (rs.next()) {	
				// Rows are stored in ResultSet order. This assumes no more rows are returned than
				// were counted; an extra row would overrun the array, and that exception is not
				// caught here.
				list[i++] = rs.getInt("anatomyRecordNumber");
			}
			rs.close();
		} catch (SQLException e) {
			Log.debug("AnatomyDrawingList.fetch - Exception selecting from AnatomicalDrawings table ="+e);
			e.printStackTrace();
		}
	}

}
