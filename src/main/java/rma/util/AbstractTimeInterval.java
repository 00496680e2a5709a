package rma.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An interval is a type code from TIME_INTERVALS plus a count. When tz is null, month and year
 * lengths use the default time zone.
 */
public abstract class AbstractTimeInterval implements TimeIntervals, Serializable {
	String _timeInterval = null;
	int _length = 1;
	boolean localTime = true;
	TimeZone tz;

	public AbstractTimeInterval() {
	}

	public AbstractTimeInterval(TimeZone tz, String timeInterval, int length)
			throws IllegalTimeIntervalLengthException,
			IllegalTimeIntervalTypeException {
		this(timeInterval, length);
		this.tz = tz;
	}

	/**
	 *
	 * @param timeInterval -
	 *            one of: mi, hr, dy, wk, mo, yr
	 * @param length -
	 *            number of timeInterval units
	 */
	public AbstractTimeInterval(String timeInterval, int length)
			throws IllegalTimeIntervalLengthException,
			IllegalTimeIntervalTypeException {
		setIntervalType(timeInterval);
		setLength(length);
	}

	/**
	 * Expects lengthAndInterval to be a number of time intervals immediately
	 * followed by an interval type identifier. Example: "5mo". Only the first
	 * two letters of the interval type are parsed.
	 *
	 */
	public AbstractTimeInterval(String lengthAndInterval)
			throws IllegalTimeIntervalLengthException,
			IllegalTimeIntervalTypeException {
		// "\\d*" also matches the empty string at the start, so input without leading digits such
		// as "mo" takes the fallback length of 1, while "5mo" gives 5.
		Pattern p = Pattern.compile("\\d*");
		Matcher m = p.matcher(lengthAndInterval);
		m.find();
		setLength(RMAIO.parseInt(m.group(), 1));
		// Takes the first two adjacent letters, so "5month" gives "mo". If no letters are found,
		// m.group() throws IllegalStateException.
		p = Pattern.compile("[a-zA-Z][a-zA-Z]");
		m = p.matcher(lengthAndInterval);
		m.find();
		setIntervalType(m.group());
	}

	public String getIntervalType() {
		return _timeInterval;
	}

	public void setIntervalType(String str)
			throws IllegalTimeIntervalTypeException {
		if (!isValidIntervalType(str)) {
			throw (new IllegalTimeIntervalTypeException(str));
		}
		_timeInterval = str;
	}

	public static boolean isValidIntervalType(String s) {
		for (int ii = 0; ii < TIME_INTERVALS.length; ii++) {
			if (s.equalsIgnoreCase(TIME_INTERVALS[ii])) {
				return true;
			}
		}
		return false;
	}

	public int getLength() {
		return _length;
	}

	public void setLength(int num) throws IllegalTimeIntervalLengthException {
		// Zero is accepted; only negative lengths are rejected.
		if (num < 0) {
			throw (new IllegalTimeIntervalLengthException());
		}
		_length = num;
	}

	/**
	 * Return the length of this interval in milliseconds. If _timeInterval is
	 * monthly or yearly, the length is measured from the start of the current
	 * month or year.
	 */
	public long getInterval() {
		return getInterval(_length);
	}

	/**
	 * Return the length of this interval in milliseconds. If _timeInterval is
	 * monthly or yearly, the length is measured from the start of the current
	 * month or year.
	 */
	public long getInterval(int length) {
		// Long.MIN_VALUE signals that no type is set or the type is not one handled below.
		if (_timeInterval == null) {
			return Long.MIN_VALUE;
		}
		long interval = Long.MIN_VALUE;
		if (_timeInterval.equalsIgnoreCase("mi")) {
			// Cast to long before multiplying so large counts do not overflow int. For example, 1
			// wk is 604,800,000 ms.
			interval = ((long) (length)) * 60 * 1000;
		} else if (_timeInterval.equalsIgnoreCase("hr")) {
			interval = ((long) (length)) * 60 * 60 * 1000;
		} else if (_timeInterval.equalsIgnoreCase("dy")) {
			interval = ((long) (length)) * 24 * 60 * 60 * 1000;
		} else if (_timeInterval.equalsIgnoreCase("wk")) {
			interval = ((long) (length)) * 7 * 24 * 60 * 60 * 1000;
		} else if (_timeInterval.equalsIgnoreCase("mo")) {
			// start with now
			GregorianCalendar gc = new GregorianCalendar();
			if (tz != null) {
				gc.setTimeZone(tz);
			}
			int month = gc.get(Calendar.MONTH);
			int year = gc.get(Calendar.YEAR);
			// clear() zeroes the time-of-day fields, so both ends fall at midnight.
			gc.clear();
			gc.set(year, month, 1);
			long startOfThisMonth = gc.getTime().getTime();
			gc.add(Calendar.MONTH, length);
			long startOfNextMonth = gc.getTime().getTime();
			interval = startOfNextMonth - startOfThisMonth;
		} else if (_timeInterval.equalsIgnoreCase("yr")) {
			GregorianCalendar gc = new GregorianCalendar();
			if (tz != null) {
				gc.setTimeZone(tz);
			}
			int year = gc.get(Calendar.YEAR);
			gc.clear();
			// 1yr is 365 or 366 days depending on the current year.
			gc.set(year, Calendar.JANUARY, 1);
			long startOfThisYear = gc.getTime().getTime();
			gc.add(Calendar.YEAR, length);
			long startOfNextYear = gc.getTime().getTime();
			interval = startOfNextYear - startOfThisYear;
		}
		return interval;
	}

	/**
	 * Abstract methods used to step to the next or previous interval.
	 */
	public abstract long getNextInterval(long prevInterval);
	public abstract long getPreviousInterval(long prevInterval);

	/**
	 * For example, "5mo".
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(_length);
		buf.append(_timeInterval);
		return (buf.toString());
	}
}
