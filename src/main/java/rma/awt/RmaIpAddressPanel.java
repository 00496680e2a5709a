/*
 * Panel for typing an IPv4 address in four integer fields limited to 0 to 255, laid out in one
 * grid row with dot labels between them. One shared key listener moves focus to the next field
 * after three valid digits and re-sends key events with the panel as source. One shared focus
 * listener selects a field's text on entry and reports focusLost for the panel only when focus
 * leaves all four fields. getText and setText convert between the fields and dotted text.
 */
package rma.awt;

import hec.client.LookAndFeel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventListener;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import rma.lang.Modifiable;
import rma.util.RMAIO;
import rma.util.RMAUtil;

/** Provides a way to input IP Addresses. It uses four RMAIntegerField fields
 *  to provide the input.  It also fires two of its own events: KeyEvents,
 *  and FocusEvents.
 */
public class RmaIpAddressPanel extends JPanel
	implements Modifiable
{	
	/**
	 * The same four fields are also kept in _fields in creation order, which the focus and clear
	 * loops rely on.
	 */
	RMAIntegerField _firstOctetFld;
	RMAIntegerField _secondOctetFld;
	RMAIntegerField _thirdOctetFld;
	RMAIntegerField _forthOctetFld;
	private KeyListener _kl;
	private FocusListener _fl;
	RMAIntegerField[] _fields = new RMAIntegerField[4];
	/**
	 * Next free slot in _fields; createField advances it, so it can run only four times before the
	 * array overflows.
	 */
	private int _currentFld = 0;
    private boolean _modified;
    /**
     * Holds the listeners given to addKeyListener and addFocusListener; the field handlers re-send
     * their events to these.
     */
    EventListenerList _listenerList = new EventListenerList();

	public RmaIpAddressPanel()
	{
		super(new GridBagLayout());
		
		// Both listeners must exist before createField runs, since every field is given them at
		// creation.
		_fl = new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				RMAIntegerField fl = (RMAIntegerField)e.getSource();
				// Selecting all text on entry means typing replaces the octet instead of adding to
				// it.
				fl.selectAll();
			}
			
			public void focusLost(FocusEvent e) {
				// The opposite component is null when focus leaves the window, which counts as
				// leaving the fields.
				Component c = e.getOppositeComponent();
				
				boolean focusInField = false;
				
				for (int i = 0; i < _fields.length; ++i) {
					if (_fields[i] == c) { 
						focusInField = true;
						break;
					}
				}
				
				if (!focusInField) {
					EventListener[] listeners = _listenerList.getListeners(FocusListener.class);
				
				 	if (listeners == null || listeners.length == 0) return;
				 	// Only the source and event id are carried over; the opposite component and
				 	// temporary flag of the field's event are not.
				 	FocusEvent newE = new FocusEvent(RmaIpAddressPanel.this, e.getID());
 	
					// Listeners are notified in reverse of the order they were added.
					for (int i = listeners.length-1; i>=0; --i) ((FocusListener)listeners[i]).focusLost(newE);
				}
			}
		};
		
		_kl = new KeyAdapter() {	
			// keyTyped and keyPressed only forward the event with the panel as source.
			public void keyTyped(KeyEvent e) {
				EventListener[] listeners = _listenerList.getListeners(KeyListener.class);
				
				 if (listeners == null || listeners.length == 0) return;
				 KeyEvent newE = new KeyEvent(RmaIpAddressPanel.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar());
 	
				 for (int i = listeners.length-1; i>=0; --i) {
					((KeyListener)listeners[i]).keyTyped(newE);
				 }
			}

			public void keyPressed(KeyEvent e) {
				EventListener[] listeners = _listenerList.getListeners(KeyListener.class);
				
				 if (listeners == null || listeners.length == 0) return;
				 KeyEvent newE = new KeyEvent(RmaIpAddressPanel.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar());
 	
				 for (int i = listeners.length-1; i>=0; --i) {
					((KeyListener)listeners[i]).keyPressed(newE);
				 }
			}
			
			public void keyReleased(KeyEvent e)
			{
				// move on to the next field once three digits have been entered
				
				Object obj = e.getSource();
				
				// Non-digit keys return here, so unlike typed and pressed events their releases
				// are never forwarded to panel listeners.
				if (!Character.isDigit(e.getKeyChar())) {
					return;
				}
				
				RMAIntegerField fld = (RMAIntegerField)obj;

				// Typing "192" into the first field moves focus to the second; "19" stays put. The
				// fourth field has no successor, so it keeps focus.
				if (fld.isValid(false)
					&& fld.getText().length() == 3) {
					if (fld == _firstOctetFld) {
						_secondOctetFld.requestFocus();
					} else if (fld == _secondOctetFld) {
						_thirdOctetFld.requestFocus();
					} else if (fld == _thirdOctetFld) {
						_forthOctetFld.requestFocus();
					}
				}
				
				EventListener[] listeners = _listenerList.getListeners(KeyListener.class);
				
				 if (listeners == null || listeners.length == 0) return;
				 KeyEvent newE = new KeyEvent(RmaIpAddressPanel.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar());
 	
				 for (int i = listeners.length-1; i>=0; --i) {
					((KeyListener)listeners[i]).keyReleased(newE);
				 }
			}
		};

		Insets labelInsets = RMAInsets.insets(5, 2, 0, 2);
		Insets fldInsets = RMAInsets.insets(0, 0, 0, 0);

		_firstOctetFld = createField();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;	
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = fldInsets;
		add(_firstOctetFld, gbc);

		JLabel label = new JLabel(".");
		gbc.gridx = 1;
		gbc.insets = labelInsets;
		add(label, gbc);
		
		_secondOctetFld = createField();
		gbc.gridx = 2;
		gbc.insets = fldInsets;
		add(_secondOctetFld, gbc);

		label = new JLabel(".");
		gbc.gridx = 3;
		gbc.insets = labelInsets;
		add(label, gbc);

		_thirdOctetFld = createField();
		gbc.gridx = 4;
		gbc.insets = fldInsets;
		add(_thirdOctetFld, gbc);
		
		label = new JLabel(".");
		gbc.gridx = 5;
		gbc.insets = labelInsets;
		add(label, gbc);

		_forthOctetFld = createField();
		gbc.gridx = 6;
		gbc.insets = fldInsets;
		add(_forthOctetFld, gbc);
	}
	
	private RMAIntegerField createField()
	{
		// Negative input is refused by the document, and the range check keeps each octet within 0
		// to 255.
		RMAIntegerField fld = new RMAIntegerField();
		((IntegerDocument)fld.getDocument()).setAllowsNegativeNumbers(false);
		fld.addKeyListener(_kl);
		fld.setMinValue(0);
		fld.setMaxValue(255);
		fld.setColumns(5);
		fld.addFocusListener(_fl);
		_fields[_currentFld++] = fld;
		
		return fld;
	}
	
	public void setEditable(boolean b) {
		// Unlike setEnabled, this changes only the fields and not the panel itself.
		for (int i = 0; i < _fields.length; ++i) _fields[i].setEditable(b);
	}
	
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		for (int i = 0; i < _fields.length; ++i) _fields[i].setEnabled(b);
	}
	
	public String getText()
	{
		StringBuffer buf = new StringBuffer(15);
		// Each octet's text is parsed to an int before appending, so leading zeros drop, e.g.
		// "007" appears as "7".
		buf.append(RMAIO.parseInt(_firstOctetFld.getText()));
		buf.append(".");
		buf.append(RMAIO.parseInt(_secondOctetFld.getText()));
		buf.append(".");
		buf.append(RMAIO.parseInt(_thirdOctetFld.getText()));
		buf.append(".");
		buf.append(RMAIO.parseInt(_forthOctetFld.getText()));

		return buf.toString();
	}
	
	public void clearPanel()
	{
		clearPanel(0);
	}
	
	private void clearPanel(int start)
	{
		// Clears the fields from index start to the end, leaving earlier fields as set.
		for (int i = start; i < _fields.length; ++i) {
			_fields[i].setText("");
		}
	}

	public void setText(String text)
	{
		// Null or empty text clears all four fields.
		if (text == null || text.length() == 0) {
			clearPanel();
			return;
		}
		
		// Empty tokens are skipped, so "10..1" puts 10 and 1 in the first two fields and clears
		// the other two; tokens after the fourth are ignored and values are not range-checked
		// here.
		StringTokenizer tokenizer = new StringTokenizer(text, ".");
		if (tokenizer.hasMoreTokens()) {
			_firstOctetFld.setText(tokenizer.nextToken());
			if (tokenizer.hasMoreTokens()) {
				_secondOctetFld.setText(tokenizer.nextToken());
				if (tokenizer.hasMoreTokens()) {
					_thirdOctetFld.setText(tokenizer.nextToken());
					if (tokenizer.hasMoreTokens()) {
						_forthOctetFld.setText(tokenizer.nextToken());
					}
					else clearPanel(3);
				}
				else clearPanel(2);
			}
			else clearPanel(1);
		}
		else clearPanel();
	}
	
	public void setFirstOctet(String text)
	{
		_firstOctetFld.setText(text);
	}
	
	public void setSecondOctet(String text)
	{
		_secondOctetFld.setText(text);
	}
	
	public void setThirdOctet(String text)
	{
		_thirdOctetFld.setText(text);
	}
	
	public void setForthOctet(String text)
	{
		_forthOctetFld.setText(text);
	}
	
	public static void main(String[] args) {
		// Stand-alone demo that shows one panel in a frame that exits the program when closed.
		LookAndFeel.setLookAndFeel();

		JFrame frame = new JFrame();
		RmaIpAddressPanel panel = new RmaIpAddressPanel();
		frame.getContentPane().add(panel);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

    /** Sets whether this the fields in the panel has been modified, set to
     *  unmodified then load the data and sets the panels to modified if
     *  the user chages any input.
     */
    public void setModified(boolean modified) {
    	// True is passed up to the parents through RMAUtil and false down to the children.
    	_modified = modified;
        if (_modified) RMAUtil.setParentModified(this);
        else RMAUtil.setChildrenUnmodified(this);
    }
    
    /** Returns whether this panel has been changed.
     */
    public boolean isModified() {
        return _modified;
    }
    
    public synchronized void addKeyListener(KeyListener l) {  		
		// Key listeners are not registered on the panel itself, so they receive only the events
		// the fields re-send with the panel as source.
		_listenerList.add(KeyListener.class, l);
	}
	
	public synchronized void addFocusListener(FocusListener l) {
		// Focus listeners get the panel's own focus events through super and the forwarded
		// focusLost through the list. The null check covers calls made during the JPanel
		// constructor, before field initializers have set _listenerList.
		super.addFocusListener(l);
		if (l == null || _listenerList == null) return;
		_listenerList.add(FocusListener.class, l);
	}
}
