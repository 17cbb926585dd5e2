/*
 * Brings an existing database schema up to the current fix-pack level by running numbered groups
 * of ALTER and UPDATE statements. appliedFixPackId, read from Settings.fetchFixPack() when the
 * class loads, is the last level already applied; applyFixes hands off to applyV41Fixes, which
 * walks each level above it up to the length of V41fixes, runs the statements for levels that have
 * a case and writes each level number to SETTINGS.fixPack. applyV31Fixes works the same way
 * against V31fixes and its own applyV31FixPackNN helpers. upgradeRequired decides whether a
 * database is V3.1 by looking for SETTINGS.VERSION in the JDBC metadata. Every statement goes
 * through SQLexec, which logs it and runs it on the connection from DBConnection.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.ApplicationPath;
import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class FixLevel {

    ApplicationPath applicationPath = new ApplicationPath();
    /**
     * Last fix-pack level the database is taken to have, seeded once at class load from
     * Settings.fetchFixPack(). A negative value makes both apply loops return without doing
     * anything. The loops write new levels only to the database and never change this field, so
     * after a run it still holds the starting level.
     */
    private static int appliedFixPackId = Settings.fetchFixPack();

    /**
     * Names of the V3.1 fix packs, one per level, so entry i-1 describes level i. Only the array
     * length is read here: adding an entry raises latestV31FixPackId by one, and the loop then
     * records that new level even if no case runs statements for it.
     */
    private static final String V31fixes[] = {"FixPack01", "FixPack02", "FixPack03", "FixPack04", "FixPack05", "FixPack06", "FixPack07", "FixPack08", "FixPack09", "FixPack10", "FixPack11", "FixPack12", "FixPack13", "FixPack14", "FixPack15", "FixPack16", "FixPack17", "FixPack18", "FixPack19", "FixPack20", "FixPack21 - Add sclerology client care records", "FixPack22 - Fix errors creating emails", "FixPack23 - Reporting, Email and sclerology enhancements", "FixPack24 - Correct licensing errors introduced by FixPack23", "FixPack25 - Add default visit reason to care record", "FixPack26 - Add additional fields to stock tables", "FixPack27 - Increase java heap, Appointments changes, Locking enhancements", "FixPack28 - Debugging enhancements, correct stock and supplier issues","FixPack29 - Sclerology printing enhancements","FixPack30 - Correct errors in Administration->Save company details","FixPack31 - Enhance SQL file processing,stock item sort order,client care screen resize"};

    private static final int therapistVersion = 4;
    private static final int therapistRelease = 1;
    /**
     * Names of the V4.1 fix packs, one per level. As with V31fixes, only the length is used, so
     * appending an entry is what makes applyV41Fixes reach and record a new level.
     */
    private static final String V41fixes[] = {"FixPack01", "FixPack02", "FixPack03", "FixPack04", "FixPack05", "FixPack06", "FixPack07", "FixPack08", "FixPack09-Post implementation fixes", "FixPack10-Care record enhancements", "FixPack11-Client Documents enhancements", "FixPack12-Correct SQL locking in Network mode", "FixPack13-miscellaneous errors 74-78", "FixPack14-Errors adding and deleting invoice items","FixPack15-Incorrect totals on invoices","FixPack16-Provider numbers not printed correctly on invoices","FixPack17-Invoices disappearing","FixPack18-Allow font size to be configurable","FixPack19-Correct error with invoice totals after delete item","FixPack20-Incorrect buttons displayed on invoice after cancelling a new item","FixPack21-Sclerology prints unreadable"};

    /**
     * Highest V4.1 level, 21 with the array as shown; applyV41Fixes loops up to and including it.
     */
    private static final int latestFixPackId = V41fixes.length;
    /**
     * Highest V3.1 level, 31 with the array as shown; applyV31Fixes loops up to and including it.
     */
    private static final int latestV31FixPackId = V31fixes.length;
    
    /**
     * Replaces the level read at class load, so the next applyV31Fixes or applyV41Fixes call
     * starts at anAppliedFixPackId + 1. The Integer is unboxed on assignment, so passing null
     * throws NullPointerException.
     */
    public static void setAppliedFixPackId(Integer anAppliedFixPackId) {
        appliedFixPackId = anAppliedFixPackId;
    }

    /**
     * Returns true only when existsVersionRelease finds no VERSION column on SETTINGS, which this
     * code treats as a V3.1 database. Because a metadata error also makes existsVersionRelease
     * return false, such an error is reported here as an upgrade being required.
     */
    public static boolean upgradeRequired() {
        Log.debug("Fixlevel.upgradeRequired");
        if (existsVersionRelease() == false) {
            Log.debug("Fixlevel.upgradeRequired - Database is V3.1");
            return true;
        } else {
            Log.debug("Database.upgradeRequired - Database is V4.1 or greater");
            return false;
        }
    }

    /**
     * Runs only the V4.1 chain and returns true whatever happened; failures surface through the
     * dialog and log inside the chain, not through this return value.
     */
    public static boolean applyFixes() {
        applyV41Fixes();
        return true;
    }

    public static void applyV31Fixes() {
        Log.debug("Fixlevel- applyV31Fixes");
        int fixPack = 0;
        try {
            // A negative level disables the run, and a level equal to the top one means nothing is
            // left to do. A level above the top also runs nothing, because the loop start then
            // already exceeds its bound.
            if (appliedFixPackId < 0 || appliedFixPackId == latestV31FixPackId) {
                return;
            } else {
                // Example: with appliedFixPackId 24 and latestV31FixPackId 31, levels 25 to 31 are
                // visited; only level 26 has statements, and every other level is just recorded.
                for (fixPack = appliedFixPackId + 1; fixPack <= latestV31FixPackId; fixPack++) {
                    // Levels without a case (2, 3, 4, 7, 11, 12, 15 to 18, 22, 24, 25 and 27
                    // onward) reach the empty default and run no statements, but the UPDATE below
                    // still records them.
                    switch (fixPack) {
                        case 1:
                            applyV31FixPack01();
                            break;
                        case 5:
                            applyV31FixPack05();
                            break;
                        case 6:
                            applyV31FixPack06();
                            break;
                        case 8:
                            applyV31FixPack08();
                            break;
                        case 9:
                            applyV31FixPack09();
                            break;
                        case 10:
                            applyV31FixPack10();
                            break;
                        // Level 13 runs applyV31FixPack12, which blanks DATEINSTALLED; level 12
                        // itself has no case and only gets recorded.
                        case 13:
                            applyV31FixPack12();
                            break;
                        case 14:
                            applyV31FixPack14();
                            break;
                        case 19:
                            applyV31FixPack19();
                            break;
                        case 20:
                            applyV31FixPack20();
                            break;
                        case 21:
                            applyV31FixPack21();
                            break;
                        case 23:
                            applyV31FixPack23();
                            break;
                        case 26:
                            applyV31FixPack26();
                            break;
                        default:
                    }
                    // Written after the level's statements, so SETTINGS.fixPack moves up one level
                    // at a time; if the loop stops early it holds the last level reached. The
                    // UPDATE has no WHERE clause, so every SETTINGS row gets the same value.
                    SQLexec("UPDATE SETTINGS SET fixPack = " + fixPack);
                    Log.debug("Fixlevel- V3.1 fixpack" + fixPack + " has been applied");
                }
            }
        } catch (SQLException e) {
            // A null parent makes JOptionPane centre the message on screen; fixPack in the text is
            // the level the loop had reached when the exception arrived.
            JOptionPane.showMessageDialog(null, "There has been a problem applying database changes for V3.1 Fix Pack" + fixPack + "\n\nPlease report this problem to your support representative" + "\n\n" + e);
            Log.debug("There has been a problem applying database changes for V3.1 Fix Pack" + fixPack + "-sql exception " + e);
            e.printStackTrace();
        }
    }

    /**
     * V4.1 counterpart of applyV31Fixes, with the same skip rules and per-level recording, bounded
     * by latestFixPackId instead of latestV31FixPackId.
     */
    public static void applyV41Fixes() {
        Log.always("Fixlevel- applyV41Fixes appliedFixPackId=" + appliedFixPackId + ",latestFixPackId=" + latestFixPackId);
        int fixPack = 0;
        try {
            if (appliedFixPackId < 0 || appliedFixPackId == latestFixPackId) {
                return;
            } else {
                // Example: with appliedFixPackId 9 and latestFixPackId 21, levels 10, 11 and 13
                // alter tables, levels 12 and 14 to 21 are only recorded, and SETTINGS.fixPack
                // ends at 21.
                for (fixPack = appliedFixPackId + 1; fixPack <= latestFixPackId; fixPack++) {
                    // There is no default branch; a level without a case skips the switch and goes
                    // straight to being recorded.
                    switch (fixPack) {
                        case 6:
                            applyV41FixPack06();
                            break;
                        case 10:
                            applyV41FixPack10();
                            break;
                        case 11:
                            applyV41FixPack11();
                            break;
                        case 13:
                            applyV41FixPack13();
                            break;
                    }
                    // Same per-level write as the V3.1 loop: the level number is stored only after
                    // that level's statements have been sent.
                    SQLexec("UPDATE SETTINGS SET fixPack = " + fixPack);
                    Log.debug("Fixlevel- fixpack" + fixPack + " has been applied");
                }
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "There has been a problem applying database changes for V4.1 Fix Pack" + fixPack + "\n\nPlease report this problem to your support representative" + "\n\n" + e);
            Log.debug("There has been a problem applying database changes for V4.1 Fix Pack" + fixPack + "-sql exception " + e);
            e.printStackTrace();
        }
    }

    /**
     * Asks the JDBC metadata for a column named VERSION on table SETTINGS in schema THERAPISTPRO;
     * these arguments are patterns matched against the names as the database stores them, so the
     * upper-case spelling matters.
     */
    public static boolean existsVersionRelease() {
        boolean result = false;
        // Connection from DBConnection; only the ResultSet opened below is closed in this method.
        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            ResultSet rs = dbm.getColumns(null, "THERAPISTPRO", "SETTINGS", "VERSION");
            // next() is used purely as an existence test: true when at least one matching column
            // row comes back, and the row's contents are never read.
            result = rs.next();
            rs.close();
        } catch (SQLException e) {
            // On a metadata error result keeps its initial false, so the caller sees the same
            // answer as for a database without the VERSION column.
            e.printStackTrace();
            Log.error("FixLevel.existsVersionRelease - sql exception " + e);
        }
        return result;
    }

    /**
     * Adds two social-media columns to SETTINGS; NOT NULL DEFAULT '' gives every existing row an
     * empty string, so reads never see null here.
     */
    private static void applyV41FixPack06() throws SQLException {
        Log.debug("Fixlevel- applyV41FixPack06");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN practiceFacebook VARCHAR(128) NOT NULL DEFAULT ''"); 
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN practiceTwitter VARCHAR(128) NOT NULL DEFAULT ''"); 
    }            

    /**
     * Adds a care-record window flag defaulting to 'Y' and an images folder path that starts empty
     * on every existing SETTINGS row.
     */
    private static void applyV41FixPack10() throws SQLException {
        Log.debug("Fixlevel- applyV41FixPack10");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN careRecordsInNewWindow CHAR(1) NOT NULL DEFAULT 'Y'"); 
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN imagesFolder VARCHAR(300) NOT NULL DEFAULT ''");
    }           

    /**
     * Adds client scan folder settings to SETTINGS, with a folder format of 1 by default, and a
     * per-client folder column on PATIENTS that starts empty for every existing client.
     */
    private static void applyV41FixPack11() throws SQLException {
        Log.debug("Fixlevel- applyV41FixPack11");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN createClientScansFolder CHAR(1) NOT NULL DEFAULT 'Y'"); 
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN clientScansFolderFormat INTEGER NOT NULL DEFAULT 1");
        SQLexec("ALTER TABLE PATIENTS ADD COLUMN clientScansFolder VARCHAR(500) NOT NULL DEFAULT ''");
    }             

    /**
     * Drops the NOT NULL rule on INVOICES.DATEPAID, so an invoice row can be stored without a paid
     * date.
     */
    private static void applyV41FixPack13() throws SQLException {
        Log.debug("Fixlevel- applyV41FixPack13");
        SQLexec("ALTER TABLE INVOICES ALTER COLUMN DATEPAID NULL");
    }    
      

    /**
     * Order matters here: each UPDATE that copies SupplierName into Manufacturer must come after
     * the ALTER that creates that column, or it would refer to a column that does not exist yet.
     * The copy fills every existing row.
     */
    private static void applyV31FixPack26() throws SQLException { // add fields to stock tables
        Log.debug("Fixlevel- applyV31FixPack26");
        SQLexec("ALTER TABLE PracticeStockItems ADD COLUMN Manufacturer CHAR(100) NOT NULL DEFAULT ''");
        // Existing stock items start with Markup 80, Tax 10 and RetailPrice 0, all held to two
        // decimal places.
        SQLexec("ALTER TABLE PracticeStockItems ADD COLUMN Markup Decimal(9,2) NOT NULL DEFAULT 80");
        SQLexec("ALTER TABLE PracticeStockItems ADD COLUMN Tax Decimal(9,2) NOT NULL DEFAULT 10");
        SQLexec("ALTER TABLE PracticeStockItems ADD COLUMN RetailPrice Decimal(9,2) NOT NULL DEFAULT 0");
        SQLexec("UPDATE PracticeStockItems SET Manufacturer=SupplierName");
        SQLexec("ALTER TABLE SupplierStockItems ADD COLUMN Manufacturer CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("UPDATE SupplierStockItems SET Manufacturer=SupplierName");
        // TaxName is CHAR(3), which fits the default 'GST' exactly; TaxAmount is a whole number
        // defaulting to 10.
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN TaxName CHAR(3) NOT NULL DEFAULT 'GST'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN TaxAmount INTEGER NOT NULL DEFAULT 10");
    }

    /**
     * Adds ten 1M thumbnail BLOB columns to PATIENTCARE, null on existing rows since they have no
     * default, plus a maintainStock flag on SETTINGS defaulting to 'Y'.
     */
    private static void applyV31FixPack23() throws SQLException { // add 10 thumbnail images to Sclerology charts image
        Log.debug("Fixlevel- applyV31FixPack23");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail1 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail2 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail3 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail4 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail5 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail6 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail7 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail8 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail9 BLOB(1M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN thumbnail10 BLOB(1M)");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN maintainStock CHAR(1) NOT NULL DEFAULT 'Y'");
    }

    /**
     * Adds ten 3M image BLOB columns to PATIENTCARE; with no default or NOT NULL, every existing
     * care record gets null in each.
     */
    private static void applyV31FixPack21() throws SQLException { // add 10 images to Sclerology charts
        Log.debug("Fixlevel- applyV31FixPack21");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image1 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image2 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image3 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image4 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image5 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image6 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image7 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image8 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image9 BLOB(3M)");
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN image10 BLOB(3M)");
    }

    private static void applyV31FixPack20() throws SQLException { // add Mail Server port
        Log.debug("Fixlevel- applyV31FixPack20");
        // EmailServerPort has a default but no NOT NULL, so existing rows read '25' while a later
        // insert may still store null in it.
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN EmailServerPort CHAR(6) DEFAULT '25'");
    }

    /**
     * Adds twenty provider-number columns and twenty healthFund columns to PRACTITIONERS, each
     * empty by default, plus a SETTINGS flag. The names run from 1 to 20, so code that builds
     * these column names from a number must stay within that range.
     */
    private static void applyV31FixPack19() throws SQLException { // add health fund provider numbers to practitioners
        Log.debug("Fixlevel- applyV31FixPack19");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund1ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund2ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund3ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund4ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund5ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund6ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund7ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund8ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund9ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund10ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund11ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund12ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund13ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund14ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund15ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund16ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund17ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund18ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund19ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund20ProviderNumber CHAR(40) NOT NULL DEFAULT ''");
        // The healthFund columns are numbered 1 to 20 in the same way as the provider-number
        // columns above.
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund1 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund2 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund3 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund4 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund5 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund6 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund7 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund8 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund9 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund10 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund11 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund12 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund13 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund14 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund15 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund16 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund17 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund18 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund19 CHAR(40) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE PRACTITIONERS ADD COLUMN healthFund20 CHAR(40) NOT NULL DEFAULT ''");
        // Existing SETTINGS rows start with provider numbers switched on ('Y').
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_PROVIDER_NUMBERS CHAR(1) NOT NULL DEFAULT 'Y'");
    }

  /**
   * Adds companyWebsite, companyEmail, clientCarePassword and companyABN to SETTINGS, each empty
   * by default on existing rows.
   */
  private static void applyV31FixPack14() throws SQLException { // add company details and client care password
        Log.debug("Fixlevel- applyV31FixPack14");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN companyWebsite CHAR(128) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN companyEmail CHAR(128) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN clientCarePassword CHAR(24) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN companyABN CHAR(24) NOT NULL DEFAULT ''");
    }

    /**
     * Blanks DATEINSTALLED on every SETTINGS row. It needs the column added by applyV31FixPack10,
     * so it must run after that level, which the loop order guarantees.
     */
    private static void applyV31FixPack12() throws SQLException { // reset DATEINSTALLED
        Log.debug("Fixlevel- applyV31FixPack12");
        SQLexec("UPDATE SETTINGS SET DATEINSTALLED=''");
    }

    /**
     * Adds reminder, email and SMS settings to SETTINGS and reminder tracking columns to
     * APPOINTMENTS. All are NOT NULL with defaults, so existing rows get 'N', 'NONE', '', 0 or the
     * other stated defaults instead of null.
     */
    private static void applyV31FixPack10() throws SQLException { // add appointment reminder fields

        Log.debug("Fixlevel- applyV31FixPack10");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN DATEINSTALLED CHAR(10) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SENDAPPOINTMENTREMINDERS CHAR(1) NOT NULL DEFAULT 'N'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SENDEMAILAPPOINTMENTREMINDERS CHAR(1) NOT NULL DEFAULT 'N'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SENDSMSAPPOINTMENTREMINDERS CHAR(1) NOT NULL DEFAULT 'N'");
        // SENDREMINDERSTIME is CHAR(5) but defaults to the two-character '09'; CHAR columns are
        // blank-padded to their declared length.
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SENDREMINDERSTIME CHAR(5) NOT NULL DEFAULT '09'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN FIRSTREMINDER CHAR(40) NOT NULL DEFAULT 'NONE'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SECONDREMINDER CHAR(40) NOT NULL DEFAULT 'NONE'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN THIRDREMINDER CHAR(40) NOT NULL DEFAULT 'NONE'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN APPOINTMENTREMINDERDATEPROCESSED CHAR(20) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN EMAILSERVER CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN EMAILSERVERUSERNAME CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN EMAILSERVERPASSWORD CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN EMAILREPLYADDRESS CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SMSSERVER CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SMSSERVERUSERNAME CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SMSSERVERPASSWORD CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SMSFROM CHAR(100) NOT NULL DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN SMSCOMMAND CHAR(100) NOT NULL DEFAULT 'Action=sendsms'");

        // The appointment flags and reminder markers are INTEGER columns that start at 0 for every
        // existing appointment.
        SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN delayed INTEGER NOT NULL DEFAULT 0");
        SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN noshow INTEGER NOT NULL DEFAULT 0");
        SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN firstReminderSent INTEGER NOT NULL DEFAULT 0");
        SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN secondReminderSent INTEGER NOT NULL DEFAULT 0");
        SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN thirdReminderSent INTEGER NOT NULL DEFAULT 0");
        SQLexec("ALTER TABLE APPOINTMENTS ADD COLUMN appointmentType CHAR(100) NOT NULL DEFAULT ''");
    }

    private static void applyV31FixPack09() throws SQLException { // add health fund amount field to Invoices

        Log.debug("Fixlevel- applyV31FixPack09");
        // HEALTHFUNDAMOUNT holds up to nine digits with two after the point and is 0 on every
        // existing invoice.
        SQLexec("ALTER TABLE INVOICES ADD COLUMN HEALTHFUNDAMOUNT DECIMAL(9,2) NOT NULL DEFAULT 0");
    }

    private static void applyV31FixPack08() throws SQLException { // add care record sub-type field

        Log.debug("Fixlevel- applyV31FixPack08");
        // New care records and all existing ones get 'Consultation' unless a type is given.
        SQLexec("ALTER TABLE PATIENTCARE ADD COLUMN Care_Record_Type CHAR(20) DEFAULT 'Consultation'");
        // Each DROP must come before the CREATE of the same index name, since the name cannot be
        // reused while the old index exists. If a DROP fails, SQLexec only logs it and the CREATE
        // that follows is still attempted.
        SQLexec("DROP INDEX PATIENT");
        SQLexec("CREATE INDEX PATIENT ON PATIENTS(PATIENTNUMBER ASC)");
        SQLexec("DROP INDEX PATIENTCARE");
        SQLexec("CREATE INDEX PATIENTCARE ON PATIENTCARE(CARENUMBER ASC)");
    }

    private static void applyV31FixPack06() throws SQLException { // add prescription free text field

        Log.debug("Fixlevel- applyV31FixPack06");
        // Existing rows get 'Prescription'; no NOT NULL is declared, so the column can still hold
        // null.
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN PRESCRIPTION_CUSTOM_TEXT CHAR(20) DEFAULT 'Prescription'");
    }

    private static void applyV31FixPack05() throws SQLException { // add invoice header and logo fields
        Log.debug("Fixlevel- applyV31FixPack05");
        // Two custom text lines come first, then Y/N include flags; all flags default to 'Y'
        // except INVOICE_INCLUDE_CUSTOM_TEXT1, which defaults to 'N'.
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_CUSTOM_TEXT1 CHAR(80) DEFAULT ''");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_CUSTOM_TEXT2 CHAR(80) DEFAULT 'TAX INVOICE'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_COMPANY_LOGO CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_COMPANY_NAME CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_COMPANY_ADDRESS CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_CUSTOM_TEXT1 CHAR(1) DEFAULT 'N'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_CUSTOM_TEXT2 CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_CLIENT_NAME CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_CLIENT_ADDRESS CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_NUMBER CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_DATE CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_ITEM_DATE CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_BILLING_CODE CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_PRACTITIONER CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_ITEM_DESCRIPTION CHAR(1) DEFAULT 'Y'");
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN INVOICE_INCLUDE_ITEM_AMOUNT CHAR(1) DEFAULT 'Y'");

        // Company logo stored as a BLOB of up to 3M on SETTINGS, null on existing rows.
        SQLexec("ALTER TABLE SETTINGS ADD COLUMN COMPANY_LOGO BLOB(3M)");
        // Billing items gain a default fee and amount of 0, and invoice items a 60-character
        // description defaulting to empty.
        SQLexec("ALTER TABLE BILLINGITEMS ADD COLUMN DEFAULTFEE DECIMAL(9,2) DEFAULT 0");
        SQLexec("ALTER TABLE BILLINGITEMS ADD COLUMN DEFAULTAMOUNT DECIMAL(9,2) DEFAULT 0");
        SQLexec("ALTER TABLE INVOICEITEMS ADD COLUMN DESCRIPTION CHAR(60) DEFAULT ''");
    }

    /**
     * Only logs; the caller still records level 1 afterward, so the next run starts at level 2.
     */
    private static void applyV31FixPack01() throws SQLException { // no database changes
        Log.debug("Fixlevel- applyV31FixPack01");
    }

    /**
     * Runs one statement with executeUpdate and returns its update count. A SQLException is logged
     * and printed here and not rethrown, so callers get 0 and go on to their next statement. The
     * connection from DBConnection stays open; only the PreparedStatement is closed by
     * try-with-resources.
     */
    private static int SQLexec(String statement) {

        Log.always("Fixlevel-executing statement " + statement);
        int rc = 0;
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement(statement)) {
            // For an UPDATE this is the number of rows changed; for statements that return
            // nothing, such as ALTER TABLE or CREATE INDEX, JDBC returns 0.
            rc = ps.executeUpdate();
        } catch (SQLException s) {
            Log.debug("There has been a problem applying database changes - sql exception " + s);
            s.printStackTrace();
        }
        // Logged whether or not the statement succeeded, so this line alone does not show that the
        // change was applied.
        Log.always("Fixlevel-executed statement " + statement);
        return rc;
    }
}
