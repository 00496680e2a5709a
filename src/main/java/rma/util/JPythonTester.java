/*
 * Provides a Swing editor window where JPython script text can be typed, loaded, saved and run
 * with an embedded PythonInterpreter, or, given a path on the command line, runs that file with no
 * window. The constructor lays out the text area and Execute button, ties menu items to methods of
 * this frame, and loads up to five recent paths from jpythonTester.props in the user's home
 * directory. Opening or saving a file moves its path to the front of the shared _lastMenus list
 * through addAMenu, and exitApp writes that list back before exiting.
 */
package rma.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.python.core.PyException;
import org.python.util.PythonInterpreter;

import rma.awt.FontChooser;
import rma.awt.event.ReflectMultiListener;

/** simple hopper for running jpython scripts from an editor.
 */
public class JPythonTester extends JFrame implements ActionListener {

	JTextArea _scriptText;
	JButton _runScriptButton;
	JMenu _fileMenu;
	/**
	 * Recent-file menu items, most recent at index 0, kept to at most five; the same item objects
	 * are also children of _fileMenu.
	 */
	Vector _lastMenus = new Vector();
	ReflectMultiListener _listener;

	public JPythonTester() {
		setTitle("JPython Tester");
		// Closing does nothing by itself; the windowClosing listener added at the end of the
		// constructor calls exitApp so the recent list is saved first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setLocation(100,100);
		_listener = new ReflectMultiListener();
		getContentPane().setLayout(new GridBagLayout());
		_scriptText = new JTextArea(20, 80);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 0, 5);
		getContentPane().add(new JScrollPane(_scriptText),gbc);
		_runScriptButton = new JButton("Execute");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5,5, 0, 5);
		getContentPane().add(_runScriptButton, gbc);
		// Listeners run on the Swing event thread, so the window stops responding until the script
		// finishes.
		_runScriptButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						runScript(_scriptText.getText());
					}
				});
		JMenuBar menuBar = new JMenuBar();
		// add file menu
		_fileMenu = new JMenu("File");
		_fileMenu.setMnemonic((int)'F');
		menuBar.add(_fileMenu);
		JMenuItem menuItem = new JMenuItem("Open",KeyEvent.VK_O);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_O, ActionEvent.CTRL_MASK, false));
		// Each call gives _listener this frame and a name that matches a method of this class,
		// such as openFile or saveFile, so the strings and method names must be kept in step.
		menuItem.addActionListener (_listener.add(this,menuItem,"openFile"));
		_fileMenu.add(menuItem);
		menuItem = new JMenuItem("Save",KeyEvent.VK_S);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_S, ActionEvent.CTRL_MASK, false));
		menuItem.addActionListener (_listener.add(this,menuItem,"saveFile"));
		_fileMenu.add(menuItem);
		_fileMenu.addSeparator();
		menuItem = new JMenuItem("Exit",KeyEvent.VK_X);
		menuItem.addActionListener(_listener.add(this,menuItem,"exitApp"));
		_fileMenu.add(menuItem);
		// edit menu
		JMenu editMenu = new JMenu("Edit");
		menuBar.add(editMenu);
		menuItem = new JMenuItem("Cut",KeyEvent.VK_T);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_X, ActionEvent.CTRL_MASK, false));
		menuItem.addActionListener(_listener.add(this,menuItem,"cut"));
		editMenu.add(menuItem);
		menuItem = new JMenuItem("Copy",KeyEvent.VK_C);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_C, ActionEvent.CTRL_MASK, false));
		menuItem.addActionListener(_listener.add(this,menuItem,"copy"));
		editMenu.add(menuItem);
		menuItem = new JMenuItem("Paste",KeyEvent.VK_P);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_V, ActionEvent.CTRL_MASK, false));
		menuItem.addActionListener(_listener.add(this,menuItem,"paste"));
		editMenu.add(menuItem);
		editMenu.addSeparator();
		menuItem = new JMenuItem("Select All",KeyEvent.VK_A);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_A, ActionEvent.CTRL_MASK, false));
		menuItem.addActionListener(_listener.add(this,menuItem,"selectAll"));
		editMenu.add(menuItem);
		// format menus
		JMenu formatMenu = new JMenu("Format");
		menuItem = new JMenuItem("Font",KeyEvent.VK_F);
		menuItem.addActionListener(_listener.add(this,menuItem,"selectFont"));
		formatMenu.add(menuItem);
		JMenu colorsMenu = new JMenu("Colors");
		colorsMenu.setMnemonic((int)'C');
		formatMenu.add(colorsMenu);
		menuItem = new JMenuItem("Foreground");
		menuItem.addActionListener(_listener.add(this,menuItem,"selectForeground"));
		colorsMenu.add(menuItem);
		menuItem = new JMenuItem("Background");
		menuItem.addActionListener(_listener.add(this,menuItem,"selectBackground"));
		colorsMenu.add(menuItem);
		menuBar.add(formatMenu);
		// recently used files
		String userDir = System.getProperty("user.home");
		if ( userDir == null ) {
			return;
		}
		userDir += File.separator + "jpythonTester.props";
		_fileMenu.addSeparator();
		File f = new File(userDir);
		try {
			if ( f.exists() ) { // read the file
				BufferedReader reader = new BufferedReader(new FileReader(f));
				String line;
				while ( ( line = reader.readLine() ) != null ) {
					line = line.trim();
					if ( line.length() == 0 ) {
						continue;
					}
					// Lines arrive most recent first, as saveLastFile writes them; a null from
					// addFileMenu means five are held and ends the loop, ignoring extra lines.
					menuItem = addFileMenu(line);
					if ( menuItem == null ) {
						break;
					}
					_lastMenus.add(menuItem);
				}
				reader.close();
				updateFileMenu();
			}
		}
		catch ( Exception e ) {
			System.out.println("buildMenus: error opening/reading " + userDir
					+ " Error:" + e);
		}
		setJMenuBar(menuBar);
		pack();
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						exitApp();
					}
				});
	}

	/**
	 * Builds a recent-file item whose text is the full path and whose action command is openFile,
	 * handled by actionPerformed; returns null when five or more items are held.
	 */
	private JMenuItem addFileMenu(String filename) {
		if ( _lastMenus.size() >= 5 ) {
			return null;
		}
		JMenuItem menuItem = new JMenuItem(filename);
		menuItem.setActionCommand("openFile");
		menuItem.addActionListener(this);
		return menuItem;
	}

	/**
	 * Removes every held item from the File menu, cuts the list to five, then appends the items
	 * again in list order, so the menu below the separator shows the most recent path first.
	 */
	private void updateFileMenu() {
		_fileMenu.getMenuComponentCount();
		for ( int i = 0; i < _lastMenus.size(); ++i ) {
			JMenuItem mi = (JMenuItem)_lastMenus.get(i);
			if ( mi == null ) {
				return;
			}
			_fileMenu.remove(mi);
		}
		if ( _lastMenus.size() > 5 ) {
			_lastMenus.setSize(5);
		}
		for ( int i = 0; i < _lastMenus.size(); ++i ) {
			JMenuItem mi = (JMenuItem)_lastMenus.get(i);
			if ( mi == null ) {
				continue;
			}
			_fileMenu.add(mi);
		}
	}

	/**
	 * Opens a chooser in the working directory, loads the picked file into the editor with the
	 * caret at the top, and moves its absolute path to the front of the recent list; cancelling
	 * changes nothing.
	 */
	public void openFile() {
		JFileChooser chooser = new JFileChooser(new File("."));
		FileFilter filter = new RMAFilenameFilter("py","JPython files");
		chooser.setFileFilter(filter);
		int rv = chooser.showOpenDialog(this);
		if ( rv != JFileChooser.APPROVE_OPTION ) {
			return;
		}
		File f = chooser.getSelectedFile();
		String path = f.getAbsolutePath();
		String s = readFile(path);
		if ( s != null ) {
			_scriptText.setText(s);
		}
		else {
			_scriptText.setText("");
		}
		_scriptText.setCaretPosition(0);
		addAMenu(path);
	}

	/**
	 * Puts path at the front of _lastMenus by exact text match: an existing item is moved,
	 * otherwise a new one is inserted after dropping the last if five were held. With [a,b,c,d,e],
	 * adding f gives [f,a,b,c,d]; adding c gives [c,a,b,d,e].
	 */
	void addAMenu(String path) {
		int foundPos = -1;
		for ( int i = 0; i < _lastMenus.size(); ++i ) {
			JMenuItem mi = (JMenuItem)_lastMenus.get(i);
			if ( mi == null ) {
				continue;
			}
			if ( mi.getText().equals(path) ) {
				foundPos = i;
				break;
			}
		}
		if ( foundPos == -1 ) {
			// the oldest entry leaves first, since addFileMenu returns null once five are held
			if ( _lastMenus.size() >= 5 ) {
				_fileMenu.remove((JMenuItem)_lastMenus.remove(_lastMenus.size() - 1));
			}
			_lastMenus.add(0,addFileMenu(path));
		}
		else {
			Object obj = _lastMenus.remove(foundPos);
			_lastMenus.add(0,obj);
		}
		if ( _lastMenus.size() > 5 ) {
			_lastMenus.setSize(5);
		}
		updateFileMenu();
	}

	/**
	 * Writes each recent path on its own line, most recent first, replacing the old props file;
	 * errors are only printed.
	 */
	private void saveLastFile() {
		String userDir = System.getProperty("user.home");
		if ( userDir == null ) {
			return;
		}
		userDir += File.separator + "jpythonTester.props";
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(userDir));
			for ( int i = 0; i < _lastMenus.size(); ++i ) {
				JMenuItem mi = (JMenuItem)_lastMenus.get(i);
				if ( mi == null ) {
					continue;
				}
				writer.write(mi.getText());
				writer.newLine();
			}
			writer.close();
		}
		catch ( Exception e ) {
			System.out.println(
					"saveLastFile: error opening/writing " + userDir
					+ " Error:" + e);
		}
	}

	public void saveFile() {
		JFileChooser chooser = new JFileChooser(new File("."));
		FileFilter filter = new RMAFilenameFilter("py","JPython files");
		chooser.setFileFilter(filter);
		int rv = chooser.showSaveDialog(this);
		if ( rv != JFileChooser.APPROVE_OPTION ) {
			return;
		}
		File f = chooser.getSelectedFile();
		String path = f.getAbsolutePath();
		// A chosen name such as test becomes test.py, and that adjusted path is what the recent
		// list records.
		if ( ! path.endsWith(".py") ) { // add the suffix if not set
			path = path.concat(".py");
		}
		saveFile(path);
		addAMenu(path);
	}

	/**
	 * Creates a new interpreter per call, so names defined by one run are not visible in the next;
	 * a PyException is printed to standard output, not shown in the window.
	 */
	static void runScript(String script) {
		PythonInterpreter _interp = new PythonInterpreter();
		_interp.exec("import sys");
		try {
		_interp.exec(script);
		}
		catch ( PyException pye ) {
			System.out.println("runScript.execute:Error in script "+pye);
		}
	}
	/**
	 * Writes the editor text plus one line separator, replacing any existing file; a null name
	 * does nothing, and an IOException is printed and shown in a dialog.
	 */
	public void saveFile(String fileName) {
		if ( fileName == null ) {
			return;
		}
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
			writer.write(_scriptText.getText());
			writer.newLine();
			writer.close();
		}
		catch ( IOException ioe ) {
			System.out.println("saveFile: error saving "+ fileName
					+ " Error:"+ioe);
			JOptionPane.showMessageDialog(this,
					"error saving "+ fileName
					+ "\nError:"+ioe,
					"Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Each line is appended with \n, so a file without a final newline gains one. Returns null
	 * only for a null name; on a read error it returns whatever was read, possibly empty.
	 */
	static String readFile(String fileName) {
		if ( fileName == null ) {
			return null;
		}
		System.out.println("reading "+fileName);
		StringBuffer buf = new StringBuffer(100);
		try {
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			String line;
			while ( ( line = reader.readLine() ) != null ) {
				buf.append(line);
				buf.append("\n");
			}
			reader.close();
		}
		catch ( IOException ioe ) {
			System.out.println("readFile: error saving "+ fileName + " Error:"+ioe);
		}
		return buf.toString();
	}
	/**
	 * Handles only items whose action command is openFile, as built by addFileMenu, loading the
	 * path in the item's text; unlike openFile it leaves the recent-list order unchanged.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if ( obj instanceof JMenuItem ) {
			JMenuItem mi = (JMenuItem)obj;
			if ( "openFile".equals( mi.getActionCommand() ) ) {
				String s = readFile(mi.getText());
				if ( s != null ) {
					_scriptText.setText(s);
				}
				else {
					_scriptText.setText("");
				}
				_scriptText.setCaretPosition(0);
			}
		}
	}
	void selectForeground() {
		Color c = JColorChooser.showDialog(this,
				"Select Foreground Color",
				_scriptText.getForeground());
		if ( c == null )
			return;
		_scriptText.setForeground(c);
	}

	void selectBackground() {
		Color c = JColorChooser.showDialog(this,
				"Select Background Color",
				_scriptText.getBackground());
		if ( c == null )
			return;
		_scriptText.setBackground(c);
	}

	void selectFont() {
		FontChooser chooser = new FontChooser(this,
				"Select Font",true,_scriptText.getFont());
		Font f = chooser.getSelectedFont();
		if ( f == null ) {
			return;
		}
		_scriptText.setFont(f);
	}

	void cut() {
		_scriptText.cut();
	}

	void copy() {
		_scriptText.copy();
	}

	void paste() {
		_scriptText.paste();
	}

	void selectAll() {
		_scriptText.selectAll();
	}

	/**
	 * Both the Exit item and the window close button come here, so the recent list is saved before
	 * System.exit.
	 */
	public void exitApp() {
		saveLastFile();
		setVisible(false);
		System.exit(0);
	}
	/**
	 * With no arguments the editor is shown; otherwise only the first argument is read and run
	 * once with no window, even if reading failed and the text is empty or partial.
	 */
	public static void main(String args[]) {
		if ( args == null || args.length == 0 ) {
			JPythonTester tester = new JPythonTester();
			tester.setVisible(true);
		}
		else {
			String s = readFile(args[0]);
			if ( s != null ) {
				runScript(s);
			}
		}
	}
}
