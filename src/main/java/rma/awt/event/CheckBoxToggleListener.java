package rma.awt.event;

import java.util.EventListener;

/**
 * Listener told when a check box of an RMAJCheckBoxList is toggled.
 */
public interface CheckBoxToggleListener extends EventListener {
  void checkBoxToggled(CheckBoxToggleEvent e);
}
