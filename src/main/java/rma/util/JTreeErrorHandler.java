/*
 * Reports SAX parse problems on standard output, printing the line number, system identifier and
 * message for each warning, error or fatal error. Every callback then throws a new SAXException,
 * so a parser using this handler stops at the first warning as well as at the first error.
 */
package rma.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** Error handler to report errors and warnings
*/
class JTreeErrorHandler implements ErrorHandler {

      /** Warning. */
    public void warning (SAXParseException exception)
        throws SAXException {
		System.out.println("**Parsing Warning**\n"
                + "  Line:    "
                + exception.getLineNumber() + "\n"
                + "  URI:     "
                + exception.getSystemId() + "\n"
                + "  Message: "
                + exception.getMessage()
				);
        // Throwing here turns a warning into a failure, and the new exception carries none of the
        // original line or message details.
        throw new SAXException("Warning encountered");
    } // warning(SAXParseException)

      /** Error. */
    public void error(SAXParseException exception)
        throws SAXException {
		System.out.println("**Parsing Error**\n"
                + "  Line:    "
                + exception.getLineNumber()
                + "\n"
                + "  URI:     "
                + exception.getSystemId()
                + "\n"
                + "  Message: "
                + exception.getMessage()
				);
        throw new SAXException("Error encountered");
    } // error(SAXParseException)

      /** Fatal error. */
    public void fatalError (SAXParseException exception)
        throws SAXException {
		System.out.println("**Parsing Fatal Error**\n"
                + "  Line:    "
                + exception.getLineNumber()
                + "\n"
                + "  URI:     "
                + exception.getSystemId()
                + "\n"
                + "  Message: "
                + exception.getMessage()
				);
        throw new SAXException("Fatal Error encountered");
    } // fatalError(SAXParseException)

} // class JTreeErrorHandler
