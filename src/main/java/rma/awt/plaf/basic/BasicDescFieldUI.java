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
import javax.swing.plaf.basic.BasicTextAreaUI;

import rma.awt.RMADescriptionField;

/**
 * Basic UI implementation for RMADescriptionField
 *
 * @see javax.swing.plaf.basic.BasicComboBoxUI
 */
public class BasicDescFieldUI extends BasicTextAreaUI {
    /**
     * This button lives inside the field to allow chooser activation with 
     * the mouse.
     * @see #createEllipsesButton
     */
    JButton                      _ellipsesButton;

    /** The description field that we are rendering for. */
    RMADescriptionField                    _descField;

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
	return new BasicDescFieldUI();
    }

    /**
     * The listeners are built once per UI instance and are attached in configureEllipsesButton.
     */
    public BasicDescFieldUI() {
	super();
	_mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    // Unlike a date field, a click here opens the chooser with no enabled check. Any x
		    // beyond width minus the button width triggers it.
		    Point p = e.getPoint();
		    if(p.x > (_descField.getWidth() -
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
		    if(x > (_descField.getWidth() -
			    _ellipsesButton.getWidth())) {
		      _descField.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		    } else {
		      _descField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		    }
		}
	    };


	_actionListener =  new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    _descField.displayChooserDialog();
		}
	    };
    }

    /**
     * Look and feel defaults are read under the "TextField" keys, even though this extends the
     * text area UI.
     */
    protected String getPropertyPrefix() {
	return "TextField";
    }

    /**
     * Install the UI for a description field instance.
     *
     * @param c the description field to render for
     */
    public void installUI(JComponent c) {
	// _descField is assigned before super.installUI, because installDefaults adds the button to
	// it.
	if (c instanceof RMADescriptionField) {
	    _descField = (RMADescriptionField)c;
	    super.installUI(c);
	    if (_ellipsesButton != null) {
		configureEllipsesButton();
	    }
	} else {
	    throw new Error("DateFieldUI needs RMADescriptionField");
	}
    }

    protected void installDefaults() {
        super.installDefaults();
	_ellipsesButton = createEllipsesButton();
	_descField.add(_ellipsesButton);
	_descField.setLayout(createLayoutManager());
    }

    /**
     * Return the visible bounds of the field
     *
     * @see javax.swing.plaf.basic.BasicTextUI#getVisibleEditorRect
     */
    protected Rectangle getVisibleEditorRect() {
	// The button's width is always subtracted, so the button must already exist. For a 200x24
	// field with insets of 2 and a 20-wide button, the result is (2,2,176,20).
	Rectangle alloc = new Rectangle(_descField.getSize());

	Insets insets = _descField.getInsets();
	alloc.x += insets.left;
	alloc.y += insets.top;
	alloc.width -= (insets.left + insets.right);

	alloc.width -= _ellipsesButton.getBounds().width;

	alloc.height -= (insets.top + insets.bottom);

	return alloc;
    }

    protected void paintSafely(Graphics g) {
	super.paintSafely(g);
	if ((_ellipsesButton != null)) {
	    Rectangle r = _ellipsesButton.getBounds();

	    // Adjust clipping
	    Rectangle a = getVisibleEditorRect();
	    // The clip is widened by the button's width so the button, which lies outside the editor
	    // rect, is painted.
	    g.setClip(a.x, a.y, a.width + r.width, a.height);

	    // Render the ellipses button
	    g.translate(r.x, r.y);
	    _ellipsesButton.paint(g);
	}
    }

    /** Define this in order to have a button right of the edit field to fire the
     * chooser dialog.
     */
    protected JButton createEllipsesButton() {
	return new JButton("...");
    }

    /** For overiding for any extra work that needs to be done on the button. */
    public void configureEllipsesButton() {
	if(_ellipsesButton != null) {
	    _ellipsesButton.setEnabled( _descField.isEnabled() );
	    _ellipsesButton.setRequestFocusEnabled(false);
	    _ellipsesButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	    // Leaving _mouseListener null skips all three default listeners.
	    if( _mouseListener != null ) //allow classes to register their own
		{
		    _ellipsesButton.addActionListener(_actionListener);
		    _descField.addMouseListener(_mouseListener);
		    _descField.addMouseMotionListener(_mouseMotionListener);
		}
	}
    }

    /**
     * Create a layout manager for the description field UI.
     *
     * @see javax.swing.plaf.basic.BasicComboBoxUI#createLayoutManager
     */
    protected LayoutManager createLayoutManager() {
	return new DateFieldLayoutManager();
    }

    protected Insets getInsets() {
	return _descField.getInsets();
    }

    public Dimension getPreferredSize(JComponent c) {
	Dimension size = getMinimumSize(c);
        size.width += 4;
        return size;
    }

    public Dimension getMinimumSize(JComponent c) {
	Insets insets = getInsets();
        FontMetrics fm = _descField.getFontMetrics( _descField.getFont() );

	// Height is one line of font height plus the insets. Width is 100 plus the insets plus a
	// square button. With a font height of 16 and insets of 2, the result is 120x20.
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
     * Layout manager for the description field
     *
     * @see javax.swing.plaf.basic.BasicComboBoxUI.ComboBoxLayoutManager
     */
    public class DateFieldLayoutManager implements LayoutManager {
	public void addLayoutComponent(String name, Component comp) { }
	public void removeLayoutComponent(Component comp) { }

	public Dimension preferredLayoutSize(Container parent) {
	    RMADescriptionField cb = (RMADescriptionField) parent;
	    return parent.getPreferredSize();
	}

	public Dimension minimumLayoutSize(Container parent) {
	    RMADescriptionField cb = (RMADescriptionField) parent;
	    return parent.getMinimumSize();
	}

	public void layoutContainer(Container parent) {
	    RMADescriptionField df = (RMADescriptionField) parent;

	    int width = df.getWidth();
	    int height = df.getHeight();
	    Insets insets = getInsets();
	    // The button is a square as tall as the inner height and is pinned against the right
	    // inset.
	    int buttonSize = height - (insets.top + insets.bottom);
	    if (_ellipsesButton != null) {
		_ellipsesButton.setBounds(width - (insets.right + buttonSize),
					  insets.top, buttonSize, buttonSize);
	    }
	}
    }
}
