package rma.awt;

import javax.swing.JLabel;

import rma.util.RMAIO;

public class RmaJFileLabel extends JLabel {

    private String _fullText;
    private boolean _showFullText = false;

    /**
     * Constructs an instance.
     */
    public RmaJFileLabel() {
	super();
    }

    /**
     * Constructs an instance.
     *
     * @param s The path (could be a filename)
     */
    public RmaJFileLabel( String s ) {
	this();
	setText( s );
    }

    /**
     * Sets the text to label. If not ShowFullText, Strip path of the filename.
     *
     * @param s The path
     */
    @Override
    public void setText( String s ) {
	// Kept unstripped, so setShowFullText can redisplay it and the tool tip shows the whole path.
	// Null clears both the text and the tip.
	_fullText = s;
	if ( s == null ) {
	    super.setText( "" );
	    setToolTipText( null );
	}
	else {
	    super.setText( _showFullText ? s : RMAIO.getFileFromPath( s ) );
	    setToolTipText( _fullText );
	}
    }

    /**
     * Gets the unmodified string path that was set.
     *
     * @return The string
     */
    public String getFullText() {
	return _fullText;
    }

    /**
     * Tests if full text is shown.
     *
     * @return True if full text is shown
     */
    public boolean isFullTextShown() {
        return _showFullText;
    }

    /**
     * Sets ShowFullText.
     *
     * @param b B
     */
    public void setShowFullText(boolean b) {
	_showFullText = b;
	// Reapplies the stored text so the switch shows at once.
	setText( _fullText );
    }

}
