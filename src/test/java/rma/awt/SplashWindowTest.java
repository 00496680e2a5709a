/*
 * Builds SplashWindow instances directly and checks their size, their content panel and the HTML
 * built from the newline-separated text. It then waits for each window to close, by itself or
 * after a mouse press. Finally it starts the class's main and polls Window.getWindows until a
 * showing SplashWindow appears.
 */
package rma.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The splash window opens, closes after its wait or on a click; the demo main starts.
 */
public class SplashWindowTest extends ControlsGui
{
	@Test(timeout = 30000)
	public void opensAndClosesAfterItsWait() throws Exception
	{
		// A 300 ms wait, so this window closes by itself; the first text line gets font size 18,
		// the next two size 6, and the rest is left plain.
		SplashWindow w = new SplashWindow("ResSim\nVersion 1.0\nBuild 3\nother", null, null, 300, null);
		assertTrue(w.isVisible());
		assertEquals(new Dimension(400, 300), w.getSize());
		Container panel = (Container)w.getContentPane().getComponent(0);
		// both logo labels and the text
		assertEquals(3, panel.getComponentCount());
		String text = ((JLabel)panel.getComponent(2)).getText();
		assertTrue(text, text.contains("<FONT SIZE=18>ResSim</FONT><br>"));
		assertTrue(text, text.contains("<FONT SIZE=6>Version 1.0</FONT><br><FONT SIZE=6>Build 3</FONT><br>other"));
		ControlsGui.waitClosed(w);
	}

	@Test(timeout = 30000)
	public void closesOnAClickAndDemoMainStarts() throws Exception
	{
		// A 60000 ms wait, far beyond the test timeout, so only the click can close this window in
		// time; with a second argument given, the panel holds four components.
		SplashWindow w = new SplashWindow("Title\n", "www.example.org", null, 60000, "no/such/image.gif");
		Component panel = w.getContentPane().getComponent(0);
		assertEquals(4, ((Container)panel).getComponentCount());
		w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false));
		ControlsGui.waitClosed(w);

		SplashWindow.main(new String[0]);
		SplashWindow demo = null;
		// Polls at most 100 times, 50 ms apart, about five seconds in all.
		for (int i = 0; i < 100 && demo == null; i++)
		{
			for (Window x : Window.getWindows())
				if (x instanceof SplashWindow && x.isShowing())
					demo = (SplashWindow)x;
			Thread.sleep(50);
		}
		assertTrue(demo != null);
	}
}
