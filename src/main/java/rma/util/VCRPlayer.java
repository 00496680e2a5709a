package rma.util;

/**
 * The animation driven by VCRControlsListenerImpl and VCRPlayerThread. The application
 * hands one in; positions run from 0 to getPlaySize()-1.
 */
public interface VCRPlayer
{
	/** Sets the time in milliseconds the player thread waits after each step. */
	public void setDelay(int delay);

	public int getDelay();

	/** @return the number of positions of the animation */
	public int getPlaySize();

	public void setCurrentPosition(int pos);

	public int getCurrentPosition();

	/** @return the text shown on the controls for the current position */
	public String getCurrentLocation();

	/** @return whether the current position has data */
	public boolean hasData();
}
