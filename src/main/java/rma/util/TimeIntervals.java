package rma.util;

/**
 * The interval type codes: minute, hour, day, week, month, year.
 */
public interface TimeIntervals
{
	public static final String[] TIME_INTERVALS = {"mi", "hr", "dy", "wk", "mo", "yr"};
}
