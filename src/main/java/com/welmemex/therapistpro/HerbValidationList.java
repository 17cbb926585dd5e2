package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**************************************************************
 * Used to keep the herb validation information in memory.
 *
 * The Validation table holds type and item strings.
 *************************************************************/
public class HerbValidationList
{
    /**
     * list holds types and namelist holds items, as parallel arrays sharing the same index.
     */
    private String[] list;
    private String[] namelist;
    private String whereClause = "";
    private String orderBy = "";
    private int rowCount = 0;

    /**
     * -1 means the cursor sits before the first row.
     */
    private int currentRow = -1;

    /** Create a HerbValidationList instance with all the records in the table. */
    public HerbValidationList()
    {
        init();
    }

    /** Create a HerbValidationList instance and restrict the values returned
     * based on the value of the whereClause.  Whereclause must be
     * in the exact format that would appear as the text following
     * WHERE in a SQL query.
     */
    public HerbValidationList(String where)
    {
        whereClause = where;
        init();
    }

    /** Create a HerbValidationList instance and restrict the values returned
     * based on the value of the whereClause.  Whereclause must be
     * in the exact format that would appear as the text following
     * WHERE in a SQL query.
     * Use the value of the orderby parameter to return rows in a
     * certain order.  The string must be in the format that would appear
     * after the ORDER BY in the clause of a SQL query.
     */
    public HerbValidationList(String where, String order)
    {
        whereClause = where;
        orderBy = order;
        init();
    }

    public String[] getList(){ return list; }

	public int getRowCount()
	{ 
		return list.length;
	}

    public void rewind()
    {
        // set the current row back to the first row
        //      (before the first row).
        currentRow = -1;
    }

    /**
     * The cursor moves to 0 even when the list is empty.
     */
    public String getFirst()
    {
        currentRow = 0;
        if ( rowCount > 0 )
            return list[0];
        else
            return "";
    }

    public String getFirstName()
    {
        currentRow = 0;
        if ( rowCount > 0 )
            return namelist[0];
        else
            return "";
    }

    public String getLast()
    {
        currentRow = rowCount - 1;
        if ( currentRow >= 0 )
            return list[currentRow];
        else
            return "";
    }

    public String getLastName()
    {
        currentRow = rowCount - 1;
        if ( currentRow >= 0 )
            return namelist[currentRow];
        else
            return "";
    }

    public String getCurrent()
    {
        if ( currentRow >= 0 && currentRow < rowCount )
            return list[currentRow];
        else
            return "";
    }

    public String getCurrentName()
    {
        if ( currentRow >= 0 && currentRow < rowCount )
            return namelist[currentRow];
        else
            return "";
    }


    /**
     * Past the end this returns "", but the cursor keeps advancing. With 3 rows, five calls leave
     * currentRow at 4.
     */
    public String getNext()
    {
        currentRow++;
        if ( currentRow < rowCount )
            return list[currentRow];
        else
            return "";
    }

    public String getNextName()
    {
        currentRow++;
        if ( currentRow < rowCount )
            return namelist[currentRow];
        else
            return "";
    }


    /**
     * Returns "" once the cursor drops below 0.
     */
    public String getPrev()
    {
        currentRow--;
        if ( currentRow >= 0 && currentRow < rowCount )
            return list[currentRow];
        else
            return "";
    }

    public String getPrevName()
    {
        currentRow--;
        if ( currentRow >= 0 && currentRow < rowCount )
            return namelist[currentRow];
        else
            return "";
    }

   /** Initialize the class. */
   private void init()
    {
        // Rows are counted first so the arrays can be sized before they are filled.
        String statement = "SELECT count(*) as rowCount from Validation ";
        if ( !whereClause.trim().isEmpty() )
            statement += "WHERE " + whereClause;

        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            // If the count fails, rowCount keeps its value of 0 and both arrays are empty.
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);
            if ( rs.next() )
                rowCount = rs.getInt("rowCount");
            else
                rowCount = 0;

            rs.close();
        }
        catch (SQLException e)
        {
            Log.debug("HerbValidationList.init - Exception selecting from Validation table ="+e);
            e.printStackTrace();
        }
        finally
        {
            if ( stmt != null )
                try { stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
        }
        list = new String[rowCount];
        namelist = new String[rowCount];

        fetch();
        // fetch does not move the cursor, so it is reset here to before the first row.
        currentRow = -1;
    }

    private void fetch()
    {
        String statement = "SELECT type, item from Validation ";
        if ( !whereClause.trim().isEmpty() )
            statement = statement + " WHERE " + whereClause;
        if ( !orderBy.trim().isEmpty() )
            statement = statement + " ORDER BY " + orderBy;

        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);

            int i = 0;
            // Rows fill the arrays in result order. If fewer rows come back than were counted, the
            // trailing entries are left null.
            while (i < list.length && rs.next())
            {
                list[i] = rs.getString("type");
                namelist[i++] = rs.getString("item");
            }

            rs.close();
        }
        catch (SQLException e)
        {
            Log.debug("HerbValidationList.fetch - Exception selecting from Validation table ="+e);
            e.printStackTrace();
        }
        finally
        {
            if ( stmt != null )
                try { stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
        }
    }
}
