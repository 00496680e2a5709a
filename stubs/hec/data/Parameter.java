// Stand-in for the maker's hec.data.Parameter (not obtainable): a small table of parameters (the id is the
// row) with their units in the English (1) and SI (2) unit systems.
package hec.data;

public class Parameter
{
	public static final int PARAMID_CURENCY = 6;

	private static final String[][] UNITS = {
		{"cfs", "cms"},			// 0 flow
		{"ft", "m"},			// 1 stage, elevation, length
		{"in", "mm"},			// 2 precipitation
		{"sq mi", "sq km"},		// 3 area
		{"ac-ft", "1000 m3"},	// 4 volume
		{"F", "C"},				// 5 temperature
		{"$", "$"},				// 6 currency
		{"ft/s", "m/s"},		// 7 velocity
	};

	/**
	 * Returns the units label of the parameter in the unit system (1 English, 2 SI), null when either is unknown.
	 */
	public static String getUnitsStringForSystem(int paramId, int unitSystem)
	{
		if (paramId < 0 || paramId >= UNITS.length || !Units.isValidUnitsSystem(unitSystem)) return null;
		return UNITS[paramId][unitSystem - 1];
	}
}
