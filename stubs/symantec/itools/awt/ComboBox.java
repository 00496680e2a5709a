// Stand-in for symantec.itools.awt.ComboBox, a GUI builder's AWT combo box: a panel holding a list of
// strings (an AWT Choice), with the members RMAComboBox calls.
package symantec.itools.awt;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.beans.PropertyVetoException;

public class ComboBox extends Panel
{
	Choice choice = new Choice();

	public ComboBox()
	{
		super(new BorderLayout());
		add(choice, BorderLayout.CENTER);
	}

	public void addItem(String item) throws PropertyVetoException
	{
		choice.addItem(item);
	}

	public void select(String item)
	{
		choice.select(item);
	}

	public void enable()
	{
		super.enable();
		choice.setEnabled(true);
	}

	public void disable()
	{
		super.disable();
		choice.setEnabled(false);
	}
}
