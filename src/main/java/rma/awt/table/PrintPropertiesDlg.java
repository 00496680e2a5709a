package rma.awt.table;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import rma.awt.ButtonCmdPanel;
import rma.awt.ButtonCmdPanelListener;
import rma.awt.DefaultJPanel;
import rma.awt.RMAJDialog;
import rma.awt.RMAJTabbedPane;

/**
 * <P>Edits table print properties: one tab per panel, named by the panel's getName().
 * The panels are filled when the dialog opens and saved on OK.
 */
public class PrintPropertiesDlg extends RMAJDialog
{
	DefaultJPanel[] _panels;
	/** True unless the dialog was closed with OK. */
	boolean _canceled = true;

	public PrintPropertiesDlg(Frame owner, boolean modal, String title, DefaultJPanel[] panels)
	{
		super(owner, title, modal);
		buildControls(panels);
	}

	public PrintPropertiesDlg(Dialog owner, boolean modal, String title, DefaultJPanel[] panels)
	{
		super(owner, title, modal);
		buildControls(panels);
	}

	private void buildControls(DefaultJPanel[] panels)
	{
		_panels = panels;
		RMAJTabbedPane tabs = new RMAJTabbedPane();
		for (int i = 0; i < panels.length; i++)
			tabs.addTab(panels[i].getName(), panels[i]);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabs, BorderLayout.CENTER);
		ButtonCmdPanel cmdPanel = new ButtonCmdPanel(12);
		getContentPane().add(cmdPanel, BorderLayout.SOUTH);
		cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener()
		{
			public void buttonCmdActionPerformed(ActionEvent e)
			{
				// 8 is OK, 4 is Cancel
				if (e.getID() == 8)
				{
					for (int i = 0; i < _panels.length; i++)
					{
						if (!_panels[i].savePanel())
							return;
					}
					_canceled = false;
					setVisible(false);
				}
				else if (e.getID() == 4)
				{
					_canceled = true;
					setVisible(false);
				}
			}
		});
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			_canceled = true;
			for (int i = 0; i < _panels.length; i++)
				_panels[i].fillPanel();
		}
		super.setVisible(b);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}
}
