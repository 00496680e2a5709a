package rma.awt.table;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;

/**
 * <P>Prints the header cells that meet the clip through a HeaderPrintCellRendererPane.
 * It is never installed as the header's UI: installUI only keeps the header.
 */
public class TableHeaderPrintUI extends BasicTableHeaderUI implements PrintUI
{
	public void installUI(JComponent c)
	{
		header = (JTableHeader)c;
		rendererPane = new HeaderPrintCellRendererPane();
	}

	public void setProperties(TablePrintProperties p)
	{
		((HeaderPrintCellRendererPane)rendererPane).setPrintProperties(p);
	}
}
