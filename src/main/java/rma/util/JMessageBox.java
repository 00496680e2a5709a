/*
 * Shows a message in a frame. The no-argument constructor builds a content pane with a label panel
 * above an Ok button panel, and the message constructors run it first and then replace the label
 * text and title. Showing the frame centers it on the screen and resizes it to its preferred size,
 * while hiding it only calls the superclass. The Ok button disposes the frame, and closing the
 * window hides and disposes it, each routed through a small listener class that checks the event
 * source. addNotify grows the frame once by its insets, guarded by a flag kept across calls.
 */
package rma.util;

import java.awt.Dimension;

//+-------------------------------------------------------------------------
//
//	JAVA class Message Screen JMessageBox ( extends JFrame )
//
//--------------------------------------------------------------------------  
//
// Technical description
// ---------------------
// 
//     This class implements a simple message frame showing a text
//     and an Ok button that closes it.
//

public class JMessageBox extends javax.swing.JFrame {


	//***************************
	//
	public JMessageBox(String theMessage)   {
	
		// The full component tree must exist before the label text can be replaced.
		this();
		
		jLabelMessage.setText ( theMessage ) ;
	
	} //end JMessageBox(String theMessage)

	//***********************************
	//
	public JMessageBox(String theTitle, String theMessage)   {
	
		this();
		
		setTitle( theTitle);
		jLabelMessage.setText ( theMessage ) ;
	
	} //end JMessageBox(String theTitle, String theMessage)

	//************************
	//
	public void setVisible(boolean tf)   {
		if (tf)	{

			// Center the dialog box on screen
			java.awt.Dimension d, dd;
		    // The location is computed from the frame's current size, before the resize below; for
		    // example, a 1920x1080 screen and a 405x305 frame give (757, 387) by integer division.
		    d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			dd = this.getSize( );
			this.setLocation( (d.width - dd.width) / 2,
							  (d.height - dd.height) / 2 );
			this.setSize( this.getPreferredSize( ) );
		} 
			// Reached for both true and false, so hiding needs no special case.
			super.setVisible(tf);
	} //end setVisible

	//*******************************
//
	public JMessageBox()   {
	//
	java.awt.GridBagLayout gridBagLayout = new java.awt.GridBagLayout();
	getContentPane().setLayout(gridBagLayout);
	// Goes through the overridden setVisible with false, so no centering happens during
	// construction.
	setVisible(false);
	setSize(405,305);
	jPanel1 = new javax.swing.JPanel();
	gridBagLayout = new java.awt.GridBagLayout();
	jPanel1.setLayout(gridBagLayout);
	jPanel1.setBounds(0,0,715,579);
	java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
	// REMAINDER ends the row, so each panel added to the content pane gets its own row and jPanel2
	// sits below jPanel1.
	gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gbc.weightx = 1.0;
	// Only jPanel1 has vertical weight, so it takes all extra height while jPanel2 keeps its
	// preferred height.
	gbc.weighty = 1.0;
	gbc.anchor = java.awt.GridBagConstraints.EAST;
	gbc.fill = java.awt.GridBagConstraints.BOTH;
	gbc.insets = new java.awt.Insets(0, 0, 0, 0);
	((java.awt.GridBagLayout) getContentPane().getLayout()).setConstraints(jPanel1, gbc);
	getContentPane().add(jPanel1);
	jLabelMessage = new javax.swing.JLabel();
	jLabelMessage.setText("Put Your Message Here");
	jLabelMessage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	jLabelMessage.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
	jLabelMessage.setBounds(0,0,715,579);
	gbc = new java.awt.GridBagConstraints();
	gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = java.awt.GridBagConstraints.EAST;
	gbc.fill = java.awt.GridBagConstraints.BOTH;
	gbc.insets = new java.awt.Insets(0, 0, 0, 0);
	((java.awt.GridBagLayout) jPanel1.getLayout()).setConstraints(jLabelMessage, gbc);
	jPanel1.add(jLabelMessage);
	jPanel2 = new javax.swing.JPanel();
	gridBagLayout = new java.awt.GridBagLayout();
	jPanel2.setLayout(gridBagLayout);
	jPanel2.setBounds(0,579,715,35);
	gbc = new java.awt.GridBagConstraints();
	gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gbc.weightx = 1.0;
	gbc.anchor = java.awt.GridBagConstraints.EAST;
	gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gbc.insets = new java.awt.Insets(0, 0, 0, 0);
	((java.awt.GridBagLayout) getContentPane().getLayout()).setConstraints(jPanel2, gbc);
	getContentPane().add(jPanel2);
	jButtonOk = new javax.swing.JButton();
	jButtonOk.setText("Ok");
	jButtonOk.setActionCommand("Ok");
	jButtonOk.setBounds(177,5,361,25);
	gbc = new java.awt.GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = java.awt.GridBagConstraints.REMAINDER;
	gbc.weightx = 1.0;
	gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
	// The 177 pixel side insets leave the horizontally filled button stretching only across the
	// middle of the row.
	gbc.insets = new java.awt.Insets(5, 177, 5, 177);
	((java.awt.GridBagLayout) jPanel2.getLayout()).setConstraints(jButtonOk, gbc);
	jPanel2.add(jButtonOk);

	
	// Register listeners
	SymWindow aSymWindow = new SymWindow( this );
	this.addWindowListener(aSymWindow);
	SymAction lSymAction = new SymAction();
	jButtonOk.addActionListener(lSymAction);

	
	} //end JMessageBox
	
	//***********
	//
	public static void main(String args[])  {
	//
	(new JMessageBox()).setVisible(true);
	
	} //end main()
	
	//*****************
	//
	public void addNotify()   {
	// Record the size of the window prior to calling parents addNotify. 
	Dimension d = getSize();
	
	// Insets are read after this call, and the size before it was saved in d.
	super.addNotify();
	
	// Prevents growing the frame again if addNotify runs a second time; for example, 8 pixel left
	// and right insets turn a 405 wide frame into 421 the first time only.
	if (fComponentsAdjusted)
		return;
	
	// Adjust components according to the insets
	setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
	java.awt.Component components[] = getContentPane().getComponents();
	for (int i = 0; i < components.length; i++)
	{
		java.awt.Point p = components[i].getLocation();
		p.translate(getInsets().left, getInsets().top);
		components[i].setLocation(p);
	}
	// Set only after the resize and component shifts are done.
	fComponentsAdjusted = true;
	} //end addNotify()
	
	//******************
	//
	boolean fComponentsAdjusted = false;
	javax.swing.JPanel jPanel1;
	javax.swing.JLabel jLabelMessage;
	javax.swing.JPanel jPanel2;
	javax.swing.JButton jButtonOk;

	//**************************
	//
	static class SymWindow extends java.awt.event.WindowAdapter   {
	private final JMessageBox owner;
	
	SymWindow(JMessageBox adaptee)   {
	owner = adaptee;
	} //end <<constructor>>
	
	//*************                   	
	//
	public void windowClosing(java.awt.event.WindowEvent event)   {
	
	Object object = event.getSource();
	// Ignores closing events whose source is not the frame this adapter was built for.
	if (object == owner)
		owner.JMessageBox_WindowClosing(event);
	
	} //end windowClosing(java.awt.event.WindowEvent event)
 
	} //end SymWindow
	
	
	//*************                                   
	//
	void JMessageBox_WindowClosing(java.awt.event.WindowEvent event)   {
	
	// hide the dialog and dispose it
	this.setVisible(false);
	// Releases the window's native resources after it has been hidden.
	this.dispose( );
	
	
	} //end JMessageBox_WindowClosing(java.awt.event.WindowEvent event)
	
	//**************************
	//
	class SymAction implements java.awt.event.ActionListener {
	//
	public void actionPerformed(java.awt.event.ActionEvent event)   {
	//
	Object object = event.getSource();
	// Only the Ok button's events lead to disposal, even if this listener is added to other
	// sources.
	if (object == jButtonOk)
		jButtonOk_actionPerformed(event);
	
	} //end SymAction.actionPerformed(java.awt.event.ActionEvent event)
	
	} //end SymAction
    
	//*************                   	
	//
	void jButtonOk_actionPerformed(java.awt.event.ActionEvent event)   {
	//
	// dispose the dialog
	this.dispose( );
	
	} //end jButtonOk_actionPerformed(java.awt.event.ActionEvent event)
	
	//*****************************
	//
	} //end JMessageBox
