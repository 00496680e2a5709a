/*
 * Checks RMAUtil helpers: marking a component's nearest Modifiable ancestor, clearing the flag on
 * descendants, naming fonts, finding buttons by text and class, and opening a help page in a
 * dialog.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.awt.ControlsGui;
import rma.awt.JDialogHelp;
import rma.lang.Modifiable;

/** RMAUtil. */
public class RMAUtilTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A minimal Modifiable panel that only records the flag.
	 */
	static class Form extends JPanel implements Modifiable
	{
		boolean _modified;

		public void setModified(boolean b)
		{
			_modified = b;
		}

		public boolean isModified()
		{
			return _modified;
		}
	}

	@Test
	public void modifiedFlagReachesTheNearestModifiableParent()
	{
		Form outer = new Form();
		Form inner = new Form();
		JPanel plain = new JPanel();
		JTextField field = new JTextField();
		outer.add(inner);
		inner.add(plain);
		plain.add(field);
		// plain is not Modifiable and is skipped, so inner is the nearest match. outer stays
		// unmodified, which shows the search stops at the first Modifiable ancestor.
		RMAUtil.setParentModified(field);
		assertTrue(inner.isModified());
		assertFalse(outer.isModified());
		outer.setModified(true);
		// Clears the descendants but not outer itself.
		RMAUtil.setChildrenUnmodified(outer);
		assertFalse(inner.isModified());
		assertTrue(outer.isModified());
		// The font string is name-style-size; bold with italic gives BOLDITALIC.
		assertEquals("Serif-BOLD-12", RMAUtil.getFontString(new Font("Serif", Font.BOLD, 12)));
		assertEquals("Dialog-BOLDITALIC-9", RMAUtil.getFontString(new Font("Dialog", Font.BOLD | Font.ITALIC, 9)));
	}

	@Test
	public void buttonIsFoundThroughItsClassOrAParentClass()
	{
		JPanel outer = new JPanel();
		JPanel inner = new JPanel();
		// An anonymous subclass, so its class is not exactly JButton. It is still found through
		// JButton and AbstractButton, but not through JCheckBox.
		JButton ok = new JButton("OK") { };
		outer.add(inner);
		inner.add(new JButton("Cancel"));
		inner.add(ok);
		assertSame(ok, RMAUtil.findButtonFromText(AbstractButton.class, "OK", outer));
		assertSame(ok, RMAUtil.findButtonFromText(JButton.class, "OK", outer));
		assertNull(RMAUtil.findButtonFromText(JCheckBox.class, "OK", outer));
	}

	@Test(timeout = 20000)
	public void showHelpOpensTheHelpPage() throws Exception
	{
		File page = tmp.newFile("help.html");
		Files.write(page.toPath(), "<html><body>Press Apply to keep</body></html>".getBytes());
		// Opened on the event thread, with no parent and the temporary page's file URL.
		SwingUtilities.invokeAndWait(() -> RMAUtil.showHelp(null, "Help", page.toURI().toString()));
		JDialogHelp dlg = null;
		// Scans all windows for a visible help dialog.
		Window[] ws = Window.getWindows();
		for (int i = 0; i < ws.length; i++)
		{
			if (ws[i] instanceof JDialogHelp && ws[i].isVisible())
			{
				dlg = (JDialogHelp)ws[i];
			}
		}
		assertNotNull(dlg);
		assertEquals("Help", dlg.getTitle());
		JEditorPane pane = ControlsGui.find(dlg, JEditorPane.class, p -> true);
		String text = "";
		// The page may load after the dialog shows, so the text is polled up to 100 times at 50
		// ms, about 5 seconds.
		for (int i = 0; i < 100 && text.indexOf("Press Apply") < 0; i++)
		{
			Thread.sleep(50);
			text = pane.getDocument().getText(0, pane.getDocument().getLength());
		}
		final JDialogHelp d = dlg;
		// Disposed before the assertion, so a failure does not leave the dialog open.
		SwingUtilities.invokeAndWait(() -> d.dispose());
		assertTrue(text, text.contains("Press Apply to keep"));
	}
}
