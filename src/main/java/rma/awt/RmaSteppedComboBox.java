package rma.awt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * This class adds a functionality to a JComboBox, along with the one inherleted.
 * The new feature is to fix the size of the dropdown (popup) list to a defined size.
 */

public class RmaSteppedComboBox extends JComboBox {
    protected int _popupWidth;


    /**
     * Creates a SteppedComboBox with the specified ComboBoxModel.
     */
    public RmaSteppedComboBox ( ComboBoxModel aModel ) {
        super(aModel);
        setUI(new SteppedComboBoxUI());
        _popupWidth = 0;
    }

    /**
     * Creates a SteppedComboBox that contains the elements
     * in the specified array.
     */
    public RmaSteppedComboBox ( final Object items[] ) {
        super(items);
        setUI(new SteppedComboBoxUI());
        _popupWidth = 0;
    }

    /**
     * Creates a SteppedComboBox that contains the elements
     * in the specified Vector.
     */
    public RmaSteppedComboBox ( Vector items ) {
        super(items);
        setUI(new SteppedComboBoxUI());
        _popupWidth = 0;
    }

    /**
     * A value below 1 makes getPopupSize compute the width from the items.
     */
    public void setPopupWidth ( int width ) {
        _popupWidth = width;
    }



    public Dimension getPopupSize() {
        Dimension cursize = getSize();
        // The width is computed once and stored in _popupWidth. Later item changes don't alter it
        // unless the width is set below 1 again.
        if (_popupWidth < 1) {
            // Width of the widest item plus a small margin
            FontMetrics fm = getFontMetrics(getFont());
            ComboBoxModel model = getModel();
            int size = model.getSize();
            int width = 0;
            for (int i = 0; i < size; i++) {
                Object obj = model.getElementAt(i);
                // Null items are skipped.
                if (obj != null) {
                    width = Math.max( fm.stringWidth( obj.toString() ), width );
                }
            }
            // Widest item plus 5 pixels: if the widest item is 80 pixels wide, the popup is 85.
            _popupWidth = width + 5;
        }


        // The height is the combo's current height.
        return new Dimension(_popupWidth,cursize.height);
    }


}
