/*
 * Loads the numbers and names of modalities as two parallel arrays, filtered by an optional WHERE
 * clause and sorted by an optional ORDER BY, both placed into the SQL as given. Each constructor
 * runs fetch once, which counts matching rows and then fills arrays of that size. A row cursor
 * lets callers step through the numbers in order, and populateSelector puts the names into a Swing
 * combo box, optionally after an "All" entry.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class ModalityList 
{
	/**
	 * Holds the modality numbers; index i here matches the name at nameList[i].
	 */
	private int[] list;
	private String[] nameList;
	private String whereClause = "";
	private String orderBy  = "";
	private int     rowCount = 0;
	/**
	 * -1 places the cursor before the first row, so the first getNext returns index 0.
	 */
	private int     currentRow = -1;
	private final String allItemsText = "All";
	private Boolean includeAllEntry = false;
	private String selectedEntry = "";
	
	public ModalityList()
	{
		this.fetch();
	} // ModalityList()
	
	public ModalityList(String where)
	{
		this.whereClause = where;
		this.fetch();
	} // ModalityList(String)
	
	public ModalityList(String where, String order)
	{
		this.whereClause = where;
		this.orderBy = order;
		this.fetch();
	} // ModalityList(String, String)

	public int[] getList()
	{
		return this.list;
	} // getList()
	
	public int getRowCount()
	{
		// Equals rowCount after fetch, because both arrays are sized from it.
		return this.list.length;
	} // getRowCount()
	
	public void rewind()
	{
		this.currentRow = -1;
	} // rewind()
	
	public int getFirst()
	{
		this.currentRow = 0;
		if (rowCount > 0)
		{
			// For an empty list this returns 0, yet the cursor still moves to 0.
			return this.list[0];
		} // if (rowCount > 0)
		else
		{
			return 0;
		} // else (rowCount > 0)
	} // getFirst()
	
	public int getLast()
	{
		this.currentRow = this.rowCount - 1;
		if (currentRow >= 0)
		{
			return this.list[currentRow];
		} // if (currentRow >= 0)
		else
		{
			return 0;
		} // else (currentRow >= 0)
	} // getLast()

	public int getCurrent()
	{
		if (currentRow >= 0 && currentRow < this.rowCount)
		{
			return this.list[currentRow];
		} // if (currentRow >= 0)
		else
		{
			return 0;
		} // else (currentRow >= 0)
	} // getCurrent()

	public int getNext()
	{
		// With three rows, after rewind three calls return indexes 0 to 2 and the fourth returns
		// -1 with the cursor at 3.
		currentRow++;
		if (currentRow < this.rowCount)
		{
			return this.list[currentRow];
		} // if (currentRow < this.rowcount)
		else
		{
			return -1;
		} // else (currentRow <this.rowCount)
	} // getNext()

	public int getPrev()
	{
		// From position 3 in a three-row list this returns the last number; from -1 it returns -1
		// and the cursor keeps moving down.
		currentRow--;
		if (currentRow >= 0 && currentRow < rowCount)
		{
			return this.list[currentRow];
		} // if (currentRow >= 0)
		else
		{
			return -1;
		} // else (currentRow >= 0)
	} // getPrev()

	/**
	 * The arrays are sized from the count query, so rows the second query returns beyond that count
	 * are left out. If the count fails, rowCount keeps its previous value, which is 0 at
	 * construction.
	 */
	private void fetch()
	{
	    // first select count, then allocate array, then fetch buffer
		String statement = "SELECT count(*) as rowCount from modalities ";
		// The count query uses the same filter as the row query, so both agree on which rows
		// match.
		if (!this.whereClause.trim().isEmpty())
		{
			statement += "WHERE " + this.whereClause;
		}
	    ResultSet rs = null;
	    Statement stmt = null;
   	    try
   	    {
  	       stmt = DBConnection.getConnection().createStatement();
  	       rs = stmt.executeQuery(statement);
	   	    if (rs.next())
  	       {
  	    	   this.rowCount = rs.getInt("rowCount");
  	       } // if (rs.next())
  	       else
  	       {
  	    	   this.rowCount = 0;
  	       } // else (rs.next())
  	       rs.close();
        }   // try
   	    catch (SQLException e)
   	    {
   	    	Log.debug("ModalityList.fetch - Exception selecting from Modalities table ="+e);
  	    	e.printStackTrace();
   	    } // SQLException
   	    finally
   	    {
   	    	closeStatement(stmt);
   	    } // finally
   	    
	    this.list = new int[this.rowCount];
	    this.nameList = new String[this.rowCount];
	    statement = "SELECT modalityNumber,name from modalities ";
	    if (!this.whereClause.trim().isEmpty())
	    {
	    	statement += (" WHERE " + this.whereClause);
	    }	
	    if (!this.orderBy.trim().isEmpty())
	    {
	    	statement += (" ORDER BY " + this.orderBy);
	    }
	    rs = null;
	    stmt = null;
  	    try
  	    {
 	      stmt = DBConnection.getConnection().createStatement();
 	      rs = stmt.executeQuery(statement);
	      int i = 0;
		  // The bound on i keeps rows added between the two queries from overrunning the arrays.
		  while (rs.next() && i < this.list.length)
		  {
			  // Names are trimmed, so selector entries and the selected text compare without
			  // padding.
			  this.nameList[i] = rs.getString("name").trim();
 		      this.list[i++] = rs.getInt("modalityNumber");
	      } // while (rs.next())
		  rs.close();
      }   // try
  	  catch (SQLException e)
  	 {
  	    	Log.debug("ModalityList.fetch - Exception selecting from Modalities table ="+e);
 	    	e.printStackTrace();
  	 } // SQLException
  	 finally
  	 {
  	    	closeStatement(stmt);
  	 } // finally
  	    // The cursor is reset after every load.
  	    this.currentRow = -1;
	} // fetch()

	private void closeStatement(Statement stmt)
	{
		if (stmt != null)
		{
			try
			{
				stmt.close();
			}
			catch (SQLException e)
			{
				Log.debug("ModalityList.closeStatement - Exception closing statement ="+e);
			}
		}
	} // closeStatement(Statement)
	
	public void setIncludeAllEntry(Boolean value)
	{
		includeAllEntry = value;
	} // setIncludeAllEntry(Boolean)
	
	public void setSelectedEntry(String value)
	{
		this.selectedEntry = value;
	} // setSelectedEntry(String)
	
	public void populateSelector(JComboBox selector)
	{
	    populateSelector(selector,this.selectedEntry);
	}  // populateSelector(JComboBox)
	
	public void populateSelector(JComboBox selector, String selected)
	{
		// Existing items are cleared first, so calling this twice does not duplicate entries.
		selector.removeAllItems();
		int i = 0;
		if (includeAllEntry)
		{
			// The "All" entry comes first, shifting each name down one place in the selector.
			selector.addItem(allItemsText);
 		}
		for (i = 0; i < this.rowCount; i++)
		{
			selector.addItem(this.nameList[i]); 
		} // for i
		// A null selected throws here; an empty string leaves the selector's default choice.
		if (!selected.isEmpty())
		{
			selector.setSelectedItem(selected);
		}
	} // populateSelector(JComboBox, String)

}
