/*
 * Holds one practitioner row of the PRACTITIONERS table: names, a seven-flag weekday mask, two
 * sessions of start and end times per weekday, twenty pairs of fund name and provider number,
 * addresses and contact details. Each constructor runs init, which resets the fields and creates
 * the table when the metadata lookup finds none. fetch, fetchByName, insert, update and delete
 * move the fields to and from the database, and getXML and setXML carry a subset of them as XML.
 * isAvailable tests a date, or a date and time, against the mask and the session times. lock
 * starts a transaction that unlock commits.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance is a working copy of one row: setters change only the fields, and no field change
 * reaches the database until insert or update runs.
 */
public class Practitioner 
{
    /**
     * Key of the row, stored as pract_ID. Zero marks a record not yet stored: insert replaces zero
     * with the highest stored number plus one, while fetch, update and delete act on whatever
     * value is here.
     */
    private int practitionerNumber;
    private String surname;
    private String firstName;
    /**
     * Seven characters, one per weekday, from Monday at index 0 to Sunday at index 6. isAvailable
     * treats a '0' at a position as not working that day and any other character as working, so
     * the default 0000000 makes every date unavailable.
     */
    private String daysAvailable;
    /**
     * Only stored, logged and exported; no logic in this class branches on its value.
     */
    private String status;
    /**
     * First session of each weekday. Times are text such as 09:00; isAvailable parses the hour
     * before the first colon and the minute after it and ignores anything later, so 09:00:00 is
     * read the same as 09:00.
     */
    private String mondayStartTime;
    private String mondayEndTime;
    private String tuesdayStartTime;
    private String tuesdayEndTime;
    private String wednesdayStartTime;
    private String wednesdayEndTime;
    private String thursdayStartTime;
    private String thursdayEndTime;
    private String fridayStartTime;  
    private String fridayEndTime;
    private String saturdayStartTime;
    private String saturdayEndTime;
    private String sundayStartTime;
    private String sundayEndTime;
    /**
     * Second session of each weekday, tested the same way as the first. A time counts as available
     * when it falls in either session, so a break in the day is expressed by the gap between the
     * first end and the second start.
     */
    private String mondayStartTime1;
    private String mondayEndTime1;
    private String tuesdayStartTime1;
    private String tuesdayEndTime1;
    private String wednesdayStartTime1;
    private String wednesdayEndTime1;
    private String thursdayStartTime1;
    private String thursdayEndTime1;
    private String fridayStartTime1;  
    private String fridayEndTime1;
    private String saturdayStartTime1;
    private String saturdayEndTime1;
    private String sundayStartTime1;
    private String sundayEndTime1;
    /**
     * Provider numbers, each paired with the fund name that has the same two-digit suffix, so
     * healthFund01ProviderNumber belongs to healthFund01. The columns are CHAR(40), so values read
     * back keep their space padding, which is why the getters trim.
     */
    private String healthFund01ProviderNumber; 
    private String healthFund02ProviderNumber; 
    private String healthFund03ProviderNumber;
    private String healthFund04ProviderNumber; 
    private String healthFund05ProviderNumber; 
    private String healthFund06ProviderNumber;
    private String healthFund07ProviderNumber; 
    private String healthFund08ProviderNumber; 
    private String healthFund09ProviderNumber;
    private String healthFund10ProviderNumber;
    private String healthFund11ProviderNumber; 
    private String healthFund12ProviderNumber; 
    private String healthFund13ProviderNumber;
    private String healthFund14ProviderNumber; 
    private String healthFund15ProviderNumber; 
    private String healthFund16ProviderNumber;
    private String healthFund17ProviderNumber; 
    private String healthFund18ProviderNumber; 
    private String healthFund19ProviderNumber;
    private String healthFund20ProviderNumber;
    /**
     * Fund names for the twenty slots; getProviderNumber searches them in slot order, and the
     * first name that matches ignoring case decides the provider number returned.
     */
    private String healthFund01; 
    private String healthFund02; 
    private String healthFund03;
    private String healthFund04; 
    private String healthFund05; 
    private String healthFund06;
    private String healthFund07; 
    private String healthFund08; 
    private String healthFund09;
    private String healthFund10;
    private String healthFund11; 
    private String healthFund12; 
    private String healthFund13;
    private String healthFund14; 
    private String healthFund15; 
    private String healthFund16;
    private String healthFund17; 
    private String healthFund18; 
    private String healthFund19;
    private String healthFund20;
    private String street1;
    private String street2;
    private String city;
    private String state;
    private String postcode;
    /**
     * Postal address, with the same five parts as the street address above and stored in separate
     * columns, so the two addresses can differ.
     */
    private String street1Postal;
    private String street2Postal;
    private String cityPostal;
    private String statePostal;
    private String postcodePostal; 
    private String homePhone;
    private String workPhone;
    private String mobilePhone;
    private String emailAddress;
    
    
   /**
    * Default Constructor
    *
    */
    public Practitioner()
    {
        
        // A new record gets no number until insert assigns one, yet constructing it still queries
        // the database, because init checks whether the table exists.
        Practitioner.this.init();
    }
    
        /**
    *  Constructor
    *
    */
    public Practitioner(int ID)
    {
        // init runs first, so if no row has this ID the object keeps its defaults together with
        // the requested number, because fetch assigns fields only when a row is found.
        Practitioner.this.init();
        // Must be set before fetch, which binds this field as its only lookup key.
        Practitioner.this.practitionerNumber = ID;
        Practitioner.this.fetch();
    }
    
        /**
    *  Constructor
    *
    */
    public Practitioner(String name)
    {
        Practitioner.this.init();
        // name must be the first name, one space, then the surname, the same joined form
        // fetchByName compares. With no match the number stays 0 and every field keeps its
        // default.
        Practitioner.this.fetchByName(name);
    }

    /**
    *  init
    *  Sets the default values and creates the table if it doesn't exist
    */
    public final void init()
    {
        // Every String field starts as an empty string rather than null, so the isEmpty, trim and
        // equalsIgnoreCase calls elsewhere do not meet null on a fresh object. Calling init on a
        // loaded object wipes every field, the number included.
        Practitioner.this.practitionerNumber = 0;
        Practitioner.this.surname       = "";
        Practitioner.this.firstName     = "";
        // All seven flags off: until a mask is set or fetched, isAvailable returns false for any
        // date.
        Practitioner.this.daysAvailable = "0000000";
        Practitioner.this.status        = "A";
        Practitioner.this.mondayStartTime    = "";
        Practitioner.this.mondayEndTime      = "";
        Practitioner.this.tuesdayStartTime   = "";
        Practitioner.this.tuesdayEndTime     = "";
        Practitioner.this.wednesdayStartTime = "";
        Practitioner.this.wednesdayEndTime   = "";
        Practitioner.this.thursdayStartTime  = "";
        Practitioner.this.thursdayEndTime    = "";
        Practitioner.this.fridayStartTime    = "";
        Practitioner.this.fridayEndTime      = "";
        Practitioner.this.saturdayStartTime = "";
        Practitioner.this.saturdayEndTime   = "";
        Practitioner.this.sundayStartTime    = "";
        Practitioner.this.sundayEndTime      = "";
        Practitioner.this.mondayStartTime1    = "";
        Practitioner.this.mondayEndTime1      = "";
        Practitioner.this.tuesdayStartTime1   = "";
        Practitioner.this.tuesdayEndTime1     = "";
        Practitioner.this.wednesdayStartTime1 = "";
        Practitioner.this.wednesdayEndTime1   = "";
        Practitioner.this.thursdayStartTime1  = "";
        Practitioner.this.thursdayEndTime1    = "";
        Practitioner.this.fridayStartTime1    = "";
        Practitioner.this.fridayEndTime1      = "";
        Practitioner.this.saturdayStartTime1 = "";
        Practitioner.this.saturdayEndTime1   = "";
        Practitioner.this.sundayStartTime1    = "";
        Practitioner.this.sundayEndTime1      = "";
        Practitioner.this.healthFund01ProviderNumber = "";
        Practitioner.this.healthFund02ProviderNumber = "";
        Practitioner.this.healthFund03ProviderNumber = "";
        Practitioner.this.healthFund04ProviderNumber = "";
        Practitioner.this.healthFund05ProviderNumber = "";
        Practitioner.this.healthFund06ProviderNumber = "";
        Practitioner.this.healthFund07ProviderNumber = "";
        Practitioner.this.healthFund08ProviderNumber = "";
        Practitioner.this.healthFund09ProviderNumber = "";
        Practitioner.this.healthFund10ProviderNumber = "";
        Practitioner.this.healthFund11ProviderNumber = "";
        Practitioner.this.healthFund12ProviderNumber = "";
        Practitioner.this.healthFund13ProviderNumber = "";
        Practitioner.this.healthFund14ProviderNumber = "";
        Practitioner.this.healthFund15ProviderNumber = "";
        Practitioner.this.healthFund16ProviderNumber = "";
        Practitioner.this.healthFund17ProviderNumber = "";
        Practitioner.this.healthFund18ProviderNumber = "";
        Practitioner.this.healthFund19ProviderNumber = "";
        Practitioner.this.healthFund20ProviderNumber = "";     
        Practitioner.this.healthFund01 = "";
        Practitioner.this.healthFund02 = "";
        Practitioner.this.healthFund03 = "";
        Practitioner.this.healthFund04 = "";
        Practitioner.this.healthFund05 = "";
        Practitioner.this.healthFund06 = "";
        Practitioner.this.healthFund07 = "";
        Practitioner.this.healthFund08 = "";
        Practitioner.this.healthFund09 = "";
        Practitioner.this.healthFund10 = "";
        Practitioner.this.healthFund11 = "";
        Practitioner.this.healthFund12 = "";
        Practitioner.this.healthFund13 = "";
        Practitioner.this.healthFund14 = "";
        Practitioner.this.healthFund15 = "";
        Practitioner.this.healthFund16 = "";
        Practitioner.this.healthFund17 = "";
        Practitioner.this.healthFund18 = "";
        Practitioner.this.healthFund19 = "";
        Practitioner.this.healthFund20 = "";
        Practitioner.this.street1 = "";
        Practitioner.this.street2 = "";
        Practitioner.this.city = "";
        Practitioner.this.state = "";
        Practitioner.this.postcode = "";
        Practitioner.this.street1Postal = "";
        Practitioner.this.street2Postal = "";
        Practitioner.this.cityPostal = "";
        Practitioner.this.statePostal = "";
        Practitioner.this.postcodePostal = "";
        Practitioner.this.homePhone = "";
        Practitioner.this.workPhone = "";
        Practitioner.this.mobilePhone = "";
        Practitioner.this.emailAddress = "";
        // Runs after the defaults on every construction, so each new object costs one metadata
        // query. existsDB also answers false when its query fails, and createDB is then attempted;
        // a failure inside createDB is only logged.
        if (!existsDB()) 
        {
            createDB();
        }         
    }
    
     /**
    * display
    * This method writes the values of the record to the log file
    *
    */
   public void display()
    {
        // Writes each field as name=value through Log.always, contact details included. The fund
        // labels use unpadded numbers such as healthFund1, while the fields themselves use two
        // digits.
        Log.always("practitionerNumber="+practitionerNumber);
        Log.always("surname="+surname);
        Log.always("firstName="+firstName);
        Log.always("daysAvailable="+daysAvailable);
        Log.always("status="+status);
        Log.always("mondayStartTime="+mondayStartTime);
        Log.always("mondayEndTime="+mondayEndTime);
        Log.always("tuesdayStartTime="+tuesdayStartTime);
        Log.always("tuesdayEndTime="+tuesdayEndTime);
        Log.always("wednesdayStartTime="+wednesdayStartTime);
        Log.always("wednesdayEndTime="+wednesdayEndTime);
        Log.always("thursdayStartTime="+thursdayStartTime);
        Log.always("thursdayEndTime="+thursdayEndTime);
        Log.always("fridayStartTime="+fridayStartTime);
        Log.always("fridayEndTime="+fridayEndTime);
        Log.always("saturdayStartTime="+saturdayStartTime);
        Log.always("saturdayEndTime="+saturdayEndTime);
        Log.always("sundayStartTime="+sundayStartTime);
        Log.always("sundayEndTime="+sundayEndTime);
        Log.always("mondayStartTime1="+mondayStartTime1);
        Log.always("mondayEndTime1="+mondayEndTime1);
        Log.always("tuesdayStartTime1="+tuesdayStartTime1);
        Log.always("tuesdayEndTime1="+tuesdayEndTime1);
        Log.always("wednesdayStartTime1="+wednesdayStartTime1);
        Log.always("wednesdayEndTime1="+wednesdayEndTime1);
        Log.always("thursdayStartTime1="+thursdayStartTime1);
        Log.always("thursdayEndTime1="+thursdayEndTime1);
        Log.always("fridayStartTime1="+fridayStartTime1);
        Log.always("fridayEndTime1="+fridayEndTime1);
        Log.always("saturdayStartTime1="+saturdayStartTime1);
        Log.always("saturdayEndTime1="+saturdayEndTime1);
        Log.always("sundayStartTime1="+sundayStartTime1);
        Log.always("sundayEndTime1="+sundayEndTime1);
        Log.always("healthFund1ProviderNumber= "+healthFund01ProviderNumber);
        Log.always("healthFund2ProviderNumber= "+healthFund02ProviderNumber);
        Log.always("healthFund3ProviderNumber= "+healthFund03ProviderNumber);
        Log.always("healthFund4ProviderNumber= "+healthFund04ProviderNumber);
        Log.always("healthFund5ProviderNumber= "+healthFund05ProviderNumber);
        Log.always("healthFund6ProviderNumber= "+healthFund06ProviderNumber);
        Log.always("healthFund7ProviderNumber= "+healthFund07ProviderNumber);
        Log.always("healthFund8ProviderNumber= "+healthFund08ProviderNumber);
        Log.always("healthFund9ProviderNumber= "+healthFund09ProviderNumber);
        Log.always("healthFund10ProviderNumber= "+healthFund10ProviderNumber);
        Log.always("healthFund11ProviderNumber= "+healthFund11ProviderNumber);
        Log.always("healthFund12ProviderNumber= "+healthFund12ProviderNumber);
        Log.always("healthFund13ProviderNumber= "+healthFund13ProviderNumber);
        Log.always("healthFund14ProviderNumber= "+healthFund14ProviderNumber);
        Log.always("healthFund15ProviderNumber= "+healthFund15ProviderNumber);
        Log.always("healthFund16ProviderNumber= "+healthFund16ProviderNumber);
        Log.always("healthFund17ProviderNumber= "+healthFund17ProviderNumber);
        Log.always("healthFund18ProviderNumber= "+healthFund18ProviderNumber);
        Log.always("healthFund19ProviderNumber= "+healthFund19ProviderNumber); 
        Log.always("healthFund20ProviderNumber= "+healthFund20ProviderNumber);
        Log.always("healthFund1= "+healthFund01);
        Log.always("healthFund2= "+healthFund02);
        Log.always("healthFund3= "+healthFund03);
        Log.always("healthFund4= "+healthFund04);
        Log.always("healthFund5= "+healthFund05);
        Log.always("healthFund6= "+healthFund06);
        Log.always("healthFund7= "+healthFund07);
        Log.always("healthFund8= "+healthFund08);
        Log.always("healthFund9= "+healthFund09);
        Log.always("healthFund10= "+healthFund10);
        Log.always("healthFund11= "+healthFund11);
        Log.always("healthFund12= "+healthFund12);
        Log.always("healthFund13= "+healthFund13);
        Log.always("healthFund14= "+healthFund14);
        Log.always("healthFund15= "+healthFund15);
        Log.always("healthFund16= "+healthFund16);
        Log.always("healthFund17= "+healthFund17);
        Log.always("healthFund18= "+healthFund18);
        Log.always("healthFund19= "+healthFund19);
        Log.always("healthFund20= "+healthFund20);
        Log.always("street1= "+street1);
        Log.always("street2= "+street2);
        Log.always("city= "+city);
        Log.always("state= "+state);
        Log.always("postcode= "+postcode);
        Log.always("street1Postal= "+street1Postal);
        Log.always("street2Postal= "+street2Postal);
        Log.always("cityPostal= "+cityPostal);
        Log.always("statePostal= "+statePostal);
        Log.always("postcodePostal= "+postcodePostal);
        Log.always("homePhone= "+homePhone);
        Log.always("workPhone= "+workPhone);
        Log.always("mobilePhone= "+mobilePhone);
        Log.always("emailAddress= "+emailAddress);
    }

     /**
    *  isAvailable
    *  This method is used to determine if the practitioner is available based on the date
    *  @param String - date in yyyy-mm-dd format
    *  @return boolean 
    */
    public boolean isAvailable(String whenDate)
    {
         // Passing null as the time makes the two-argument form stop after the weekday check.
         Log.debug("Practitioner.isAvailable "+whenDate);
         return Practitioner.this.isAvailable(whenDate, null);
    }
    
          /**
    *  isAvailable
    *  This method is used to determine if the practitioner is available based on the date and time 
    *  @param String - date in yyyy-mm-dd format
    *  @param String - time in hh:mm format, or null to check the date only
    *  @return boolean 
    */
    public boolean isAvailable(String whenDate, String whenTime)
    {
        Log.debug("Practitioner.isAvailable "+whenDate+","+whenTime);
        int whenDateYear, whenDateMonth, whenDateDay;
        Calendar calWhen;
        String[] splitWhenDate;
        String startTime,endTime, startTime1,endTime1;
        
        // whenDate must have three dash-separated numeric parts; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException, and
        // neither is caught here.
        splitWhenDate    = whenDate.split("-"); 
        whenDateYear     = Integer.parseInt(splitWhenDate[0]);
        // Calendar months count from 0, so a month part of 03 becomes 2.
        whenDateMonth    = Integer.parseInt(splitWhenDate[1])-1;
        whenDateDay      = Integer.parseInt(splitWhenDate[2]);
        calWhen = Calendar.getInstance();
        // getInstance starts at the current moment, and set(year, month, day) replaces only the
        // date, so hour, minute, second and millisecond still hold the current time. The default
        // lenient Calendar rolls an out-of-range day forward, so day 31 of a 30-day month is read
        // as the first day of the next month.
        calWhen.set(whenDateYear, whenDateMonth, whenDateDay);
        startTime  = "";
        endTime    = "";
        startTime1  = "";
        endTime1    = "";
        // DAY_OF_WEEK numbers Sunday as 1 up to Saturday as 7, while the mask counts from Monday,
        // so case n reads mask index n-2, except Sunday, which reads index 6. Example: mask
        // 1111100 with a Saturday date reaches case 7, finds '0' at index 5 and returns false.
        switch (calWhen.get(Calendar.DAY_OF_WEEK)) 
        {
            // substring(6) takes everything from index 6, which is one character for a
            // seven-character mask. A six-character mask gives an empty string, which is not "0",
            // so Sunday would then pass the flag check.
            case 1: 
                // Sunday  
                if (daysAvailable.substring(6).equals("0")
                || (sundayStartTime.isEmpty()
                && sundayStartTime1.isEmpty()))
                {
                    // Practitioner doesn't work on this day or has no start times for it
                    return false;
                } 
                // A day passes when its flag is set and at least one session has a start time. Its
                // four times are copied into locals so that the shared time test below works on a
                // single pair of sessions.
                startTime = sundayStartTime;
                endTime = sundayEndTime;
                startTime1 = sundayStartTime1;
                endTime1 = sundayEndTime1;
                break;
            // substring(0, 1) is the character at index 0, Monday's flag; each later case moves
            // the one-character window right by one, ending with Saturday at index 5.
            case 2: 
                // Monday
                if (daysAvailable.substring(0, 1).equals("0") ||
                (mondayStartTime.isEmpty()&& 
                mondayStartTime1.isEmpty())) 
                {
                    // Practitioner doesn't work on this day
                    return false;
                } 
                // Each passing case copies its own day's sessions here in the same order: first
                // start, first end, second start, second end.
                startTime = mondayStartTime;
                endTime = mondayEndTime;
                startTime1 = mondayStartTime1;
                endTime1 = mondayEndTime1;
                break;
            case 3: 
                // Tuesday
                if (daysAvailable.substring(1, 2).equals("0") ||
                (tuesdayStartTime.isEmpty()&& 
                tuesdayStartTime1.isEmpty()))
                {
                    // Practitioner doesn't work on this day
                    return false;
                } 
                startTime = tuesdayStartTime;
                endTime = tuesdayEndTime;
                startTime1 = tuesdayStartTime1;
                endTime1 = tuesdayEndTime1;
                break;
            case 4: 
                // Wednesday
                if (daysAvailable.substring(2, 3).equals("0")|| 
                (wednesdayStartTime.isEmpty()&& 
                wednesdayStartTime1.isEmpty()))
                {
                   //  Practitioner doesn't work on this day
                    return false;
                } 
                startTime = wednesdayStartTime;
                endTime = wednesdayEndTime;
                startTime1 = wednesdayStartTime1;
                endTime1 = wednesdayEndTime1;
                break;
            case 5: 
                // Thursday 
                if (daysAvailable.substring(3, 4).equals("0")|| 
                (thursdayStartTime.isEmpty()&& 
                thursdayStartTime1.isEmpty())) 
                {
                    // Practitioner doesn't work on this day
                    return false;
                } 
                startTime = thursdayStartTime;
                endTime = thursdayEndTime;
                startTime1 = thursdayStartTime1;
                endTime1 = thursdayEndTime1;
                break;
            case 6: 
                // Friday
                if (daysAvailable.substring(4, 5).equals("0")|| 
                (fridayStartTime.isEmpty()&& 
                fridayStartTime1.isEmpty())) 
                {
                    // Practitioner doesn't work on this day
                    return false;
                }
                startTime = fridayStartTime;
                endTime = fridayEndTime;
                startTime1 = fridayStartTime1;
                endTime1 = fridayEndTime1;
                break;
            case 7: 
                // Saturday
                if (daysAvailable.substring(5, 6).equals("0")|| 
                (saturdayStartTime.isEmpty()&& saturdayStartTime1.isEmpty())) 
                {
                    // Practitioner doesn't work on this day
                    return false;
                }
                startTime = saturdayStartTime;
                endTime = saturdayEndTime;
                startTime1 = saturdayStartTime1;
                endTime1 = saturdayEndTime1;
                break;
        }
        // With no time requested the date alone decides, and reaching this point means the weekday
        // already passed its checks.
        if (whenTime != null)
        {
            // then we need to determine if the time is between the start time and the end time
            if (startTime.trim().isEmpty())
            {
                // no session set, so use a range that can never match
                startTime = "23:59:59";  
            }
            if (startTime1.trim().isEmpty())
            {
                // no session set, so use a range that can never match
                startTime1 = "23:59:59";  
            }
            // Only the hour and minute of these substitutes are parsed below, so an unset session
            // becomes 23:59 to 00:00, an empty range because its end precedes its start. A day
            // with only a second session therefore depends on that session alone.
            if (endTime.trim().isEmpty())
            {
                // no session set, so use a range that can never match
                endTime = "00:00:00";  
            }
            if (endTime1.trim().isEmpty())
            {
                // no session set, so use a range that can never match
                endTime1 = "00:00:00";  
            }
            Log.debug("Practitioner.isAvailable s="+startTime+",e="+endTime);
            Log.debug("Practitioner.isAvailable s1="+startTime1+",e1="+endTime1);
            String[] hhminss;
            int hour;
            int min;
            // set up whenTime
            hhminss = whenTime.split(":");  
            // whenTime needs at least hh:mm; a value without a colon leaves a single part and
            // throws ArrayIndexOutOfBoundsException when the minute is read.
            hour = Integer.parseInt(hhminss[0]);
            min = Integer.parseInt(hhminss[1]);
            // HOUR_OF_DAY uses the 24-hour clock, so 14:30 means half past two in the afternoon.
            // Seconds and milliseconds keep the values captured by getInstance.
            calWhen.set(Calendar.HOUR_OF_DAY, hour);
            calWhen.set(Calendar.MINUTE, min);
            // set up start time
            hhminss = startTime.split(":");  
            hour = Integer.parseInt(hhminss[0]);
            min = Integer.parseInt(hhminss[1]);
            // Cloning calWhen gives each boundary the same second, millisecond and other Calendar
            // settings as the requested time, so after, before and equals effectively compare only
            // hour and minute. A fresh Calendar would carry different seconds and could fail the
            // equality test at the exact start minute.
            Calendar calStart = (Calendar) calWhen.clone();
            calStart.set(whenDateYear, whenDateMonth, whenDateDay);
            calStart.set(Calendar.HOUR_OF_DAY, hour);
            calStart.set(Calendar.MINUTE, min);
            // set up end time
            hhminss = endTime.split(":");  
            hour = Integer.parseInt(hhminss[0]);
            min = Integer.parseInt(hhminss[1]);
            Calendar calEnd = (Calendar) calWhen.clone();
            calEnd.set(whenDateYear, whenDateMonth, whenDateDay);
            calEnd.set(Calendar.HOUR_OF_DAY, hour);
            calEnd.set(Calendar.MINUTE, min);
            // set up start time 1
            hhminss = startTime1.split(":");  
            hour = Integer.parseInt(hhminss[0]);
            min = Integer.parseInt(hhminss[1]);
            Calendar calStart1 = (Calendar) calWhen.clone();
            calStart1.set(whenDateYear, whenDateMonth, whenDateDay);
            calStart1.set(Calendar.HOUR_OF_DAY, hour);
            calStart1.set(Calendar.MINUTE, min);
            // set up end time 1
            hhminss = endTime1.split(":");  
            hour = Integer.parseInt(hhminss[0]);
            min = Integer.parseInt(hhminss[1]);
            Calendar calEnd1 = (Calendar) calWhen.clone();
            calEnd1.set(whenDateYear, whenDateMonth, whenDateDay);
            calEnd1.set(Calendar.HOUR_OF_DAY, hour);
            calEnd1.set(Calendar.MINUTE, min);
            
            // The start is inclusive and the end exclusive. Example: sessions 09:00-12:00 and
            // 13:00-17:00; 09:00 matches by equality with the first start, 12:00 fails the first
            // session because it is not before 12:00 and fails the second because it is before
            // 13:00, so it gives false; 16:59 matches the second session. A session whose end is
            // earlier than its start, such as 22:00-02:00, never matches, because both boundaries
            // sit on the same date.
            return (( calWhen.after(calStart) || calWhen.equals(calStart)) && calWhen.before(calEnd) )
            || (( calWhen.after(calStart1) || calWhen.equals(calStart1)) && calWhen.before(calEnd1) );
            
        }
        else
        {
            // Date-only result: true once the weekday flag is set and some start time is
            // non-empty, whatever the end times hold.
            return true;
        }
    }
    
    
    /**
    *  getPractitionerNumber
    *
    */
    public int getPractitionerNumber()
    {
        return practitionerNumber;
    }
    
    public String getName()
    {
        // Joined with one space, the same first-name-then-surname form that fetchByName and
        // nameExists compare against the database.
        return firstName+" "+surname;
    }
    public String getSurname()
    {
        return surname;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getDaysAvailable()
    {
        // Returns the raw mask, flags from Monday to Sunday, exactly as stored.
        return daysAvailable;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Time getters return the stored text untouched, including an empty string for a session that
     * is not set.
     */
    public String getMondayStartTime()
    {
        return mondayStartTime;
    }

    public String getMondayEndTime()
    {
        return mondayEndTime;
    }

    public String getTuesdayStartTime()
    {
        return tuesdayStartTime;
    }

    public String getTuesdayEndTime()
    {
        return tuesdayEndTime;
    }

    public String getWednesdayStartTime()
    {
        return wednesdayStartTime;
    }

    public String getWednesdayEndTime()
    {
        return wednesdayEndTime;
    }

    public String getThursdayStartTime()
    {
        return thursdayStartTime;
    }

    public String getThursdayEndTime()
    {
        return thursdayEndTime;
    }

    public String getFridayStartTime()
    {
        return fridayStartTime;
    }

    public String getFridayEndTime()
    {
        return fridayEndTime;
    }

    public String getSaturdayStartTime()
    {
        return saturdayStartTime;
    }

    public String getSaturdayEndTime()
    {
        return saturdayEndTime;
    }

    public String getSundayStartTime()
    {
        return sundayStartTime;
    }

    public String getSundayEndTime()
    {
        return sundayEndTime;
    }
    
    public String getMondayStartTime1()
    {
        // Second-session getters behave like the first-session ones and return the raw stored
        // text.
        return mondayStartTime1;
    }

    public String getMondayEndTime1()
    {
        return mondayEndTime1;
    }

    public String getTuesdayStartTime1()
    {
        return tuesdayStartTime1;
    }

    public String getTuesdayEndTime1()
    {
        return tuesdayEndTime1;
    }

    public String getWednesdayStartTime1()
    {
        return wednesdayStartTime1;
    }

    public String getWednesdayEndTime1()
    {
        return wednesdayEndTime1;
    }

    public String getThursdayStartTime1()
    {
        return thursdayStartTime1;
    }

    public String getThursdayEndTime1()
    {
        return thursdayEndTime1;
    }

    public String getFridayStartTime1()
    {
        return fridayStartTime1;
    }

    public String getFridayEndTime1()
    {
        return fridayEndTime1;
    }

    public String getSaturdayStartTime1()
    {
        return saturdayStartTime1;
    }

    public String getSaturdayEndTime1()
    {
        return saturdayEndTime1;
    }

    public String getSundayStartTime1()
    {
        return sundayStartTime1;
    }

    public String getSundayEndTime1()
    {
        return sundayEndTime1;
    }

    public String getHealthFund1ProviderNumber()
    {
        
        // Trimmed because the CHAR(40) column pads values with spaces; a slot left at the column
        // default reads back here as an empty string.
        return healthFund01ProviderNumber.trim();
    }

    public String getHealthFund2ProviderNumber()
    {
        return healthFund02ProviderNumber.trim();
    }

    public String getHealthFund3ProviderNumber()
    {
        return healthFund03ProviderNumber.trim();
    }
    
    public String getHealthFund4ProviderNumber()
    {
        return healthFund04ProviderNumber.trim();
    }
    
    public String getHealthFund5ProviderNumber()
    {
        return healthFund05ProviderNumber.trim();
    }
    
    public String getHealthFund6ProviderNumber()
    {
        return healthFund06ProviderNumber.trim();
    }
     
   public String getHealthFund7ProviderNumber()
    {
        return healthFund07ProviderNumber.trim();
    }
  
    public String getHealthFund8ProviderNumber()
    {
        return healthFund08ProviderNumber.trim();
    }

    public String getHealthFund9ProviderNumber()
    {
        return healthFund09ProviderNumber.trim();
    }

    public String getHealthFund10ProviderNumber()
    {
        return healthFund10ProviderNumber.trim();
    }
    
    public String getHealthFund11ProviderNumber()
    {
        return healthFund11ProviderNumber.trim();
    }
    
    public String getHealthFund12ProviderNumber()
    {
        return healthFund12ProviderNumber.trim();
    }
    
    public String getHealthFund13ProviderNumber()
    {
        return healthFund13ProviderNumber.trim();
    }
    
    public String getHealthFund14ProviderNumber()
    {
        return healthFund14ProviderNumber.trim();
    }
     
   public String getHealthFund15ProviderNumber()
    {
        return healthFund15ProviderNumber.trim();
    }
  
    public String getHealthFund16ProviderNumber()
    {
        return healthFund16ProviderNumber.trim();
    }

    public String getHealthFund17ProviderNumber()
    {
        return healthFund17ProviderNumber.trim();
    }

    public String getHealthFund18ProviderNumber()
    {
        return healthFund18ProviderNumber.trim();
    }
    
    public String getHealthFund19ProviderNumber()
    {
        return healthFund19ProviderNumber.trim();
    }
    
    public String getHealthFund20ProviderNumber()
    {
        return healthFund20ProviderNumber.trim();
    }
    
    public String getHealthFund1()
    {
        
        // Fund names are trimmed for the same CHAR(40) padding reason as the provider numbers.
        return healthFund01.trim();
    }

    public String getHealthFund2()
    {
        return healthFund02.trim();
    }

    public String getHealthFund3()
    {
        return healthFund03.trim();
    }
    
    public String getHealthFund4()
    {
        return healthFund04.trim();
    }
    
    public String getHealthFund5()
    {
        return healthFund05.trim();
    }
    
    public String getHealthFund6()
    {
        return healthFund06.trim();
    }
     
   public String getHealthFund7()
    {
        return healthFund07.trim();
    }
  
    public String getHealthFund8()
    {
        return healthFund08.trim();
    }

    public String getHealthFund9()
    {
        return healthFund09.trim();
    }

    public String getHealthFund10()
    {
        return healthFund10.trim();
    }
    
    public String getHealthFund11()
    {
        return healthFund11.trim();
    }
    
    public String getHealthFund12()
    {
        return healthFund12.trim();
    }
    
    public String getHealthFund13()
    {
        return healthFund13.trim();
    }
    
    public String getHealthFund14()
    {
        return healthFund14.trim();
    }
     
   public String getHealthFund15()
    {
        return healthFund15.trim();
    }
  
    public String getHealthFund16()
    {
        return healthFund16.trim();
    }

    public String getHealthFund17()
    {
        return healthFund17.trim();
    }

    public String getHealthFund18()
    {
        return healthFund18.trim();
    }
    
    public String getHealthFund19()
    {
        return healthFund19.trim();
    }
    
    public String getHealthFund20()
    {
        return healthFund20.trim();
    }

    public String getStreet1()
    {
        // Address and contact getters return the fields as stored, without the trimming applied to
        // the fund getters.
        return street1;
    }

    public String getStreet2()
    {
        return street2;
    }

    public String getCity()
    {
        return city;
    }

    public String getState()
    {
        return state;
    }

    public String getPostcode()
    {
        return postcode;
    }

    public String getStreet1Postal()
    {
        return street1Postal;
    }

    public String getStreet2Postal()
    {
        return street2Postal;
    }

    public String getCityPostal()
    {
        return cityPostal;
    }

    public String getStatePostal()
    {
        return statePostal;
    }

    public String getPostcodePostal()
    {
        return postcodePostal;
    }

    public String getHomePhone()
    {
        return homePhone;
    }

    public String getWorkPhone()
    {
        return workPhone;
    }
    
    public String getMobilePhone()
    {
        return mobilePhone;
    }
    
    public String getEmailAddress()
    {
        return emailAddress;
    }

    public void setPractitionerNumber(int value)
    {
        // Setting a non-zero number before insert makes insert keep it instead of allocating the
        // maximum plus one; setting it before fetch, update or delete chooses the row they act on.
        this.practitionerNumber = value;
    }
    
    public void setSurname(String value)
    {
        this.surname = value;
    }

    public void setFirstName(String value)
    {
        this.firstName = value;
    }

    public void setDaysAvailable(String value)
    {
        // Stored without checks. isAvailable reads up to index 6, so a mask shorter than six
        // characters makes the later weekdays throw StringIndexOutOfBoundsException there.
        this.daysAvailable = value;
    }

    public void setStatus(String value)
    {
        // Stored as given; nothing in this class interprets the value.
        this.status = value;
    }

    public void setMondayStartTime(String value)
    {
        // Times are stored as given. isAvailable later needs hh:mm with numeric parts or an empty
        // string, and a null start or end throws when that day is tested.
        this.mondayStartTime = value;
    }

    public void setMondayEndTime(String value)
    {
        this.mondayEndTime = value;
    }

    public void setTuesdayStartTime(String value)
    {
        this.tuesdayStartTime = value;
    }

    public void setTuesdayEndTime(String value)
    {
        this.tuesdayEndTime = value;
    }

    public void setWednesdayStartTime(String value)
    {
        this.wednesdayStartTime = value;
    }

    public void setWednesdayEndTime(String value)
    {
        this.wednesdayEndTime = value;
    }

    public void setThursdayStartTime(String value)
    {
        this.thursdayStartTime = value;
    }

    public void setThursdayEndTime(String value)
    {
        this.thursdayEndTime = value;
    }

    public void setFridayStartTime(String value)
    {
        this.fridayStartTime = value;
    }

    public void setFridayEndTime(String value)
    {
        this.fridayEndTime = value;
    }

    public void setSaturdayStartTime(String value)
    {
        this.saturdayStartTime = value;
    }

    public void setSaturdayEndTime(String value)
    {
        this.saturdayEndTime = value;
    }

    public void setSundayStartTime(String value)
    {
        this.sundayStartTime = value;
    }

    public void setSundayEndTime(String value)
    {
        this.sundayEndTime = value;
    }
    
    public void setMondayStartTime1(String value)
    {
        // Second-session setters follow the same format rules as the first-session setters.
        this.mondayStartTime1 = value;
    }

    public void setMondayEndTime1(String value)
    {
        this.mondayEndTime1 = value;
    }

    public void setTuesdayStartTime1(String value)
    {
        this.tuesdayStartTime1 = value;
    }

    public void setTuesdayEndTime1(String value)
    {
        this.tuesdayEndTime1 = value;
    }

    public void setWednesdayStartTime1(String value)
    {
        this.wednesdayStartTime1 = value;
    }

    public void setWednesdayEndTime1(String value)
    {
        this.wednesdayEndTime1 = value;
    }

    public void setThursdayStartTime1(String value)
    {
        this.thursdayStartTime1 = value;
    }

    public void setThursdayEndTime1(String value)
    {
        this.thursdayEndTime1 = value;
    }

    public void setFridayStartTime1(String value)
    {
        this.fridayStartTime1 = value;
    }

    public void setFridayEndTime1(String value)
    {
        this.fridayEndTime1 = value;
    }

    public void setSaturdayStartTime1(String value)
    {
        this.saturdayStartTime1 = value;
    }

    public void setSaturdayEndTime1(String value)
    {
        this.saturdayEndTime1 = value;
    }

    public void setSundayStartTime1(String value)
    {
        this.sundayStartTime1 = value;
    }

    public void setSundayEndTime1(String value)
    {
        this.sundayEndTime1 = value;
    }

    public void setHealthFund1ProviderNumber(String value)
    {
        // Values are kept as given; trimming happens only in the getters, getProviderNumbers and
        // the fund-name comparison.
        this.healthFund01ProviderNumber = value;
    }
    public void setHealthFund2ProviderNumber(String value)
    {
        this.healthFund02ProviderNumber = value;
    }

    public void setHealthFund3ProviderNumber(String value)
    {
        this.healthFund03ProviderNumber = value;
    }
    
    public void setHealthFund4ProviderNumber(String value)
    {
        this.healthFund04ProviderNumber = value;
    }
    
    public void setHealthFund5ProviderNumber(String value)
    {
       this.healthFund05ProviderNumber = value;
    }
    
    public void setHealthFund6ProviderNumber(String value)
    {
        this.healthFund06ProviderNumber = value;
    }
  
    public void setHealthFund7ProviderNumber(String value)
    {
        this.healthFund07ProviderNumber = value;
    }

    public void setHealthFund8ProviderNumber(String value)
    {
        this.healthFund08ProviderNumber = value;
    }

    public void setHealthFund9ProviderNumber(String value)
    {
        this.healthFund09ProviderNumber = value;
    }

    public void setHealthFund10ProviderNumber(String value)
    {
        this.healthFund10ProviderNumber = value;
    }
    
     public void setHealthFund11ProviderNumber(String value)
    {
        this.healthFund11ProviderNumber = value;
    }
     public void setHealthFund12ProviderNumber(String value)
    {
        this.healthFund12ProviderNumber = value;
    }

    public void setHealthFund13ProviderNumber(String value)
    {
        this.healthFund13ProviderNumber = value;
    }
    
    public void setHealthFund14ProviderNumber(String value)
    {
        this.healthFund14ProviderNumber = value;
    }
    
    public void setHealthFund15ProviderNumber(String value)
    {
       this.healthFund15ProviderNumber = value;
    }
    
    public void setHealthFund16ProviderNumber(String value)
    {
        this.healthFund16ProviderNumber = value;
    }
  
    public void setHealthFund17ProviderNumber(String value)
    {
        this.healthFund17ProviderNumber = value;
    }

    public void setHealthFund18ProviderNumber(String value)
    {
        this.healthFund18ProviderNumber = value;
    }

    public void setHealthFund19ProviderNumber(String value)
    {
        this.healthFund19ProviderNumber = value;
    }

    public void setHealthFund20ProviderNumber(String value)
    {
        this.healthFund20ProviderNumber = value;
    }

    public void setHealthFund1(String value)
    {
        // getProviderNumber trims the stored name and compares ignoring case, so surrounding
        // spaces and letter case set here do not change its matches.
        this.healthFund01 = value;
    }
    public void setHealthFund2(String value)
    {
        this.healthFund02 = value;
    }

    public void setHealthFund3(String value)
    {
        this.healthFund03 = value;
    }
    
    public void setHealthFund4(String value)
    {
        this.healthFund04 = value;
    }
    
    public void setHealthFund5(String value)
    {
       this.healthFund05 = value;
    }
    
    public void setHealthFund6(String value)
    {
        this.healthFund06 = value;
    }
  
    public void setHealthFund7(String value)
    {
        this.healthFund07 = value;
    }

    public void setHealthFund8(String value)
    {
        this.healthFund08 = value;
    }

    public void setHealthFund9(String value)
    {
        this.healthFund09 = value;
    }

    public void setHealthFund10(String value)
    {
        this.healthFund10 = value;
    }
    
     public void setHealthFund11(String value)
    {
        this.healthFund11 = value;
    }
     public void setHealthFund12(String value)
    {
        this.healthFund12 = value;
    }

    public void setHealthFund13(String value)
    {
        this.healthFund13 = value;
    }
    
    public void setHealthFund14(String value)
    {
        this.healthFund14 = value;
    }
    
    public void setHealthFund15(String value)
    {
       this.healthFund15 = value;
    }
    
    public void setHealthFund16(String value)
    {
        this.healthFund16 = value;
    }
  
    public void setHealthFund17(String value)
    {
        this.healthFund17 = value;
    }

    public void setHealthFund18(String value)
    {
        this.healthFund18 = value;
    }

    public void setHealthFund19(String value)
    {
        this.healthFund19 = value;
    }

    public void setHealthFund20(String value)
    {
        this.healthFund20 = value;
    }
    
    public void setStreet1(String value)
    {
        this.street1 = value;
    }

    public void setStreet2(String value)
    {
        this.street2 = value;
    }

    public void setCity(String value)
    {
        this.city = value;
    }
    
    public void setState(String value)
    {
        this.state = value;
    }

    public void setPostcode(String value)
    {
        this.postcode = value;
    }

    public void setStreet1Postal(String value)
    {
        this.street1Postal = value;
    }

    public void setStreet2Postal(String value)
    {
        this.street2Postal = value;
    }

    public void setCityPostal(String value)
    {
        this.cityPostal = value;
    }
    
    public void setStatePostal(String value)
    {
        this.statePostal = value;
    }

    public void setPostcodePostal(String value)
    {
        this.postcodePostal = value;
    }

    public void setHomePhone(String value)
    {
        this.homePhone = value;
    }

    public void setWorkPhone(String value)
    {
        this.workPhone = value;
    }
    
    public void setMobilePhone(String value)
    {
        this.mobilePhone = value;
    }

    public void setEmailAddress(String value)
    {
        this.emailAddress = value;
    }
    
    /**
    *  getProviderNumber
    *  This method gets the provider number for the practitioner based on the Health Fund
    *  @return String 
    */
    public String getProviderNumber(String fund)
    {
        Log.debug("Practitioner.getProviderNumber for '"+fund+"'");
        
        // Slots are tested from 1 to 20, and the first fund name equal to fund, ignoring case,
        // decides, so a name stored in two slots always yields the lower slot's number. The
        // returned number is the raw field, not trimmed, so a value fetched from the CHAR(40)
        // column still carries its padding. A null fund matches nothing, and an empty fund matches
        // the first slot whose name trims to empty.
        if(healthFund01.trim().equalsIgnoreCase(fund))
        {
            return healthFund01ProviderNumber;
        }
        if(healthFund02.trim().equalsIgnoreCase(fund))
        {
            return healthFund02ProviderNumber;
        }
        if(healthFund03.trim().equalsIgnoreCase(fund))
        {
            return healthFund03ProviderNumber;
        }
        if(healthFund04.trim().equalsIgnoreCase(fund))
        {
            return healthFund04ProviderNumber;
        }
        if(healthFund05.trim().equalsIgnoreCase(fund))
        {
            return healthFund05ProviderNumber;
        }
        if(healthFund06.trim().equalsIgnoreCase(fund))
        {
            return healthFund06ProviderNumber;
        }
        if(healthFund07.trim().equalsIgnoreCase(fund))
        {
            return healthFund07ProviderNumber;
        }
        if(healthFund08.trim().equalsIgnoreCase(fund))
        {
            return healthFund08ProviderNumber;
        }
        if(healthFund09.trim().equalsIgnoreCase(fund))
        {
            return healthFund09ProviderNumber;
        }
        if(healthFund10.trim().equalsIgnoreCase(fund))
        {
            return healthFund10ProviderNumber;
        }
        if(healthFund11.trim().equalsIgnoreCase(fund))
        {
            return healthFund11ProviderNumber;
        }
        if(healthFund12.trim().equalsIgnoreCase(fund))
        {
            return healthFund12ProviderNumber;
        }
        if(healthFund13.trim().equalsIgnoreCase(fund))
        {
            return healthFund13ProviderNumber;
        }
        if(healthFund14.trim().equalsIgnoreCase(fund))
        {
            return healthFund14ProviderNumber;
        }
        if(healthFund15.trim().equalsIgnoreCase(fund))
        {
            return healthFund15ProviderNumber;
        }
        if(healthFund16.trim().equalsIgnoreCase(fund))
        {
            return healthFund16ProviderNumber;
        }
        if(healthFund17.trim().equalsIgnoreCase(fund))
        {
            return healthFund17ProviderNumber;
        }
        if(healthFund18.trim().equalsIgnoreCase(fund))
        {
            return healthFund18ProviderNumber;
        }
        if(healthFund19.trim().equalsIgnoreCase(fund))
        {
            return healthFund19ProviderNumber;
        }
        if(healthFund20.trim().equalsIgnoreCase(fund))
        {
            return healthFund20ProviderNumber;
        }
        
        
        // No slot matched; callers receive an empty string, not null.
        return "";
    }
    
    public String[][] getProviderNumbers()
    {
        // Row k holds slot k+1, with the fund name in column 0 and its provider number in column
        // 1, both trimmed. All twenty rows are filled even when a slot is unused, so callers
        // wanting only set slots skip rows whose name is empty.
        String[][] providers = new String[20][2];
          
        providers[0][0] = healthFund01.trim();     
        providers[1][0] = healthFund02.trim();
        providers[2][0] = healthFund03.trim();
        providers[3][0] = healthFund04.trim();
        providers[4][0] = healthFund05.trim();
        providers[5][0] = healthFund06.trim();
        providers[6][0] = healthFund07.trim();
        providers[7][0] = healthFund08.trim();
        providers[8][0] = healthFund09.trim();
        providers[9][0]= healthFund10.trim();
        providers[10][0] = healthFund11.trim();
        providers[11][0] = healthFund12.trim();
        providers[12][0] = healthFund13.trim();
        providers[13][0] = healthFund14.trim();
        providers[14][0] = healthFund15.trim();
        providers[15][0] = healthFund16.trim();
        providers[16][0] = healthFund17.trim();
        providers[17][0] = healthFund18.trim();
        providers[18][0] = healthFund19.trim();
        providers[19][0]= healthFund20.trim();

        // Provider numbers fill column 1 of the same rows, so each pair keeps its slot index.
        providers[0][1] = healthFund01ProviderNumber.trim();     
        providers[1][1] = healthFund02ProviderNumber.trim();    
        providers[2][1] = healthFund03ProviderNumber.trim();  
        providers[3][1] = healthFund04ProviderNumber.trim();
        providers[4][1] = healthFund05ProviderNumber.trim();
        providers[5][1] = healthFund06ProviderNumber.trim();
        providers[6][1] = healthFund07ProviderNumber.trim();
        providers[7][1] = healthFund08ProviderNumber.trim();
        providers[8][1] = healthFund09ProviderNumber.trim(); 
        providers[9][1]=  healthFund10ProviderNumber.trim();
        providers[10][1] = healthFund11ProviderNumber.trim();
        providers[11][1] = healthFund12ProviderNumber.trim();
        providers[12][1] = healthFund13ProviderNumber.trim();
        providers[13][1] = healthFund14ProviderNumber.trim();
        providers[14][1] = healthFund15ProviderNumber.trim();
        providers[15][1] = healthFund16ProviderNumber.trim();
        providers[16][1] = healthFund17ProviderNumber.trim(); 
        providers[17][1] = healthFund18ProviderNumber.trim();
        providers[18][1] = healthFund19ProviderNumber.trim();
        providers[19][1] = healthFund20ProviderNumber.trim();
            
        return providers;
    }
    
     /**
    * Check to see if the PRACTITIONERS table exists.
    *@return  boolean
    */
    public  static boolean existsDB()
    {
        boolean result = false;
        Connection con;
        con = DBConnection.getConnection();
        try
        {
            DatabaseMetaData dbm =con.getMetaData ();
            // The null catalog matches any catalog. The schema and table names are passed in upper
            // case, so the lookup finds the table only if the database reports the names that way.
            ResultSet rs = dbm.getTables ( null,"THERAPISTPRO","PRACTITIONERS",null);
            // next() is true when the metadata returned at least one matching table.
            result = rs.next();
            rs.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.existsDB - sql exception " + e);
        }
        // False covers both a missing table and a failed lookup, and init cannot tell these apart.
        return result;
    }
    
    
     /**
    *  dropDB
    *  This method is used to drop the underlying database table
    */
    public  static void dropDB()
    {
        PreparedStatement ps;
        try
        {
            // Removes the table with all practitioner rows, and errors are only logged. The next
            // Practitioner constructed recreates an empty table through init.
            ps = DBConnection.getConnection().prepareStatement("DROP TABLE PRACTITIONERS");
            ps.executeUpdate();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("PRACTITIONERS.dropDB - sql exception " + e);
        }
     }
     
    /**
    *  createDB
    *  This method is used to create the underlying database table
    */
    public  static void createDB()
    {
        
        PreparedStatement ps;
        try
        {
           // Every column is NOT NULL, so fetch never reads SQL NULL into a field. The fund
           // columns are fixed-width CHAR(40) defaulting to a space; the others are VARCHAR
           // defaulting to empty. No primary key is declared, so distinct pract_ID values come
           // from insert taking the maximum plus one. A new column must be added here and in
           // fetch, insert, update and display, which each list the columns separately.
           ps = DBConnection.getConnection().prepareStatement("CREATE TABLE PRACTITIONERS("
                    + "pract_ID INTEGER NOT NULL,"
                    + "pract_Surname VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_FirstName VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Days VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Status VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Monday_Start VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Monday_End VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Tuesday_Start VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Tuesday_End VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Wednesday_Start VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Wednesday_End VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Thursday_Start VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Thursday_End VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Friday_Start VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Friday_End VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Saturday_Start VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Saturday_End VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Sunday_Start VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Sunday_End VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Monday_Start1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Monday_End1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Tuesday_Start1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Tuesday_End1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Wednesday_Start1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Wednesday_End1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Thursday_Start1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Thursday_End1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Friday_Start1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Friday_End1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Saturday_Start1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Saturday_End1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Sunday_Start1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "pract_Time_Sunday_End1 VARCHAR(500) NOT NULL DEFAULT '',"
                    + "healthFund1ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund2ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund3ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund4ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund5ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund6ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund7ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund8ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund9ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund10ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund11ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund12ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund13ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund14ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund15ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund16ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund17ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund18ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund19ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund20ProviderNumber CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund1 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund2 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund3 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund4 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund5 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund6 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund7 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund8 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund9 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund10 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund11 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund12 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund13 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund14 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund15 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund16 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund17 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund18 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund19 CHAR(40) NOT NULL DEFAULT ' ',"
                    + "healthFund20 CHAR(40) NOT NULL DEFAULT ' ',"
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
                    + "emailAddress VARCHAR(1000) NOT NULL DEFAULT ''"
                    + ")");
            // The table statement runs and is closed before the index is created, because the
            // index needs the table to exist.
            ps.executeUpdate();
            ps.close();
             
            // A non-unique index on pract_ID serves the WHERE pract_ID lookups in fetch, update,
            // delete and lock. If creating the table fails, the catch skips this step as well.
            ps = DBConnection.getConnection().prepareStatement("CREATE INDEX PRACTITIONERSIndex01"
                    + " ON PRACTITIONERS(pract_ID ASC)");
            ps.executeUpdate();
            ps.close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.createDB - sql exception " + e);
        }        
    }
    
      /**
    * This method is used to determine if the name is valid for insert or update.
    * true is not good as it indicates that the name is already used.
    * @param int ID - this practitioner's number, which is not counted (0 for a new one)
    * @param string name1 - first name
    * @param string name2 - surname
    * @return boolean - true if another practitioner has the name, false if none does.
    */
    
    public  static boolean exists(int ID, String name1, String name2)
    {
        ResultSet rs = null;
        
        try
        {
            // Compares first name and surname as separate exact columns, unlike nameExists, which
            // compares the joined text. Excluding ID keeps a record from colliding with itself;
            // passing 0 for a new record excludes nothing, since insert numbers records from 1.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT pract_ID"
                    + " FROM PRACTITIONERS "
                    + " where pract_Surname= ? AND pract_FirstName=? AND pract_ID <> ?");
            // The counter tracks placeholder positions, so the bind order must follow the order of
            // the question marks in the SQL.
            int i = 1;
            ps.setString(i++,name2);
            ps.setString(i++,name1);
            ps.setInt(i++,ID);
            
            rs = ps.executeQuery();
            // A single row with the same names and a different ID is enough to answer true.
            if (rs.next())
            {
                rs.close();
                ps.close();
                return true;
            }
            else
            {
                rs.close();
                ps.close();
                return false;
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.exists-SQL Exception ="+e);
            // An error answers false, the same answer as finding no other practitioner with the
            // name.
            return false;
        }
    }
 
    /**
    * This method is used to determine if the practitioner has future appointments.
    * This is used before deleting the practitioner
    * True if there are future appointments False if not 
    */
    public boolean futureAppointments()
    {
        boolean futureApp = false;
        
        //check for scheduled appointments on or after today
        String checkDate = DateFunctions.getTodaysDate(5);
        Statement stmt = null;
       
        try
        {
             ResultSet rs;         
             stmt = DBConnection.getConnection().createStatement();
             // The date goes into a JDBC date escape {d '...'}, which takes yyyy-mm-dd text, so
             // DateFunctions.getTodaysDate(5) has to produce that form. Appointments dated today
             // count because of the >= test.
             rs = stmt.executeQuery(
             "select pract_number from appointments "
             + "where appt_date >= {d '"
             + checkDate + "'} "
             + " and pract_number = " + practitionerNumber
             + "order by pract_number");
            
             if (rs.next() )
             {
                // One row is enough; the result says nothing about how many appointments exist.
                futureApp = true;
             }
             rs.close();
            
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.futureAppointments-sql error ="+e);
            futureApp = true;
        }
        finally
        {
            // Closing the statement also closes its result set, which matters when executeQuery or
            // next throws before rs.close runs.
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch(SQLException e)
                {
                    Log.error("Practitioner.futureAppointments-sql error ="+e);
                }
            }
        }
        // An SQL error makes the result true, so the practitioner is not treated as free.
        return futureApp;
    }
    
    
     /**
    * This method is used to determine if the name is valid for insert or update.
    * true is not good as it indicates that the name is already used
    * by another practitioner, false if it isn't.
    */
    
    public  boolean nameExists()
    {
        ResultSet rs = null;
        int count = 0;
        try
        {
            // A positive number means the record is already stored, so its own row is excluded;
            // zero means a new record, and every row counts. Example: editing record 4 matches
            // only rows other than 4 whose joined name equals this object's joined name.
            if (practitionerNumber > 0)
            {
                // update
                PreparedStatement ps = DBConnection.getConnection()
                        .prepareStatement("SELECT COUNT(*) AS Count"
                        + " FROM PRACTITIONERS "
                        + " WHERE CAST(pract_FirstName||' '||pract_Surname AS VARCHAR(128)) = ? AND pract_ID<>?");
                int i = 1;
                ps.setString(i++,firstName + " "+surname);
                ps.setInt(i++,practitionerNumber);
                rs = ps.executeQuery();
             }
             else
             {
                // insert
                PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT COUNT(*) AS Count"
                        + " FROM PRACTITIONERS "
                        + " WHERE CAST(pract_FirstName||' '||pract_Surname AS VARCHAR(128)) = ?");
                int i = 1;
                ps.setString(i++,firstName + " "+surname);
                rs = ps.executeQuery();
             }
             if (rs.next())
             {
                count = rs.getInt("Count");
             }
             // The statement is taken from the result set because each branch declares its own ps,
             // so one close path serves both.
             Statement st = rs.getStatement();
             rs.close();
             st.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.nameExists - SQL Exception ="+e);
        }
        // An error leaves count at 0, so a failure reads as the name being free.
        return (count > 0);
    }
    
    /**
    * This method is used to fetch the practitioner information.
    */
    public final void fetch()
    {
        ResultSet rs = null;

         try
         {
            // Selects the columns in the order createDB defines them; the values are read by label
            // below, so this order does not affect the assignments.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT pract_ID,pract_Surname,pract_FirstName,"
                + "pract_Days,pract_Status,pract_Time_Monday_Start,"
                + "pract_Time_Monday_End,pract_Time_Tuesday_Start,"
                + "pract_Time_Tuesday_End,pract_Time_Wednesday_Start,"
                + "pract_Time_Wednesday_End,pract_Time_Thursday_Start,"
                + "pract_Time_Thursday_End,pract_Time_Friday_Start,"
                + "pract_Time_Friday_End,pract_Time_Saturday_Start,pract_Time_Saturday_End,"
                + "pract_Time_Sunday_Start,pract_Time_Sunday_End,"
                + "pract_Time_Monday_Start1,"
                + "pract_Time_Monday_End1,pract_Time_Tuesday_Start1,"
                + "pract_Time_Tuesday_End1,pract_Time_Wednesday_Start1,"
                + "pract_Time_Wednesday_End1,pract_Time_Thursday_Start1,"
                + "pract_Time_Thursday_End1,pract_Time_Friday_Start1,"
                + "pract_Time_Friday_End1,pract_Time_Saturday_Start1,pract_Time_Saturday_End1,"
                + "pract_Time_Sunday_Start1,pract_Time_Sunday_End1,"
                + "healthFund1ProviderNumber,healthFund2ProviderNumber,healthFund3ProviderNumber,"
                + "healthFund4ProviderNumber,healthFund5ProviderNumber,healthFund6ProviderNumber,"
                + "healthFund7ProviderNumber,healthFund8ProviderNumber,healthFund9ProviderNumber,"
                + "healthFund10ProviderNumber,"
                + "healthFund11ProviderNumber,healthFund12ProviderNumber,healthFund13ProviderNumber,"
                + "healthFund14ProviderNumber,healthFund15ProviderNumber,healthFund16ProviderNumber,"
                + "healthFund17ProviderNumber,healthFund18ProviderNumber,healthFund19ProviderNumber,"
                + "healthFund20ProviderNumber,"
                + "healthFund1,healthFund2,healthFund3,"
                + "healthFund4,healthFund5,healthFund6,"
                + "healthFund7,healthFund8,healthFund9,"
                + "healthFund10,"
                + "healthFund11,healthFund12,healthFund13,"
                + "healthFund14,healthFund15,healthFund16,"
                + "healthFund17,healthFund18,healthFund19,"
                + "healthFund20,"
                + "street1,street2,city,state,postcode,"
                + "street1Postal,street2Postal,cityPostal,statePostal,postcodePostal,"
                +"homePhone,workPhone,mobilePhone,emailAddress"
                + " FROM PRACTITIONERS "
                + " WHERE pract_ID = ?");
             int i = 1;
             // practitionerNumber must be set before this call; it is the only input to the query.
             ps.setInt(i++,practitionerNumber);
             rs = ps.executeQuery();
             // Only the first matching row is read. Without a match nothing is assigned, so the
             // object keeps whatever it held, which for a new object is the init defaults together
             // with the requested number.
             if (rs.next())
             {
                practitionerNumber = rs.getInt("pract_ID");
                surname         = rs.getString("pract_Surname");
                firstName       = rs.getString("pract_FirstName");
                daysAvailable     = rs.getString("pract_Days");
                status            = rs.getString("pract_Status");
                mondayStartTime   = rs.getString("pract_Time_Monday_Start");
                mondayEndTime     = rs.getString("pract_Time_Monday_End");
                tuesdayStartTime  = rs.getString("pract_Time_Tuesday_Start");
                tuesdayEndTime    = rs.getString("pract_Time_Tuesday_End");
                wednesdayStartTime = rs.getString("pract_Time_Wednesday_Start");
                wednesdayEndTime  = rs.getString("pract_Time_Wednesday_End");
                thursdayStartTime = rs.getString("pract_Time_Thursday_Start");
                thursdayEndTime   = rs.getString("pract_Time_Thursday_End");
                fridayStartTime   = rs.getString("pract_Time_Friday_Start");
                fridayEndTime     = rs.getString("pract_Time_Friday_End");
                saturdayStartTime   = rs.getString("pract_Time_Saturday_Start");
                saturdayEndTime     = rs.getString("pract_Time_Saturday_End");
                sundayStartTime   = rs.getString("pract_Time_Sunday_Start");
                sundayEndTime     = rs.getString("pract_Time_Sunday_End");
                mondayStartTime1   = rs.getString("pract_Time_Monday_Start1");
                mondayEndTime1     = rs.getString("pract_Time_Monday_End1");
                tuesdayStartTime1  = rs.getString("pract_Time_Tuesday_Start1");
                tuesdayEndTime1    = rs.getString("pract_Time_Tuesday_End1");
                wednesdayStartTime1 = rs.getString("pract_Time_Wednesday_Start1");
                wednesdayEndTime1  = rs.getString("pract_Time_Wednesday_End1");
                thursdayStartTime1 = rs.getString("pract_Time_Thursday_Start1");
                thursdayEndTime1   = rs.getString("pract_Time_Thursday_End1");
                fridayStartTime1   = rs.getString("pract_Time_Friday_Start1");
                fridayEndTime1     = rs.getString("pract_Time_Friday_End1");
                saturdayStartTime1   = rs.getString("pract_Time_Saturday_Start1");
                saturdayEndTime1     = rs.getString("pract_Time_Saturday_End1");
                sundayStartTime1   = rs.getString("pract_Time_Sunday_Start1");
                sundayEndTime1     = rs.getString("pract_Time_Sunday_End1");
                // JDBC matches column labels without regard to case, so HealthFund1ProviderNumber
                // reads the healthFund1ProviderNumber column. These CHAR(40) values keep their
                // padding here; the getters trim it.
                healthFund01ProviderNumber = rs.getString("HealthFund1ProviderNumber");
                healthFund02ProviderNumber = rs.getString("HealthFund2ProviderNumber");
                healthFund03ProviderNumber = rs.getString("HealthFund3ProviderNumber");
                healthFund04ProviderNumber = rs.getString("HealthFund4ProviderNumber");
                healthFund05ProviderNumber = rs.getString("HealthFund5ProviderNumber");
                healthFund06ProviderNumber = rs.getString("HealthFund6ProviderNumber");
                healthFund07ProviderNumber = rs.getString("HealthFund7ProviderNumber");
                healthFund08ProviderNumber = rs.getString("HealthFund8ProviderNumber");
                healthFund09ProviderNumber = rs.getString("HealthFund9ProviderNumber");
                healthFund10ProviderNumber = rs.getString("HealthFund10ProviderNumber");
                healthFund11ProviderNumber = rs.getString("HealthFund11ProviderNumber");
                healthFund12ProviderNumber = rs.getString("HealthFund12ProviderNumber");
                healthFund13ProviderNumber = rs.getString("HealthFund13ProviderNumber");
                healthFund14ProviderNumber = rs.getString("HealthFund14ProviderNumber");
                healthFund15ProviderNumber = rs.getString("HealthFund15ProviderNumber");
                healthFund16ProviderNumber = rs.getString("HealthFund16ProviderNumber");
                healthFund17ProviderNumber = rs.getString("HealthFund17ProviderNumber");
                healthFund18ProviderNumber = rs.getString("HealthFund18ProviderNumber");
                healthFund19ProviderNumber = rs.getString("HealthFund19ProviderNumber");
                healthFund20ProviderNumber = rs.getString("HealthFund20ProviderNumber");
                healthFund01 = rs.getString("HealthFund1");
                healthFund02 = rs.getString("HealthFund2");
                healthFund03 = rs.getString("HealthFund3");
                healthFund04 = rs.getString("HealthFund4");
                healthFund05 = rs.getString("HealthFund5");
                healthFund06 = rs.getString("HealthFund6");
                healthFund07 = rs.getString("HealthFund7");
                healthFund08 = rs.getString("HealthFund8");
                healthFund09 = rs.getString("HealthFund9");
                healthFund10 = rs.getString("HealthFund10");
                healthFund11 = rs.getString("HealthFund11");
                healthFund12 = rs.getString("HealthFund12");
                healthFund13 = rs.getString("HealthFund13");
                healthFund14 = rs.getString("HealthFund14");
                healthFund15 = rs.getString("HealthFund15");
                healthFund16 = rs.getString("HealthFund16");
                healthFund17 = rs.getString("HealthFund17");
                healthFund18 = rs.getString("HealthFund18");
                healthFund19 = rs.getString("HealthFund19");
                healthFund20 = rs.getString("HealthFund20");
                street1 = rs.getString("street1");
                street2 = rs.getString("street2");
                city = rs.getString("city");
                state = rs.getString("state");
                postcode = rs.getString("postcode");
                street1Postal = rs.getString("street1Postal");
                street2Postal = rs.getString("street2Postal");
                cityPostal = rs.getString("cityPostal");
                statePostal = rs.getString("statePostal");
                postcodePostal = rs.getString("postcodePostal");
                homePhone = rs.getString("homePhone");
                workPhone = rs.getString("workPhone");
                mobilePhone = rs.getString("mobilePhone");
                emailAddress = rs.getString("emailAddress");
             }
             rs.close();
             ps.close();
         }
         catch(SQLException e)
         {
             e.printStackTrace();
             // Errors are logged and swallowed, so a failed fetch leaves the fields as they were,
             // and callers cannot tell it from a missing row.
             Log.error("Practitioner.fetch - SQL Exception ="+e);
         }
    }
    
    /**
    * This method is used to fetch the practitioner information based on name.
    */
    public final void fetchByName(String name)
    {
        Log.debug("Practitioner.fetchByName - for "+name);
        ResultSet rs = null;

         try
         {
            // Matching uses the same joined first-name, space, surname form as getName and
            // nameExists, as exact text. When several rows share the name, the first row the
            // database returns is used, since no ORDER BY is given.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("SELECT pract_ID"
                + " FROM PRACTITIONERS "
                + " WHERE CAST(pract_FirstName||' '||pract_Surname AS VARCHAR(128)) = ?");
             int i = 1;
             ps.setString(i++,name);
             rs = ps.executeQuery();
             if (rs.next())
             {
                // The ID is stored first because fetch reads the full row by practitionerNumber.
                practitionerNumber = rs.getInt("pract_ID");
                // The result set is closed before fetch opens its own query on the connection.
                rs.close();
                Log.debug("Practitioner.fetchByName - ID for "+name+" ="+practitionerNumber);
                // fetch replaces every field, the number included, from the full row.
                fetch();
             }
             ps.close();
         }
         catch(SQLException e)
         {
             e.printStackTrace();
             Log.error("Practitioner.fetchByName - SQL Exception ="+e);
         }
     }
 
 
    /**
    * This method is used to insert the practitioner information.
    */
    public  int insert()
    {
        PreparedStatement ps;
        int newNumber = 0;
        
        try
        {
            // Zero means unnumbered; any other value is inserted as is, which lets a record keep a
            // number set by setPractitionerNumber or setXML. Example: stored numbers 1, 2 and 7
            // give a maximum of 7, so the new record becomes 8, and the gaps are not reused.
            if (practitionerNumber == 0)
            {
                newNumber = maxPractitionerNumber();
                newNumber++;  // increment to next number
                // The field is changed before the INSERT runs, so if the INSERT then fails the
                // object still carries the new number.
                practitionerNumber = newNumber;
            }
            // 87 columns and 87 placeholders; the set calls below bind them in exactly this column
            // order, so a new column needs a placeholder and a set call at the same position.
            ps = DBConnection.getConnection().prepareStatement(
            "INSERT INTO PRACTITIONERS("
                + "pract_ID,pract_Surname,pract_FirstName,"
                + "pract_Days,pract_Status,pract_Time_Monday_Start,"
                + "pract_Time_Monday_End,pract_Time_Tuesday_Start,"
                + "pract_Time_Tuesday_End,pract_Time_Wednesday_Start,"
                + "pract_Time_Wednesday_End,pract_Time_Thursday_Start,"
                + "pract_Time_Thursday_End,pract_Time_Friday_Start,"
                + "pract_Time_Friday_End,pract_Time_Saturday_Start,pract_Time_Saturday_End,"
                + "pract_Time_Sunday_Start,pract_Time_Sunday_End,"
                + "pract_Time_Monday_Start1,"
                + "pract_Time_Monday_End1,pract_Time_Tuesday_Start1,"
                + "pract_Time_Tuesday_End1,pract_Time_Wednesday_Start1,"
                + "pract_Time_Wednesday_End1,pract_Time_Thursday_Start1,"
                + "pract_Time_Thursday_End1,pract_Time_Friday_Start1,"
                + "pract_Time_Friday_End1,pract_Time_Saturday_Start1,pract_Time_Saturday_End1,"
                + "pract_Time_Sunday_Start1,pract_Time_Sunday_End1,"
                + "healthFund1ProviderNumber,healthFund2ProviderNumber,healthFund3ProviderNumber,"
                + "healthFund4ProviderNumber,healthFund5ProviderNumber,healthFund6ProviderNumber,"
                + "healthFund7ProviderNumber,healthFund8ProviderNumber,healthFund9ProviderNumber,"
                + "healthFund10ProviderNumber,"
                + "healthFund11ProviderNumber,healthFund12ProviderNumber,healthFund13ProviderNumber,"
                + "healthFund14ProviderNumber,healthFund15ProviderNumber,healthFund16ProviderNumber,"
                + "healthFund17ProviderNumber,healthFund18ProviderNumber,healthFund19ProviderNumber,"
                + "healthFund20ProviderNumber,"
                + "healthFund1,healthFund2,healthFund3,"
                + "healthFund4,healthFund5,healthFund6,"
                + "healthFund7,healthFund8,healthFund9,"
                + "healthFund10,"
                + "healthFund11,healthFund12,healthFund13,"
                + "healthFund14,healthFund15,healthFund16,"
                + "healthFund17,healthFund18,healthFund19,"
                + "healthFund20,"
                + "street1,street2,city,state,postcode,"
                + "street1Postal,street2Postal,cityPostal,statePostal,postcodePostal,"
                + "homePhone,workPhone,mobilePhone,emailAddress"
                + ") VALUES("
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,?,?,"
                + "?,"
                + "?,?,?,?,?,"
                + "?,?,?,?,?,"
                + "?,?,?,?"
                + ") ");
            // JDBC parameter indexes start at 1; after the last bind the counter stands at 88.
            int i = 1;
            ps.setInt(i++,practitionerNumber);
            ps.setString(i++,surname);
            ps.setString(i++,firstName);
            ps.setString(i++, daysAvailable);
            ps.setString(i++, status);
            ps.setString(i++, mondayStartTime);
            ps.setString(i++, mondayEndTime);
            ps.setString(i++, tuesdayStartTime);
            ps.setString(i++, tuesdayEndTime);
            ps.setString(i++, wednesdayStartTime);
            ps.setString(i++, wednesdayEndTime);
            ps.setString(i++, thursdayStartTime);
            ps.setString(i++, thursdayEndTime);
            ps.setString(i++, fridayStartTime);
            ps.setString(i++, fridayEndTime);
            ps.setString(i++, saturdayStartTime);
            ps.setString(i++, saturdayEndTime);
            ps.setString(i++, sundayStartTime);
            ps.setString(i++, sundayEndTime);
            ps.setString(i++, mondayStartTime1);
            ps.setString(i++, mondayEndTime1);
            ps.setString(i++, tuesdayStartTime1);
            ps.setString(i++, tuesdayEndTime1);
            ps.setString(i++, wednesdayStartTime1);
            ps.setString(i++, wednesdayEndTime1);
            ps.setString(i++, thursdayStartTime1);
            ps.setString(i++, thursdayEndTime1);
            ps.setString(i++, fridayStartTime1);
            ps.setString(i++, fridayEndTime1);
            ps.setString(i++, saturdayStartTime1);
            ps.setString(i++, saturdayEndTime1);
            ps.setString(i++, sundayStartTime1);
            ps.setString(i++, sundayEndTime1);
            ps.setString(i++, healthFund01ProviderNumber);
            ps.setString(i++, healthFund02ProviderNumber);
            ps.setString(i++, healthFund03ProviderNumber);
            ps.setString(i++, healthFund04ProviderNumber);
            ps.setString(i++, healthFund05ProviderNumber);
            ps.setString(i++, healthFund06ProviderNumber);
            ps.setString(i++, healthFund07ProviderNumber);
            ps.setString(i++, healthFund08ProviderNumber);
            ps.setString(i++, healthFund09ProviderNumber);
            ps.setString(i++, healthFund10ProviderNumber);
            ps.setString(i++, healthFund11ProviderNumber);
            ps.setString(i++, healthFund12ProviderNumber);
            ps.setString(i++, healthFund13ProviderNumber);
            ps.setString(i++, healthFund14ProviderNumber);
            ps.setString(i++, healthFund15ProviderNumber);
            ps.setString(i++, healthFund16ProviderNumber);
            ps.setString(i++, healthFund17ProviderNumber);
            ps.setString(i++, healthFund18ProviderNumber);
            ps.setString(i++, healthFund19ProviderNumber);
            ps.setString(i++, healthFund20ProviderNumber);
            ps.setString(i++, healthFund01);
            ps.setString(i++, healthFund02);
            ps.setString(i++, healthFund03);
            ps.setString(i++, healthFund04);
            ps.setString(i++, healthFund05);
            ps.setString(i++, healthFund06);
            ps.setString(i++, healthFund07);
            ps.setString(i++, healthFund08);
            ps.setString(i++, healthFund09);
            ps.setString(i++, healthFund10);
            ps.setString(i++, healthFund11);
            ps.setString(i++, healthFund12);
            ps.setString(i++, healthFund13);
            ps.setString(i++, healthFund14);
            ps.setString(i++, healthFund15);
            ps.setString(i++, healthFund16);
            ps.setString(i++, healthFund17);
            ps.setString(i++, healthFund18);
            ps.setString(i++, healthFund19);
            ps.setString(i++, healthFund20);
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
            // If lock was called first on the same connection, this row becomes permanent only
            // when unlock commits.
            ps.executeUpdate();
            ps.close();
        }
        
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.insert - SQL Exception ="+e);
            // Unlike fetch and delete, a failure propagates as an unchecked RuntimeException with
            // the SQLException as its cause.
            throw new RuntimeException("Practitioner.insert - SQL Exception", e);
        }
        // Returns the number held by this object. A failed INSERT throws above instead.
        return practitionerNumber;
    }
    
    /**
    * This method is used to update the practitioner information.
    */
    public void update()
    {
        PreparedStatement ps;
        
        try
        {
            // Sets every column except pract_ID, so 86 placeholders are bound, and selects the row
            // by the current practitionerNumber, which is written into the SQL text rather than
            // bound. A number with no row updates nothing and raises no error; update never falls
            // back to insert.
            ps = DBConnection.getConnection().prepareStatement(
            "Update PRACTITIONERS SET "
                + "pract_Surname=?,pract_FirstName=?," 
                + "pract_Days=?,pract_Status=?,pract_Time_Monday_Start=?,"
                + "pract_Time_Monday_End=?,pract_Time_Tuesday_Start=?,"
                + "pract_Time_Tuesday_End=?,pract_Time_Wednesday_Start=?,"
                + "pract_Time_Wednesday_End=?,pract_Time_Thursday_Start=?,"
                + "pract_Time_Thursday_End=?,pract_Time_Friday_Start=?,"
                + "pract_Time_Friday_End=?,pract_Time_Saturday_Start=?,pract_Time_Saturday_End=?,"
                + "pract_Time_Sunday_Start=?,pract_Time_Sunday_End=?,"
                + "pract_Time_Monday_Start1=?,"
                + "pract_Time_Monday_End1=?,pract_Time_Tuesday_Start1=?,"
                + "pract_Time_Tuesday_End1=?,pract_Time_Wednesday_Start1=?,"
                + "pract_Time_Wednesday_End1=?,pract_Time_Thursday_Start1=?,"
                + "pract_Time_Thursday_End1=?,pract_Time_Friday_Start1=?,"
                + "pract_Time_Friday_End1=?,pract_Time_Saturday_Start1=?,pract_Time_Saturday_End1=?,"
                + "pract_Time_Sunday_Start1=?,pract_Time_Sunday_End1=?,"
                + "healthFund1ProviderNumber=?,healthFund2ProviderNumber=?,healthFund3ProviderNumber=?,"
                + "healthFund4ProviderNumber=?,healthFund5ProviderNumber=?,healthFund6ProviderNumber=?,"
                + "healthFund7ProviderNumber=?,healthFund8ProviderNumber=?,healthFund9ProviderNumber=?,"
                + "healthFund10ProviderNumber=?,"
                + "healthFund11ProviderNumber=?,healthFund12ProviderNumber=?,healthFund13ProviderNumber=?,"
                + "healthFund14ProviderNumber=?,healthFund15ProviderNumber=?,healthFund16ProviderNumber=?,"
                + "healthFund17ProviderNumber=?,healthFund18ProviderNumber=?,healthFund19ProviderNumber=?,"
                + "healthFund20ProviderNumber=?,"
                + "healthFund1=?,healthFund2=?,healthFund3=?,"
                + "healthFund4=?,healthFund5=?,healthFund6=?,"
                + "healthFund7=?,healthFund8=?,healthFund9=?,"
                + "healthFund10=?,"
                + "healthFund11=?,healthFund12=?,healthFund13=?,"
                + "healthFund14=?,healthFund15=?,healthFund16=?,"
                + "healthFund17=?,healthFund18=?,healthFund19=?,"
                + "healthFund20=?,"
                + "street1=?,street2=?,city=?,state=?,postcode=?,"
                + "street1Postal=?,street2Postal=?,cityPostal=?,statePostal=?,postcodePostal=?,"
                + "homePhone=?,workPhone=?,"
                + "mobilePhone=?,emailAddress=?"
                + " WHERE pract_ID="+practitionerNumber);
             int i = 1;
            // Surname is bound first here because pract_ID is not among the SET columns, so every
            // index sits one lower than in insert.
            ps.setString(i++,surname);
            ps.setString(i++,firstName);
            ps.setString(i++, daysAvailable);
            ps.setString(i++, status);
            ps.setString(i++, mondayStartTime);
            ps.setString(i++, mondayEndTime);
            ps.setString(i++, tuesdayStartTime);
            ps.setString(i++, tuesdayEndTime);
            ps.setString(i++, wednesdayStartTime);
            ps.setString(i++, wednesdayEndTime);
            ps.setString(i++, thursdayStartTime);
            ps.setString(i++, thursdayEndTime);
            ps.setString(i++, fridayStartTime);
            ps.setString(i++, fridayEndTime);
            ps.setString(i++, saturdayStartTime);
            ps.setString(i++, saturdayEndTime);
            ps.setString(i++, sundayStartTime);
            ps.setString(i++, sundayEndTime);
            ps.setString(i++, mondayStartTime1);
            ps.setString(i++, mondayEndTime1);
            ps.setString(i++, tuesdayStartTime1);
            ps.setString(i++, tuesdayEndTime1);
            ps.setString(i++, wednesdayStartTime1);
            ps.setString(i++, wednesdayEndTime1);
            ps.setString(i++, thursdayStartTime1);
            ps.setString(i++, thursdayEndTime1);
            ps.setString(i++, fridayStartTime1);
            ps.setString(i++, fridayEndTime1);
            ps.setString(i++, saturdayStartTime1);
            ps.setString(i++, saturdayEndTime1);
            ps.setString(i++, sundayStartTime1);
            ps.setString(i++, sundayEndTime1);
            ps.setString(i++, healthFund01ProviderNumber);
            ps.setString(i++, healthFund02ProviderNumber);
            ps.setString(i++, healthFund03ProviderNumber);
            ps.setString(i++, healthFund04ProviderNumber);
            ps.setString(i++, healthFund05ProviderNumber);
            ps.setString(i++, healthFund06ProviderNumber);
            ps.setString(i++, healthFund07ProviderNumber);
            ps.setString(i++, healthFund08ProviderNumber);
            ps.setString(i++, healthFund09ProviderNumber);
            ps.setString(i++, healthFund10ProviderNumber);
            ps.setString(i++, healthFund11ProviderNumber);
            ps.setString(i++, healthFund12ProviderNumber);
            ps.setString(i++, healthFund13ProviderNumber);
            ps.setString(i++, healthFund14ProviderNumber);
            ps.setString(i++, healthFund15ProviderNumber);
            ps.setString(i++, healthFund16ProviderNumber);
            ps.setString(i++, healthFund17ProviderNumber);
            ps.setString(i++, healthFund18ProviderNumber);
            ps.setString(i++, healthFund19ProviderNumber);
            ps.setString(i++, healthFund20ProviderNumber);
            ps.setString(i++, healthFund01);
            ps.setString(i++, healthFund02);
            ps.setString(i++, healthFund03);
            ps.setString(i++, healthFund04);
            ps.setString(i++, healthFund05);
            ps.setString(i++, healthFund06);
            ps.setString(i++, healthFund07);
            ps.setString(i++, healthFund08);
            ps.setString(i++, healthFund09);
            ps.setString(i++, healthFund10);
            ps.setString(i++, healthFund11);
            ps.setString(i++, healthFund12);
            ps.setString(i++, healthFund13);
            ps.setString(i++, healthFund14);
            ps.setString(i++, healthFund15);
            ps.setString(i++, healthFund16);
            ps.setString(i++, healthFund17);
            ps.setString(i++, healthFund18);
            ps.setString(i++, healthFund19);
            ps.setString(i++, healthFund20);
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
            // If lock was called first on the same connection, these changes become permanent only
            // when unlock commits.
            ps.executeUpdate();
            ps.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.update - SQL Exception ="+e);
            throw new RuntimeException("Practitioner.update - SQL Exception", e);
        }
    }
    
    /**
    * This method is used to delete the record for this practitioner.
    */
    public void delete()
    {
        PreparedStatement ps;
        try
        {
            // Removes only the row for the current number. It does not call futureAppointments
            // itself, and errors are logged without being rethrown, so callers see a failed delete
            // the same way as a successful one.
            ps = DBConnection.getConnection().prepareStatement("DELETE FROM PRACTITIONERS "
            +" WHERE pract_ID="+practitionerNumber);
            ps.executeUpdate();
            ps.close();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.delete - SQL Exception ="+e);
        }
    }
    
    /*
        This method is used to get the highest practitioner number
     */
    public static int maxPractitionerNumber()
    {
        // Static, so insert can call it while its own record is still unnumbered; it reads MAX
        // over the whole table on each call.
        int maxNumber = 0;
        ResultSet maxRs;
        try
        {
            Statement maxStmt = DBConnection.getConnection().createStatement();
            maxRs = maxStmt
                .executeQuery("SELECT MAX (pract_ID) AS MaxNumber"
                + " FROM PRACTITIONERS");
            
                // MAX over an empty table gives SQL NULL, which getInt reads as 0, so insert
                // then starts at 1. An SQL error also returns 0.
                if (maxRs.next() )
                {
                    maxNumber = maxRs.getInt("MaxNumber");
                }
                maxRs.close();
                maxStmt.close();
        }
        catch(SQLException e)
        {
            Log.error("Practitioner.maxPractitionerNumber - Exception on Practitioners table ="+e);
            e.printStackTrace();
        }
        return maxNumber;
     }
    
    /**
    *  lock
    * This method is used to lock the record for this practitioner  
    */    
    public boolean lock(int ID)
    {
        // Takes the ID as a parameter rather than using practitionerNumber. When locks are
        // configured, the SELECT ... FOR UPDATE locks the row inside a transaction that stays open
        // until unlock commits, so the expected order is lock, then update or delete, then unlock;
        // without unlock the transaction stays open.
        boolean rowLocked = false;
        // if locks are required
        if (Settings.getLocksRqd())
        {
            PreparedStatement ps;
            try
            {
                ps = DBConnection.getConnection().prepareStatement("SELECT pract_ID from PRACTITIONERS "
                            + " WHERE pract_ID = ? FOR UPDATE");
                ps.setInt(1, ID);
                // Auto-commit must be off before the query runs; with it on, the statement would
                // commit at once and release the row lock.
                DBConnection.getConnection().setAutoCommit(false);
                ResultSet rs;
                rs = ps.executeQuery();
                rs.next();
                rs.close();
                ps.close();
                // True here means the SELECT ran without an SQL error.
                rowLocked = true;
            }
            catch(SQLException e)
            {
                e.printStackTrace();
                Log.error("Practitioner.lock-SQL Exception ="+e);
            }
        }
        else
        {
            // Lock not needed
            rowLocked = true;
        }
        // When locks are not configured the answer is true without touching the database, so
        // callers can handle both settings alike.
        return rowLocked;
    }
    
    /**
    *  unlock
    * This method is used to unlock the record for this practitioner
    */    
    public boolean unlock()
    {
        // Releases what lock took by committing the open transaction and then restoring
        // auto-commit. The first getAutoCommit read happens while auto-commit is still off, but
        // the second read overwrites it, so the result reports whether auto-commit is on at the
        // end. Example: after a successful lock, commit succeeds, auto-commit returns to true and
        // unlock answers true; if commit throws, setAutoCommit is skipped and the second read
        // answers false.
        boolean rowLockReleased = false;
        
        try
        {
            // Commit also makes permanent any insert, update or delete run on this connection
            // since lock, because they share its transaction.
            DBConnection.getConnection().commit();
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
            DBConnection.getConnection().setAutoCommit(true);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.unlock-SQL Exception ="+e);
        }
        try
        {
            // Read in its own try so a value is still returned when commit failed.
            rowLockReleased = DBConnection.getConnection().getAutoCommit();
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Log.error("Practitioner.unlock-SQL Exception ="+e);
        }
        return rowLockReleased;
    } 
    
    /**
    * This method is used get the XML array for the practitioner record.
    * @return String[]
    */
    public String[] getXML()
    {
         
        // Only the number, names, weekday mask, status and first-session times are written; second
        // sessions, funds, addresses and contact details are left out, and setXML reads back the
        // same subset. Each entry is one line of XML text with the field value inserted as is.
        int XMLEntries = 24 + 12;
        int i =0;
        String[] XMLArray = new String[XMLEntries];
       
        // The first and last entries open and close the PRACTITIONERS element whose node setXML
        // expects.
        XMLArray[i++] = "<PRACTITIONERS>";
        // The number is written as decimal text, the form getXMLNodeIntValue parses back.
        XMLArray[i++] = "<pract_ID>"+practitionerNumber+"</pract_ID>";
        XMLArray[i++] = "<pract_Surname>"+surname+"</pract_Surname>";
        XMLArray[i++] = "<pract_FirstName>"+firstName+"</pract_FirstName>";
        // An empty mask or time produces an empty element, which setXML reads back as an empty
        // string.
        XMLArray[i++] = "<pract_Days>"+daysAvailable+"</pract_Days>";
        XMLArray[i++] = "<pract_Status>"+status+"</pract_Status>";
        XMLArray[i++] = "<pract_Time_Monday_Start>"+mondayStartTime+"</pract_Time_Monday_Start>";
        XMLArray[i++] = "<pract_Time_Monday_End>"+mondayEndTime+"</pract_Time_Monday_End>";
        XMLArray[i++] = "<pract_Time_Tuesday_Start>"+tuesdayStartTime+"</pract_Time_Tuesday_Start>";
        XMLArray[i++] = "<pract_Time_Tuesday_End>"+tuesdayEndTime+"</pract_Time_Tuesday_End>";
        XMLArray[i++] = "<pract_Time_Wednesday_Start>"+wednesdayStartTime+"</pract_Time_Wednesday_Start>";
        XMLArray[i++] = "<pract_Time_Wednesday_End>"+wednesdayEndTime+"</pract_Time_Wednesday_End>";
        XMLArray[i++] = "<pract_Time_Thursday_Start>"+thursdayStartTime+"</pract_Time_Thursday_Start>";
        XMLArray[i++] = "<pract_Time_Thursday_End>"+thursdayEndTime+"</pract_Time_Thursday_End>";
        XMLArray[i++] = "<pract_Time_Friday_Start>"+fridayStartTime+"</pract_Time_Friday_Start>";
        XMLArray[i++] = "<pract_Time_Friday_End>"+fridayEndTime+"</pract_Time_Friday_End>";
        XMLArray[i++] = "<pract_Time_Saturday_Start>"+saturdayStartTime+"</pract_Time_Saturday_Start>";
        XMLArray[i++] = "<pract_Time_Saturday_End>"+saturdayEndTime+"</pract_Time_Saturday_End>";
        XMLArray[i++] = "<pract_Time_Sunday_Start>"+sundayStartTime+"</pract_Time_Sunday_Start>";
        XMLArray[i++] = "<pract_Time_Sunday_End>"+sundayEndTime+"</pract_Time_Sunday_End>";
        XMLArray[i++] = "</PRACTITIONERS>";
     
        return XMLArray;
    }
    
    /**
    * This method gets the record information from the XML Node
    * @param Node
    */
    public void setXML(Node node)
    {
       // The node must be an Element, or the cast throws ClassCastException. Fields outside the
       // XML subset keep their current values, so loading into a fresh object leaves them at the
       // init defaults.
       Element element = (Element) node;
       // Read first, so a missing or empty pract_ID throws NumberFormatException before any other
       // field is changed.
       practitionerNumber = getXMLNodeIntValue(element,"pract_ID");
       surname = getXMLNodeValue(element,"pract_Surname");
       firstName = getXMLNodeValue(element,"pract_FirstName");
       daysAvailable = getXMLNodeValue(element,"pract_Days");
       status = getXMLNodeValue(element,"pract_Status");
       // A missing tag yields an empty string, so an absent time reads as an unset session.
       mondayStartTime = getXMLNodeValue(element,"pract_Time_Monday_Start");
       mondayEndTime = getXMLNodeValue(element,"pract_Time_Monday_End");
       tuesdayStartTime = getXMLNodeValue(element,"pract_Time_Tuesday_Start");
       tuesdayEndTime = getXMLNodeValue(element,"pract_Time_Tuesday_End");
       wednesdayStartTime = getXMLNodeValue(element,"pract_Time_Wednesday_Start");
       wednesdayEndTime = getXMLNodeValue(element,"pract_Time_Wednesday_End");
       thursdayStartTime = getXMLNodeValue(element,"pract_Time_Thursday_Start");
       thursdayEndTime = getXMLNodeValue(element,"pract_Time_Thursday_End");
       fridayStartTime = getXMLNodeValue(element,"pract_Time_Friday_Start");
       fridayEndTime = getXMLNodeValue(element,"pract_Time_Friday_End");
       saturdayStartTime = getXMLNodeValue(element,"pract_Time_Saturday_Start");
       saturdayEndTime = getXMLNodeValue(element,"pract_Time_Saturday_End");
       sundayStartTime = getXMLNodeValue(element,"pract_Time_Sunday_Start");
       sundayEndTime = getXMLNodeValue(element,"pract_Time_Sunday_End");
    }
    
    /**
    * This method is called to extract the value for a particular node in an XML tree
    * @param Element element
    * @param String tag
    * @return String
    */
    private String getXMLNodeValue(Element element,String tag)
    {
        NodeList tagNodeList;
        NodeList localNodeList;
        Element localElement;
        Node nNode;

        String nodeValue = "";
        // getElementsByTagName searches all descendants, so the first element with the tag
        // anywhere under element is used, even a nested one. The value is that element's first
        // child node, normally its text; an element with no children gives an empty string.
        tagNodeList = element.getElementsByTagName(tag);
        if(tagNodeList != null)
        {
            // item(0) is the first match in document order and later matches are ignored; with no
            // match it is null, leaving the empty default.
            localElement =  (Element)tagNodeList.item(0);
            if (localElement != null)
            {   
                localNodeList = localElement.getChildNodes();
                if (localNodeList != null)
                {
                    nNode = localNodeList.item(0);
                    if (nNode != null)
                    {
                        nodeValue  = localNodeList.item(0).getNodeValue();
                        // Text equal to null in any letter case becomes an empty string; getXML
                        // writes that text when a field held null, since string concatenation
                        // renders null as null.
                        if (nodeValue.trim().equalsIgnoreCase("null"))
                        {
                            nodeValue = "";
                        }
                        // Trimming drops indentation and line breaks around the text, so indented
                        // XML reads the same as compact XML.
                        nodeValue = nodeValue.trim();
                    }
                }
            }
        }
        return nodeValue;
    }     
    
    /**
    * This method is called to extract the value for a particular node in an XML tree
    * @param Element element
    * @param String tag
    * @return Integer
    */
    private Integer getXMLNodeIntValue(Element element,String tag)
    {
        // Empty or non-numeric text throws NumberFormatException; the Integer result is unboxed
        // when setXML assigns it to the int field.
        return Integer.parseInt(getXMLNodeValue(element, tag));
    }
}
