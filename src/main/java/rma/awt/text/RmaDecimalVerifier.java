package rma.awt.text;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rma.awt.RMADecimalField;

/**
* Verifies [javax.swing.JComponent] RMADecimalFields for validity. Ensures non-null entries if the RMADecimalField
* specifies they must be non-null, and ensures the entries are within the field's limits.
* If not valid by this criteria it displays an error message and returns false. Otherwise it
* returns true. An RMADecimalField must use this verifier.
*/
public class RmaDecimalVerifier extends InputVerifier {
	protected static RmaDecimalVerifier verifier=null;
	private Toolkit toolkit;

	private RmaDecimalVerifier() { 
		toolkit = Toolkit.getDefaultToolkit(); 
	}

	public static RmaDecimalVerifier getVerifier() {
		if (verifier==null) verifier = new RmaDecimalVerifier();
		return verifier;
	}
/** Verifies a field. If the field passes (if its not empty and meets limits] then its true else
 * it displays an error message and returns false.
 */
	public boolean verify(JComponent input) {
  	RMADecimalField df;
  	// Always true here, so a failing field always shows its message.
  	boolean showErrorMsg = true;
  	StringBuffer errString;
  	double minValue, maxValue;

		if (input==null) return false;
		if (!(input instanceof RMADecimalField)) return false;
		df = (RMADecimalField) input;

		// Empty text passes only when the field allows it. Otherwise the range checks below run.
		if ( (df.getText().length() >= 1) || (!df.isEmptyOk()) ) {
			// If field is OK then its OK to continue, else exit
	  } else {
			return true;
		}

		errString = new StringBuffer();
		// Called before the limits are read.
		df.getTableMinMax();
		minValue = df.getMinValue();
		maxValue = df.getMaxValue();

		// Double.NEGATIVE_INFINITY marks an unset lower limit.
		if ( (minValue != Double.NEGATIVE_INFINITY) && (df.getValue() < minValue) )
			errString.append("Value must be at least " + minValue);
		if ( (maxValue != Double.NEGATIVE_INFINITY) && (df.getValue() > maxValue) )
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
