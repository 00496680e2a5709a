package rma.awt;

import hec.heclib.util.HecTime;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

/**
 *Dialog for choosing a date
 */
public class RMADateChooserDialog extends RMAJDialog {
	DateChooser _chooserPanel;
	ButtonCmdPanel _cmdPanel;
	/**
	 * Stays false unless Cancel was the last button pressed. Closing the dialog any other way
	 * keeps the previous value.
	 */
	boolean _canceled = false;
	
	/**
	 *Constructor
	 *@param parent The parent frame.
	 *@param modal Is this dialog modal.
	 */
	public RMADateChooserDialog(Frame parent, boolean modal) {
		super (parent, modal);
		_chooserPanel = new DateChooser();
		buildControls();
	}
	
	/**
	 *Constructor
	 *@param parent The parent frame.
	 *@param modal Is this dialog modal.
	 *@param date The initial displayed and selected date.
	 */
	public RMADateChooserDialog(Frame parent, boolean modal, Calendar date) {
		super (parent, modal);
		_chooserPanel = new DateChooser(date);
		buildControls();
	}
	
	/**
	 *Constructor
	 *@param parent The parent dialog.
	 *@param modal Is this dialog modal.
	 */
	public RMADateChooserDialog(Dialog parent, boolean modal) {
		super (parent, modal);
		_chooserPanel = new DateChooser();
		buildControls();
	}
	
	/**
	 *Constructor
	 *@param parent The parent dialog.
	 *@param modal Is this dialog modal.
	 *@param date The initial displayed and selected date.
	 */
	public RMADateChooserDialog(Dialog parent, boolean modal, Calendar date) {
		super (parent, modal);
		_chooserPanel = new DateChooser(date);
		buildControls();
	}
	
	/**
	 *Build the control layout and add the listeners.
	 */
	private void buildControls() {
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 0, 5, 0);
		getContentPane().add(_chooserPanel, gbc);
		
		// button set flags for the command panel
		_cmdPanel = new ButtonCmdPanel(12);
		gbc = new GridBagConstraints();
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(0, 0, 5, 0);
		getContentPane().add(_cmdPanel, gbc);
		
		// Packed first so the dialog has its final size before it is positioned.
		pack();
		setLocation();
		
		_cmdPanel.addCmdPanelListener(
			new ButtonCmdPanelListener() {
				public void buttonCmdActionPerformed(ActionEvent e) {
					// 8 accepts the date, 4 cancels
					if (e.getID() == 8) {
						_canceled = false;
						// Hiding the dialog returns control to a caller blocked in a modal show.
						setVisible(false);
					} else if (e.getID() == 4) {
						_canceled = true;
						setVisible(false);
					}
				}
			}
		);
	}
	
	/**
	 *Set the date from the date field specified.
	 *@param dateField The date field in another component.
	 */
	public void setDateField(JTextField dateField) {
		// Only an RMACalendarField is read. A null field, any other text field, or a null date
		// leaves the selection unchanged.
		if (dateField != null && dateField instanceof RMACalendarField) {
			RMACalendarField dtField = (RMACalendarField)dateField;
			GregorianCalendar cal = new GregorianCalendar();
			Date date = dtField.getDate();
			if (date != null) {
				cal.setTime(date);
				setSelectedDate(cal);
			}
		}
	}
		
	/**
	 *Returns the selected date.
	 *@return The selected date.
	 */
	public Calendar getSelectedDate() {
		return _chooserPanel.getSelectedDate();
	}
	
	/**
	 *Returns the selected date in HecTime format.
	 *@return The selected date.
	 */
	public HecTime getSelectedHecTime() {
		return new HecTime(_chooserPanel.getSelectedDate());
	}
	
	/**
	 *Sets the selected date.
	 *@param cal The date to select.
	 */
	public void setSelectedDate(Calendar cal) {
		_chooserPanel.setSelectedDate(cal);
	}
	
	/**
	 *Sets the selected date.
	 *@param time The date to select.
	 */
	public void setSelectedDate(HecTime time) {
		if (time != null) {
			// HecTime months are 1-based and Calendar months are 0-based, so March (3) becomes 2.
			// The time of day is dropped.
			_chooserPanel.setSelectedDate(new GregorianCalendar(time.year(), time.month() - 1, time.day()));
		}
	}
		
	/**
	 *Indicates whether the Cancel button was pressed.
	 *@return Indicates whether the Cancel button was pressed.
	 */
	public boolean isCanceled() {
		return _canceled;
	}
}
