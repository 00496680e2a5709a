package rma.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;

import org.junit.Test;

/**
 * The AWT widgets carrying form data (RMAChoice, RMACheckbox, RMAComboBox).
 */
public class RMAWidgetsTest
{
	@Test(timeout = 20000)
	public void choiceAndComboBoxKeepFormData()
	{
		RMAChoice choice = new RMAChoice();
		choice.setRMAText("a");
		choice.setRMAText("b");
		assertEquals(2, choice.getItemCount());
		assertEquals("a", choice.getRMAText());
		choice.setQuoted(false);
		assertFalse(choice.isEnabled());

		RMAComboBox combo = new RMAComboBox();
		combo.addValue("1", "One");
		combo.addValue("2", "Two");
		assertEquals("2", combo.getValue("Two"));
		assertEquals("One", combo.getDesc("1"));
		combo.selectValue("2");
		assertEquals("Two", ((Choice)combo.getComponent(0)).getSelectedItem());
	}

	/** Numeric and quoted both drive the enabled state; the last call wins. */
	@Test(timeout = 20000)
	public void lastOfNumericAndQuotedDecidesEnabled()
	{
		RMACheckbox box = new RMACheckbox("x", false);
		box.setNumeric(true);
		box.setQuoted(false);
		assertFalse(box.isEnabled());
		assertTrue(box.getNumeric());
		box.setQuoted(true);
		assertTrue(box.isEnabled());

		RMAComboBox combo = new RMAComboBox();
		combo.setQuoted(true);
		combo.setNumeric(false);
		assertFalse(combo.isEnabled());
	}

	/** An unknown value or description gives null; selecting an unknown value selects nothing and throws nothing. */
	@Test(timeout = 20000)
	public void comboBoxUnknownEntries()
	{
		RMAComboBox combo = new RMAComboBox();
		combo.addValue("1", "One");
		combo.addValue("2", "Two");
		combo.selectValue("2");
		assertNull(combo.getValue("Three"));
		assertNull(combo.getDesc("3"));
		combo.selectValue("3");
		assertEquals("Two", ((Choice)combo.getComponent(0)).getSelectedItem());
	}
}
