package rma.awt;

/**
 * A component that shows its value in a display unit system (1 English, 2 SI) and display scale.
 */
public interface UnitsComponent
{
	/**
	 * Sets the unit system the value is shown in.
	 */
	public void setDisplayUnitsSystem(int unitSystem);

	/**
	 * Returns the units label of the value in the given unit system.
	 */
	public String getDisplayUnitsString(int unitSystem);

	/**
	 * Sets the factor the values of the parameter paramId are shown scaled by.
	 */
	public void setDisplayScaleFactor(int paramId, double scaleFactor);

	/**
	 * Returns the display unit system, 0 when the component does not keep one.
	 */
	public default int getDisplayUnitSystem()
	{
		return 0;
	}
}
