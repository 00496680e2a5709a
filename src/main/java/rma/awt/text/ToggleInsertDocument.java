/*
 * A plain text document with insert and overwrite modes; added as a KeyListener to a text
 * component, it flips mode whenever Insert is released with no modifiers. In overwrite mode
 * insertString first removes the existing characters the new text covers, stopping at the document
 * end, then inserts. Each mode change is reported to the InsertModeChangedListeners with the new
 * mode.
 */
package rma.awt.text;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import rma.awt.event.InsertModeChangedListener;

public class ToggleInsertDocument extends PlainDocument implements KeyListener {

	private boolean _insertMode = true;

	/**
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_INSERT || e.getModifiers() != 0)
			return;

		toggleInsertMode();
	}

	/**
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	}

	public boolean isInsertMode() {
		return _insertMode;
	}

	public void toggleInsertMode() {
		_insertMode = !_insertMode;
		fireInsertModeChanged();
	}

	public void setInsertMode(boolean b) {
		if (_insertMode != b)
			toggleInsertMode();
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

		// If we are in INSERT mode, simply pass along the call
		if (!_insertMode) {
			int len = getLength();

			// At or past the end there is nothing to overwrite, so the text is simply appended.
			if (offs < len) {
				int difference = len - offs;
				int length = str.length();

				// Removal is capped at the document end; for length 10, offs 8 and "abcd",
				// difference is 2, so 2 characters go and the document grows to 12.
				length = length > difference ? difference : length;

				// First, remove the current characters
				remove(offs, length);
			}
		}

		super.insertString(offs, str, a);
	}
	////////////////////////////////////////////////////////////////////
	// Event support
	////////////////////////////////////////////////////////////////////

	public void addInsertModeChangedListener(InsertModeChangedListener listener) {
		listenerList.add(InsertModeChangedListener.class, listener);
	}

	protected void fireInsertModeChanged() {
		EventListener lst[] = listenerList.getListeners(InsertModeChangedListener.class);
		for (int i = lst.length - 1; i >= 0; i--) {
			((InsertModeChangedListener) lst[i]).insertModeChanged(this, _insertMode);
		}
	}

}
