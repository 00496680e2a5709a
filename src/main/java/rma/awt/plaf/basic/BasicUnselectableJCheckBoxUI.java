package rma.awt.plaf.basic;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * Basic UI implementation for the UnselectableJCheckBox.
 *
 * @see javax.swing.plaf.basic.BasicCheckBoxUI
 */
public class BasicUnselectableJCheckBoxUI extends BasicCheckBoxUI {
    /**
     * createUI returns this single instance to every checkbox, which works because it keeps no
     * per-component fields.
     */
    private final static BasicUnselectableJCheckBoxUI _checkboxUI = new BasicUnselectableJCheckBoxUI();

    public static ComponentUI createUI(JComponent b) {
	return _checkboxUI;
    }

    /**
     * Because no button listener is attached, the keyboard bindings that listener would install
     * are also absent.
     */
    protected void installListeners (AbstractButton b){
        // Installs no listeners, so the UI does not react to user input.
    }
}
