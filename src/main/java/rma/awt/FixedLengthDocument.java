package rma.awt;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StringContent;

/**
 * A plain document that limits its text to a fixed length and can
 * optionally force all inserted text to upper or lower case.
 */
public class FixedLengthDocument extends PlainDocument  {
    
    /**
     * Stays 0 until set. With a limit of 0 every non-empty insert is refused, so the no-argument
     * constructors need setLength before the document is used.
     */
    private int _length = 0;
    AbstractDocument.Content _content;
    private Toolkit _toolkit;

    private boolean _isUppercaseOnly = false;
    private boolean _isLowercaseOnly = false;
    
    public FixedLengthDocument() {
        this(new StringContent());
    }
    
    public FixedLengthDocument (AbstractDocument.Content c) {
        super(c);
        _content = c;
        _toolkit = Toolkit.getDefaultToolkit();
    }
    
    public FixedLengthDocument (int len) {
        this();
        _length = len;
    }

    public void setLength (int length) {
        _length = length;
    }
    
    public int getLength (int length) {
        return _length;
    }
    
    /**
     * The two case modes exclude each other; setting one clears the other.
     */
    public void setUppercase() {
        _isLowercaseOnly = false;
        _isUppercaseOnly = true;
    }
    
    public boolean getUppercase() {
        return _isUppercaseOnly;
    }
    
    public void setLowercase() {
        _isLowercaseOnly = true;
        _isUppercaseOnly = false;
    }
    
    public boolean getLowerCase() {
        return _isLowercaseOnly;
    }

    /**
     * Inserts a string into the document after a certain position.
     * @param offs - offset position that string will be inserted after 
     *               in the document.
     * @param text - string to be inserted into the document.
     * @param attrs - attributes for the inserted content.
     */ 
    public void insertString (int offs, String text, AttributeSet attrs) throws BadLocationException {
        // Pass null straight through to the base class
        if (text == null) {
            super.insertString(offs, text, attrs);
            return;
        }
        
        // If we are in all upper or lower case mode,
        // we'll force the string to conform.
        if (_isUppercaseOnly) {
            // Case conversion happens before the length check, so the limit applies to the
            // converted text. That text can be longer than what was typed, for example "ß"
            // upper-cases to "SS".
            text = text.toUpperCase();
        }
        else if (_isLowercaseOnly) {
            text = text.toLowerCase();
        }
        
        // Get current length of the content (includes the trailing newline)
        int len = _content.length();

        // Chop string if neccessary to conform to our length
        if (text.length() + len > _length+1) {
            int num = (_length+1) - len;
            // The document is already full, so the whole insert is dropped with a beep.
            if (num <= 0) {
                _toolkit.beep();
                return;
            }
            // Keeps the leading part of the inserted text, wherever offs falls.
            super.insertString(offs, new String(text.substring(0,num)), attrs);
        }
        // Perform actual insert as before
        else {
            super.insertString(offs, text, attrs);
        }
    }
}
