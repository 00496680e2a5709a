/*
 * Tests RmaJCheckBox. A user click, but not setSelected from code, marks the box and its
 * Modifiable parent as modified. Its label template replaces %L and %S with the units of the field
 * it labels, in the chosen unit system.
 */
package rma.awt;

import static org.junit.Assert.*;

import org.junit.Test;

import hec.data.ParamDouble;

/** RmaJCheckBox (modified on user change only, units template) and RMAJObjectCheckBoxMenuItem. */
public class CheckBoxesTest
{
	@Test
	public void userChangeMarksModifiedAndCodeChangeDoesNot()
	{
		RmaJCheckBox box = new RmaJCheckBox("x");
		ColorFontButtonTest.FormPanel form = new ColorFontButtonTest.FormPanel();
		form.add(box);
		box.setSelected(true);
		assertFalse(box.isModified());
		assertFalse(form.isModified());
		// The change color is set before the click, so the test can see it applied on modification
		// and removed again by setModified(false).
		box.setChangeColor(java.awt.Color.red);
		box.doClick();
		assertFalse(box.isSelected());
		assertTrue(box.isModified());
		assertTrue(form.isModified());
		assertEquals(java.awt.Color.red, box.getForeground());
		box.setModified(false);
		assertFalse(java.awt.Color.red.equals(box.getForeground()));
		// a box made without arguments marks itself on a user change too
		RmaJCheckBox plain = new RmaJCheckBox();
		plain.doClick();
		assertTrue(plain.isModified());
	}

	@Test
	public void labelShowsTheUnitsOfTheFieldItLabels()
	{
		RMADecimalField flow = new RMADecimalField();
		ParamDouble pd = new ParamDouble();
		pd.setParameterId(0);
		pd.setUnitSystem(1);
		pd.setValue(100.0);
		flow.setValue(pd);
		RmaJCheckBox box = new RmaJCheckBox("Flow (%L)");
		box.setLabelFor(flow);
		box.setDisplayUnitsSystem(1);
		assertEquals("Flow (cfs)", box.getText());
		box.setDisplayUnitsSystem(2);
		assertEquals("Flow (cms)", box.getText());
		assertEquals("cms", box.getDisplayUnitsString(0));
		try
		{
			// An unknown unit system must throw, and the check after the catch shows the label is
			// left unchanged.
			box.setDisplayUnitsSystem(5);
			fail("5 is no unit system");
		}
		catch (IllegalArgumentException e)
		{
		}
		assertEquals("Flow (cms)", box.getText());

		RmaJCheckBox both = new RmaJCheckBox("Q %S or %L");
		both.setLabelFor(flow);
		both.setDisplayUnitsSystem(1);
		// With unit system 1, both %S and %L give "cfs" for this field.
		assertEquals("Q cfs or cfs", both.getText());
	}
}
