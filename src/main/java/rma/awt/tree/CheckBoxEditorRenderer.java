/*
 * A CheckBoxRenderer that hands out its check box, so an editor can listen on the same box it
 * displays; rendering itself is unchanged.
 */
package rma.awt.tree;

import java.awt.Component;

import javax.swing.JTree;

import rma.awt.RmaJCheckBox;

public class CheckBoxEditorRenderer extends CheckBoxRenderer {
	public CheckBoxEditorRenderer() {
		super();
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	}

	public RmaJCheckBox getCheckBox() {
		return _checkBox;
	}
}
