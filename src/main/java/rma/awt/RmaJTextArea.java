/*
 * A multi-line Swing text area that tracks whether the user has edited it, recolors its text on
 * change and builds a tooltip from its own lines. Each key press marks it modified, which tells
 * its ancestors through RMAUtil.setParentModified and drops the cached tooltip. setModified(false)
 * puts back the normal foreground if the change color is showing. Validation runs through
 * validateData, reached from isValid and, on older Java versions, from focus loss. Error dialogs
 * and focus requests are deferred to the event thread with invokeLater, and an optional
 * status-line field shows a hint while the mouse is over the area.
 */
package rma.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import rma.lang.Modifiable;
import rma.util.RMAConst;
import rma.util.RMAIO;
import rma.util.RMAUtil;

public class RmaJTextArea extends JTextArea 
	                        implements DocumentListener, RMAValidComponent, FocusListener, MouseMotionListener,
	                        FormManagementListener, Modifiable, EditableComponent
{
    /**
     * Set true by every key press and cleared only through setModified(false); isModified reports
     * it.
     */
    private boolean	_modified;
    /**
     * Non-null exactly while this area is registered as a listener on its document, because
     * setChangeColor adds and removes the listener together with this field.
     */
    Color 			_changeColor;
 	boolean 		_emptyOk = true;
	boolean			_showError = true;

	/**
	 * _statusLine and _statusText are only assigned together, and only when a non-empty status
	 * text is given.
	 */
	protected JTextComponent	_statusLine;
	protected String		    _statusText;
	/** Hands entering and leaving the field on to mouseMoved, which shows or clears the status text. */
	protected MouseAdapter	_statusMouseListener = new MouseAdapter()
	{
		public void mouseEntered( MouseEvent event ) { RmaJTextArea.this.mouseMoved( event ); }
		public void mouseExited( MouseEvent event ) { RmaJTextArea.this.mouseMoved( event ); }
	};
    protected String            _name;
	protected Window	    	_parentWindow;
	protected boolean			_modifiable = true;
    /**
     * Read once when the class loads, so a later look-and-feel change does not update it.
     */
    private static final Color DISABLED_COLOR = UIManager.getColor( "TextField.disabledBackground" );

	/**
	 * Static, so every instance builds its tooltip in this one shared buffer.
	 */
	private static StringBuffer _tooltipBuf = new StringBuffer();
	/**
	 * Cached HTML tooltip; null means getToolTipText rebuilds it, and both setText and
	 * setModified(true) reset it to null.
	 */
	private String _toolTipText; 
	private boolean _toolTipTextDisabled = false;

    public RmaJTextArea( String text,
					    int rows,
					    int columns
								)
    {
		super( text, rows, columns );
		// A non-null empty tooltip registers the area for tooltips, while getToolTipText treats
		// the empty string as unset and builds its own text.
		setToolTipText( "" );
		createListeners();
    }

    public RmaJTextArea(Document doc, String text, int rows, int columns)
    {
		super( doc, text, rows, columns );
		setToolTipText( "" );
		createListeners();
    }

    public RmaJTextArea(int rows, int columns)
    {
		super( rows, columns );
		setToolTipText( "" );
    createListeners();
    }

    public RmaJTextArea()
    {
		setToolTipText( "" );
		createListeners();
    }

    public RmaJTextArea( String text )
    {
		super( text );
		setToolTipText( "" );
		createListeners();
    }

	private void createListeners()
	{
  		// Focus-loss validation is wired only when RMAIO.getJavaVersion() is below RMAConst.JAVA13.
  		if ( RMAIO.getJavaVersion() < RMAConst.JAVA13 )
  		{
    		addFocusListener( this );	
		}
  		// Every key press counts as an edit here, including arrow and modifier keys.
  		addKeyListener( new KeyAdapter()
		    {
  		    	public void keyPressed( KeyEvent e )
  		    	{
					setModified( true );
  		    	}
	    	}
    	);				
	}
  
    /**
     * setEnabled and setEditable both set the background, so whichever is called last decides it.
     */
    public void setEnabled( boolean enable )
    {
    	super.setEnabled( enable );
  		if ( enable )
  		{
            setBackground( UIManager.getColor( "TextField.background" ) );
		}
        else
        {
            setBackground( DISABLED_COLOR );
        }
    }

    public void setEditable( boolean edit )
    {
    	super.setEditable( edit );
  		if ( edit )
  		{
            setBackground( UIManager.getColor( "TextField.background" ) );
		}
        else
        {
            setBackground( DISABLED_COLOR );
        }
    }

    public void setChangeColor( Color changeColor )
    {
		// Removing a listener that was never added does nothing, so clearing an unset color is
		// harmless.
		if ( changeColor == null )
		{
			// Clearing the color removes the listener; the next color adds it again.
			getDocument().removeDocumentListener( this );
			_changeColor = null;
		}
		else
		{
			if ( _changeColor == null )
			{
				getDocument().addDocumentListener( this );
			}
			_changeColor = changeColor;
		}
    }    

    public void changedUpdate( DocumentEvent event )
	{

    }

    public void insertUpdate( DocumentEvent event )
	{
		// Only reached while a change color is set, so the foreground never becomes null here.
		setForeground( _changeColor );
   	}

    public void removeUpdate( DocumentEvent event )
	{
		setForeground( _changeColor );
    }

	public void setEmptyOk(boolean emptyOk)
	{
		_emptyOk = emptyOk;
	}

	public boolean isEmptyOk()
	{
		return _emptyOk;
	}

	/**
	 * When errors are hidden this only beeps; otherwise the dialog is queued and shown only if the
	 * area is still enabled and showing when the event thread runs it.
	 */
	public void errorMsg(final String msg)
	{
		if ( !_showError )
		{
			Toolkit.getDefaultToolkit().beep(); 
			return;
		}
		final Component component = this;
		if ( _parentWindow == null  )
		{
			// The ancestor window is looked up once and kept for later calls.
			_parentWindow = (Window)SwingUtilities.getAncestorOfClass(Window.class, this );
		}

		SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					if ( ( isEnabled() ) && ( isShowing() ) )
					{
						JOptionPane.showMessageDialog( component, msg, "", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		);
	}

	/**
	 * Deferred with invokeLater so the focus request runs after the current event has been
	 * handled.
	 */
	public void takeFocus()
	{
		final Component component = this;

		SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					component.requestFocus();
				}
			}
		);
	}
	
	/* (Javadoc) @see rma.awt.RMAValidComponent#isValid(boolean) */
	public boolean isValid( boolean showErr )
	{
	    return validateData( showErr );
	}
	
    public void focusGained( FocusEvent event )
	{
    }

  	public void focusLost( FocusEvent event )
  	{
  		// Temporary focus losses and areas hosted inside a JTable skip validation.
  		if ( ( event.isTemporary() ) || ( getParent() instanceof JTable ) )
  		{
  			return;
		}

  		Container container = getParent();
  		if ( container == null )
  		{
  			return;
		}

  		if ( container.isVisible() )
		{
			validateData(true);
		}
  	}

	public void setShowErrorMsg(boolean showError)
	{
		_showError = showError;
	}


	/**
	 * Always accepts the data; isValid and focusLost both route through here.
	 */
	protected boolean validateData( boolean showErrorMsg )
	{
	    return true;
	}


	/**
	 * A null status line removes the mouse listener and clears the text but keeps the old field; a
	 * non-null line with null or empty text changes nothing.
	 */
	public void setStatusLineField( JTextComponent statusLine, String statusText )
	{
		if ( statusLine == null )
		{
			removeMouseListener( _statusMouseListener );
			_statusText = null;
		}
		else
		{
			if ( ( statusText != null ) && ( statusText.length() > 0 ) )
			{
				addMouseListener( _statusMouseListener );
				_statusLine = statusLine;
				_statusText = statusText;
			}
		}
	}

	public void mouseDragged( MouseEvent event )
	{
		
	}

	public void mouseMoved( MouseEvent event )
	{
		// Only entered and exited events change the status line; ordinary move events fall through
		// both branches.
		if ( event.getID() == MouseEvent.MOUSE_ENTERED )
		{
			_statusLine.setText( _statusText );
		}
		else if ( event.getID() == MouseEvent.MOUSE_EXITED )
		{
			_statusLine.setText( "" );
		}
	}

	public String getName()
	{
	    return _name;
	}

	/**
	 * Stores the name only in _name and does not call the Component setter.
	 */
	public void setName( String name )
	{
		_name = name;
	}

	public boolean getToolTipTextDisabled() {
		return _toolTipTextDisabled;
	}

	public void setToolTipTextDisabled(boolean toolTipTextDisabled) {
		_toolTipTextDisabled = toolTipTextDisabled;
	}

	/**
	 * Order: disabled gives null, an explicit non-empty tooltip wins, then the cache, then a new
	 * build from the text.
	 */
	public String getToolTipText() {
        if (_toolTipTextDisabled)
            return null;
        String superToolTip = super.getToolTipText();
		if ( superToolTip != null && superToolTip.length() != 0 ) 
			return superToolTip;
        if (_toolTipText != null) 
			return _toolTipText;

		// Lines are joined with <BR>, and StringTokenizer skips empty tokens, so "a\n\nb" becomes
		// "<html>a<BR>b</html>" and empty text becomes "<html></html>".
		StringTokenizer tokenizer = new StringTokenizer( getText(), "\n" );
		_tooltipBuf.setLength( 0 );
		_tooltipBuf.append( "<html>" );
		while( tokenizer.hasMoreTokens() ) {
			_tooltipBuf.append( tokenizer.nextToken() );
			if ( tokenizer.hasMoreTokens() )
				_tooltipBuf.append( "<BR>" );
		}
		_tooltipBuf.append( "</html>" );
		_toolTipText = _tooltipBuf.toString();
		return _toolTipText;
    }

	/**
	 * Goes through setText, so the cached tooltip is reset; the modified flag stays as it was.
	 */
	public void clearPerformed()
	{
		setText( "" );
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified( boolean modified )
	{
		_modified = modified;
   		// With no change color set, equals(null) is false and the foreground is left alone.
   		if ( ( ! modified ) && ( getForeground().equals( _changeColor ) ) )
        {
        	setForeground( UIManager.getColor( "TextField.foreground" ) );
    	}
    	if ( modified )
    	{
    		RMAUtil.setParentModified( this );
    		_toolTipText = null;
    	}
	}

	protected void processComponentKeyEvent( KeyEvent e )
	{

   		super.processComponentKeyEvent( e );

   		// Keys already consumed by the superclass handling get no further treatment.
   		if ( e.isConsumed() )
   		{
   			return;
   		}

   		if (	  ( e.getKeyCode() == KeyEvent.VK_ENTER ) ||
   				( e.getKeyChar() == '\n' )
			)
		{
			// Consume the released Enter key
			if ( e.getID() == KeyEvent.KEY_RELEASED )
			{
				// Only the release of Enter is consumed; the press still reaches the area's own
				// handling.
				e.consume();
			}
		}
		else if (	  ( e.getKeyCode() == KeyEvent.VK_TAB ) &&
					  ( e.isShiftDown() ) &&
					  ( e.getID() == KeyEvent.KEY_RELEASED ) &&
					  ( getCaretPosition() == 0 )
				)
		{
			// Shift+Tab moves focus back only when the caret is at position 0, and only on key
			// release.
			FocusManager.getCurrentManager().focusPreviousComponent( this );
			e.consume();
		}
	}


	public void setIsEditable( boolean isEditable )
	{
		// When _modifiable is false, requests to change editability are ignored.
		if ( _modifiable )
		{
			setEditable( isEditable );
		}
	}

	public void setModifiable( boolean isModifiable )
	{
		_modifiable = isModifiable;
	}
	
	/**
	 * Reset a text area
	 * 
	 * @param text the text to be displayed 
	 */
	public void setText( String text )
	{
		super.setText( text );
		// The text changed, so the cached tooltip must be rebuilt on next request.
		_toolTipText = null;
	}

}
