package rma.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper for the controls tests: acts on a window as soon as it shows (so a test can close
 * the modal dialog it opened) and finds components in a container.
 */
public class ControlsGui
{
	/**
	 * Waits (at most 10 s) on a thread of its own for a showing window that the test accepts,
	 * then runs the action on the event thread; a window still showing 2 s later is disposed.
	 */
	public static Thread whenShown(Predicate<Window> which, Consumer<Window> action)
	{
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end)
			{
				for (Window w : Window.getWindows())
				{
					if (w.isShowing() && which.test(w))
					{
						try
						{
							SwingUtilities.invokeAndWait(() -> action.accept(w));
							Thread.sleep(2000);
						}
						catch (Exception e)
						{
						}
						if (w.isShowing())
						{
							SwingUtilities.invokeLater(w::dispose);
						}
						return;
					}
				}
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** The first component of the type (depth first) that the test accepts, or null. */
	public static <T> T find(Container c, Class<T> type, Predicate<T> which)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && which.test(type.cast(child)))
			{
				return type.cast(child);
			}
			if (child instanceof Container)
			{
				T t = find((Container) child, type, which);
				if (t != null)
				{
					return t;
				}
			}
		}
		return null;
	}

	/** Clicks the button with this text in the container. */
	public static void click(Container c, String text)
	{
		find(c, AbstractButton.class, b -> text.equals(b.getText())).doClick();
	}
}
