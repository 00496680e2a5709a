package rma.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Calculate intervals which are relative to the current time.
 *
 * @see rma.util.AbstractTimeInterval
 */
public class RelativeTimeInterval extends AbstractTimeInterval 
{
    public RelativeTimeInterval() 
    {
	super();
    }

    /**
     *@param timeInterval The value for days, weeks, months or years.
     *@param length The number of days, weeks, months or years.
     */
    public RelativeTimeInterval(TimeZone tz, String timeInterval, int length) 
	throws IllegalTimeIntervalLengthException, IllegalTimeIntervalTypeException
    {
	super(tz, timeInterval, length);
    }

    /**
     *@param timeInterval The value for minutes, hours, days, weeks, months or years.
     *@param length The number of minutes, hours, days, weeks, months or years.
     */
    public RelativeTimeInterval(String timeInterval, int length) 
	throws IllegalTimeIntervalLengthException, IllegalTimeIntervalTypeException
    {
	super(timeInterval, length);
    }

    /**
     *@param lengthAndInterval The number and value for days, weeks, months or years.
     */
    public RelativeTimeInterval(String lengthAndInterval) 
	throws IllegalTimeIntervalLengthException, IllegalTimeIntervalTypeException
    {
	super(lengthAndInterval); 
    }

    /**
     * Get the start of the interval of the next interval based on
     * the current time.
     *
     *@param currentTime in milliseconds.
     */
    public long getNextInterval(long currentTime) 
    {
	return calculateInterval(currentTime, true);
    }

    /**
     * Get the start of the interval of the previous interval based on
     * the current time.
     *
     *@param currentTime in milliseconds.
     */
    public long getPreviousInterval(long currentTime) 
    {
	return calculateInterval(currentTime, false);
    }

    /**
     * Calculate the previous or next interval based on the current time.
     *
     *@param currentTime The current time of system.
     *@param positive true is next interval, false is previous interval.
     */
    private long calculateInterval(long currentTime, boolean positive)
    {
	if (_timeInterval == null)
	{
	    // Long.MIN_VALUE marks a missing interval type; callers must check for it.
	    return Long.MIN_VALUE;
	}

	long nextTime = currentTime; 

	// For minutes and hours, the time is shifted by the whole interval and then floored to one
	// unit of epoch milliseconds. With a one-hour unit, length 2 and 10:40, next gives 12:00 and
	// previous gives 08:00.
	if (_timeInterval.equalsIgnoreCase("mi") || _timeInterval.equalsIgnoreCase("hr"))
	{
	    long interval = getInterval();
	    long baseInterval = getInterval(1); // one unit, used to truncate the time

	    if (positive) 
	    {
		nextTime += interval;
	    }
	    else
	    {
		nextTime -= interval;
	    }
	    nextTime /= baseInterval;
	    nextTime *= baseInterval;
	}
	else // dy, wk, mo, yr
	{
	    // Day-based types start from the date of currentTime. A null tz means the default zone.
	    GregorianCalendar gc = new GregorianCalendar();
	    if (tz != null)
	    {
		gc.setTimeZone(tz);
	    }
	    gc.setTimeInMillis(currentTime);

	    int year = gc.get(Calendar.YEAR);
	    int day = gc.get(Calendar.DATE);
	    int month = gc.get(Calendar.MONTH);
	    // Clearing the fields makes the following set() land on midnight, with no leftover hour,
	    // minute or millisecond.
	    gc.clear();

	    if (_timeInterval.equalsIgnoreCase("dy"))
	    {
		gc.set(year, month, day); // set to beginning of day
		if (positive)
		{
		    gc.add(Calendar.DATE, _length);
		}
		else
		{
		    gc.add(Calendar.DATE, -1 * _length);
		}
		nextTime = gc.getTime().getTime();
	    }
	    else if (_timeInterval.equalsIgnoreCase("wk"))
	    {
		gc.set(year, month, day); // set to beginning of day
		if (positive)
		{
		    // The step is counted from today's midnight and is not aligned to any weekday.
		    gc.add(Calendar.DATE, 7 * _length);
		}
		else
		{
		    gc.add(Calendar.DATE, -7 * _length);
		}
		nextTime = gc.getTime().getTime();
	    }
	    else if (_timeInterval.equalsIgnoreCase("mo"))
	    {
		// On 15 March with length 1, next is 1 April and previous is 1 February.
		gc.set(year, month, 1); // set to beginning of month
		if (positive)
		{
		    gc.add(Calendar.MONTH, _length);
		}
		else
		{
		    gc.add(Calendar.MONTH, -1 * _length);
		}
		nextTime = gc.getTime().getTime();
	    }
	    else if (_timeInterval.equalsIgnoreCase("yr"))
	    {
		gc.set(year, Calendar.JANUARY, 1); // set to beginning of year
		if (positive)
		{
		    gc.add(Calendar.YEAR, _length);
		}
		else
		{
		    gc.add(Calendar.YEAR, -1 * _length);
		}
		nextTime = gc.getTime().getTime();
	    }
	}

	// An unrecognised type returns currentTime unchanged.
	return nextTime;
    }
}
