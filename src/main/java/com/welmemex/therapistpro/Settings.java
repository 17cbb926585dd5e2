/*
 * Holds the practice's configuration in static fields loaded from the SETTINGS row, and derives
 * report headers, a scaled logo and appointment time slots from those fields. The class
 * initializer fetches the row once. Callers read through getters and change values through
 * setters. update() saves the working settings, while updateVersionRelease() separately writes the
 * version fields. Opening hours are kept as two seven-element arrays of "HH:MM" text, and the
 * schedule queries all work through minutes() and isDayOpen() on those arrays. Because the state
 * is static, every caller in the program shares one set of values, and a setter's change is
 * visible to all of them before it is saved.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Static cache of the single SETTINGS row. The row is read when the class loads and again by
 * fetch(); the setters change only the cache until update() writes it back. Text read from the
 * row is trimmed and never null.
 */
public class Settings {

    /**
     * Day numbers used by the time arrays and getTimeSlots(int): 0 is Sunday, 6 is Saturday.
     */
    private static final String[] DAY_COLUMNS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    private static int version = 0;
    private static int release = 0;
    private static int fixPack = 0;
    private static String dateInstalled = "";
    private static String licensee = "";
    private static String licenseKey = "";
    private static String practiceName = "";
    private static String practiceAddressStreet = "";
    private static String practiceAddressTown = "";
    private static String practiceAddressState = "";
    private static String practiceAddressPostcode = "";
    private static String practiceAddressCountry = "";
    private static String practicePhone = "";
    private static String practiceWebsite = "";
    private static String practiceEmail = "";
    private static String practiceABN = "";
    private static String practiceFacebook = "";
    private static String practiceTwitter = "";
    /**
     * Raw image bytes from COMPANY_LOGO, where null means no logo; update() then writes SQL NULL,
     * and getScaledLogo() decodes the bytes again on each call.
     */
    private static byte[] practiceLogo = null;
    private static String taxName = "";
    private static int taxAmount = 0;
    /**
     * These three flags and createClientScansFolder are stored in the row as the text Y or N;
     * fetch() reads Y in either case as true and anything else, including a NULL column, as false.
     */
    private static boolean signOnRequired = true;
    private static boolean showCareRecordsInNewWindow = true;
    private static boolean maintainStock = true;
    private static String documentsFolder = "";
    private static String imagesFolder = "";
    private static boolean createClientScansFolder = true;
    private static int clientScansFolderFormat = 1;
    private static String herbField1Text = "";
    private static String herbField2Text = "";
    private static String conditionsField1Text = "";
    private static String conditionsField2Text = "";
    private static String prescriptionCustomText = "";
    /**
     * Element 0 maps to column HEALTHFUNDID01 and element 19 to HEALTHFUNDID20; the array length
     * decides how many columns fetch() reads and update() writes, so both loops stay in step if it
     * changes.
     */
    private static String[] healthFundIds = new String[20];
    /**
     * Appointment length in minutes; the time slots step by it.
     */
    private static int appointmentLength = 30;
    /**
     * Opening hours as "HH:MM", indexed by day number (0 = Sunday). A day whose start and end are
     * equal or empty is closed.
     */
    private static String[] dayStartTimes = {"", "", "", "", "", "", ""};
    private static String[] dayEndTimes = {"", "", "", "", "", "", ""};
    /**
     * The reminder settings are kept as the row's raw text; these defaults hold only until a
     * successful fetch() replaces them with the column text, or with an empty string for NULL.
     */
    private static String sendAppointmentReminders = "N";
    private static String sendEmailAppointmentReminders = "N";
    private static String sendSMSAppointmentReminders = "N";
    private static String sendRemindersTime = "09";
    private static String firstReminder = "None";
    private static String secondReminder = "None";
    private static String thirdReminder = "None";
    private static String appointmentReminderDateProcessed = "";
    private static String emailServer = "";
    private static String emailServerPort = "";
    private static String emailServerUserName = "";
    private static String emailServerPassword = "";
    private static String emailReplyAddress = "";
    private static String smsServer = "";
    private static String smsServerUserName = "";
    private static String smsServerPassword = "";
    private static String smsFrom = "";
    private static String smsCommand = "";
    /**
     * Bytes of the blank default picture, read from the resources on first use.
     */
    private static byte[] defaultPhoto = null;

    static {
        // Static initializers and this block run in textual order, so the block must stay after
        // the field declarations, or their initial values would overwrite what fetch() reads;
        // filling with "" first means the ids are never null if the fetch fails.
        Arrays.fill(healthFundIds, "");
        // fetch() catches its own exceptions, so a database failure here leaves the defaults above
        // in place instead of failing class initialization.
        fetch();
    }

    //****************************************************************************************************
    // get access methods
    //****************************************************************************************************
    public static int getVersion() { return version; }
    /**
     * Getters return the cached values without touching the database, so they reflect setter calls
     * not yet saved by update().
     */
    public static int getRelease() { return release; }
    public static int getFixPack() { return fixPack; }
    public static String getLicensee() { return licensee; }
    public static String getLicenseKey() { return licenseKey; }
    public static String getPracticeName() { return practiceName; }
    public static String getPracticeAddressStreet() { return practiceAddressStreet; }
    public static String getPracticeAddressTown() { return practiceAddressTown; }
    public static String getPracticeAddressState() { return practiceAddressState; }
    public static String getPracticeAddressPostcode() { return practiceAddressPostcode; }
    public static String getPracticeAddressCountry() { return practiceAddressCountry; }
    public static String getPracticePhone() { return practicePhone; }
    public static String getPracticeWebsite() { return practiceWebsite; }
    public static String getPracticeEmail() { return practiceEmail; }
    public static String getPracticeABN() { return practiceABN; }
    public static String getPracticeFacebook() { return practiceFacebook; }
    public static String getPracticeTwitter() { return practiceTwitter; }
    /**
     * Returns the cached array itself, not a copy, so changing its bytes changes the logo that
     * update() will write; getHealthFundIds hands out a clone instead.
     */
    public static byte[] getPracticeLogo() { return practiceLogo; }
    public static String getTaxName() { return taxName; }
    /**
     * Boxed from the int field, so the result is never null.
     */
    public static Integer getTaxAmount() { return taxAmount; }
    public static boolean getSignOnRequired() { return signOnRequired; }
    public static boolean getShowCareRecordsInNewWindow() { return showCareRecordsInNewWindow; }
    public static boolean getMaintainStock() { return maintainStock; }
    public static String getDocumentsFolder() { return documentsFolder; }
    public static String getImagesFolder() { return imagesFolder; }
    public static boolean getCreateClientScansFolder() { return createClientScansFolder; }
    public static int getClientScansFolderFormat() { return clientScansFolderFormat; }
    public static String getHerbField1Text() { return herbField1Text; }
    public static String getHerbField2Text() { return herbField2Text; }
    public static String getConditionsField1Text() { return conditionsField1Text; }
    public static String getConditionsField2Text() { return conditionsField2Text; }
    public static String getPrescriptionCustomText() { return prescriptionCustomText; }
    /**
     * A clone, so writing into the returned array doesn't reach the cache; the numbered setters
     * are the way to change an id.
     */
    public static String[] getHealthFundIds() { return healthFundIds.clone(); }
    /**
     * The numbered getters read elements directly: ID01 is index 0 and ID20 is index 19.
     */
    public static String getHealthFundID01() { return healthFundIds[0]; }
    public static String getHealthFundID02() { return healthFundIds[1]; }
    public static String getHealthFundID03() { return healthFundIds[2]; }
    public static String getHealthFundID04() { return healthFundIds[3]; }
    public static String getHealthFundID05() { return healthFundIds[4]; }
    public static String getHealthFundID06() { return healthFundIds[5]; }
    public static String getHealthFundID07() { return healthFundIds[6]; }
    public static String getHealthFundID08() { return healthFundIds[7]; }
    public static String getHealthFundID09() { return healthFundIds[8]; }
    public static String getHealthFundID10() { return healthFundIds[9]; }
    public static String getHealthFundID11() { return healthFundIds[10]; }
    public static String getHealthFundID12() { return healthFundIds[11]; }
    public static String getHealthFundID13() { return healthFundIds[12]; }
    public static String getHealthFundID14() { return healthFundIds[13]; }
    public static String getHealthFundID15() { return healthFundIds[14]; }
    public static String getHealthFundID16() { return healthFundIds[15]; }
    public static String getHealthFundID17() { return healthFundIds[16]; }
    public static String getHealthFundID18() { return healthFundIds[17]; }
    public static String getHealthFundID19() { return healthFundIds[18]; }
    public static String getHealthFundID20() { return healthFundIds[19]; }
    public static int getAppointmentLength() { return appointmentLength; }
    /**
     * Day getters index the time arrays by day number in DAY_COLUMNS order, Sunday 0 through
     * Saturday 6.
     */
    public static String getAppointmentSundayStartTime() { return dayStartTimes[0]; }
    public static String getAppointmentMondayStartTime() { return dayStartTimes[1]; }
    public static String getAppointmentTuesdayStartTime() { return dayStartTimes[2]; }
    public static String getAppointmentWednesdayStartTime() { return dayStartTimes[3]; }
    public static String getAppointmentThursdayStartTime() { return dayStartTimes[4]; }
    public static String getAppointmentFridayStartTime() { return dayStartTimes[5]; }
    public static String getAppointmentSaturdayStartTime() { return dayStartTimes[6]; }
    public static String getAppointmentSundayEndTime() { return dayEndTimes[0]; }
    public static String getAppointmentMondayEndTime() { return dayEndTimes[1]; }
    public static String getAppointmentTuesdayEndTime() { return dayEndTimes[2]; }
    public static String getAppointmentWednesdayEndTime() { return dayEndTimes[3]; }
    public static String getAppointmentThursdayEndTime() { return dayEndTimes[4]; }
    public static String getAppointmentFridayEndTime() { return dayEndTimes[5]; }
    public static String getAppointmentSaturdayEndTime() { return dayEndTimes[6]; }
    public static String getSendAppointmentReminders() { return sendAppointmentReminders; }
    public static String getSendEmailAppointmentReminders() { return sendEmailAppointmentReminders; }
    public static String getSendSMSAppointmentReminders() { return sendSMSAppointmentReminders; }
    public static String getSendRemindersTime() { return sendRemindersTime; }
    public static String getFirstReminder() { return firstReminder; }
    public static String getSecondReminder() { return secondReminder; }
    public static String getThirdReminder() { return thirdReminder; }
    public static String getAppointmentReminderDateProcessed() { return appointmentReminderDateProcessed; }
    public static String getEmailServer() { return emailServer; }
    public static String getEmailServerPort() { return emailServerPort; }
    public static String getEmailServerUserName() { return emailServerUserName; }
    public static String getEmailServerPassword() { return emailServerPassword; }
    public static String getEmailReplyAddress() { return emailReplyAddress; }
    public static String getSMSServer() { return smsServer; }
    public static String getSMSServerUserName() { return smsServerUserName; }
    public static String getSMSServerPassword() { return smsServerPassword; }
    public static String getSMSFrom() { return smsFrom; }
    public static String getSMSCommand() { return smsCommand; }

    //****************************************************************************************************
    // set access methods
    //****************************************************************************************************
    public static void setVersion(int value) { version = value; }
    /**
     * Setters only assign the field; they neither validate nor save, so null or malformed text is
     * stored as given and shows up later, in update() or in the time and address helpers.
     */
    public static void setRelease(int value) { release = value; }
    public static void setFixPack(int value) { fixPack = value; }
    public static void setDateInstalled(String value) { dateInstalled = value; }
    public static void setPracticeName(String value) { practiceName = value; }
    public static void setPracticeAddressStreet(String value) { practiceAddressStreet = value; }
    public static void setPracticeAddressTown(String value) { practiceAddressTown = value; }
    public static void setPracticeAddressState(String value) { practiceAddressState = value; }
    public static void setPracticeAddressPostcode(String value) { practiceAddressPostcode = value; }
    public static void setPracticeAddressCountry(String value) { practiceAddressCountry = value; }
    public static void setPracticePhone(String value) { practicePhone = value; }
    public static void setPracticeWebsite(String value) { practiceWebsite = value; }
    public static void setPracticeEmail(String value) { practiceEmail = value; }
    public static void setPracticeABN(String value) { practiceABN = value; }
    public static void setPracticeFacebook(String value) { practiceFacebook = value; }
    public static void setPracticeTwitter(String value) { practiceTwitter = value; }
    /**
     * Stores the caller's array as given; null removes the logo.
     */
    public static void setPracticeLogo(byte[] value) { practiceLogo = value; }
    public static void setTaxName(String value) { taxName = value; }
    public static void setTaxAmount(int value) { taxAmount = value; }
    public static void setSignOnRequired(boolean value) { signOnRequired = value; }
    public static void setShowCareRecordsInNewWindow(boolean value) { showCareRecordsInNewWindow = value; }
    public static void setMaintainStock(boolean value) { maintainStock = value; }
    public static void setDocumentsFolder(String value) { documentsFolder = value; }
    public static void setImagesFolder(String value) { imagesFolder = value; }
    public static void setCreateClientScansFolder(boolean value) { createClientScansFolder = value; }
    public static void setClientScansFolderFormat(int value) { clientScansFolderFormat = value; }
    public static void setHerbField1Text(String value) { herbField1Text = value; }
    public static void setHerbField2Text(String value) { herbField2Text = value; }
    public static void setConditionsField1Text(String value) { conditionsField1Text = value; }
    public static void setConditionsField2Text(String value) { conditionsField2Text = value; }
    public static void setPrescriptionCustomText(String value) { prescriptionCustomText = value; }
    /**
     * ID01 writes index 0 and ID20 index 19, the elements fetch() and update() map to the matching
     * columns.
     */
    public static void setHealthFundID01(String value) { healthFundIds[0] = value; }
    public static void setHealthFundID02(String value) { healthFundIds[1] = value; }
    public static void setHealthFundID03(String value) { healthFundIds[2] = value; }
    public static void setHealthFundID04(String value) { healthFundIds[3] = value; }
    public static void setHealthFundID05(String value) { healthFundIds[4] = value; }
    public static void setHealthFundID06(String value) { healthFundIds[5] = value; }
    public static void setHealthFundID07(String value) { healthFundIds[6] = value; }
    public static void setHealthFundID08(String value) { healthFundIds[7] = value; }
    public static void setHealthFundID09(String value) { healthFundIds[8] = value; }
    public static void setHealthFundID10(String value) { healthFundIds[9] = value; }
    public static void setHealthFundID11(String value) { healthFundIds[10] = value; }
    public static void setHealthFundID12(String value) { healthFundIds[11] = value; }
    public static void setHealthFundID13(String value) { healthFundIds[12] = value; }
    public static void setHealthFundID14(String value) { healthFundIds[13] = value; }
    public static void setHealthFundID15(String value) { healthFundIds[14] = value; }
    public static void setHealthFundID16(String value) { healthFundIds[15] = value; }
    public static void setHealthFundID17(String value) { healthFundIds[16] = value; }
    public static void setHealthFundID18(String value) { healthFundIds[17] = value; }
    public static void setHealthFundID19(String value) { healthFundIds[18] = value; }
    public static void setHealthFundID20(String value) { healthFundIds[19] = value; }
    /**
     * A length of zero or less makes every slot list empty, because slots() will not step by it.
     */
    public static void setAppointmentLength(int value) { appointmentLength = value; }
    /**
     * The day time setters take "HH:MM" in 24-hour form; an empty text means no time.
     */
    public static void setAppointmentSundayStartTime(String value) { dayStartTimes[0] = value; }
    public static void setAppointmentMondayStartTime(String value) { dayStartTimes[1] = value; }
    public static void setAppointmentTuesdayStartTime(String value) { dayStartTimes[2] = value; }
    public static void setAppointmentWednesdayStartTime(String value) { dayStartTimes[3] = value; }
    public static void setAppointmentThursdayStartTime(String value) { dayStartTimes[4] = value; }
    public static void setAppointmentFridayStartTime(String value) { dayStartTimes[5] = value; }
    public static void setAppointmentSaturdayStartTime(String value) { dayStartTimes[6] = value; }
    /**
     * The text must hold hours, a colon and minutes, because minutes() splits on ':' and parses
     * both parts whenever the schedule is queried or saved.
     */
    public static void setAppointmentSundayEndTime(String value) { dayEndTimes[0] = value; }
    public static void setAppointmentMondayEndTime(String value) { dayEndTimes[1] = value; }
    public static void setAppointmentTuesdayEndTime(String value) { dayEndTimes[2] = value; }
    public static void setAppointmentWednesdayEndTime(String value) { dayEndTimes[3] = value; }
    public static void setAppointmentThursdayEndTime(String value) { dayEndTimes[4] = value; }
    public static void setAppointmentFridayEndTime(String value) { dayEndTimes[5] = value; }
    public static void setAppointmentSaturdayEndTime(String value) { dayEndTimes[6] = value; }
    /**
     * Stored and later written as the text given; nothing here checks it against Y or N.
     */
    public static void setSendAppointmentReminders(String value) { sendAppointmentReminders = value; }
    public static void setSendEmailAppointmentReminders(String value) { sendEmailAppointmentReminders = value; }
    public static void setSendSMSAppointmentReminders(String value) { sendSMSAppointmentReminders = value; }
    public static void setSendRemindersTime(String value) { sendRemindersTime = value; }
    public static void setFirstReminder(String value) { firstReminder = value; }
    public static void setSecondReminder(String value) { secondReminder = value; }
    public static void setThirdReminder(String value) { thirdReminder = value; }
    public static void setAppointmentReminderDateProcessed(String value) { appointmentReminderDateProcessed = value; }
    public static void setEmailServer(String value) { emailServer = value; }
    public static void setEmailServerPort(String value) { emailServerPort = value; }
    public static void setEmailServerUserName(String value) { emailServerUserName = value; }
    public static void setEmailServerPassword(String value) { emailServerPassword = value; }
    public static void setEmailReplyAddress(String value) { emailReplyAddress = value; }
    public static void setSMSServer(String value) { smsServer = value; }
    public static void setSMSServerUserName(String value) { smsServerUserName = value; }
    public static void setSMSServerPassword(String value) { smsServerPassword = value; }
    public static void setSMSFrom(String value) { smsFrom = value; }
    public static void setSMSCommand(String value) { smsCommand = value; }

    //****************************************************************************************************
    // Fetch methods
    //****************************************************************************************************
    /**
     * Reads the settings row into the cache. If the row can't be read, the cache keeps its values.
     */
    public static void fetch() {
        Log.debug("Settings.fetch");
        // try-with-resources closes the result set and the statement on every path, including the
        // early return for an empty table.
        try (Statement stmt = DBConnection.getConnection().createStatement();
                ResultSet rs = stmt.executeQuery("SELECT * FROM SETTINGS")) {
            // Only the first row is read; an empty table logs and returns before any field
            // changes, so the cache keeps what it held.
            if (!rs.next()) {
                Log.error("Settings.fetch - the SETTINGS table has no row");
                rs.close();
                stmt.close();
                return;
            }
            // Fields are set one by one, so an exception at a later column leaves the earlier
            // fields holding the new row's values and the rest their old ones.
            version = rs.getInt("version");
            release = rs.getInt("release");
            fixPack = rs.getInt("fixPack");
            dateInstalled = text(rs, "DATEINSTALLED");
            licensee = text(rs, "licensee");
            licenseKey = text(rs, "licenseKey");
            practiceName = text(rs, "practiceName");
            practiceAddressStreet = text(rs, "practiceAddressStreet");
            practiceAddressTown = text(rs, "practiceAddressTown");
            practiceAddressState = text(rs, "practiceAddressState");
            practiceAddressPostcode = text(rs, "practiceAddressPostcode");
            practiceAddressCountry = text(rs, "practiceAddressCountry");
            practicePhone = text(rs, "practicePhone");
            // Website, email and ABN come from columns named company..., and update() writes them
            // back to the same columns.
            practiceWebsite = text(rs, "companyWebsite");
            practiceEmail = text(rs, "companyEmail");
            practiceABN = text(rs, "companyABN");
            practiceFacebook = text(rs, "practiceFacebook");
            practiceTwitter = text(rs, "practiceTwitter");
            // getBytes returns null for SQL NULL, which the rest of the class treats as no logo.
            practiceLogo = rs.getBytes("COMPANY_LOGO");
            taxName = text(rs, "TaxName");
            taxAmount = rs.getInt("TaxAmount");
            // text() turns NULL into "" and trims, so " y " becomes "y" and reads true, while "N"
            // or NULL read false.
            signOnRequired = text(rs, "signOnRequired").equalsIgnoreCase("Y");
            showCareRecordsInNewWindow = text(rs, "careRecordsInNewWindow").equalsIgnoreCase("Y");
            maintainStock = text(rs, "maintainStock").equalsIgnoreCase("Y");
            documentsFolder = text(rs, "documentsFolder");
            imagesFolder = text(rs, "imagesFolder");
            createClientScansFolder = text(rs, "createClientScansFolder").equalsIgnoreCase("Y");
            clientScansFolderFormat = rs.getInt("clientScansFolderFormat");
            herbField1Text = text(rs, "herbField1Text");
            herbField2Text = text(rs, "herbField2Text");
            conditionsField1Text = text(rs, "conditionsField1Text");
            conditionsField2Text = text(rs, "conditionsField2Text");
            prescriptionCustomText = text(rs, "PRESCRIPTION_CUSTOM_TEXT");
            for (int i = 0; i < healthFundIds.length; i++) {
                // i + 1 is padded to two digits: i = 0 reads HEALTHFUNDID01 and i = 19 reads
                // HEALTHFUNDID20.
                healthFundIds[i] = text(rs, String.format("HEALTHFUNDID%02d", i + 1));
            }
            // getInt yields 0 for a NULL column, and a length of 0 then gives no time slots at
            // all.
            appointmentLength = rs.getInt("apt_length");
            for (int day = 0; day < DAY_COLUMNS.length; day++) {
                // Column names are built from DAY_COLUMNS, so day 1 reads mondayStartTime and
                // mondayEndTime; TIME text "09:30:00" becomes "09:30", and NULL becomes "", which
                // isDayOpen() treats as closed.
                dayStartTimes[day] = hoursMinutes(rs.getString(DAY_COLUMNS[day] + "StartTime"));
                dayEndTimes[day] = hoursMinutes(rs.getString(DAY_COLUMNS[day] + "EndTime"));
            }
            sendAppointmentReminders = text(rs, "SENDAPPOINTMENTREMINDERS");
            sendEmailAppointmentReminders = text(rs, "SENDEMAILAPPOINTMENTREMINDERS");
            sendSMSAppointmentReminders = text(rs, "SENDSMSAPPOINTMENTREMINDERS");
            sendRemindersTime = text(rs, "SENDREMINDERSTIME");
            firstReminder = text(rs, "FIRSTREMINDER");
            secondReminder = text(rs, "SECONDREMINDER");
            thirdReminder = text(rs, "THIRDREMINDER");
            appointmentReminderDateProcessed = text(rs, "APPOINTMENTREMINDERDATEPROCESSED");
            emailServer = text(rs, "EMAILSERVER");
            emailServerPort = text(rs, "EmailServerPort");
            emailServerUserName = text(rs, "EMAILSERVERUSERNAME");
            emailServerPassword = text(rs, "EMAILSERVERPASSWORD");
            emailReplyAddress = text(rs, "EMAILREPLYADDRESS");
            smsServer = text(rs, "SMSSERVER");
            smsServerUserName = text(rs, "SMSSERVERUSERNAME");
            smsServerPassword = text(rs, "SMSSERVERPASSWORD");
            smsFrom = text(rs, "SMSFROM");
            smsCommand = text(rs, "SMSCOMMAND");
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // Any exception, from the database or from parsing, is only logged, so callers, the
            // class initializer among them, never see it.
            Log.error("Settings.fetch - exception " + e);
        }
    }

    /**
     * Reads only the fix pack level; FixLevel calls this while it loads. Returns -1 when the
     * level can't be read.
     */
    public static int fetchFixPack() {
        Log.debug("Settings.fetchFixPack");
        // Starts at -1 and is replaced only when a row is read, so an empty table and a failure
        // both return -1.
        int result = -1;
        try (Statement stmt = DBConnection.getConnection().createStatement();
                ResultSet rs = stmt.executeQuery("SELECT fixPack FROM SETTINGS")) {
            // With several rows, only the first one's level is returned.
            if (rs.next()) {
                result = rs.getInt("fixPack");
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Log.error("Settings.fetchFixPack - exception " + e);
        }
        return result;
    }

    //****************************************************************************************************
    // Update methods
    //****************************************************************************************************
    /**
     * Writes the cached settings back to the row. Version, release, fix pack and install date are
     * left alone: FixLevel keeps the fix pack in the row itself, and updateVersionRelease writes
     * all four.
     */
    public static void update() {
        Log.debug("Settings.update");
        // The fixed text has 46 placeholders, from practiceName (1) to SMSCOMMAND (46); the loops
        // below add 20 health fund placeholders and 14 time placeholders, 80 in all. There is no
        // WHERE, so every SETTINGS row is set.
        StringBuilder statement = new StringBuilder("UPDATE SETTINGS SET practiceName = ?, practiceAddressStreet = ?, "
                + "practiceAddressTown = ?, practiceAddressState = ?, practiceAddressPostcode = ?, practiceAddressCountry = ?, "
                + "practicePhone = ?, companyWebsite = ?, companyEmail = ?, companyABN = ?, practiceFacebook = ?, "
                + "practiceTwitter = ?, COMPANY_LOGO = ?, TaxName = ?, TaxAmount = ?, signOnRequired = ?, "
                + "careRecordsInNewWindow = ?, maintainStock = ?, documentsFolder = ?, imagesFolder = ?, "
                + "createClientScansFolder = ?, clientScansFolderFormat = ?, herbField1Text = ?, herbField2Text = ?, "
                + "conditionsField1Text = ?, conditionsField2Text = ?, PRESCRIPTION_CUSTOM_TEXT = ?, apt_length = ?, "
                + "SENDAPPOINTMENTREMINDERS = ?, SENDEMAILAPPOINTMENTREMINDERS = ?, SENDSMSAPPOINTMENTREMINDERS = ?, "
                + "SENDREMINDERSTIME = ?, FIRSTREMINDER = ?, SECONDREMINDER = ?, THIRDREMINDER = ?, "
                + "APPOINTMENTREMINDERDATEPROCESSED = ?, EMAILSERVER = ?, EmailServerPort = ?, EMAILSERVERUSERNAME = ?, "
                + "EMAILSERVERPASSWORD = ?, EMAILREPLYADDRESS = ?, SMSSERVER = ?, SMSSERVERUSERNAME = ?, "
                + "SMSSERVERPASSWORD = ?, SMSFROM = ?, SMSCOMMAND = ?");
        // Appends HEALTHFUNDID01 = ? through HEALTHFUNDID20 = ?, parameters 47 to 66, in the order
        // the binding loop later walks healthFundIds.
        for (int i = 0; i < healthFundIds.length; i++) {
            statement.append(String.format(", HEALTHFUNDID%02d = ?", i + 1));
        }
        // Adds the start and then the end for each day, Sunday first: sundayStartTime is parameter
        // 67, sundayEndTime 68 and saturdayEndTime 80; the binding loop must keep this same order.
        for (String day : DAY_COLUMNS) {
            statement.append(", ").append(day).append("StartTime = ?, ").append(day).append("EndTime = ?");
        }
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement(statement.toString())) {
            // i counts JDBC parameters from 1, and each set call must come in the same order as
            // its column in the SQL, or values land in the wrong columns.
            int i = 1;
            ps.setString(i++, practiceName);
            ps.setString(i++, practiceAddressStreet);
            ps.setString(i++, practiceAddressTown);
            ps.setString(i++, practiceAddressState);
            ps.setString(i++, practiceAddressPostcode);
            ps.setString(i++, practiceAddressCountry);
            ps.setString(i++, practicePhone);
            ps.setString(i++, practiceWebsite);
            ps.setString(i++, practiceEmail);
            ps.setString(i++, practiceABN);
            ps.setString(i++, practiceFacebook);
            ps.setString(i++, practiceTwitter);
            // A missing logo is sent as SQL NULL typed as BLOB, which fetch() then reads back as
            // null.
            if (practiceLogo == null) {
                ps.setNull(i++, Types.BLOB);
            } else {
                ps.setBytes(i++, practiceLogo);
            }
            ps.setString(i++, taxName);
            ps.setInt(i++, taxAmount);
            // Flags go back as Y or N, the form fetch() reads.
            ps.setString(i++, signOnRequired ? "Y" : "N");
            ps.setString(i++, showCareRecordsInNewWindow ? "Y" : "N");
            ps.setString(i++, maintainStock ? "Y" : "N");
            ps.setString(i++, documentsFolder);
            ps.setString(i++, imagesFolder);
            ps.setString(i++, createClientScansFolder ? "Y" : "N");
            ps.setInt(i++, clientScansFolderFormat);
            ps.setString(i++, herbField1Text);
            ps.setString(i++, herbField2Text);
            ps.setString(i++, conditionsField1Text);
            ps.setString(i++, conditionsField2Text);
            ps.setString(i++, prescriptionCustomText);
            ps.setInt(i++, appointmentLength);
            ps.setString(i++, sendAppointmentReminders);
            ps.setString(i++, sendEmailAppointmentReminders);
            ps.setString(i++, sendSMSAppointmentReminders);
            ps.setString(i++, sendRemindersTime);
            ps.setString(i++, firstReminder);
            ps.setString(i++, secondReminder);
            ps.setString(i++, thirdReminder);
            ps.setString(i++, appointmentReminderDateProcessed);
            ps.setString(i++, emailServer);
            ps.setString(i++, emailServerPort);
            ps.setString(i++, emailServerUserName);
            ps.setString(i++, emailServerPassword);
            ps.setString(i++, emailReplyAddress);
            ps.setString(i++, smsServer);
            ps.setString(i++, smsServerUserName);
            ps.setString(i++, smsServerPassword);
            ps.setString(i++, smsFrom);
            ps.setString(i++, smsCommand);
            for (String healthFundId : healthFundIds) {
                ps.setString(i++, healthFundId);
            }
            // setTime() rewrites each day's text as HH:MM:00, or as NULL when the text is empty.
            for (int day = 0; day < DAY_COLUMNS.length; day++) {
                setTime(ps, i++, dayStartTimes[day]);
                setTime(ps, i++, dayEndTimes[day]);
            }
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            // Only SQLException is caught; a NumberFormatException from malformed time text in
            // setTime() reaches the caller, and nothing is written because the update has not yet
            // run.
            Log.error("Settings.update - sql exception " + e);
        }
    }

    /**
     * Writes version, release, fix pack and install date, as set by the upgrade.
     */
    public static void updateVersionRelease() {
        Log.debug("Settings.updateVersionRelease");
        try (PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                "UPDATE SETTINGS SET version = ?, release = ?, fixPack = ?, DATEINSTALLED = ?")) {
            // Binds from the cache, so the setters for these four values must be called first;
            // like update(), this has no WHERE and sets every row.
            ps.setInt(1, version);
            ps.setInt(2, release);
            ps.setInt(3, fixPack);
            ps.setString(4, dateInstalled);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            Log.error("Settings.updateVersionRelease - sql exception " + e);
        }
    }

    //****************************************************************************************************
    // Derived values
    //****************************************************************************************************
    /**
     * True on a multi user system (any database mode but "standalone"), where rows are locked
     * while they are edited.
     */
    public static boolean getLocksRqd() {
        // String.equalsIgnoreCase(null) is false, so a null mode also counts as multi user and
        // needs locks; standalone in any letter case turns locks off.
        return !"standalone".equalsIgnoreCase(DBConnection.getDBMode());
    }

    /**
     * The address on one line: street, town state postcode, country, leaving out empty parts.
     */
    public static String getPracticeAddress() {
        // Town, state and postcode are first joined by spaces, then that group is joined with
        // street and country by commas; empty parts are dropped, so only town T and country C give
        // "T, C" with no stray separator.
        String town = join(" ", practiceAddressTown, practiceAddressState, practiceAddressPostcode);
        return join(", ", practiceAddressStreet, town, practiceAddressCountry);
    }

    /**
     * Header lines for reports: name, address, phone, email, website and ABN, the empty ones left
     * out.
     */
    public static List<String> getPracticeHeader() {
        Log.debug("Settings.getPracticeHeader");
        List<String> header = new ArrayList<>();
        // The address is rebuilt here, and each entry must be non-null for isEmpty(); fetch()
        // ensures this, but the setters do not.
        for (String line : new String[]{practiceName, getPracticeAddress(), practicePhone, practiceEmail, practiceWebsite}) {
            if (!line.isEmpty()) {
                header.add(line);
            }
        }
        // The ABN gets a prefix, so it is tested on its own rather than in the loop.
        if (!practiceABN.isEmpty()) {
            header.add("ABN " + practiceABN);
        }
        return header;
    }

    /**
     * The logo scaled to fit within width by height, keeping its proportions; null when there is no
     * logo or its bytes are not an image.
     */
    public static ImageIcon getScaledLogo(int width, int height) {
        Log.debug("Settings.getScaledLogo");
        if (practiceLogo == null) {
            return null;
        }
        // ImageIcon decodes the bytes; bytes that aren't an image leave a non-positive width or
        // height, which the check below turns into null.
        ImageIcon logo = new ImageIcon(practiceLogo);
        int logoWidth = logo.getIconWidth();
        int logoHeight = logo.getIconHeight();
        if (logoWidth <= 0 || logoHeight <= 0) {
            return null;
        }
        // The smaller ratio keeps both sides inside the box: a 400 by 200 logo in a 100 by 100 box
        // scales by min(0.25, 0.5) = 0.25 to 100 by 50. A logo smaller than the box is enlarged
        // the same way.
        double scale = Math.min((double) width / logoWidth, (double) height / logoHeight);
        // Rounding can reach 0 for a very thin logo at small sizes, so max(1, ...) keeps each side
        // at least one pixel.
        int scaledWidth = Math.max(1, (int) Math.round(logoWidth * scale));
        int scaledHeight = Math.max(1, (int) Math.round(logoHeight * scale));
        return new ImageIcon(logo.getImage().getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH));
    }

    /**
     * The blank default picture as JPEG bytes, a fresh copy on each call.
     */
    public static byte[] getDefaultPhoto() {
        Log.debug("Settings.getDefaultPhoto");
        // The bytes are read once and cached; a failed read leaves the cache null, so the next
        // call tries again.
        if (defaultPhoto == null) {
            // A missing resource gives a null stream, so in.transferTo throws and the catch turns
            // that into a null result.
            try (InputStream in = Settings.class.getResourceAsStream("/images/DefaultPhoto.jpg")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                defaultPhoto = out.toByteArray();
            } catch (Exception e) {
                Log.error("Settings.getDefaultPhoto - exception " + e);
                return null;
            }
        }
        // Each caller gets its own copy, so changing it can't alter the cached bytes seen by later
        // calls.
        return defaultPhoto.clone();
    }

    /**
     * The blank default picture as an image.
     */
    public static Image getDefaultImage() {
        Log.debug("Settings.getDefaultImage");
        // Loads the image from the resource URL on every call; it doesn't use the bytes cached by
        // getDefaultPhoto().
        return new ImageIcon(Settings.class.getResource("/images/DefaultPhoto.jpg")).getImage();
    }

    /**
     * The latest closing time of the open days as "HH:MM", or "" when no day is open.
     */
    public static String getAppointmentFinishTime() {
        // -1 means no open day has been seen; an open day's end is at least 0, so the first one
        // always replaces it. For example, ends of 17:00 and 19:30 give 1170 minutes, formatted as
        // 19:30.
        int finish = -1;
        for (int day = 0; day < DAY_COLUMNS.length; day++) {
            if (isDayOpen(day)) {
                finish = Math.max(finish, minutes(dayEndTimes[day]));
            }
        }
        return finish < 0 ? "" : String.format("%02d:%02d", finish / 60, finish % 60);
    }

    /**
     * The slots of the whole week as display times ("09:30 am"), from the earliest opening to the
     * latest closing of the open days, one appointment length apart.
     */
    public static Object[] getTimeSlots() {
        // Uses the week's earliest start and latest end, so a day with shorter hours still gets
        // the full list; getTimeSlots(int) gives one day's own range.
        return weekSlots(false);
    }

    /**
     * The same slots as getTimeSlots as "HH:MM:SS", the form appointment times are read back in.
     */
    public static Object[] get24hourTimeSlots() {
        return weekSlots(true);
    }

    /**
     * The display slots of one day, 0 being Sunday; null when the practice is closed that day.
     */
    public static Object[] getTimeSlots(int day) {
        // A closed day returns null rather than an empty array, so callers must test for null.
        if (!isDayOpen(day)) {
            return null;
        }
        return slots(minutes(dayStartTimes[day]), minutes(dayEndTimes[day]), false);
    }

    /**
     * Seven flags, index 0 being Monday and 6 Sunday.
     */
    public static boolean[] getPracticeOpeningDays() {
        // Monday comes first: i = 0 asks for day 1 (Monday), and i = 6 asks for (6 + 1) % 7 = 0
        // (Sunday).
        boolean[] open = new boolean[7];
        for (int i = 0; i < open.length; i++) {
            open[i] = isDayOpen((i + 1) % 7);
        }
        return open;
    }

    /**
     * Whether the practice opens on the date ("yyyy-MM-dd").
     */
    public static boolean isPracticeOpen(String date) {
        // Only the weekday of the date matters here; the hours of that day are not checked against
        // any time.
        return isDayOpen(dayOfWeek(date));
    }

    /**
     * Whether the practice is open on the date ("yyyy-MM-dd") at the 24-hour time ("HH:MM" or
     * "HH:MM:SS"): from opening time up to, not including, closing time.
     */
    public static boolean isPracticeOpen(String date, String time24) {
        int day = dayOfWeek(date);
        if (!isDayOpen(day)) {
            return false;
        }
        // Seconds are dropped: "16:59:59" is 1019 minutes and still open before a 17:00 close,
        // while "17:00" (1020) is not.
        int time = minutes(time24);
        return time >= minutes(dayStartTimes[day]) && time < minutes(dayEndTimes[day]);
    }

    //****************************************************************************************************
    // helpers
    //****************************************************************************************************
    private static String text(ResultSet rs, String column) throws SQLException {
        String value = rs.getString(column);
        // Trims so stored padding doesn't reach the screen or comparisons such as the Y flags; the
        // result is never null.
        return value == null ? "" : value.trim();
    }

    /**
     * "HH:MM" from a TIME column's text ("HH:MM:SS"); "" for null.
     */
    private static String hoursMinutes(String time) {
        // Trims before cutting, so leading spaces don't shift the five characters kept.
        return time == null ? "" : time.trim().substring(0, 5);
    }

    private static void setTime(PreparedStatement ps, int index, String time) throws SQLException {
        // Null or blank text writes SQL NULL, which fetch() reads back as "".
        if (time == null || time.trim().isEmpty()) {
            ps.setNull(index, Types.TIME);
        } else {
            // Rebuilt through minutes() so single-digit text is padded: "9:05" is 545 minutes and
            // becomes 09:05:00, the form Time.valueOf needs.
            int value = minutes(time);
            ps.setTime(index, Time.valueOf(String.format("%02d:%02d:00", value / 60, value % 60)));
        }
    }

    /**
     * Minutes since midnight of "HH:MM" or "HH:MM:SS"; -1 when empty.
     */
    private static int minutes(String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        // Only the first two parts are used, so "09:30" and "09:30:00" both give 9 * 60 + 30 =
        // 570; text without a colon, or with non-numeric parts, throws.
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static boolean isDayOpen(int day) {
        // Empty text gives -1, so a day missing either time is closed; otherwise only equal times,
        // such as 09:00 to 09:00, mark the day closed.
        int start = minutes(dayStartTimes[day]);
        int end = minutes(dayEndTimes[day]);
        return start >= 0 && end >= 0 && start != end;
    }

    /**
     * Day number of a "yyyy-MM-dd" date, 0 being Sunday.
     */
    private static int dayOfWeek(String date) {
        String[] parts = date.split("-");
        // clear() resets every field, the time fields included, before the date is set, so the
        // result doesn't depend on the current moment.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months start at 0, so the month from the text is reduced by one: 03 becomes 2.
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        // Calendar numbers Sunday 1 to Saturday 7, so subtracting 1 matches DAY_COLUMNS, where
        // Sunday is 0.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static Object[] weekSlots(boolean twentyFourHour) {
        // If no day is open, start stays -1 and slots() returns an empty array.
        int start = -1;
        int end = -1;
        for (int day = 0; day < DAY_COLUMNS.length; day++) {
            if (isDayOpen(day)) {
                int dayStart = minutes(dayStartTimes[day]);
                // For example, Monday 09:00 to 17:00 and Saturday 08:00 to 12:00 give start 480
                // and end 1020; with a 30-minute length that is 18 slots, from 08:00 to 16:30.
                start = start < 0 ? dayStart : Math.min(start, dayStart);
                end = Math.max(end, minutes(dayEndTimes[day]));
            }
        }
        return slots(start, end, twentyFourHour);
    }

    /**
     * Slot start times from start up to, not including, end, one appointment length apart.
     */
    private static Object[] slots(int start, int end, boolean twentyFourHour) {
        List<String> slots = new ArrayList<>();
        // A length of zero or less is refused, because the loop steps by it and would never pass
        // end.
        if (start >= 0 && appointmentLength > 0) {
            // A slot is listed whenever it starts before end, even when end isn't a whole number
            // of lengths away: 540 to 590 in steps of 30 gives 540 and 570, that is 09:00 and
            // 09:30.
            for (int time = start; time < end; time += appointmentLength) {
                String hhmm = String.format("%02d:%02d", time / 60, time % 60);
                // The 24-hour form appends seconds, as in "09:30:00"; the display form comes from
                // HourConversion.convertTo12hour applied to "HH:MM".
                slots.add(twentyFourHour ? hhmm + ":00" : HourConversion.convertTo12hour(hhmm));
            }
        }
        // toArray gives Object[], the type the slot getters return.
        return slots.toArray();
    }

    private static String join(String separator, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            // Empty parts are skipped, and the separator goes only between two kept parts; a null
            // part throws here.
            if (!part.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append(separator);
                }
                joined.append(part);
            }
        }
        return joined.toString();
    }
}
