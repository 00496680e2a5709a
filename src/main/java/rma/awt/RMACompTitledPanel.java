package rma.awt;

import java.awt.Component;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.awt.border.RMACompTitledBorder;

/**
 * A panel that provides titled border with a component as the title.
 */
public class RMACompTitledPanel extends DefaultJPanel {

    protected RMACompTitledBorder _border; // Border instance 

    protected JComponent _component;     // Titled component in the border. 

    protected JPanel _contentPane;

    protected boolean _transmittingAllowed; // Indicates whether you may transmitt states to other component (other component may need it to create requestes)

    protected Component _transmitter; // The component we are ment to transmitt the states to
    

    /** 
     * Constructor
     */
    public RMACompTitledPanel() {
        this(new JLabel("Title"));
    }

    /**
     * Constructor
     */
    public RMACompTitledPanel(JComponent component) {
        _component = component;
        _border = new RMACompTitledBorder(_component);
        setBorder(_border);

        _contentPane = new JPanel();

        // A null layout leaves all placement to doLayout(). super is called because this class's
        // setLayout() throws once content-pane checking is on.
        super.setLayout(null);
        // Both children are added before checking is switched on below, since addImpl()
        // rejects adds after that.
        add(_component);
        add(_contentPane);

        _transmittingAllowed = false;
        _transmitter = null;

        // From here on, add() and setLayout() on this panel throw an Error. Callers must use
        // getContentPane() for their own components.
        _contentPaneCheckingEnabled = true;

    }

    /** 
     * Returns the compontnt within the titled border. 
     */
    public JComponent getTitleComponent() {
        return _component;
    }

    /** 
     * Set the component within the titled border. 
     */
    public void setTitleComponent(JComponent newComponent) {
        // Checking is switched off only around the swap, because the title component is a direct
        // child and add() would otherwise throw.
        _contentPaneCheckingEnabled = false;
        remove(_component);
        add(newComponent);
        _contentPaneCheckingEnabled = true;

        // The border keeps its own reference to the title component, so it is updated along with
        // the child list.
        _border.setTitleComponent(newComponent);

        _component = newComponent;
    }

    /** 
     * Returns the non-bordered content pane panel of the titled border. 
     */
    public JPanel getContentPane() {
        return _contentPane;
    }

    /* 
     * @see java.awt.Container#doLayout()
     */
    public void doLayout() {

        // Layout of the component within the border
        Insets insets = getInsets();
        // getBounds() is in the parent's coordinates. x and y are zeroed so both rectangles are in
        // this panel's own coordinates.
        Rectangle r = getBounds();
        r.x = 0;
        r.y = 0;
        Rectangle compR = _border.getComponentRect(r, insets);
        _component.setBounds(compR);

        // Layout of the panel within the border
        r.x = r.x + insets.left;
        r.y = r.y + insets.top;
        r.width = r.width - (insets.left + insets.right);
        r.height = r.height - (insets.top + insets.bottom);
        _contentPane.setBounds(r);
    }

    // ---------------------------------------------------------------------------------------
    // Transmitting states to other components
    // ---------------------------------------------------------------------------------------
    /** 
     * Determines whether you may transmitting states to other components
     */
    public void setTransmittingAllowed(boolean enable) {
        _transmittingAllowed = enable;
    }

    /** 
     * Returns whether you may transmitting states to other components
     */
    public boolean getTransmittingAllowed() {
        return _transmittingAllowed;
    }

    /** 
     * Sets the component you are ment to transmitt the states to.
     * Most common configuration, you shall transmitt the enebled / disebled state.
     */
    public void setTransmitter(Component transmitter) {
        _transmitter = transmitter;
    }

    /** 
     * Returns the component you are ment to transmitt the states to.
     */
    public Component getTransmitter() {
        return _transmitter;
    }

    /** 
     * Streamlines the enabled state to transmitter components
     * @param enable whether the panel is enabled
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // The panel's own enabled state is always set. It is forwarded only when transmitting is
        // allowed and a transmitter is set.
        if (_transmittingAllowed && (_transmitter != null)) {
            _transmitter.setEnabled(enable);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Disable non content pane to be added or layed
    // ---------------------------------------------------------------------------------------
    /**
     * Adds the specified component to this container.
     * You are not supposed to use this method, use getContentPane()
     * This implementation of addImpl throws an error,
     * @see java.awt.Container#addImpl
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        // Throws an Error rather than an exception, so a misuse is not silently caught by ordinary
        // exception handlers.
        if (isContentPaneCheckingEnabled()) {
            throw createContentPaneException("add");
        }
        super.addImpl(comp, constraints, index);
    }

    /**
     * Sets the layout manager for this container.
     */
    public void setLayout(LayoutManager manager) {
        if (isContentPaneCheckingEnabled()) {
            throw createContentPaneException("setLayout");
        }
        super.setLayout(manager);
    }

    /**
     * Creates the exception thrown when someone tries to add or
     * set a layout manager to this rma component
     */
    private Error createContentPaneException(String op) {

        String type = getClass().getName();

        return new Error("Do not use " + type + "." + op + "() use " + type + ".getContentPane()." + op + "() instead");
    }

    /**
     * Starts false, so anything added during superclass construction passes. The constructor turns
     * checking on once its own children are in place.
     */
    protected boolean _contentPaneCheckingEnabled = false;

    /** 
     * Returns whether the content panel checking of adding/setting layout is enabled
     */
    protected boolean isContentPaneCheckingEnabled() {
        return _contentPaneCheckingEnabled;
    }

    /** 
     * Enables content poane checking.
     */
    protected void setContentPaneCheckingEnabled(boolean enabled) {
        _contentPaneCheckingEnabled = enabled;
    }

    // ---------------------------------------------------------------------------------------
    // Methods to abide when this panel is used within scrolling panel
    // ---------------------------------------------------------------------------------------
    /** 
     * Fill the panel with the data we are supposed to edit.
     * Empty by default, the derived class should implement it
     */
    public void fillPanel() {
    }

    /** 
     * Refresh the contetnt of the panel.
     * Empty by default, the derived class should implement it
     */
    public void refresh() {
    }

    /** 
     * Saves the panels contetnt. 
     * @return Whether we can get rid of the panel (still we may have some errors to show to the user)
     */
    public boolean savePanel() {
        // The default has nothing to save, so the panel can always be released.
        return true; // Allways success
    }

}
