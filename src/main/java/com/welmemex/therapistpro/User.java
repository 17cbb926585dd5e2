/*
 * Keeps one USERS table row in memory and moves it between that table, XML and the log. Every
 * constructor first runs init, which resets the fields and, when the table is missing, creates it
 * and inserts a first user with all twenty privilege flags set to "Y". The int and String
 * constructors then load a row by number or by "firstName surname". Callers change fields through
 * the setters and save them with insert or update, and may wrap the edit in lock and unlock, which
 * share the one DBConnection connection and switch its auto-commit. hasPrivilege maps the eleven
 * Privilege constants onto the first eleven flag fields.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.LGSPassword;
import com.welmemex.utilities.Log;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance mirrors one USERS row, and nothing reaches the database until insert, update or
 * delete is called. Every database method catches SQLException, prints it and logs it instead of
 * rethrowing, so on failure callers only see default or unchanged values.
 */
public class User {

    /**
     * Row key. A value of 0 marks an object not yet stored, and that is the value insert checks
     * before it assigns the next number.
     */
    private int userNumber;
    private String surname;
    private String firstName;
    /**
     * Read from a CHAR(30) column, so after fetch it can carry trailing spaces up to the column
     * width.
     */
    private String userid;
    private String type;
    /**
     * Hash produced by LGSPassword from the plain text and passwordSalt; the plain text itself is
     * never kept in a field.
     */
    private byte[] password;
    /**
     * Generated once and reused by later password changes; stored in a CHAR(8) FOR BIT DATA
     * column.
     */
    private byte[] passwordSalt;
    /**
     * Flags held as "Y" or "N". Values read from the CHAR(40) columns come back padded with
     * spaces, so every comparison trims them first. Only privilege1 to privilege11 are checked by
     * hasPrivilege.
     */
    private String privilege1, privilege2, privilege3, privilege4, privilege5,
            privilege6, privilege7, privilege8,privilege9,privilege10,privilege11,privilege12
            ,privilege13, privilege14,privilege15,privilege16,privilege17,privilege18,privilege19,privilege20;
    /**
     * Stored in an INTEGER column, written with setBoolean and read back with getBoolean.
     */
    private boolean revoked;
    /**
     * This field, lastSignonDate and passwordChangeDate are kept as plain text in CHAR(20)
     * columns; nothing here parses them or checks their format.
     */
    private String revokedDate;
    private String revokedReason;
    private String lastSignonDate;
    private String passwordChangeDate;
    /**
     * Count of failed sign-ons. bumpBadPasswordCount changes only this field, so update must
     * follow to save it.
     */
    private int badPasswordCount;
    private String notes;

    /**
     * Each constant is tied to a flag field by the explicit switch in hasPrivilege, not by its
     * ordinal: Admin reads privilege1, and so on in order until CareRecords reads privilege11.
     * Reordering the constants does not move the mapping.
     */
    public enum Privilege {
        Admin,
        Users,
        Clients,
        Appointments,
        Stock,
        Prescriptions,
        Herbs,
        Conditions,
        Invoices, 
        Reports,        
        CareRecords 

    };

    /**
     * Blank user with default values. It still goes to the database, because init checks whether
     * the table exists.
     */
    public User() {
        init();
    }

    /**
     * If no row matches ID, the fields keep whatever init left and userNumber stays at ID.
     */
    public User(int ID) {
        //set variables to defaults
        init();

        userNumber = ID;
        fetch();
    }

    /**
     * The name must equal firstName, one space, then surname. If no row matches, userNumber and
     * the other fields stay as init left them.
     */
    public User(String name) {
        //set variables to defaults
        init();

        fetchByName(name);
    }

    /**
     * Declared final because the constructors call it, so a subclass cannot change what runs
     * during construction. When the USERS table is missing, populateDB runs after the resets and
     * writes the seeded administrator values into this same object. After init the object then
     * holds that user's values, not the defaults. Once the table exists, later calls only do the
     * metadata lookup.
     */
    public final void init() {
        //define variables
        userNumber = 0;
        surname = "";
        firstName = "";
        userid = "";
        type = "";
        password = null;
        passwordSalt = null;
        revoked = false;
        revokedDate = "";
        revokedReason = "";
        lastSignonDate = "";
        passwordChangeDate = "";
        badPasswordCount = 0;
        privilege1 = "N";
        privilege2 ="N";
        privilege3="N";
        privilege4 ="N";
        privilege5= "N";
        privilege6 ="N";
        privilege7 ="N";
        privilege8=  "N";
        privilege9=  "N";
        privilege10=  "N";
        privilege11=  "N";
        privilege12=  "N";
        privilege13=  "N";
        privilege14=  "N";
        privilege15=  "N";
        privilege16=  "N";
        privilege17=  "N";
        privilege18=  "N";
        privilege19=  "N";
        privilege20=  "N";
        notes = "";
        // A failed create is only logged. The insert in populateDB then fails and is logged too,
        // and the next construction tries again, because existsDB still reports false.
        if (!existsDB()) {
            createDB();
            populateDB();
        }
    }

    /**
     * Writes every field except password and passwordSalt to the log, one line each, through
     * Log.always.
     */
    public void display() {
        Log.always("userNumber=" + userNumber);
        Log.always("surname=" + surname);
        Log.always("firstName=" + firstName);
        Log.always("userid=" + userid);
        Log.always("type=" + type);
        Log.always("revoked=" + revoked);
        Log.always("revokedDate=" + revokedDate);
        Log.always("revokedReason=" + revokedReason);
        Log.always("lastSignonDate=" + lastSignonDate);
        Log.always("passwordChangeDate=" + passwordChangeDate);
        Log.always("badPasswordCount=" + badPasswordCount);
        Log.always("privilege1=" + privilege1);
        Log.always("privilege2=" + privilege2);
        Log.always("privilege3=" + privilege3);
        Log.always("privilege4=" + privilege4);
        Log.always("privilege5=" + privilege5);
        Log.always("privilege6=" + privilege6);
        Log.always("privilege7=" + privilege7);
        Log.always("privilege8=" + privilege8);
        Log.always("privilege9=" + privilege9);
        Log.always("privilege10=" + privilege10);
        Log.always("privilege11=" + privilege11);
        Log.always("privilege12=" + privilege12);
        Log.always("privilege13=" + privilege13);
        Log.always("privilege14=" + privilege14);
        Log.always("privilege15=" + privilege15);
        Log.always("privilege16=" + privilege16);
        Log.always("privilege17=" + privilege17);
        Log.always("privilege18=" + privilege18);
        Log.always("privilege19=" + privilege19);
        Log.always("privilege20=" + privilege20);
        
        Log.always("notes=" + notes);
    }

    /**
     * Example: a fetched privilege3 of "Y" padded to 40 characters trims to "Y", so
     * hasPrivilege(Clients) returns true. Any other value, including "N", a lowercase "y" or the
     * single-space column default, gives false.
     */
    public boolean hasPrivilege(Privilege privilege) {
        Log.debug("User.hasPrivilege - user=" + getName() + ",checking for " + privilege.toString());
        boolean hasPrivilege = false;

        // Each current Privilege constant has a case here. A constant added to the enum without a
        // case would keep the initial false.
        switch (privilege) {
            case Admin:
                hasPrivilege = privilege1.trim().equals("Y");
                break;
            case Users:
                hasPrivilege = privilege2.trim().equals("Y");
                break;
            case Clients:
                hasPrivilege = privilege3.trim().equals("Y");
                break;
            case Appointments:
                hasPrivilege = privilege4.trim().equals("Y");
                break;
            case Stock:
                hasPrivilege = privilege5.trim().equals("Y");
                break;
            case Prescriptions:
                hasPrivilege = privilege6.trim().equals("Y");
                break;               
            case Herbs: 
                hasPrivilege = privilege7.trim().equals("Y"); 
                break;
            case Conditions: 
                hasPrivilege = privilege8.trim().equals("Y"); 
                break;                
            case Invoices:
                hasPrivilege = privilege9.trim().equals("Y");
               break;
           case Reports:
                hasPrivilege = privilege10.trim().equals("Y");
               break;               
            case CareRecords:
                hasPrivilege = privilege11.trim().equals("Y");
               break;
        }
        return hasPrivilege;
    }

    //accessors
    public int getUserNumber() {
        return this.userNumber;
    }

    /**
     * Same "firstName surname" format that nameExists and fetchByName compare against, so this
     * result can be passed back to the String constructor.
     */
    public String getName() {
        return this.firstName + " " + this.surname;
    }

    public String getSurname() {
        return this.surname;
    }

    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Returned as read, so after fetch it may carry the CHAR(30) padding. The privilege getters
     * and getNotes trim their values.
     */
    public String getUserid() {
        return this.userid;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns the internal array itself, not a copy. It is null after init and can be null after
     * fetch when the column holds NULL.
     */
    public byte[] getPassword() {
        return this.password;
    }

    public byte[] getPasswordSalt() {
        return this.passwordSalt;
    }

    public boolean getRevoked() {
        return this.revoked;
    }

    public String getRevokedDate() {
        return this.revokedDate;
    }

    public String getRevokedReason() {
        return this.revokedReason;
    }

    public String getLastSignonDate() {
        return this.lastSignonDate;
    }

    public String getPasswordChangeDate() {
        return this.passwordChangeDate;
    }

    public int getBadPasswordCount() {
        return this.badPasswordCount;
    }

    /**
     * Trimmed, so callers see "Y" or "N" and not the padded column value.
     */
    public String getPrivilege1() {
        return this.privilege1.trim();
    }

    public String getPrivilege2() {
        return this.privilege2.trim();
    }

    public String getPrivilege3() {
        return this.privilege3.trim();
    }

    public String getPrivilege4() {
        return this.privilege4.trim();
    }

    public String getPrivilege5() {
        return this.privilege5.trim();
    }

    public String getPrivilege6() {
        return this.privilege6.trim();
    }

    public String getPrivilege7() {
        return this.privilege7.trim();
    }

    public String getPrivilege8() {
        return this.privilege8.trim();
    }
    public String getPrivilege9() {
        return this.privilege9.trim();
    }
        public String getPrivilege10() {
        return this.privilege10.trim();
    }
            public String getPrivilege11() {
        return this.privilege11.trim();
    }
            public String getPrivilege12() {
        return this.privilege12.trim();
    }
            public String getPrivilege13() {
        return this.privilege13.trim();
    }
            public String getPrivilege14() {
        return this.privilege14.trim();
    }
            public String getPrivilege15() {
        return this.privilege15.trim();
    }
            public String getPrivilege16() {
        return this.privilege16.trim();
    }
            public String getPrivilege17() {
        return this.privilege17.trim();
    }
            public String getPrivilege18() {
        return this.privilege18.trim();
    }
            public String getPrivilege19() {
        return this.privilege19.trim();
    }
            public String getPrivilege20() {
        return this.privilege20.trim();
    }
    
                
    /**
     * Trimmed on the way out, while surname and firstName are returned untouched.
     */
    public String getNotes() {
        return this.notes.trim();
    }

    //mutators
    public void setUserNumber(int value) {
        this.userNumber = value;
    }

    public void setSurname(String value) {
        this.surname = value;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public void setUserid(String value) {
        this.userid = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    /**
     * Does not store the text. It hashes the text with the current salt and creates a salt first
     * when none is set. To use a particular salt, call setPasswordSalt before this method.
     */
    public void setPassword(String value) {
        generatePassword(value);
    }

    public void setPasswordSalt(byte[] value) {
        this.passwordSalt = value;
    }

    /**
     * On NoSuchAlgorithmException or InvalidKeySpecException the error is logged and password
     * keeps its previous value. A salt generated during this same call stays set.
     */
    private void generatePassword(String value) {
        LGSPassword pwd = new LGSPassword();
        try {
            if (passwordSalt == null) {
                this.passwordSalt = pwd.generateSalt();
            }
            this.password = pwd.getEncryptedPassword(value, this.passwordSalt);
        } catch (NoSuchAlgorithmException ex) {
            Log.error("password authentication failed " + ex);
        } catch (InvalidKeySpecException ex) {
            Log.error("password authentication failed " + ex);
        }
    }

    public void setRevoked(boolean value) {
        this.revoked = value;
    }

    public void setRevokedDate(String value) {
        this.revokedDate = value;
    }

    public void setRevokedReason(String value) {
        this.revokedReason = value;
    }

    public void setLastSignonDate(String value) {
        this.lastSignonDate = value;
    }

    public void setPasswordChangeDate(String value) {
        this.passwordChangeDate = value;
    }

    public void setBadPasswordCount(int value) {
        this.badPasswordCount = value;
    }

    /**
     * Changes memory only; call update to save the new count.
     */
    public void bumpBadPasswordCount() {
        this.badPasswordCount++;
    }

    /**
     * The privilege setters store the value unchanged. hasPrivilege accepts only "Y" after
     * trimming, so any other value reads as not granted.
     */
    public void setPrivilege1(String value) {
        this.privilege1 = value;
    }

    public void setPrivilege2(String value) {
        this.privilege2 = value;
    }

    public void setPrivilege3(String value) {
        this.privilege3 = value;
    }

    public void setPrivilege4(String value) {
        this.privilege4 = value;
    }

    public void setPrivilege5(String value) {
        this.privilege5 = value;
    }

    public void setPrivilege6(String value) {
        this.privilege6 = value;
    }

        public void setPrivilege7(String value) {
        this.privilege7 = value;
    }
        public void setPrivilege8(String value) {
        this.privilege8 = value;
    }
        
        public void setPrivilege9(String value) {
        this.privilege9 = value;
    }        
        public void setPrivilege10(String value) {
        this.privilege10 = value;
    } 
        public void setPrivilege11(String value) {
        this.privilege11 = value;
    }        
        public void setPrivilege12(String value) {
        this.privilege12 = value;
    }        
        public void setPrivilege13(String value) {
        this.privilege13 = value;
    }        
        public void setPrivilege14(String value) {
        this.privilege14 = value;
    }
        public void setPrivilege15(String value) {
        this.privilege15 = value;
    }        
        public void setPrivilege16(String value) {
        this.privilege16 = value;
    }
        public void setPrivilege17(String value) {
        this.privilege17 = value;
    }        
        public void setPrivilege18(String value) {
        this.privilege18 = value;
    }
        public void setPrivilege19(String value) {
        this.privilege19 = value;
    }        
        public void setPrivilege20(String value) {
        this.privilege20 = value;
    }
        
    public void setNotes(String value) {
        this.notes = value;
    }

     //DB Methods
    public static boolean existsDB() {
        boolean result = false;
        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "USERS", null);
            result = rs.next();
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.existsDB - sql exception " + e);
        }
        return result;
    }

    /**
     * Removes the whole table. The next User construction then recreates and reseeds it through
     * init.
     */
    public static void dropDB() {
        try {
            DBConnection.getConnection().prepareStatement("DROP TABLE USERS").executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("USERS.dropDB - sql exception " + e);
        }
    }

    /**
     * Columns with NOT NULL DEFAULT can be left out by other inserts. The privilege defaults are a
     * single space, which hasPrivilege treats as not granted. The index is created only after the
     * table statement succeeds, because an exception skips the rest of the block.
     */
    public static void createDB() {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement("CREATE TABLE USERS("
                    + "userNumber INTEGER NOT NULL,"
                    + "surname VARCHAR(500) NOT NULL DEFAULT '',"
                    + "firstName VARCHAR(500) NOT NULL DEFAULT '',"
                    + "userid CHAR(30) NOT NULL DEFAULT '',"
                    + "type CHAR(30) NOT NULL DEFAULT '',"
                    + "password VARCHAR(50) FOR BIT DATA,"
                    + "passwordSalt CHAR(8) FOR BIT DATA,"
                    + "revoked INTEGER NOT NULL DEFAULT 0,"
                    + "revokedDate CHAR(20) NOT NULL DEFAULT '',"
                    + "revokedReason VARCHAR(500) NOT NULL DEFAULT '',"
                    + "passwordChangeDate CHAR(20) NOT NULL DEFAULT '',"
                    + "badPasswordCount INTEGER NOT NULL DEFAULT 0,"
                    + "lastSignonDate CHAR(20) NOT NULL DEFAULT '',"
                    + "notes VARCHAR(500) NOT NULL DEFAULT '',"
                    + "privilege1 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege2 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege3 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege4 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege5 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege6 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege7 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege8 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege9 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege10 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege11 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege12 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege13 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege14 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege15 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege16 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege17 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege18 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege19 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "privilege20 CHAR(40) NOT NULL DEFAULT ' '"                                      
                    + ")"
            );
            ps.executeUpdate();
            ps.close();
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX USERSIndex01 ON USERS(userNumber ASC)");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.createDB - sql exception " + e);
        }
    }

    /**
     * Seeds user number 1 as the system administrator: it hashes an initial password and sets all
     * twenty flags to "Y". Setting userNumber to 1 first makes insert skip the maxUserNumber
     * lookup.
     */
    public void populateDB() {
        byte[] salt = null;
        byte[] pass = null;

        this.userNumber = 1;
        this.firstName = "System";
        this.surname = "Administrator";
        this.userid = "sysadm";
        this.type = "Administrator";
        generatePassword("sysadm");

        this.privilege1 = "Y";
        this.privilege2 = "Y";
        this.privilege3 = "Y";
        this.privilege4 = "Y";
        this.privilege5 = "Y";
        this.privilege6 = "Y";
        this.privilege7 = "Y";
        this.privilege8 = "Y";
        this.privilege9 = "Y";
        this.privilege10 = "Y";
        this.privilege11 = "Y";
        this.privilege12 = "Y";
        this.privilege13 = "Y";
        this.privilege14 = "Y";
        this.privilege15 = "Y";
        this.privilege16 = "Y";
        this.privilege17 = "Y";
        this.privilege18 = "Y";
        this.privilege19 = "Y";   
        this.privilege20 = "Y";
        this.insert();
    }

    /**
     * Exact match on both name columns. It returns false both when no row matches and when the
     * query fails.
     */
    public static boolean exists(String firstName, String surname) {
        ResultSet rs = null;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("select userNumber from USERS  where surname= ?" + " AND firstName=?");
            ps.setString(1, surname);
            ps.setString(2, firstName);
            rs = ps.executeQuery();
            if (rs.next()) {
                rs.close();
                ps.close();
                return true;//true userNumber was found
            } else {
                rs.close();
                ps.close();
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.exists-SQL Exception =" + e);
        }
        return false;//wasn't found on sql error
    }

    /**
     * Checks for a duplicate of this object's name. For a stored user (userNumber above 0) its own
     * row is left out, so user 5 keeping a name only user 5 has gives false. For a new user any
     * match counts. Example: firstName "Ann" and surname "Lee" are compared as "Ann Lee". A failed
     * query gives false.
     */
    public boolean nameExists() {
        ResultSet rs = null;
        int count = 0;
        try {
            PreparedStatement ps;
            if (this.userNumber > 0) {
                //see if name exists but not on this record
                ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count FROM USERS  "
                        + "WHERE firstName||' '||surname = ?"
                        + " AND userNumber<>" + this.userNumber);
            } else {
                //we are adding a new record, so if found, it should be detected
                ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count FROM USERS  "
                        + "WHERE firstName||' '||surname = ?");
            }
            // The name is bound as a parameter, not placed in the SQL text, so quotes in a name
            // need no escaping.
            ps.setString(1, firstName + " " + surname);
            rs = ps.executeQuery();
            if (rs.next()) {
                count = rs.getInt("Count");
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.nameExists - SQL Exception =" + e);
        }
        return (count > 0);
    }

    /**
     * Copies every column of the row numbered userNumber into the fields. With no matching row
     * nothing changes, so the only way to tell a miss from a hit is to inspect the fields
     * afterwards.
     */
    public final void fetch() {
        ResultSet rs = null;
        try {
            Statement st = DBConnection.getConnection().createStatement();
            rs = st.executeQuery("SELECT userNumber,surname,firstName,userid,type,password,passwordSalt,revoked,revokedDate,revokedReason,passwordChangeDate,badPasswordCount,lastSignonDate,notes,"
                +"privilege1,privilege2,privilege3,privilege4,privilege5,privilege6,privilege7,privilege8,privilege9,privilege10,privilege11,privilege12,privilege13,privilege14,privilege15,"
                +"privilege16,privilege17,privilege18,privilege19,privilege20 "
                + "FROM USERS  WHERE userNumber = " + this.userNumber);
            if (rs.next()) {
                this.userNumber = rs.getInt("userNumber");
                this.surname = rs.getString("surname");
                this.firstName = rs.getString("firstName");
                this.userid = rs.getString("userid");
                this.type = rs.getString("type");
                this.password = rs.getBytes("password");
                this.passwordSalt = rs.getBytes("passwordSalt");
                // Reads the INTEGER column as a boolean: 0 gives false and 1 gives true, matching
                // what setBoolean writes in insert and update.
                this.revoked = rs.getBoolean("revoked");
                this.revokedDate = rs.getString("revokedDate");
                this.revokedReason = rs.getString("revokedReason");
                this.lastSignonDate = rs.getString("lastSignonDate");
                this.passwordChangeDate = rs.getString("passwordChangeDate");
                this.badPasswordCount = rs.getInt("badPasswordCount");
                this.notes = rs.getString("notes");
                this.privilege1 = rs.getString("Privilege1");
                this.privilege2 = rs.getString("Privilege2");
                this.privilege3 = rs.getString("Privilege3");
                this.privilege4 = rs.getString("Privilege4");
                this.privilege5 = rs.getString("Privilege5");
                this.privilege6 = rs.getString("Privilege6");
                this.privilege7 = rs.getString("Privilege7");
                this.privilege8 = rs.getString("Privilege8");
                this.privilege9 = rs.getString("Privilege9");
                this.privilege10 = rs.getString("Privilege10");
                this.privilege11 = rs.getString("Privilege11");
                this.privilege12 = rs.getString("Privilege12");
                this.privilege13 = rs.getString("Privilege13");
                this.privilege14 = rs.getString("Privilege14");
                this.privilege15 = rs.getString("Privilege15");
                this.privilege16 = rs.getString("Privilege16");
                this.privilege17 = rs.getString("Privilege17");
                this.privilege18 = rs.getString("Privilege18");
                this.privilege19 = rs.getString("Privilege19");
                this.privilege20 = rs.getString("Privilege20");
            }
            rs.close();
            st.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.fetch - SQL Exception =" + e);
        }
    }

    /**
     * Turns the name into a userNumber with one query, then loads the full row through fetch. The
     * concatenation is cast to VARCHAR(128) before it is compared. If several rows match, only the
     * first returned is used; if none match, the object is left unchanged.
     */
    public final void fetchByName(String name) {
        Log.debug("User.fetchByName - for " + name);
        ResultSet rs = null;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT userNumber FROM USERS "
                    + " WHERE CAST(firstName||' '||surname AS VARCHAR(128)) = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            if (rs.next()) {
                this.userNumber = rs.getInt("userNumber");
                rs.close();
                Log.debug("User.fetchByName - ID for " + name + " =" + this.userNumber);
                this.fetch();
            }
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.fetchByName - SQL Exception =" + e);
        }
    }

    /**
     * Same two-step lookup as fetchByName, but keyed on the userid column. The first match wins,
     * and a miss leaves the object unchanged.
     */
    public final void fetchByUserid(String userid) {
        Log.debug("User.fetchByUserid - for " + userid);
        ResultSet rs = null;
        try {
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT userNumber FROM USERS "
                    + " WHERE userid = ?");
            ps.setString(1, userid);
            rs = ps.executeQuery();
            if (rs.next()) {
                this.userNumber = rs.getInt("userNumber");
                rs.close();
                Log.debug("User.fetchByUserid - ID for " + userid + " =" + this.userNumber);
                this.fetch();
            }
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.fetchByUserid - SQL Exception =" + e);
        }
    }

    /**
     * Only a userNumber of 0 is replaced by the next free number; any non-zero number is inserted
     * as it is.
     */
    public int insert() {
        PreparedStatement ps;
        int newNumber = 0;
        try {
            //get next number
            if (userNumber == 0) {
                newNumber = maxUserNumber();
                newNumber++;
                this.userNumber = newNumber;
            }
            ps = DBConnection.getConnection().prepareStatement("INSERT INTO USERS("
                    + "userNumber,surname,firstName,userid,type,password,passwordSalt,revoked,revokedDate,revokedReason,passwordChangeDate,badPasswordCount,lastSignonDate,"
                    + "notes,"
                    + "privilege1,privilege2,"
                    + "privilege3,privilege4,"
                    + "privilege5,privilege6,"
                    + "privilege7,privilege8,"
                    + "privilege9,privilege10,"
                    + "privilege11,privilege12,"
                    + "privilege13,privilege14,"
                    + "privilege15,privilege16,"
                    + "privilege17,privilege18,"
                    + "privilege19,privilege20) "
                    + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
            // The binding order must match the 34 column names listed above: the 14 base columns,
            // then privilege1 to privilege20.
            int i = 1;
            ps.setInt(i++, userNumber);
            ps.setString(i++, surname);
            ps.setString(i++, firstName);
            ps.setString(i++, userid);
            ps.setString(i++, type);
            ps.setBytes(i++, password);
            ps.setBytes(i++, passwordSalt);
            ps.setBoolean(i++, revoked);
            ps.setString(i++, revokedDate);
            ps.setString(i++, revokedReason);
            ps.setString(i++, passwordChangeDate);
            ps.setInt(i++, badPasswordCount);
            ps.setString(i++, lastSignonDate);
            ps.setString(i++, notes);
            ps.setString(i++, privilege1);
            ps.setString(i++, privilege2);
            ps.setString(i++, privilege3);
            ps.setString(i++, privilege4);
            ps.setString(i++, privilege5);
            ps.setString(i++, privilege6);
            ps.setString(i++, privilege7);
            ps.setString(i++, privilege8);
            ps.setString(i++, privilege9);
            ps.setString(i++, privilege10);
            ps.setString(i++, privilege11);
            ps.setString(i++, privilege12);
            ps.setString(i++, privilege13);
            ps.setString(i++, privilege14);
            ps.setString(i++, privilege15);
            ps.setString(i++, privilege16);
            ps.setString(i++, privilege17);
            ps.setString(i++, privilege18);
            ps.setString(i++, privilege19);
            ps.setString(i++, privilege20);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.insert - SQL Exception =" + e);
        }
        // Returns the number even when the insert failed, so a non-zero result does not prove the
        // row exists.
        return userNumber;
    }

    /**
     * Rewrites every column except userNumber for the row with this object's number. If that
     * number has no row, nothing is updated and no error is reported.
     */
    public void update() {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement("Update USERS SET surname=?,firstName=?,userid=?,type=?,password=?,passwordSalt=?,revoked=?,revokedDate=?,revokedReason=?,passwordChangeDate=?,badPasswordCount=?,lastSignonDate=?,notes=?,"
                    + "privilege1=?,privilege2=?,"
                    + "privilege3=?,privilege4=?,"
                    + "privilege5=?,privilege6=?,"
                    + "privilege7=?,privilege8=?,"
                    + "privilege9=?,privilege10=?,"
                    + "privilege11=?,privilege12=?,"
                    + "privilege13=?,privilege14=?,"
                    + "privilege15=?,privilege16=?,"
                    + "privilege17=?,privilege18=?,"
                    + "privilege19=?,privilege20=? "                      
                    + "WHERE userNumber=" + this.userNumber);
            // 33 parameters, in the same order as insert but without userNumber, which sits in the
            // WHERE clause.
            int i = 1;
            ps.setString(i++, surname);
            ps.setString(i++, firstName);
            ps.setString(i++, userid);
            ps.setString(i++, type);
            ps.setBytes(i++, password);
            ps.setBytes(i++, passwordSalt);
            ps.setBoolean(i++, revoked);
            ps.setString(i++, revokedDate);
            ps.setString(i++, revokedReason);
            ps.setString(i++, passwordChangeDate);
            ps.setInt(i++, badPasswordCount);
            ps.setString(i++, lastSignonDate);
            ps.setString(i++, notes);
            ps.setString(i++, privilege1);
            ps.setString(i++, privilege2);
            ps.setString(i++, privilege3);
            ps.setString(i++, privilege4);
            ps.setString(i++, privilege5);
            ps.setString(i++, privilege6);
            ps.setString(i++, privilege7);
            ps.setString(i++, privilege8);
            ps.setString(i++, privilege9);
            ps.setString(i++, privilege10);
            ps.setString(i++, privilege11);
            ps.setString(i++, privilege12);
            ps.setString(i++, privilege13);
            ps.setString(i++, privilege14);
            ps.setString(i++, privilege15);
            ps.setString(i++, privilege16);
            ps.setString(i++, privilege17);
            ps.setString(i++, privilege18);
            ps.setString(i++, privilege19);
            ps.setString(i++, privilege20);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.update - SQL Exception =" + e);
        }
    }

    /**
     * Deletes by userNumber only. The fields in memory stay as they were.
     */
    public void delete() {
        PreparedStatement ps;
        try {
            ps = DBConnection.getConnection().prepareStatement("DELETE FROM USERS "
                    + " WHERE userNumber=" + this.userNumber);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.delete - SQL Exception =" + e);
        }
    }

    /**
     * JDBC getInt turns the NULL MAX of an empty table into 0, and an SQL error also gives 0.
     */
    public static int maxUserNumber() {
        ResultSet maxRs;
        int maxNumber = 0;
        try {
            Statement st = DBConnection.getConnection().createStatement();
            maxRs = st.executeQuery("SELECT MAX (userNumber) AS MaxNumber FROM USERS");
            if (maxRs.next()) {
                maxNumber = maxRs.getInt("MaxNumber");
            }
            maxRs.close();
            st.close();

        } catch (SQLException e) {
            Log.error("User.maxUserNumber - Exception on Users table =" + e);
            e.printStackTrace();
        }
        return maxNumber;
    }

    /**
     * When Settings requires locks, turns auto-commit off on the shared connection and reads the
     * row with FOR UPDATE, so the row lock lasts until unlock commits. ID picks the row to lock
     * and does not have to equal userNumber. When locks are not required, returns true without
     * touching the database.
     */
    public boolean lock(int ID) {
        ResultSet rs = null;
        boolean rowLocked = false;
        if (Settings.getLocksRqd()) {
            PreparedStatement ps;
            try {
                ps = DBConnection.getConnection().prepareStatement("SELECT userNumber from USERS  WHERE userNumber = ? FOR UPDATE");
                ps.setInt(1, ID);
                // Auto-commit must be off before the query runs, or the FOR UPDATE lock would end
                // with the statement's own commit.
                DBConnection.getConnection().setAutoCommit(false);
                rs = ps.executeQuery();
                rs.next();
                rs.close();
                ps.close();
                rowLocked = true;
            } catch (SQLException e) {
                e.printStackTrace();
                Log.error("User.lock-SQL Exception =" + e);
            }
        } else {
            rowLocked = true;
        }
        return rowLocked;
    }

    /**
     * Commits, which releases any FOR UPDATE lock taken by lock, then turns auto-commit back on.
     * Because the connection is shared, the commit also covers any other pending work on it.
     */
    public boolean unlock() {
        boolean rowLockReleased = false;
        try {
            DBConnection.getConnection().commit();
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
            DBConnection.getConnection().setAutoCommit(true);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.unlock-SQL Exception =" + e);
        }
        // Read again outside the first try so the result reflects the connection even when commit
        // threw. True means the connection is back in auto-commit mode.
        try {
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error("User.unlock-SQL Exception =" + e);
        }
        return rowLockReleased;
    }

    /**
     * Produces one array element per XML line, wrapped in a USERS element, with surname,
     * firstName, revokedReason and notes passed through CareRecord.escapeXml. Password, salt and
     * privilege flags are not exported, so a user rebuilt with setXML has none of them.
     */
    public String[] getXML() {
        int XMLEntries = 36;//update if add entries
        String[] XMLArray = new String[XMLEntries];//create array of correct size
        int i = 0;

        XMLArray[i++] = "<USERS>";
        XMLArray[i++] = "<userNumber>" + this.userNumber + "</userNumber>";
        XMLArray[i++] = "<surname>" + CareRecord.escapeXml(this.surname) + "</surname>";
        XMLArray[i++] = "<firstName>" + CareRecord.escapeXml(this.firstName) + "</firstName>";
        XMLArray[i++] = "<userid>" + this.userid + "</userid>";
        XMLArray[i++] = "<type>" + this.type + "</type>";
        XMLArray[i++] = "<revoked>" + this.revoked + "</revoked>";
        XMLArray[i++] = "<revokedDate>" + this.revokedDate + "</revokedDate>";
        XMLArray[i++] = "<revokedReason>" + CareRecord.escapeXml(this.revokedReason) + "</revokedReason>";
        XMLArray[i++] = "<passwordChangeDate>" + this.passwordChangeDate + "</passwordChangeDate>";
        XMLArray[i++] = "<badPasswordCount>" + this.badPasswordCount + "</badPasswordCount>";
        XMLArray[i++] = "<lastSignonDate>" + this.lastSignonDate + "</lastSignonDate>";
        XMLArray[i++] = "<notes>" + CareRecord.escapeXml(this.notes) + "</notes>";
        XMLArray[i++] = "</USERS>";
        return XMLArray;
    }

    /**
     * Reads back the tags getXML writes, except revoked and notes. userNumber and badPasswordCount
     * go through Integer.parseInt, so a missing or empty tag throws NumberFormatException instead
     * of giving 0.
     */
    public void setXML(Node node) {
        Element element = (Element) node;
        this.userNumber = getXMLNodeIntValue(element, "userNumber");
        this.surname = getXMLNodeValue(element, "surname");
        this.firstName = getXMLNodeValue(element, "firstName");
        this.userid = getXMLNodeValue(element, "userid");
        this.type = getXMLNodeValue(element, "type");
        this.revokedDate = getXMLNodeValue(element, "revokedDate");
        this.revokedReason = getXMLNodeValue(element, "revokedReason");
        this.lastSignonDate = getXMLNodeValue(element, "lastSignonDate");
        this.passwordChangeDate = getXMLNodeValue(element, "passwordChangeDate");
        this.badPasswordCount = getXMLNodeIntValue(element, "badPasswordCount");
    }

    /**
     * Returns the trimmed text of the first child node of the first element named tag anywhere
     * under element. A missing element or empty content gives "". Text equal to "null" in any
     * letter case also gives "", so "<notes> NULL </notes>" yields "".
     */
    private String getXMLNodeValue(Element element, String tag) {
        String nodeValue = "";
        NodeList list = element.getElementsByTagName(tag);
        if (list != null) {
            Element subElement = (Element) list.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")) {
                            nodeValue = "";
                        } else {
                            nodeValue = subList.item(0).getNodeValue().trim();
                        }
                    } else {
                        nodeValue = "";
                    }
                } else {
                    nodeValue = "";
                }
            } else {
                nodeValue = "";
            }
        } else {
            nodeValue = "";
        }
        return nodeValue;
    }

    /**
     * setXML unboxes the result into int fields. parseInt accepts an optional sign but no spaces,
     * and getXMLNodeValue has already trimmed those.
     */
    private Integer getXMLNodeIntValue(Element element, String tag) {
        return Integer.parseInt(getXMLNodeValue(element, tag));
    }
}
// of class User
