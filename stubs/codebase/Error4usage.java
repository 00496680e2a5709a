// Stand-in for codebase.Error4usage of the CodeBase xBase library (JNI, not to be had).
package codebase;

/**
 * Raised for a call the current state does not allow (closed file, unknown tag or field).
 */
public class Error4usage extends Error4
{
	public Error4usage(String message)
	{
		super(message);
	}
}
