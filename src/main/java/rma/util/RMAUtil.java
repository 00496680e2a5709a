package rma.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;

import rma.awt.JDialogHelp;
import rma.lang.Modifiable;

/*
 * RMAUtil.java
 *
 * RMA Framework Utilities
 *
 */
public class RMAUtil
{

    /**
     * Directory last chosen in a file dialog.
     */
    public static String CURRENT_DIRECTORY = null;

    /**
     * This pops up a JColorChooser.
     *
     * @return the color that the user has selected.
     */
    public static Color colorChooser(Component parent, Color defaultColor)
    {
	Color newColor = null;
	newColor = JColorChooser.showDialog(parent, "Color Chooser", defaultColor);

	// A cancelled chooser returns null, so the default is handed back and callers always get a
	// color.
	if (newColor == null)
	    return defaultColor;

	return newColor;
    }

    /**
     * This pops up a FileDialog to open a file.
     *
     * @param parent the parent frame.
     * @param title the title of the FileDialog.
     * @param startPath initially display this directory.
     */
    public static File fileOpen(Frame parent, String title, String startPath, String startFile)
    {
	File file = null;
	FileDialog dialog = new FileDialog(parent, title, FileDialog.LOAD);

	// A null start path falls back to the directory last reported by either fileOpen or fileSave,
	// because both share CURRENT_DIRECTORY.
	if (startPath == null)
	    startPath = CURRENT_DIRECTORY;

	dialog.setDirectory(startPath);
	dialog.setFile(startFile);
	dialog.setVisible(true);

	String filename = dialog.getFile();
	// Updated before checking for cancel, so the remembered directory follows whatever the dialog
	// reports, even when no file was chosen.
	CURRENT_DIRECTORY = dialog.getDirectory();

	if (filename != null)
	    file = new File(CURRENT_DIRECTORY + filename);

	return file;
    }

    /**
     * This pops up a FileDialog to save a file.
     *
     * @param parent the parent frame.
     * @param title the title of the FileDialog.
     * @return the file location chosen by the user.
     */
    public static File fileSave(Frame parent, String title, String startPath, String startFile)
    {
	File file = null;
	FileDialog dialog = new FileDialog(parent, title, FileDialog.SAVE);

	if (startPath == null)
	    startPath = CURRENT_DIRECTORY;

	dialog.setDirectory(startPath);
	dialog.setFile(startFile);
	dialog.setVisible(true);

	String filename = dialog.getFile();
	// Same shared directory as fileOpen, set whether or not the user cancelled.
	CURRENT_DIRECTORY = dialog.getDirectory();
	
	if (filename != null)
	    file = new File(CURRENT_DIRECTORY + filename);

	return file;
    }

    /**
     * This pops up a JOptionPane to display text in
     * a formatted manner (CR, LF, TAB, etc.).
     *
     * @param   parent	The parent frame.
     * @param   title	The title of the message box.
     * @param   about	The text to display.
     * @param   image	The icon to be imaged in the message box
     *			(can be null).
     */
    public static void showAbout(Frame parent, String title, String about, ImageIcon image)
    {
	// The parent is repainted after the modal dialog closes, so parent must not be null in either
	// branch.
	if (image != null)
	{
	    JOptionPane.showMessageDialog(parent, about, title, JOptionPane.PLAIN_MESSAGE, image);
	    parent.repaint();
	}
	else
	{
	    JOptionPane.showMessageDialog(parent, about, title, JOptionPane.PLAIN_MESSAGE);
	    parent.repaint();
	}	
    }

    /**
     * Display the help page specified by the url.
     *
     * @param   parent	The parent frame.
     * @param   title	The title of the message box.
     * @param   url	The url of the help file.
     */
    public static void showHelp(Frame parent, String title, String url)
    {
	JDialogHelp dialog = new JDialogHelp(parent, title, url);
	dialog.setVisible(true);
    }

    /**
     * Returns true if the trimmed text of matchTo is empty or
     * if the text of data starts with it.
     */
    public static boolean substringMatch(Object data, Object matchTo)
    {
	// matchTo must not be null. Only matchTo is trimmed: " ab " matches "abc" but not " abc". A
	// blank matchTo matches anything, even null data.
	String matchToStr = matchTo.toString().trim();
	if (!matchToStr.equals(""))
	{
	    if (data == null || !data.toString().startsWith(matchToStr))
	    {
		return false;
	    }
	}

	return true;
    }

    /**
     * Recursive function which finds the parent container which
     * is a subclass of Modifiable and sets the setModified()
     * variable to 'true'.
     *
     * @param comp The component.
     */
    public static void setParentModified(Component comp)
    {
	// Only ancestors are marked, never comp itself.
	if (comp == null)
	{
	    return;
	}

	Component parent = comp.getParent();
	if (parent != null)
	{
	    // The search stops at the nearest Modifiable ancestor; ancestors above it keep their
	    // state.
	    if (parent instanceof Modifiable)
	    {
		((Modifiable)parent).setModified(true);
	    }
	    else // recurse
	    {
		setParentModified(parent);
	    }
	}
    }

    /**
     * Recursive function which finds the children Containers
     * that are subclasses of Modifiable and sets their modified state to
     * 'false'.  Children that are not Modifiable are searched recursively.
     *
     * @param comp The component.
     */
    public static void setChildrenUnmodified(Container comp)
    {
	// A Modifiable child is reset but not searched, so its own descendants keep their state.
	Component comps[] = comp.getComponents();

	if (comps == null || comps.length < 1)
	    return;

	for (int i=0; i<comps.length; i++)
	{
	    if (comps[i] instanceof Modifiable)
	    {
		((Modifiable)comps[i]).setModified(false);
	    }
	    else if (comps[i] instanceof Container)
	    {
		setChildrenUnmodified((Container)comps[i]);
	    }
	}
    }

    /**
     * Recursive function which traverses down the containment
     * hierarchy and returns the AbstractButton that contains
     * the specified text.  If 'buttonText' is not found in
     * the containment hierarchy then 'null' is returned.
     *
     * @param buttonClass The AbstractButton class pointer.
     * @param buttonText The text which is set on the matching button that is to be found.
     * @param container The parent Container to traverse.
     */
    public static AbstractButton findButtonFromText(Class buttonClass, String buttonText, Container container)
    {
	Component comps[] = container.getComponents();

	for (int i=0; i<comps.length; i++)
	{
	    // A button is never searched for nested components, even though AbstractButton is a
	    // Container.
	    if (comps[i] instanceof AbstractButton)
	    {
		AbstractButton abutton = (AbstractButton)comps[i];
		// This is true when the button is of buttonClass or a subclass of it, so a buttonClass of
		// JButton also matches a subclass of JButton on screen. The first match in depth-first
		// component order wins.
		if (buttonClass.isAssignableFrom(abutton.getClass())) // check class first
		{
		    if (buttonText.equals(abutton.getText()))
		    {
			return abutton;
		    }
		}
	    }
	    else if (comps[i] instanceof Container)
	    {
		AbstractButton abutton = findButtonFromText(buttonClass, buttonText, (Container)comps[i]);
		if (abutton != null) // found it
		{
		    return abutton;
		}
	    }
	}

	return null;
    }

    /****************************************************************************
     *	CLASS WIDE NATIVE OPERATIONS
     ****************************************************************************/

    /**
     * Native function to find the hwnd of a window.
     */
    private native static int getHwnd(String classname);

    /**
     * Whether the native library has been loaded.
     */
    private static boolean _libLoaded = false;

    /**
     * Find the handle to a Window
     *
     * @param win the window to find.
     */
    public static int getHwnd(Window win)
    {
	// The library is loaded lazily. A failed load leaves the flag false, so every later call tries
	// again.
	if (!_libLoaded)
	{
	    loadLib();
	}

	String title = null;

	if (win instanceof Dialog)
	{
	    title = ((Dialog)win).getTitle();
	}
	else if (win instanceof Frame)
	{
	    title = ((Frame)win).getTitle();
	}
	else
	{
	    // Only Dialog and Frame carry a title; any other Window gives -1, which callers treat as
	    // not found.
	    return -1;
	}

	if (title != null)
	{
	    // Only the title string is passed to the native lookup.
	    return getHwnd(title);
	}
	else
	{
	    System.out.println("Failed to find get hwnd for " + title);
	    return -1;
	}

    }

    /**
     * Native function to set a window to an always on top state.
     */
    private native static void setWindowAlwaysOnTop(int hwnd, boolean onTop);

    /**
     * Set a window to an always on top state.
     * 
     * @param win the window to set.
     * @param onTop the new state.
     */
    public static void setWindowAlwaysOnTop(Window win, boolean onTop)
    {
	// If the library could not be loaded, the native call below throws UnsatisfiedLinkError.
	if (!_libLoaded)
	{
	    loadLib();
	}

	if (win == null)
	{
	    return;
	}

	int hwnd = getHwnd(win);
	// A negative handle means the window was not found.
	if (hwnd < 0)
	{
	    System.out.println("failed to find window pointer");
	    return;
	}

	setWindowAlwaysOnTop(hwnd, onTop);
    }

    /**
     * Load the native library used by the window operations.
     */
    private static void loadLib()
    {
	try
	{
	    System.loadLibrary("rmaUtil");
	    _libLoaded = true;
	}
	catch (Throwable t)
	{
	    System.out.println("loadLib: Failed to load library rmaUtil " + t);
	    System.out.println("loadLib: library path " + System.getProperty("java.library.path"));
	}
    }

    /**
     * Set a window to a minimized state.
     */
    public static void setWindowMinimized(Window win)
    {
	if (!_libLoaded)
	{
	    loadLib();
	}

	if (win == null)
	{
	    return;
	}

	int hwnd = getHwnd(win);
	if (hwnd < 0)
	{
	    System.out.println("failed to find window pointer");
	    return;
	}

	setWindowMinimized(hwnd);
    }

    /**
     * Native function to set a window to a minimized state.
     */
    private native static void setWindowMinimized(int hwnd);

    /**
     * Set a window to a maximized state.
     */
    public static void setWindowMaximized(Window win)
    {
	if (!_libLoaded)
	{
	    loadLib();
	}

	if (win == null)
	{
	    return;
	}

	int hwnd = getHwnd(win);
	if (hwnd < 0)
	{
	    System.out.println("failed to find window pointer");
	    return;
	}

	setWindowMaximized(hwnd);
    }

    /**
     * Native function to set a window to a maximized state.
     */
    private native static void setWindowMaximized(int hwnd);

    /**
     * Get string of given font.
     */
    public static String getFontString(Font f)
    {
	// A null font gives an empty string rather than an exception.
	if (f == null)
	    return "";

	String strStyle;
	if (f.isBold())
	    strStyle = f.isItalic() ? "BOLDITALIC" : "BOLD";
	else
	    strStyle = f.isItalic() ? "ITALIC" : "PLAIN";
	// Family "Serif", bold, size 12 gives "Serif-BOLD-12", the family-style-size form that
	// Font.decode reads.
	return f.getFamily()+"-"+strStyle+"-"+f.getSize();	
    }
}
