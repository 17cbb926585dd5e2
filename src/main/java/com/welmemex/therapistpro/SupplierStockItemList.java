package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.Statement;

public class SupplierStockItemList
{

    // item numbers selected
    private int[]  list;

    private String whereClause  = "";
    private String orderBy      = "";
    private int    rowCount     = 0;
    private int    currentRow   = 0;

    public SupplierStockItemList()
    {
        // where clause not specified
        init();
    }

    public SupplierStockItemList(String where)
    {
        // this where clause
        whereClause = where;
        init();
    }

    public SupplierStockItemList(String where, String order)
    {
        // this where clause and this order by
        whereClause = where;
        orderBy = order;
        init();
    }

    public int[] getList()
    {
        // returns an array containing the itemNumber selected
        // using the where and order specified
        return list;
    }

    public int getRowCount()
    {
        // returns the number of items selected by the where and order by
        // clauses
        return list.length;
    }

    public void rewind()
    {
        // rewinds stock list to first row
        currentRow = 0;
    }

    public int getFirst()
    {
        // returns the item number of the first stock item number
        // then resets the pointer to the first stock item
        currentRow = 1;
        return list[0];
    }

    public int getLast()
    {
        // returns the item number for the lastStockItem in the list
        currentRow = rowCount;
        return list[currentRow - 1];
    }

    public int getCurrent()
    {
        // returns the item number for the current stock item, or 0 before the first
        // 1 subtracted to get correct row
        if (currentRow > 0)
            return list[currentRow - 1];
        return 0;
    }

    public int getNext()
    {
        // returns the item number for the next stock item
        if (currentRow < rowCount)
            return list[currentRow++];
        return -1;
    }

    public int getPrev()
    {
        // returns the item number for the previous stock item
        if (currentRow > 1)
            return list[--currentRow - 1];
        return -1;
    }

    private void init()
    {
        // sets up list and length from where and order conditions

        // count the number of records from SupplierStockItems table that
        // meet these criteria
        String statement = "SELECT count(*) as rowCount from SupplierStockItems ";

        if (!whereClause.trim().isEmpty())
            statement += "WHERE " + whereClause;

        ResultSet rs = null;

        try (Statement stmt = DBConnection.getConnection().createStatement())
        {
            rs = stmt.executeQuery(statement);
            if (rs.next())
            {
                rowCount = rs.getInt("rowCount");
            }
            else
                rowCount = 0;

            rs.close();

        }
        catch (Exception e)
        {
            Log.debug("SupplierStockItemList.init - Exception selecting from SupplierStockItems table =" + e);
            e.printStackTrace();
        }

        list = new int[rowCount];
        fetch();
        currentRow = 0;

    }

    private void fetch()
    {
        // fetches the supplier stock item numbers that meet the where
        // and order conditions

        String statement = "SELECT itemNumber from SupplierStockItems ";

        if (!whereClause.trim().isEmpty())
            statement += " WHERE " + whereClause;

        if (!orderBy.trim().isEmpty())
            statement += " ORDER BY " + orderBy;

        ResultSet rs = null;

        try (Statement stmt = DBConnection.getConnection().createStatement())
        {
            rs = stmt.executeQuery(statement);

            int i = 0;

            while (rs.next())
            {
                list[i++] = rs.getInt("itemNumber");
            }
            rs.close();

        }
        catch (Exception e)
        {
            Log.debug("SupplierStockItemList.fetch - Exception selecting from PracticeStockItems table =" + e);
            e.printStackTrace();
        }

    }
}
