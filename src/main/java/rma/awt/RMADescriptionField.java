package rma.awt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

import rma.awt.plaf.basic.BasicDescFieldUI;

/**
 * A text area with a "..." button at its right edge that opens the text in a TextEditDlg and
 * copies it back on OK.
 */
public class RMADescriptionField extends RmaJTextArea
{
	public RMADescriptionField()
	{
		super();
	}

	public void updateUI()
	{
		setUI(BasicDescFieldUI.createUI(this));
	}

	/**
	 * Opens the editor, modal on this field's window. Unless it was canceled, its text replaces
	 * this field's, which is marked modified.
	 */
	public void displayChooserDialog()
	{
		Window w = SwingUtilities.getWindowAncestor(this);
		TextEditDlg dlg;
		if (w instanceof Dialog)
			dlg = new TextEditDlg((Dialog)w, "Description", true);
		else
			dlg = new TextEditDlg(w instanceof Frame ? (Frame)w : null, "Description", true);
		dlg.setText(getText());
		dlg.setVisible(true);
		if (!dlg.isCanceled())
		{
			setText(dlg.getText());
			setModified(true);
		}
		dlg.dispose();
	}
}
