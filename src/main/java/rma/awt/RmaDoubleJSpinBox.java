/*
 * Spin box over a decimal field that steps its value by a settable increment. Stepping past the
 * maximum wraps to the minimum and the reverse, and an undefined field restarts at 0. Each spin
 * method writes the field before handing on to the superclass.
 */
package rma.awt;

import rma.util.RMAIO;

/** This class is pretty much a copy of RMAIntegerJSpinBox, uses RMADecimalField instead.
 *  @see rma.awt.RmaIntegerJSpinBox
 */
public class RmaDoubleJSpinBox extends RmaJSpinBox
{
    double _increment = 1.0;
    /**
     * setValue rounds to this many places, and setPrecision also passes it to the field.
     */
    int _precision = 2;

    public void setPrecision(int val) {
        _precision = val;
        ((RMADecimalField)_valueField).setPrecision(_precision);        
    }
    
    public void setIncrement(double val) {
    	_increment = val;
    }
    
    protected RmaJTextField createTextField() {
        RMADecimalField decimalField = new RMADecimalField(0, 4);
        decimalField.setValue(-Float.MAX_VALUE);
        decimalField.setMinValue(0.0);
        decimalField.setMaxValue(100.0);
        return decimalField;				
    }
    
    protected void spinUp() {
    	double val = ((RMADecimalField)_valueField).getValue();
     
    	if (isUndefined()) {
    		val = 0.0;
    	} else {
    		double max = ((RMADecimalField)_valueField).getMaxValue();
    		double min = ((RMADecimalField)_valueField).getMinValue();
    		// Overshooting wraps rather than clamping: with min 0, max 100, increment 30 and value
    		// 90, the sum 120 exceeds max, so the value becomes 0, not 100.
    		if (val +_increment <= max) {
    			val += _increment;
    		} else {
    			val = min;
    		}        
    	}    
    	((RMADecimalField)_valueField).setValue(val);
        super.spinUp();
    }
    
    protected void spinDown() {
        double val = ((RMADecimalField)_valueField).getValue();
        
        if (isUndefined()) {
            val = 0.0;
        } else {
        	double max = ((RMADecimalField)_valueField).getMaxValue();
        	double min = ((RMADecimalField)_valueField).getMinValue();
        	// Mirror of spinUp: with value 10 and increment 30, 10 minus 30 is below min 0, so the
        	// value wraps to max.
        	if (val -_increment >= min) {
                val -= _increment;
            } else {
                val = max;
            }
        }
        ((RMADecimalField)_valueField).setValue(val);
        super.spinDown();        
    }
    
    public void setValue(double val) {
        // Only this setter rounds; the spin methods write sums unrounded, so repeated steps of a
        // fractional increment are not trimmed to _precision.
        val = RMAIO.round(val, _precision);
    	((RMADecimalField)_valueField).setValue(val);
    }
    
    public double getValue() {
    	return ((RMADecimalField)_valueField).getValue();
    }
    
    public void setMaximum(double max) {
    	((RMADecimalField)_valueField).setMaxValue(max);		
    }
    
    public void setMinimum(double min) {
    	((RMADecimalField)_valueField).setMinValue(min);		        
    }
}
