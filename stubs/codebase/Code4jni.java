// Stand-in for codebase.Code4jni, the engine handle of the CodeBase xBase library (JNI, not to be had).
// The files themselves are read through javadbf (see Data4jni); this handle has no state of its own.
package codebase;

import java.io.IOException;

/**
 * The database engine; each Data4jni is opened on one.
 */
public class Code4jni
{
	public Code4jni() throws IOException
	{
	}
}
