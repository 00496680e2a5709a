/*
 * A right-aligned numeric text field that holds either a plain double or a ParamDouble, which
 * carries a parameter id, a unit system and a precision. Values set here are formatted and shown,
 * and each shown text is recorded so isModified can compare the document with it. For a
 * ParamDouble with a real parameter id, display goes through convertAndDisplayParamValue, which
 * converts from the value's unit system to _displayUnitsSystem and applies _scaleFactor;
 * getParamValue reverses this when the user has edited the text. _value caches the last plain
 * number, and NEGATIVE_INFINITY means nothing is cached.
 */
package rma.awt;

import hec.data.DataSetException;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.Units;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.Document;

import rma.awt.text.RmaDecimalVerifier;
import rma.util.RMAConst;
import rma.util.RMAIO;

public class RMADecimalField extends RmaJTextField implements UnitsComponent
{

  private Toolkit toolkit;
  /**
   * US-locale formatter with grouping off, so 1234.5 is written and parsed as "1234.5" with no
   * comma; setPrecision fixes its fraction digits.
   */
  private DecimalFormat decimalFormatter;
  private DecimalNumberDocument dnd = new DecimalNumberDocument();
  /**
   * Text last passed to setText; isModified compares the document against it.
   */
  private String m_origText = null;
  /**
   * NEGATIVE_INFINITY means no lower bound, and validateData then skips this check.
   */
  private double _minValue = Double.NEGATIVE_INFINITY;
  /**
   * The same NEGATIVE_INFINITY sentinel as the minimum is used here to mean no upper bound.
   */
  private double _maxValue = Double.NEGATIVE_INFINITY;
  /**
   * Once true, setValue(ParamDouble) stops copying the value's precision into the formatter.
   */
  protected boolean _precisionSet = false;
  protected double _value = Double.NEGATIVE_INFINITY;
  /**
   * Null means plain-number mode; a parameter id of Integer.MIN_VALUE or -1 means no unit
   * conversion is done.
   */
  protected ParamDouble _paramValue = null;
  /**
   * Multiplied onto a shown parameter value and divided out when the text is read back; 1 and 0
   * leave the text unscaled on read.
   */
  protected double _scaleFactor = 1;
  /**
   * Parameter id the scale factor was set for; getDisplayUnitsString uses it to suffix currency
   * labels.
   */
  protected int _paramScaleId = Integer.MIN_VALUE;

  protected int _displayUnitsSystem = 1;
  /**
   * Unit system the text was in before the last switch; after each completed switch it equals
   * _displayUnitsSystem.
   */
  protected int _oldDisplayUnitsSystem = 1;

  public RMADecimalField()
  {
    super();

    toolkit = Toolkit.getDefaultToolkit();

    decimalFormatter = getDecimalFormatter();

    setHorizontalAlignment(SwingConstants.RIGHT);
    if (RMAIO.getJavaVersion() >= RMAConst.JAVA13)
    {
      // The shared decimal verifier is installed only on runtimes at or above RMAConst.JAVA13;
      // older ones fall back to the checks in validateData.
      setInputVerifier(RmaDecimalVerifier.getVerifier());
    }

    // The font comes from the look-and-feel key "NumericField.font" when one is defined; otherwise
    // the inherited font stays.
    Font f = javax.swing.UIManager.getFont("NumericField.font");
    if (f != null)
    {
      setFont(f);
    }
  }

  public RMADecimalField(int value)
  {
    this();
    setValue(value);
  }

  public RMADecimalField(int value, int columns)
  {
    // Same setup as the no-argument constructor but with a column count, and the value is
    // formatted before the font is applied.
    super(columns);

    toolkit = Toolkit.getDefaultToolkit();

    decimalFormatter = getDecimalFormatter();

    setHorizontalAlignment(SwingConstants.RIGHT);
    if (RMAIO.getJavaVersion() >= RMAConst.JAVA13)
    {
      setInputVerifier(RmaDecimalVerifier.getVerifier());
    }

    setValue(value);

    Font f = javax.swing.UIManager.getFont("NumericField.font");
    if (f != null)
    {
      setFont(f);
    }
  }

  public DecimalFormat getDecimalFormatter()
  {
    // Returns a new formatter on each call; the constructors keep one as decimalFormatter.
    DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);
    df.setGroupingUsed(false);
    return df;
  }

  private double getNonParamValue()
  {
    double retVal = 0;
    // An unedited field with a cached value skips parsing; setModified(true) clears the cache so
    // edits are re-read.
    if (!isModified() && _value != Double.NEGATIVE_INFINITY)
    {
      return _value; // save some work
    }

    try
    {
      // Empty or unparseable text leaves the result at 0; DecimalFormat.parse reads a leading
      // number, so "12abc" gives 12.
      retVal = decimalFormatter.parse(getText()).doubleValue();
    }
    catch (ParseException e)
    {
    }
    return retVal;
  }

  public ParamDouble getParamValue()
  {
    double retVal = 0;
    if (_paramValue == null)
    {
      return null;
    }

    // For unedited text the stored ParamDouble instance itself is returned, not a copy.
    if (!isModified())
    {
      return _paramValue; // save some work
    }

    ParamDouble convertedPd = null;
    ParamDouble pd = new ParamDouble();
    pd.setValue(getText());
    // Removes the display scale: with _scaleFactor 0.001 the value 5000 is shown as 5, and reading
    // "5" scales by 1000 back to 5000.
    if (_scaleFactor != 1 && _scaleFactor != 0)
    {
      pd.scaleValue(1 / _scaleFactor);
    }

    // Parameters without units return the parsed value tagged with the stored unit system and id.
    if ((_paramValue.getParameterId() == Integer.MIN_VALUE) ||
            (_paramValue.getParameterId() == -1))
    {
      pd.setUnitSystem(_paramValue.getUnitSystem());
      pd.setParameterId(_paramValue.getParameterId());
      return pd;
    }

    if (_paramValue.getUnitSystem() == _displayUnitsSystem)
    {
      // inverse of convertAndDisplayParamValue if no conversion necessary
      pd.setUnitSystem(_paramValue.getUnitSystem());
      pd.setParameterId(_paramValue.getParameterId());
      return pd;
    }
    else
    {
      // inverse of convertAndDisplayParamValue if conversion necessary


      String oldUnits = null, newUnits = null;
      try
      {
        // The direction is reversed from display: from the units shown to the units the value is
        // stored in.
        oldUnits = Parameter.getUnitsStringForSystem(_paramValue.getParameterId(),
                _displayUnitsSystem);
        newUnits = Parameter.getUnitsStringForSystem(_paramValue.getParameterId(),
                _paramValue.getUnitSystem());
      }
      catch (Exception e)
      {
        // If the lookup fails, the scaled value is returned with no unit system or parameter id
        // set.
        return pd; // drop out
      }

      try
      {
        convertedPd = Units.convertUnits(pd, oldUnits, newUnits);

        // preserve the full precision that the user entered
        double multFactor = Units.getScalarFactor(oldUnits,newUnits);
        int errorfactor = 0;
        if (multFactor > 0 && multFactor < 1)
        {
          while(multFactor < 1)
          {
            errorfactor ++;
            multFactor*=10;
          }
        }
        else if(multFactor > 1)
        {
          while(multFactor > 1)
          {
            errorfactor ++;
            multFactor/=10;
          }
        }
        // Precision is raised by errorfactor digits so no digits the user typed are lost in the
        // conversion.
        int tempPrec = convertedPd.getPrecision() + errorfactor;
        convertedPd.setValue(RMAIO.round(convertedPd.getValue(), tempPrec));
        convertedPd.setPrecision(tempPrec);
        convertedPd.setUnitSystem(_paramValue.getUnitSystem());
        convertedPd.setParameterId(_paramValue.getParameterId());

      }
      catch (DataSetException e)
      {
        // convertedPd stays null here, and getValue then falls back to parsing the text.
        System.out.println("EXCEPTION <RMADecimalField.getValue()> : " + e.getMessage());
      }

      return convertedPd;
    }
  }

  public double getValue()
  {
    // Without a parameter, or with id Integer.MIN_VALUE, the text is handled as a plain number and
    // cached in _value.
    if (_paramValue == null || _paramValue.getParameterId() == Integer.MIN_VALUE)
    {
      _value = getNonParamValue();
      return _value;
    }

    ParamDouble pd = getParamValue();

    if (pd == null)
    {
      // a failed conversion in getParamValue() yields null
      _value = getNonParamValue();
      return _value;
    }

    double retVal = pd.getValue();
    // The read-back value becomes the new stored value, so later unedited reads and unit switches
    // start from it.
    _paramValue = pd;
    return retVal;
  }

  public double getValueUndefined(double undefinedValue)
  {
    double retVal = undefinedValue;
    try
    {
      // This first parse only tests the text; empty or unparseable text returns undefinedValue,
      // and otherwise getValue supplies the result.
      retVal = decimalFormatter.parse(getText()).doubleValue();
      retVal = getValue();
    }
    catch (ParseException e)
    {
    }
    return retVal;
  }
  
  public double getValueUndefined()
  {
    // NEGATIVE_INFINITY is the undefined marker here, the same sentinel the field uses internally.
    return getValueUndefined(Double.NEGATIVE_INFINITY);
  }

  public void setPrecisionSet(boolean precisionSet)
  {
    _precisionSet = precisionSet;
  }

  public void setPrecision(int precision)
  {
    // Setting both digit counts fixes the width: precision 2 formats 3 as "3.00", and precision 0
    // gives "3" with no separator.
    decimalFormatter.setMaximumFractionDigits(precision);
    decimalFormatter.setMinimumFractionDigits(precision);
    if (precision < 1)
    {
      decimalFormatter.setDecimalSeparatorAlwaysShown(false);
    }
    else
    {
      decimalFormatter.setDecimalSeparatorAlwaysShown(true);
    }
    _precisionSet = true;
  }

  public Double getTextAsDbl()
  {
    return new Double(getValue());
  }

  public void setValue(int value)
  {
    _value = value;
    setText(decimalFormatter.format(value));
  }

  public void setValue(ParamDouble value)
  {
    try
    {
      // If cloning throws, the previous _paramValue stays and is used below.
      _paramValue = (ParamDouble) value.clone();
    }
    catch (Exception e)
    {
    }

    // Precision follows the value only until setPrecision or setPrecisionSet(true) has been
    // called.
    if (!_precisionSet)
    {
      setPrecision(_paramValue.getPrecision());
    }

    // Undefined values clear the text without conversion and leave _value unchanged.
    if (RMAConst.isUndefinedValue(_paramValue.getValue()))
    {
      setText("");
      return;
    }

    _value = _paramValue.getValue();

    convertAndDisplayParamValue(_paramValue, _paramValue.getUnitSystem(),
            _displayUnitsSystem);
  }

  public void setValue(double value)
  {
    _value = value;
    // Values rejected by RMAConst.isValidValue show as empty text.
    if (!RMAConst.isValidValue(value))
    {
      setText("");
      return;
    }
    if (value == 0)
    {
      // Zero is built by hand from the maximum fraction digits, so precision 3 shows "0.000".
      StringBuffer strBuf = new StringBuffer();
      strBuf.append('0');
      int precision = decimalFormatter.getMaximumFractionDigits();
      if (precision > 0)
      {
        strBuf.append('.');
        for (int i = 0; i < precision; i++)
        {
          strBuf.append('0');
        } //end for loop
      } //end if

      setText(strBuf.toString());
    } //end if
    else
    {
      setText(decimalFormatter.format(value));
    }
  }

  protected Document createDefaultModel()
  {
    // JTextField calls this while it is being constructed, so the field's document is a
    // DecimalNumberDocument.
    return new DecimalNumberDocument();
  } //end createDefaultModel

  public void setMinValue(double min)
  {
    _minValue = min;
  }

  public double getMinValue()
  {
    return _minValue;
  }

  public void setMaxValue(double max)
  {
    _maxValue = max;
  }

  public double getMaxValue()
  {
    return _maxValue;
  }

  protected boolean validateData(boolean showErrorMsg)
  {
    // On newer runtimes the bounds are refreshed from the table and the shared verifier decides;
    // showErrorMsg is not used on that path.
    if (RMAIO.getJavaVersion() >= RMAConst.JAVA13)
    {
      getTableMinMax();
      return RmaDecimalVerifier.getVerifier().verify(this);
    }

    if (getText().length() < 1 && isEmptyOk())
    {
      return true;
    }

    StringBuffer errString = new StringBuffer();

    // Both messages can be appended: with min 0, name "Depth", empty allowed and value -5 the text
    // is "Depth Value must be at least 0.0 or empty".
    if ((_minValue != Double.NEGATIVE_INFINITY) && getValue() < _minValue)
    {
      errString.append("Value must be at least " + _minValue);
    }


    if (_maxValue != Double.NEGATIVE_INFINITY && getValue() > _maxValue)
    {
      errString.append("Value must be less than " + _maxValue);
    }

    if (errString.length() > 0)
    {

      if (getName() != null)
      {
        errString.insert(0, getName() + " ");
      }

      if (isEmptyOk())
      {
        errString.append(" or empty");
      }

      if (showErrorMsg)
      {
        // The field listens to its own focus, so it is unhooked while the message is shown and
        // focus leaves and returns.
        removeFocusListener(this);
        errorMsg(errString.toString());
        addFocusListener(this);
      }

      return false;
    }

    return true;
  }

  public void focusGained(FocusEvent event)
  {
    // Temporary focus changes, such as to a popup, do not refresh the bounds.
    if (event.isTemporary())
    {
      return;
    }
    getTableMinMax();
  }

  public void getTableMinMax()
  {
    // _minMaxTable and _minMaxTableCol are inherited; bounds come from the table only when both
    // are set.
    if (_minMaxTable == null || _minMaxTableCol < 0)
    {
      return;
    }

    Object[] minMax = _minMaxTable.getMinMax(_minMaxTableCol);

    try
    {
      // Entry 0 is the minimum and entry 1 the maximum, both parsed from their strings; if only
      // the minimum parses, it is set and the maximum stays.
      double min = new Double(minMax[0].toString()).doubleValue();
      setMinValue(min);
      double max = new Double(minMax[1].toString()).doubleValue();
      setMaxValue(max);
    }
    catch (NumberFormatException nfe)
    {
    }
  }

  public void setModified(boolean modified)
  {
    if (modified)
    {
      _value = Double.NEGATIVE_INFINITY;
    }
    super.setModified(modified);
  }

  public String getToolTipText()
  {
    // Shows the full cached number when the text differs from its string form: _value 3.14159
    // shown as "3.14" gives the tooltip "3.14159".
    if (_value != Double.NEGATIVE_INFINITY && !getText().equals("" + _value))
    {
      return "" + _value;
    }

    return super.getToolTipText();
  }

  public String getDisplayUnitsString(int unitSystem)
  {
    if (_paramValue != null && _paramValue.getParameterId() != Integer.MIN_VALUE
            && _paramValue.getParameterId() != -1)
    {
      int paramId = _paramValue.getParameterId();
      String label = Parameter.getUnitsStringForSystem(paramId, unitSystem);
      // Currency with its own scale gets the divisor appended: scale 0.001 adds "1000" to the
      // label.
      if (paramId == Parameter.PARAMID_CURENCY && _paramScaleId == paramId
              && _scaleFactor != 1)
      {
        label += Math.round(1 / _scaleFactor);
      }

      return label;

    }

    return "";
  }

  public void setDisplayScaleFactor(int paramId, double scaleFactor)
  {
    // Ignored unless the id matches the current parameter; the text is not redisplayed here.
    if (_paramValue == null || _paramValue.getParameterId() != paramId)
    {
      return;
    }

    _paramScaleId = paramId;
    _scaleFactor = scaleFactor;
  }

  public void setDisplayUnitsSystem(int unitSystem)
  {
    // Without a convertible parameter only the unit systems are recorded and the text stays.
    if (_paramValue == null || _paramValue.getParameterId() == Integer.MIN_VALUE
            || _paramValue.getParameterId() == -1)
    {
      _oldDisplayUnitsSystem = _displayUnitsSystem;
      _displayUnitsSystem = unitSystem;
      return;
    }

    getDocument().removeDocumentListener(this); // keep the redisplay from being seen as a document edit
    try
    {
      _displayUnitsSystem = unitSystem;

      ParamDouble convertMePd = null;

      // Unedited text is redrawn from the stored value; edited text is re-read in the units it is
      // shown in.
      if (!isModified())
      {
        if (unitSystem == _paramValue.getUnitSystem())
        {
          // back to the original value and units
          // just display the original value.  No need to restart a conversion from the
          // same units to the same units.

          setText(RMAIO.setPrecision2(_paramValue.getValue() * _scaleFactor, _paramValue.getPrecision()));
          _oldDisplayUnitsSystem = _displayUnitsSystem;
          return;
        }

        convertMePd = _paramValue;
      }
      else
      {
        // we don't want to convert back and forth unnecessarily.
        // if we are switching back to the units we were formerly displaying,
        // don't do any work!
        if (_oldDisplayUnitsSystem == unitSystem)
        {
          // Both systems now match and the edited text is left as it is.
          _oldDisplayUnitsSystem = _displayUnitsSystem;

          return;
        }

        convertMePd = new ParamDouble();
        // Edited text is re-read in the units it is currently shown in, without the display scale
        // that convertAndDisplayParamValue applies again.
        convertMePd.setValue(getText());
        if (_scaleFactor != 1 && _scaleFactor != 0)
        {
          convertMePd.scaleValue(1 / _scaleFactor);
        }
        convertMePd.setUnitSystem(_oldDisplayUnitsSystem);
        convertMePd.setParameterId(_paramValue.getParameterId());
      }

      convertAndDisplayParamValue(convertMePd, convertMePd.getUnitSystem(),
              _displayUnitsSystem);

      _oldDisplayUnitsSystem = _displayUnitsSystem;
    }
    finally
    {
      // Runs on every path out of the try, including the early returns, so the listener is always
      // added back.
      getDocument().addDocumentListener(this);
    }
  }

  protected void convertAndDisplayParamValue(ParamDouble pd, int fromUnitSystem, int toUnitSystem)
  {

    String oldUnits = null, newUnits = null;
    double multFactor;
    try
    {
      oldUnits = Parameter.getUnitsStringForSystem(pd.getParameterId(), fromUnitSystem);
      newUnits = Parameter.getUnitsStringForSystem(pd.getParameterId(), toUnitSystem);
    }
    catch (Exception e)
    {
    }

    // If either units lookup fails, the text is left unchanged.
    if (oldUnits == null || newUnits == null)
    {
      return; // drop out
    }

    try
    {
      multFactor = Units.getScalarFactor(oldUnits, newUnits);
      // A non-positive scalar factor counts as 1, so the precision is not changed.
      if(multFactor <= 0)
      {
        multFactor = 1;
      }
      
      ParamDouble convertedPd;
      // Parameters with id -1 or the same units on both sides are only cloned, with a factor of 1.
      if (pd.getParameterId() != -1 && !oldUnits.equals(newUnits))
      {
        convertedPd = Units.convertUnits(pd, oldUnits, newUnits);
      }
      else
      {
        try
        {
          convertedPd = (ParamDouble) pd.clone();
          multFactor = 1;
        }
        catch(CloneNotSupportedException ce)
        {
          return;
        }
      }

      // preserve the full precision that the user entered
      int prec = convertedPd.getPrecision();
      int errorfactor = 0;
      
      if(multFactor > 1)
      {
        while(multFactor > 1)
        {
          errorfactor ++;
          multFactor/=10;
        }
      }
      else if(multFactor > 0 && multFactor < 1)
      {
        while(multFactor < 1)
        {
          errorfactor ++;
          multFactor*=10;
        }
      }
      
      
      prec = 0;
      // Precision drops by the digit count: factor 0.3048 with precision 3 gives 2; factor 1000
      // with precision 2 gives -1, which falls back to 2 below.
      prec = convertedPd.getPrecision() - errorfactor;

      if(prec < 0)
      {
        prec = convertedPd.getPrecision();
      }
      // The display scale is applied after conversion and before rounding, then the number is
      // formatted for the text by RMAIO.toTable.
      double val = RMAIO.round(convertedPd.getValue() * _scaleFactor, prec);
      setText(RMAIO.toTable(val));
    }
    catch (DataSetException e)
    {
      System.out.println("EXCEPTION <RMADecimalField.setDisplayUnitsSystem()> : " +
              e.getMessage());
    }
  }

  //overriding RmaJTextField's setText so we ca compare
  //m_origText to current text to see if we have been modified
  public void setText(String text)
  {
    // The baseline is recorded before the document changes, so document events from this
    // replacement already see the new text as unmodified.
    m_origText = text;
    super.setText(text);
  }

  //overriding JAVA specific isModified that we do not depend on
  //java.awt.TextComponent to tell us if we have been modified
  //but instead compare m_origText to the current text
  public boolean isModified()
  {

    // The inherited flag wins; otherwise the text decides, and a failed document read counts as
    // unmodified.
    if (super.isModified())
    {
      return true;
    }

    String string = null;

    try
    {
      Document doc = getDocument();
      string = doc.getText(0, doc.getLength());
    }

    catch (Exception e)
    {
      System.out.println
              ("Exception when getting value from the document in the " +
                      this.getClass().getName());
      System.out.println(e.getMessage());
      return false;
    }

    // No recorded text with an empty document counts as unmodified; otherwise any string
    // difference counts, so "1.50" against "1.5" is modified.
    if (m_origText == null && string != null && string.length() > 0)
    {
      return true;
    }

    if (m_origText == null && (string == null || string.length() == 0))
    {
      return false;
    }

    if (m_origText != null && m_origText.length() > 0 &&
            (string == null || string.length() == 0))
    {
      return true;
    }

    return !m_origText.equals(string);

  }

}
