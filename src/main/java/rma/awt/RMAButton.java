package rma.awt;

import java.awt.Button;

/**
 * An RMAButton definition.
 * Custom interfaces all RMA widgets should implement.
 */
public class RMAButton extends Button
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
		// The RMA text is the button label, so setRMAText changes the visible caption.
		return getLabel();
	}
	public void setRMAText(String text)
	{
		setLabel(text);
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

	// Constructors
	public RMAButton()
	{
		super();
	}
	public RMAButton(String s)
	{
		super(s);
	}


}
