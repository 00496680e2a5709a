/*
 * Checks label components and a check box UI by building them directly and asserting on their
 * text, tooltips, preferred heights and selection. The wrapping label is measured in a frame made
 * displayable with addNotify but never shown, and the frame is disposed in a finally block. The
 * check box is driven by real mouse press and release events sent through dispatchEvent.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.plaf.ButtonUI;

import org.junit.Test;

import rma.awt.plaf.basic.BasicUnselectableJCheckBoxUI;

public class LabelsAndUITest
{
	/** File label, object label, menu label and the wrapping label's extra lines. */
	@Test(timeout = 20000)
	public void labels()
	{
		RmaJFileLabel fl = new RmaJFileLabel();
		fl.setText("/a/b/c.txt");
		assertEquals("c.txt", fl.getText());
		assertEquals("/a/b/c.txt", fl.getToolTipText());
		assertEquals("/a/b/c.txt", fl.getFullText());

		RMAJObjectLabel ol = new RMAJObjectLabel(Integer.valueOf(42));
		assertEquals("42", ol.getText());
		ol.setObject(null);
		assertEquals(" ", ol.getText());

		assertEquals("      Item", new RMAJMenuLabel("Item").getText());

		JFrame f = new JFrame();
		try
		{
			RmaJWrappingLabel wl = new RmaJWrappingLabel("short");
			f.getContentPane().setLayout(null);
			f.getContentPane().add(wl);
			// addNotify makes the frame and its contents displayable without showing the window,
			// and every height below is measured after it.
			f.addNotify();
			wl.setSize(100, 20);
			int oneLine = wl.getPreferredSize().height;
			wl.setText("a sentence that is much too long for one line of a hundred pixels");
			// At a width of 100 pixels the long sentence has to wrap to at least three lines, so
			// its preferred height must be at least three single-line heights.
			assertTrue(wl.getPreferredSize().height >= 3 * oneLine);
			// Going through null and then back to "short" checks that the height returns to
			// exactly one line instead of keeping the taller size of the long text.
			wl.setText(null);
			wl.setText("short");
			assertEquals(oneLine, wl.getPreferredSize().height);

			// laid out before it is ever displayed
			javax.swing.JPanel panel = new javax.swing.JPanel();
			// A label made with null text, in a panel that is never displayed, must still give its
			// container a preferred size.
			panel.add(new RmaJWrappingLabel(null));
			assertNotNull(panel.getPreferredSize());
		}
		finally
		{
			f.dispose();
		}
	}

	private static void click(JCheckBox cb)
	{
		// The press carries BUTTON1_DOWN_MASK and the release carries none, as in a real click,
		// and both land at (5, 5), inside the 50 by 20 size set by the callers.
		cb.dispatchEvent(new MouseEvent(cb, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		cb.dispatchEvent(new MouseEvent(cb, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/** A click does not toggle a box with the unselectable UI (it does toggle a plain one); code still can. */
	@Test(timeout = 20000)
	public void unselectableCheckBox()
	{
		JCheckBox plain = new JCheckBox("x");
		plain.setSize(50, 20);
		// The plain box is the control case: the same click selects it, so the unselectable box
		// staying clear below is due to its UI alone.
		click(plain);
		assertTrue(plain.isSelected());

		JCheckBox cb = new JCheckBox("x");
		cb.setUI((ButtonUI)BasicUnselectableJCheckBoxUI.createUI(cb));
		cb.setSize(50, 20);
		click(cb);
		assertFalse(cb.isSelected());
		cb.setSelected(true);
		assertTrue(cb.isSelected());
	}
}
