package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StringContent;

/**
* A [javax.swing.text.PlainDocument] that enforces length and uppercase/lowercase limitations. It locks
* out invalid entries. 
* <p>
* This class is intended to be subclassed for subordinate classes such as [AlphaNumericDocument]
* which allow only alphanumeric characters.
*/

public class RMADocument extends PlainDocument {

	/**
	 * The maximum text length. 0 or less means unlimited.
	 */
	protected int _length;
	protected AbstractDocument.Content _content;
	protected Toolkit _toolkit;
	protected boolean _isUppercaseOnly;
	protected boolean _isLowercaseOnly;

	/* buffer reused by checkValidChars */
	protected StringBuffer tempBuf;
	

	public RMADocument() { this(new StringContent()); }
	public RMADocument(AbstractDocument.Content c) {   
		super(c);
		_length = 0; // unlimited
		_isUppercaseOnly=false;
		_isLowercaseOnly=false;
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
		tempBuf = new StringBuffer();
	}
	public RMADocument(int len) {
		this();
		_length = len;
	}
/** Sets the maximum acceptable text string length. */
	public void setLength(int length) { _length = length; }
/** Returns the maximum acceptable text string length. */
	public int getLength(int length) { return _length; }

/** Sets a flag such that only upperacse is permitted. Default is false. */
	public void setUppercase() {
		// The two case flags exclude each other, so each setter clears the other.
		_isLowercaseOnly = false;
		_isUppercaseOnly = true;
	}
/** Returns true if only upperacse is permitted. Default is false. */
	public boolean getUppercase() { return _isUppercaseOnly; }
/** Sets a flag such that only lowercase is permitted. Default is false. */
	public void setLowercase() {
		_isLowercaseOnly = true;
		_isUppercaseOnly = false;
	}
/** Returns true if only lowercase is permitted. Default is false. */
	public boolean getLowercase() { return _isLowercaseOnly; }

	/** Overrides a superclass method that inserts text. It checks for only a single character
	 * but will process a longer string as well, such as for drag and drop uses of entire strings.
	 * @see #isValidChar
	 */
	 // Implementation note: insertString is implemented using checkValidChars.

	 public void insertString(int offs,String str,AttributeSet a) throws BadLocationException {
		int len;

		if (str == null) return;
			
		// make case correct 
		if (_isUppercaseOnly) str = str.toUpperCase();
		else if (_isLowercaseOnly) str = str.toLowerCase();

		// check each character inserted
		if (str.length() > 0) {
			// Case is converted first, so isValidChar sees the converted characters. Rejected
			// characters are dropped, and the rest are kept.
			str = checkValidChars(str,offs,true);
		}

		len = _content.length();
		// _content.length() counts the content's trailing newline, hence the +1. For example, with
		// a limit of 4 and 3 characters typed, len is 4 and num is 1, so only one more character
		// is inserted.
		if ((_length > 0) && ((str.length()+len) > (_length+1))) {
			int num = _length + 1 - len;
			if (num <= 0) _toolkit.beep();
			super.insertString(offs,new String(str.substring(0,num)),a);
		} else super.insertString(offs,str,a);
	}

/** Filters out invalid characters. Returns a String containing only characters
 * that are permissable for this document.
 */
	public String checkValidChars(String str,int offs, boolean beep) {
		int len = str.length();
		// tempBuf is reused on every call, and only a new String built from it is returned.
		tempBuf.setLength(0);
		boolean beeped = false;

		for (int i=0; i < len; i++) {
    	char c = str.charAt(i);
    	// Each character is checked at offs plus its index in the original string, not its
    	// position after earlier drops.
    	if (isValidChar(c,offs+i)) tempBuf.append(c);
    	else 
			if (!beeped && beep) { 
				_toolkit.beep(); 
				beeped =true; 
			}
		}
		if (tempBuf.length() > 0) return tempBuf.toString(); 
			return "";
	}

	/** Returns true if the character [c] is valid to be placed in the next
	 * position in this text document [p].
	 * Note: the character is still ignored and the caller beeps if this method returns false.
	 */
	protected boolean isValidChar(char c, int p) {
		// The base class accepts everything. Subclasses narrow this.
		return true;
	}
}
