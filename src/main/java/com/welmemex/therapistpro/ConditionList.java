/*
 * Loads the numbers and names of conditions into two parallel arrays, filtered by a raw WHERE
 * clause or, in paging mode, by the leading letters of the name, and optionally sorted by a raw
 * ORDER BY. Every constructor stores its options and then runs fetch once; fetch counts the
 * matching rows first, sizes the arrays to that count and then fills them. A cursor, currentRow,
 * starts before the first row and is moved by the navigation methods, and populateSelector copies
 * the names into a Swing combo box.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;

public class ConditionList   {
 
/**
 * Parallel with name: list[i] is the condition number whose name is name[i].
 */
private int[] list;
    protected String[] name;
    private String whereClause = "";
    private String orderBy = "";

    private int rowCount = 0;
    /**
     * -1 means before the first row, so the first getNext returns element 0.
     */
    private int currentRow = -1;

    private boolean pagination = false;

    private String pageID = "";

    /**
     * A non-empty text forces includeAllEntry on in populateSelector, so the all entry is added
     * unless this text is cleared.
     */
    protected String allItemsText = "All Conditions";
    protected Boolean includeAllEntry = false;
    protected String selectedEntry ="";

    public ConditionList() {
        fetch();
    }

    public ConditionList(String where) {
        whereClause = where;
        fetch();
    }

    public ConditionList(String where, String order) {
        whereClause = where;
        orderBy = order;
        fetch();
    }

    /**
     * Paging mode ignores where; page gives the leading letters of the name, or "?" for names
     * outside A to Z.
     */
    public ConditionList(String where, String order, String page) {
        whereClause = where;
        orderBy = order;
        pagination = true;
        pageID = page;
        fetch();
    }

    public int[] getList() {
        return list;
    }

    public int getRowCount() {
        // In this instance, rowCount is actually calculated, then used
        // to create the list/name arrays. Hence, they will always be the same size.
        return list.length;
    }

    public void rewind() {
        currentRow = -1;
    }

    // navigation moves the current row; out of range returns 0, -1 or "" depending on the method
    public int getFirst() {
        // currentRow becomes 0 even on an empty list, so a following getNext moves to 1.
        currentRow = 0;
        if (rowCount > 0)
            return list[0];
        else
            return 0;
    }

    public int getLast() {
        currentRow = rowCount - 1;
        if (currentRow >=0)
            return list[currentRow];
        else
            return 0;
    }

    public int getCurrent() {
        if (currentRow >= 0 && currentRow < rowCount)
            return list[currentRow];
        else
            return 0;
    }

    public String getCurrentName() {
        if (currentRow >= 0 && currentRow < rowCount)
            return name[currentRow];
        else
            return "";
    }

    /**
     * Returns -1 past the end, while getCurrent returns 0 there, so loops stop on -1.
     */
    public int getNext() {
        currentRow++;
        if (currentRow < rowCount)
            return list[currentRow];
        else
            return -1;
    }

    public String getNextName() {
        currentRow++;
        if (currentRow < rowCount)
            return name[currentRow];
        else
            return "";
    }

    public int getPrev() {
        currentRow--;
        if (currentRow >= 0 && currentRow < rowCount)
            return list[currentRow];
        else
            return -1;
        }

    public void setIncludeAllEntry(Boolean value) {
        includeAllEntry = value;
    }

    public void setSelectedEntry(String value) {
        selectedEntry = value;
    }

    public void populateSelector(JComboBox box) {
       populateSelector(box, selectedEntry);
    }

    /**
     * The box is emptied first, so calling this again replaces its items rather than appending;
     * the selection is set only for a non-empty value.
     */
    public void populateSelector(JComboBox box, String selected) {
        box.removeAllItems();
        if (!allItemsText.isEmpty()) {
           includeAllEntry = true;
        }
        if (includeAllEntry) {
         box.addItem(allItemsText);
        }

        for (int i = 0; i < rowCount; i++) {
           box.addItem(name[i]);
        }
        if (!selected.isEmpty()) {
           box.setSelectedItem(selected);
        }

    }

    private void fetch() {
        ResultSet rs = null;
        String query = "SELECT condition_Number,condition_Name as name from conditions ";
        String countQuery = "SELECT count(*) as rowCount from conditions ";
        // value bound to the LIKE parameter when paging by initial letter
        String likeValue = null;
        if (pagination){
            // "?" keeps names whose upper-case form sorts outside 'A' to '['; since '[' follows
            // 'Z', "ZINC" falls inside and is left out, while "1ST DEGREE" sorts before 'A' and is
            // kept.
            if (pageID.equals("?")){
                query = query + " WHERE upper(Condition_Name) NOT BETWEEN 'A' AND '['";
                countQuery = countQuery + " WHERE upper(Condition_Name) NOT BETWEEN 'A' AND '['";
            } else {
                query = query + " WHERE upper(Condition_Name) LIKE ?";
                countQuery = countQuery + " WHERE upper(Condition_Name) LIKE ?";
                // For page "B" this binds "B%", matching names whose upper-case form starts with
                // B; the same value is bound to both the count and the row query.
                likeValue = pageID + "%";
            }
        } else {
            if (!whereClause.trim().isEmpty()) {
               query = query + "WHERE " + whereClause;
               countQuery = countQuery + "WHERE " + whereClause;
            }
        }

        // first count the number of rows

        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement(countQuery)) {
            if (likeValue != null) {
                ps.setString(1, likeValue);
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rowCount = rs.getInt("rowCount");
            } else {
                rowCount = 0;
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("ConditionList.fetch - Exception selecting from conditions table ="+e);
            Log.debug("ConditionList.fetch - query ="+countQuery);
            e.printStackTrace();
        }
        list = new int[rowCount];
        name = new String[rowCount];

        if (!orderBy.trim().isEmpty()) {
            query = query+ " ORDER BY "+orderBy;
        } 

        rs = null;
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement(query)) {
            if (likeValue != null) {
                ps.setString(1, likeValue);
            }
            rs = ps.executeQuery();
            int i = 0;
            // The loop stops at rowCount, so rows added between the two queries are dropped, and
            // if fewer rows come back the remaining slots stay 0 and null.
            while (i < rowCount && rs.next()) {
                list[i] = rs.getInt("condition_Number");
                name[i++] = rs.getString("name");
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("ConditionList.fetch - Exception selecting from conditions table ="+e);
            Log.debug("ConditionList.fetch - query ="+query);
            e.printStackTrace();
        }
        currentRow = -1;
    }


}
