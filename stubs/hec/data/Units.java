// Stand-in for the maker's hec.data.Units (not obtainable): conversion between the units that the
// Parameter table names, and the check of a unit system number (1 English, 2 SI).
package hec.data;

public class Units
{
	/** name, dimension, factor and offset to the dimension's base unit: base = value * factor + offset */
	private static final Object[][] TABLE = {
		{"cfs", "flow", 0.028316846592, 0.0},
		{"cms", "flow", 1.0, 0.0},
		{"ft", "length", 0.3048, 0.0},
		{"m", "length", 1.0, 0.0},
		{"in", "length", 0.0254, 0.0},
		{"mm", "length", 0.001, 0.0},
		{"sq mi", "area", 2589988.110336, 0.0},
		{"sq km", "area", 1.0e6, 0.0},
		{"ac-ft", "volume", 1233.48183754752, 0.0},
		{"1000 m3", "volume", 1000.0, 0.0},
		{"F", "temperature", 5.0 / 9.0, -160.0 / 9.0},
		{"C", "temperature", 1.0, 0.0},
		{"$", "currency", 1.0, 0.0},
		{"ft/s", "velocity", 0.3048, 0.0},
		{"m/s", "velocity", 1.0, 0.0},
	};

	public static boolean isValidUnitsSystem(int unitSystem)
	{
		return unitSystem == 1 || unitSystem == 2;
	}

	private static Object[] find(String units) throws DataSetException
	{
		for (int i = 0; i < TABLE.length; i++)
		{
			if (TABLE[i][0].equals(units)) return TABLE[i];
		}
		throw new DataSetException("Unknown units: " + units);
	}

	private static Object[][] pair(String fromUnits, String toUnits) throws DataSetException
	{
		Object[] from = find(fromUnits), to = find(toUnits);
		if (!from[1].equals(to[1]))
			throw new DataSetException("Cannot convert " + fromUnits + " to " + toUnits);
		return new Object[][]{from, to};
	}

	private static double convert(double value, Object[][] p)
	{
		double base = value * (Double) p[0][2] + (Double) p[0][3];
		return (base - (Double) p[1][3]) / (Double) p[1][2];
	}

	/**
	 * Returns the number a value in fromUnits is multiplied by to give it in toUnits (ft to m: 0.3048),
	 * or -1 when the conversion also shifts the value (temperatures).
	 */
	public static double getScalarFactor(String fromUnits, String toUnits) throws DataSetException
	{
		Object[][] p = pair(fromUnits, toUnits);
		if ((Double) p[0][3] != 0.0 || (Double) p[1][3] != 0.0) return -1;
		return (Double) p[0][2] / (Double) p[1][2];
	}

	/** Returns a copy of pd with its value converted from fromUnits to toUnits; the precision is kept. */
	public static ParamDouble convertUnits(ParamDouble pd, String fromUnits, String toUnits) throws DataSetException
	{
		Object[][] p = pair(fromUnits, toUnits);
		ParamDouble pd2;
		try
		{
			pd2 = (ParamDouble) pd.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new DataSetException(e.toString());
		}
		pd2.setValue(convert(pd.getValue(), p));
		return pd2;
	}

	/** Converts the values in place from fromUnits to toUnits. */
	public static void convertUnits(double[] values, String fromUnits, String toUnits) throws DataSetException
	{
		Object[][] p = pair(fromUnits, toUnits);
		for (int i = 0; i < values.length; i++)
		{
			values[i] = convert(values[i], p);
		}
	}
}
