/*
 * Tests the script tester two ways: as a program in its own JVM through ProgramRun, and as a Swing
 * window built on the event thread. Each window test points user.home at a fresh temporary
 * directory before building the window, so the recent-files props file is read from there.
 * tearDown restores the saved home and disposes the window. Menu actions are found by searching
 * the menu bar for an item's text. A modal chooser is answered by a ControlsGui.whenShown
 * callback, which has to be registered before the click that opens the chooser.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import rma.awt.ControlsGui;
import rma.awt.FontChooser;

/** JPythonTester: a script run from the console, and the editor window. */
public class JPythonTesterTest
{
	/**
	 * Set on the event thread by tester() or by a test itself; it stays null in tests that build
	 * no window, which is why tearDown checks it.
	 */
	JPythonTester _tester;
	/**
	 * JUnit 4 builds a new instance for each test, so this holds user.home as it was before that
	 * test changed it.
	 */
	String _home = System.getProperty("user.home");

	@After
	public void tearDown() throws Exception
	{
		// Restores home first, so a later test never starts with another test's temporary props
		// directory.
		System.setProperty("user.home", _home);
		if (_tester != null)
			SwingUtilities.invokeAndWait(() -> _tester.dispose());
	}

	/**
	 * Builds the window against an empty home, so there are no recent files and no saved props.
	 */
	JPythonTester tester() throws Exception
	{
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		SwingUtilities.invokeAndWait(() -> _tester = new JPythonTester());
		return _tester;
	}

	/**
	 * Searches depth first: each sub-element is returned if it is a JMenuItem with this exact
	 * text, otherwise its own sub-elements are searched. The first match wins, and null means no
	 * item anywhere. A JMenu is itself a JMenuItem, so a menu title can match too.
	 */
	static JMenuItem menuItem(MenuElement menu, String text)
	{
		for (MenuElement e : menu.getSubElements())
		{
			JMenuItem found = e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()) ? (JMenuItem) e : menuItem(e, text);
			if (found != null)
				return found;
		}
		return null;
	}

	void clickMenu(String text)
	{
		// Throws NullPointerException if no menu item carries this text.
		menuItem(_tester.getJMenuBar(), text).doClick();
	}

	/** Runs the menu item; its modal chooser gets the file and approves. */
	void chooseFile(String menu, File f)
	{
		// Matches any JDialog that contains a JFileChooser; the callback then selects the file and
		// approves, which closes the dialog and lets the menu action go on.
		ControlsGui.whenShown(w -> w instanceof JDialog && ControlsGui.find((JDialog) w, JFileChooser.class, c -> true) != null, w -> {
			JFileChooser fc = ControlsGui.find((JDialog) w, JFileChooser.class, c -> true);
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		clickMenu(menu);
	}

	@Test(timeout = 90000)
	public void consoleRunPrintsTheScriptOutput() throws Exception
	{
		File py = File.createTempFile("script", ".py");
		// A Python 2 print statement; the major version from sys.version_info is printed next to
		// "hello", so the output checks that the interpreter is version 2.
		Files.write(py.toPath(), "import sys\nprint \"hello\", sys.version_info[0]\n".getBytes());
		ProgramRun r = ProgramRun.run(null, "rma.util.JPythonTester", py.getPath());
		// The captured output is the assertion message, so a failed run shows what the program
		// printed.
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("hello 2\n"));
	}

	@Test(timeout = 60000)
	public void badScriptPrintsTheTraceback()
	{
		// Runs in this JVM with System.out captured; the error is printed, not thrown.
		String out = ProgramRun.captureOut(() -> JPythonTester.runScript("x = 1\nprint undefined_name\n"));
		assertTrue(out, out.startsWith("runScript.execute:Error in script Traceback"));
		assertTrue(out, out.contains("NameError: name 'undefined_name' is not defined"));
	}

	@Test(timeout = 60000)
	public void editorExecutesSavesOpensAndListsRecentFiles() throws Exception
	{
		tester();
		// The script writes 6*7 = 42 into a Java system property, which shows the test that the
		// script really ran in this JVM.
		String script = "from java.lang import System\nSystem.setProperty('jpt.ran', str(6*7))";
		_tester._scriptText.setText(script);
		_tester._runScriptButton.doClick();
		assertEquals("42", System.getProperty("jpt.ran"));

		File dir = Files.createTempDirectory("py").toFile();
		File saved = new File(dir, "run.py");
		// The name is given without an extension, and the next lines expect the file at run.py, so
		// saving adds ".py".
		chooseFile("Save", new File(dir, "run"));
		// Saving ends the text with the platform line separator, while reading it back (below)
		// ends it with "\n".
		assertEquals(script + System.lineSeparator(), new String(Files.readAllBytes(saved.toPath())));
		assertEquals(saved.getAbsolutePath(), ((JMenuItem) _tester._lastMenus.get(0)).getText());

		_tester._scriptText.setText("");
		chooseFile("Open", saved);
		assertEquals(script + "\n", _tester._scriptText.getText());
		// Opening a file that is already listed does not add a duplicate entry.
		assertEquals(1, _tester._lastMenus.size());

		// the recent item in the File menu opens its file again
		_tester._scriptText.setText("");
		// A recent-file item's text is the file's absolute path, so it can be clicked by that
		// text.
		clickMenu(saved.getAbsolutePath());
		assertEquals(script + "\n", _tester._scriptText.getText());
	}

	@Test(timeout = 60000)
	public void recentFilesAreReadFromTheProps() throws Exception
	{
		File home = Files.createTempDirectory("home").toFile();
		// One path per line; the blank line is skipped, so two entries are expected.
		Files.write(new File(home, "jpythonTester.props").toPath(), "/a/one.py\n\n/b/two.py\n".getBytes());
		System.setProperty("user.home", home.getPath());
		SwingUtilities.invokeAndWait(() -> _tester = new JPythonTester());
		assertEquals(2, _tester._lastMenus.size());
		assertEquals("/a/one.py", ((JMenuItem) _tester._lastMenus.get(0)).getText());
		assertNotNull(menuItem(_tester.getJMenuBar(), "/b/two.py"));
	}

	@Test(timeout = 60000)
	public void unreadablePropsStillGiveMenusAndClose() throws Exception
	{
		File home = Files.createTempDirectory("home").toFile();
		// A directory in place of the props file makes reading it fail.
		new File(home, "jpythonTester.props").mkdir();
		System.setProperty("user.home", home.getPath());
		SwingUtilities.invokeAndWait(() -> _tester = new JPythonTester());
		assertNotNull(menuItem(_tester.getJMenuBar(), "Open"));
		// Even after that failure, the menus and the single window listener are still set up.
		assertEquals(1, _tester.getWindowListeners().length);
	}

	/** With five files listed, a sixth saved is listed first and the oldest drops off the menu. */
	@Test(timeout = 60000)
	public void sixthFileReplacesTheOldest() throws Exception
	{
		File home = Files.createTempDirectory("home").toFile();
		// Five paths, which fill the list. After the save: six, /1, /2, /3, /4. The new path is at
		// index 0 and /4.py moves to index 4.
		Files.write(new File(home, "jpythonTester.props").toPath(), "/1.py\n/2.py\n/3.py\n/4.py\n/5.py\n".getBytes());
		System.setProperty("user.home", home.getPath());
		SwingUtilities.invokeAndWait(() -> _tester = new JPythonTester());
		File six = new File(Files.createTempDirectory("py").toFile(), "six.py");
		chooseFile("Save", six);
		assertEquals(5, _tester._lastMenus.size());
		assertEquals(six.getAbsolutePath(), ((JMenuItem) _tester._lastMenus.get(0)).getText());
		assertEquals("/4.py", ((JMenuItem) _tester._lastMenus.get(4)).getText());
		assertNotNull(menuItem(_tester.getJMenuBar(), six.getAbsolutePath()));
		assertNull(menuItem(_tester.getJMenuBar(), "/5.py"));
	}

	@Test(timeout = 60000)
	public void formatMenuSetsFontAndColours() throws Exception
	{
		tester();
		// Known colours are set first, so the chooser's starting colour can be checked and the
		// foreground shown to be untouched.
		_tester._scriptText.setForeground(Color.black);
		_tester._scriptText.setBackground(Color.yellow);
		// A one-element array, so the callback lambda can hand the colour back.
		Color[] start = new Color[1];
		ControlsGui.whenShown(w -> w instanceof JDialog && ControlsGui.find((JDialog) w, JColorChooser.class, c -> true) != null, w -> {
			JColorChooser cc = ControlsGui.find((JDialog) w, JColorChooser.class, c -> true);
			start[0] = cc.getColor();
			cc.setColor(Color.cyan);
			ControlsGui.click((JDialog) w, "OK");
		});
		clickMenu("Background");
		// The colour chooser opens on the current background.
		assertEquals(Color.yellow, start[0]);
		assertEquals(Color.cyan, _tester._scriptText.getBackground());
		assertEquals(Color.black, _tester._scriptText.getForeground());

		ControlsGui.whenShown(w -> w instanceof FontChooser, w -> {
			// The two combo boxes are told apart by their contents: the style box has "Bold" at
			// index 1, and the size box ends with "72".
			ControlsGui.find((FontChooser) w, JComboBox.class, c -> "Bold".equals(c.getItemAt(1))).setSelectedIndex(1);
			ControlsGui.find((FontChooser) w, JComboBox.class, c -> "72".equals(c.getItemAt(c.getItemCount() - 1))).setSelectedItem("24");
			ControlsGui.click((FontChooser) w, "OK");
		});
		clickMenu("Font");
		assertEquals(24, _tester._scriptText.getFont().getSize());
		assertTrue(_tester._scriptText.getFont().isBold());
	}
}
