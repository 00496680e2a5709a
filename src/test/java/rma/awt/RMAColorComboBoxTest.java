/*
 * Tests RMAColorComboBox against ColorFormatter's parallel name and colour arrays: one item per
 * name, selection by name or by colour, and the renderer's text and icon. An optional Custom last
 * item is also covered; its colour comes from a JColorChooser dialog that ControlsGui answers as
 * soon as it is shown.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

import rma.text.ColorFormatter;

/** RMAColorComboBox: named colours, custom colour. */
public class RMAColorComboBoxTest
{
	@Test
	public void namedColorsAreListedAndSelectedByName()
	{
		RMAColorComboBox box = new RMAColorComboBox();
		// There is exactly one item for each entry in ColorFormatter.colorNames.
		assertEquals(ColorFormatter.colorNames.length, box.getItemCount());
		box.setSelectedColorName("red");
		assertEquals(ColorFormatter.colors[indexOf("red")], box.getSelectedColor());
		assertEquals("red", box.getSelectedColorName());
		assertEquals("red", box.getToolTipText());
		box.setSelectedColor(ColorFormatter.colors[indexOf("blue")]);
		assertEquals("blue", box.getSelectedColorName());
		// without the custom line an unknown colour leaves the selection alone
		box.setSelectedColor(new Color(1, 2, 3));
		assertEquals("blue", box.getSelectedColorName());

		JLabel cell = (JLabel) box.getRenderer().getListCellRendererComponent(new JList(), box.getSelectedItem(), 0, false, false);
		assertEquals("blue", cell.getText());
		assertNotNull(cell.getIcon());
	}

	/**
	 * Returns the position of a name in colorNames, which also indexes ColorFormatter.colors. An
	 * unknown name throws AssertionError, so it fails the test rather than returning -1.
	 */
	static int indexOf(String name)
	{
		for (int i = 0; i < ColorFormatter.colorNames.length; i++)
		{
			if (ColorFormatter.colorNames[i].equals(name))
			{
				return i;
			}
		}
		throw new AssertionError(name);
	}

	@Test(timeout = 30000)
	public void customColorComesFromTheChooser()
	{
		RMAColorComboBox box = new RMAColorComboBox();
		box.setAllowsCustomColor(true);
		// Calling this twice still adds only one item, the Custom line.
		box.setAllowsCustomColor(true);
		assertEquals(ColorFormatter.colorNames.length + 1, box.getItemCount());
		box.setSelectedColor(new Color(1, 2, 3));
		assertEquals("Custom", box.getSelectedColorName());
		assertEquals(new Color(1, 2, 3), box.getSelectedColor());

		// The handler is registered before the dialog opens. It sets the chooser's colour and
		// presses OK.
		ControlsGui.whenShown(w -> w instanceof JDialog && "Choose A Color".equals(((JDialog) w).getTitle()), w -> {
			ControlsGui.find((JDialog) w, JColorChooser.class, c -> true).setColor(new Color(9, 8, 7));
			ControlsGui.click((JDialog) w, "OK");
		});
		// Custom is already selected from the line above, so index 0 is picked first and then the
		// last item, which brings up the chooser.
		box.setSelectedIndex(0);
		box.setSelectedIndex(box.getItemCount() - 1);
		assertEquals(new Color(9, 8, 7), box.getSelectedColor());
		// The chosen colour is held by the Custom item and adds no new item.
		assertEquals(ColorFormatter.colorNames.length + 1, box.getItemCount());

		box.setAllowsCustomColor(false);
		assertEquals(ColorFormatter.colorNames.length, box.getItemCount());
		// with the custom line gone an unknown colour leaves the selection alone
		box.setSelectedColorName("red");
		box.setSelectedColor(new Color(1, 2, 3));
		assertEquals("red", box.getSelectedColorName());
	}
}
