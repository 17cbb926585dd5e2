package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;

/**
 * Static date checks on text or numeric year, month and day.
 */
public class DateFunction 
{
	/**
	 * Do some basic functions on a date to determine validity
	 * @param date expected to be in form of yyyy/mm/dd
	 * @return boolean returns true for a valid date
	 */
	public static boolean validDate(String date)
	{
		boolean validDate = false;
		date = date.trim(); //Remove any trailing spaces - just in case
													
		// Empty input or the word "null" in any case is not a date.
		if (date.equalsIgnoreCase("")||date.equalsIgnoreCase("null"))
			return validDate;
									
		//accept / as well as - as the separator
		date = date.replaceAll("/","-");
		String [] ymd = date.split("-");  //we expect and split on date in form yyyy-mm-dd
		if (ymd.length !=3)
			return validDate;
		//a first part shorter than 4 characters means day first, so reverse the order
		if (ymd[0].length() < 4)
		{
		  //rebuild date as string so we can just split and build again 
			date = ymd[2]+"-"+ymd[1]+"-"+ymd[0];
			ymd = date.split("-");        //we expect and split on date in form yyyy-mm-dd
			
		}
		if (validDays(ymd[0],ymd[1],ymd[2]))
			validDate = true;
		else
			validDate = false;
		
		return validDate;
	}
	/**
	 * string version
	 * @param year
	 * @param month
	 * @param day
	 * @return true if the numbers parse and form a valid date
	 */
	public static boolean validDays(String year,String month, String day)
	{
		boolean validDay = false;
		try
		{
			// Any part that does not parse as an integer makes the date invalid after logging.
			int y = Integer.parseInt(year);
			int m = Integer.parseInt(month);
			int d = Integer.parseInt(day);
			validDay = validDays(y,m,d);
		}
		catch (NumberFormatException e)
		{
			Log.debug("DateFunction-validDays..NumberFormatException -printing out stack trace but no harm done");
			e.printStackTrace();
		}
		return validDay;
	}
/**
 * Check the day against the month's length and the month against 12
 * @param year
 * @param month
 * @param day
 * @return true if the date passes the checks
 */
	public static boolean validDays(int year,int month, int day)
	{

		// The day is checked against February's 28 or 29, against 30 for April, June,
		// September and November, and against 1 to 31; the month against 1 to 12.
		boolean result = true;

		switch(month) {

		case 2:
			//February
			if(day>29)
				result = false;
			else if (day>28)
			{
				//need to check for leap year
				if (!(year %4 ==0 && (year %100 != 0 || year %400 == 0)))
					result = false;
			}
			break;
			case 4: // April
			case 6: // June
			case 9: // September
			case 11: // November
				// Falls through to default, which only breaks.
				if (day > 30)
					result = false;

			default: 
				break;
		}
		if (month > 12 || month < 1 || day < 1 || day > 31)
			result = false;

		return result;
	} // end validDays
}
