package rma.awt;

/**
 * Receives the button and slider actions of an RMAVCRControls.
 */
public interface VCRControlsListener
{
	/**
	 * @param cmd 0 skip to beginning, 1 pause, 2 resume, 3 stop, 4 play, 5 fast forward
	 */
	public void controlSelected(int cmd);

	/**
	 * @param pos the new slider position
	 */
	public void sliderMoved(int pos);
}
