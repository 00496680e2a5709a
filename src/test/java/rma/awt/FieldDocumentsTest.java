/*
 * Checks the text documents and verifiers behind the input fields by feeding them characters the
 * way typing or pasting would, then comparing the text that survives. The type helper inserts one
 * character at a time at the end, so each character is judged against the text before it; a paste
 * inserts a whole string and is judged as one piece. Verifiers run with their error messages
 * turned off. The insert-mode and combo-editor tests call their key and focus handlers directly.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

import rma.awt.event.InsertModeChangedListener;
import rma.awt.text.AlphaNumericDocument;
import rma.awt.text.DssPathnamePartDocument;
import rma.awt.text.JythonNameDocument;
import rma.awt.text.PathnameDocument;
import rma.awt.text.RmaDateVerifier;
import rma.awt.text.RmaDecimalVerifier;
import rma.awt.text.RmaIntegerVerifier;
import rma.awt.text.ToggleInsertDocument;
import rma.awt.text.ZipCodeDocument;

public class FieldDocumentsTest
{
	/** Types the characters one by one at the end, as a user does. */
	private static String type(Document d, String s) throws Exception
	{
		// Every insert goes through the document's insertString, where its rules accept or drop
		// the character.
		for (int i = 0; i < s.length(); i++) d.insertString(d.getLength(), s.substring(i, i + 1), null);
		return d.getText(0, d.getLength());
	}

	/** The toggle field flips on its toggle key; the DSS part field drops '/', quotes. */
	@Test(timeout = 20000)
	public void toggleAndDssPartFields() throws Exception
	{
		RMAToggleField t = new RMAToggleField('Y', 'N', ' ');
		assertEquals("Y", t.getText());
		// The space toggles Y to N and sets the toggle index to 1; another key, such as x, leaves
		// the text alone.
		type(t.getDocument(), " ");
		assertEquals("N", t.getText());
		assertEquals(1, t.getToggleKeyIndex());
		type(t.getDocument(), "x");
		assertEquals("N", t.getText());

		RMADSSPathPartField p = new RMADSSPathPartField();
		// The slash, double quote and single quote are dropped, leaving abc.
		assertEquals("abc", type(p.getDocument(), "a/b\"c'"));
	}

	/** Each document's input rule. */
	@Test(timeout = 20000)
	public void documentRules() throws Exception
	{
		// The x is refused and the hyphen after five digits is kept.
		assertEquals("12345-6789", type(new ZipCodeDocument(), "12345x-6789"));
		// The digit typed first is refused and the letter after it is kept.
		assertEquals("a", type(new JythonNameDocument(), "1a"));
		assertEquals("ab1", type(new AlphaNumericDocument(), "a-b 1"));
		// The colon after C is kept, the trailing one is dropped, and the space stays.
		assertEquals("C:/a b", type(new PathnameDocument(), "C:/a b:"));
		assertEquals("abc", type(new DssPathnamePartDocument(), "a/b\"c"));
		// The letter and the minus after the digits are refused; the leading minus and the point
		// are kept.
		assertEquals("-1.5", type(new DecimalNumberDocument(), "-1x.5-"));
		// The initializer block calls setUppercase, so letters become upper case and the fourth
		// character is cut at length 3.
		assertEquals("ABC", type(new FixedLengthDocument(3) {{ setUppercase(); }}, "abcd"));
		IntegerDocument id = new IntegerDocument();
		assertEquals("-12.5", type(id, "-1a2.5-"));
		id = new IntegerDocument();
		id.setAllowsNegativeNumbers(false);
		// With negatives off, the leading minus is refused.
		assertEquals("12", type(id, "-12"));
		DecimalNumberDocument range = new DecimalNumberDocument();
		range.setMin(1);
		range.setMax(5);
		// With range 1 to 5, the 9 is refused as above 5, and then 3 is kept.
		assertEquals("3", type(range, "93"));
		range = new DecimalNumberDocument();
		range.setMin(100);
		range.setMax(500);
		// With range 100 to 500, the partial values 1 and 15 are kept although below 100; 1506 is
		// refused as above 500.
		assertEquals("150", type(range, "1506"));
		rma.awt.text.RMADocument r = new rma.awt.text.RMADocument(2);
		// This document takes at most two characters.
		assertEquals("ab", type(r, "abc"));
	}

	/** A paste is checked with the characters before it: a time's hour, a date's day and month, a year after the month. */
	@Test(timeout = 20000)
	public void pastesKeepTheDocumentRules() throws Exception
	{
		// Pasted whole, hour 25 is refused, 2430 is refused as well, and only 1945 is kept; each
		// assert compares whether the text stayed with whether it should have.
		for (String time : new String[] { "2530", "2430", "1945" })
		{
			rma.awt.text.MilitaryTimeDocument t = new rma.awt.text.MilitaryTimeDocument();
			t.insertString(0, time, null);
			assertEquals(time, time.equals("1945"), time.equals(t.getText(0, t.getLength())));
		}
		// 35 is not a day and JXN is not a month, so only 02JAN2004 is accepted.
		for (String date : new String[] { "35JAN2004", "02JXN2004", "02JAN2004" })
		{
			rma.awt.text.DateDocument d = new rma.awt.text.DateDocument(rma.awt.text.DateDocument.DDMMMYYYY);
			d.insertString(0, date, null);
			assertEquals(date, date.equals("02JAN2004"), date.equals(d.getText(0, d.getLength())));
		}
		rma.awt.text.DateDocument d = new rma.awt.text.DateDocument(rma.awt.text.DateDocument.MMMYYYY);
		type(d, "JAN");
		// The year pasted after the typed month is judged with the month before it, giving
		// JAN2004.
		d.insertString(3, "2004", null);
		assertEquals("JAN2004", d.getText(0, d.getLength()));
	}

	/** Each verifier refuses a bad field and passes a good one. */
	@Test(timeout = 20000)
	public void verifiersRefuse()
	{
		RMAIntegerField i = new RMAIntegerField();
		// Error messages off, so a failed check shows no dialog.
		i.setShowErrorMsg(false);
		i.setMaxValue(10);
		i.setText("11");
		// 11 is above the maximum of 10 and fails; 10 passes, so the maximum is inclusive.
		assertFalse(RmaIntegerVerifier.getVerifier().verify(i));
		i.setValue(10);
		assertTrue(RmaIntegerVerifier.getVerifier().verify(i));

		RMADecimalField d = new RMADecimalField();
		d.setShowErrorMsg(false);
		d.setMinValue(1.5);
		// replaceSelection inserts 1.25, below the minimum of 1.5.
		d.replaceSelection("1.25");
		assertFalse(RmaDecimalVerifier.getVerifier().verify(d));

		RMADateField f = new RMADateField();
		f.setShowErrorMsg(false);
		// A date without its year fails; the full 02JAN2003 passes.
		f.setText("02JAN");
		assertFalse(RmaDateVerifier.getVerifier().verify(f));
		f.setText("02JAN2003");
		assertTrue(RmaDateVerifier.getVerifier().verify(f));
	}

	/** An empty field that must not be empty fails, with or without limits. */
	@Test(timeout = 20000)
	public void verifiersRefuseARequiredEmptyField()
	{
		RMAIntegerField i = new RMAIntegerField();
		i.setShowErrorMsg(false);
		i.setEmptyOk(false);
		i.setText("");
		assertFalse(RmaIntegerVerifier.getVerifier().verify(i));
		i.setEmptyOk(true);
		assertTrue(RmaIntegerVerifier.getVerifier().verify(i));

		RMADecimalField d = new RMADecimalField();
		d.setShowErrorMsg(false);
		d.setEmptyOk(false);
		d.setText("");
		assertFalse(RmaDecimalVerifier.getVerifier().verify(d));
	}

	/** The Insert key switches to overwrite mode and tells the listeners. */
	@Test(timeout = 20000)
	public void toggleInsertDocument() throws Exception
	{
		JTextField tf = new JTextField();
		ToggleInsertDocument d = new ToggleInsertDocument();
		tf.setDocument(d);
		// The document also listens for keys; the handler is then called directly with a VK_INSERT
		// release.
		tf.addKeyListener(d);
		final Boolean[] heard = {null};
		d.addInsertModeChangedListener(new InsertModeChangedListener()
		{
			public void insertModeChanged(ToggleInsertDocument source, boolean insertMode)
			{
				heard[0] = Boolean.valueOf(insertMode);
			}
		});
		d.insertString(0, "abc", null);
		d.keyReleased(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED));
		// FALSE means insert mode is now off, so inserting x at 0 overwrites the a and gives xbc.
		assertEquals(Boolean.FALSE, heard[0]);
		d.insertString(0, "x", null);
		assertEquals("xbc", tf.getText());
	}

	/** The combo editor keeps len characters and commits on focus loss. */
	@Test(timeout = 20000)
	public void fixedLengthComboBoxEditor() throws Exception
	{
		JComboBox combo = new JComboBox(new String[]{"one", "two"});
		combo.setEditable(true);
		FixedLengthComboBoxEditor ed = new FixedLengthComboBoxEditor(5);
		combo.setEditor(ed);
		JTextField tf = (JTextField)ed.getEditorComponent();
		tf.setText("");
		// Characters after the fifth are refused.
		assertEquals("abcde", type(tf.getDocument(), "abcdefgh"));
		final String[] cmd = {null};
		ed.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cmd[0] = e.getActionCommand();
			}
		});
		// focusLost fires an action whose command is the text, and the text becomes the combo's
		// selected item.
		ed.focusLost(new FocusEvent(tf, FocusEvent.FOCUS_LOST));
		assertEquals("abcde", cmd[0]);
		assertEquals("abcde", combo.getSelectedItem());
	}
}
