package rma.awt.event;

import java.util.EventObject;

/**
 * Sent when the check box of a list item is toggled: the item's index and its new state.
 */
public class CheckBoxToggleEvent extends EventObject {
  protected int _index;
  protected boolean _selected;

  public CheckBoxToggleEvent(Object source, int index, boolean selected) {
    super(source);
    _index = index;
    _selected = selected;
  }

  public int getIndex() {
    return _index;
  }

  public boolean isSelected() {
    return _selected;
  }
}
