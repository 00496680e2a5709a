package rma.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Subclass of amy JPanel with the ability to set all components enabled or
 * disabled using one method.
 */
public class EnabledJPanel extends JPanel
{
    public EnabledJPanel()
    {
        super();
    }

    public EnabledJPanel(LayoutManager layout)
    {
        super(layout);
    }

    public EnabledJPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    public EnabledJPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    /**
     * Calls the super method then sets all components to the same state
     * @param enabled A boolean that defines if the panel and its components are enabled or not.
     */
    public void setEnabled(boolean enabled)
    {
        // JPanel.setEnabled changes only the panel; the components inside it are set below.
        super.setEnabled(enabled);
        Component[] comps = getComponents();
        setEnabled(comps, enabled);
    }

    private void setEnabled(Component[] comps, boolean enabled)
    {
        // Each component is set before its own children, to any depth of nesting.
        for (int i = 0; i < comps.length; i++)
        {
            comps[i].setEnabled(enabled);
            if (comps[i] instanceof Container)
            {
                Container c = (Container)comps[i];
                setEnabled(c.getComponents(), enabled);
            }
        }
    }
}
