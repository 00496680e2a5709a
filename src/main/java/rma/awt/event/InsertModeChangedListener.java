package rma.awt.event;

import java.util.EventListener;

import rma.awt.text.ToggleInsertDocument;

/**
 * Told when a ToggleInsertDocument switches between insert and overwrite mode.
 */
public interface InsertModeChangedListener extends EventListener {
  /**
   * Called with the document and its new mode (true = insert, false = overwrite).
   */
  public void insertModeChanged(ToggleInsertDocument source, boolean insertMode);
}
