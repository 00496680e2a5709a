package rma.awt.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

import rma.awt.RmaJCheckBox;

/**
 * A CheckBoxNode is drawn as a panel with this label in the center and a check box to the east.
 * The check box carries the node text.
 */
public class CheckBoxRenderer extends DefaultTreeCellRenderer {
	// ############################################################
	// # Members
	// ############################################################
	protected JPanel _panel = new JPanel(new BorderLayout(0, 0));

	protected RmaJCheckBox _checkBox;

	public CheckBoxRenderer() {
		super();

		// Set up the panel
		_panel.setBackground(UIManager.getColor("Tree.textBackground"));

		// backing off will let it paint once knows what we intend
		setOpaque(false);
		// The renderer places itself inside the panel. For check box nodes the tree paints the
		// panel, not this label alone.
		_panel.add(this, BorderLayout.CENTER);

		_checkBox = new RmaJCheckBox();
		// Set correct checkbox color
		_checkBox.setForeground(UIManager.getColor("Tree.textForeground"));
		_checkBox.setBackground(UIManager.getColor("Tree.selectionBackground"));

		_panel.add(_checkBox, BorderLayout.EAST);
	}

	/** Renders check box nodes as the label plus a check box; other nodes as usual. */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		if (!(value instanceof CheckBoxNode))
			return c;

		// The label text is cleared so the node text appears only once, on the check box.
		setText("");
		// A plain node's row takes the label out of the panel to paint it alone; put it back.
		if (getParent() != _panel)
			_panel.add(this, BorderLayout.CENTER);

		// Get the string value from the tree
		String val = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);

		_checkBox.setSelected(((CheckBoxNode) value).isSelected());
		_checkBox.setText(val);
		// Alternative color - if no focus
		_checkBox.setOpaque(hasFocus);
		return _panel;
	}

	public Dimension getCheckBoxOffset() {
		// The box is drawn after the label's preferred width and the check box's left inset; the
		// height is 0.
		return new Dimension(this.getPreferredSize().width + _checkBox.getInsets().left, 0);
	}
}
