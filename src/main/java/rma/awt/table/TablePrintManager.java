package rma.awt.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rma.awt.DefaultJPanel;
import rma.awt.PrintPreview;
import rma.awt.RmaJTable;

/**
 *  highest level printing manager for Tables (currently only JTables).  Print UI delegates
 *  for components used by tables are managed and called from this level.
 */
public class TablePrintManager implements Printable, Pageable {
	Hashtable m_printUI;  // Printing UI delegate cache (use this handle for future child delegates, anything that implements the PrintUI interface)
	
	JTable m_table = new JTable(new String[][] {{"0,0", "1,0" }}, new String[] { "col 1", "col 2" } ); // table connected to manager
	JTable m_fixedRowTable = null;  // not currently used
	int m_maxNumPage;
	TablePrintProperties m_properties = new TablePrintProperties(); // table properties
	
	PageFormat m_pageFormat = null;
	boolean m_fixedColumnTable = false;    // flag to denote table is for fixed columns

	TablePrintManager m_fixedColumnPrintManager = null;    // fixed column printing manager (used with fixed columns)
	double subTableSplit[] = null;                         // readjusted table split settings for printing to fit paper (adjusted for headers, title, fixed cols...)
	double m_tableHeightOnFullPage[];                           // table height settings for printing to fit on paper (adjusted for headers, title, fixed cols...)
	
	/**
	 * After getPageInfo this is the number of markers in subTableSplit, which is the pages across
	 * plus one.
	 */
	int m_subTableSplitSize=0;
	
	int m_subPageIndex = 0;        // sub page index (used for printing fixed columns and table page when paging across)
	int prevPageIndex = 0;         // index of the previously printed page
	int m_pages = 1;               // holds total number of pages
	Font m_printFont = null;       // table font used for printing
	
	int fontHeight;
	int fontDesent; // Descent == paddings on bottom

	int pageHeight;
	int pageWidth;
	int tableWidth;
	int headerWidth;
	int m_tableHeaderHeight;
	
	/**
	 * Scaled by m_scale in getPageInfo.
	 */
	double m_fixedColumnWidth=0;
	/**
	 * Scaled height of the rows above the first printed row.
	 */
	int m_startRowOffset=0;
	double m_tableHeight;
	double m_rowHeight;	
	int m_headerHeight = 0;   // height for the header row (set to 0 when row disabled)
	int m_footerHeight = 0;   // height for the footer row (set to 0 when row disabled)
	int m_titleHeight = 0;    // height for the title row (set to 0 when row disabled)
	int m_subTitleHeight = 0; // height for the sub title row (set to 0 when row disabled)
	/**
	 * True once getPageInfo has run; print() recomputes the layout while it is false.
	 */
	boolean m_pageDone;
	
	double m_scale = 1.0;  // scale used for resizing columns (when needed)
	
	JList m_headerList, m_footerList;     // list format used for headers and footers
	JList m_titleList, m_subTitleList;    // list format used for titles and sub titles

	Date m_printDate = null;              // store printed date

	private void registerDefaults() {
		// The cache is rebuilt on every setTable, so delegates added with registerPrintUI before
		// that call are lost.
		m_printUI = new Hashtable();
		registerPrintUI(JTable.class, new TablePrintUI());

		registerPrintUI(RmaJTable.class, new TablePrintUI());
		registerPrintUI(AccessTable.class, new TablePrintUI());

		registerPrintUI(JTableHeader.class, new TableHeaderPrintUI());
		registerPrintUI(GroupableTableHeader.class, new GroupableHeaderPrintUI());
	}

	/**
	 * constructs a print manager for the desired JTable
	 */
	public TablePrintManager(JTable table) {
		setTable(table);
	}
	
	/**
	 * reset the table to print
	 */
	public void setTable(JTable table) {
		// A null table keeps the current table and delegate cache.
		if ( table == null )
			return;
            
		m_table = table;
		registerDefaults();
		getPrintUI(m_table.getClass()).installUI(m_table);
		getPrintUI(m_table.getTableHeader().getClass()).installUI(m_table.getTableHeader());
	}
	
	/**
	 * used to set whether this TablePrintManager is for printing the fixed columns
	 * of a fixed column table
	 * @param fixed a boolean flag signifying whether this manager is meant for
	 * printing the fixed columns (true) of a table or the normal columns (false)
	 */
	public void setFixedColumnTable(boolean fixed) {
		m_fixedColumnTable = fixed;
	}
	
	/**
	 * can used to register a PrintUI delegate
	 * @param c the class of a Component of interest
	 * @param pui the PrintUI used to paint a component of type c
	 */
	public void registerPrintUI(Class c, PrintUI pui) {
		// Entries are keyed by exact class. Lookups fall back to superclasses, so a delegate for a
		// base class also serves subclasses that have none of their own.
		m_printUI.put(c, pui);
	}
	
	/**
	 * get the PrintUI delegate for a component.
	 * This method will find the PrintUI that best fits the comp class.
	 * @param c this is the class of the Component to be printed
	 * @return the PrintUI that matches the Component
	 */
	public PrintUI getPrintUI(Class c) {
		// The class or one of its superclasses must be registered, or the walk runs past Object.
		PrintUI pui = (PrintUI) m_printUI.get(c);
		if (pui == null) {
			return getPrintUI(c.getSuperclass());
		}
		return pui;
	}
	
	/**
	 * set the TablePrintProperties
	 */
	public void setPrintProperties(TablePrintProperties prop) {
		if ( prop == null )
			return;
		
		m_properties = prop;
	}
	
	/**
	 * get the TablePrintProperties
	 */
	public TablePrintProperties getPrintProperties() {
		return m_properties;
	}
	
	/**
	 * used to execute the properties modal dialog used to
	 * allow users to edit print properties on a table
	 * @return result a true value if user accepted properties or false for cancel
	 */
	private boolean showPropertiesDialog() {
		HeaderFooterPrintSetupPanel panel2 = new HeaderFooterPrintSetupPanel();
		panel2.setData(m_properties);
		PagePrintSetupPanel panel1 = new PagePrintSetupPanel();

		// These are overwritten before the dialog opens so its defaults reflect the table. Fixed
		// columns are on only when a row-header table exists. Selection mode is chosen only when
		// more than one row or column is selected; one selected cell still means the whole table.
		if ( this.getFixedColumnWidth() > 0 )
			m_properties.enableFixedColumns = true;
		else
			m_properties.enableFixedColumns = false;
			
		m_properties.printSelection = TablePrintProperties.ENTIRE_TABLE;
		if ( m_table.getSelectedColumnCount() > 1 || m_table.getSelectedRowCount() > 1 )
			m_properties.printSelection = TablePrintProperties.SELECTED_CELLS;
			
		panel1.setData(m_properties);
		TitlePageSetupPanel panel3 = new TitlePageSetupPanel();
		panel3.setData(m_properties);
		Window w = SwingUtilities.windowForComponent(m_table);

		DefaultJPanel panelList[] = new DefaultJPanel[] { panel1, panel2, panel3 };
		PrintPropertiesDlg dlg;
		if ( w instanceof Frame ) {
			if ( m_properties.useDefaultPrintHeader )
				panel3.setDefaultTitle(((Frame)w).getTitle());
			dlg = new PrintPropertiesDlg((Frame)w, true, "Properties", panelList);
		} else if ( w instanceof Dialog ) {
			if ( m_properties.useDefaultPrintHeader )
				panel3.setDefaultTitle(((Dialog)w).getTitle());
			dlg = new PrintPropertiesDlg((Dialog)w, true, "Properties", panelList);
		} else {
			dlg = new PrintPropertiesDlg((Frame)null, true, "Properties", panelList);
		}
		dlg.pack();
		Dimension d = dlg.getPreferredSize();
		// The offset is from the table's bounds, which are relative to its parent, by half the
		// dialog's size.
		int xLoc = m_table.getBounds().x + (int)(d.getWidth()/2);
		int yLoc = m_table.getBounds().y + (int)(d.getHeight()/2);
		dlg.setLocation(xLoc, yLoc);
		dlg.setVisible(true);
		// On cancel nothing prints, but the two assignments above stay in m_properties.
		if ( dlg.isCanceled() ) {
			return(false);
		}

		return(true);
	}

	/**
	 * print the table to screen
	 * this will run in it's own thread
	 */
	public void printPreview() {
		if ( !showPropertiesDialog() )
			return;
		
		// Forces the layout to be recomputed with the properties just edited.
		m_pageDone = false;
		Thread thread = new Thread(
			new Runnable() {
				public void run() {
					new PrintPreview((Frame)null, TablePrintManager.this, "Print Preview");
				}
			}
		);
		thread.start();
	}
	
	/***************************************************************
	 * prints the table to the desired page format
	 */
	public void printData() {
		printData(false);
	}
	
	/***************************************************************
	 * prints the table to the desired page format
	 */
	public void printData(boolean printSilently) {
		if ( !printSilently ) {
			if ( !showPropertiesDialog() )
				return;
		}
		
		m_pageDone = false;
		PrinterJob prnJob = null;
		try {
			prnJob = PrinterJob.getPrinterJob();
			prnJob.setPageable(this);
			// printSilently skips both the properties dialog and the printer dialog.
			if ( printSilently || prnJob.printDialog() ) {
				m_maxNumPage = 1;
				prnJob.print();
			}
		} catch (PrinterException e) {
			// Printer errors go to stderr and are not passed to the caller.
			e.printStackTrace();
			System.err.println("Printing error: " + e.toString());
		} finally {
			prnJob = null;
		}
	}
	
	/**
	 * tests if this table has a set of fixed columns
	 * (can only be used on a table where the row header viewport contains a table)
	 */
	public JTable getFixedColumns() {
		Container c = m_table.getParent();
		if ( !(c instanceof JViewport) )
			return(null);

		c = c.getParent();

		if ( !(c instanceof JScrollPane) )
			return(null);
		
		JScrollPane sPane = (JScrollPane)c;
		
		// We have our parent JScrollPane
		JViewport rowHeader = sPane.getRowHeader();
		if ( rowHeader == null )
			return(null);

		Component comp = rowHeader.getView();
		if ( !(comp instanceof JTable) )
			return(null);
		
		// The fixed-column table's own parent chain leads to this same row header. Without this
		// check, its manager would find itself as its own fixed columns and create yet another
		// manager for the same table.
		if ( comp == m_table )
			return(null);

		return((JTable)comp);
	}

	/**
	 * get the actual width of the displayed fixed columns when printing (used when scaling is in use)
	 */
	public int getFixedColumnWidth() {
		JTable table = getFixedColumns();
		if ( table == null )
			return(0);
		return(table.getColumnModel().getTotalColumnWidth());
	}

	/**
	 * for Pageable printing, returns the maximum number of pages for this table such as:
	 * total pages = vertical pages x horizonatal pages
	 */
	public int getNumberOfPages() {
		// Every page uses the format of page 0. The layout computed here is reused by print()
		// until it runs past the last page.
		PageFormat pf = getPageFormat(0);
		getPageInfo(pf);  // get page data
		m_pageDone = true;
		return m_pages;
	}

	/**
	 * implements the Pageable interface...returns the print orientation (PageFormat)
	 */
	public PageFormat getPageFormat(int pageIndex) {
		if ( m_pageFormat == null )
			m_pageFormat = new PageFormat();
		// Orientation comes from the properties on every call, overriding the orientation of a
		// format given to setPageFormat.
		m_pageFormat.setOrientation(m_properties.orientation == TablePrintProperties.PORTRAIT ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
		return( m_pageFormat );
	}

	/**
	 * sets the PageFormat used for printing
	 */
	public void setPageFormat(int index, PageFormat pf) {
		m_pageFormat = pf;
	}

	/**
	 * in Pageable, this method returns the Printable object for page number passed
	 */
	public Printable getPrintable(int page) {
		// One Printable serves every page; print() tells pages apart by pageIndex.
		return(this);
	}

	/**
	 * used to return the number of rows up to and including the last row with values
	 * @return count of rows up to the last row with values
	 */
	private int validRowCount() {
		int lastValidRowsForTable = 0;
		int lastValidRowInCol = 0;
		
		for ( int col = 0; col < m_table.getColumnCount(); col++ ) {
			lastValidRowInCol = 0;
			for ( int row = 0; row < m_table.getRowCount(); row++ ) {
				Object obj = m_table.getValueAt(row, col);
				// Null and empty-string cells count as blank. Rows after the last non-blank cell
				// in any column are not printed, while blank rows before it are. With values only
				// in rows 0 and 2 of five rows, the count is 3.
				if ( obj != null && !obj.toString().equals("") )
					lastValidRowInCol = row+1;
			}
			if ( lastValidRowInCol > lastValidRowsForTable )
				lastValidRowsForTable = lastValidRowInCol;
		}
		
		return(lastValidRowsForTable);
	}

	/**
	 * return the cumulative height of the selected rows or the entire table
	 * @return the height in pixels
	 */
	private int getSelectionHeight() {		
		int validHeight = 0;
		int i;
		
		// A single selected row is still printed as a selection.
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE || m_table.getSelectedRowCount() < 1 ) {
			// get entire table height
			int validRowCount = validRowCount();
			for (i=0; i<validRowCount; i++)   // just for visible rows
				validHeight += m_table.getRowHeight(i);
		} else {
			int selectedRows[] = m_table.getSelectedRows();
			for ( i=0; i<selectedRows.length; i++ )
				validHeight += m_table.getRowHeight(selectedRows[i]);
		}
		return(validHeight);
	}
	
	/**
	 * return the cumulative width of the selected columns or the entire table
	 * @return the width in pixels
	 */
	private int getSelectionWidth() {		
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE )
			return(m_table.getColumnModel().getTotalColumnWidth());

		int width = 0;
		int startColumn = getStartingColumn();
        int endColumn = startColumn + getColumnCount();
		int i;
		for (i=startColumn; i<endColumn; i++) {
            TableColumn tc = m_table.getColumnModel().getColumn(i);
            if ( tc != null )
				width += tc.getWidth();
		}
		
		return(width);
	}

	/**
	 * get count of columns to print
	 */
	private int getColumnCount() {
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE ) {
			return( m_table.getColumnCount() );
		}
		
		int selectedColumns[] = m_table.getSelectedColumns();
		if ( selectedColumns == null || selectedColumns.length == 0 || (m_table.getRowSelectionAllowed() && !m_table.getColumnSelectionAllowed()) ) // if no columns selected
			return( m_table.getColumnCount() );

		return(selectedColumns.length);
	}
	
	
	/**
	 * get count of rows to print
	 */
	private int getRowCount() {
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE ) {
			return( validRowCount() );
		}
		
		int selectedRows[] = m_table.getSelectedRows();
		if ( selectedRows == null || selectedRows.length == 0 ) // if no rows selected
			return( validRowCount() );
		
		return(selectedRows.length);
	}

	/**
	 * Initial starting column
	 */
	private int getStartingColumn() {
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE ) {
			return( 0 );
		}
		
		int selectedColumns[] = m_table.getSelectedColumns();
		// This is the same fallback as getColumnCount, so start and count describe the same range.
		// In row-only selection mode, selected columns are ignored.
		if ( selectedColumns == null || selectedColumns.length == 0 || (m_table.getRowSelectionAllowed() && !m_table.getColumnSelectionAllowed()) ) // if no columns selected
			return(0);


		// The selection is treated as one contiguous range starting at the first selected column.
		return(selectedColumns[0]);
	}
	
	
	private int getStartingRow() {
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE ) {
			return( 0 );
		}
		
		int selectedRows[] = m_table.getSelectedRows();
		if ( selectedRows == null || selectedRows.length == 0 ) // if no rows selected
			return(0);
		
		// Rows are likewise treated as one contiguous range from the first selected row.
		return(selectedRows[0]);
	}
	
	/**
	 * subtract width up to starting column
	 */
	private int getStartingPrintWidthOffset() {
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE ) {
			return( 0 );
		}
		
		int width = 0;
		
		for ( int i=0; i<getStartingColumn(); i++) {
            TableColumn tc = m_table.getColumnModel().getColumn(i);
            if ( tc != null )
				width += tc.getWidth();
		}
		
		return(width);
	}
	
	/**
	 * subtract height up to starting row
	 */
	private int getStartingPrintHeightOffset() {
		if ( m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE ) {
			return( 0 );
		}
		
		int validHeight = 0;
		int startRow = getStartingRow();
		
		// sum the heights of the rows above the starting row
		int i;
		for (i=0; i<startRow; i++)
			validHeight += m_table.getRowHeight(i);

		return(validHeight);
	}
	
	/**
	 * used to split the printed header or footer string at line breaks into a multiline list
	 * @param list this is a reference to the list to load with the parsed data (contents cleared)
	 * @param text this is a reference to the string to parse
	 * @param align this is the alignment value to use
	 */
	private void parseString(JList list, String text, int align) {
		list.setBackground(Color.white);
		list.setForeground(Color.black);
		// A null text keeps the list's current model; the colors are set either way.
		if ( text == null )
			return;

		// Delimiters are not returned and empty lines are dropped, so "a\n\nb" gives two list
		// items.
		StringTokenizer strTok = new StringTokenizer(text, "\n", false);
		DefaultListModel model = new DefaultListModel();

		int i, tokenCount = strTok.countTokens();
		for (i=0; i<tokenCount; i++) {
			model.addElement(strTok.nextElement());
		}

		list.setModel(model);
		DefaultListCellRenderer renderer = new DefaultListCellRenderer();
		renderer.setHorizontalAlignment(align);
		list.setCellRenderer(renderer);
	}

	/**
	 * overloaded parse method with default center alignment
	 */
	private void parseString(JList list, String text) {
		parseString(list, text, JLabel.CENTER);
	}


	/**
	 * computes the horizontal and vertical page values needed to print the table onto pages.
	 * the vertical page data is stored in m_tableHeightOnFullPage and the horizontal page data in subTableSplit
	 * both arrays are presented in a "marker mode" where the starting offset is always listed first except for the last element.
	 * The last element always marks the end offset
	 * EX: for a two row two column table on a single page both column arrays would look like {0, max page width} and row arrays would be {0, max page height}
	 */
	public void getPageInfo(PageFormat pageFormat) {
		m_subPageIndex = 0;
		subTableSplit = null;
		m_subTableSplitSize = 0;
		m_subPageIndex = 0;
		prevPageIndex = 0; // used for tracking pages printed
		
		m_headerList = new JList();
		m_footerList = new JList();
		m_titleList = new JList();
		m_subTitleList = new JList();
		
		m_scale = 1.0;

		// The fixed-column manager is built again from this run's properties.
		m_fixedColumnPrintManager = null;
		m_fixedColumnWidth = getFixedColumnWidth();
		int selectionWidth = getSelectionWidth();
		
		// Scaling only shrinks. A selection plus fixed columns totalling 900 on a 600-wide
		// imageable area gives 600/900 ≈ 0.667; narrower tables keep 1.0.
		if ( (selectionWidth + m_fixedColumnWidth) > pageFormat.getImageableWidth() && m_properties.scaleColumnsToPage )
			m_scale = pageFormat.getImageableWidth() / (selectionWidth + m_fixedColumnWidth);
		
		// From here the fixed width is in scaled units, matching subTableSplit and pageWidth.
		m_fixedColumnWidth *= m_scale;

		parseString(m_headerList, m_properties.header);
		parseString(m_footerList, m_properties.footer);
		
		parseString(m_titleList, m_properties.title);
		parseString(m_subTitleList, m_properties.subTitle, JLabel.LEFT);

		// CELL HEIGHT
        m_headerHeight = m_headerList.getPreferredSize().height;
        m_footerHeight = m_footerList.getPreferredSize().height;

        // List heights come from the parsed text and are not scaled by m_scale.
        m_titleHeight = m_titleList.getPreferredSize().height;
        m_subTitleHeight = m_subTitleList.getPreferredSize().height;

        JTableHeader tableHeader = m_table.getTableHeader();
        headerWidth = tableHeader.getWidth(); // in java.awt.printing the header happens to be on top
		// I honestly do not know if the heights are right for the header and rows
		// There are some complex combinations in the font hierarchy which I am unsure about but we need good
		// values!
		
		m_tableHeaderHeight = (int) ((tableHeader.getHeight() + m_table.getRowMargin()) * m_scale);
		pageHeight = (int) (pageFormat.getImageableHeight() );

		pageWidth = (int) (pageFormat.getImageableWidth() - m_fixedColumnWidth);
		tableWidth = getSelectionWidth();
		// CELL HEIGHT
		m_tableHeight = getSelectionHeight() * m_scale;
		m_rowHeight = m_table.getRowHeight() * m_scale;
	
		////////////////////////////////////////////////////////////
        //                Start new algorithm                     //
		///////////////////////////////////////////////////////////
        double maxHeightForTable = pageHeight - m_tableHeaderHeight - (m_headerHeight+m_footerHeight) - (m_titleHeight+m_subTitleHeight);

		// Start row algorithm here (vert page processing)
		// pageHeight is the fixed page height used for printing (this area can not be exceeded or our table will be split)
		// pageWidth is the page width
		// tableWidth is the width all the columns will occupy +
		// row is the current row being painted
		// colIndex is the current column being painted
		// startRow is the row to start painting on (almost always zero...could be row 8 for example)

		// below is the vertical processing used to adjust row data for printing
        m_startRowOffset = (int) (getStartingPrintHeightOffset() * m_scale);	// the first page built from startRow may have the rows offset

		// There is one marker per page break plus a start and an end. Each row causes at most one
		// break, so the extra slots are never reached.
		double[] tempPageHeight = new double[ m_table.getRowCount() + 500 ]; // save double precision of falling rows

		// The first marker is the scaled height above the starting row, so a selection beginning
		// lower starts its first page there.
		tempPageHeight[0] = m_startRowOffset;	// the first page built from startRow may have the rows offset

		double sumRowHeight = 0;
		int index=0;
		int pageDownCnt = 1;
		double cutoffPos = maxHeightForTable;
		int startRow = getStartingRow();

		int endRow = startRow + getRowCount();
		boolean adjustedForHeaderAddBack = false;
		boolean adjustedForTitleAddBack = false;
		for ( int i=startRow; i < endRow; i++ ) {
			double rowHeight = m_table.getRowHeight(i) * m_scale;
			
			// A row that would pass the cutoff starts the next page. Rows of 20, 30 and 40 with 60
			// available give markers {0, 50, 90}, two pages down.
			if ( (rowHeight + sumRowHeight) > cutoffPos ) {
				tempPageHeight[index+1] = tempPageHeight[index] + sumRowHeight; // add back the row we just painted
				sumRowHeight = 0; // reset the sum height count
				sumRowHeight += rowHeight;
				index++;
				pageDownCnt++; // we just added another page going down

				// Without repeated headers only the first page shows the header, so later pages
				// get its height back. The flag limits this to one addition because cutoffPos is
				// not reset per page.
				if ( !m_properties.repeatHeaders && !adjustedForHeaderAddBack ) { // if we do not repeat headers...adjust first page to best fit
					cutoffPos += m_tableHeaderHeight; // start up != 0 (no need to adjust for headers and footers on first page)!
					adjustedForHeaderAddBack = true;
				}
				
				// Without a repeated title, later pages likewise get the title height back, added
				// once.
				if ( !m_properties.repeatTitle && !adjustedForTitleAddBack ) { // if we do not repeat title...adjust best fit first page for title
					cutoffPos += (m_titleHeight+m_subTitleHeight); // start up != 0 (no need to adjust for headers and footers on first page)!
					adjustedForTitleAddBack = true;
				}
				
			} else {
				sumRowHeight += rowHeight;
			}
		}
		
		// the remaining rows make up the last page
		if ( sumRowHeight > 0 ) {
			// This slot has not been written yet, so += stores the end marker.
			tempPageHeight[index+1] += tempPageHeight[index] + sumRowHeight;
			index++;
		}
		
		// An empty selection still yields one page down.
		if ( index == 0 ) { // there could have been one page...make sure page index is at least 1
			index++;
		}

		// transfer just values we need to the primative array
		m_tableHeightOnFullPage = new double[index+1];
		for (int i=0; i<m_tableHeightOnFullPage.length; i++) {
				m_tableHeightOnFullPage[i] = tempPageHeight[i];
		}
		
		// Start column algorithm here (horizontal page processing)
        TableColumn tableColumn;
        TableColumnModel tableColumnModel = tableHeader.getColumnModel();
        int columnIndex = getStartingColumn();
        int columns = columnIndex + getColumnCount();
        tableColumn = null;
		
		// This generates the horizontal split.  Both the row and column sets should always be syncronized when painting
		double temp[] = new double[500];   // temp array (for now) save double percisions
		temp[0] = (getStartingPrintWidthOffset() * m_scale);
		
		double length = 0;
		m_subTableSplitSize = 0;
		
		int pageAcrossCnt = 1;
		cutoffPos = pageWidth;
		boolean adjustedForFixedAddBack = false;
		for ( ; columnIndex < columns; columnIndex++ ) {
			tableColumn = tableColumnModel.getColumn(columnIndex);
		
			double columnWidth = tableColumn.getWidth() * m_scale;
			
			if ( Boolean.getBoolean("PRINT_DEBUG") ) {
				System.out.println("Col "+columnIndex+" Width="+tableColumn.getWidth()+" * Scale="+m_scale+" == ColumnWidth="+columnWidth);
			}
		
			// Truncation to int lets a page overrun its width by less than one unit.
			if ( (int) (length + columnWidth) > cutoffPos ) {
				// A single column wider than the page gets a page to itself, and the next page starts empty.
				if ( length == 0 ) {
					// END SIZE = START COLUMN WIDTH IF ONE COLUMN TOO BIG !!!
					length = columnWidth;
					columnWidth = 0;
				}
				
				temp[m_subTableSplitSize+1] = temp[m_subTableSplitSize] + length; // add back the cols we just painted
				length = columnWidth;
				m_subTableSplitSize++;
				pageAcrossCnt++;
				// Without repeated fixed columns only the first page across shows them, so the
				// cutoff is widened by the fixed width once, at the first break.
				if ( !m_properties.repeatFixColumns && !adjustedForFixedAddBack ) { // if we do not repeat fixed columns...all page widths are equal
					cutoffPos += m_fixedColumnWidth; // start up != 0...add fixed col width to right of non-fixed
					adjustedForFixedAddBack = true;
				}
			} else {
				length += columnWidth; // add this column
			}
		}

		if ( length > 0 ) { // transfer to final
			temp[m_subTableSplitSize+1] = temp[m_subTableSplitSize] + length; // add back the cols we just painted
			m_subTableSplitSize++;
		}

		// From here this counts markers: pages across plus one.
		m_subTableSplitSize++;
		subTableSplit = new double[m_subTableSplitSize];
        for (int i=0; i<m_subTableSplitSize; i++)
            subTableSplit[i] = temp[i];
			
		int pagesDown = m_tableHeightOnFullPage.length - 1;
		int pagesAcross = m_subTableSplitSize - 1;
		// Column markers {0, 300, 550} and row markers {0, 50, 90} give 2 × 2 = 4 pages.
		m_pages = ( pagesAcross ) * ( pagesDown );
		
		m_pageDone = true;
	}
	
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
		int rowIndex;

		// The layout is computed here when getNumberOfPages was not called first.
		if ( !m_pageDone )
			getPageInfo(getPageFormat(pageIndex));
			
		// Cleared on every call, so a %d date is taken anew for each page drawn.
		m_printDate=null;

		// Past the last page the layout and the fixed-column manager are dropped so the next job
		// recomputes them.
		if (pageIndex >= m_pages) {
			 m_pageDone = false;
			 m_fixedColumnPrintManager = null;
			return NO_SUCH_PAGE;
		}
		
		// calculate imageable area offsets from Graphics2D object we get here
		// Start printing at the imageableX and imageableY to reflect correct paper margin offsets
		// Enheritly seems that x=0,y=0 is not where the page area starts
		// Must take the page size, split it up for the best fit and then fill pages with
		// original reference!
		
		if ( prevPageIndex != pageIndex ) {
			// The print system may call print() more than once for the same page index, so the
			// column index moves only when the index changes. Pages must be requested in ascending
			// order for it to stay in step with rowIndex.
			m_subPageIndex++;
			// Pages run across before down. With three column markers {0, 300, 550}, pages 0 to 3
			// use columns 0, 1, 0, 1.
			if ( m_subPageIndex == m_subTableSplitSize-1 ) {
				m_subPageIndex = 0;
			}
		}
		
		// ADJUST FOR MARGIN * NOT POINT 0,0
		g.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
		
		// get the row and column indices to start printing this page
		rowIndex = pageIndex / (m_subTableSplitSize-1);
		Graphics2D g2d = (Graphics2D) g;

		// The footer is drawn first at the bottom and the translation undone, so the header,
		// titles and table still stack from the top.
		if ( m_footerHeight > 0 && !this.m_fixedColumnTable ) { // if we have a footer and we are NOT painting the columns on the left side

			replacePageCodes(m_footerList, m_properties.footer, pageIndex+1);
			double footerScale = 1.0;
			// A footer wider than the page is shrunk uniformly rather than cut.
			if ( m_footerList.getPreferredSize().width > pageFormat.getImageableWidth() ) {
				footerScale = pageFormat.getImageableWidth() / m_footerList.getPreferredSize().width;
			}
			
			g2d.translate(0, pageFormat.getImageableHeight()-m_footerHeight);
			Rectangle rect = new Rectangle(1, 0, (int)pageFormat.getImageableWidth(), m_footerHeight);
			m_footerList.setBounds(rect);
			g2d.setClip(rect.x, rect.y, rect.width, rect.height);
			g2d.scale(footerScale, footerScale);
			m_footerList.paint(g);
			g2d.scale(1/footerScale, 1/footerScale);
			// Restores a clip covering the whole imageable area.
			g2d.setClip(0,0, (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight());
			g2d.translate(0, -(pageFormat.getImageableHeight()-m_footerHeight));
		}
		
		///////////////////////////////////////////
		// BEGIN PAINTING PAGE HEADER
		///////////////////////////////////////////
		if ( m_headerHeight > 0 && !this.m_fixedColumnTable ) {
			double headerScale = 1.0;
			replacePageCodes(m_headerList, m_properties.header, pageIndex+1);
			
			if ( m_headerList.getPreferredSize().width > pageFormat.getImageableWidth() )
				headerScale = pageFormat.getImageableWidth() / m_headerList.getPreferredSize().width;
			
			g2d.scale(headerScale, headerScale);
			Dimension d = m_headerList.getPreferredSize();
			
			Rectangle rect = new Rectangle(0, 0, (int)pageFormat.getImageableWidth(), d.height);
			m_headerList.setBounds(rect);
			g2d.setClip(rect);
			m_headerList.paint(g);
			g2d.scale(1/headerScale, 1/headerScale);
			
			// Moves down by the unscaled header height before the titles and table.
			g2d.translate(0, m_headerHeight);
		}
		// END HEADER

		if ( m_titleHeight > 0 && (rowIndex == 0 || m_properties.repeatTitle) && !this.m_fixedColumnTable ) {
			printList(g2d, pageFormat, m_titleList);
		}
		
		if ( m_subTitleHeight > 0 && (rowIndex == 0 || m_properties.repeatTitle) && !this.m_fixedColumnTable ) {
			printList(g2d, pageFormat, m_subTitleList);
		}

		printSubTable(g2d, pageFormat, rowIndex, m_subPageIndex);
		
		prevPageIndex = pageIndex;
		// tell the caller that this page is part of the printable document
		return PAGE_EXISTS;
	}

	private void printList(Graphics2D g2d, PageFormat pageFormat, JList list) {
		double listScale = 1.0;
		Dimension d = list.getPreferredSize();
		if ( d.width > pageFormat.getImageableWidth() )
			listScale = pageFormat.getImageableWidth() / d.width;
		
		g2d.scale(listScale, listScale);
		Rectangle rect = new Rectangle(0, 0, (int)pageFormat.getImageableWidth(), d.height);
		list.setBounds(rect);
		g2d.setClip(rect);
		list.paint(g2d);
		g2d.scale(1/listScale, 1/listScale);
		// Moves down by the unscaled height even when the list was shrunk.
		g2d.translate(0, d.height);
	}
	
	/**
	 * print a sub-page
	 * @param rowIndex is index to start printing with of m_tableHeightOnPage (points to a row)
	 * @param columnIndex is index to start printing with of m_subTableSplit (points to a column)
	 */
	public void printSubTable(Graphics2D g, PageFormat pageFormat, int rowIndex, int columnIndex) {
		if ( Boolean.getBoolean("DEBUG") ) {
			Color oldColor = g.getColor();
			g.setColor(oldColor);
		}
		
		int pageLeft = (int) subTableSplit[columnIndex];
		int pgWidth = ((int) subTableSplit[columnIndex+1]) - ((int) subTableSplit[columnIndex]);
		int pgHeight = ((int) m_tableHeightOnFullPage[rowIndex+1]) - ((int) m_tableHeightOnFullPage[rowIndex]);
		
		int clipWidth = Math.min(pgWidth, (int)pageFormat.getImageableWidth());
		int clipHeight = Math.min(pgHeight, (int)pageFormat.getImageableHeight());
		// one pixel of extra clip area when the table is scaled
		int pageFocus = 1;
		if ( this.m_scale == 1.0 )
			pageFocus = 0;
		
		// START FIXED COLUMN LOGIC
		if ( m_fixedColumnWidth > 0 && (m_properties.repeatFixColumns || columnIndex == 0) ) {
			// HANDLE SPECIAL FIXED COLUMNS FIRST
			TablePrintProperties fixProp = new TablePrintProperties();
			try {
				m_properties.copyInto(fixProp);
			} catch(Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
			if ( m_fixedColumnPrintManager == null ) {
				JTable fixedTable = getFixedColumns();
				// The child is created once per print run and dropped when getPageInfo lays out
				// the next run. It gets its own TablePrintProperties, filled by copyInto, rather
				// than this manager's instance.
				m_fixedColumnPrintManager = new TablePrintManager(fixedTable);
				// This marks the child so it draws no page header, footer or titles; the main
				// manager draws those across the full width.
				m_fixedColumnPrintManager.setFixedColumnTable(true);
				
				m_fixedColumnPrintManager.setPrintProperties(fixProp);
			}
			
			// compute page format for printable area
			// we have TableHeader consumes x,y...to define imageable area
			// we also have orientation set
			PageFormat pf = new PageFormat();
			
			// compute page area that will fit our clip width and leave the height the same
			Paper paper = (Paper) pageFormat.getPaper().clone();
			
			if ( fixProp.orientation == TablePrintProperties.PORTRAIT ) {
				// In portrait the child's paper is exactly the scaled fixed width, so the child
				// lays out and clips its columns to that width.
				paper.setSize(m_fixedColumnWidth, paper.getImageableHeight());
				paper.setImageableArea(0,pageFormat.getImageableY(), m_fixedColumnWidth, paper.getImageableHeight());
				pf.setOrientation(PageFormat.PORTRAIT);
			} else {
				paper.setSize(paper.getImageableWidth(), m_fixedColumnWidth);
				paper.setImageableArea(pageFormat.getImageableX(),0, paper.getImageableWidth(), m_fixedColumnWidth);
				pf.setOrientation(PageFormat.LANDSCAPE);
			}
			
			pf.setPaper(paper);
			m_fixedColumnPrintManager.setPageFormat(0, pf);

			try {
				Graphics fixedG = g.create();

				fixedG.translate(0, (int)-pageFormat.getImageableY());  // we have to start the translation at 0 for items before this point
				// The row page index is passed as the child's page index, so its rows follow this
				// page's rows.
				m_fixedColumnPrintManager.print(fixedG, pf, rowIndex);
				fixedG.dispose();
			} catch( Exception e ) {
			}
			
			// The scrolling columns' header and body start to the right of the fixed columns.
			g.translate(m_fixedColumnWidth, 0);
		}
        // END FIXED COLUMN LOGIC
		
		g.translate(-subTableSplit[columnIndex], 0);

		///////////////////////////////////////////
		// BEGIN PAINTING HEADERS
		///////////////////////////////////////////
		if ( m_properties.repeatHeaders || rowIndex == 0 ) {
			// After the shift the clip is in table coordinates, starting at this page's left
			// marker. The header is drawn only on the first row page unless headers repeat.
			g.setClip(pageLeft,0, clipWidth+pageFocus, m_tableHeaderHeight+pageFocus);

			g.scale(m_scale, m_scale);
	        getPrintUI(m_table.getTableHeader().getClass()).installUI(m_table.getTableHeader());
	        getPrintUI(m_table.getTableHeader().getClass()).setProperties(m_properties);
	        getPrintUI(m_table.getTableHeader().getClass()).paint(g, m_table.getTableHeader());
			g.scale(1/m_scale, 1/m_scale);
			g.translate(0, m_tableHeaderHeight);
		}
		// END HEADER
		
		///////////////////////////////////////////
		// BEGIN PAINTING TABLE BODY
		///////////////////////////////////////////
		int yTranslate = (int)m_tableHeightOnFullPage[rowIndex];
		// This shifts the table up so the row at this page's top marker lands below the header.
		// The clip uses the same table coordinates, and the translate at the end undoes the shift.
		g.translate(0, -yTranslate+pageFocus);
		g.setClip(pageLeft,yTranslate, clipWidth+pageFocus, clipHeight+pageFocus);
		g.scale(m_scale, m_scale);
        getPrintUI(m_table.getClass()).installUI(m_table);
        getPrintUI(m_table.getClass()).setProperties(m_properties);
		getPrintUI(m_table.getClass()).paint(g, m_table);
		g.scale(1/m_scale, 1/m_scale);
		g.setColor(Color.green);
		g.translate(0, yTranslate);
		// END TABLE BODY
	}
	
	/**
	 * replace special page code variables with printed numbers
	 */
	private void replacePageCodes(JList list, String str, int pageNum) {
		// str must not be null here.
		StringBuffer strBuf = new StringBuffer(str);
		int idx = -1;
		int changeCnt = 0;
		
		// Only the first occurrence of each code is replaced. str is refreshed after each
		// replacement so the next index matches strBuf. "Page %p of %n" on the third of five pages
		// becomes "Page 3 of 5".
		if ( (idx = str.indexOf("%p")) != -1 ) {
			strBuf = strBuf.replace(idx, idx+"%p".length(), Integer.toString(pageNum));
			str = strBuf.toString();
			changeCnt++;
		}
		
		if ( (idx = str.indexOf("%n")) != -1 ) {
			strBuf = strBuf.replace(idx, idx+"%n".length(), Integer.toString(m_pages));
			str = strBuf.toString();
			changeCnt++;
		}
		
		if ( (idx = str.indexOf("%d")) != -1 ) {
			if ( m_printDate == null )
				m_printDate = new Date(System.currentTimeMillis());
			strBuf = strBuf.replace(idx, idx+"%d".length(), m_printDate.toString());
			str = strBuf.toString();
			changeCnt++;
		}
		
		// Without codes, the list keeps the lines parsed in getPageInfo.
		if ( changeCnt == 0 )
			return;
		
		// Re-parsed with center alignment.
		parseString(list, strBuf.toString());
	}

}
