/*
 * Tests SerializerEditDlg, an editor for brace-delimited "key=value" object text, through its text
 * area. It covers the tooltip naming the type of the line under the mouse, the Ctrl+[ jump between
 * matching braces, undo, find and F3, printing, the save prompt on close, appending text and the
 * description label. Every touch of Swing runs on the event thread, through invokeAndWait or the
 * edt helper. A dialog that a tested call opens is answered by a ControlsGui.whenShown handler
 * registered before that call, so the handler is in place when the dialog appears.
 */
package rma.awt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hec.client.FindTextJDialog;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;

/**
 * SerializerEditDlg on its own: type tooltips, brace jump, undo and find.
 */
public class SerializerEditDlgTest extends ControlsGui
{
	/**
	 * Written on the event thread by dialog and read by the test thread only after invokeAndWait
	 * has returned.
	 */
	SerializerEditDlg _dlg;

	/**
	 * Creates the dialog with no owner frame, sets its text and packs it, all on the event thread,
	 * so the text area is laid out before modelToView is asked for positions.
	 */
	SerializerEditDlg dialog(String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			_dlg = new SerializerEditDlg((Frame)null, "Object", false);
			_dlg.setText(text);
			_dlg.pack();
		});
		return _dlg;
	}

	/** Runs c on the event thread and returns its result. */
	static <T> T edt(Callable<T> c) throws Exception
	{
		// The FutureTask both runs c and keeps its result or exception, so get returns the value
		// or rethrows a failure from the event thread wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	static String tooltip(JTextArea area, int offset) throws Exception
	{
		return edt(() ->
		{
			// The mouse point is one pixel right of the left edge of the character box at offset
			// and halfway down it, so it falls on that character.
			Rectangle r = area.modelToView(offset);
			return area.getToolTipText(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 1, r.y + r.height / 2, 0, false));
		});
	}

	/** Ctrl+[ with the caret at caret; returns the caret after the jump. */
	static int braceJump(JTextArea area, int caret) throws Exception
	{
		return edt(() ->
		{
			area.setCaretPosition(caret);
			// The action bound to Ctrl+[ on key release is looked up and invoked directly, with no
			// real key event.
			area.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, InputEvent.CTRL_DOWN_MASK, true))
				.actionPerformed(new ActionEvent(area, ActionEvent.ACTION_PERFORMED, null));
			return area.getCaretPosition();
		});
	}

	@Test(timeout = 20000)
	public void tooltipBraceJumpUndoAndFind() throws Exception
	{
		String text = "{ = rma.Sample\nI=5\nSTR=abc\n{ = rma.Inner\nD=1.5\n}\n}\nabc";
		SerializerEditDlg dlg = dialog(text);
		JTextArea area = dlg.getTextArea();
		// Each offset lands one character into the key, so the "I" line reports Integer, the "STR"
		// line String, and the first of the two closing braces End Object.
		assertEquals("Integer", tooltip(area, text.indexOf("I=5") + 1));
		assertEquals("String", tooltip(area, text.indexOf("STR") + 1));
		assertEquals("End Object", tooltip(area, text.indexOf("}\n}")));

		// From offset 0, the outer opening brace, the jump reaches the last closing brace; from
		// the first closing brace, the inner object's, it goes back to the inner opening brace.
		assertEquals(text.lastIndexOf('}'), braceJump(area, 0));
		assertEquals(text.indexOf("{ = rma.Inner"), braceJump(area, text.indexOf("}")));

		assertEquals("X" + text, edt(() ->
		{
			area.insert("X", 0);
			return dlg.getText();
		}));
		assertEquals(text, edt(() ->
		{
			dlg.undoAction();
			return dlg.getText();
		}));

		// Find "abc" down from the caret, then F3 finds the next one
		SwingUtilities.invokeAndWait(() -> area.setCaretPosition(0));
		ControlsGui.whenShown(w -> w instanceof FindTextJDialog, w ->
		{
			// Types the search text into the first text field of the find dialog and presses its
			// Find button.
			ControlsGui.find(w, JTextField.class, t -> true).setText("abc");
			ControlsGui.click(w, "Find");
		});
		SwingUtilities.invokeAndWait(() -> dlg.displaySearchDialog());
		assertEquals(text.indexOf("abc"), area.getSelectionStart());
		assertEquals("abc", area.getSelectedText());
		SwingUtilities.invokeAndWait(() -> ((JComponent)dlg.getContentPane())
			.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, true))
			.actionPerformed(new ActionEvent(dlg, ActionEvent.ACTION_PERFORMED, null)));
		// "abc" occurs twice, in "STR=abc" and as the last line, so the repeated search moves from
		// the first match to the last.
		assertEquals(text.lastIndexOf("abc"), area.getSelectionStart());
	}

	/** A printer job draws each page twice; the second draw of every page, the last too, shows the same lines. */
	@Test(timeout = 20000)
	public void pagesDrawnAgainKeepTheirLines() throws Exception
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 80; i++)
			text.append("line ").append(i).append('\n');
		SerializerEditDlg dlg = dialog(text.toString());
		// the state printAction sets before the job starts
		java.lang.reflect.Field tokenizer = SerializerEditDlg.class.getDeclaredField("_printTokenizer");
		tokenizer.setAccessible(true);
		// The line tokenizer is what print reads from, so without it print has no lines to draw.
		tokenizer.set(dlg, new java.util.StringTokenizer(dlg.getText(), "\n"));
		PageFormat pf = new PageFormat();
		int pages = 0;
		while (true)
		{
			// Two fresh images for the same page index: printing a page a second time must give
			// pixel-identical output.
			BufferedImage first = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
			BufferedImage again = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
			// The loop ends at the first page index for which print reports NO_SUCH_PAGE.
			if (dlg.print(first.createGraphics(), pf, pages) == Printable.NO_SUCH_PAGE)
				break;
			assertEquals(Printable.PAGE_EXISTS, dlg.print(again.createGraphics(), pf, pages));
			assertArrayEquals(first.getRGB(0, 0, 612, 792, null, 0, 612), again.getRGB(0, 0, 612, 792, null, 0, 612));
			pages++;
		}
		// Eighty short lines fill exactly two pages with the default PageFormat.
		assertEquals(2, pages);
	}

	@Test(timeout = 20000)
	public void linesWithoutAKnownTypeHaveNoTooltip() throws Exception
	{
		String text = "{ = rma.Sample\nQ=5\nplain\n}";
		JTextArea area = dialog(text).getTextArea();
		// "Q" is not a known key and "plain" has no "=", so neither line gets a tooltip.
		assertNull(tooltip(area, text.indexOf("Q=5") + 1));
		assertNull(tooltip(area, text.indexOf("plain") + 1));
	}

	/** Escape or the close box of the save prompt keeps the dialog and its edits. */
	@Test(timeout = 20000)
	public void closingTheSavePromptKeepsTheEdits() throws Exception
	{
		SerializerEditDlg dlg = dialog("I=1\n");
		SwingUtilities.invokeAndWait(() ->
		{
			dlg.allowEditing(true);
			dlg.getTextArea().insert("X", 0);
			// Marking the dialog modified makes closeAction ask whether to save.
			dlg.setModified(true);
		});
		ControlsGui.whenShown(w -> w != dlg && w instanceof javax.swing.JDialog,
			w -> w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(() -> dlg.closeAction());
		// Still displayable means closeAction did not dispose the dialog after the prompt was
		// dismissed.
		assertTrue(dlg.isDisplayable());
		assertEquals("XI=1\n", dlg.getText());
	}

	/** Edits of a document read or set later can be undone; a match at the caret is found searching down. */
	@Test(timeout = 20000)
	public void undoAfterANewDocumentAndFindAtTheCaret() throws Exception
	{
		java.io.File f = java.io.File.createTempFile("obj", ".txt");
		f.deleteOnExit();
		java.nio.file.Files.write(f.toPath(), "I=1\n".getBytes());
		SerializerEditDlg dlg = dialog("");
		JTextArea area = dlg.getTextArea();
		assertEquals("I=1\n", edt(() ->
		{
			// The file's text replaces the document, and the insert then undo after it must work
			// against that newly read text.
			dlg.readIdentifier(new hec.io.Identifier(f.getPath(), f));
			area.insert("X", 0);
			dlg.undoAction();
			return dlg.getText();
		}));
		assertEquals("I=2", edt(() ->
		{
			// After a new document is set, two inserts follow and one undo removes only the last,
			// leaving "I=2".
			dlg.setTextDocument(new javax.swing.text.PlainDocument());
			area.insert("I=2", 0);
			area.insert("Y", 0);
			dlg.undoAction();
			return dlg.getText();
		}));
		assertEquals("I=", edt(() ->
		{
			area.setCaretPosition(0);
			// The caret sits exactly at the start of a match, and that match is found instead of
			// skipped.
			dlg.search(true, 1, "I=");
			return area.getSelectedText();
		}));
	}

	@Test(timeout = 20000)
	public void appendTextAddsToTheTextAndTheDescriptionLabelShows() throws Exception
	{
		SerializerEditDlg dlg = dialog("I=1\n");
		SwingUtilities.invokeAndWait(() ->
		{
			dlg.appendText("I=2\n");
			dlg.setDescriptionLabel("Record 7");
		});
		assertEquals("I=1\nI=2\n", dlg.getText());
		// Offset 5 falls inside the appended "I=2" line, so appended text gets tooltips too.
		assertEquals("Integer", tooltip(dlg.getTextArea(), 5));
		assertEquals("Record 7", ControlsGui.find(dlg, JLabel.class, t -> true).getText());
	}
}
