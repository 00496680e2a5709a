package rma.awt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

import rma.awt.plaf.basic.BasicDateFieldUI;

/**
 * A date field with a "..." button at its right edge that opens an RMADateChooserDialog and
 * writes the chosen date back.
 */
public class RMACalendarField extends RMADateField
{
	private boolean _calenderToolEnabled = true;

	public RMACalendarField()
	{
		super();
	}

	public RMACalendarField(String format, String text)
	{
		super(format, text);
	}

	public void updateUI()
	{
		setUI(BasicDateFieldUI.createUI(this));
	}

	public boolean isCalenderToolEnabled()
	{
		return _calenderToolEnabled;
	}

	/**
	 * Opens the chooser, modal on this field's window, at the field's date. Unless it was
	 * canceled, the chosen date is written into the field, which is marked modified.
	 */
	public void displayChooserDialog()
	{
		Window w = SwingUtilities.getWindowAncestor(this);
		RMADateChooserDialog dlg;
		if (w instanceof Dialog)
			dlg = new RMADateChooserDialog((Dialog)w, true);
		else
			dlg = new RMADateChooserDialog(w instanceof Frame ? (Frame)w : null, true);
		dlg.setDateField(this);
		dlg.setVisible(true);
		if (!dlg.isCanceled())
		{
			setDate(dlg.getSelectedDate().getTime());
			setModified(true);
		}
		dlg.dispose();
	}
}
