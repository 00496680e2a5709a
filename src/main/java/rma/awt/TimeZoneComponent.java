package rma.awt;

import java.util.TimeZone;

/**
 * A component that shows times in a time zone.
 */
public interface TimeZoneComponent
{
	/**
	 * Sets the time zone of the data; null is ignored.
	 */
	public void setTimeZone(TimeZone tz);

	/**
	 * Sets the time zone the times are shown in.
	 */
	public void setDisplayTimeZone(TimeZone tz);
}
