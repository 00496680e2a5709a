package rma.awt;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A right-aligned row of command buttons, one for each flag set in the constructor's argument:
 * 8 OK, 4 Cancel, 16 Apply, 256 Close (12 gives OK and Cancel). A click sends every
 * ButtonCmdPanelListener an ActionEvent whose ID is the flag of the button clicked.
 */
public class ButtonCmdPanel extends JPanel
{
	private static final int[] FLAGS = {8, 4, 16, 256};
	private static final String[] LABELS = {"OK", "Cancel", "Apply", "Close"};

	private JButton _applyButton;

	public ButtonCmdPanel(int buttonFlags)
	{
		super(new FlowLayout(FlowLayout.RIGHT));
		for (int i = 0; i < FLAGS.length; i++)
		{
			if ((buttonFlags & FLAGS[i]) == 0)
				continue;
			final int flag = FLAGS[i];
			JButton button = new JButton(LABELS[i]);
			button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					fireButtonCmd(new ActionEvent(ButtonCmdPanel.this, flag, e.getActionCommand()));
				}
			});
			if (flag == 16)
				_applyButton = button;
			add(button);
		}
	}

	public void addCmdPanelListener(ButtonCmdPanelListener l)
	{
		listenerList.add(ButtonCmdPanelListener.class, l);
	}

	public void setApplyEnabled(boolean enabled)
	{
		if (_applyButton != null)
			_applyButton.setEnabled(enabled);
	}

	protected void fireButtonCmd(ActionEvent e)
	{
		ButtonCmdPanelListener[] listeners = listenerList.getListeners(ButtonCmdPanelListener.class);
		for (int i = 0; i < listeners.length; i++)
			listeners[i].buttonCmdActionPerformed(e);
	}
}
