package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.StringContent;

/**
* A Document for entering legal military times such as [rma.awt.RMAMiltaryTimeField]. 
* A military time is four digits in the form HHMM (see {@link rma.awt.RMAMiltaryTimeField RMAMiltaryTimeField} for more information).
* If 2400 is entered then minutes will not be accepted with time field even if the 
* setAllowsMinutes property is set true.
*/
public class MilitaryTimeDocument extends RMADocument {

	private boolean _allowsMinutes; // true [default] if any minutes are legal, else only hh00
	private boolean _allows2400; // true [default] if 2400 is legal, else [false] excluded

	public MilitaryTimeDocument() { this(new StringContent()); }

	public MilitaryTimeDocument(AbstractDocument.Content c) {
		super(c);
		_allowsMinutes = true;
		_allows2400 = true; // default to allow times 0000-2400
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
		// HHMM is exactly four characters.
		setLength(4);
	}
	/** Sets whether 2400 is to be allowed for miltary times.
 		*@param b if true military times may be 2400 or hhmm where hh<24
    *								if false military times may not be 2400 but may be hhmm where hh<24
		*@see #getAllowsMinutes
		*@see #getAllowsHour2400
		*/
	public void setAllowsHour2400(boolean b) { _allows2400 = b; }
	/** Returns whether 2400 is to be allowed for military times. 
		*@see #setAllowsMinutes
		*@see #setAllowsHour2400
		*/
	public boolean getAllowsHour2400() { return _allows2400; }
	/** Sets whether hh:mm is to be allowed for military times. 
		*@param b if true military times are 0000-2359 (hhmm if hh<24 else mm=0),
	*<br>					 else only hh:00 is allowed [hhmm where hh<24 and mm=0]
	@see #getAllowsMinutes
	@see #getAllowsHour2400
*/
	public void setAllowsMinutes(boolean b) { _allowsMinutes = b; }
	/** Returns true if hh:mm is to be allowed for military times. 
		*<br>Note: if hh==24 then mm is not processed regardless of this flag.
		*@see #setAllowsMinutes
		*@see #setAllowsHour2400
		*/
	public boolean getAllowsMinutes() { return _allowsMinutes; }

/** Returns true if the character is valid to be placed in the next
 * position in this text document.
 *@param c is the char to be inserted
 *@param offs is zero based index of where c is being placed in the
 * text field.
 *@return true if character is valid, else returns false.
 *Note: the character is still ignored and the caller should beep if this method returns false.
*/
	protected boolean isValidChar(char c, int offs) {
  	String s;

		if (!Character.isDigit(c)) return false;
		// Slots 0-1 hold the hour and slots 2-3 the minutes.
		switch (offs) {
			case 0:
        if (c > '2') return false;
				break;
			case 1:
				s="";
        // If the first digit cannot be read, s stays empty and no limit applies to the hour units
        // digit. In a paste the first digit may be one just accepted into tempBuf.
        try { s= (_content.getString(0,offs-tempBuf.length()) + tempBuf).substring(0,1); } catch (BadLocationException e) {}
				// After a 2 the units digit goes up to 4, so hour 24 is the maximum. When 2400 is
				// not allowed, 24 itself is refused, leaving 23.
				if (s.equals("2") && (c>'4')) return false;
			if (!_allows2400 && s.equals("2") && c >= '4') return false;
			// 24 must always be followed by 00 for minutes
            break;
            // The minute tens digit is 0-5, or only 0 when minutes are not allowed.
            case 2: if (!_allowsMinutes && c != '0') return false;
			if (c > '5') return false;
				return validHour24(c,offs);
			case 3: if (!_allowsMinutes && c != '0') return false;
			if (c > '9') return false;
				return validHour24(c,offs);
			default:
				return false;
		}
		return true;
	}
	private boolean validHour24(char c, int offs) {
  	String s;

		// The hour, as for the units digit, may come from the same paste.
		try { s = (_content.getString(0,offs-tempBuf.length()) + tempBuf).substring(0,2); }
		catch (BadLocationException e) { return true; }
		// Hour 24 forces minutes 00 whatever _allowsMinutes says. If the hour cannot be read, the
		// digit is accepted.
		if (s.equals("24") && (c != '0')) return false;
		return true;
	}
}
