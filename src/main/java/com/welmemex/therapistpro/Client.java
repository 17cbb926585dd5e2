/*
 * Holds one patient's details in memory and moves them between the PATIENTS table, an XML export
 * with separate iris image files, and display strings. Both constructors run init, which resets
 * every field and makes sure the table exists through the shared static existsDB flag; the int
 * constructor then calls fetch for that number. Callers change fields with the setters and call
 * save, which picks insert when clientNumber is 0 and update otherwise. getXML and setXML must
 * agree on tag names and on the image folder. Static helpers query the table by number, and
 * obtainRowLock must be followed by releaseRowLock to end the transaction it opens.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A patient record backed by one row of the PATIENTS table. Each field maps to a column, and a
 * clientNumber of 0 marks a record that has not been saved yet. Building a Client can create the
 * table, and the int constructor also loads the row at once.
 */
public class Client {

    /*
     * General members
     */
    private int clientNumber;

    private String firstName;

    private String surname;

    /**
     * Starts as "A" in init. The instance isActive accepts values starting with "A" or "R", the
     * static isActive(int) matches 'A' only, and delete may write 'D'; createDB sizes the column
     * as CHAR(1).
     */
    private String status;

    /*
     * Details
     */
    private String dob;

    /**
     * The 1/0 code bound to the male column by insert and update. setMale, setFemale, setSex and
     * setXML keep it in step with male and female, while fetch copies the raw column value into
     * it.
     */
    private int gender;
    private boolean male;
    private boolean female;

    /**
     * Stored in the medicare column and exported under the Medicare tag, so the column name, the
     * tag and the field name all differ.
     */
    private String healthFund;

    /*
     * Address
     */
    private String street1;
    /**
     * Joined with street1, city, state and postcode by getAddress; the postal set below is joined
     * the same way by getPostalAddress.
     */
    private String street2;
    private String city;
    private String state;
    private String postcode;

    /*
     * Postal Address
     */
    private String street1Postal;
    private String street2Postal;
    private String cityPostal;
    private String statePostal;
    private String postcodePostal;

    /*
     * Phone numbers
     */
    private String homePhone;
    private String workPhone;
    private String mobilePhone;

    /*
     * Newsletters
     */
    private String emailAddress;
    /**
     * Written as 1 or 0 by insert and update and read back as true only for 1; together with post
     * it drives getNewsLetter, where email wins.
     */
    private boolean email;
    private boolean post;

    /*
     * Other
     */
    private String maritalStatus;

    private String bloodType;

    private String birthCountry;

    private String occupation;

    private String nextKin;

    private String nextKinPhone;

    private String medicalPract;

    private String medPractPhone;

    private String referredBy;

    private String bodySystems;

    private String famHistory;

    private String irisText;
    /**
     * Raw image bytes for the Left_iris_Photo column. They start as the default photo but become
     * null after fetch when the column holds NULL, and createIrisImage writes a file only for
     * non-null bytes.
     */
    private byte[] irisLeftPhoto;
    private byte[] irisRightPhoto;

    private String diet;

    private String dietNotes;

    /**
     * Saved by insert, update and updateFolder, but neither written by getXML nor read by setXML,
     * so an XML round trip keeps whatever value the object already held.
     */
    private String clientScansFolder;

    /**
     * Shared by every instance. Once it is true, existsDB() skips the metadata lookup. createDB
     * sets it and dropDB clears it.
     */
    private static Boolean existsDB = false;

    /**
     * Stored in the photo column; like clientScansFolder it is left out of the XML export and
     * import.
     */
    private byte[] photo;

    /*
     * Constructors
     */
    public Client() {
        // The new object is an unsaved record with clientNumber 0, so its first save goes to
        // insert.
        init();
    }

    public Client(int ID) {
        init();
        // The number is set after init because init resets it to 0, and fetch builds its WHERE
        // clause from it. When no row has this number, the defaults remain but clientNumber is ID,
        // so a later save takes the update path and changes no row.
        clientNumber = ID;
        fetch();
    }

    /**
     * Resets every field to the defaults of a new, unsaved record. If the table is not known to
     * exist, it is created here, so constructing a Client may run DDL.
     */
    private void init() {

        clientNumber = 0; /* New Record */

        firstName = "";
        surname = "";
        // A new record counts as active for isActive and for the duplicate check in exists(int,
        // String, String, String).
        status = "A";
        // The default birth date is today, in the same format 5 string that the date helpers and
        // getToolTip read.
        dob = DateFunctions.getTodaysDate(5);
        // gender, male and female start consistent with each other, exactly as setMale(true) would
        // leave them.
        gender = 1; /* male */
        male = true;
        female = false;
        healthFund = "";
        street1 = "";
        street2 = "";
        city = "";
        state = "";
        postcode = "";
        street1Postal = "";
        street2Postal = "";
        cityPostal = "";
        statePostal = "";
        postcodePostal = "";
        homePhone = "";
        workPhone = "";
        mobilePhone = "";
        emailAddress = "";
        email = false;
        post = false;
        maritalStatus = "";
        bloodType = "";
        birthCountry = "";
        occupation = "";
        nextKin = "";
        nextKinPhone = "";
        medicalPract = "";
        medPractPhone = "";
        referredBy = "";
        bodySystems = "";
        famHistory = "";
        irisText = "";
        // The photos start as Settings.getDefaultPhoto() rather than null, so insert stores that
        // image unless it is replaced.
        irisLeftPhoto = Settings.getDefaultPhoto();
        irisRightPhoto = Settings.getDefaultPhoto();
        diet = "";
        dietNotes = "";
        clientScansFolder = "";
        photo = Settings.getDefaultPhoto();

        /* Create the table if requred */
        if (!existsDB()) {
            // A failed createDB leaves the static flag false, so the next construction checks the
            // metadata again and retries the creation.
            createDB();
        }
    }

    /**
     * Looks up the PATIENTS table in schema THERAPISTPRO through the connection metadata, and
     * caches only a positive answer. An SQLException yields false, so init will then try createDB.
     */
    private boolean existsDB() {
        /* Check if Patients table exists */
        boolean result = false;
        ResultSet rs;

        // The static flag is checked first, so the metadata lookup runs only until one positive
        // answer and then is skipped until dropDB clears the flag.
        if (existsDB) {
            return true;
        }

        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            // check if the PATIENTS table is there
            rs = dbm.getTables(null, "THERAPISTPRO", "PATIENTS", null);

            // getTables treats the schema and table names as patterns matched as given, here in
            // upper case; at least one returned row means the table is there.
            if (rs.next()) {
                existsDB = true;
                result = true;
            } else {
                existsDB = false;
                result = false;
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Log.error("Client.existsDB - sql exception " + e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Clearing the cache makes the next Client construction recreate the table.
     */
    public static void dropDB() {
        try {
            // The table name is not schema-qualified, so the connection's current schema decides
            // which PATIENTS table is dropped.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "DROP TABLE PATIENTS");
            ps.executeUpdate();
            // The flag is cleared only after the drop succeeds; on failure it keeps its previous
            // value.
            existsDB = false;
        } catch (java.sql.SQLException e) {
            Log.error("Client.dropDB - sql exception " + e);
        }
    }

    /**
     * Builds the PATIENTS table and its three indexes. The first statement that fails aborts the
     * rest and leaves existsDB unchanged. The column names here must match the lists in fetch,
     * insert and update. male, email and post are stored as 1/0 integers.
     */
    public void createDB() {
        try {
            // Every column except the three BLOBs is NOT NULL with a default. VARCHAR sizes range
            // from 500 to 32000 characters, status is a single character and each BLOB holds up to
            // 3M.
            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "CREATE TABLE PATIENTS(patientNumber INTEGER NOT NULL DEFAULT 0,"
                                    + "firstName VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "surname VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "status CHAR(1) NOT NULL DEFAULT '',"
                                    + "dob DATE NOT NULL DEFAULT '',"
                                    + "male INTEGER NOT NULL DEFAULT 0,"
                                    + "medicare VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "street1 VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "street2 VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "city VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "state VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "postcode VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "street1Postal VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "street2Postal VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "cityPostal VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "statePostal VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "postcodePostal VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "homePhone VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "workPhone VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "mobilePhone VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "emailAddress VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "email INTEGER NOT NULL DEFAULT 0,"
                                    + "post INTEGER NOT NULL DEFAULT 0,"
                                    + "maritalStatus VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "bloodType VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "birthCountry VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "occupation VARCHAR(8000) NOT NULL DEFAULT '',"
                                    + "nextKin VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "nextKinPhone VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "medicalPract VARCHAR(1000) NOT NULL DEFAULT '',"
                                    + "medPractPhone VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "referredBy VARCHAR(4000) NOT NULL DEFAULT '',"
                                    + "bodySystems VARCHAR(32000) NOT NULL DEFAULT '',"
                                    + "famHistory VARCHAR(32000) NOT NULL DEFAULT '',"
                                    + "iris_Text VARCHAR(32000) NOT NULL DEFAULT '',"
                                    + "Left_iris_Photo BLOB(3M),"
                                    + "Right_iris_Photo BLOB(3M),"
                                    + "photo BLOB(3M),"
                                    + "diet VARCHAR(32000) NOT NULL DEFAULT '',"
                                    + "dietNotes VARCHAR(32000) NOT NULL DEFAULT '',"
                                    + "clientScansFolder VARCHAR(500) NOT NULL DEFAULT ''"
                                    + ")");
            // The table must exist before the indexes that reference it, so the statements run in
            // this order.
            ps.executeUpdate();
            ps.close();

            // The three indexes cover patientNumber, firstName and DOB, columns that fetch and
            // exists(int, String, String, String) filter on.
            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "CREATE INDEX PATIENTSIndex01 ON PATIENTS(patientNumber ASC)");
            ps.executeUpdate();
            ps.close();

            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "CREATE INDEX PATIENTSIndex02 ON PATIENTS(firstName ASC)");
            ps.executeUpdate();
            ps.close();

            ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "CREATE INDEX PATIENTSndex03 ON PATIENTS(DOB ASC)");
            ps.executeUpdate();
            ps.close();

            // Once set, later constructions skip the metadata query in existsDB.
            existsDB = true;

        } catch (SQLException e) {
            Log.error("Client.createDB - sql exception " + e);
            e.printStackTrace();
        }
    }

    /*
     * Helper functions
     */
    public boolean isActive() {
        // Both 'A' (active) and 'R' (recall) count as active. This matches the filter in
        // exists(int, String, String, String).
        return (status.startsWith("A") || status.startsWith("R"));
    }

    /*
     * Returns true if client has future appointments
     */
    public Boolean futureAppointments() {
        ResultSet rs = null;
        // Today's date in format 5 is placed in a JDBC date escape, and the test is >=, so an
        // appointment dated today counts as a future one.
        String checkDate = DateFunctions.getTodaysDate(5);
        int count = 0;
        try {
            rs = DBConnection
                    .getConnection()
                    .createStatement()
                    .executeQuery(
                            "select appt_date from appointments where appt_date >= {d '"
                                    + checkDate + "'}  "
                                    + "and patientNumber = " + clientNumber
                                    + "order by appt_date, appt_time");
            // The first row is enough to answer; count never goes above 1.
            if (rs.next()) {
                count = 1;
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            // Any SQL error is only logged, and the method then answers false, the same as having
            // no future appointments.
            e.printStackTrace();
            Log.debug("Client.futureAppointments - exception = " + e);
        }
        return (count > 0);
    }

    /*
     * Static function to check if the given patient number is active
     */
    public static boolean isActive(int patientNumber) {
        ResultSet rs = null;
        try {
            // Unlike the instance isActive, only status 'A' counts here, so a patient with status
            // 'R' is reported inactive.
            rs = DBConnection.getConnection().createStatement().executeQuery(
                    "select patientNumber from Patients where patientNumber = "
                            + patientNumber + " AND status='A'");

            if (rs.next()) {
                // Closing the statement also closes its ResultSet under the JDBC rules.
                rs.getStatement().close();
                return true;
            } else {
                rs.getStatement().close();
                return false;
            }
        } catch (SQLException e) {
            Log.error("Client-isActive..SQL Exception =" + e);
            e.printStackTrace();
            // An SQL error is reported as inactive.
            return false;
        }
    }

    /*
     * General access functions
     */

    public Integer getClientNumber() {
        return clientNumber;
    }

    /**
     * Zero-padded to six digits, so 42 gives "000042". Numbers above 999999 print in full.
     */
    public String getClientNumberFormatted() {
        return String.format("%06d", clientNumber);
    }

    /**
     * The same value as getClientNumber, returned as a primitive int.
     */
    public int getPatientNumber() {
        return clientNumber;
    }

    public String getFirstName() {
        // The first name is trimmed here but getSurname returns surname untrimmed; values loaded
        // by fetch are already trimmed by emptyIfNull.
        return firstName.trim();
    }

    public String getSurname() {
        return surname;
    }

    public String getName() {
        // Both parts are trimmed and joined by one space, so "Ann " and "Lee" give "Ann Lee"; with
        // an empty first name the result starts with a space.
        return firstName.trim() + " " + surname.trim();
    }

    public String getStatus() {
        return status;
    }

    public String getDOB() {
        return dob;
    }

    public String getFormattedDOB() {
        // The stored text is converted from format 5 to format 9 by DateFunctions; the dob field
        // itself is not changed.
        return DateFunctions.convertDate(dob, 5, 9);
    }

    /**
     * Converts the stored date to format 2 and parses it with the en_AU default date style. It
     * returns null, after logging, when the text does not parse.
     */
    public Date getDOBAsDate() {
        Date date = null;
        DateFormat df = DateFormat.getDateInstance(
                DateFormat.DEFAULT, new Locale("en", "AU"));
        try {
            // DateFormat.parse(String) reads from the start of the text and ignores anything after
            // a valid date; it throws only when the start does not parse, and then date stays
            // null.
            date = df.parse(DateFunctions.convertDate(dob, 5, 2));
        } catch (ParseException ex) {
            Log.logError(
                    "Client.getDOBAsDate - invalid birth date ", ex);
        }
        return date;
    }

    public boolean getMale() {
        return male;
    }

    /**
     * Any record that is not male reports "Female".
     */
    public String getSex() {
        if (male) {
            return "Male";
        }
        return "Female";
    }

    public String getHealthFund() {
        return healthFund;
    }

    public String getStreet1() {
        return street1.trim();
    }

    public String getStreet2() {
        return street2.trim();
    }

    public String getCity() {
        return city.trim();
    }

    public String getState() {
        return state.trim();
    }

    /**
     * Only the outer spaces are trimmed, so an empty part leaves a double space. For example, "1
     * Main St", "", "Town", "NSW", "2000" gives "1 Main St  Town NSW 2000".
     */
    public String getAddress() {
        String address = street1.trim() + " " + street2.trim() + " "
                + city.trim() + " " + state.trim() + " " + postcode.trim();
        return address.trim();
    }

    public String getPostalAddress() {
        // Same joining rule as getAddress, applied to the postal fields; when every part is empty
        // the result is an empty string.
        String address = street1Postal.trim() + " " + street2Postal.trim() + " "
                + cityPostal.trim() + " " + statePostal.trim() + " "
                + postcodePostal.trim();
        return address.trim();
    }

    public String getPostcode() {
        return postcode.trim();
    }

    public String getStreet1Postal() {
        return street1Postal.trim();
    }

    public String getStreet2Postal() {
        return street2Postal.trim();
    }

    public String getCityPostal() {
        return cityPostal.trim();
    }

    public String getStatePostal() {
        return statePostal.trim();
    }

    public String getPostcodePostal() {
        return postcodePostal.trim();
    }

    public String getHomePhone() {
        return homePhone.trim();
    }

    public String getWorkPhone() {
        return workPhone.trim();
    }

    public String getMobilePhone() {
        return mobilePhone.trim();
    }

    public String getEmailAddress() {
        return emailAddress.trim();
    }

    public boolean getEmail() {
        return email;
    }

    public boolean getPost() {
        return post;
    }

    /**
     * Email wins when both flags are set.
     */
    public String getNewsLetter() {
        if (email) {
            return "Email";
        } else if (post) {
            return "Post";
        } else {
            return "None";
        }
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getBirthCountry() {
        return birthCountry;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getNextKin() {
        return nextKin;
    }

    public String getNextKinPhone() {
        return nextKinPhone;
    }

    public String getDoctorName() {
        return medicalPract;
    }

    public String getDoctorPhone() {
        return medPractPhone;
    }

    /**
     * A null set through setReferredBy is turned into "" here and kept.
     */
    public String getReferredBy() {
        if (referredBy == null) {
            referredBy = "";
        }
        return referredBy;
    }

    public String getBodySystems() {
        return bodySystems;
    }

    public String getFamilyHistory() {
        return famHistory;
    }

    public String getIrisText() {
        return irisText;
    }

    public byte[] getIrisLeftPhoto() {
        return irisLeftPhoto;
    }

    public byte[] getIrisRightPhoto() {
        return irisRightPhoto;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public String getDiet() {
        return diet;
    }

    public String getDietNotes() {
        return dietNotes;
    }

    public String getClientScansFolder() {
        return clientScansFolder;
    }

    /**
     * Reads dob as year at 0-3, month at 5-6 and day from 8 onward. So "2001-03-15" shows "born
     * 15/03/2001". A dob shorter than 8 characters throws StringIndexOutOfBoundsException.
     */
    public String getToolTip() {

        // Names are used as stored, without the trimming getName applies, and only the male flag
        // picks the word that follows.
        String toolTip = firstName + " " + surname;
        if (male) {
            toolTip += " Male";
        } else {
            toolTip += " Female";
        }
        toolTip += " born " + dob.substring(8) + "/" + dob.substring(5, 7)
                + "/" + dob.substring(0, 4);

        return toolTip;
    }

    /*
     * Returns date of last appointment Null if no appointments made
     */
    public java.sql.Date getLastAppointment() {

        java.sql.Date lastAppointment = null;

        ResultSet maxRs = null;
        try {
            maxRs = DBConnection
                    .getConnection()
                    .createStatement()
                    .executeQuery(
                            "SELECT MAX (appt_date) AS MaxAppointment "
                                    + "FROM Appointments WHERE patientNumber = "
                                    + clientNumber);

            // MAX over no matching rows still returns one row holding NULL, so getDate gives null
            // and the method returns null.
            if (maxRs.next()) {
                if (maxRs.getDate("MaxAppointment") != null
                        && !(maxRs.getDate("MaxAppointment").toString().trim()
                        .equalsIgnoreCase(""))) {
                    lastAppointment = maxRs.getDate("MaxAppointment");
                }
            }
            // Closing the statement also closes maxRs.
            maxRs.getStatement().close();

        } catch (SQLException e) {
            // Errors are logged and give null, the same answer as for a patient without
            // appointments.
            e.printStackTrace();
            Log.debug("Client-getLastAppointment..exception = " + e);
        }
        return lastAppointment;
    }

    /*
     * Returns date of last patient visit (Care record) Null if no care records
     */
    public java.sql.Date getLastVisit() {

        java.sql.Date lastVisit = null;

        ResultSet maxRs = null;
        try {
            // Reads the latest CareDate from PatientCare; as in getLastAppointment, no rows yields
            // a single NULL and so a null result.
            maxRs = DBConnection
                    .getConnection()
                    .createStatement()
                    .executeQuery(
                            "SELECT MAX (CareDate) AS LastVisit FROM PatientCare "
                                    + "WHERE PatientNumber = " + clientNumber);

            if (maxRs.next()) {
                if (maxRs.getDate("LastVisit") != null
                        && !(maxRs.getDate("LastVisit").toString().trim()
                        .equalsIgnoreCase(""))) {
                    lastVisit = maxRs.getDate("LastVisit");
                }
            }
            maxRs.close();

        } catch (Exception e) {
            // The catch takes any Exception, not only SQLException, so runtime failures here also
            // come back as null.
            e.printStackTrace();
            Log.debug("Client-getLastVisit..exception = " + e);
        }
        return lastVisit;
    }

    /*
     * General set functions
     */

    public void setClientNumber(int data) {
        // Setting a number directly changes which row save, update, updateFolder, delete and the
        // row lock act on; it does not load that row.
        clientNumber = data;
    }

    /**
     * Whitespace around the number is allowed. Non-numeric text throws NumberFormatException.
     */
    public void setClientNumber(String data) {
        clientNumber = Integer.parseInt(data.trim());
    }

    public void setSurname(String value) {
        surname = value;
    }

    public void setFirstName(String value) {
        firstName = value;
    }

    public void setStatus(String value) {
        // No check is made; isActive calls startsWith on this value, so a null status makes it
        // throw.
        status = value;
    }

    public void setDOB(String value) {
        // Stored as given. getToolTip reads fixed character positions and getDOBAsDate and
        // getFormattedDOB convert from format 5, so the text should keep that layout; insert and
        // update bind it as a string to the DATE column.
        dob = value;
    }

    /**
     * male, female and gender are kept in step. gender (1 male, 0 female) is the value written to
     * the male column.
     */
    public void setMale(boolean value) {
        if (value) {
            male = true;
            female = false;
            gender = 1;
        } else {
            male = false;
            female = true;
            gender = 0;
        }
    }

    public void setFemale(boolean value) {
        // Mirror of setMale: setFemale(false) makes the record male, and gender follows as 0 or 1.
        if (value) {
            male = false;
            female = true;
            gender = 0;
        } else {
            male = true;
            female = false;
            gender = 1;
        }
    }

    /**
     * The parameter hides the field, hence this.gender. Anything other than "Male" in any case
     * becomes female, and a null argument throws NullPointerException.
     */
    public void setSex(String gender) {
        male = false;
        female = false;
        if (gender.equalsIgnoreCase("Male")) {
            male = true;
            this.gender = 1;
        } else {
            female = true;
            this.gender = 0;
        }
    }

    public void setHealthFund(String value) {
        healthFund = value;
    }

    public void setStreet1(String value) {
        street1 = value;
    }

    public void setStreet2(String value) {
        street2 = value;
    }

    public void setCity(String value) {
        city = value;
    }

    public void setState(String value) {
        state = value;
    }

    public void setPostcode(String value) {
        postcode = value;
    }

    public void setStreet1Postal(String value) {
        street1Postal = value;
    }

    public void setStreet2Postal(String value) {
        street2Postal = value;
    }

    public void setCityPostal(String value) {
        cityPostal = value;
    }

    public void setStatePostal(String value) {
        statePostal = value;
    }

    public void setPostcodePostal(String value) {
        postcodePostal = value;
    }

    public void setHomePhone(String value) {
        homePhone = value;
    }

    public void setWorkPhone(String value) {
        workPhone = value;
    }

    public void setMobilePhone(String value) {
        mobilePhone = value;
    }

    public void setEmailAddress(String value) {
        emailAddress = value;
    }

    public void setEmail(boolean value) {
        email = value;
    }

    public void setPost(boolean value) {
        post = value;
    }

    public void setNoNewsletter() {
        // After this, getNewsLetter answers "None".
        post = false;
        email = false;
    }

    /**
     * An unrecognised value leaves both flags cleared, the same as setNoNewsletter.
     */
    public void setNewsLetter(String delivery) {
        post = false;
        email = false;
        // Both flags are cleared first, so at most one is set afterwards; matching ignores case,
        // and a null argument throws NullPointerException.
        if (delivery.equalsIgnoreCase("Email")) {
            email = true;
        } else if (delivery.equalsIgnoreCase("Post")) {
            post = true;
        }
    }

    public void setMaritalStatus(String value) {
        maritalStatus = value;
    }

    public void setBloodType(String value) {
        bloodType = value;
    }

    public void setBirthCountry(String value) {
        birthCountry = value;
    }

    public void setOccupation(String value) {
        occupation = value;
    }

    public void setNextKin(String value) {
        nextKin = value;
    }

    public void setNextKinPhone(String value) {
        nextKinPhone = value;
    }

    public void setMedicalPract(String value) {
        medicalPract = value;
    }

    /**
     * An alias of setMedicalPract.
     */
    public void setDoctor(String value) {
        medicalPract = value;
    }

    public void setMedPractPhone(String value) {
        medPractPhone = value;
    }

    /**
     * An alias of setMedPractPhone.
     */
    public void setDoctorPhone(String value) {
        medPractPhone = value;
    }

    public void setReferredBy(String value) {
        // A null is kept until getReferredBy replaces it; display and getXML read the field itself
        // rather than calling getReferredBy.
        referredBy = value;
    }

    public void setBodySystems(String value) {
        bodySystems = value;
    }

    public void setFamilyHistory(String value) {
        famHistory = value;
    }

    public void setIrisText(String value) {
        irisText = value;
    }

    public void setIrisLeftPhoto(byte[] value) {
        // A null here makes createIrisImage skip the file and export the text "null" for this
        // photo.
        irisLeftPhoto = value;
    }

    public void setIrisRightPhoto(byte[] value) {
        irisRightPhoto = value;
    }

    public void setPhoto(byte[] value) {
        photo = value;
    }

    public void setDiet(String value) {
        diet = value;
    }

    public void setDietNotes(String value) {
        dietNotes = value;
    }

    public void setClientScansFolder(String value) {
        // Held in memory only until save or updateFolder writes it.
        clientScansFolder = value;
    }

    /**
     * Logs the text fields only. The photo bytes and the gender code are not written.
     */
    public void display() {
        Log.always("patientNumber=" + clientNumber);
        Log.always("firstName=" + firstName);
        Log.always("surname=" + surname);
        Log.always("status=" + status);
        Log.always("dob=" + dob);
        Log.always("male=" + male);
        Log.always("female=" + female);
        Log.always("medicare=" + healthFund);
        Log.always("street1=" + street1);
        Log.always("street2=" + street2);
        Log.always("city=" + city);
        Log.always("state=" + state);
        Log.always("postcode=" + postcode);
        Log.always("street1Postal=" + street1Postal);
        Log.always("street2Postal=" + street2Postal);
        Log.always("cityPostal=" + cityPostal);
        Log.always("statePostal=" + statePostal);
        Log.always("postcodePostal=" + postcodePostal);
        Log.always("homePhone=" + homePhone);
        Log.always("workPhone=" + workPhone);
        Log.always("mobilePhone=" + mobilePhone);
        Log.always("emailAddress=" + emailAddress);
        Log.always("email=" + email);
        Log.always("post=" + post);
        Log.always("maritalStatus=" + maritalStatus);
        Log.always("bloodType=" + bloodType);
        Log.always("birthCountry=" + birthCountry);
        Log.always("occupation=" + occupation);
        Log.always("nextKin=" + nextKin);
        Log.always("nextKinPhone=" + nextKinPhone);
        Log.always("medicalPract=" + medicalPract);
        Log.always("medPractPhone=" + medPractPhone);
        Log.always("referredBy=" + referredBy);
        Log.always("bodySystems=" + bodySystems);
        Log.always("famHistory=" + famHistory);
        Log.always("irisText=" + irisText);

        Log.always("diet=" + diet);
        Log.always("dietNotes=" + dietNotes);

    }

    /* Return an array of String containing XML for export */
    public String[] getXML(File dir) {

        // Exactly 41 entries are filled: the opening tag, 39 elements and the closing tag. Adding
        // an element means enlarging the array, and setXML must read the same tag name.
        String[] XMLArray = new String[41];
        int i = 0;

        XMLArray[i++] = "<Client>";

        // The number is written unescaped, and setXML parses it back with Integer.parseInt, so an
        // import keeps the exported number.
        XMLArray[i++] = "<patientNumber>" + clientNumber + "</patientNumber>";
        XMLArray[i++] = "<Firstname>" + CareRecord.escapeXml(firstName) + "</Firstname>";
        XMLArray[i++] = "<Surname>" + CareRecord.escapeXml(surname) + "</Surname>";
        XMLArray[i++] = "<Status>" + CareRecord.escapeXml(status) + "</Status>";
        XMLArray[i++] = "<BirthDate>" + CareRecord.escapeXml(dob) + "</BirthDate>";
        // Booleans print as true or false, which setXML compares without regard to case.
        XMLArray[i++] = "<Male>" + male + "</Male>";
        XMLArray[i++] = "<Medicare>" + CareRecord.escapeXml(healthFund) + "</Medicare>";
        XMLArray[i++] = "<StreetLine1>" + CareRecord.escapeXml(street1) + "</StreetLine1>";
        XMLArray[i++] = "<StreetLine2>" + CareRecord.escapeXml(street2) + "</StreetLine2>";
        XMLArray[i++] = "<City>" + CareRecord.escapeXml(city) + "</City>";
        XMLArray[i++] = "<State>" + CareRecord.escapeXml(state) + "</State>";
        XMLArray[i++] = "<Postcode>" + CareRecord.escapeXml(postcode) + "</Postcode>";
        XMLArray[i++] = "<StreetLine1Postal>" + CareRecord.escapeXml(street1Postal)
                + "</StreetLine1Postal>";
        XMLArray[i++] = "<StreetLine2Postal>" + CareRecord.escapeXml(street2Postal)
                + "</StreetLine2Postal>";
        XMLArray[i++] = "<CityPostal>" + CareRecord.escapeXml(cityPostal) + "</CityPostal>";
        XMLArray[i++] = "<StatePostal>" + CareRecord.escapeXml(statePostal) + "</StatePostal>";
        XMLArray[i++] = "<PostcodePostal>" + CareRecord.escapeXml(postcodePostal)
                + "</PostcodePostal>";
        XMLArray[i++] = "<HomePhone>" + CareRecord.escapeXml(homePhone) + "</HomePhone>";
        XMLArray[i++] = "<WorkPhone>" + CareRecord.escapeXml(workPhone) + "</WorkPhone>";
        XMLArray[i++] = "<MobilePhone>" + CareRecord.escapeXml(mobilePhone) + "</MobilePhone>";
        XMLArray[i++] = "<EmailAddress>" + CareRecord.escapeXml(emailAddress) + "</EmailAddress>";
        // Email and Post are written as two booleans rather than the single word getNewsLetter
        // reports.
        XMLArray[i++] = "<Email>" + email + "</Email>";
        XMLArray[i++] = "<Post>" + post + "</Post>";
        XMLArray[i++] = "<MaritalStatus>" + CareRecord.escapeXml(maritalStatus) + "</MaritalStatus>";
        XMLArray[i++] = "<BloodType>" + CareRecord.escapeXml(bloodType) + "</BloodType>";
        XMLArray[i++] = "<BirthCountry>" + CareRecord.escapeXml(birthCountry) + "</BirthCountry>";
        XMLArray[i++] = "<Occupation>" + CareRecord.escapeXml(occupation) + "</Occupation>";
        XMLArray[i++] = "<NextKin>" + CareRecord.escapeXml(nextKin) + "</NextKin>";
        XMLArray[i++] = "<NextKinPhone>" + CareRecord.escapeXml(nextKinPhone) + "</NextKinPhone>";
        XMLArray[i++] = "<MedicalPract>" + CareRecord.escapeXml(medicalPract) + "</MedicalPract>";
        XMLArray[i++] = "<MedPractPhone>" + CareRecord.escapeXml(medPractPhone) + "</MedPractPhone>";
        XMLArray[i++] = "<ReferredBy>" + CareRecord.escapeXml(referredBy) + "</ReferredBy>";
        XMLArray[i++] = "<BodySystems>" + CareRecord.escapeXml(bodySystems) + "</BodySystems>";
        XMLArray[i++] = "<FamHistory>" + CareRecord.escapeXml(famHistory) + "</FamHistory>";
        XMLArray[i++] = "<IrisText>" + CareRecord.escapeXml(irisText) + "</IrisText>";
        // The iris photos are written as separate files in dir, and only their base names go into
        // the XML.
        XMLArray[i++] = "<IrisPhoto1>" + createIrisImage(1, dir)
                + "</IrisPhoto1>";
        // The second call writes the right iris, since any ID other than 1 selects the right photo
        // in createIrisImage.
        XMLArray[i++] = "<IrisPhoto2>" + createIrisImage(2, dir)
                + "</IrisPhoto2>";
        XMLArray[i++] = "<Diet>" + CareRecord.escapeXml(diet) + "</Diet>";
        XMLArray[i++] = "<DietNotes>" + CareRecord.escapeXml(dietNotes) + "</DietNotes>";
        XMLArray[i++] = "</Client>";

        return XMLArray;
    }

    /* Create the iris image file and return the name without extension */
    public String createIrisImage(int ID, File dir) {

        // The literal "null" is returned when there are no bytes; on import getXMLNodeValue turns
        // that text into an empty string and createIrisBytes then yields null, so a missing photo
        // comes back as null.
        String photoString = "null";
        FileOutputStream fos;

        byte[] photoBytes;

        // ID 1 picks the left iris; every other ID picks the right one.
        if (ID == 1) {
            photoBytes = irisLeftPhoto;
        } else {
            photoBytes = irisRightPhoto;
        }

        // The file name joins "iris", the ID and the number with no separator: ID 2 for client 42
        // gives iris242.JPG in dir, and the method returns iris242, which createIrisBytes extends
        // with .JPG again.
        if (photoBytes != null) {
            /* Create photo from byte array */
            File photoFile = new File(dir + File.separator + "iris" + ID
                    + clientNumber + ".JPG");
            photoFile.delete(); /*
             * delete (if exists) before (re)creating
             * the new one
             */
            try {
                // A failure here is only logged. The write below is still attempted.
                photoFile.createNewFile();
            } catch (IOException e) {
                Log.error("Client.createIrisImage - IOException creating photoFile '"
                        + photoFile.toString() + "' =" + e);
                e.printStackTrace();
            }
            try {
                // FileOutputStream creates the file or truncates it, so the write goes ahead even
                // when createNewFile failed.
                fos = new FileOutputStream(photoFile);
                fos.write(photoBytes); /* Write byte array to file */
                fos.close();
            } catch (IOException e) {
                Log.error("Client.createIrisImage - Exception writing photoFile '"
                        + photoFile.toString() + "' =" + e);
                e.printStackTrace();
            }
            // The name is returned whenever bytes existed, whether or not the file writes above
            // succeeded.
            photoString = "iris" + ID + clientNumber;
        }
        return photoString;
    }

    /* Parse XML Node and set values of data members */
    public void setXML(Node node, File dir) {
        // The node must be an Element, or the cast throws ClassCastException. photo and
        // clientScansFolder are not read, so they keep the values already in the object.
        Element clientElement = (Element) node;

        // Parsed first, so a missing or non-numeric patientNumber throws NumberFormatException
        // before any other field changes. A successful import leaves a non-zero number, so save
        // would call update; only a direct insert() adds the row under this number.
        clientNumber = getXMLNodeIntValue(clientElement, "patientNumber");
        firstName = getXMLNodeValue(clientElement, "Firstname");
        surname = getXMLNodeValue(clientElement, "Surname");

        status = getXMLNodeValue(clientElement, "Status");
        dob = getXMLNodeValue(clientElement, "BirthDate");

        // Any value other than "true", including a missing tag that reads as "", makes the record
        // female.
        if (getXMLNodeValue(clientElement, "Male").equalsIgnoreCase("true")) {
            male = true;
            female = false;
            gender = 1;
        } else {
            male = false;
            female = true;
            gender = 0;
        }
        healthFund = getXMLNodeValue(clientElement, "Medicare");
        street1 = getXMLNodeValue(clientElement, "StreetLine1");
        street2 = getXMLNodeValue(clientElement, "StreetLine2");
        city = getXMLNodeValue(clientElement, "City");
        state = getXMLNodeValue(clientElement, "State");
        postcode = getXMLNodeValue(clientElement, "Postcode");
        street1Postal = getXMLNodeValue(clientElement, "StreetLine1Postal");
        street2Postal = getXMLNodeValue(clientElement, "StreetLine2Postal");
        cityPostal = getXMLNodeValue(clientElement, "CityPostal");
        statePostal = getXMLNodeValue(clientElement, "StatePostal");
        postcodePostal = getXMLNodeValue(clientElement, "PostcodePostal");
        homePhone = getXMLNodeValue(clientElement, "HomePhone");
        workPhone = getXMLNodeValue(clientElement, "WorkPhone");
        mobilePhone = getXMLNodeValue(clientElement, "MobilePhone");
        emailAddress = getXMLNodeValue(clientElement, "EmailAddress");
        // A missing tag gives "" and so false, the same as "false".
        email = getXMLNodeValue(clientElement, "Email").equalsIgnoreCase(
                "true");
        post = getXMLNodeValue(clientElement, "Post").equalsIgnoreCase("true");
        maritalStatus = getXMLNodeValue(clientElement, "MaritalStatus");
        bloodType = getXMLNodeValue(clientElement, "BloodType");
        birthCountry = getXMLNodeValue(clientElement, "BirthCountry");
        occupation = getXMLNodeValue(clientElement, "Occupation");
        nextKin = getXMLNodeValue(clientElement, "NextKin");
        nextKinPhone = getXMLNodeValue(clientElement, "NextKinPhone");
        medicalPract = getXMLNodeValue(clientElement, "MedicalPract");
        medPractPhone = getXMLNodeValue(clientElement, "MedPractPhone");
        referredBy = getXMLNodeValue(clientElement, "ReferredBy");
        bodySystems = getXMLNodeValue(clientElement, "BodySystems");
        famHistory = getXMLNodeValue(clientElement, "FamHistory");
        irisText = getXMLNodeValue(clientElement, "IrisText");

        // dir must be the folder getXML wrote the images into, since the tag holds only the base
        // name.
        irisLeftPhoto = createIrisBytes(getXMLNodeValue(clientElement,
                "IrisPhoto1"), dir);
        irisRightPhoto = createIrisBytes(getXMLNodeValue(clientElement,
                "IrisPhoto2"), dir);

        diet = getXMLNodeValue(clientElement, "Diet");
        dietNotes = getXMLNodeValue(clientElement, "DietNotes");
    }

    /* Create a byte array from a file and return */
    public byte[] createIrisBytes(String fileName, File dir) {

        // An empty name, from a missing tag or an exported "null", means no photo and returns
        // null.
        if (fileName.isEmpty()) {
            return null;
        }
        byte[] photoBytes = null;

        // Builds the same path createIrisImage wrote: dir, the separator, the base name and
        // ".JPG".
        File imageFile = new File(dir + File.separator + fileName + ".JPG");
        // File.length() returns 0 for a missing file, so the array is empty and the
        // FileInputStream constructor then throws FileNotFoundException, which the catch logs
        // before null is returned.
        byte imageStore[] = new byte[(int) imageFile.length()];

        try {
            FileInputStream fis = new FileInputStream(imageFile);
            fis.read(imageStore);
            fis.close();
            // photoBytes is set only after the read and close succeed, so any IOException leaves
            // the result null.
            photoBytes = imageStore;
        } catch (IOException e) {
            Log.error("Client.setXML-Exception processing Photo" + fileName
                    + " =" + e);
            e.printStackTrace();
        }

        return photoBytes;
    }

    /* Useful functions for parsing XML */
    private String getXMLNodeValue(Element element, String tag) {
        // getElementsByTagName searches every descendant, and item(0) takes the first match in
        // document order.
        NodeList list = element.getElementsByTagName(tag);
        if (list != null) {
            // item(0) is null when no element has the tag, and that path ends in an empty string.
            Element subElement = (Element) list.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        // Only the first child node is read and trimmed, so " Town " yields
                        // "Town", while the text "null" in any case yields an empty string, which
                        // undoes the marker createIrisImage writes for a missing photo.
                        if (subList.item(0).getNodeValue().trim()
                                .equalsIgnoreCase("null")) {
                            return "";
                        } else {
                            return subList.item(0).getNodeValue().trim();
                        }
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * An empty or non-numeric value throws NumberFormatException.
     */
    private Integer getXMLNodeIntValue(Element element, String tag) {
        return Integer.parseInt(getXMLNodeValue(element, tag));
    }

    /*
     * Client database access functions
     */

    /*
     * Returns true if client record already exists for this patient number
     */
    public static boolean exists(int patientNumber) {
        ResultSet rs = null;
        try {
            // Matches any status, including the 'D' row that delete keeps for the highest number;
            // the four-argument exists looks only at 'A' and 'R'.
            rs = DBConnection.getConnection().createStatement().executeQuery(
                    "select patientNumber from Patients where patientNumber = "
                            + patientNumber);

            if (rs.next()) {
                rs.getStatement().close();
                return true;
            } else {
                rs.getStatement().close();
                return false;
            }
        } catch (SQLException e) {
            Log.error("Client-exists..SQL Exception =" + e);
            e.printStackTrace();
            // SQL errors answer false, as if no row existed.
            return false;
        }
    }

    /*
     * Returns true if client record already exists for first name and surname
     */
    public static boolean exists(int ID, String firstName, String surname,
                                 String DOB) {
        ResultSet rs = null;
        try {
            // The bound values are trimmed but the stored columns are compared as stored, and DOB
            // is bound as a string against the Dob column.
            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "SELECT FirstName, Surname, Dob, patientNumber "
                                    + "FROM patients "
                                    + "WHERE (status = 'A' or status = 'R') AND " // Active or Recall Patients
                                    + "FirstName = ? "
                                    + "AND Surname = ? "
                                    + "AND Dob = ? "
                                    + "AND patientNumber <> ?"); // Not this one (for updating data)
            ps.setString(1, firstName.trim());
            ps.setString(2, surname.trim());
            ps.setString(3, DOB.trim());
            // Excluding ID lets an edited record skip itself; pass 0 for a record that has not
            // been saved yet.
            ps.setInt(4, ID);
            rs = ps.executeQuery();
            if (rs.next()) {
                rs.close();
                return true;
            } else {
                rs.close();
                return false;
            }
        } catch (SQLException e) {
            Log.error("Client.exists-SQL Exception =" + e);
            e.printStackTrace();
            return false;
        }
    }

    /*
     * Fetches data for the given patient number from the table
     */
    public final void fetch() {

        ResultSet rs = null;
        try {
            // The column list matches the one in insert, with iris_Text, Left_iris_Photo and
            // Right_iris_Photo named as in createDB rather than after the fields.
            rs = DBConnection
                    .getConnection()
                    .createStatement()
                    .executeQuery(
                            "SELECT patientNumber,firstName,surname,status,dob,male,medicare,street1,street2,city,"
                                    + "state,postcode,street1Postal,street2Postal,cityPostal,statePostal,postcodePostal,"
                                    + "homePhone,workPhone,mobilePhone,emailAddress,email,post,maritalStatus,"
                                    + "bloodType,birthCountry,occupation,nextKin,nextKinPhone,medicalPract,medPractPhone,"
                                    + "referredBy,bodySystems,famHistory,iris_Text,Left_iris_Photo,Right_iris_Photo,photo,diet,"
                                    + "dietNotes,clientScansFolder FROM Patients WHERE patientNumber = "
                                    + clientNumber);

            // When no row matches, every field keeps its current value, clientNumber included.
            if (rs.next()) {
                clientNumber = rs.getInt("patientNumber");
                firstName = emptyIfNull(rs.getString("firstName"));
                surname = emptyIfNull(rs.getString("surname"));

                status = emptyIfNull(rs.getString("status"));
                // dob is read with getString from the DATE column, so its text form comes from the
                // driver.
                dob = emptyIfNull(rs.getString("dob"));
                // gender keeps the raw column value. A value other than 0 or 1 leaves male and
                // female as they were.
                gender = rs.getInt("male");
                switch (gender) {
                    case 0:
                        male = false;
                        female = true;
                        break;
                    case 1:
                        male = true;
                        female = false;
                        break;
                }
                healthFund = emptyIfNull(rs.getString("medicare"));
                street1 = emptyIfNull(rs.getString("street1"));
                street2 = emptyIfNull(rs.getString("street2"));
                city = emptyIfNull(rs.getString("city"));
                state = emptyIfNull(rs.getString("state"));
                postcode = emptyIfNull(rs.getString("postcode"));
                street1Postal = emptyIfNull(rs.getString("street1Postal"));
                street2Postal = emptyIfNull(rs.getString("street2Postal"));
                cityPostal = emptyIfNull(rs.getString("cityPostal"));
                statePostal = emptyIfNull(rs.getString("statePostal"));
                postcodePostal = emptyIfNull(rs.getString("postcodePostal"));
                homePhone = emptyIfNull(rs.getString("homePhone"));
                workPhone = emptyIfNull(rs.getString("workPhone"));
                mobilePhone = emptyIfNull(rs.getString("mobilePhone"));
                emailAddress = emptyIfNull(rs.getString("emailAddress"));
                // Only 1 counts as true, matching the 1/0 written by insert and update.
                email = rs.getInt("email") == 1 ? true : false;
                post = rs.getInt("post") == 1 ? true : false;
                maritalStatus = emptyIfNull(rs.getString("maritalStatus"));
                bloodType = emptyIfNull(rs.getString("bloodType"));
                birthCountry = emptyIfNull(rs.getString("birthCountry"));
                occupation = emptyIfNull(rs.getString("occupation"));
                nextKin = emptyIfNull(rs.getString("nextKin"));
                nextKinPhone = emptyIfNull(rs.getString("nextKinPhone"));
                medicalPract = emptyIfNull(rs.getString("medicalPract"));
                medPractPhone = emptyIfNull(rs.getString("medPractPhone"));

                referredBy = emptyIfNull(rs.getString("referredBy"));
                bodySystems = emptyIfNull(rs.getString("bodySystems"));
                famHistory = emptyIfNull(rs.getString("famHistory"));
                irisText = emptyIfNull(rs.getString("iris_Text"));
                // Photo columns are copied without a null check, so a NULL BLOB replaces the
                // default photo from init with null.
                irisLeftPhoto = rs.getBytes("Left_iris_Photo");
                irisRightPhoto = rs.getBytes("Right_iris_Photo");
                photo = rs.getBytes("photo");
                diet = emptyIfNull(rs.getString("diet"));
                dietNotes = emptyIfNull(rs.getString("dietNotes"));
                clientScansFolder = emptyIfNull(rs.getString("clientScansFolder"));

            }
            // Closing the statement also closes rs.
            rs.getStatement().close();
        } catch (SQLException e) {
            // An error part-way through leaves the fields set so far changed and the rest as they
            // were.
            Log.error("Client.fetch - Exception selecting from Clients table =" + e);
            e.printStackTrace();
        }
    }

    /**
     * Also trims, so fetched strings never carry padding.
     */
    private String emptyIfNull(String value) {
        if (value == null) {
            return "";
        } else {
            return value.trim();
        }
    }

    /*
     * Fetches the patient number given the patient name (first name then
     * surname) and then fetches the rest
     */
    public final void fetchByName(String name) {

        Log.debug("Client.fetchByName - for " + name);

        ResultSet rs = null;
        try {
            // The CAST makes first name, one space and surname a VARCHAR(128) compared exactly
            // with name, so "Ann Lee" matches firstName "Ann" and surname "Lee"; only the first
            // matching row is used.
            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "SELECT patientNumber FROM PATIENTS  WHERE CAST(firstName||' '||surname AS VARCHAR(128)) = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            // When nothing matches, clientNumber and every other field stay unchanged.
            if (rs.next()) {
                clientNumber = rs.getInt("patientNumber");
                rs.close();

                Log.debug("Client.fetchByName - ID for " + name + " ="
                        + clientNumber);
                // fetch reloads the whole record by the number just found.
                fetch();
            }
            ps.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            Log.error("Client.fetchByName - SQL Exception =" + e);
        }
    }

    /*
     * Fetches the patient number given the patient name (surname then first
     * name) and then fetches the rest
     */
    public final void fetchBySurname(String name) {

        Log.debug("Client.fetchBySurname - for " + name);

        ResultSet rs = null;
        try {
            // Same lookup as fetchByName with the order reversed, so the name must be given as
            // "Lee Ann" for surname "Lee" and first name "Ann".
            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "SELECT patientNumber FROM PATIENTS  WHERE CAST(surname||' '||firstName AS VARCHAR(128)) = ?");
            ps.setString(1, name);
            rs = ps.executeQuery();
            if (rs.next()) {
                clientNumber = rs.getInt("patientNumber");
                rs.close();

                Log.debug("Client.fetchBySurname - ID for " + name + " ="
                        + clientNumber);
                fetch();
            }
            ps.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            Log.error("Client.fetchBySurname - SQL Exception =" + e);
        }
    }

    /*
     * Updates the database (new or existing) from the Data members
     */
    public void save() {

        // If clientNumber = 0 then no patient yet exists in Clients table
        if (clientNumber == 0) {
            // The number insert allocates is left in clientNumber for callers to read afterwards.
            insert();
        } else {
            // Any non-zero number takes this path, including one set by setClientNumber or setXML
            // for which no row exists yet.
            update();
        }
    }

    /**
     * A new number, one above the current maximum, is allocated only when clientNumber is 0. A
     * number set beforehand, for example by setXML, is inserted as is. On failure the method
     * returns -1, while clientNumber keeps any number allocated here.
     */
    public int insert() {

        int newNumber = 0;

        try {

            /*
             * Allocate the next patient number if none has been set yet
             */
            if (clientNumber == 0) {
                // A maximum of 41 gives 42; an empty table or a failed query gives 0 from
                // maxClientNumber and so 1.
                newNumber = maxClientNumber();
                newNumber++;
                clientNumber = newNumber;
            }

            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "INSERT INTO Patients "
                                    + "(patientNumber,firstName,surname,status,dob,male,medicare,street1,street2,city,"
                                    + "state,postcode,street1Postal,street2Postal,cityPostal,statePostal,postcodePostal,"
                                    + "homePhone,workPhone,mobilePhone,emailAddress,email,post,maritalStatus,"
                                    + "bloodType,birthCountry,occupation,nextKin,nextKinPhone,medicalPract,medPractPhone,"
                                    + "referredBy,bodySystems,famHistory,iris_Text,Left_iris_Photo,Right_iris_Photo,photo,diet,"
                                    + "dietNotes,clientScansFolder" + " ) "
                                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                                    + "?,?,?,?,?,?,?,?,?)");

            // The binding order must follow the column list above, 41 values in all.
            int i = 1;
            ps.setInt(i++, clientNumber);
            ps.setString(i++, firstName);
            ps.setString(i++, surname);
            ps.setString(i++, status);
            ps.setString(i++, dob);
            // gender, not male, supplies the 1/0 for the male column, so the setters must keep it
            // in step.
            ps.setInt(i++, gender);
            ps.setString(i++, healthFund);
            ps.setString(i++, street1);
            ps.setString(i++, street2);
            ps.setString(i++, city);
            ps.setString(i++, state);
            ps.setString(i++, postcode);
            ps.setString(i++, street1Postal);
            ps.setString(i++, street2Postal);
            ps.setString(i++, cityPostal);
            ps.setString(i++, statePostal);
            ps.setString(i++, postcodePostal);
            ps.setString(i++, homePhone);
            ps.setString(i++, workPhone);
            ps.setString(i++, mobilePhone);
            ps.setString(i++, emailAddress);
            // The flags are stored as 1 or 0, and fetch reads only 1 back as true.
            if (email) {
                ps.setInt(i++, 1);
            } else {
                ps.setInt(i++, 0);
            }
            if (post) {
                ps.setInt(i++, 1);
            } else {
                ps.setInt(i++, 0);
            }
            ps.setString(i++, maritalStatus);
            ps.setString(i++, bloodType);
            ps.setString(i++, birthCountry);
            ps.setString(i++, occupation);
            ps.setString(i++, nextKin);
            ps.setString(i++, nextKinPhone);
            ps.setString(i++, medicalPract);
            ps.setString(i++, medPractPhone);
            ps.setString(i++, referredBy);
            ps.setString(i++, bodySystems);
            ps.setString(i++, famHistory);
            ps.setString(i++, irisText);
            ps.setBytes(i++, irisLeftPhoto);
            ps.setBytes(i++, irisRightPhoto);
            ps.setBytes(i++, photo);
            ps.setString(i++, diet);
            ps.setString(i++, dietNotes);
            ps.setString(i++, clientScansFolder);

            ps.executeUpdate();

            ps.close();

        } catch (java.sql.SQLException e) {
            Log.error("Client.insert - Exception inserting into Clients table =" + e);
            e.printStackTrace();
            // The -1 tells the caller that the row was not written.
            return -1;
        }
        Log.debug("Client.insert - client number " + clientNumber + " inserted into Patients table");
        return clientNumber;
    }

    /*
     * Updates a patient record in the Patients table.
     */
    public void update() {

        Log.debug("Client.update");
        try {
            // The row is chosen by clientNumber placed in the SQL text; the 40 placeholders cover
            // every other column in the same order as insert, without patientNumber.
            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "Update Patients SET "
                                    + "firstName=(?),surname=(?),status=(?),dob=(?),male=(?),medicare=(?),street1=(?),"
                                    + "street2=(?),city=(?),state=(?),postcode=(?),street1Postal=(?),street2Postal=(?),"
                                    + "cityPostal=(?),statePostal=(?),postcodePostal=(?),"
                                    + "homePhone=(?),workPhone=(?),mobilePhone=(?),emailAddress=(?),email=(?),post=(?),"
                                    + "maritalStatus=(?),bloodType=(?),birthCountry=(?),occupation=(?),nextKin=(?),nextKinPhone=(?),"
                                    + "medicalPract=(?),medPractPhone=(?),referredBy=(?),"
                                    + "bodySystems=(?),famHistory=(?),iris_Text=(?),Left_iris_Photo=(?),Right_iris_Photo=(?),photo=(?),diet=(?),"
                                    + "dietNotes=(?),clientScansFolder=(?) WHERE patientNumber=" + clientNumber);

            int i = 1;
            ps.setString(i++, firstName);
            ps.setString(i++, surname);
            ps.setString(i++, status);
            ps.setString(i++, dob);
            ps.setInt(i++, gender);
            ps.setString(i++, healthFund);
            ps.setString(i++, street1);
            ps.setString(i++, street2);
            ps.setString(i++, city);
            ps.setString(i++, state);
            ps.setString(i++, postcode);
            ps.setString(i++, street1Postal);
            ps.setString(i++, street2Postal);
            ps.setString(i++, cityPostal);
            ps.setString(i++, statePostal);
            ps.setString(i++, postcodePostal);
            ps.setString(i++, homePhone);
            ps.setString(i++, workPhone);
            ps.setString(i++, mobilePhone);
            ps.setString(i++, emailAddress);
            if (email) {
                ps.setInt(i++, 1);
            } else {
                ps.setInt(i++, 0);
            }
            if (post) {
                ps.setInt(i++, 1);
            } else {
                ps.setInt(i++, 0);
            }
            ps.setString(i++, maritalStatus);
            ps.setString(i++, bloodType);
            ps.setString(i++, birthCountry);
            ps.setString(i++, occupation);
            ps.setString(i++, nextKin);
            ps.setString(i++, nextKinPhone);
            ps.setString(i++, medicalPract);
            ps.setString(i++, medPractPhone);
            ps.setString(i++, referredBy);
            ps.setString(i++, bodySystems);
            ps.setString(i++, famHistory);
            ps.setString(i++, irisText);
            ps.setBytes(i++, irisLeftPhoto);
            ps.setBytes(i++, irisRightPhoto);
            ps.setBytes(i++, photo);
            ps.setString(i++, diet);
            ps.setString(i++, dietNotes);
            ps.setString(i++, clientScansFolder);

            ps.executeUpdate();
            ps.close();

        } catch (java.sql.SQLException e) {
            Log.error("Client.update - Exception updating Clients table =" + e);
            e.printStackTrace();
        }
    }

    /**
     * Writes only the documents folder, as ClientDocumentsPanel's Remember button stores it.
     */
    public void updateFolder() {
        Log.debug("Client.updateFolder");
        try {
            // Other columns are not touched, so unsaved changes to other fields stay only in
            // memory.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "UPDATE Patients SET clientScansFolder = ? WHERE patientNumber = ?");
            ps.setString(1, clientScansFolder);
            ps.setInt(2, clientNumber);
            ps.executeUpdate();
            ps.close();
        } catch (java.sql.SQLException e) {
            Log.error("Client.updateFolder - sql exception " + e);
        }
    }

    /* Returns highest patientNumber in Patients table */
    public static int maxClientNumber() {
        int maxNumber = 0;
        ResultSet maxRs = null;

        try {
            // MAX includes rows of every status, so the highest number that delete keeps as 'D'
            // still counts.
            maxRs = DBConnection.getConnection().createStatement().executeQuery(
                    "SELECT MAX (patientNumber) AS MaxNumber FROM Patients");

            if (maxRs.next()) {
                // For an empty table MAX returns NULL, and getInt maps that to 0.
                maxNumber = maxRs.getInt("MaxNumber");
            }
            maxRs.getStatement().close();

        } catch (SQLException e) {
            Log.error("Client.maxClientNumber - Exception on Clients table =" + e);
            e.printStackTrace();
        }
        // SQL errors also give 0, and insert would then allocate 1.
        return maxNumber;
    }

    /*
     * Deletes this patient from Patients table, their care records from
     * PatientCare table and anatomical drawings from the AnatomicalDrawings
     * table.
     */
    public void delete() {
        try {
            // Delete the client record unless it has the highest ID,
            // if so mark it as Deleted
            if (clientNumber == maxClientNumber()) {
                PreparedStatement ps = DBConnection
                        .getConnection()
                        .prepareStatement(
                                "UPDATE Patients SET Status = 'D' WHERE patientNumber="
                                        + clientNumber);
                // Status 'D' makes the instance isActive false for this record, while exists(int)
                // still finds it.
                ps.executeUpdate();
                ps.close();
            } else {
                // Lower numbers are removed outright.
                PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                        "DELETE FROM Patients WHERE patientNumber="
                                + clientNumber);
                ps.executeUpdate();
                ps.close();
            }
        } catch (java.sql.SQLException e) {
            Log.error("Client.delete - Exception deleting from Clients table =" + e);
            e.printStackTrace();
        }
        // Each of the three deletes has its own try, so a failure in one still lets the next run.
        // The care row whose careNumber equals CareRecord.maxCareNumber() is left in place.
        try {
            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "DELETE FROM PatientCare WHERE patientNumber="
                                    + clientNumber + " AND careNumber <> "
                                    + CareRecord.maxCareNumber());
            ps.executeUpdate();
            ps.close();
        } catch (java.sql.SQLException e) {
            Log.error("Client.delete - Exception deleting from PatientCare table =" + e);
            e.printStackTrace();
        }
        try {
            // The patient's drawings are deleted whichever branch handled the patient row.
            PreparedStatement ps = DBConnection
                    .getConnection()
                    .prepareStatement(
                            "DELETE FROM AnatomicalDrawings WHERE patientNumber="
                                    + clientNumber);
            ps.executeUpdate();
            ps.close();
        } catch (java.sql.SQLException e) {
            Log.error("Client.delete - Exception deleting from AnatomicalDrawings table ="
                    + e);
            e.printStackTrace();
        }
    }

    /*
     * Reserving record by locking the row in the Patients table for the
     * patient
     */
    public boolean obtainRowLock() {

        boolean rowLocked = false;

        // When locking is switched off in Settings, the method reports success without touching
        // the database.
        if (Settings.getLocksRqd()) {
            try {
                PreparedStatement ps = DBConnection
                        .getConnection()
                        .prepareStatement(
                                "SELECT patientNumber from Patients  WHERE patientNumber = ?"
                                        + "FOR UPDATE");

                // Auto-commit is turned off before the query, so the FOR UPDATE lock lasts until
                // releaseRowLock commits.
                DBConnection.getConnection().setAutoCommit(false); // Start transaction

                ps.setInt(1, clientNumber);

                ResultSet rs = ps.executeQuery();
                // The row's presence is not checked; a number with no row still reports locked.
                rs.next();
                rs.close();
                ps.close();
                rowLocked = true;
            } catch (SQLException e) {
                // If the query fails after auto-commit was turned off, auto-commit stays off and
                // false is returned.
                Log.debug("Client.obtainRowLock-SQLException =" + e);
            }
        } else {
            rowLocked = true;
        }
        Log.debug("Client.obtainRowLock-locked =" + rowLocked);
        return rowLocked;
    }

    /*
     * Release the Row lock on the table
     */
    public boolean releaseRowLock() {

        boolean rowLockReleased = false;

        try {
            // JDBC throws here when the connection is already in auto-commit, as it is when no
            // lock was taken. The catch and the second check below still return true in that case.
            DBConnection.getConnection().commit();

            // After a real lock this reads false; the value is replaced by the re-read below.
            rowLockReleased = DBConnection.getConnection().getAutoCommit();

            // Restores auto-commit, so later statements on the connection commit on their own.
            DBConnection.getConnection().setAutoCommit(true);

        } catch (SQLException sqle) {
            Log.debug("Client.releaseRowLock - release Lock unsuccessfull..rowLockReleased =" + rowLockReleased
                    + "\n\nsqlException =" + sqle);
        }

        // This re-read, not the value taken before setAutoCommit(true), decides the result.
        try {
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        } catch (SQLException sqle) {
            Log.debug("Client.releaseRowLock - check autoCommit unsuccessful..rowLockReleased =" + rowLockReleased
                    + "\n\nsqlException =" + sqle);
        }

        return rowLockReleased;
    }
}
