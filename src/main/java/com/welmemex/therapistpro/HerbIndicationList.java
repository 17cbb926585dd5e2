/*
 * Loads the distinct symptom names from Symptoms, optionally filtered by a raw SQL WHERE fragment,
 * into a string array. Callers can walk the array with a cursor or copy it into a Swing JComboBox.
 * fetch runs a COUNT(DISTINCT) query to size the array, then the ordered DISTINCT select to fill
 * it. populateSelector reads includeAllEntry and selectedEntry, so those setters need to be called
 * before it.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;

/*
 *  HerbIndicationList.java
 *
 * =====================================================
 */

public class HerbIndicationList {
	
    private String[] list;
    private String whereClause = "";
    private String orderBy = "Symptom";
    /**
     * -1 only before fetch runs; fetch leaves it at the number of names it actually read.
     */
    private int rowCount = -1;
    private int currentRow = -1;
    /**
     * Added as the first item by populateSelector when includeAllEntry is true.
     */
    private final String allItemsText="All";
    private Boolean includeAllEntry=false;
    private String selectedEntry="";


    public HerbIndicationList() {
        fetch();
    }
    
    public HerbIndicationList(int herb) {
        // Restricts the names to those recorded for one herb number.
        whereClause="Herb_Number="+herb;
        fetch();
    }

    public HerbIndicationList(String where) {
        whereClause = where;
        fetch();
    }

    public HerbIndicationList(String where, String order) {
        whereClause = where;
        orderBy = order;
        fetch();
    }

    public String[] getList() {
        return list;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void rewind() {
        currentRow = -1;
    }

    public String getFirst() {
        // Unlike getFirst in the Full list classes, an empty list leaves the cursor at -1 instead
        // of 0.
        currentRow = (rowCount > 0) ? 0 : -1;
        if (rowCount > 0) {
            return list[0];
        } else {
            return "";
        }
    }

    public String getLast() {
        currentRow = rowCount - 1;
        if (currentRow >= 0) {
            return list[currentRow];
        } else {
            return "";
        }
    }

    public String getCurrent() {
        if (currentRow >= 0 && currentRow < rowCount) {
            return list[currentRow];
        } else {
            return "";
        }
    }

    public String getNext() {
        // The cursor keeps advancing past the end; each call there returns "".
        currentRow ++;
        if (currentRow < rowCount) {
            return list[currentRow];
        } else {
            return "";
        }
    }

    public String getPrev() {
        currentRow --;
        if (currentRow >= 0 && currentRow < rowCount) {
            return list[currentRow];
        } else {
            return "";
        }
    }
    
    public void setIncludeAllEntry(Boolean value) {
        this.includeAllEntry = value;
    }
    
    public void setSelectedEntry(String value) {
        this.selectedEntry = value;
    }
    
    public void populateSelector(JComboBox box ) {
        
        // Uses the value from setSelectedEntry, which defaults to "", so no item is selected
        // unless it was set.
        populateSelector(box,selectedEntry);
       
    }
    public void populateSelector(JComboBox box,String selected) {
        
        // Clearing first means repeated calls replace the items instead of appending to them.
        box.removeAllItems();

        if (includeAllEntry) {
            box.addItem(allItemsText);
        }
        for (int i = 0; i < rowCount; i++) {
            box.addItem(list[i]);
        }

        // An empty string leaves the selection to the combo box's own default after the items are
        // added.
        if (!selected.isEmpty()) {
            box.setSelectedItem(selected);
        }
    }

    private void fetch() {
        ResultSet rs=null;
        String query="SELECT DISTINCT Symptom as name from Symptoms ";
        // The count uses COUNT(DISTINCT Symptom) to match the DISTINCT select, so the array has
        // one slot per name.
        String rowCountQuery="SELECT Count(DISTINCT Symptom) as rowCount from Symptoms ";

        if (!whereClause.trim().isEmpty()) {
            query = query + " WHERE " + whereClause;
            rowCountQuery = rowCountQuery + " WHERE " + whereClause;
        }
        
        Log.debug("HerbIndicationList.fetch rowCountQuery="+rowCountQuery);

        try (Statement st = DBConnection.getConnection().createStatement()) {
            rs = st.executeQuery(rowCountQuery);
            if (rs.next()) {
                rowCount = rs.getInt("rowCount");
            } else {
                rowCount = 0;
            }
            rs.close();
        } catch (SQLException e) {
            Log.debug("HerbIndicationList.fetch - Exception selecting from Symptoms table =" + e);
            Log.debug("HerbIndicationList.fetch - query ="+rowCountQuery );            
            e.printStackTrace();
            // If the count fails, the list is left empty and the main query is not run.
            list = new String[0];
            rowCount = 0;
            currentRow = -1;
            return;
        }
        
        // ORDER BY is added only to the main query, after the count has run; the default orders by
        // Symptom.
        if (!orderBy.trim().isEmpty()) {
            query = query + " ORDER BY " + orderBy;
        }

        list = new String[rowCount];
        
        Log.debug("HerbIndicationList.fetch array size="+rowCount);      
        Log.debug("HerbIndicationList.fetch query="+query);          

        rs=null;

        try (Statement st = DBConnection.getConnection().createStatement()) {
            rs = st.executeQuery(query);
            int i = 0;
            while (rs.next()) {
                list[i++] = rs.getString("name");
            }
            // Resetting to the rows actually read keeps navigation and populateSelector within the
            // filled slots.
            rowCount=i;
            rs.close();
        } catch (SQLException e) {
            Log.debug("HerbIndicationList.fetch - Exception selecting from Symptoms table =" + e);
            Log.debug("HerbIndicationList.fetch - query ="+query );            
            e.printStackTrace();
        }
        currentRow = -1;
    }



}
