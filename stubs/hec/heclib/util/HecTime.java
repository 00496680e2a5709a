// Stand-in for the maker's hec.heclib.util.HecTime (not obtainable): a wall-clock date and time to the
// minute, without a time zone. Dates read and print as "ddMMMyyyy" (02JAN2003, month in any case when
// read); times read as "HHmm" or "HH:mm" (2400 is 00:00 of the next day) and print as "HH:mm".
package hec.heclib.util;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HecTime
{
	private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
		"JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
	private static final Pattern DATE = Pattern.compile("(\\d{1,2})([A-Za-z]{3})(\\d{4})");
	private static final Pattern TIME = Pattern.compile("(\\d{1,2}):?(\\d{2})");
	private static final int MINUTES_PER_DAY = 1440;

	/** Minutes since 01JAN1970 00:00, valid only while _defined */
	private long _minutes;
	private boolean _defined;
	/** Minutes per step of subtract: 1 (minute), 60 (hour) or 1440 (day) */
	private int _increment = 1;
	private boolean _showTimeAsBeginningOfDay;

	public HecTime(HecTime other)
	{
		_minutes = other._minutes;
		_defined = other._defined;
		_increment = other._increment;
		_showTimeAsBeginningOfDay = other._showTimeAsBeginningOfDay;
	}

	/**
	 * The wall clock of d in the zone offsetMinutes east of UTC (-360 for GMT-6).
	 */
	public HecTime(Date d, int offsetMinutes)
	{
		_minutes = Math.floorDiv(d.getTime(), 60000L) + offsetMinutes;
		_defined = true;
	}

	/**
	 * The calendar's own date and time of day, to the minute.
	 */
	public HecTime(Calendar cal)
	{
		_minutes = LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
			cal.get(Calendar.DAY_OF_MONTH)).toEpochDay() * MINUTES_PER_DAY
			+ cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
		_defined = true;
	}

	/**
	 * Reads "02JAN2003" and "1430"; text that does not read leaves the time undefined.
	 */
	public HecTime(String date, String time)
	{
		Matcher m = DATE.matcher(date == null ? "" : date.trim());
		if (!m.matches())
			return;
		int month = java.util.Arrays.asList(MONTHS).indexOf(m.group(2).toUpperCase()) + 1;
		try
		{
			_minutes = LocalDate.of(Integer.parseInt(m.group(3)), month,
				Integer.parseInt(m.group(1))).toEpochDay() * MINUTES_PER_DAY;
		}
		catch (DateTimeException e)
		{
			return;
		}
		_defined = true;
		_defined = setTime(time);
	}

	/**
	 * Sets the time of day from "HHmm" or "HH:mm"; "2400" moves to 00:00 of the next day.
	 * @return false, leaving this unchanged, when undefined or the text does not read.
	 */
	public boolean setTime(String hhmm)
	{
		Matcher m = TIME.matcher(hhmm == null ? "" : hhmm.trim());
		if (!_defined || !m.matches())
			return false;
		int hour = Integer.parseInt(m.group(1));
		int minute = Integer.parseInt(m.group(2));
		if (hour > 24 || minute > 59 || (hour == 24 && minute > 0))
			return false;
		_minutes = Math.floorDiv(_minutes, MINUTES_PER_DAY) * MINUTES_PER_DAY + hour * 60 + minute;
		return true;
	}

	/**
	 * @param unit 1 minute, 2 hour, 3 day: the step of subtract
	 */
	public void setTimeIncrement(int unit)
	{
		_increment = (unit == 3) ? MINUTES_PER_DAY : (unit == 2) ? 60 : 1;
	}

	public void subtract(int n)
	{
		_minutes -= (long)n * _increment;
	}

	public boolean isDefined()
	{
		return _defined;
	}

	/**
	 * The instant at which the zone offsetMinutes east of UTC shows this time; null when undefined.
	 */
	public Date getJavaDate(int offsetMinutes)
	{
		if (!_defined)
			return null;
		return new Date((_minutes - offsetMinutes) * 60000L);
	}

	/**
	 * "HH:mm"; midnight is "00:00". Empty when undefined.
	 */
	public String time()
	{
		if (!_defined)
			return "";
		long m = Math.floorMod(_minutes, MINUTES_PER_DAY);
		return String.format("%02d:%02d", m / 60, m % 60);
	}

	/**
	 * "ddMMMyyyy" with the month in capitals, e.g. "02JAN2003", for every style. Empty when undefined.
	 */
	public String date(int style)
	{
		if (!_defined)
			return "";
		return String.format("%02d%s%04d", day(), MONTHS[month() - 1], year());
	}

	public int year()
	{
		return localDate().getYear();
	}

	/** 1 for January */
	public int month()
	{
		return localDate().getMonthValue();
	}

	public int day()
	{
		return localDate().getDayOfMonth();
	}

	private LocalDate localDate()
	{
		return LocalDate.ofEpochDay(Math.floorDiv(_minutes, MINUTES_PER_DAY));
	}

	public void showTimeAsBeginningOfDay(boolean show)
	{
		_showTimeAsBeginningOfDay = show;
	}

	public boolean getShowsTimeAsBeginningOfDay()
	{
		return _showTimeAsBeginningOfDay;
	}
}
