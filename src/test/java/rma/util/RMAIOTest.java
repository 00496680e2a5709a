/*
 * Checks RMAIO helpers with fixed inputs and expected outputs: number parsing, rounding, table
 * formatting, splitting at a delimiter, dates, paths and environment variables in paths. The
 * second test shows the sentinel values that bad input gives.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.TimeZone;

import org.junit.Test;

/** RMAIO / RMAConst helpers. */
public class RMAIOTest
{
	@Test
	public void helpersParseFormatAndSplit() throws Exception
	{
		assertEquals(42, RMAIO.parseInt(" 42 "));
		assertEquals(-1.5, RMAIO.parseDouble("-1.5"), 0);
		assertEquals(2.35, RMAIO.round(2.345, 2), 1e-12);
		assertEquals("1234567.50", RMAIO.setPrecision2(1234567.5, 2));
		// toTable writes a small value as a plain decimal and a large one as a whole number, never
		// in exponent form.
		assertEquals("0.00001", RMAIO.toTable(0.00001));
		assertEquals("25000000", RMAIO.toTable(2.5e7));
		assertEquals("2.5", RMAIO.toTable(2.5));
		assertEquals("12000000", RMAIO.setPrecision2(1.2e7, 0));
		// getType gives the trimmed text before the delimiter.
		assertEquals("MinValue", RMAIO.getType(" MinValue = 10", "="));
		// getParam splits at the first delimiter only, so "K=a=b" gives "a=b".
		assertEquals("a=b", RMAIO.getParam("K=a=b", "="));
		// 3600000 ms is one hour after the epoch, so in UTC the hour field reads 01 and every
		// later field is zero.
		assertEquals("19700101010000000", RMAIO.formatDate(3600000L, "yyyyMMddHHmmssSSS", TimeZone.getTimeZone("UTC")));
		assertEquals("1430", RMAIO.removeChar("14:30", ':'));
		assertEquals("<html>a&lt;b<br>c</html>", RMAIO.toHtmlString("a<b\nc"));
		// Both kinds of separator are treated as path breaks.
		assertEquals("f.txt", RMAIO.getFileFromPath("c:\\d\\e/f.txt"));
		assertEquals("/a/b", RMAIO.getDirectoryFromPath("/a/b/c.wksp"));
		assertEquals(RMAConst.SOLARIS, RMAIO.getOSType());
		assertTrue(RMAIO.getJavaVersion() >= RMAConst.JAVA13);
		String home = System.getenv("HOME");
		// A variable that is set is replaced, while an unset one is left as written.
		assertEquals(home + "/users/$NO_SUCH_VAR_I3", RMAIO.parsePathName("$HOME/users/$NO_SUCH_VAR_I3"));
		StringWriter sw = new StringWriter();
		BufferedWriter w = new BufferedWriter(sw);
		RMAIO.fout(w, "5004");
		w.close();
		// fout writes the text followed by the platform line separator.
		assertEquals("5004" + System.lineSeparator(), sw.toString());
	}

	@Test
	public void badInputGivesTheUndefinedValues()
	{
		// Unparsable or null text gives Integer.MIN_VALUE, which counts as the undefined value.
		assertTrue(RMAConst.isUndefinedValue(RMAIO.parseInt("")));
		assertEquals(Integer.MIN_VALUE, RMAIO.parseInt("12x"));
		assertEquals(Integer.MIN_VALUE, RMAIO.parseInt(null));
		// The two-argument form returns the default given instead.
		assertEquals(-1, RMAIO.parseInt("", -1));
		// A bad double gives negative infinity, the same as the literal "-Infinity", so the two
		// cannot be told apart.
		assertEquals(Double.NEGATIVE_INFINITY, RMAIO.parseDouble("abc"), 0);
		assertEquals(Double.NEGATIVE_INFINITY, RMAIO.parseDouble("-Infinity"), 0);
		// Without a delimiter, the whole trimmed line is the type and the parameter is empty.
		assertEquals("line", RMAIO.getType(" line ", "="));
		assertEquals("", RMAIO.getParam("line", "="));
		// A bare file name gives "." as its directory.
		assertEquals(".", RMAIO.getDirectoryFromPath("c.wksp"));
	}
}
