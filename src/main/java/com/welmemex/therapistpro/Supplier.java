/*
 * Supplier maps one row of the SUPPLIERS table onto an object with one field per column, and
 * creates the table the first time it is found missing. Every constructor runs init, which blanks
 * all fields and then checks the static existsDB flag, falling back to a metadata lookup and
 * createDB. fetch loads the row for the current supplierNumber; fetchByName finds that number by
 * name first, insert writes a new row and reads its number back, and update rewrites the row and,
 * on a name change, copies the new name into the two stock item tables. obtainRowLock is static
 * and works only through the connection from DBConnection.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One instance holds one supplier; supplierNumber is the key that fetch, update and delete all
 * use, so it must be set before any of them are called.
 */
public class Supplier {

    /**
     * Zero means no supplier is loaded; fetch returns without querying in that case, and insert,
     * fetch and fetchByName overwrite it with a value from the database.
     */
    private int supplierNumber;
    private String supplierName;
    private String supplierAddressStreet;
    private String supplierAddressTown;
    private String supplierAddressState;
    private String supplierAddressCountry;
    private String supplierAddressPostcode;
    private String supplierPhone;
    private String supplierFax;
    private String supplierEmail;
    private String supplierWebsite;
    private String supplierContact;
    private String notes;
    private String description;
    /**
     * Static, so it is shared by every Supplier; once true, existsDB skips the metadata lookup for
     * all later instances, and only dropDB sets it back to false.
     */
    private static Boolean existsDB = false;

    /**
     * Constructor.
     */
    public Supplier() {
        // A blank supplier: fields are empty strings and supplierNumber is 0 until insert or a
        // fetch gives it a number.
        init();
    }

    /**
     * Constructor.
     *
     * @param number Supplier number to load
     */
    public Supplier(int number) {
        // init must come first because it resets supplierNumber to 0, which would wipe the number
        // if it were set earlier.
        init();
        supplierNumber = number;
        // If no row has this number, the fields stay empty but supplierNumber keeps the passed
        // value.
        fetch();
    }

    /**
     * Initialise.
     */
    private void init() {

        // Empty strings rather than nulls let the getters call trim without a null check for any
        // field fetch has not filled.
        supplierNumber = 0;
        supplierName = "";
        supplierAddressStreet = "";
        supplierAddressTown = "";
        supplierAddressState = "";
        supplierAddressCountry = "";
        supplierAddressPostcode = "";
        supplierPhone = "";
        supplierFax = "";
        supplierEmail = "";
        supplierWebsite = "";
        supplierContact = "";
        notes = "";
        description = "";

        // create the table if it doesn't exist

        if (!existsDB()) {
            // While the flag is false, each new Supplier repeats this check; if createDB fails it
            // only logs, so the next instance tries again.
            createDB();
        }

    }

    /**
     * Check if DB exists.
     *
     * @return True, if DB exists
     */
    private boolean existsDB() {
        boolean result;

        // Stays false when the lookup throws, so a metadata error is treated like a missing table
        // and leads init into createDB.
        result = false;

        // skip the lookup once the table is known to exist
        if (existsDB) {
            // Cached answer: no database round trip once the table has been seen or created.
            return true;
        }

        Connection con = DBConnection.getConnection();

        try {
            // The lookup uses the schema THERAPISTPRO and table name SUPPLIERS in upper case, the
            // same spelling createDB uses for the table.
            DatabaseMetaData dbm = con.getMetaData();
            // check if the SUPPLIERS table is there

            ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "SUPPLIERS", null);

            // Any row returned by getTables means a matching table exists; its contents are not
            // read.
            if (rs.next()) {
                existsDB = true;
                result = true;
            } else {
                existsDB = false;
                result = false;
            }

            rs.close();

        } catch (SQLException e) {
            Log.error("Supplier.existsDB - sql exception " + e);
            e.printStackTrace();

        }

        return result;

    }

    /* ************************************************************************
     * DROP database if it exists.
     * ************************************************************************
     */
    public static void dropDB() {

        try {

            // Static, so it acts on the table itself and needs no loaded supplier; all rows are
            // lost with it.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE SUPPLIERS");
            ps.executeUpdate();
            ps.close();
            // Resetting the flag makes the next Supplier constructed check for the table again and
            // recreate it.
            existsDB = false;

        } catch (SQLException e) {

            // Failures, such as the table not existing, are only logged and the flag is left as it
            // was.
            Log.error("Supplier.dropDB - sql exception " + e);

        }

    }

    /**
     * Create database.
     */
    public void createDB() {

        try {

            // supplierNumber is an identity column generated always, so insert leaves it out and
            // the database assigns it. supplierName is CHAR(100), a fixed width type that the
            // database pads with spaces, which is one reason the getters trim.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("CREATE TABLE SUPPLIERS"
                    + "(supplierNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
                    + "supplierName CHAR(100) NOT NULL DEFAULT '',"
                    + "SUPPLIERADDRESSSTREET VARCHAR(400) default '' not null,"
                    + "SUPPLIERADDRESSTOWN VARCHAR(400) default '' not null,"
                    + "SUPPLIERADDRESSSTATE VARCHAR(400) default '' not null,"
                    + "SUPPLIERADDRESSCOUNTRY VARCHAR(400) default '' not null,"
                    + "SUPPLIERADDRESSPOSTCODE VARCHAR(400) default '' not null,"
                    + "SUPPLIERPHONE VARCHAR(400) default '' not null,"
                    + "SUPPLIERFAX VARCHAR(400) default '' not null,"
                    + "SUPPLIEREMAIL VARCHAR(400) default '' not null,"
                    + "SUPPLIERWEBSITE VARCHAR(400) default '' not null,"
                    + "SUPPLIERCONTACT VARCHAR(400) default '' not null,"
                    + "DESCRIPTION VARCHAR(4000) default '' not null,"
                    + "NOTES VARCHAR(4000) default '' not null"
                    + ")");

            // The table has to exist before the index on it can be created, so the two statements
            // run in this order.
            ps.executeUpdate();
            ps.close();

            // Second statement; if it fails, the table created just above remains and the flag
            // stays false.
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX SUPPLIERSIndex01 ON SUPPLIERS(supplierNumber ASC)");

            ps.executeUpdate();
            ps.close();

            // Set only after both statements succeed; after a partial failure the next init still
            // finds the table through the metadata lookup.
            existsDB = true;

        } catch (SQLException e) {

            Log.error("Supplier.createDB - sql exception " + e);
            e.printStackTrace();

        }

    }

    /**
     * Set Parameters.
     *
     * @param number Supplier number to set
     */
    private void setSupplierNumber(int number) {
        supplierNumber = number;
    }

    /**
     * Set Parameters.
     *
     * @param newSupplierName Supplier name to set
     */
    public void setSupplierName(String newSupplierName) {
        // Each setter trims its input, so stored values have no leading or trailing spaces;
        // passing null throws NullPointerException from trim.
        this.supplierName = newSupplierName.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newStreet Address to set
     */
    public void setAddressStreet(String newStreet) {
        supplierAddressStreet = newStreet.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newTown Address to set
     */
    public void setAddressTown(String newTown) {
        supplierAddressTown = newTown.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newState Address to set
     */
    public void setAddressState(String newState) {
        supplierAddressState = newState.trim();
    }

    /**
     * Set Parameters.
     *
     * @param newCountry Address to set
     */
    public void setAddressCountry(String newCountry) {
        supplierAddressCountry = newCountry.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newPostcode Address to set
     */
    public void setAddressPostcode(String newPostcode) {
        supplierAddressPostcode = newPostcode.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newPhone Phone number to set
     */
    public void setPhone(String newPhone) {
        supplierPhone = newPhone.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newFax FAX number to set
     */
    public void setFax(String newFax) {
        supplierFax = newFax.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newEmail Email address to set
     */
    public void setEmail(String newEmail) {
        supplierEmail = newEmail.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newWebsite Website address to set
     */
    public void setWebsite(String newWebsite) {
        supplierWebsite = newWebsite.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newContact Contact to set
     */
    public void setContact(String newContact) {
        supplierContact = newContact.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newDescription Description to set
     */
    public void setDescription(String newDescription) {
        description = newDescription.trim();

    }

    /**
     * Set Parameters.
     *
     * @param newNotes notes to set
     */
    public void setNotes(String newNotes) {
        notes = newNotes.trim();

    }

    /**
     * Get Parameters.
     *
     * @return supplier number
     */
    public int getSupplierNumber() {
        return supplierNumber;
    }

    /**
     * Get Parameters.
     *
     * @return supplier name
     */
    public String getSupplierName() {
        // Getters trim again because fetch stores column values unchanged, and a value read from
        // the CHAR(100) name column comes back padded, e.g. "Acme" followed by 96 spaces becomes
        // "Acme".
        return supplierName.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Address street
     */
    public String getAddressStreet() {
        return supplierAddressStreet.trim();
    }

    /**
     * Get Parameters.
     *
     * @return supplier address town
     */
    public String getAddressTown() {
        return supplierAddressTown.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier address State
     */
    public String getAddressState() {
        return supplierAddressState.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier address country
     */
    public String getAddressCountry() {
        return supplierAddressCountry.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier address Postcode
     */
    public String getAddressPostcode() {
        return supplierAddressPostcode.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier phone
     */
    public String getPhone() {
        return supplierPhone.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier fax
     */
    public String getFax() {
        return supplierFax.trim();
    }

    /**
     * Get Parameters.
     *
     * @return supplier email address
     */
    public String getEmail() {
        return supplierEmail.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier website address
     */
    public String getWebsite() {
        return supplierWebsite.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier contact
     */
    public String getContact() {
        return supplierContact.trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier description
     */
    public String getDescription() {
        return (description).trim();
    }

    /**
     * Get Parameters.
     *
     * @return Supplier notes
     */
    public String getNotes() {
        return (notes).trim();
    }

    /**
     * Fetch supplier passed in to constructor (or set) number.
     *
     * @param number Supplier number to fetch
     */
    public final void fetch(int number) {

        // Fields are not cleared before loading, so when no row matches, the earlier values stay
        // alongside the new number.
        supplierNumber = number;
        fetch();
    }

    /**
     * Fetch supplier passed in Supplier name.
     *
     * @param name Supplier name to fetch
     */
    public final void fetchByName(String name) {

        Log.debug("Supplier.fetchByName - for " + name);

        ResultSet rs = null;

        try {

            // Exact match on the name; with no ORDER BY, if several suppliers share a name, which
            // one the first row gives is not fixed.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT SupplierNumber FROM Suppliers"
                    + "  WHERE SupplierName = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();

            // When no supplier has the name, nothing changes: supplierNumber and every field keep
            // their earlier values.
            if (rs.next()) {
                supplierNumber = rs.getInt("SupplierNumber");
                Log.debug("Supplier.fetchByName - ID for " + name + " =" + supplierNumber);
                // The full row is loaded by the number just found rather than by name.
                fetch();
            }

            rs.close();
            ps.close();

        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("Supplier.fetchByName - SQL Exception =" + e);
        }

    }

    /**
     * Fetch Supplier and populate data accordingly.
     */
    public final void fetch() {

        // Zero is the unset number from init, so a blank supplier never queries the database.
        if (supplierNumber == 0) {
            return;
        }

        ResultSet rs = null;

        try {

            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT SupplierNumber, SupplierName, SupplierAddressStreet, SupplierAddressTown, SupplierAddressState, SupplierAddressCountry, SupplierAddressPostcode, SupplierPhone, SupplierFax, SupplierEmail, SupplierWebsite, SupplierContact, Description, Notes FROM Suppliers"
                    + " WHERE SupplierNumber = ?");

            ps.setInt(1, supplierNumber);

            rs = ps.executeQuery();

            // At most one row can match the key; with none, the fields keep whatever they held
            // before.
            if (rs.next()) {
                supplierNumber = rs.getInt("SupplierNumber");
                supplierName = rs.getString("SupplierName");
                supplierAddressStreet = rs.getString("SupplierAddressStreet");
                supplierAddressTown = rs.getString("SupplierAddressTown");
                supplierAddressState = rs.getString("SupplierAddressState");
                supplierAddressCountry = rs.getString("SupplierAddressCountry");
                supplierAddressPostcode = rs.getString("SupplierAddressPostcode");
                supplierPhone = rs.getString("SupplierPhone");
                supplierFax = rs.getString("SupplierFax");
                supplierEmail = rs.getString("SupplierEmail");
                supplierWebsite = rs.getString("SupplierWebsite");
                supplierContact = rs.getString("SupplierContact");
                description = rs.getString("Description");
                notes = rs.getString("Notes");
            }

            rs.close();
            ps.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.error("Supplier.fetch - exception executing query =" + e);
        }
    }

    /**
     * Insert supplier into table.
     */
    public void insert() {

        try {
            // Parameter positions run in the same order as the column list, so a new column must
            // be added at the same place in both the SQL and the setString calls.
            int i = 1;

            // supplierNumber is omitted because the identity column is generated always and may
            // not be given a value.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("INSERT INTO Suppliers "
                    + " (SupplierName, SupplierAddressStreet, SupplierAddressTown, SupplierAddressState, SupplierAddressCountry, SupplierAddressPostcode, SupplierPhone, SupplierFax, SupplierEmail, SupplierWebsite, SupplierContact, Description, Notes)"
                    + " VALUES ((?), (?), (?), (?), (?), (?), (?), (?), (?), (?), (?), (?), (?) )");

            ps.setString(i++, supplierName);
            ps.setString(i++, supplierAddressStreet);
            ps.setString(i++, supplierAddressTown);
            ps.setString(i++, supplierAddressState);
            ps.setString(i++, supplierAddressCountry);
            ps.setString(i++, supplierAddressPostcode);
            ps.setString(i++, supplierPhone);
            ps.setString(i++, supplierFax);
            ps.setString(i++, supplierEmail);
            ps.setString(i++, supplierWebsite);
            ps.setString(i++, supplierContact);
            ps.setString(i++, description);
            ps.setString(i++, notes);

            ps.executeUpdate();
            ps.close();

            // read back the number given to the inserted supplier

            ps = DBConnection.getConnection().prepareStatement(
                    "SELECT MAX (SupplierNumber) AS MaxSupplierNumber FROM Suppliers");
            // The new row's number is taken as the largest SupplierNumber in the table, since the
            // identity column counts upward from one insert to the next by default.
            ResultSet maxRs = ps.executeQuery();

            if (maxRs.next()) {
                supplierNumber = maxRs.getInt("MaxSupplierNumber");
            }

            maxRs.close();
            ps.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.error("Supplier.insert - exception  =" + e);
            // Unlike fetch and delete, which only log, insert rethrows as an unchecked exception,
            // so callers see the failure.
            throw new RuntimeException("Supplier.insert - exception", e);
        }

    }

    /**
     * Update supplier.
     */
    public void update() {

        // Loads the row as stored before the UPDATE runs, so its name can be compared with the new
        // one afterwards; creating it also runs init again.
        Supplier oldSupplier = new Supplier(supplierNumber);

        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("UPDATE Suppliers "
                    + " SET   SupplierName = (?),"
                    + "SupplierAddressStreet = (?),"
                    + " SupplierAddressTown = (?),"
                    + " SupplierAddressState = (?),"
                    + " SupplierAddressCountry = (?),"
                    + " SupplierAddressPostcode = ?,"
                    + " SupplierPhone = (?),"
                    + " SupplierFax = (?),"
                    + " SupplierEmail = (?),"
                    + " SupplierWebsite = (?),"
                    + " SupplierContact = (?),"
                    + " Description = (?),"
                    + " Notes = (?)"
                    + " WHERE SupplierNumber = ?");

            int i = 1;

            ps.setString(i++, supplierName);
            ps.setString(i++, supplierAddressStreet);
            ps.setString(i++, supplierAddressTown);
            ps.setString(i++, supplierAddressState);
            ps.setString(i++, supplierAddressCountry);
            ps.setString(i++, supplierAddressPostcode);
            ps.setString(i++, supplierPhone);
            ps.setString(i++, supplierFax);
            ps.setString(i++, supplierEmail);
            ps.setString(i++, supplierWebsite);
            ps.setString(i++, supplierContact);
            ps.setString(i++, description);
            ps.setString(i++, notes);
            // The last parameter is the WHERE key; the thirteen before it follow the SET list in
            // order.
            ps.setInt(i++, supplierNumber);

            ps.executeUpdate();
            ps.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.error("Supplier-update..exception  =" + e);
            // Rethrowing here also skips the name copy below, so the stock tables are only touched
            // after the supplier row has been updated.
            throw new RuntimeException("Supplier-update..exception", e);
        }

        // If the name has changed, update suppliers in stock
        if (!oldSupplier.getSupplierName().equals(supplierName)) {

            try {

                // Failures in either copy are only logged, and the second table is still tried
                // after the first fails.
                PreparedStatement ps = DBConnection.getConnection().prepareStatement("UPDATE supplierStockItems SET supplierName = (?) "
                        + " WHERE supplierNumber = ?");

                ps.setString(1, supplierName);
                ps.setInt(2, supplierNumber);

                ps.executeUpdate();
                ps.close();

            } catch (Exception e) {
                e.printStackTrace();

                Log.error("Supplier-update..exception  =" + e);

            }

            try {

                PreparedStatement ps = DBConnection.getConnection().prepareStatement("UPDATE practiceStockItems SET supplierName = (?) "
                        + " WHERE supplierNumber = ?");

                ps.setString(1, supplierName);
                ps.setInt(2, supplierNumber);

                ps.executeUpdate();
                ps.close();

            } catch (Exception e) {
                e.printStackTrace();

                Log.error("Supplier-update..exception  =" + e);

            }

        }

    }

    /**
     * Delete Supplier Entry.
     *
     * @return int Success code - 0 for ok
     */
    public int delete() {

        // -1 signals failure; it becomes 0 once the DELETE runs without an exception, even when no
        // row had that number.
        int rc = -1;

        try {

            PreparedStatement ps = DBConnection.getConnection().prepareStatement("DELETE from Suppliers "
                    + " WHERE SupplierNumber = ?");
            ps.setInt(1, supplierNumber);
            ps.executeUpdate();
            ps.close();
            rc = 0;

        } catch (Exception e) {
            Log.error("Supplier.deleteSupplier - .error deleting supplierNumber " + supplierNumber
                    + "\nexception =" + e);
            e.printStackTrace();
        }

        return rc;

    }

    /**
     * Locking of records prevent concurrent update. Passed in supplier is locked.
     *
     * @param supplierNumber Number of supplier to lock
     * @return boolean True if row locked ok
     */
    public static boolean obtainRowLock(int supplierNumber) {

        boolean rowLocked = false;

        // When the settings call for no locks, the method reports success without touching the
        // database.
        if (Settings.getLocksRqd()) {
            try {
                PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT SupplierNumber from Suppliers "
                        + " WHERE SupplierNumber = ?"
                        + "FOR UPDATE");                           // row lock

                // With auto commit off, the lock taken by SELECT ... FOR UPDATE lasts until the
                // transaction on that connection is committed or rolled back.
                DBConnection.getConnection().setAutoCommit(false);

                ps.setInt(1, supplierNumber);

                ResultSet rs = ps.executeQuery();

                if (rs.next()) {
                    Log.debug("Supplier-obtainRowLock..select for update ok\nSupplierNumber to lock,supplierNumber locked =" + supplierNumber + "'" + rs.getInt(1));
                } else {
                    Log.debug("Supplier-obtainRowLock..select for update rs empty\nfor supplierNumber =" + supplierNumber);
                }

                rs.close();
                ps.close();

                // True as soon as the query runs, even when the result set was empty and no
                // supplier with that number exists.
                rowLocked = true;

            } catch (SQLException e) {
                // An SQL error leaves rowLocked false, which callers get as the lock failing.
                Log.debug("Supplier-SQLException =" + e);
            }

        } else { // no row locks required so return true
            rowLocked = true;
        }

        Log.debug("Supplier-obtainRowLock..locked =" + rowLocked);

        return rowLocked;

    }

}
