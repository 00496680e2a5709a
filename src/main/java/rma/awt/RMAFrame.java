/*
 * A JFrame with a null layout, a default size and a modified flag, which can keep a minimum size.
 * setDefaultSize stores the minimum width and height and registers the frame as its own component
 * listener; componentResized then grows the window back to that minimum, and repaint is skipped
 * while the frame is smaller.
 */
package rma.awt;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;

public class RMAFrame extends JFrame implements ComponentListener
{
  protected boolean _isModified;
  private int defaultX = 0;
  private int defaultY = 0;
  private boolean printLocation = false;
  public RMAFrame()
  {

    getContentPane().setLayout(null);
    setSize(getInsets().left + getInsets().right + 430, getInsets().top + getInsets().bottom +
            270);
    setTitle("Untitled");
  }

  /**
   * Hook for subclasses to rebuild their choices; does nothing here.
   */
  public void rebuildChoices()
  {
  }

  public void setModified(boolean modified)
  {
    _isModified = modified;
  }

  public boolean isModified()
  {
    return _isModified;
  }


  /**
   * x and y are the minimum width and height; removing before adding keeps a single listener
   * registration across repeated calls.
   */
  public void setDefaultSize(int x, int y)
  {
    defaultX = x;
    defaultY = y;
    removeComponentListener(this);
    addComponentListener(this);

  }



  public void setPrintLocations(boolean yesNo)
  {
    printLocation = yesNo;
  }



  // component listener interface
  public void componentHidden(ComponentEvent e)
  {

  }
  public void componentMoved(ComponentEvent e)
  {

  }
  public void componentResized(ComponentEvent e)
  {
    boolean needMin = false;
    Dimension csize = getSize();
    Dimension thisSize = RMAFrame.this.getSize();
    if(printLocation)
    {

    }
    int newWidth = thisSize.width;
    int newHeight = thisSize.height;
    // Each too-small side is raised on its own: minimum 400x300 and size 350x320 gives 400x320.
    if(csize.width < defaultX)
    {
      newWidth = defaultX;
      needMin = true;
    }
    if(csize.height < defaultY)
    {
      newHeight = defaultY;
      needMin = true;

    }
    if(needMin)
    {
      super.resize(newWidth, newHeight);
    }


  }
   public void componentShown(ComponentEvent e)
  {

  }
  public void repaint()
  {
     boolean needMin = false;
    Dimension csize = getSize();
    Dimension thisSize = this.getSize();
    if(printLocation)
    {

    }
    int newWidth = thisSize.width;
    int newHeight = thisSize.height;
    if(csize.width < defaultX)
    {
      newWidth = defaultX;
      needMin = true;
    }
    if(csize.height < defaultY)
    {
      newHeight = defaultY;
      needMin = true;

    }
    // No repaint while below the minimum; the resize above brings the frame back to a size where
    // repainting goes on.
    if(needMin)
    {
      return;
    }
    super.repaint();

  }


  public int getDisplayUnitSystem()
  {
    // The unit system is taken from RmaJFrame's static setting, so it is the same for all frames.
    return RmaJFrame.getUnitSystem();
  }
}
