/*
 * Opens each message window through its demo main or its constructor, and checks the text it
 * shows. Each window is then closed through its own button, or through a synthetic close event,
 * and the test waits for it to go. The test class extends ControlsGui, and its static helpers find
 * the showing window and wait for it to close.
 */
package rma.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.junit.Test;

import rma.awt.ControlsGui;
import rma.awt.RMAExceptionFrame;

/**
 * JMessageBox, DialogDebug and RMAExceptionFrame each open and close on their button;
 * the demo mains start.
 */
public class MessageWindowsTest extends ControlsGui
{
	@Test(timeout = 30000)
	public void eachOpensAndClosesOnItsButton() throws Exception
	{
		JMessageBox.main(new String[0]);
		// main only shows the box, so the visible instance is looked up among the open windows.
		final JMessageBox box = ControlsGui.showing(JMessageBox.class);
		assertEquals("Put Your Message Here", box.jLabelMessage.getText());
		// The Swing button is clicked on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { box.jButtonOk.doClick(); } });
		ControlsGui.waitClosed(box);

		DialogDebug dlg = new DialogDebug(new Frame(), "debug text", false);
		dlg.setVisible(true);
		assertEquals("debug text", dlg.label1.getText());
		// DialogDebug's AWT button gets its ActionEvent dispatched directly.
		dlg.button1.dispatchEvent(new ActionEvent(dlg.button1, ActionEvent.ACTION_PERFORMED, "Close"));
		ControlsGui.waitClosed(dlg);

		RMAExceptionFrame.main(new String[0]);
		RMAExceptionFrame frame = ControlsGui.showing(RMAExceptionFrame.class);
		assertEquals("An Error Occurred", frame.getTitle());
		assertEquals(new Point(50, 50), frame.getLocation());
		// Components are taken by position: the text area first, the button second.
		TextArea text = (TextArea)frame.getComponent(0);
		// The text is the message, a newline, then the exception's toString.
		assertEquals("Stupid Error\n" + new IOException("Stupid Error"), text.getText());
		Button ok = (Button)frame.getComponent(1);
		// The frame's OK button acts on a MOUSE_CLICKED event, so a click is sent rather than an
		// action event.
		ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
		ControlsGui.waitClosed(frame);
	}

	/** The close box disposes the message box and the exception frame. */
	@Test(timeout = 30000)
	public void closeBoxDisposes() throws Exception
	{
		JMessageBox box = new JMessageBox("Title", "msg");
		box.setVisible(true);
		assertTrue(box.isShowing());
		// Sends the event the window's close box would send.
		box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING));
		ControlsGui.waitClosed(box);

		RMAExceptionFrame frame = new RMAExceptionFrame(new IOException("x"));
		frame.setVisible(true);
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		ControlsGui.waitClosed(frame);
	}
}
