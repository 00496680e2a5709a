// Stand-in for codebase.Field4double of the CodeBase xBase library (JNI, not to be had): a numeric field of
// the current record of a Data4jni, read and set through its record buffer.
package codebase;

/**
 * A field read and set as a double.
 */
public class Field4double
{
	private Data4jni _data;
	private int _index;

	/** Throws Error4usage when the file has no field of that name. */
	public Field4double(Data4jni data, String name)
	{
		_data = data;
		_index = data.fieldIndex(name);
	}

	public Double get()
	{
		return Double.valueOf(Data4jni.toDouble(_data._buffer[_index]));
	}

	public void set(Double value)
	{
		_data._buffer[_index] = value;
	}
}
