/*
 * Models one row of the APPOINTMENTS table as a mutable bean and moves it between the database,
 * XML fragments and computed calendar dates. Every constructor calls init, which resets all fields
 * and creates the table and its two indexes when the metadata lookup does not find them; the ID
 * and detail constructors then load a row by appointmentID or by date, time, client and
 * practitioner. Writes go through insert, update by ID or updateByDetails, and each first derives
 * the end date and time from start plus duration when the end date is blank. For recurring holiday
 * entries getNextOccurrence walks day, week, month or year rules from the start date toward a
 * given day, and matchesDate uses it, or a plain start-to-end range for one-off entries, to test
 * one calendar day. lock or lockDate switches auto-commit off and takes row locks with SELECT FOR
 * UPDATE, and unlock commits and switches auto-commit back on, so they are meant to be called as a
 * pair.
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
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each field mirrors one APPOINTMENTS column, but a few names differ: clientNumber is stored as
 * patientNumber, practitionerNumber as pract_Number, arrived as arrive, appointmentText in the
 * text column named appointmentType, and appointmentType in appointmentSubtype. fetch,
 * fetchByDetails, insert and both update methods all rely on this mapping, so a new column has to
 * be added to each of them.
 */
public class Appointment {
	/**
	 * The codes are what appointmentRecurrence holds and what the appointmentRecurrence column
	 * stores; intToRecurrenceType turns a stored code back into a constant.
	 */
	public static enum RecurrenceType{
		None(0), Day(1), Week(2), Month(3), Year(4);
		private final int code;
		private RecurrenceType(int code)
	    {
	        this.code = code;
	    }
	    /**
	     * Returns a boxed Integer, but every caller compares it with an int field, so == unboxes
	     * it and compares values rather than references.
	     */
	    public final Integer toInt()
	    {
	        return code;
	    }
	}
	/**
	 * The codes are kept in the appointmentType field and saved in the appointmentSubtype column;
	 * getNextOccurrence only computes dates for the Holiday code.
	 */
	public static enum AppointmentType{
		Appointment(0), Holiday(1), None(3);
		private final int code;
		private AppointmentType(int code)
	    {
	        this.code = code;
	    }
	    public Integer toInt()
	    {
	        return code;
	    }
	}
	/**
	 * Expected as yyyy-MM-dd: calculateAppointmentEnd and matchesDate parse it with that pattern,
	 * and the year and month rules cut fixed character positions out of dates in this layout.
	 */
	private String appointmentStartDate;
	/**
	 * Expected as HH:mm:ss, the form required by Time.valueOf in insert and by the parser in
	 * getAppointmentStartTimeFormatted.
	 */
	private String appointmentStartTime;
	/**
	 * A blank end date is the signal for fetch, fetchByDetails, insert and both update methods to
	 * rebuild both end fields through calculateAppointmentEnd.
	 */
	private String appointmentEndDate;
	private String appointmentEndTime;
	/**
	 * A value of 0 makes isHolidayEntry report a holiday whatever appointmentType holds.
	 */
	private int clientNumber;
	private int practitionerNumber;
	private int arrived;
	private int delayed;
	private int noShow;
	private int firstReminderSent;
	private int secondReminderSent;
	private int thirdReminderSent;
	private String appointmentText;
	/**
	 * Minutes; calculateAppointmentEnd adds this to the start date and time.
	 */
	private int appointmentDuration;
	private String appointmentNote;
	private int appointmentID;
	private int appointmentType; //maps to appointmentSubtype in database
	/**
	 * Holds a RecurrenceType code; any positive value counts as recurring in isRecurring, while
	 * getNextOccurrence only acts on the codes 1 to 4.
	 */
	private int appointmentRecurrence;
	private int appointmentAllDay;
	/**
	 * For the Day rule 0 means weekdays only, 1 means every day and a larger n means every n days;
	 * for the Week, Month and Year rules it is the number of weeks, months or years between
	 * repeats.
	 */
	private int recurrenceFrequency;
	/**
	 * Seven characters, one per weekday with position 0 for Sunday through position 6 for
	 * Saturday; a "1" selects that day. The all-zero default tells the month and year rules to use
	 * a fixed day number instead of a weekday.
	 */
	private String recurrenceWeekday;
	/**
	 * Day of the month when recurrenceWeekday is all zeros; otherwise the week ordinal within the
	 * month, so 2 picks the second occurrence of the chosen weekday.
	 */
	private int recurrenceDay;
	/**
	 * Month number used only by the Year rule, both for a fixed date and for the nth weekday of
	 * that month.
	 */
	private int recurrenceMonth;
	/**
	 * A blank value means the recurrence has no end date; otherwise it is parsed as yyyy-MM-dd by
	 * pastRecurrenceEndDate.
	 */
	private String recurrenceEndDate;
	private int recurrenceEndCount;
	
	/**
	 * Builds an empty appointment with every field at its init default; init also makes sure the
	 * table exists.
	 */
	public Appointment(){
		init();
	}
	/**
	 * init must run before the ID is assigned because it resets appointmentID to 0. An ID of 0 or
	 * below skips the database read and leaves a blank appointment carrying that ID; a positive ID
	 * with no matching row gives the same result, except that fetch then derives an end equal to
	 * the start.
	 */
	public Appointment(int ID){
		init();
		appointmentID = ID;
		if(ID > 0){
			fetch();
		}
	}
	/**
	 * The key fields are set before fetchByDetails because its query binds date, time, client and
	 * practitioner from them. When no row matches, the given values stay and the blank end date
	 * makes calculateAppointmentEnd set the end equal to the start, since the duration is still 0.
	 */
	public Appointment(String d, String t, int patient, int practitioner){
		init();
		appointmentStartDate = d;
		appointmentStartTime = t;
		clientNumber = patient;
		practitionerNumber = practitioner;
		appointmentType = AppointmentType.Appointment.toInt();
		fetchByDetails();
	}
/**
 * initializes the Appointment variables
 */
	public final void init(){
		// Every field returns to its empty default, so a reused object keeps nothing from an
		// earlier load; recurrenceWeekday starts as "0000000", which the month and year rules read
		// as a fixed-date rule.
		appointmentID = 0;
		appointmentStartDate = "";
		appointmentStartTime = "";
		appointmentDuration = 0;
		appointmentEndDate = "";
		appointmentEndTime = "";
		appointmentRecurrence = RecurrenceType.None.toInt();
		appointmentAllDay = 0;
		clientNumber = 0;
		practitionerNumber = 0;
		arrived = 0;
		delayed = 0;
		noShow = 0;
		firstReminderSent = 0;
		secondReminderSent = 0;
		thirdReminderSent = 0;
		appointmentText = "";
		appointmentNote = "";
		appointmentType = AppointmentType.Appointment.toInt();
		recurrenceFrequency = 0;
		recurrenceWeekday = "0000000";
		recurrenceMonth=0;
		recurrenceDay=0;
		recurrenceEndDate = "";
		recurrenceEndCount=0;
		// This metadata lookup runs each time an Appointment is built or init is called again;
		// createDB only runs when the table is not found.
		if(!existsDB()){
			createDB();
		}
	}
	/**
	 * Writes every field through Log.always, one line each, whatever the log level; used for
	 * tracing only and changes no state.
	 */
	public void display(){
		Log.always("appointmentID="+appointmentID);
		Log.always("appointmentStartDate="+appointmentStartDate);
		Log.always("appointmentStartTime="+appointmentStartTime);
		Log.always("appointmentDuration="+appointmentDuration);
		Log.always("appointmentEndDate="+appointmentEndDate);
		Log.always("appointmentEndTime="+appointmentEndTime);
		Log.always("appointmentRecurrence="+appointmentRecurrence);
		Log.always("appointmentAllDay="+appointmentAllDay);
		Log.always("clientNumber="+clientNumber);
		Log.always("practitionerNumber="+practitionerNumber);
		Log.always("arrived="+arrived);
		Log.always("delayed="+delayed);
		Log.always("noShow="+noShow);
		Log.always("firstReminderSent="+firstReminderSent);
		Log.always("secondReminderSent="+secondReminderSent);
		Log.always("thirdReminderSent="+thirdReminderSent);
		Log.always("appointmentText="+appointmentText);
		Log.always("appointmentNote="+appointmentNote);
		Log.always("appointmentType="+appointmentType);
		Log.always("recurrenceFrequency ="+recurrenceFrequency);
		Log.always("recurrenceWeekday ="+recurrenceWeekday);
		Log.always("recurrenceDay ="+recurrenceDay);
		Log.always("recurrenceMonth ="+recurrenceMonth);
		Log.always("recurrenceEndDate ="+recurrenceEndDate);
		Log.always("recurrenceEndCount ="+recurrenceEndCount);
	}
	/**
	 * 
	 * @return true = this is a holiday entry, false = this is an appointment
	 */
	public Boolean isHolidayEntry(){
		// An entry with no client counts as a holiday even when its type is Appointment, whereas
		// getNextOccurrence only computes a date when the type code itself is Holiday.
		return clientNumber == 0 || appointmentType == AppointmentType.Holiday.toInt();
	}
	public Boolean isRecurring(){
		// Positive codes outside 1 to 4 also count as recurring here, even though
		// intToRecurrenceType maps them to None.
		return appointmentRecurrence > 0;
	}
	public Integer getAppointmentID(){
		return appointmentID;
	}
	public String getAppointmentStartDate(){
		return appointmentStartDate;
	}
	public String getAppointmentStartDateFormatted(){
		return DateFunctions.convertDate(appointmentStartDate, 5, 9); 
	}	
	public String getAppointmentEndDate(){
		return appointmentEndDate;
	}
	public String getAppointmentEndDateFormatted(){
		return DateFunctions.convertDate(appointmentEndDate, 5, 9); 
	}	
	public String getAppointmentEndTime(){
		return appointmentEndTime;
	}	
	/**
	 * Converts the stored end time from 24-hour to lower-case 12-hour form in the same way as
	 * getAppointmentStartTimeFormatted.
	 */
	public String getAppointmentEndTimeFormatted(){
		Date date1 = null;
		try {
			date1 = new SimpleDateFormat("HH:mm:ss").parse(appointmentEndTime);
		} catch (ParseException e) {
			Log.error("Appointment.getAppointmentEndTimeFormatted - "+e);
			e.printStackTrace();
		}
		String formattedTime = new SimpleDateFormat("hh:mm a").format(date1);
		return formattedTime.toLowerCase(); 
	}
	
	public String getAppointmentStartTime(){
		return appointmentStartTime;
	}
	/**
	 * With an English default locale "14:05:00" is parsed and formatted as "02:05 PM", then
	 * lower-cased to "02:05 pm"; the hh pattern keeps the leading zero.
	 */
	public String getAppointmentStartTimeFormatted(){
		Date date1 = null;
		try {
			date1 = new SimpleDateFormat("HH:mm:ss").parse(appointmentStartTime);
		} catch (ParseException e) {
			Log.error("Appointment.getAppointmentTimeFormatted - "+e);
			e.printStackTrace();
		}
		String formattedTime = new SimpleDateFormat("hh:mm a").format(date1);
		return formattedTime.toLowerCase(); 
	}
	public Integer getAppointmentDuration(){
		return appointmentDuration;
	}
	public String getAppointmentNote(){
		return appointmentNote;
	}
	public Integer getClientNumber(){
		return clientNumber;
	}
	public Integer getPractitionerNumber(){
		return practitionerNumber;
	}
	public Integer getArrived(){
		return arrived;
	}
	public Integer getDelayed(){
		return delayed;
	}
	public Integer getNoShow(){
		return noShow;
	}
	public Integer getFirstReminderSent(){
		return firstReminderSent;
	}	
	public Integer getSecondReminderSent(){
		return secondReminderSent;
	}	
	public Integer getThirdReminderSent(){
		return thirdReminderSent;
	}	
	/**
	 * Text read back from a CHAR(100) column comes back blank-padded to its full width, so the
	 * trim is what callers see.
	 */
	public String getAppointmentText(){
		return appointmentText.trim();
	}	
	public Integer getAppointmentType(){
		return appointmentType;
	}		

	public Integer getAppointmentRecurrence(){
		return appointmentRecurrence;
	}	
	public Integer getAppointmentAllDay(){
		return appointmentAllDay;
	}
	public Integer getRecurrenceFrequency(){
		return recurrenceFrequency;
	}	
	public String getRecurrenceWeekday(){
		return recurrenceWeekday;
	}		
	public Integer getRecurrenceMonth(){
		return recurrenceMonth;
	}		
	public Integer getRecurrenceDay(){
		return recurrenceDay;
	}			
	public String getRecurrenceEndDate(){
		return recurrenceEndDate;
	}		
	public Integer getRecurrenceEndCount(){
		return recurrenceEndCount;
	}
	public void setAppointmentID(int value){
		appointmentID = value;
	}
	public void setAppointmentStartDate(String value){
		appointmentStartDate = value;
	}
	public void setAppointmentStartTime(String value){
		appointmentStartTime = value;
	}	
	public void setAppointmentEndDate(String value){
		appointmentEndDate = value;
	}
	public void setAppointmentEndTime(String value){
		appointmentEndTime = value;
	}	
	public void setAppointmentDuration(int value){
		appointmentDuration = value;
	}
	public void setAppointmentNote(String value){
		appointmentNote = value;
	}
	public void setClientNumber(int value){
		clientNumber = value;
	}
	public void setPractitionerNumber(int value){
		practitionerNumber = value;
	}
	public void setArrived(int value){
		arrived = value;
	}
	public void setDelayed(int value){
		delayed = value;
	}
	public void setNoShow(int value){
		noShow = value;
	}
	public void setFirstReminderSent(int value){
		firstReminderSent = value;
	}
	public void setSecondReminderSent(int value){
		secondReminderSent = value;
	}
	public void setThirdReminderSent(int value){
		thirdReminderSent = value;
	}
	public void setAppointmentText(String value){
		appointmentText = value;
	}	
	/**
	 * Takes a raw code, so a value outside the AppointmentType codes is stored unchanged; the
	 * overload below takes the enum instead.
	 */
	public void setAppointmentType(int value){
		appointmentType = value;
	}		
	public void setAppointmentType(AppointmentType value){
		appointmentType = value.toInt();
	}	
	/**
	 * Takes a raw code; values outside 0 to 4 are kept as they are and are later treated as None
	 * by intToRecurrenceType.
	 */
	public void setAppointmentRecurrence(int value){
		appointmentRecurrence = value;
	}	
	public void setAppointmentRecurrence(RecurrenceType value){
		appointmentRecurrence = value.toInt();
	}	
	public void setAppointmentAllDay(int value){
		appointmentAllDay = value;
	}	
	public void setRecurrenceFrequency(int value){
		recurrenceFrequency = value;
	}		
	public void setRecurrenceWeekday(String value){
		recurrenceWeekday = value;
	}			
	public void setRecurrenceMonth(int value){
		recurrenceMonth = value;
	}			
	public void setRecurrenceDay(int value){
		recurrenceDay = value;
	}		
	public void setRecurrenceEndDate(String value){
		recurrenceEndDate = value;
	}			
	public void setRecurrenceEndCount(int value){
		recurrenceEndCount = value;
	}
/**
 * determine the appointment end date by adding the duration to the start date
 */
	public void calculateAppointmentEnd(){
		Log.debug("Appointment.calculateAppointmentEnd");
		// The Calendar uses the default time zone, so minutes are added on local wall-clock time.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		Date d = new Date();
		try {
			// Start date and time are joined with one space to match the pattern; if parsing
			// fails, d keeps the current instant, and the end is then derived from that instant.
			d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appointmentStartDate+" "+appointmentStartTime);
		} catch (ParseException e) {
			Log.error("Appointment.calculateAppointmentEnd parse error = "+e);
			e.printStackTrace();
		}
		cal.setTime(d);
		// Adding through Calendar carries over into the date: a start of 23:30:00 with a duration
		// of 90 minutes yields an end time of 01:00:00 and an end date one day after the start
		// date.
		cal.add(Calendar.MINUTE, appointmentDuration);
		appointmentEndDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		appointmentEndTime = new SimpleDateFormat("HH:mm:ss").format(cal.getTime());
	}
/**
 * display the next occurrence of the appointment (assumes at least one recurrence after "today")
 * @return the date for the next occurrence in YYYY-MM-DD form or empty if error
 */
	public String getNextOccurrence(){
		Log.debug("Appointment.getNextOccurrence(today)");
		// Starts the search from today's date as DateFunctions.getTodaysDate returns it; the
		// one-argument form does all the work.
		return getNextOccurrence(DateFunctions.getTodaysDate(5));
	}
/**
 * display the next occurrence of the appointment (assumes at least one recurrence after "today")
 * @param forDate the starting date for the search
 * @return the date for the next occurrence in YYYY-MM-DD form or empty if error
 */
	public String getNextOccurrence(String forDate){
		Log.debug("Appointment.getNextOccurrence");
		// Stays empty and is returned when the entry is not a recurring holiday, when the end date
		// has passed, or when no rule below returns a date.
		String nextDate = "";
		// The string form is kept for reading the day of the month at characters 8 to 10, and the
		// Date form is used for the comparisons and date arithmetic.
		String today = forDate; 
		Date todaysDate = DateFunctions.sqlStringToSQLDate(forDate); 
		// Only entries whose type code is Holiday and whose recurrence code is not None reach the
		// rules; other appointments fall through to the empty result.
		if((appointmentType == AppointmentType.Holiday.toInt()) && (appointmentRecurrence != RecurrenceType.None.toInt())){
			Log.debug("Appointment.getNextOccurrence today="+today);
			// check if this appointment is past the end date or end count
			if(pastRecurrenceEndDate(today)){
				Log.debug("Appointment.getNextOccurrence - past the end date");
				return "";
			}
			if(pastRecurrenceCount(today)){
				Log.debug("Appointment.getNextOccurrence - past the end count");
				return "";
			}
			// Every rule below assigns its own starting point, so this initial value is never used
			// as a result.
			Date nextRecurrence = new Date();
			int[] plusxMonths;
			int[] plusxYears;
			int[] minus1Month;
			int[] minus1Year;
			int[] plus1Year;
			int i,nextDay,i1;
			int todayDay;
			int dayOfWeek;
			String dateString,nextString;
			// intToRecurrenceType maps unknown codes to None, and None has no case here, so such
			// codes leave the switch and return the empty string.
			switch (intToRecurrenceType(appointmentRecurrence)) {
				case Day:
					Log.debug("Appointment.getNextOccurrence - processing Daily recurrence");
					// nextWeekDay moves a Saturday forward two days and a Sunday one day, and
					// returns any other day unchanged.
					if(recurrenceFrequency == 0){// repeats on Weekdays only
						return DateFunctions.date2String(nextWeekDay(today));
					}
					// Every day qualifies, and the end-date check above has already passed, so
					// forDate itself is the answer.
					if(recurrenceFrequency == 1){// repeats every day
						// we have already established that this shouldn't have ended, so this must be it (today)
						return today;
					}
					// every X days
					int days = DateFunctions.getElapsedDays(DateFunctions.sqlStringToSQLDate(appointmentStartDate), todaysDate);
					// How many days remain until the gap from the start is a multiple of the
					// frequency: with a frequency of 3 and an elapsed count of 7, 7 % 3 = 1 and (3
					// - 1) % 3 = 2, so the result is forDate plus 2 days; an elapsed count already
					// divisible by 3 gives (3 - 0) % 3 = 0 and returns forDate itself.
					days = (recurrenceFrequency - days%recurrenceFrequency)%recurrenceFrequency;
					return DateFunctions.date2String(DateFunctions.addDaysToDate(days%recurrenceFrequency, todaysDate));					
				// Finds a reference date near forDate by stepping whole repeat periods from the
				// start, then picks a selected weekday either later in forDate's week or in the
				// week the reference date falls in.
				case Week:
					Log.debug("Appointment.getNextOccurrence - processing Weekly recurrence");
					Date testDate = DateFunctions.sqlStringToSQLDate(appointmentStartDate);
					nextRecurrence = DateFunctions.sqlStringToSQLDate(appointmentStartDate);
					testDate = DateFunctions.addDaysToDate( -7, testDate); // we will start 1 "frequency" before the start date to ensure we are inside the iterator periodicity
					// The two dates move in step, one period apart in the first round: with
					// frequency 2, start at day 0 and forDate at day 20, testDate runs -7, 7, 21
					// while nextRecurrence runs 0, 14, 28; the loop stops once testDate passes
					// forDate.
					while(testDate.compareTo(todaysDate) <= 0){
						Log.debug("Appointment.getNextOccurrence - testing weekly recurrence date="+DateFunctions.date2String(testDate));
						nextRecurrence = DateFunctions.addDaysToDate( recurrenceFrequency * 7, nextRecurrence);
						testDate = DateFunctions.addDaysToDate( recurrenceFrequency * 7, testDate);
					}// end while
					// back up to find most recent start date
					if(nextRecurrence.compareTo(todaysDate) > 0){
						// Only one week is taken off, not a whole period; in the trace above 28
						// becomes 21.
						nextRecurrence = DateFunctions.addDaysToDate( -7,nextRecurrence);
					}
					// have we covered this week yet?
					int nextWeekDay = dayOfWeek(nextRecurrence); // 1 = sunday, 2 = Monday, etc.
					// Both numbers come from Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is
					// Saturday.
					int todayWeekDay = dayOfWeek(todaysDate); // 1 = sunday, 2 = Monday, etc.
					// Subtracting each date's day-of-week number takes both to the Saturday before
					// their week, so equal results mean the reference date and forDate fall in the
					// same Sunday-to-Saturday week.
					if(DateFunctions.addDaysToDate(-nextWeekDay, nextRecurrence).equals(DateFunctions.addDaysToDate(-todayWeekDay, todaysDate)) ){
						// yes, so check if a future weekday is selected
						for(i=todayWeekDay;i<=7;i++){
							// Position i - 1 of the mask belongs to weekday number i, so the scan
							// starts at forDate's own weekday and only accepts forDate or a later
							// day of that week; the offset i - nextWeekDay moves from the
							// reference date to that weekday.
							if(recurrenceWeekday.substring(i-1,i).equals("1")){
								// found a weekday
								return DateFunctions.date2String(DateFunctions.addDaysToDate(i - nextWeekDay, nextRecurrence));
							}
						}// end for
						// none found so move to next week
						nextRecurrence = DateFunctions.addDaysToDate(recurrenceFrequency * 7, nextRecurrence);
					}
					// here is where we will evaluate the weekday since this week has not passed yet
					nextRecurrence = DateFunctions.addDaysToDate( -nextWeekDay, nextRecurrence); // got to Sunday of this week
					// nextRecurrence now sits on the Saturday before its week, so adding i (1 for
					// Sunday up to 7 for Saturday) lands on the first selected weekday of that
					// week.
					for(i=1;i<=7;i++){
						if(recurrenceWeekday.substring(i-1,i).equals("1")){ // got it!
							return DateFunctions.date2String(DateFunctions.addDaysToDate( i, nextRecurrence));
						}
					}// end for
					// Reached only when the mask has no "1"; the break leads to the empty result.
					Log.error("Appointment.getNextOccurrence - unable to determine next weekly recurrence date!");
					break;
				// Steps whole repeat periods in months from the start date, then uses either a
				// fixed day number or the nth selected weekday of the month it reaches.
				case Month:
					Log.debug("Appointment.getNextOccurrence - processing Monthly recurrence");
					Date nextRecurrenceMonth = DateFunctions.sqlStringToSQLDate(appointmentStartDate);
					nextRecurrence = DateFunctions.sqlStringToSQLDate(appointmentStartDate);
					// DateFunctions.addYearsMonthsDaysToDate takes the amounts as {years, months,
					// days}, so these arrays move by the repeat frequency in months and by one
					// month back.
					plusxMonths = new int[] {0,recurrenceFrequency,0};
					minus1Month = new int[] {0,-1,0};
					nextRecurrenceMonth = DateFunctions.addYearsMonthsDaysToDate(minus1Month, nextRecurrenceMonth);
					// As in the weekly rule, the probe starts one month before the start and both
					// dates advance by the frequency until the probe passes forDate.
					while(nextRecurrenceMonth.compareTo(todaysDate) <= 0){
						Log.debug("Appointment.getNextOccurrence - testing monthly recurrence date="+DateFunctions.date2String(nextRecurrenceMonth));
						nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(plusxMonths, nextRecurrence);
						nextRecurrenceMonth = DateFunctions.addYearsMonthsDaysToDate(plusxMonths, nextRecurrenceMonth);
					}// end while
					// back up to find most recent start date
					if(nextRecurrence.compareTo(todaysDate) > 0){
						nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(minus1Month, nextRecurrence);
					}
					// have we covered this month yet? if not then we can go based on the actual dates
					if(recurrenceWeekday.equals("0000000")){
						// just assign this date
						todayDay = Integer.parseInt(today.substring(8, 10));
						// A forDate on or past the chosen day has that month's day already
						// reached, so the date moves forward one repeat period; equal days also
						// move forward. With recurrenceDay 5, a forDate on day 12 moves on, while
						// a forDate on day 3 keeps the current month.
						if(todayDay >= recurrenceDay){
							nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(plusxMonths, nextRecurrence);
						}
						dateString = DateFunctions.date2String(nextRecurrence);
						// Keeps the "yyyy-MM-" prefix of the reached month and appends
						// recurrenceDay as two digits, so day 5 gives "yyyy-MM-05"; the result is
						// returned as built, without being parsed.
						nextString = dateString.substring(0,8);
						nextString += String.format("%02d", recurrenceDay);
						return nextString;
					}else{// we have to find the next occurrence in this month
						// The nth-weekday form: the first selected weekday in the mask is used,
						// and recurrenceDay is taken as the week ordinal.
						todayDay = Integer.parseInt(today.substring(8, 10));
						dateString = DateFunctions.date2String(nextRecurrence);
						dateString = dateString.substring(0,8);
						dateString += "01";
						// Rebuilding the date from the "yyyy-MM-" prefix plus "01" starts the
						// search on the first day of the reached month.
						nextRecurrence = DateFunctions.sqlStringToSQLDate(dateString);
						dayOfWeek = 0;
						// Only the first "1" in the mask counts; dayOfWeek uses the Calendar
						// numbering, 1 for Sunday to 7 for Saturday.
						for(i=0;i<7;i++){//find the first enabled weekday
							if(recurrenceWeekday.substring(i,i+1).equals("1")){
								dayOfWeek = i + 1;
								break;
							}
						}
						// Walks forward at most six days to the first occurrence of that weekday:
						// if day 01 is a Thursday (5) and Monday (2) is selected, it steps through
						// 6, 7 and 1 and stops on day 05.
						for( i=0;i<7;i++){//move to the next start of week
							if(dayOfWeek(nextRecurrence) != dayOfWeek){
								nextRecurrence = DateFunctions.addDaysToDate(1, nextRecurrence);
							}else{
								break;
							}
						}
						// Adds whole weeks for the ordinal: with recurrenceDay 2, day 05 becomes
						// day 12, the second Monday in the example above.
						nextRecurrence = DateFunctions.addDaysToDate((recurrenceDay -1) * 7, nextRecurrence);
						// The substring from position 8 is the two-digit day of the month, which
						// is compared with forDate's day.
						nextDay = Integer.parseInt(DateFunctions.date2String(nextRecurrence).substring(8));
						// When forDate's day is later than the found day, this moves forward by
						// one repeat period in months from the found date itself, walks forward to
						// the chosen weekday again and adds the same number of weeks.
						if(todayDay > nextDay){// we have already past the occurrence in this month, so we move up one month and search again
							nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(plusxMonths, nextRecurrence);							
							for( i1=0;i1<7;i1++){//move to the next start of week
								if(dayOfWeek(nextRecurrence) != dayOfWeek){
									nextRecurrence = DateFunctions.addDaysToDate(1, nextRecurrence);
								}else{
									break;
								}
							}							
							nextRecurrence = DateFunctions.addDaysToDate((recurrenceDay -1) * 7, nextRecurrence);
						}
						return DateFunctions.date2String(nextRecurrence);
					}
				// Steps whole repeat periods in years from the start date, then uses
				// recurrenceMonth with either a fixed day or the nth selected weekday of that
				// month.
				case Year:
					Log.debug("Appointment.getNextOccurrence - processing Yearly recurrence");
					Date nextRecurrenceYear = DateFunctions.sqlStringToSQLDate(appointmentStartDate);
					plusxYears = new int[] {recurrenceFrequency,0,0};
					minus1Year = new int[] {-1,0,0};
					plus1Year = new int[] {1,0,0};
					Log.debug("Appointment.getNextOccurrence - nextRecurrenceYear="+nextRecurrenceYear);
					// Both dates start one year before the start date and then get the same
					// additions, so they stay equal through the loop.
					nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(minus1Year, nextRecurrenceYear);
					nextRecurrenceYear = DateFunctions.addYearsMonthsDaysToDate(minus1Year, nextRecurrenceYear);
					// The loop ends at the first stepped date that is after forDate.
					while(nextRecurrenceYear.compareTo(todaysDate) <= 0){
						Log.debug("Appointment.getNextOccurrence - testing yearly recurrence date="+DateFunctions.date2String(nextRecurrenceYear));
						nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(plusxYears, nextRecurrence);
						nextRecurrenceYear = DateFunctions.addYearsMonthsDaysToDate(plusxYears, nextRecurrenceYear);
					}// end while
					// back up to find most recent start date
					if(nextRecurrence.compareTo(todaysDate) > 0){
						// Since both dates move in step, the loop ends with nextRecurrence after
						// forDate, and this step takes it back one year into the year used below.
						nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(minus1Year, nextRecurrence);
					}
					// have we covered this year yet? if not then we can go based on the actual dates of the year
					if(recurrenceWeekday.equals("0000000")){
						// just assign this date
						dateString = DateFunctions.date2String(nextRecurrence);
						// Characters 0 to 4 keep the year with its trailing dash, "yyyy-".
						dateString = dateString.substring(0,5);	// get the year
						dateString += String.format("%02d", recurrenceMonth);
						dateString += "-";
						// With recurrenceMonth 3 and recurrenceDay 15 the string becomes
						// "yyyy-03-15".
						dateString += String.format("%02d", recurrenceDay);
						Log.debug("Appointment.getNextOccurrence - next recurs on specific date = "+dateString);
						nextRecurrence = DateFunctions.sqlStringToSQLDate(dateString);
						// A date already behind forDate moves forward by exactly one year, not by
						// the repeat frequency; a date equal to forDate is kept.
						if (todaysDate.after(nextRecurrence)){
							nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(plus1Year, nextRecurrence);
						}
						return DateFunctions.date2String(nextRecurrence);
					}else{// we are going by day of week this year
						dateString = DateFunctions.date2String(nextRecurrence);
						dateString = dateString.substring(0,5);	// get the year
						// Starts from the first day of recurrenceMonth in the chosen year, then
						// reuses the month rule's weekday walk and week ordinal.
						dateString += String.format("%02d", recurrenceMonth) + "-01";
						nextRecurrence = DateFunctions.sqlStringToSQLDate(dateString);
						dayOfWeek = 0;
						for(i=0;i<7;i++){//find the first enabled weekday
							if(recurrenceWeekday.substring(i,i+1).equals("1")){
								dayOfWeek = i + 1;
								break;
							}
						}
						for(i=0;i<7;i++){//move to the next start of week
							if(dayOfWeek(nextRecurrence) != dayOfWeek){
								nextRecurrence = DateFunctions.addDaysToDate(1, nextRecurrence);
							}else{
								break;
							}
						}
						nextRecurrence = DateFunctions.addDaysToDate((recurrenceDay -1) * 7, nextRecurrence);
						// As in the fixed-date case, an occurrence behind forDate moves forward
						// one year from the found date.
						if (todaysDate.after(nextRecurrence)){// we are past that occurrence so go to next year
							nextRecurrence = DateFunctions.addYearsMonthsDaysToDate(plus1Year, nextRecurrence);
						}
						return DateFunctions.date2String(nextRecurrence);
					}
			}// end switch
		}else{
			// Reached for appointments and one-off entries; the method then returns the empty
			// string.
			Log.debug("Appointment.getNextOccurrence - not a recurring holiday");
		}	
		return nextDate;
	}
/**
 * check if this appointment matches the forDate given
 * @param forDate is in yyyy-mm-dd format 
 * @return true if the preset date matches, otherwise false
 */
	public boolean matchesDate(String forDate){
		// Answers whether this entry falls on one calendar day: one-off entries by their
		// start-to-end range, recurring ones by comparing with getNextOccurrence.
		Log.debug("Appointment.matchesDate - forDate="+forDate+",startDate="+appointmentStartDate);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = new Date();
		Date endDate = new Date();
		Date testDate = new Date();

		// Unknown recurrence codes map to None, so they are tested as a one-off start-to-end
		// range.
		switch(intToRecurrenceType(appointmentRecurrence)){
			case None:
				try {
					startDate = df.parse(appointmentStartDate);
					endDate = df.parse(appointmentEndDate);
					testDate = df.parse(forDate);
				} catch (ParseException e) {
					Log.error("Appointment.matchesDate error parsing dates (1) "+e);
					e.printStackTrace();
				}
				// Both bounds are inclusive and compared at day level: an entry from day 1 to day
				// 3 matches days 1, 2 and 3.
				return (testDate.after(startDate) || testDate.equals(startDate)) && (testDate.before(endDate) || testDate.equals(endDate));
			default:
				Date nextDate = new Date();
				try {
					// getNextOccurrence returns an empty string for non-holiday types and for
					// ended recurrences; parsing that throws, the error is logged and the
					// comparison is made against the current instant held in nextDate instead.
					nextDate = df.parse(getNextOccurrence(forDate));
					testDate = df.parse(forDate);
				} catch (ParseException e) {
					Log.error("Appointment.matchesDate error parsing dates (2) "+e);
					e.printStackTrace();
				}
				return testDate.equals(nextDate);
		}		
	}
/**
 * get the day of the week the date is for
 * @param date the date to examine
 * @return the weekday as an integer 1=Sunday, 2=Monday, etc
 */
	public int dayOfWeek(Date date){
        // Uses the default time zone and the Calendar numbering, 1 for Sunday through 7 for
        // Saturday, which the weekday masks and walks in getNextOccurrence depend on.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);        
        return cal.get(Calendar.DAY_OF_WEEK);
	}
	/**
	 * get the next weekday on or after this date
	 */
		public Date nextWeekDay(String date){
			// Returns the date itself for Monday to Friday and the following Monday for a weekend;
			// an unparseable input is logged and the current instant is used instead.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date thisDate = new Date();
			try {
				thisDate = df.parse(date);
			} catch (ParseException e) {
				Log.error("Appointment.pastRecurrenceEndDate error parsing recurrenceEndDate "+e);
				e.printStackTrace();
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(thisDate);        
			if(cal.get(Calendar.DAY_OF_WEEK) == 1){// Sunday
				cal.add(Calendar.DATE, 1);
			}else{
				if(cal.get(Calendar.DAY_OF_WEEK) == 7){// Saturday
					cal.add(Calendar.DATE, 2);
				}
			}
	        return cal.getTime();
	}
	
	/**
	 * Returns false when no end date is set, otherwise true only when the given day is strictly
	 * after the end date.
	 */
	public boolean pastRecurrenceEndDate(String date){
		if(!recurrenceEndDate.trim().isEmpty()){
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date endDate = new Date();
			Date testDate = new Date();
			try {
				endDate = df.parse(recurrenceEndDate);
				testDate = df.parse(date);
			} catch (ParseException e) {
				Log.error("Appointment.pastRecurrenceEndDate error parsing recurrenceEndDate "+e);
				e.printStackTrace();
			}
			return testDate.after(endDate);
		}else{
			return false;
		}
	}
	public boolean pastRecurrenceCount(String date){
		return false;
	}
/**
 * map int values to RecurrenceType enum
 * @param value the value to map
 * @return the RecurrenceType value of the int
 */
	public static RecurrenceType intToRecurrenceType(int value){
		// Linear search over the constants; any code without a match, including negatives, becomes
		// None instead of raising an error.
		for (RecurrenceType n : RecurrenceType.values()) {
			if(n.toInt() == value){
				return n;
			}
		}
		return RecurrenceType.None;
	}
	
	/**
	 * Asks the JDBC metadata for a table named APPOINTMENTS in the schema THERAPISTPRO; the names
	 * are passed in upper case exactly as written, and any row in the result counts as present. An
	 * SQL error is logged and reported as not present.
	 */
	public static boolean existsDB() {
		boolean result = false;
	    Connection con = DBConnection.getConnection();
	    try {
			DatabaseMetaData dbm = con.getMetaData();
			  java.sql.ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "APPOINTMENTS", null);
			  result = rs.next();
			  rs.close();
		} catch (SQLException e) {
			Log.error("Appointment.existsDB - sql exception "+e);
			e.printStackTrace();
		} 
	    return result;
	}
	/**
	 * After a drop, the next Appointment construction recreates the table, because init calls
	 * existsDB and then createDB.
	 */
	public static void dropDB(){
		try{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE APPOINTMENTS");
    		ps.executeUpdate();
		}catch(SQLException e){
			Log.error("APPOINTMENTS.dropDB - sql exception "+e);
		    e.printStackTrace();
		}
	}
	/**
	 * Every column is NOT NULL with a default, and there is no key constraint, so uniqueness of
	 * appointmentID depends on getNextID. Any SQL error, including one from an index step, is
	 * logged and the remaining steps are skipped.
	 */
	public void createDB(){
		try{
	    	PreparedStatement ps = 
	    			DBConnection.getConnection().prepareStatement( 
							"CREATE TABLE APPOINTMENTS(appointmentID INTEGER NOT NULL DEFAULT 0,"+
															"appt_Date DATE NOT NULL DEFAULT '',"+
															"appt_Time TIME NOT NULL DEFAULT '',"+
															"appointmentDuration INTEGER NOT NULL DEFAULT 0,"+
															"patientNumber INTEGER NOT NULL DEFAULT 0,"+
															"pract_Number INTEGER NOT NULL DEFAULT 0,"+
															"arrive INTEGER NOT NULL DEFAULT 0,"+
															"delayed INTEGER NOT NULL DEFAULT 0,"+
															"noshow INTEGER NOT NULL DEFAULT 0,"+
															"firstReminderSent INTEGER NOT NULL DEFAULT 0,"+
															"secondReminderSent INTEGER NOT NULL DEFAULT 0,"+
															"thirdReminderSent INTEGER NOT NULL DEFAULT 0,"+
															"appointmentType CHAR(100) NOT NULL DEFAULT '',"+
															"appointmentNote CHAR(100) NOT NULL DEFAULT '',"+
															"appointmentSubtype INTEGER NOT NULL DEFAULT 0,"+
															"recurrenceFrequency INTEGER NOT NULL DEFAULT 0,"+
															"appointmentEndDate CHAR(100) NOT NULL DEFAULT '',"+
															"appointmentEndTime CHAR(100) NOT NULL DEFAULT '',"+
															"appointmentRecurrence INTEGER NOT NULL DEFAULT 0,"+
															"appointmentAllDay INTEGER NOT NULL DEFAULT 0,"+
															"recurrenceWeekday CHAR(7) NOT NULL DEFAULT '0000000',"+
															"recurrenceMonth INTEGER NOT NULL DEFAULT 0,"+
															"recurrenceDay INTEGER NOT NULL DEFAULT 0,"+
															"recurrenceEndDate CHAR(100) NOT NULL DEFAULT '',"+
															"recurrenceEndCount INTEGER NOT NULL DEFAULT 0)");
	    	ps.executeUpdate();
	    	ps.close();
	    	// The date-and-time index serves the lookups that filter on appt_Date and appt_Time:
	    	// exists, isTaken, fetchByDetails, updateByDetails, deleteByDetails, lock and
	    	// lockDate.
	    	ps = DBConnection.getConnection().
	    			prepareStatement("CREATE INDEX APPOINTMENTSIndex01 ON APPOINTMENTS(appt_Date ASC, appt_Time ASC)");
	    	ps.executeUpdate();
	    	ps.close();
	    	// Serves fetch, update and delete, which select rows by appointmentID.
	    	ps = DBConnection.getConnection().
	    			prepareStatement("CREATE INDEX APPOINTMENTSIndex02 ON APPOINTMENTS(appointmentID ASC)");
	    	ps.executeUpdate();
	    	ps.close();
	    	
	    } catch(SQLException e){
	    	Log.error("Appointment.createDB - sql exception "+e);
			e.printStackTrace();
	    }
	}
 
    /**
     * Checks to see if a record exists based on the date & time given
     * @param d = date
     * @param t = time
     * @return TRUE if a record exists with that id, otherwise FALSE
     */
    public static boolean exists(String d, String t){
        ResultSet rs = null;
        try{
            // Matches on date and time alone, so a slot held by any practitioner or client counts;
            // an SQL error is reported as false.
            PreparedStatement stmt = DBConnection.getConnection().prepareStatement("select appt_Date,appt_Time from APPOINTMENTS WHERE appt_Date=? AND appt_Time=?");
            stmt.setString(1, d);
            stmt.setString(2, t);
            rs = stmt.executeQuery(); 
            if(rs.next()){
                rs.close();
                stmt.close();
                return true;
            }
            rs.close();
            stmt.close();
            rs = null;
            return false;
        }catch(SQLException e){
            Log.error("Appointment.exists-SQL Exception ="+e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks to see if the date/time is already taken by another appointment
     * @param d = date
     * @param t = time
     * @param prid = practitioner ID
     * @return TRUE if a record exists with that id, otherwise FALSE
     */
    public static boolean isTaken(String d, String t, int prid){
        ResultSet rs = null;
        // An SQL error returns true, so the slot is treated as taken.
        String query = "select appt_Date,appt_Time from APPOINTMENTS WHERE appt_Date=?"+
                " AND appt_Time=?"+" AND pract_Number="+prid;
        try{
            PreparedStatement stmt = DBConnection.getConnection().prepareStatement(query);
            stmt.setString(1, d);
            stmt.setString(2, t);
            rs = stmt.executeQuery(); 
            // Only the practitioner number narrows the match here, so another practitioner's
            // appointment at the same date and time does not make the slot taken.
            if(rs.next()){
                rs.close();
                stmt.close();
                return true;
            }
            rs.close();
            stmt.close();
            rs = null;
            return false;
        }catch(SQLException e){
        	Log.debug("Appointment.isTaken-query ="+query);
        	Log.error("Appointment.isTaken-SQL Exception ="+e);
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Loads the row whose appointmentID equals the current field; with no matching row every field
     * keeps its value from before the call.
     */
    public final void fetch(){
        ResultSet rs = null;
        try{
        	Statement stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery("SELECT appointmentID,appt_Date,appt_Time,appointmentEndDate,appointmentEndTime,appointmentDuration,appointmentNote,"+
                    "patientNumber,pract_Number,arrive,delayed,noShow,firstReminderSent,secondReminderSent,thirdReminderSent,appointmentType,"+
                    "appointmentSubtype,appointmentRecurrence,appointmentAllDay,recurrenceFrequency,recurrenceWeekday,recurrenceMonth,recurrenceDay,"+
                    "recurrenceEndDate,recurrenceEndCount FROM APPOINTMENTS  WHERE appointmentID="+appointmentID); 
            // Only the first row is read, so if several rows share an ID the others are ignored.
            if(rs.next()){
                appointmentID = rs.getInt("appointmentID");
                appointmentStartDate = rs.getString("appt_Date");
                appointmentStartTime = rs.getString("appt_Time");
                appointmentEndDate = rs.getString("appointmentEndDate");
                appointmentEndTime = rs.getString("appointmentEndTime");
                appointmentDuration = rs.getInt("appointmentDuration");
                appointmentNote = rs.getString("appointmentNote");
                clientNumber = rs.getInt("patientNumber");
                practitionerNumber = rs.getInt("pract_Number");
                arrived = rs.getInt("arrive");
                delayed = rs.getInt("delayed");
                noShow = rs.getInt("noShow");
                firstReminderSent = rs.getInt("firstReminderSent");
                secondReminderSent = rs.getInt("secondReminderSent");
                thirdReminderSent = rs.getInt("thirdReminderSent");
                // The text column named appointmentType feeds appointmentText, and the numeric
                // appointmentSubtype column feeds the appointmentType code.
                appointmentText = rs.getString("appointmentType");
                appointmentType = rs.getInt("appointmentSubtype");
                appointmentRecurrence = rs.getInt("appointmentRecurrence");
                appointmentAllDay = rs.getInt("appointmentAllDay");
                recurrenceFrequency = rs.getInt("recurrenceFrequency");
                recurrenceWeekday = rs.getString("recurrenceWeekday");
                recurrenceMonth = rs.getInt("recurrenceMonth");
                recurrenceDay = rs.getInt("recurrenceDay");
                recurrenceEndDate = rs.getString("recurrenceEndDate");
                recurrenceEndCount = rs.getInt("recurrenceEndCount");
            }
            rs.close();
            stmt.close();
        }catch(SQLException e){
            Log.error("Appointment.fetch - SQL Exception ="+e);
            e.printStackTrace();
        }
        // Rows without a stored end get one derived from start plus duration in memory; the row
        // itself is not rewritten.
        if(appointmentEndDate.trim().isEmpty()){
        	calculateAppointmentEnd();
        }
    }
    /**
     * Looks up by start date, start time, client and practitioner, so callers must set those four
     * fields first, as the detail constructor does.
     */
    public final void fetchByDetails(){
        ResultSet rs = null;
        try{
        	PreparedStatement stmt = DBConnection.getConnection().prepareStatement("SELECT appointmentID,appt_Date,appt_Time,appointmentEndDate,appointmentEndTime,appointmentDuration,appointmentNote,"+
                    "patientNumber,pract_Number,arrive,delayed,noShow,firstReminderSent,secondReminderSent,thirdReminderSent,appointmentType,"+
                    "appointmentSubtype,appointmentRecurrence,appointmentAllDay,recurrenceFrequency,recurrenceWeekday,recurrenceMonth,recurrenceDay,"+
                    "recurrenceEndDate,recurrenceEndCount FROM APPOINTMENTS  WHERE appt_Date=?"+
                    " AND appt_Time=?"+" AND patientNumber="+clientNumber+" AND pract_Number="+practitionerNumber);
            stmt.setString(1, appointmentStartDate);
            stmt.setString(2, appointmentStartTime);
            rs = stmt.executeQuery(); 
            // On a match the key fields are overwritten with the stored values and the ID and
            // every other column are filled in; the first matching row wins.
            if(rs.next()){
                appointmentID = rs.getInt("appointmentID");
                appointmentStartDate = rs.getString("appt_Date");
                appointmentStartTime = rs.getString("appt_Time");
                appointmentEndDate = rs.getString("appointmentEndDate");
                appointmentEndTime = rs.getString("appointmentEndTime");
                appointmentDuration = rs.getInt("appointmentDuration");
                appointmentNote = rs.getString("appointmentNote");
                clientNumber = rs.getInt("patientNumber");
                practitionerNumber = rs.getInt("pract_Number");
                arrived = rs.getInt("arrive");
                delayed = rs.getInt("delayed");
                noShow = rs.getInt("noShow");
                firstReminderSent = rs.getInt("firstReminderSent");
                secondReminderSent = rs.getInt("secondReminderSent");
                thirdReminderSent = rs.getInt("thirdReminderSent");
                appointmentText = rs.getString("appointmentType");
                appointmentType = rs.getInt("appointmentSubtype");
                appointmentRecurrence = rs.getInt("appointmentRecurrence");
                appointmentAllDay = rs.getInt("appointmentAllDay");
                recurrenceFrequency = rs.getInt("recurrenceFrequency");
                recurrenceWeekday = rs.getString("recurrenceWeekday");
                recurrenceMonth = rs.getInt("recurrenceMonth");
                recurrenceDay = rs.getInt("recurrenceDay");
                recurrenceEndDate = rs.getString("recurrenceEndDate");
                recurrenceEndCount = rs.getInt("recurrenceEndCount");
            }else{
            	Log.debug("Appointment.fetchByDetails - not found WHERE appt_Date="+appointmentStartDate+" AND appt_Time="+appointmentStartTime+" AND patientNumber="+clientNumber+" AND pract_Number="+practitionerNumber); 
            }
            rs.close();
            stmt.close();
        }catch(SQLException e){
            Log.error("Appointment.fetch - SQL Exception ="+e);
            e.printStackTrace();
        }
        if(appointmentEndDate.trim().isEmpty()){
        	calculateAppointmentEnd();
        }
    }
    
    /**
     * Derives the end if it is missing, takes a fresh ID and writes every field as a new row; any
     * ID set before the call is replaced.
     */
    public void insert(){
    	Log.debug("Appointment.insert");
        if(appointmentEndDate.trim().isEmpty()){
        	calculateAppointmentEnd();
        }
        // The ID comes from max(appointmentID) + 1 just before the insert; if that query fails,
        // getNextID returns 0 and the row is written with ID 0.
        appointmentID = getNextID();
    	try {
    		PreparedStatement ps= DBConnection.getConnection().
    				prepareStatement("INSERT INTO APPOINTMENTS(appointmentID,appt_Date,appt_Time,appointmentEndDate,appointmentEndTime,"+
    						"appointmentDuration,appointmentNote,patientNumber,pract_Number,arrive,delayed,noShow,firstReminderSent,"+
    						"secondReminderSent,thirdReminderSent,appointmentType,appointmentSubtype,appointmentRecurrence,appointmentAllDay,"+
    						"recurrenceFrequency,recurrenceWeekday,recurrenceMonth,recurrenceDay,recurrenceEndDate,recurrenceEndCount) "+
    						"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
            int i = 1;
            ps.setInt(i++, appointmentID);
            // Dates are converted through DateFunctions.sqlStringToSQLDate, so both date strings
            // must be in the form it accepts.
            ps.setDate(i++, DateFunctions.sqlStringToSQLDate(appointmentStartDate));
            // Time.valueOf only accepts hh:mm:ss and throws IllegalArgumentException for anything
            // else; that exception is not an SQLException, so it leaves this method uncaught.
            ps.setTime(i++, Time.valueOf(appointmentStartTime));
            ps.setDate(i++, DateFunctions.sqlStringToSQLDate(appointmentEndDate));
            ps.setTime(i++, Time.valueOf(appointmentEndTime));
            ps.setInt(i++, appointmentDuration);
            ps.setString(i++, appointmentNote);
            ps.setInt(i++, clientNumber);
            ps.setInt(i++, practitionerNumber);
            ps.setInt(i++, arrived);
            ps.setInt(i++, delayed);
            ps.setInt(i++, noShow);
            ps.setInt(i++, firstReminderSent);
            ps.setInt(i++, secondReminderSent);
            ps.setInt(i++, thirdReminderSent);
            // Bound in the same order as the column list: the text goes to the appointmentType
            // column and the type code to appointmentSubtype.
            ps.setString(i++, appointmentText);
            ps.setInt(i++, appointmentType);
            ps.setInt(i++, appointmentRecurrence);
            ps.setInt(i++, appointmentAllDay);
            ps.setInt(i++, recurrenceFrequency);
            ps.setString(i++, recurrenceWeekday);
            ps.setInt(i++, recurrenceMonth);
            ps.setInt(i++, recurrenceDay);
            ps.setString(i++, recurrenceEndDate);
            ps.setInt(i++, recurrenceEndCount);
            ps.executeUpdate();
            ps.close();
            Log.debug("Appointment.insert complete");
    	} catch (SQLException e) {
    		Log.error("Appointment.insert - SQL Exception ="+e);
            e.printStackTrace();
		}
    }
    /**
     * Reads the highest stored ID in one query and adds one, for example 41 becomes 42.
     */
    private int getNextID(){
        Statement stmt;
        ResultSet maxRs;
        int ID = 0;
        try{
            stmt = DBConnection.getConnection().createStatement();
            // On an empty table max returns SQL NULL, which getInt reads as 0, so the first ID
            // is 1. If the query throws, 0 is returned.
            maxRs = stmt.executeQuery("SELECT max (appointmentID) FROM appointments"); 
            maxRs.next();
            ID = maxRs.getInt(1);
            ID += 1; // go to the next ID
            Log.debug("Appointment.getNextID ="+ID);            
            maxRs.close();
            stmt.close();
        }catch(SQLException e){
            e.printStackTrace();
        	Log.error("Appointment.getNextID - SQL Exception ="+e);
        }
        return ID;
    }
        
    /**
     * Rewrites the row found by the current start date, start time, client and practitioner; since
     * those same fields are also the new values, this cannot move an appointment to another slot
     * or person, and changing them first makes the WHERE clause look for the new values. Every row
     * matching all four keys is updated.
     */
    public void updateByDetails(){
        if(appointmentEndDate.trim().isEmpty()){
        	calculateAppointmentEnd();
        }
        try{
        	PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("Update APPOINTMENTS SET appt_Date=?,appt_Time=?,appointmentEndDate=?,appointmentEndTime=?,"+
                    		"appointmentDuration=?,appointmentNote=?,patientNumber=?,pract_Number=?,arrive=?,"+
                    		"delayed=?,noShow=?,firstReminderSent=?,secondReminderSent=?,thirdReminderSent=?,"+
                    		"appointmentType=?,appointmentSubtype=?,appointmentRecurrence=?,appointmentAllDay=?,"+
                    		"recurrenceFrequency=?,recurrenceWeekday=?,recurrenceMonth=?,recurrenceDay=?,recurrenceEndDate=?,recurrenceEndCount=? "+
                    		" WHERE appt_Date=?"+" AND appt_Time=?"+
                            " AND patientNumber="+clientNumber+" AND pract_Number="+practitionerNumber); 
        	// Parameters 1 to 24 fill the SET list in column order, and 25 and 26 repeat the start
        	// date and time for the WHERE clause.
        	int i = 1;
            ps.setString(i++, appointmentStartDate);
            ps.setString(i++, appointmentStartTime);
            ps.setString(i++, appointmentEndDate);
            ps.setString(i++, appointmentEndTime);
            ps.setInt(i++, appointmentDuration);
            ps.setString(i++, appointmentNote);
            ps.setInt(i++, clientNumber);
            ps.setInt(i++, practitionerNumber);
            ps.setInt(i++, arrived);
            ps.setInt(i++, delayed);
            ps.setInt(i++, noShow);
            ps.setInt(i++, firstReminderSent);
            ps.setInt(i++, secondReminderSent);
            ps.setInt(i++, thirdReminderSent);
            ps.setString(i++, appointmentText);
            ps.setInt(i++, appointmentType);
            ps.setInt(i++, appointmentRecurrence);
            ps.setInt(i++, appointmentAllDay);
            ps.setInt(i++, recurrenceFrequency);
            ps.setString(i++, recurrenceWeekday);
            ps.setInt(i++, recurrenceMonth);
            ps.setInt(i++, recurrenceDay);
            ps.setString(i++, recurrenceEndDate);
            ps.setInt(i++, recurrenceEndCount);
            // values for the WHERE clause
            ps.setString(i++, appointmentStartDate);
            ps.setString(i++, appointmentStartTime);
            ps.executeUpdate();
            ps.close();
        }catch(SQLException e){
        	Log.error("Appointment.update - SQL Exception ="+e);
            e.printStackTrace();
        }
    }
    /**
     * Rewrites the row with the current appointmentID, so unlike updateByDetails this can change
     * date, time, client or practitioner; an ID with no row changes nothing.
     */
    public void update(){
    	Log.debug("Appointment.update");
        if(appointmentEndDate.trim().isEmpty()){
        	calculateAppointmentEnd();
        }
        try{
            PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("Update APPOINTMENTS SET appt_Date=?,appt_Time=?,appointmentEndDate=?,appointmentEndTime=?,"+
                    		"appointmentDuration=?,appointmentNote=?,patientNumber=?,pract_Number=?,arrive=?,"+
                    		"delayed=?,noShow=?,firstReminderSent=?,secondReminderSent=?,thirdReminderSent=?,"+
                    		"appointmentType=?,appointmentSubtype=?,appointmentRecurrence=?,appointmentAllDay=?,"+
                    		"recurrenceFrequency=?,recurrenceWeekday=?,recurrenceMonth=?,recurrenceDay=?,recurrenceEndDate=?,recurrenceEndCount=? "+
                    		" WHERE appointmentID="+appointmentID);
        	// The 24 parameters follow the SET list exactly; the ID is part of the SQL text rather
        	// than a parameter.
        	int i = 1;
            ps.setString(i++, appointmentStartDate);
            ps.setString(i++, appointmentStartTime);
            ps.setString(i++, appointmentEndDate);
            ps.setString(i++, appointmentEndTime);
            ps.setInt(i++, appointmentDuration);
            ps.setString(i++, appointmentNote);
            ps.setInt(i++, clientNumber);
            ps.setInt(i++, practitionerNumber);
            ps.setInt(i++, arrived);
            ps.setInt(i++, delayed);
            ps.setInt(i++, noShow);
            ps.setInt(i++, firstReminderSent);
            ps.setInt(i++, secondReminderSent);
            ps.setInt(i++, thirdReminderSent);
            ps.setString(i++, appointmentText);
            ps.setInt(i++, appointmentType);
            ps.setInt(i++, appointmentRecurrence);
            ps.setInt(i++, appointmentAllDay);
            ps.setInt(i++, recurrenceFrequency);
            ps.setString(i++, recurrenceWeekday);
            ps.setInt(i++, recurrenceMonth);
            ps.setInt(i++, recurrenceDay);
            ps.setString(i++, recurrenceEndDate);
            ps.setInt(i++, recurrenceEndCount);
            ps.executeUpdate();
            ps.close();
        }catch(SQLException e){
            Log.error("Appointment.update - SQL Exception ="+e);
            e.printStackTrace();
        }
    }
    /**
     * Removes every row at the current start date and time for this client and practitioner,
     * however many there are.
     */
    public void deleteByDetails(){
        try{
        	PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("DELETE FROM APPOINTMENTS  WHERE appt_Date=?"+
                            " AND appt_Time=?"+" AND patientNumber="+clientNumber+" AND pract_Number="+practitionerNumber); 
            ps.setString(1, appointmentStartDate);
            ps.setString(2, appointmentStartTime);
            ps.executeUpdate();
            ps.close();
        }catch(SQLException e){
            Log.error("Appointment.delete - SQL Exception ="+e);
            e.printStackTrace();
        }
    }

    /**
     * Removes rows by the current appointmentID; an ID of 0 would match rows whose ID is 0.
     */
    public void delete(){
        try{
        	PreparedStatement ps = DBConnection.getConnection().
                    prepareStatement("DELETE FROM APPOINTMENTS  WHERE appointmentID="+appointmentID); 
            ps.executeUpdate();
            ps.close();
        }catch(SQLException e){
            Log.error("Appointment.delete - SQL Exception ="+e);
            e.printStackTrace();
        }
    }
    /**
     * Try to lock this row so no-one else modifies it
     * @return true if row was locked
     */
    public boolean lock(){
    	// When Settings.getLocksRqd() is false no locking is done and true is returned, so callers
    	// can use the same lock and unlock sequence either way.
    	boolean rowLocked = false;
    	if(Settings.getLocksRqd()){
	    	PreparedStatement ps;
			try {
				ps = DBConnection.getConnection().
		    	        prepareStatement("SELECT appt_Date,appt_Time from APPOINTMENTS   WHERE appt_Date=?"+
		    	        		" AND appt_Time=?"+
		    	        		" FOR UPDATE"); 
				ps.setString(1, appointmentStartDate);
				ps.setString(2, appointmentStartTime);
			    // Auto-commit is switched off before the query so that the FOR UPDATE locks stay
			    // held after it returns, until unlock commits; this relies on getConnection
			    // handing back the same connection on each call.
			    DBConnection.getConnection().setAutoCommit(false);
				ResultSet rs = ps.executeQuery();
				rs.next();
				rs.close();
				ps.close();
				// Reported as locked even when no row exists at that date and time, because only
				// an SQL error keeps this false.
				rowLocked = true;
			} catch (SQLException e) {
				Log.error("Appointment.lock-SQL Exception ="+e);
				e.printStackTrace();
			} 
    	}else{
    		rowLocked = true;
    	}
        return rowLocked;
    }

    /**
     * Try to lock the rows for this date so no-one else modifies them
     * @return true if rows were locked
     */
    public static boolean lockDate(String value){
    	// Same scheme as lock but covers every row on one date, whatever the time; unlock releases
    	// it in the same way.
    	boolean rowLocked = false;
    	if(Settings.getLocksRqd()){
	    	PreparedStatement ps;
			try {
				ps = DBConnection.getConnection().
		    	        prepareStatement("SELECT appt_Date from APPOINTMENTS   WHERE appt_Date=? "+
		    	        		" FOR UPDATE"); 
				ps.setString(1, value);
			    DBConnection.getConnection().setAutoCommit(false);
				ResultSet rs = ps.executeQuery();
				rs.next();
				rs.close();
				ps.close();
				rowLocked = true;
			} catch (SQLException e) {
				e.printStackTrace();
				Log.error("Appointment.lockDate-SQL Exception ="+e);
			} 
    	}else{
    		rowLocked = true;
    	}
        return rowLocked;
    }
    /**
     * Commits the transaction begun by lock or lockDate, which releases its row locks, then
     * switches auto-commit back on.
     */
    public boolean unlock(){
    	boolean rowLockReleased = false;
    	try {
			// If the commit throws, the setAutoCommit(true) below is skipped and auto-commit stays
			// off.
			DBConnection.getConnection().commit();
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);
		} catch (SQLException e) {
			Log.error("Appointment.unlock-SQL Exception ="+e);
			e.printStackTrace();
		}
    	try {
			// The result comes from this second read, so it is true once auto-commit is back on
			// and false when the restore above did not happen.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		} catch (SQLException e) {
			Log.error("Appointment.unlock-SQL Exception ="+e);
			e.printStackTrace();
		}
        return rowLockReleased;
    }
    /**
     * Builds one XML line per array entry with the tags setXML reads back; only appointmentText is
     * passed through CareRecord.escapeXml, and the other values are written as they are.
     */
    public String[] getXML(){
        // The array holds exactly 25 entries: the opening tag, 23 field elements and the closing
        // tag, so a new field also needs a larger count here.
        int XMLEntries = 25,i = 0;
        String[] XMLArray = new String[XMLEntries];
        XMLArray[i++] = "<APPOINTMENTS>";
        XMLArray[i++] = "<appointmentID>"+appointmentID+"</appointmentID>";
        XMLArray[i++] = "<appointmentStartDate>"+appointmentStartDate+"</appointmentStartDate>";
        XMLArray[i++] = "<appointmentStartTime>"+appointmentStartTime+"</appointmentStartTime>";
        XMLArray[i++] = "<appointmentEndDate>"+appointmentEndDate+"</appointmentEndDate>";
        XMLArray[i++] = "<appointmentEndTime>"+appointmentEndTime+"</appointmentEndTime>";
        XMLArray[i++] = "<clientNumber>"+clientNumber+"</clientNumber>";
        XMLArray[i++] = "<practitionerNumber>"+practitionerNumber+"</practitionerNumber>";
        // The tag is "arrive", matching the database column rather than the field name, and setXML
        // reads the same tag.
        XMLArray[i++] = "<arrive>"+arrived+"</arrive>";
        XMLArray[i++] = "<delayed>"+delayed+"</delayed>";
        XMLArray[i++] = "<noShow>"+noShow+"</noShow>";
        XMLArray[i++] = "<firstReminderSent>"+firstReminderSent+"</firstReminderSent>";
        XMLArray[i++] = "<secondReminderSent>"+secondReminderSent+"</secondReminderSent>";
        XMLArray[i++] = "<thirdReminderSent>"+thirdReminderSent+"</thirdReminderSent>";
        XMLArray[i++] = "<appointmentText>"+CareRecord.escapeXml(appointmentText)+"</appointmentText>";
        XMLArray[i++] = "<appointmentType>"+appointmentType+"</appointmentType>";
        XMLArray[i++] = "<appointmentRecurrence>"+appointmentRecurrence+"</appointmentRecurrence>";
        XMLArray[i++] = "<appointmentAllDay>"+appointmentAllDay+"</appointmentAllDay>";
        XMLArray[i++] = "<recurrenceFrequency>"+recurrenceFrequency+"</recurrenceFrequency>";
        XMLArray[i++] = "<recurrenceWeekday>"+recurrenceWeekday+"</recurrenceWeekday>";
        XMLArray[i++] = "<recurrenceMonth>"+recurrenceMonth+"</recurrenceMonth>";
        XMLArray[i++] = "<recurrenceDay>"+recurrenceDay+"</recurrenceDay>";
        XMLArray[i++] = "<recurrenceEndDate>"+recurrenceEndDate+"</recurrenceEndDate>";
        XMLArray[i++] = "<recurrenceEndCount>"+recurrenceEndCount+"</recurrenceEndCount>";
        XMLArray[i++] = "</APPOINTMENTS>";
        return XMLArray;
    }
    /**
     * Expects the element produced by getXML; a node that is not an Element fails the cast with a
     * ClassCastException.
     */
    public void setXML(Node node){
        Element element = (Element)node;
        // Every numeric tag goes through Integer.parseInt, so a missing or empty numeric tag
        // throws NumberFormatException and leaves the fields assigned before it already changed.
        appointmentID = (getXMLNodeIntValue(element,"appointmentID"));
        appointmentStartDate = (getXMLNodeValue(element,"appointmentStartDate"));
        appointmentStartTime = (getXMLNodeValue(element,"appointmentStartTime"));
        appointmentEndDate = (getXMLNodeValue(element,"appointmentEndDate"));
        appointmentEndTime = (getXMLNodeValue(element,"appointmentEndTime"));
        clientNumber = (getXMLNodeIntValue(element,"clientNumber"));
        practitionerNumber = (getXMLNodeIntValue(element,"practitionerNumber"));
        arrived = (getXMLNodeIntValue(element,"arrive"));
        delayed = (getXMLNodeIntValue(element,"delayed"));
        noShow = (getXMLNodeIntValue(element,"noShow"));
        firstReminderSent = (getXMLNodeIntValue(element,"firstReminderSent"));
        secondReminderSent = (getXMLNodeIntValue(element,"secondReminderSent"));
        thirdReminderSent = (getXMLNodeIntValue(element,"thirdReminderSent"));
        appointmentText = (getXMLNodeValue(element,"appointmentText"));
        appointmentType = (getXMLNodeIntValue(element,"appointmentType"));
        appointmentRecurrence = (getXMLNodeIntValue(element,"appointmentRecurrence")); 
        appointmentAllDay = (getXMLNodeIntValue(element,"appointmentAllDay")); 
        recurrenceFrequency = (getXMLNodeIntValue(element,"recurrenceFrequency")); 
        recurrenceWeekday = (getXMLNodeValue(element,"recurrenceWeekday")); 
        recurrenceMonth = (getXMLNodeIntValue(element,"recurrenceMonth")); 
        recurrenceDay = (getXMLNodeIntValue(element,"recurrenceDay")); 
        recurrenceEndDate = (getXMLNodeValue(element,"recurrenceEndDate")); 
        recurrenceEndCount = (getXMLNodeIntValue(element,"recurrenceEndCount")); 
    }
    /**
     * Returns the trimmed text of the first child of the first descendant element with this tag,
     * or an empty string when the tag, its element or its first child is missing.
     */
    private String getXMLNodeValue(Element element, String tag){
        NodeList list = element.getElementsByTagName(tag);
        if(list != null){
            Element subElement = (Element) list.item(0);
            if(subElement != null){
                list = subElement.getChildNodes();
                if(list != null){
                    if(list.item(0) != null){
                        // The literal text "null", in any letter case, is read back as an empty
                        // string.
                        if(list.item(0).getNodeValue().trim().equalsIgnoreCase("null"))
                            return "";
                        return list.item(0).getNodeValue().trim();
                    }else
                        return "";
                }else
                    return "";
            }else
                return "";
        }else
            return "";
    }
    /**
     * An empty or non-numeric value throws NumberFormatException rather than defaulting to 0.
     */
    private Integer getXMLNodeIntValue(Element element, String tag){
        return Integer.parseInt(getXMLNodeValue(element, tag));
    }  

}
