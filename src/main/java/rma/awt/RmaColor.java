/*
 * Defines extra named colors built from the AWT ones and converts colors to and from text.
 * color2String gives a name for any of the named colors and otherwise "r,g,b" text or "Custom".
 * parseColorString reads such text back: first exact names, then a base color found as a substring
 * with a "dark", "light" or "bright" prefix applied, then comma-separated RGB through
 * parseRGBString. toString uses the name-or-"Custom" form.
 */
package rma.awt;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.StringTokenizer;

import rma.util.RMAIO;

/** This class represents some additional Colors that are not part of the
 *  java.awt.Color class.
 */
public class RmaColor extends Color
{
    /**
     * Each dark variant is its base color's darker(), the same step parseColorString applies for a
     * "dark" prefix, so "darkred" parses to red.darker(), which equals darkred.
     */
    public static final Color darkred = Color.red.darker();
    /**
     * Light variants other than lightpurple are fixed RGB values rather than brighter() results,
     * which is why parseColorString must match their names exactly before its prefix rule.
     */
    public static final Color lightred = new Color(255,90,90);    
    public static final Color darkblue = Color.blue.darker();
    public static final Color lightblue = new Color(0,200,255);
    public static final Color darkcyan = Color.cyan.darker();
    public static final Color lightcyan = new Color(150,255,255);
    public static final Color darkgreen = Color.green.darker();
    public static final Color lightgreen = new Color(150,255,150);
    public static final Color darkmagenta = Color.magenta.darker();
    public static final Color lightmagenta = new Color(255,125,255);
    public static final Color darkpink = Color.pink.darker();
    public static final Color lightpink = new Color(255,210,210);
    public static final Color darkyellow = Color.yellow.darker();
    public static final Color lightyellow = new Color(255,255,150);
    public static final Color darkorange = Color.orange.darker();
    public static final Color lightorange = new Color(255,200,125);
    public static final Color purple = new Color(128,0,128);
    /**
     * Both purple variants are derived from purple, so "lightpurple" and "darkpurple" parse back
     * through the prefix rule without needing exact-name checks.
     */
    public static final Color lightpurple = purple.brighter();
    public static final Color darkpurple = purple.darker();    
    
    /**
     * Each constructor passes its arguments unchanged to the matching Color constructor; the
     * subclass adds no state.
     */
    public RmaColor(int r, int g, int b) {
        super(r,g,b);
    }

    public RmaColor(int r, int g, int b, int a) {
        super(r,g,b,a);
    }

    public RmaColor(int rgb) {
        super(rgb);
    }

    public RmaColor(int rgba, boolean hasalpha) {
        super(rgba,hasalpha);
    }

    public RmaColor(float r, float g, float b) {
        super(r,g,b);
    }

    public RmaColor(float r, float g, float b, float a) {
        super(r,g,b,a);
    }

    public RmaColor(ColorSpace cspace, float[] components, float alpha) {
        super(cspace,components,alpha);
    }
    
    // this function parses the string previously returned by calling color2String()
    public static Color parseColorString(String colorString) {
        // Null text gives a null color rather than a default.
        if (colorString==null) return null;
        // Lowercasing lets the indexOf substring tests below match names in any case.
        colorString = colorString.toLowerCase();
        Color color=null;        
        
        // Exact names come first because the substring tests would misread them: "lightred" would
        // become red.brighter() instead of the fixed lightred, and the grays have no base color in
        // the substring list. An exact "purple" only sets the color, then falls through the prefix
        // checks unchanged.
        if ("darkGray".equalsIgnoreCase(colorString)) return Color.darkGray;
        else if ("gray".equalsIgnoreCase(colorString)) return Color.gray;
        else if ("lightGray".equalsIgnoreCase(colorString)) return Color.lightGray;
        else if ("lightred".equalsIgnoreCase(colorString)) return lightred;
        else if ("lightblue".equalsIgnoreCase(colorString)) return lightblue;
        else if ("lightcyan".equalsIgnoreCase(colorString)) return lightcyan;
        else if ("lightgreen".equalsIgnoreCase(colorString)) return lightgreen;
        else if ("lightmagenta".equalsIgnoreCase(colorString)) return lightmagenta;
        else if ("lightyellow".equalsIgnoreCase(colorString))  return lightyellow;
        else if ("lightorange".equalsIgnoreCase(colorString))  return lightorange;
        else if ("lightpink".equalsIgnoreCase(colorString))  return lightpink;
        else if ("purple".equalsIgnoreCase(colorString))  color = purple;        
        
        else if (colorString.indexOf("blue") > -1) color = Color.blue;
        else if (colorString.indexOf("black") > -1) color = Color.black;
        else if (colorString.indexOf("cyan") > -1) color = Color.cyan;
        else if (colorString.indexOf("green") > -1) color = Color.green;
        else if (colorString.indexOf("magenta") > -1) color = Color.magenta;
        else if (colorString.indexOf("pink") > -1) color = Color.pink; 
        else if (colorString.indexOf("red") > -1) color = Color.red;
        else if (colorString.indexOf("white") > -1) color = Color.white;
        else if (colorString.indexOf("yellow") > -1) color = Color.yellow;
        else if (colorString.indexOf("orange") > -1) color = orange;
        else if (colorString.indexOf("purple") > -1) color = purple;
        else if (colorString.indexOf(",") > -1) {
            // check if it is in a RGB comma separated format
            return parseRGBString(colorString);
        }            
        
        // Text with no known color word and no comma gives null. Otherwise the prefix is applied
        // to the base found, e.g. "darkblue" gives blue.darker() and "brightgreen" gives
        // green.brighter(); any text containing a color word, such as "bluish", counts as that
        // color.
        if (color==null) return null;
        if (colorString.startsWith("dark")) color=color.darker();
        else if (colorString.startsWith("bright") || colorString.startsWith("light")) color = color.brighter();
        return color;        
    }
    
    /**
     * With the RGB fallback, the result is a name that parseColorString accepts or "r,g,b" text
     * that it passes on to parseRGBString.
     */
    public static String color2String(Color c) {
        return color2String(c, true);
    }

    /** This function returns a String representation of a Color. When returnRGBString is set it will
     *  always return String, otherwise it will only return the name of the color if it is the string 
     *  representation for one of our standard colors, otherwise it just returns "Custom"
     */
    public static String color2String(Color c, boolean returnRGBString) {
        // Color.equals compares the packed ARGB value, so a translucent red matches no name and
        // falls through to the RGB text, which carries no alpha.
        if (c==null) return null;
        if (c.equals(Color.red)) return "red";
        else if (c.equals(Color.blue)) return "blue";
        else if (c.equals(Color.black)) return "black";
        else if (c.equals(Color.cyan)) return "cyan";
        else if (c.equals(Color.green)) return "green";
        else if (c.equals(Color.magenta)) return "magenta";
        else if (c.equals(Color.pink)) return "pink";
        else if (c.equals(Color.white)) return "white";
        else if (c.equals(Color.yellow)) return "yellow";
        else if (c.equals(Color.orange)) return "orange";
        else if (c.equals(purple)) return "purple";      
        else if (c.equals(Color.darkGray)) return "darkGray";
        else if (c.equals(Color.gray)) return "gray";
        else if (c.equals(Color.lightGray)) return "lightGray";
        else if (c.equals(darkred)) return "darkred";
        else if (c.equals(darkblue)) return "darkblue";    
        else if (c.equals(darkcyan)) return "darkcyan";    
        else if (c.equals(darkgreen)) return "darkgreen";    
        else if (c.equals(darkmagenta)) return "darkmagenta";
        else if (c.equals(darkpink)) return "darkpink";
        else if (c.equals(darkyellow)) return "darkyellow";
        else if (c.equals(darkorange)) return "darkorange";
        else if (c.equals(darkpurple)) return "darkpurple";        
        else if (c.equals(lightred)) return "lightred"; 
        else if (c.equals(lightblue)) return "lightblue";    
        else if (c.equals(lightcyan)) return "lightcyan";    
        else if (c.equals(lightgreen)) return "lightgreen";    
        else if (c.equals(lightmagenta)) return "lightmagenta";
        else if (c.equals(lightpink)) return "lightpink";
        else if (c.equals(lightyellow)) return "lightyellow";
        else if (c.equals(lightorange)) return "lightorange";
        else if (c.equals(lightpurple)) return "lightpurple";        
        else if (returnRGBString) return getRGBString(c);
        else return "Custom";
    }
    
    /**
     * Builds "r,g,b" from the three channels, e.g. lightred gives "255,90,90"; alpha is not
     * written.
     */
    public static String getRGBString(Color c) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        return new StringBuffer().append(r).append(",").append(g).append(",").append(b).toString();        
    }
    
    public static Color parseRGBString(String rgbStr) {
        StringTokenizer strTok = new StringTokenizer(rgbStr, ",", false);
        // StringTokenizer skips empty tokens, so "10,,20" counts two tokens and yields black
        // rather than null; tokens after the third are ignored. Channel values outside 0 to 255
        // make the Color constructor throw.
        if (strTok.countTokens() < 3) return Color.black; // has to have at least rgb triplet else will just return black
        int r = RMAIO.parseInt(strTok.nextToken());
        int g = RMAIO.parseInt(strTok.nextToken());
        int b = RMAIO.parseInt(strTok.nextToken());
        return new Color(r,g,b);    
    }
    
    /**
     * Unnamed colors print as "Custom", not as RGB text, so this output cannot be parsed back to
     * the same color.
     */
    public String toString() {
        return color2String(this, false);    
    }
}
