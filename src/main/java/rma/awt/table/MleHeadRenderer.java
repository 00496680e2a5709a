package rma.awt.table;

import java.awt.Component;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <P>A multi-line table header renderer: the header value is split at line breaks and
 * shown one line per list row.
 */
public class MleHeadRenderer extends JList implements TableCellRenderer
{
	public MleHeadRenderer()
	{
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Vector lines = new Vector();
		StringTokenizer strTok = new StringTokenizer(value == null ? "" : value.toString(), "\n");
		while (strTok.hasMoreTokens())
			lines.addElement(strTok.nextToken());
		setListData(lines);
		return this;
	}
}
