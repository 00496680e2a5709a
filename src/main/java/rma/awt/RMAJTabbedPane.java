package rma.awt;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * This JTabbedPane checks the validity of the components on the tab before 
 * allowing the tab to change.  This makes sure the input is valid before 
 * allowing the form to change.
 */
public class RMAJTabbedPane extends JTabbedPane implements ChangeListener,Modifiable {

	/**
	 * Index of the tab shown before the current change; tab 0 is assumed at start.
	 */
	int _lastIndex = 0;
	private boolean _modified = true;
	
    public RMAJTabbedPane(int tabPlacement) {
    	super(tabPlacement);
    	addChangeListener(this);
    }
    
    public RMAJTabbedPane() {
    	addChangeListener(this);
    }

    public void stateChanged(javax.swing.event.ChangeEvent e) {
    	// A negative or removed index means there is no previous tab to validate.
    	if (_lastIndex < 0 || _lastIndex >= getTabCount()) {
    		_lastIndex = getSelectedIndex();
    		return;
    	}
    	Component c = getComponentAt(_lastIndex);
    	if ((c instanceof Container) && !validateComponents((Container)c)) {
    		removeChangeListener(this);
    		// The listener is detached while reselecting the old tab, so the reselection does not
    		// run validation again.
    		setSelectedIndex(_lastIndex);
    		addChangeListener(this);
			return;
    	}
    	_lastIndex = getSelectedIndex();
    }

	/**
	 * Walks the tree depth first and stops at the first failure, showing its error message. A
	 * valid component's children are not searched; other containers are recursed into.
	 */
	public boolean validateComponents(Container c) {
		if (c == null) return true;
		Component[] comps = c.getComponents();
		for (int i=0; i < comps.length; i++) {
			if (comps[i] instanceof RMAValidComponent) {
				if (!((RMAValidComponent)comps[i]).isValid(true)) return false;
			} else if ((comps[i] instanceof Container) && !validateComponents((Container)comps[i])) return false;
		}
		return true;
	}

	public boolean isModified() { return _modified; }

	public void setModified(boolean b) {
		_modified = b;
		// True propagates up to the parents, and false clears every child.
		if (b) {
			//** Notify that it has changed
            RMAUtil.setParentModified(this);
		} else RMAUtil.setChildrenUnmodified(this);
	}

}
