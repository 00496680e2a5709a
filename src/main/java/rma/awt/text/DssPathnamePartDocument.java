package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

/**
* Document for entering DSS pathname parts.
* <p>
* A valid character is a printable ASCII character except a: " ' and /.
* Maximum length is {@value #DSS_PATHNAME_PART_LENGTH}.
*/

public class DssPathnamePartDocument extends RMADocument {

	/** Invalid chars in a DSS pathname */
    public static final int[] INVALID_CHARS = {'\"','\'','/'};
		/** DSS maximum pathname part length */
    public static final int DSS_PATHNAME_PART_LENGTH = 64;

	public DssPathnamePartDocument() { this(new StringContent()); }

	public DssPathnamePartDocument(AbstractDocument.Content c) {
		super(c);
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
		// Caps a part at 64 characters through the inherited length limit.
		setLength(DSS_PATHNAME_PART_LENGTH);
	}

/**
* Returns true if the character is printable ASCII and not one of the invalid characters.
*/
	protected boolean isValidChar(char c, int offs) {
		// Only printable ASCII 0x20-0x7E passes, so space is allowed and any non-ASCII character
		// is refused. The quote and slash characters are refused next.
		if ((c < 0x20) || (c > 0x7e)) return false;
        int len = INVALID_CHARS.length;
		for (int i=0; i < len; i++) {
			if (c == INVALID_CHARS[i]) return false;
        }
        return true;
	}
}
