package rma.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** U1 time intervals. */
public class TimeIntervalTest
{
	private static final long HOUR = 3600000L;

	@Test
	public void sixHourIntervalGivesTheNextBoundary() throws Exception
	{
		TimeInterval ti = new TimeInterval("6hr");
		assertEquals("6hr", ti.toString());
		assertEquals(6 * HOUR, ti.getInterval());
		assertEquals(12 * HOUR, ti.getNextInterval(10 * HOUR));
		RelativeTimeInterval rti = new RelativeTimeInterval("2hr");
		long t = 10 * HOUR + 40 * 60000L;
		assertEquals(12 * HOUR, rti.getNextInterval(t));
		assertEquals(8 * HOUR, rti.getPreviousInterval(t));
	}

	@Test
	public void lengthWithoutDigitsDefaultsToOne() throws Exception
	{
		assertEquals(1, new TimeInterval("mo").getLength());
		assertEquals(5, new TimeInterval("5month").getLength());
		assertEquals("mo", new TimeInterval("5month").getIntervalType());
	}

	@Test
	public void badTypeAndLengthThrowTheirExceptions()
	{
		try
		{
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
		assertTrue(AbstractTimeInterval.isValidIntervalType("YR"));
		assertFalse(AbstractTimeInterval.isValidIntervalType("se"));
	}
}
