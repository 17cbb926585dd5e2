/*
 * Maps one row of the PRESCRIPTIONITEMS table, a medication line on a prescription, to an object
 * and back, together with its list of PrescriptionStockItem sub-items. Every constructor runs
 * init, which creates the table on first use and caches that fact in a static flag; the numbered
 * constructor then loads the row and its sub-items through fetch. update inserts when itemNumber
 * is still 0 and otherwise rewrites the row, insert stores the row and then each sub-item under
 * the generated key, and delete removes sub-items before the row. The database methods catch and
 * log exceptions and return 0 for success or a nonzero code for failure.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description Prescription Item - corresponds to a medication on a prescription
 */
public class PrescriptionItem {
    /**
     * Database key taken from the identity column; 0 means the row has not been stored yet, which
     * update and delete both test for.
     */
    private int itemNumber;

    private int prescriptionNumber;
    private String notes;
    /**
     * Dispensed status: 'N' not dispensed, 'P' partly and 'Y' fully, as set by updateDispensed;
     * only 'Y' makes isDispensed true.
     */
    private char dispensed;
    private java.sql.Date dispensedDate;
    private String description;
    private String dose;
    private String frequency;
    private String duration;

    /**
     * Sub-items of this line; null until fetch loads them or addPrescriptionSubItem creates the
     * list, and insert skips them while null.
     */
    private List<PrescriptionStockItem> prescriptionSubItems;

    /**
     * Shared by all instances: once true, existsDB skips the metadata query; createDB sets it and
     * dropDB clears it.
     */
    private static Boolean existsDB = false;

    public PrescriptionItem() {
            init();
    }

    /**
     * Loads an existing row: init runs first so the table exists and the fields hold defaults,
     * then the key is set and fetch fills the fields; if no row matches, the defaults stay but the
     * key keeps the given number.
     */
    public PrescriptionItem(int ID) {
        Log.debug("PrescriptionItem.constructor- Prescription item number =" + itemNumber);
        init();
        itemNumber = ID;
        fetch();
    }

    private void init() {
        itemNumber = 0;
        notes = "";
        prescriptionNumber = 0;
        dispensed = 'N';
        // Starts at the epoch instead of null so a new item binds a date to the NOT NULL
        // DispensedDate column.
        dispensedDate = new Date(0);
        description = "";
        dose = "";
        frequency = "";
        duration = "";
        prescriptionSubItems = null;

        //If database doesn't exist, create it.
        if (!existsDB()) {
            createDB();
        }
    }

    /**
     * Looks up the table in the THERAPISTPRO schema through JDBC metadata; a found table is cached
     * in the static flag so later instances skip the query. On an SQL exception the cached value
     * is returned unchanged, which is false at that point.
     */
    private boolean existsDB() {
        if (existsDB) {
            return true;
        }
        ResultSet rs;
        Connection con = DBConnection.getConnection();
        DatabaseMetaData dbm;
        try {
            dbm = con.getMetaData();
            rs = dbm.getTables(null, "THERAPISTPRO", "PRESCRIPTIONITEMS", null);
            existsDB = rs.next();
            rs.close();
        } catch (SQLException e) {
            Log.error("PrescriptionItem.existsDB - sql exception " + e);
            e.printStackTrace();
        }
        return existsDB;
    }

    /**
     * Drops the table and clears the cached flag, so the next constructed instance recreates it
     * through init.
     */
    public static void dropDB() {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement(
                    "DROP TABLE PRESCRIPTIONITEMS");
            ps.executeUpdate();
            existsDB = false;
        } catch (SQLException e) {
            Log.error("PrescriptionItem.dropDB - sql exception " + e);
            e.printStackTrace();
        }
    }

    /**
     * Creates the table with an identity key and a default for every other column, then an index
     * on ItemNumber. The flag is set only after both statements succeed, so after a failure the
     * next init checks the metadata again.
     */
    public void createDB() {
        PreparedStatement ps;
        try {
            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "CREATE TABLE PRESCRIPTIONITEMS("
                                    + "ItemNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
                                    + "Notes VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "Dispensed CHAR(1) NOT NULL DEFAULT '',"
                                    + "DispensedDate DATE NOT NULL DEFAULT CURRENT DATE,"
                                    + "Description VARCHAR(300) NOT NULL DEFAULT '',"
                                    + "Dose CHAR(40) NOT NULL DEFAULT '',"
                                    + "Frequency CHAR(40) NOT NULL DEFAULT '',"
                                    + "Duration CHAR(40) NOT NULL DEFAULT ''," +
                                     "PrescriptionNumber INTEGER NOT NULL DEFAULT 0)"
                            );
            ps.executeUpdate();
            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "CREATE INDEX PRESCRIPTIONITEMSIndex01 ON "
                                    + "PRESCRIPTIONITEMS(ItemNumber ASC)");
            ps.executeUpdate();

            existsDB = true;

        } catch (Exception e) {
            Log.error("PrescriptionItem.createDB - sql exception " + e);
            e.printStackTrace();
        }
    }

    private void setItemNumber(int value) {
        itemNumber = value;
    }

    /**
     * Trims the value, so a null argument throws NullPointerException; the same holds for the
     * other string setters.
     */
    public void setNotes(String value) {
        notes = value.trim();
    }

    public void setDispensed(char value) {
        dispensed = value;
    }

    /**
     * Stamps the current moment as a java.sql.Date, which the DATE column keeps as the day alone.
     */
    public void setDispensedDateToday() {
        dispensedDate = new java.sql.Date(new java.util.Date().getTime());
    }

    public void setDispensedDate(java.sql.Date value) {
        dispensedDate = value;
    }

    public void setPrescriptionNumber(int value) {
        prescriptionNumber = value;
    }

    public void setDescription(String value) {
        description = value.trim();
    }

    public void setDose(String value) {
        dose = value.trim();
    }

    public void setFrequency(String value) {
        frequency = value.trim();
    }

    public void setDuration(String value) {
        duration = value.trim();
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getNotes() {
        return notes;
    }
    public char getDispensed() {
        return dispensed;
    }

    public Date getDipsensedDate() {
        return dispensedDate;
    }

    public int getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public String getDescription() {
        return description;
    }

    /**
     * CHAR(40) columns come back padded with spaces to 40 characters, so dose, frequency and
     * duration are trimmed on the way out; the VARCHAR fields are returned as stored.
     */
    public String getDose() {
        return dose.trim();
    }

    public String getFrequency() {
        return frequency.trim();
    }

    public String getDuration() {
        return duration.trim();
    }

    public List<PrescriptionStockItem> getPrescriptionSubItems() {
        return prescriptionSubItems;
    }

    /**
     * Reads the row for itemNumber and then its sub-items. Returns 1 only when preparing or
     * running the query fails; a missing row also returns 0 and leaves the fields as they were.
     */
    public final int fetch() {
        PreparedStatement ps;
        ResultSet rs;
        int rc = 0;
        try {
            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "SELECT " +
                                    "ItemNumber, " +
                                    "Notes, " +
                                    "Dispensed, " +
                                    "DispensedDate, " +
                                    "Description, " +
                                    "Dose, " +
                                    "Frequency, " +
                                    "Duration, " +
                                    "PrescriptionNumber " +
                                    "FROM PrescriptionItems  " +
                                    "WHERE ItemNumber = ?");
            ps.setInt(1,itemNumber);
            rs = ps.executeQuery();
            rc = 0;
        } catch (Exception e) {
            Log.error("PrescriptionItem-select..exception executing query =" + e);
            e.printStackTrace();
            rc = 1;
            return rc;
        }
        // A separate try lets a failure while copying columns still reach the finally block that
        // closes the result set and statement.
        try {
            if (rs.next()) {
                itemNumber = rs.getInt("ItemNumber");
                notes = rs.getString("Notes");
                // The CHAR(1) column is read as a string and reduced to its first character.
                dispensed = rs.getString("Dispensed").charAt(0);
                dispensedDate = rs.getDate("DispensedDate");
                description = rs.getString("Description");
                dose = rs.getString("Dose");
                frequency = rs.getString("Frequency");
                duration = rs.getString("Duration");
                prescriptionNumber = rs.getInt("PrescriptionNumber");
                // Sub-items are loaded only when the row exists, replacing any list added before
                // fetch.
                prescriptionSubItems = fetchPrescriptionSubItems();

                rc = 0;
            }
        } catch (Exception e) {
            Log.error("PrescriptionItem-select..exception setting values =" + e);
            e.printStackTrace();
        } finally {
            try {
                rs.close();
                ps.close();
            } catch (SQLException e) {
                Log.error("PrescriptionItem-select..exception closing =" + e);
            }
        }
        return rc;
    }

    /**
     * Inserts the row, copies the generated ItemNumber into this object, then inserts each
     * sub-item under that number. Returns 1 if the row insert fails, in which case no sub-item is
     * written; otherwise the first nonzero code from a sub-item insert, or 0.
     */
    public int insert() {
        Log.debug("PrescriptionItem.insert- Prescription number =" + prescriptionNumber);
        PreparedStatement ps;
        int rc = 0;
        try {
            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "INSERT INTO PrescriptionItems  ("
                                    + "Notes, "
                                    + "Dispensed, "
                                    + "DispensedDate, "
                                    + "Description, "
                                    + "Dose, "
                                    + "Frequency, "
                                    + "Duration, "
                                    + "PrescriptionNumber) "
                                    + "VALUES (?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            int i = 1;
            ps.setString(i++, notes);
            ps.setString(i++, String.valueOf(dispensed));
            ps.setDate(i++, dispensedDate);
            ps.setString(i++, description);
            ps.setString(i++, dose);
            ps.setString(i++, frequency);
            ps.setString(i++, duration);
            ps.setInt(i++, prescriptionNumber);

            ps.executeUpdate();

            //Now get the number of the item which has been added
            ResultSet generatedKeys = ps.getGeneratedKeys();
            if (generatedKeys.next()) {
                setItemNumber(generatedKeys.getInt(1));
            }
            generatedKeys.close();
            ps.close();

            } catch (Exception e) {
                rc = 1;
                Log.error("PrescriptionItem-insert..database error inserting PrescriptionItem \n" +
                        "itemNumber =" + itemNumber + "\n" +
                        "Notes =" + notes + "\n" +
                        "Dispensed =" + dispensed + "\n" +
                        "DispensedDate =" + dispensedDate + "\n" +
                        "Description =" + description + "\n" +
                        "Dose =" + dose + "\n" +
                        "Frequency =" + frequency + "\n" +
                        "Duration =" + duration + "\n" +
                        "PrescriptionNumber =" + prescriptionNumber + "\n" +
                        "exception =" + e);
                e.printStackTrace();
            }
        if (rc == 0) {
            //Process subItems if no errors
            //process if there are some present.
           if (prescriptionSubItems != null) {
               PrescriptionStockItem psi;
              // The rc check ends the loop at the first failed sub-item; the ones before it stay
              // inserted.
              for (Iterator<PrescriptionStockItem> iterator = prescriptionSubItems.iterator(); iterator.hasNext() && rc == 0;) {
                    psi = iterator.next();
                    // Each sub-item is tied to this row's new key before its own insert.
                    psi.setPrescriptionItemNumber(getItemNumber());
                    rc = psi.insert();
                }
            }
        }
        return rc;
    }

    /**
     * Returns insert's result for an unsaved item; otherwise 0 on success and -1 on failure. Only
     * the row is written here, not the sub-items held in the list.
     */
    public int update() {
        Log.debug("PrescriptionItem.update- Prescription number =" + prescriptionNumber);
        PreparedStatement ps;
        int rc = -1;
        //if row hasn't been created yet
        if (itemNumber == 0) {
            return insert();
        }
        try {
            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "UPDATE PrescriptionItems  "
                                    + "SET  "
                                    + "Notes = (?), "
                                    + "Dispensed = (?), "
                                    + "DispensedDate = (?), "
                                    + "Description = (?), "
                                    + "Dose = (?), "
                                    + "Frequency = (?), "
                                    + "Duration = (?), "
                                    + "PrescriptionNumber = ? " +
                                    "WHERE ItemNumber = ?");
            int i = 1;
            ps.setString(i++, notes);
            ps.setString(i++, String.valueOf(dispensed));
            ps.setDate(i++, dispensedDate);
            ps.setString(i++, description);
            ps.setString(i++, dose);
            ps.setString(i++, frequency);
            ps.setString(i++, duration);
            ps.setInt(i++, prescriptionNumber);
            ps.setInt(i++, itemNumber);

            ps.executeUpdate();
            rc = 0;
        } catch (Exception e) {
            Log.error("PrescriptionItem-update..database error occurred updating PrescriptionItem" + "\n" +
                    "itemNumber =" + itemNumber + "\n" +
            "Notes =" + notes + "\n" +
            "Dispensed =" + dispensed + "\n" +
            "DispensedDate =" + dispensedDate + "\n" +
            "Description =" + description + "\n" +
            "Dose =" + dose + "\n" +
            "Frequency =" + frequency + "\n" +
            "Duration =" + duration + "\n" +
            "PrescriptionNumber =" + prescriptionNumber + "\n" +
                    "exception =" + e);
            e.printStackTrace();
        }
        return rc;
    }

    /**
     * Returns 2 when there is no key, the sub-item delete's code if that is nonzero, 1 if the row
     * delete fails, and 0 otherwise. Sub-items are removed before the row, and a failure there
     * stops before the row is touched.
     */
    public int delete() {
        Log.debug("PrescriptionItem.delete- Prescription number =" + prescriptionNumber);
        PreparedStatement ps;
        int rc = 1;
        // if there is no itemNumber set.
        if (itemNumber == 0) {
            rc = 2;
            return rc;
        }
        //Delete all subitems
        rc = PrescriptionStockItem.deleteAll(itemNumber);
        if (rc != 0) {
            return rc;
        }
        // Resets the success code from the sub-item step so a failure below is reported as 1.
        rc = 1;
        try {
            ps = DBConnection.getConnection().prepareStatement(
                    "DELETE from PrescriptionItems  WHERE ItemNumber = ?");
            ps.setInt(1, itemNumber);
            ps.executeUpdate();
            rc = 0;
        } catch (Exception e) {
            rc = 1;
            Log.error("PrescriptionItem.delete -error deleting PrescriptionItemNumber " + itemNumber + "\n"
                    + "exception =" + e);
            e.printStackTrace();
        }
        return rc;
    }

    /**
     * Loads the item by key, then deletes it; an unknown key keeps its number after the failed
     * load, so delete still runs for it.
     */
    public static int delete(int itemNumber) {
        PrescriptionItem pi = new PrescriptionItem(itemNumber);
        return pi.delete();
    }

    /**
     * deleteAll - deletes all items of this item's prescription
     */
    public int deleteAll() {
        // Deletes every item that shares this item's prescription, this item included.
        Log.debug("PrescriptionItem.deleteAll- Prescription number =" + prescriptionNumber);
        return deleteAll(prescriptionNumber);
    }

    /**
     * deleteAll - static, deletes all items of the given prescription
     */
    public static int deleteAll(int prescriptionNumber) {
        PrescriptionItem pi;
        // Builds the clause from the number, so 7 gives PrescriptionNumber=7, and walks the ids
        // with getNext, one per counted row.
        PrescriptionItemList list = new PrescriptionItemList("PrescriptionNumber=" + prescriptionNumber);
        int rc = 0;
        for (int i = 0; i < list.getRowCount(); i++) {
            pi = new PrescriptionItem(list.getNext());
            // Carries on past failures and returns the code of the last item that failed, or 0
            // when all succeed.
            int itemRc = pi.delete();
            if (itemRc != 0) {
                rc = itemRc;
            }
        }
        return rc;
    }

    /**
     * Loads this item's sub-items from PrescriptionSubItems in ItemNumber order, building each
     * from its key. On an exception it logs and returns the items gathered so far, so the result
     * is never null.
     */
    private List<PrescriptionStockItem> fetchPrescriptionSubItems() {
        PreparedStatement ps;
        List<PrescriptionStockItem> psiList = new ArrayList<>();
        try {
             ps = DBConnection.getConnection().prepareStatement(
                            "SELECT ItemNumber FROM PrescriptionSubItems "
                                    + "WHERE PrescriptionItemNumber = ? "
                                    + "ORDER BY PrescriptionItemNumber, ItemNumber");
            ps.setInt(1, itemNumber);
            PrescriptionStockItem psi;
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                psi = new PrescriptionStockItem(rs.getInt("ItemNumber"));
                psiList.add(psi);
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            Log.error("PrescriptionItem-fetchPrescriptionSubItems..returning null resultSet..exception =" + e);
            e.printStackTrace();
        }
        return psiList;
    }

    /**
     * Selects the row FOR UPDATE after turning off auto-commit on the shared connection, so the
     * lock lasts until the caller commits or rolls back. Returns true whenever the query runs,
     * even if no row matched, and false only on an SQL exception.
     */
    public static boolean obtainRowLock(int itemNumber) {
        boolean rowLocked = false;
        ResultSet rs;
        PreparedStatement ps;
        try {
            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "SELECT ItemNumber from PrescriptionItems  "
                                    + "WHERE ItemNumber = ?"
                                    + "FOR UPDATE"
                    );
            // Auto-commit stays off after return; ending the transaction is left to the caller.
            DBConnection.getConnection().setAutoCommit(false);
            ps.setInt(1, itemNumber);
            rs = ps.executeQuery();
            if (rs.next()) {
                Log.debug("PrescriptionItem-obtainRowLock..select for update ok\n"
                        + "ItemNumber to lock,itemNumber locked =" + itemNumber + "'" + rs.getInt(1));
            } else {
                Log.debug("PrescriptionItem-obtainRowLock..select for update rs empty\n"
                        + "for itemNumber =" + itemNumber);
            }
            rowLocked = true;
        } catch (SQLException e) {
            Log.error("PrescriptionItem-SQLException =" + e);
        }
        Log.debug("StockItem-obtainRowLock..locked =" + rowLocked);
        return rowLocked;
    }

    /**
     * 'P' counts as not dispensed here.
     */
    public boolean isDispensed() {
        return dispensed == 'Y';
    }

    /**
     * Reads the status from the database rather than from any object already in memory.
     */
    public static boolean alreadyDispensed(int prescriptionItemNumber) {
        PrescriptionItem prescriptionItem;
        prescriptionItem = new PrescriptionItem(prescriptionItemNumber);
        return prescriptionItem.isDispensed();
    }

    /**
     * updateDispensed - update the dispensed flag based on the prescriptionsubitems status
     *  - Y to fully dispensed, P for partial dispensed, N, not dispensed
     */
    public void updateDispensed() {
        Log.debug("PrescriptionItem.updateDispensed");
        // Items not linked to a prescription are left unchanged and not written.
        if (prescriptionNumber == 0) {
            return;
        }
        // Reloads the sub-items so their stored status decides, replacing any list held in memory.
        prescriptionSubItems = fetchPrescriptionSubItems();
        boolean fullyDispensed = true;
        boolean partiallyDispensed = false;
        //Work out dispensed status from subitemnumbers
        //It's fully dispensed if all the subitems are dispensed
        for (PrescriptionStockItem psi: prescriptionSubItems) {
            // Example: three sub-items with one dispensed give partiallyDispensed true and
            // fullyDispensed false, so 'P'; all three give 'Y'; none gives 'N'. An empty list
            // leaves fullyDispensed true and yields 'Y'.
            if (psi.isDispensed()) {
                partiallyDispensed = true;
            } else {
                fullyDispensed = false;
            }
        }
       //set dispensed flag
       dispensed = 'N';
       if (fullyDispensed) {
           dispensed = 'Y';
       } else {
           if (partiallyDispensed) {
               dispensed = 'P';
           }
       }
        Log.debug("PrescriptionItem.updateDispensed dispensed flag set to " + dispensed);
       // Writes the new flag together with the other fields in one update.
       update();
    }

    /**
     * Only adds to the in-memory list; nothing reaches the database until insert.
     */
    public void addPrescriptionSubItem(PrescriptionStockItem prescriptionSubItem) {
        Log.debug("PrescriptionItem.addPrescriptionSubItem- Prescription number =" + prescriptionNumber);
        if (prescriptionSubItems == null) {
            prescriptionSubItems = new ArrayList<>();
        }
        prescriptionSubItems.add(prescriptionSubItem);
    }

    /**
     * updatePrescriptionSubItem - if found replace the one with that item.
     * @param prescriptionSubItem
     */
    public void updatePrescriptionSubItem(PrescriptionStockItem prescriptionSubItem) {
        Log.debug("PrescriptionItem-updatePrescriptionSubItem.");
        //if there is no itemNumber on the prescriptionSubItem object, it hasn't been added yet,just add it
        if (prescriptionSubItem.getItemNumber() == 0) {
            addPrescriptionSubItem(prescriptionSubItem);
        } else {
            // A sub-item with a key replaces the entry with the same key, which moves it to the
            // end of the list; when no entry matches, nothing is added.
            Iterator<PrescriptionStockItem> iterator = prescriptionSubItems.iterator();
            PrescriptionStockItem ii;
            boolean prescriptionSubItemFound = false;
            while (iterator.hasNext() && !prescriptionSubItemFound) {
                ii = iterator.next();
                if (ii.getItemNumber() == prescriptionSubItem.getItemNumber()) {
                    //update this one remove it then add it back
                    iterator.remove();
                    // Adding through the list after iterator.remove is followed straight away by
                    // leaving the loop, so the iterator is never advanced after the list changes.
                    prescriptionSubItems.add(prescriptionSubItem);
                    prescriptionSubItemFound = true;
                }
            }
        }
    }
}
