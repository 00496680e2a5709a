/*
 * Builds a small form from the library's text, decimal, calendar and check-box controls in a
 * two-column grid and puts a ButtonCmdPanel below it in an RmaJFrame. The button listener tells
 * the buttons apart by event id: id 8 prints the current values on one line, and any other id
 * disposes the frame.
 */
package rma.example;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.awt.ButtonCmdPanel;
import rma.awt.ButtonCmdPanelListener;
import rma.awt.RMACalendarField;
import rma.awt.RMADecimalField;
import rma.awt.RmaJCheckBox;
import rma.awt.RmaJFrame;
import rma.awt.RmaJTextField;

/**
 * Example of using the library: a small form of its own controls in a frame. OK prints the values.
 * Start it with: ./run rma.example.FormExample
 */
public class FormExample
{
	public static void main(String[] args)
	{
		final RmaJTextField name = new RmaJTextField("Gauge 1");
		final RMADecimalField flow = new RMADecimalField();
		// Flow shows two decimals and is bounded to the range 0 to 1000.
		flow.setPrecision(2);
		flow.setMinValue(0.0);
		flow.setMaxValue(1000.0);
		final RMACalendarField date = new RMACalendarField();
		final RmaJCheckBox active = new RmaJCheckBox("Active", true);

		JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
		form.add(new JLabel("Name"));
		form.add(name);
		form.add(new JLabel("Flow (cfs)"));
		form.add(flow);
		form.add(new JLabel("Date"));
		form.add(date);
		// With seven components in two columns, the check box sits alone in the left cell of the
		// last row.
		form.add(active);

		final RmaJFrame frame = new RmaJFrame("Form example");
		// The panel is built from the flags 8 | 256, and the listener below compares event ids
		// with 8.
		ButtonCmdPanel buttons = new ButtonCmdPanel(8 | 256);
		buttons.addCmdPanelListener(new ButtonCmdPanelListener()
		{
			public void buttonCmdActionPerformed(ActionEvent e)
			{
				if (e.getID() == 8)
				{
					System.out.println(name.getText() + ", " + flow.getValue() + " cfs, " + date.getText()
						+ (active.isSelected() ? ", active" : ", inactive"));
				}
				else
				{
					frame.dispose();
				}
			}
		});
		frame.getContentPane().add(form, BorderLayout.CENTER);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		frame.pack();
		frame.setLocation();
		frame.setVisible(true);
	}
}
