/*
 * A button that opens a modal font chooser when pressed, applies the chosen font to itself and
 * marks itself modified, which is passed up to its parents through RMAUtil. Its tooltip describes
 * the current font and is cached until the font changes.
 */
package rma.awt;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

public class RMAFontButton extends JButton implements Modifiable 
{
  boolean _modified;
  {
    _modified = false;
  }

  public RMAFontButton(String text)
  {
    super(text);
    // An empty tooltip registers the button with the tooltip manager, so
    // getToolTipText(MouseEvent) is asked for the text.
    setToolTipText("");
    addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        displayFontDialog();
      }
    });
  }

  public void setFont(String name)
  {
    // Font.getFont looks up a system property of that name and falls back to the current font.
    super.setFont(Font.getFont(name, getFont()));
    _toolTip = null;
  }

  public void setFont(Font f)
  {
    super.setFont(f);
    _toolTip = null;
  }

  public void setModified(boolean modified)
  {
    _modified = modified;
    if (modified)
      RMAUtil.setParentModified(this);
  }

  public boolean isModified()
  {
    return _modified;
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    // The height is fixed at 30 pixels whatever the font.
    d.height = 30;
    return d;
  }

  private String _toolTip;
  public String getToolTipText(MouseEvent e)
  {
    if (_toolTip != null)
      return _toolTip;

    _toolTip = RMAUtil.getFontString(getFont());
    return _toolTip;
  }

  protected void displayFontDialog()
  {
    Window parent = SwingUtilities.windowForComponent(this);
    FontChooser fc = null;

    // A Dialog parent owns the chooser as a Dialog, and any other window is cast to Frame.
    if (parent instanceof Dialog)
    {
      fc = new FontChooser((Dialog) parent, "Font Chooser", true, getFont());
    }
    else
    {
      fc = new FontChooser((Frame) parent, "Font Chooser", true, getFont());
    }

    Font selectedFont = fc.getSelectedFont();
    // A null selection leaves the font and the modified flag unchanged.
    if (selectedFont == null)
      return;
    setFont(selectedFont);
    setModified(true);
  }

}
