package rma.util;

/**    <b>Description:</b> <br>  
 *     Provides HEC-type variables and methods for use in various HEC packages.
 */

public final class RMAConst 
{
    /**
     * These values are used when in a fortran program and having
     * a missing value as a real, integer, double, or unlimited
     * (the largest size doable).
     */
    public static final int 	UNDEF_INT	 = Integer.MIN_VALUE;
    /**
     * This is negative infinity, so the isInfinite checks already reject it.
     */
    public static final float 	UNDEF_FLOAT 	 = Float.NEGATIVE_INFINITY;
    public static final double 	UNDEF_DOUBLE 	 = Double.NEGATIVE_INFINITY;
    public static final long 	UNDEF_LONG 	 = Long.MIN_VALUE;    
    /**
     *These values are passed into fortran programs representing a missing value
     *these are based on the -3.4028235E+38 double value represented in a fortran
     *program.
     */
    public static final float 	HEC_UNDEFINED_FLOAT	=(float) -3.4028235E+38;
    /**
     * This is -Float.MAX_VALUE widened to double, so HEC_UNDEFINED_FLOAT widened to double
     * compares equal to it.
     */
    public static final double 	HEC_UNDEFINED_DOUBLE 	=-3.4028234663852886E+38;
    /**
     * Same as UNDEF_INT, so these checks overlap.
     */
    public static final int 	HEC_UNDEFINED_INT 	= Integer.MIN_VALUE; 
    public static final int 	HEC_UNDEFINED_SHORT 	= Short.MIN_VALUE; 
    /**
     * Conversion constants 
     */
    public static final double LOGE_TO_LOG10 	= 0.4342944819;       
    public static final double LOG10_TO_LOGE	= 2.302585093;
    /**
     * Default RMI port
     */
    public static final int DEFAULT_RMIPORT	= 8089;
    /**
     * These are used when a value comes back missing, 
     * use int 	missing = RMAConst.MISSING_INT  
     * or the overloaded equivalent MissingValue checks below
     * use double   missing = MISSING_DOUBLE
     *   if(missing == RMAConst.MISSING_DOUBLE){ etc...
     */
    
    public static final int 	MISSING_INT 		= -901;
    public static final float 	MISSING_FLOAT		= -901;
    /**
     * Same value as BADNUMBER; the two cannot be told apart.
     */
    public static final double 	MISSING_DOUBLE 		= -901D;
    /**
     * Identifiers for known Java versions.
     */
    public static final int UNKNOWN_JAVA_VERSION	= -1;
    public static final int JAVA117		   	= 0;
    public static final int JAVA12		   	= 1;
    public static final int JAVA13			= 2;
    /**
     * Identifiers for known operating systems that Java runs on.
     * Useful if OS specific code ever has to run
     */
    public static final int UNKNOWN_OS		   	= -1;
    public static final int WINDOWS_NT			= 0;
    public static final int WINDOWS			= 1;
    public static final int SOLARIS			= 2;
    public static final double BADNUMBER                = -901D;
    public static final int NO_PROBLEM                  = 0;
    /**
     * These are used commonly throughout the software, <br>
     * Use these where possible MIN2MILLIS versus 60000 etc  
     *
     */
    public static final int MIN2MILLIS             = 1000 * 60;     
    /**
     * 3,600,000, which fits in an int.
     */
    public static final int HR2MILLIS              = 1000*60*60; 
    /**
     *<b>Param:  isValidValue 
     *</b>
     *<pre>
     *<li>Checks to see if the value is Missing, Infinite, Null, Undefined, or
     *Unknown. If it is any of these returns false. (overloaded below)
     *<li>
     *</pre>
     * @param value 
     * @return boolean
     * @see isValidValue(float), isValidValue(double)
     */
    public static boolean isValidValue(int value){
        if(value == MISSING_INT) return false;
        if(value == UNDEF_INT)  return false;
        if(value == HEC_UNDEFINED_INT)  return false;
        return true;
    }
 
    public static boolean isValidValue(float value){
        // HEC_UNDEFINED_FLOAT is finite, so it needs its own check below.
        if(Float.isInfinite(value)) return false;
        if(Float.isNaN(value)) return false;
        if(value == UNDEF_FLOAT) return false;
        if(value == MISSING_FLOAT) return false;
        if(value == HEC_UNDEFINED_FLOAT) return false;
        return true;
    }
   
    public static boolean isValidValue(double value){
        if(Double.isInfinite(value)) return false;
        // Needed because == against any constant is false for NaN.
        if(Double.isNaN(value)) return false;
        if(value == UNDEF_DOUBLE) return false;
        if(value == MISSING_DOUBLE) return false;
        if(value == HEC_UNDEFINED_DOUBLE) return false;
        return true;
    }
    /**
     *<b>Param:  isUndefinedValue 
     *</b>
     *<pre>
     *<li>Checks to see if the value is Undefined only, if it is returns true.
     *Used for loops where you must make sure you check every value that could
     *be UNDEF or some such in order to properly break out of a loop...
     *<li>
     *</pre>
     * @param value 
     * @return boolean
     * @see isUndefinedValue(int), isUndefinedValue(float), isUndefinedValue(double)
     */
    public static boolean isUndefinedValue(int value){
        // Missing (-901) is not counted as undefined here.
        if(value == UNDEF_INT)  return true;
        if(value == HEC_UNDEFINED_INT)  return true;
        return false;
    }
 
    public static boolean isUndefinedValue(float value){
        if(value == UNDEF_FLOAT) return true;
        if(value == HEC_UNDEFINED_FLOAT) return true;
        return false;
    }
   
    public static boolean isUndefinedValue(double value){
        if(value == UNDEF_DOUBLE) return true;
        if(value == HEC_UNDEFINED_DOUBLE) return true;
        return false;
    }
     
    /**
     *<b>Param:  isMissingValue 
     *</b>
     *<pre>
     *<li>Checks to see if the value is Missing only (missing == -901), if it is
     *returns true. This is different than UNDEFINED which is used for the opposite
     *of valid.
     *<li>
     *</pre>
     * @param value 
     * @return boolean
     * @see isUndefinedValue(int), isUndefinedValue(float), isUndefinedValue(double)
     */
    public static boolean isMissingValue(int value){
        if(value == MISSING_INT)  return true;
        return false;
    }
 
    public static boolean isMissingValue(float value){
        if(value == MISSING_FLOAT) return true;
        return false;
    }
   
    public static boolean isMissingValue(double value){
        if(value == MISSING_DOUBLE) return true;
        return false;
    }
   
}
