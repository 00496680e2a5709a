package rma.util;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Time zone with the raw offset of the default time zone
 * and without any day light savings set.
 */
public class NoDayLightTimeZone extends SimpleTimeZone {
    static NoDayLightTimeZone m_timeZone = null;

    public static TimeZone getNoDayLightTimeZone() {
	// The offset is captured on the first call; later changes to the default zone are not seen.
	if (m_timeZone == null)
	    m_timeZone = new NoDayLightTimeZone(TimeZone.getDefault().getRawOffset(), 
						"NoDayLightTimeZone");
	return m_timeZone;
    }

    /**
     * Use getNoDayLightTimeZone
     */
    public NoDayLightTimeZone(int rawOffset, String ID) {
	super(rawOffset, ID);
    }
    
    /**
     * Reports no daylight time regardless of the default zone.
     */
    public boolean useDaylightTime() {
	return false;
    }
}
