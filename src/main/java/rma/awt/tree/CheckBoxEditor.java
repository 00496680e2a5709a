/*
 * A tree cell editor for CheckBoxNode values that works through the check box of its own
 * CheckBoxEditorRenderer. getTreeCellEditorComponent records the node and tree being edited and
 * returns the rendered panel. Clicking the box copies its state into that node, repaints the tree
 * and, for a DefaultTreeModel with a TreeNode, calls nodeChanged. getCellEditorValue returns the
 * node's user object, or null before any node is edited.
 */
package rma.awt.tree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import rma.awt.RmaJCheckBox;

public class CheckBoxEditor extends AbstractCellEditor implements TreeCellEditor {
	// ############################################################
	// # Members
	// ############################################################
	protected CheckBoxEditorRenderer _renderer = new CheckBoxEditorRenderer();
	/**
	 * This is the very box the renderer draws, so the listener below sees clicks on the displayed
	 * check box.
	 */
	protected RmaJCheckBox _checkBox = _renderer.getCheckBox();
	protected CheckBoxNode _node;
	protected JTree _tree;

	public CheckBoxEditor() {
		_checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Until getTreeCellEditorComponent has set a node, clicks change nothing.
				if (_node != null) {
					_node.setSelected(_checkBox.isSelected());
					CheckBoxEditor.this._tree.repaint();

					// And tell the model
					TreeModel model = CheckBoxEditor.this._tree.getModel();

					if (model instanceof DefaultTreeModel && _node instanceof TreeNode)
						((DefaultTreeModel) model).nodeChanged(_node);
				}
			}
		});
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {
		if (value instanceof CheckBoxNode)
			_node = (CheckBoxNode) value;
		_tree = tree;
		return _renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, true);
	}

	/**
	 * Relies on the node's user object as the editor value.
	 */
	public Object getCellEditorValue() {
		if (_node == null)
			return null;

		return _node.getUserObject();
	}
}
