package rma.awt.text;

import javax.swing.text.AbstractDocument;

/**
A text document that permits only alphanumeric and underscore characters,
and only non-numeric initial characters. So it filters numeric values when the
first character is entered.
*/

public class JythonNameDocument extends RMADocument {

	public JythonNameDocument() { super(); }

	public JythonNameDocument(AbstractDocument.Content c) {   
		super(c);
	}

	public JythonNameDocument(int len) {
		super(len);
	}
	
	/** Return true if the character is legal for inclusion in a Jython Name. */
	protected boolean isValidChar(char c, int offs) {
		
		if ((! Character.isLetterOrDigit(c)) && (c != '_')) return false;
		// offs is the insert position, so a digit is refused only in front. "a1" is accepted; "1a"
		// is not.
		if ((offs == 0) && Character.isDigit(c)) return false;
		return true;
	}
}
