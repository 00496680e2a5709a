/*
 * Shows an XML file in SAXTreeViewer and compares the tree model, rendered as indented text, and
 * the raw-text area with the expected values. Re-initialising the same viewer with a malformed
 * file throws SAXException but still shows that file's text. Run as a program in its own JVM, the
 * viewer prints a fatal parse error with its line.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.Test;
import org.xml.sax.SAXException;

import rma.awt.ControlsGui;

/** SAXTreeViewer: an XML file shown as a tree and as raw text; a malformed file is reported. */
public class SAXTreeViewerTest
{
	static File xml(String text) throws Exception
	{
		File f = File.createTempFile("doc", ".xml");
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/**
	 * Renders the model depth first, one node's toString per line, with each level indented one
	 * more space.
	 */
	static String tree(TreeModel m, Object node, String indent)
	{
		String s = indent + node + "\n";
		for (int i = 0; i < m.getChildCount(node); i++)
			s += tree(m, m.getChild(node, i), indent + " ");
		return s;
	}

	@Test(timeout = 30000)
	public void smallFileShowsElementsAttributesAndText() throws Exception
	{
		String text = "<root a=\"1\">\n  <child>text</child>\n  <empty b=\"x\"/>\n</root>";
		File f = xml(text);
		// main shows the frame, so the visible viewer is looked up among the open frames.
		SAXTreeViewer.main(new String[] {f.getPath()});
		SAXTreeViewer viewer = null;
		for (Frame w : Frame.getFrames())
			if (w instanceof SAXTreeViewer && w.isShowing())
				viewer = (SAXTreeViewer) w;
		assertNotNull(viewer);
		try
		{
			assertEquals("XML Viewer", viewer.getTitle());
			JTree jtree = ControlsGui.find(viewer, JTree.class, t -> true);
			assertEquals("XML Document: " + f.getPath() + "\n"
				+ " Element: root\n"
				+ "  Attribute: a = 1\n"
				+ "  Element: child\n"
				+ "   Character Data: text\n"
				+ "  Element: empty\n"
				+ "   Attribute: b = x\n", tree(jtree.getModel(), jtree.getModel().getRoot(), ""));
			// Row 1, the root element, is expanded.
			assertTrue(jtree.isExpanded(1));
			// The shown text is trimmed before it is compared with the file.
			assertEquals(text, ControlsGui.find(viewer, JTextArea.class, t -> true).getText().trim());
			// a malformed file next shows its own raw text
			File bad = xml("<root><child>text</root>");
			try
			{
				// Throws SAXException, yet the text area is still filled with the bad file's text.
				viewer.init(bad.getPath());
				fail();
			}
			catch (SAXException e)
			{
			}
			assertEquals("<root><child>text</root>", ControlsGui.find(viewer, JTextArea.class, t -> true).getText());
		}
		finally
		{
			SAXTreeViewer v = viewer;
			SwingUtilities.invokeAndWait(() -> v.dispose());
		}
	}

	@Test(timeout = 60000)
	public void malformedFileIsReported() throws Exception
	{
		File f = xml("<root><child>text</root>");
		ProgramRun r = ProgramRun.run(null, "rma.util.SAXTreeViewer", f.getPath());
		// The report gives the error's line, which is 1 for this single-line file.
		assertTrue(r.out, r.out.contains("**Parsing Fatal Error**\n  Line:    1\n"));
		assertTrue(r.out, r.out.contains("must be terminated by the matching end-tag \"</child>\""));
	}
}
