/*
 * A single-character document that holds only one of two values. Each insert looks at the first
 * typed character. One of the two values replaces the content, the toggle key swaps to the value
 * not currently shown, and anything else is dropped. With other case allowed, the typed character
 * matches regardless of case.
 */
package rma.awt;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StringContent;

public class ToggleDocument extends PlainDocument
{
	AbstractDocument.Content _content;
	private Toolkit _toolkit;
	StringBuffer _workBuff = new StringBuffer();
	private boolean _allowsOtherCase = false;
	char _val1 = 'a';
	char _val2 = 'b';
	/**
	 * VK_SPACE has the same code as the space character, so by default a typed space toggles.
	 */
	int _toggleKey = KeyEvent.VK_SPACE;

	public ToggleDocument()
	{ 
		this(new StringContent()); 
	} 

	/** 
	* Creates a new toggle document on the specified Content
	* implementation and keeps the default Toolkit.
	* 
	* @param c The content implementation.
	*/
	public ToggleDocument(AbstractDocument.Content c)
	{
		super(c);
		_content = c;
		_toolkit = Toolkit.getDefaultToolkit();
	}

	public void setAllowOtherCase(boolean b)
	{
		_allowsOtherCase = b;
	}

	public boolean getAllowOtherCase()
	{
		return _allowsOtherCase;
	}

	public void setToggleValues(char val1, char val2)
	{
		_val1 = val1;
		_val2 = val2;
	}

	public void setToggleKey(char toggleKey)
	{
		_toggleKey = toggleKey;
	}

	public void insertString(int offs, String text, AttributeSet attrs)
		throws BadLocationException
	{
		if (text == null || text.equals(""))
			return;
		if (text.length() < 1)
			return;
		char c = Character.MAX_VALUE;
		// Example with values 'a' and 'b': typing "B" lowers to 'b' and is accepted, while "x"
		// leaves c at Character.MAX_VALUE and is rejected below.
		if (_allowsOtherCase)
		{
			char c1 = text.toLowerCase().charAt(0);
			char c2 = text.toUpperCase().charAt(0);
			if (c1 == _val1 || c2 == _val1)
				c = _val1;
			else
			if (c1 == _val2 || c2 == _val2)
				c = _val2;
			else
			if (c1 == _toggleKey || c2 == _toggleKey)
				c = (char)_toggleKey;
		}
		else
		{
			c = text.charAt(0);				
		}
		if (c != _val1 && c != _val2 && c != _toggleKey)
		{
			return;
		}
		// The shown character is read before clearing. With the default StringContent an empty
		// document yields its trailing newline, which matches neither value, so the toggle key
		// then inserts _val1.
		String cur = _content.getString(0,1);
		int cc;
		if (cur != null)
		{
			cc = cur.charAt(0);
		}
		else
		{
			cc = _val2;
		}
		try
		{
			super.remove(0, super.getLength());
		}
		catch(Exception e)
		{}
		if (c == _val1 || c == _val2)
		{
			super.insertString(0, String.valueOf(c), attrs);
		}
		else
		if (c == _toggleKey)
		{
			// switch to the value that is not currently shown
			if (cc == _val1)
				super.insertString(0, String.valueOf(_val2), attrs);
			else
				super.insertString(0, String.valueOf(_val1), attrs);
		}
	}
}
