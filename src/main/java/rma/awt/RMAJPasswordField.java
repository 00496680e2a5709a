package rma.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import rma.lang.Modifiable;
import rma.util.RMAConst;
import rma.util.RMAIO;
import rma.util.RMAUtil;

/**
 * This JPasswordField provides some convenience methods for validating the 
 * contents
 * of the TextField.  The first of which is a flag that sets whether an empty 
 * text field will pass validation or not.  A Table and column can be passed
 * to the setMinMaxTable() method to register a min/max tracker for that
 * column.  The contents of the field are validated whenever it loses the
 * focus, and error messages can be suppressed with the setShowErrorMsg()
 * method.
 */
public class RMAJPasswordField extends JPasswordField implements
    DocumentListener,
    RMAValidComponent,
    FocusListener,
    MouseMotionListener,
	FormManagementListener,
	Modifiable {
	
	private boolean _modified = false;
	Color _changeColor = null;
	boolean _emptyOk=true;
	boolean _showError=true;
	protected RmaJTable _minMaxTable = null;
	protected int _minMaxTableCol = -1;
	protected JTextComponent _statusLine=null;
	protected String _statusText=null;
	/** Hands entering and leaving the field on to mouseMoved, which shows or clears the status text. */
	protected MouseAdapter	_statusMouseListener = new MouseAdapter()
	{
		public void mouseEntered( MouseEvent event ) { RMAJPasswordField.this.mouseMoved( event ); }
		public void mouseExited( MouseEvent event ) { RMAJPasswordField.this.mouseMoved( event ); }
	};
	protected String _name=null;
	protected Window _parentWindow=null;
	
	/**
     * Constructs a new RMAJPasswordField initialized with
     * initial content and column size.
     * @param text - text string to place in the field.
     * @param columns - width of the field in columns.
	 */
	public RMAJPasswordField(String text, int columns) {
		super(text, columns);
		// A non-null tooltip registers the field with the tooltip manager so the overridden
		// getToolTipText is queried; the empty string itself is never shown.
		setToolTipText("");
		createListeners();
	}
	
	/**
     * Constructs a new RMAJPasswordField initialized with
     * specified Document, initial content and column size.
     * @param doc - document to use for the field.
     * @param text - text string to place in the field.
     * @param columns - width of the field in columns.
	 */
	public RMAJPasswordField(Document doc, String text, int columns) {
		super(doc, text, columns);
		setToolTipText("");
		createListeners();
	}
	
	/**
     * Constructs a new RMAJPasswordField initialized with
     * column size.
     * @param columns - width of the field in columns.
	 */
	public RMAJPasswordField(int columns) {
		super(columns);
		setToolTipText("");
		createListeners();
	}
	
	/**
     * Constructs a new empty RMAJPasswordField.
     */
	public RMAJPasswordField() {
		super();
		setToolTipText("");
		createListeners();
	}
	
	/**
     * Constructs a new RMAJPasswordField initialized with
     * initial content.
     * @param text - text string to place in the field.
	 */
	public RMAJPasswordField(String text) {
		super(text);
		setToolTipText("");
		createListeners();
	}
	
	private void createListeners() {
		// A zero blink rate keeps the caret drawn steadily.
		getCaret().setBlinkRate(0);
	
		//** Under 1.1, listen for focus changes to validate on focus loss
		if (RMAIO.getJavaVersion() < RMAConst.JAVA13) addFocusListener(this);
		
		//** Add Listener to know text is modified */
		addKeyListener(
			new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Navigation and modifier keys do not count as edits. Any other key, including
					// Delete, Backspace or one that changes nothing, marks the field modified.
					if (isCursorKey(e.getKeyCode())) return;
					int modifiers = e.getModifiers();
					// Ctrl and Alt combinations are treated as shortcuts, not typing.
					if ((modifiers & KeyEvent.CTRL_MASK) > 0 || (modifiers & KeyEvent.ALT_MASK) > 0) return;
					setModified(true);
				}
			});
	}
	
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// Enabling restores the look-and-feel background and replaces any custom one. Disabled and
		// read-only fields both show light gray.
		if (b) setBackground(UIManager.getColor("TextField.background"));
		else setBackground(Color.lightGray);
	}
	
	public void setEditable(boolean b) {
		super.setEditable(b);
		if (b) setBackground(UIManager.getColor("TextField.background"));
		else setBackground(Color.lightGray);
	}
	
	/**
     * Set the color to be used when the content is modified.  When an insert
     * or a remove takes place control of the text color is given over to 
     * this class and until the state change back to non-modified (when the
     * parent form is saved) control will be left to these methods.  This 
     * method is a one step method for setting whether or not the color should
     * be set, and if so, what color should be used.
     * @param changeColor - The color to use, or null for leaving it alone.
     * @see rma.awt.RMAJTextField#changedUpdate
     * @see rma.awt.RMAJTextField#insertUpdate
     * @see rma.awt.RMAJTextField#removeUpdate
     */
	public void setChangeColor(java.awt.Color changeColor) {
		if (changeColor == null) {
			getDocument().removeDocumentListener(this);
			_changeColor = null;
		} else {
			// The listener is added only when no color was held, so repeated calls do not register
			// it twice.
			if (_changeColor == null) getDocument().addDocumentListener(this);
			_changeColor = changeColor;
		}
	}
	
	/**
	 * Attribute changes do not alter the text, so the color stays as is.
	 */
	public void changedUpdate(javax.swing.event.DocumentEvent e) {
	}
	
	/**
	 * Any insert or removal recolors the text until setModified(false) restores the default.
	 */
	public void insertUpdate(javax.swing.event.DocumentEvent e) {
		setForeground(_changeColor);
	}
	
	public void removeUpdate(javax.swing.event.DocumentEvent e) {
		setForeground(_changeColor);
	}
	
	public void setEmptyOk(boolean b) { _emptyOk = b; }
	public boolean isEmptyOk() { return _emptyOk; }
	
	/**
     * Default error message display routine for class programmers.  The
     * default implementation creates a modal dialog window.  Programmers can 
     * override this implementation and provide their own means for notifying
     * the operator of the problem.
     * @param msg - the error message.
     * @see #takeFocus
     * @see rma.awt.RMAJTextField#errorMsg
     */
	public void errorMsg(String msg) {
        // With messages off, an invalid entry only beeps.
        if (!_showError) {
            java.awt.Toolkit.getDefaultToolkit().beep();
            return;
        }
        final Component c = this;
        final String m = msg;
        //** This fixes a bug of sorts.  The table, in it's focusLost(),
        //** clears the selected cell.  However, it can't do it if a 
        //** modal dialog is opening.  So, spawn the dialog on invokeLater().
        if (_parentWindow == null) {
            _parentWindow = (Window)SwingUtilities.getAncestorOfClass(Window.class, this);
        }             
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    // Checked when the queued task runs, since the field may have been hidden or
                    // disabled in the meantime; the message is then dropped.
                    if (isEnabled() && isShowing()) {
                        JOptionPane.showMessageDialog(c,m,"",JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
	}
	
	/**
     * Set the focus to the TextField.  Needed to "take back" the focus from a 
     * modal dialog window.
     * @see rma.awt.RMAJTextField#errorMsg
     */
	public void takeFocus() {
	    final Component c = this;
        // Focus is requested on the event thread after events already queued, not immediately.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    c.requestFocus();
                }
            });
	}
	
	/**
     * Return true if the data passes validation.
     * Display a popup message when the value is invalid and the
     * parameter is true.
     * @param showErrorMsg Flag set to show an error message in case of 
     * validation failure
     */
	public boolean isValid(boolean showErrorMsg) {
		// The base validateData accepts everything, so the actual check comes from subclasses.
		return validateData(showErrorMsg);
	}
	
	public void focusGained(java.awt.event.FocusEvent e) {
	}
	
	public void focusLost(FocusEvent e) {
		// Temporary losses, such as a window switch or popup, do not trigger validation.
		if (e.isTemporary()) return;
		//** Tables will have their focusLost called during the setting of initial
		//** values.  If not visible, other operations may be in progress, and we
		//** want to avoid problems, return.  Also, if the validation occurs 
		//** during a call to a modal dialog by the data being set into the 
		//** table, the call to the dialog will be ignored until after the lost
		//** focus is finished.
		if (getParent() instanceof JTable) return;
		Container c = getParent();
		// A field with no parent is not validated.
		if (c == null) return;
		if (c.isVisible()) validateData(true);
	}
	
	/**
	 * Set whether to show an error message when the string in the field is not
	 * valid.  When this flag is false, the error is signalled with a beep
	 * instead of a message.
	 * @param b Set this to true to show an error message for invalid entries
	 */
	public void setShowErrorMsg(boolean b) { _showError = b; }
		
	/**
	 * Subclasses override this to check the content; this base accepts any text.
	 */
	protected boolean validateData(boolean showErrorMsg) {
		return true;
	}
	
	/**
	 * Set the RmaJTable for this field to validate against and set the 
	 * corresponding column.  A min/max tracker is added to the table for
	 * that column.
	 * @param tbl - The RmaJTable to query for min and max values.
	 * @param col - The column number to do the query for.
	 */
	public void setMinMaxTable(RmaJTable tbl, int col) {
		_minMaxTable = tbl;
		_minMaxTableCol = col;
		// A null table only clears the link and registers no tracker.
		if (_minMaxTable != null) _minMaxTable.addTableMinMaxTracker(_minMaxTableCol);
	}
	
	/**
	 * Set the JTextComponent for Field Statuses to show.
	 * @param statusLine The text field
	 * @param statusText The text for the status
	 */
	public void setStatusLineField(JTextComponent statusLine, String statusText) {
		// A null status line removes the mouse listener.
		if (statusLine == null) {
			removeMouseListener(_statusMouseListener);
			_statusText=null;
		} else {
			if( statusText!=null && statusText.length() > 0) {
				addMouseListener(_statusMouseListener);
				_statusLine=statusLine;
				_statusText=statusText;
			}
		}	
	}
	

	public void mouseDragged(MouseEvent e) { }
	
	public void mouseMoved(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_ENTERED) _statusLine.setText(_statusText);
		else if (e.getID() == MouseEvent.MOUSE_EXITED) _statusLine.setText("");
	}
	
	/**
	 * The name is kept in this class's own field, not in Component's.
	 */
	public String getName() { return _name; }
	public void setName(String name) { _name = name; }
	
	public String getToolTipText() {
		String text = getText();
		java.awt.FontMetrics fm = getFontMetrics(getFont());
		// A tooltip appears only when the text is wider than the field and is shown in it, not
		// masked by an echo character; null shows none.
		if (!echoCharIsSet() && fm.stringWidth(text) > getWidth()) return text;
		else return null;
	}

	/**
	 * Clears the text of the field.
	 */
	public void clearPerformed() { setText(""); }

	/**
	 * Modifiable interface implementation.
	 * Method provided as part of Modifiable interface.
	 * setModified() is called by any action that changes the contents
	 * of the RMAJPasswordField. 
	 */
	public boolean isModified() { return _modified; }

	/**
	 * Modifiable interface implementation.
	 * Method provided as part of Modifiable interface.
	 * setModified() is called by any action that changes the contents
	 * of the RMAJPasswordField. 
	 */
	public void setModified(boolean b) {
		_modified = b;
		if (!b) {
			//** Set the color back to the default.
			//** Can't clear out anything that starts out
			//** with color as the default, like java TextFields.
			if (getForeground().equals(_changeColor)) setForeground(UIManager.getColor("TextField.foreground"));
		}
		// Only true propagates to the parents. Clearing the flag leaves the parents as they are.
		if (b) RMAUtil.setParentModified(this);
	}

	/**
	 * Keys that move the caret or are pure modifiers. Edit keys such as Delete and Backspace are
	 * left out on purpose, so they count as changes.
	 */
	public static final boolean isCursorKey(int keyCode) {
		//** Right,Left,Up,Down,End,Home,Alt,Caps,Ctrl,Shift,Num Lock,PageUp,PageDown
		if (keyCode == KeyEvent.VK_RIGHT ||
			keyCode == KeyEvent.VK_LEFT || 
			keyCode == KeyEvent.VK_UP || 
			keyCode == KeyEvent.VK_DOWN ||
			keyCode == KeyEvent.VK_END ||
			keyCode == KeyEvent.VK_HOME ||
			keyCode == KeyEvent.VK_ALT ||
			keyCode == KeyEvent.VK_CAPS_LOCK ||
			keyCode == KeyEvent.VK_CONTROL ||
			keyCode == KeyEvent.VK_SHIFT ||
			keyCode == KeyEvent.VK_NUM_LOCK ||
			keyCode == KeyEvent.VK_PAGE_UP ||
			keyCode == KeyEvent.VK_PAGE_DOWN) return true;
		return false;
	}
}
