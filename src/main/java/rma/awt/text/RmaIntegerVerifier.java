package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rma.awt.RMAIntegerField;

/**
* Verifies [javax.swing.JComponent] RMAIntegerFields for validity. Ensures non-null entries if the RMAIntegerField
* specifies they must be non-null, and ensures the entries are within the field's limits.
* If not valid by this criteria it displays an error message and returns false. Otherwise it
* returns true. An RMAIntegerField must use this verifier.
*/
public class RmaIntegerVerifier extends InputVerifier {
	protected static RmaIntegerVerifier verifier=null;
	private Toolkit toolkit;

	private RmaIntegerVerifier() { 
		toolkit = Toolkit.getDefaultToolkit(); 
	}

	public static RmaIntegerVerifier getVerifier() {
		if (verifier==null) verifier = new RmaIntegerVerifier();
		return verifier;
	}
/** Verifies a field. If the field passes (if its not empty and meets limits] then its true else
 * it displays an error message and returns false.
 */
	public boolean verify(JComponent input) { return verify(input,true); }

	/**
	 * showErrorMsg false checks the field without a message.
	 */
	public boolean verify(JComponent input, boolean showErrorMsg) {
  	RMAIntegerField df;
  	StringBuffer errString;
  	int minValue, maxValue;

		if (input==null) return false;
		if (!(input instanceof RMAIntegerField)) return false;
		df = (RMAIntegerField) input;

		// Empty text passes only when the field allows it. Otherwise the limits are checked.
		if ( (df.getText().length() >= 1) || (!df.isEmptyOk()) ) {
			// If field is OK then its OK to continue, else exit
	  } else {
			return true;
		}

		errString = new StringBuffer();
		minValue = df.getMinValue();
		maxValue = df.getMaxValue();

		// Integer.MIN_VALUE marks an unset limit.
		if ( (minValue != Integer.MIN_VALUE) && (df.getValue() < minValue) )
			errString.append("Value must be at least " + minValue);
		if ( (maxValue != Integer.MIN_VALUE) && (df.getValue() > maxValue) )
			errString.append("Value must be less than " + maxValue);
		// Empty text reaching here is not allowed, even with no limit broken.
		if ( (errString.length() == 0) && (df.getText().length() < 1) )
			errString.append("Field must not be empty");

		if (errString.length() > 0) { // have an error
			if (df.getName() != null) {
				errString.insert(0,df.getName() + " ");
			}
			// " or empty" is added only when the field accepts empty text.
			if (df.isEmptyOk()) errString.append(" or empty");

			if (showErrorMsg) {
				// Detached while the message shows, so verify is not re-entered if the message
				// moves focus. It is then reattached.
				df.setInputVerifier(null);
				df.errorMsg(errString.toString());
				df.setInputVerifier(this);
			}
			return false;
		} else return true;
	}
}
