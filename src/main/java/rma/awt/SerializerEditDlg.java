package rma.awt;

import hec.client.FindTextJDialog;
import hec.io.AsciiSerializableConstants;
import hec.io.Identifier;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.undo.UndoableEdit;

import rma.awt.event.ReflectMultiListener;
import rma.util.DBFFileViewer;
import rma.util.RMAIO;

/**
 * Use this dialog to view and edit serialized text. The text editing has cut, copy,
 * paste, undo, find and print operations. The dialog can also save the new text
 * back to a <code>DBFFileViewer</code> record, or simply close without a save.
 *
 * @see Identifier
 *
 */
public class SerializerEditDlg extends RMAJDialog implements ActionListener, AsciiSerializableConstants, 
																															UndoableEditListener, Printable 
{
	/**
	 * Maps the type token on the left of a serialized "type=value" line to a readable name shown
	 * as the line's tooltip. Tokens not in the map give no tooltip.
	 */
	static HashMap _fields=new HashMap();
	/**
	 * Character copy of the text, used only by the tooltip. It is built lazily on first use and
	 * dropped by setText and appendText.
	 */
	char[] _txtArray;
	private boolean _canceled=false;
	private boolean _allowsEditing=false;
	private DBFFileViewer _dbfFileViewer;
	/**
	 * Record passed to saveRecord; it stays -1 unless the record constructor set it.
	 */
	private double _record=-1;
	private FindTextJDialog _findDialog;
	private JPanel jPanel1;
	private JButton _cmdOk;
	private JButton _cmdCancel;
	private JLabel _descriptionLbl;
	JTextArea _txtArea;
	private JMenuItem _undoMenuItem;
	private JMenuItem _redoMenuItem;
	/**
	 * Undo stack; the newest edit is the last element.
	 */
	private List _edits = new ArrayList();
	private String _printDateStr;
	private StringTokenizer _printTokenizer;
	private HashMap _printCache=new HashMap();

	private ReflectMultiListener _listener;
	
	//a map of field types
	static
	{
		_fields.put("B","Byte");
		_fields.put("S","Short");
		_fields.put("I","Integer");
		_fields.put("J","Long");
		_fields.put("F","Float");
		_fields.put("D","Double");
		_fields.put("V","Void");
		_fields.put("L","Class");
		_fields.put("STR","String");
		_fields.put("FLD","Field");

		_fields.put("{", "Begin Object");
		_fields.put("}", "End Object");
		
		_fields.put("ID", "System Generated Object ID");
		_fields.put("REF", "Reference to Object ID");
	}

	/**
	 * Only this constructor sets a viewer and record and turns editing on. The other constructors
	 * leave editing off, so OK and Close never save.
	 */
	public SerializerEditDlg(DBFFileViewer parent, String title, boolean modal, double recordIndex)
	{
		this(parent, title, modal);
		_dbfFileViewer=parent;
		_record=recordIndex;
		allowEditing(true);
	}
	/**
	 * Creates new text editing dialog with the given title.
	 * @param parent a frame to make this dialog a child of.
	 * @param title a title for this dialog
	 * @param modal if true the dialog should be displayed as a modal dialog
	 */
	public SerializerEditDlg(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Creates new text editing dialog with the given title.
	 * @param parent a modal dialog to make this dialog a child of.
	 * @param title a title for this dialog
	 * @param modal if true the dialog should be displayed as a modal dialog
	 */
	public SerializerEditDlg(Dialog parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Creates new text editing dialog.
	 * @param parent a frame to make this dialog a child of.
	 * @param modal if true the dialog should be displayed as a modal dialog
	 */
	public SerializerEditDlg(Frame parent, boolean modal)
	{
		super(parent, modal);
		createControls();
	}
	/**
	 * Creates new text editing dialog.
	 * @param parent a modal dialog to make this dialog a child of
	 * @param modal if true the dialog should be displayed as a modal dialog
	 */
	public SerializerEditDlg(Dialog parent, boolean modal)
	{
		super(parent, modal);
		createControls();
	}

	protected void createControls()
	{
		// Must exist before createMenus, which routes every menu item through it.
		_listener=new ReflectMultiListener();
		setTitle("TextEditDlg");
		getContentPane().setLayout(new GridBagLayout());
		setVisible(false);
		setSize(500, 360);
		setLocation();

		_txtArea=new RmaJTextArea()
		{
			public String getToolTipText(MouseEvent e)
			{
				// Finds the whole line under the mouse. For the text "x\nI=5\n" with the mouse at
				// offset 3, the backward scan stops on the newline at 1 and the forward scan stops
				// after the newline at 5, so the slice is "\nI=5\n", which trims to "I=5". Offset
				// 0, or an offset past the end, gives no tooltip.
				int pos=viewToModel(e.getPoint());
				if (pos<=0) return null;
				//lets go back to the last return
				if (_txtArray==null) _txtArray=_txtArea.getText().toCharArray();
				int pos1=pos;
				int length=_txtArray.length;
				if (pos1>length-1) return null;
				while (pos1>0)
				{
					if(_txtArray[pos1--]=='\n')break;
				}
				pos1++;
				int pos2=pos;
				while (pos2<_txtArray.length)
				{
					if(_txtArray[pos2++]=='\n')break;
				}
				if (pos1<0 || pos2<0 || pos2-pos<0) return null;
				String line=new String(_txtArray, pos1, pos2-pos1);
				line=line.trim();
				// A line holding '=' is looked up by the type part that RMAIO.getType returns. Any
				// other line holding '}' shows the end-object text. Everything else gets no
				// tooltip.
				if (line.indexOf("=")>-1)
				{
					String type=RMAIO.getType(line, "=");
					return (String)_fields.get(type);
				}
				if (line.indexOf("}")>-1) return (String)_fields.get("}");
				return null;
			}
		};
		// jump to the matching brace of the one at the caret
		_txtArea.registerKeyboardAction(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int pos=_txtArea.getCaretPosition();
					if (pos<0) return;
					String text=_txtArea.getText();
					if (pos>=text.length()) return;
					char c=text.charAt(pos);
					boolean found = false;
					int cnt=0;
					int length=text.length();
					if (c=='{')
					{
						while (true)
						{
							if (pos>length-1)
							{
								found=false;
								break;
							}
							pos++;
							c=text.charAt(pos);
							if (c=='{')cnt++;
							if (c=='}')
							{
								cnt--;
								if (cnt<0)
								{
									found=true;
									break;
								}
							}
							if (pos<length-1) continue;
							break;
						}
						if (found) _txtArea.setCaretPosition(pos);
						return;
					}
					if (c=='}')
					{
						while (true)
						{
							if (pos<=0)
							{
								found=false;
								break;
							}
							pos--;
							c=text.charAt(pos);
							if (c=='}')cnt++;
							if (c=='{')
							{
								cnt--;
								if (cnt<0)
								{
									found=true;
									break;
								}
							}
							if (pos>=0) continue;
							break;
						}
						if (found) _txtArea.setCaretPosition(pos);
						return;
					}
				}
			}
			, KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, InputEvent.CTRL_MASK, true), JComponent.WHEN_FOCUSED );

		_txtArea.setToolTipText("Text");
		_descriptionLbl = new JLabel("");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = RMAInsets.insets (5,5,0,0);
		getContentPane().add(_descriptionLbl, gbc);
		JScrollPane scrollPane=new JScrollPane(_txtArea);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RMAInsets.insets (5,5,5,5);
		getContentPane().add(scrollPane, gbc);
		jPanel1 = new JPanel(new GridBagLayout ());
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RMAInsets.insets (0,5,0,5);
		getContentPane().add(jPanel1, gbc);
		_cmdOk = new JButton ("OK");
		_cmdOk.setActionCommand ("OK");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets (5,0,5,0);
		gbc.ipadx=25;
		jPanel1.add(_cmdOk, gbc);
		_cmdCancel = new JButton ("Cancel");
		_cmdCancel.setActionCommand ("Cancel");
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets (5,5,5,0);
		jPanel1.add(_cmdCancel, gbc);
		// Menus and listeners come last, because they need the text area and buttons created
		// above.
		createMenus();
		registerListeners();
	}

	/**
	 * Construct the menu bar and menu items.
	 */
	protected void createMenus()
	{
		JMenuBar mbar = new JMenuBar();
		JMenu menu = new JMenu( "File" );
			menu.setMnemonic( 'F' );
		mbar.add( menu );

		JMenuItem menuItem = new JMenuItem( "Save", KeyEvent.VK_S );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, InputEvent.CTRL_MASK, false ) );
		menuItem.addActionListener(_listener.add(this, menuItem, "saveAction"));
		menu.add( menuItem );

		menuItem = new JMenuItem( "Print", KeyEvent.VK_P );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_MASK, false ) );
		menuItem.addActionListener(_listener.add(this, menuItem, "printAction"));
		menu.add( menuItem );

		menu.addSeparator();

		menuItem = new JMenuItem( "Close", KeyEvent.VK_C );
		menuItem.addActionListener(_listener.add(this, menuItem, "closeAction"));
		menu.add( menuItem );

		menu = new JMenu( "Edit" );
			menu.setMnemonic( 'E' );
		mbar.add( menu );

		_undoMenuItem = new JMenuItem( "Undo", 'u' );
		_undoMenuItem.setEnabled( false );
		_undoMenuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_Z, InputEvent.CTRL_MASK, false ) );
		_undoMenuItem.addActionListener(_listener.add(this, _undoMenuItem, "undoAction"));
		menu.add( _undoMenuItem );

		_redoMenuItem = new JMenuItem( "Redo", 'r' );
		_redoMenuItem.setEnabled( false );
		_redoMenuItem.addActionListener(_listener.add(this, _redoMenuItem, "redoAction"));
		menu.addSeparator();

		menuItem = new JMenuItem( "Copy", KeyEvent.VK_C );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_C, InputEvent.CTRL_MASK, false ) );
		menuItem.addActionListener(_listener.add(this, menuItem, "copyAction"));
		menu.add( menuItem );

		menuItem = new JMenuItem( "Cut", 't' );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_X, InputEvent.CTRL_MASK, false ) );
		menuItem.addActionListener(_listener.add(this, menuItem, "cutAction"));
		menu.add( menuItem );

		menuItem = new JMenuItem( "Paste", KeyEvent.VK_P );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_V, InputEvent.CTRL_MASK, false ) );
		menuItem.addActionListener(_listener.add(this, menuItem, "pasteAction"));
		menu.add( menuItem );

		menu.addSeparator();

		menuItem = new JMenuItem( "Select All", KeyEvent.VK_A );
		menuItem.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_A, InputEvent.CTRL_MASK, false ) );
		menuItem.addActionListener(_listener.add(this, menuItem, "selectAllAction"));
		menu.add( menuItem );

		menu = new JMenu( "Search" );
			menu.setMnemonic( 'S' );
		mbar.add( menu );

		menuItem = new JMenuItem( "Find", KeyEvent.VK_F );
		menuItem.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, false));
		menuItem.addActionListener(_listener.add(this, menuItem, "displaySearchDialog"));
		menu.add( menuItem );

		setJMenuBar( mbar );
	}

	/**
	 * Register all the event listeners to insure the dialog is responsive to user actions.
	 */
	protected void registerListeners()
	{
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		_txtArea.getDocument().addUndoableEditListener(this);
		_cmdOk.addActionListener(this);
		_cmdCancel.addActionListener(this);
		registerEnterKey(true);
		registerEscapeKey(true);
		_txtArea.requestDefaultFocus();
	}

	protected void allowEditing(boolean canEdit)
	{
		_allowsEditing=canEdit;
		_txtArea.setEditable(_allowsEditing);
	}

	/**
	 * This method is used to set the visibility of this dialog.
	 */
	public void setVisible(boolean b)
	{
		// The dialog is repositioned each time it is shown.
		if (b)
			setLocation();
		super.setVisible(b);
	}

	static class SymWindow extends WindowAdapter
	{
		private final SerializerEditDlg dialog;
		SymWindow(SerializerEditDlg dialog)
		{
			this.dialog = dialog;
		}

		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Closing through the window frame disposes without the save prompt and leaves
			// isCanceled unchanged.
			if (object == dialog)
				dialog.TextEditDlg_WindowClosing(event);
		}
	}

	/**
	 * Handle all actions from buttons.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		Object object = event.getSource();
		if (object == _cmdCancel)
			closeAction();
		if (object == _cmdOk)
			okAction();
	}

	void TextEditDlg_WindowClosing(WindowEvent event)
	{
		dispose();
	}

	/**
	 * Read the contents of this id into the text area.
	 */
	public void readIdentifier(Identifier id)
	{
		// A null id or file is ignored. Read errors are printed, not thrown.
		if (id!=null && id.getFile()!=null)
		{
			try
			{
				Document old=_txtArea.getDocument();
				_txtArea.read(id.getFile().getBufferedReader(), null);
				// read puts in a new document, which takes over the undo listener as in setTextDocument
				old.removeUndoableEditListener(this);
				setTextDocument(_txtArea.getDocument());
			}
			catch (Exception e)
			{
				System.out.println("Error reading from Identifier.  "+e);
			}
		}
	}

	public void setEditable(boolean tf)
	{
		_txtArea.setEditable(tf);
	}
	/**
	 * Set the description for this dialog.
	 */
	public void setDescriptionLabel(String label)
	{
		// A null label leaves the current text.
		if (label==null) return;
		_descriptionLbl.setText(label);
	}

	public void setText(String txt)
	{
		// The undo history is cleared after the text is replaced, so loading text can never be
		// undone.
		_txtArea.setText(txt);
		_txtArea.setCaretPosition(0);
		_txtArray=null;
		_edits.clear();
		updateMenu();
	}

	public void appendText(String txt)
	{
		_txtArea.append(txt);
		_txtArray=null;
	}

	public String getText()
	{
		return _txtArea.getText();
	}
	
	public JTextArea getTextArea()
	{
		return _txtArea;
	}

	void closeAction()
	{
		// The save prompt appears only when editing is allowed and the text was modified. Yes
		// saves and closes with isCanceled false. Cancel, Escape or the prompt's close box keep the
		// dialog open. No closes without saving and marks the dialog canceled.
		if(isModified() && _allowsEditing)
		{
			int opt = JOptionPane.showConfirmDialog(this, "Do you want to save the changes made?", "Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);
			if (opt==JOptionPane.YES_OPTION)
			{
				okAction();
				return;
			}
			else if (opt==JOptionPane.CANCEL_OPTION || opt==JOptionPane.CLOSED_OPTION) return;
		}
		_canceled=true;
		dispose();
	}

	/**
	 * Save the text if it was modified and editing is allowed, then close.
	 */
	void okAction()
	{
		// The dialog closes whether or not anything was saved.
		if(isModified() && _allowsEditing)
		saveAction();
		_canceled=false;
		dispose();
	}

	public boolean isCanceled()
	{
		return _canceled;
	}
	/**
	 * Set the document used for the text in the text area.
	 */
	public void setTextDocument(Document d)
	{
		// The undo listener moves to the new document, whose text starts with no undo history.
		if (d!=null)
		{
			_txtArea.getDocument().removeUndoableEditListener(this);
			_txtArea.setDocument(d);
			d.addUndoableEditListener(this);
			_txtArray=null;
			_edits.clear();
			updateMenu();
		}
	}
	public void displaySearchDialog()
	{
		// The find dialog and its F3 binding are created once. F3 repeats the search with the
		// dialog's current settings and does nothing when the search text is empty.
		if (_findDialog==null)
		{
			_findDialog=new FindTextJDialog(this, true);
			_findDialog.setMatchCase(true);
			_findDialog.setMatchCaseEnabled(false);
			_findDialog.setWrapAroundEnabled(false);
			((JComponent) getContentPane()).registerKeyboardAction(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
							if (_findDialog.getSearchText().length()>0)
							{
								search(_findDialog.isMatchCase(), _findDialog.getSearchDirection(), _findDialog.getSearchText());
							}
						}
				}
				, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, true), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
		}
		_findDialog.setVisible(true);
		if (_findDialog.isCanceled()) return;
		search(_findDialog.isMatchCase(), _findDialog.getSearchDirection(), _findDialog.getSearchText());
	}

	// searchDirection 0 searches up from the caret, 1 searches down
	public void search(boolean matchCase, int searchDirection, String searchText)
	{
		int caretPos=_txtArea.getCaretPosition();
		String text=null;
		try
		{
			if (searchDirection==0)
			{
				text=_txtArea.getText(0, caretPos-1);
			}
			else if (searchDirection==1)
			{
				int len=_txtArea.getText().length();
				len=len-caretPos;
				text=_txtArea.getText(caretPos, len);
			}
		}
		catch (BadLocationException ble)
		{
			System.out.println("badLocation "+ble);
			return;
		}
		if (text==null || text.length()<1) return;
		int pos;
		if (searchDirection==0)
		{
			pos=text.lastIndexOf(searchText);
		}
		else
		{
			// indexOf and lastIndexOf compare exactly, so matching is always case-sensitive
			// whatever matchCase says.
			pos=text.indexOf(searchText);
		}
		if (pos>-1)
		{
			if (searchDirection==1)
			{
				pos=pos+caretPos;
			}
			_txtArea.setCaretPosition(pos);
			_txtArea.setSelectionStart(pos);
			_txtArea.setSelectionEnd(pos+searchText.length());
		}
	}
	/**
	 * Used as the UndoableEditListener for this text area, stores the UndoableEdit
	 * objects for later use.
	 */
	public void undoableEditHappened(UndoableEditEvent ev)
	{
		UndoableEdit lastEdit=ev.getEdit();
		// Only edits that can be undone are kept.
		if (lastEdit.canUndo()) _edits.add(lastEdit);
		updateMenu();
	}
	protected void updateMenu()
	{
		// Menu state and tooltips reflect only the newest edit.
		UndoableEdit lastEdit=getLastEdit();
		if (lastEdit!=null)
		{
			_undoMenuItem.setEnabled(lastEdit.canUndo());
			_redoMenuItem.setEnabled(lastEdit.canRedo());
			_undoMenuItem.setToolTipText(lastEdit.getUndoPresentationName());
			_redoMenuItem.setToolTipText(lastEdit.getRedoPresentationName());
		}
		else
		{
			_undoMenuItem.setEnabled(false);
			_redoMenuItem.setEnabled(false);
			_undoMenuItem.setToolTipText(null);
			_redoMenuItem.setToolTipText(null);
		}
	}

	protected UndoableEdit popLastEdit()
	{
		if (_edits.size()==0) return null;
		return (UndoableEdit)_edits.remove(_edits.size()-1);
	}

	protected UndoableEdit getLastEdit()
	{
		if (_edits.size()==0) return null;
		return (UndoableEdit)_edits.get(_edits.size()-1);
	}
	public void printAction()
	{
		try
		{
			PrinterJob prnJob = PrinterJob.getPrinterJob();
			prnJob.setPrintable(this);
			if (prnJob.printDialog()==false) return;
			// All print state is reset before each job, because print() carries the tokenizer and
			// the page cache from one page to the next.
			_printDateStr=null;
			_printCache.clear();
			// StringTokenizer merges consecutive newlines, so blank lines are not printed.
			_printTokenizer=new StringTokenizer(_txtArea.getText(), "\n");
			prnJob.print();
		}
		catch (PrinterException e)
		{
			e.printStackTrace();
			System.err.println("Printing error: " + e.toString());
		}
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	throws PrinterException
	{
		String fileName=getTitle();
		// Computed once per job. substring(4) drops the leading weekday of Date.toString().
		if (_printDateStr==null) _printDateStr=new Date().toString().substring(4);
		// Printing ends when no lines are left and none are kept for this page.
		if (!_printTokenizer.hasMoreTokens() && !_printCache.containsKey(new Integer(pageIndex))) return Printable.NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(Color.black);
		int fontHeight=12;
		int fontDesent=0;
		g2.setFont(new Font("Helvetica",Font.PLAIN,10));
		fontHeight=g2.getFontMetrics().getHeight();
		fontDesent=g2.getFontMetrics().getDescent();
		double pageX=pageFormat.getImageableX();
		double pageY=pageFormat.getImageableY();
		double pageHeight=pageFormat.getImageableHeight()- fontHeight;
		double pageWidth=pageFormat.getImageableWidth();
		double areaWidth=_txtArea.getWidth();
		double scale=1.0;
		if (areaWidth>=pageWidth)
		{
			scale=pageWidth / areaWidth;
		}
		int linesOnPage=(int)(pageHeight/ (fontHeight+fontDesent));
		linesOnPage=linesOnPage-2;
		// The header is drawn 12 units below the imageable top and the body starts 36 units lower,
		// with 12 units per line. Body lines are drawn while y+12 is above the imageable bottom.
		// With imageable Y 72 and height 648 the bottom is 720, the first line is at 120 and the
		// last at 696, so 49 lines fit.
		int x=(int)pageFormat.getImageableX()+10, y=(int)pageFormat.getImageableY()+12;
		g.drawString("File: "+fileName+", Page: "+(pageIndex+1), x, y);
		y=y+36;
		pageHeight=pageY+pageFormat.getImageableHeight();
		// pages may be rendered more than once, so keep the lines drawn for each page
		List printCacheData=(List)_printCache.get(new Integer(pageIndex));
		// A printer job may render the same page more than once. The first render takes lines from
		// the shared tokenizer and keeps them. Later renders redraw the kept lines so that the
		// tokenizer is not advanced twice.
		if (printCacheData==null)
		{
			printCacheData=new ArrayList();
			_printCache.put(new Integer(pageIndex), printCacheData);
			while (y+12<pageHeight && _printTokenizer.hasMoreTokens())
			{
				String str=_printTokenizer.nextToken();
				printCacheData.add(str);
				g.drawString(str, x, y);
				y=y+12;
			}
		}
		else
		{
			for (int i=0;i<printCacheData.size();i++)
			{
				g.drawString((String)printCacheData.get(i), x, y);
				y=y+12;
			}
		}
		return Printable.PAGE_EXISTS;
	}

	public void undoAction()
	{
		UndoableEdit lastEdit=popLastEdit();
		if (lastEdit == null) return;
		lastEdit.undo();
		// An edit that still reports canUndo after undo() is pushed back onto the stack.
		if (lastEdit.canUndo()) _edits.add(lastEdit);
		updateMenu();
	}

	public void cutAction() { _txtArea.cut(); }

	public void copyAction() { _txtArea.copy(); }

	public void pasteAction() { _txtArea.paste(); }

	public void selectAllAction() { _txtArea.selectAll(); }

	public void saveAction()
	{
		// Without a viewer, nothing is saved. Otherwise the full text replaces record _record.
		if (_dbfFileViewer!=null)
			_dbfFileViewer.saveRecord(_record, _txtArea.getText());
	}
}
