// Stand-in for the outside hec.io.AsciiSerializable interface: an object whose fields an ASCII
// serializer reads and sets one java.lang.reflect.Field at a time.
package hec.io;

import java.lang.reflect.Field;

public interface AsciiSerializable
{
	public Object getFieldObject(Field fld);

	public boolean setFieldObject(Field fld, Object obj);
}
