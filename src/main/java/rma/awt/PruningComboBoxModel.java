package rma.awt;

import java.util.HashSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class PruningComboBoxModel extends AbstractListModel
	implements  ComboBoxModel
{
	TreeSet _prunedItems;
	TreeSet _allItems;
	Object _selectedItem;
	transient HashSet _listDataListeners = new HashSet();
	
	
	public PruningComboBoxModel(TreeSet prunedItems, TreeSet allItems)
	{
		_prunedItems = prunedItems;
		_allItems = allItems;
	}
	
	/**
	 * Set the selected item
	 * @param anItem Object
	 */
	public void setSelectedItem(Object anItem)
	{
		_selectedItem = anItem;
		fireContentsChanged(this, -1, -1);
	}
	
	/**
	 * Return the selected item.
	 * @return Object
	 */
	public Object getSelectedItem()
	{
		return _selectedItem;
	}
	
	/**
	 * Return the size of the list of items that pass the pruning filter.
	 */
	public int getSize()
	{
		// The count is the items left after pruning, plus 1 for the blank entry at index 0, plus 1
		// more when something is selected. With 10 items, 3 pruned and a selection, the size is 9.
		int size = _allItems.size() - _prunedItems.size() + 1;
		if (_selectedItem != null)
		    size++;
		return size;
	}
	
	/**
	 * Return the index'th object in the list of items that pass the pruning filter.
	 * @param index int
	 * @return Object
	 */
	public Object getElementAt(int index)
	{
		if (index < 0)
			return null;
		
		Vector showItems = new Vector(_allItems);
		Vector removeItems = new Vector(_prunedItems);
		// The selected item stays in the list even when it is pruned.
		if (_selectedItem != null)
		    removeItems.remove(_selectedItem);
		showItems.removeAll(removeItems);
		// Index 0 is always a null entry.
		showItems.insertElementAt(null, 0);
			
		if (index >= showItems.size())
			return null;

		return showItems.get(index);
	}
}
