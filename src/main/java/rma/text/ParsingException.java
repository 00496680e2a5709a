/*
 * Signals a text parsing error that can carry a line number, with -1 meaning none; toString
 * appends the line only when one was given.
 */
package rma.text;

public class ParsingException extends Exception {

    private int _line = -1;
    private String _message = "";

    public ParsingException(String message) {
	this(message,-1);
    }

    public ParsingException(String message, int line) {
	super(message);
	_message = message;
	_line = line;
    }

    public int getLine() {
	return _line;
    }

    public String getMessage() {
	return _message;
    }

    public String toString() {
	String msg = getMessage();
	if (_line >= 0) {
	    msg += " on line " + _line + ")";
	}
	return msg;
    }
}
