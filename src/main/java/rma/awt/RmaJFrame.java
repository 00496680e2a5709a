package rma.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import rma.util.RMAUtil;

/**
 * The frame twin of RMAJDialog: centring, Enter and Escape bound to its OK and Cancel buttons,
 * and the unit system RMAJDialog holds for all windows.
 */
public class RmaJFrame extends JFrame
{
	public RmaJFrame()
	{
	}

	public RmaJFrame(String title)
	{
		super(title);
	}

	/**
	 * Centres the frame on the screen.
	 */
	public void setLocation()
	{
		setLocationRelativeTo(null);
	}

	/**
	 * Escape, on release anywhere in the frame, clicks the "Cancel" button.
	 */
	protected void registerEscapeKey(boolean register)
	{
		registerKey(KeyEvent.VK_ESCAPE, "Cancel", register);
	}

	/**
	 * Enter, on release anywhere in the frame, clicks the "OK" button.
	 */
	protected void registerEnterKey(boolean register)
	{
		registerKey(KeyEvent.VK_ENTER, "OK", register);
	}

	private void registerKey(int keyCode, final String buttonText, boolean register)
	{
		KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0, true);
		if (!register)
		{
			getRootPane().unregisterKeyboardAction(key);
			return;
		}
		getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				AbstractButton b = RMAUtil.findButtonFromText(JButton.class, buttonText, getContentPane());
				if (b != null && b.isEnabled())
					b.doClick();
			}
		}, key, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	static public int getUnitSystem()
	{
		return RMAJDialog.getUnitSystem();
	}
}
