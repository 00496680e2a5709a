package rma.awt.tree;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import rma.awt.event.NodeSelectedListener;

/**
 * Pressing a row's check box area toggles its CheckBoxNode. Otherwise a right click selects the
 * row and shows the node's popup menu.
 */
public class NodeSelectionListener extends MouseAdapter {
	// ############################################################
	// # Members
	// ############################################################
	protected JTree _tree;
	protected int _iconWidth;

	protected Vector _nodeListeners = new Vector(4);

	// ############################################################
	// # Methods
	// ############################################################
	{
		// The look and feel must define "CheckBox.icon", and its width is fixed when the listener
		// is created.
		Icon i = UIManager.getIcon("CheckBox.icon");
		_iconWidth = i.getIconWidth();
	}

	public NodeSelectionListener() {
		super();
	}

	public NodeSelectionListener(JTree tree) {
		this();
		setTree(tree);
	}

	public void setTree(JTree tree) {
		_tree = tree;
	}

	/**
	 * Toggles a check box node when its box is pressed, or shows the node's popup menu on a right click.
	 */
	public void mousePressed(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		// Off any row, the row is -1 and the path is null, so the press does nothing.
		int row = _tree.getRowForLocation(x, y);
		TreePath path = _tree.getPathForRow(row);

		if (path != null) {
			Object obj = path.getLastPathComponent();

			// The check box test comes first, so a right click on the box toggles it instead of
			// opening a popup.
			if (isOverCheckBox(e.getPoint()) && obj instanceof CheckBoxNode) {
				CheckBoxNode node = (CheckBoxNode) obj;

				node.setSelected(!node.isSelected());

				// Tell the tree
				((DefaultTreeModel) _tree.getModel()).nodeChanged(node);

				if (row == 0) {
					_tree.revalidate();
					_tree.repaint();
				}

				// Notify listeners
				fireNodeSelected(node);
			} else if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
				_tree.setSelectionPath(path);
				JPopupMenu popupMenu = null;

				if (obj instanceof PopupTreeNode) {
					PopupTreeNode node = (PopupTreeNode) obj;
					popupMenu = node.getPopupMenu();
				}

				// Missing or empty menus are not shown.
				if (popupMenu != null && popupMenu.getComponentCount() > 0)
					showPopup(popupMenu, x, y);
			}

			return;
		}
	}

	// encapsulate into code to adjust position if going to be off screen
	private void showPopup(JPopupMenu popupMenu, int x, int y) {
		if (popupMenu == null)
			return;

		// In size
		Dimension dim = popupMenu.getPreferredSize();

		// Out size
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension scrnsiz = toolkit.getScreenSize();
		Point pt0 = _tree.getLocationOnScreen();
		// A fixed 50-pixel margin is kept free at the bottom of the screen. For example, with
		// screen height 1080, tree top 700, click y 200 and menu height 150, the offset is -20, so
		// y becomes 180.
		int windowsToolBarHeight = 50;
		int offset = scrnsiz.height - (pt0.y + y + dim.height + windowsToolBarHeight);

		if (offset < 0) { //Popup isn't fully within screen bounds?
			y += offset; //Then move as necessary to fit in bounds
		}
		// Horizontally, the menu is shifted left just enough to fit, with no margin.
		offset = scrnsiz.width - (pt0.x + x + dim.width);

		if (offset < 0) {
			x += offset;
		}
		popupMenu.show(_tree, x, y);
	}

	/**
	 * Tells whether the point lies over the check box icon, which a CheckBoxRenderer draws after
	 * the node's icon.
	 */
	public boolean isOverCheckBox(Point p) {
		if (p == null)
			return false;

		int row = _tree.getRowForLocation(p.x, p.y);

		if (row >= 0) {
			Rectangle r = _tree.getRowBounds(row);
			if (_tree.getCellRenderer() instanceof CheckBoxRenderer) {
				// The offset is that of the label as last rendered, so the row is rendered first.
				CheckBoxRenderer renderer = (CheckBoxRenderer) _tree.getCellRenderer();
				Object value = _tree.getPathForRow(row).getLastPathComponent();
				renderer.getTreeCellRendererComponent(_tree, value, _tree.isRowSelected(row), _tree.isExpanded(row), _tree.getModel().isLeaf(value), row, false);
				r.x += renderer.getCheckBoxOffset().width;
			}

			// The test is strict. A point exactly on either edge misses.
			return p.x > r.x && p.x < (r.x + _iconWidth);
		} else
			return false;
	}

	protected void fireNodeSelected(CheckBoxNode node) {
		// Listeners are called newest first.
		for (int i = _nodeListeners.size() - 1; i >= 0; i--)
			((NodeSelectedListener) _nodeListeners.get(i)).nodeSelected(node);
	}

	public void addNodeSelectedListener(NodeSelectedListener listener) {
		// Null listeners are ignored.
		if (listener == null)
			return;

		_nodeListeners.add(listener);
	}

	public void removeNodeSelectedListener(NodeSelectedListener listener) {
		if (listener == null)
			return;

		_nodeListeners.remove(listener);
	}
}
