package rma.awt.table;

/**
 * A table renderer that shows its values in a display unit system and scale.
 */
public interface UnitsCellRenderer
{
	/**
	 * Sets the unit system the values are shown in (1 English, 2 SI).
	 */
	public void setDisplayUnitsSystem(int unitSystem);

	/**
	 * Sets the factor the values of the parameter paramId are shown scaled by.
	 */
	public void setDisplayScaleFactor(int paramId, double scaleFactor);
}
