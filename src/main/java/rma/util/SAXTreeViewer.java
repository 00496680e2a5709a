/*
 * Displays an XML file in a Swing frame with two tabs: a tree built by SAX parsing and the file's
 * raw text. main or the browse button passes a file path to init, which replaces the tree model,
 * loads the raw text, and then has buildTree stream parse events into a JTreeContentHandler
 * holding that model and its root node. buildComponents must run before init, because init writes
 * to the text field, text area and tree that buildComponents creates.
 */
package rma.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 *  A simple program to display an XML document in a JTree component
 *  for debugging.
 */
public class SAXTreeViewer extends JFrame {

   private String vendorParserClass =
      "javax.xml.parsers.SAXParser";

   private JTextArea _rawFileTxt;
   private JTabbedPane _tabbedPane;
   private JTextField _filenameTxt;
   private JTree jTree;
   DefaultTreeModel defaultTreeModel;

   public SAXTreeViewer() {
      super("XML Viewer");
      // Closing this window ends the whole JVM, not just the frame.
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setSize(600,450);
   }

   private void buildComponents() {
      getContentPane().setLayout(new GridBagLayout());

      _tabbedPane = new JTabbedPane();

      // file selection controls
      JPanel sipan = new JPanel(new GridBagLayout());
      JLabel sLabel = new JLabel("File:");
      GridBagConstraints sgc = new GridBagConstraints();
      // The single constraints object is reused and changed between adds; GridBagLayout stores a
      // copy with each component, so later changes do not move earlier ones.
      sgc.gridx = 0; sgc.gridy = 0; sgc.gridheight = 1; sgc.gridwidth = 1;
      sgc.anchor = GridBagConstraints.NORTHWEST;
      sgc.fill = GridBagConstraints.NONE;
      sgc.weightx = 0; sgc.weighty = 0;
      sgc.insets = new Insets(5, 5, 0, 5);
      sipan.add(sLabel,sgc);

      _filenameTxt = new JTextField();
      sgc.gridx++; sgc.weightx=1; sgc.fill = GridBagConstraints.HORIZONTAL;
      sipan.add(_filenameTxt,sgc);

      JButton browse = new JButton("...");
      browse.addActionListener(new ActionListener()
      {  // anonymous ActionListener
         public void actionPerformed(ActionEvent e) {
            browse();
         }
      });
      sgc.gridx++; sgc.weightx=0; sgc.fill = GridBagConstraints.NONE;
      sipan.add(browse,sgc);

      // Back at column 0, row 0: the file panel spans the top row and keeps its height, while the
      // tabbed pane added at row 1 with weighty 1 takes all extra vertical space.
      sgc.gridx=0; sgc.fill = GridBagConstraints.HORIZONTAL; sgc.weightx=1;
      getContentPane().add(sipan, sgc);

      _rawFileTxt = new JTextArea();
      _rawFileTxt.setEditable(false);
      jTree = new JTree();

      _tabbedPane.addTab("XML", new JScrollPane(jTree));
      _tabbedPane.addTab("Raw", new JScrollPane(_rawFileTxt));

      sgc.gridy = 1; sgc.fill = GridBagConstraints.BOTH; sgc.weightx=1; sgc.weighty=1;
      getContentPane().add(_tabbedPane, sgc);

   }

   private void browse() {
      // The chooser opens at whatever path is currently in the text field.
      JFileChooser fc = new JFileChooser(_filenameTxt.getText());
      int returnVal = fc.showOpenDialog(this);

      if (returnVal == JFileChooser.APPROVE_OPTION) {
         File f = fc.getSelectedFile();
         if (f == null) return;
         try {
            init(f.getAbsolutePath());
         } catch(Exception e) {
            System.out.println("browse:Error loading file "+f.getAbsolutePath()+" Error:"+e);
         }
      }
   }

   /**
    *  rest of constructor
    */
   public void init(String xmlURI) throws IOException, SAXException {
      DefaultMutableTreeNode base;

      _filenameTxt.setText(xmlURI);

      // creating tree related objects
      base = new DefaultMutableTreeNode("XML Document: " + xmlURI);
      // A fresh model on every load drops the previous file's tree.
      defaultTreeModel = new DefaultTreeModel(base);
      jTree.setModel(defaultTreeModel);
      // load the raw text of the file, which a file that fails to parse shows too
      BufferedReader br = new BufferedReader(new FileReader(xmlURI));
      _rawFileTxt.read(br,null);
      br.close();
      buildTree(defaultTreeModel, base, xmlURI);

      // Row 0 is the root; once it is expanded, row 1 is its first child, so two levels are
      // visible.
      jTree.expandRow(0);
      jTree.expandRow(1);
   }

   public void buildTree(DefaultTreeModel treeModel, DefaultMutableTreeNode base, String xmlURI) throws IOException, SAXException {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      try {
         // If the parser rejects either feature, the exception is swallowed and parsing goes ahead
         // with the parser's defaults.
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (Exception e) {
         // feature not supported by this parser
      }
      SAXParser reader = null;
      try {
         reader = factory.newSAXParser();
      } catch (Exception e) {
         System.out.println("Failed to create parser "+e);
         return;
      }
      JTreeContentHandler jTreeContentHandler = new JTreeContentHandler(treeModel,base);
      jTreeContentHandler.setErrorHandler(new JTreeErrorHandler());
      // Parse and I/O errors are not caught here and propagate through init to its caller.
      reader.parse(new File(xmlURI),jTreeContentHandler);
   }

   /**
    *  main
    */
   public static void main(String[] args) {
      try {
         // A wrong argument count prints usage and exits with status 0.
         if(args.length!=1) {
            System.out.println("Usage: java javaxml2.SAXTreeViewer [XML Document URI]");
            System.exit(0);
         }
         SAXTreeViewer treeViewer = new SAXTreeViewer();
         treeViewer.buildComponents();
         // The file is loaded before the frame is shown; if loading throws, the stack trace is
         // printed and the window never appears.
         treeViewer.init(args[0]);
         treeViewer.setVisible(true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
