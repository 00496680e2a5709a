package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

/**
 * Accepts a ten-character zip code of the form 12345-6789.
 */
public class ZipCodeDocument extends RMADocument {
	public ZipCodeDocument() {
		this(new StringContent());
	}

	/**
	 * Constructor to use a user choice of content storage management.
	 *
	 * @param content  the content
	 */
	public ZipCodeDocument(AbstractDocument.Content content) {
		super(content);

		// Init these
		_content = content;
		_toolkit = Toolkit.getDefaultToolkit();
	}

	/**
	 * Tests for a valid character in a 10 position zip code field:
	 * five digits, a dash, then four digits.
	 * @param c char
	 */
	protected boolean isValidChar(char c, int pos) {
		// Only ten places to fill
		if (pos < 0 || pos >= 10) {
			return false;
		}

		// Position 5 must be the dash, and every other position in range must be a digit.
		switch (pos) {
			case 5 :
				return (c == '-');
			default :
				{
					// It's the character in general
					return Character.isDigit(c);
				}
		}
	}
}
