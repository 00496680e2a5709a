/*
 * Tests ColorContour schemes made from their type names, which map values between a minimum and
 * maximum to colours. It also tests that a LinearColorContour, clipping settings included, is
 * written and read back as key=value text.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/** ColorContour family + Clipping. */
public class ColorContourTest
{
	/**
	 * On a 0 to 100 scale, 50 is the midpoint of each scheme.
	 */
	private static Color colorAt50(String type)
	{
		ColorContour cc = ColorContour.getInstanceForType(type);
		cc.setMinValue(0);
		cc.setMaxValue(100);
		return cc.getColor(50);
	}

	@Test
	public void eachSchemeMapsAValueToItsColor()
	{
		ColorContour lin = ColorContour.getInstanceForType("Linear");
		lin.setMinValue(0);
		lin.setMaxValue(255);
		// On 0 to 255 the linear scheme maps 51 to (51, 51, 102).
		assertEquals(new Color(51, 51, 102), lin.getColor(51));
		assertEquals(new Color(127, 127, 127), colorAt50("Grayscale"));
		assertEquals(new Color(217, 160, 0), colorAt50("Terrain"));
		assertEquals(new Color(0, 255, 44), colorAt50("Red-Green-Blue"));
		assertEquals(new Color(153, 255, 0), colorAt50("Precipitation"));
		assertEquals(new Color(255, 255, 255), colorAt50("Aspect Shading"));
		assertEquals("Terrain", ColorContour.getType(ColorContour.getInstanceForType("Terrain")));
	}

	@Test
	public void writtenContourReadsBackWithItsClipping() throws Exception
	{
		LinearColorContour cc = new LinearColorContour();
		cc.setMinValue(0);
		cc.setMaxValue(255);
		// Enables clipping above 200 in red, so 250 reads back as red while 51 keeps its scaled
		// colour.
		cc.getMaxClipping().setEnabled(true);
		cc.getMaxClipping().setValue(200);
		cc.getMaxClipping().setColor(Color.red);
		StringWriter sw = new StringWriter();
		BufferedWriter w = new BufferedWriter(sw);
		cc.write(w);
		// Text after the end marker must stay unread by the contour, which the readLine of "after"
		// below checks.
		w.write("ColorContourEnd");
		w.newLine();
		w.write("after");
		w.close();
		// A minimum clipping value that was never set is written as -Infinity and read back as
		// such.
		assertTrue(sw.toString(), sw.toString().contains("MinClippingValue=-Infinity"));

		LinearColorContour back = new LinearColorContour();
		BufferedReader r = new BufferedReader(new StringReader(sw.toString()));
		back.read(r);
		assertEquals("after", r.readLine());
		assertEquals(255, back.getMaxValue(), 0);
		assertEquals(Double.NEGATIVE_INFINITY, back.getMinClipping().getValue(), 0);
		assertEquals(Color.red, back.getColor(250));
		assertEquals(new Color(51, 51, 102), back.getColor(51));
	}

	@Test
	public void colorWrittenAsTextIsRead() throws Exception
	{
		LinearColorContour cc = new LinearColorContour();
		// " 100 " is read despite its spaces, the colour comes as r,g,b, and the bad MinValue
		// leaves the minimum at negative infinity. 60 is above the clipping value of 50, so it
		// shows blue.
		cc.read(new BufferedReader(new StringReader("MaxValue= 100 \nMaxClippingColor=0,0,255\nMaxClippingEnabled=true\nMaxClippingValue=50\nMinValue=bad\n")));
		assertEquals(100, cc.getMaxValue(), 0);
		assertEquals(Double.NEGATIVE_INFINITY, cc.getMinValue(), 0);
		assertEquals(Color.blue, cc.getColor(60));
	}
}
