/*
 * Uses the default list renderer for selection colours, font and focus, then for Object[] items
 * replaces the text with item[1] and the icon with a swatch painted in item[0]. Other non-null
 * values keep the default rendering.
 */
package rma.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renders combo box and list items given as Object[]{Color, name}: a swatch
 * of the colour followed by the name.
 */
public class RmaColorRenderer extends DefaultListCellRenderer
{
	static final int SWATCH_WIDTH = 24;
	static final int SWATCH_HEIGHT = 12;

	/**
	 * Set for each cell just before it is painted, which lets one icon serve every row.
	 */
	Color _swatchColor;
	Icon _swatchIcon = new Icon()
	{
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			g.setColor(_swatchColor);
			g.fillRect(x, y, SWATCH_WIDTH, SWATCH_HEIGHT);
			g.setColor(Color.black);
			// The outline is drawn one pixel in from the edges so it stays inside the 24 by 12
			// swatch.
			g.drawRect(x, y, SWATCH_WIDTH - 1, SWATCH_HEIGHT - 1);
		}

		public int getIconWidth()
		{
			return SWATCH_WIDTH;
		}

		public int getIconHeight()
		{
			return SWATCH_HEIGHT;
		}
	};

	public Component getListCellRendererComponent(JList list, Object value, int index,
		boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Object[])
		{
			Object[] item = (Object[]) value;
			_swatchColor = (Color) item[0];
			setText(String.valueOf(item[1]));
			// A null colour shows the name with no swatch.
			setIcon(_swatchColor == null ? null : _swatchIcon);
		}
		else if (value == null)
		{
			// A single space keeps a null item's row at text height instead of collapsing.
			setText(" ");
		}
		return this;
	}
}
