// Stand-in for codebase.Error4unexpected of the CodeBase xBase library (JNI, not to be had).
package codebase;

/**
 * Raised for an unexpected engine failure (a read or write of the file failed).
 */
public class Error4unexpected extends Error4
{
	public Error4unexpected(String message)
	{
		super(message);
	}
}
