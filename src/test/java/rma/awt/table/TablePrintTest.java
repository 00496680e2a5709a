/*
 * Prints tables through TablePrintManager and MultiTablePrintManager into BufferedImages instead
 * of a printer, and checks the pages by counting pixels of exact colours. ColumnColorRenderer
 * paints every cell of a column in that column's own colour and draws no text, so the count of a
 * colour on a page measures how much of that column landed there. render walks a Pageable in page
 * order as a print job would. The preview and properties-dialog tests start them on the event
 * thread with invokeLater, poll for the windows from the test thread, then press OK or Cancel on
 * the event thread and dispose the preview.
 */
package rma.awt.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import rma.awt.ControlsGui;
import rma.awt.PrintPreview;
import rma.awt.RMAJDialog;

/**
 * TablePrintManager and MultiTablePrintManager: pages rendered to images (no printer), the
 * properties dialog and the preview opened and closed from the test.
 */
public class TablePrintTest
{
	/** Paints each cell in a colour of its column and no text, so ink can be counted per column. */
	static class ColumnColorRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Selection and focus are passed as false so selected cells keep the column colour, and
		 * the text is cleared so only background pixels in that exact colour are drawn.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, false, false, row, column);
			setBackground(columnColor(table, column));
			setText("");
			return this;
		}
	}

	static Color columnColor(JTable table, int column)
	{
		// A one-column table, such as the fixed row-header table, always gets (250, 0, 250); wider
		// tables get red 10 + 10 * column with green 200 and blue 100, so column 0 is (10, 200,
		// 100) and column 19 is (200, 200, 100).
		return table.getColumnCount() == 1 ? new Color(250, 0, 250) : new Color(10 + 10 * column, 200, 100);
	}

	static JTable table(int rows, int cols, String name)
	{
		// Every cell gets a non-empty value such as "A3,1", so no row counts as blank until the
		// trailing-blank test clears some.
		DefaultTableModel model = new DefaultTableModel(rows, cols);
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++)
				model.setValueAt(name + r + "," + c, r, c);
		JTable table = new JTable(model);
		// Auto-resize off keeps each column at its own width, 75 pixels by default, which the
		// pixel counts and header offsets below rely on.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDefaultRenderer(Object.class, new ColumnColorRenderer());
		return table;
	}

	static void layOut(JTable table)
	{
		// A table that was never shown has zero size, so the table and its header are given their
		// preferred sizes before the print code measures them.
		table.setSize(table.getPreferredSize());
		table.getTableHeader().setSize(table.getTableHeader().getPreferredSize());
	}

	/** A 60 x 20 table in a scroll pane with a one-column fixed table in its row header. */
	static TablePrintManager fixedColumnManager()
	{
		JTable table = table(60, 20, "");
		JTable fixed = table(60, 1, "Fixed");
		JScrollPane scroll = new JScrollPane(table);
		// The one-column table goes in the row header and its header in the upper-left corner, so
		// it prints as the fixed column at the left.
		scroll.setRowHeaderView(fixed);
		scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, fixed.getTableHeader());
		layOut(table);
		layOut(fixed);
		TablePrintManager pm = new TablePrintManager(table);
		TablePrintProperties p = pm.getPrintProperties();
		// Without scaling the 20 columns spread over several pages across, and without repeating
		// the fixed column it prints only on the first page across; %p and %n become the page
		// number and page count, as "Page 3 of 8" shows.
		p.scaleColumnsToPage = false;
		p.repeatFixColumns = false;
		p.footer = "Page %p of %n";
		return pm;
	}

	/** Renders every page, in order, as a printer job or the preview would; keeps each footer. */
	static List<BufferedImage> render(Pageable doc, String[] footers) throws Exception
	{
		List<BufferedImage> pages = new ArrayList<BufferedImage>();
		int n = doc.getNumberOfPages();
		for (int i = 0; i < n; i++)
		{
			PageFormat pf = doc.getPageFormat(i);
			// Each page image has one pixel per point of the page, so pixel positions match page
			// coordinates.
			BufferedImage image = new BufferedImage((int)pf.getWidth(), (int)pf.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			// The white fill makes every coloured pixel ink from print, and the clip gives print
			// the bounds that a printer's Graphics would have.
			g.setColor(Color.white);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setClip(0, 0, image.getWidth(), image.getHeight());
			assertEquals(Printable.PAGE_EXISTS, doc.getPrintable(i).print(g, pf, i));
			g.dispose();
			pages.add(image);
			if (footers != null)
				footers[i] = (String)((TablePrintManager)doc).m_footerList.getModel().getElementAt(0);
			// When the PAGES_DIR environment variable is set, every page is also saved as a PNG
			// named by manager class and page index.
			if (System.getenv("PAGES_DIR") != null)
				javax.imageio.ImageIO.write(image, "png", new java.io.File(System.getenv("PAGES_DIR"), doc.getClass().getSimpleName() + i + ".png"));
		}
		return pages;
	}

	/**
	 * Only exact RGB matches count, so blended edge pixels of other shades are left out.
	 */
	static int count(BufferedImage image, Color color)
	{
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	@Test(timeout = 60000)
	public void tablePagesAcrossAndDownWithFixedColumnAndFooter() throws Exception
	{
		TablePrintManager pm = fixedColumnManager();
		JTable table = pm.m_table;
		String[] footers = new String[8];
		List<BufferedImage> pages = render(pm, footers);
		// 60 rows by 20 unscaled columns make 4 pages across by 2 down, so page i sits at position
		// i % 4 across, and pages 0 and 4 start each row of pages.
		assertEquals(8, pages.size());
		assertEquals("Page 3 of 8", footers[2]);
		assertEquals("Page 8 of 8", footers[7]);
		// Every column is printed, whole and once: the same amount of its colour over all pages.
		int[] ink = new int[20];
		for (int c = 0; c < 20; c++)
			for (BufferedImage page : pages)
				ink[c] += count(page, columnColor(table, c));
		for (int c = 0; c < 20; c++)
			assertEquals("column " + c + " of " + Arrays.toString(ink), ink[0], ink[c]);
		// The fixed column is printed at the left of the first page across, on both rows of pages.
		Color fixed = new Color(250, 0, 250);
		for (int i = 0; i < 8; i++)
			assertEquals("page " + i, i % 4 == 0, count(pages.get(i), fixed) > 1000);
	}

	/** A second run of the same manager prints the fixed column with that run's properties. */
	@Test(timeout = 60000)
	public void secondRunPrintsTheFixedColumnWithItsOwnProperties() throws Exception
	{
		TablePrintManager pm = fixedColumnManager();
		render(pm, null);
		// Scaling is switched on after one run, and the second run must match a fresh manager
		// scaled from the start, so nothing from the first run's layout of the fixed column
		// carries over.
		pm.getPrintProperties().scaleColumnsToPage = true;
		List<BufferedImage> second = render(pm, null);
		TablePrintManager fresh = fixedColumnManager();
		fresh.getPrintProperties().scaleColumnsToPage = true;
		List<BufferedImage> expected = render(fresh, null);
		assertEquals(expected.size(), second.size());
		Color fixed = new Color(250, 0, 250);
		for (int i = 0; i < second.size(); i++)
			assertEquals("page " + i, count(expected.get(i), fixed), count(second.get(i), fixed));
	}

	/**
	 * Polls RMAJDialog.getWindow up to 200 times, 50 ms apart, and returns the dialog once it is
	 * showing.
	 */
	static RMAJDialog waitForDialog(String title) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			RMAJDialog d = RMAJDialog.getWindow(title);
			if (d != null && d.isShowing())
				return d;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Waits for the preview, takes its page images and closes it. */
	static List<BufferedImage> previewPages() throws Exception
	{
		// Polls up to 400 times, 50 ms apart, takes the image of every label icon in the preview
		// as one page, and disposes the preview so a later run has to open a new one.
		for (int i = 0; i < 400; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof PrintPreview && w.isShowing())
				{
					final List<BufferedImage> pages = new ArrayList<BufferedImage>();
					for (JLabel l : ControlsGui.findAll(w, JLabel.class))
					{
						Icon icon = l.getIcon();
						if (icon instanceof ImageIcon)
							pages.add((BufferedImage)((ImageIcon)icon).getImage());
					}
					w.dispose();
					return pages;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no preview");
	}

	/** Opens the properties dialog through runPreview and presses OK in it. */
	static List<BufferedImage> preview(Runnable runPreview) throws Exception
	{
		// invokeLater leaves the test thread free to find the properties dialog and press OK in it
		// while runPreview has it open.
		SwingUtilities.invokeLater(runPreview);
		final RMAJDialog dlg = waitForDialog("Properties");
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// ok() confirms the dialog, after which the preview window is expected to open.
				assertTrue(dlg.ok());
			}
		});
		return previewPages();
	}

	@Test(timeout = 60000)
	public void previewShowsThePagesAfterTheDialog() throws Exception
	{
		final TablePrintManager pm = fixedColumnManager();
		List<BufferedImage> expected = render(pm, null);
		List<BufferedImage> shown = preview(new Runnable()
		{
			public void run()
			{
				pm.printPreview();
			}
		});
		assertEquals(expected.size(), shown.size());
		// The fixed column's pixel count must match page by page between the direct render and the
		// preview.
		for (int i = 0; i < shown.size(); i++)
			assertEquals(count(expected.get(i), new Color(250, 0, 250)), count(shown.get(i), new Color(250, 0, 250)));
	}

	@Test(timeout = 60000)
	public void cancelledDialogPrintsNothingAndKeepsProperties() throws Exception
	{
		final TablePrintManager pm = fixedColumnManager();
		// A title set before printing must show up in the dialog, and must still be there after
		// the dialog's text is changed and then cancelled.
		pm.getPrintProperties().title = "Kept";
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				pm.printData();
			}
		});
		final RMAJDialog dlg = waitForDialog("Properties");
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// The title tab was filled from the properties when the dialog opened.
				assertTrue(ControlsGui.findAll(dlg, javax.swing.JTextArea.class).stream()
					.anyMatch(a -> "Kept".equals(a.getText())));
				// Every text area is overwritten before cancelling, so any leak of dialog edits
				// into the properties would change the title.
				ControlsGui.findAll(dlg, javax.swing.JTextArea.class).forEach(a -> a.setText("changed"));
				assertTrue(dlg.cancel());
			}
		});
		assertFalse(dlg.isShowing());
		assertEquals("Kept", pm.getPrintProperties().title);
		assertEquals("Page %p of %n", pm.getPrintProperties().footer);
	}

	static MultiTablePrintManager multiManager()
	{
		// Two tables of different shapes, 30 by 5 and 50 by 3, printed on one set of pages, with a
		// title and all three footers set.
		JTable t1 = table(30, 5, "A");
		JTable t2 = table(50, 3, "B");
		layOut(t1);
		layOut(t2);
		MultiTablePrintManager mpm = new MultiTablePrintManager(new JTable[] { t1, t2 });
		TablePrintProperties p = mpm.getPrintProperties();
		p.title = "Two tables";
		p.footer = "Page %p of %n";
		p.leftFooter = "left";
		p.rightFooter = "right";
		return mpm;
	}

	@Test(timeout = 60000)
	public void twoTablesOnOneSetOfPagesTwice() throws Exception
	{
		final MultiTablePrintManager mpm = multiManager();
		Runnable runPreview = new Runnable()
		{
			public void run()
			{
				mpm.printPreview();
			}
		};
		List<BufferedImage> first = preview(runPreview);
		// The same manager previewed twice must give the same page count and the same ink per
		// column on every page.
		List<BufferedImage> second = preview(runPreview);
		assertEquals(first.size(), second.size());
		assertTrue(first.size() > 0);
		// Both tables print on the first page; the second run gives every table the same room.
		assertTrue(count(first.get(0), new Color(10, 200, 100)) > 1000);
		for (int i = 0; i < first.size(); i++)
			for (int c = 0; c < 3; c++)
				assertEquals("page " + i + " column " + c, count(first.get(i), new Color(10 + 10 * c, 200, 100)),
					count(second.get(i), new Color(10 + 10 * c, 200, 100)));
		// A longer table printed by the same manager gets its own, larger page count.
		JTable longer = table(300, 3, "C");
		layOut(longer);
		// The tables are replaced by a single 300-row table, and the next preview must count its
		// pages afresh.
		mpm.setTables(Arrays.asList(longer));
		assertTrue(preview(runPreview).size() > first.size());
	}

	@Test(timeout = 60000)
	public void selectedCellsPrintOnlyTheSelectionAndTrailingBlankRowsAreDropped() throws Exception
	{
		JTable table = table(40, 6, "");
		layOut(table);
		TablePrintManager pm = new TablePrintManager(table);
		table.setColumnSelectionAllowed(true);
		// Rows 5 to 9 and columns 2 to 3 are selected, with column selection allowed so the
		// selection is a block of cells.
		table.setRowSelectionInterval(5, 9);
		table.setColumnSelectionInterval(2, 3);
		pm.getPrintProperties().printSelection = TablePrintProperties.SELECTED_CELLS;
		List<BufferedImage> pages = render(pm, null);
		assertEquals(1, pages.size());
		int rowHeight = table.getRowHeight();
		for (int c = 0; c < 6; c++)
		{
			// A selected column should show 5 rows of rowHeight - 1 pixels each, one pixel going
			// to the grid line, times 74 pixels of its 75 width; with a row height of 16 that is 5
			// * 15 * 74 = 5550.
			int ink = count(pages.get(0), columnColor(table, c));
			if (c == 2 || c == 3)
				assertEquals("column " + c, 5 * (rowHeight - 1) * 74, ink);
			else
				assertEquals("column " + c, 0, ink);
		}
		// Blank rows after the last filled one are not printed.
		for (int r = 20; r < 40; r++)
			for (int c = 0; c < 6; c++)
				table.setValueAt(r % 2 == 0 ? "" : null, r, c);
		pm.getPrintProperties().printSelection = TablePrintProperties.ENTIRE_TABLE;
		pages = render(pm, null);
		assertEquals(1, pages.size());
		assertEquals(20 * (rowHeight - 1) * 74, count(pages.get(0), columnColor(table, 0)));
	}

	@Test(timeout = 60000)
	public void scaledColumnsFitOnePageAcross() throws Exception
	{
		JTable table = table(10, 20, "");
		layOut(table);
		TablePrintManager pm = new TablePrintManager(table);
		// Scaling to the page is on by default and fits all 20 columns on one page; with it off
		// the same table needs 4 pages across.
		assertTrue(pm.getPrintProperties().scaleColumnsToPage);
		List<BufferedImage> pages = render(pm, null);
		assertEquals(1, pages.size());
		assertTrue(count(pages.get(0), columnColor(table, 19)) > 0);
		pm.getPrintProperties().scaleColumnsToPage = false;
		// The page count is worked out again after the property change, without anything being
		// rendered first.
		assertEquals(4, pm.getNumberOfPages());
	}

	@Test(timeout = 60000)
	public void firstColumnWiderThanThePageHasAPageToItself() throws Exception
	{
		JTable table = table(10, 6, "");
		// Column 0 is set to 600 pixels, both preferred and current width, before layOut, which is
		// wider than the printable width of a default page.
		table.getColumnModel().getColumn(0).setPreferredWidth(600);
		table.getColumnModel().getColumn(0).setWidth(600);
		layOut(table);
		TablePrintManager pm = new TablePrintManager(table);
		pm.getPrintProperties().scaleColumnsToPage = false;
		List<BufferedImage> pages = render(pm, null);
		// The wide column alone, then the other five together on the second page.
		assertEquals(2, pages.size());
		for (int c = 1; c < 6; c++)
			assertTrue("column " + c, count(pages.get(1), columnColor(table, c)) > 0);
	}

	@Test(timeout = 60000)
	public void groupedHeaderPrintsTheGroupOverItsColumns() throws Exception
	{
		JTable table = table(10, 4, "");
		// The grouping header is installed before any groups are built: outer holds column 0 and
		// the inner group, and inner holds columns 1 and 2.
		GroupableTableHeader header = new GroupableTableHeader(table.getColumnModel());
		table.setTableHeader(header);
		ColumnGroup outer = new ColumnGroup("Outer");
		ColumnGroup inner = new ColumnGroup("Inner");
		inner.add(table.getColumnModel().getColumn(1));
		inner.add(table.getColumnModel().getColumn(2));
		outer.add(table.getColumnModel().getColumn(0));
		outer.add(inner);
		final Color groupColor = new Color(0, 0, 240);
		// Only the inner group's header cell is painted in (0, 0, 240), a colour no column uses,
		// so its horizontal extent on the page can be measured.
		inner.setHeaderRenderer(new DefaultTableCellRenderer()
		{
			{
				setBackground(groupColor);
				setOpaque(true);
			}
		});
		header.addColumnGroup(outer);
		layOut(table);
		// The groups of column 2 are listed from outermost to innermost.
		java.util.Enumeration groups = header.getColumnGroups(table.getColumnModel().getColumn(2));
		assertEquals(outer, groups.nextElement());
		assertEquals(inner, groups.nextElement());
		assertFalse(groups.hasMoreElements());
		// Three header rows: the outer group, the inner group and the columns' own cells.
		int row = new JTable(1, 1).getTableHeader().getPreferredSize().height;
		assertTrue(header.getHeight() >= 3 * row - 3);
		TablePrintManager pm = new TablePrintManager(table);
		// Header backgrounds are printed only with this flag set, and without it the group colour
		// would not reach the page.
		pm.getPrintProperties().printHeaderBackground = true;
		BufferedImage page = render(pm, null).get(0);
		int minX = Integer.MAX_VALUE, maxX = -1;
		for (int x = 0; x < page.getWidth(); x++)
			for (int y = 0; y < page.getHeight(); y++)
				if (page.getRGB(x, y) == groupColor.getRGB())
				{
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
				}
		// The inner group's cell spans columns 1 and 2, inside its border.
		assertEquals(72 + 75, minX, 2);
		assertEquals(72 + 225, maxX, 2);
	}
}
