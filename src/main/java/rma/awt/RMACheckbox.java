package rma.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

/**
 * An RMACheckbox definition.
 * Custom interfaces all RMA widgets should implement.
 */
public class RMACheckbox extends Checkbox
	implements RMAComponent
{
	// RMA user interface attributes
	protected boolean quoted, numeric;
	protected String componentName;
	protected String group;
    protected boolean stateFlag;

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

	// Property Text
	public String getRMAText()
	{
		// The RMA text is the checkbox label.
		return getLabel();
	}
	public void setRMAText(String text)
	{
		setLabel(text);
	}
    
    /**
     * stateFlag is separate from the checkbox's own state. Setting it does not change the check
     * mark.
     */
    public void setStateFlag(boolean flag)
    {
    	stateFlag = flag;
    }
    
    public boolean getStateFlag()
    {
    	return stateFlag;
    }


    public void setGroup(String str)
    {
    	group = str;
    }

    public String getGroup()
    {
    	return group;
    }


	// Constructors
	public RMACheckbox()
	{
		super();
	}
	public RMACheckbox(String label, boolean onOff)
	{
		super(label, onOff);
	}
	public RMACheckbox(String label, CheckboxGroup group, boolean onOff)
	{
		super(label, group, onOff);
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
		// setNumeric(true) followed by setQuoted(false) leaves the box disabled while numeric
		// stays true.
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
		// Same rule as setNumeric: turning quoted off disables the checkbox.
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
