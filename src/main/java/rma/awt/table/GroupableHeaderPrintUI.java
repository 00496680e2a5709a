/*
 * Paints a grouped table header for printing. installUI stores the header and puts in a
 * HeaderPrintCellRendererPane. setProperties passes print settings to that pane, so it only has an
 * effect after installUI. paint walks the columns from left to right. For each column it first
 * paints the column's groups, stacked downward from the top, then paints the column's own header
 * cell in the height left below them. Group rectangles are cached in the inherited hash for the
 * length of one paint, so a group that spans several columns keeps the position where it was first
 * met.
 */
package rma.awt.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * <p>Paint a TableHeader for printing
 */
public class GroupableHeaderPrintUI extends GroupableTableHeaderUI implements PrintUI
{

	public void installUI(JComponent aJComponent)
	{
		header = (GroupableTableHeader)aJComponent;
		rendererPane = new HeaderPrintCellRendererPane();
	}
	public void setProperties(TablePrintProperties p)
	{
    if (rendererPane instanceof HeaderPrintCellRendererPane)
      ((HeaderPrintCellRendererPane) rendererPane).setPrintProperties(p);
	}
	public void paint(Graphics g, JComponent c)
	{
		Rectangle clipBounds = g.getClipBounds();

		if (header.getColumnModel() == null) {
			return;
		}

    // Ensure margin is set

		((GroupableTableHeader)header).setColumnMargin();
		int column = 0;
		// The cache is cleared on every paint so that group rectangles follow the current column
		// widths.
		hash.clear();
		Dimension size = header.getSize();
		cellRect.x = cellRect.y = 0;
		cellRect.setSize(size.width, size.height);

		int columnMargin = header.getColumnModel().getColumnMargin();
		Enumeration enumeration = header.getColumnModel().getColumns();
		// Gives the first column touched by the clip. When the clip starts outside every column,
		// the result is -1 and the first column is used instead. That column alone gets no
		// one-pixel overlap to its left.
		int cMin = header.getColumnModel().getColumnIndexAtX(clipBounds.x);
		if (cMin == -1)
			cMin = 0;

		// A group spanning several columns appears in the group list of each of those columns, but
		// it is painted only for the first one.
		Vector paintedColumnGroups = new Vector();
		while (enumeration.hasMoreElements()) {
			cellRect.height = size.height;
			cellRect.y = 0;
			TableColumn aColumn = (TableColumn) enumeration.nextElement();
			Enumeration cGroups = ((GroupableTableHeader) header).getColumnGroups(aColumn);
			if (cGroups != null) {
				int groupHeight = 0;
				while (cGroups.hasMoreElements()) {
					ColumnGroup cGroup = (ColumnGroup) cGroups.nextElement();
					Rectangle groupRect = (Rectangle)hash.get(cGroup);
					if (groupRect == null) {
						// The group starts at the current cell position and takes its size from
						// the group. For example, for column 2 the position is the x of column 2
						// at the depth reached so far.
						groupRect = new Rectangle(cellRect);
						Dimension d = cGroup.getSize(header.getTable(), column);
						groupRect.width  = d.width;
						groupRect.height = d.height;
						hash.put(cGroup, groupRect);
					}
					Rectangle tempRect = new Rectangle(groupRect);
          // Overlap the neighbouring cell by one pixel so borders coincide
					if (column != cMin) {					
						tempRect.x--;
						tempRect.width++;
						}
					tempRect.height++;
					if (!paintedColumnGroups.contains(cGroup))
						paintCell(g, tempRect, cGroup, column);
					groupHeight += groupRect.height;
					// Each group pushes the column cell further down. For a 40-pixel header with
					// one 20-pixel group, the cell gets y 20 and height 20. With two 15-pixel
					// groups, it gets y 30 and height 10.
					cellRect.height = size.height - groupHeight;
					cellRect.y      = groupHeight;
					paintedColumnGroups.addElement(cGroup);
				}
			}
			// From JAVA13 on the column width is used as is; before that, the margin
			// is added to every column but the first.
			if (RMAIO.getJavaVersion() >= RMAConst.JAVA13)
				cellRect.width = aColumn.getWidth();
			else
				cellRect.width = aColumn.getWidth() + (column == 0 ? 0 : columnMargin);

			// Group cells are painted without this clip test. Column cells outside the clip are
			// skipped, but x still advances for them, so the columns after them stay aligned.
			if (cellRect.intersects(clipBounds)) {
				Rectangle tempRect = new Rectangle(cellRect);
				// Boolean.getBoolean is true only when the system property PRINT_DEBUG is set to
				// "true".
				if (Boolean.getBoolean("PRINT_DEBUG")) {
					System.out.println("Groupable Table Header Clip Bounds = " + clipBounds);
					System.out.println("Groupable Table Header CellRect    = " + cellRect);
					System.out.println("Column Index = " + column);
				}
				if ( column != cMin) {					
					tempRect.x--;
					tempRect.width++;
					}
				tempRect.height++;
				paintCell(g, tempRect, column);
			}
			cellRect.x += cellRect.width;
			column++;
		}
	}

  // Paints the header cell of a single column

	protected void paintCell(Graphics g, Rectangle cellRect, int columnIndex)
	{
		// The index is the column's position in the column model, which counts from 0 upward in
		// step with paint's column counter.
		TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
		TableCellRenderer renderer = aColumn.getHeaderRenderer();

		if (renderer == null) {
			// Fall back to the table header's default renderer
			if (RMAIO.getJavaVersion() >= RMAConst.JAVA13) {
				renderer = header.getTable().getTableHeader().getDefaultRenderer();
			}

			// With no header renderer and no default renderer, the cell is skipped and a message
			// is printed.
			if (renderer == null) {
				System.out.println("paintCell: null renderer for column " + columnIndex);
				return;
			}
		}

		Component component = renderer.getTableCellRendererComponent(header.getTable(),
			aColumn.getHeaderValue(), false, false,
			-1, columnIndex);
		// The last argument asks the pane to validate the component before painting it, so the
		// print overrides in HeaderPrintCellRendererPane apply.
		rendererPane.add(component);
		rendererPane.paintComponent(g,
			component, header, cellRect.x, cellRect.y,
			cellRect.width, cellRect.height, true);
	}

}
