package rma.util;

import hec.io.AsciiSerializable;

import java.awt.Color;
import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * _clipColor is transient and _rgb carries its value through serialization. getColor rebuilds the
 * Color from _rgb when it is null.
 */
public class Clipping implements Cloneable, Serializable, AsciiSerializable {
    protected boolean _enabled = false;
    protected transient Color _clipColor = null;
    /**
     * Default is negative infinity.
     */
    protected double _val = Double.NEGATIVE_INFINITY;
	int _rgb = -8355712;

    /**
     * Return a deep copy of this Clipping. 
     *
     * @returns a deep copy of this Clipping.
     */
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
            Clipping c = (Clipping)clone;
            // Rebuilds this object's color before copying, so the copy receives its own Color
            // instance.
            if(_clipColor == null) {
                _clipColor = new Color(_rgb);
            }
            c.setColor(new Color(_clipColor.getRGB()));
            c.setValue(_val);
            c.setEnabled(_enabled);
        }
        catch(Exception e) {
            System.out.println(e);
        }
            
        return clone;
    }

    public Color getColor() {
        if (_clipColor == null)
            _clipColor=new Color(_rgb);
        return _clipColor;
    }

    /**
     * null clears the Color but leaves _rgb, so getColor then returns the last color set.
     */
    public void setColor(Color c) {
        _clipColor = c;
        if(_clipColor != null) {
            _rgb = _clipColor.getRGB();
        }
    }

    public double getValue() {
        return _val;
    }

    public void setValue(double d) {
        _val = d;
    }

    /**
     * Return the enabled status.
     * If this object is enabled, then the clip color should be used instead
     * of the color contours provided by object's colorcontours list.
     */
    public boolean getEnabled() {
        return _enabled;
    }

    /**
     * Enable the clip color.
     * If this object is enabled, then the clip color should be used instead
     * of the color contours provided by object's colorcontours list.
     */
    public void setEnabled(boolean tf) {
        _enabled = tf;
    }

    /**
     * Get the value of a field.
     * @param fld the field to access
     * @return the field's value if access was successfull, else null
     */
    public Object getFieldObject(Field fld) {
        try {
            return fld.get(this);
        } 
        catch (IllegalAccessException e) { return null; }
    }

    /**
     * Generically set a field of this object.
     */
    public boolean setFieldObject(Field fld, Object fobj) {
        try {
            fld.set(this, fobj);
            return true;
        }
        catch (IllegalAccessException e) {
            return false;

        }
        catch(IllegalArgumentException e) {
            return false;

        }
    }
}
