package rma.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** TimeInterval is an implementation of the Interval interface
 * which mimics that used by the HEC-DSS for writing time series
 * DSS files.
 * Available intervals for TimeIntervals are: mi, hr, dy, wk, mo and yr.
 */

public class TimeInterval 
extends AbstractTimeInterval
{
/**
 * Default constructor.
 */
    public TimeInterval () {
        super ();
    }

/**
 * Defines a new TimeInterval with the specified values.
 * @param timeInterval The type of interval. Valid types are mi, hr, dy, wk, mo and yr.
 * @param length The number of timeIntervals
 * @exception IllegalTimeIntervalLengthException Thrown if "length" is <= 0.
 * @exception IllegalTimeIntervalTypeException Thrown if "timeInterval" isn't one of the valid types
 */
    public TimeInterval (String timeInterval, int length) 
    throws   IllegalTimeIntervalLengthException,IllegalTimeIntervalTypeException {
        super (timeInterval,length);
    }

/**
 * Defines a new TimeInterval with the specified values.
 * @param lengthAndInterval The length and time interval, such as 1hr.
 * @exception IllegalTimeIntervalLengthException Thrown if "length" is <= 0.
 * @exception IllegalTimeIntervalTypeException Thrown if "timeInterval" isn't one of the valid types
 */
    public TimeInterval (String lengthAndInterval)
    throws   IllegalTimeIntervalLengthException,IllegalTimeIntervalTypeException {
        super (lengthAndInterval);
    }

// TODO: enable getPreviousInterval to work.
    public long getPreviousInterval (long currentTime) {
        throw new UnsupportedOperationException ("getPreviousInterval(long currentTime) is not supported by rma.util.TimeInterval.");
    }

    /**
     * Returns Long.MIN_VALUE when no interval type is set. An unrecognised type returns
     * currentTime unchanged.
     */
    public long getNextInterval (long currentTime) {
        if(_timeInterval == null)
        return Long.MIN_VALUE;
        String filename = null;
        Date startDate = null;
        /*
         * For hourly intervals the number of elapsed intervals since the epoch
         * is computed directly from the time in milliseconds; the next interval
         * starts one interval later.
         */
        long nextTimeForNewFile = currentTime;

        if (_timeInterval.equalsIgnoreCase("hr")) {
            // Boundaries are multiples of the interval counted from the epoch, in UTC, whatever
            // localTime says. Example: _length 6 and currentTime 10 h after the epoch give 1
            // interval, so the next boundary is 12 h, or 43,200,000 ms.
            long intervalsFromBase = currentTime / (3600000L * _length);
            nextTimeForNewFile = (intervalsFromBase + 1L) * 3600000L * _length;
        } else {
            /**
             * The Weeks, Months, etc do not fall into standard intervals of hundreds
             * of thousands of milliseconds because of differences in Daylight Savings
             * Times, the number of days in the month, etc. So do these in two steps.
             * First clear the seconds and milliseconds out and then add weeks, months,
             * etc to the calendar.
             */
            /* GregorianCalendar is used by default because it supports changes for things
             * such as daylight savings time
             */
            GregorianCalendar gc = null;
            // The calendar is set to currentTime, and the branches below read their fields from
            // it. localTime selects the default zone, otherwise UTC.
            if (localTime)
                gc = new GregorianCalendar();
            else
                gc = new GregorianCalendar(TimeZone.getTimeZone("utc"));
            gc.setTimeInMillis(currentTime);

            int day = 0, month = 0, year = 0, dayOfWeek = -1, minute = 0, hour = 0;
            year = gc.get(Calendar.YEAR);
            if (_timeInterval.equalsIgnoreCase("mi")) {
                minute = gc.get(Calendar.MINUTE);
                // Rounds down to a multiple of _length, then adds one interval. Example: 10:47
                // with _length 15 gives 60, which wraps to 11:00.
                int minuteLeft = minute % _length;
                minute = minute - minuteLeft + _length;
                if (minute % 60 != minute) {
                    gc.add(Calendar.HOUR_OF_DAY,1);
                    minute -= 60;
                }
                hour = gc.get(Calendar.HOUR_OF_DAY);
                day = gc.get(Calendar.DATE);
                month = gc.get(Calendar.MONTH);
                year = gc.get(Calendar.YEAR);
                // Clearing drops seconds and milliseconds, so the result falls exactly on the
                // minute.
                gc.clear();
                gc.set(year,month,day,hour,minute);
                nextTimeForNewFile = gc.getTime().getTime();
            } else if (_timeInterval.equalsIgnoreCase("dy")) {
                /* add _length number of days. */
                day = gc.get(Calendar.DATE);
                month = gc.get(Calendar.MONTH);
                // The result is midnight of the current date plus _length days. It is not aligned
                // to multiples of _length.
                gc.clear();
                /* now build to the next date */
                gc.set(year,month,day);
                gc.add(Calendar.DATE,_length);
                nextTimeForNewFile = gc.getTime().getTime();
            } else if (_timeInterval.equalsIgnoreCase("wk")) {
                day = gc.get(Calendar.DATE);
                month = gc.get(Calendar.MONTH);
                dayOfWeek = gc.get(Calendar.DAY_OF_WEEK);
                gc.clear();
                gc.set(year,month,day);
                // Midnight today plus 7 * _length days. It is not aligned to a particular weekday.
                gc.add(Calendar.DAY_OF_MONTH, 7 * _length);
                nextTimeForNewFile = gc.getTime().getTime();
            } else if (_timeInterval.equalsIgnoreCase("mo")) {
                month = gc.get(Calendar.MONTH);
                year = gc.get(Calendar.YEAR);
                gc.clear();
                // The first of the current month plus _length months. Example: any day in March
                // with _length 3 gives 1 June.
                gc.set(year,month,1);
                gc.add(Calendar.MONTH,_length);
                nextTimeForNewFile = gc.getTime().getTime();
            } else if (_timeInterval.equalsIgnoreCase("yr")) {
                gc.clear();
                // January 1 of the current year plus _length years.
                gc.set(year,Calendar.JANUARY,1);
                gc.add(Calendar.YEAR,_length);
                nextTimeForNewFile = gc.getTime().getTime();
            }
        }
        Date nextDate = new Date();
        nextDate.setTime(nextTimeForNewFile);
        return nextDate.getTime();
    }
}
