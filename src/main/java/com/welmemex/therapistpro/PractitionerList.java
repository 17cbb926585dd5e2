/*
 * Loads practitioners from the practitioners table into three parallel arrays holding the number,
 * full name and surname, offering a cursor over them and a way to fill a combo box. The rows can
 * be filtered and ordered by caller-supplied SQL fragments. fetch runs a count query to size the
 * arrays, then a second query that fills them, and leaves the cursor before the first entry. The
 * position-based readers share currentRow with getNext, getPrev and the name readers, so calling
 * getNextName and then getNextName2 advances two rows, not one. populateSelector lists the full
 * names, plus the optional all-entry configured through the setters.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class PractitionerList {

    private int[] list;
    /**
     * Full name per row, first name and surname joined by a space, at the same index as list.
     */
    private String[] name;
    /**
     * Surname alone per row.
     */
    private String[] name2;
    private String whereClause = "";
    private String orderBy = "";
    /**
     * Set by the count query, and caps how many rows are read; it is -1 only until fetch runs.
     */
    private int rowCount = -1;
    private int currentRow = 0;
    private String allItemsText = "All Practitioners";
    private Boolean includeAllEntry = false;
    private String selectedEntry = "";

    public PractitionerList() {
        fetch();
    }

    public PractitionerList(String where) {
        this.whereClause = where;
        fetch();
    }

    public PractitionerList(String where, String order) {
        this.whereClause = where;
        this.orderBy = order;
        fetch();
    }

    public int[] getList() {
        return this.list;
    }

    public int getCount() {
        // Both counts read the array length, which stays at the counted size even if fewer rows
        // were read.
        return this.list.length;
    }

    public int getRowCount() {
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

    public String getCurrentName() {
        if (this.currentRow >= 0 && this.currentRow < this.rowCount) {
            return (name[this.currentRow]);
        } else {
            return ("");
        }
    }

    public String getCurrentName2() {
        if (this.currentRow >= 0 && this.currentRow < this.rowCount) {
            return (name2[this.currentRow]);
        } else {
            return ("");
        }
    }

    /**
     * ID here is a position in the arrays, not a practitioner number; out-of-range positions give
     * 0.
     */
    public int getNumberByID(int ID) {
        if (ID >= 0 && ID < this.rowCount) {
            return (list[ID]);
        } else {
            return (0);
        }
    }

    public String getNameByID(int ID) {
        if (ID >= 0 && ID < this.rowCount) {
            return (name[ID]);
        } else {
            return ("");
        }
    }

    /**
     * Moves the same cursor that getNext uses, so mixing the two skips entries.
     */
    public String getNextName() {
        this.currentRow++;

        if (this.currentRow < this.rowCount) {
            return (name[this.currentRow]);
        } else {
            return ("");
        }

    }

    public String getName2ByID(int ID) {
        if (ID >= 0 && ID < this.rowCount) {
            return (name2[ID]);
        } else {
            return ("");
        }
    }

    public String getNextName2() {
        this.currentRow++;

        if (this.currentRow < this.rowCount) {
            return (name2[this.currentRow]);
        } else {
            return ("");
        }

    }

    public void setIncludeAllEntry(Boolean value) {
        this.includeAllEntry = value;
    }

    public void setAllItemsText(String value) {
        this.allItemsText = value;
    }

    public void setSelectedEntry(String value) {
        this.selectedEntry = value;
    }

    public void populateSelector(JComboBox box) {
        populateSelector(box, this.selectedEntry);
    }

    /**
     * Rebuilds the box from scratch: the optional all-entry first, then each full name in query
     * order. An empty selected string leaves the box's default selection.
     */
    public void populateSelector(JComboBox box, String selected) {
        box.removeAllItems();
        if (this.includeAllEntry) {
            box.addItem(this.allItemsText);
        }
        for (int i = 0; i < this.rowCount; i++) {
            box.addItem(this.name[i]);
        }
        if(!selected.isEmpty()){
            box.setSelectedItem(selected);
        }
    }

    /**
     * Adds the practitioner numbers as Integer items, with no all-entry and no selection.
     */
    public void populateSelectorWithIDs(JComboBox box) {
        box.removeAllItems();
        for (int i = 0; i < this.rowCount; i++) {
            box.addItem(this.list[i]);
        }
    }

    private void fetch() {

        String statement = "SELECT count(*) as rowCount from practitioners ";
        if (!this.whereClause.trim().isEmpty()) {
            statement = statement + "WHERE " + this.whereClause;
        }
        ResultSet rs = null;
        Statement st = null;
        try {
            st = DBConnection.getConnection().createStatement();
            rs = st.executeQuery(statement);
            if (rs.next()) {
                this.rowCount = rs.getInt("rowCount");
            } else {
                this.rowCount = 0;
            }
            rs.close();
        } catch (SQLException se) {
            Log.debug("PractitionerList.fetch - Exception selecting count from Practitioners table =" + se);
            Log.debug("PractitionerList.fetch - query =" + statement);
            se.printStackTrace();
            // A failed count yields empty arrays, so the row query that follows reads nothing.
            this.rowCount = 0;
        } finally {
            closeStatement(st);
        }
        // Sized from the count before the row query runs; if fewer rows come back, trailing slots
        // stay 0 or null.
        this.list = new int[this.rowCount];
        this.name = new String[this.rowCount];
        this.name2 = new String[this.rowCount];

        statement = "SELECT pract_ID as number,pract_FirstName as name,pract_Surname as name2 from practitioners ";
        if (!this.whereClause.trim().isEmpty()) {
            statement += " WHERE " + this.whereClause;
        }
        if (!this.orderBy.trim().isEmpty()) {
            statement += " ORDER BY " + this.orderBy;
        }
        Log.debug("PractitionerList.fetch - statement =" + statement + ",count=" + rowCount);
        rs = null;
        st = null;
        try {
            st = DBConnection.getConnection().createStatement();
            rs = st.executeQuery(statement);
            int i = 0;
            // Stops at the counted size, so any rows beyond it are ignored.
            while (i < this.rowCount && rs.next()) {
                this.list[i] = rs.getInt("number");
                this.name2[i] = rs.getString("name2");
                // A first name A and surname B give name "A B" and name2 "B".
                this.name[i++] = rs.getString("name") + " " + rs.getString("name2");
            }
            rs.close();
        } catch (SQLException se) {
            Log.debug("PractitionerList.fetch - Exception selecting from Practitioners table =" + se);
            Log.debug("PractitionerList.fetch - query =" + statement);
            se.printStackTrace();
        } finally {
            // Runs whether or not the query succeeded; under JDBC, closing the statement also
            // closes its result set.
            closeStatement(st);
        }
        currentRow = -1;

    }

    /**
     * Failures while closing are only logged.
     */
    private void closeStatement(Statement st) {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException se) {
                Log.debug("PractitionerList.fetch - Exception closing statement =" + se);
            }
        }
    }

}
