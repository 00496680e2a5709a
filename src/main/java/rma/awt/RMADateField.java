package rma.awt;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.text.Document;

import rma.awt.text.DateDocument;
import rma.awt.text.RmaDateVerifier;
import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * An RMA component for a Date field. By default, the field is of the format DDMMMYYYY
 */
public class RMADateField extends RmaJTextField {
	
	/**
	 * The length of each format name matches the format code switched on in getDateFormat(). For
	 * example, DDMMMYYYY is 9.
	 */
	public static final String DDMMMYYYY = "DDMMMYYYY";
	public static final String DDMMM = "DDMMM";
	public static final String MMM = "MMM";
	public static final String YYYY = "YYYY";
	public static final String MMMYYYY = "MMMYYYY";
	
	protected DateDocument dd;
	protected String _format;

	/**
	 * Constructor
	 */
	public RMADateField() {
		configure();
	}
	
	/**
	 * Constructor
	 * @param format the format of the field.
	 * @param text the value to put in the field.
	 */
	public RMADateField(String format, String text) {
		// dd was already created by createDefaultModel() during superclass construction. It and
		// _format must keep no initializers, or that value would be overwritten.
		dd.setFormat(format);
		_format = format;
		configure();
		setText(text);
	}
	
	protected void configure() {
		setHorizontalAlignment(RmaJTextField.RIGHT);
		// The input verifier is installed only when getJavaVersion() returns JAVA13 or more.
		// validateData() uses the same test to choose its path.
		if (RMAIO.getJavaVersion() >= RMAConst.JAVA13) {
			setInputVerifier(RmaDateVerifier.getVerifier());
		}
	}
	
	/** 
	 * Creates the date document used as the model of this field.
	 */
	protected Document createDefaultModel() {
    	dd = new DateDocument(DDMMMYYYY);
    	_format = DDMMMYYYY;
		return dd;
	}
	
	/**
	 * Get the model of this text component.
	 * @return the model for this text component.
	 */
	public DateDocument getDateDocument() {
		return dd;
	}
	
	/**
	 * Returns the format of this field.
	 */
	public String getFormat() {
		return _format;
	}
	
	/**
	 * Validate the inputs in this field and show an error message if there
	 * are errors.
	 * @return Returns true if the entry in this field is valid.
	 */
	protected boolean validateData(boolean showError) {
		if (RMAIO.getJavaVersion() >= RMAConst.JAVA13) {
			return RmaDateVerifier.getVerifier().verify(this, showError);
		} else {
			int len = dd.getLength();
			boolean error = false;
			String errorStr = "";
			int ddlen = _format.length();
			// A non-empty entry shorter than the format counts as incomplete. For example,
			// "01JAN20" (7 characters) fails DDMMMYYYY (9).
			if ((len == 0 && !isEmptyOk()) || (len > 0 && len < ddlen)) {
				errorStr = "Date Field must be of the format " + _format;
				error = true;
			} else {
				String text = getText();
				String s = dd.checkValidChars(text, 0, false);
				if (!s.equals(text)) {
					errorStr = "Invalid date. Must of the format " + _format;
					error = true;
				}
			}
			if (error) {
				if (showError) {
					removeFocusListener(this);
					errorMsg(errorStr);
					addFocusListener(this);
				}
				return false;
			}
			return true;
		}
	}

	/**
	 * Returns the date parser based on the fields format.
	 * @return The date parser.
	 */
	protected DateFormat getDateFormat() {
		// Codes 3, 4, 5, 7 and 9 are the lengths of MMM, YYYY, DDMMM, MMMYYYY and DDMMMYYYY. Any
		// other code gives null, so getDate() returns null and setDate() does nothing.
		switch (getDateDocument().getFormat()) {
			case 3: return new SimpleDateFormat("MMM");
			
			case 4: return new SimpleDateFormat("yyyy");
			
			case 5: return new SimpleDateFormat("ddMMM");
			
			case 7: return new SimpleDateFormat("MMMyyyy");
			
			case 9: return new SimpleDateFormat("ddMMMyyyy");
			
			default: return null;
		}
	}
	
	/**
	 * Returns the date associated with this field.
	 * @return The Date associated with this field.
	 */
	public Date getDate() {
		DateFormat format = getDateFormat();
		if (format == null) {
			return null;
		}
		// Parsing with a ParsePosition returns null on failure instead of throwing.
		return format.parse(getText(), new ParsePosition(0));
	}
	
	/**
	 * Sets the date for this field.
	 * @param date The Date to set for this field.
	 */
	public void setDate(Date date) {
		DateFormat format = getDateFormat();
		if (format == null) {
			return;
		}
		setText(format.format(date));
	}

	/**
	 * Opens a frame holding one field for manual checking.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new RMADateField(), "Center");
		frame.setVisible(true);
	}
	
}
