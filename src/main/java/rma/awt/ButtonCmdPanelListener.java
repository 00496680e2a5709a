package rma.awt;

import java.awt.event.ActionEvent;
import java.util.EventListener;

/**
 * Told of each ButtonCmdPanel click; the event's ID is the flag of the button (8 OK, 4 Cancel,
 * 16 Apply, 256 Close).
 */
public interface ButtonCmdPanelListener extends EventListener
{
	public void buttonCmdActionPerformed(ActionEvent e);
}
