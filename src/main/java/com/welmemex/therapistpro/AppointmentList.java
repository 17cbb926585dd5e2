package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

/**
 * 
 * Class to retrieve lists of appointments from the database
 * so that they can be traversed either forwards or backwards.
 * 
 * Only a limited number of fields are set from the database
 * while the object  traverses the appointments table. 
 * 
 */
public class AppointmentList {
	
	/**
	 * Unlike AnatomyDrawingList, currentRow is the index of the next row to return and starts at
	 * 0, not -1.
	 */
	private int[] list;
	private String whereClause = "";
	private String orderBy = "";
	private int rowCount = 0;
	private int currentRow = 0;

//	------------------------------------------------------------------
	/**
	 * Instantiate a new AppointmentList with no where clause or order by
	 *
	 */
	public AppointmentList() {
		init();
	}
	
//	------------------------------------------------------------------
	/**
	 * Instantiate a new AppointmentList with the specified where clause 
	 *
	 */
	public AppointmentList(String where) {
		whereClause = where;
		init();
	}
	
//	------------------------------------------------------------------
	/**
	 * Instantiate a new AppointmentList with the specified where clause and order by
	 *
	 */
	
	public AppointmentList(String where, String order) {
		whereClause = where;
		orderBy = order;
		init();
	}
		
	public int[] getList() {
		return list;
	}
		
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the count of rows in the selection
	 * @return the number of rows selected
	 * 		 
	 */
	public int getRowCount() {
		return list.length;
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * rewind
	 * set the current row back to the start (before first)  
	 */
	public void rewind() {
		currentRow = 0;
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the first record in the selection
	 * @return appointmentRecordNumber
	 */
	public int getFirst() {		
		currentRow = 0;
		// Indexes the array directly, so this requires at least one row.
		return list[currentRow];
	}
		
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the last record in the selection 
	 * @return appointmentRecordNumber
	 */	
	public int getLast() {
		currentRow = rowCount - 1;
		// Requires at least one row; with none, currentRow becomes -1.
		return list[currentRow];
	}
		
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the current record in the selection
	 * @return appointmentRecordNumber
	 */
	public int getCurrent() {
		// Returns the row most recently returned by getNext, because getNext leaves currentRow one
		// past it. This requires a prior getNext.
		return list[currentRow -1];
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the next record in the selection  
	 * @return appointmentRecordNumber
	 */
	public int getNext() {
		if (currentRow < rowCount) { 		
			// Post-increment: returns list[currentRow], then advances. After n calls currentRow ==
			// n; once exhausted it returns 0.
			return list[currentRow++];
		}
		return 0;
	}
		
//	------------------------------------------------------------------------------------------------
	/**
	 * Get the previous record in the selection 
	 * @return appointmentRecordNumber
	 */
	public int getPrev() {	
		if (currentRow > 1) { 		
			currentRow--;
			return list[currentRow - 1];
		}
		return 0;
	}
	
//	------------------------------------------------------------------------------------------------
	private void init() {		
		String statement = "SELECT count(*) as rowCount from appointments ";
		Statement stmt = null;
		if (! whereClause.trim().isEmpty()) {
			// Every query is limited to appointmentSubType=0. The caller's clause is bracketed so
			// an OR inside it cannot bypass that filter, e.g. "a=1 OR b=2" becomes
			// "appointmentSubType=0 AND (a=1 OR b=2)".
			statement += " WHERE appointmentSubType=0 AND (" + whereClause + ")";			
		} else {
			statement += " WHERE appointmentSubType=0";
		}
			
		ResultSet rs = null;
		try {
			Connection conn = DBConnection.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(statement);			
			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}		
			rs.close();
		} catch (SQLException e) {
			Log.debug("appointmentList.init - query =" + statement);
			Log.error("appointmentList.init - Exception selecting from appointments table ="+e);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}
		Log.debug("appointmentList.init rowcount="+rowCount);
		// Sized from the count so fetch can fill it by index. It is only as large as the count
		// returned.
		list = new int[rowCount];
	
		fetch();
	
		// Rewinds so the first getNext returns list[0].
		currentRow = 0;
	
	}
	
//	------------------------------------------------------------------------------------------------
	private void fetch() {
		String statement = "SELECT appointmentID from appointments ";
		Statement stmt = null;
		if (! whereClause.trim().isEmpty()) {
			statement += " WHERE appointmentSubType=0 AND (" + whereClause + ")";			
		} else {
			statement += " WHERE appointmentSubType=0";
		}
		if (! orderBy.trim().isEmpty()) {
			// orderBy is appended verbatim after the fixed WHERE.
			statement += " ORDER BY " + orderBy;
		}
			
		ResultSet rs = null;
		try {
			Connection conn = DBConnection.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(statement);	
			
			int i=0;
			while (rs.next()) {	
				if (i == list.length) {
					list = Arrays.copyOf(list, i + 1);
					rowCount = list.length;
				}
				list[i] = rs.getInt("appointmentID");
				i++;
			}
			rs.close();
		} catch (SQLException e) {
			Log.debug("appointmentList.init - query =" + statement);
			Log.error("appointmentList.fetch - Exception selecting from appointments table ="+e);
			e.printStackTrace();
			list = new int[0];
			rowCount = 0;
		} finally {
			closeStatement(stmt);
		}
	}

//	------------------------------------------------------------------------------------------------
	private static void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				Log.error("appointmentList.closeStatement - Exception closing statement ="+e);
			}
		}
	}

}
