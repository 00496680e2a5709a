/*
 * Covers the dialog base class's key bindings, button clicks, validation, form clearing and
 * unit-system push, along with the tabbed pane's stay-on-an-invalid-tab rule, titled panels and
 * borders, the progress indicator, the find dialog and the text editors. FormDialog is the shared
 * fixture: it puts a ButtonCmdPanel into an RMAJDialog and records each command id, so a test
 * reads the order of OK, Cancel and Apply as a list. A test that shows a window does so on the
 * event thread through invokeAndWait and disposes the window when done. The unit system is static
 * state in RMAJDialog; a test reads it by reflection and restores it so later tests find it unset.
 */
package rma.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.io.Identifier;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * RMAJDialog / RMAFrame, RMAJTabbedPane, panels, ProgressIndicator, FindDialog,
 * TextEdit panel, dialog and frame.
 */
public class DialogsTest
{
	/** Fires the action bound to a key release on c, as the key would. */
	static void releaseKey(JComponent c, int keyCode)
	{
		// With onKeyRelease set to true, getActionForKeyStroke finds the binding made for the
		// key's release; if nothing is bound, the null return fails the test with
		// NullPointerException.
		c.getActionForKeyStroke(KeyStroke.getKeyStroke(keyCode, 0, true)).actionPerformed(
			new ActionEvent(c, ActionEvent.ACTION_PERFORMED, null));
	}

	static RMAMiltaryTimeField invalidTimeField()
	{
		RMAMiltaryTimeField f = new RMAMiltaryTimeField();
		// Two digits are not a full military time, so this field reports itself invalid.
		f.setText("12");
		return f;
	}

	/** A dialog with OK and Cancel that records the button flags it is sent. */
	static class FormDialog extends RMAJDialog
	{
		/**
		 * Command ids in the order the panel sent them; the asserts show OK as 8, Cancel as 4 and
		 * Apply as 16.
		 */
		List<Integer> ids = new ArrayList<Integer>();

		FormDialog(int flags)
		{
			// Null owner and not modal, so showing the dialog does not block the calling thread.
			super((JFrame)null, false);
			ButtonCmdPanel cmd = new ButtonCmdPanel(flags);
			cmd.addCmdPanelListener(new ButtonCmdPanelListener()
			{
				public void buttonCmdActionPerformed(ActionEvent e)
				{
					ids.add(e.getID());
				}
			});
			getContentPane().add(cmd, java.awt.BorderLayout.SOUTH);
			registerEnterKey(true);
			registerEscapeKey(true);
		}
	}

	@Test(timeout = 20000)
	public void dialogKeysButtonsValidationClearAndUnits() throws Exception
	{
		// 12 is 8 | 4, giving OK and Cancel but no Apply.
		final FormDialog dlg = new FormDialog(12);
		JPanel form = new JPanel();
		RmaJTextField name = new RmaJTextField("abc");
		form.add(name);
		dlg.getContentPane().add(form, java.awt.BorderLayout.CENTER);
		dlg.pack();

		// Enter is bound on the root pane and Escape on the content pane; their releases send 8
		// then 4, and the direct ok and clickButton calls repeat the pair.
		releaseKey(dlg.getRootPane(), KeyEvent.VK_ENTER);
		releaseKey((JComponent)dlg.getContentPane(), KeyEvent.VK_ESCAPE);
		assertTrue(dlg.ok());
		assertTrue(dlg.clickButton("Cancel"));
		// With no Apply button, clickButton returns false and records nothing.
		assertFalse(dlg.clickButton("Apply"));
		assertEquals("[8, 4, 8, 4]", dlg.ids.toString());

		// validation stops at the first invalid field; the one after it is never asked
		final boolean[] asked = {false};
		// The invalid field is added before ValidComp, so stopping at the first failure leaves
		// asked false.
		form.add(invalidTimeField());
		form.add(new ValidComp(asked));
		assertFalse(dlg.validateComponents());
		assertFalse(asked[0]);

		// clearForm empties the text field that started as "abc".
		dlg.clearForm();
		assertEquals("", name.getText());

		// the unit system is pushed into every units component of an open dialog
		final UnitsComp top = new UnitsComp();
		final UnitsComp nested = new UnitsComp();
		form.add(top);
		JPanel inner = new JPanel();
		inner.add(nested);
		form.add(inner);
		// _unitSystem is static, which is why get and set take null as the instance.
		java.lang.reflect.Field unitSystem = RMAJDialog.class.getDeclaredField("_unitSystem");
		unitSystem.setAccessible(true);
		Object before = unitSystem.get(null);
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					// The unit system is set while the dialog is visible, so the dialog counts as
					// open and the push reaches the nested component as well as the top one.
					dlg.setVisible(true);
					RMAJDialog.setUnitSystem(2);
					dlg.setVisible(false);
					dlg.dispose();
				}
			});
			assertEquals(2, top.system);
			assertEquals(2, nested.system);
			// RmaJFrame reports the same value, so the unit system is shared between the two
			// classes.
			assertEquals(2, RmaJFrame.getUnitSystem());
			// Once a system has been chosen, a later setUnitSystem leaves it at 2.
			RMAJDialog.setUnitSystem(5);
			assertEquals(2, RMAJDialog.getUnitSystem());
		}
		finally
		{
			// other tests expect no unit system to have been chosen
			unitSystem.set(null, before);
		}
	}

	/** One Enter, pressed and released in the focused field, clicks OK once. */
	@Test(timeout = 20000)
	public void oneEnterClicksOkOnce() throws Exception
	{
		// Raw key events posted to the system queue take the real dispatch path, where a press
		// binding and a release binding could each fire; [8] proves OK is clicked only once.
		final FormDialog dlg = new FormDialog(12);
		final RmaJTextField name = new RmaJTextField("abc");
		dlg.getContentPane().add(name, java.awt.BorderLayout.CENTER);
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					dlg.pack();
					dlg.setVisible(true);
					name.requestFocus();
				}
			});
			// Key events go to the focus owner, so the test first waits until the field holds
			// focus.
			RmaIpAddressPanelTest.waitForFocus(name);
			EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			queue.postEvent(new KeyEvent(name, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			queue.postEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			// The empty task runs after both posted key events, so their handling is finished
			// before the assert.
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
			assertEquals("[8]", dlg.ids.toString());
		}
		finally
		{
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { dlg.dispose(); } });
		}
	}

	/** A dialog shown twice and hidden, or disposed while shown, is no longer listed as open. */
	@Test(timeout = 20000)
	public void closedDialogsLeaveTheOpenList() throws Exception
	{
		final FormDialog twice = new FormDialog(12);
		final FormDialog disposed = new FormDialog(12);
		// Showing twice and then hiding must still remove the dialog from the open list, and so
		// must disposing while shown.
		SwingUtilities.invokeAndWait(() -> {
			twice.setVisible(true);
			twice.setVisible(true);
			twice.setVisible(false);
			disposed.setVisible(true);
			disposed.dispose();
		});
		assertFalse(RMAJDialog.getOpenWindows().contains(twice));
		assertFalse(RMAJDialog.getOpenWindows().contains(disposed));
		// twice was only hidden, so it is disposed here.
		SwingUtilities.invokeAndWait(() -> twice.dispose());
	}

	@Test
	public void applyFollowsModified()
	{
		// Adds Apply (16) to OK and Cancel.
		FormDialog dlg = new FormDialog(8 | 4 | 16);
		dlg.pack();
		// While unmodified, apply returns false and sends nothing; once the dialog is modified,
		// apply returns true and sends 16.
		assertFalse(dlg.apply());
		dlg.setModified(true);
		assertTrue(dlg.apply());
		assertEquals(16, (int)dlg.ids.get(0));
		dlg.setModified(false);
		assertFalse(dlg.apply());

		dlg.dispose();
	}

	static class ValidComp extends JComponent implements RMAValidComponent
	{
		/**
		 * Shared one-element array, so the test can see whether validation ever reached this
		 * component.
		 */
		boolean[] _asked;

		ValidComp(boolean[] asked)
		{
			_asked = asked;
		}

		public boolean isValid(boolean showError)
		{
			_asked[0] = true;
			return true;
		}
	}

	static class UnitsComp extends JComponent implements UnitsComponent
	{
		/**
		 * The last unit system pushed in, read back by the asserts.
		 */
		int system;

		public void setDisplayUnitsSystem(int unitSystem)
		{
			system = unitSystem;
		}

		public String getDisplayUnitsString(int unitSystem)
		{
			return null;
		}

		public void setDisplayScaleFactor(int paramId, double scaleFactor)
		{
		}
	}

	@Test(timeout = 20000)
	public void frameSnapsBackToItsDefaultSize() throws Exception
	{
		final RMAFrame frame = new RMAFrame();
		// Default 400x300 with a size of 100x500 set afterwards: once queued events have run, the
		// too-narrow width snaps to 400 while the taller height is kept.
		frame.setDefaultSize(400, 300);
		frame.setSize(100, 500);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		assertEquals(new java.awt.Dimension(400, 500), frame.getSize());
		frame.dispose();
	}

	@Test
	public void tabbedPaneStaysOnATabWithAnInvalidField()
	{
		RMAJTabbedPane tabs = new RMAJTabbedPane();
		JPanel first = new JPanel();
		RMAMiltaryTimeField time = invalidTimeField();
		first.add(time);
		tabs.addTab("one", first);
		tabs.addTab("two", new JPanel());
		// Leaving tab 0 while its field is invalid is refused; after the field holds 1200, the
		// switch goes through.
		tabs.setSelectedIndex(1);
		assertEquals(0, tabs.getSelectedIndex());
		time.setText("1200");
		tabs.setSelectedIndex(1);
		assertEquals(1, tabs.getSelectedIndex());
		// removing the selected last tab, then every tab; new tabs are checked again
		tabs.removeTabAt(1);
		tabs.removeTabAt(0);
		tabs.addTab("three", first);
		tabs.addTab("four", new JPanel());
		time.setText("12");
		tabs.setSelectedIndex(1);
		assertEquals(0, tabs.getSelectedIndex());
	}

	@Test
	public void titledPanelEnablesItsWholeContent()
	{
		JCheckBox title = new JCheckBox("title");
		RMACompTitledPanel panel = new RMACompTitledPanel(title);
		JPanel nested = new JPanel();
		JButton button = new JButton("b");
		nested.add(button);
		panel.getContentPane().add(nested);
		// Disabling the titled panel reaches the button inside a nested panel, not only direct
		// children.
		panel.setEnabled(false);
		assertFalse(button.isEnabled());
		panel.setEnabled(true);
		assertTrue(button.isEnabled());
		try
		{
			// Content belongs in getContentPane; add on the panel itself is expected to throw an
			// Error.
			panel.add(new JButton("x"));
			assertTrue("add on the panel itself must be refused", false);
		}
		catch (Error expected)
		{
		}
	}

	@Test
	public void titledBorderWithoutComponentPaintsItsLine()
	{
		JPanel panel = new JPanel();
		// A titled border with no title component, wrapping a black line border.
		panel.setBorder(new rma.awt.border.RMACompTitledBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black)));
		panel.setSize(100, 50);
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 50, java.awt.image.BufferedImage.TYPE_INT_RGB);
		// The panel is painted into a 100x50 image so single pixels can be read back; (2, 25) is
		// at mid-height on the left side.
		panel.paint(image.getGraphics());
		// The line runs 2 pixels inside the panel.
		assertEquals(java.awt.Color.black.getRGB(), image.getRGB(2, 25));
	}

	@Test(timeout = 20000)
	public void progressReachesTheBarAndDoneHidesIt() throws Exception
	{
		JFrame parent = new JFrame();
		// Maximum of 10 steps.
		final ProgressIndicator pi = new ProgressIndicator(parent, 10, "Working");
		pi.setRunnable(new Runnable()
		{
			public void run()
			{
				try
				{
					// Nine steps of 1 from the worker thread, each waited onto the event thread;
					// the next test shows three steps reading 4, so nine reach 10 here.
					for (int i = 0; i < 9; i++)
					{
						pi.setProgress(1);
						SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
					}
					// The newline is shown as a space in the label.
					pi.printMessage("nearly\ndone");
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
				pi.computeComplete();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { pi.setVisible(true); } });
		assertTrue(pi.isVisible());
		// Polls until the indicator hides after the runnable ends with computeComplete; the test
		// timeout bounds the wait.
		while (pi.isVisible())
			Thread.sleep(20);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		JProgressBar bar = ControlsGui.findAll(pi.getContentPane(), JProgressBar.class).get(0);
		assertEquals(10, bar.getValue());
		JLabel label = ControlsGui.findAll(pi.getContentPane(), JLabel.class).get(0);
		assertEquals("nearly done", label.getText());
		// The parent's cursor must be back to the default once the work is done.
		assertEquals(Cursor.DEFAULT_CURSOR, parent.getCursor().getType());
		pi.dispose();
		parent.dispose();
	}

	/** Progress calls made before the event thread runs all count; a second show interrupts the worker. */
	@Test(timeout = 20000)
	public void quickProgressCountsAndShowingAgainInterrupts() throws Exception
	{
		JFrame parent = new JFrame();
		final ProgressIndicator pi = new ProgressIndicator(parent, 10, "Working");
		final CountDownLatch hold = new CountDownLatch(1);
		// The latch keeps the event thread busy, so all three setProgress calls are made before
		// any queued update can run; they must still all count, and the bar reads 4.
		EventQueue.invokeLater(() -> { try { hold.await(); } catch (InterruptedException e) { } });
		for (int i = 0; i < 3; i++)
			pi.setProgress(1);
		hold.countDown();
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(4, ControlsGui.findAll(pi.getContentPane(), JProgressBar.class).get(0).getValue());

		final CountDownLatch interrupted = new CountDownLatch(1);
		pi.setRunnable(() -> {
			try { Thread.sleep(20000); } catch (InterruptedException e) { interrupted.countDown(); }
		});
		// Showing again while the first worker sleeps must interrupt it; the latch sees the
		// interrupt within five seconds.
		SwingUtilities.invokeAndWait(() -> { pi.setVisible(true); pi.setRunnable(() -> { }); pi.setVisible(true); });
		assertTrue(interrupted.await(5, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> { pi.dispose(); parent.dispose(); });
	}

	static class Finds implements FindListener
	{
		List<String> calls = new ArrayList<String>();

		public void selectFirstRecord(String match, boolean all, boolean wholeWord, boolean caseSensitive)
		{
			// Records each call with its arguments in order, so one string compare checks all
			// three searches.
			calls.add("first " + match + " " + all + " " + wholeWord + " " + caseSensitive);
		}

		public void selectLastRecord(String match, boolean wholeWord, boolean caseSensitive)
		{
			calls.add("last " + match + " " + wholeWord + " " + caseSensitive);
		}
	}

	@Test
	public void findNextPassesTheOptionsChosen()
	{
		Finds finds = new Finds();
		FindDialog dlg = new FindDialog((JFrame)null, false, finds);
		dlg._matchTextField.setText("abc");
		// Up calls selectLastRecord, which takes no all flag; All and Down both call
		// selectFirstRecord, with all true only for All.
		dlg._searchTypeCombo.setSelectedItem("Up");
		dlg._caseSensitiveCheckBox.setSelected(true);
		dlg._findNext.doClick();
		dlg._searchTypeCombo.setSelectedItem("All");
		dlg._wholeWordCheckBox.setSelected(true);
		dlg._findNext.doClick();
		dlg._searchTypeCombo.setSelectedItem("Down");
		dlg._findNext.doClick();
		assertEquals("[last abc false true, first abc true true true, first abc false true true]",
			finds.calls.toString());
		dlg.dispose();
	}

	@Test
	public void textEditOkCancelCloseAndIdentifier() throws Exception
	{
		TextEditDlg dlg = new TextEditDlg((JFrame)null, "Edit", false);
		dlg.setText("a\nb");
		// Enter leaves the dialog not cancelled and Escape cancels it; neither changes the text,
		// newline included.
		releaseKey(dlg.getRootPane(), KeyEvent.VK_ENTER);
		assertFalse(dlg.isCanceled());
		releaseKey((JComponent)dlg.getContentPane(), KeyEvent.VK_ESCAPE);
		assertTrue(dlg.isCanceled());
		assertEquals("a\nb", dlg.getText());
		// A read-only editor keeps a single Close button in its command panel.
		dlg.setEditable(false);
		ButtonCmdPanel cmd = ControlsGui.findAll(dlg.getContentPane(), ButtonCmdPanel.class).get(0);
		List<JButton> buttons = ControlsGui.findAll(cmd, JButton.class);
		assertEquals(1, buttons.size());
		assertEquals("Close", buttons.get(0).getText());
		dlg.dispose();

		File f = File.createTempFile("textedit", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("line one\nline two\n");
		w.close();
		// The frame loads the file's contents as its text.
		TextEditFrame frame = new TextEditFrame("View", new Identifier(f.getPath(), f));
		assertEquals("line one\nline two\n", frame.getText());
		// On the frame both keys are bound on the root pane; Enter clears the cancelled flag and
		// hides the frame.
		releaseKey(frame.getRootPane(), KeyEvent.VK_ESCAPE);
		assertTrue(frame.isCanceled());
		releaseKey(frame.getRootPane(), KeyEvent.VK_ENTER);
		assertFalse(frame.isCanceled());
		assertFalse(frame.isVisible());
		frame.dispose();

		// A file that does not exist gives empty text.
		TextEditPanel missing = new TextEditPanel(new Identifier("nope", new File(f.getPath() + ".none")));
		assertEquals("", missing.getText());
	}
}
