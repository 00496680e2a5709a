package rma.awt;

import static org.junit.Assert.*;

import hec.data.ParamDouble;
import hec.data.ParamInteger;

import org.junit.Test;

public class NumberFieldsTest
{
	/** Precision, min/max refusal, a ParamDouble in ft shown in m and read back in ft. */
	@Test(timeout = 20000)
	public void decimalField()
	{
		RMADecimalField f = new RMADecimalField();
		f.setValue(1234.5);
		assertEquals("1234.5", f.getText());
		f.setPrecision(2);
		f.setValue(0);
		assertEquals("0.00", f.getText());

		f.setShowErrorMsg(false);
		f.setMinValue(0);
		f.setMaxValue(10);
		f.selectAll();
		f.replaceSelection("11");
		assertFalse(f.isValid(false));
		f.selectAll();
		f.replaceSelection("5");
		assertTrue(f.isValid(false));

		RMADecimalField g = new RMADecimalField();
		ParamDouble pd = new ParamDouble();
		pd.setValue("10.00");
		pd.setParameterId(1);
		pd.setUnitSystem(1);
		g.setValue(pd);
		g.setDisplayUnitsSystem(2);
		assertEquals("3.0", g.getText());
		assertEquals(10.0, g.getValue(), 0);
		g.selectAll();
		g.replaceSelection("5");
		assertEquals(16.4, g.getValue(), 1e-9);
		assertEquals(1, g.getParamValue().getUnitSystem());

		// edited text shown at display scale 2 is scaled once when the unit system changes: 30 shown is 15 ft
		RMADecimalField h = new RMADecimalField();
		h.setValue(pd);
		h.setDisplayScaleFactor(1, 2);
		h.selectAll();
		h.replaceSelection("30.00");
		h.setDisplayUnitsSystem(2);
		assertEquals(15 * 0.3048 * 2, Double.parseDouble(h.getText()), 0.05);
	}

	/** Integer entry, missing value, a ParamInteger converted between unit systems. */
	@Test(timeout = 20000)
	public void integerField()
	{
		RMAIntegerField f = new RMAIntegerField();
		f.setValue(42);
		assertEquals("42", f.getText());
		assertEquals(42, f.getValue());
		f.setValue(Integer.MIN_VALUE);
		assertEquals("", f.getText());
		f.setValue(12.7);
		assertEquals("12.7", f.getText());
		assertEquals(12, f.getValue());

		f.setValue(new ParamInteger(10, 1, 1));
		assertEquals("10", f.getText());
		f.setDisplayUnitsSystem(2);
		assertEquals("3.048", f.getText());
		// typed in m, returned in the parameter's own ft
		f.selectAll();
		f.replaceSelection("5");
		assertEquals(16, f.getValue());
	}

	/** A typed value reads back converted once, also once unedited and after a switch of unit system. */
	@Test(timeout = 20000)
	public void integerFieldTypedValueConvertedOnce()
	{
		RMAIntegerField f = new RMAIntegerField();
		f.setValue(new ParamInteger(10, 1, 1));
		f.setDisplayUnitsSystem(2);
		f.selectAll();
		f.replaceSelection("50");
		assertEquals(164, f.getValue());
		f.setModified(false);
		assertEquals(164, f.getValue());

		f = new RMAIntegerField();
		f.setValue(new ParamInteger(10, 1, 1));
		f.selectAll();
		f.replaceSelection("200");
		f.setDisplayUnitsSystem(2);
		assertEquals("60.96", f.getText());
		assertEquals(200, f.getValue());
	}

	/** isValid(false) refuses an out-of-range integer without an error message. */
	@Test(timeout = 20000)
	public void integerFieldSilentValidation()
	{
		final int[] messages = {0};
		RMAIntegerField f = new RMAIntegerField()
		{
			public void errorMsg(String msg)
			{
				messages[0]++;
			}
		};
		f.setMaxValue(10);
		f.setText("11");
		assertFalse(f.isValid(false));
		assertEquals(0, messages[0]);
		assertFalse(f.isValid(true));
		assertEquals(1, messages[0]);
	}
}
