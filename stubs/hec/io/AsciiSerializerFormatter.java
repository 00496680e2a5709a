// Stand-in for hec.io.AsciiSerializerFormatter, the host library's display formatter of serialized object
// text. The edited text is written back as the record, so this stand-in hands the stored lines on as they are.
package hec.io;

public class AsciiSerializerFormatter
{
	public AsciiSerializerFormatter()
	{
	}

	/**
	 * The serialized text as an editor shows it; saving the result stores the same text again.
	 */
	public String format(String serializedText)
	{
		return serializedText;
	}
}
