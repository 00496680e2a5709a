/*
 * Checks that colours turn into text and back: ColorFormatter writes "#rrggbb" or a colour name,
 * while RmaColor writes a name or "r,g,b". It also checks how each refuses bad text.
 */
package rma.text;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

import rma.awt.RmaColor;

/** ColorFormatter and RmaColor. */
public class ColorTextTest
{
	@Test
	public void colorsGoToTextAndBack() throws Exception
	{
		assertEquals("#010203", ColorFormatter.format(new Color(1, 2, 3)));
		assertEquals(new Color(10, 11, 12), ColorFormatter.parse("#0a0b0c"));
		// Alpha is not written: a half-transparent colour formats like the opaque one.
		assertEquals("#010203", ColorFormatter.format(new Color(1, 2, 3, 128)));
		assertEquals(RmaColor.darkblue, ColorFormatter.parse("darkblue"));
		assertEquals("darkblue", ColorFormatter.format(RmaColor.darkblue));
		// Every colour in ColorFormatter.colors has to survive format followed by parse.
		for (int i = 0; i < ColorFormatter.colors.length; i++)
		{
			assertEquals(ColorFormatter.colors[i], ColorFormatter.parse(ColorFormatter.format(ColorFormatter.colors[i])));
		}
		assertEquals(RmaColor.darkred, RmaColor.parseColorString("darkred"));
		assertEquals(new Color(10, 20, 30), RmaColor.parseColorString("10, 20, 30"));
		assertEquals("lightpink", RmaColor.color2String(RmaColor.lightpink));
		assertEquals("1,2,3", RmaColor.color2String(new Color(1, 2, 3)));
		assertEquals(RmaColor.lightpurple, RmaColor.parseColorString(RmaColor.color2String(RmaColor.lightpurple)));
	}

	@Test
	public void badColorTextIsRefused()
	{
		try
		{
			ColorFormatter.parse("nosuch");
			fail();
		}
		catch (ParsingException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Unknown color name: nosuch"));
		}
		try
		{
			ColorFormatter.parse("#zz");
			fail();
		}
		catch (ParsingException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid RGB color syntax"));
		}
		// Unlike ColorFormatter, RmaColor does not throw: an unknown name gives null, and an RGB
		// string with only two parts gives black.
		assertNull(RmaColor.parseColorString("Custom"));
		assertEquals(Color.black, RmaColor.parseRGBString("1,2"));
	}
}
