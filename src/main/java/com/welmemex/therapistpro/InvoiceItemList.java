/*
 * Collects the ItemNumber values of invoice item rows that match an optional SQL condition and
 * ordering, and lets callers walk them with a cursor. init first counts the matching rows, sizes
 * the array to that count, and then fills it with a second query. The where and order text must
 * therefore be set before init runs, as each constructor does. The cursor starts at -1, before the
 * first element; getNext and getPrev return -1 past either end, while getFirst, getLast and
 * getCurrent return 0 when there is nothing to return.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class InvoiceItemList {

    /**
     * Item numbers in query order; its length equals rowCount.
     */
    private int[] list;
    /**
     * Raw SQL condition text placed after WHERE, where blank means all rows; a null value makes
     * init throw NullPointerException on trim.
     */
    private String whereClause = "";
    private String orderBy = "";
    private int	rowCount = 0;
    /**
     * Cursor index, where -1 means before the first element.
     */
    private int currentRow = -1;

    public InvoiceItemList() {
        init();
    }

    public InvoiceItemList(String where){
        this.whereClause = where;
        init();

    }

    public InvoiceItemList(String where, String order){
        this.whereClause = where;
        this.orderBy = order;
        init();

    }



    public int[] getList() { return this.list; }
    public int getRowCount() {
        return this.list.length;
    }
    public void rewind() { this.currentRow = -1; }
    public int getFirst() {
        this.currentRow =0;
        if (this.rowCount > 0)
            return this.list[0];
        else
            return 0;
    }
    public int getLast() {
        this.currentRow = this.rowCount-1;
        if (this.currentRow >= 0)
            return this.list[this.currentRow];
        else
            return 0;
    }
    public int getCurrent() {
        if (this.currentRow >= 0 && this.currentRow < this.list.length)
            return this.list[this.currentRow];
        else
            return 0;
    }

    /**
     * Advances first, then reads. With three items, successive calls return list[0], list[1] and
     * list[2], then -1 with currentRow at 3.
     */
    public int getNext() {
        this.currentRow++;
        if (this.currentRow < this.rowCount)
            return this.list[this.currentRow];
        else
            return -1;
    }
    /**
     * Steps back only while currentRow is at least 0. From currentRow 3 of three items it moves to
     * 2 and returns list[2]; from 0 it moves to -1 and returns -1, and it stays there on later
     * calls.
     */
    public int getPrev() {
        if (this.currentRow >= 0)
            this.currentRow--;
        if (currentRow >= 0 && currentRow < this.rowCount)
            return this.list[this.currentRow];
        else
            return -1;
    }

    private void init() {
        //Is a where clause provided
        String statement = "SELECT count(*) as rowCount " +
                "from invoiceItems ";
        if (!this.whereClause.trim().isEmpty()) {
            statement += "WHERE " + this.whereClause;
        }
        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);

            if (rs.next()) {
                this.rowCount = rs.getInt("rowCount");
            } else {
                this.rowCount = 0;
            }
            rs.close();
        }catch (SQLException e){
            Log.debug("InvoiceItemList.init - Exception selecting from invoiceItems table ="+e);
            e.printStackTrace();
        } finally {
            closeQuietly(rs, stmt);
        }
        // If the count query failed, rowCount stays 0, so the array is empty and fetch adds
        // nothing.
        this.list = new int[this.rowCount];
        fetch();
        currentRow=-1;
    }

    private void fetch(){
        String statement = "SELECT itemNumber " +
                           "from invoiceItems ";
        if (!this.whereClause.trim().isEmpty()){
            statement += " WHERE " + this.whereClause;
        }
        if (!this.orderBy.trim().isEmpty()) {
            statement += " ORDER BY " + this.orderBy;
        }

        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);
            int i = 0;
            // The loop is bounded by the array length: rows added between the two queries are
            // ignored, and if rows disappeared the remaining slots stay 0.
            while (i < this.list.length && rs.next()) {
                this.list[i++] = rs.getInt("itemNumber");
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("InvoiceItemList.fetch - Exception selecting from invoiceItems table =" + e);
            e.printStackTrace();
        } finally {
            closeQuietly(rs, stmt);
        }
    }

    /**
     * Closes each resource in its own try, so a failure closing the result set still lets the
     * statement close; errors are only logged.
     */
    private void closeQuietly(ResultSet rs, Statement stmt) {
        try {
            if (rs != null) rs.close();
        } catch (SQLException e) {
            Log.debug("InvoiceItemList.closeQuietly - Exception closing result set =" + e);
        }
        try {
            if (stmt != null) stmt.close();
        } catch (SQLException e) {
            Log.debug("InvoiceItemList.closeQuietly - Exception closing statement =" + e);
        }
    }
}
