package rma.util;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the tree of an XML document under the given base node while it is parsed: a node per
 * element, with a node per attribute and per run of text inside it. Warnings and errors go to the
 * error handler when one is set.
 */
public class JTreeContentHandler extends DefaultHandler
{
	private DefaultTreeModel _treeModel;
	private DefaultMutableTreeNode _current;
	private StringBuffer _text = new StringBuffer();
	private ErrorHandler _errorHandler;

	public JTreeContentHandler(DefaultTreeModel treeModel, DefaultMutableTreeNode base)
	{
		_treeModel = treeModel;
		_current = base;
	}

	public void setErrorHandler(ErrorHandler errorHandler)
	{
		_errorHandler = errorHandler;
	}

	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		addText();
		DefaultMutableTreeNode element = add(_current, "Element: " + qName);
		for (int i = 0; i < atts.getLength(); i++)
		{
			add(element, "Attribute: " + atts.getQName(i) + " = " + atts.getValue(i));
		}
		_current = element;
	}

	public void endElement(String uri, String localName, String qName)
	{
		addText();
		_current = (DefaultMutableTreeNode)_current.getParent();
	}

	public void characters(char[] ch, int start, int length)
	{
		_text.append(ch, start, length);
	}

	/**
	 * The text gathered since the last tag, unless it is only white space.
	 */
	private void addText()
	{
		String s = _text.toString().trim();
		_text.setLength(0);
		if (s.length() > 0)
		{
			add(_current, "Character Data: " + s);
		}
	}

	private DefaultMutableTreeNode add(DefaultMutableTreeNode parent, String text)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(text);
		_treeModel.insertNodeInto(node, parent, parent.getChildCount());
		return node;
	}

	public void warning(SAXParseException e) throws SAXException
	{
		if (_errorHandler != null)
			_errorHandler.warning(e);
	}

	public void error(SAXParseException e) throws SAXException
	{
		if (_errorHandler != null)
			_errorHandler.error(e);
	}

	public void fatalError(SAXParseException e) throws SAXException
	{
		if (_errorHandler != null)
			_errorHandler.fatalError(e);
		throw e;
	}
}
