/*
 * A scroll bar that marks its value as adjusting while a mouse button is held on it or its child
 * components. On release it fires one more value-changed event of type TRACK carrying the final
 * value, so listeners that skip adjusting events still learn where the drag ended.
 */
package rma.awt;

import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollBar;

/**
 * RMASwing compatibles are derived from the Java Swing equivalent classes.
 * <p/>
 * This is a JScrollBar.
 */
public class RMAJScrollBar extends JScrollBar implements MouseListener {
    public RMAJScrollBar() {
        super();
        addListeners();
    }

    public RMAJScrollBar(int orientation) {
        super(orientation);
        addListeners();
    }

    private void addListeners() {
        addMouseListener(this);

        // Each child present at construction, such as the arrow buttons the UI installed, gets
        // this listener; children added later get none.
        Component[] comps = getComponents();

        for (int ii = 0; ii < comps.length; ii++) {
            comps[ii].addMouseListener(this);
        }
    }

    public void setValueIsAdjusting(boolean tf) {
        super.setValueIsAdjusting(tf);
    }	// end setValueIsAdjusting

    public void mousePressed(MouseEvent squeak) {
        setValueIsAdjusting(true);
    }

    public void mouseReleased(MouseEvent squeak) {
        setValueIsAdjusting(false);

        // Adjusting is cleared first, so this event reports that the value is no longer adjusting.
        fireAdjustmentValueChanged(AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, getValue());
    }

    public void mouseClicked(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
}
