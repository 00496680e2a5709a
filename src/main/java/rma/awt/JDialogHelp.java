/*
 * Shows a page in a read-only JEditorPane inside a non-modal dialog and loads each activated link
 * into the same pane. When a page fails to load, the pane shows a line of text naming the URL and
 * the error instead.
 */
package rma.awt;

import java.awt.Frame;
import java.io.IOException;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A dialog that shows the help page at a URL; links in the page are followed in the same dialog.
 */
public class JDialogHelp extends JDialog implements HyperlinkListener
{
	private JEditorPane _pane = new JEditorPane();

	public JDialogHelp(Frame parent, String title, String url)
	{
		super(parent, title, false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// A JEditorPane fires hyperlink events only when it is not editable, so the links depend
		// on this line.
		_pane.setEditable(false);
		_pane.addHyperlinkListener(this);
		try
		{
			_pane.setPage(url);
		}
		catch (IOException e)
		{
			_pane.setText("Cannot show " + url + ": " + e);
		}
		getContentPane().add(new JScrollPane(_pane));
		setSize(640, 480);
		setLocationRelativeTo(parent);
	}

	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			try
			{
				_pane.setPage(e.getURL());
			}
			catch (IOException ex)
			{
				_pane.setText("Cannot show " + e.getURL() + ": " + ex);
			}
		}
	}
}
