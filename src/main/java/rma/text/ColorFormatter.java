/*
 * Converts between Colors and text. A color that exactly matches an entry in a fixed table becomes
 * its name; any other color becomes "#rrggbb". parse accepts either form back.
 */
package rma.text;

import java.awt.Color;

import rma.awt.RmaColor;

public class ColorFormatter {

    /**
     * colorNames and colors are parallel arrays: entry i of one matches entry i of the other, so
     * both must keep the same length and order.
     */
    public final static String[] colorNames = {
	"darkred", "red", "lightred", 
	"darkpink", "pink", "lightpink",
	"darkorange", "orange", "lightorange",
	"darkyellow", "yellow", "lightyellow",
	"lightgreen", "green", "darkgreen",
	"lightcyan", "cyan", "darkcyan",
	"lightblue", "blue", "darkblue",
	"lightmagenta", "magenta", "darkmagenta",
	"lightpurple", "purple", "darkpurple",
	"lightgray", "gray", "darkgray",
	"black", "white"
    };
    
    public final static Color[] colors = {
	RmaColor.darkred, RmaColor.red, RmaColor.lightred,
	RmaColor.darkpink, RmaColor.pink, RmaColor.lightpink,
	RmaColor.darkorange, RmaColor.orange, RmaColor.lightorange,
	RmaColor.darkyellow, RmaColor.yellow, RmaColor.lightyellow,
	RmaColor.lightgreen, RmaColor.green, RmaColor.darkgreen,
	RmaColor.lightcyan, RmaColor.cyan, RmaColor.darkcyan,
	RmaColor.lightblue, RmaColor.blue, RmaColor.darkblue,
	RmaColor.lightmagenta, RmaColor.magenta, RmaColor.darkmagenta,
	RmaColor.lightpurple, RmaColor.purple, RmaColor.darkpurple,
	RmaColor.lightGray, RmaColor.gray, RmaColor.darkGray,
	RmaColor.black, RmaColor.white
    };

    private ColorFormatter() {
    }

    public static String nameForColor(Color c) {
	// The first exact match wins; a null c throws.
	for (int i = 0; i < colors.length; i++) {
	    if (c.equals(colors[i])) {
		return colorNames[i];
	    }
	}
	return null;
    }

    public static Color colorForName(String name) {
	for (int i = 0; i < colors.length; i++) {
	    // Matching ignores case; a null name throws.
	    if (name.equalsIgnoreCase(colorNames[i])) {
		return colors[i];
	    }
	}
	return null;
    }

    public static String format(Color color) {
		
	String s = nameForColor(color);
	if (s != null) {
	    return s;
	}
		    
	StringBuffer sb = new StringBuffer();
		    
	sb.append('#');
	// Setting bit 24 makes the hex string exactly seven digits, so dropping the first keeps
	// leading zeros: 0x00FF00 becomes "100ff00", and then "00ff00".
	s = Integer.toHexString((color.getRGB() & 0x00FFFFFF) | 0x01000000);
	sb.append(s.substring(1));
		    
	return sb.toString();    
    }

    public static Color parse(String name) 
	throws ParsingException {
		
	// An empty name throws from charAt before any parsing.
	if (name.charAt(0) == '#') {
			
	    try {
		Integer rgb = Integer.valueOf(name.substring(1),16);
		// "#ff0000" gives 0xFF0000, which is opaque red; hex that does not fit an int raises
		// NumberFormatException, reported as a ParsingException.
		return new Color(rgb.intValue());
	    } catch (NumberFormatException e) {
		throw new ParsingException(
		  "Invalid RGB color syntax: " + name);			    
	    }
	}
		
	Color r = colorForName(name);
		
	if (r == null) {
	    throw new ParsingException("Unknown color name: " + name);
	}
		
	return r;
    }
}
