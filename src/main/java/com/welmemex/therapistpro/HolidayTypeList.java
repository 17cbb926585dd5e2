/*
 * Loads the numbers and names of HOLIDAYTYPES rows that match an optional SQL where clause, sorted
 * by an order clause that defaults to Name. Each constructor runs fetch once: a count query sizes
 * two parallel arrays, and a second select fills them. The numbers can then be walked with a
 * shared cursor, currentRow, or the names can be loaded into a Swing combo box, optionally after
 * an "All" entry.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

public class HolidayTypeList {
    /**
     * Parallel with nameList: index i in both comes from the same row.
     */
    private int[] list;
    private String[] nameList;
    /**
     * whereClause and orderBy are placed verbatim after WHERE and ORDER BY; a blank value leaves
     * that clause out.
     */
    private String whereClause = "";
    private String orderBy = "Name";
    /**
     * Set by the count query and used to size both arrays and to bound the cursor.
     */
    private int rowCount = 0;
    /**
     * -1 means before the first row, so the first getNext returns list[0].
     */
    private int currentRow = -1;
    private final String allItemsText = "All";
    private Boolean includeAllEntry = false;  // Default is to not include the "All" entry in box for user to select
    private String selectedEntry = ""; // Initially no entry selected (by default the first item is selected)
    public HolidayTypeList() {
        fetch();
    }
    public HolidayTypeList(String where) {
        whereClause = where;
        fetch();
    }
    public HolidayTypeList(String where, String order) {
        whereClause = where;
        orderBy = order;
        fetch();
    }
    public int[] getList() {
        return list;
    }
    /**
     * Reads the array length, which equals rowCount once fetch has run.
     */
    public int getRowCount() {
        return list.length;
    }
    public void rewind () {
        currentRow = -1;
    }
    public int getFirst() {
        currentRow = 0;
        if (rowCount > 0)
            return list[0];
        else
            return 0;
    }
    public int getLast () {
        currentRow = rowCount - 1;
        if (currentRow >= 0)
            return list[currentRow];
        else
            return 0;
    }
    /**
     * Returns 0 outside the range, whereas getNext and getPrev return -1 past either end.
     */
    public int getCurrent() {
        if (currentRow >= 0 && currentRow < rowCount)
            return list[currentRow];
        else
            return 0;
    }
    /**
     * With numbers [3, 7] after rewind, calls return 3, then 7, then -1 with currentRow at 2; a
     * following getPrev returns 7.
     */
    public int getNext() {
        currentRow ++;
        if (currentRow < rowCount)
            return list[currentRow];
        else
            return -1;
    }
    public int getPrev() {
        currentRow --;
        if (currentRow >= 0 && currentRow < rowCount)
            return list[currentRow];
        else
            return -1;
    }
    /**
     * If the count query fails, rowCount keeps its earlier value (0 on construction), so the
     * arrays are empty. Rows added between the two queries are dropped by the bound on
     * list.length, and if rows vanish the trailing slots stay 0 and null.
     */
    private void fetch() {
        ResultSet rs;
        String statement = "SELECT count(*) as rowCount from HOLIDAYTYPES ";
        if (!whereClause.trim().isEmpty())
            statement += "WHERE " + whereClause;
        rs = null;
        try (Statement st = DBConnection.getConnection().createStatement()) {
            rs = st.executeQuery(statement);
            if (rs.next())
                rowCount = rs.getInt("rowCount");
            else
                rowCount = 0;
            rs.close();
        } 
        catch (SQLException e) {
            Log.debug("HolidayTypeList.fetch - Exception selecting from holidayTypes table ="+e);
            e.printStackTrace();
        } 
        list = new int[rowCount];
        nameList = new String[rowCount];
        statement = "SELECT number,name from HOLIDAYTYPES ";
        if (!whereClause.trim().isEmpty())
            statement += " WHERE "+whereClause;
        if (!orderBy.trim().isEmpty())
            statement += " ORDER BY "+orderBy;
        rs = null;
        try (Statement st = DBConnection.getConnection().createStatement()) {
            rs = st.executeQuery(statement);
            int i = 0;
            while (i < list.length && rs.next()) {
                nameList[i] = rs.getString("name").trim();
                list[i++] = rs.getInt("number");
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("HolidayTypeList.fetch - Exception selecting from holidayTypes table ="+e);
            e.printStackTrace();
        }
        currentRow = -1;
    }
    public void setIncludeAllEntry(Boolean value) {
        includeAllEntry = value;
    }
    public void setSelectedEntry(String value) {
        selectedEntry = value;
    }
    public void populateSelector(JComboBox box) {
        populateSelector(box,selectedEntry);
    }
    /**
     * Clears the box, adds "All" first when enabled, then the names in fetched order. An empty
     * selected leaves the box's default choice, and selected must be non-null because isEmpty is
     * called on it.
     */
    public void populateSelector(JComboBox box,String selected) {
        box.removeAllItems();
        if (includeAllEntry)
            box.addItem(allItemsText);
        for (int i=0;i<rowCount;i++)
            box.addItem(nameList[i]);
        if (!selected.isEmpty())
            box.setSelectedItem(selected);
    }
}
