package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rma.awt.RMADateField;

/**
* Verifies [javax.swing.JComponent] RMADateFields for validity. Ensures non-null entries if the RMADateField
* specifies they must be non-null, and ensures the entries are properly formatted dates according to the field
* specifications. If not valid by this criteria it displays an error message and returns false. Otherwise it
* returns true. All RMADateField objects should use this verifier class except in special situations.
*/
public class RmaDateVerifier extends InputVerifier {
	/**
	 * One shared instance, created on the first getVerifier call. It keeps no per-field state.
	 */
	protected static RmaDateVerifier verifier=null;
	private Toolkit toolkit;

	private RmaDateVerifier() { 
		toolkit = Toolkit.getDefaultToolkit(); 
	}

	public static RmaDateVerifier getVerifier() {
		if (verifier==null) verifier = new RmaDateVerifier();
		return verifier;
	}
/** Verifies a field. If the field passes (if its not empty and meets limits] then its true else
 * it displays an error message and returns false.
 */
	public boolean verify(JComponent input) { return verify(input,true); }

	/**
	 * showError false lets callers test a field without a message.
	 */
	public boolean verify(JComponent input, boolean showError) {
  	RMADateField df;
    DateDocument dd;
  	int len;
  	boolean error = false;
  	String errorString=null;
		String format; // String in notation of "DDMMMYYYY"

		if (input==null) return false;
		if (!(input instanceof RMADateField)) return false;
		df = (RMADateField) input;
		dd = df.getDateDocument();
		len = df.getText().length();

		format = df.getFormat();
		// The format's character count is the required text length. With "DDMMMYYYY", text of 1 to
		// 8 characters fails.
		int ddlen = format.length();
		if ((len==0 && !df.isEmptyOk()) // if field is empty and is not allowed to be empty...
			|| (len > 0 && len < ddlen)) 
		{
				errorString = "Date Field must be of the format " + format;
				error = true;
		} else {
			String text = df.getText();
			// Reruns the document's filter on the whole text, from offset 0 and without a beep. If
			// any character is dropped, the text changes and the check fails. Empty text yields ""
			// and passes.
			String s = dd.checkValidChars(text,0,false);
			if (!s.equals(text)) {
				errorString = "Invalid date. Must have the format " + format;
				error = true;
			}
		}
		if (error) {
			if (showError) df.errorMsg(errorString);
			return false;
		} else return true;
  	}
}
