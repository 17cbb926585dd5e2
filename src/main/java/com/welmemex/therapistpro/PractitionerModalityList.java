/*
 * Loads the practitionerModalityNumber values of PRACTITIONERMODALITIES rows that match an
 * optional WHERE condition and ORDER BY text into an int array, then walks that array with a
 * cursor. Each constructor sets the filter fields before calling init. init counts the matching
 * rows, sizes the array and calls fetch to fill it. The cursor methods then read the array through
 * currentRow, which sits at -1 before the first row.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

public class PractitionerModalityList 
{
	
	/* A list of row id's from a given database table. */
	
	private int[] list;
	private String whereClause = "";
	private String orderBy = "";
	/**
	 * Set from the count query and raised by fetch when more rows arrive; the cursor methods bound
	 * currentRow by this value rather than list.length.
	 */
	private int rowCount = 0;
	private int currentRow = -1;
	
	public PractitionerModalityList()
	{
		init();
	}
	public PractitionerModalityList( int practitionerID )
	{
		whereClause = "PractitionerNumber=" + practitionerID;
		init();
	}	
	
	public PractitionerModalityList( String where )
	{
		whereClause = where;
		init();
	}
	public PractitionerModalityList( String where, String order )
	{
		whereClause = where;
		orderBy=order;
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
		currentRow = -1;
	}
	
	/**
	 * Returns 0 for an empty list, while getNext and getPrev signal the end with -1.
	 */
	public int getFirst()
	{
		currentRow = 0;
		if ( rowCount > 0 ) 
		{ 
			return list[0]; 
		}
		return 0;
		
	}
	public int getLast()
	{
		currentRow = rowCount - 1;
		if ( currentRow >=0 ) 
		{ 
			return list[currentRow];
		}
		return 0;
	}
	
	public int getCurrent()
	{
		if ( currentRow >=0 && currentRow < rowCount ) 
		{
			return list[currentRow];
		}
		return 0;
	}
	
	/**
	 * Once past the end, currentRow keeps growing with each call, so rewind or getFirst is needed
	 * to start over.
	 */
	public int getNext()
	{
		currentRow++;
		if ( currentRow < rowCount )
		{
			return list[currentRow];
		}
		else
		{
			return -1;
		}
	}
	
	public int getPrev()
	{
		currentRow--;
		if ( currentRow >= 0 )
		{
			return list[currentRow];
		}
		else
		{
			return -1;
		}
	}
	
	private void init()
	{
		// The count only sizes the array; if it fails, rowCount stays 0 and fetch grows the array
		// as rows arrive.
		String statement = "SELECT count(*) as rowCount from PRACTITIONERMODALITIES ";
		if ( !whereClause.trim().isEmpty() )
		{
			statement = statement + "WHERE " + this.whereClause;
		}
		
		ResultSet rs = null;
		Statement stmt = null;
		try 
        {
            stmt = DBConnection.getConnection().createStatement();
            rs =stmt.executeQuery(statement);
            if ( rs.next() )
            {
              rowCount = rs.getInt("rowCount");
            }
            else
            {
            	rowCount = 0;
            }
            
            rs.close();
        } catch (SQLException e) 
        {
        	Log.debug("PractitionerModalityList.init - Exception selecting from " +
        			"PRACTITIONERMODALITIES table ="+e);
        	e.printStackTrace();
        }	
        finally
        {
        	closeStatement(stmt);
        }

		list = new int[rowCount];
		fetch();
		// Reset after fetch so that the first getNext returns index 0.
		currentRow = -1;
	}

	private void closeStatement( Statement stmt )
	{
		if ( stmt != null )
		{
			try
			{
				stmt.close();
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	private void fetch()
	{

		String statement = "SELECT practitionerModalityNumber from PRACTITIONERMODALITIES ";
		if ( !whereClause.trim().isEmpty() )
		{
			statement = statement + " WHERE " + this.whereClause;
		}
		
		if ( !orderBy.trim().isEmpty() )
		{
			statement = statement + " ORDER BY " + this.orderBy;
		}
        ResultSet rs = null;
        Statement stmt = null;
        int i = 0;
        
        try 
        {
            stmt = DBConnection.getConnection().createStatement();
            rs =stmt.executeQuery(statement);
            while ( rs.next() )
            {
              // Grows one slot at a time when the query returns more rows than were counted: a
              // count of 3 with 5 rows fetched ends with length 5 and rowCount 5. With fewer rows
              // than counted, the trailing entries stay 0.
              if ( i == list.length )
              {
                list = Arrays.copyOf(list, i + 1);
                rowCount = list.length;
              }
              list[i++] = rs.getInt("practitionerModalityNumber");
            }
            
            rs.close();
        } catch (SQLException e) 
        {
        	Log.debug("PractitionerModalityList.fetch - Exception selecting from " +
        			"PRACTITIONERMODALITIES table ="+e);
        	e.printStackTrace();
        	// Any ids already read are discarded, so callers see zero rows.
        	list = new int[0];
        	rowCount = 0;
        }
        finally
        {
        	closeStatement(stmt);
        }
		
		
	}

}
