package rma.awt.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * <P>Prints the cells of a JTable that meet the clip, in the table's own coordinates.
 * It is never installed as the table's UI: installUI only keeps the table.
 */
public class TablePrintUI extends BasicTableUI implements PrintUI
{
	TablePrintProperties m_properties = new TablePrintProperties();

	public void installUI(JComponent c)
	{
		table = (JTable)c;
		rendererPane = new CellRendererPane()
		{
			public void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h, boolean shouldValidate)
			{
				Color bg = c.getBackground();
				Color fg = c.getForeground();
				// ASCII printing prints black on white.
				if (m_properties.asciiPrint)
				{
					c.setBackground(Color.white);
					c.setForeground(Color.black);
				}
				super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
				c.setBackground(bg);
				c.setForeground(fg);
			}
		};
	}

	public void setProperties(TablePrintProperties p)
	{
		m_properties = p;
	}

	public void paint(Graphics g, JComponent c)
	{
		boolean hLines = table.getShowHorizontalLines();
		boolean vLines = table.getShowVerticalLines();
		if (!m_properties.printGridlines)
			table.setShowGrid(false);
		super.paint(g, c);
		table.setShowHorizontalLines(hLines);
		table.setShowVerticalLines(vLines);
	}
}
