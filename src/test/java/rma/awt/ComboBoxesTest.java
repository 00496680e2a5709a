/*
 * Tests three combo box pieces. For RmaJComboBox it checks modified tracking, change color and
 * tooltip. For RmaSteppedComboBox it checks that the popup can be wider than the box. For
 * PruningComboBoxModel it checks that pruned items are hidden unless selected. The popup test
 * shows a real frame, does its Swing work through invokeAndWait and disposes the frame in finally.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** RmaJComboBox, RmaSteppedComboBox, PruningComboBoxModel. */
public class ComboBoxesTest
{
	@Test
	public void selectionMarksModifiedInTheChangeColor()
	{
		RmaJComboBox box = new RmaJComboBox(new Object[] {"x", "y", "z"});
		ColorFontButtonTest.FormPanel form = new ColorFontButtonTest.FormPanel();
		form.add(box);
		Color normal = box.getForeground();
		// not modifiable yet: a selection is not a change of the form
		box.setSelectedIndex(1);
		assertFalse(box.isModified());
		assertEquals("y", box.getToolTipText());

		box.setChangeColor(Color.red);
		// After setChangeColor, the same kind of selection now marks both the box and the form
		// modified and paints the foreground red.
		box.setSelectedIndex(2);
		assertTrue(box.isModified());
		assertTrue(form.isModified());
		assertEquals(Color.red, box.getForeground());
		assertEquals("z", box.getToolTipText());

		box.setModified(false);
		assertFalse(Color.red.equals(box.getForeground()));
		box.setModifiable(false);
		box.setSelectedIndex(0);
		assertFalse(box.isModified());
		// "z" is already present, so addItemExclusive adds nothing and the count stays 3.
		box.addItemExclusive("z");
		assertEquals(3, box.getItemCount());
	}

	@Test(timeout = 30000)
	public void steppedComboPopupIsAsWideAsItsWidestItem() throws Exception
	{
		String longItem = "an item much wider than the box itself";
		RmaSteppedComboBox box = new RmaSteppedComboBox(new Object[] {"a", longItem});
		// The expected width is the widest item's pixel width plus 5. It is checked before the box
		// is shown and again on the real popup.
		int expected = box.getFontMetrics(box.getFont()).stringWidth(longItem) + 5;
		assertEquals(expected, box.getPopupSize().width);
		JFrame frame = new JFrame();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				frame.getContentPane().setLayout(new FlowLayout());
				// A preferred width of 50 pixels keeps the box narrower than the long item, so the
				// popup has to be wider than the box.
				box.setPreferredSize(new java.awt.Dimension(50, 24));
				frame.getContentPane().add(box);
				frame.setSize(400, 300);
				frame.setVisible(true);
			});
			SwingUtilities.invokeAndWait(() -> box.showPopup());
			int[] width = {0};
			// The UI's accessible child 0 is read as the popup component, and its width is taken
			// on the event thread.
			SwingUtilities.invokeAndWait(() -> width[0] = ((Component) box.getUI().getAccessibleChild(box, 0)).getWidth());
			assertEquals(expected, width[0]);
			assertTrue(width[0] > box.getWidth());
		}
		finally
		{
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	public void pruningModelHidesPrunedItemsButTheSelection()
	{
		TreeSet all = new TreeSet(Arrays.asList("a", "b", "c", "d"));
		TreeSet pruned = new TreeSet(Arrays.asList("b"));
		PruningComboBoxModel model = new PruningComboBoxModel(pruned, all);
		JComboBox box = new JComboBox(model);
		// The list starts with a null entry, followed by the sorted items of all except the pruned
		// "b".
		assertEquals(Arrays.asList(null, "a", "c", "d"), items(box));
		model.setSelectedItem("b");
		// Selecting a pruned item puts it back into the list in sorted position, and the box shows
		// it as selected.
		assertEquals(Arrays.asList(null, "a", "b", "c", "d"), items(box));
		assertEquals("b", box.getSelectedItem());
	}

	/**
	 * Copies the box's entries in index order, nulls included, so they can be compared as a list.
	 */
	static java.util.List items(JComboBox box)
	{
		java.util.List l = new java.util.ArrayList();
		for (int i = 0; i < box.getItemCount(); i++)
		{
			l.add(box.getItemAt(i));
		}
		return l;
	}
}
