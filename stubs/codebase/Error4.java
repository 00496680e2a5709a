// Stand-in for codebase.Error4, the error base class of the CodeBase xBase library (JNI, not to be had).
package codebase;

/**
 * An error raised by the database engine. Unchecked, as the callers catch it without any method declaring it.
 */
public class Error4 extends RuntimeException
{
	public Error4(String message)
	{
		super(message);
	}
}
