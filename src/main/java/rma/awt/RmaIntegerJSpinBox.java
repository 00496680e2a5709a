/*
 * Integer spin box that moves its field's value by a settable increment, wrapping from maximum to
 * minimum and back, restarting at 0 when the field is undefined. Each spin method writes the field
 * before calling the superclass.
 */
package rma.awt;

/** This JSpinBox let the user increase or decrease the value of the field by any
 *  increment (rather then just 1).
 */
public class RmaIntegerJSpinBox extends RmaJSpinBox
{
    int _increment = 1;

    public void setIncrement(int val) {
    	_increment = val;
    }
    
    protected RmaJTextField createTextField() {
    	// The field starts at Integer.MIN_VALUE with a default range of 0 to 100 until setMinimum
    	// or setMaximum change it.
    	RMAIntegerField intField = new RMAIntegerField(Integer.MIN_VALUE, 3);
		intField.setMinValue(0);
		intField.setMaxValue(100);
		return intField;				
    }
    
    protected void spinUp() {
    	int val = ((RMAIntegerField)_valueField).getValue();
    	if (isUndefined()) {
    		val = 0;
    	} else {
    		int max = ((RMAIntegerField)_valueField).getMaxValue();
    		int min = ((RMAIntegerField)_valueField).getMinValue();
    		// Wraps instead of clamping: with min 0, max 100, increment 5 and value 98, the sum
    		// 103 exceeds max, so the value becomes 0.
    		if (val +_increment <= max) {
    			val += _increment;
    		} else {
    			val = min;
    		}        
    	}    
    	((RMAIntegerField)_valueField).setValue(val);
        super.spinUp();
    }
    
    protected void spinDown() {
    	int val = ((RMAIntegerField)_valueField).getValue();
        if (isUndefined()) {
            val = 0;
        } else {
        	int max = ((RMAIntegerField)_valueField).getMaxValue();
        	int min = ((RMAIntegerField)_valueField).getMinValue();
        	// Downward wrap: with value 3 and increment 5, 3 minus 5 is below min 0, so the value
        	// jumps to max.
        	if (val -_increment >= min) {
                val -= _increment;
            } else {
                val = max;
            }
        }
    	((RMAIntegerField)_valueField).setValue(val);
        super.spinDown();
    }
    
    public void setValue(int val) {
    	((RMAIntegerField)_valueField).setValue(val);
    }
    
    public int getValue() {
    	return ((RMAIntegerField)_valueField).getValue();
    }
    
    public void setMaximum(int max) {
    	((RMAIntegerField)_valueField).setMaxValue(max);		
    }
    
    public void setMinimum(int min) {
    	((RMAIntegerField)_valueField).setMinValue(min);		
    }
}
