/*
 * Tests RMAJList type-ahead, RMAJCheckBoxList check marks, toggle events, moves and bounds
 * handling, and RmaListCellRenderer. Key events are handed straight to the list's key listeners,
 * and model changes are recorded with a ListDataListener. Clicks are sent by dispatchEvent at
 * coordinates taken from getCellBounds, and renderer output is read back from the component it
 * returns.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/** RMAJList type-ahead, RMAJCheckBoxList, RmaListCellRenderer. */
public class ListsTest
{
	/**
	 * Two items start with 'a', at indexes 0 and 2, so a search that starts after the selection
	 * must skip from apple to avocado and then wrap back.
	 */
	static final Object[] FRUIT = {"apple", "banana", "avocado"};

	@Test
	public void typedLetterSelectsTheNextItemStartingWithIt()
	{
		RMAJList list = new RMAJList(FRUIT);
		list.setSelectedIndex(0);
		// the list's own key listener (key events sent to a component without focus are dropped)
		KeyEvent e = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a');
		for (java.awt.event.KeyListener l : list.getKeyListeners())
		{
			l.keyPressed(e);
		}
		assertTrue(e.isConsumed());
		// With apple selected at 0, 'a' moves on to avocado at 2, the next match after the
		// selection, not apple again.
		assertEquals(2, list.getSelectedIndex());
		// From avocado at 2, upper-case 'A' wraps round to apple at 0, so the search ignores case
		// and wraps at the end.
		assertTrue(list.selectWithKeyChar('A'));
		assertEquals(0, list.getSelectedIndex());
		// No item starts with 'z': the call reports false and the selection stays at 0.
		assertFalse(list.selectWithKeyChar('z'));
		assertEquals(0, list.getSelectedIndex());
	}

	/** A typed key (press, then typed) moves the selection by RMAJList's rule alone. */
	@Test
	public void typedKeyIsNotSearchedAgainByTheList()
	{
		RMAJList list = new RMAJList(FRUIT);
		list.setSelectedIndex(0);
		KeyEvent pressed = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a');
		// The typed event follows the press as the platform sends it. A second search from avocado
		// at 2 would wrap to apple at 0 and fail the assertion below.
		KeyEvent typed = new KeyEvent(list, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'a');
		for (java.awt.event.KeyListener l : list.getKeyListeners())
		{
			l.keyPressed(pressed);
		}
		for (java.awt.event.KeyListener l : list.getKeyListeners())
		{
			l.keyTyped(typed);
		}
		assertEquals(2, list.getSelectedIndex());
	}

	@Test
	public void checkBoxListTogglesReportsAndMovesItems()
	{
		RMAJCheckBoxList list = new RMAJCheckBoxList(FRUIT);
		List<String> events = new ArrayList<>();
		// Each toggle event is recorded as "index=selected", so both the order and the values of
		// the events are checked.
		list.addCheckBoxToggleListener(e -> events.add(e.getIndex() + "=" + e.isSelected()));
		List<String> modelEvents = new ArrayList<>();
		list.getModel().addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent e)
			{
				modelEvents.add("+" + e.getIndex0());
			}

			public void intervalRemoved(ListDataEvent e)
			{
				modelEvents.add("-" + e.getIndex0());
			}

			public void contentsChanged(ListDataEvent e)
			{
			}
		});

		// toggle(1) checks banana and setSelected(2, true) checks avocado, and each fires exactly
		// one event.
		list.toggle(1);
		list.setSelected(2, true);
		assertEquals(Arrays.asList("1=true", "2=true"), events);
		assertArrayEquals(new Object[] {"banana", "avocado"}, list.getCheckedValues());
		assertArrayEquals(new int[] {1, 2}, list.getCheckedIndexes());
		assertTrue(list.isSelectedValue("avocado"));
		assertFalse(list.isSelectedValue(0));

		// the space bar toggles the selected item
		list.setSelectedIndex(0);
		// The space stroke is looked up on release (the last argument is true). With apple
		// selected it checks index 0, so all three items end up checked.
		list.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true))
			.actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, " "));
		assertArrayEquals(new int[] {0, 1, 2}, list.getCheckedIndexes());
		list.toggle(0);

		// moving an item keeps its check mark; the ends do not move
		assertTrue(list.spinUp(1));
		// The model reports spinUp(1) as a removal at 1 followed by an insertion at 0.
		assertEquals(Arrays.asList("-1", "+0"), modelEvents);
		assertArrayEquals(new Object[] {"banana", "apple", "avocado"}, new Object[] {list.getValueAt(0), list.getValueAt(1), list.getValueAt(2)});
		// After the move, banana (checked) is at 0, apple (unchecked) at 1 and avocado (checked)
		// at 2, so the marks travelled with their items.
		assertArrayEquals(new int[] {0, 2}, list.getCheckedIndexes());
		// Index 0 cannot move up and the last index cannot move down; each of these calls returns
		// false. spinDown(1) leaves the order as banana, avocado, apple.
		assertFalse(list.spinUp(0));
		assertTrue(list.spinDown(1));
		assertFalse(list.spinDown(2));
		assertEquals("apple", list.getValueAt(2));
		assertArrayEquals(new Object[] {"banana", "avocado"}, list.getCheckedValues());

		// type-ahead sees the text of the items
		list.setSelectedIndex(0);
		// Starting from banana at 0, 'a' selects avocado at 1, matched through the item's text.
		assertTrue(list.selectWithKeyChar('a'));
		assertEquals("avocado", list.getSelectedValue());

		// Removing banana leaves two items, so an insertion index of 9 puts cherry at the end, at
		// index 2, with no check mark.
		list.removeValueAt(0);
		list.insertValueAt("cherry", 9);
		assertEquals("cherry", list.getValueAt(2));
		assertFalse(list.isSelectedValue(2));
	}

	@Test
	public void clickOnTheBoxTogglesAndOnTheTextDoesNot()
	{
		RMAJCheckBoxList list = new RMAJCheckBoxList(FRUIT);
		list.setSize(200, 100);
		// Cell 1 spans the 200-pixel width: x = 150 hits the text and x = 3 hits the box at the
		// left edge.
		Rectangle cell = list.getCellBounds(1, 1);
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 150, cell.y + 2, 1, false, MouseEvent.BUTTON1));
		assertEquals(0, list.getCheckedIndexes().length);
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 3, cell.y + 2, 1, false, MouseEvent.BUTTON1));
		assertArrayEquals(new int[] {1}, list.getCheckedIndexes());
		// Once the list is disabled, the same click on the box leaves the checked indexes as {1}.
		list.setEnabled(false);
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 3, cell.y + 2, 1, false, MouseEvent.BUTTON1));
		assertArrayEquals(new int[] {1}, list.getCheckedIndexes());
	}

	@Test
	public void componentsInAListAreDrawnAsThemselves()
	{
		JCheckBox box = new JCheckBox("box");
		JList list = new JList(new Object[] {"a", box});
		RmaListCellRenderer r = new RmaListCellRenderer();
		// A plain value is drawn by the renderer itself, as text. A component value is returned as
		// it is and, when selected, takes the list's selection background.
		assertSame(r, r.getListCellRendererComponent(list, "a", 0, false, false));
		assertEquals("a", r.getText());
		assertSame(box, r.getListCellRendererComponent(list, box, 1, true, false));
		assertEquals(list.getSelectionBackground(), box.getBackground());
	}

	/** Text rows keep no icon of an earlier icon row, and icon rows no text of an earlier text row. */
	@Test
	public void textAndIconRowsShowOnlyTheirOwnContent()
	{
		// The rows alternate between icon and text, so the single renderer is reused across both
		// kinds, as it is in a real list.
		Icon icon = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		JList list = new JList(new Object[] {icon, "b", icon});
		RmaListCellRenderer r = new RmaListCellRenderer();
		r.getListCellRendererComponent(list, icon, 0, false, false);
		r.getListCellRendererComponent(list, "b", 1, false, false);
		assertNull(r.getIcon());
		assertEquals("b", r.getText());
		r.getListCellRendererComponent(list, icon, 2, false, false);
		assertSame(icon, r.getIcon());
		assertEquals("", r.getText());
	}

	@Test
	public void outOfRangeIndexesAreIgnoredAndNewDataReplacesTheOld()
	{
		RMAJCheckBoxList list = new RMAJCheckBoxList(FRUIT);
		List<String> events = new ArrayList<>();
		list.addCheckBoxToggleListener(e -> events.add(e.getIndex() + "=" + e.isSelected()));
		// With three items, index 3 and index -1 are both out of range, so neither call fires an
		// event.
		list.toggle(3);
		list.setSelected(-1, true);
		assertTrue(events.isEmpty());
		// Removing at 3 returns null, and inserting at -1 leaves the count at 3.
		assertNull(list.removeValueAt(3));
		list.insertValueAt("fig", -1);
		assertEquals(3, list.getItemCount());
		assertFalse(list.isSelectedValue(5));

		list.toggle(0);
		// setListData replaces every item and drops all check marks, including the one just set on
		// index 0.
		list.setListData(new Object[] {"kiwi", "lime"});
		assertEquals(2, list.getItemCount());
		assertEquals(0, list.getCheckedValues().length);
		assertEquals("lime", list.getValueAt(1));

		// clearPerformed empties both the check box list and a plain RMAJList.
		list.clearPerformed();
		assertEquals(0, list.getItemCount());
		RMAJList plain = new RMAJList(FRUIT);
		plain.clearPerformed();
		assertEquals(0, plain.getItemCount());
	}
}
