package rma.awt;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box UI whose popup list takes the width given by
 * RmaSteppedComboBox.getPopupSize() instead of the width of the box.
 */
public class SteppedComboBoxUI extends MetalComboBoxUI
{
	protected ComboPopup createPopup()
	{
		return new BasicComboPopup(comboBox)
		{
			protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
			{
				if (comboBox instanceof RmaSteppedComboBox)
				{
					Insets insets = getInsets();
					pw = ((RmaSteppedComboBox) comboBox).getPopupSize().width - insets.left - insets.right;
				}
				return super.computePopupBounds(px, py, pw, ph);
			}
		};
	}
}
