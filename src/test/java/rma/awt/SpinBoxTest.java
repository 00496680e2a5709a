/*
 * Checks the arrow buttons of the integer and double spin boxes. From an undefined value either
 * arrow gives 0, and after that each click steps by the increment. Stepping past the maximum wraps
 * to the minimum, and stepping past the minimum wraps to the maximum.
 */
package rma.awt;

import static org.junit.Assert.*;

import org.junit.Test;

/** RmaIntegerJSpinBox / RmaDoubleJSpinBox: the arrows step by the increment and wrap at max/min. */
public class SpinBoxTest
{
	@Test
	public void integerBoxWrapsAndStartsAtZero()
	{
		RmaIntegerJSpinBox box = new RmaIntegerJSpinBox();
		assertTrue(box.isUndefined());
		box._upButton.doClick();
		assertEquals(0, box.getValue());
		assertTrue(box._valueField.isModified());

		// Up from 90 by 15 would pass 100 and gives 0, while down from 0 gives 100 and then 85, so
		// the range in force here is 0 to 100.
		box.setIncrement(15);
		box.setValue(90);
		box._upButton.doClick();
		assertEquals(0, box.getValue());
		box._downButton.doClick();
		assertEquals(100, box.getValue());
		box._downButton.doClick();
		assertEquals(85, box.getValue());
		// With the maximum lowered to 85, one step up from 85 already passes it and wraps to 0.
		box.setMaximum(85);
		box._upButton.doClick();
		assertEquals(0, box.getValue());
	}

	@Test
	public void doubleBoxWrapsAndStartsAtZero()
	{
		RmaDoubleJSpinBox box = new RmaDoubleJSpinBox();
		assertTrue(box.isUndefined());
		box._downButton.doClick();
		assertEquals(0.0, box.getValue(), 0);

		box.setIncrement(30);
		box.setMinimum(10);
		// 90.004 reads back as 90.0, so the value is rounded; with a step of 30 and minimum 10, up
		// from 90 passes 100 and wraps to 10, and down from 10 wraps to 100.
		box.setValue(90.004);
		assertEquals(90.0, box.getValue(), 1e-9);
		box._upButton.doClick();
		assertEquals(10.0, box.getValue(), 1e-9);
		box._downButton.doClick();
		assertEquals(100.0, box.getValue(), 1e-9);
	}
}
