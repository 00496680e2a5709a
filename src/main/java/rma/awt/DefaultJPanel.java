/*
 * Gives panels no-op defaults for filling, saving and undoing edits, an empty menu list, a
 * GridBagConstraints shortcut and an enabled state that reaches every nested component.
 */
package rma.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

public abstract class DefaultJPanel extends AbstractJPanel
{
	protected static final Insets INSETS0000 = new Insets(5, 5, 5, 5);
	protected static final Insets INSETS5555 = new Insets(5, 5, 5, 5);
	protected static final Insets INSETS5500 = new Insets(5, 5, 0, 0);
	protected static final Insets INSETS5550 = new Insets(5, 5, 5, 0);
	protected static final Insets INSETS5505 = new Insets(5, 5, 0, 5);
	private Vector _emptyVector;



    public DefaultJPanel()
    {
    }

    public void fillPanel()
    {
    }
    
    /**
     * The default save stores nothing and reports success by returning true.
     */
    public boolean savePanel()
    {
		return(true);
	}

    public void undoEdits()
    {
    }

	/**
	 * The same empty Vector is returned on every call, created on the first one.
	 */
	public Vector getPanelMenus()
	{
		if (_emptyVector==null)
			_emptyVector = new Vector(0);
		return(_emptyVector);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		setEnabled(this, enabled);
	}

	/**
	 * Walks children depth first, so each nested Container's descendants are set before the
	 * container itself.
	 */
	protected void setEnabled(Container container, boolean enabled)
	{
		int cnt = container.getComponentCount();
		for (int i=0; i<cnt; i++)
		{
			Component comp=container.getComponent(i);
			if (comp instanceof Container)
				setEnabled((Container)comp, enabled);
			comp.setEnabled(enabled);
		}
	}

	protected  GridBagConstraints gc(
			int x, int y, int w, int h,
			double weightX, double weightY,
			int anchor, int fill, Insets ins,
			int ipadx, int ipady)
	{
		return  new GridBagConstraints(
				x, y, w, h,
				weightX, weightY,
				anchor, fill, ins,
				ipadx, ipady);
	}

}
