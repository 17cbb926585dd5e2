/*
 * Collects the itemNumber values of prescriptions rows matching an optional where clause and
 * order, for stepping through with a cursor that starts before the first entry. init counts the
 * matching rows, sizes the array from that count and calls fetch to fill it, with the clause text
 * placed into the SQL as given. getNext and getPrev return -1 outside the list, while getFirst,
 * getLast and getCurrent return 0 on an empty list.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * PrescriptionList - list of prescriptions
 */
public class PrescriptionList {
    private int[] list;
    private String whereClause = "";
    private String orderBy = "";
    private int rowCount = 0;
    /**
     * -1 means before the first entry, so the first getNext returns list[0].
     */
    private int currentRow = -1;

    public PrescriptionList() {
        init();
    }

    public PrescriptionList(String where) {
        whereClause = where;
        init();
    }

    public PrescriptionList(String where, String order) {
        whereClause = where;
        orderBy = order;
        init();
    }

    public int[] getList() {
        return list;
    }

    public int getRowCount() {
        // Reports the array size; a failed fetch leaves that size in place with zero entries, so
        // the count can be nonzero while every value is 0.
        return list.length;
    }

    public void rewind() {
        currentRow = -1;
    }

    public int getFirst() {
        currentRow = 0;
        if (rowCount > 0) {
            return list[0];
        } else {
            return 0;
        }
    }

    /**
     * Example: with three ids, getLast sets the cursor to 2 and returns list[2]; a following
     * getNext moves to 3 and returns -1.
     */
    public int getLast() {
        currentRow = rowCount - 1;
        if (currentRow >= 0) {
            return list[currentRow];
        } else {
            return 0;
        }
    }

    public int getCurrent() {
        if (currentRow >= 0 && currentRow < rowCount) {
            return list[currentRow];
        } else {
            return 0;
        }
    }

    public int getNext() {
        currentRow++;
        if (currentRow < rowCount) {
            return list[currentRow];
        }
        return -1;
    }

    public int getPrev() {
        currentRow--;
        if (currentRow >= 0 && currentRow < rowCount) {
            return list[currentRow];
        } else {
            return -1;
        }
    }

    /*
     * Private methods
     */
    private void init() {
        String statement = "SELECT count(*) as rowCount from prescriptions ";
        // A blank clause adds no WHERE, so the whole table is counted.
        if (!whereClause.trim().isEmpty()) {
            statement += "WHERE " + whereClause;
        }
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);
            if (rs.next()) {
                rowCount = rs.getInt("rowCount");
            } else {
                rowCount = 0;
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("PrescriptionList.init - Exception selecting from prescriptions table ="
                    + e);
            e.printStackTrace();
        } finally {
            closeStatement(stmt);
        }
        // Sized before the second query; if counting failed, the size is whatever rowCount held, 0
        // on a new object.
        list = new int[rowCount];
        fetch();
        currentRow = -1;
    }

    private void fetch() {
        String statement = "SELECT itemNumber from prescriptions ";
        if (!whereClause.trim().isEmpty()) {
            statement += " WHERE " + whereClause;
        }
        if (!orderBy.trim().isEmpty()) {
            statement += " ORDER BY " + orderBy;
        }
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);
            int i = 0;
            // Stops at the array length even if the second query returns more rows.
            while (i < list.length && rs.next()) {
                list[i++] = rs.getInt("itemNumber");
            }
            rs.close();
        } catch (SQLException e) {
            // The failing query text is logged along with the exception.
            Log.debug("PrescriptionList.fetch - query =" + statement);
            Log.debug("PrescriptionList.fetch - Exception selecting from prescriptions table ="
                    + e);
            e.printStackTrace();
        } finally {
            closeStatement(stmt);
        }
    }

    private void closeStatement(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                Log.debug("PrescriptionList - Exception closing statement =" + e);
            }
        }
    }

}
