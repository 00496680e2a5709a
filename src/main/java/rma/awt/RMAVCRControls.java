package rma.awt;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.util.VCRDebug;

/**
 * RMAVCRControls is a composite object that lays out and manages the
 * interface for a player.
 */
public class RMAVCRControls extends JPanel implements VCRControlsListener{

  private JButton rewindButton;
  private JToggleButton pauseButton;
  private JButton stopButton;
  private JButton playButton;
  private JButton fastForwardButton;
  private JButton skipForwardButton;
  private JButton stepForwardButton;
  private JButton stepBackButton;
  private JSlider slider;
  private JLabel startLabel;
  private JLabel endLabel;
  private JLabel noDataLabel;
  private JLabel currentLocation;

  private Vector _listenerList = new Vector();
  private int _min = 0;
  private int _max = 0;
  private ChangeListener _cl;
  private boolean _showTicMarks = false;


  /**
   * Default Constructor for RMAVCRControls
   */
  public RMAVCRControls() {
    setLayout( new GridBagLayout());
    GridBagConstraints gbc;

    Insets marginInsets = new Insets(0,0,0,0);
    Insets buttonInsets = new Insets(2,0,0,0);
    JPanel buttonPanel = new JPanel(new GridBagLayout());

    // Outer grid rows: 0 holds the location and "No Data" labels, 1 the start and end labels, 2
    // the slider, and 3 the button row.
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 3;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    add( buttonPanel, gbc);


    ImageIcon icon;
    icon = RmaImage.getImageIcon("Images/skipBackUp.gif");
    // A missing image only prints a message. The button is still built, with no icon.
    if(icon == null) System.out.println("Failed to load skipBackUp.gif");
    rewindButton = new JButton(icon);
    rewindButton.setPressedIcon(RmaImage.getImageIcon("Images/skipBackDown.gif"));
    rewindButton.setBorder(null);
    rewindButton.setMargin(marginInsets);
    rewindButton.setActionCommand("0");
    rewindButton.setToolTipText("Skip to begining");
    
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( rewindButton, gbc );


    icon = RmaImage.getImageIcon("Images/stepBackUp.gif");
    if(icon == null) System.out.println("Failed to load stepBackUp.gif");
    stepBackButton = new JButton(icon);
    stepBackButton.setPressedIcon(RmaImage.getImageIcon("Images/stepBackDown.gif"));
    stepBackButton.setBorder(null);
    stepBackButton.setMargin(marginInsets);
    stepBackButton.setActionCommand("7");
    stepBackButton.setToolTipText("Step Back");
    
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( stepBackButton, gbc );



    icon = RmaImage.getImageIcon("Images/pauseUp.gif");
    if(icon == null) System.out.println("Failed to load pauseUp.gif");
    // Pause is a toggle, so its selection state is what tells pause apart from resume in the
    // action listener.
    pauseButton = new JToggleButton(icon);
    icon = RmaImage.getImageIcon("Images/pauseDown.gif");
    pauseButton.setSelectedIcon( icon );
    pauseButton.setBorder(null);
    pauseButton.setMargin( marginInsets );
    pauseButton.setActionCommand("1");
    pauseButton.setToolTipText("Pause");
    
    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( pauseButton, gbc );




    icon = RmaImage.getImageIcon("Images/stopUp.gif");
    if(icon == null) System.out.println("Failed to load stopUp.gif");
    stopButton = new JButton( icon );       
    stopButton.setPressedIcon(RmaImage.getImageIcon("Images/stopDown.gif"));
    stopButton.setBorder(null);
    stopButton.setMargin(marginInsets);
    stopButton.setActionCommand("3");
    stopButton.setToolTipText("Stop");

    
    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( stopButton, gbc );




    icon = RmaImage.getImageIcon("Images/forwardbuttonup.gif");
    if(icon == null) System.out.println("Failed to load forwardbuttonup.gif");
    playButton = new JButton( icon );       
    playButton.setPressedIcon( RmaImage.getImageIcon("Images/forwardbuttondown.gif") );
    playButton.setBorder(null);
    playButton.setMargin(marginInsets);
    playButton.setActionCommand("4");
    playButton.setToolTipText("Play");
    
    gbc = new GridBagConstraints();
    gbc.gridx = 4;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( playButton, gbc );




    icon = RmaImage.getImageIcon("Images/stepForwardUp.gif");
    if(icon == null) System.out.println("Failed to load stepForwardUp.gif");
    stepForwardButton = new JButton(icon);
    stepForwardButton.setPressedIcon(RmaImage.getImageIcon("Images/stepForwardDown.gif"));
    stepForwardButton.setBorder(null);
    stepForwardButton.setMargin(marginInsets);
    stepForwardButton.setActionCommand("8");
    stepForwardButton.setToolTipText("Step Forward");
    
    gbc = new GridBagConstraints();
    gbc.gridx = 5;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( stepForwardButton, gbc );



    icon = RmaImage.getImageIcon("Images/fastForwardUp.gif");
    if(icon == null) System.out.println("Failed to load fastForwardUp.gif");
    fastForwardButton = new JButton( icon );
    fastForwardButton.setPressedIcon( RmaImage.getImageIcon("Images/fastForwardDown.gif") );
    fastForwardButton.setBorder(null);
    fastForwardButton.setMargin( marginInsets );
    fastForwardButton.setActionCommand("5");
    fastForwardButton.setToolTipText("Fast Forward");
    
    gbc = new GridBagConstraints();
    gbc.gridx = 6;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( fastForwardButton, gbc );




    icon = RmaImage.getImageIcon("Images/skipForwardUp.gif");
    if(icon == null) System.out.println("Failed to load skipForwardUp.gif");
    skipForwardButton = new JButton( icon );
    skipForwardButton.setPressedIcon( RmaImage.getImageIcon("Images/skipForwardDown.gif") );
    skipForwardButton.setBorder(null);
    skipForwardButton.setMargin(marginInsets);
    skipForwardButton.setActionCommand("9");
    skipForwardButton.setToolTipText("Skip to End");

    
    gbc = new GridBagConstraints();
    gbc.gridx = 7;
    gbc.gridy = 2;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    gbc.weighty = 0;
    buttonPanel.add( skipForwardButton, gbc );




    //create label for current location
    currentLocation = new JLabel();
    currentLocation.setHorizontalAlignment(JLabel.CENTER);
    
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 3;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    add( currentLocation, gbc);



    // arrange layout for text label
    startLabel = new JLabel();
    Font f = startLabel.getFont();
    // The start, end and "No Data" labels share a font two points smaller than the default label
    // font.
    Font smallerFont = new Font(f.getName(),f.getStyle(),f.getSize() - 2);
    startLabel.setFont(smallerFont);
    
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    add( startLabel, gbc);

    endLabel = new JLabel();
    endLabel.setFont(smallerFont);
    endLabel.setHorizontalAlignment(JLabel.RIGHT);
    
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1;
    add( endLabel, gbc );


    noDataLabel = new JLabel(" (No Data)");
    noDataLabel.setFont(smallerFont);


    // tooltip shows the current slider value
    slider = new JSlider() {
      // In debug mode the tooltip also shows the maximum, for example "3 of 10".
      public String getToolTipText(){
        if (VCRDebug.debug) {
          return "" + getValue() + " of " + getMaximum();
        }
        else {
          return "" + getValue();
        }
      }
    };
    // Any non-null tooltip text registers the slider with the tooltip manager, so the overridden
    // getToolTipText is consulted.
    slider.setToolTipText("");


    // add slider to layout
    slider.setMinimum(0);
    // The range starts at 0..1 until setMinValue and setMaxValue are called.
    slider.setMaximum(1);
    slider.setPaintTrack(true);
    
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 3;
    gbc.insets = buttonInsets;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    // Only the slider has vertical weight, so it takes any extra height.
    gbc.weighty = 1;
    add( slider, gbc );


    // setup actionListener to respond to events on the player controls
    ActionListener al = new ActionListener(){
      public void actionPerformed( ActionEvent e ){
        Object obj = e.getSource();

        // basic pattern: determine event source, parse source action command,
        //                notify listeners if necessary.

        if( obj instanceof AbstractButton ){
          AbstractButton button = (AbstractButton) obj;
          String cmdStr = button.getActionCommand();
          int cmd = -1;
          try{
            cmd = Integer.parseInt( cmdStr );

            // a bit of a hack in case the user has deselected the pause button.
            if( (button == pauseButton) && pauseButton.isSelected() == false )
              cmd = 2;

            // don't allow start of play or fast forward when pause is selected
            if( (pauseButton.isSelected()) && ((cmd == 4) || (cmd == 5)))
              return;

            // stopping deselects the pause button
            if( (cmd == 3) && pauseButton.isSelected())
              pauseButton.setSelected(false);

            // Step forward, step back and skip to end never reach controlSelected. They only move
            // the slider, so listeners hear of them through sliderMoved. JSlider clamps the value
            // to its range, and an unchanged value fires no change event, so stepping past either
            // end is silent.
            if (cmd == 8){
              setCurrentPosition(getCurrentPosition() + 1 );
            }
            else {
            if (cmd == 7){
              setCurrentPosition(getCurrentPosition() - 1 );
            }
            else{
              if (cmd == 9) {
                setCurrentPosition(getMaxValue());
              }
              else{
                notifyListeners(cmd);
              }
            }
          }
          }
          catch( NumberFormatException nfe ){ /* no-op */ }
        }
      }
    };

    // One listener serves all buttons. It tells them apart by their action commands: 0 rewind, 1
    // pause, 3 stop, 4 play, 5 fast forward, 7 step back, 8 step forward, 9 skip to end.
    rewindButton.addActionListener( al );
    pauseButton.addActionListener( al );
    stopButton.addActionListener( al );
    playButton.addActionListener( al );
    fastForwardButton.addActionListener( al );
    skipForwardButton.addActionListener( al );
    stepBackButton.addActionListener( al );
    stepForwardButton.addActionListener( al );


  _cl = new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        notifyListeners(6, slider.getValue());
      }
  };

    // This is the only listener that turns slider changes into sliderMoved. Methods that must stay
    // silent remove and re-add this same instance.
    slider.addChangeListener(_cl);




  } // end constructor


  private void notifyListeners( int cmd ){

    // When play or fast forward starts at the last position, the slider jumps back to the minimum
    // first. That fires sliderMoved with the minimum before controlSelected(cmd) goes out.
    if( (cmd == 4) || (cmd == 5)){
      /* if the current position is already the end of the data set,
         set the slider back to the start */
      if( slider.getValue() == slider.getMaximum() ){
        slider.setValue( slider.getMinimum() );
      }
    }

    // notify VCRControlsListeners
    for( int i = 0; i < _listenerList.size(); i++ ){
      VCRControlsListener cl = (VCRControlsListener)_listenerList.elementAt(i);
      cl.controlSelected( cmd );
    }

  }



  /**
   * Only sliderMoved is sent and cmd is ignored. The constructor passes 6 as the slider's command
   * number.
   */
  private void notifyListeners( int cmd , int value ){

    // notify VCRControlsListeners
    for( int i = 0; i < _listenerList.size(); i++ ){
      VCRControlsListener cl = (VCRControlsListener)_listenerList.elementAt(i);
      cl.sliderMoved( value );
    }

  }



  /**
   * Adds a VCRControlsListener to receive events on VCR control and slider interactions.
   *
   * @param cl VCRControlsListener to add.
   */
  public void addVCRControlsListener( VCRControlsListener cl){

    // A null or duplicate listener is ignored, so each listener gets every event once. Listeners
    // are called in the order they were added.
    if( cl == null || _listenerList.contains(cl))
      return;

    _listenerList.addElement(cl);
  }


  /**
   * Removes a VCRControlsListener from receiving events on VCR control and slider interactions.
   *
   * @param cl VCRControlsListener to remove.
   */
  public void removeVCRControlsListener( VCRControlsListener cl ){
    // Removing null or a listener that is not registered does nothing.
    if( cl == null ) return;

    _listenerList.removeElement( cl );
  }


  /**
   * Enable or disable the RMAVCRControl object.
   *
   * @param enabled Whether to enable or disable the RMAVCRControl object.
   */
  public void setEnabled( boolean enabled ){
    setEnabled( enabled, getComponents());
  }

  /**
   * This recurses into nested JPanels so the buttons inside buttonPanel follow the enabled state
   * too. Only components currently added are affected, so a hidden noDataLabel is left alone.
   */
  private void setEnabled( boolean enabled, Component[] comps ){
    if( comps == null ) return;

    for( int i = 0; i < comps.length; i++ ){
      if( comps[i] instanceof JPanel )
        setEnabled( enabled, ((JPanel)comps[i]).getComponents());
      comps[i].setEnabled( enabled );
    }

    super.setEnabled( enabled );
  }



  /**
  * Turns on and off the tic marks on the slider.  Default is off.
  * 
  * @param showTics Shows the tick marks if true, hides them if false.
  */
  public void showTicMarks(boolean showTics){
    _showTicMarks = showTics;
    slider.setPaintLabels(_showTicMarks);
    slider.setPaintTicks(_showTicMarks);
    // The track painted in the constructor stays, whether tic marks are shown or not.
    slider.setPaintTrack(true);
  }


  /**
   * Sets the beginning, or minimum, value for the slider.
   * 
   * @param min Sets the minimum value of slider.
   */
  public void setMinValue( int min ){

    if( VCRDebug.debug )
      System.out.println( "VCRControls.setMinValue to " + min );

    // The change listener is detached so a new minimum, which may clamp the current value, is not
    // reported as a user move.
    slider.removeChangeListener(_cl);
    slider.setMinimum(min);
    slider.addChangeListener(_cl);
  }


  /**
   * Sets the ending value of the slider object.  Typically called in conjunction
   * with <code>setStartLabel</code> and <code>setEndLabel</code> to set up the
   * slider object.
   * 
   * @param max Sets the maximum value of slider.
   * @see rma.awt.RMAVCRControls#setStartLabel(String)
   * @see rma.awt.RMAVCRControls#setEndLabel(String)
   */
  public void setMaxValue( int max ){

    if( VCRDebug.debug )
      System.out.println( "VCRControls.setMaxValue to " + max );

    // The change listener is detached for the same reason as in setMinValue.
    slider.removeChangeListener(_cl);
    slider.setMaximum(max);
    // This gives about ten ticks with spacing kept between 1 and 10. For max 5, 0.5 is raised to
    // 1. For max 50 the spacing is 5. For max 500 it is capped at 10, giving 50 ticks. A negative
    // max also gets 1.
    double spacing = max/10.0;
    if(spacing < 1.0 ) slider.setMajorTickSpacing(1);
    else if(spacing <= 10.0) slider.setMajorTickSpacing((int)spacing);
    else slider.setMajorTickSpacing(10);
    slider.addChangeListener(_cl);
  }


  /**
   * Get the current maximum x-axis value of the slider.
   * 
   * @return the maximum value in the range.
   */
  public int getMaxValue() {
    return slider.getMaximum();
  }


  /**
   * Set the text displayed for the start label.
   * 
   * @param startText Text of the start label.
   */
  public void setStartLabel( String startText ){
    startLabel.setText( startText );
  }


  /**
   * Set the text displayed for the end label.
   * 
   * @param endText Text of the end label.
   */
  public void setEndLabel( String endText ){
    endLabel.setText( endText );
  }




  /**
   * Update the current position of the slider.  The VCRControlsListeners will be notified.
   * @param pos The desired current position.
   */
  public void setCurrentPosition( int pos ){
    // Listeners are told through the slider's change listener, and only if the clamped value
    // differs from the current one.
    if( VCRDebug.debug )
      System.out.println( "VCRControls.setCurrentPosition to " + pos );

    slider.setValue( pos );
  }


  /**
   * Update the current position of the slider. Notification of VCRControlsListeners can be configured.
   * @param pos The desired current position.
   * @param notifyListeners Whether to notify listeners of update.
   */
  public void setCurrentPosition( int pos , boolean notifyListeners ){
    // With notification off, the listener is taken off for this one setValue and put back
    // afterwards. Listeners therefore miss only this change.
    if( notifyListeners == false )
      slider.removeChangeListener( _cl );

    if( VCRDebug.debug )
      System.out.println( "VCRControls.setCurrentPosition (" + notifyListeners + ") to " + pos );

    slider.setValue( pos );

    if( notifyListeners == false )
      slider.addChangeListener( _cl );

  }


  /** @return The current slider position.
   */
  public int getCurrentPosition(){
    return slider.getValue();
  }



   // VCRControlsListener interface routines:
  public void controlSelected(  int button ){ return; }


  public void sliderMoved(  int pos ){ return; }


  // Shows or hides the "No Data" label above the slider
   public void setNoData(boolean noData){
     // The label goes into row 0, column 1, at the top right above the slider. It is added on
     // every call with true.
     if(noData){
       GridBagConstraints gbc = new GridBagConstraints();
       gbc.gridx = 1;
       gbc.gridy = 0;
       gbc.insets = new Insets(2,0,0,0);
       gbc.anchor = GridBagConstraints.NORTHEAST;
       gbc.fill = GridBagConstraints.NONE;
       gbc.weightx = 1;
       add( noDataLabel, gbc );
     }
     else{
       remove(noDataLabel);
     }
   }

  public void setCurrentLocation(String curLoc) {
    
    if( VCRDebug.debug )
      System.out.println( "VCRControls.setCurrentLocation to " + curLoc );

    currentLocation.setText(curLoc);
  }

  /**
   * The argument enables or disables the slider; it does not change visibility.
   */
  public void setSliderEnabled(boolean visible){
    slider.setEnabled(visible);
  }
  
  public void setSkipToEndEnabled(boolean enabled) {
    skipForwardButton.setEnabled(enabled);
  }
} // end rma.awt.RMAVCRControls class
