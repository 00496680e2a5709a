/*
 * Tests the flat buttons' hover border, cutting icons out of a horizontal strip, and the demo main
 * methods. Mouse events are dispatched straight to a button, so the border tests need no window.
 * The icon tests paint a 64x16 strip of four 16-pixel colour cells and check that the chosen cell,
 * and any transparency, comes through.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import org.junit.Test;

/** FlatPanelButton / FlatPanelToggleButton. */
public class FlatPanelButtonTest
{
	static void mouse(AbstractButton b, int id)
	{
		// Event at (1, 1) with no modifiers, handled at once through dispatchEvent.
		b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(), 0, 1, 1, 0, false));
	}

	@Test
	public void borderShowsOnlyWhileTheMouseIsOver()
	{
		// The third button has only an icon, so its text is null and the assert messages are
		// empty.
		AbstractButton[] buttons = {new FlatPanelButton("b"), new FlatPanelToggleButton("t"),
			new FlatPanelToggleButton(new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)), false)};
		for (AbstractButton b : buttons)
		{
			assertFalse(b.getText(), b.isBorderPainted());
			mouse(b, MouseEvent.MOUSE_ENTERED);
			assertTrue(b.getText(), b.isBorderPainted());
			mouse(b, MouseEvent.MOUSE_EXITED);
			assertFalse(b.getText(), b.isBorderPainted());
		}
		// a disabled button ignores the mouse; a selected toggle keeps its border
		buttons[0].setEnabled(false);
		mouse(buttons[0], MouseEvent.MOUSE_ENTERED);
		assertFalse(buttons[0].isBorderPainted());
		buttons[1].setSelected(true);
		mouse(buttons[1], MouseEvent.MOUSE_ENTERED);
		mouse(buttons[1], MouseEvent.MOUSE_EXITED);
		assertTrue(buttons[1].isBorderPainted());
	}

	@Test
	public void iconIsCutFromTheStrip()
	{
		Color[] colors = {Color.red, Color.green, Color.blue, Color.yellow};
		BufferedImage strip = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
		Graphics g = strip.getGraphics();
		for (int i = 0; i < 4; i++)
		{
			g.setColor(colors[i]);
			g.fillRect(i * 16, 0, 16, 16);
		}
		FlatPanelButton b = new FlatPanelButton("b");
		// Index 3 of 16-wide cells starts at x 48, the yellow cell.
		b.setIcon(new ImageIcon(strip), 16, 16, 3);
		assertPixels(b.getIcon(), Color.yellow);
		FlatPanelToggleButton t = new FlatPanelToggleButton("t");
		// With these arguments the toggle picks the green cell, x 16 to 31.
		t.setIcon(new ImageIcon(strip), 16, 16, 16, 0);
		assertPixels(t.getIcon(), Color.green);
		// transparent pixels of the strip stay transparent
		ImageIcon clear = new ImageIcon(new BufferedImage(32, 16, BufferedImage.TYPE_INT_ARGB));
		b.setIcon(clear, 16, 16, 1);
		t.setIcon(clear, 16, 16, 16, 0);
		// Shifting right by 24 keeps the alpha byte; 0 means fully transparent.
		assertEquals(0, ((BufferedImage) ((ImageIcon) b.getIcon()).getImage()).getRGB(3, 3) >>> 24);
		assertEquals(0, ((BufferedImage) ((ImageIcon) t.getIcon()).getImage()).getRGB(3, 3) >>> 24);
		try
		{
			// A null strip is refused with IllegalArgumentException.
			b.setIcon(null, 16, 16, 0);
			fail("a null strip is refused");
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	static void assertPixels(Icon icon, Color c)
	{
		assertEquals(16, icon.getIconWidth());
		assertEquals(16, icon.getIconHeight());
		BufferedImage img = (BufferedImage) ((ImageIcon) icon).getImage();
		// Both corners of the 16x16 icon must hold the colour, so the icon is exactly one cell.
		assertEquals(c.getRGB(), img.getRGB(0, 0));
		assertEquals(c.getRGB(), img.getRGB(15, 15));
	}

	@Test(timeout = 30000)
	public void demoMainsStart() throws Exception
	{
		javax.swing.LookAndFeel laf = UIManager.getLookAndFeel();
		try
		{
			// Each main is expected to open a frame holding Button 1 and Button 2; the loop counts
			// the showing frames that have Button 2 and needs two.
			FlatPanelButton.main(new String[] {"METAL"});
			FlatPanelToggleButton.main(new String[0]);
			int found = 0;
			for (Frame f : Frame.getFrames())
			{
				if (f.isShowing() && ControlsGui.find(f, AbstractButton.class, b -> "Button 2".equals(b.getText())) != null)
				{
					AbstractButton b1 = ControlsGui.find(f, AbstractButton.class, b -> "Button 1".equals(b.getText()));
					// Button 1 in each demo carries a popup menu.
					assertTrue(b1 instanceof FlatPanelButton ? ((FlatPanelButton) b1).hasPopupMenu()
						: ((FlatPanelToggleButton) b1).hasPopupMenu());
					found++;
					f.dispose();
				}
			}
			assertEquals(2, found);
		}
		finally
		{
			// Restores the look and feel the test started with, since a demo main may switch it.
			UIManager.setLookAndFeel(laf);
		}
	}
}
