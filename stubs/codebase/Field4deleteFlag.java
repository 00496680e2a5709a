// Stand-in for codebase.Field4deleteFlag of the CodeBase xBase library (JNI, not to be had): the delete flag
// of the current record of a Data4jni; update() writes it.
package codebase;

/**
 * The deleted mark of the current record.
 */
public class Field4deleteFlag
{
	private Data4jni _data;

	public Field4deleteFlag(Data4jni data)
	{
		_data = data;
	}

	public boolean isDeleted()
	{
		return Boolean.TRUE.equals(_data._buffer[0]);
	}

	public void set(boolean deleted)
	{
		_data._buffer[0] = Boolean.valueOf(deleted);
	}
}
