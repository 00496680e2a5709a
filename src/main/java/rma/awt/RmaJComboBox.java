package rma.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.border.Border;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * Sizes are measured once and reused by default. Selections mark the box modified only after
 * setModifiable(true) or setChangeColor attaches the item listener.
 */
public class RmaJComboBox extends JComboBox
        implements RMAValidComponent,
                    FormManagementListener,
                    ItemListener,
		            Modifiable, EditableComponent {

    boolean _fixedSize = true;
    Dimension _preferredSize = null;
    Dimension _maxSize = null;
    Dimension _minSize = null;
    private boolean _modified = false;
    /**
     * Starts false, so no item listener is attached until setModifiable(true) is called.
     */
    private boolean _modifiable = false;
    private Color _changeColor = null;
    private boolean _listenToFormManager = false;
    private boolean _toolTipTextOverridden = false;

    /**
     * Constructs an instance.
     *
     * @param v V
     */
    public RmaJComboBox(Vector v) {
        super(v);
    }

    /**
     * Constructs an instance.
     */
    public RmaJComboBox() {
        super();
    }

    /**
     * Constructs an instance.
     *
     * @param aModel A model
     */
    public RmaJComboBox(ComboBoxModel aModel) {
        super(aModel);
    }

    /**
     * Constructs an instance.
     *
     * @param items Items
     */
    public RmaJComboBox(Object[] items) {
        super(items);
    }

    /**
     * Marks this object modified when one of its items is selected.
     *
     * @param e Event
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
	// A selection change also fires DESELECTED for the old item; counting only SELECTED marks the
	// box once per change.
	if ( (e.getSource() == this) && (e.getStateChange() == ItemEvent.SELECTED)) {
	    setModified( true );
	}
    }

    /**
     * Remove all items from this combo box.
     */
    @Override
    public void removeAllItems() {
	// Skipping the call on an empty box avoids the exception JComboBox throws when the model is
	// not a MutableComboBoxModel.
	if(getItemCount() > 0)
	    super.removeAllItems();
    }

    /**
     * Set border in proper class.
     */
    private void setBorder(){
	Border border = UIManager.getBorder("TextField.border");
	super.setBorder( border );
    }

    /**
     * Return the preferred size. By default we save the first time this is called.
     *
     * @return The preferred size.
     */
    @Override
    public Dimension getPreferredSize() {
	if ( _fixedSize == false ) {
	    return super.getPreferredSize();
	}
	// Measured on the first call and never remeasured while fixed, so items added later do not
	// change the size. The same Dimension object is returned each time.
	if ( _preferredSize == null ) {
	    _preferredSize = super.getPreferredSize();
        }

        return _preferredSize;
    }

    /**
     * Returns the maximum size. By default we get the first time this is invoked.
     *
     * @return The maximum size.
     */
    @Override
    public Dimension getMaximumSize() {
	if ( _fixedSize == false ) {
	    return super.getMaximumSize();
	}
	if ( _maxSize == null ) {
	    _maxSize = super.getMaximumSize();
	}
	return _maxSize;
    }

    /**
     * Returns the minimum size. By default we get the first time this is invoked.
     *
     * @return The minimum size.
     */
    @Override
    public Dimension getMinimumSize() {
	if ( _fixedSize == false ) {
	    return super.getMinimumSize();
	}
	if ( _minSize == null ) {
	    _minSize = super.getMinimumSize();
	}
	return _minSize;
    }

    /**
     * Sets selected index (updating tool tip).
     *
     * @param anIndex Index
     */
    @Override
    public void setSelectedIndex(int anIndex) {
	super.setSelectedIndex(anIndex);
	setToolTipText();
    }

    /**
     * sets selected item (updating tool tip).
     *
     * @param anObject An object
     */
    @Override
    public void setSelectedItem(Object anObject) {
	super.setSelectedItem(anObject);
	setToolTipText();
    }

    /**
     * Sets ToolTipTextOverridden flag accordingly.
     *
     * @param text Text
     */
    @Override
    public void setToolTipText(String text) {
	// A non-null text pins the tool tip against selection changes. Null hands control back, and
	// the automatic tip returns at the next selection.
	_toolTipTextOverridden = (text != null);
	super.setToolTipText(text);
    }

    /**
     * Sets tool tip text unless overridden by user.
     */
    protected void setToolTipText() {
	// Uses super.setToolTipText so the automatic tip never sets the overridden flag.
	if (_toolTipTextOverridden) return;
	Object obj = getSelectedItem();
	if ( obj != null ) {
	    super.setToolTipText(obj.toString());
	}
	else {
	    super.setToolTipText(null);
	}
    }
    /**
     * Sets the fixed size property. If true, the preferred, minimum and
     * maximum sizes are measured once and then kept. Otherwise they are
     * recomputed each time. Default is true.
     *
     * @param b The fixed size indicator.
     */
    public void setFixedSize( boolean b) {
        _fixedSize = b;
    }

    /**
     * Gets the fixed size property.
     *
     * @return The fixed size property.
     */
    public boolean getFixedSize() {
        return _fixedSize;
    }

    /**
     * Adds an item exclusive. The comparisons are relative to the items in
     * this combo box.
     *
     * @param obj An object
     */
    public void addItemExclusive( Object obj ) {
        // test if item already exist
        boolean exclude = false;
        for(int i = 0; i < getItemCount(); i++) {
            // Each item is compared with equals on the given object; if any matches, nothing is
            // added.
            if(obj.equals(getItemAt(i))) exclude = true;
        }
        if(!exclude) addItem(obj);
    }

    /**
     * Implementation of check if value for RMAValidComponent.
     *
     * @param showErr Show error
     * @return Always true
     */
    @Override
    public boolean isValid(boolean showErr) {
        return true; // Not checked
    }

    /**
     * Clear implementation for FormManagementListener.
     */
    @Override
    public void clearPerformed() {
        if(_listenToFormManager)
            removeAllItems();
    }

    /**
     * Set combo box modifiable. To make this object modifiable, the listener is attach upon request.
     * The listener checks when user changed the selection.
     *
     * @param b B
     */
    @Override
    public void setModifiable (boolean b) {
        // The guard attaches the listener at most once; removing it while it is absent changes
        // nothing.
        if (!_modifiable && b) {
            _modifiable = true;
            addItemListener( this );
        }
        else if (!b) {
            _modifiable = false;
            removeItemListener( this );
        }
    }

    /**
     * Sets this object modified.
     *
     * @param modified Modified
     */
    @Override
    public void setModified(boolean modified) {
        _modified = modified;
        if ( modified ) {
            RMAUtil.setParentModified(this);
            if ( _changeColor != null ) {
                setForeground( _changeColor );
            }
        }
        else if(_changeColor != null && getForeground().equals( _changeColor ) ) {
            setForeground(UIManager.getColor( "ComboBox.foreground" ) );
        }
    }

    /**
     * Checks this object is modified.
     *
     * @return True if modified
     */
    @Override
    public boolean isModified() {
        return _modified;
    }

    /**
     * Sets change color to indicate object's status.
     *
     * @param color Color
     */
    public void setChangeColor( Color color ) {
        _changeColor = color;
        // Making the box modifiable here also attaches the item listener.
        if (!_modifiable) setModifiable(true);
    }

    /**
     * Sets this object editable.
     *
     * @param b B
     */
    @Override
    public void setIsEditable (boolean b) {
        // Ignored while not modifiable, which is the default.
        if (_modifiable) setEnabled(b);
    }

}
