/*
 * Stacks a description label, a word-wrapping text area in a scroll pane and a button bar in one
 * GridBag column, and keeps a cancel flag that the buttons set. The button listener looks up the
 * enclosing window at click time and hides it, so the panel works in both dialog and frame hosts.
 * Making the panel read-only rebuilds the bar with a Close button. An optional document listener
 * keeps the view scrolled to the bottom as the text changes.
 */
package rma.awt;

import hec.io.Identifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class TextEditPanel extends JPanel
{
	private boolean _canceled = false;
	private boolean _scrollOnAppend = false;

	JPanel jPanel1;
	ButtonCmdPanel _cmdPanel;

	JLabel _descriptionLbl;
	RmaJTextArea _txtArea;
	JScrollPane _textAreaScrollPane;
	DocumentListener _documentListener;

	public TextEditPanel(Identifier id)
	{
		this();
		readIdentifier(id);
	}

	public TextEditPanel()
	{
		super(new GridBagLayout());
		createControls();
	}

	protected void createControls()
	{
		_descriptionLbl = new JLabel("");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets(5,5,0,0);
		// Adds 300 pixels to the label's width in the layout.
		gbc.ipadx = 300;
		add(_descriptionLbl, gbc);

		_txtArea = new RmaJTextArea(30,80);
		_txtArea.setWrapStyleWord(true);
		_txtArea.setLineWrap(true);
		_txtArea.setDragEnabled(true);
		_textAreaScrollPane = new JScrollPane(_txtArea);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RMAInsets.insets(5,5,5,5);
		add(_textAreaScrollPane, gbc);
				// OK and Cancel buttons
				addCmdPanel(12);
		_txtArea.requestDefaultFocus();
	}

	/**
	 * Any existing bar is removed first so only one occupies row 2. The new bar gets its own
	 * listener, because the old listener went away with the replaced bar.
	 */
	protected void addCmdPanel(int buttonOpts)
	{
		if (_cmdPanel != null)
		{
			remove(_cmdPanel);
			_cmdPanel = null;
		}
		_cmdPanel = new ButtonCmdPanel(buttonOpts);
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx 				= 0;
		gbc.gridy 				= 2;
		gbc.weightx				= 1.0;
		gbc.anchor 				= GridBagConstraints.NORTHWEST;
		gbc.fill 					= GridBagConstraints.HORIZONTAL;
		gbc.insets 				= RMAInsets.insets(5,5,0,5);
		add(_cmdPanel, gbc);
		_cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener()
		{
			public void buttonCmdActionPerformed(ActionEvent e)
			{
				Window w = SwingUtilities.windowForComponent(
					TextEditPanel.this);
				// The event ID identifies the pressed button; any other ID leaves both the flag
				// and the window unchanged.
				switch(e.getID())
				{
				case 4:   // Cancel
				case 256: // Close
					_canceled = true;
					w.setVisible(false);
					break;
				case 8:   // OK
					_canceled = false;
					w.setVisible(false);
					break;
				}
			}
		});
	}

	public void readIdentifier(Identifier id)
	{
		if (id != null && id.getFile() != null)
		{
			try
			{
				// A null identifier or file leaves the text as it is; read errors are printed, not
				// thrown.
				_txtArea.read(id.getFile().getBufferedReader(), null);
			}
			catch(Exception e)
			{
				System.out.println("Error reading from Identifier.  " + e);
			}
		}
	}

	public void setEditable(boolean tf)
	{
		_txtArea.setEditable(tf);
		// Only false rebuilds the buttons; passing true afterwards keeps the Close-only bar.
		if (!tf)
		{
			// Close button only
			addCmdPanel(256);
		}
	}

	public void setDescriptionLabel(String label)
	{
		if (label == null)
			return;
		_descriptionLbl.setText(label);
	}

	public void setText(String txt)
	{
		_txtArea.setText(txt);
		// Puts the caret at the start so the view shows the beginning of the new text rather than
		// its end.
		_txtArea.setCaretPosition(0);
	}

	public void setToolTipTextDisabled(boolean tf)
	{
		_txtArea.setToolTipTextDisabled(tf);
	}

	public boolean getToolTipTextDisabled()
	{
		return _txtArea.getToolTipTextDisabled();
	}

	public boolean getScrollOnAppend()
	{
		return _scrollOnAppend;
	}

	public void setScrollOnAppend(boolean scrollOnAppend)
	{
		// The listener goes on the document present now, so a document set later through
		// setTextDocument does not get it. Turning scrolling on twice still adds only one
		// listener.
		if (scrollOnAppend && _documentListener == null)
		{
			_documentListener = new DocumentListener()
			{
				public void changedUpdate(DocumentEvent e)
				{
					updateVerticalScrollBar();
				}

				public void insertUpdate(DocumentEvent e)
				{
					updateVerticalScrollBar();
				}

				public void removeUpdate(DocumentEvent e)
				{
					updateVerticalScrollBar();
				}
			};
			_txtArea.getDocument().addDocumentListener(_documentListener);
		}
		else
		if (!scrollOnAppend)
		{
			_txtArea.getDocument().
				removeDocumentListener(_documentListener);
			_documentListener = null;
		}
		_scrollOnAppend = scrollOnAppend;
	}

	private void updateVerticalScrollBar()
	{
		// Deferred with invokeLater so the scroll bar's maximum already reflects the edited text;
		// setting the value to that maximum scrolls to the bottom.
		Runnable r = new Runnable()
		{
			public void run()
			{
				JScrollBar vertScrollBar = 
					_textAreaScrollPane.getVerticalScrollBar();
				vertScrollBar.setValue(vertScrollBar.getMaximum());			
				vertScrollBar.repaint();
			}
		};

		SwingUtilities.invokeLater(r);
	}


	public void appendText(String txt)
	{
		_txtArea.append(txt);
	}

	public String getText()
	{
		return _txtArea.getText();
	}

	public JTextArea getTextArea()
	{
		return _txtArea;
	}

	void CmdCancel_Action()
	{
		_canceled = true;
	}

	void CmdOk_Action()
	{
		_canceled = false;
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	public void setTextDocument(Document d)
	{
		// A null document is ignored and the current one is kept.
		if (d != null)
		{
			_txtArea.setDocument(d);				
		}
	}
}
