package rma.util;

/**
 * <p>
 * Title: IllegalTimeIntervalTypeException
 * </p>
 * <p>
 * Description: An exception that is thrown when a TimeIntervals object is
 * passed an unsupported or illegal time interval type.
 * </p>
 * <p>
 * Block: RMALib
 * </p>
 * <p>
 * File: IllegalTimeIntervalTypeException.java
 * </p>
 */
public class IllegalTimeIntervalTypeException
  extends IllegalTimeIntervalException
{
  /** The bad new interval type. */
  String _intervalType;
  
  public IllegalTimeIntervalTypeException (String intervalType)
  {
    // The type is passed to the superclass as well as kept for getMessage.
    super (intervalType);
    _intervalType = intervalType;
  }
  
  public String getMessage ()
  {
    StringBuffer sb = new StringBuffer ();
    sb.append ("Interval type, ");
    sb.append (_intervalType);
    sb.append (", is not supported."
      + " Valid types are: ");
    for (int ii = 0; ii < TimeIntervals.TIME_INTERVALS.length; ++ii) {
      sb.append (TimeIntervals.TIME_INTERVALS[ii]);
      sb.append (",");
    }
    // Drops the trailing comma. With an empty TIME_INTERVALS it drops the space after "are:"
    // instead.
    sb.setLength (sb.length() - 1);
    sb.append (".");
    
    return sb.toString();
  }
}
