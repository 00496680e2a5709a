/*
 * Paints a GroupableTableHeader by walking the column model from left to right. For each column it
 * gets that column's groups, outermost first, and paints each group once, at the x where its first
 * member column starts, stacking the groups downward. The column's own header cell then fills the
 * height left below them. Group rectangles are cached in hash during one paint, so the later
 * member columns of a group reuse its rectangle. getPreferredSize adds up the same heights for
 * each column and keeps the largest.
 */
package rma.awt.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * <P>Screen UI of a GroupableTableHeader: each column's groups are stacked above the
 * column's own header cell, outermost on top.
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI
{
	/** The rectangle of each group, measured at the first column it spans. */
	protected Hashtable hash = new Hashtable();
	protected Rectangle cellRect = new Rectangle();

	public void paint(Graphics g, JComponent c)
	{
		Rectangle clipBounds = g.getClipBounds();
		if (header.getColumnModel().getColumnCount() <= 0)
			return;
		((GroupableTableHeader)header).setColumnMargin();
		// The cache is rebuilt on every paint, so group widths follow the current column widths.
		hash.clear();
		Dimension size = header.getSize();
		// Example: widths 50 and 70 under one group 20 high, header 40 high. Column 0 makes the
		// group rectangle (0,0,120,20) and its cell (0,20,50,20). Column 1 finds the group in hash
		// and gets the cell (50,20,70,20).
		cellRect.setBounds(0, 0, size.width, size.height);
		Vector paintedColumnGroups = new Vector();
		Enumeration columns = header.getColumnModel().getColumns();
		for (int column = 0; columns.hasMoreElements(); column++)
		{
			TableColumn aColumn = (TableColumn)columns.nextElement();
			cellRect.y = 0;
			cellRect.height = size.height;
			Enumeration cGroups = ((GroupableTableHeader)header).getColumnGroups(aColumn);
			while (cGroups != null && cGroups.hasMoreElements())
			{
				ColumnGroup cGroup = (ColumnGroup)cGroups.nextElement();
				Rectangle groupRect = (Rectangle)hash.get(cGroup);
				if (groupRect == null)
				{
					// The column index passed here is that of the first member column seen.
					Dimension d = cGroup.getSize(header.getTable(), column);
					groupRect = new Rectangle(cellRect.x, cellRect.y, d.width, d.height);
					hash.put(cGroup, groupRect);
				}
				// Every member column visits its group, but the group is painted only on the first
				// visit. A group outside the clip is skipped.
				if (!paintedColumnGroups.contains(cGroup) && groupRect.intersects(clipBounds))
					paintCell(g, groupRect, cGroup, column);
				paintedColumnGroups.addElement(cGroup);
				// The column's cell starts below each group, and its height shrinks by the same
				// amount.
				cellRect.y += groupRect.height;
				cellRect.height = size.height - cellRect.y;
			}
			cellRect.width = aColumn.getWidth();
			// Only cells that meet the clip are painted. cellRect.x still advances for every
			// column.
			if (cellRect.intersects(clipBounds))
				paintCell(g, cellRect, column);
			cellRect.x += cellRect.width;
		}
		// Drops the renderer components that rendererPane took in while painting.
		rendererPane.removeAll();
	}

	/**
	 * <P>Paints the header cell of a single column.
	 */
	protected void paintCell(Graphics g, Rectangle cellRect, int columnIndex)
	{
		TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
		paintRenderer(g, cellRect, aColumn.getHeaderRenderer(), aColumn.getHeaderValue(), columnIndex);
	}

	/**
	 * <P>Paints the cell of a group that starts at column.
	 */
	protected void paintCell(Graphics g, Rectangle cellRect, ColumnGroup cGroup, int column)
	{
		paintRenderer(g, cellRect, cGroup.getHeaderRenderer(), cGroup.getHeaderValue(), column);
	}

	private Component getComponent(TableCellRenderer renderer, Object value, int column)
	{
		if (renderer == null)
			renderer = header.getDefaultRenderer();
		// Row -1 tells the renderer that it draws a header cell, not a body cell.
		return renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
	}

	private void paintRenderer(Graphics g, Rectangle r, TableCellRenderer renderer, Object value, int column)
	{
		Component component = getComponent(renderer, value, column);
		rendererPane.paintComponent(g, component, header, r.x, r.y, r.width, r.height, true);
	}

	/**
	 * <P>The height is that of the tallest column header plus its groups.
	 */
	public Dimension getPreferredSize(JComponent c)
	{
		int height = 0;
		Enumeration columns = header.getColumnModel().getColumns();
		for (int column = 0; columns.hasMoreElements(); column++)
		{
			TableColumn aColumn = (TableColumn)columns.nextElement();
			// The column's own header height, before its groups' heights are added.
			int columnHeight = getComponent(aColumn.getHeaderRenderer(), aColumn.getHeaderValue(), column).getPreferredSize().height;
			Enumeration cGroups = ((GroupableTableHeader)header).getColumnGroups(aColumn);
			while (cGroups != null && cGroups.hasMoreElements())
				columnHeight += ((ColumnGroup)cGroups.nextElement()).getSize(header.getTable(), column).height;
			height = Math.max(height, columnHeight);
		}
		// The width is always the total column width; only the height depends on the groups.
		return new Dimension(header.getColumnModel().getTotalColumnWidth(), height);
	}
}
