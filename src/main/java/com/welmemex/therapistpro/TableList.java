/*
 * Reads the names of ordinary tables (type 'T') in the THERAPISTPRO schema from the database's
 * system catalog, optionally narrowed by an extra condition and ordering, and then offers a cursor
 * over them. Each constructor stores its clauses and calls fetch, which runs a count query to size
 * the array and then a second query to fill it. The navigation methods share currentRow and return
 * "" whenever it falls outside the list.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

/**
 * This class fetches a list of all tables currently in the database
 */
public class TableList {
	
	private String[] list;
	
	/**
	 * Both clauses are inserted into the SQL as text; whereClause follows "and", so it must be a
	 * bare condition on the aliases t or s, and a blank orderBy falls back to t.tablename.
	 */
	private String whereClause = "";
	private String orderBy = "";
	private int rowCount = 0;
	/**
	 * -1 means before the first row, so the first getNext returns list[0].
	 */
	private int currentRow = -1;
	
	public TableList() {
		fetch();
	}
	
	public TableList(String where) {
		whereClause = where;
		fetch();
	}
	
	public TableList(String where, String order) {
		whereClause = where;
		orderBy = order;
		fetch();
	}
	
	public String[] getList() {
		return list;
	}
	
	public int getRowCount() {
		return list.length;
	}
	
	public void rewind() {
		currentRow = -1;
	}
	
	public String getFirst() {
		currentRow = 0;
		if (rowCount > 0) {
			return list[0];
		} else {
			return "";
		}
	}
	
	public String getLast() {
		currentRow = rowCount - 1;
		if (currentRow >= 0) {
			return list[currentRow];
		} else {
			return "";
		}
	}
	
	public String getCurrent() {
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return "";
		}
	}
	
	/**
	 * currentRow keeps rising past the end: with three names, the fourth call after rewind sets it
	 * to 3 and returns "".
	 */
	public String getNext() {
		currentRow++;
		if (currentRow < rowCount) {
			return list[currentRow];
		} else {
			return "";
		}
	}
	
	/**
	 * From the rewound state this moves to -2 and returns "", so a later getNext gives "" again.
	 */
	public String getPrev() {
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount) {
			return list[currentRow];
		} else {
			return "";
		}
	}
	
	private void fetch() {
		ResultSet rs = null;
		
		String query =         "select t.tablename as name "
                                          + "from sys.systables t, sys.sysschemas s "
                                          + "where s.schemaName='THERAPISTPRO' and t.schemaid = s.schemaid "
                                          + "and t.tabletype = 'T' "
                                          + (whereClause.trim().isEmpty() ? "" : "and " + whereClause + " ")
                                          + " order by " + (orderBy.trim().isEmpty() ? "t.tablename" : orderBy);
                // Must keep the same schema, table-type and where conditions as the query above,
                // because its count sizes the array that query fills.
                String countQuery =         "SELECT count(*) as rowCount "
                                          + "from sys.systables t, sys.sysschemas s "
                                          + "where s.schemaName='THERAPISTPRO' and t.schemaid = s.schemaid "
                                          + "and t.tabletype = 'T' "
                                          + (whereClause.trim().isEmpty() ? "" : "and " + whereClause + " ");
		// determine how many tables are in the schema
		Statement stmt = null;
		// If the count fails, rowCount keeps its earlier value, 0 for a new object, and the array
		// is created empty.
		try {
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(countQuery);
			if (rs.next()) {
				rowCount = rs.getInt("rowCount");
			} else {
				rowCount = 0;
			}
			rs.close();
		} catch (SQLException e) {
			Log.debug("TableList.fetch - Exception selecting from system tables =" + e);
			Log.debug("TableList.fetch - query =" + countQuery);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}
		// now load the table names from the query
		// size the array to hold all the rows returned
		list = new String[rowCount];
		rs = null;
		stmt = null;
		int i = 0;
		try {
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(query);
			// The length check stops rows that appeared after the count from overflowing the
			// array.
			while (i < list.length && rs.next()) {
				list[i++] = rs.getString("name");
			}
			rs.close();
		} catch (SQLException e) {
			Log.debug("TableList.fetch - Exception selecting from system tables =" + e);
			Log.debug("TableList.fetch - query =" + query);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}
		// Shrinks the array when fewer rows came back, e.g. a count of 5 with 3 read leaves length
		// 3, so rowCount and getRowCount agree.
		if (i < list.length) {
			list = Arrays.copyOf(list, i);
			rowCount = i;
		}
		currentRow = -1;
	}
	
	/**
	 * Close errors are only logged, so fetch goes on.
	 */
	private static void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				Log.debug("TableList.fetch - Exception closing statement =" + e);
			}
		}
	}
}
