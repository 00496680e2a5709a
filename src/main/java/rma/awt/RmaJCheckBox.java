package rma.awt;

import hec.data.Units;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.UIManager;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * A check box that marks itself and its parent modified on user changes, and can fill a units
 * placeholder in its text from the component it labels.
 */
public class RmaJCheckBox
        extends JCheckBox
        implements ItemListener,
                   FormManagementListener,
                   RMAValidComponent,
                   Modifiable, EditableComponent, UnitsComponent {

    private boolean _modified = false;
    private boolean _modifiable = true;
    private Color _changeColor = null;
    /**
     * Stays 0 until setDisplayUnitsSystem is called; after that, only values accepted by
     * Units.isValidUnitsSystem are stored.
     */
    private int _unitSystem; // what unit system to use
    /**
     * Holds the text as given, placeholder included, so the shown text can be rebuilt whenever the
     * unit system changes.
     */
    String _templateLabel = "";
    protected Component _labelFor = null;
    static final String LABELED_BY_PROPERTY = "labeledBy";

    /**
     * Constructs an instance.
     */
    public RmaJCheckBox() {
        super();
        addItemListener(this);
    }

    /**
     * Constructs an instance.
     *
     * @param text Text
     * @param selected Selected
     */
    public RmaJCheckBox(String text, boolean selected) {
        super(text, selected);
        _templateLabel = text;
        // Registered after the superclass constructor, so the initial selection is not counted as
        // a user change.
        addItemListener(this);
    }

    /**
     * Constructs an instance.
     *
     * @param text Text
     * @param icon Icon
     */
    public RmaJCheckBox(String text, Icon icon) {
        super(text, icon);
        _templateLabel = text;
        addItemListener(this);
    }

    /**
     * Constructs an instance.
     *
     * @param text Text
     * @param icon Icon
     * @param selected Selected
     */
    public RmaJCheckBox(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        _templateLabel = text;
        addItemListener(this);
    }

    /**
     * Constructs an instance.
     *
     * @param text Text
     */
    public RmaJCheckBox(String text) {
        super(text);
        _templateLabel = text;
        addItemListener(this);
    }

    /**
     * Constructs an instance.
     *
     * @param icon Icon
     */
    public RmaJCheckBox(Icon icon) {
        super(icon);
        addItemListener(this);
    }

    /**
     * Constructs an instance.
     *
     * @param icon Icon
     * @param selected Selected
     */
    public RmaJCheckBox(Icon icon, boolean selected) {
        super(icon, selected);
        addItemListener(this);
    }

    /**
     * Set text for title of this object.
     *
     * @param t Title
     */
    public void setText(String t) {
        super.setText(t);
        _templateLabel = t;
    }

    /**
     * Called when "New" or "Clear" buttons are used on a modifiable form
     * to allow components to be reset to a default state.
     */
    @Override
    public void clearPerformed() {
    }

    /**
     * Tests if this object is valid.
     *
     * @param showError Show error
     * @return True if this object is valid
     */
    @Override
    public boolean isValid(boolean showError) {
        return true;
    }

    /**
     * Sets the selection without marking this object as modified.
     *
     * @param b B
     */
    public void setSelected( boolean b ){
        // Detaching this listener keeps a selection made in code from marking the box modified.
        removeItemListener( this );
        super.setSelected( b );
        addItemListener( this );
    }


    /**
     * Sets the display scale factor.
     *
     * @param unitTypeID The unit type id
     * @param scaleFactor Scale Factor
     */
    @Override
    public void setDisplayScaleFactor(int unitTypeID, double scaleFactor) {
    }

    /**
     * Gets the display units system.
     *
     * @return The display units system
     */
    @Override
    public int getDisplayUnitSystem() {
        return _unitSystem;
    }

    /**
     * Sets the display units system.
     *
     * @param unitsSystem Units system
     */
    @Override
    public void  setDisplayUnitsSystem(int unitsSystem) {
        // Checked before anything is stored, so a rejected value leaves the unit system and the
        // text unchanged.
        if (!Units.isValidUnitsSystem(unitsSystem)) {
            throw new IllegalArgumentException("Invalid Unit System");
        }
        _unitSystem = unitsSystem;
        Component c = getLabelFor();
        if (c != null && c instanceof UnitsComponent && _templateLabel.length() > 0) {
            UnitsComponent u = (UnitsComponent) c;
            // Calls super.setText so the template survives; this class's setText would overwrite
            // it, leaving later unit changes no placeholder to fill.
            super.setText(RmaJLabel.replaceUnitsTemplate(_templateLabel, u.getDisplayUnitsString(_unitSystem)));
        }
    }

    /**
     * Gets the display units string.
     *
     * @param unitTypeID The unit type id
     * @return The display units string
     */
    @Override
    public String getDisplayUnitsString(int unitTypeID) {
        // The unitTypeID argument is not used: the labeled component is asked for this box's own
        // unit system. Returns an empty string when there is no such component.
        Component c = getLabelFor();
        if (c != null && c instanceof UnitsComponent) {
            return ((UnitsComponent) c).getDisplayUnitsString(_unitSystem);
        }
        return "";
    }

    /**
     * Sets the component this is a label for.
     *
     * @param c Component this is a label for
     */
    public void setLabelFor(Component c) {
        Component old = _labelFor;
        _labelFor = c;
        firePropertyChange("labelFor", old, c);
        // The old target's labeledBy property is cleared before the new one is set, so passing the
        // same component again leaves it pointing at this box.
        if (old instanceof JComponent) {
            ((JComponent)old).putClientProperty(RmaJCheckBox.LABELED_BY_PROPERTY, null);
        }
        if (c instanceof JComponent) {
            ((JComponent)c).putClientProperty(RmaJCheckBox.LABELED_BY_PROPERTY, this);
        }
    }

    /**
     * Gets the component this is a label for.
     *
     * @return The component this is a label for.
     */
    public Component getLabelFor() {
        return _labelFor;
    }

    /**
     * Invoked when an item has been selected or deselected by the user. The
     * code written for this method performs the operations that need to occur
     * when an item is selected (or deselected).
     *
     * @param e Event
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Selection and deselection both count as modifications.
        setModified( true );
    }

    /**
     * Set object's modification status. the status could be shown by changing
     * the color of the object.
     *
     * @param modified Modified
     */
    @Override
    public void setModified(boolean modified) {
        // The parent is marked only on true. On false, the foreground is reset only if it is still
        // the very change color object, so a color set elsewhere is kept.
        _modified = modified;
        if ( modified ) {
            RMAUtil.setParentModified(this);
            if ( _changeColor != null ) {
                setForeground( _changeColor );
            }
        }
        else if(_changeColor != null && (_changeColor == getForeground()) )
            setForeground(UIManager.getColor( "CheckBox.foreground" ) );
    }

    /**
     * Test if the object is modified.
     *
     * @return True if the object has been modified
     */
    @Override
    public boolean isModified() {
        return _modified;
    }

    /**
     * Sets the editable property of the object.
     *
     * @param b B
     */
    @Override
    public void setIsEditable( boolean b ) {
        // While not modifiable, enable requests are ignored and the enabled state stays as it is.
        if (_modifiable) setEnabled(b);
    }

    /**
     * Sets modifiable property.
     *
     * @param b B
     */
    @Override
    public void setModifiable(boolean b) {
        _modifiable = b;
    }

    /**
     * Sets change color.
     *
     * @param color Color
     */
    public void setChangeColor( Color color ) {
        // Giving a change color also makes the box modifiable.
        _changeColor = color;
        if(!_modifiable) {
            setModifiable(true);
        }
    }
}
