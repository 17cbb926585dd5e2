/*
 * Maps one row of the PRESCRIPTIONSUBITEMS table to an object with plain fields and provides the
 * SQL to create, read, write, delete and row-lock those rows. Every constructor runs init, which
 * sets defaults and, guarded by a static flag shared by all instances, creates the table and its
 * index when the database catalog does not list it. The ID constructor then calls fetch to copy a
 * stored row into the fields; update writes the fields back, handing over to insert while
 * itemNumber is still 0, and insert stores the generated key. Static helpers delete or lock rows
 * by item number or by prescription item number without needing an instance.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

/**
 * Prescription stock items (aka prescription sub items) are components, amounts and methods to prepare
 * stock items (medications, lotions etc) they also contain dosage, frequency and duration details.
 * They are also used to describe adhoc medications.
 * Prescription items contain lists of prescription stock items.
 * When the prescriptionStockItem is for a stock item then the "dispensed" details are completed.
 */
public class PrescriptionStockItem {

    /**
     * Generated by the database on insert; 0 marks an object that has not been stored yet, which
     * is what update and delete test for.
     */
    private int itemNumber;   // primary key
    private int stockItemNumber;    // linked to stock item
    /**
     * Groups sub items under one prescription item; deleteAll and obtainRowLockByPrescriptionItem
     * select rows by this value.
     */
    private int prescriptionItemNumber;     // prescription item number
    /**
     * Stored in a DECIMAL(9,2) column, so at most seven digits before the point and two after, for
     * example 9999999.99.
     */
    private double amount;
    private String unit;
    private String notes;
    private String name;
    private String description;
    private String type;
    private String concentration;
    private int supplierNumber;
    private String supplierName;
    private String batchNumber;
    private String productID;
    /**
     * 'N' after init and 'Y' after setDispensedToday; only 'Y' counts as dispensed in isDispensed.
     */
    private char dispensed;
    private Date dispensedDate;
    private String dose;
    private String frequency;
    private String duration;

    /**
     * Static, so one check of the catalog serves every instance in the process; once true,
     * existsDB returns without touching the database, and dropDB sets it back to false so the next
     * init checks and recreates the table.
     */
    private static Boolean existsDB = false;

    public PrescriptionStockItem() {
        init();
    }

    /**
     * Loads the stored row for ID; the result code of fetch is discarded, so a missing row or a
     * failed query leaves the init defaults with itemNumber set to ID.
     */
    public PrescriptionStockItem(int ID) {
        init();
        itemNumber = ID;
        fetch();
    }

    /**
     * initialise the object
     */
    private void init() {
        itemNumber = 0;
        stockItemNumber = 0;
        prescriptionItemNumber = 0;
        amount = 0;
        unit = "";
        notes = "";
        dose = "";
        frequency = "";
        duration = "";
        name = "";
        description = "";
        type = "";
        concentration = "";
        supplierNumber = 0;
        supplierName = "";
        productID = "";
        batchNumber = "";
        dispensed = 'N';
        // The epoch instant is used instead of null so a fresh object has a date to bind to the
        // NOT NULL DispensedDate column on insert.
        dispensedDate = new Date(0);
        // Runs on every construction, but after the first success the static flag makes this a
        // field read instead of a metadata query.
        if (!existsDB()) {
            createDB();
        }
    }

    /**
     * check if the db table exists
     */
    private boolean existsDB() {
        if (existsDB) {
            return true;
        }
        Connection con = DBConnection.getConnection();
        ResultSet rs; // Result Set of SQL
        try {
            DatabaseMetaData dbm = con.getMetaData();
            // check if table is there
            rs = dbm.getTables(null, "THERAPISTPRO", "PRESCRIPTIONSUBITEMS", null);
            // True when the metadata query returns at least one matching table.
            existsDB = rs.next();   // will have a row if there is a db
            rs.close();
        } catch (SQLException e) {       // should not happen
            Log.error("PrescriptionStockItem.existsDB - sql exception " + e);
            e.printStackTrace();
        }
        // After an SQLException the cached value is returned unchanged, which is false until a
        // check or create has succeeded, so init then attempts createDB.
        return existsDB;
    }     // end of existsDB

    /**
     * drop the db
     */
    public static void dropDB() {
        try {
            // If DROP fails, for example because the table is absent, the flag keeps its previous
            // value and only the error is logged.
            DBConnection.getConnection()
                    .prepareStatement("DROP TABLE PRESCRIPTIONSUBITEMS").executeUpdate();
            existsDB = false;
        } catch (SQLException e) {
            Log.error("PrescriptionStockItem.dropDB - sql exception " + e);
        }
    }

    /**
     * create the database
     */
    public void createDB() {
        try {
            // ItemNumber is an identity column that the database fills, which is why insert leaves
            // it out of its column list and reads it back as a generated key.
            PreparedStatement ps = DBConnection.getConnection()
                    .prepareStatement("CREATE TABLE PRESCRIPTIONSUBITEMS("
                            + "ItemNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
                            + "StockItemNumber INTEGER NOT NULL DEFAULT 0,"
                            + "PrescriptionItemNumber INTEGER NOT NULL DEFAULT 0,"
                            + "Amount DECIMAL(9,2) NOT NULL DEFAULT 0,"
                            + "Unit CHAR(30) NOT NULL DEFAULT '',"
                            + "Notes VARCHAR(4000) NOT NULL DEFAULT '',"
                            + "Dose CHAR(40) NOT NULL DEFAULT '',"
                            + "Frequency CHAR(40) NOT NULL DEFAULT '',"
                            + "Duration CHAR(40) NOT NULL DEFAULT '',"
                            + "Name VARCHAR(400) NOT NULL DEFAULT '',"
                            + "Description VARCHAR(4000) NOT NULL DEFAULT '',"
                            + "Type CHAR(100) NOT NULL DEFAULT '',"
                            + "Concentration CHAR(100) NOT NULL DEFAULT '',"
                            + "SupplierNumber INTEGER NOT NULL DEFAULT 0,"
                            + "SupplierName CHAR(100) NOT NULL DEFAULT '',"
                            + "BatchNumber CHAR(100) NOT NULL DEFAULT '',"
                            + "ProductID CHAR(100) NOT NULL DEFAULT '',"
                            + "Dispensed CHAR(1) NOT NULL DEFAULT '',"
                            + "DispensedDate DATE NOT NULL DEFAULT CURRENT DATE"
                            + ")");
            ps.executeUpdate();
            // The second statement reuses the variable ps; the index is built on ItemNumber, the
            // key used by fetch, update, delete and obtainRowLock.
            ps = DBConnection.getConnection().prepareStatement(
                "CREATE INDEX PRESCRIPTIONSUBITEMSIndex01 "
                + "ON PRESCRIPTIONSUBITEMS(ItemNumber ASC)");
            ps.executeUpdate();
            // Set only after both the table and the index statements succeed; if the index fails
            // the flag stays false and the next existsDB call finds the table through the catalog.
            existsDB = true;
        } catch (Exception e) {
            Log.error("PrescriptionStockItem.createDB - sql exception " + e);
            e.printStackTrace();
        }
    }     // end of createDB

    public void setItemNumber(int value) {
        itemNumber = value;
    }

    public void setStockItemNumber(int value) {
        stockItemNumber = value;
    }

    public void setPrescriptionItemNumber(int value) {
        prescriptionItemNumber = value;
    }

    public void setAmount(double value) {
        amount = value;
    }

    /**
     * Each String setter calls trim, so the value passed in must not be null.
     */
    public void setUnit(String value) {
        unit = value.trim();
    }

    public void setNotes(String value) {
        notes = value.trim();
    }

    public void setName(String value) {
        name = value.trim();
    }

    public void setDescription(String value) {
        description = value.trim();
    }

    public void setType(String value) {
        type = value.trim();
    }

    public void setConcentration(String value) {
        concentration = value.trim();
    }

    public void setSupplierName(String value) {
        supplierName = value.trim();
    }

    public void setSupplierNumber(int value) {
        supplierNumber = value;
    }

    public void setBatchNumber(String value) {
        batchNumber = value.trim();
    }

    public void setProductID(String value) {
        productID = value.trim();
    }

    public void setDispensed(char value) {
        dispensed = value;
    }

    public void setDispensedDate(Date value) {
        dispensedDate = value;
    }

    /**
     * Sets both fields together so isDispensed turns true and the date is the current moment, of
     * which the DATE column keeps only the day.
     */
    public void setDispensedToday() {
        dispensed = 'Y';
        dispensedDate = new Date(new java.util.Date().getTime());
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

    public int getStockItemNumber() {
        return stockItemNumber;
    }

    public int getPrescriptionItemNumber() {
        return prescriptionItemNumber;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * String getters trim because fetch copies column values as returned, and fixed-width CHAR
     * columns pad short values with trailing spaces; for example a Unit of "ml" comes back padded
     * to 30 characters and is returned here as "ml".
     */
    public String getUnit() {
        return unit.trim();
    }

    public String getNotes() {
        return notes.trim();
    }

    public String getName() {
        return name.trim();
    }

    public String getDescription() {
        return description.trim();
    }

    public String getType() {
        return type.trim();
    }

    public String getConcentration() {
        return concentration.trim();
    }

    public String getSupplierName() {
        return supplierName.trim();
    }

    public int getSupplierNumber() {
        return supplierNumber;
    }

    public String getBatchNumber() {
        return batchNumber.trim();
    }

    public String getProductID() {
        return productID.trim();
    }

    public char getDispensed() {
        return dispensed;
    }

    public Date getDipsensedDate() {
        return dispensedDate;
    }

    /**
     * The text format is whatever DateFunctions.date2String produces for the stored date.
     */
    public String getDispensedDateFormatted() {
        return DateFunctions.date2String(dispensedDate);
    }

    public String getDose() {
        return dose.trim();
    }

    public String getFrequency() {
        return frequency.trim();
    }

    public String getDuration() {
        return duration.trim();
    }

    /**
     * Looks up the row whose ItemNumber equals the current itemNumber and copies every column into
     * the fields. Returns -1 when the query or the copying throws and 0 otherwise, including when
     * no row matches, in which case the fields are left as they were. Called from the ID
     * constructor, where init has already set the defaults.
     */
    public final int fetch() {
        PreparedStatement ps;     // used to update the table
        ResultSet rs;       // Result Set of SQL
        try {
            ps = DBConnection.getConnection().prepareStatement(
                    "SELECT ItemNumber, "
                            + "StockItemNumber, "
                            + "PrescriptionItemNumber, "
                            + "Amount, "
                            + "Unit, "
                            + "Notes, "
                            + "Dose, "
                            + "Frequency, "
                            + "Duration, "
                            + "Name, "
                            + "Description, "
                            + "Type, "
                            + "Concentration, "
                            + "SupplierNumber, "
                            + "SupplierName, "
                            + "BatchNumber, "
                            + "Dispensed, "
                            + "DispensedDate, "
                            + "ProductID "
                            + "FROM PRESCRIPTIONSUBITEMS  WHERE ItemNumber = ?");
            ps.setInt(1, itemNumber);
            rs = ps.executeQuery();
        } catch (Exception e) {
            Log.error("PrescriptionStockItem-select...exception executing query =" + e);
            e.printStackTrace();
            // Returning here skips the second block, so no field is changed when the query itself
            // fails.
            return -1;
        }
        try {
            // ItemNumber is the table's identity key, so at most one row can match and a single
            // next is enough.
            if (rs.next()) {
                itemNumber = rs.getInt("ItemNumber");
                stockItemNumber = rs.getInt("StockItemNumber");
                prescriptionItemNumber = rs.getInt("PrescriptionItemNumber");
                amount = rs.getDouble("Amount");
                unit = rs.getString("Unit");
                notes = rs.getString("Notes");
                dose = rs.getString("Dose");
                frequency = rs.getString("Frequency");
                duration = rs.getString("Duration");
                name = rs.getString("Name");
                description = rs.getString("Description");
                type = rs.getString("Type");
                concentration = rs.getString("Concentration");
                supplierNumber = rs.getInt("SupplierNumber");
                supplierName = rs.getString("SupplierName");
                productID = rs.getString("ProductID");
                batchNumber = rs.getString("BatchNumber");
                // The single-character column is read as a String and its first character kept.
                dispensed = rs.getString("Dispensed").charAt(0);
                dispensedDate = rs.getDate("DispensedDate");
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            Log.error("PrescriptionStockItem-select..exception setting values =" + e);
            e.printStackTrace();
            return -1;
        }
        return 0;

    }     // end of fetch

    /**
     * Adds the fields as a new row and sets itemNumber to the key the database generated. Returns
     * 0 on success and 1 when any exception occurs, in which case sqlError logs the exception
     * together with all field values.
     */
    public int insert() {
        int rc = 0;
        Log.debug("PrescriptionStockItem.insert- Prescription Item number =" + prescriptionItemNumber);
        try {
            // The 18 placeholders follow this column list one to one; ItemNumber is absent because
            // the database generates it.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "INSERT INTO PRESCRIPTIONSUBITEMS  "
                            + "(StockItemNumber, "
                            + "PrescriptionItemNumber, "
                            + "Amount, "
                            + "Unit, "
                            + "Notes, "
                            + "Dose, "
                            + "Frequency, "
                            + "Duration, "
                            + "Name, "
                            + "Description, "
                            + "Type, "
                            + "Concentration, "
                            + "SupplierNumber, "
                            + "SupplierName, "
                            + "ProductID, "
                            + "BatchNumber,"
                            + "Dispensed,"
                            + "DispensedDate ) "
                            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            // Post-increment binds parameter 1 first and moves on, so each setter below must stay
            // in the same order as the column list; after the last one i is 19.
            int i = 1;
            ps.setInt(i++, stockItemNumber);
            ps.setInt(i++, prescriptionItemNumber);
            ps.setDouble(i++, amount);
            ps.setString(i++, unit);
            ps.setString(i++, notes);
            ps.setString(i++, dose);
            ps.setString(i++, frequency);
            ps.setString(i++, duration);
            ps.setString(i++, name);
            ps.setString(i++, description);
            ps.setString(i++, type);
            ps.setString(i++, concentration);
            ps.setInt(i++, supplierNumber);
            ps.setString(i++, supplierName);
            ps.setString(i++, productID);
            ps.setString(i++, batchNumber);
            // The char is written as a one-character String to match the CHAR(1) column.
            ps.setString(i++, String.valueOf(dispensed));
            ps.setDate(i++, dispensedDate);

            ps.executeUpdate();
            // get the new id
            ResultSet generatedKeys = ps.getGeneratedKeys();
            // If the driver returns no key row, itemNumber keeps its previous value, which is 0
            // for a new object, so a later update call would insert again.
            if (generatedKeys.next()) {
                setItemNumber(generatedKeys.getInt(1));
            }
            generatedKeys.close();
            ps.close();
        } catch (Exception e) {     // we do not really care which exception
            sqlError("Insert", e);
            rc = 1;
        }
        return rc;
    }     // end of insert

    /**
     * Writes every raw field, including any CHAR padding read by fetch, to the debug log; sqlError
     * uses it to record the object's state after a failure.
     */
    public void display() {
        Log.debug("PrescriptionStockItem.display\n"
                + "itemNumber =" + itemNumber
                + "\nPrescriptionItemNumber =" + prescriptionItemNumber
                + "\nStockItemNumber =" + stockItemNumber
                + "\nAmount =" + amount
                + "\nUnit =" + unit
                + "\nNotes =" + notes
                + "\nDose =" + dose
                + "\nFrequency =" + frequency
                + "\nDuration =" + duration
                + "\nName =" + name
                + "\nDescription =" + description
                + "\nType =" + type
                + "\nConcentration =" + concentration
                + "\nSupplierNumber =" + supplierNumber
                + "\nSupplierName =" + supplierName
                + "\nProductID =" + productID
                + "\nBatchNumber =" + batchNumber
                + "\nDispensed =" + dispensed
                + "\nDispensedDate =" + dispensedDate);
    }     // end of display

    /**
     * Shows the same fields as display in a modal message dialog over parent, relying on
     * JOptionPane rendering text that starts with <html> as HTML.
     */
    public void htmlDisplay(Component parent) {
        JOptionPane.showMessageDialog(parent,
            "<html><font size=+1>PrescriptionStockItem</font><br>"
                + "<table bgcolor='white' border='1'>"
                + "<tr><td><b>itemNumber</b></td><td>" + itemNumber + "</td></tr>"
                + "<tr><td><b>PrescriptionItemNumber</b></td><td>" + prescriptionItemNumber + "</td></tr>"
                + "<tr><td><b>StockItemNumber</b></td><td>" + stockItemNumber + "</td></tr>"
                + "<tr><td><b>Amount</b></td><td>" + amount + "</td></tr>"
                + "<tr><td><b>Unit</b></td><td>" + unit + "</td></tr>"
                + "<tr><td><b>Notes</b></td><td>" + notes + "</td></tr>"
                + "<tr><td><b>Dose</b></td><td>" + dose + "</td></tr>"
                + "<tr><td><b>Frequency</b></td><td>" + frequency + "</td></tr>"
                + "<tr><td><b>Duration</b></td><td>" + duration + "</td></tr>"
                + "<tr><td><b>Name</b></td><td>" + name + "</td></tr>"
                + "<tr><td><b>Description</b></td><td>" + description + "</td></tr>"
                + "<tr><td><b>Type</b></td><td>" + type + "</td></tr>"
                + "<tr><td><b>Concentration</b></td><td>" + concentration + "</td></tr>"
                + "<tr><td><b>SupplierNumber</b></td><td>" + supplierNumber + "</td></tr>"
                + "<tr><td><b>SupplierName</b></td><td>" + supplierName + "</td></tr>"
                + "<tr><td><b>ProductID</b></td><td>" + productID + "</td></tr>"
                + "<tr><td><b>BatchNumber</b></td><td>" + batchNumber + "</td></tr>"
                + "<tr><td><b>Dispensed</b></td><td>" + dispensed + "</td></tr>"
                + "<tr><td><b>DispensedDate</b></td><td>" + dispensedDate + "</td></tr>"
                + "</table>"
                + "</html>");
    }

    /**
     * Shared error path of insert and update: logs where the failure came from, dumps the fields
     * through display and prints the stack trace, without rethrowing.
     */
    private void sqlError(String from, Exception e) {
        Log.debug("PrescriptionStockItem." + from + " database error on PrescriptionStockItem "
            + "\nexception =" + e);
        display();
        e.printStackTrace();
    }

    /**
     * Saves the object: an itemNumber of 0 means it was never stored, so the call becomes insert
     * and returns its code. Otherwise every column of the row with this ItemNumber is overwritten
     * from the fields; returns 0 when the statement runs and 1 on an exception. The count of rows
     * changed is not checked, so an ItemNumber with no row still returns 0.
     */
    public int update() {
        if (itemNumber == 0) {
            return insert();
        }
        int rc = 1;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "UPDATE PRESCRIPTIONSUBITEMS  SET "
                            + "StockItemNumber = ?, "
                            + " PrescriptionItemNumber = ?, "
                            + " Amount = ?, "
                            + " Unit = (?), "
                            + " Notes = (?),"
                            + " Dose = (?),"
                            + " Frequency = (?),"
                            + " Duration = (?), "
                            + " Name = (?), "
                            + " Description = (?), "
                            + " Type = (?), "
                            + " Concentration = (?), "
                            + " SupplierNumber = ?, "
                            + " SupplierName = (?),"
                            + " ProductID = (?),"
                            + " BatchNumber = (?),"
                            + " Dispensed = (?),"
                            + " DispensedDate = (?)"
                            + "WHERE ItemNumber = ?");
            // Parameters 1 to 18 follow the SET list in order and parameter 19 is the ItemNumber
            // in the WHERE clause.
            int i = 1;
            ps.setInt(i++, stockItemNumber);
            ps.setInt(i++, prescriptionItemNumber);
            ps.setDouble(i++, amount);
            ps.setString(i++, unit);
            ps.setString(i++, notes);
            ps.setString(i++, dose);
            ps.setString(i++, frequency);
            ps.setString(i++, duration);
            ps.setString(i++, name);
            ps.setString(i++, description);
            ps.setString(i++, type);
            ps.setString(i++, concentration);
            ps.setInt(i++, supplierNumber);
            ps.setString(i++, supplierName);
            ps.setString(i++, productID);
            ps.setString(i++, batchNumber);
            ps.setString(i++, String.valueOf(dispensed));
            ps.setDate(i++, dispensedDate);
            ps.setInt(i++, itemNumber);
            ps.executeUpdate();
            ps.close();
            rc = 0;
        } catch (Exception e) {     // we do not really care which exception
            sqlError("Update", e);
        }
        return rc;
    }     // end of update

    /**
     * Deletes the stored row for this object's itemNumber; the fields are left unchanged.
     */
    public int delete() {
        return delete(itemNumber);
    }     // end of delete

    /**
     * Returns 2 without touching the database when itemNumber is 0, the value of an unsaved
     * object, 1 when the DELETE throws, and 0 when it runs, even if no row matched.
     */
    public static int delete(int itemNumber) {
        int rc = 1;
        if (itemNumber == 0) {
            Log.debug("PrescriptionStockItem-delete..0 is not a valid prescriptionStockItem number ");
            rc = 2;
            return rc;
        }
        try {
            PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("DELETE from PRESCRIPTIONSUBITEMS  WHERE ItemNumber = ?");
            ps.setInt(1, itemNumber);
            ps.executeUpdate();
            ps.close();
            rc = 0;
        } catch (Exception e) {     // should not happen
            Log.debug("PrescriptionStockItem-delete..error deleting PrescriptionStockItem number '"
                    + itemNumber + "'\nexception =" + e);
            e.printStackTrace();
        }
        return rc;
    }     // end of delete

    /**
     * Deletes every sub item sharing this object's prescriptionItemNumber, this one included;
     * returns 2 when that number is 0 and otherwise the static version's code.
     */
    public int deleteAll() {
        int rc = 1;
        // if there is no number then do nothing
        if (prescriptionItemNumber == 0) {
            rc = 2;
            return rc;
        }
        // delete all prescriptionStockItems
        rc = deleteAll(prescriptionItemNumber);
        return rc;
    }     // end of deleteAll()

    /**
     * Removes all rows for one prescription item in a single statement. Returns 2 for 0, 1 on an
     * exception and 0 on success; the number of rows removed is only logged, so for example three
     * matching rows give "3 rows deleted" and a return of 0.
     */
    public static int deleteAll(int prescriptionItemNumber) {
        int rc = 1;
        if (prescriptionItemNumber == 0) {
            Log.debug("PrescriptionStockItem-deleteAll..itemNumber 0 is invalid");
            rc = 2;
            return rc;
        }
        try {
            PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("DELETE from PRESCRIPTIONSUBITEMS  WHERE PrescriptionItemNumber = ?");
            ps.setInt(1, prescriptionItemNumber);
            int deleteCount = ps.executeUpdate();
            ps.close();
            rc = 0;
            Log.debug("PrescriptionStockItem-deleteAll.." + deleteCount + " rows deleted"
                + " for PrescriptionItemNumber " + prescriptionItemNumber);
        } catch (Exception e) {     // should not happen
            Log.error("PrescriptionStockItem-deleteAll..error deleting PrescriptionStockItems"
                    + " for prescription item number =" + prescriptionItemNumber + "\nexception =" + e);
            e.printStackTrace();
        }
        return rc;
    }     // end of deleteAll

    /**
     * try to lock a prescriptionStockItem, we will do this by reading the item with a
     * "for update" clause.
     */
    public static boolean obtainRowLock(int itemNumber) {
        boolean rowLocked = false;
        PreparedStatement ps; // statement to execute
        ResultSet rs;     // results from select
        try {
            ps = DBConnection.getConnection().prepareStatement(
                "SELECT ItemNumber from PRESCRIPTIONSUBITEMS  "
                    + "WHERE ItemNumber = ?FOR UPDATE");
            // Done before executeQuery so the select runs with autocommit already off.
            DBConnection.getConnection().setAutoCommit(false); // get transaction control to get lock
            ps.setInt(1, itemNumber);
            rs = ps.executeQuery();
            if (rs.next()) {    // lock ok
                Log.debug("PrescriptionStockItem-obtainRowLock..select for update ok\n"
                        + "ItemNumber to lock,itemNumber locked ="
                        + itemNumber + "'" + rs.getInt(1));
            } else {    // record no longer there
                Log.debug("PrescriptionStockItem-obtainRowLock..select for update rs empty\n"
                        + "for itemNumber =" + itemNumber);
            }
            rowLocked = true;   // even if there are no rows they are "locked"
        } catch (SQLException e) {
            Log.error("PrescriptionStockItem-obtainRowLock-SQLException =" + e);
            e.printStackTrace();
        }
        Log.debug("PrescriptionStockItem-obtainRowLock..locked =" + rowLocked);
        return rowLocked;
    }   // end of obtainRowLock method

    /**
     * try to lock all prescription stock items for the prescriptionItemNumber.
     */
    public static boolean obtainRowLockByPrescriptionItem(int prescriptionItemNumber) {
        boolean rowLocked = false;
        PreparedStatement ps; // statement to execute
        ResultSet rs;     // results from select
        int lockedCount = 0;    // number of rows locked
        try {
            ps = DBConnection.getConnection().prepareStatement(
                "SELECT ItemNumber from PRESCRIPTIONSUBITEMS  "
                + "WHERE PrescriptionItemNumber = ?FOR UPDATE");
            DBConnection.getConnection().setAutoCommit(false); // get transaction control to get lock
            ps.setInt(1, prescriptionItemNumber);
            rs = ps.executeQuery();
            while (rs.next()) {   // lock ok for row
                Log.debug("PrescriptionStockItem-obtainRowLockByPrescriptionItem.."
                    + "select for update ok\nPrescriptionItemNumber to lock"
                    + " subItems for, subItemNumber locked ="
                        + prescriptionItemNumber + "'" + rs.getInt("ItemNumber"));
                lockedCount++;
            }
            rowLocked = true;   // even if there are no rows they are "locked"
            if (lockedCount == 0) {
                Log.debug("PrescriptionStockItem-obtainRowLockByPrescriptionItem.."
                    + "no rows selected for locking");
            } // no rows
        } catch (SQLException e) {
            Log.error("PrescriptionStockItem-obtainRowLock-SQLException =" + e);
            e.printStackTrace();
        }
        // Runs after the catch as well, so after an exception partway through the loop it reports
        // how many rows had been read before the failure.
        if (lockedCount == 0) {
            Log.debug("PrescriptionStockItem-obtainRowLockByPrescriptionItem.."
                    + "no rows locked\nfor prescriptionItemNumber =" + prescriptionItemNumber);
        } else {
            Log.debug("PrescriptionStockItem-obtainRowLockByPrescriptionItem.."
                    + lockedCount + " rows locked");
        }
        Log.debug("PrescriptionStockItem-obtainRowLock..locked =" + rowLocked);
        return rowLocked;
    }   // end of obtainRowLockByPrescriptionItem method


    /**
     * Only an upper-case 'Y' counts; the default 'N' and any other stored character give false.
     */
    public boolean isDispensed() {
        return dispensed == 'Y';
    }

}     // end of class definition
