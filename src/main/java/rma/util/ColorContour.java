package rma.util;

import hec.io.AsciiSerializable;
import hec.map.dlg.DlgGlyph;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JPanel;

/** 
 *  Title:        ColorContour
 *  Description:  Concrete subclasses define how ColorContour objects compute their colors.
 *  <br><br>Each object implements the abstract method getRGB0 which is responsible for computing the color-by-value. 
 */
public abstract class ColorContour implements Cloneable, Serializable, AsciiSerializable
{
	
	/**
	 * Factors applied in getRGB; 1 and 1 leave the computed color as is, apart from truncation to
	 * int.
	 */
	protected double _sat = 1;
	protected double _bright = 1;
	/**
	 * Both bounds start at negative infinity, so set both before use. Each setter recomputes
	 * _maxMinusMin, so once both are set it is max - min: 10 and 50 give 40.
	 */
	protected double _min = Double.NEGATIVE_INFINITY;
	protected double _max = Double.NEGATIVE_INFINITY;
	protected double _maxMinusMin = Double.NEGATIVE_INFINITY;
	
	/**
	 * Each instance owns its Clipping objects; copyInto gives the target clones rather than shared
	 * ones.
	 */
	protected Clipping _maxClip = new Clipping();
	protected Clipping _minClip = new Clipping();

	//  Create an ordered map with the key being a meaningful name, such as "Grayscale", and
	//  the value being the class canonical name, so that the value can be used in a Class.forName call.
	//  This enables the dynamic selection of the ColorContour class for a project.

	protected static Map _typeToClass = new TreeMap();
	
	/**
	 * TreeMap keeps keys sorted, so getTypes lists Aspect Shading, Grayscale, Linear,
	 * Precipitation, Red-Green-Blue, Terrain.
	 */
	static
	{
		_typeToClass.put("Aspect Shading", "rma.util.AspectShadingColorContour");
		_typeToClass.put("Precipitation", "rma.util.PrecipColorContour");
		_typeToClass.put("Grayscale", "rma.util.GrayscaleColorContour");
		_typeToClass.put("Red-Green-Blue", "rma.util.RGBColorContour");
		_typeToClass.put("Terrain", "rma.util.TerrainColorContour");
		_typeToClass.put("Linear", "rma.util.LinearColorContour");
	}
	
	/**
	 *  Adds implementation-specific extra color-choosing components to the panel. 
	 */

	public void addExtras(JPanel panel, Observer o)
	{
	}
	
	/** 
	 *  Takes a ColorContour instance and returns (if possible) an Object representation of it.
	 *  <br>Important to note that this method retrieves an Object "Key" relative to the Map
	 *  defined in this class.  
	 */
	
	public static Object getType(ColorContour cc)
	{
		// Matches the exact runtime class name, so a subclass of a listed class gets null.
		String classname = cc.getClass().getName();
		Iterator i = _typeToClass.keySet().iterator();
		while (i.hasNext())
		{
			Object key = i.next();
			Object val = _typeToClass.get(key);
			if (val.equals(classname))
				return key;
		}
		return null;
	}
	
	/** 
	 *  Returns an Object array of meaningful names for ColorContour types.  
	 */
	
	public static Object[] getTypes()
	{
		Set keys = _typeToClass.keySet();
		// Returns null rather than an empty array when no type is registered.
		if (keys.size() < 1)
			return null;
		return keys.toArray();
	}
	
	/** 
	 *  This method allows for the creation of new ColorContour instances via a meaningful key, similar construction a-la Class.forName. 
	 */
	
	public static ColorContour getInstanceForType(Object type)
	{
		// Any failure returns null: an unknown key, a class not found, no accessible no-argument
		// constructor, or a class that is not a ColorContour.
		if (type == null)
		{
			return null;
		}
		Object o = _typeToClass.get(type);
		if (o == null)
			return null;
		Class c = null;
		try
		{	
			c = Class.forName(o.toString());
			return (ColorContour)c.newInstance();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**  
	 *  Returns an exact copy of the invoking ColorContour object
	 */
	public Object clone()
	{
		// super.clone is shallow, and copyInto then gives the copy its own Clipping objects. If
		// copyInto throws, the partly copied clone is still returned.
		Object clone = null;
		try
		{	clone = super.clone();
			ColorContour cc = (ColorContour)clone;
			copyInto(cc);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
		return clone;
	}
	
	/**  
	 *  Copies the fields of the invoking ColorContour object into fields of the passed in ColorContour object.
	 */
	
	public void copyInto(ColorContour cc)
	{
		cc.setSaturation(_sat);
		cc.setBrightness(_bright);
		// Min is set before max; because each setter recomputes _maxMinusMin, the target's
		// difference is right once both have run.
		cc.setMinValue(_min);
		cc.setMaxValue(_max);
		cc.setMaxClipping((Clipping)_maxClip.clone());
		cc.setMinClipping((Clipping)_minClip.clone());
	}

	/**
	 *  Gets the current minimum value with which color contour is calculated.
	 */
	
	public double getMinValue()
	{
		return _min;
	}

	/**
	 *  Sets the current minimum value with which color contour is calculated.
	 */
	
	public void setMinValue(double d)
	{
		_min = d;
		_maxMinusMin = _max - _min;
	}

	/**
	 *  Gets the current maximum value with which color contour is calculated.
	 */
	
	public double getMaxValue()
	{
		return _max;
	}

	/**
	 *  Sets the current maximum value with which color contour is calculated.
	 */
	
	public void setMaxValue(double d)
	{
		_max = d;
		_maxMinusMin = _max - _min;
	}

	/**
	 *  Gets the current saturation value of the color contour.
	 */
	
	public double getSaturation()
	{
		return _sat;
	}
	
	/**
	 *  Sets the saturation value for the color contour.
	 */
	
	public void setSaturation(double d)
	{
		_sat = d;
	}

	
	/**
	 *  Gets the brightness value for the color contour.
	 */
	
	public double getBrightness()
	{
		return _bright;
	}
	
	/**
	 *  Sets the brightness value for the color contour.
	 */
	

	public void setBrightness(double d)
	{
		_bright = d;
	}
	
	/**
	 *  Gets the Clipping object for values above a certain threshold.
	 */

	public Clipping getMaxClipping()
	{
		return _maxClip;
	}
	
	/**
	 *  Sets the Clipping object for values above a certain threshold.
	 */

	public void setMaxClipping(Clipping c)
	{
		_maxClip = c;
	}
	
	/**
	 *  Gets the running Clipping object for values below a certain threshold.
	 */
	
	public Clipping getMinClipping()
	{
		return _minClip;
	}
	
	/**
	 *  Sets the running Clipping object for values below a certain threshold.
	 */
	
	public void setMinClipping(Clipping c)
	{
		_minClip = c;
	}

	

	/**
	 * Fill rgb[0..2] on the same 0-255 scale as the clip colors. All three set to
	 * Integer.MAX_VALUE marks no data.
	 */
	protected abstract double [] getRGB0(double val);
	protected abstract void getRGB0(double[] rgb, double val);

	/**
	 *  Returns a Color object for a given value.
	 */
	
	public Color getColor(double val)
	{
		return getColor(val,1);
	}

	/**
	 * Gets a Color object representation of the red-green-blue specified
	 */
	
	public Color getColor(double val, double lafc)
	{
		return new Color(getRGB(val,lafc));
	}

	
	public int getRGB(double val,double lafc)
	{
		// Allocates a fresh work array on every call; the three-argument form lets a caller reuse
		// one.
		double [] rgb = new double[3];
		return getRGB(rgb,val,lafc);
	}

	/**
	 *  Returns the packed RGB value for a given (measured) value, using rgb as work space.
	 */
	
	public int getRGB(double[] rgb, double val,double lafc)
	{
		// Min clipping is tested first, so a value that trips both clips takes the min color. Clip
		// colors skip getRGB0 but still get lafc, saturation and brightness below.
		if (_minClip._enabled && val < _minClip.getValue())
		{
			rgb[0] = _minClip.getColor().getRed();
			rgb[1] = _minClip.getColor().getGreen();
			rgb[2] = _minClip.getColor().getBlue();
		}
		else if (_maxClip._enabled && val > _maxClip.getValue())
		{
			rgb[0] = _maxClip.getColor().getRed();
			rgb[1] = _maxClip.getColor().getGreen();
			rgb[2] = _maxClip.getColor().getBlue();
		}
		else
		{
			getRGB0(rgb, val);
			// No data returns 0 with alpha 0, which no normal result has because those always
			// carry alpha 0xFF. getColor builds with Color(int), which ignores alpha, so no data
			// shows as black.
			if (rgb[0] == Integer.MAX_VALUE && rgb[1] == Integer.MAX_VALUE && rgb[2] == Integer.MAX_VALUE)
			{
				// no data
				return 0;
			}
		}
		rgb[0] *= lafc;
		rgb[1] *= lafc;
		rgb[2] *= lafc;
		
		// Pulls each channel toward white by (1 - _sat). A channel of 100 with _sat 0.5 becomes
		// 100 + 155 * 0.5 = 177.5, and brightness 1 gives 177. _sat 0 gives white.
		double sat = 1 - _sat;
		double dr = (255-rgb[0]) * sat;
		double dg = (255-rgb[1]) * sat;
		double db = (255-rgb[2]) * sat;
	
		// Brightness scales after the saturation blend; each channel is clamped to 0..255 before
		// packing.
		int ir = (int)((rgb[0] + dr) * _bright);
		if (ir < 0) ir = 0;
		else if (ir > 255) ir = 255;
		
		int ig = (int)((rgb[1] + dg) * _bright);
		if (ig < 0) ig = 0;
		else if (ig > 255) ig = 255;
		
		int ib = (int)((rgb[2] + db) * _bright);
		if (ib < 0) ib = 0;
		else if (ib > 255) ib = 255;
		
		// Packs as opaque ARGB.
		int intrgb = 0xFF000000 | ((ir & 0xff) << 16) |
                               ((ig & 0xff) << 8) |
                               ((ib & 0xff) << 0);
							   
		return intrgb;
	}

	/**
	 *  Reads values from an ASCII file into the internal private members of the ColorContour object.
	 */	
	
	public void read(BufferedReader input) throws IOException
	{
		// Reads key=value lines until one contains "ColorContourEnd" or input ends; the end line
		// itself is consumed. Unrecognised keys go to read0 along with the reader, so a subclass
		// can read further lines.
		String line = input.readLine();

		while (line != null && line.indexOf("ColorContourEnd")  < 0)
		{
			String type = RMAIO.getType(line,"=");
			String param = RMAIO.getParam(line,"=");

			if (type.compareTo("MinValue") == 0)
			{
				setMinValue(RMAIO.parseDouble(param));
			}
			else if (type.compareTo("MaxValue") == 0)
			{
				setMaxValue(RMAIO.parseDouble(param));
			}
			else if (type.compareTo("Saturation") == 0)
			{
				setSaturation(RMAIO.parseDouble(param));
			}
			else if (type.compareTo("Brightness") == 0)
			{
				setBrightness(RMAIO.parseDouble(param));
			}
			else if (type.compareTo("MaxClippingColor") == 0)
			{
				Color color = null;
				try
				{
					// A packed integer is tried first; any other text goes to
					// DlgGlyph.colorFromString. Color(int) ignores the alpha byte that write
					// stores.
					int rgb = Integer.parseInt(param);
					color = new Color(rgb);
				}
				catch (Exception e)
				{
					color = DlgGlyph.colorFromString(param);
				}
				getMaxClipping().setColor(color);
			}
			else if (type.compareTo("MaxClippingValue") == 0)
			{
				getMaxClipping().setValue(RMAIO.parseDouble(param));
			}
			else if (type.compareTo("MaxClippingEnabled") == 0)
			{
				// Boolean(String) is true only for "true", ignoring case; anything else gives
				// false.
				getMaxClipping().setEnabled(new Boolean(param));
			}
			else if (type.compareTo("MinClippingColor") == 0)
			{
				Color color = null;
				try
				{
					int rgb = Integer.parseInt(param);
					color = new Color(rgb);
				}
				catch (Exception e)
				{
					color = DlgGlyph.colorFromString(param);
				}
				getMinClipping().setColor(color);
			}
			else if (type.compareTo("MinClippingValue") == 0)
			{
				getMinClipping().setValue(RMAIO.parseDouble(param));
			}
			else if (type.compareTo("MinClippingEnabled") == 0)
			{
				getMinClipping().setEnabled(new Boolean(param));
			}
			else
			{
				read0(type,param,input);
			}
			line = input.readLine();
		}
	}
	
	/**
	 *  Reads the ASCII file representation of the remaining un-read fields from the passed in BufferedReader. 
	 */

	protected void read0(String type, String param, BufferedReader input) throws IOException
	{
	}
	
	/**
	 *  Writes the ASCII file representation for the contents of the objects internal members.
	 */

	public void write(BufferedWriter output) throws IOException
	{
		// Writes no ColorContourEnd line, and read needs one to stop before end of input.
		output.write("ColorContour=" + this.getClass().getName());
		output.newLine();
		output.write("MinValue=" + Double.toString(getMinValue()));
		output.newLine();
		output.write("MaxValue=" + Double.toString(getMaxValue()));
		output.newLine();
		output.write("Saturation=" + Double.toString(getSaturation()));
		output.newLine();
		output.write("Brightness=" + Double.toString(getBrightness()));
		output.newLine();
		// getRGB includes the alpha byte, so the value is usually negative; Integer.parseInt in
		// read accepts the sign.
		output.write("MaxClippingColor=" + getMaxClipping().getColor().getRGB());
		output.newLine();
		output.write("MaxClippingValue=" + Double.toString(getMaxClipping().getValue()));
		output.newLine();
		output.write("MaxClippingEnabled=" + getMaxClipping().getEnabled());
		output.newLine();
		output.write("MinClippingColor=" + getMinClipping().getColor().getRGB());
		output.newLine();
		output.write("MinClippingValue=" + Double.toString(getMinClipping().getValue()));
		output.newLine();
		output.write("MinClippingEnabled=" + getMinClipping().getEnabled());
		output.newLine();
	}

	/**
	 *  Gets the value of the passed in Field for this object. 
	 */

	public Object getFieldObject(Field fld)
	{
		try
		{
			// Also returns null when the field holds null, so that case can't be told from an
			// access failure. Other exceptions, such as a field of another class, propagate.
			return fld.get(this);
		}
		catch (IllegalAccessException e)
		{
		}
		return null;
	}

	/**
	 *  Sets the passed in Field for this object. 
	 */

	public boolean setFieldObject(Field fld, Object fobj)
	{
		try
		{
			// Returns false for an inaccessible field or a value of the wrong type.
			fld.set(this, fobj);
			return true;
		}
		catch (IllegalAccessException e)
		{
		}
		catch (IllegalArgumentException e)
		{
		}
		return false;
	}
}
