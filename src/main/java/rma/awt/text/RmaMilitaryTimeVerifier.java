package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rma.awt.RMAMiltaryTimeField;

/**
* Verifies [javax.swing.JComponent] RMAMilitaryTimeField for validity. Ensures non-null entries if the RMAMilitaryTimeField
* specifies they must be non-null, and ensures the entries are properly formatted times according to the field
* specifications. If not valid by this criteria it displays an error message and returns false. Otherwise it
* returns true. All RMAMilitaryTimeFields should use this verifier except in special situations.
*/
public class RmaMilitaryTimeVerifier extends InputVerifier {
	protected static RmaMilitaryTimeVerifier verifier=null;
	private Toolkit toolkit;

	private RmaMilitaryTimeVerifier() { 
		toolkit = Toolkit.getDefaultToolkit(); 
	}

	public static RmaMilitaryTimeVerifier getVerifier() {
		if (verifier==null) verifier = new RmaMilitaryTimeVerifier();
		return verifier;
	}
/** Verifies a field. If the field passes (if its not empty and meets limits] then its true else
 * it displays an error message and returns false.
 */
	public boolean verify(JComponent input) {
  	RMAMiltaryTimeField df;
  	MilitaryTimeDocument mtd;
	double val;
	String errorStr;
	int len;
  	// showError is always true here.
  	boolean error = false, showError = true;


		if (input==null) return false;
		if (!(input instanceof RMAMiltaryTimeField)) return false;
		df = (RMAMiltaryTimeField) input;
		len = df.getText().length();
		errorStr = "";
		mtd = df.getMilitaryTimeDocument();
		// Text must be exactly four digits, unless it is empty and the field allows that.
		if ((len==0 && !df.isEmptyOk()) // if field is empty and is not allowed to be empty...
			|| (len > 0 && len < 4)) 
		{
				errorStr = "Time Field must be 4 digits long";
				error = true;
		} else if ( ((val=df.getValue()) > 2400) || (val < 0) ) {
			// The numeric range is checked before the digit rules.
			errorStr = "Time Field must be between 0000 and 2400";
			error = true;
		} else {
			String text = df.getText();
			// The same per-slot rules as typing, run on the whole text from offset 0. For example,
			// 2430 passes the range check but fails here, because hour 24 forces minutes 00.
			String s = mtd.checkValidChars(text,0,false);
			if (!s.equals(text)) {
				errorStr = "Invalid time " + text;
				error = true;
			}
			if (error) {
				errorStr = "Invalid time " + text;
			}
		}
		if (error) {
			if (showError) df.errorMsg(errorStr);
			return false;
		} else return true;
  }
}
