/*
 * Holds one piece of page text with a horizontal position, and construction fails for any position
 * other than LEFT, CENTER or RIGHT.
 */
package rma.awt.print;

import javax.swing.SwingConstants;

/**
 * <P>A component of page text.
 */
public class PageText implements SwingConstants
{
	String _text;
	int _horizontalLocation;

	public PageText(String text, int horizontalLocation)
	{
		_text = text;
		// Only the position is validated, so the text may be null.
		if (horizontalLocation != LEFT && horizontalLocation != CENTER && horizontalLocation != RIGHT)
			throw new IllegalArgumentException ("Horizontal location must be LEFT, CENTER or RIGHT");
		_horizontalLocation = horizontalLocation;
	}

	public int getHorizontalLocation()
	{
		return _horizontalLocation;
	}

	public String getText()
	{
		return _text;
	}

	public String toString()
	{
		return _text;
	}
}
