package rma.awt;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StringContent;

import rma.awt.text.RMADocument;

/**
 * Accepts an insert only if the resulting text parses as a number within min and max, or is the
 * start of one such as "-" or "-.".
 */
public class DecimalNumberDocument extends RMADocument
{
	protected AbstractDocument.Content _content;

	StringBuffer _workBuff = new StringBuffer();
	private Toolkit _toolkit;

	double _max = Double.MAX_VALUE;
	double _min = -_max;
	int _lengthOfMax=0;
	int _lengthOfMin=0;

	public DecimalNumberDocument()
	{
		this(new StringContent());
	}

	public DecimalNumberDocument(AbstractDocument.Content content)
	{
		super(content);
		_content = content;

		_toolkit = Toolkit.getDefaultToolkit();
	}

	public void setMin(double min)
	{
		_min = min;
		// Length of min in Double.toString form; for example 100 gives "100.0", which has length
		// 5.
		_lengthOfMin=Double.toString(min).length();
	}

	public double getMin()
	{
		return _min;
	}

	public void setMax(double max)
	{
		_max=max;
		_lengthOfMax=Double.toString(max).length();
	}

	public double getMax()
	{
		return _max;
	}



  public void insertString(int offs, String text, AttributeSet attributes)
	throws BadLocationException
  {
	double value = 0;

	if(text.length() < 1)
		return;

    _workBuff.setLength(0);
    _workBuff.append(_content.getString(0, _content.length()));
    _workBuff.insert(offs, text);

    if ((_workBuff.length() > 0) && (_workBuff.charAt(_workBuff.length() - 1) == '\n'))
      _workBuff.setLength(_workBuff.length() - 1);	// peel off trailing \n

    String newstr =  _workBuff.toString();

	try
	{
        value = Double.valueOf(newstr).doubleValue();
	}
	catch(NumberFormatException nfe)
	{
		// If the str isn't a numeric string -- allow the insert only if <newstr> is a valid substring of a floating point number.
		// i.e. "-",".", "-."

		boolean isOk=false;
		// Any text that contains a comma is accepted with no range check.
		if(newstr.indexOf(",") > -1)
			isOk=true;

		if(newstr.length()==1 && (newstr.equals(".") || newstr.equals("-") || newstr.equals("+")))
			isOk=true;
		else if(newstr.length()==2 && (newstr.equals("-.") || newstr.equals("+.")))
			isOk=true;
			
		if(isOk)
			super.insertString(offs, text, attributes);

		return;
	}

	String dStr=Double.toString(value);

// Get rid of trailing zero because otherwise it would be impossible to enter <EX> 600.02 since it would
//   get converted to 600.0!

	if(dStr.endsWith(".0"))
	{
		int index=dStr.indexOf(".0");
		dStr=dStr.substring(0,index);

	}

	// If the user is not trying to input a "." by itself or we are exceeding the max or min field length, check the value against the min and max.
	// A positive value above the max is always checked, as more digits cannot bring it back.
	if(dStr.length() >= _lengthOfMin || ".".equals(text) || (value > _max && value > 0))
	{
		if (value > _max || value < _min)
		{
			// kick out warning here and do not insert!
			System.out.println(""+value+" > "+_max+" or < "+_min);
			return;
 		}
	}

    super.insertString(offs, text, attributes);
  }
}
