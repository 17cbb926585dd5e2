/*
 * Loads every matching row of Herb_Actions into two parallel arrays of herb numbers and action
 * names, then lets callers walk them with one shared cursor. init first runs a count query with
 * the same WHERE fragment to size both arrays, then calls fetch, which runs the ordered select and
 * fills them. The where and order strings are raw SQL fragments appended after WHERE and ORDER BY.
 * The number and name variants of each navigation method move the same currentRow, so calling
 * getNext and then getNextName advances two rows. A position outside the list yields 0 or "".
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;

/*
 *  HerbActionListFull.java
 *
 *  Loads the complete, unpaginated list of herb numbers and action names
 *  matching the selection criteria.
 *
 * =====================================================
 */

public class HerbActionListFull {

	/**
	 * Parallel to namelist: index i holds the herb number and action name read from the same
	 * result row.
	 */
	private int[] list;
	private String[]  	namelist;
    private String whereClause="";
    private String orderBy="Herb_Action";
    /**
     * Set by init's count query and used as the bound by every navigation method; it stays 0 if
     * that query fails.
     */
    private int rowCount=0;
    /**
     * -1 means before the first row, so the first getNext after construction or rewind returns row
     * 0.
     */
    private int currentRow=-1;
    
    public HerbActionListFull(){
    	init();
    }
    
    public HerbActionListFull(String where){
    	whereClause=where;
    	init();
    }
    public HerbActionListFull(String where,String order){
    	whereClause=where;
    	orderBy=order;
    	init();
    }
    
	public int[] getList(){
		return list;
	}
	
	public int getRowCount(){
		// Reads the array length, which init set from rowCount, so it matches the count query's
		// result.
		return list.length;
	}
	
	public void rewind(){
		currentRow=-1;
	}
	
	public int getFirst(){
		// The cursor is set to 0 even on an empty list; getCurrent then still returns 0 because 0
		// < rowCount fails.
		currentRow=0;
		if(rowCount > 0){
			return list[0];
		} else {
			return 0;
		}
    }
	
	public String getFirstName() {
        currentRow=0;
        if (rowCount > 0) {
            return namelist[0];
        } else {
            return "";
        }
    }
	
	  public int getLast() {
	        currentRow=rowCount - 1;
	        if (currentRow >= 0) {
	            return list[currentRow];
	        } else {
	            return 0;
	        }
	    }
	  
	  public String getLastName() {
	        currentRow=rowCount - 1;
	        if (currentRow >= 0) {
	            return namelist[currentRow];
	        } else {
	            return "";
	        }
	    }

	    public int getCurrent() {
	        if (currentRow >= 0 && currentRow < rowCount) {
	            return list[currentRow];
	        } else {
	            return 0;
	        }
	    }
	    
	    public String getCurrentName() {
	        if (currentRow >= 0 && currentRow < rowCount) {
	            return namelist[currentRow];
	        } else {
	            return "";
	        }
	    }
	    
	    public int getNext() {
	        // The cursor keeps moving past the end; with rowCount 2, three calls return list[0],
	        // list[1] and then 0 with currentRow at 2, and a getPrev after that returns list[1].
	        currentRow ++;
	        if (currentRow < rowCount) {
	            return list[currentRow];
	        } else {
	            return 0;
	        }
	    }
	    
	    public String getNextName() {
	        currentRow ++;
	        if (currentRow < rowCount) {
	            return namelist[currentRow];
	        } else {
	            return "";
	        }
	    }
	    
	    public int getPrev() {
	        // Starting from -1 the cursor drops to -2 and 0 is returned; later getNext calls must
	        // climb back through -1 before reaching row 0.
	        currentRow --;
	        if (currentRow >= 0 && currentRow < rowCount) {
	            return list[currentRow];
	        } else {
	            return 0;
	        }
	    }
	    
	    public String getPrevName() {
	        currentRow--;
	        if (currentRow >= 0 && currentRow < rowCount) {
	            return namelist[currentRow];
	        } else {
	            return "";
	        }
	    }
    
    private void init() {
        String statement;
    	// The count uses the same filter that fetch applies, so the arrays are sized for the rows
    	// fetch will read.
    	statement = "SELECT count(*) as rowCount from Herb_Actions ";
    	if (!whereClause.trim().isEmpty()) {
            statement = statement + "WHERE " + whereClause;
        }
        ResultSet rs=null;

        try {
            rs = DBConnection.getConnection().createStatement().executeQuery(statement);
            if (rs.next()) {
                rowCount = rs.getInt("rowCount");
            } else {
                rowCount = 0;
            }
            rs.getStatement().close();
        } catch (SQLException e) {
            Log.debug("HerbActionListFull.init - Exception selecting from Herb_Actions table =" + e);
            e.printStackTrace();
        }
            // The arrays are allocated after the try, so a failed count still leaves non-null,
            // zero-length arrays.
            list = new int[rowCount];
            namelist = new String[rowCount];
            fetch();
            // Reset after filling so navigation starts before the first row.
            currentRow = -1;
    }

    private void fetch() {
        String statement;
        // The aliases Number and Name are the column labels the read loop uses.
        statement = "SELECT Herb_Number AS Number,Herb_Action as Name from Herb_Actions ";
        if (!whereClause.trim().isEmpty()) {
            statement = statement + " WHERE " + whereClause;
        }

        if (!orderBy.trim().isEmpty()) {
            // The default order is Herb_Action; an empty or blank order string skips ORDER BY.
            statement = statement + " ORDER BY " + orderBy;
        }
        ResultSet rs=null;

        try {
            rs = DBConnection.getConnection().createStatement().executeQuery(statement);
            int i = 0;
            // Rows are stored in result order, so the ORDER BY expression decides the array order.
            while (rs.next()) {
                list[i] = rs.getInt("Number");
                namelist[i++] = rs.getString("Name");
            }
            rs.getStatement().close();
        } catch (SQLException e) {
            Log.debug("HerbActionListFull.fetch - Exception selecting from Herb_Actions table =" + e);
            e.printStackTrace();
        }

    }
}
