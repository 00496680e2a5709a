/*
 * Shows a single-selection Swing list in which each entry has its own check state, kept apart from
 * list selection. Values are wrapped in CheckableListItem objects and stored in an RMAListModel,
 * and the accessors unwrap them back to the held objects. Pressing the space bar or left-clicking
 * near a row's left edge calls toggle, which flips the item, notifies CheckBoxToggleListeners
 * through the shared listenerList and repaints that row. A nested JCheckBox renderer draws every
 * row from the item's check state.
 */
package rma.awt;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import rma.awt.event.CheckBoxToggleEvent;
import rma.awt.event.CheckBoxToggleListener;

public class RMAJCheckBoxList extends RMAJList {
    int _lastIndex = -1;
    /**
     * Size of the look-and-feel check box icon, placed at the origin. Only its width is read, to
     * decide how far from a row's left edge a click counts as a hit on the box.
     */
    Rectangle iconRect;

    public RMAJCheckBoxList() {
	init(null);
    }

    public RMAJCheckBoxList(Vector listData) {
	init(createData(listData));
    }
    
    public RMAJCheckBoxList(Object[] listData) {
	init(createData(listData));
    }

    /**
     * Shared by every constructor, and a null array gives an empty model. The look and feel must
     * supply "CheckBox.icon", because its size is read without a null check.
     */
    protected void init(CheckableListItem[] data) {
	Icon icon = UIManager.getIcon("CheckBox.icon");
	iconRect = new Rectangle(0, 0, 
		icon.getIconWidth(), icon.getIconHeight());
	if (data != null)
	    super.setModel(new RMAListModel(false, data));
	else
	    super.setModel(new RMAListModel(false));
	// The mouse handler below casts getCellRenderer() back to CheckListRenderer, so setting a
	// renderer of another type breaks click handling.
	setCellRenderer(new CheckListRenderer(this));
	// Single selection means the space bar acts on exactly one row. getSelectedIndex gives -1 when
	// nothing is selected, and toggle ignores that.
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// space bar toggles the selected item
	this.registerKeyboardAction(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		toggle(getSelectedIndex());
	    }
	}, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, true),
		JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	// a left click on the check box area toggles the item
	addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if (isEnabled() && SwingUtilities.isLeftMouseButton(e)) {
		    Point p = e.getPoint();
		    // The hit zone is the icon width plus the renderer's left margin plus 2 pixels. For
		    // example, a 13 pixel icon and a 2 pixel margin give 17, so clicks at x 0 to 17 toggle
		    // the box and clicks further right only select the row.
		    int width = (int) (iconRect.getWidth()
			    + ((CheckListRenderer) getCellRenderer())
				    .getMargin().left + 2.0);
			System.out.println("point is "+e.getX()+" width is "+width);
		    // locationToIndex returns the nearest row even for a click below the last one, and it
		    // returns -1 only for an empty list.
		    int index = locationToIndex(e.getPoint());
		    if (index > -1 && p.getX() <= width)
			toggle(index);
		}
	    }
	});
    }

    /**
     * Out-of-range indexes such as -1 return quietly. The element must be a CheckableListItem, and
     * the state is flipped before listeners hear of it.
     */
    public void toggle(int index) {
	if (index < 0 || index >= getModel().getSize())
	    return;
	CheckableListItem item = (CheckableListItem) getModel()
		.getElementAt(index);
	if (item == null)
	    return;
	item.setSelected(!item.isSelected());
	Rectangle rect = getCellBounds(index, index);
	fireCheckBoxToggled(index, item.isSelected());
	repaint(rect);
    }

    /**
     * Unlike toggle, this assigns the state directly. Setting the value an item already has still
     * fires an event.
     */
    public void setSelected(int index, boolean selected) {
	if (index < 0 || index >= getModel().getSize())
	    return;
	CheckableListItem item = (CheckableListItem) getModel()
		.getElementAt(index);
	if (item == null)
	    return;
	item.setSelected(selected);
	// listeners are notified of programmatic changes as well
	fireCheckBoxToggled(index, selected);
	Rectangle rect = getCellBounds(index, index);
	repaint(rect);
    }
    
    /**
     * Reports the check state, not list selection. It gives false for an index out of range and
     * for elements that are not wrapped.
     */
    public boolean isSelectedValue(int index) {
	if (index < 0 || index >= getModel().getSize())
	    return false;
	Object obj = ((RMAListModel) getModel()).elementAt(index);
	if (obj instanceof CheckableListItem)
	    return ((CheckableListItem) obj).isSelected();
	else
	    return false;
    }
    
    /**
     * Returns the check state of the first wrapped item whose held object is the same instance as
     * obj or equal to it. Any later duplicates are never looked at.
     */
    public boolean isSelectedValue(Object obj) {
	if (obj == null)
	    return false;
	Vector v = ((RMAListModel)getModel()).getVector();
	int size = v.size();
	for (int i = 0; i < size; i++) {
	    Object vObj = v.elementAt(i);
	    if (vObj instanceof CheckableListItem) {
		CheckableListItem item = (CheckableListItem)vObj;
	        if ((item.getObject() == obj) || (item.getObject().equals(obj)))
		    return item.isSelected();
	    }
	}
	return false;
    }

    /**
     * Returns the held object of a wrapped element, an unwrapped element as it is, and null for an
     * index out of range.
     */
    public Object getValueAt(int index) {
	if (index < 0 || index >= getModel().getSize())
	    return null;
	Object obj = ((RMAListModel) getModel()).elementAt(index);
	if (obj instanceof CheckableListItem)
	    return ((CheckableListItem) obj).getObject();
	else
	    return obj;
    }
    
    /**
     * Returns at the first match. Unwrapped elements in the model never match.
     */
    public boolean contains(Object obj) {
	if (obj == null) 
	    return false;
	// Test if passed in object is one of the objects in the 
	// the model.  The objects in the model might be CheckableListItems whose
	// contained object could match the passed in object.
	Vector v = ((RMAListModel)getModel()).getVector();
	int size = v.size();
	for (int i = 0; i < size; i++) {
	    Object vObj = v.elementAt(i);
	    if (vObj instanceof CheckableListItem && 
		  (((CheckableListItem)vObj).getObject() == obj ||
		   ((CheckableListItem)vObj).getObject().equals(obj))) {
		return true;
	    }
	}
	return false;
    }

    /**
     * The model changes only when getValueAt gives non-null. An index out of range, or an item
     * holding null, leaves the list unchanged and returns null.
     */
    public Object removeValueAt(int index) {
	Object obj = getValueAt(index);
	if (obj != null)
	    ((RMAListModel) getModel()).removeElementAt(index);
	return obj;
    }

    /**
     * Negative indexes and null values are ignored, and plain values are wrapped. An index past
     * the end appends: index 10 on a three-item list adds the value at position 3.
     */
    public void insertValueAt(Object obj, int index) {
	if (index < 0)
	    return;
	if (obj == null)
	    return;
	if (!(obj instanceof CheckableListItem))
	    obj = new CheckableListItem(obj);
	if (index > getModel().getSize())
	    ((RMAListModel) getModel()).addElement(obj);
	else
	    ((RMAListModel) getModel()).insertElementAt(obj, index);
    }

    public boolean spinUp(int index) {
	return spin(index, true);
    }

    public boolean spinDown(int index) {
	return spin(index, false);
    }
    
    /**
     * Moves one element by removing it and reinserting it one slot away. The same item object is
     * reused, so its check state moves with it. Returns false when the index is out of range or
     * the item is already at the end it is moving toward; for example, spinDown(2) on three items
     * returns false.
     */
    private boolean spin(int index, boolean moveUp) {
	if (index < 0 || index >= getModel().getSize())
	    return false;
	if (moveUp && index > 0) {
	    Object obj = ((RMAListModel) getModel()).elementAt(index);
	    if (obj == null)
		return false;
	    ((RMAListModel) getModel()).removeElementAt(index);
	    index--;
	    if (obj == null)
		return false;
	    insertValueAt(obj, index);
	} else if (!moveUp && index < getModel().getSize() - 1) {
	    Object obj = ((RMAListModel) getModel()).elementAt(index);
	    if (obj == null)
		return false;
	    ((RMAListModel) getModel()).removeElementAt(index);
	    index++;
	    if (obj == null)
		return false;
	    insertValueAt(obj, index);
	} else
	    return false;
	return true;
    }
    
    /**
     * Unwraps the selected row, so callers get back the object they added. It returns null when
     * nothing is selected.
     */
    public Object getSelectedValue() {
	Object selObj = super.getSelectedValue();
	if ((selObj != null) && (selObj instanceof CheckableListItem)) {
	    return ((CheckableListItem)selObj).getObject();
	}
	return selObj;
    }
    public Object [] getSelectedValues() {
	// The array returned by the superclass is rewritten in place, with each wrapped entry replaced
	// by its held object.
	Object selObjs [] = super.getSelectedValues();
	if (selObjs != null && selObjs.length > 0) {
	    for (int i = 0; i < selObjs.length; i++) {
		if ((selObjs[i] instanceof CheckableListItem))
		    selObjs[i] = ((CheckableListItem)selObjs[i]).getObject();
	    }
	}
	return selObjs;
    }

    /**
     * Collects the checked held objects, in model order, into a scratch array the size of the
     * list. It then copies the first idx of them into an exact-length result. For example, five
     * items with rows 1 and 3 checked yield a two-element array.
     */
    public Object[] getCheckedValues() {
	int size = ((RMAListModel)getModel()).getSize();
	Object tmpObjs[] = new Object[size];
	int idx = 0;
        for (int i = 0; i < size; i++) {
	    Object obj = ((RMAListModel)getModel()).elementAt(i);
	    if (obj instanceof CheckableListItem) {
	        if (((CheckableListItem)obj).isSelected())
		    tmpObjs[idx++] = ((CheckableListItem)obj).getObject();
	    }
	}
	Object checkedObjs[] = new Object[idx];
	System.arraycopy(tmpObjs, 0, checkedObjs, 0, idx);
	return checkedObjs;
    }

    /**
     * Works the same way as getCheckedValues but records row positions, so the same example yields
     * {1, 3}.
     */
    public int[] getCheckedIndexes() {
	int size = ((RMAListModel)getModel()).getSize();
	int tmpObjs[] = new int[size];
	int idx = 0;
	for (int i = 0; i < size; i++) {
	    Object obj = ((RMAListModel)getModel()).elementAt(i);
	    if (obj instanceof CheckableListItem) {
	        if (((CheckableListItem)obj).isSelected())
		    tmpObjs[idx++] = i;
	    }
	}
	int checkedObjs[] = new int[idx];
	System.arraycopy(tmpObjs, 0, checkedObjs, 0, idx);
	return checkedObjs;
    }

    public void setModel() {
    }
    
    /**
     * Replaces the contents while keeping the same model instance. Items that are already wrapped
     * keep their check state.
     */
    public void setListData(Vector listData) {
	((RMAListModel) getModel()).removeAllElements();
	((RMAListModel) getModel()).addAll(createData(listData));
    }
    
    public void setListData(Object[] listData) {
	((RMAListModel) getModel()).removeAllElements();
	((RMAListModel) getModel()).addAll(createData(listData));
    }

    /**
     * Appends one entry. A CheckableListItem passed in is stored as it is, so the caller's object
     * and the list share its state.
     */
    public void addItem(Object listItem) {
	CheckableListItem item = (listItem instanceof CheckableListItem) ?
		(CheckableListItem) listItem :
		new CheckableListItem(listItem);
      	((RMAListModel) getModel()).addElement(item);
    }    
    /**
     * Wraps each element in place, so the result has the same length and order as the input.
     */
    private CheckableListItem[] createData(Object[] objs) {
	int n = objs.length;
	CheckableListItem[] items = new CheckableListItem[n];
	for (int i = 0; i < n; i++) {
	    if (objs[i] instanceof CheckableListItem) {
		items[i] = (CheckableListItem) objs[i];
	    } else {
		items[i] = new CheckableListItem(objs[i]);
	    }
	}
	return items;
    }

    private CheckableListItem[] createData(Vector objs) {
	int n = objs.size();
	CheckableListItem[] items = new CheckableListItem[n];
	for (int i = 0; i < n; i++) {
	    Object obj = objs.elementAt(i);
	    if (obj instanceof CheckableListItem)
		items[i] = (CheckableListItem) obj;
	    else
		items[i] = new CheckableListItem(obj);
	}
	return items;
    }
    
    /**
     * EventListenerList stores entries as class and listener pairs, so the loop steps back two at
     * a time and newer listeners are called first. The event is built once, and only if a toggle
     * listener exists.
     */
    protected void fireCheckBoxToggled(int index, boolean selected) {
	Object listeners[] = listenerList.getListenerList();
	CheckBoxToggleEvent e = null;
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    if (listeners[i]==CheckBoxToggleListener.class) {
		if (e == null) {
		    e = new CheckBoxToggleEvent(this, index, selected);
		}
		((CheckBoxToggleListener) listeners[i + 1])
			.checkBoxToggled(e);
	    }
	}
    }

    public void addCheckBoxToggleListener(CheckBoxToggleListener l) {
  	listenerList.add(CheckBoxToggleListener.class, l);
    }
    
    public void removeCheckBoxToggleListener(CheckBoxToggleListener l) {
	listenerList.remove(CheckBoxToggleListener.class, l);
    }

    /**
     * Clearing the selection leaves getSelectedIndex at -1, so the space bar toggles nothing. The
     * mouse handler also checks isEnabled, so clicks stop toggling while the list is disabled.
     */
    public void setEnabled(boolean b) {
	if (!b)
            clearSelection();
        super.setEnabled(b);
    }

    /**
     * One JCheckBox is reused to paint every row. Each call resets the border, colors, font, text
     * and check state, so nothing carries over from the row painted before.
     */
    static class CheckListRenderer extends JCheckBox implements
	    ListCellRenderer {
        private final RMAJCheckBoxList owner;

        public CheckListRenderer(RMAJCheckBoxList owner) {
	    this.owner = owner;
	    setBackground(UIManager.getColor("List.textBackground"));
	    setForeground(UIManager.getColor("List.textForeground"));
        }

        public Component getListCellRendererComponent(JList list, Object value,
		 int index, boolean isSelected, boolean hasFocus) {
	    if (hasFocus)
		setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
	    else
		setBorder(null);
	    setEnabled(list.isEnabled());
	    if (isSelected) {
		setBackground(UIManager.getColor("List.selectionBackground"));
		setForeground(UIManager.getColor("List.selectionForeground"));
	    } else {
		setBackground(UIManager.getColor("List.textBackground"));
		setForeground(UIManager.getColor("List.textForeground"));
	    }
	    setFont(list.getFont());
	    // The label comes from the value's toString and the check mark from the wrapped item's
	    // state. Values that are not wrapped are drawn unchecked.
	    setText(value.toString());
	    if (value instanceof CheckableListItem)
		setSelected(((CheckableListItem) value).isSelected());
	    else
		setSelected(false);
	    return this;
        }
    }
}
