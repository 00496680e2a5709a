/*
 * A JTree mouse listener that, on a right click or popup trigger over a row, selects that row and
 * shows the node's popup menu at the click point when the node is a PopupTreeNode with a non-null
 * menu.
 */
package rma.awt.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class PopupNodeListener extends MouseAdapter {
	// ############################################################
	// # Members
	// ############################################################
	JTree _tree;

	public PopupNodeListener(JTree tree) {
		super();

		// Rejecting null here means mouseClicked can use the tree without checking.
		if (tree == null)
			throw new NullPointerException("Tree can not be null");

		_tree = tree;
	}

	/**
	 * Shows the node's popup menu on a right click.
	 */
	public void mouseClicked(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		int row = _tree.getRowForLocation(x, y);
		TreePath path = _tree.getPathForRow(row);

		// Off any row, getRowForLocation gives -1 and getPathForRow gives null, so clicks in empty
		// space do nothing.
		if (path != null) {
			Object obj = path.getLastPathComponent();

			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
				_tree.setSelectionPath(path);

				if (obj instanceof PopupTreeNode) {
					JPopupMenu popup = ((PopupTreeNode) obj).getPopupMenu();

					if (popup == null)
						return;

					popup.show(_tree, e.getX(), e.getY());
				}

				return;
			}
		}
	}
}
