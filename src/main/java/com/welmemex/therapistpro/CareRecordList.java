/*
 * Loads the careNumber keys of PatientCare rows into an int array that callers walk with a cursor.
 * Each constructor stores an optional patient number, an extra WHERE condition and ORDER BY text,
 * then calls init. init runs a count query to size the array, and fetch runs a matching select to
 * fill it. getNext hands out keys in turn and returns -1 past the end; rewind and getFirst restart
 * the walk.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CareRecordList
{
	private int[] list;
	/**
	 * Set by the count query; getRowCount returns the array length instead, which equals it after
	 * init.
	 */
	private int rowCount = 0;
	private int currentRow = 0;
	/**
	 * Zero means no patient filter is applied.
	 */
	private int patientNumber = 0;
	private String whereClause = "";
	private String orderBy = "";

	public CareRecordList()
	{
		init();
	}

	public CareRecordList(String where)
	{
		whereClause = where;
		init();
	}
	
	public CareRecordList(String where, String order)
	{
		whereClause = where;
		orderBy = order;
		init();
	}

	public CareRecordList(int patient)
	{
		patientNumber = patient;
		init();
	}
	
	public CareRecordList(int patient, String where)
	{
		patientNumber = patient;
		whereClause = where;
		init();
	}
	
	public CareRecordList(int patient, String where, String order)
	{
		patientNumber = patient;
		whereClause = where;
		orderBy = order;
		init();
	}
	
	public int[] getList()
	{
		return list;
	}

	public int getRowCount()
	{
		return list.length;
	}

	public void rewind()
	{
		currentRow = 0;
	}

	public int getFirst()
	{
		currentRow = 0;
		return list[0];
	}

	public int getLast()
	{
		currentRow = rowCount - 1;
		return list[currentRow];
	}

	public int getCurrent()
	{
		// Returns the key most recently handed out by getNext: after two calls currentRow is 2 and
		// list[1] is returned; before any call, list[0].
		return list[currentRow > 0 ? currentRow - 1 : 0];
	}

	public int getNext()
	{
		if (currentRow < rowCount)
		{
			return list[currentRow++];
		}
		return -1;
	}

	public int getPrev()
	{
		// Steps back one and returns the key before the new position, so currentRow 3 becomes 2
		// and list[1] is returned; at 0 or 1 it returns -1.
		if (currentRow > 1)
		{
			currentRow--;
			return list[currentRow - 1];
		}
		return -1;
	}

	private void init()
	{
		String statement = "";
		
		//get count
		if (patientNumber != 0)
		{
			statement = "SELECT count(*) as rowCount from PatientCare WHERE " +
				" patientnumber=" + patientNumber;
		}
		else
		{
			statement = "SELECT count(*) as rowCount from PatientCare";
		}
		
		if (!whereClause.trim().isEmpty())
		{
			// The extra condition is wrapped in parentheses so any OR inside it stays grouped,
			// giving for patient 7 "patientnumber=7 AND (x OR y)".
			statement += (patientNumber != 0 ? " AND (" : " WHERE (") + whereClause + ")";
		}
		ResultSet rs = null;
		Statement stmt = null;
		try
		{
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(statement);
			if (rs.next())
			{
				rowCount = rs.getInt("rowCount");
			}
			else
			{
				rowCount =0;
			}
			rs.close();
		}
		catch (SQLException e)
		{
			// On failure rowCount keeps its earlier value, zero for a new object, so the list is
			// sized from that.
			Log.debug("CareDataList.init - Exception selecting from PatientCare table =" + e);
			e.printStackTrace();
		}
		finally
		{
			closeStatement(stmt);
		}

		// list array
		list = new int[rowCount];
		// Must run after the array is sized, because fetch fills only as many slots as the count
		// query found.
		fetch();
		currentRow = 0;
	}

	private void fetch()
	{
		String statement = "";
		if (patientNumber != 0)
		{
			statement = "SELECT careNumber from PatientCare WHERE patientnumber=" + patientNumber;
		}
		else
		{
			statement = "SELECT careNumber from PatientCare";
		}
		
		if (!whereClause.trim().isEmpty())
		{
			statement += (patientNumber != 0 ? " AND (" : " WHERE (") + whereClause + ")";
		}
		if (!orderBy.trim().isEmpty())
		{
			statement += " ORDER BY " + orderBy;
		}
		
		ResultSet rs = null;
		Statement stmt = null;
		try
		{
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt.executeQuery(statement);
			int i = 0;
			// Stops at the array length, so rows beyond the counted total are not stored, and
			// fewer rows leave trailing zeros in the array.
			while (i < list.length && rs.next())
			{
				list[i++] = (rs.getInt("careNumber"));
			}
			rs.close();
		}
		catch (SQLException e)
		{
			Log.debug("CareDataList.fetch - Exception selecting from PatientCare table =" + e);
			e.printStackTrace();
		}
		finally
		{
			closeStatement(stmt);
		}
	}

	/**
	 * Used from each finally block; a failure to close the statement is only logged.
	 */
	private static void closeStatement(Statement stmt)
	{
		if (stmt != null)
		{
			try
			{
				stmt.close();
			}
			catch (SQLException e)
			{
				Log.debug("CareDataList.closeStatement - Exception closing statement =" + e);
			}
		}
	}
}
