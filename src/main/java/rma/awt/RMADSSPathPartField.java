package rma.awt;

import java.awt.Toolkit;

import javax.swing.text.Document;

import rma.awt.text.DssPathnamePartDocument;

/**
 *A RMA component for a field for entering Dss Pathname parts.
 */
public class RMADSSPathPartField extends RmaJTextField {
	
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	
	private DssPathnamePartDocument dpd;

	/**
	 * Constructor
	 */
	public RMADSSPathPartField() {
		// Entries are capped at 64 characters.
		setMaxLength(64);
	}
	
	public RMADSSPathPartField(String path, int columns) {
		super(path, columns);
		setMaxLength(64);
	}
	
	/**
	 * The JTextField constructor calls this before this class's field initializers run. dpd must
	 * therefore keep no initializer, or the model reference would be reset.
	 */
	protected Document createDefaultModel() {
    	dpd = new DssPathnamePartDocument();
		return dpd;
	}
	
	/**
	 * Validate the inputs in this field and show an error message if there
	 * are errors.
	 * @return Returns true if the entry in this field is valid.
	 */
	protected boolean validateData(boolean showError) {
		int len = dpd.getLength();
		boolean error = false;
		String errorStr = "";
		// An empty field is accepted only when isEmptyOk() is true. Otherwise it falls through to
		// the character check.
		if (len == 0 && !isEmptyOk()) {
			errorStr = "Field must not be empty ";
			error = true;
		} else {
	    	String text = getText();
	    	// checkValidChars returns the text with invalid characters filtered out, so any
	    	// difference means the entry holds invalid characters.
	    	String s = dpd.checkValidChars(text, 0, false);
	    	if (!s.equals(text)) {
	    		errorStr = "Invalid DSS Pathname Part " + text;
	    		error = true;
	    	}
		}
		if (error) {
	    	if (showError) {
    			// The field stops listening to its own focus events while the message is shown,
    			// then listens again.
    			removeFocusListener(this);
    			errorMsg(errorStr);
    			addFocusListener(this);
	    	}
	    	return false;
		}
		return true;
	}
		
}
