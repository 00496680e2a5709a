package rma.awt.table;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <P>A table header that shows ColumnGroups as header cells spanning their columns,
 * above the columns' own headers.
 */
public class GroupableTableHeader extends JTableHeader
{
	protected Vector columnGroups = new Vector();

	public GroupableTableHeader(TableColumnModel model)
	{
		super(model);
		// Groups span fixed positions, so columns may not be dragged.
		setReorderingAllowed(false);
	}

	public void updateUI()
	{
		setUI(new GroupableTableHeaderUI());
	}

	public void addColumnGroup(ColumnGroup g)
	{
		columnGroups.addElement(g);
	}

	/**
	 * <P>The groups column belongs to, outermost first; null when it is in none.
	 */
	public Enumeration getColumnGroups(TableColumn column)
	{
		for (int i = 0; i < columnGroups.size(); i++)
		{
			Vector groups = ((ColumnGroup)columnGroups.elementAt(i)).getColumnGroups(column, new Vector());
			if (groups != null)
				return groups.elements();
		}
		return null;
	}

	/**
	 * <P>Passes the column model's margin on to the groups.
	 */
	public void setColumnMargin()
	{
		int margin = getColumnModel().getColumnMargin();
		for (int i = 0; i < columnGroups.size(); i++)
			((ColumnGroup)columnGroups.elementAt(i)).setColumnMargin(margin);
	}
}
