package rma.awt.plaf.basic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

import rma.awt.RMACalendarField;

/**
 * Basic UI implementation for RMACalendarField
 *
 * @see javax.swing.plaf.basic.BasicComboBoxUI
 */
public class BasicDateFieldUI extends BasicTextFieldUI {
    /**
     * This button lives inside the date to allow calendar activation with 
     * the mouse.
     * @see #createEllipsesButton
     */
    JButton                      _ellipsesButton;

    /** The date that we are rendering for. */
    RMACalendarField                    _dateField;

    /**
     * Listeners which detect when the mouse passes over the
     * ellipses button
     */
    MouseAdapter                 _mouseListener;
    ActionListener               _actionListener;
    MouseMotionAdapter           _mouseMotionListener;

    /**
     * Last size computed by getMinimumSize.
     */
    protected Dimension cachedMinimumSize = new Dimension( 0,0 );

    /**
     * Factory for this UI, creates an UI instance for the given
     * component.
     * @param c the component to create the UI for
     */
    public static ComponentUI createUI(JComponent c) {
	return new BasicDateFieldUI();
    }

    /**
     * The three listeners are built once per UI instance and are attached in
     * configureEllipsesButton.
     */
    public BasicDateFieldUI() {
	super();
	_mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    // Clicks do nothing while the field is disabled or its calendar tool is off.
		    if(_dateField.isEnabled() == false)
			return;
                    if(_dateField.isCalenderToolEnabled() == false)
			return;
		    Point p = e.getPoint();
		    // A click in the rightmost strip as wide as the button counts as a button press. With
		    // a 120-wide field and a 20-wide button, x must exceed 100.
		    if(p.x > (_dateField.getWidth() -
			      _ellipsesButton.getWidth())) {
			_ellipsesButton.doClick(); // call action listener ...
		    }
		}
	    };

	/*
	 * Shows the default cursor over the ellipses button and the
	 * text cursor elsewhere in the field.
	 */
	_mouseMotionListener = new MouseMotionAdapter() {
		public void mouseMoved(MouseEvent e) {
		    int x = e.getPoint().x;
		    if(x > (_dateField.getWidth() -
			    _ellipsesButton.getWidth())) {
		      _dateField.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		    } else {
		      _dateField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		    }
		}
	    };


	_actionListener =  new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    _dateField.displayChooserDialog();
		}
	    };
    }

    /**
     * Look and feel defaults are read under the "TextField" keys.
     */
    protected String getPropertyPrefix() {
	return "TextField";
    }

    /**
     * Install the UI for a date field instance.
     *
     * @param c the date field to render for
     */
    public void installUI(JComponent c) {
	// _dateField is assigned before super.installUI, because installDefaults, which that call
	// reaches, adds the button to the field.
	if (c instanceof RMACalendarField) {
	    _dateField = (RMACalendarField)c;
	    super.installUI(c);
	    // The button exists only once installDefaults has run during super.installUI.
	    if (_ellipsesButton != null) {
		configureEllipsesButton();
	    }
	} else {
	    throw new Error("DateFieldUI needs RMACalendarField");
	}
    }

    protected void installDefaults() {
        super.installDefaults();
	_ellipsesButton = createEllipsesButton();
	_dateField.add(_ellipsesButton);
	_dateField.setLayout(createLayoutManager());
    }

    /**
     * Return the visible bounds of the field
     *
     * @see javax.swing.plaf.basic.BasicTextUI#getVisibleEditorRect
     */
    protected Rectangle getVisibleEditorRect() {
	// The text area leaves out the insets and, when the calendar tool is on, the button's width.
	// For a 120x24 field with insets of 2 and a 20-wide button, the result is (2,2,96,20).
	Rectangle alloc = new Rectangle(_dateField.getSize());

	Insets insets = _dateField.getInsets();
	alloc.x += insets.left;
	alloc.y += insets.top;
	alloc.width -= (insets.left + insets.right);

        if(_dateField.isCalenderToolEnabled()) {
	  alloc.width -= _ellipsesButton.bounds().width;
        }

	alloc.height -= (insets.top + insets.bottom);

	return alloc;
    }

    protected void paintSafely(Graphics g) {
	super.paintSafely(g);
	if ((_ellipsesButton != null) && (_dateField.isCalenderToolEnabled())) {
	    Rectangle r = _ellipsesButton.bounds();

	    // Adjust clipping
	    Rectangle a = getVisibleEditorRect();
	    // The clip is widened by the button's width so that the button area, which lies outside
	    // the editor rect, can be painted.
	    g.setClip(a.x, a.y, a.width + r.width, a.height);

	    // Render the ellipses button
	    g.translate(r.x, r.y);
	    _ellipsesButton.paint(g);
	}
    }

    /** Define this in order to have a button right of the edit field to fire the
     * calender dialog.
     */
    protected JButton createEllipsesButton() {
	return new JButton("...");
    }

    /** For overiding for any extra work that needs to be done on the button. */
    public void configureEllipsesButton() {
	if(_ellipsesButton != null) {
	    _ellipsesButton.setEnabled( _dateField.isEnabled() );
	    _ellipsesButton.setRequestFocusEnabled(false);
	    _ellipsesButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	    // Leaving _mouseListener null skips all three default listeners.
	    if( _mouseListener != null ) //allow classes to register their own
		{
		    _ellipsesButton.addActionListener(_actionListener);
		    _dateField.addMouseListener(_mouseListener);
		    _dateField.addMouseMotionListener(_mouseMotionListener);
		}
	}
    }

    /**
     * Create a layout manager for the date field UI.
     *
     * @see javax.swing.plaf.basic.BasicComboBoxUI#createLayoutManager
     */
    protected LayoutManager createLayoutManager() {
	return new DateFieldLayoutManager();
    }

    protected Insets getInsets() {
	return _dateField.getInsets();
    }

    public Dimension getPreferredSize(JComponent c) {
	Dimension size = getMinimumSize(c);
        // Preferred size is the minimum plus 4 pixels of width.
        size.width += 4;
        return size;
    }

    /**
     * Height is font height plus the insets. Width is 100 plus the insets plus a square button as
     * tall as the font. With a font height of 16 and insets of 2, the result is 120x20.
     */
    public Dimension getMinimumSize(JComponent c) {
	Insets insets = getInsets();
        FontMetrics fm = _dateField.getFontMetrics( _dateField.getFont() );

	Dimension size = new Dimension( 100, fm.getHeight() );

	// Add in the insets for the display area
	size.height += insets.top + insets.bottom;

	int buttonSize = size.height - (insets.top + insets.bottom);
	size.width += (insets.left + insets.right + buttonSize);
	cachedMinimumSize.setSize(size.width, size.height);
	return size;
    }

    public Dimension getMaximumSize(JComponent c) {
	Dimension size = getPreferredSize(c);
        // Width can stretch without bound, while height stays at the preferred value.
        size.width = Short.MAX_VALUE;

	return size;
    }

    /**
     * Layout manager for the date field
     *
     * @see javax.swing.plaf.basic.BasicComboBoxUI.ComboBoxLayoutManager
     */
    public class DateFieldLayoutManager implements LayoutManager {
	public void addLayoutComponent(String name, Component comp) { }
	public void removeLayoutComponent(Component comp) { }

	public Dimension preferredLayoutSize(Container parent) {
	    RMACalendarField cb = (RMACalendarField) parent;
	    // Returns the component's own sizing, which ends up in this UI's getPreferredSize.
	    return parent.getPreferredSize();
	}

	public Dimension minimumLayoutSize(Container parent) {
	    RMACalendarField cb = (RMACalendarField) parent;
	    return parent.getMinimumSize();
	}

	public void layoutContainer(Container parent) {
	    RMACalendarField df = (RMACalendarField) parent;

	    int width = df.getWidth();
	    int height = df.getHeight();
	    Insets insets = getInsets();
	    // The button is a square as tall as the inner height and is pinned against the right
	    // inset. For a 120x24 field with insets of 2, its bounds are (98,2,20,20).
	    int buttonSize = height - (insets.top + insets.bottom);
	    if (_ellipsesButton != null) {
		_ellipsesButton.setBounds(width - (insets.right + buttonSize),
					  insets.top, buttonSize, buttonSize);
	    }
	}
    }
}
