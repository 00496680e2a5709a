/*
 * Tests the check-box tree pieces by building small JTrees with CheckBoxRenderer and sending
 * synthetic mouse presses straight to the tree, then checking node selection, listener notices and
 * popup menus. boxX finds a row's check-box position by laying out the renderer's panel in the
 * row's bounds, so press points follow the current look and feel rather than fixed pixels. Tests
 * that show a frame do all their work inside invokeAndWait, so Swing is touched only on the event
 * thread. The last test checks how RMATreeCellRenderer picks a component for each kind of user
 * object, the root-to-model link of RmaTreeModel, and PageText's location check.
 */
package rma.awt.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

import rma.awt.event.NodeSelectedListener;
import rma.awt.print.PageText;

/**
 * Check-box tree (CheckBoxNode, CheckBoxRenderer, CheckBoxEditor, NodeSelectionListener,
 * PopupNodeListener) and RMATreeCellRenderer, RmaTreeModel, PageText.
 */
public class CheckBoxTreeTest
{
	/**
	 * A check-box node that also supplies its own popup menu; the tests read the menu field
	 * directly to see whether a right click showed it.
	 */
	static class MenuNode extends CheckBoxNode implements PopupTreeNode
	{
		JPopupMenu menu = new JPopupMenu();

		MenuNode(String name)
		{
			super(name);
			menu.add("Open");
		}

		public JPopupMenu getPopupMenu()
		{
			return menu;
		}
	}

	/**
	 * Builds a single-click MOUSE_PRESSED event that is not a popup trigger; mods takes extended
	 * masks such as BUTTON1_DOWN_MASK, and button takes the matching button number.
	 */
	static MouseEvent press(Component c, int x, int y, int mods, int button)
	{
		return new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mods, x, y, 1, false, button);
	}

	/** Where the row's check box is drawn: the renderer's panel laid out in the row's bounds. */
	static int boxX(JTree tree, int row)
	{
		java.awt.Rectangle r = tree.getRowBounds(row);
		Object node = tree.getPathForRow(row).getLastPathComponent();
		// The row is rendered as unselected, collapsed, leaf and unfocused, and the result is cast
		// to JPanel, so this helper needs a renderer that returns a panel.
		JPanel panel = (JPanel)tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, row, false);
		// Without setSize and doLayout the children keep position 0, and the x found would not
		// match where the box is painted.
		panel.setSize(r.width, r.height);
		panel.doLayout();
		// Returns a point 6 pixels into the icon, past the box's left inset;
		// pressAreaIsTheDrawnBox subtracts those 6 again to get the icon's left edge.
		for (Component c : panel.getComponents())
			if (c instanceof JCheckBox)
				return r.x + c.getX() + ((JCheckBox)c).getInsets().left + 6;
		// Reached only when the rendered panel has no JCheckBox child.
		throw new AssertionError("no check box");
	}

	@Test(timeout = 30000)
	public void clickOnTheBoxTogglesAndNotifies() throws Exception
	{
		// Each check runs twice, once under a CheckBoxNode root and once under a plain node, so
		// the listener must not depend on the root's type; root.toString() in the first assertion
		// message tells which case failed.
		for (final DefaultMutableTreeNode root : new DefaultMutableTreeNode[] { new CheckBoxNode("all boxes"), new DefaultMutableTreeNode("plain root") })
		{
			final MenuNode one = new MenuNode("one");
			root.add(one);
			root.add(new CheckBoxNode("two", true));
			final JTree tree = new JTree(new DefaultTreeModel(root));
			tree.setCellRenderer(new CheckBoxRenderer());
			// The listener is given the tree and is then added to it as a mouse listener, so
			// events dispatched to the tree reach it.
			NodeSelectionListener listener = new NodeSelectionListener(tree);
			final List<CheckBoxNode> told = new ArrayList<CheckBoxNode>();
			listener.addNodeSelectedListener(new NodeSelectedListener()
			{
				public void nodeSelected(CheckBoxNode node)
				{
					told.add(node);
				}
			});
			tree.addMouseListener(listener);
			final JFrame frame = new JFrame();
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					frame.add(tree);
					frame.pack();
					frame.setVisible(true);
					// Painting the tree once renders every row, as on screen.
					BufferedImage image = new BufferedImage(tree.getWidth(), tree.getHeight(), BufferedImage.TYPE_INT_RGB);
					tree.paint(image.getGraphics());
					// Row 0 is the root and row 1 is "one"; 5 pixels below the row top lands
					// inside that row.
					int y = tree.getRowBounds(1).y + 5;
					tree.dispatchEvent(press(tree, boxX(tree, 1), y, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
					assertTrue(root.toString(), one.isSelected());
					// Exactly one notice for one press, and it names the node that was pressed.
					assertEquals(1, told.size());
					assertSame(one, told.get(0));
					// A press on the node's text does not toggle it; a right click there shows its menu.
					int textX = tree.getRowBounds(1).x + tree.getRowBounds(1).width - 3;
					tree.dispatchEvent(press(tree, textX, y, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
					assertTrue(one.isSelected());
					tree.dispatchEvent(press(tree, textX, y, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3));
					assertTrue(one.menu.isVisible());
					assertSame(one, tree.getSelectionPath().getLastPathComponent());
					// The menu is hidden and the frame disposed so that the next root starts with
					// a fresh frame.
					one.menu.setVisible(false);
					frame.dispose();
				}
			});
		}
	}

	/** The press area is the drawn box: its right edge toggles the node, a point just left of it does not. */
	@Test(timeout = 30000)
	public void pressAreaIsTheDrawnBox() throws Exception
	{
		// No frame is shown here; the tree computes row bounds and dispatches events without being
		// on screen.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		CheckBoxNode two = new CheckBoxNode("two", false);
		root.add(two);
		JTree tree = new JTree(new DefaultTreeModel(root));
		tree.setCellRenderer(new CheckBoxRenderer());
		tree.addMouseListener(new NodeSelectionListener(tree));
		int y = tree.getRowBounds(1).y + 5;
		// The icon's left edge, since boxX adds 6 to it.
		int start = boxX(tree, 1) - 6;
		// Two pixels left of the icon must not toggle the node.
		tree.dispatchEvent(press(tree, start - 2, y, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		assertFalse(two.isSelected());
		// The last pixel column of the look and feel's check-box icon; for an icon 13 pixels wide
		// this is start + 12, which must still toggle.
		tree.dispatchEvent(press(tree, start + UIManager.getIcon("CheckBox.icon").getIconWidth() - 1, y, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		assertTrue(two.isSelected());
	}

	@Test(timeout = 30000)
	public void editorTogglesTheNodeAndTellsTheModel() throws Exception
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		CheckBoxNode two = new CheckBoxNode("two", true);
		root.add(two);
		DefaultTreeModel model = new DefaultTreeModel(root);
		final List<Object> changed = new ArrayList<Object>();
		// Collects the children named in every nodes-changed event, so the test can check that the
		// edit reported exactly the edited node.
		model.addTreeModelListener(new javax.swing.event.TreeModelListener()
		{
			public void treeNodesChanged(javax.swing.event.TreeModelEvent e)
			{
				changed.addAll(java.util.Arrays.asList(e.getChildren()));
			}

			public void treeNodesInserted(javax.swing.event.TreeModelEvent e)
			{
			}

			public void treeNodesRemoved(javax.swing.event.TreeModelEvent e)
			{
			}

			public void treeStructureChanged(javax.swing.event.TreeModelEvent e)
			{
			}
		});
		JTree tree = new JTree(model);
		CheckBoxEditor editor = new CheckBoxEditor();
		// The editor is asked for row 1 as an unselected, collapsed leaf, and its component is
		// cast to JPanel.
		JPanel panel = (JPanel)editor.getTreeCellEditorComponent(tree, two, false, false, true, 1);
		for (Component c : panel.getComponents())
			if (c instanceof JCheckBox)
			{
				assertTrue(((JCheckBox)c).isSelected());
				assertEquals("two", ((JCheckBox)c).getText());
				((JCheckBox)c).doClick();
			}
		// The click turned the node from selected to unselected.
		assertFalse(two.isSelected());
		assertEquals(1, changed.size());
		assertSame(two, changed.get(0));
		// The editor's value is the node's text, not its check state.
		assertEquals("two", editor.getCellEditorValue());
	}

	@Test
	public void popupNodeListenerShowsTheNodeMenuOnRightClick() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
				MenuNode one = new MenuNode("one");
				root.add(one);
				// The tree keeps its default renderer here, so a point 5 pixels into the row lands
				// on the node's text.
				JTree tree = new JTree(root);
				tree.addMouseListener(new PopupNodeListener(tree));
				JFrame frame = new JFrame();
				frame.add(tree);
				frame.pack();
				frame.setVisible(true);
				java.awt.Rectangle r = tree.getRowBounds(1);
				// PopupNodeListener is driven by a MOUSE_CLICKED event with button 3, not by a
				// press.
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON3));
				assertTrue(one.menu.isVisible());
				assertSame(one, tree.getSelectionPath().getLastPathComponent());
				one.menu.setVisible(false);
				frame.dispose();
			}
		});
	}

	@Test
	public void treeRendererModelAndPageText()
	{
		ImageIcon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
		JPanel panel = new JPanel();
		JTree tree = new JTree();
		RMATreeCellRenderer renderer = new RMATreeCellRenderer();
		// A user object that is an ImageIcon is shown as that icon with empty text.
		JLabel label = (JLabel)renderer.getTreeCellRendererComponent(tree, new DefaultMutableTreeNode(icon), true, false, true, 0, false);
		assertSame(icon, label.getIcon());
		assertEquals("", label.getText());
		// A user object that is a Component is returned as the renderer component itself.
		assertSame(panel, renderer.getTreeCellRendererComponent(tree, new DefaultMutableTreeNode(panel), false, false, true, 0, false));
		label = (JLabel)renderer.getTreeCellRendererComponent(tree, new DefaultMutableTreeNode("text"), false, false, true, 0, false);
		assertEquals("text", label.getText());

		RmaTreeModel model = new RmaTreeModel();
		// The default root of a new RmaTreeModel is an RmaMutableTreeNode that points back to that
		// model.
		assertSame(model, ((RmaMutableTreeNode)model.getRoot())._treeModel);

		assertEquals(PageText.RIGHT, new PageText("p", PageText.RIGHT).getHorizontalLocation());
		// The AssertionError is not an IllegalArgumentException, so it escapes the catch and fails
		// the test when 99 is accepted.
		try
		{
			new PageText("p", 99);
			throw new AssertionError("location 99 accepted");
		}
		catch (IllegalArgumentException expected)
		{
		}
	}
}
