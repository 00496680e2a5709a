/*
 * Exercises the calendar field, the date-time panel and the description field through their public
 * behaviour, driving any dialog on the Swing event thread. An ellipsis click is queued with
 * invokeLater, so the click runs on the event thread while the test thread goes on. The test
 * thread then picks up the opened dialog with ControlsGui.showing and drives it inside
 * invokeAndWait. It calls flush so the field's write-back has run before the asserts. The panel
 * tests need no window; they check time-zone conversion, midnight shown as 2400 and the
 * military-time input rules.
 */
package rma.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;

import java.awt.Component;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Calendar field, DateTimePanel with the military-time field, description field.
 */
public class DateTimeFieldsTest
{
	/**
	 * Data zone handed to setDateTime in the panel tests; display zones are then changed against
	 * it.
	 */
	static final TimeZone GMT = TimeZone.getTimeZone("GMT");

	/**
	 * Returns once every event queued before it has run, so whatever a dialog's OK or Cancel
	 * posted to the field is visible to the next assert.
	 */
	static void flush() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}

	/** Clicks the "..." button the field's UI puts inside it, later, on the event thread. */
	static void clickEllipses(Component field)
	{
		// The button is expected as child 0 of the field; if the first child is anything else, the
		// cast throws ClassCastException.
		final JButton b = (JButton)((java.awt.Container)field).getComponent(0);
		assertEquals("...", b.getText());
		// Queued rather than clicked here: the click opens a dialog, and the test thread must stay
		// free to find it and drive it.
		SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
	}

	@Test(timeout = 20000)
	public void calendarButtonChoosesADateThatIsWrittenBack() throws Exception
	{
		JFrame frame = new JFrame();
		// Starts in DDMMMYYYY format with a known date, so the chooser's starting selection can be
		// checked.
		RMACalendarField field = new RMACalendarField(RMADateField.DDMMMYYYY, "02JAN2003");
		frame.getContentPane().add(field);
		frame.pack();
		assertTrue(field.isCalenderToolEnabled());

		clickEllipses(field);
		final RMADateChooserDialog dlg = ControlsGui.showing(RMADateChooserDialog.class);
		// The chooser opens on the field's current date, year 2003, day 2.
		assertEquals(2003, dlg.getSelectedHecTime().year());
		assertEquals(2, dlg.getSelectedHecTime().day());
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// GregorianCalendar months count from 0, so 2 is March; the field writes the date
				// back as 15Mar2004, with the month in mixed case.
				dlg.setSelectedDate(new GregorianCalendar(2004, 2, 15));
				dlg.ok();
			}
		});
		flush();
		assertEquals("15Mar2004", field.getText());
		assertTrue(field.isModified());

		// The flag is cleared first so the cancel case can prove that Cancel neither changes the
		// text nor marks the field modified.
		field.setModified(false);
		clickEllipses(field);
		final RMADateChooserDialog dlg2 = ControlsGui.showing(RMADateChooserDialog.class);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Month 0 is January; this date must never reach the field, because the dialog is
				// cancelled.
				dlg2.setSelectedDate(new GregorianCalendar(1999, 0, 1));
				dlg2.cancel();
			}
		});
		flush();
		assertEquals("15Mar2004", field.getText());
		assertFalse(field.isModified());
		frame.dispose();
	}

	@Test(timeout = 20000)
	public void dateFieldDemoMainOpens() throws Exception
	{
		RMADateField.main(new String[0]);
		JFrame frame = ControlsGui.showing(JFrame.class);
		assertTrue(frame.getContentPane().getComponent(0) instanceof RMADateField);
		frame.dispose();
	}

	static DateTimePanel panel()
	{
		// Horizontal layout with Date and Time labels and the DDMMMYYYY date format shared by
		// every panel test.
		return new DateTimePanel(DateTimePanel.HORIZONTAL_LAYOUT, "Date", "Time", "DDMMMYYYY");
	}

	@Test
	public void dateTimePanelShowsZonesMidnightAndSavesBack()
	{
		DateTimePanel p = panel();
		// Data in GMT with no other display zone set, so the text is shown exactly as given.
		p.setDateTime(new HecTime("02JAN2003", "1430"), GMT);
		assertEquals("02JAN2003", p.getDateUnconverted());
		assertEquals("1430", p.getTimeUnconverted());

		// Showing in GMT-6 moves 1430 GMT back six hours to 0830 on the same day; the date text
		// comes back in mixed case after conversion.
		p.setTimeZone(TimeZone.getTimeZone("GMT-6"));
		assertEquals("02Jan2003", p.getDateUnconverted());
		assertEquals("0830", p.getTimeUnconverted());

		// typed in the display zone, saved in the data zone
		p.jTimeField.setText("2300");
		// 2300 on 02Jan2003 in GMT-6 is 0500 on 03JAN2003 in GMT, so the saved array keeps the
		// data zone and rolls the date forward.
		HecTimeArray saved = p.getDateTime();
		assertEquals(GMT, saved.getTimeZone());
		assertEquals("03JAN2003", saved.element(0).date(4));
		assertEquals("05:00", saved.element(0).time());

		DateTimePanel m = panel();
		// The stored instant 0000 on 03JAN is shown as 2400 on 02JAN, while getTime and getDate(4)
		// still report it as 0000 on 03JAN.
		HecTimeArray midnight = new HecTimeArray(1);
		midnight.setElementAt(new HecTime("03JAN2003", "0000"), 0);
		m.setDateTime(midnight);
		assertEquals("02JAN2003", m.getDateUnconverted());
		assertEquals("2400", m.getTimeUnconverted());
		assertEquals("0000", m.getTime());
		assertEquals("03JAN2003", m.getDate(4));
	}

	/** Midnight shown in a zone ahead of the data zone is 2400 of the day before it; a panel never set reads what is typed. */
	@Test
	public void midnightInAZoneAheadAndAPanelNeverSet()
	{
		DateTimePanel p = panel();
		p.setDateTime(new HecTime("02JAN2003", "1800"), GMT);
		// 1800 GMT plus six hours is exactly midnight, which the panel shows as 2400 on 02Jan
		// rather than 0000 on 03Jan.
		p.setTimeZone(TimeZone.getTimeZone("GMT+6"));
		assertEquals("2400", p.getTimeUnconverted());
		assertEquals("02Jan2003", p.getDateUnconverted());

		DateTimePanel n = panel();
		// No setDateTime call, so getDateTime must build its result from the typed text alone.
		n.jDateField.setText("02JAN2003");
		n.jTimeField.setText("1430");
		assertEquals("14:30", n.getDateTime().element(0).time());
	}

	@Test
	public void timeFieldRules() throws Exception
	{
		DateTimePanel p = panel();
		p.setDateTime(new HecTime("02JAN2003", "1430"), GMT);
		// Two digits are not a full HHMM time, so validation fails; 2400 passes as the end of the
		// day.
		p.jTimeField.setText("12");
		assertFalse(p.isValid(false));
		p.jTimeField.setText("2400");
		assertTrue(p.isValid(false));

		RMAMiltaryTimeField f = new RMAMiltaryTimeField();
		// A fresh field is empty, reads 0 and is valid until empty input is refused with
		// setEmptyOk(false).
		assertEquals(0, f.getValue());
		assertTrue(f.isValid(false));
		f.setEmptyOk(false);
		assertFalse(f.isValid(false));
		// With minutes disallowed, typing 1230 key by key leaves 120: the nonzero minutes digit 3
		// is refused, and the final 0 is kept.
		p.setAllowsMinutes(false);
		assertFalse(p.getAllowsMinutes());
		p.jTimeField.setText("");
		for (char c : "1230".toCharArray())
			p.jTimeField.getDocument().insertString(p.jTimeField.getText().length(), String.valueOf(c), null);
		assertEquals("120", p.jTimeField.getText());
	}

	@Test(timeout = 20000)
	public void descriptionButtonEditsTheText() throws Exception
	{
		JFrame frame = new JFrame();
		RMADescriptionField field = new RMADescriptionField();
		field.setText("old");
		frame.getContentPane().add(field);
		frame.pack();

		clickEllipses(field);
		final TextEditDlg dlg = ControlsGui.showing(TextEditDlg.class);
		// The editor opens holding the field's current text.
		assertEquals("old", dlg.getText());
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				dlg.setText("new text");
				dlg.ok();
			}
		});
		flush();
		assertEquals("new text", field.getText());
		assertTrue(field.isModified());

		// Cleared so the cancel case can show that Cancel neither writes "dropped" nor sets the
		// flag again.
		field.setModified(false);
		clickEllipses(field);
		final TextEditDlg dlg2 = ControlsGui.showing(TextEditDlg.class);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				dlg2.setText("dropped");
				dlg2.cancel();
			}
		});
		flush();
		assertEquals("new text", field.getText());
		assertFalse(field.isModified());
		frame.dispose();
	}
}
