package rma.awt.table;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * <P>A print delegate: paints a component onto a printed page, kept apart from the
 * component's own UI.
 */
public interface PrintUI
{
	public void installUI(JComponent c);

	public void setProperties(TablePrintProperties p);

	public void paint(Graphics g, JComponent c);
}
