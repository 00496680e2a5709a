/*
 * A check box menu item whose text is the toString of an attached object, so the label follows
 * that object; setObject repaints to show the new object's text.
 */
package rma.awt;

import javax.swing.JCheckBoxMenuItem;

public class RMAJObjectCheckBoxMenuItem extends JCheckBoxMenuItem
{
    private Object _object = null;

	public RMAJObjectCheckBoxMenuItem() { }

    public RMAJObjectCheckBoxMenuItem(Object obj, boolean selected)
    {
		super();
		setSelected(selected);
		_object = obj;
    }

    public RMAJObjectCheckBoxMenuItem(Object obj)
    {
		super();
		_object = obj;
    }

    public String getText()
    {
		// The label is drawn from getText, so text given to setText is not what is returned.
		if (_object != null) return _object.toString();
		return " ";
    }

    public void setObject(Object obj)
    {
		_object = obj;
		repaint();
    }

    public Object getObject()
    {
		return _object;
    }

}
