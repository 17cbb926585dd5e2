/*
 * Loads the number, first name and surname of users from the users table into parallel arrays. The
 * rows can be filtered by a WHERE text and sorted by an ORDER BY text given to the constructor.
 * init() counts the matching rows, sizes the arrays from that count and calls fetch() to fill
 * them, so every later read comes from memory. One cursor, currentRow, is shared by getFirst,
 * getNext, getPrev and the related name readers, and it starts before the first row. The ByID
 * methods index by position and leave the cursor alone, and the populate methods copy names or
 * numbers into a combo box.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

    public class UserList {
    // Define class contents
    private int list[];
    /**
     * name holds the first name and surname joined by a space; name2 holds the surname alone.
     */
    private String name[],name2[];
    /**
     * Appended as raw SQL after WHERE and ORDER BY; an empty or blank string adds nothing.
     */
    private String whereClause = "",
                   orderBy     = "";
    /**
     * rowCount comes from the count query and bounds every read. currentRow is the cursor, where
     * -1 means before the first row.
     */
    private int    rowCount = -1,
                   currentRow = 0;
    private final String allItemsText = "All Users";
    /**
     * Decides whether the populate methods put the All Users entry first.
     */
    private Boolean includeAllEntry = false;
    private String selectedEntry = "";

    public UserList() {
        init();
    }
    
    public UserList(String where) {
        whereClause = where;
        init();
    }
    
    public UserList(String where, String order) {
        whereClause = where;
        orderBy = order;
        init();
    }
    public int[] getList() {
        return list;
    }
    
    /**
     * The array length equals rowCount once init has run, since the arrays are sized from it.
     */
    public int getCount() {
        return list.length;
    }
    
    public int getRowCount() {
        return (list.length);
    }
    
    /**
     * Puts the cursor before the first row, so the next getNext returns the first number.
     */
    public void rewind() {
        currentRow = -1;
    }
    
    /**
     * Moves the cursor to the first row; an empty list returns 0.
     */
    public int getFirst() {
        currentRow = 0;
       if (rowCount > 0) {
          return list[0];
       } else {
          return 0;
       }
    }
    
    /**
     * For example, rowCount 3 sets the cursor to 2 and returns list[2]. With no rows, the cursor
     * becomes -1 and 0 is returned.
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
    
    /**
     * Advances and then reads, returning -1 past the end. The cursor keeps growing with each call
     * past the end, so getPrev then needs the same number of calls to come back.
     */
    public int getNext() {
        currentRow++;
        if (currentRow < rowCount) {
            return list[currentRow];
        } else {
            return -1;
        }
        
    }
    
    /**
     * Out-of-range positions return -1 here, while getFirst, getLast and getCurrent return 0 in
     * the same case.
     */
    public int getPrev() {
        currentRow--;
        if (currentRow >= 0 && currentRow < rowCount) {
            return list[currentRow];
        } else {
            return -1;
        }
    }
    
    public String getCurrentName() {
        if (currentRow >= 0 && currentRow < rowCount) {
            return name[currentRow];
        } else {
            return "";
        }
    }
    
    public String getCurrentName2() {
        if (currentRow >= 0 && currentRow < rowCount) {
            return name2[currentRow];
        } else {
            return "";
        }
    }
    
    /**
     * ID is a position in the list, not a user number. For example, with rowCount 3, ID 2 returns
     * list[2] and ID 3 returns 0.
     */
    public int getNumberByID(int ID) {
        if (rowCount > ID) {
            return list[ID];
        } else {
            return 0;
        }
    }

    public String getNameByID(int ID) {
        if (rowCount > ID) {
            return name[ID];
        } else {
            return "";
        }
    }

    /**
     * Shares the cursor with getNext and getNextName2, so mixing these calls skips rows.
     */
    public String getNextName() {
        currentRow++;
        if (currentRow < rowCount) {
            return name[currentRow];
        } else {
            return "";
        }
        
    }
    
    public String getName2ByID(int ID) {
        if (rowCount > ID) {
            return name2[ID];
        } else {
            return "";
        }
    }

    public String getNextName2() {
        currentRow++;
        if (currentRow < rowCount) {
            return name2[currentRow];
        } else {
            return "";
        }
        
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
     * Clears the box first. Because allItemsText is a non-empty constant, includeAllEntry becomes
     * true on every call, so All Users is always the first item. selected must not be null; an
     * empty string leaves the selection as the box's model sets it.
     */
    public void populateSelector(JComboBox box, String selected) { 
        box.removeAllItems();
        if (!allItemsText.isEmpty()) {
            // Ensure we have at least one selector
            includeAllEntry = true;
        }
        if (includeAllEntry) {
            box.addItem(allItemsText);
        }
        for(int i = 0; i < rowCount; i++) {
            // Add to user selector
            box.addItem(name[i]);
        }
        if (!selected.isEmpty()) {
            // set this item to the selected item
            box.setSelectedItem(selected);
        }
    }
    
    /**
     * Adds the user numbers as items, with no All Users entry and no change to the selection.
     */
    public void populateSelectorWithIDs(JComboBox box) { 
        box.removeAllItems();
        for(int i = 0; i < rowCount; i++) {
            // Add to user selector
            box.addItem(list[i]);
        }
    }
        
    public void populateSelectorWithBothNames(JComboBox box) {
        populateSelectorWithBothNames(box, selectedEntry);
    }

    /**
     * Works like populateSelector, but each item is name and name2 joined by a space; selected
     * must match that joined text to be chosen.
     */
    public void populateSelectorWithBothNames(JComboBox box, String selected) { 
        box.removeAllItems();
        if (!allItemsText.isEmpty()) {
            // Ensure we have at least one selector
            includeAllEntry = true;
        }
        if (includeAllEntry) {
            box.addItem(allItemsText);
        }
        for(int i = 0; i < rowCount; i++) {
            // Add to user selector
            box.addItem(name[i] + " " + name2[i]);
        }
        if (!selected.isEmpty()) {
            // set this item to the selected item
            box.setSelectedItem(selected);
        }
    }
        
    /**
     * Runs a count query with the same WHERE text, so the arrays can be sized before fetch fills
     * them. A query failure or a missing result row leaves rowCount at 0, which gives empty arrays
     * and no rows read.
     */
    private void init () {
        String statement = "SELECT count(*) as rowCount from users ";
        if (!whereClause.trim().isEmpty()) {
            statement += "WHERE " + whereClause;
        }
        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);
            if (rs.next()) {
                // get the row count and then close the recordset.
                rowCount = rs.getInt("rowCount");
            } else {
                rowCount = 0;
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("UserList.init - Exception selecting from Users table ="+ e);
            e.printStackTrace();
            rowCount = 0;
        } finally {
            // The statement is closed whether or not the query failed.
            closeStatement(stmt);
        }
        list = new int[rowCount];
        name = new String[rowCount];
        name2 = new String[rowCount];
        fetch();
    }
    
    /**
     * Selects with the same WHERE text as the count, plus the ORDER BY text. The loop stops at
     * rowCount even if more rows match by now. Rows that disappeared since the count leave
     * trailing slots at 0 or null.
     */
    private void fetch () {
        String statement = "SELECT userNumber as number,firstName as name,surName as name2 from users ";
        if (!whereClause.trim().isEmpty()) {
            statement += " WHERE " + whereClause;
        }
        if (!orderBy.trim().isEmpty()) {
            statement += " ORDER BY " + orderBy;
        }
        Log.debug("UserList.fetch - statement =" + statement + ",count=" + rowCount);
        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery(statement);
           // If there are rows then step through each one and add to list
           int i = 0;
           while (i < rowCount && rs.next()) {
              list[i] = rs.getInt("number");
              name2[i] = rs.getString("name2");
              // Combine first and last names as we only use this as person's name
              name[i++] = rs.getString("name") + " " + rs.getString("name2");
           } 
           rs.close();
        } catch (SQLException e) {
            Log.debug("UserList.fetch - Exception selecting from Users table ="+ e);
            e.printStackTrace();
        } finally {
            closeStatement(stmt);
        }
        // Resets the cursor to before the first row, so getNext starts at index 0.
        currentRow = -1;
    }

    /**
     * Logs a failure to close instead of throwing it, so a close error in the finally blocks does
     * not replace the query's own outcome.
     */
    private void closeStatement(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                Log.debug("UserList.closeStatement - Exception closing statement ="+ e);
            }
        }
    }
}
