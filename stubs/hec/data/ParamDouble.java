// Stand-in for the maker's hec.data.ParamDouble (not obtainable): a double value of a parameter,
// with the parameter id, the unit system it is in (1 English, 2 SI) and its precision (decimals, -1 = all).
package hec.data;

public class ParamDouble implements Cloneable
{
	protected double _value = Double.NEGATIVE_INFINITY;
	protected int _parameterId = -1;
	protected int _unitSystem = 0;
	protected int _precision = -1;

	public ParamDouble()
	{
	}

	public double getValue()
	{
		return _value;
	}

	public void setValue(double value)
	{
		_value = value;
	}

	/**
	 * Sets the value from typed text and the precision to the number of decimals typed:
	 * "12.50" gives 12.5 with precision 2. Text that is no number gives an undefined value.
	 */
	public void setValue(String text)
	{
		String s = text == null ? "" : text.trim();
		try
		{
			_value = Double.parseDouble(s);
		}
		catch (NumberFormatException e)
		{
			_value = Double.NEGATIVE_INFINITY;
			return;
		}
		int dot = s.indexOf('.');
		int prec = 0;
		if (dot >= 0)
		{
			while (dot + 1 + prec < s.length() && Character.isDigit(s.charAt(dot + 1 + prec))) prec++;
		}
		_precision = prec;
	}

	/** Multiplies the value by factor. */
	public void scaleValue(double factor)
	{
		_value *= factor;
	}

	public int getParameterId()
	{
		return _parameterId;
	}

	public void setParameterId(int parameterId)
	{
		_parameterId = parameterId;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}

	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
	}

	public int getPrecision()
	{
		return _precision;
	}

	public void setPrecision(int precision)
	{
		_precision = precision;
	}

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
