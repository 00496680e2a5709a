/*
 * A label whose text is the toString of an attached object rather than a stored string; setObject
 * swaps the object and repaints so the new text is drawn.
 */
package rma.awt;

import javax.swing.JLabel;

public class RMAJObjectLabel extends JLabel
{
    private Object _object = null;

	public RMAJObjectLabel() { }

    public RMAJObjectLabel(Object obj, int horizontalAlignment)
    {
		super();
		setHorizontalAlignment(horizontalAlignment);
		_object = obj;
    }

    public RMAJObjectLabel(Object obj)
    {
		super();
		_object = obj;
    }

    public String getText()
    {
		if (_object != null) return _object.toString();
		// With no object a single space is returned, keeping the label's text non-empty.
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
