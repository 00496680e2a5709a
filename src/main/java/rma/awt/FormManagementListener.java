package rma.awt;

/**
 * A form component that is told when the form is cleared.
 */
public interface FormManagementListener
{
	/**
	 * Called when 'New' or 'Clear' buttons are used on a modifiable form.
	 */
	public void clearPerformed();
}
