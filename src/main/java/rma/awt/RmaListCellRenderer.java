package rma.awt;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * <p>Returns the component of a list corresponding to the given element.</p>
 * <p>If the element is a JLabel, it return this element.</p>
 * <p>If the element is a JCheckBox, it returns this element.</p>
 * <p>If the element is a JTextComponent, it returns this element.</p>
 * <p>Otherwise, returns this renderer showing the element as icon or text.</p>
 */
public class RmaListCellRenderer extends JLabel
implements ListCellRenderer {
    // This is the only constructor for RmaListCellRenderer.
    public RmaListCellRenderer() {
        // noFocusBorder is static, so every new renderer replaces the one border shared by all
        // instances; a 1-pixel empty border keeps cells the same size as the focus border.
        noFocusBorder = new EmptyBorder(1, 1, 1, 1);
        // Opaque so the background set in setupComp is actually painted behind the text.
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    public Component getListCellRendererComponent (JList list, Object value,
            int modelIndex, boolean isSelected, boolean cellHasFocus) {
        // A component element is returned itself instead of this renderer, so that element's
        // enabled state, font, border and colors are overwritten on every paint.
        if (value instanceof JLabel) {
            JComponent label = (JLabel)value;
            setupComp(list, label, cellHasFocus, isSelected);
            return label;
        }
        if (value instanceof JCheckBox) {
            JComponent cbox = (JCheckBox)value;
            setupComp(list, cbox, cellHasFocus, isSelected);
            return cbox;
        }
        // Icon is checked before JTextComponent; an Icon element takes this renderer's icon.
        if (value instanceof Icon) {
            setIcon((Icon)value);
            setText("");
        }
        else if (value instanceof JTextComponent) {
            JComponent textComp = (JTextComponent)value;
            setupComp(list, textComp, cellHasFocus, isSelected);
            return textComp;
        }
        else {
            // A null element renders as empty text rather than "null".
            setIcon(null);
            setText((value == null) ? "" : value.toString());
        }
        setupComp(list, this, cellHasFocus, isSelected);
        return this;
    }

    private void setupComp(JList list, JComponent comp,
                           boolean cellHasFocus, boolean isSelected) {
        comp.setEnabled(list.isEnabled());
        comp.setFont(list.getFont());
        // The focused cell uses the look-and-feel focus border; all other cells use the shared
        // empty border.
        comp.setBorder((cellHasFocus) ?
                       UIManager.getBorder("List.focusCellHighlightBorder") :
                       noFocusBorder);
        // Selection colors come from the list, so the cell follows the list's selection state.
        if (isSelected) {
            comp.setBackground(list.getSelectionBackground());
            comp.setForeground(list.getSelectionForeground());
        }
        else {
            comp.setBackground(list.getBackground());
            comp.setForeground(list.getForeground());
        }
    }

    protected static Border noFocusBorder; // border used when the cell has no focus
}
