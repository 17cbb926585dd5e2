/*
 * Loads herb numbers and scientific names from the herbs table into two parallel arrays, which
 * callers walk with a cursor or copy into a combo box. Each constructor stores its filter, sort
 * and paging settings in fields and then calls fetch. fetch builds a row-count query and a data
 * query from the same WHERE text, runs both, and fills the arrays. The cursor, currentRow, starts
 * before the first row at -1; the navigation methods move it, and getCurrent and getCurrentName
 * read at it without moving it. Subclasses can change the base SELECT through setQuery.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class HerbList {
    /**
     * Herb numbers from the number column, in query order; name holds the matching text at the
     * same index.
     */
    protected int[] list;
    protected String[] name;
    /**
     * Raw SQL text appended after WHERE; when it is blank, fetch builds the clause from action and
     * indication and stores the result here instead.
     */
    protected String whereClause = "";
    protected String orderBy = "";
    /**
     * Total matching rows from the count query, regardless of paging; count is the number of rows
     * actually held in the arrays.
     */
    protected int rowCount = -1;
    protected int currentRow = -1;
    /**
     * Non-empty text here makes populateSelector add it as a first entry, whatever includeAllEntry
     * was set to.
     */
    protected String allItemsText = "All Herbs";
    protected Boolean includeAllEntry = false;
    protected String selectedEntry = "";
    protected boolean pagination = false;
    protected Integer pageID = 1;
    /**
     * Used only when pagination is true; page numbers start at 1.
     */
    protected Integer rowsPerPage = 25;
    protected String limit = "";
    protected Integer count = 0;
    protected String query = "";
    protected String countQuery = "";
    /**
     * These filters apply only when whereClause is blank; a blank value or "All" means no filter
     * on that field.
     */
    protected String action = "";
    protected String indication = "";
    
    
    public HerbList () {
        this.fetch();
    }

    public HerbList (String where) {
        this.whereClause = where;
        this.fetch();
    }
    
    public HerbList (String where, String order) {
        this.whereClause = where;
        this.orderBy = order;
        this.fetch();
    }
    
    public HerbList (String where, String order, Integer page) {
        this.whereClause = where;
        this.orderBy = order;
        this.pagination = true;
        this.pageID = page;
        this.fetch();
    }

    /**
     * Paged list filtered by action and indication rather than raw WHERE text; fetch binds both as
     * statement parameters.
     */
    public HerbList (String order, String action, String indication, Integer page) {
        this.orderBy = order;
        this.pagination = true;
        this.pageID = page;
        this.action = action;
        this.indication = indication;
        this.fetch();
    }
    
    public HerbList (String where, String order, Integer page, Integer rowsPerPage) {
        this.whereClause = where;
        this.orderBy = order;
        this.pagination = true;
        this.pageID = page;
        this.rowsPerPage = rowsPerPage;
        this.fetch();
    }
    
    public int[] getList() {
        return this.list;
    }
    
    public int getCount() {
        return this.count;
    }
    
    public int getRowCount() {
        return this.rowCount;
    }
    
    public void rewind() {
        this.currentRow = (-1);
    }
    
    /**
     * Moves the cursor to the first row; returns 0 instead of a herb number when nothing was
     * loaded.
     */
    public int getFirst() {
        this.currentRow = 0;
        if (this.count>0) {
            return this.list[0];
        } else {
            return 0;
        }
    }
   
    public int getLast() {
        this.currentRow = this.count-1;
        if (this.currentRow>=0) {
            return this.list[currentRow];
        } else {
            return 0;
        }
    }

    /**
     * Reads without moving the cursor; returns 0 when the cursor is before the first row or past
     * the last.
     */
    public int getCurrent() {
        if (this.currentRow>=0 && this.currentRow<this.count) {
            return this.list[currentRow];
        } else {
            return 0;
        }
    }

    /**
     * Advances before reading, so after rewind or fetch the first call returns row 0. Past the end
     * it returns -1 and leaves the cursor beyond the last row: with 3 rows, the fourth call
     * returns -1 and currentRow becomes 3.
     */
    public int getNext() {
        this.currentRow++;
        if (this.currentRow < this.count) {
            return this.list[currentRow];
        } else {
            return -1;
        }
    }

    public int getPrev() {
        this.currentRow--;
        if (this.currentRow>=0) {
            return this.list[currentRow];
        } else {
            return -1;
        }
    }
    
    public String getCurrentName() {
        if (this.currentRow>=0 && this.currentRow<this.count) {
            return this.name[currentRow];
        } else {
            return "";
        }
    }
    
    /**
     * The argument is a position in the arrays, not a herb number; positions at or past count give
     * 0.
     */
    public int getNumberByID(int ID) {
        if (this.count>ID) {
            return this.list[ID];
        } else {
            return 0;
        }
    }
    
    public String getNameByID(int ID) {
        if (this.count>ID) {
            return this.name[ID];
        } else {
            return "";
        }
    }
    
    public String getNextName() {
        this.currentRow++;
        if (this.currentRow<this.count) {
            return this.name[currentRow];
        } else {
            return "";
        }
    }
    
    public void setIncludeAllEntry (Boolean value) {
        this.includeAllEntry = value;
    }
    
    public void setSelectedEntry (String value) {
        this.selectedEntry = value;
    }
    
    public void populateSelector (JComboBox box) {
        this.populateSelector(box, this.selectedEntry);
    }
    
    /**
     * Clears the box first, so repeated calls do not duplicate entries. A non-empty selected value
     * is matched against the item text; an empty one leaves the box's default selection.
     */
    public void populateSelector (JComboBox box, String selected) {
        box.removeAllItems();
        if (!this.allItemsText.isEmpty()) {
            this.includeAllEntry = true;
        }
        if (this.includeAllEntry) {
            box.addItem(this.allItemsText);
        }
        for (int i=0;i<this.count;i++) {
            box.addItem(this.name[i]);
        }
        if (!selected.isEmpty()) {
            box.setSelectedItem(selected);
        }
    }
    
    /**
     * Adds herb numbers as Integer items in the same order as the names, with no leading entry.
     */
    public void populateSelectorWithIDs (JComboBox box) {
        box.removeAllItems();
        for (int i=0;i<this.count;i++) {
            box.addItem(this.list[i]);
        }
    }
    
    /**
     * Final because the constructors call it. The WHERE text goes into both queries before the
     * count runs. ORDER BY and the paging clause are added only to the data query afterwards.
     */
    protected final void fetch() {
        this.setQuery();
        ResultSet rs = null;
        List<String> params = new ArrayList<>();
        if (!this.whereClause.trim().isEmpty()) {
            this.query = this.query + " WHERE " + this.whereClause;
            this.countQuery = this.countQuery + " WHERE " + this.whereClause;
        } else {
            // With both filters, the action part opens with WHERE and the indication part is
            // joined with AND. With only indication, that part opens with WHERE itself. params is
            // filled in the same order as the ? placeholders, and both queries bind the same list.
            String and = "";
            String where = " WHERE ";
            if (!action.trim().isEmpty() && !action.equals("All")) {
                this.whereClause = " WHERE herb_Number IN "
                        + "(SELECT herb_number FROM Herb_Actions "
                        + "          WHERE herb_Action = ?) ";
                params.add(action);
                and = " AND";
                where = "";
            }
            if (!indication.trim().isEmpty() && !indication.equals("All")) {
                this.whereClause += where + and
                        + " herb_Number IN "
                        + "(SELECT herb_Number FROM Symptoms "
                        + "        WHERE symptom = ?)";
                params.add(indication);
            }
            this.query = this.query + this.whereClause;
            this.countQuery = this.countQuery + this.whereClause;
        }
        Log.debug("HerbList.fetch countQuery="+this.countQuery);
        try {
            rs = this.executeQuery(this.countQuery, params);
            if (rs.next()) {
                this.rowCount = rs.getInt("rowCount");
            } else {
                this.rowCount = 0;
            }
            rs.getStatement().close();
        } catch (SQLException e) {
            Log.debug("HerbList.fetch - Exception selecting from table ="+e);
            Log.debug("HerbList.fetch - query ="+this.countQuery);
            e.printStackTrace();
        } 
        if (!orderBy.trim().isEmpty()) {
            this.query = this.query + " ORDER BY " + this.orderBy;
        }
        if (this.pagination) {
            // Page numbers are 1-based: page 3 with 25 rows per page gives OFFSET 50 ROWS FETCH
            // NEXT 25 ROWS ONLY.
            Integer rowOffset = (this.pageID-1) * this.rowsPerPage;
            this.limit = " OFFSET " + rowOffset + " "
                + "ROWS FETCH NEXT " + this.rowsPerPage + " ROWS ONLY";
            this.query += this.limit;
            // The arrays are sized for a full page. The read loop below lowers count to the rows
            // actually returned, e.g. 10 on page 3 when 60 rows match.
            this.count = this.rowsPerPage;
        } else {
            // Without paging, the arrays are sized by the count query's total.
            this.count = this.rowCount;
        }
        this.list = new int[this.count]; // keeps track of database id of herb
        this.name = new String[this.count]; // keeps track of string to be displayed
        Log.debug("HerbList.fetch array size="+this.count);
        Log.debug("HerbList.fetch query="+this.query);
        rs = null;
        try {
            rs = this.executeQuery(this.query, params);
            int i = 0;
            while (rs.next()) {
                this.list[i] = rs.getInt("number");
                this.name[i++] = rs.getString("name");
            }
            // count now reflects the rows read, so cursor and lookup methods stop before the
            // unused tail of a page-sized array.
            this.count = i;
            rs.getStatement().close();
        } catch (SQLException e) {
            Log.debug("HerbList.fetch - Exception selecting from table ="+e);
            Log.debug("HerbList.fetch - query ="+this.query);
            e.printStackTrace();
        } 
        // Leaves the cursor before the first row, so a loop of getNext calls starts at row 0.
        this.currentRow = -1;
    }
    
    /**
     * Binds each parameter as a string to placeholders 1, 2, … in list order; fetch closes the
     * statement through the returned result set.
     */
    private ResultSet executeQuery(String sql, List<String> params) throws SQLException {
        PreparedStatement ps = DBConnection.getConnection().prepareStatement(sql);
        for (int p = 0; p < params.size(); p++) {
            ps.setString(p + 1, params.get(p));
        }
        return ps.executeQuery();
    }
    
    /**
     * Overridable base queries. fetch reads the columns by the aliases number, name and rowCount,
     * so any replacement must keep those aliases.
     */
    protected void setQuery() {
        this.query = "SELECT Herb_Number as number,Scientific_Name as name from herbs ";
        this.countQuery = "SELECT count(*) as rowCount from herbs ";
    }

}
