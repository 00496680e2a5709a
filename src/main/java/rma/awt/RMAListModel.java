/*
 * Holds the items in a Vector and the combo selection in a separate field. Each mutator changes
 * the Vector and then fires an event for exactly the indices it touched. Changes made directly to
 * the Vector returned by getVector fire nothing.
 */
package rma.awt;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A list and combo box model kept in a Vector.  Each change fires the
 * matching list data event, so the lists showing it repaint.
 */
public class RMAListModel extends AbstractListModel implements ComboBoxModel
{
	protected Vector _items;
	protected boolean _flag;
	protected Object _selectedItem;

	public RMAListModel(boolean flag)
	{
		_flag = flag;
		_items = new Vector();
	}

	public RMAListModel(boolean flag, Object[] items)
	{
		this(flag);
		for (int i = 0; i < items.length; i++)
		{
			_items.addElement(items[i]);
		}
	}

	/**
	 * @return the Vector that holds the items (not a copy)
	 */
	public Vector getVector()
	{
		return _items;
	}

	public int getSize()
	{
		return _items.size();
	}

	public Object getElementAt(int index)
	{
		return _items.elementAt(index);
	}

	public Object elementAt(int index)
	{
		return _items.elementAt(index);
	}

	public void addElement(Object obj)
	{
		_items.addElement(obj);
		// The new item is last, so the added interval is that single index.
		int index = _items.size() - 1;
		fireIntervalAdded(this, index, index);
	}

	public void insertElementAt(Object obj, int index)
	{
		_items.insertElementAt(obj, index);
		fireIntervalAdded(this, index, index);
	}

	public void removeElementAt(int index)
	{
		_items.removeElementAt(index);
		fireIntervalRemoved(this, index, index);
	}

	public void removeAllElements()
	{
		// The size is read before clearing so the removed interval can be reported; an already
		// empty list fires nothing.
		int size = _items.size();
		_items.removeAllElements();
		if (size > 0)
		{
			fireIntervalRemoved(this, 0, size - 1);
		}
	}

	public void addAll(Object[] items)
	{
		if (items == null || items.length == 0)
		{
			return;
		}
		int first = _items.size();
		for (int i = 0; i < items.length; i++)
		{
			_items.addElement(items[i]);
		}
		// One event covers the whole appended block; adding 3 items to 2 reports the interval 2 to
		// 4.
		fireIntervalAdded(this, first, _items.size() - 1);
	}

	public void setSelectedItem(Object item)
	{
		_selectedItem = item;
		// An index range of -1 to -1 tells combo boxes that the selection changed rather than the
		// items. The item does not need to be in the list.
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem()
	{
		return _selectedItem;
	}
}
