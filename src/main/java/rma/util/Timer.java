package rma.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
*  Timer class takes start/stop timing values and logs the result
*  to a file. Logging is only done if enabled by system property
*  and a log file path is set.
 */

public class Timer implements Serializable {
	protected String _process = null;   /* process executing this timer */
    protected String _name = "";        /* timer name */
    protected long   _start = 0;        /* start value */
    protected long   _stop = 0;         /* stop value */

    String _extra; // description
    /**
     * These properties are read once, at class load, so later changes to them have no effect.
     * BENCH_LOG below 1 disables logging.
     */
    static int BENCH_LOG = RMAIO.parseInt (System.getProperty ("wcds.dbi.BenchLog", "0"));
	static String _logPath = System.getProperty ("wcds.dbi.LogFilePath");
	static String _run = System.getProperty ("wcds.dbi.BenchRunName");
	static String _iteration = System.getProperty ("wcds.dbi.BenchRunIteration");
    static String _timeZone = null;
	static TimeZone tz = null;

    static {
        try {
            /* configure output from properties */
            _timeZone = System.getProperty ("wcds.dbi.BenchLogTimeZone", "UTC");
            tz = TimeZone.getTimeZone(_timeZone);
        } catch (Exception e) {
            System.out.println ("Timer:static: error " + e);
        }
    }

    /** Constructor
     * @param process    Process id of the process which owns this timer.
     *                   Set to <code>null</code>, if not used.
     * @param name Name of timer output log entry. The maximum truncated length is 12 characters.
     * @see #start
     */
    public Timer (String process, String name) {
		// Timing starts as soon as the timer is constructed.
		setProcess(process);
        setName(name);
        start();
    }

    /** Constructor
     * @param name Name of timer output log entry. The maximum length is 12 characters.
     * @see #start
     */
    public Timer (String name) {
        setName(name);
        start();
    }

    public Timer()
    {
        setName("Timer");
        start();
    }


    /**
     * Set the Timer name
     * @param name Name of timer to display in output logging. The maximum length is 12 characters.
     */
    public void setName(String name) {
        if (name != null) {
            // The run name and iteration are appended, so "load" with run "A" and iteration "2"
            // becomes "loadA2". When those properties are unset, the text "null" is appended for
            // each. toString truncates to 12 characters after this suffix is added.
            _name = name+_run+_iteration;
        }
    }

    /**
     * Set the id of the process which owns this timer.
     *
     * @param process Process id. Can be <code>null</code>, if process concept isn't used.
     */
    public void setProcess(String process) {
        _process = process;
    }

    /**
     * Get the id of the process which owns this timer.
     *
     * @return Process id of the process. Will return <code>null</code>, if process concept isn't used.
     */
    public String getProcess() {
    return _process;
    }

    /**
     * Get the name of the timer.
     *
     * @return Timer name
     */
    public String getName() {
        return _name;
    }

    /**
     * Start a timer with its current date and time.
     */
    public void start() {
        // The epoch milliseconds do not depend on the zone. tz only affects how toString formats
        // the times.
        Date date = Calendar.getInstance(tz).getTime();
        _start = date.getTime();
    }

    /** Records the stop time and logs the timer.
     */
    public void stop() {
        Date date = Calendar.getInstance(tz).getTime();
        _stop = date.getTime();
        // Every call writes one log line, so stopping twice logs twice.
        log();  // only writes out when stop is called
    }

    /** Returns the start time in milli-seconds.
     * @return  start time in milli-seconds
     */
    public long getStart() {
        return _start;
    }

    /** Returns the stop time in milli-seconds.
     * @return  stop time in milli-seconds
     */
    public long getStop() {
        return _stop;
    }

    /** Access the recorded elapsed time since start and stop.
     * The difference between the stop time and the start time is returned in milliseconds.
     * @return  Elapsed time in milliseconds.
     */
    public long getTime() {
        // Until stop is called, _stop is 0 and the difference is negative.
        return _stop - _start;
    }

    /** Access the recorded elapsed time since start and stop.
     * The elapsed time is expressed in seconds.
     * @return  Elapsed time in seconds
     */
    public int getSeconds() {
        // Integer division truncates: 1999 ms gives 1 second. The coarser units truncate in the
        // same way.
        return (int) (getTime() / 1000);
    }

    /** Access the recorded elapsed time since start and stop.
     * The elapsed time is expressed in minutes.
     * @return  Elapsed time in minutes.
     */
    public int getMinutes() {
        return getSeconds()/60;
    }
    /** Access the recorded elapsed time since start and stop.
     * The elapsed time is expressed in hours.
     * @return  Elapsed time in hours.
     */
    public int getHours() {
        return getMinutes()/60;
    }

    /** Access the recorded elapsed time since start and stop.
     * The elapsed time is expressed in days.
     * @return  Elapsed time in days.
     */
    public int getDays () {
        return getHours()/24;
    }

    /** Formats the timer output into a string that is used as the
     * output to a text stream (file).
     * The string is the timer process, if set, the timer name and the start and stop times
     * in the format, yyyyMMddHHmmssSSS.
     */
    public String toString() {
        // Fixed-width layout: 3 process characters, 12 name characters, then two 17-digit
        // timestamps with no separators, 49 characters before any extra text.
        StringBuffer buf = new StringBuffer();

        // Add the process id, up to 3 characters
        if (_process != null) {
			int len = _process.length();

			if (len > 3) {
				buf.append(_process.substring(0, 3));
			} else {
				buf.append(_process);

				// Pad out to 3 characters
				while (buf.length() < 3){
					buf.append (" ");
				}
			}
		} else {
			buf.append("   "); // 3 spaces
		}

		int len1 = _name.length();

		if (len1 > 12) {
			buf.append (_name.substring (0,12));
		} else {
			buf.append(_name);

			// Pad the name out to 12 characters after the 3 process characters
			while (buf.length() < 15) {
				buf.append (" ");
			}
		}
        String format = "yyyyMMddHHmmssSSS";

        // Format start date
        String startDate = RMAIO.formatDate(_start, format, tz);
        buf.append(startDate);

        // Format stop date
        String stopDate = RMAIO.formatDate(_stop, format, tz);
        buf.append (stopDate);

        return buf.toString();
    }

    /**
     * Sets the description. If set, it replaces the text passed to log(String).
     * @param description Optional String description to add to the log entry
     */

    public void setDescription (String description) {
        _extra = description;
    }

    /**
     * Returns the description.
     * @return Optional String description included in the log entry
     */
    public String getDescription () {
        return _extra;
    }


    /**
     * Each call opens the file in append mode, writes one line and closes it. Write errors are
     * printed, never thrown.
     */
    public void log (String extra) {
        /**
         * Setting the BENCH_LOG system property to 0 or not setting it at all
         * will disable writing the Log information to the log file.
         */
        if (BENCH_LOG < 1)
            return;

        // Only log if a path has been set.
        if (_logPath == null) {
			return;
		}

        // A set description takes precedence over the passed text.
        if (_extra != null) {
            extra = _extra;
        }

        StringBuffer logStringBuffer = new StringBuffer (toString());
        if (extra != null)
            logStringBuffer.append(extra);
        try {
            FileWriter fileWriter = new FileWriter(_logPath, true);
            BufferedWriter logWriter = new BufferedWriter(fileWriter);
            logWriter.write(logStringBuffer.toString());
            logWriter.newLine();
            logWriter.close();
        } catch (Exception e) {
            System.out.println ("Error writing Log Output Stream to file  " + _logPath + "  " + e);
            e.printStackTrace();
        }
    }

    /**
     * Writes this Timers <code>toString</code> to a file.
     */
    public void log () {
        log(null);
    }
}
