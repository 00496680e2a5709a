package rma.awt.text;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

/**
A text document that permits only valid OS pathname characters in the 
name field.
Any other values are ignored, and there is no limit to the pathname
name length unless a length is given.
Unusual pathname names are not blocked such as C:/C:/C:/.
*/

public class PathnameDocument extends RMADocument {

	public static final int[] INVALID_CHARS = { 
		'!','\"','#','$','%','&','\'','(',
		')','*',',',';','<','=','>','?', '@','[',
		'\\',']','^','`','{','|','}' };
	public static final int[] ALLOWABLE_CHARS = {' ','-','_','.','+','~','/',':'} ;

	/** AllowableCharacters contains chars and positions of additionally allowed chars. */
	private List _additionalChars; 
	private transient AllowableCharacter _allowChar;

	public PathnameDocument() { this(new StringContent()); }

	public PathnameDocument(AbstractDocument.Content c) {   
		super(c);
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
	}

	public PathnameDocument(int len) {
		this();
		_length = len;
	}

/** Return true if the character is legal for inclusion in a pathname name. */
	protected boolean isValidChar(char c, int offs) {
       // Any Unicode letter or digit passes at once. Only other characters go through the lists.
       if (!Character.isLetterOrDigit(c)) {
 		int len = ALLOWABLE_CHARS.length;
		for (int i=0; i < len; i++) {
			if (c == ALLOWABLE_CHARS[i]) {
				// A colon is accepted only at position 1, as in a drive prefix like "C:".
				if ((c == ':') && (offs != 1)) return false;
				return true;
			}
			// search allowable-chars list if exists
			if (_additionalChars != null) {
				// Reuses one probe object for each lookup. contains() goes through
				// AllowableCharacter.equals, so the character and the position must both match.
				_allowChar.ch = c;
				_allowChar.chPos = offs;
				if (_additionalChars.contains(_allowChar)) return true;
			}
		}
		return false;
	   }
	   return true;
	}

	/** Adds a pair of filename positions and characters that are to be treated as valid for
	*		the filename in this field. For example adding a space at position 3 of a field would
	*		allow the filename abx de to be entered.
 */
 	public void addAllowableChar(char ch, int pos) {
		// The list and the probe are created together, because isValidChar dereferences _allowChar
		// whenever the list exists.
		if (_additionalChars == null) {
			_additionalChars = new ArrayList();
			_allowChar = new AllowableCharacter();
		}
		AllowableCharacter ac = new AllowableCharacter(ch,pos);
		// A duplicate character-position pair is ignored.
		if (_additionalChars.contains(ac)) return;
		_additionalChars.add(ac);
	}

	/**
	 * Equality is on character plus position. Instances are only held in a List, where contains()
	 * relies on equals alone.
	 */
	class AllowableCharacter {
		int chPos;
		char ch;
		AllowableCharacter() {}
		AllowableCharacter(char c, int pos) {
			ch=c; chPos=pos;
		}
		public boolean equals(Object obj) {
			if (obj instanceof AllowableCharacter) return equals((AllowableCharacter)obj);
			return false;
		}
		public boolean equals(AllowableCharacter ac) {
			if (ac == null) return false;
			if (ac==this) return true;
			return (ac.ch==ch && ac.chPos==chPos);
		}
	}
}
