// Stand-in for codebase.Field4stringBuffer of the CodeBase xBase library (JNI, not to be had): a character
// or memo field of the current record of a Data4jni, read and set through its record buffer.
package codebase;

/**
 * A field read and set as text.
 */
public class Field4stringBuffer
{
	private Data4jni _data;
	private int _index;

	/** Throws Error4usage when the file has no field of that name. */
	public Field4stringBuffer(Data4jni data, String name)
	{
		_data = data;
		_index = data.fieldIndex(name);
	}

	public StringBuffer get()
	{
		Object value = _data._buffer[_index];
		return new StringBuffer(value == null ? "" : value.toString());
	}

	public void set(StringBuffer value)
	{
		_data._buffer[_index] = value.toString();
	}
}
