/*
 * Holds table print settings as public fields with their defaults. Readers and editors such as
 * PagePrintSetupPanel change the fields directly, and copyInto copies every field into another
 * instance.
 */
package rma.awt.table;

import java.awt.Font;

/**
 * <P>The settings the table print managers read: page layout, which cells to print,
 * and the header, footer and title texts. Texts are never null.
 */
public class TablePrintProperties
{
	/**
	 * Orientation and print selection both use 0 and 1. Compare each field only with its own pair
	 * of constants.
	 */
	public static final int PORTRAIT = 0;
	public static final int LANDSCAPE = 1;
	public static final int ENTIRE_TABLE = 0;
	public static final int SELECTED_CELLS = 1;

	public int orientation = PORTRAIT;
	public int printSelection = ENTIRE_TABLE;

	/**
	 * While this is false, PagePrintSetupPanel disables the repeat-fixed-columns check.
	 */
	public boolean enableFixedColumns = false;
	public boolean repeatFixColumns = true;
	public boolean repeatHeaders = true;
	public boolean repeatTitle = false;
	public boolean scaleColumnsToPage = true;
	public boolean skipHeaderOnFirstPage = false;
	public boolean skipFooterOnFirstPage = false;
	public boolean useDefaultPrintHeader = false;
	public boolean printGridlines = true;
	public boolean asciiPrint = false;
	public boolean printHeaderBackground = false;

	/**
	 * Texts start as empty strings, not null.
	 */
	public String header = "";
	public String footer = "";
	public String title = "";
	public String subTitle = "";
	public String leftHeader = "";
	public String rightHeader = "";
	public String leftFooter = "";
	public String rightFooter = "";
	public String remarksTitle = "";

	/** A null font means the default font. */
	public Font titleFont = null;
	public Font subTitleFont = null;
	public Font remarksFont = null;

	/**
	 * <P>Copies every setting into p.
	 */
	public void copyInto(TablePrintProperties p)
	{
		// Overwrites every field of p. p must not be null.
		p.orientation = orientation;
		p.printSelection = printSelection;
		p.enableFixedColumns = enableFixedColumns;
		p.repeatFixColumns = repeatFixColumns;
		p.repeatHeaders = repeatHeaders;
		p.repeatTitle = repeatTitle;
		p.scaleColumnsToPage = scaleColumnsToPage;
		p.skipHeaderOnFirstPage = skipHeaderOnFirstPage;
		p.skipFooterOnFirstPage = skipFooterOnFirstPage;
		p.useDefaultPrintHeader = useDefaultPrintHeader;
		p.printGridlines = printGridlines;
		p.asciiPrint = asciiPrint;
		p.printHeaderBackground = printHeaderBackground;
		// The same String and Font objects are shared, not duplicated.
		p.header = header;
		p.footer = footer;
		p.title = title;
		p.subTitle = subTitle;
		p.leftHeader = leftHeader;
		p.rightHeader = rightHeader;
		p.leftFooter = leftFooter;
		p.rightFooter = rightFooter;
		p.remarksTitle = remarksTitle;
		p.titleFont = titleFont;
		p.subTitleFont = subTitleFont;
		p.remarksFont = remarksFont;
	}
}
