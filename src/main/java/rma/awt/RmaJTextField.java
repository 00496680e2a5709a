/*
 * A single-line Swing text field that tracks user edits, recolors changed text and, by default,
 * uses an RMADocument so length and letter case can be limited. Key releases other than cursor,
 * lock and modifier keys, and every replaceSelection call, mark it modified and tell its ancestors
 * through RMAUtil.setParentModified. Error dialogs are limited to one pending at a time by a flag
 * guarded on this object, and the input verifier is detached while one is shown. getText can trim
 * whitespace, and the tooltip falls back to the full text when it is wider than the field. A
 * column of an RmaJTable can be linked for min/max tracking.
 */
package rma.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.InputVerifier;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import rma.awt.text.RMADocument;
import rma.lang.Modifiable;
import rma.util.RMAConst;
import rma.util.RMAIO;
import rma.util.RMAUtil;

//===============================================================================================
public class RmaJTextField extends JTextField
	                        implements DocumentListener, RMAValidComponent, FocusListener, MouseMotionListener,
	                       			FormManagementListener, Modifiable, EditableComponent
{
    private boolean	_modified = false;
    Color 			_changeColor = null;
 	boolean 		_emptyOk = true;
	boolean			_showError = true;
	/**
	 * Assigned together by setMinMaxTable; a null table with column -1 means no table is linked.
	 */
	protected RmaJTable 		_minMaxTable = null;
	protected int				_minMaxTableCol = -1;
	protected JTextComponent	_statusLine = null;
	protected String		    _statusText = null;
	/** Hands entering and leaving the field on to mouseMoved, which shows or clears the status text. */
	protected MouseAdapter	_statusMouseListener = new MouseAdapter()
	{
		public void mouseEntered( MouseEvent event ) { RmaJTextField.this.mouseMoved( event ); }
		public void mouseExited( MouseEvent event ) { RmaJTextField.this.mouseMoved( event ); }
	};
	protected String            _name = null;

	protected Window	    	_parentWindow = null;
	protected boolean			_modifiable = true;
	/**
	 * Only affects what getText returns; the document keeps the spaces.
	 */
	protected boolean			_trimTxt = false;

    private static final Color DISABLED_COLOR = UIManager.getColor( "TextField.disabledBackground" );

	static {
		// Installs NumericField.font once per class load, only if that key is absent and a
		// TextField.font exists; a 12-point text font gives a plain 12-point monospaced font.
		if( null == UIManager.getFont("NumericField.font") ) {
		    Font f = UIManager.getFont("TextField.font");
		    if( f != null ) {
				Font font = new Font( "monospaced", Font.PLAIN, f.getSize() );
				UIManager.put("NumericField.font", font);
		    }
		}
	}

	/**
	 * A throwaway field is built only to reach its keymap, which Swing text components share by
	 * default, so removing plain Enter reaches every field still using that keymap.
	 */
	public static void removeAWTEnterKeyCompatibility() {
		RmaJTextField f = new RmaJTextField();
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		Keymap map = f.getKeymap();
		map.removeKeyStrokeBinding(enter);
	}

    public RmaJTextField( String text,
					    int columns
								)
    {
		super( text, columns );
		setToolTipText( "" );
		createListeners();
    }

    public RmaJTextField(Document doc, String text, int columns)
    {
		super( doc, text, columns );
		setToolTipText( "" );
		createListeners();
    }

    public RmaJTextField(int columns)
    {
		super( columns );
		setToolTipText( "" );
    createListeners();
    }

    public RmaJTextField()
    {
		setToolTipText( "" );
		createListeners();
    }

    public RmaJTextField( String text )
    {
		super( text );
		setToolTipText( "" );
		createListeners();
    }

	private void createListeners()
	{
		// A blink rate of 0 keeps the caret drawn steadily instead of blinking.
		getCaret().setBlinkRate( 0 );
  		if ( RMAIO.getJavaVersion() < RMAConst.JAVA13 )
  		{
    		addFocusListener( this );	
		}
  		addKeyListener( new KeyAdapter()
		    {
				public void keyReleased( KeyEvent e )
				{
					if ( isCursorKey( e.getKeyCode() ) )
					{
						return;
					}

					// skip when any of these modifier bits are set
					int modifiers = e.getModifiers();
					// The two masks together skip any release whose modifiers share a bit with
					// 0x13.
					if ( 	( ( modifiers & 0x12 ) > 0 ) ||
							( ( modifiers & 0x11 ) > 0 ) )
					{
						return;
					}

					setModified( true );
				}
	    	}
    	);				
	}
  	
  	public void replaceSelection(String content) {
		// Marks the field modified even when content is empty, so replacing a selection with
		// nothing counts as an edit.
		super.replaceSelection( content );
		setModified( true );
	}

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
		if ( changeColor == null )
		{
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

	
	public void setDocument(Document doc) {
		// A null document is ignored and the current one kept.
		if (doc == null) return;
		super.setDocument(doc);
	}
    

    public void changedUpdate( DocumentEvent event )
	{

    }

    public void insertUpdate( DocumentEvent event )
	{
		// Guarded because an event can arrive after a listener notification was already underway
		// when the color was cleared.
		if ( _changeColor != null )
			setForeground( _changeColor );
   	}

    public void removeUpdate( DocumentEvent event )
	{
		if ( _changeColor != null )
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
	 * Set while an error message is pending or displayed
	 */
	private boolean _showingErrorMessage = false;
	
	public void errorMsg(final String msg)
	{
		// With errors hidden the user only hears a beep, and the flag below is not touched.
		if ( !_showError )
		{
			Toolkit.getDefaultToolkit().beep(); 
			return;
		}
		
		// only one error message at a time
		synchronized (this)
		{
			// A second call while a message is pending returns without beeping or queuing
			// anything.
			if (_showingErrorMessage) return;
			_showingErrorMessage = true;
			notify();
		}
		
		final Component component = this;
		if ( _parentWindow == null  )
		{
			_parentWindow = (Window)SwingUtilities.getAncestorOfClass(Window.class, this );
		}

		SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					if ( ( isEnabled() ) && ( isShowing() ) )
					{
						// the input verifier is detached while the dialog is shown
						InputVerifier iv = getInputVerifier();
						setInputVerifier(null);
						JOptionPane.showMessageDialog( component, msg, "", JOptionPane.ERROR_MESSAGE);
						// showMessageDialog is modal and returns only after the user closes it, so
						// the verifier is put back after the message is dismissed.
						setInputVerifier(iv);
					}
					// The flag is cleared even when the field was disabled or hidden and no dialog
					// appeared, so later errors are not blocked.
					synchronized (RmaJTextField.this) {
						_showingErrorMessage = false;
						RmaJTextField.this.notify();
					}
				}
			}
		);
	}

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
  		// Temporary focus losses and fields used as JTable cell editors skip validation.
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

	public void setTrimWhiteSpace( boolean trimWhiteSpace )
	{
		_trimTxt = trimWhiteSpace;
	}

	public void setShowErrorMsg(boolean showError)
	{
		_showError = showError;
	}


	protected boolean validateData( boolean showErrorMsg )
	{
	    // Always accepts the data; isValid and focusLost both route through here.
	    return true;
	}

	public void setMinMaxTable( RmaJTable tbl, int col )
	{
		_minMaxTable = tbl;
		_minMaxTableCol = col;
		if ( _minMaxTable != null )
		{
			// Only a non-null table gets a tracker for the column; passing null just unlinks the
			// field.
			_minMaxTable.addTableMinMaxTracker( _minMaxTableCol );
		}
	}

	public void setStatusLineField( JTextComponent statusLine, String statusText )
	{
		if ( statusLine == null )
		{
			// Clears the text but keeps the previous status line field.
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
		// Only entered and exited events change the status line; ordinary move events fall
		// through.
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

	public void setName( String name )
	{
	    _name = name;
	}

	public String getToolTipText() {
        String superToolTip = super.getToolTipText();
		// Constructors set an empty tooltip, so this branch runs unless a real tooltip was set;
		// text 300 pixels wide in a 200-pixel field is returned as its own tooltip.
		if ( superToolTip == null || superToolTip.length() == 0 ) {
			String text = getText();
			FontMetrics fm = getFontMetrics( getFont() );
			if ( fm.stringWidth( text ) > getWidth() )
				return text;
		}
		// When the text fits, this returns the empty or null tooltip, so nothing is shown.
		return superToolTip;
    }

	public void clearPerformed()
	{
		setText( "" );
	}

	public String getText()
	{
		String txt = super.getText(); 
		// Trimming applies to every caller of getText, including the tooltip width check.
		if ( _trimTxt )
		{
			txt = txt.trim();
		}
		return txt;
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified( boolean modified )
	{
		_modified = modified;
   		// With no change color, equals(null) is false and the foreground is left alone.
   		if ( ( ! modified ) && ( getForeground().equals( _changeColor ) ) )
        {
        	setForeground( UIManager.getColor( "TextField.foreground" ) );
    	}
    	if ( modified )
    	{
    		// Unlike the text area, the field's tooltip has no cache to reset here.
    		RMAUtil.setParentModified( this );
    	}
	}

	public static final boolean isCursorKey( int keyCode )
	{
		// Navigation, lock and modifier keys do not change the text, so their release does not
		// mark the field modified; Delete, Backspace and Tab are not in this list.
		if (
		          ( keyCode == KeyEvent.VK_RIGHT )
		          || ( keyCode == KeyEvent.VK_LEFT )
		          || ( keyCode == KeyEvent.VK_UP )
		          || ( keyCode == KeyEvent.VK_DOWN )
		          || ( keyCode == KeyEvent.VK_END )
		          || ( keyCode == KeyEvent.VK_HOME )
				  || ( keyCode == KeyEvent.VK_ALT )
				  || ( keyCode == KeyEvent.VK_CAPS_LOCK )
				  || ( keyCode == KeyEvent.VK_CONTROL )
				  || ( keyCode == KeyEvent.VK_SHIFT )
				  || ( keyCode == KeyEvent.VK_NUM_LOCK )
				  || ( keyCode == KeyEvent.VK_PAGE_DOWN )
				  || ( keyCode == KeyEvent.VK_PAGE_UP )
				)
	    {
			return true;
	    }
		return false;
	}
	

	public void setIsEditable( boolean isEditable )
	{
		if ( _modifiable )
		{
			setEditable( isEditable );
		}
	}

	public void setModifiable( boolean isModifiable )
	{
		_modifiable = isModifiable;
	}
	
	public void setMaxLength( int length ) {
		Document doc = getDocument();
		// Does nothing when the document is not an RMADocument, for example when one was passed to
		// the constructor.
		if (doc instanceof RMADocument) {
			((RMADocument)doc).setLength( length );
		}
	}
	
	/**
	 * returns the maximum length of the RMADocument, or -1 if the document is not an RMADocument.
	 */
	public int getMaxLength() {
		Document doc = getDocument();
		if (doc instanceof RMADocument) {
			// Returns the value of getLength(0) from the RMADocument.
			return ((RMADocument)doc).getLength(0);
		}
		return -1;
	}
	
	public void setUppercaseOnly( boolean upperOnly ) {
		Document doc = getDocument();
		// Only an RMADocument is switched to uppercase; other documents are left unchanged.
		if (doc instanceof RMADocument) {
			((RMADocument)doc).setUppercase();
		}
	}

	public void setLowercaseOnly( boolean lowerOnly ) {
		Document doc = getDocument();
		// Only an RMADocument is switched to lowercase; other documents are left unchanged.
		if (doc instanceof RMADocument) {
			((RMADocument)doc).setLowercase();
		}
	}

	// the default model of this field is an rma.awt.text.RMADocument
	protected Document createDefaultModel() {
		// Fields built without a document get an RMADocument, so the length and case setters take
		// effect on them.
		return new RMADocument();
	}

}
