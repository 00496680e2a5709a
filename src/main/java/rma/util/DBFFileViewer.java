/*
 * Swing window that opens a DBF file through the codebase JNI classes and shows each record it
 * walks as a table row. Each row holds the record number, ID, name, description, class and
 * serialized object text, and a double-click shows that text in a formatted dialog. openFile maps
 * the fields, fills the table and moves the file to the front of a recent-file list of at most
 * five entries, kept in dbfviewer.props in the user's home directory. Edit actions seek a record
 * by ID on TAG_ID (undelete goes by record number), set fields, update and refill, so they share
 * _dataFile's current record.
 */
package rma.util;

import codebase.Code4jni;
import codebase.Data4jni;
import codebase.Error4;
import codebase.Error4unexpected;
import codebase.Error4unique;
import codebase.Error4usage;
import codebase.Field4deleteFlag;
import codebase.Field4double;
import codebase.Field4stringBuffer;

import hec.io.AsciiSerializableConstants;
import hec.io.AsciiSerializerFormatter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.metal.MetalLookAndFeel;

import rma.awt.RMAInsets;
import rma.awt.RMAIntegerField;
import rma.awt.RmaJFrame;
import rma.awt.RmaJTable;
import rma.awt.RmaJTextField;
import rma.awt.SerializerEditDlg;
import rma.awt.event.ReflectMultiListener;
import rma.awt.wheel.WheelTool;

/**
 * The hidden object column keeps each row's full serialized text, so the double-click dialog and
 * copyRecord work from the table rather than rereading the file.
 */
public class DBFFileViewer extends RmaJFrame implements AsciiSerializableConstants, ActionListener {

	/**
	 * Column indexes into objectTable; their order must match the header array and the order in
	 * which fillTable adds cells to each row.
	 */
	private final static int REC_NO_COL = 0;
	
	private final static int OBJ_ID_COL = 1;

	private final static int NAME_COL = 2;
	
	private final static int DESC_COL = 3;

	private final static int CLASS_COL = 4;
	
	/**
	 * Holds the full serialized text; the column is hidden at width 0 and read back by the
	 * double-click handler and copyRecord.
	 */
	private final static int OBJ_COL = 5;

	/**
	 * Index tag names passed to _dataFile.select; every findObject call in this class passes
	 * TAG_ID.
	 */
	final static String TAG_ID = "TAG_ID";

	final static String TAG_NAME = "TAG_NAME";

	/**
	 * Field names looked up in mapFields; F_ID may be absent, while the name, description and
	 * object fields must exist.
	 */
	final static String FIELD_ID = "F_ID";

	final static String FIELD_NAME = "F_NAME";

	final static String FIELD_DESC = "F_DESC";

	final static String FIELD_OBJ = "F_OBJ";


	/** max length of a recent file menu item text */
	final static int MAX_ITEM_LEN = 50;

	/** file name text field */
	RmaJTextField fileNameTxt;

	/** file size text field */
	RmaJTextField fileSizeTxt;

	/** record count text field */
	RMAIntegerField recordCntTxt;

	/** object table */
	RmaJTable objectTable;

	JMenuItem deleteMenuItem;
	JMenuItem packMenuItem;
	JMenuItem copyMenuItem;
	JMenuItem renameMenuItem;
	JMenuItem undeleteMenuItem;
	JCheckBoxMenuItem showDeletedMenuItem;
	JMenu fileMenu;
	
	/**
	 * The open file. Its current record is moved by top, go, seek and skip, and the mapped fields
	 * below read and write that record, so every field access must follow a positioning call.
	 */
	Data4jni _dataFile;
	Field4double _objIdField;
	Field4stringBuffer _objNameField;
	Field4stringBuffer _objDescField;
	Field4stringBuffer _objSerializeField;
	Field4deleteFlag _deleteFlag;
	long _nextId = 1;
	/**
	 * Shared JNI session created in the constructor; it stays null if creation throws, and each
	 * Data4jni is opened against it.
	 */
	static Code4jni _database = null;
	/**
	 * Start directory for the file chooser, set to the parent of the last opened file.
	 */
	File _currentDir;
	ReflectMultiListener _listener;
	/**
	 * Recent-file menu items, most recent first, capped at five; each item's name holds the path
	 * it reopens.
	 */
	Vector _lastMenus = new Vector();
	Hashtable _findDialogs = new Hashtable();
	/**
	 * Guards closeFile so it only closes a file that openFile has opened.
	 */
	boolean _opened = false;
	
    /**
     *  Creates the viewer window
     */
    public DBFFileViewer() {
	    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		try {
			// Failure is only printed; later opens then pass a null session to Data4jni.
			_database = new Code4jni();
		} catch (IOException e) {
			System.out.println("Critical Error trying to open the database");
			System.out.println(e.getMessage());
		}
		_listener = new ReflectMultiListener();

		try {
			// WINDOWS_NT and WINDOWS get the Windows look and feel and the wheel tool; SOLARIS gets
			// Metal with 10-point fonts; any other value keeps the default. A failure is only
			// printed, and the window is still built.
			switch (RMAIO.getOSType()) {
				case RMAConst.WINDOWS_NT:
				case RMAConst.WINDOWS:
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					WheelTool.initWheelTool();
					break;
				case RMAConst.SOLARIS:
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					Font f = UIManager.getFont("TextField.font");
					f = new Font("timesroman", Font.PLAIN, 10);
					UIManager.put("Menu.font", f);
					UIManager.put("MenuItem.font", f);
					UIManager.put("CheckBoxMenuItem.font", f);
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					UIManager.put("TextField.font", f);
					UIManager.put("TextArea.font", f);
					UIManager.put("TextPane.font", f);
					UIManager.put("Table.font", f);
					UIManager.put("Menu.font", f);
					UIManager.put("MenuItem.font", f);
					UIManager.put("CheckBoxMenuItem.font", f);
					UIManager.put("text", new Color(0xc0c0c0));
					UIManager.put("Button.font", f);
					UIManager.put("Label.font", f);
					UIManager.put("TitledBorder.font", f);
					UIManager.put("TableHeader.font", f);
					UIManager.put("List.font", f);
					MetalLookAndFeel lookAndFeel = (MetalLookAndFeel)UIManager.getLookAndFeel();
					UIManager.put("Button.background",  lookAndFeel.getMenuBackground() );
					UIManager.put("ComboBox.font", f);
					MetalLookAndFeel lookAndFeel1 = (MetalLookAndFeel)UIManager.getLookAndFeel();
					UIManager.put("Panel.background",  lookAndFeel1.getMenuBackground() );
					UIManager.put("CheckBox.font", f); 
					UIManager.put("TabbedPane.font", f); 
					UIManager.put("RadioButton.font", f); 
				break;
			}
		} catch (Exception e) {
			System.out.println("Failed to set look and feel");
		}
		// The look and feel is set above before any menu or control is created, so the new
		// components pick it up.
		buildMenus();
		buildControls();
	}


	/**
	 * Lays out a four-column grid: the file name across row 0, the table filling row 1, and the
	 * record count and file size on row 2. It then wires the close, double-click and selection
	 * handlers.
	 */
	private void buildControls() {
		getContentPane().setLayout(new GridBagLayout());
		setTitle("DBF File Viewer");

      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JLabel label = new JLabel("File:");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		getContentPane().add(label, gbc);
		fileNameTxt = new RmaJTextField();
		fileNameTxt.setEditable(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.gridwidth = 3;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		getContentPane().add(fileNameTxt, gbc);

		// RecNo is the physical record number; ID is the F_ID value, or the record number as text
		// when the file has no ID field.
		objectTable = new RmaJTable(this, new String[]{"RecNo", "ID", "Name", "Description", "Class", "object"});
		objectTable.setColumnWidths(new int[]{50, 40, 200, 200, 200, 0});
		objectTable.setAutoResizeMode(RmaJTable.AUTO_RESIZE_OFF);
		objectTable.setEditable(false);
		objectTable.setCellSelectionEnabled(false);
		objectTable.setColumnSelectionAllowed(false);
		objectTable.setRowSelectionAllowed(true);
        objectTable.setPopupMenuEnabled(false);
		objectTable.setColumnVisible(OBJ_COL, false, 0);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 4;
		gbc.weightx = 1;
		// Rows 0 and 2 have no vertical weight, so the table takes all spare height when the
		// window grows.
		gbc.weighty = 3;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		getContentPane().add(objectTable.getScrollPane(), gbc);


		label = new JLabel("Number of Records:");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		getContentPane().add(label, gbc);
		recordCntTxt = new RMAIntegerField(0, 5);
		recordCntTxt.setEditable(false);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		getContentPane().add(recordCntTxt, gbc);

		label = new JLabel("File Size:");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		getContentPane().add(label, gbc);
		fileSizeTxt = new RmaJTextField();
		fileSizeTxt.setEditable(false);
		fileSizeTxt.setHorizontalAlignment(SwingConstants.RIGHT);
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RMAInsets.insets(5, 5, 0, 5);
		getContentPane().add(fileSizeTxt, gbc);

		pack();
		setLocation();

		// Routes window closing through exitApp so the recent-file list is saved before the
		// process exits.
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			    exitApp();
		    }
		});

		objectTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click shows the selected row's serialized text; when that cell is null
				// nothing opens.
				if (e.getClickCount() == 2) {
					int row = objectTable.getSelectedRow();
					if (row < 0) return;
					Object obj = objectTable.getCell(row, OBJ_COL);
					String name = (String)objectTable.getCell(row, NAME_COL);
					// Stays -1 when the file has no ID field; otherwise it is the row's ID, the
					// value saveRecord matches against the ID column.
					double record = -1.0;
					if (_objIdField != null)
						record = ((Double)objectTable.getCell(row, OBJ_ID_COL)).doubleValue();

					if (obj != null) {
  						displaySerializedObject(name, record, obj.toString());
   					}
				}
			}
		});

		objectTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
	       public void valueChanged(ListSelectionEvent e) {
			   // Ignores intermediate events while the selection is still changing.
			   if (e.getValueIsAdjusting()) return;
			   int row = objectTable.getSelectedRow();

			   // Delete, copy and rename act on the selection, so they are enabled only while a
			   // row is selected.
			   deleteMenuItem.setEnabled(row != -1);
			   copyMenuItem.setEnabled(row != -1);
			   renameMenuItem.setEnabled(row != -1);

			   Integer key = (Integer)objectTable.getValueAt(row, REC_NO_COL);
			   if (key == null) {
 			   	   undeleteMenuItem.setEnabled(false);
				   return;
			   }
			   // Repositions the file on the selected physical record so the delete flag below
			   // reads that record.
			   try {
	               _dataFile.top();                     // position in data file
				   _dataFile.go(key);				  //move to desired record
				   // only deleted records shown in the table can be undeleted
				   if (_deleteFlag.isDeleted() && showDeletedMenuItem.isSelected())
    			   	   undeleteMenuItem.setEnabled(true);
				   else
	                   undeleteMenuItem.setEnabled(false);
			   } catch (Exception ex) {
				   System.out.println("error seeking to row " +  key + " Error" + ex);
			   }
           }
       } );

	}


	/**
	 * Each string given to _listener.add matches a no-argument method of this class. The recent
	 * list is read from dbfviewer.props, one path per line, below a separator after Exit.
	 */
	private void buildMenus() {
		JMenuBar mb = new JMenuBar();
		fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		mb.add(fileMenu);

		JMenuItem menuItem = new JMenuItem("Open", 'O');
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK, false));
		menuItem.addActionListener(_listener.add(this, menuItem, "openFile"));
		fileMenu.add(menuItem);

		menuItem = new JMenuItem("Reload", 'R');
		menuItem.addActionListener(_listener.add(this, menuItem, "reloadFile"));
		fileMenu.add(menuItem);

		packMenuItem = new JMenuItem("Pack", 'P');
		packMenuItem.addActionListener(_listener.add(this, packMenuItem, "packFile"));
		fileMenu.add(packMenuItem);

		fileMenu.addSeparator();

		menuItem = new JMenuItem("Exit", 'E');
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK, false));
		menuItem.addActionListener(_listener.add(this, menuItem, "exitApp"));
		fileMenu.add(menuItem);

		JMenu menu = new JMenu("Edit");
		menu.setMnemonic('E');
		mb.add(menu);

		deleteMenuItem = new JMenuItem("Delete Record", 'D');
		deleteMenuItem.addActionListener(_listener.add(this, deleteMenuItem, "deleteRecord"));
		deleteMenuItem.setEnabled(false);
		menu.add(deleteMenuItem);

		copyMenuItem = new JMenuItem("Copy Record", 'C');
		copyMenuItem.addActionListener(_listener.add(this, copyMenuItem, "copyRecord"));
		copyMenuItem.setEnabled(false);
		menu.add(copyMenuItem);

		renameMenuItem = new JMenuItem("Rename Record", 'R');
		renameMenuItem.addActionListener(_listener.add(this, renameMenuItem, "renameRecord"));
		renameMenuItem.setEnabled(false);
		menu.add(renameMenuItem);
		
		menu.addSeparator();
		
		// Toggling Show Deleted reloads the file, so fillTable picks the row walk and the undelete
		// item's visibility again.
		showDeletedMenuItem = new JCheckBoxMenuItem("Show Deleted");
		showDeletedMenuItem.addActionListener(_listener.add(this, showDeletedMenuItem, "reloadFile"));
		menu.add(showDeletedMenuItem);

		undeleteMenuItem = new JMenuItem("Undelete Record", 'U');
		undeleteMenuItem.addActionListener(_listener.add(this, undeleteMenuItem, "undeleteRecord"));
		// Hidden until fillTable runs with Show Deleted on.
		undeleteMenuItem.setVisible(false);
		menu.add(undeleteMenuItem);

		setJMenuBar(mb);

		String userDir = System.getProperty("user.home");
		// Without a home directory there is no props file, so the recent list and its separator
		// are skipped.
		if (userDir == null) return;
		userDir = userDir + File.separator + "dbfviewer.props";

		// add the circular last file list
		fileMenu.addSeparator();

		File f = new File(userDir);
		try {
			if (f.exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(f));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					// Blank lines are skipped, and reading stops at the sixth path because
					// addFileMenu returns null once five items are held.
					if (line.length() == 0)
						continue;

					menuItem = addFileMenu(line);
					if (menuItem == null)
						break;

					_lastMenus.add(menuItem);
				}
				reader.close();
				// Adds the loaded items below the separator in file order.
				updateFileMenu();
			}
		} catch (Exception e) {
			System.out.println("buildMenus: error opening/reading " + userDir + " Error:" + e);
		}
	}


    /**
     * Builds a recent-file item whose name is the full path and whose command is openFile, handled
     * by actionPerformed. Returns null when five items are already held, so callers must make room
     * first.
     */
    private JMenuItem addFileMenu(String filename) {
		if (_lastMenus.size() >= 5) return null;
      	JMenuItem menuItem = new JMenuItem(getMenuItemname(filename));
		menuItem.setName(filename);
		menuItem.setActionCommand("openFile");
		menuItem.addActionListener(this);
		menuItem.setToolTipText(filename);
	    return menuItem;
    }

    /**
     * Removes the recent items from the File menu, trims the list to five and re-adds them in list
     * order, so the bottom of the menu follows _lastMenus.
     */
    private void updateFileMenu() {
		fileMenu.getMenuComponentCount();

		for (int i = 0; i < _lastMenus.size(); i++) {
			JMenuItem mi = (JMenuItem)_lastMenus.get(i);
			if (mi == null) return; //ran out of menu items
			fileMenu.remove(mi);
		}
		
	    if (_lastMenus.size() > 5)
			_lastMenus.setSize(5);


		for (int i = 0; i < _lastMenus.size(); i++) {
			JMenuItem mi = (JMenuItem)_lastMenus.get(i);
			if (mi != null)
				fileMenu.add(mi);
		}
	}


	/**
	 * Reopens the path shown in the file name field; an empty field means no file is open. The
	 * reopen rereads every record, so the table shows edits and the current Show Deleted choice.
	 */
	public void reloadFile() {
		String fileName = fileNameTxt.getText();
		if (fileName.length() == 0) return;
		closeFile();
		openFile(new File(fileName));
	}


	/**
	 * The chooser starts in the last file's directory, or the working directory before the first
	 * open.
	 */
	public void openFile() {
		JFileChooser chooser = new JFileChooser();
		if (_currentDir == null)
			_currentDir = new File(System.getProperty("user.dir"));
		
		chooser.setCurrentDirectory(_currentDir);
		chooser.setFileFilter(new RMAFilenameFilter("dbf", "DBF Files"));
		int retval = chooser.showOpenDialog(this);

		if (retval == JFileChooser.APPROVE_OPTION) {
			File theFile = chooser.getSelectedFile();
			if(theFile == null) return;

			openFile(theFile);
		}
	}


	/**
	 * Closes any open file, opens the new one, then moves its path to the front of the recent
	 * list. Returns false when Data4jni fails. A mapping or fill failure is also returned as
	 * false, but the file still counts as opened and enters the list.
	 */
	private boolean openFile(File theFile) {
		closeFile();
		fileNameTxt.setText(theFile.getAbsolutePath());
		try {
			_dataFile = new Data4jni(_database, theFile.getAbsolutePath());
		} catch (Exception e) {
			System.out.println("ERROR <openFile> : " + e.getMessage());
			e.printStackTrace();
			return false;
		}

		boolean b = initializeDataVariables();
		
		_currentDir = theFile.getParentFile();
		_opened = true;

	    // Matching uses getPath, the same string stored as each item's name by this method.
	    int foundPos = -1;
		String path = theFile.getPath();

		for (int i = 0; i < _lastMenus.size(); i++) { //now search list and renumber
			JMenuItem mi = (JMenuItem)_lastMenus.get(i);
			if (mi != null) {
				if (mi.getName().equals(path)) {
					foundPos = i;
					break;
				}
			}
		}

		// A new path is inserted at the front; a known path's item is moved there. For example,
		// list [a, b, c] becomes [c, a, b] when c is opened.
		if (foundPos == -1) {
			// drop the oldest entry so the new file fits in the list
			if (_lastMenus.size() >= 5) {
				fileMenu.remove((JMenuItem)_lastMenus.remove(_lastMenus.size() - 1));
			}
			_lastMenus.add(0, addFileMenu(path));
		} else {  //found file - move to top
			Object obj = _lastMenus.remove(foundPos);
			_lastMenus.add(0, obj);
		}

	    if (_lastMenus.size() > 5)
			_lastMenus.setSize(5);

	    updateFileMenu();

       	return b;
	}


	/**
	 * Requires mapFields to succeed; any exception from the positioning calls or fillTable makes
	 * the result false.
	 */
	private boolean initializeDataVariables() {
		if (!mapFields()) return false;

		try {
			_dataFile.select(null);
			_dataFile.bottom();
			_dataFile.top();
			fillTable();
		} catch (Exception e) {
			System.out.println("ERROR <initializeDataVariable()> : Error computing the next ID value");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * F_ID is optional: if it can't be mapped, _objIdField is null and rows use record numbers as
	 * IDs. Name, description, object and the delete flag are required, and any failure there
	 * returns false.
	 */
	private boolean mapFields() {
		try {
			_objIdField = new Field4double(_dataFile, FIELD_ID);
		} catch (Exception e) {
			System.out.println("ERROR mapFields() : " + e.getMessage());
			_objIdField = null;
		}

		try {
			_objNameField = new Field4stringBuffer(_dataFile, FIELD_NAME);
			_objDescField = new Field4stringBuffer(_dataFile, FIELD_DESC);
			_objSerializeField = new Field4stringBuffer(_dataFile, FIELD_OBJ);
			_deleteFlag = new Field4deleteFlag(_dataFile);
			return true;
		} catch (Exception e) {
			System.out.println("ERROR mapFields() : " + e.getMessage());
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Rebuilds the table by walking the file from the top while top or skip returns 0. With Show
	 * Deleted off, the walk follows TAG_ID when an ID field exists and the undelete item is
	 * hidden. With it on, the current selection is kept and the item is shown but disabled until a
	 * deleted row is selected.
	 */
	public void fillTable() {
		objectTable.deleteCells();
		objectTable.clearColors();

		if (!showDeletedMenuItem.isSelected()) {
			undeleteMenuItem.setVisible(false);
		    undeleteMenuItem.setEnabled(false);

			try {
				if (_objIdField != null)
					_dataFile.select(TAG_ID);
			} catch (Exception e4) {
				System.out.println("ERROR <fillTable.> : Error selecting ID tag - " + e4.getMessage());
				e4.printStackTrace();
			}
		} else {
			undeleteMenuItem.setVisible(true);
		    undeleteMenuItem.setEnabled(false);
		}
		int i = 0, rowNum = 0;
		int rc;
		try {
            rc = _dataFile.top();
			for ( ; rc == 0; rc = _dataFile.skip(1)) {
				try {
					// Cells follow the column constants: RecNo, ID, Name and Description, then
					// Class and object only when the serialized text loads. A failed load gives a
					// four-cell row.
					Vector row = new Vector(5);

				    row.add(new Integer(_dataFile.recNo()));
				   	if (_objIdField != null)
						row.add(_objIdField.get());
					else {
						row.add(String.valueOf(_dataFile.recNo()));
					}

					row.add(_objNameField.get().toString().trim());
					row.add(_objDescField.get().toString().trim());

					String dataObj = loadCurrentRecord();
					if (dataObj != null) {
					    row.add(getClassFromData(dataObj));
					    row.add(dataObj);
					}
					objectTable.appendRow(row);
					// rowNum counts appended rows, so it indexes the row just added; deleted
					// records are drawn in red.
					if (_deleteFlag.isDeleted()) 
						objectTable.setRowForeground(rowNum, Color.red);
				} catch (Error4 e) {
					System.out.println("ERROR <fillTable()> : Database Error " + e.getMessage());
					return;
				} catch (Exception ee) {
					System.out.println("ERROR <fillTable()()> : Exception " + ee);
					return;
				}
				rowNum++;
			}
			// The count and size are refreshed only after the whole walk finishes without error.
			recordCntTxt.setValue(_dataFile.recCount());
			File f = new File(fileNameTxt.getText());
			NumberFormat nf = NumberFormat.getInstance();
			fileSizeTxt.setText(nf.format(f.length()));
		} catch (Exception e) {
			System.out.println("ERROR: Trying to load object list");
			System.out.println(e.getMessage());
			return;
		}
	}

	/**
	 * Returns the value RMAIO.getParam takes from the first serialized line that starts with '{'.
	 * Returns an empty string when no such line exists or reading fails.
	 */
	private String getClassFromData(String dataObj) {
		StringReader strReader = new StringReader(dataObj);
		BufferedReader bufReader = new BufferedReader(strReader);

	 	try {
	 		String line;
	 		while ((line = bufReader.readLine()) != null) {
				 if (line.startsWith("{")) {
			 		return RMAIO.getParam(line, "=");
				 }
		 	}
	 	} catch (Exception e) {
		}
		
		return "";
	}

	/**
	 * Reads the current record's serialized field as text; returns null on failure so fillTable
	 * leaves out the class and object cells.
	 */
	private String loadCurrentRecord() {
		try {
			return _objSerializeField.get().toString();
		} catch (Exception e) {
			System.out.println("ERROR <AsciiDataStorage.loadObject()> : Unable to get serialize object from data base -  " +
					e.getMessage());
		}
		return null;
	}


	/**
	 * Display the serialized object <code>serObject</code> in a dialog.
	 */
	final void displaySerializedObject(String name, double recordNumber, String serObject) {
		// recordNumber is the row's ID, or -1 from the double-click handler when there is no ID
		// field; the text is run through AsciiSerializerFormatter before it is shown.
		SerializerEditDlg chooserDialog =
					new SerializerEditDlg(this, "Serialized Object " + name, false, recordNumber);
		AsciiSerializerFormatter formatter = new AsciiSerializerFormatter();
		
		chooserDialog.setText(formatter.format(serObject));
		chooserDialog.setVisible(true);
	} //displaySerializedObject


	/**
	 * Saves the recent list first, while _lastMenus still holds every item, then closes the file
	 * and ends the process.
	 */
	public void exitApp() {
	    saveLastFile();
		closeFile();
		setVisible(false);
		System.exit(0);
	}
	
	/**
	 * Overwrites dbfviewer.props with one path per line, most recent first, which buildMenus reads
	 * back in the same order.
	 */
	private void saveLastFile() {
		String userDir = System.getProperty("user.home");
		if (userDir == null) return;
		userDir = userDir + File.separator + "dbfviewer.props";

		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(userDir));
			for (int i = 0; i < _lastMenus.size(); i++) {
				JMenuItem mi = (JMenuItem)_lastMenus.get(i);
				if (mi != null) {
					writer.write(mi.getName());
					writer.newLine();
				}
			}
	     	writer.close();
		} catch (Exception e) {
		   	System.out.println("saveLastFile: error opening/writing " + userDir + " Error:" + e);
		}     
	}
	


	/**
	 * Packs the data and compresses memo storage, then shows the new file size; the table is not
	 * refilled.
	 */
	public void packFile() {
		try {
			_dataFile.pack();
			_dataFile.memoCompress();
			//re-find the file size
			File f = new File(fileNameTxt.getText());
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			fileSizeTxt.setText(nf.format(f.length()));
		 } catch (Exception e) {
			System.out.println("packFile: error packing file " +  e);
		 }
 	}

	/**
	 * The name, size and _opened are cleared only after close succeeds; the two codebase errors
	 * are printed and leave _opened true.
	 */
	public void closeFile() {
		if (!_opened) return;
		try {
			_dataFile.close();
			fileNameTxt.setText("");
			fileSizeTxt.setText("");
			_opened = false;
		} catch (Error4unexpected e4unex) {
			System.err.println("Unexcpected Error encountered when closing the database");
			e4unex.printStackTrace();
		} catch (Error4usage e4usage) {
			e4usage.printStackTrace();
		}

 	}

	/**
	 * Writes new serialized text into the record whose ID equals recNumber, after the user
	 * confirms. The row is found by exact double comparison on the ID column, and its name and
	 * description are kept. The seek key is String.valueOf(recNumber), so 12 seeks "12.0".
	 * Negative numbers, null text, no match, a No answer or a failed seek return false.
	 */
	public boolean saveRecord(double recNumber, String serializedTxt) {
		if (recNumber < 0) {
			System.out.println("saveRecord: invalid record number " + recNumber);
			return false;
		}

		if (serializedTxt == null) {
			System.out.println("saveRecord: no serialized text to save for record " + recNumber);
			return false;
		}

		boolean found = false;
		int row = -1;
		for (int i = 0; i < objectTable.getRowCount(); i++ ) {
			double d = ((Double)objectTable.getCell(i, OBJ_ID_COL)).doubleValue();
			if (d == recNumber) {
				row = i;
				break;
			}
		}

		if (row == -1) {
			System.out.println("saveRecord: failed to find Record " + recNumber);
			return false;
		}
		System.out.println("saveRecord: record " + recNumber + " is row " + row);

		String name = (String)objectTable.getCell(row, NAME_COL);
		String desc = (String)objectTable.getCell(row, DESC_COL);
		
		int opt = JOptionPane.showConfirmDialog(this,
		 	"<html>OK to update record <font=+0 Color=blue>" + recNumber + "</font> Name=<font=+0 Color=blue>" + name + "</font> with new serialized data?",
		 	"Confirm Save",
			JOptionPane.YES_NO_OPTION);
		 
	     if (opt != JOptionPane.YES_OPTION)
			 return false;

		try {
			if (!findObject(TAG_ID, String.valueOf(recNumber))) {
				System.out.println("saveRecord: failed to find record " + recNumber);
				return false;
			}
			if (_objIdField != null)
				_objIdField.set(new Double(recNumber));

			_objNameField.set(new StringBuffer(name));
			_objDescField.set(new StringBuffer(desc));
			_objSerializeField.set(new StringBuffer(serializedTxt));
			_dataFile.update();
			fillTable();
			return true;
		} catch (Error4unique e4unique) {
			System.out.println("ERROR saveRecord(" + _objIdField + ") : Unique key constraint is violated in saveRecord()");
			System.out.println("ERROR Occured for object (" + recNumber + ") - " + name);
			System.out.println(e4unique.getMessage());
			return false;
		} catch (Exception e) {
			System.out.println("ERROR saveRecordcord(" + recNumber + ") : Fatal Error Saving Data");
			System.out.println("ERROR Occured for object (" + recNumber + ") - " + name);
			System.out.println(e.getMessage());
			e.printStackTrace(System.out);
			return false;
		}
    }

	/**
	 * Copies the selected row's serialized text into the record whose ID the user types; the
	 * destination keeps its own name and description. The typed text is trimmed, parsed and
	 * matched exactly against the ID column. The same text is then used as the seek key and the
	 * new ID, so entering 7 seeks "7" and writes 7.0.
	 */
	void copyRecord() {
		int row = objectTable.getSelectedRow();
		double srcRow = -1.0;
		double destRow = -1.0;
		if (row == -1) return;
		srcRow = ((Double)objectTable.getCell(row, OBJ_ID_COL)).doubleValue();
		try {
			String copyToRow = JOptionPane.showInputDialog(this,
	         "Enter destination record number to copy source record " + srcRow + " to");
			if (copyToRow == null || copyToRow.length() == 0) {
				System.out.println("copyRecord: to destination record entered.");
				return;
			}
			copyToRow = copyToRow.trim();

			try {
				destRow = Double.parseDouble(copyToRow);
			} catch (Exception e) {
				System.out.println("copyRecord: invalid destination Record number " + copyToRow);
			}

			boolean found = false;
			int destIndex = -1;
			for (int i = 0; i < objectTable.getRowCount(); i++ ) {
				double d = ((Double)objectTable.getCell(i, OBJ_ID_COL)).doubleValue();
				if (d == destRow) {
					destRow = d;
					destIndex = i;
					found = true;
					break;
				}
			}

			if (!found) {
				System.out.println("copyRecord: failed to find Destination Record " + copyToRow);
				return;
			}
				
			System.out.println("copyRecord: copy src record " + srcRow + " to dest record " + destRow);

			// The finally block restores the cursor on every return below, including the early
			// ones.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// The source text comes from the hidden table column, so it is what the last fill
			// read.
			Object srcObj = objectTable.getCell(row, OBJ_COL);
			if (srcObj == null) {
				System.out.println("copyRecord: failed to find src object to copy");
				return;
			}
			
			String name = (String)objectTable.getCell(destIndex, NAME_COL);
			String desc = (String)objectTable.getCell(destIndex, DESC_COL);

			try {
				if (!findObject(TAG_ID, copyToRow)) {
					System.out.println("copyRecord: failed to find dest record " + copyToRow);
					return;
				}
				
				if (_objIdField != null)
					_objIdField.set(new Double(copyToRow));

				_objNameField.set(new StringBuffer(name));
				_objDescField.set(new StringBuffer(desc));
				_objSerializeField.set(new StringBuffer(srcObj.toString()));
				_dataFile.update();
				fillTable();
			} catch (Error4unique e4unique) {
				System.out.println("ERROR copyRecord(" + _objIdField + ") : Unique key constraint is violated in copyRecord()");
				System.out.println("ERROR Occured for object (" + destRow + ") - " + name);
				System.out.println(e4unique.getMessage());
				return;
			} catch (Exception e) {
				System.out.println("ERROR copyRecord(" + destRow + ") : Fatal Error Saving Data");
				System.out.println("ERROR Occured for object (" + destRow + ") - " + name);
				System.out.println(e.getMessage());
				e.printStackTrace(System.out);
				return;
			}
		} finally {
		    setCursor(Cursor.getDefaultCursor());
		}
    }

	/**
	 * Changes only the name field of the selected record after seeking its ID on TAG_ID; for
	 * example, ID 3.0 seeks the key "3.0". An empty or cancelled input leaves the record
	 * unchanged.
	 */
	void renameRecord() {
		int row = objectTable.getSelectedRow();
		double srcRecord = -1.0;
		if (row == -1) return;
		srcRecord = ((Double)objectTable.getCell(row, OBJ_ID_COL)).doubleValue();
		try {
			String name = (String)objectTable.getCell(row, NAME_COL);
			String newName = JOptionPane.showInputDialog(this,
	         "<html>Enter new name for <FONT=+0 COLOR=blue>" + name + 
				"</FONT> record no.<FONT=+0 COLOR=blue> " + srcRecord + "</FONT>:</html>");
			if (newName == null || newName.length() == 0) {
				System.out.println("renameRecord: no new name entered");
				return;
			}
				
			System.out.println("renameRecord: rename record " + srcRecord + " to " + newName);

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			try {
				if (!findObject(TAG_ID, String.valueOf(srcRecord))) {
					System.out.println("renameRecord: failed to find source record " + srcRecord);
					return;
				}
				
				_objNameField.set(new StringBuffer(newName));
				_dataFile.update();
				fillTable();
			} catch (Error4unique e4unique) {
				System.out.println("ERROR renameRecord(" + _objIdField + ") : Unique key constraint is violated in renameRecord()");
				System.out.println("ERROR Occured for object (" + srcRecord + ") - " + newName);
				System.out.println(e4unique.getMessage());
				return;
			} catch (Exception e) {
				System.out.println("ERROR renameRecord(" + srcRecord + ") : Fatal Error Saving Data");
				System.out.println("ERROR Occured for object (" + srcRecord + ") - " + newName);
				System.out.println(e.getMessage());
				e.printStackTrace(System.out);
				return;
			}
		} finally {
		    setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/**
	 * Clears the delete flag of each selected row by physical record number rather than ID,
	 * skipping rows that are not deleted. It then clears the selection and reopens the file.
	 */
	void undeleteRecord() {
		int rows[] = objectTable.getSelectedRows();

		Integer recNo;

		try {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			for (int i = 0; i < rows.length; i++) {
				if (rows[i] == -1) {
					JOptionPane.showMessageDialog(this, "Invalid row selected");
					return;
				}

				recNo = (Integer)objectTable.getCell(rows[i], REC_NO_COL);
				if (recNo != null) {
					try {
			            _dataFile.top();                     // place at beginning of data file
						_dataFile.go(recNo);				//move to the selected record
					} catch (Exception e) {
						System.out.println("undeleteRecord: failed to go to record no " + recNo + " Error:" + e);
						// we will still try recalling the record
					}

					try {
						if (!_deleteFlag.isDeleted()) {
							System.out.println("undeleteRecord: can't undelete record " + recNo + " it's not deleted");
							continue; //only undelete records that are deleted
						}
					} catch (Exception e) {
						System.out.println("undeleteRecord: unable to determine if record" + recNo + " is undeletable Error:" + e);
						continue;
					}

					try {
						// An update failure stops the loop, leaving earlier records already
						// restored and the file not reloaded.
						_deleteFlag.set(false);
						_dataFile.update();           			// update record
				    } catch (Exception eMsg) {
					   System.out.println("ERROR undeleteRecord(" + fileNameTxt.getText() + ") : An error occurred when undeleting record id=" + recNo);
					   System.out.println(eMsg.getMessage());
					   eMsg.printStackTrace(System.out);
 						return;
					}
				}
			}
			try {
				objectTable.clearSelection();
				reloadFile();
			} catch (Exception e) {
				System.out.println("ERROR undeleteRecord(" + fileNameTxt.getText() + ") : An error occurred when reloading file");
				System.out.println(e.getMessage());
				e.printStackTrace(System.out);
				return;
			}
		} finally {
		    setCursor(Cursor.getDefaultCursor());
		}
	}
	
	
	/**
	 * Marks each selected row's record deleted by seeking its ID, then packs and refills once
	 * after all rows. A failed seek or update stops the loop, leaving earlier rows marked while
	 * the pack and refill don't run.
	 */
	void deleteRecord() {
		int rows[] = objectTable.getSelectedRows();

		String objId;
		try {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			for (int i = 0; i < rows.length; i++) {
				if (rows[i] == -1) {
					JOptionPane.showMessageDialog(this, "Invalid row selected");
					return;
				}
				// The ID cell's toString is the seek key, so an ID of 4.0 seeks "4.0".
				objId = objectTable.getCell(rows[i], OBJ_ID_COL).toString();

				if (!findObject(TAG_ID, objId))  {
					System.out.println("deleteRecord(" + fileNameTxt.getText() + " width id=" + objId + " was not found!"); 
					return;
				}

				try {
					_deleteFlag.set(true);
					_dataFile.update();           			// update record
			    } catch (Exception eMsg) {
				   System.out.println("ERROR deleteRecord(" + fileNameTxt.getText() + ") : An error occurred when removing record id=" + objId);
				   System.out.println(eMsg.getMessage());
				   eMsg.printStackTrace(System.out);
					return;
				}
			}

			try {
				// Pack and memo compression run once for the whole batch, before the table is
				// rebuilt.
				_dataFile.pack();
				_dataFile.memoCompress();
				fillTable();
			 } catch (Exception e) {
				 System.out.println("ERROR deleteRecord(" + fileNameTxt.getText() + ") : An error occurred when updating file");
				 System.out.println(e.getMessage());
				 e.printStackTrace(System.out);
				 return;
			 }
		} finally {
		    setCursor(Cursor.getDefaultCursor());
		}
	}


	/**
	 *  Seeks the record with the given key on the given tag.
	 *
	 * @param  tag  the index tag to select
	 * @param  key  the key to seek
	 * @return      true if the record was found
	 */
	public boolean findObject(String tag, String key) {
		// Leaves the given tag selected and the found record current, which callers rely on when
		// they set fields and call update. A seek result of 0 counts as found, and any exception
		// returns false.
		try {
	        _dataFile.select(tag);                     	 // select the index tag
			_dataFile.top();                     		 // place at beginning of data file

			if (_dataFile.seek(key) == 0)				  //seek the key
				return true;
			return false;
		} catch (Exception e) {
			System.out.println("findObject(" + fileNameTxt.getText() + ") Exception when seeking for record. tag='" +
				tag + "' key='" + key + "'");
			System.out.println(e.getMessage());
			e.printStackTrace(System.out);
		}
		return false;
	}


	/**
	 *  Opens the file of a recent file menu item.
	 */
	public void actionPerformed(ActionEvent e) {
		// Recent-file items carry the openFile command and keep the path to open in their name.
		Object obj = e.getSource();

		if (obj instanceof JMenuItem) {
			JMenuItem mi = (JMenuItem)obj;
			if ("openFile".equals(mi.getActionCommand())) {
				openFile(new File(mi.getName()));
			}
		}
	}
	
	
    /**
     * Shortens a path for a menu label. Paths of 50 or fewer characters, or with at most one '/',
     * are returned with '\' turned into '/'. Otherwise the last 44 characters are searched for
     * their leftmost '/'. For example, a 60-character path whose leftmost such '/' is at index 20
     * becomes its first 3 characters, "..", then the 40 characters from index 20, 45 in all.
     */
    protected String getMenuItemname(String pathname) {
		char FILE_SEPARATOR  = "/".charAt(0);
		int pathnameLen = pathname.length();
			// treat \ as /
			pathname = pathname.replace('\\', FILE_SEPARATOR);
            // cant abbreviate
			if (pathnameLen <= MAX_ITEM_LEN)
				return pathname;

			//can't abbreviate filename greater than MAX_ITEM_LEN and still make any sense
			if (pathname.indexOf("/") == pathname.lastIndexOf("/"))
				return pathname;

			//make sure there is enough room for the abbreviated prefix
			final int ABBREVIATED_PREFIX_LEN = 6;
			final int MAX_PATHNAME_LEN = MAX_ITEM_LEN - ABBREVIATED_PREFIX_LEN;
		int firstFileSeparatorIndex =  0;
		
			// Scans from the end down to index pathnameLen - 44, so the last separator found is
			// the leftmost one in that window.
			for (int i = pathnameLen - 1; i >= pathnameLen - MAX_PATHNAME_LEN; i--) {
				if (pathname.charAt(i) == FILE_SEPARATOR)
					firstFileSeparatorIndex = i;
			}
			
			// With no '/' in that window, the label is the first 3 characters, "../.." and the
			// last 44 characters.
			if (firstFileSeparatorIndex > 0)
			   return pathname.substring(0, 3) + ".." + pathname.substring(firstFileSeparatorIndex, pathnameLen);
		   else
			   return  pathname.substring(0, 3) + ".." + "/" + ".." + pathname.substring(pathnameLen - MAX_PATHNAME_LEN, pathnameLen);
	}
	

	/**
	 *  The main program for the DBF file viewer
	 *
	 * @param  args  The command line arguments
	 */
	public static void main(String[] args) {
	    // The constructor builds the whole frame, so showing it is the only remaining step.
	    new DBFFileViewer().setVisible(true);
	}

}
