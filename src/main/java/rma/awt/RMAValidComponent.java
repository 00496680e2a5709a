package rma.awt;

/**
 * A form component that can check the value entered in it.
 */
public interface RMAValidComponent
{
	/**
	 * Returns false if the entered value is invalid, showing a message first when showError is true.
	 */
	public boolean isValid(boolean showError);
}
