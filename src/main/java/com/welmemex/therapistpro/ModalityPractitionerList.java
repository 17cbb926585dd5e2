/*
 * Loads the practitioner numbers linked in the PRACTITIONERMODALITIES table and offers a cursor
 * over them. The rows can be filtered by a caller-supplied SQL WHERE fragment and ordered by an
 * ORDER BY fragment. Each constructor stores its filter text and then calls init, which counts the
 * matching rows, sizes the array, fetches the numbers and parks the cursor before the first entry.
 * The navigation methods share currentRow: getNext and getPrev move it one step and return -1 once
 * it leaves the list, while getFirst, getLast and getCurrent return 0 when there is no entry.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

public class ModalityPractitionerList {

    /**
     * Practitioner numbers in query order; after a successful fetch its length equals rowCount.
     */
    private int[] list;
    private String whereClause = "";
    private String orderBy = "";

    private int rowCount = 0;
    /**
     * -1 means before the first entry, so the first getNext returns list[0].
     */
    private int currentRow = -1;

    public ModalityPractitionerList() {
        init();
    }

    public ModalityPractitionerList(int modalityID) {
        // For modalityID 7 the filter becomes modalityNumber=7.
        this.whereClause = "modalityNumber=" + modalityID;
        init();
    }

    public ModalityPractitionerList(String where) {
        this.whereClause = where;
        init();
    }


    public ModalityPractitionerList(String where, String order) {
        this.whereClause = where;
        this.orderBy = order;
        init();
    }

    public int[] getList() {
        return this.list;
    }

    public int getRowCount() {
        // Reads the array length rather than rowCount; the two agree unless the fetch query
        // failed.
        return this.list.length;
    }

    public void rewind() {
        this.currentRow = -1;
    }

    public int getFirst() {
        this.currentRow = 0;
        if (this.rowCount > 0) {
            return (list[0]);
        } else {
            return (0);
        }
    }

    public int getLast() {
        this.currentRow = this.rowCount - 1;
        if (this.currentRow >= 0) {
            return (list[this.currentRow]);
        } else {
            return (0);
        }
    }

    public int getCurrent() {
        if (this.currentRow >= 0 && this.currentRow < this.rowCount) {
            return (list[this.currentRow]);
        } else {
            return (0);
        }
    }

    public int getNext() {
        this.currentRow++;
        if (this.currentRow < this.rowCount) {
            return (list[this.currentRow]);
        } else {
            return (-1);
        }
    }

    public int getPrev() {
        this.currentRow--;
        if (this.currentRow >= 0) {
            return (list[this.currentRow]);
        } else {
            return (-1);
        }
    }

    private void init() {

        String statement = "SELECT count(*) as rowCount from PRACTITIONERMODALITIES ";
        if (!this.whereClause.trim().isEmpty()) {
            statement = statement + "WHERE " + this.whereClause;
        }
        try (Statement st = DBConnection.getConnection().createStatement();
             ResultSet rs = st.executeQuery(statement)) {
            if (rs.next()) {
                this.rowCount = rs.getInt("rowCount");
            } else {
                this.rowCount = 0;
            }
        } catch (SQLException se) {
            Log.debug("ModalityPractitionerList.init - Exception selecting from PRACTITIONERMODALITIES table =" + se);
            se.printStackTrace();
        }
        // The count is only a size hint that fetch corrects; if the count query failed, rowCount
        // is still 0 and fetch grows the array row by row.
        this.list = new int[this.rowCount];
        fetch();
        // Reset after fetch so that navigation starts before the first entry.
        this.currentRow = -1;

    }

    private void fetch() {

        String statement = "SELECT practitionerNumber from PRACTITIONERMODALITIES ";
        if (!this.whereClause.trim().isEmpty()) {
            statement += " WHERE " + this.whereClause;
        }
        if (!this.orderBy.trim().isEmpty()) {
            statement += " ORDER BY " + this.orderBy;
        }
        Log.debug("ModalityPractitionerList.fetch - query =" + statement);
        try (Statement st = DBConnection.getConnection().createStatement();
             ResultSet rs = st.executeQuery(statement)) {
            int i = 0;
            while (rs.next()) {
                // Grows one slot at a time when more rows arrive than were counted, e.g. a count
                // of 3 with 4 rows returned extends the array to length 4.
                if (i == this.list.length) {
                    this.list = Arrays.copyOf(this.list, i + 1);
                }
                this.list[i++] = rs.getInt("practitionerNumber");
            }
            // Trims surplus slots, e.g. a count of 3 with 2 rows returned leaves length 2, and
            // rowCount then follows the real number read.
            if (i != this.list.length) {
                this.list = Arrays.copyOf(this.list, i);
            }
            this.rowCount = i;
        } catch (SQLException se) {
            Log.error("ModalityPractitionerList.fetch - Exception selecting from PRACTITIONERMODALITIES table =" + se);
            se.printStackTrace();
        }

    }

}
