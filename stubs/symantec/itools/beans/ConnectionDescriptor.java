// Stand-in for symantec.itools.beans.ConnectionDescriptor, a GUI builder's design-time class:
// one connection (input/output) a builder offers for a bean method. Holds the five strings it is built with.
package symantec.itools.beans;

public class ConnectionDescriptor
{
	String type;
	String dataType;
	String description;
	String code;
	String description2;

	public ConnectionDescriptor(String type, String dataType, String description, String code, String description2)
	{
		this.type = type;
		this.dataType = dataType;
		this.description = description;
		this.code = code;
		this.description2 = description2;
	}
}
