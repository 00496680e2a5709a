package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.StringContent;

/**
* A Document for entering correctly formatted dates into a field such as [RMADateField]. 
* The format is a DateDocument object must agree with one of the letter formats:
* DDMMMYYYY, DDMMM, MMM, YYYY, or MMMYYYY.
*/

public class DateDocument extends RMADocument {

    // _format is one of these:
		 /** DDMMMYYYY date format */    
	public static final String DDMMMYYYY = "DDMMMYYYY";
        /** DDMMM date format */
	public static final String DDMMM = "DDMMM";
        /** MMM date format */
        public static final String MMM = "MMM";
        /** YYYY date format */
        public static final String YYYY = "YYYY";
        /** MMMYYYY date format */
        public static final String MMMYYYY = "MMMYYYY";

  /** First letter of the months */
	public static char[] FIRST_LETTER = {'J','F','M','A','S','O','N','D'};
  /** Month codes */
	public static String[] MONTHS = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};

	/**
	 * Set by ckFormat from the length of the format name, and used as the case key in isValidChar.
	 */
	int _format; // number of characters of the format (9, 5, 3, 4 or 7), or -1 if not yet set

/** Constructs a formatted Document. */
	public DateDocument(String format) { this(format, new StringContent()); }

/** Constructs a formatted Document. */
	public DateDocument(String format, AbstractDocument.Content c) {
		super(c);
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
		_format = -1;
		setFormat(format);
	}

/** Sets the document format */
	public void setFormat(String format) {
		// Throws IllegalArgumentException before the length is touched. The character count also
		// becomes the maximum length, e.g. DDMMMYYYY gives 9.
		ckFormat(format); // sets _format
		setLength(_format);
	}

/** Returns the format */
	public int getFormat() { return _format; }

/** Returns true if the given character is valid for the current date length */
	protected boolean isValidChar(char c, int offs) {
        if (!Character.isLetterOrDigit(c)) return false;
		// offs is the slot the character will occupy. In DDMMMYYYY, slots 0-1 are day digits, 2-4
		// month letters and 5-8 year digits.
		switch (_format) {
			case 9 : return isValid9Format(c,offs);
			case 3 : return isValid3Format(c,offs,0);
			case 4 : return isValid4Format(c,offs);
			case 5 : return isValid5Format(c,offs);
			case 7 : return isValid7Format(c,offs);
		}
		// With any other _format value, every character is rejected.
		return false;
	}

/** Returns a safe string of valid characters. */
	public String checkValidChars(String str, int offs, boolean beep) {
		int len = str.length(), i;
        String upperStr;

		// A single character falls through to the per-character check in the superclass. Longer
		// strings, such as pastes or the verifier's whole-text check, are judged as a whole here
		// for MMM and MMMYYYY.
		if (len > 1) {
			// The characters already before offs are judged with the new ones, so a year pasted
			// after "JAN" is read as the year.
			String t = str;
			try { t = _content.getString(0,offs) + str; } catch (BadLocationException e) {}
			len = t.length();
			switch (_format) {
				case 3:
					// A 2- or 3-character string passes if it starts a month code, ignoring case.
					// "ja" passes as the start of JAN. Otherwise the whole string is dropped, not
					// filtered, and there is no beep.
					if ((len == 2) || (len == 3)) {
            upperStr = t.toUpperCase();
						for (i=0; i<MONTHS.length; i++) {
							if (MONTHS[i].startsWith(upperStr)) return str;
						}
						return "";
					}
					break;
				case 7:
					// The first three characters must start a month code and the rest must all be
					// digits. Any failure drops the whole string. A string shorter than 3 is
					// always rejected.
					boolean ok = false;
					if (len >= 3) {
            upperStr = t.substring(0,3).toUpperCase();
						for (i=0; i<MONTHS.length; i++) {
							if (MONTHS[i].startsWith(upperStr)) ok = true;
						}
					}
					if (len > 3) {
						String s = t.substring(3);
						for (i=0; i<s.length(); i++) {
							char c = s.charAt(i);
							if (!Character.isDigit(c)) ok = false;
						}
					}
					if (ok) return str;
					else return "";
			}
		}
		return super.checkValidChars(str,offs,beep);
	}

	/**
	 * foffset is the insert position and offset is where the month begins: 0 for MMM and MMMYYYY,
	 * 2 after the day digits in DDMMM.
	 */
	private boolean isValid3Format(char c,int foffset, int offset) {
  	String month;
  	int i;
        char cc;

        if (!Character.isLetter(c)) return false;
		switch (foffset - offset) {
			case 0:
				cc = Character.toUpperCase(c);
				// FIRST_LETTER holds every distinct month initial, so this rejects only letters no
				// month starts with.
				for (i=0; i<FIRST_LETTER.length; i++) {
					if (cc == FIRST_LETTER[i]) return true;
				}
				return false;
			case 1:
				try {
					// Joins the letter already typed, or accepted earlier in the same paste, with the
					// new one to test the prefix. If that letter cannot be read, the character is accepted.
					month = (_content.getString(0,foffset-tempBuf.length()) + tempBuf).substring(offset,offset+1) + c;
				} catch (BadLocationException ee) {
					return true;
				}
                month = month.toUpperCase();
				for (i=0; i<MONTHS.length; i++) {
					if (MONTHS[i].startsWith(month)) return true;
				}
				return false;
			case 2:
				try {
					month = (_content.getString(0,foffset-tempBuf.length()) + tempBuf).substring(offset,offset+2) + c;
				} catch (BadLocationException ee) {
					return true;
				}
                month = month.toUpperCase();
				for (i=0; i<MONTHS.length; i++) {
					// The third letter must complete an exact month code, not just a prefix.
					if (month.equals(MONTHS[i])) return true;
				}
				return false;
		}
		return false;
	}
	private boolean isValid4Format(char c, int offs) {
		switch (offs) {
			case 0: case 1: case 2: case 3:
				if (!Character.isDigit(c)) return false;
				return true;
			default: return false;
		}
	}
	private boolean isValid5Format(char c, int offs) {
		switch (offs) {
			case 0: 
				if (!Character.isDigit(c)) return false;
				// The day tens digit is 0-3. After a 3, the units digit is limited to 0 or 1, so
				// 32-39 are refused.
				if ((c != '0') && (c != '1') && (c != '2') && (c != '3')) return false;
				return true;
			case 1:
				if (!Character.isDigit(c)) return false;
				String s;
				try {
					s = (_content.getString(0,offs-tempBuf.length()) + tempBuf).substring(0,1);
				} catch (BadLocationException ee) {
					return true;
				}
				char cc = s.charAt(0);
				if ((cc == '3') && (c > '1')) return false;
				return true;
			case 2: case 3: case 4:
				return isValid3Format(c,offs,2);
		}
		// Positions past 4 fall through as accepted. Callers only pass 0-4.
		return true;
	}
	private boolean isValid7Format(char c, int offs) {
		switch (offs) {
			case 0: case 1: case 2:
				return isValid3Format(c,offs,0);
			case 3: case 4: case 5: case 6:
				if (!Character.isDigit(c)) return false;
				return true;
		}
		return false;
	}
	private boolean isValid9Format(char c, int offs) {
		switch (offs) {
			case 0: case 1: case 2: case 3: case 4: 
				return isValid5Format(c,offs);
			case 5: case 6: case 7: case 8: 
				if (!Character.isDigit(c)) return false;
				return true;
		}
		return false;
	}
    private void ckFormat(String format) {
		// Null and one-character names are rejected before toUpperCase is called.
		if (format == null) throw new IllegalArgumentException("Invalid date format " + format);
		if (format.length() <= 1) throw new IllegalArgumentException("Invalid date format " + format);
        // Format names are matched regardless of case, so "ddmmm" selects DDMMM.
        String f = format.toUpperCase();
        if (f.equals(DDMMMYYYY)) _format = 9;
        else if (f.equals(DDMMM)) _format = 5;
		else if (f.equals(MMM)) _format = 3;
		else if (f.equals(YYYY)) _format = 4;
		else if (f.equals(MMMYYYY)) _format = 7;
		if (_format > -1) return;
		throw new IllegalArgumentException("Invalid date format " + format);
	}
}
