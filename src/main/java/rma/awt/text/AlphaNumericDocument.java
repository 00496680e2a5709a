package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

/**
 * A text document that permits only alphanumeric characters. 
 * Any other values are ignored. It is not length limited unless a length is given.
 */

public class AlphaNumericDocument extends RMADocument {

	public AlphaNumericDocument() { this(new StringContent()); }
	public AlphaNumericDocument(AbstractDocument.Content c) {   
		super(c);
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
	}
	/**
	 * Sets the limit after the no-argument constructor has run. A length of 0 or less leaves the
	 * document unlimited.
	 */
	public AlphaNumericDocument(int len) {
		this();
		_length = len;
	}

/** Returns true if the given character is a letter or digit */
	protected boolean isValidChar(char c, int offs) {
        // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII. The
        // offset does not matter here.
        if (!Character.isLetterOrDigit(c)) return false;
		return true;
	}

}
