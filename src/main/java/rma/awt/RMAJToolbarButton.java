package rma.awt;

import javax.swing.JToggleButton;

/**
 * A tool bar toggle button built from a {@link RMAGlyphButtonInfo}: its off icon, its on (selected)
 * icon, its tooltip, its first selection state and whether a border is painted.
 */
public class RMAJToolbarButton extends JToggleButton
{
	protected RMAGlyphButtonInfo _btnInfo;

	public RMAJToolbarButton(RMAGlyphButtonInfo buttonInfo)
	{
		super(RmaImage.getImageIcon(buttonInfo.getOffIcon()), buttonInfo.isSelected());
		_btnInfo = buttonInfo;
		setSelectedIcon(RmaImage.getImageIcon(buttonInfo.getOnIcon()));
		setToolTipText(buttonInfo.getToolTip());
		setBorderPainted(buttonInfo.needsBorder());
	}

	public RMAGlyphButtonInfo getGlyphButtonInfo()
	{
		return _btnInfo;
	}
}
