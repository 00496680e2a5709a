package rma.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

//===============================================================================================
/**
 * <code>RmaJWrappingLabel</code> is a JComponent that displays text that can wrap onto
 * multiple lines.  it is designed like a JLabel and JTextArea.  The expectation is that
 * it can be used in the same place either of those would be used.<br>
 *
 */
public class RmaJWrappingLabel extends JComponent implements SwingConstants
{
	/**
	 * Text we will draw.
	 */
	protected String text;
	/**
	 * Alignment style, one of SwingConstants.LEFT, .RIGHT, or .CENTER.
	 */
	protected int    align;

	public RmaJWrappingLabel()
	{
		this( "" );
	}

	public RmaJWrappingLabel( String newText )
	{
	    this( newText, SwingConstants.LEFT );
	}

	public RmaJWrappingLabel( String newText, int newAlign )
	{
		super();
		// text must be non-null before setText runs, because setText compares against it.
		text = "";

		setText( newText );
		setTextAlignment( newAlign );

		setForeground( UIManager.getColor( "Label.foreground" ) );
	}

	public int getTextAlignment()
	{
	    return align;
	}

	public void setTextAlignment( int newAlignStyle )
	{
		// align starts at 0, which equals SwingConstants.CENTER, so passing CENTER first changes
		// nothing and skips the repaint.
		if ( align != newAlignStyle )
		{
			// font metrics won't change, so the component size will stay constant.
			//  instead, draw the align change.
			align = newAlignStyle;
			repaint();
		}
	}

	public String getText()
	{
		return text;
	}

	public void setText( String newText )
	{
		if ( ! text.equals( newText ) )
		{
			// null is kept as "", so text stays non-null for the next compare and for the sizes.
			text = ( newText == null ) ? "" : newText;
			repaint();
		}
	}

	public Dimension getPreferredSize()
	{
	    // Without a Graphics the result is the current width with no height, and getMinimumSize
	    // returns the same.
	    Graphics g = getGraphics();
	    // if component is not visible, just return an empty height;
		if ( g == null )
		{
			return new Dimension( getWidth(), 0 );
		}

		Dimension d;
		int i = 0;
		d = new Dimension();
		// The current width is used, so the height follows whatever width layout has already
		// assigned.
		d.width = getWidth();
		Font f = getFont();
		if ( f == null )
		{
			setFont( UIManager.getFont( "TextField.font" ) );;
		}
		FontMetrics fm = getToolkit().getFontMetrics( getFont() );

		while ( i < text.length() )
		{
		    if ( text.charAt( i ) != ' ' )
			 	break;
			i++;
		}

		// If the text fits on one line, the height is one line height plus 4 pixels of padding.
		if ( fm.stringWidth( getText() ) <= getWidth() )
		{
			d.height = fm.getHeight() + 4;
		    return d;
		}

		// Spaces come back as tokens too, so a counted line can start with a space.
		StringTokenizer tok =
			new StringTokenizer(
			    getText(),
				" ",
				true );

		String last = "";
		String current = null;
		int line = 1;
		while ( tok.hasMoreElements() )
		{
		    current = (String)tok.nextElement();
			// A token that doesn't fit starts a new line by itself, even when it is wider than the
			// whole width.
			if ( fm.stringWidth( last )  +
			     fm.stringWidth( current ) > d.width )
			{
			    line++;
				last = current;
			}
			else
			{
			    last += current;
			}
		}

		// For example, 3 lines at a 16-pixel line height give 52.
		d.height = line * fm.getHeight() + 4;
		d.width = getWidth();

		return d;
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paintComponent( Graphics g )
	{
		if ( isOpaque() )
		{
			g.setColor( getBackground() );
			g.fillRect( 0 , 0 , getWidth() , getHeight() );
		}

		if ( text == null )
		{
			return;
		}

		int i = 0;

		// first locate the first non-space character.
		// we know we will display it if nothing else.
		// we mainly just don't want to display leading spaces.

		int pos = 0;
		FontMetrics fm = getToolkit().getFontMetrics( getFont() );

		int ascent = fm.getMaxAscent();
		int boundx = getWidth();
		int boundy = getHeight();
		int x = 0;  // left edge of every line
		int y = 0;  // top of the current line
		// Only lines that fit completely in the height are drawn. i becomes -1 once the rest of
		// the text has been placed.
		while ( ( y + fm.getHeight() <= boundy ) && ( i != -1 ) )
		{
			while ( i < text.length() )
			{
				if ( text.charAt( i ) != ' ' )
				{
					break;
				}
				i++;
		    }
    		pos = i;
			int bestpos = -1;
			String largestString = null;
			// Each following space is tried as a break point, and the longest prefix narrower than
			// the width is kept.
			for( ; pos >= i; pos++ )
			{
				pos = text.indexOf( ' ', pos );
				String segment = null;
				if ( pos == -1 )
				{
					segment = text.substring( i );
				}
				else
				{
					segment = text.substring( i, pos );
				}
				if ( fm.stringWidth( segment ) < boundx )
				{
					largestString = segment;
					bestpos = pos;
				}
				else
				{
					break;
				}
				if ( pos == -1 )
				{
				    break;
				}
			}

			if ( largestString == null )  // The word is too long to fit anywhere
			{			    // separate the prefix that fits and keep carrying on.
			    int totalWidth = 0;
				int oneCharWidth = 0;
				for ( pos = i; pos < text.length(); pos++ )
				{
				    oneCharWidth = fm.charWidth( text.charAt( pos ) );
					// If not even one character fits, an empty string is drawn and i does not
					// advance. The loop still ends because y grows each pass.
					if ( totalWidth + oneCharWidth >= boundx )
					{
					    break;
					}
					totalWidth += oneCharWidth;
				}
				drawAlignedString( g,
	                               fm,
							       ascent,
							       text.substring( i, pos ),
							       x,
							       y,
								   boundx );
				i = pos;
			}
			else
			{
				drawAlignedString( g,
	                               fm,
							       ascent,
							       largestString,
							       x,
							       y,
								   boundx );
				// bestpos is -1 when the rest of the text fitted, which ends the loop.
				i = bestpos;
			}
			y += fm.getHeight();
		}
		fm = null;
	}

	protected void drawAlignedString( Graphics g,
	                                  FontMetrics fm,
									  int ascent,
									  String t,
									  int x,
									  int y,
									  int width )
	{
		int drawx = x;
		// y is the top of the line; adding ascent gives the baseline.
		int drawy = y + ascent;
		if ( align != LEFT )
		{
		    int sw = fm.stringWidth( t );
			if ( align == CENTER )
			{
	    	    // For example, a width of 100 and a 40-pixel string start drawing at x 30.
	    	    drawx += ( width - sw ) / 2;
			}
			else if ( align == RIGHT )
			{
			    drawx = drawx + width - sw;
			}
		}

		g.setColor( getForeground() );
		g.drawString( t, drawx, drawy );
	}
}
