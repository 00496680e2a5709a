package rma.awt;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A value field with an up and a down arrow button.  Subclasses make the
 * field in createTextField() and step its value in spinUp() / spinDown(),
 * then call super.spinUp() / super.spinDown().
 */
public abstract class RmaJSpinBox extends JPanel
{
	protected RmaJTextField _valueField;
	protected BasicArrowButton _upButton = new BasicArrowButton(SwingConstants.NORTH);
	protected BasicArrowButton _downButton = new BasicArrowButton(SwingConstants.SOUTH);

	public RmaJSpinBox()
	{
		super(new BorderLayout());
		_valueField = createTextField();
		JPanel arrows = new JPanel(new GridLayout(2, 1));
		arrows.add(_upButton);
		arrows.add(_downButton);
		add(_valueField, BorderLayout.CENTER);
		add(arrows, BorderLayout.EAST);
		_upButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				spinUp();
			}
		});
		_downButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				spinDown();
			}
		});
	}

	/**
	 * @return the field that holds the value
	 */
	protected abstract RmaJTextField createTextField();

	/**
	 * Called after a subclass has stepped the value up: the user changed it.
	 */
	protected void spinUp()
	{
		_valueField.setModified(true);
	}

	/**
	 * Called after a subclass has stepped the value down: the user changed it.
	 */
	protected void spinDown()
	{
		_valueField.setModified(true);
	}

	/**
	 * @return true when the field is empty (no value yet)
	 */
	protected boolean isUndefined()
	{
		return _valueField.getText().length() == 0;
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		_valueField.setEnabled(b);
		_upButton.setEnabled(b);
		_downButton.setEnabled(b);
	}
}
