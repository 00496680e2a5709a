// Stand-in for the outside hec.io.AsciiSerializable interface: an object whose fields an ASCII
// serializer reads and sets; no project code calls it through the interface, so it names no members.
package hec.io;

public interface AsciiSerializable
{
}
