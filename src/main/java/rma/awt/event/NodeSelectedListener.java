package rma.awt.event;

import java.util.EventListener;

import rma.awt.tree.CheckBoxNode;

/**
 * <P>Told when a NodeSelectionListener toggles a CheckBoxNode.
 */
public interface NodeSelectedListener extends EventListener {
  public void nodeSelected(CheckBoxNode node);
}
