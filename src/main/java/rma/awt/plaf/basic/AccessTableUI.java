package rma.awt.plaf.basic;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

import rma.awt.table.AccessTable;

/**
 * A subclass of BasicTableUI that overrides the mouse event handler
 * methods allowing the table to prevent the selection of certain rows
 * and columns.
 */
public class AccessTableUI extends BasicTableUI {
    /**
     * Set by installUI before the base install runs; the mouse handler reads it on every press.
     */
    AccessTable m_table;

    protected MouseInputListener createMouseInputListener() {
	return new BasicTableUI.MouseInputHandler() {
		// Presses from other buttons, or on a disabled table, skip the base handler entirely, so
		// they neither select nor start editing.
		private boolean shouldIgnore(MouseEvent e) {
		    return
			! SwingUtilities.isLeftMouseButton(e) ||
			! m_table.isEnabled();
		}

		public void mousePressed(MouseEvent e) {
		    if (shouldIgnore(e)) {
			return;
		    }

		    Point p = e.getPoint();
		    int row = m_table.rowAtPoint(p);
		    int column = m_table.columnAtPoint(p);
		    // A false result returns before super.mousePressed, so the selection stays where it
		    // was.
		    if (!m_table.moveToNewPosition(row, column)) {
			return;            // Cancel attempted row change
		    }

		    super.mousePressed(e);
		}

	    };
    }

    public static ComponentUI createUI(JComponent c) {
	return new AccessTableUI();
    }

    /**
     * Only an AccessTable is accepted; any other component gets an Error.
     */
    public void installUI(JComponent c) {
	if (c instanceof AccessTable) {
	    m_table = (AccessTable) c;
	    super.installUI(c);
	} else {
	    throw new Error("AccessTable needs rma.awt.table.AccessTable");
	}
    }
}
