// Stand-in for codebase.Error4unique of the CodeBase xBase library (JNI, not to be had).
package codebase;

/**
 * Raised for a key that would duplicate another record's key in a unique tag.
 */
public class Error4unique extends Error4
{
	public Error4unique(String message)
	{
		super(message);
	}
}
