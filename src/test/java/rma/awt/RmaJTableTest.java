/*
 * Exercises RmaJTable through its row, cell, colour, column-width and min/max calls, the
 * AccessTable subclass that grows by a row, and the right-click popup menu. The popup test builds
 * a frame and does all showing, event dispatch and checks on the event thread through
 * invokeAndWait. It disposes the frame in a finally block, so a failed assertion does not leave a
 * window open.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import rma.awt.table.AccessTable;

public class RmaJTableTest
{
	/**
	 * Collects the given cells, in order, into the raw Vector shape that appendRow takes; no cells
	 * gives an empty row.
	 */
	private static Vector row(Object... cells)
	{
		Vector v = new Vector();
		for (Object c : cells) v.add(c);
		return v;
	}

	/** Rows appended (short ones padded), cells read, row colours drawn, column hidden, min/max tracked. */
	@Test(timeout = 20000)
	public void dataTable() throws Exception
	{
		RmaJTable t = new RmaJTable(null, new String[]{"RecNo", "Name", "Value"});
		t.appendRow(row(Integer.valueOf(1), "a", Double.valueOf(5.5)));
		// Only two cells in a three-column table, so the short row is padded and its third cell
		// reads back as null.
		t.appendRow(row(Integer.valueOf(2), "b"));
		t.appendRow(row(Integer.valueOf(3), "c", "-2"));
		assertEquals(3, t.getRowCount());
		assertEquals("b", t.getCell(1, 1));
		assertNull(t.getCell(1, 2));
		// A negative row index reads as null instead of throwing.
		assertNull(t.getValueAt(-1, 0));

		t.setRowForeground(1, Color.red);
		// The cell is rendered through prepareRenderer, as a paint would be, so the row foreground
		// set just above is applied to the label.
		Component c = t.prepareRenderer(t.getCellRenderer(1, 1), 1, 1);
		assertEquals("b", ((JLabel)c).getText());
		assertEquals(Color.red, c.getForeground());
		assertEquals(Color.black, t.getRowForeground(0));
		t.clearColors();
		assertEquals(Color.black, t.getRowForeground(1));

		// Hiding with width 0 collapses the column to width 0, and showing it with 80 puts 80 back
		// as its preferred width.
		t.setColumnVisible(2, false, 0);
		assertEquals(0, t.getColumnModel().getColumn(2).getWidth());
		t.setColumnVisible(2, true, 80);
		assertEquals(80, t.getColumnModel().getColumn(2).getPreferredWidth());

		// Column 2 holds 5.5, null and the string "-2", so min and max are compared after parsing
		// their toString, which works for either a number or a string.
		t.addTableMinMaxTracker(2);
		Object[] mm = t.getMinMax(2);
		assertEquals(-2.0, Double.parseDouble(mm[0].toString()), 0);
		assertEquals(5.5, Double.parseDouble(mm[1].toString()), 0);

		t.setEditable(false);
		assertFalse(t.isCellEditable(0, 1));
		t.deleteCells();
		assertEquals(0, t.getRowCount());
	}

	/** AccessTable grows the RmaJTable's own model by one row when editing starts on the last row. */
	@Test(timeout = 20000)
	public void accessTableAppendsRowOnLastRowEdit()
	{
		AccessTable t = new AccessTable(null);
		t.setNumColumns(2);
		t.appendRow(row("x", "y"));
		t.editCellAt(0, 0);
		assertEquals(2, t.getRowCount());
	}

	/** The right-click menu opens only while it is enabled. */
	@Test(timeout = 20000)
	public void popupMenuFollowsEnabledFlag() throws Exception
	{
		final RmaJTable t = new RmaJTable(null, new String[]{"A"});
		t.appendRow(row("x"));
		final JFrame f = new JFrame();
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					f.getContentPane().add(t.getScrollPane());
					f.setSize(200, 200);
					f.setVisible(true);
				}
			});
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					t.setPopupMenuEnabled(false);
					// A button-3 press at (5, 5) flagged as a popup trigger; while the menu is
					// disabled no menu is ever created, so the field stays null.
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
					assertNull(t._popupMenu);
					t.setPopupMenuEnabled(true);
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
					assertTrue(t._popupMenu.isVisible());
					t._popupMenu.setVisible(false);
				}
			});
		}
		finally
		{
			f.dispose();
		}
	}
}
