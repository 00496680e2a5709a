/*
 * Puts a TextEditPanel in a frame and passes text, editing and cancel-state calls straight to it.
 * The no-argument constructor leaves the title alone. The titled ones set it in the base
 * constructor and again in createControls, and readIdentifier runs only after the panel exists.
 */
package rma.awt;

import hec.io.Identifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class TextEditFrame extends RmaJFrame
{
	private TextEditPanel _editPanel;
	private boolean _canceled = false;

	public TextEditFrame(String title, Identifier id)
	{
		this(title);
		readIdentifier(id);
	}

	public TextEditFrame(String title)
	{
		super(title);
		createControls(title);
	}

	public TextEditFrame()
	{
		createControls(null);
	}

	/**
	 * pack() at the end replaces the 500x360 size with the panel's preferred size;
	 * setVisible(true) repositions through setLocation each time the frame shows.
	 */
	protected void createControls(String title)
	{
		if (title != null)
		{
			setTitle(title);
		}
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
		gbc.insets 				= RMAInsets.insets(5,5,0,0);
		getContentPane().add(_editPanel, gbc);

		SymWindow aSymWindow = new SymWindow(this);

		addWindowListener(aSymWindow);
		registerEnterKey(true);
		registerEscapeKey(true);
		pack();
	}
	
	public void setVisible(boolean b)
	{
		if (b)
		{
			setLocation();
		}
		super.setVisible(b);
	}

	class SymWindow extends java.awt.event.WindowAdapter
	{
		SymWindow(TextEditFrame adaptee)
		{
			this.adaptee = adaptee;
		}
		/**
		 * Disposes the frame only for close events whose source is this frame.
		 */
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == adaptee)
				TextEditDlg_WindowClosing(event);
		}
		TextEditFrame adaptee;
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
	 * Returns the panel's flag: true after Cancel or Close, false after OK; a close from the title
	 * bar leaves it unchanged, false on a fresh panel.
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
