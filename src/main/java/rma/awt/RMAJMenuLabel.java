/*
 * A label styled as a menu item, with its text indented by a fixed run of spaces. The menu-item
 * font, colors and border are read from the look and feel again on every paint, so they follow a
 * look-and-feel change.
 */
package rma.awt;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class RMAJMenuLabel extends JLabel
{
	private static final String DEFAULT_GAP_STRING = "      ";

	public RMAJMenuLabel(String text) { 
		super(DEFAULT_GAP_STRING+text);
		setDefaults();
	}
	
	public void setText(String text) {
		// The gap is added only when it is missing, so text read back through getText and set
		// again keeps a single gap.
		if (!text.startsWith(DEFAULT_GAP_STRING)) super.setText(DEFAULT_GAP_STRING+text);
		else super.setText(text);
	}
	
	public void paint(Graphics g) {
		setDefaults();
		super.paint(g);
	}
	
	protected void setDefaults() {
		setFont(UIManager.getFont("MenuItem.font"));
		setForeground(UIManager.getColor("MenuItem.foreground"));
		setBackground(UIManager.getColor("MenuItem.background"));
		setOpaque(true);
		// The border is replaced only when the look and feel says menu items paint one.
		if (UIManager.getBoolean("MenuItem.borderPainted")) {
		    setBorder(UIManager.getBorder("MenuItem.border"));
		}
	}

}
