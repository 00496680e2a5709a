/*
 * Paints header cell components for printing. Before painting, it sets the border to a black line
 * when gridlines are printed or a one-pixel empty border when they are not. It sets the background
 * to white for ASCII printing or when the header background is off, and it always sets the text to
 * black. After painting, it restores the component's earlier colors and, when one existed, its
 * earlier border.
 */
package rma.awt.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class HeaderPrintCellRendererPane extends CellRendererPane
{
	/**
	 * Default settings stay in use until setPrintProperties replaces them.
	 */
	TablePrintProperties m_printProperties = new TablePrintProperties();

	public void paintComponent(Graphics g, Component c, Container p,
					 int x, int y, int w, int h, boolean shouldValidate)
	{
		Color oldBackground = c.getBackground();
		Color oldForeground = c.getForeground();
		Border border = null;
		if (c instanceof JComponent) {
			border = ((JComponent) c).getBorder();
			if (m_printProperties.printGridlines)
				((JComponent) c).setBorder(new LineBorder(Color.black));
			else
				((JComponent) c).setBorder(new EmptyBorder(1, 1, 1, 1));
		}
		if (m_printProperties.asciiPrint || !m_printProperties.printHeaderBackground)
			c.setBackground(Color.white);
			// Always print table header text in black
		c.setForeground(Color.black);
		super.paintComponent(g, c, p, x, y, w, h, shouldValidate);

		if (oldBackground != null) {
			c.setBackground(oldBackground);
		}
		if (oldForeground != null) {
			c.setForeground(oldForeground);
		}
		if (border != null)
			((JComponent) c).setBorder(border);
	}

	public void setPrintProperties(TablePrintProperties p)
	{
		m_printProperties = p;
	}
}
