package rma.awt;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class FormTextFieldsTest
{
	/** A key press and release as the focused field's key listeners get them. */
	private static void typeKey(JComponent c)
	{
		for (KeyListener l : c.getKeyListeners())
		{
			l.keyPressed(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
			l.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		}
	}

	/** Typing marks modified; max length; change colour; overflow tooltip. */
	@Test(timeout = 20000)
	public void textFieldServices()
	{
		RmaJTextField f = new RmaJTextField();
		assertFalse(f.isModified());
		typeKey(f);
		assertTrue(f.isModified());

		f.setModified(false);
		f.setChangeColor(Color.red);
		f.setMaxLength(3);
		f.replaceSelection("abcd");
		assertEquals("abc", f.getText());
		assertEquals(Color.red, f.getForeground());
		assertTrue(f.isModified());

		f = new RmaJTextField();
		f.setSize(20, 20);
		f.setText("a text far wider than twenty pixels");
		assertEquals("a text far wider than twenty pixels", f.getToolTipText());
		f.setMaxLength(10);
		assertEquals(10, f.getMaxLength());
		f.setText("");
		assertEquals("", f.getToolTipText());

		RmaJTextArea a = new RmaJTextArea();
		typeKey(a);
		assertTrue(a.isModified());
		RMAJPasswordField p = new RMAJPasswordField();
		typeKey(p);
		assertTrue(p.isModified());
	}

	/** A password wider than its field is not shown as a tooltip while it is masked. */
	@Test(timeout = 20000)
	public void passwordOverflowTooltipOnlyWhenShownInClear()
	{
		RMAJPasswordField p = new RMAJPasswordField("a secret far wider than twenty pixels");
		p.setSize(20, 20);
		assertNull(p.getToolTipText());
		p.setEchoChar((char)0);
		assertEquals("a secret far wider than twenty pixels", p.getToolTipText());
	}

	/** A change colour set again after it was cleared colours the typed text, in each of the three fields. */
	@Test(timeout = 20000)
	public void changeColorSetAgainAfterClearing()
	{
		RmaJTextField f = new RmaJTextField();
		RmaJTextArea a = new RmaJTextArea();
		RMAJPasswordField p = new RMAJPasswordField();
		f.setChangeColor(Color.red);
		f.setChangeColor(null);
		f.setChangeColor(Color.blue);
		a.setChangeColor(Color.red);
		a.setChangeColor(null);
		a.setChangeColor(Color.blue);
		p.setChangeColor(Color.red);
		p.setChangeColor(null);
		p.setChangeColor(Color.blue);
		JTextComponent[] fields = {f, a, p};
		for (JTextComponent c : fields)
		{
			c.replaceSelection("x");
			assertEquals(Color.blue, c.getForeground());
		}
	}

	/** The status line shows the text while the mouse is over the field, for each of the three fields. */
	@Test(timeout = 20000)
	public void statusLineFollowsMouseEnterAndExit()
	{
		JTextComponent[] fields = {new RmaJTextField(), new RmaJTextArea(), new RMAJPasswordField()};
		for (int i = 0; i < fields.length; i++)
		{
			JTextField status = new JTextField();
			JTextComponent f = fields[i];
			if (f instanceof RmaJTextField) ((RmaJTextField)f).setStatusLineField(status, "Help " + i);
			else if (f instanceof RmaJTextArea) ((RmaJTextArea)f).setStatusLineField(status, "Help " + i);
			else ((RMAJPasswordField)f).setStatusLineField(status, "Help " + i);
			f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
			assertEquals("Help " + i, status.getText());
			f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
			assertEquals("", status.getText());
		}
	}
}
