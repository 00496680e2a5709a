// Stand-in for hec.io.AsciiSerializableConstants, the host library's constants of its text object
// serialization. None of its constants is used by this project, so it is an empty marker interface.
package hec.io;

public interface AsciiSerializableConstants
{
}
