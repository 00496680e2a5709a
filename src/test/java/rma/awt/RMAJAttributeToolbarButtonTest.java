/*
 * Tests RMAJAttributeToolbarButton inside a shown AppDaddy frame. A button bound to a named
 * ModelDrawingAttributeSet follows that set's glyph element, lists the set's attributes in a
 * right-click popup, and repaints the map when one is toggled. A button with no matching set shows
 * each glyph's set as a submenu instead. The tests wait for isShowing before sending events and
 * read the _popup field directly. The first test swaps in a RepaintManager that records repainted
 * components, and restores the old one in finally.
 */
package rma.awt;

import static org.junit.Assert.*;

import hec.appInterface.AppDaddy;
import hec.map.MapGlyph;
import hec.map.ModeDrawingAttributeSet;
import hec.map.ModelDrawingAttributeSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.RepaintManager;

import org.junit.Test;

/** RMAJAttributeToolbarButton: map-mode toggle with a popup of drawing attributes. */
public class RMAJAttributeToolbarButtonTest
{
	/**
	 * A single right-button MOUSE_CLICKED with no modifiers, at (5, 5) on the component.
	 */
	static void rightClick(Component c)
	{
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false,
				MouseEvent.BUTTON3));
	}

	@Test(timeout = 20000)
	public void popupTogglesAttributesAndButtonFollowsTheSet() throws Exception
	{
		ModeDrawingAttributeSet mode = new ModeDrawingAttributeSet("Select");
		ModelDrawingAttributeSet set = new ModelDrawingAttributeSet("Rivers", null);
		// "shown" is the button's glyph element, so its true value makes the button start
		// selected.
		set.setAttribute("shown", true);
		set.setAttribute("labels", true);
		mode.addModelAttributeSet(set);
		AppDaddy frame = new AppDaddy("map");
		RMAGlyphButtonInfo info = new RMAGlyphButtonInfo("Images/stopUp.gif", "Images/stopDown.gif", "hec.map.MapGlyph",
				"shown", "Rivers on the map");
		info.setAttributeSetName("Rivers");
		RMAJAttributeToolbarButton b = new RMAJAttributeToolbarButton(info, "Select");
		int[] clicks = {0};
		b.addActionListener(e -> clicks[0]++);
		JToolBar bar = new JToolBar();
		bar.add(b);
		frame.getContentPane().add(bar, BorderLayout.NORTH);
		frame.setSize(300, 200);
		// The repaint manager is shared by the whole process, so the current one is kept and
		// restored in finally.
		RepaintManager old = RepaintManager.currentManager(b);
		List<Component> repainted = new ArrayList<>();
		try
		{
			frame.setVisible(true);
			// The loop polls every 20 ms until the button is on screen, before any mouse event is
			// sent.
			while (!b.isShowing())
			{
				Thread.sleep(20);
			}
			assertTrue(b.isSelected());
			assertNotNull(b.getIcon());

			// right click on the selected button: the attributes as check items, checked as in the set
			rightClick(b);
			assertTrue(b._popup.isVisible());
			List<String> keys = new ArrayList<>();
			JCheckBoxMenuItem labels = null;
			for (Component c : b._popup.getComponents())
			{
				// Every popup item must be a JCheckBoxMenuItem; any other kind would fail the
				// cast.
				JCheckBoxMenuItem mi = (JCheckBoxMenuItem)c;
				assertTrue(mi.isSelected());
				keys.add(mi.getText());
				if (mi.getText().equals("labels"))
				{
					labels = mi;
				}
			}
			// The popup's order is not part of the check, so the labels are sorted before they are
			// compared.
			keys.sort(null);
			assertEquals(List.of("labels", "shown"), keys);

			// unchecking sets the attribute off and repaints the map
			RepaintManager.setCurrentManager(new RepaintManager()
			{
				public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
				{
					repainted.add(c);
					super.addDirtyRegion(c, x, y, w, h);
				}
			});
			labels.doClick();
			assertFalse(set.isAttributeShown("labels"));
			assertTrue(repainted.contains(frame.getMapPanel()));
			// "labels" is not the glyph element, so turning it off leaves the button selected.
			assertTrue(b.isSelected());
			b._popup.setVisible(false);

			// a change of the button's glyph element in the set is followed; not selected -> no popup
			set.setAttribute("shown", false);
			// Turning off the glyph element in the set deselects the button and fires exactly one
			// action event.
			assertFalse(b.isSelected());
			assertEquals(1, clicks[0]);
			// The popup is cleared so that a non-null value after the right click would show a new
			// popup had been built.
			b._popup = null;
			rightClick(b);
			assertNull(b._popup);

			// Ctrl+Alt+Shift hover shows the button's info, otherwise the info's tooltip
			MouseEvent plain = new MouseEvent(b, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false);
			assertEquals("Rivers on the map", b.getToolTipText(plain));
			MouseEvent debug = new MouseEvent(b, MouseEvent.MOUSE_MOVED, 0,
					InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 5, 5, 0, false);
			String tip = b.getToolTipText(debug);
			// With Ctrl, Alt and Shift held, the tooltip is HTML whose lines name the set, mode,
			// glyph class and element, separated by <br>.
			assertTrue(tip, tip.startsWith("<html>AttributeSet:Rivers"));
			assertTrue(tip, tip.contains("<br>ModeName=Select<br>ButtonInfo:MapGlyphClass=hec.map.MapGlyph<br>GlyphElement=shown"));

			// after removeListeners the set's changes no longer reach the button
			b.removeListeners();
			set.setAttribute("shown", true);
			assertFalse(b.isSelected());
		}
		finally
		{
			RepaintManager.setCurrentManager(old);
			frame.dispose();
		}
	}

	/** The drawing properties dialog of a set, made by the set from its class name. */
	public static class PropDialog extends java.awt.Dialog
	{
		/**
		 * Counts the dialogs constructed. It is static, so it counts across the whole run.
		 */
		static int made;

		public PropDialog(java.awt.Frame owner, boolean modal)
		{
			super(owner, modal);
			made++;
		}
	}

	/** Without a bound set each glyph's set gets a submenu; its Drawing Properties opens the set's dialog. */
	@Test(timeout = 20000)
	public void drawingPropertiesOfAGlyphSetOpensItsDialog() throws Exception
	{
		ModeDrawingAttributeSet mode = new ModeDrawingAttributeSet("Pan");
		// The set is given PropDialog's class name, and the count checked after the click shows
		// one dialog was built from it.
		ModelDrawingAttributeSet lakes = new ModelDrawingAttributeSet("Lakes", PropDialog.class.getName());
		lakes.setAttribute("labels", true);
		mode.addModelAttributeSet(lakes);
		AppDaddy frame = new AppDaddy("map");
		// A top glyph with no set holds a child glyph carrying the Lakes set, and both are placed
		// on the map panel the button reads.
		MapGlyph top = new MapGlyph(null);
		top.glyphVector().add(new MapGlyph(lakes));
		frame.getMapPanel().glyphVector().add(top);
		RMAGlyphButtonInfo info = new RMAGlyphButtonInfo("Images/stopUp.gif", "Images/stopDown.gif", "hec.map.MapGlyph",
				"shown", "Lakes");
		// "none" is the set name given, and the popup built below has a Lakes submenu in its first
		// place.
		info.setAttributeSetName("none");
		RMAJAttributeToolbarButton b = new RMAJAttributeToolbarButton(info, "Pan");
		frame.getContentPane().add(b, BorderLayout.NORTH);
		frame.setSize(300, 200);
		try
		{
			frame.setVisible(true);
			while (!b.isShowing())
			{
				Thread.sleep(20);
			}
			rightClick(b);
			JMenu menu = (JMenu)b._popup.getComponent(0);
			assertEquals("Lakes", menu.getText());
			// Drawing Properties is the last item of the set's submenu.
			JMenuItem props = menu.getItem(menu.getItemCount() - 1);
			assertEquals("Drawing Properties", props.getText());
			props.doClick();
			assertEquals(1, PropDialog.made);
		}
		finally
		{
			// The set's properties dialog is closed in finally so that it does not outlive the
			// test.
			lakes.closeDrawPropDialog();
			frame.dispose();
		}
	}
}
