package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComboBox;

/**
 * Fetches list of unique types from the PRACTICESTOCKITEMS table.
 */
public class StockTypeList {

    private String[] list;

    private String whereClause = "Type != ''";
    private String orderBy = "";
    private int rowCount = 0;
    private int currentRow = -1;              // cursor like
    private final String allItemsText = "All";

    private Boolean includeAllEntry = false;
    private String selectedEntry = "";

    /**
     * Constructor.
     */
    public StockTypeList() {
        fetch();
    }

    /**
     * Constructor.
     *
     * @param where To select the data
     */
    public StockTypeList(String where) {
        whereClause = whereClause + " AND " + where;
        fetch();
    }

    /**
     * Constructor.
     *
     * @param where To select the data
     * @param order order by clause
     */
    public StockTypeList(String where, String order) {
        this.whereClause = whereClause + " AND " + where;
        orderBy = order;
        fetch();
    }

    /**
     * Allows access to the full list array.
     *
     * @return String array
     */
    public String[] getList() {
        return list;
    }

    /**
     * @return num of rows located
     */
    public int getRowCount() {
        return list.length;
    }

    /**
     * rewind the recordset back to the start.
     */
    public void rewind() {
        currentRow = -1;
    }

    /**
     * @return first row taken from list.
     */
    public String getFirst() {
        currentRow = 0;
        if (rowCount > 0) {
            return list[0];
        } else {
            return "";
        }
    }

    /**
     * @return last row taken from list.
     */
    public String getLast() {
        currentRow = rowCount - 1;
        if (currentRow >= 0) {
            return list[currentRow];
        } else {
            return "";
        }
    }

    /**
     * @return current row taken from list.
     */
    public String getCurrent() {
        if (currentRow >= 0 && currentRow < rowCount) {
            return list[currentRow];
        } else {
            return "";
        }
    }

    /**
     * @return next row taken from list.
     */
    public String getNext() {
        currentRow++;
        if (currentRow < rowCount) {
            return list[currentRow];
        }
        return "";
    }

    /**
     * @return previous row taken from list
     */
    public String getPrev() {
        currentRow--;
        if (currentRow >= 0 && currentRow < rowCount) {
            return list[currentRow];
        }
        return "";
    }

    /**
     * @param value false = do not add allitemsTxt, true = add allItemsTxt
     * entry.
     */
    public void setIncludeAllEntry(Boolean value) {
        includeAllEntry = value;

    }

    /**
     * *
     * This provides a way to dynamically set the entry that will be selected
     * when the combo box is populated with the list entries.
     *
     */
    public void setSelectedEntry(String value) {
        selectedEntry = value;
    }

    /**
     * Populate data into combo box. Will use selectedEntry to choose what data
     * to select.
     *
     * @param box combo box to populate
     */
    public void populateSelector(JComboBox box) {

        populateSelector(box, selectedEntry);

    }

    /**
     * Populate data into combo box.
     *
     * @param box combo box to populate
     * @param selected entry to select
     */
    public void populateSelector(JComboBox box, String selected) {
        box.removeAllItems();
        if (includeAllEntry) {
            box.addItem(allItemsText);
        }

        for (int i = 0; i < rowCount; i++) {
            box.addItem(list[i]);
        }

        if (!selected.isEmpty()) {
            box.setSelectedItem(selected);
        }
    }

    /**
     * Read the stock types from the DB into the list.
     */
    private void fetch() {
        String query = "SELECT DISTINCT Type as name from PRACTICESTOCKITEMS ";
        String countQuery = "SELECT Count(DISTINCT Type) as rowCount from PRACTICESTOCKITEMS ";

        if (!whereClause.trim().isEmpty()) {
            query = query + "WHERE " + whereClause;
            countQuery += "WHERE " + whereClause;
        }

        ResultSet rs = null;
        try (Statement stmt = DBConnection.getConnection().createStatement()) {
            rs = stmt.executeQuery(countQuery);

            if (rs.next()) {
                rowCount = rs.getInt("rowCount");
            } else {
                rowCount = 0;
            }
            rs.close();
        } catch (Exception e) {
            Log.error("StockTypeList.fetch - Exception selecting from PRACTICESTOCKITEMS table =" + e);
            Log.debug("StockTypeList.fetch - query =" + countQuery);
            e.printStackTrace();
        }
        list = new String[rowCount];

        if (!orderBy.trim().isEmpty()) {
            query = query + " ORDER BY " + orderBy;
        }

        rs = null;

        Log.debug("StockTypeList.fetch - query =" + query);

        try (Statement stmt = DBConnection.getConnection().createStatement()) {

            rs = stmt.executeQuery(query);
            int i = 0;
            while (rs.next()) {
                list[i++] = rs.getString("name").trim();
            }
            rs.close();
        } catch (Exception e) {
            Log.error("StockTypeList.fetch - Exception selecting from PRACTICESTOCKITEMS table =" + e);
            Log.debug("StockTypeList.fetch - query =" + query);
            e.printStackTrace();
        }
        currentRow = -1;
    }

} // end class
