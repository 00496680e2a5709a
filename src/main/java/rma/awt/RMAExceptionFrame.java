/*
 * An AWT window that shows an exception's message and its toString in a read-only text area above
 * an Ok button. Closing the window or clicking Ok disposes it. Components are placed by
 * GridBagLayout; their setBounds values and the window size are shifted by the insets once, in
 * addNotify, after the peer exists.
 */
package rma.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

public class RMAExceptionFrame extends Frame
{
  /**
   * Opens a sample frame for an IOException so the layout can be seen.
   */
  public static void main(String args[])
  {
    (new RMAExceptionFrame(new IOException("Stupid Error"))).setVisible(true);
  }

  public RMAExceptionFrame(Exception e)
  {
    // The title constructor builds the layout; the text is then the message, a newline and the
    // exception's toString.
    this("An Error Occurred");
    textAreaError.setText("");
    textAreaError.append(e.getMessage());
    textAreaError.append("\n");
    textAreaError.append(e.toString());
  }

  public RMAExceptionFrame()
  {
    GridBagLayout gridBagLayout;
    gridBagLayout = new GridBagLayout();
    setLayout(gridBagLayout);
    setVisible(false);
    setSize(insets().left + insets().right + 430, insets().top + insets().bottom +
            270);
    // With only a vertical scrollbar an AWT TextArea wraps long lines instead of scrolling
    // sideways.
    textAreaError = new TextArea("", 0, 0,
            TextArea.SCROLLBARS_VERTICAL_ONLY);
    textAreaError.setEditable(false);
    textAreaError.setBounds(insets().left + 0, insets().top + 0, 430, 237);
    {
      GridBagConstraints gbConstraints;
      gbConstraints = new GridBagConstraints();
      // REMAINDER puts each component on its own row; the text area takes all extra height, and
      // the button spans the width with 20-pixel side gaps.
      gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gbConstraints.weightx = 4;
      gbConstraints.weighty = 1;
      gbConstraints.anchor = GridBagConstraints.EAST;
      gbConstraints.fill = GridBagConstraints.BOTH;
      gbConstraints.insets = new Insets(0, 0, 0, 0);
      ((GridBagLayout) getLayout()).setConstraints(textAreaError, gbConstraints);
    }
    add(textAreaError);
    buttonOk = new Button();
    buttonOk.setLabel("Ok");
    buttonOk.setBounds(insets().left + 20, insets().top + 242, 390, 23);
    buttonOk.setBackground(Color.lightGray);
    {
      GridBagConstraints gbConstraints;
      gbConstraints = new GridBagConstraints();
      gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gbConstraints.anchor = GridBagConstraints.EAST;
      gbConstraints.fill = GridBagConstraints.HORIZONTAL;
      gbConstraints.insets = new Insets(5, 20, 5, 20);
      ((GridBagLayout) getLayout()).setConstraints(buttonOk, gbConstraints);
    }
    add(buttonOk);
    // The String constructor replaces this title.
    setTitle("Untitled");
    SymWindow aSymWindow = new SymWindow();
    addWindowListener(aSymWindow);
    SymMouse aSymMouse = new SymMouse();
    buttonOk.addMouseListener(aSymMouse);
  }

  public RMAExceptionFrame(String title)
  {
    this();
    setTitle(title);

  }

  public void setVisible(boolean b)
  {
    if (b)
    {
      // Each time the window is shown it is moved to screen position 50,50.
      move(50, 50);
    }

    super.setVisible(b);
  }

  public void addNotify()
  {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();

    super.addNotify();

    // The flag stops the insets from being added again if addNotify runs a second time.
    if (fComponentsAdjusted)
    {
      return;
    }

    // Adjust components according to the insets
    setSize(insets().left + insets().right + d.width, insets().top +
            insets().bottom + d.height);

    Component components[] = getComponents();

    for (int i = 0;i < components.length;i++)
    {
      Point p = components[i].getLocation();
      p.translate(insets().left, insets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  // Used for addNotify check
  boolean fComponentsAdjusted = false;

  TextArea textAreaError;
  Button buttonOk;

  class SymWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == RMAExceptionFrame.this)
        Frame1_WindowClosing(event);
    }
  }

  void Frame1_WindowClosing(WindowEvent event)
  {
    dispose();
  }

  class SymMouse extends java.awt.event.MouseAdapter
  {
    public void mouseClicked(java.awt.event.MouseEvent event)
    {
      Object object = event.getSource();
      if (object == buttonOk)
        buttonOk_MouseClick(event);
    }
  }

  void buttonOk_MouseClick(java.awt.event.MouseEvent event)
  {
    dispose();
  }


}
