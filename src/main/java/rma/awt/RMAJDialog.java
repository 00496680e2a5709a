/*
 * Extends JDialog with shared state for every dialog that is shown. A static list records open
 * dialogs, in the order they were last shown. A unit system, a time zone and per-parameter display
 * scales are pushed to matching components in each listed dialog. Each dialog enforces a minimum
 * or fixed size while resizing, and ties its modified flag to the Apply control of a
 * ButtonCmdPanel. When its native peer is first created (addNotify), it finds its OK, Cancel and
 * Apply buttons by their text. Those buttons back the default button, the Escape and Enter
 * bindings, and ok(), apply() and cancel().
 */
package rma.awt;

import hec.data.Units;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

public class RMAJDialog extends JDialog implements ComponentListener, Modifiable {
	/**
	* a list of all open windows
	*/
	static Vector _openDialogs = new Vector();
	/**
	*  the default width and height of this window
	*/
	private int defaultX = 0; 
	/**
	 * defaultX and defaultY are minimum width and height in pixels; at 0 no resize can fall below
	 * them, so no minimum applies until a setter gives a value.
	 */
	private int defaultY = 0; 
	/**
	 * When true, every resize puts the size back to exactly defaultX by defaultY and skips the
	 * minimum check.
	 */
	private boolean _snapToDefaultSize = false;
	private boolean printLocation = false;
	
	private boolean _modified = false;
	
	/**
	 * Set by the content pane's container listener, so only a ButtonCmdPanel added directly to the
	 * content pane is picked up; a later one replaces an earlier one.
	 */
	ButtonCmdPanel _cmdPanel = null;

	/**
	 * These guard flags keep repeated register calls from adding the same key binding twice.
	 */
	private boolean _enterRegistered;
	private boolean _escapeRegistered;

	/**
	 * Filled by getComps from button text; each stays null if no button's text matches.
	 */
	private JButton _okButton = null;
	private JButton _cancelButton = null;
	private JButton _applyButton = null;

	/**
	 * Matched with case-sensitive equals against the exact button text.
	 */
	private String _okButtonString = "OK";
	private String _cancelButtonString = "Cancel";

	/**
	 * While true, setModified returns at once, leaving the flag and the Apply control as they are.
	 */
	private boolean _ignoreModifiedEvents = false;
	private boolean _editable = true;
	private boolean _systemClosable = true;
	
	/**
	 * Shared by all dialogs; 0 means none chosen, and setVisible then skips the unit push.
	 */
	private static int _unitSystem = 0;
	/**
	 * Null until setTimeZone is called, so until then TimeZoneComponents are given null.
	 */
	private static TimeZone _timeZone = null;
	/**
	 * Holds ParamScale entries; setDisplayScale removes any entry for a parameter id before adding
	 * one, keeping one entry per id.
	 */
	private static Vector _parameterScaleList = new Vector();

	/**
	 * Makes the inset adjustment and button search in addNotify run only for the first peer
	 * created.
	 */
	protected boolean _fComponentsAdjusted = false;
	/**
	 * When any found button loses focus, OK is put back as the root pane's default button, so
	 * Enter keeps clicking OK.
	 */
	protected FocusListener _buttonFL = new FocusListener() {
		public void focusGained(FocusEvent e) { }
		public void focusLost(FocusEvent e) {
			if (_okButton != null) getRootPane().setDefaultButton(_okButton);
		}
	};

	/*************************************************************************
	* Instantiation
	***********************************************************************/
	public RMAJDialog(Frame owner, String title) {
		// Every constructor installs the container listener, so a ButtonCmdPanel added at any
		// later time is caught.
		super(owner, title);
		setContainerListener();
	}
	public RMAJDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		setContainerListener();
	}
	public RMAJDialog(Frame owner, boolean modal) {
		super(owner, modal);
		setContainerListener();
	}
	public RMAJDialog(Dialog owner, String title) {
		super(owner, title);
		setContainerListener();
	}
	public RMAJDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		setContainerListener();
	}
	public RMAJDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		setContainerListener();
	}
	public RMAJDialog() {
		setContainerListener();
	}
	public RMAJDialog(Frame owner) {
		super(owner);
		setContainerListener();
	}
	public RMAJDialog(Dialog owner) {
		super(owner);
		setContainerListener();
	}
	private void setContainerListener() {
		getContentPane().addContainerListener
			(new ContainerAdapter() {
				public void componentAdded(ContainerEvent e) {
					if (e.getChild() instanceof ButtonCmdPanel) {
						_cmdPanel = (ButtonCmdPanel) e.getChild();
						// Apply starts disabled when the panel is added and is enabled only
						// through setModified(true).
						_cmdPanel.setApplyEnabled(false);
					}
				}
			}
		);
	}
	/**
	*  validates components that implement RMAValidComponent 
	*  @return true if all components are valid
	*/
	public boolean validateComponents() {
		return (validateComponents(this));
	}
	 
	/**
	 * Depth-first and stops at the first component that reports invalid. A component implementing
	 * RMAValidComponent is not searched inside, and an empty or null container counts as valid.
	 */
	public boolean validateComponents(Container c) {
		if (c == null)
			return true;

		Component comps[] = c.getComponents();
		for (int i=0; i< comps.length; i++) {
			if (comps[i] instanceof RMAValidComponent) {
				if (!((RMAValidComponent)comps[i]).isValid(true))
					return false;
			}
			else if (comps[i] instanceof Container) {
				if (!validateComponents((Container)comps[i]))
					return false;
			}
		}
		return true;
	}
	/*
	*  clears the form
	*/
	public void clearForm() {
		clearForm(this);
	}
	/*
	 * clears the form
	 */
	public void clearForm(Container c) {
		if (c == null)
			return; 
			
		// Children are cleared before the container's own clearPerformed runs, so nested forms
		// clear from the inside out.
		Component comps[] = c.getComponents();
		for (int i=0; i< comps.length; i++) {
			if (comps[i] instanceof Container)
				clearForm((Container)comps[i]);
			if (comps[i] instanceof FormManagementListener) 
				((FormManagementListener)comps[i]).clearPerformed();
		}
	}		
	/*
	*  sets the default height and adds a component listener
	*/
	public void setDefaultHeight(int height) {
		defaultY = height;
		// Removing before adding keeps the dialog registered as its own listener only once,
		// however many setters are called.
		removeComponentListener(this);
		addComponentListener(this);
	}	
	/*
	*  sets the default width and adds a component listener
	*/
	public void setDefaultWidth(int width) {
		defaultX = width;
		removeComponentListener(this);
		addComponentListener(this);
	}	
	/*
	* sets the default size and adds a component listener
	*/
	public void setDefaultSize(int width, int height) {
		defaultX = width;
		defaultY = height;
		removeComponentListener(this);
		addComponentListener(this);
	}	
	/*
	 * sets the printLocations boolean
	 */
	public void setPrintLocations(boolean yesNo) {
		printLocation = yesNo;
	}	
	/*
	*  component listener methods
	*/
	public void componentHidden(ComponentEvent e) {
	}	
	public void componentMoved(ComponentEvent e) {
	}	
	public void componentShown(ComponentEvent e) {
	}	
	/*
	* handle component resizing
	*/
	public void componentResized(ComponentEvent e) {	
		// Example: defaults 400x300 and a drag to 350x500 gives a width below the minimum, so the
		// result is setSize(400, 500). The height keeps its current value because it is not below.
		Component comp = e.getComponent();
		boolean needMin = false;

		// check the size of  the component
		Dimension csize = comp.getSize();
		Dimension thisSize = getSize();
		if (printLocation) System.out.println(csize.toString());
		if (_snapToDefaultSize) {
			setSize(defaultX, defaultY);
			return;
		}

		int newWidth = thisSize.width;
		int newHeight = thisSize.height;
		if (csize.width < defaultX) {
			newWidth = defaultX;
			needMin = true;
		}
		if (csize.height < defaultY) {
			newHeight = defaultY;
			needMin = true;
		}
		// setSize is called only when a dimension fell below its minimum, so sizes at or above it
		// are left as the user set them.
		if (needMin) {
			setSize(newWidth, newHeight);
		}
	}

	/**
	* Returns the snap to default size flag
	* @return boolean True is snap to default size, false otherwise.
	**/
	public boolean getSnapToDefaultSize() {
		return _snapToDefaultSize;
	}
	/**
	* Sets the snap to default size flag
	* @param boolean True is snap to default size, false otherwise.
	**/
	public void setSnapToDefaultSize(boolean snapToDefaultSize) {
		_snapToDefaultSize = snapToDefaultSize;
	}

	public void setIgnoreModifiedEvents(boolean b) {
		_ignoreModifiedEvents = b;
	}

	public boolean isIgnoreModifiedEvents() {
		return _ignoreModifiedEvents;
	}

	// Modifiable
	public boolean isModified() {
		return _modified;
	}

	public void setModified(boolean modified) {
		if (_ignoreModifiedEvents)
			return;
		_modified = modified;
		if (!modified) {
			// Clearing the flag also passes the content pane to RMAUtil.setChildrenUnmodified so
			// the children are reset with the dialog.
			RMAUtil.setChildrenUnmodified(getContentPane());
		}
		// Apply follows the flag only while the dialog is editable; a read-only dialog leaves
		// Apply as it is.
		if (_cmdPanel != null && _editable) {
			_cmdPanel.setApplyEnabled(_modified);
		}
	}

	public void setEditable(boolean b) {
		_editable = b;
		setComponentsEditable(_editable);
	}

	public boolean isEditable() {
		return _editable;
	}

	/**
	 * Centers on the parent's bounds, or on the screen when there is no parent. It then keeps the
	 * top-left at least 10 pixels in and shifts back so the right and bottom edges fit the screen.
	 * Example: screen width 1920, dialog width 600, parent at x 1700 with width 400: ix = 1700 +
	 * (400-600)/2 = 1600; right edge 2200 exceeds 1920, so ix becomes 1320.
	 */
	public void setLocation() {
		Component parent = getParent();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dd = getSize();
		int ix, iy;
		if (parent == null) {
			ix = (d.width-dd.width)/2;
			iy = (d.height-dd.height)/2;
		}
		else {
			Rectangle bounds = parent.getBounds();
			Rectangle abounds = getBounds();
			ix = bounds.x+(bounds.width-abounds.width)/2;
			iy = bounds.y+(bounds.height-abounds.height)/2;
		}
		if (iy < 10)
			iy = 10;
		if (ix < 10)
			ix = 10;
		int bx = ix+dd.width;
		int by = iy+dd.height;
		if (bx > d.width) 
			ix -= (bx-d.width);
		if (by > d.height)
			iy -= (by-d.height);
		setLocation(ix, iy);
	}

	protected void registerEscapeKey(boolean register) {
		// Bound on the key release in the focused window, and it calls the overridable
		// escapeKeyPressed, which clicks Cancel by default.
		if (register && !_escapeRegistered) {
			((JComponent)this.getRootPane().getContentPane()).
				registerKeyboardAction(
					new ActionListener() {
           				public void actionPerformed(ActionEvent e) {
             					escapeKeyPressed();
           				}
         			}, 
					KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, true),
                			JComponent.WHEN_IN_FOCUSED_WINDOW);
         		_escapeRegistered = true;
		}
		else if (!register) {
			((JComponent)this.getRootPane().getContentPane()).
				unregisterKeyboardAction(KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, true));
         		_escapeRegistered = false;
		}
	}
	/**
	 * Bound on the root pane to the key release, so a held Enter fires once. The root pane's own
	 * click of the default button on the pressed Enter is taken off, so one Enter is one click.
	 */
	protected void registerEnterKey(boolean register) {
		if (register && !_enterRegistered) {
			getRootPane().registerKeyboardAction(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						enterKeyPressed();
					}
				},
				KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0, true),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
				getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
				_enterRegistered = true;
		}
		else if (!register) {
				getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0, true));
				// Removing the pressed-Enter entry drops the "none" mapping put in on register,
				// giving the pressed Enter back to the root pane.
				getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
				_enterRegistered = false;
		}
	}

	public void addNotify() {
		// The size is read before super.addNotify because insets are known only once the peer
		// exists. Example: 300x200 with insets 8, 8, 30 and 8 becomes 316x238. Each direct
		// content-pane child is then shifted right and down by the left and top insets.
		Dimension d = getSize();
		super.addNotify();

		if (_fComponentsAdjusted)
			return;
		setSize(getInsets().left + getInsets().right + d.width,
				getInsets().top + getInsets().bottom + d.height);
		Component[] components = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		// The button search runs only here, once per dialog, so buttons added later get no focus
		// listener and are not matched by text.
		_fComponentsAdjusted = true;
		// find the buttons
		findButtons();
	}

	/*
	*  A user-overrideable method to handle the enter key;
	*  clicks the default button.
	*/
	protected void enterKeyPressed() {
		// The default button is OK when one was found; with no default button, Enter does nothing.
		JButton b = getRootPane().getDefaultButton();
		if (b != null) b.doClick();
	}
	/*
	 *  Use the escape key to click the cancel button
	 *  and still allow users to override it if they wish
	*/
	public void escapeKeyPressed() {
		if (_cancelButton != null) _cancelButton.doClick();
	}
	/*
	  * Find the OK and Cancel buttons and add focus listeners.
	  */
	private void findButtons() {
		// Every JButton in the tree gets the focus listener, and OK becomes the default when
		// found.
		Vector buttons = new Vector();
		getComps(buttons, this);
		for (int i = 0; i < buttons.size(); i++)
			((JButton)buttons.elementAt(i)).addFocusListener(_buttonFL);
		if (_okButton != null)
			getRootPane().setDefaultButton(_okButton);
	}
	/**
	 * A JButton is not searched inside, and a later match overwrites an earlier one, so the last
	 * button in traversal order with the OK text wins. Apply is matched by the fixed text "Apply".
	 */
	private void getComps(Vector v, Container container) {
		Component [] comps = container.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JButton) {
				JButton button = (JButton)comps[i];
				String buttonText = button.getText();
				if (buttonText != null) {
					if (buttonText.equals(_okButtonString))
						_okButton = (JButton)comps[i];
					else if (buttonText.equals(_cancelButtonString))
						_cancelButton = (JButton)comps[i];
					else if (buttonText.equals("Apply"))
						_applyButton = (JButton)comps[i];
				}
				v.addElement(comps[i]);
			}
			else if (comps[i] instanceof Container) {
				getComps(v, (Container)comps[i]);
			}
		}
	}

	/*
	* Update Dialog list, unit system, time zone and display scale.
	*/
	public void setVisible(boolean b) {
		if (b) {
			if (_okButton != null)
				getRootPane().setDefaultButton(_okButton);
			// Removing before adding moves a reshown dialog to the end, so the list stays in order
			// of last showing; getModalDialog relies on this by searching from the end.
			_openDialogs.removeElement(this);
			_openDialogs.addElement(this);

			// The unit push is skipped while no unit system is set, but the time zone and display
			// scales are pushed on every show.
			if (_unitSystem != 0)
				updateUnitSystem(this);
			updateTimeZone(this);
			updateDisplayScale(this);
		}
		else
			_openDialogs.removeElement(this);

		super.setVisible(b);
	}
	public void dispose() {
		_openDialogs.removeElement(this);
		super.dispose();
	}
	/**
	 * ok, apply and cancel return false when the button was not found or is disabled, and true
	 * after one click.
	 */
	public boolean ok() {
		return clickButton(_okButton);
	}
	public boolean apply() {
		return clickButton(_applyButton);
	}
	public boolean cancel() {
		return clickButton(_cancelButton);
	}
	public void setOKButtonSearchString(String name) {
		_okButtonString = name;
	}
	public String getOKButtonSearchString() {
		return _okButtonString;
	}
	public void setCancelButtonSearchString(String name) {
		_cancelButtonString = name;
	}
	public String getCancelButtonSearchString() {
		return _cancelButtonString;
	}
	public void setComponentsEditable(boolean b) {
		Component[] comps = getContentPane().getComponents();
		if (comps == null)
			return;
		setComponentsEditable(comps, b);
	}

	/**
	 * An EditableComponent is not searched inside; any other container is walked recursively.
	 */
	public void setComponentsEditable(Component[] comps, boolean editable) {
		if (comps == null)
			return;
		for (int i = 0; i < comps.length; i++) {
			Component c = comps[i];
			if (c instanceof EditableComponent)
				((EditableComponent)c).setIsEditable(editable);
			else if (c instanceof Container) {
				setComponentsEditable(((Container)c).getComponents(), editable);
			}
		}
	}
	protected boolean clickButton(AbstractButton button) {
		if (button == null || !button.isEnabled())
			return false;
		button.doClick();
		return true;
	}
	/**
	 * A missing button is reported on standard output and then passed on, so clickButton returns
	 * false for it.
	 */
	public boolean clickButton(String buttonText) {
		if (buttonText == null || buttonText.length() < 1)
			return false;
		JButton button = (JButton)
			RMAUtil.findButtonFromText(JButton.class, 
				buttonText, getContentPane());
		if (button == null)
			System.out.println("Failed to find button " + buttonText);
		return clickButton(button);
	}

	public boolean clickRadioButton(String buttonText, boolean selected) {
		if (buttonText == null || buttonText.length() < 1)
			return false;
		JRadioButton button = (JRadioButton)
			RMAUtil.findButtonFromText(JRadioButton.class, 
			buttonText, getContentPane());
		if (button == null) {
			System.out.println("Failed to find RadioButton " + buttonText);
			return false;
		}
		// Already in the wanted state counts as success with no click; otherwise one click is
		// made, but only if the control is enabled.
		if (button.isSelected() == selected)
			return true;
		return clickButton(button);
	}

	public boolean clickCheckBox(String buttonText, boolean selected) {
		if (buttonText == null || buttonText.length() < 1)
			return false;
		JCheckBox button = (JCheckBox)
			RMAUtil.findButtonFromText(JCheckBox.class, 
				buttonText, getContentPane());
		if (button == null) {
			System.out.println("Failed to find CheckBox " + buttonText);
			return false;
		}
		if (button.isSelected() == selected)
			return true;
		return clickButton(button);
	}
	/**
	*  static window methods
	*/
	static public RMAJDialog getWindow(String title) {
		int size = _openDialogs.size();
		RMAJDialog dialog = null;
		for (int i=0; i<size; i++) {
			dialog = (RMAJDialog)_openDialogs.elementAt(i);
			// The first title match in show order wins, and the comparison ignores case.
			if (title.equalsIgnoreCase(dialog.getTitle()))
				return dialog;
		}
		return null;
	}
	static public Vector getOpenWindows() {
		// Returns a shallow copy, so callers can change the list they get without changing the
		// registry.
		return (Vector)_openDialogs.clone();
	}
	static public void setTimeZone(TimeZone tz) {
		_timeZone = tz;
		
		// Each open dialog is refreshed right away; dialogs not shown get the zone on their next
		// setVisible(true).
		for (int i = 0; i < _openDialogs.size(); i++) {
			RMAJDialog dlg = (RMAJDialog)_openDialogs.elementAt(i);
			if (dlg != null) {
				dlg.updateTimeZone(dlg);
			}
		}
	}
	static public TimeZone getTimeZone() {
		return _timeZone;
	}
	static public int getUnitSystem() {
		return _unitSystem;
	}
	static public void setDisplayScale(int paramId, double scale) {
		for (int j = 0; j < _parameterScaleList.size(); j++) {
			if (((ParamScale)_parameterScaleList.elementAt(j)).paramId == paramId)
				_parameterScaleList.removeElementAt(j);
		}
		// The new entry goes to the end, after any older entry for the same id was removed, so the
		// latest scale wins.
		_parameterScaleList.addElement(new ParamScale(paramId, scale));
		
		for (int i = 0; i < _openDialogs.size(); i++) {
			RMAJDialog fr = (RMAJDialog)_openDialogs.elementAt(i);
			if (fr != null) {
				fr.updateDisplayScale(fr);
			}
		}
	}
	public boolean updateDisplayScale(Container c) {
		Component[] comps = null;
		if (c == null)
			return false;
		comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof UnitsComponent) {
				// Every stored pair is given to each UnitsComponent, which is not searched inside;
				// other containers are walked recursively.
				for (int j = 0; j < _parameterScaleList.size(); j++) {
					ParamScale ps = (ParamScale)_parameterScaleList.elementAt(j);
					((UnitsComponent)comps[i]).setDisplayScaleFactor(ps.paramId,ps.scaleFactor);
				}
			}
			else if (comps[i] instanceof Container) {
				if (!updateDisplayScale((Container) comps[i])) {
					return false;
				}
			}
		}
		return true;
	}
	
	public static void setUnitSystem(int unitSystem) {
		// An invalid value leaves the stored unit system and all open dialogs unchanged.
		if (!Units.isValidUnitsSystem(unitSystem)) {
			System.out.println("ERROR <RMAJDialog.setClientUnitSystem()> : I invalid" +
				" unit system - " + unitSystem);
			System.out.println("ERROR <RMAJDialog.setClientUnitSystem()> : Valid Unit" +
				" Systems (2) SI (1) English");
			return;
		}
		_unitSystem = unitSystem;
		for (int i = 0; i < _openDialogs.size(); i++) {
			RMAJDialog fr = (RMAJDialog)_openDialogs.elementAt(i);
			if (fr != null) fr.updateUnitSystem(fr);
		}
	}
	public boolean updateUnitSystem(Container c) {
		Component[] comps = null;
		if (c == null)
			return false;
		comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof UnitsComponent) {
				((UnitsComponent) comps[i]).setDisplayUnitsSystem(getUnitSystem());
			}
			else if (comps[i] instanceof Container) {
				if (!updateUnitSystem((Container) comps[i])) {
					return false;
				}
			}
		}
		return true;
	}
	public boolean updateTimeZone(Container c) {
		Component[] comps = null;
		if (c == null)
			return false;
		comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof TimeZoneComponent) {
				((TimeZoneComponent)comps[i]).setTimeZone(getTimeZone());
			}
			else if (comps[i] instanceof Container) {
				if (!updateTimeZone((Container) comps[i])) {
					return false;
				}
			}
		}
		return true;
	}
	public void setSystemClosable(boolean b) {
		_systemClosable = b;
	}
	public boolean isSystemClosable() {
		return _systemClosable;
	}
	public static RMAJDialog getModalDialog() {
		// Walks from the end, so the most recently shown modal dialog still in the list is
		// returned, or null if none.
		for (int i = _openDialogs.size()-1; i >= 0; i--) {
			RMAJDialog fr = (RMAJDialog)_openDialogs.elementAt(i);
			if (fr.isModal()) {
				return fr;
			}
		}
		return null;
	}
	/**
	 * Pairs a parameter id with the display scale factor that updateDisplayScale passes to
	 * UnitsComponents.
	 */
	static class ParamScale {
		int paramId;
		double scaleFactor;
		public ParamScale(int paramId, double scale) {
			this.paramId = paramId;
			scaleFactor = scale;
		}
	}
}
