/*
 * Wraps a TextEditPanel in a dialog and forwards text, editing and cancel-state calls to it. Every
 * constructor ends in one of the two base constructors, which build the controls before any title
 * or identifier is applied. The title set afterwards therefore replaces the default from
 * createControls, and readIdentifier finds the panel already present. The panel's OK, Cancel and
 * Close buttons hide the dialog through setVisible(false).
 */
package rma.awt;

import hec.io.Identifier;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class TextEditDlg extends RMAJDialog
{
	private TextEditPanel _editPanel;
	private boolean _canceled = false;

	public TextEditDlg(Frame parent, String title, boolean modal, Identifier id)
	{
		this(parent, modal);
		setTitle(title);
		readIdentifier(id);
	}

	public TextEditDlg(Dialog parent, String title, boolean modal, Identifier id)
	{
		this(parent, modal);
		setTitle(title);
		readIdentifier(id);
	}

	public TextEditDlg(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	public TextEditDlg(Dialog parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	public TextEditDlg(Frame parent, boolean modal)
	{
		super(parent, modal);
		createControls();
	}

	public TextEditDlg(Dialog parent, boolean modal)
	{
		super(parent, modal);
		createControls();
	}

	/**
	 * Sets a placeholder title and size and adds the panel to fill the content pane; pack() then
	 * resizes the dialog to the panel's preferred size, replacing the 500x360 set earlier.
	 */
	protected void createControls()
	{
		setTitle("TextEditDlg");
		getContentPane().setLayout(new GridBagLayout());
		setVisible(false);
		setSize(500,360);
		setLocation();

		_editPanel = new TextEditPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx  				= 0;
		gbc.gridy  				= 0;
		gbc.weightx				= 1.0;
		gbc.weighty				= 1.0;
		gbc.anchor 				= GridBagConstraints.NORTHWEST;
		gbc.fill					= GridBagConstraints.BOTH;
		gbc.insets 				= RMAInsets.insets(0,0,5,0);
		getContentPane().add(_editPanel, gbc);

		SymWindow aSymWindow = new SymWindow(this);

		addWindowListener(aSymWindow);
		registerEnterKey(true);
		registerEscapeKey(true);
		pack();
	}
	
	/**
	 * Calls the no-argument setLocation on every show, so a reused dialog is placed again each
	 * time it opens.
	 */
	public void setVisible(boolean b)
	{
		if (b)
		{
			setLocation();
		}
		super.setVisible(b);
	}

	/**
	 * Disposes the dialog from the close box only when the event comes from the dialog this
	 * adapter was built for.
	 */
	class SymWindow extends java.awt.event.WindowAdapter
	{
		SymWindow(TextEditDlg adaptee)
		{
			this.adaptee = adaptee;
		}
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == adaptee)
				TextEditDlg_WindowClosing(event);
		}
		TextEditDlg adaptee;
	}

	void TextEditDlg_WindowClosing(java.awt.event.WindowEvent event)
	{
		dispose();
	}

	public void readIdentifier(Identifier id)
	{
		_editPanel.readIdentifier(id);
	}



	public void setEditable(boolean tf)
	{
		_editPanel.setEditable(tf);
	}

	public void setDescriptionLabel(String label)
	{
		_editPanel.setDescriptionLabel(label);
	}

	public void setToolTipTextDisabled(boolean tf)
	{
		_editPanel.setToolTipTextDisabled(tf);
	}

	public boolean getToolTipTextDisabled()
	{
		return _editPanel.getToolTipTextDisabled();
	}

	public void setScrollOnAppend(boolean onOff)
	{
		_editPanel.setScrollOnAppend(onOff);
	}

	public void setText(String txt)
	{
		_editPanel.setText(txt);
	}

	public void appendText(String txt)
	{
		_editPanel.appendText(txt);
	}

	public String getText()
	{
		return _editPanel.getText();
	}

	public JTextArea getTextArea()
	{
		return _editPanel.getTextArea();
	}

	void CmdCancel_Action()
	{
		_canceled = true;
		dispose();
	}


	void CmdOk_Action()
	{
		_canceled = false;
		dispose();
	}

	/**
	 * Returns the panel's flag. Cancel and Close set it true and OK sets it false; closing from
	 * the title bar leaves it unchanged, false on a fresh panel.
	 */
	public boolean isCanceled()
	{
		return _editPanel.isCanceled();
	}

	public void setTextDocument(Document d)
	{
		_editPanel.setTextDocument(d);
	}
}
