/*
 * Tests RmaIpAddressPanel: dotted text split into and joined from four RMAIntegerField octet
 * fields, the range allowed for each octet, focus moving on after three digits, and key and focus
 * events re-sent with the panel as their source. The focus test builds and shows its frame on the
 * event thread through invokeAndWait, and polls the keyboard focus owner.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/** RmaIpAddressPanel. */
public class RmaIpAddressPanelTest
{
	@Test
	public void textGoesToAndComesFromTheFourOctets()
	{
		RmaIpAddressPanel panel = new RmaIpAddressPanel();
		panel.setText("192.168.0.1");
		assertEquals("192.168.0.1", panel.getText());
		panel.setText("10.0.5");
		// With only three parts the fourth field is left empty, yet getText still joins all four,
		// so it begins "10.0.5.".
		assertEquals("", panel._forthOctetFld.getText());
		assertTrue(panel.getText().startsWith("10.0.5."));
		panel.setForthOctet("7");
		assertEquals("10.0.5.7", panel.getText());
		panel.clearPanel();
		assertEquals("", panel._firstOctetFld.getText());
		panel.setText("1.2.3.4.5");
		// A fifth part is dropped, leaving the first four.
		assertEquals("1.2.3.4", panel.getText());
		panel.setText(null);
		// null clears the fields, just as clearPanel does.
		assertEquals("", panel._forthOctetFld.getText());
	}

	@Test
	public void anOctetIsAtMost255AndNotNegative()
	{
		RmaIpAddressPanel panel = new RmaIpAddressPanel();
		// typed text (typing marks the field modified, so its value is read again)
		RMAIntegerField octet = panel._firstOctetFld;
		octet.replaceSelection("255");
		// 255 is accepted and 256 is refused, checked silently by passing false.
		assertTrue(octet.isValid(false));
		octet.selectAll();
		octet.replaceSelection("256");
		assertFalse(octet.isValid(false));
		octet.selectAll();
		octet.replaceSelection("-1");
		// The minus sign is not kept, so typing "-1" leaves "1".
		assertEquals("1", octet.getText());
	}

	@Test(timeout = 30000)
	public void focusMovesOnAfterThreeDigitsAndEventsComeFromThePanel() throws Exception
	{
		RmaIpAddressPanel panel = new RmaIpAddressPanel();
		JTextField other = new JTextField(5);
		List<String> seen = new ArrayList<>();
		panel.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				seen.add("key:" + (e.getSource() == panel));
			}
		});
		panel.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				seen.add("focusLost:" + (e.getSource() == panel));
			}
		});
		JFrame frame = new JFrame();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				frame.getContentPane().add(panel, java.awt.BorderLayout.CENTER);
				frame.getContentPane().add(other, java.awt.BorderLayout.SOUTH);
				frame.pack();
				frame.setVisible(true);
			});
			SwingUtilities.invokeAndWait(() -> panel._firstOctetFld.requestFocus());
			waitForFocus(panel._firstOctetFld);
			SwingUtilities.invokeAndWait(() -> {
				// The digits are typed and the matching release is handed straight to the field's
				// listeners. After the third digit, focus must move to the second octet.
				panel._firstOctetFld.replaceSelection("192");
				KeyEvent e = new KeyEvent(panel._firstOctetFld, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_2, '2');
				for (KeyListener l : panel._firstOctetFld.getKeyListeners())
				{
					l.keyReleased(e);
				}
			});
			waitForFocus(panel._secondOctetFld);
			// Exactly one key event reached the panel's listener, and its source is the panel, not
			// the octet field.
			assertEquals("[key:true]", seen.toString());
			SwingUtilities.invokeAndWait(() -> other.requestFocus());
			waitForFocus(other);
			// The empty task lets pending events run, so the focusLost listener has run before the
			// check below.
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(seen.toString(), seen.contains("focusLost:true"));
		}
		finally
		{
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	static void waitForFocus(Component c) throws InterruptedException
	{
		// The loop polls up to 100 times, 50 ms apart (about 5 seconds), then asserts that c owns
		// focus.
		for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != c; i++)
		{
			Thread.sleep(50);
		}
		assertSame(c, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	}

	@Test(timeout = 30000)
	public void demoMainStarts() throws Exception
	{
		// The look and feel is saved and restored in finally, so the demo leaves the current one
		// in place for later tests.
		javax.swing.LookAndFeel laf = UIManager.getLookAndFeel();
		try
		{
			RmaIpAddressPanel.main(new String[0]);
			int found = 0;
			for (Frame f : Frame.getFrames())
			{
				// Showing frames that contain a panel are counted and disposed; the demo must have
				// opened exactly one.
				if (f.isShowing() && ControlsGui.find(f, RmaIpAddressPanel.class, p -> true) != null)
				{
					found++;
					f.dispose();
				}
			}
			assertEquals(1, found);
		}
		finally
		{
			UIManager.setLookAndFeel(laf);
		}
	}
}
