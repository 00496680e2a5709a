package rma.awt;

/**
 * A form component whose editing can be switched on and off by its form.
 */
public interface EditableComponent
{
	/**
	 * Lets the user edit the component or not.
	 */
	public void setIsEditable(boolean editable);

	/**
	 * Sets whether setIsEditable may change the component. Components that have no such flag ignore it.
	 */
	public default void setModifiable(boolean modifiable)
	{
	}
}
