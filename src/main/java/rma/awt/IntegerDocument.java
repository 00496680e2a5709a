package rma.awt;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

import rma.awt.text.RMADocument;

/**
 * A text document for whole numbers: digits, a leading '-' when negative numbers are allowed,
 * and '.' so that a converted value such as "3.048" shows as it is (RMAIntegerField drops the fraction).
 */
public class IntegerDocument extends RMADocument
{
	protected boolean _allowsNegativeNumbers = true;

	public IntegerDocument()
	{
		this(new StringContent());
	}

	public IntegerDocument(AbstractDocument.Content c)
	{
		super(c);
	}

	/** Sets whether a leading '-' may be typed. Default is true. */
	public void setAllowsNegativeNumbers(boolean allow)
	{
		_allowsNegativeNumbers = allow;
	}

	/** Returns true for a digit or '.', and for '-' at the first position when negatives are allowed. */
	protected boolean isValidChar(char c, int p)
	{
		if (Character.isDigit(c) || c == '.') return true;
		return c == '-' && p == 0 && _allowsNegativeNumbers;
	}
}
