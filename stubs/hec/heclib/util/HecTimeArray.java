// Stand-in for the maker's hec.heclib.util.HecTimeArray (not obtainable): a fixed number of HecTimes with
// the time zone they are in (GMT until another is set; never null).
package hec.heclib.util;

import java.util.TimeZone;

public class HecTimeArray
{
	private HecTime[] _times;
	private TimeZone _timeZone = TimeZone.getTimeZone("GMT");

	public HecTimeArray(int n)
	{
		_times = new HecTime[n];
	}

	public int numberElements()
	{
		return _times.length;
	}

	public HecTime element(int i)
	{
		return _times[i];
	}

	public void setElementAt(HecTime t, int i)
	{
		_times[i] = t;
	}

	public TimeZone getTimeZone()
	{
		return _timeZone;
	}

	/** A null zone is ignored. */
	public void setTimeZone(TimeZone tz)
	{
		if (tz != null)
			_timeZone = tz;
	}
}
