package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

/**
A text document that permits only valid filename characters. 
Any other values are ignored, and it is not length limited unless a length is given.
*/

public class FilenameDocument extends PathnameDocument {

	public static final int[] INVALID_CHARS = {
		' ','!','\"','#','$','%',
		'&','\'','(',')','*',',',
		'/',':',';','<','=','>',
		'?','@','[','\\',']','^',
		'`','{','|','}' } ;

	public static final int[] ALLOWABLE_CHARS = {'-','_','.','+','~'};

	public FilenameDocument() { this(new StringContent()); }

	public FilenameDocument(AbstractDocument.Content c) {   
		super(c);
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
	}

	/**
	 * A length of 0 or less means unlimited.
	 */
	public FilenameDocument(int len) {
		this();
		_length = len;
	}

	protected boolean isValidChar(char c, int offs) {

		// Takes PathnameDocument's rules and also refuses ':' and '/', so a name cannot carry a
		// drive or directory part. Space still passes through the parent's list.
		if (! super.isValidChar(c,offs)) return false;
		if ((c == ':') || (c == '/')) return false;
		return true;
	}
}
