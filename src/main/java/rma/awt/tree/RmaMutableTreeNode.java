package rma.awt.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * <P>A tree node that knows the model it belongs to (set by RmaTreeModel for its root).
 */
public class RmaMutableTreeNode extends DefaultMutableTreeNode {
	protected DefaultTreeModel _treeModel;

	public RmaMutableTreeNode() {
		super();
	}

	public void setTreeModel(DefaultTreeModel model) {
		_treeModel = model;
	}
}
