package rma.lang;

/**
 * A component or object that tracks whether the user has changed it.
 */
public interface Modifiable
{
	public void setModified(boolean modified);

	public boolean isModified();
}
