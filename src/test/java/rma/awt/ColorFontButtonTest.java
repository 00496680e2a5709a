/*
 * Drives the color and font buttons through their real dialogs. ControlsGui.whenShown waits on its
 * own thread for the dialog a click opens, sets a choice and presses OK or Cancel, while doClick
 * blocks on the modal dialog until it closes. FormPanel is the Modifiable parent, so each test can
 * check that a change also marks the form.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.Test;

import rma.lang.Modifiable;

/** RMAColorButton and RMAFontButton (with FontChooser). */
public class ColorFontButtonTest
{
	/** A form panel that records being marked modified. */
	static class FormPanel extends JPanel implements Modifiable
	{
		boolean _modified;

		public void setModified(boolean b)
		{
			_modified = b;
		}

		public boolean isModified()
		{
			return _modified;
		}
	}

	@Test(timeout = 30000)
	public void colorButtonIconFollowsItsColorAndAClickTakesTheChosenColor()
	{
		RMAColorButton b = new RMAColorButton(Color.red);
		ImageIcon icon = (ImageIcon) b.getIcon();
		assertEquals(12, icon.getIconWidth());
		assertEquals(12, icon.getIconHeight());
		// The icon is drawn into a 12x12 ARGB image so that the centre pixel (6, 6) can be read
		// and compared with red.
		BufferedImage img = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		img.getGraphics().drawImage(icon.getImage(), 0, 0, null);
		assertEquals(Color.red.getRGB(), img.getRGB(6, 6));

		FormPanel form = new FormPanel();
		form.add(b);
		// The handler is registered before doClick because doClick does not return until the modal
		// chooser is closed; the test then expects blue.
		ControlsGui.whenShown(w -> w instanceof JDialog && "Color Chooser".equals(((JDialog) w).getTitle()), w -> {
			ControlsGui.find((JDialog) w, JColorChooser.class, c -> true).setColor(Color.blue);
			ControlsGui.click((JDialog) w, "OK");
		});
		b.doClick();
		assertEquals(Color.blue, b.getColor());
		assertTrue(b.isModified());
		assertTrue(form.isModified());
	}

	@Test(timeout = 30000)
	public void fontButtonAppliesTheChosenFontAndMarksModified()
	{
		RMAFontButton b = new RMAFontButton("Font");
		b.setFont(new Font("Serif", Font.PLAIN, 12));
		FormPanel form = new FormPanel();
		form.add(b);
		ControlsGui.whenShown(w -> w instanceof FontChooser, w -> {
			FontChooser fc = (FontChooser) w;
			ControlsGui.find(fc, JList.class, l -> true).setSelectedValue("Monospaced", true);
			JComboBox[] combos = {null, null};
			ControlsGui.find(fc, JComboBox.class, c -> {
				// The combo with four items is taken as the style combo and any other as the size
				// combo. The predicate returns false, so find visits every combo box.
				combos[c.getItemCount() == 4 ? 0 : 1] = c;
				return false;
			});
			// The style index is used as the style value, so Font.BOLD (1) selects bold.
			combos[0].setSelectedIndex(Font.BOLD);
			combos[1].setSelectedItem("20");
			ControlsGui.click(fc, "OK");
		});
		b.doClick();
		assertEquals(new Font("Monospaced", Font.BOLD, 20), b.getFont());
		assertEquals("Monospaced-BOLD-20", b.getToolTipText(null));
		assertTrue(b.isModified());
		assertTrue(form.isModified());
	}

	@Test(timeout = 30000)
	public void cancelledFontChooserChangesNothing()
	{
		RMAFontButton b = new RMAFontButton("Font");
		Font f = new Font("Serif", Font.ITALIC, 14);
		b.setFont(f);
		// Pressing Cancel must leave both the font and the modified flag as they were.
		ControlsGui.whenShown(w -> w instanceof FontChooser, w -> ControlsGui.click((FontChooser) w, "Cancel"));
		b.doClick();
		assertEquals(f, b.getFont());
		assertFalse(b.isModified());
	}
}
