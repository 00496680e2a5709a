/*
 * A DefaultTreeModel whose no-argument form builds an RmaMutableTreeNode root and hands it this
 * model; the other constructors and fireTreeNodesChanged defer to DefaultTreeModel unchanged.
 */
package rma.awt.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class RmaTreeModel extends DefaultTreeModel {
	public RmaTreeModel() {
		super(new RmaMutableTreeNode());
		((RmaMutableTreeNode) getRoot()).setTreeModel(this);
	}

	public RmaTreeModel(TreeNode root) {
		super(root);
	}

	public RmaTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		super.fireTreeNodesChanged(source, path, childIndices, children);
	}
}
