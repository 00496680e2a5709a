/*
 * Checks how interval strings such as "6hr" or "5month" parse into a length and a two-letter type,
 * and which boundaries TimeInterval and RelativeTimeInterval compute around a given time.
 * TimeInterval gives the next boundary. RelativeTimeInterval gives both the next and the previous
 * one. A bad type and a negative length each raise their own exception, each with a fixed message.
 */
package rma.util;

import static org.junit.Assert.*;

import java.util.GregorianCalendar;

import org.junit.Test;

/** Time intervals. */
public class TimeIntervalTest
{
	private static final long HOUR = 3600000L;

	@Test
	public void sixHourIntervalGivesTheNextBoundary() throws Exception
	{
		TimeInterval ti = new TimeInterval("6hr");
		assertEquals("6hr", ti.toString());
		assertEquals(6 * HOUR, ti.getInterval());
		// 10 h is not a multiple of 6 h, so the next boundary is 12 h.
		assertEquals(12 * HOUR, ti.getNextInterval(10 * HOUR));
		RelativeTimeInterval rti = new RelativeTimeInterval("2hr");
		long t = 10 * HOUR + 40 * 60000L;
		assertEquals(12 * HOUR, rti.getNextInterval(t));
		// From 10:40 with a 2 h interval, the next boundary is 12:00. The previous one is 08:00,
		// not 10:00.
		assertEquals(8 * HOUR, rti.getPreviousInterval(t));
	}

	@Test
	public void calendarBoundariesFollowTheGivenTime() throws Exception
	{
		// GregorianCalendar months are zero-based, so 2 is March and 3 is April. The calendar uses
		// the default time zone.
		long t = new GregorianCalendar(2004, 2, 15, 10, 47).getTimeInMillis();
		long april = new GregorianCalendar(2004, 3, 1).getTimeInMillis();
		assertEquals(april, new TimeInterval("1mo").getNextInterval(t));
		// 10:47 rounds up to the next quarter hour, 11:00.
		assertEquals(new GregorianCalendar(2004, 2, 15, 11, 0).getTimeInMillis(), new TimeInterval("15mi").getNextInterval(t));
		RelativeTimeInterval rti = new RelativeTimeInterval("1mo");
		assertEquals(april, rti.getNextInterval(t));
		// From March 15, the previous monthly boundary is February 1.
		assertEquals(new GregorianCalendar(2004, 1, 1).getTimeInMillis(), rti.getPreviousInterval(t));
	}

	@Test
	public void lengthWithoutDigitsDefaultsToOne() throws Exception
	{
		// A type with no digits means a length of 1. A long type name such as "month" is reduced
		// to "mo".
		assertEquals(1, new TimeInterval("mo").getLength());
		assertEquals(5, new TimeInterval("5month").getLength());
		assertEquals("mo", new TimeInterval("5month").getIntervalType());
	}

	@Test
	public void badTypeAndLengthThrowTheirExceptions()
	{
		try
		{
			// The specific exception is caught first. Any other IllegalTimeIntervalException fails
			// the test with its text.
			new TimeInterval("5xx");
			fail();
		}
		catch (IllegalTimeIntervalTypeException e)
		{
			assertEquals("Interval type, xx, is not supported. Valid types are: mi,hr,dy,wk,mo,yr.", e.getMessage());
		}
		catch (IllegalTimeIntervalException e)
		{
			fail(e.toString());
		}
		try
		{
			// The two-argument constructor takes the length separately. The message allows zero
			// and refuses only negative lengths.
			new TimeInterval("hr", -1);
			fail();
		}
		catch (IllegalTimeIntervalLengthException e)
		{
			assertEquals("Time interval length must be greater than or equal to zero.", e.getMessage());
		}
		catch (IllegalTimeIntervalException e)
		{
			fail(e.toString());
		}
		// isValidIntervalType ignores case, and "se" is not among the supported types.
		assertTrue(AbstractTimeInterval.isValidIntervalType("YR"));
		assertFalse(AbstractTimeInterval.isValidIntervalType("se"));
	}
}
