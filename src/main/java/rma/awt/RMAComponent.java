package rma.awt;

/**
 * Custom interfaces all RMA widgets should implement:
 * the form data every RMA widget carries.
 */
public interface RMAComponent
{
	public String getID();
	public void setID(String text);

	public String getRMAText();
	public void setRMAText(String text);

	public String getGroup();
	public void setGroup(String str);

	public String getComponentName();
	public void setComponentName(String str);
}
