package rma.awt.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class RMATreeCellRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {

	/**
	 * Returns the component used to render a node; icon user objects are shown as the icon alone
	 * and panel user objects are returned directly.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Check to see if userObject is an image
		if (!(value instanceof DefaultMutableTreeNode)) {
			return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		}

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object o = node.getUserObject();

		// An icon user object is drawn as the icon alone, with no text.
		if (o instanceof Icon) {
			if (sel)
				setForeground(getTextSelectionColor());
			else
				setForeground(getTextNonSelectionColor());

			setIcon((Icon) o);
			setText("");

			setEnabled(tree.isEnabled());
			setComponentOrientation(tree.getComponentOrientation());

			// The superclass method is skipped on this path, so the selection flag it would set is
			// set here directly.
			this.selected = sel;
			return this;
		} else if (o instanceof JPanel) {
			// The panel is returned as-is, so its owner must configure it. Selection and focus are
			// not applied to it.
			return (JPanel) o;
		}

		// Any other user object falls back to the default label.
		return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	}
}
