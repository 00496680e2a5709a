package rma.awt.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * <P>A header cell spanning several columns (TableColumns or nested ColumnGroups)
 * of a GroupableTableHeader.
 */
public class ColumnGroup
{
	protected TableCellRenderer renderer = null;
	protected Vector v = new Vector();
	protected String text;
	protected int margin = 0;

	public ColumnGroup(String text)
	{
		this.text = text;
	}

	/**
	 * @param obj a TableColumn or a ColumnGroup
	 */
	public void add(Object obj)
	{
		if (obj != null)
			v.addElement(obj);
	}

	/**
	 * <P>The groups from this one down to the one holding c, outermost first; null when
	 * c is not in this group.
	 */
	public Vector getColumnGroups(TableColumn c, Vector g)
	{
		g.addElement(this);
		if (v.contains(c))
			return g;
		for (int i = 0; i < v.size(); i++)
		{
			if (v.elementAt(i) instanceof ColumnGroup)
			{
				Vector groups = ((ColumnGroup)v.elementAt(i)).getColumnGroups(c, (Vector)g.clone());
				if (groups != null)
					return groups;
			}
		}
		return null;
	}

	public TableCellRenderer getHeaderRenderer()
	{
		return renderer;
	}

	public void setHeaderRenderer(TableCellRenderer renderer)
	{
		this.renderer = renderer;
	}

	public Object getHeaderValue()
	{
		return text;
	}

	/**
	 * <P>The width of the member columns and the height of this group's row.
	 */
	public Dimension getSize(JTable table, int column)
	{
		TableCellRenderer r = renderer == null ? table.getTableHeader().getDefaultRenderer() : renderer;
		Component comp = r.getTableCellRendererComponent(table, getHeaderValue(), false, false, -1, column);
		int width = 0;
		for (int i = 0; i < v.size(); i++)
		{
			Object obj = v.elementAt(i);
			if (obj instanceof TableColumn)
				width += ((TableColumn)obj).getWidth() + (RMAIO.getJavaVersion() >= RMAConst.JAVA13 ? 0 : margin);
			else
				width += ((ColumnGroup)obj).getSize(table, column).width;
		}
		return new Dimension(width, comp.getPreferredSize().height);
	}

	public void setColumnMargin(int margin)
	{
		this.margin = margin;
		for (int i = 0; i < v.size(); i++)
		{
			if (v.elementAt(i) instanceof ColumnGroup)
				((ColumnGroup)v.elementAt(i)).setColumnMargin(margin);
		}
	}
}
