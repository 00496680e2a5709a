// Stand-in for the outside map application's drawing attribute set of a model: named on/off
// attributes that tell their listeners of each change, and the class name of its drawing
// properties dialog (a java.awt.Dialog with a (Frame owner, boolean modal) constructor).
package hec.map;

import hec.event.AttributeChangedListener;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

public class ModelDrawingAttributeSet
{
	private final String _name;
	private final Hashtable _attributes = new Hashtable();
	private final Vector _listeners = new Vector();
	private String _drawPropDialogClassname;
	private Dialog _drawPropDialog;

	public ModelDrawingAttributeSet(String name, String drawPropDialogClassname)
	{
		_name = name;
		_drawPropDialogClassname = drawPropDialogClassname;
	}

	public String getName()
	{
		return _name;
	}

	/** @return attribute name to Boolean shown */
	public Hashtable getAttributes()
	{
		return _attributes;
	}

	public boolean isAttributeShown(String attrName)
	{
		return Boolean.TRUE.equals(_attributes.get(attrName));
	}

	/** Sets the attribute and tells every listener. */
	public void setAttribute(String attrName, boolean shown)
	{
		_attributes.put(attrName, Boolean.valueOf(shown));
		Object[] l = _listeners.toArray();
		for (int i = 0; i < l.length; i++)
		{
			((AttributeChangedListener)l[i]).attributeChanged(_name, attrName, shown);
		}
	}

	public void addAttributeChangedListener(AttributeChangedListener l)
	{
		_listeners.add(l);
	}

	public void removeAttributeChangeListener(AttributeChangedListener l)
	{
		_listeners.remove(l);
	}

	public String getDrawPropDialogClassname()
	{
		return _drawPropDialogClassname;
	}

	/** Makes the drawing properties dialog from its class name, if not open yet, and shows it. */
	public void displayDrawPropDialogClass(Frame owner, boolean modal)
	{
		if (_drawPropDialogClassname == null)
		{
			return;
		}
		try
		{
			if (_drawPropDialog == null || !_drawPropDialog.isDisplayable())
			{
				_drawPropDialog = (Dialog)Class.forName(_drawPropDialogClassname)
						.getConstructor(Frame.class, boolean.class).newInstance(owner, Boolean.valueOf(modal));
			}
			_drawPropDialog.setVisible(true);
		}
		catch (Exception e)
		{
			System.out.println("ModelDrawingAttributeSet: cannot open " + _drawPropDialogClassname + ": " + e);
		}
	}

	public void closeDrawPropDialog()
	{
		if (_drawPropDialog != null)
		{
			_drawPropDialog.dispose();
			_drawPropDialog = null;
		}
	}

	public String toString()
	{
		return _name + _attributes;
	}
}
