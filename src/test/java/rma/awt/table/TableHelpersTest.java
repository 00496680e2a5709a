/*
 * Tests helpers of rma.awt.table: AccessTableUI's veto of selection moves, ComboBoxRenderer and
 * TwoTablesOneFixedPanel through their demo mains and directly, ToolTipHeader's tooltip lookup,
 * UnitsHeaderRenderer's unit placeholders, and CellLocation equality. The demo tests poll
 * Window.getWindows until the demo's component is showing, then check it and dispose its window on
 * the event thread.
 */
package rma.awt.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import hec.data.ParamDouble;

import org.junit.Test;

import rma.awt.ControlsGui;
import rma.awt.RmaJTable;
import rma.awt.plaf.basic.AccessTableUI;

/**
 * AccessTable, ComboBoxRenderer, ToolTipHeader, UnitsHeaderRenderer, TwoTablesOneFixedPanel.
 */
public class TableHelpersTest
{
	/**
	 * Builds a single-click press at (x, y) with the given modifier mask and button, not flagged
	 * as a popup trigger.
	 */
	static MouseEvent press(Component c, int x, int y, int mods, int button)
	{
		return new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mods, x, y, 1, false, button);
	}

	@Test(timeout = 30000)
	public void accessTableUIVetoesMoves()
	{
		AccessTable table = new AccessTable(null)
		{
			// The hook refuses a move to row 1 and allows every other row.
			public boolean moveToNewPosition(int row, int column)
			{
				return row != 1;
			}
		};
		table.setNumColumns(2);
		table.setNumRows(5);
		// The growth on the last row is tested with RmaJTable (RmaJTableTest).
		assertTrue(table.getUI() instanceof AccessTableUI);
		int rowHeight = table.getRowHeight();
		// y is two row heights plus 2 pixels, inside row 2 counting from 0, so a plain left press
		// selects that row.
		table.dispatchEvent(press(table, 5, 2 * rowHeight + 2, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		assertEquals(2, table.getSelectedRow());
		// The hook refuses row 1, so the press there leaves the selection on row 2.
		table.dispatchEvent(press(table, 5, rowHeight + 2, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		assertEquals(2, table.getSelectedRow());
		// Other buttons do not move the selection at all.
		table.dispatchEvent(press(table, 5, 3 * rowHeight + 2, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3));
		assertEquals(2, table.getSelectedRow());
	}

	/**
	 * Tries up to 200 times, 50 ms apart, and returns the first component of the type found in any
	 * showing window; if none shows, it fails with an AssertionError.
	 */
	static <T> T findShowing(Class<T> type) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
			{
				List<T> found = ControlsGui.findAll(w, type);
				if (w.isShowing() && !found.isEmpty())
					return found.get(0);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	@Test(timeout = 30000)
	public void comboBoxRendererDemoAndRenderer() throws Exception
	{
		ComboBoxRenderer.main(new String[0]);
		final RmaJTable demo = findShowing(RmaJTable.class);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				assertEquals(3, demo.getColumnCount());
				// The demo's rows are drawn as combo boxes by the ComboBoxRenderer.
				assertTrue(demo.getRowCount() > 0);
				assertTrue(demo.prepareRenderer(demo.getCellRenderer(0, 2), 0, 2) instanceof JComboBox);
				SwingUtilities.getWindowAncestor(demo).dispose();
			}
		});
		RmaJTable table = new RmaJTable(null, new String[] { "a", "b" });
		table.setNumRows(2);
		ComboBoxRenderer renderer = new ComboBoxRenderer();
		// The renderer answers with a combo holding just the cell value, and a null value becomes
		// a single empty-string item.
		JComboBox box = (JComboBox)renderer.getTableCellRendererComponent(table, "2", false, false, 0, 0);
		assertEquals(1, box.getItemCount());
		assertEquals("2", box.getSelectedItem());
		box = (JComboBox)renderer.getTableCellRendererComponent(table, null, true, true, 1, 1);
		assertEquals(1, box.getItemCount());
		assertEquals("", box.getSelectedItem());
	}

	@Test
	public void toolTipHeaderByModelColumnOrHiddenHeaderText()
	{
		JTable table = new JTable(new DefaultTableModel(new Object[] { "A", "two\nlines of header" }, 1));
		ToolTipHeader header = new ToolTipHeader(table.getColumnModel());
		table.setTableHeader(header);
		// Column 1 is narrowed to 20 pixels so its two-line header cannot show; with no tooltip
		// strings set, "A" gets no tooltip and column 1 gets its header as HTML with the newline
		// turned into a line break.
		table.getColumnModel().getColumn(1).setWidth(20);
		MouseEvent overFirst = press(header, 5, 5, 0, MouseEvent.BUTTON1);
		assertNull(header.getToolTipText(overFirst));
		MouseEvent overSecond = press(header, 80, 5, 0, MouseEvent.BUTTON1);
		assertEquals("<html>two<br>lines of header</html>", header.getToolTipText(overSecond));
		// Tooltip strings are indexed by model column, so after model column 1 moves to the first
		// view position, the same point over the first column now shows "tip B".
		header.setToolTipStrings(new String[] { "tip A", "tip B" });
		table.moveColumn(1, 0);
		assertEquals("tip B", header.getToolTipText(overFirst));
	}

	@Test
	public void unitsHeaderFillsUnitsIntoMultiLineHeader()
	{
		RmaJTable table = new RmaJTable(null, new String[] { "Flow" });
		ParamDouble flow = new ParamDouble();
		// A ParamDouble with parameter id 0 is placed in the only column; the renderer takes the
		// units for the header from it, filling both %L and %S with "cfs" in its default unit
		// system.
		flow.setParameterId(0);
		flow.setValue(10.0);
		table.appendRow(new java.util.Vector(java.util.Arrays.asList(flow)));
		UnitsHeaderRenderer renderer = new UnitsHeaderRenderer();
		// Called as a header, with row -1, the renderer returns a JList with one entry per header
		// line.
		JList list = (JList)renderer.getTableCellRendererComponent(table, "Flow\n(%L) %S", false, false, -1, 0);
		assertEquals(2, list.getModel().getSize());
		assertEquals("Flow", list.getModel().getElementAt(0));
		assertEquals("(cfs) cfs", list.getModel().getElementAt(1));
		// Unit system 2 turns %L into "cms", and an unknown system such as 7 is rejected with
		// IllegalArgumentException.
		renderer.setDisplayUnitsSystem(2);
		list = (JList)renderer.getTableCellRendererComponent(table, "Flow\n(%L)", false, false, -1, 0);
		assertEquals("(cms)", list.getModel().getElementAt(1));
		try
		{
			renderer.setDisplayUnitsSystem(7);
			throw new AssertionError("unit system 7 accepted");
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void cellLocationsOfTheSameCellMatchInCollections()
	{
		java.util.Set<CellLocation> cells = new java.util.HashSet<CellLocation>();
		// Equality and hash codes go by row and column only: (2, 3, "a") matches (2, 3, "b") and
		// (2, 3, null), in a HashSet and in a list, but not (3, 2, "a").
		cells.add(new CellLocation(2, 3, "a"));
		assertTrue(cells.contains(new CellLocation(2, 3, "b")));
		assertTrue(java.util.Arrays.asList(new CellLocation(2, 3, null)).contains(new CellLocation(2, 3, "b")));
		assertFalse(cells.contains(new CellLocation(3, 2, "a")));
	}

	@Test(timeout = 30000)
	public void twoTablesDemoMirrorsColumnWidths() throws Exception
	{
		TwoTablesOneFixedPanel.main(new String[0]);
		final TwoTablesOneFixedPanel panel = findShowing(TwoTablesOneFixedPanel.class);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				RmaJTable upper = panel.getUpperTable();
				RmaJTable lower = panel.getLowerTable();
				assertEquals("fixed1", upper.getValueAt(0, 0));
				// Changing a column's preferred width in either table shows up as the width of the
				// same column in the other table, in both directions.
				upper.getColumnModel().getColumn(1).setPreferredWidth(150);
				assertEquals(150, lower.getColumnModel().getColumn(1).getWidth());
				lower.getColumnModel().getColumn(3).setPreferredWidth(40);
				assertEquals(40, upper.getColumnModel().getColumn(3).getWidth());
				// The lower demo table can be edited.
				assertTrue(lower.isCellEditable(0, 0));
				assertFalse(upper.isCellEditable(0, 0));
				((Frame)SwingUtilities.getWindowAncestor(panel)).dispose();
			}
		});
		System.clearProperty("TestThisPanel");
		// A lower table wider than the upper one: its extra columns resize alone.
		TwoTablesOneFixedPanel two = new TwoTablesOneFixedPanel();
		// Upper table with 2 columns, lower with 4; widening lower column 1 is still mirrored into
		// upper column 1, while lower column 3 has no partner and changes alone.
		two.getUpperTable().setModel(new DefaultTableModel(1, 2));
		two.getLowerTable().setModel(new DefaultTableModel(1, 4));
		two.getLowerTable().getColumnModel().getColumn(3).setPreferredWidth(40);
		two.getLowerTable().getColumnModel().getColumn(1).setPreferredWidth(50);
		assertEquals(50, two.getUpperTable().getColumnModel().getColumn(1).getWidth());
	}
}
