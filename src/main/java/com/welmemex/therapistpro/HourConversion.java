/*
 * Converts clock times between "h:mm am/pm" text and 24-hour "HH:mm:ss" text using a UTC Calendar
 * and SimpleDateFormat. Null input returns null and blank input returns "".
 */
package com.welmemex.therapistpro;

public class HourConversion {
    /**
     * The input needs one colon and one space before the suffix, as in "2:05 pm", which gives
     * "14:05:00"; seconds are not accepted.
     */
    public static String convertTo24hour(String timeStr) { //timeStr is in 12 hour format with am/pm suffix
        if (timeStr==null)
            return null;
        if ("".equals(timeStr.trim()))
            return "";
        String[] splitTime = timeStr.split(":");
        String[] splitTime2 = splitTime[1].split(" ");
        int hTime = Integer.parseInt(splitTime[0]);
        int mTime= Integer.parseInt(splitTime2[0]);
        String amPm = splitTime2[1];
        // Both the calendar and the formatter use UTC, so no daylight-saving shift on the current
        // date can move the hour.
        java.util.Calendar cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        cal.set(cal.HOUR,hTime);
        cal.set(cal.MINUTE,mTime);
        cal.set(cal.SECOND, 0);
        // Calendar.HOUR runs 0 to 11, and the lenient calendar reads 12 as 0 of the following
        // half-day, so the suffix is swapped to compensate. "12:30 am" becomes 12 PM, which rolls
        // to 00:30 and gives "00:30:00"; "12:15 pm" becomes 12 AM, giving "12:15:00".
        if (hTime == 12)
            if (amPm.equalsIgnoreCase("am"))
                amPm="pm";
            else
                amPm="am";
        if (amPm.equalsIgnoreCase("am"))
            cal.set(cal.AM_PM, cal.AM);
        else    
            cal.set(cal.AM_PM, cal.PM);
        java.text.SimpleDateFormat sdf =
            new java.text.SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(cal.getTimeZone());
        return sdf.format(cal.getTime());
    }
    /**
     * Only the hour and minute parts are parsed, so "14:05" and "14:05:00" both give "02:05 pm";
     * the am/pm marker follows the default locale before it is lowercased.
     */
    public static String convertTo12hour(String timeStr) { // result has am or pm appended
        if (timeStr==null)
            return null;
        if (timeStr.trim().equalsIgnoreCase(""))
            return "";
        String[] splitTime = timeStr.split(":");
        int hTime = Integer.parseInt(splitTime[0]);
        int mTime= Integer.parseInt(splitTime[1]);
        java.util.Calendar cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        cal.set(cal.HOUR_OF_DAY,hTime);
        cal.set(cal.MINUTE,mTime);
        cal.set(cal.SECOND, 0);
        java.text.SimpleDateFormat sdf =
            new java.text.SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(cal.getTimeZone());
            return sdf.format(cal.getTime()).toLowerCase();
    }
}
