/*
 * Shows a text message in a modal or modeless AWT dialog with a Close button that disposes it. The
 * two-argument constructor builds the layout: a centered label filling the space above and a
 * full-width button below. The three-argument constructor then sets the label text. The dialog
 * starts hidden, so the caller must show it.
 */
package rma.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public  class DialogDebug extends Dialog 
{

	
	Label label1;
	Button button1;

	public DialogDebug(Frame parent, String text, boolean modal)
	{
		this(parent,modal);
		label1.setText(text);
		
	}
	public DialogDebug(Frame parent, boolean modal)
	{
		super(parent,modal);

		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);
		setVisible(false);
		// The component bounds set below are replaced when GridBagLayout lays out the dialog, so
		// only this window size of 430 by 270 plus insets holds.
		setSize(insets().left + insets().right + 430, insets().top + insets().bottom + 270);

		label1 = new Label("",Label.CENTER);
		label1.setBounds(insets().left + 0,insets().top + 0,430,247);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0,0,0,0);
		((GridBagLayout)getLayout()).setConstraints(label1,gbc);
		add(label1);

		button1 = new Button();
		button1.setLabel("Close");
		button1.setBounds(insets().left + 0,insets().top + 247,430,23);
		button1.setBackground(Color.lightGray);

		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0,0,0,0);
		((GridBagLayout)getLayout()).setConstraints(button1,gbc);
		add(button1);
		setTitle("DialogDebug");

		SymAction symAction = new SymAction();
		button1.addActionListener(symAction);

	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// Only the Close button has this listener registered, so its action always disposes
			// the dialog.
			if (object == button1)
			{	button1_Action(event);
			}
		}
	}

	void button1_Action(ActionEvent event)
	{
        	dispose();		
 	}
}
