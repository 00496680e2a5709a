package rma.awt.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <P>A tree node with a check box state, drawn by CheckBoxRenderer.
 */
public class CheckBoxNode extends DefaultMutableTreeNode {
	protected boolean _selected = false;

	public CheckBoxNode(Object userObject) {
		super(userObject);
	}

	public CheckBoxNode(Object userObject, boolean selected) {
		super(userObject);
		_selected = selected;
	}

	public boolean isSelected() {
		return _selected;
	}

	public void setSelected(boolean selected) {
		_selected = selected;
	}
}
