/*
 * Base for lists of number and name pairs loaded from the database. A caller or subclass fills
 * query, countquery, OrderBy and WhereClause, then calls fetch or fetch2Names: the count query
 * must yield a rowCount column that sizes the arrays, and the main query must yield number and
 * name columns, plus name2 for fetch2Names. Results are read by index, through the shared Pointer
 * cursor, or copied into a JComboBox.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class GenericList 
{
	protected int[] NumberArray;
	protected String[] NameArray;
	protected String[] Name2Array;
	protected int Count = 0;
	protected int Pointer = -1;
	protected String OrderBy = "";
	protected String WhereClause = "";
	protected String className = getClass().getSimpleName();
	protected String query = "";
	protected String countquery = "";
	protected String allItemsText = "";
	protected Boolean includeAllEntry = false;
	protected String selectedEntry = "";
		
	public GenericList() 
	{ 
		Log.logDebug(className+".constructor1");
	}
	
	public GenericList(String order, String where) 
	{
		Log.logDebug(className+".constructor3");
		OrderBy = order;
		addToWhereClause(where);
	}
		
	/**
	 * Joins conditions with AND and skips empty ones: "a=1", then "", then "b=2" gives "a=1 AND
	 * b=2". Being final, it cannot be overridden while the constructor calls it.
	 */
	public final void addToWhereClause(String condition)
	//add to the where clause for the SQL
	{
		Log.logDebug(className+".addToWhereClause - " + condition);
		if (!condition.isEmpty()) {
			if (WhereClause.isEmpty()) {
				WhereClause = condition;
			} else {
				WhereClause = WhereClause + " AND " + condition;
			}
		}
	}
	
	public void setIncludeAllEntry(Boolean value)
	{
		includeAllEntry = value;
	}

	public void setSelectedEntry(String value)
	{
		selectedEntry = value;
	}

	/**
	 * Runs the count query first to size NumberArray and NameArray, then the main query; the WHERE
	 * text goes on both, ORDER BY only on the main one. Names are trimmed, and Count grows once
	 * per stored row, so after an SQLException it counts only rows read before the failure.
	 */
	protected void fetch()
	//load the numbers and names returned by the query
	{
		ResultSet rs = null;
		Statement st = null;
		int rowcount=0;

        if(!WhereClause.isEmpty()) {
        	query += " WHERE "+WhereClause;
			countquery += " WHERE "+WhereClause;
		}
		if(!OrderBy.isEmpty()) {
			query=query+" ORDER BY "+OrderBy;
		}
		Log.logDebug(className+".fetch - query="+query);
		Log.logDebug(className+".fetch - countquery="+countquery);
		try {
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery(countquery);
			rs.next();
			rowcount=rs.getInt("rowCount");
			// Closed here because st is reused for the main query; the finally block closes only
			// the second statement.
			st.close();
			NumberArray = new int[rowcount];
			NameArray = new String[rowcount];
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery(query);
			while (rs.next())
			{
				NumberArray[Count]=rs.getInt("number");
				NameArray[Count++]=rs.getString("name").trim();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logAlways(className+".fetch - query ="+query);
			Log.logError(className+".fetch - SQL Exception ="+e);
		} finally {
			closeStatement(st);
		}
	} 

	/**
	 * Same steps as fetch, also filling Name2Array from the name2 column; the Name2 getters read
	 * that array, so they need this method rather than fetch.
	 */
	protected void fetch2Names()
	//load the numbers and both names returned by the query
	{
		ResultSet rs=null;
		Statement st = null;
		int rowcount=0;

		if(!WhereClause.isEmpty()) {
			query += " WHERE "+WhereClause;
			countquery += " WHERE "+WhereClause;
		}
		if(!OrderBy.isEmpty()) {
			query=query+" ORDER BY "+OrderBy;
		}
		Log.logDebug(className+".fetch - query="+query);
		Log.logDebug(className+".fetch - countquery="+countquery);
		try {
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery(countquery);
			rs.next();
			rowcount=rs.getInt("rowCount");
			st.close();
			NumberArray = new int[rowcount];
			NameArray = new String[rowcount];
			Name2Array = new String[rowcount];
			st = DBConnection.getConnection().createStatement();
			rs = st.executeQuery(query);
			while (rs.next())
			{
				NumberArray[Count]=rs.getInt("number");
				NameArray[Count]=rs.getString("name").trim();
				Name2Array[Count++]=rs.getString("name2").trim();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Log.logAlways(className+".fetch - query ="+query);
			Log.logError(className+".fetch - SQL Exception ="+e);
		} finally {
			closeStatement(st);
		}
	}

	/**
	 * Close errors are logged and not rethrown, so they do not escape from the finally blocks that
	 * call this.
	 */
	private void closeStatement(Statement st)
	{
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				Log.logError(className+".closeStatement - SQL Exception ="+e);
			}
		}
	}

	
	public Boolean contains(int value)
	{
		for (int i=0; i<Count; i++) 
		{
			if (NumberArray[i]==value) { return true; }
		}
		return false;
	}
	
	public int getFirst()
	{
		return NumberArray[0];
	}	
	
	public String getFirstName()
	{
		return NameArray[0];
	}	

	public String getFirstName2()
	{
		return Name2Array[0];
	}	

	public int getCounter()
	{
		return Count;
	}
	
	public void rewind()
	{
		Pointer = -1;
	}
	
	/**
	 * Pointer moves before the bound check, so from -1 the first call returns element 0 and past
	 * the end it returns 0. getNextName and getNextName2 move the same Pointer, so mixing them
	 * skips rows.
	 */
	public int getNext()
	{
		Pointer++;
		if(Pointer<Count) {
			return NumberArray[Pointer];
		} else {
			return 0;
		}
	}

	public int getCurrent()
	{
		if(Pointer>=0 && Pointer<Count) {
			return NumberArray[Pointer];
		} else {
			return 0;
		}
	}

	public String getCurrentName()
	{
		if(Pointer>=0 && Pointer<Count) {
			return NameArray[Pointer];
		} else {
			return "";
		}
	}

	public String getCurrentName2()
	{
		if(Pointer>=0 && Pointer<Count) {
			return Name2Array[Pointer];
		} else {
			return "";
		}
	}

	/**
	 * ID is a position in the arrays, not a stored number: with Count 3, getNumberByID(2) returns
	 * the third number and getNumberByID(3) returns 0.
	 */
	public int getNumberByID(int ID)
	{
		if(Count>ID) {
			return NumberArray[ID];
		} else {
			return 0;
		}
	}

	public String getNameByID(int ID)
	{
		if(Count>ID) {
			return NameArray[ID];
		} else {
			return "";
		}
	}
	
	public String getNextName()
	{
		Pointer++;
		if(Pointer<Count) {
			return NameArray[Pointer];
		} else {
			return "";
		}
	}

	public String getName2ByID(int ID)
	{
		if(Count>ID) {
			return Name2Array[ID];
		} else {
			return "";
		}
	}

	public String getNextName2()
	{
		Pointer++;
		if(Pointer<Count) {
			return Name2Array[Pointer];
		} else {
			return "";
		}
	}

	public void populateFilter(JComboBox box)
	{
		populateFilter(box, selectedEntry);
	}

	/**
	 * A non-empty allItemsText turns includeAllEntry on for this and later calls and is added
	 * first; names follow in query order, and selected is applied only when non-empty.
	 */
	public void populateFilter(JComboBox box, String selected)
	{
		int i;
		box.removeAllItems();
		if (!allItemsText.isEmpty()) { includeAllEntry=true; }
		if (includeAllEntry)
		{
			box.addItem(allItemsText);
		}
		for (i = 0; i < Count; i++)
		{
			box.addItem(NameArray[i]);
		}
		if (!selected.isEmpty())
		{
			box.setSelectedItem(selected);
		}
	}

	public void populateFilterWithBothNames(JComboBox box)
	{
		populateFilterWithBothNames(box, selectedEntry);
	}

	/**
	 * Items are name and name2 joined by one space, so selected must use that form, such as "A B",
	 * to match.
	 */
	public void populateFilterWithBothNames(JComboBox box, String selected)
	{
		int i;
		box.removeAllItems();
		if (!allItemsText.isEmpty()) { includeAllEntry=true; }
		if (includeAllEntry)
		{
			box.addItem(allItemsText);
		}
		for (i = 0; i < Count; i++)
		{
			box.addItem(NameArray[i]+" "+Name2Array[i]);
		}
		if (!selected.isEmpty())
		{
			box.setSelectedItem(selected);
		}
	}

}
