package rma.awt;

import java.awt.Choice;

/**
 * An RMAChoice definition.
 * Custom interfaces all RMA widgets should implement.
 */
public class RMAChoice extends Choice
	implements RMAComponent
{
	// RMA user interface attributes
	protected boolean quoted, numeric;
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

	// Property Items
	public String getRMAText()
	{
		return getSelectedItem();
	}
	public void setRMAText(String text)
	{
		// Setting the text appends a new item rather than replacing anything, so calling it twice
		// with the same text adds two entries. Reading returns the selected item, so set followed
		// by get need not return the same string.
		super.addItem(text);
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

	public void setNumeric(boolean onOff)
	{
		numeric = onOff;
		// Numeric and quoted both drive the enabled state, and the last call wins.
		if (numeric)
			enable();
		else
			disable();
	}
	public boolean getNumeric()
	{
		return numeric;
	}

	public void setQuoted(boolean onOff)
	{
		quoted = onOff;
		// Same rule as setNumeric: turning quoted off disables the choice.
		if (quoted)
			enable();
		else
			disable();
	}
	public boolean getQuoted()
	{
		return quoted;
	}
}
