package rma.awt.tree;

import javax.swing.JPopupMenu;

/**
 * <P>A tree node with its own right-click menu (shown by NodeSelectionListener and
 * PopupNodeListener). The menu may be null.
 */
public interface PopupTreeNode
{
	public JPopupMenu getPopupMenu();
}
