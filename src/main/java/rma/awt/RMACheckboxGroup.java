package rma.awt;

import java.awt.CheckboxGroup;

/**
 * An RMACheckboxGroup definition.
 * Custom interfaces all RMA widgets should implement.
 */
public class RMACheckboxGroup extends CheckboxGroup
	implements RMAComponent
{
	// RMA user interface attributes
	protected String componentName;
	protected String group;

	// Unique identifier for this widget
	protected String id;



	// RMAComponent Interface methods
	/**
	 * Return the 'unique' id of this component.
	 * @return String
	 */
	public String getID()
	{
		// The id is null until setID is called. Nothing here checks that it is unique.
		return id;
	}
	/**
	 * Sets the 'unique' id of this component.
	 * @param text String
	 */
	public void setID(String text)
	{
		id = text;
	}

	// Property Text
	public String getRMAText()
	{
		// A checkbox group has no text of its own. This always returns null, and setRMAText
		// ignores its argument.
		return null;
	}
	public void setRMAText(String text)
	{
	}

    public void setGroup(String str)
    {
    	group = str;
    }

    public String getGroup()
    {
    	return group;
    }


	public void setComponentName(String str)
	{
		componentName = str;
	}
	public String getComponentName()
	{
		return componentName;
	}

}
