// Stand-in for hec.client.FindTextJDialog, the host client's find dialog: search text, match case,
// wrap around and direction, with Find and Cancel. It only collects the choice; the owner searches.
package hec.client;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * A find dialog. After setVisible(true) returns, isCanceled tells whether Find was pressed.
 */
public class FindTextJDialog extends JDialog
{
	private JTextField _searchTxt = new JTextField(20);
	private JCheckBox _matchCaseChk = new JCheckBox("Match case");
	private JCheckBox _wrapChk = new JCheckBox("Wrap around");
	private JRadioButton _upRb = new JRadioButton("Up");
	private JRadioButton _downRb = new JRadioButton("Down", true);
	private JButton _findBtn = new JButton("Find");
	private boolean _canceled = true;

	public FindTextJDialog(Dialog parent, boolean modal)
	{
		super(parent, "Find", modal);
		JPanel text = new JPanel(new FlowLayout(FlowLayout.LEFT));
		text.add(new JLabel("Find what:"));
		text.add(_searchTxt);
		JPanel options = new JPanel(new GridLayout(2, 2));
		ButtonGroup group = new ButtonGroup();
		group.add(_upRb);
		group.add(_downRb);
		options.add(_matchCaseChk);
		options.add(_upRb);
		options.add(_wrapChk);
		options.add(_downRb);
		options.setBorder(BorderFactory.createTitledBorder("Options / Direction"));
		JButton cancel = new JButton("Cancel");
		JPanel buttons = new JPanel();
		buttons.add(_findBtn);
		buttons.add(cancel);
		getContentPane().add(text, "North");
		getContentPane().add(options, "Center");
		getContentPane().add(buttons, "South");
		ActionListener find = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close(false);
			}
		};
		_findBtn.addActionListener(find);
		_searchTxt.addActionListener(find);
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				close(true);
			}
		});
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close(true);
			}
		});
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getRootPane().setDefaultButton(_findBtn);
		pack();
		setLocationRelativeTo(parent);
	}

	private void close(boolean canceled)
	{
		_canceled = canceled;
		setVisible(false);
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			_canceled = true;
			_searchTxt.selectAll();
		}
		super.setVisible(b);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	public String getSearchText()
	{
		return _searchTxt.getText();
	}

	public boolean isMatchCase()
	{
		return _matchCaseChk.isSelected();
	}

	public void setMatchCase(boolean matchCase)
	{
		_matchCaseChk.setSelected(matchCase);
	}

	public void setMatchCaseEnabled(boolean enabled)
	{
		_matchCaseChk.setEnabled(enabled);
	}

	public void setWrapAroundEnabled(boolean enabled)
	{
		_wrapChk.setEnabled(enabled);
	}

	/** 0 searches up from the caret, 1 down */
	public int getSearchDirection()
	{
		return _upRb.isSelected() ? 0 : 1;
	}
}
