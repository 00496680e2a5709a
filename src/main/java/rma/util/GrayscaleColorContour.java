package rma.util;

import java.lang.reflect.Field;

public class GrayscaleColorContour extends ColorContour
{
	final static double twhite = 0.;
	final static double tblack = 1.;
	static double c_strt = tblack;
	static double c_end  = twhite;
	/**
	 * returns selected build defined color contour
	 */
	protected double[] getRGB0( double val )
	{
			double[] rgb = new double[3];
			getRGB0(rgb, val);
			return rgb;
	}
	
	protected void getRGB0( double[] rgb, double val )
	{
		// normalize the array value to [0,tblack]
		double hue = c_strt - ( (c_strt - c_end) *
		                        (val-_min)/
		                        (_max-_min)
		                      );
		
		
		// hue 0 gives white (255), 0.5 gives 127.5, and hue 1 gives black. Values outside [_min,
		// _max], or NaN from _max == _min, also give black.
		if ((hue>=0.)&&(hue<tblack))
		{	
			rgb[0] = 255. * (tblack - hue)/tblack;
			rgb[1] = 255. * (tblack - hue)/tblack;
			rgb[2] = 255. * (tblack - hue)/tblack;
		}
		else
		{
			rgb[0] = 0.;
			rgb[1] = 0.;
			rgb[2] = 0.;
		}
		
	}

	//----------------------------
	// AsciiSerializable functions
	//----------------------------
	/**
	 * Retrieves the value of a member variable given the variable.
	 */
	public Object getFieldObject(Field fld)
	{
		Object obj;
		try
		{
			obj = fld.get(this);
		}
		catch (IllegalAccessException e)
		{
			obj = null;
		}
		return obj;
	}
	/**
	 * Sets a variable's value given the variable and the value.
	 */
	public boolean setFieldObject(Field fld, Object fobj)
	{
		try
		{
			fld.set(this, fobj);
			return true;
		}
		catch (IllegalAccessException e)
		{
			return false;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
	}
	//-----------------------------------
	// End AsciiSerializable functions
	//-----------------------------------
	
}
