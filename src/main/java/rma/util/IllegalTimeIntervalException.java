package rma.util;

/**
 * The base of the exceptions thrown for a bad time interval type or length.
 */
public class IllegalTimeIntervalException extends Exception
{
	public IllegalTimeIntervalException()
	{
		super();
	}

	public IllegalTimeIntervalException(String msg)
	{
		super(msg);
	}
}
