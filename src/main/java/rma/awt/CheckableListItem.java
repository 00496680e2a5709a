package rma.awt;

/**
 * An item of a check box list: the object shown and whether its box is checked.
 */
public class CheckableListItem
{
	protected Object _object;
	protected boolean _selected = false;

	public CheckableListItem(Object obj)
	{
		_object = obj;
	}

	public Object getObject()
	{
		return _object;
	}

	public boolean isSelected()
	{
		return _selected;
	}

	public void setSelected(boolean selected)
	{
		_selected = selected;
	}

	/**
	 * The text of the wrapped object, so the list shows and type-ahead finds it.
	 */
	public String toString()
	{
		return String.valueOf(_object);
	}
}
