package rma.awt;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.text.Position;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * JList with type-ahead selection by first letter, plus the form clearing, editable and modified
 * hooks used by RMAJDialog.
 */
public class RMAJList extends JList
	implements FormManagementListener, EditableComponent, Modifiable
{
	KeySelectionManager _keySelectionManager;
	KeyListener _keyListener;

	boolean _modified = false;

	/**
	 * @see JList
	 */
	public RMAJList(Vector listData)
	{
		super(listData);
		installKeyListener();
	}
	/**
	 * @see JList
	 */
	public RMAJList()
	{
		installKeyListener();
	}
	/**
	 * @see JList
	 */
	public RMAJList(ListModel dataModel)
	{
		super(dataModel);
		installKeyListener();
	}
	/**
	 * @see JList
	 */
	public RMAJList(Object [] listData)
	{
		super(listData);
		installKeyListener();
	}
	/**
	 * Implentation of the <code>FormManagementListener</code> interface, if the 
	 * <code>ListModel</code> is an <code>RMAListModel</code> or a
	 * <code>DefaultListModel</code>, the contents are deleted.
	 * If not, the list data will be set to a new <code>Vector</code>
	 */
	public void clearPerformed() {
		// An RMAListModel or DefaultListModel is emptied in place. Any other model is replaced
		// with an empty one.
		ListModel model = getModel();
		if (model instanceof RMAListModel)
			((RMAListModel)model).getVector().clear();
		else if (model instanceof DefaultListModel)
			 ((DefaultListModel)model).clear();
		else
			setListData(new Vector(1));
	}

	/**
	 * Runs from the constructors, so an overriding createKeyListener runs before subclass fields
	 * are set. Returning null installs no listener.
	 */
	private void installKeyListener() {
		if ( (_keyListener = createKeyListener()) != null) {
			addKeyListener(_keyListener);
		}
	}
	protected KeyListener createKeyListener() {
		return new KeyHandler(this);
	}
	protected KeySelectionManager createDefaultKeySelectionManager() {
		return new DefaultKeySelectionManager();
	}

	/**
	 * Selects the next item whose text starts with the given character.
	 * @return true if an item was selected
	 */
	public boolean selectWithKeyChar(char keyChar) {
		if (_keySelectionManager == null) {
			_keySelectionManager = createDefaultKeySelectionManager();
		}
		// Type-ahead only works with AbstractListModel models. Any other model returns false.
		if (getModel() instanceof AbstractListModel) {
			int index = _keySelectionManager.selectionForKey(keyChar, (AbstractListModel)getModel());
			if (index != -1) {
				setSelectedIndex(index);
				ensureIndexIsVisible(index);
				return true;
			}
		}
		return false;
	}

	/**
	 * JList's own first-letter search finds nothing, so a typed key moves the selection only by
	 * the KeyHandler's rule.
	 */
	public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
		return -1;
	}

	protected boolean isNavigationKey(int keyCode) {
   	    	KeyStroke kpUp = KeyStroke.getKeyStroke("KP_UP");
   	    	KeyStroke kpDown = KeyStroke.getKeyStroke("KP_DOWN");
   	    	// The keypad arrows count too. When a keystroke name does not parse, -1 is used, which
   	    	// matches no key code.
   	    	return (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) ||
   			(keyCode == (kpUp != null ? kpUp.getKeyCode() : -1)) ||
   			(keyCode == (kpDown != null ? kpDown.getKeyCode() : -1));
	}

	public static class KeyHandler extends KeyAdapter {
		private final RMAJList list;
		public KeyHandler(RMAJList list) {
			this.list = list;
		}
		public void keyPressed(KeyEvent e) {
			// The event is consumed only when an item was selected. Alt, Ctrl and Meta
			// combinations are left to other handlers.
			if (list.isEnabled() &&
				!list.isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) &&
				list.selectWithKeyChar(e.getKeyChar()))
			e.consume();

		}

		boolean isTypeAheadKey(KeyEvent e) {
			return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
		}
	}

	class DefaultKeySelectionManager implements KeySelectionManager, Serializable {
		/**
		 * Starts after the current selection and wraps around to it, matching the first character
		 * without case. Example: with apple, banana, avocado and apple selected, 'A' gives 2, and
		 * pressing it again gives 0. With duplicate strings, the first equal entry is the starting
		 * point.
		 */
		public int selectionForKey(char key, AbstractListModel model) {
			int startingIndex = -1;
			Object selectedItem = RMAJList.this.getSelectedValue();
			if (selectedItem != null) {  // may not have a selection!
				selectedItem = selectedItem.toString();
				int c = model.getSize();
				for (int i = 0; i < c; i++) {
					if (selectedItem.equals(model.getElementAt(i).toString()))  {
						startingIndex = i;
						break;
					}
				}
			}
			String pattern = key + "";
			pattern = pattern.toLowerCase();
			key = pattern.charAt(0);
			for (
			    int i = startingIndex + 1, c = model.getSize();
			    i < c;
			    i++) {
				String v = model.getElementAt(i).toString();
				v = v.toLowerCase();
				if ((v.length() > 0) &&
					(v.charAt(0) == key)) {
					return i;
				}
			}
			// wrap around, including the current selection
			for (int i = 0; i <= startingIndex; i++) {
				String v = model.getElementAt(i).toString();
				v = v.toLowerCase();
				if ((v.length() > 0) &&
					(v.charAt(0) == key)) {
					return i;
				}
			}
			return -1;
		}
	}

	public void setIsEditable(boolean b)
	{
		// Editability is mapped to enabled state, which also turns off type-ahead.
		setEnabled(b);
	}
	public void setModified(boolean b)
	{
		_modified = b;
		// Only true is passed up to the parent. Clearing the flag stays local.
		if (b) {
			RMAUtil.setParentModified(this);
		}

	}
	public boolean isModified()
	{
		return _modified;
	}
	/**
	 * Get the number of items in the list
	 * @return int
	 */
	public int getItemCount() {
		return getModel().getSize();
	}
	/**
	 * Get the object at the given index
	 * @param index int
	 * @return Object
	 */
	public Object getValueAt(int index) {
		// Out-of-range indexes give null instead of throwing.
		if (index < getItemCount() && index >= 0)
			return getModel().getElementAt(index);
		return null;
	}

	public interface KeySelectionManager
	{
	    int selectionForKey(char aKey, AbstractListModel aModel);
	}


}
