package rma.awt;

import hec.data.DataSetException;
import hec.data.ParamInteger;
import hec.data.Parameter;
import hec.data.Units;

import java.awt.Font;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;

import rma.awt.text.RmaIntegerVerifier;
import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * Text field for entering integer values, optionally tied to a parameter with units.
 * @see UnitsComponent
 *
 */
public class RMAIntegerField extends RmaJTextField implements UnitsComponent {
  private Toolkit toolkit;
  private DecimalFormat decimalFormatter;
  private IntegerDocument ind = new IntegerDocument();
  /**
   * Integer.MIN_VALUE marks "unset" in these fields. A min or max of MIN_VALUE is not checked, a
   * _value of MIN_VALUE means nothing is cached, and a _paramId of MIN_VALUE means no parameter,
   * so no unit conversion is done.
   */
  private int _minValue = Integer.MIN_VALUE;
  private int _maxValue = Integer.MIN_VALUE;
  private int _value = Integer.MIN_VALUE;
  /**
   * The text is shown in _displayUnitsSystem, and parameter values are returned in
   * _dataUnitsSystem. Both start at 0, so conversion only happens once the display system is
   * changed.
   */
  private int _displayUnitsType = 0;
  private int _displayUnitsSystem = 0;
  private int _paramId = Integer.MIN_VALUE;
  private int _dataUnitsSystem = 0;

  public RMAIntegerField() {
    super();
    toolkit = Toolkit.getDefaultToolkit();
    decimalFormatter = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.US);  //always want '.' for decimal for consistency across all 'locales'
    decimalFormatter.setGroupingUsed(false);  //don't want any commas in numbers
    this.setHorizontalAlignment(JTextField.RIGHT);
    // The verifier is installed only when RMAIO reports JAVA13 or higher. validateData makes
    // the same split.
    if(RMAIO.getJavaVersion()>=RMAConst.JAVA13)
      setInputVerifier(RmaIntegerVerifier.getVerifier());
    Font f = javax.swing.UIManager.getFont("NumericField.font");
    if(f != null)
      setFont(f);
  }

  public RMAIntegerField(int value, int columns) {
    super(columns);
    toolkit = Toolkit.getDefaultToolkit();
    decimalFormatter = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.US);  //always want '.' for decimal for consistency across all locales
    decimalFormatter.setGroupingUsed(false);  //don't want any commas in numbers
    this.setHorizontalAlignment(JTextField.RIGHT);
    if(RMAIO.getJavaVersion()>=RMAConst.JAVA13)
      setInputVerifier(RmaIntegerVerifier.getVerifier());
    Font f = javax.swing.UIManager.getFont("NumericField.font");
    if(f != null)
      setFont(f);
    setValue(value);
  }


  /**
   * Reparses only when the text was edited or nothing is cached yet. Otherwise it returns the
   * cached value. A parse failure leaves _value unchanged, so garbage text yields the last good
   * value, or MIN_VALUE. Fractions are truncated, so "12.9" gives 12.
   */
  private double getNonParamValueAsDouble() {
    double retVal=0;
    //check if text fie has been modified. If not, return the last valid value
    if(isModified() || _value==Integer.MIN_VALUE) {
      try {  //Make sure we can parse the result
        _value= (int) decimalFormatter.parse(getText()).doubleValue();
      } catch (ParseException e) {}
    } else
      return _value;
    return _value;
  }


  /**
   * Unlike getValue(), this returns undefinedValue when the text cannot be parsed, for example an
   * empty field. The first parse is only a test. Its result is replaced by getValue(), which
   * applies unit conversion.
   */
  public int getValueUndefined(int undefinedValue) {
    double retVal=undefinedValue;
    try {  //Make sure we can parse the result
      retVal = decimalFormatter.parse(getText()).doubleValue(); //throws a ParseException if garbage in text field
      retVal = getValue();  //converts the value displayed in the text field to the appropriate value
    } catch (ParseException e) {
    }
    return (int)retVal;
  }

  public int getValueUndefined() {
    return getValueUndefined(Integer.MIN_VALUE); //Missing value for an Integer
  }

  /**
   * Converts the number in the text field, to the proper value depending on the units set. This is mainly used internal to this component but
   * may be useful at times. If the number is a parameter with units the value returned is in the same UnitsSystem the parameter was originally in.
   * @return  double value in the UnitsSystem the parameter was originally in
   */
  private double getParamValueAsDouble() {
    double retVal=0;
    //check if text fie has been modified. If not, return the last valid value
    if(isModified() || _value==Integer.MIN_VALUE) {
      try {  //Make sure we can parse the result
        retVal = decimalFormatter.parse(getText()).doubleValue(); //throws a ParseException if garbage in text field
        _value=(int)retVal;  //cached in display units, as the unedited branch reads it
        // The text is in display units, and the result is converted to data units. If conversion
        // fails, the unconverted number is kept.
        if(_dataUnitsSystem != _displayUnitsSystem) {  //if not the same unit system, convert the value
          double[] x=new double[1];
          x[0] = retVal;
          String oldUnits = Parameter.getUnitsStringForSystem(_paramId, _displayUnitsSystem);  //from
          String newUnits = Parameter.getUnitsStringForSystem(_paramId, _dataUnitsSystem);  //to
          try {
            Units.convertUnits(x, oldUnits, newUnits);
            retVal = x[0];
          } catch (DataSetException e) {
            System.out.println("EXCEPTION <RMAIntegerField.getParamValueAsDouble()> : " + e.getMessage());
          }
        }
      } catch (ParseException e) {
        // When parsing fails, 0 is cached and returned.
        _value=0;
      }
    } else {
      // For unedited text, the cached value is converted from display to data units without
      // reparsing.
      retVal = _value;
      if(_dataUnitsSystem != _displayUnitsSystem) {  //if not the same unit system, convert the value
        double[] x=new double[1];
        x[0] = _value;
        String oldUnits = Parameter.getUnitsStringForSystem(_paramId, _displayUnitsSystem);  //from
        String newUnits = Parameter.getUnitsStringForSystem(_paramId, _dataUnitsSystem);  //to
        try {
          Units.convertUnits(x, oldUnits, newUnits);
          retVal = x[0];
        } catch (DataSetException e) {
          System.out.println("EXCEPTION <RMAIntegerField.getParamValueAsDouble()> : " + e.getMessage());
        }
      }
    }
    return retVal;
  }

  /**
   * Gets the value of the Integer in the text field and converts it to the proper value, based on the current
   * display unit. If the text field does not contain a parameter value, that is a number without units, the actual value
   * in the text field is returned, as long as it can be parsed into a number.
   * @return int value in the text field.
   * @see #getValueUndefined()  This is probably the best method to call to return the value in the text field as an int as it will
   * return Integer.MIN_VALUE if the text cannot be parsed into a number.
   * @see #getValueAsDbl()  For converting the value in the text field to a double
   */
  public int getValue() {
    return (int)Math.round(getValueAsDbl());
  }

  /**
   * Only a field bound to a parameter through setValue(ParamInteger) goes through unit conversion.
   * Other fields return the parsed number unchanged.
   */
  public double getValueAsDbl() {
    if(_paramId == Integer.MIN_VALUE)
      return getNonParamValueAsDouble();
    else
      return getParamValueAsDouble();
  }

  /**
   * @see #getValueAsDbl()
   */
  public Double getTextAsDbl() {
    return new Double(getValueAsDbl());
  }

  /**
   * @see #getValue()
   */
  public Integer getTextAsInteger() {
    return new Integer(getValue());
  }

  public void setValue(ParamInteger param) {
    // setValue(int) runs before _paramId is set. The value is shown in the parameter's own system.
    setValue(param.getValue());
    _paramId = param.getParameterId();
    _displayUnitsSystem = param.getUnitSystem();
    _dataUnitsSystem = param.getUnitSystem();
  }

  /**
   * Convenience method for setting the text in the field to the formatted
   * text representation of the given value.
   * @param value int value of the number to set.
   */
  public void setValue(int value) {
    _value = value;
    // MIN_VALUE is the missing-value marker and shows as an empty field.
    if(value == Integer.MIN_VALUE)
      setText("");
    else
      setText(decimalFormatter.format(value));
  }

  /**
   * Convenience method for setting the text in the field to the formatted
   * text representation of the given value.
   * @param value double value of the number to set.
   */
  public void setValue(double value) {
    // The cast truncates toward zero, and values outside int range clamp to Integer.MIN_VALUE or
    // MAX_VALUE. The text still shows the double. For example, 12.7 displays "12.7" while _value
    // holds 12.
    _value=(int)value;
    // Negative infinity is shown as an empty field.
    if(value == Double.NEGATIVE_INFINITY)
      setText("");
    else
      setText(decimalFormatter.format(value));
  }



  /**
   * JTextField calls this while it is being constructed, so every field starts with an
   * IntegerDocument. setMaxLength relies on this.
   */
  protected Document createDefaultModel() { //overriding createDefaultModel()
    return new IntegerDocument();
  }

  /**
   * Sets the minimum acceptable value. By default, min value is
   * Integer.MIN_VALUE, meaning no minimum is checked.
   * @param min int is the inclusive minimum acceptable value.
   */
  public void setMinValue(int min) {
    _minValue = min;
  }

  public int getMinValue() {
    return _minValue;
  }

  /**
   * Sets the maximum acceptable value. By default, max value is
   * Integer.MIN_VALUE, meaning no maximum is checked.
   * @param max int is the inclusive maximum acceptable value.
   */
  public void setMaxValue(int max) {
    _maxValue = max;
  }

  public int getMaxValue() {
    return _maxValue;
  }

  //overriding RmaJTextField validateData(boolean showErrorMsg)
  protected boolean validateData(boolean showErrorMsg) {
    // On 1.3 and later the shared verifier decides everything, and the min/max checks below are
    // not used.
    if(RMAIO.getJavaVersion() >= RMAConst.JAVA13) //just use the Verifier if java 1.3 or above
      return RmaIntegerVerifier.getVerifier().verify(this, showErrorMsg);
    else {
      if(this.getText().length()<1) {
        if(isEmptyOk())  //an empty field is allowed
          return true; //this is a valid state.
      }
      StringBuffer errString = new StringBuffer();
      // Both bounds are inclusive. With min 1 and max 10, the values 1 and 10 pass.
      if(_minValue!=Integer.MIN_VALUE && getValue()<_minValue)
        errString.append("Value must be at least ").append(_minValue);
      if(_maxValue!=Integer.MIN_VALUE && getValue()>_maxValue) {
        errString.append("Value must be less than ").append(_maxValue);
      }

      if(errString.length()>0) {
        if(this.getName()!=null)
          errString.insert(0, getName()+" ");
        if(isEmptyOk())
          errString.append(" or empty");
        if(showErrorMsg) {
          this.removeFocusListener(this);  //detach focus handling while the error message is shown
          errorMsg(errString.toString());
          this.addFocusListener(this);
        }
        return false;
      }
      return true;
    }
  }


  //*****************  For component to implement the UnitsComponent interface ****************


  /**
   * Gets the display 'from' units for the parameter governing the displayed value. This method is only valid
   * if this component is associated with a specific parameter. This will be the case if the
   * <code>setValue(ParamInteger param)</code> method has been called at least once. Otherwise an empty string
   * will be returned.
   * @param unitSystem int value representing the system of the 'from displayUnits' to retrieve.
   * Use values from the Data Parameter class public static final int variables: <code>Parameter.METRIC</code>,
   * <code>Parameter.ENGLISH</code> or <code>Parameter.NA</code>
   * @return String representation of the units of this component.
   * @see #setValue(ParamInteger)
   */
  public String getDisplayUnitsString(int unitSystem) {
    if(_paramId == Integer.MIN_VALUE)
      return "";
    else
      return Parameter.getUnitsStringForSystem(_paramId, unitSystem);
  }


	/**
   * Scale factors are not supported by this component; this method does nothing.
   * @param paramId int parameter id.
   * @param scaleFactor double scale factor.
   */
   public void setDisplayScaleFactor(int paramId, double scaleFactor) {  } //do nothing


  /**
   * Sets the system of units the component should use to display its units in. If this component is associated
   * with a parameter, the value will appear to be converted properly, otherwise, no changes will be made to the
   * text displayed in the text field.
   * @param ut int value that represents the parameter unit system to use when display the value contained within the component.
   * Use parameter class public static final int variables <code>Parameter.METRIC</code>,
   * <code>Parameter.ENGLISH</code>
   * @see #setValue(ParamInteger)
   */
  public void setDisplayUnitsSystem(int ut) {
    // The new system is stored before the parameter check, so a field without a parameter still
    // records it. With a parameter, the shown value is converted in place from the old system to
    // the new one.
    int oldDisplayUnitSystem = _displayUnitsSystem;
    _displayUnitsSystem = ut;
    if(_paramId == Integer.MIN_VALUE)
      return;
    double retVal=0;
    if(isModified()) {
      try {  //Make sure we can parse the result; the text is still in the old system
        retVal = decimalFormatter.parse(getText()).doubleValue();
      } catch(Exception e) {
      }
    } else {  //the field is not modified so just use the last value
      // An unedited field with nothing cached has nothing to convert.
      if(_value==Integer.MIN_VALUE)
        return;
      retVal = _value;
    }
    String oldUnits = Parameter.getUnitsStringForSystem(_paramId, oldDisplayUnitSystem);  //from
    String newUnits = Parameter.getUnitsStringForSystem(_paramId, _displayUnitsSystem);  //to
    double[] valArry = new double[1];
    valArry[0] = retVal;
    try {
      Units.convertUnits(valArry, oldUnits, newUnits);
      // setValue(double) refreshes both the text and the cache, and truncates the cache to int.
      setValue(valArry[0]);
    } catch (DataSetException e) {
      System.out.println("EXCEPTION <RMAIntegerField.setDisplayUnitsSystem()> : " + e.getMessage());
    }
  }

  public void setMaxLength(int length) {
    //if using IntegerDocument, set it's max length, otherwise use default implementation of setMaxLength()
    Document intDoc = this.getDocument();
    // A document other than an IntegerDocument, for example one set with setDocument, falls back
    // to the superclass limit.
    if(intDoc instanceof IntegerDocument)
      ((IntegerDocument)intDoc).setLength(length);
    else
      super.setMaxLength(length);
  }

}
