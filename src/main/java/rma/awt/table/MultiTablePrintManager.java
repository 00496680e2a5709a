/*
 * Prints several JTables together on shared pages, with one set of titles, headers, footers and
 * remarks drawn around them. Each accepted table gets its own TablePrintManager, kept at the same
 * index in a parallel list. Each sub-manager receives a copy of the shared properties with
 * orientation forced to portrait and the page texts blanked, so only this class draws those texts.
 * printTables and printPreview first show the properties dialog and then call initialize, which
 * measures the tables and text blocks and gives each sub-manager a page sized to its share of the
 * free area. print then lays out footer, header, remarks and titles, and asks every sub-manager to
 * draw the same page index, stacking the tables down the page.
 */
package rma.awt.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import rma.awt.DefaultJPanel;
import rma.awt.PrintPreview;

/**
 * MultiTablePrintManager: is a class that can be used to print several
 * jTables on a single page. The print manager provides an attractive user
 * interface to set the header, footer, etc and provides a "print preview".
 */
public class MultiTablePrintManager implements Pageable,Printable{
    
    /**
     * Created on the first "%d" substitution and reused afterwards, so every page shows the same
     * date; nothing here resets it.
     */
    Date             m_printDate=null; 
    TablePrintProperties   m_properties = new TablePrintProperties();
    /**
     * Holds only the JTable entries accepted by setTables; m_printManagers holds the matching
     * TablePrintManager at the same index, and print relies on that pairing.
     */
    List          m_tables     = new ArrayList(); 
    PageFormat        m_pageFormat = null;
    /**
     * -1 means the page count has not been computed yet; getNumberOfPages caches its result here
     * and initialize resets it.
     */
    int               m_numPages   = -1;
    
    List  m_printManagers = new ArrayList();

    /**
     * Filled by initialize: the height is summed over all tables, while the width is taken from
     * the first table's bounds only.
     */
    int m_totalTableHeight  = 0;
    int m_totalTableWidth   = 0; 
  

    /**
     * Smallest table x and y found by initialize; print subtracts the x offset so the leftmost
     * table starts at the left edge of the imageable area.
     */
    int m_tableOffsetY = 0;
    int m_tableOffsetX = 0;
    
    /**
     * Only read by getNumVisibleRowsPerPage.
     */
    private static final int NUM_VISIBLE_ROWS_PER_PAGE = 5;
    
    /**
     * Each list renders one block of page text, one row per text line; initialize fills them and
     * measures their preferred sizes.
     */
    JList m_headerList;
    JList m_footerList;
    JList m_titleList;
    JList m_subTitleList;
    JList m_remarksList;
    JList m_rightHeaderList;
    JList m_leftHeaderList;
    JList m_rightFooterList;
    JList m_leftFooterList;

    
    /**
     * Preferred heights measured in initialize; while a height is zero, print and the header and
     * footer methods skip that block.
     */
    int m_headerHeight       = 0;
    int m_footerHeight       = 0;
    int m_titleHeight        = 0;
    int m_subTitleHeight     = 0;
    int m_remarksTitleHeight = 0;

    /**
     * Constructor for the MultiTablePrintManager class.
     */
    public MultiTablePrintManager() {

        // Defaults: tables keep their on-screen column widths and the combined page is landscape.
        m_properties.scaleColumnsToPage = false;
        m_properties.orientation = TablePrintProperties.LANDSCAPE;


        m_headerList = new JList();
        m_footerList = new JList();
        m_titleList = new JList();
        m_subTitleList = new JList();
        m_remarksList = new JList();

        m_rightHeaderList = new JList();
        m_leftHeaderList = new JList();

        m_rightFooterList = new JList();
        m_leftFooterList = new JList();

    }
    
    /**
     * Null entries and entries that are not JTables are dropped by setTables.
     */
    public MultiTablePrintManager(List tables) {
         this();
        setTables(tables);
    }

    /**
     * Constructor for the MultiTablePrintManager object
     *
     * @param tables  the tables to print
     */
    public MultiTablePrintManager(JTable[] tables) {
        this();

        // Arrays.asList gives a fixed-size view of the array, which setTables only reads.
        setTables(Arrays.asList(tables));
        
    }

    /**
     * Gets the PrintProperties for this table. you can use this to
     * set additional properties.
     *
     * @return   The PrintProperties value
     */
    public TablePrintProperties getPrintProperties() {
        return m_properties;
    }
    
    /**
     * Sets the PrintProperties of this table.
     *
     * @param tpp  The new PrintProperties value
     */
    public void setPrintProperties(TablePrintProperties tpp){
        // Replaces the shared properties object; existing sub-managers keep their own copies until
        // showPropertiesDialog copies into them again.
        m_properties = tpp;
    }
 
    /**
     * Gets the Default number of visible rows or columns per page.
     *
     * @return   The NumVisibleRowsPerPage
     */
    public int getNumVisibleRowsPerPage() {

        return NUM_VISIBLE_ROWS_PER_PAGE;
    }

  
    /******************************* List Management Functions ******************************/
   
    
    public void setTables(List tables) {
        // Both lists are rebuilt, so a second call replaces the tables instead of adding to them.
        m_printManagers = new ArrayList();
        m_tables = new ArrayList(); 
        
        if (tables != null) {
            
            for (int i=0;i< tables.size(); ++i) {
                Object obj = tables.get(i);
                // Nulls and non-JTable objects are skipped without error, so m_tables can be
                // shorter than the input list.
                if ((obj == null) || !(obj instanceof JTable) ) {
                    continue;   
                }
                
                m_tables.add(obj);
                TablePrintManager pm = new TablePrintManager((JTable)obj);
                TablePrintProperties tpp = new TablePrintProperties();
                
                
                // Each sub-manager starts from a copy of the shared properties; the centred texts
                // are blanked and portrait is forced because this manager draws page text and
                // orients the combined page itself.
                m_properties.copyInto(tpp);
                tpp.orientation = TablePrintProperties.PORTRAIT;
                tpp.subTitle = "";
                tpp.title = "";
                tpp.footer = "";
                tpp.header = "";
                pm.setPrintProperties(tpp);
                m_printManagers.add(pm);
             }
         }
    }
    
   
    /**
     * Gets the numberOfPages of this Pageable Object.
     *
     * @return   The NumberOfPages value
     */
    public int getNumberOfPages() {

        // Cached after the first call; initialize sets it back to -1 so a new run recomputes it.
        if (m_numPages != -1) {
            return m_numPages;
        }

        // The combined count is the largest sub-manager count, because all tables print the same
        // page index: tables needing 2, 5 and 3 pages give 5.
        int numPages    = 0;
        for (int i=0; i<m_printManagers.size(); ++i) {
           
            int numTablePages = ((TablePrintManager)m_printManagers.get(i)).getNumberOfPages();
            numPages = Math.max(numPages, numTablePages);
        }

        m_numPages = numPages;
       return numPages;
    }
    
    /**
     * Gets the pageFormat at at the give page index.
     *
     * @param pageIndex  the page index, which is ignored
     * @return           The PageFormat value
     */
    public PageFormat getPageFormat(int pageIndex) {

        // One PageFormat is created lazily and returned for every page index; its orientation is
        // refreshed from the properties on each call so dialog changes take effect.
        if (m_pageFormat == null) {
            m_pageFormat = new PageFormat();

        }

        m_pageFormat.setOrientation((m_properties.orientation == TablePrintProperties.PORTRAIT) ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
        return m_pageFormat;

    }

    /**
     * Gets the printable of at the give page index.
     *
     * @param pageIndex
     * @return   The Printable value
     * @exception IndexOutOfBoundsException   never thrown
     */
    public Printable getPrintable(int pageIndex) throws java.lang.IndexOutOfBoundsException {
        // The same object serves as the Printable for every page; print decides per index whether
        // anything exists.
        return this;
    } 

    /**
     * prints a footer at the bottom of the page.
     *
     * @param g           Graphics object to print to
     * @param pageFormat  PageFormat object that describes this page
     * @param pageIndex   index of the page being printed
     */
    public void printFooter(Graphics g, PageFormat pageFormat, int pageIndex) {
        
        // The footer height stays zero until initialize has measured the footer lists, so nothing
        // is drawn before that.
        if (m_footerHeight > 0) {

            // Drawing on a copy keeps the translate and scale below from leaking into the caller's
            // graphics.
            Graphics graphics = g.create();
            
            // Page numbers in the text are one-based while pageIndex is zero-based.
            replacePageCodes(m_footerList, m_properties.footer, pageIndex + 1);
            
            replacePageCodes(m_rightFooterList, m_properties.rightFooter, pageIndex + 1,SwingConstants.RIGHT);
                    
            replacePageCodes(m_leftFooterList, m_properties.leftFooter, pageIndex + 1, SwingConstants.LEFT);

            double footerScale = 1.0;
            int leftFooterWidth   = m_leftFooterList.getPreferredSize().width;
            int rightFooterWidth  = m_rightFooterList.getPreferredSize().width;
            int centerFooterWidth = m_footerList.getPreferredSize().width;

            // All three parts share one scale when their combined width exceeds the page: 300 +
            // 200 + 400 = 900 on a 648 wide page gives 648 / 900 = 0.72.
            int preferredFooterWidth = leftFooterWidth  + rightFooterWidth + centerFooterWidth;
            
            if (preferredFooterWidth > pageFormat.getImageableWidth() ) {
            
                 footerScale = pageFormat.getImageableWidth() / preferredFooterWidth;
                           
            }
            
            
            ((Graphics2D) graphics).translate(0, pageFormat.getImageableHeight() - m_footerHeight);
            
            ((Graphics2D) graphics).scale(footerScale, footerScale);
                     
            // The origin now sits at the top of the footer band, imageable height minus footer
            // height; each part is drawn only when its text is non-empty.
            if(m_properties.footer != null && m_properties.footer.length() > 0){
                    
                   Rectangle rect = new Rectangle(0, 0, (int)pageFormat.getImageableWidth(), m_footerHeight);
                   m_footerList.setBounds(rect);
                   
                   m_footerList.paint(graphics);                 
            }
            
            if(m_properties.leftFooter != null && m_properties.leftFooter.length() > 0){
                    
                // The left part gets the width left on one side of the centred part: (648 - 400) /
                // 2 = 124.
                Rectangle rect = new Rectangle(0, 0, (int) (pageFormat.getImageableWidth() - centerFooterWidth) /2, m_footerHeight);
                m_leftFooterList.setOpaque(false);
                m_leftFooterList.setBounds(rect);
                m_leftFooterList.print(graphics);
                    
            }
            
            
            if(m_properties.rightFooter != null && m_properties.rightFooter.length() > 0){
                                  
                    // The right part is shifted so its preferred width ends at the right edge, and
                    // the shift is undone after drawing.
                    double leftTranslate = pageFormat.getImageableWidth() - rightFooterWidth;
                    
                    
                    ((Graphics2D) graphics).translate(leftTranslate, 0);
                    
                    Rectangle rect = new Rectangle(0, 0, rightFooterWidth, m_footerHeight);
                    m_rightFooterList.setBounds(rect);
                    
                    m_rightFooterList.print(graphics);
                    
                    ((Graphics2D) graphics).translate(-leftTranslate, 0);
                    
            }
           
           graphics.dispose();
       }
   }    

    /**
     * prints the header at the top of the page.
     *
     * @param g           graphics object to print to
     * @param pageFormat  PageFormat object that describes this page
     * @param pageIndex   index of the page being printed
     */
    public void printHeader(Graphics g, PageFormat pageFormat, int pageIndex) {

        // Nothing is drawn while the header height is zero, which holds until initialize has
        // measured the header lists.
        if (m_headerHeight <= 0) {
            return;
        }

         Graphics graphics = g.create();
            
        // The copied graphics keeps the scale and translation local; page codes are filled with
        // the one-based page number.
        replacePageCodes(m_headerList, m_properties.header, pageIndex + 1);

        replacePageCodes(m_rightHeaderList, m_properties.rightHeader, pageIndex + 1,SwingConstants.RIGHT);
        replacePageCodes(m_leftHeaderList, m_properties.leftHeader, pageIndex + 1,SwingConstants.LEFT);
                
        double headerScale = 1.0;
        int leftHeaderWidth    = m_leftHeaderList.getPreferredSize().width;
        int rightHeaderWidth   = m_rightHeaderList.getPreferredSize().width;
        int  centerHeaderWidth = m_headerList.getPreferredSize().width;

        // Left, right and centre widths are summed and the whole header shrunk by one factor when
        // too wide: 400 + 400 + 400 on a 600 wide page gives 0.5.
        int preferredHeaderWidth = leftHeaderWidth + rightHeaderWidth + centerHeaderWidth;
        if (preferredHeaderWidth > pageFormat.getImageableWidth()) {
            headerScale = pageFormat.getImageableWidth() / (preferredHeaderWidth);
        } else if (preferredHeaderWidth < pageFormat.getImageableWidth()) {
            
        } 
           
        ((Graphics2D) graphics).scale(headerScale, headerScale);
        
        if(m_properties.header != null && m_properties.header.length() > 0){
                
               Rectangle rect = new Rectangle(0, 0, (int)pageFormat.getImageableWidth(), m_headerHeight);
               m_headerList.setBounds(rect);
               m_headerList.paint(graphics);
                 
        }
        
        if(m_properties.leftHeader != null && m_properties.leftHeader.length() > 0){
                
             // The left part gets the width beside the centred text on one side, as in the footer.
             Rectangle rect = new Rectangle(0, 0, (int) (pageFormat.getImageableWidth() - centerHeaderWidth) /2, m_headerHeight);
             m_leftHeaderList.setBounds(rect);
             m_leftHeaderList.paint(graphics); 
             
        }
  
        if(m_properties.rightHeader != null && m_properties.rightHeader.length() > 0){
               
               // The right part is moved so it ends at the right edge of the imageable area, then
               // moved back.
               double leftTranslate = pageFormat.getImageableWidth() - rightHeaderWidth;
                
                ((Graphics2D) graphics).translate(leftTranslate, 0);
                
                Rectangle rect = new Rectangle(0, 0, rightHeaderWidth, m_headerHeight);
                m_rightHeaderList.setBounds(rect);
                
                m_rightHeaderList.paint(graphics);
                
                ((Graphics2D) graphics).translate(-leftTranslate, 0);

         }
                
         graphics.dispose();
        
   }

    /**
     * prints the tables to the page at the give pageIndex.
     *
     * @param graphics    graphics object to print to
     * @param pageFormat  PageFormat object that describes this page
     * @param pageIndex   index of the page to print
     * @return            PAGE_EXISTS if any table printed on this page, otherwise NO_SUCH_PAGE
     * @exception PrinterException  if a table cannot be printed
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
             throws PrinterException {

        // Makes sure m_numPages is set before the bounds check below.
        if (m_numPages == -1) {
            getNumberOfPages();
        }

        // m_numPages comes from the largest sub-manager page count.
        if (pageIndex > m_numPages) { // if i am printing off the end of the tables this is a problem.
            return Printable.NO_SUCH_PAGE;
        }

        System.out.println("Printing Page = " + pageIndex);

        int pageExists    = Printable.NO_SUCH_PAGE;
        int totalHeight   = 0;
        
        Color oldColor = graphics.getColor();

        graphics.setColor(Color.blue);
        graphics.setColor(oldColor);
        
        ((Graphics2D) graphics).translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        
        // Graphics now has its origin at the imageable corner; footer and header draw on copies,
        // so this translation still holds afterwards, and either can be skipped on the first page.
        if (!m_properties.skipFooterOnFirstPage || pageIndex != 0) {
            printFooter(graphics, pageFormat, pageIndex);
        }
        
        if (!m_properties.skipHeaderOnFirstPage || pageIndex != 0) {
            printHeader(graphics, pageFormat, pageIndex);
        }
        
        
        // The remarks block is drawn just above the footer band.
        if (m_remarksTitleHeight > 0) {

            double remarksScale = 1.0;

            if ( m_remarksList.getPreferredSize().width  > pageFormat.getImageableWidth()) {
                
                // When too wide, 100 is added to the divisor: a 1000 wide list on a 648 wide page
                // gives 648 / 1100, about 0.59.
                remarksScale = pageFormat.getImageableWidth() / (m_remarksList.getPreferredSize().width + 100);
                        
            }

            // For an imageable height of 500, remarks height 40 and footer height 30, the remarks
            // start at 500 - 40 - 30 = 430.
            double bottomOffset = pageFormat.getImageableHeight() - m_remarksTitleHeight ;
            
            if (!m_properties.skipFooterOnFirstPage || pageIndex != 0) {
                bottomOffset -= m_footerHeight;
            }
            
            // move down to just above the footer
            ((Graphics2D) graphics).translate(0, bottomOffset);

            
            Dimension d = m_remarksList.getPreferredSize();
            // Dividing by the scale lays the list out wider than the page so that, once shrunk, it
            // spans the page width: 648 / 0.59 is about 1100.
            Rectangle rect = new Rectangle(0, 0, (int)(pageFormat.getImageableWidth() * 1.0/ remarksScale), d.height);
        
            m_remarksList.setBounds(rect);
            graphics.setClip(rect);
            
            ((Graphics2D) graphics).scale(remarksScale,remarksScale);   

            m_remarksList.paint(graphics);
            
            ((Graphics2D) graphics).scale(1.0/remarksScale, 1.0/remarksScale);
            ((Graphics2D) graphics).translate(0, -(bottomOffset ));
            
        }
 
        
        // move below the header that has already been printed
        
        if (!m_properties.skipHeaderOnFirstPage || pageIndex != 0) {

            // The title and subtitle start below the header band only when the header was printed.
            graphics.translate(0, m_headerHeight);
        }
        
        // printList leaves graphics translated down by each list's height, so the subtitle lands
        // under the title and the tables under both.
        if(m_titleHeight > 0) {
        
            printList((Graphics2D) graphics, pageFormat, m_titleList);
        
        }
        
        if(m_subTitleHeight > 0) {
        
                printList((Graphics2D) graphics, pageFormat, m_subTitleList);
        
        }
     
        ((Graphics2D) graphics).translate(-pageFormat.getImageableX(), -pageFormat.getImageableY());
        
        // The imageable translation was just undone while the header and title offsets remain;
        // each table's graphics adds the imageable X and Y back.
        for (int i=0; i<m_tables.size(); ++i) {
            
            JTable  table       = (JTable) m_tables.get(i);            
            Rectangle tableBounds = computeTableBounds(table);

            TablePrintManager tm = (TablePrintManager) m_printManagers.get(i);            
            PageFormat subPageFormat = tm.getPageFormat(0);
            
            // Tables are stacked: each starts where the previously printed tables' page heights
            // end.
            int startY  = totalHeight;

            // Horizontal placement keeps the on-screen layout, scaled to the page: width 648,
            // table x 300, offset 100, total width 800 gives 648 * 200 / 800 = 162.
            int startX  = (int)(pageFormat.getImageableWidth() * (tableBounds.x - m_tableOffsetX) / m_totalTableWidth);
                            
            Graphics g = graphics.create();
                                   
            g.translate((int)(startX + pageFormat.getImageableX()), (int)(startY + pageFormat.getImageableY()));
            g.setColor(Color.red);
              
            g.setColor(oldColor);
            
            // Each sub-manager prints the same page index using the page format initialize set for
            // it.
            int results = tm.print(g,tm.getPageFormat(pageIndex), pageIndex);

            // A table that has run out of pages leaves no gap, since totalHeight only grows for
            // tables that printed; the page exists if any table printed.
            if (results == Printable.PAGE_EXISTS) {
                pageExists = results;
                totalHeight +=subPageFormat.getImageableHeight();
            }
            
            g.dispose();               
                
         }
         
         return pageExists;     
     }
 
    /**
     * prints the list of JTable's to the print device. This call will show a
     * page format dialog. If the user dismisses this dialog the page formating
     * will not be set. If the user choice "Ok" the tables are sent to the printer for
     * printing.
     */
    public void printTables() {
        
        // Cancelling the properties dialog stops printing before anything is measured.
        if (!showPropertiesDialog()) {
            return;
        }
               
        // initialize must run after the dialog so measurements use the chosen texts and fonts.
        initialize();
        
        PrinterJob prnJob = null;   
        
        try {

            prnJob = PrinterJob.getPrinterJob();

            // The job takes the page count, page formats and printables from this object.
            prnJob.setPageable(this);
 
            // Printing only happens if the user confirms the system print dialog.
            if (prnJob.printDialog()) {
                
                prnJob.print();

            }

        } catch (java.awt.print.PrinterException e) {
            // Printing errors are reported on the console and not rethrown.
            e.printStackTrace();
            System.err.println("Printing error: " + e.toString());
        }
    }   

    public void printPreview() {

        if (!showPropertiesDialog()) {
            return;
        }

        initialize();
        
        // The preview is built on a new thread and displays this object as its Pageable.
        Thread thread = new Thread(new Runnable() {
                    public void run() {
                        new PrintPreview((Frame)null,MultiTablePrintManager.this,"Print Preview");
                    }
                });

        thread.start();
    }

    
    /**
     * Measures the tables and all text blocks, then gives each sub-manager a page format sized to
     * its share of the area left for tables; must run before print so the heights and offsets are
     * set.
     */
    private void initialize() {
        // A new run starts from empty totals and an uncomputed page count.
        m_totalTableHeight = 0;
        m_totalTableWidth = 0;
        m_numPages = -1;
        //initialize the total height   
        for (int i=0;i<m_tables.size();++i) {
            
            JTable table = (JTable)m_tables.get(i);
            Rectangle rect = computeTableBounds(table);
            
            // Only the first table's width is added, because the total is non-zero after it.
            if (m_totalTableWidth == 0) {
                m_totalTableWidth += rect.width;
            } 
           
            m_totalTableHeight += rect.height;
            
        }
        
        PageFormat multiPageFormat  = getPageFormat(0);
        
        // Title, subtitle and remarks use the fonts from the properties; header and footer parts
        // get the default font.
        parseString(m_titleList, m_properties.title,SwingConstants.CENTER,m_properties.titleFont);
        parseString(m_subTitleList, m_properties.subTitle,SwingConstants.LEFT,m_properties.subTitleFont);       
        parseString(m_headerList, m_properties.header);
        parseString(m_footerList, m_properties.footer);
        parseString(m_remarksList, m_properties.remarksTitle,SwingConstants.CENTER,m_properties.remarksFont);
        
        parseString(m_leftFooterList, m_properties.leftFooter,SwingConstants.LEFT,null);
        parseString(m_rightFooterList, m_properties.rightFooter,SwingConstants.RIGHT,null);
        parseString(m_leftHeaderList, m_properties.leftHeader,SwingConstants.LEFT,null);
        parseString(m_rightHeaderList, m_properties.rightHeader,SwingConstants.RIGHT,null);
        
        m_titleHeight        = m_titleList.getPreferredSize().height;
        m_subTitleHeight     = m_subTitleList.getPreferredSize().height;
        
        // The header band is as tall as its tallest part; the footer band follows the same rule.
        m_headerHeight       = Math.max(Math.max(m_headerList.getPreferredSize().height,
                                            m_leftHeaderList.getPreferredSize().height),
                                            m_rightHeaderList.getPreferredSize().height);

        
        m_footerHeight       =  Math.max(Math.max(m_footerList.getPreferredSize().height, 
                                            m_leftFooterList.getPreferredSize().height),
                                            m_rightFooterList.getPreferredSize().height);

        
        
        m_remarksTitleHeight = m_remarksList.getPreferredSize().height;

        double tablePrintableHeight    = multiPageFormat.getImageableHeight();
        double tablePrintableWidth     = multiPageFormat.getImageableWidth();
        
        // Tables get what is left after every text band: 500 - (30 + 20 + 25 + 25 + 40) = 360.
        tablePrintableHeight -= (m_titleHeight + m_subTitleHeight +
                                    m_headerHeight + m_footerHeight + m_remarksTitleHeight);
        
         // Starting at the largest int makes the first table's position become the minimum.
         m_tableOffsetX = Integer.MAX_VALUE;
         m_tableOffsetY = Integer.MAX_VALUE;
        
        for (int i=0;i<m_tables.size();++i) {
            
            Paper p= new Paper();
            PageFormat pf = new PageFormat();
            
            JTable    table = (JTable)m_tables.get(i);  
            Rectangle r = computeTableBounds(table);
            
            m_tableOffsetX = Math.min(r.x, m_tableOffsetX);
            m_tableOffsetY = Math.min(r.y, m_tableOffsetY);
           
            int width = 0;
            int height = 0; 
                   
            // tables that don't fit get a share of the printable area in proportion to their size
            if (m_totalTableWidth < tablePrintableWidth) {
                
               // When everything fits, a table keeps its natural width plus one.
               width  = r.width + 1;

           } else {
            
                // Proportional share: printable width 648, total width 800, table width 400 gives
                // 648 * 400 / 800 = 324.
                width = (int)((tablePrintableWidth * r.width) / m_totalTableWidth );

            }
            
            if (m_totalTableHeight < tablePrintableHeight) {
                
               height  = r.height + 1;

           } else {
                
                // With 360 free and 1000 total, a 400 high table gets 360 * 400 / 1000 = 144.
                height = (int)((tablePrintableHeight * r.height)/m_totalTableHeight);

            }
            
            // A table never gets more than its natural size plus one.
            width =  Math.min(width,r.width+1);
            height = Math.min(height,r.height+1);            
           
            // The whole paper is imageable, and this format becomes the sub-manager's page 0,
            // which print reads back to advance totalHeight.
            p.setSize(width , height  ); 
            p.setImageableArea(0, 0, width, height);
         
            pf.setPaper(p);
                      
            ((TablePrintManager)m_printManagers.get(i)).setPageFormat(0,pf);
        }
    }
    
         
    
    /**
     * Returns an empty rectangle for null; otherwise height is the header height plus every row
     * height, width is the sum of column widths, and the position comes from the table, then its
     * header, then the viewport's parent if there is one.
     */
    private Rectangle computeTableBounds(JTable table){
    
      Rectangle bounds = new Rectangle(0,0,0,0);      
      
      if (table == null) {
            return bounds;
      }
            Rectangle tableBounds = table.getBounds();
            
            bounds.x =tableBounds.x;
            bounds.y =tableBounds.y;

            JTableHeader header = table.getTableHeader();
            if (header != null) {
                    Rectangle headerBounds = header.getBounds();
                
                    bounds.x =headerBounds.x;
                    bounds.y =headerBounds.y;
                    bounds.height = headerBounds.height;
             }
                
            for (int i=0;i<table.getRowCount(); ++i){
                bounds.height += table.getRowHeight(i);
            }
            
            for (int i=0;i<table.getColumnCount();++i) {
                    bounds.width += table.getColumnModel().getColumn(i).getWidth();
            }
            
            Rectangle parentRect = null;
            // For a table inside a JViewport, the position of the viewport's parent replaces the
            // header position.
            if (table.getParent() instanceof JViewport) {
                    parentRect = table.getParent().getParent().getBounds();      
            }
             
            if (parentRect == null) {
                    return bounds;
            }
                
            bounds.x = parentRect.x;
            bounds.y = parentRect.y;
             
            
            return bounds;
    }
    
    /**
     * Always sets white background and black text; null text leaves the existing model unchanged,
     * and StringTokenizer drops empty lines, so "a\n\nb" gives two rows.
     */
    private void parseString(JList list,String text, int align,Font f){
        
        list.setBackground(Color.white);
        list.setForeground(Color.black); 
               
        if (text == null) {
            return;
        }
            
        StringTokenizer strTok = new StringTokenizer(text, "\n", false);
            
        DefaultListModel model = new DefaultListModel();
            
        int tokenCount  = strTok.countTokens();
            
            
            for (int i = 0; i < tokenCount; ++i) {
                model.addElement(strTok.nextElement());
            }
                      
            list.setModel(model);
            DefaultListCellRenderer renderer = new DefaultListCellRenderer();
            renderer.setHorizontalAlignment(align);
            Font oldF = renderer.getFont();
            
            if (f == null) {
                // Without a font, plain Dialog at the renderer's default size is used.
                f = new Font("Dialog",Font.PLAIN,oldF.getSize());       
            }
            
            
            list.setFont(f);
            list.setCellRenderer(renderer);
            
    }
    
    private void parseString(JList list, String text) {
        parseString(list,text,SwingConstants.CENTER,null);
    }
    
    private void replacePageCodes(JList list,String str, int pageNum){
           replacePageCodes(list,str,pageNum,SwingConstants.CENTER);
    }
    
    /**
     * Replaces the first "%p" with the page number, the first "%n" with the page count and the
     * first "%d" with the print date; "Page %p of %n" on page index 1 of 3 gives "Page 2 of 3".
     * The list is rebuilt only if something changed, otherwise it keeps what initialize parsed.
     */
    private void replacePageCodes(JList list,String str, int pageNum, int align) {
        
          
          StringBuffer strBuf = new StringBuffer(str);
          
          int changeCnt = 0;
          int idx = -1;
          
          
          if ( (idx = str.indexOf("%p")) != -1) {
               
              strBuf = strBuf.replace(idx,idx + "%p".length(),Integer.toString(pageNum));
              str = strBuf.toString();
              ++changeCnt;    
          }
          
          if ( (idx = str.indexOf("%n")) != -1) {
               
              // getNumberOfPages returns the cached count once computed.
              strBuf = strBuf.replace(idx,idx + "%n".length(),Integer.toString(getNumberOfPages()));
              str = strBuf.toString();
              ++changeCnt; 
          }
          
          if ( (idx = str.indexOf("%d")) != -1) {
              
              if (m_printDate == null) {
                  m_printDate = new Date(System.currentTimeMillis());
              }
              
              strBuf = strBuf.replace(idx,idx + "%n".length(),m_printDate.toString());
              str = strBuf.toString();
              ++changeCnt; 
          }
          

          if (changeCnt == 0) {
              return;
          }

          
          parseString(list, strBuf.toString(),align,null);
    }
        
    /**
     * Shrinks the list to the page width if needed, paints it at the current origin, then moves
     * the origin down by the list's unscaled height for the next block.
     */
    private void printList(Graphics2D g2d, PageFormat pageFormat, JList list){
        double listScale = 1.0;
        
        Dimension d = list.getPreferredSize();
        
        if ( d.width > pageFormat.getImageableWidth()) {
            
            // A 1296 wide list on a 648 wide page is drawn at half size.
            listScale = pageFormat.getImageableWidth()  / d.width;
        }
         
        g2d.scale(listScale,listScale);
        
        Rectangle rect = new Rectangle(0, 0, (int)pageFormat.getImageableWidth(), d.height);
        list.setBounds(rect);
        g2d.setClip(rect);
        
        list.paint(g2d);   
     
        // remove the following scaling from the translation    
        g2d.scale(1.0/listScale,1.0/listScale);
        g2d.translate(0, d.height);
        
    }
    
    /**
     * Shows the page, header/footer and title panels for the shared properties; returns false on
     * cancel and otherwise copies the result into each sub-manager.
     */
    private boolean showPropertiesDialog() {
        
         
        HeaderFooterPrintSetupPanel panel2 = new HeaderFooterPrintSetupPanel();
        panel2.setData(m_properties);
        
        PagePrintSetupPanel panel1 = new PagePrintSetupPanel();
        
        // The selection is always reset to the entire table before the panel shows it.
        m_properties.printSelection = TablePrintProperties.ENTIRE_TABLE;
        panel1.setData(m_properties);

        TitlePageSetupPanel panel3 = new TitlePageSetupPanel();
        panel3.setData(m_properties);
        
        Window w = null;
        
        //get the window that the first table resides in. 
        if (m_tables != null && m_tables.size() > 0) {
            // The first table's window parents the dialog, and its title can become the default
            // title.
            w = SwingUtilities.windowForComponent((Component)m_tables.get(0));
        }
      
        DefaultJPanel[] panelList = {panel1,panel2,panel3};
         
        PrintPropertiesDlg dlg;
                
        if (w instanceof Frame) {

            if (m_properties.useDefaultPrintHeader) {
                //we should set the title
                panel3.setDefaultTitle(((Frame)w).getTitle());
            }
            
            dlg = new PrintPropertiesDlg((Frame) w, true, "Properties", panelList);
        } else if (w instanceof Dialog) {
 
            if (m_properties.useDefaultPrintHeader) {
                //we should set the title
                panel3.setDefaultTitle(((Dialog)w).getTitle());
            }

            dlg = new PrintPropertiesDlg((Dialog) w, true, "Properties", panelList);           
        } else {

            dlg = new PrintPropertiesDlg((Frame) null, true, "Properties", panelList);
        }
        
        dlg.pack();
        
        Dimension d = dlg.getPreferredSize();
                
        // With no window, the dialog is centred on screen: screen 1920 x 1080 and dialog 600 x 400
        // give 660, 340.
        if (w != null) {
            
            dlg.setLocationRelativeTo(w);            
            
        } else {
        
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

            int xLoc = (screenDim.width - d.width)/2;
            int yLoc = (screenDim.height - d.height)/2;
           
            dlg.setLocation(xLoc,yLoc);
        }
        
        dlg.setVisible(true);
        
        // On cancel the sub-managers keep their previous properties.
        if (dlg.isCanceled()) {
            return false;
        }
        
        //copy the chosen properties into each table's print manager; the titles,
        //headers and footers are printed by this manager, so they are cleared there
        
        for (int i=0;i<m_printManagers.size();++i) {
         
            // Unlike setTables, this pass also blanks the left and right header and footer texts.
            TablePrintManager tpm = (TablePrintManager)m_printManagers.get(i);
            
           TablePrintProperties tpp = tpm.getPrintProperties();
           
           m_properties.copyInto(tpp);
           tpp.orientation = TablePrintProperties.PORTRAIT;
           
           tpp.subTitle = "";
           tpp.title = "";
           tpp.footer = "";
           tpp.header = "";
           tpp.leftFooter = "";
           tpp.leftHeader = "";
           tpp.rightFooter = "";
           tpp.rightHeader = "";
           
           tpm.setPrintProperties(tpp);
          
        }
          
        return true;
               
    }

}
