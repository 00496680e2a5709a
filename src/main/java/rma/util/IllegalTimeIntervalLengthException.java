package rma.util;

/**
 * <p>
 * Title: IllegalTimeIntervalLengthException
 * </p>
 * <p>
 * Description: An exception that is thrown when a TimeIntervals object has
 * has been constructed with a non-sensical conbination of interval type and
 * interval lengths.
 * </p>
 * <p>
 * Block: RMALib
 * </p>
 * <p>
 * File: IllegalTimeIntervalLengthException.java
 * </p>
 */
public class IllegalTimeIntervalLengthException
  extends IllegalTimeIntervalException
{
  /**
   * The fixed text ignores whatever was passed to the constructor.
   */
  public String getMessage () {
    return "Time interval length must be greater"
      + " than or equal to zero.";
  }
}
