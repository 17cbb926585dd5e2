/*
 * Sends appointment reminders once a day. When run() fires, it reloads Settings and compares the
 * stored last-processed date with today. On a new day, processAppointments checks the reminder
 * switches and builds up to three AppointmentList queries from date windows made by
 * buildWhereClause. sendReminders then sends email and/or SMS through sendReminder and sets each
 * appointment's matching sent flag. Afterwards the processed date and time are saved, unless in
 * test mode. The static calendar, repeat and testMode are shared by every instance, so the setters
 * apply to all later runs. If repeat is set, each run schedules a fresh task on its own daemon
 * Timer for the reminder hour of the next day.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.EmailMessage;
import com.welmemex.utilities.InternationalDiallingCode;
import com.welmemex.utilities.Log;
import com.welmemex.utilities.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Task to send appointment reminders via email and/or sms
 * 
 * This class extends TimerTask and can be run at a set interval using a
 * Timer.
 * 
 * When repeat is set, each run schedules a new task for the following day 
 * 
 */

public class AppointmentReminderTask extends TimerTask {
	
	/**
	 * The Timer created by the previous run to hold this task; cancelled at the end of this run.
	 */
	private Timer timer;
	/**
	 * Shared by all instances; run() resets it to the current time on entry and then reuses it as
	 * the next run time.
	 */
	private static Calendar calendar = Calendar.getInstance();	
	/**
	 * Static, so clearing it stops the currently running task, and every later one, from
	 * scheduling a successor.
	 */
	private static boolean repeat = true;
	/**
	 * In test mode the records are displayed, both message classes are put into test mode, and the
	 * stored processed date is left unchanged, so a later live run still treats the day as
	 * unprocessed.
	 */
	private static boolean testMode = false;
	/**
	 * Starts as the construction time. run() overwrites it from the stored processed date,
	 * truncated to midnight, and buildWhereClause uses it as the start of every reminder window.
	 */
	private Calendar lastReminderRun = Calendar.getInstance();
	

//	------------------------------------------------------------------------------------------------
	/**
	 * setTime
	 * set the time when the task will run 
	 * @parm cal Calendar  
	 */
	public static void setTime(Calendar cal) {		
		// Only year through second are copied; the milliseconds already in the shared calendar
		// stay as they were.
		calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * setRepeat
	 * set wether the task runs repeatedly (once every 24 hours)  
	 * @parm repeat boolean  
	 */
	public static void setRepeat(boolean value) {
		repeat = value;
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * setTestMode
	 * set wether the task is being tested (true) or is running for real (false)  
	 * @parm testMode boolean
	 */
	public static void setTestMode(boolean value) {
		testMode = value;
	}
	
//	------------------------------------------------------------------------------------------------
	/**
	 * processAppointments
	 * scans all appointments 
	 * and send appointment reminders  
	 */
	private void processAppointments() {
		
		Log.debug("AppointMentReminderTask.processAppointments");
					
		// Each guard returns before any query runs, so a disabled feature leaves the stored
		// processed date untouched.
		if (Settings.getSendAppointmentReminders().equalsIgnoreCase("N")) {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says do not send appointment reminders");
			return;
		}
		Log.debug("AppointmentReminderTask.processAppointments - Settings says do send appointment reminders");
	
		if ((Settings.getSendEmailAppointmentReminders().equalsIgnoreCase("N")) &&
				(Settings.getSendSMSAppointmentReminders().equalsIgnoreCase("N"))) {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says send appointment reminders but says not to send email or SMS");
			return;
		}
		Log.debug("AppointmentReminderTask.processAppointments - Settings says send appointment reminders and says to send email or SMS");

		
		// Returns only when both channels are switched on and both servers are blank; in any other
		// mix, sendReminder simply skips a channel whose server is blank.
		if ((Settings.getSendEmailAppointmentReminders().equalsIgnoreCase("Y")) &&
			(Settings.getEmailServer().isEmpty()) &&
		    (Settings.getSendSMSAppointmentReminders().equalsIgnoreCase("Y")) &&
		    (Settings.getSMSServer().isEmpty())) {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says send appointment reminders but neither email nor SMS Servers are setup");
			return;
		}
		Log.debug("AppointmentReminderTask.processAppointments - Settings says send appointment reminders and either email or SMS Servers are setup");
		
		AppointmentList list1 = null;
		AppointmentList list2 = null;
		AppointmentList list3 = null;
	
		// Each reminder setting is either "None" or a period understood by buildWhereClause; the
		// three lists are queried separately, and a null list is skipped later.
		if (! Settings.getFirstReminder().trim().equalsIgnoreCase("None")) {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says send first appointment reminders "+Settings.getFirstReminder().trim());
			list1 = new AppointmentList(buildWhereClause(Settings.getFirstReminder().trim()));
		} else {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says do not send first appointment reminders");
		}
		
		if (! Settings.getSecondReminder().trim().equalsIgnoreCase("None")) {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says send second appointment reminders "+Settings.getSecondReminder().trim());
			list2 = new AppointmentList(buildWhereClause(Settings.getSecondReminder().trim()));
		} else {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says do not send second appointment reminders");
		}
		
		if (! Settings.getThirdReminder().trim().equalsIgnoreCase("None")) {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says send third appointment reminders "+Settings.getThirdReminder().trim());
			list3 = new AppointmentList(buildWhereClause(Settings.getThirdReminder().trim()));
		} else {
			Log.debug("AppointmentReminderTask.processAppointments - Settings says do not send third appointment reminders");
		}
		
		sendReminders(list1, list2, list3);
			
		SimpleDateFormat DateNow = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");   
		Date unformatted_now = new Date();
		String Now = DateNow.format(unformatted_now);
		Log.logInfo(Now+" - Appointment reminders have been sent");

		Calendar now = Calendar.getInstance(); // this gives the current time as calendar object
		// Written without zero padding, so for example month 3 becomes "3"; run() reads it back by
		// splitting on '-', ':' and space.
		String dateTime = now.get(Calendar.YEAR)+"-"+(now.get(Calendar.MONTH)+1)+"-"+now.get(Calendar.DAY_OF_MONTH)+" "+now.get(Calendar.HOUR_OF_DAY)+":"+now.get(Calendar.MINUTE)+":"+now.get(Calendar.SECOND);

		if (! testMode) {
			Log.debug("AppointmentReminderTask.processAppointments - updating Settings");
			Settings.setAppointmentReminderDateProcessed(dateTime);
			Settings.update();
		} else {
			Log.debug("AppointmentReminderTask.processAppointments - Settings not updated (testMode)");			
		}
	}

//	------------------------------------------------------------------------------------------------
	private String buildWhereClause(String when) {
		
		String date1 = "";
		String date2 = "";
		String whereClause = "";
		// work on a copy so that lastReminderRun is not shifted for later reminders
		Calendar startDate = (Calendar) lastReminderRun.clone();
		Calendar endDate = Calendar.getInstance();
		
		// %s Day(s)|Week|On The Day

		if (when.equalsIgnoreCase("On The Day")) {
			// no change required to dates
		} else if (when.equalsIgnoreCase("1 Week")) {
			// "1 Week" is the only named period that shifts the dates; it shifts both of them by 7
			// days.
			startDate.add(Calendar.DAY_OF_MONTH, 7);
			endDate.add(Calendar.DAY_OF_MONTH, 7);
		} else {
			// Any other value must start with an integer day count, e.g. "3 Days" adds 3; a
			// non-numeric first word makes Integer.parseInt throw.
			String[] days = when.split(" ");
			startDate.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days[0]));
			endDate.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days[0]));
		}
		date1 = startDate.get(Calendar.YEAR)+"-"+(startDate.get(Calendar.MONTH)+1)+"-"+startDate.get(Calendar.DAY_OF_MONTH);
		date2 = endDate.get(Calendar.YEAR)+"-"+(endDate.get(Calendar.MONTH)+1)+"-"+endDate.get(Calendar.DAY_OF_MONTH);
		// AppointmentList wraps this clause as appointmentSubType=0 AND (clause).
		whereClause = "appt_date>='"+date1+"' AND appt_date<='"+date2+"'";
		
		Log.debug("AppointmentReminderTask.buildWhereClause - whereClause="+whereClause);
		return whereClause;
	}
	
//	------------------------------------------------------------------------------------------------
	private void sendReminders(AppointmentList list1, AppointmentList list2, AppointmentList list3) {
		
		Log.debug("AppointmentReminderTask.sendReminders");
		
		int id;
		Appointment appointment;
		
		// AppointmentList starts its cursor at 0 and getNext returns list[currentRow++], so
		// getRowCount() calls to getNext visit each id once, in query order.
		if (list1 != null) {
			Log.debug("AppointmentReminderTask.sendReminders - "+list1.getRowCount()+" appointments may require first reminder");
			for (int i=0; i<list1.getRowCount(); i++) {
				id = list1.getNext();
				appointment = new Appointment(id);
				// Windows can overlap between runs, so the per-reminder flag stops a repeat send;
				// the flag is set only when at least one channel produced a message.
				if (appointment.getFirstReminderSent() == 0) {
					if (sendReminder(appointment)) {
						appointment.setFirstReminderSent(1); appointment.update();					
					}
				}
			}
		}
		if (list2 != null) {
			Log.debug("AppointmentReminderTask.sendReminders - "+list2.getRowCount()+" appointments may require second reminder");
			for (int i=0; i<list2.getRowCount(); i++) {
				id = list2.getNext();
				appointment = new Appointment(id);
				if (appointment.getSecondReminderSent() == 0) {
					if (sendReminder(appointment)) {
						appointment.setSecondReminderSent(1); appointment.update();
					}
				}			
			}
		}
		if (list3 != null) {
			Log.debug("AppointmentReminderTask.sendReminders - "+list3.getRowCount()+" appointments may require third reminder");
			for (int i=0; i<list3.getRowCount(); i++) {
				id = list3.getNext();
				appointment = new Appointment(id);
				if (appointment.getThirdReminderSent() == 0) {
					if (sendReminder(appointment)) {
						appointment.setThirdReminderSent(1); appointment.update();					
					}
				}			
			}
		}
	}
	
//	------------------------------------------------------------------------------------------------
	private boolean sendReminder(Appointment appointment) {		
		
		boolean reminderSent = false;
		
		if (testMode) { appointment.display(); }
		
		Client patient = new Client(appointment.getClientNumber());
		
		if (testMode) { patient.display(); }
		
		Practitioner practitioner = new Practitioner(appointment.getPractitionerNumber());
		
		Calendar appointmentDate = Calendar.getInstance();
		// The start date is split into year-month-day and the time into hour:minute; any seconds
		// in the time are ignored, and the month is made zero-based for Calendar.
		String[] aptDate = appointment.getAppointmentStartDate().split("-");
		String[] aptTime = appointment.getAppointmentStartTime().split(":");
		appointmentDate.set(Calendar.YEAR, Integer.parseInt(aptDate[0]));
		appointmentDate.set(Calendar.MONTH, Integer.parseInt(aptDate[1])-1);
		appointmentDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(aptDate[2]));
		appointmentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aptTime[0]));
		appointmentDate.set(Calendar.MINUTE, Integer.parseInt(aptTime[1]));
		appointmentDate.set(Calendar.SECOND, 0);
		// Produces long day and month names in the default locale, e.g. weekday, day number, month
		// name, then year.
		String formattedDate = appointmentDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())+" "+appointmentDate.get(Calendar.DAY_OF_MONTH)+" "+appointmentDate.getDisplayName(Calendar.MONTH,Calendar.LONG, Locale.getDefault())+" "+appointmentDate.get(Calendar.YEAR);
		String formattedTime = HourConversion.convertTo12hour(appointment.getAppointmentStartTime());
		
		if (Settings.getSendEmailAppointmentReminders().equalsIgnoreCase("Y")) {
			if (! Settings.getEmailServer().isEmpty()) {
				// EmailMessage is configured through static setters on every call, before the
				// message is constructed.
				if (testMode) { EmailMessage.setTestMode(); }
				EmailMessage.setEmailServer(Settings.getEmailServer().trim());
				EmailMessage.setEmailPort(Settings.getEmailServerPort().trim());
				EmailMessage.setEmailUser(Settings.getEmailServerUserName().trim());
				EmailMessage.setEmailPassword(Settings.getEmailServerPassword().trim());
				EmailMessage.setEmailSender(Settings.getEmailReplyAddress().trim());
				// A blank address skips email without setting reminderSent, so the SMS branch
				// alone decides the result.
				if (! patient.getEmailAddress().isEmpty()) {
					String subject = Settings.getPracticeName()+" appointment reminder";
					String text = "<html>Hi "+patient.getFirstName()+" "+patient.getSurname()+"<br>"+
									"This is to remind you that you have an appointment at "+formattedTime+" on "+formattedDate+" with "+practitioner.getFirstName()+" "+practitioner.getSurname()+"<br>"+
			 		 		 	 	"Kind Regards<br>"+Settings.getPracticeName()+"</html>";		    			
					new EmailMessage(patient.getEmailAddress(), subject, text);
					reminderSent = true;
				}
			}
		}
		
		if (Settings.getSendSMSAppointmentReminders().equalsIgnoreCase("Y")) {
			if (! Settings.getSMSServer().isEmpty()) {
				if (testMode) { SmsMessage.setTestMode(); }
				SmsMessage.setSMSServer(Settings.getSMSServer().trim());
				SmsMessage.setSMSUser(Settings.getSMSServerUserName().trim());
				SmsMessage.setSMSPassword(Settings.getSMSServerPassword().trim());
				SmsMessage.setSMSSender(Settings.getSMSFrom());
				SmsMessage.setSMSCommand(Settings.getSMSCommand().trim());
				if (! patient.getMobilePhone().isEmpty()) {		    			
					String text = "Hi "+patient.getFirstName()+" "+patient.getSurname()+",this is to remind you that you have an appointment at "+formattedTime+" on "+formattedDate+" with "+practitioner.getFirstName()+" "+practitioner.getSurname()+", Kind Regards "+Settings.getPracticeName();
					String to = cleanPhoneNumber(patient.getMobilePhone());
			    	// A number without a leading '+' had its trunk zeros removed by
			    	// cleanPhoneNumber, so the code gives it '+' and the dialling code. Example:
			    	// "0123 456789" becomes "123456789", then "+", the code and "123456789".
			    	if (! to.startsWith("+")) { // we have a non international format phone number
			    		// get the international dialling code
			    		InternationalDiallingCode.initialise();
			    		String idd = InternationalDiallingCode.getCode();
			    		to = "+"+idd+to;
			    	}
					new SmsMessage(to, text);
					reminderSent = true;
				}
			}
		}
		
		// True if either channel constructed a message for this appointment.
		return reminderSent;
	}
	
//	------------------------------------------------------------------------------------------------
	private String cleanPhoneNumber(String in) { // remove initial 0's and bracket placeholders. Replace remaining brackets and punctuation with a space
	
		String out = "";
		String work = "";
		
		// Drops a trunk zero inside brackets, e.g. "(01234) 567-890" becomes "(1234) 567-890".
		work = in.replace("(0", "(");
		
		// Brackets, hyphens and the listed punctuation become spaces; '+' is not in the class, so
		// an international prefix survives.
		work = work.replaceAll("[()\\-.,:;]", " ");
		
		// Strips leading zeros but stops at one character, so an input of "0" stays "0".
		while (work.startsWith("0") && work.length() > 1) {
			work = work.substring(1);
		}
		
		// Joining the space-separated tokens removes every space, so the example above ends as
		// "1234567890".
		StringTokenizer st = new StringTokenizer(work, " ", false); 
		while (st.hasMoreElements()) { 
			out = out + st.nextElement(); 
		}
			
		return out.trim();
	}

//	------------------------------------------------------------------------------------------------
	@Override
	public void run() {
		  
		calendar = Calendar.getInstance();
		Log.debug("AppointMentReminderTask.run - current datetime is   "+calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())+" "+calendar.get(Calendar.YEAR)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND));
		
		Settings.fetch();
		
		// On a first run there is no stored date, so lastReminderRun keeps the construction time,
		// not yet truncated, as the window start.
		if (Settings.getAppointmentReminderDateProcessed().trim().isEmpty()) {
			Log.debug("AppointMentReminderTask.run - reminder task has never run before");
			this.processAppointments();
		} else {
			// check if today's run still needs to be conducted
			String[] dateTime = Settings.getAppointmentReminderDateProcessed().split("[-: ]");
			// format: year-month-day hour:minute:second
			lastReminderRun.set(Integer.parseInt(dateTime[0]),Integer.parseInt(dateTime[1])-1,Integer.parseInt(dateTime[2]),Integer.parseInt(dateTime[3]),Integer.parseInt(dateTime[4]),Integer.parseInt(dateTime[5]));
			// The split expects six numeric parts in the layout written by processAppointments;
			// fewer parts cause an index exception.
			Log.debug("AppointMentReminderTask.run - last reminder run was   "+lastReminderRun.get(Calendar.DAY_OF_MONTH)+" "+lastReminderRun.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())+" "+lastReminderRun.get(Calendar.YEAR)+" "+lastReminderRun.get(Calendar.HOUR_OF_DAY)+":"+lastReminderRun.get(Calendar.MINUTE)+":"+lastReminderRun.get(Calendar.SECOND));
			// Both calendars are cut to midnight so after() compares whole days; a second run on
			// the same day does no processing.
			lastReminderRun.set(Calendar.HOUR_OF_DAY, 0);
			lastReminderRun.set(Calendar.MINUTE, 0);
			lastReminderRun.set(Calendar.SECOND, 0);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			lastReminderRun.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			if (calendar.after(lastReminderRun)) { // the current day is after the day which we last ran the reminders
				this.processAppointments();
			}
		}
		
		if (repeat) {
			// The next run falls on the following day at the configured hour, which must parse as
			// an integer. Minutes and seconds are cleared so the time lands on the hour.
			calendar.add(Calendar.DAY_OF_MONTH, 1); // schedule for the reminder hour on the next day
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(Settings.getSendRemindersTime()));
		    calendar.clear(Calendar.MINUTE);
		    calendar.clear(Calendar.SECOND);
			Date time = calendar.getTime(); // get a date object (uses the locale time and takes DST into account)
			Log.debug("AppointMentReminderTask.run - scheduling a new reminder task for "+calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())+" "+calendar.get(Calendar.YEAR)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND));
			// Each repeating run makes a daemon Timer, like the start's, for the next task and cancels its own.
			AppointmentReminderTask next = new AppointmentReminderTask();
			next.timer = new Timer("AppointmentReminderTask", true);
			next.timer.schedule(next, time);
		}
		// Only tasks created by run() have a timer. Cancelling it after the successor is scheduled
		// does not stop this run, because Timer.cancel lets the task in progress finish. When
		// repeat is off, no successor is made, but this timer is still cancelled.
		if (timer != null) {
			timer.cancel();
		}
		
	}

}
