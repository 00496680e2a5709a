package rma.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Test helper for the GUI tests: acts on a window as soon as it shows (so a test can close
 * the modal dialog it opened), waits for a window to show and finds components in a container.
 * A test class that extends it has its windows disposed after each test.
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

	/** Waits (at most 10 s) for a showing window of the type. */
	public static <T extends Window> T showing(Class<T> type) throws Exception
	{
		for (int i = 0; i < 500; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (type.isInstance(w) && w.isShowing())
				{
					return type.cast(w);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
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

	/** All the components of the type in the container, depth first. */
	public static <T> List<T> findAll(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
			{
				found.add(type.cast(child));
			}
			if (child instanceof Container)
			{
				found.addAll(findAll((Container) child, type));
			}
		}
		return found;
	}

	/** Clicks the button with this text in the container. */
	public static void click(Container c, String text)
	{
		find(c, AbstractButton.class, b -> text.equals(b.getText())).doClick();
	}

	/** After each test of a class that extends this one, every window is disposed on the event thread. */
	@After
	public void disposeAll()
	{
		SwingUtilities.invokeLater(() ->
		{
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Waits (at most 5 s) for the window to be disposed, and fails if it is not. */
	public static void waitClosed(Window w) throws Exception
	{
		for (int i = 0; i < 100 && w.isDisplayable(); i++)
			Thread.sleep(50);
		if (w.isDisplayable())
			throw new AssertionError("window still open: " + w.getName());
	}
}
