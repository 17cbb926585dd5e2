package com.welmemex.utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions and date arithmetic. Dates travel as text in one of these formats:
 * 2 the medium date of the en-AU locale (e.g. "7 Mar 2024"), 3 the report date ("7 March 2024"),
 * 4 the full date ("Thursday, 7 March 2024"), 5 the database form yyyy-MM-dd,
 * 6 the text of java.util.Date.toString() and 9 the screen form dd/MM/yyyy.
 */
public class DateFunctions {

    private static final Locale LOCALE = new Locale("en", "AU");

    /**
     * A new formatter for a format code (formatters are not thread-safe). Parsing is strict.
     */
    private static DateFormat getFormat(int format) {
        DateFormat df;
        switch (format) {
            case 2:
                df = DateFormat.getDateInstance(DateFormat.MEDIUM, LOCALE);
                break;
            case 3:
                df = new SimpleDateFormat("d MMMM yyyy", LOCALE);
                break;
            case 4:
                df = new SimpleDateFormat("EEEE, d MMMM yyyy", LOCALE);
                break;
            case 5:
                df = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 6:
                df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
                break;
            case 9:
                df = new SimpleDateFormat("dd/MM/yyyy");
                break;
            default:
                throw new IllegalArgumentException("unknown date format " + format);
        }
        df.setLenient(false);
        return df;
    }

    private static LocalDate toLocalDate(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * Today's date in the given format.
     */
    public static String getTodaysDate(int format) {
        Log.debug("DateFunctions.getTodaysDate");
        return getFormat(format).format(new Date());
    }

    /**
     * Converts date text from one format to another. Text that does not parse throws
     * IllegalArgumentException.
     */
    public static String convertDate(String date, int fromFormat, int toFormat) {
        Log.debug("DateFunctions.convertDate");
        try {
            return getFormat(toFormat).format(getFormat(fromFormat).parse(date.trim()));
        } catch (ParseException e) {
            Log.error("DateFunctions.convertDate - parse exception " + e);
            throw new IllegalArgumentException("invalid date " + date, e);
        }
    }

    /**
     * The date as yyyy-MM-dd (format 5).
     */
    public static String date2String(Date date) {
        Log.debug("DateFunctions.date2String");
        return getFormat(5).format(date);
    }

    /**
     * A java.sql.Date from yyyy-MM-dd text.
     */
    public static java.sql.Date sqlStringToSQLDate(String date) {
        Log.debug("DateFunctions.sqlStringToSQLDate");
        return java.sql.Date.valueOf(date.trim());
    }

    /**
     * The date moved by a number of days (negative moves back); the time of day is kept.
     */
    public static Date addDaysToDate(int days, Date date) {
        Log.debug("DateFunctions.addDaysToDate");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * The date moved by {years, months, days}, in that order; the time of day is kept.
     */
    public static Date addYearsMonthsDaysToDate(int[] yearsMonthsDays, Date date) {
        Log.debug("DateFunctions.addYearsMonthsDaysToDate");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, yearsMonthsDays[0]);
        cal.add(Calendar.MONTH, yearsMonthsDays[1]);
        cal.add(Calendar.DAY_OF_MONTH, yearsMonthsDays[2]);
        return cal.getTime();
    }

    /**
     * Whole calendar days from one date to another (negative when to is earlier).
     */
    public static int getElapsedDays(Date from, Date to) {
        Log.debug("DateFunctions.getElapsedDays");
        return (int) ChronoUnit.DAYS.between(toLocalDate(from), toLocalDate(to));
    }

    /**
     * True when the date's day is before today; the time of day is ignored.
     */
    public static boolean isInThePast(Date date) {
        Log.debug("DateFunctions.isInThePast");
        return toLocalDate(date).isBefore(LocalDate.now());
    }

    /**
     * A Date from dd/MM/yyyy text (format 9). Text that does not parse, such as an empty cell,
     * gives 1 January 1970 so that table sorting can still compare it.
     */
    public static Date stringToDate(String date) {
        Log.debug("DateFunctions.stringToDate");
        try {
            return getFormat(9).parse(date.trim());
        } catch (ParseException e) {
            Log.debug("DateFunctions.stringToDate - not a date: " + date);
            return new Date(0);
        }
    }

    private static LocalDate startOfQuarter(LocalDate date) {
        return LocalDate.of(date.getYear(), (date.getMonthValue() - 1) / 3 * 3 + 1, 1);
    }

    /**
     * The financial year runs from 1 July to 30 June.
     */
    private static LocalDate startOfFinancialYear(LocalDate date) {
        int year = date.getMonthValue() >= 7 ? date.getYear() : date.getYear() - 1;
        return LocalDate.of(year, 7, 1);
    }

    /**
     * The first day of the calendar quarter (January, April, July, October) holding today. This
     * and the other period helpers below return yyyy-MM-dd text.
     */
    public static String startCurrentQuarter() {
        Log.debug("DateFunctions.startCurrentQuarter");
        return startOfQuarter(LocalDate.now()).toString();
    }

    public static String endCurrentQuarter() {
        Log.debug("DateFunctions.endCurrentQuarter");
        return startOfQuarter(LocalDate.now()).plusMonths(3).minusDays(1).toString();
    }

    public static String startPreviousQuarter() {
        Log.debug("DateFunctions.startPreviousQuarter");
        return startOfQuarter(LocalDate.now()).minusMonths(3).toString();
    }

    public static String endPreviousQuarter() {
        Log.debug("DateFunctions.endPreviousQuarter");
        return startOfQuarter(LocalDate.now()).minusDays(1).toString();
    }

    public static String startCurrentFinancialYear() {
        Log.debug("DateFunctions.startCurrentFinancialYear");
        return startOfFinancialYear(LocalDate.now()).toString();
    }

    public static String endCurrentFinancialYear() {
        Log.debug("DateFunctions.endCurrentFinancialYear");
        return startOfFinancialYear(LocalDate.now()).plusYears(1).minusDays(1).toString();
    }

    public static String startPreviousFinancialYear() {
        Log.debug("DateFunctions.startPreviousFinancialYear");
        return startOfFinancialYear(LocalDate.now()).minusYears(1).toString();
    }

    public static String endPreviousFinancialYear() {
        Log.debug("DateFunctions.endPreviousFinancialYear");
        return startOfFinancialYear(LocalDate.now()).minusDays(1).toString();
    }

    /**
     * The date 30 days before today.
     */
    public static String startLast30Days() {
        Log.debug("DateFunctions.startLast30Days");
        return LocalDate.now().minusDays(30).toString();
    }

    /**
     * The date 12 months before today.
     */
    public static String startPrevious12Months() {
        Log.debug("DateFunctions.startPrevious12Months");
        return LocalDate.now().minusMonths(12).toString();
    }

    /**
     * The Sunday that starts the current week.
     */
    public static String startOfWeek() {
        Log.debug("DateFunctions.startOfWeek");
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).toString();
    }

    /**
     * The Saturday that ends the current week.
     */
    public static String endOfWeek() {
        Log.debug("DateFunctions.endOfWeek");
        return LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY)).toString();
    }
}
