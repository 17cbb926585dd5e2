/*
 * Loads item numbers and names from PracticeStockItems into two parallel arrays and then exposes
 * them through a shared row cursor and as combo box entries. Each constructor stores its filter
 * fields and then calls fetch, so all filtering is fixed once the object is built. fetch first
 * runs a count query to size the arrays, then runs the row query with the same WHERE text and
 * fills them. Every cursor method reads and moves currentRow, which fetch resets to -1 (before the
 * first row).
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;

public class StockItemList 
{
	
	//******* Class fields ***********************************************************************************
	
	// Fetch Parameters
	private String whereClause = "";
	private String orderBy = "";
	
	//Row Presence
	private int rowCount = 0;
	/**
	 * -1 means before the first row, so the first getNext call reads index 0.
	 */
	private int currentRow = -1;
	
	// FetchList
	private int list[];
	/**
	 * Indexed in step with list: name[i] belongs to list[i].
	 */
	protected String name[];

	//Fetch parameters
	private boolean pagination = false;
	/**
	 * "?" selects names outside the A to Z range; any other value is used as a name prefix.
	 */
	private String  pageID = "";

	//formatting and UI
	protected String allItemsText = "All Items";
	protected Boolean includeAllEntry = false;
	protected String selectedEntry = "";
	
	//******* CONSTRUCTORS ******************************************************************************
	public StockItemList() 
	{
		fetch();
	}
	
	/**
	 * where is bare SQL condition text, without the WHERE keyword, which fetch adds.
	 */
	public StockItemList(String where) 
	{
		Log.debug("StockItemList where=" + where);
		whereClause = where;
		fetch();
	}
	
	public StockItemList(String where, String order) 
	{
		Log.debug("StockItemList where=" + where + ",order=" + order);
		whereClause = where;
		orderBy = order;
		fetch();
	}
	
	public StockItemList(String where, String order, String page) 
	{
		Log.debug("StockItemList where=" + where + ",order=" + order + ",page=" + page);
		whereClause = where;
		orderBy = order;
		pagination = true;
		pageID = page;
		fetch();
	}
	
	//********** METHODS *********************************************************************************
	
	public int[] getList() 
	{
		return(list);
	}
	
	/**
	 * Equals rowCount after fetch, because both arrays are allocated with that size or both reset
	 * to zero on failure.
	 */
	public int getRowCount() 
	{
		return(list.length);
	}
	
	public void rewind() 
	{
		currentRow = -1;
	}
	
	/**
	 * Sets the cursor to 0 even when the list is empty, in which case it returns 0.
	 */
	public int getFirst() 
	{
		currentRow = 0;
		if (rowCount > 0) 
		{
			return(list[0]);
		}
		return(0);
	}
	
	/**
	 * On an empty list the cursor ends at -1 and 0 is returned.
	 */
	public int getLast() 
	{
		currentRow = rowCount - 1;
		if (currentRow >= 0) 
		{
			return(list[currentRow]);
		}
		return(0);
	}
	
	public int getCurrent() 
	{
		if (currentRow >= 0 && currentRow < rowCount) 
		{
			return(list[currentRow]);
		}
		return(0);
	}
	
	public String getCurrentName() 
	{
		if (currentRow >= 0 && currentRow < rowCount) 
		{
			return(name[currentRow]);
		}
		return("");
	}
	
	/**
	 * Returns -1 past the end, but the cursor keeps rising: with 2 rows, three calls give list[0],
	 * list[1], -1, and a following getPrev returns list[1].
	 */
	public int getNext() 
	{
		currentRow++;
		if (currentRow < rowCount) 
		{
			return(list[currentRow]);
		}
		return(-1);
	}

	/**
	 * Shares the cursor with getNext, so calling both moves two rows; use getCurrentName after
	 * getNext to get the matching name.
	 */
	public String getNextName() 
	{
		currentRow++;
		if (currentRow < rowCount) 
		{
			return(name[currentRow]);
		}
		return("");
	}
	
	public int getPrev() 
	{
		currentRow--;
		if (currentRow >= 0) 
		{
			return(list[currentRow]);
		}
		return(-1);
	}

	public void setIncludeAllEntry (Boolean value)
	{
		this.includeAllEntry = value;
	}
	
	public void setSelectedEntry(String value)
	{
		selectedEntry = value;
	}
	
	public void populateSelector(JComboBox box)
	{
		populateSelector(box, this.selectedEntry);
	}
	
	/**
	 * Because allItemsText defaults to a non-empty string, the all-items entry is added first
	 * whatever setIncludeAllEntry set. An empty selected leaves the combo box's own default
	 * selection.
	 */
	public void populateSelector(JComboBox box, String selected)
	{
		box.removeAllItems();
		
		if(!this.allItemsText.isEmpty()) this.includeAllEntry = true;
		if( this.includeAllEntry ) box.addItem(this.allItemsText);
		
		for( int i = 0; i < this.rowCount; i++ )
		{
			box.addItem(this.name[i]);
		}
		
		if( !selected.isEmpty() ) box.setSelectedItem(selected);
	}
	
	
	private void fetch()
	{
		String countQuery;
		String query;
		String pagePattern = null;
		ResultSet rs = null;
		PreparedStatement s = null;
		
		query = "SELECT itemNumber,name from PracticeStockItems ";
		countQuery = "SELECT count(*) as rowCount from PracticeStockItems ";
		
		if( this.pagination )
		{
			// '[' sorts just after 'Z' in ASCII, so this keeps names whose uppercase form does not
			// start with A to Z, such as names beginning with a digit.
			if( pageID.equals("?") )
			{
				query = query + " WHERE upper(Name) NOT BETWEEN 'A' AND '['";
				countQuery = countQuery + " WHERE upper(Name) NOT BETWEEN 'A' AND '['";
			}
			else
			{
				//the page prefix is bound as a parameter
				query = query + " WHERE upper(Name) LIKE ?";
				countQuery = countQuery + " WHERE upper(Name) LIKE ?";
				// For page "B" the pattern is "B%", matching names starting with B. Both queries
				// hold this one placeholder, so it is bound at index 1 in each.
				pagePattern = pageID + "%";
			}
			
			// With pagination a WHERE is already present, so the caller's condition is joined with
			// AND.
			if( !whereClause.trim().isEmpty() )
			{
				query = query + " AND "  + whereClause;
            	countQuery = countQuery + " AND "  + whereClause;
			}
		}
		else
		{
			if( !whereClause.trim().isEmpty() )
			{
				// The base query ends in a space, so no space is needed before WHERE here.
				query = query + "WHERE " + whereClause;
            	countQuery = countQuery + "WHERE " + whereClause;
			}
		}
		
        Log.debug("StockItemList.fetch countQuery=" + countQuery);
        
        //Get the number of rows
        
        try
        {
            s = DBConnection.getConnection().prepareStatement(countQuery);
            if( pagePattern != null ) s.setString(1, pagePattern);
            rs = s.executeQuery();
            
            if( rs.next() ) this.rowCount = rs.getInt("rowCount");
            else this.rowCount = 0;
            
            rs.close();
        }
        catch( SQLException e )
        {
        	Log.debug("StockItemList.fetch - Exception selecting from PracticeStockItems table =" + e);
        	Log.debug("StockItemList.fetch - query =" + countQuery);
        	e.printStackTrace();
        }
        finally
        {
            // Closed here because s is reused for the row query below.
            if( s != null ) try { s.close(); } catch( SQLException e ) {}
        }
        
        //Setup lists
        
        this.list = new int[rowCount];
        // The fill loop writes one slot per returned row, so it relies on the row query returning
        // no more rows than the count query counted.
        this.name = new String[rowCount];
        
        // ORDER BY goes only on the row query; the count does not need it.
        if( !orderBy.trim().isEmpty() ) query = query + " ORDER BY " + orderBy;
        
        //complete the list
        
        Log.debug("StockItemList.fetch rowCount=" + rowCount);
        Log.debug("StockItemList.fetch query=" + query);
        rs = null;
    
        try
        {
            s = DBConnection.getConnection().prepareStatement(query);
            if( pagePattern != null ) s.setString(1, pagePattern);
            rs = s.executeQuery();
            int i = 0;
            
            while( rs.next() )
            {
            	list[i] = rs.getInt("itemNumber");
            	name[i++] = rs.getString("name");
            }
            
            rs.close();
        }
        catch( SQLException e )
        {
        	Log.debug("StockItemList.fetch - Exception selecting from PracticeStockItems table =" + e );
        	Log.debug("StockItemList.fetch - query =" + query);
        	e.printStackTrace();
        	// Empty arrays and a zero count make every cursor method behave as for an empty list.
        	this.rowCount = 0;
        	this.list = new int[0];
        	this.name = new String[0];
        }
        finally
        {
            if( s != null ) try { s.close(); } catch( SQLException e ) {}
        }
        
        this.currentRow = -1;
	}
}
