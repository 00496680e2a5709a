package rma.awt;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A date picker: the day, month or year under the caret steps with the arrows or keys, or is
 * typed as ddMMMyyyy.
 */
public class DateChooser extends JPanel
{
	private JSpinner _spinner;

	public DateChooser()
	{
		this(new GregorianCalendar());
	}

	public DateChooser(Calendar date)
	{
		super(new BorderLayout());
		_spinner = new JSpinner(new SpinnerDateModel(date.getTime(), null, null, Calendar.DAY_OF_MONTH));
		_spinner.setEditor(new JSpinner.DateEditor(_spinner, "ddMMMyyyy"));
		add(_spinner, BorderLayout.CENTER);
	}

	public Calendar getSelectedDate()
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime((Date)_spinner.getValue());
		return cal;
	}

	public void setSelectedDate(Calendar date)
	{
		_spinner.setValue(date.getTime());
	}
}
