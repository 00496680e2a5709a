/*
 * A JButton whose standard, rollover and pressed icons come from Image properties. Each URL setter
 * stores the URL, loads it with loadImage and passes the result to the matching image setter,
 * which wraps it in an ImageIcon on the button. The URL setter then fires a property change under
 * its own name. The image setters fire none themselves.
 */
package rma.awt;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A button that shows a standard image, another while the mouse is over it and another while
 * it is pressed. The images are given directly or by URL. Described for GUI builders by
 * RMARollOverButtonBeanInfo.
 */
public class RMARollOverButton extends JButton
{
	protected boolean centerMode = true;
	protected boolean clearFrame = true;
	protected URL standardURL, overURL, downURL;
	protected Image standardImage, overImage, downImage;
	// HTML link and the name of the frame it is meant for
	protected URL url;
	protected String frame;

	public boolean isCenterMode()
	{
		return centerMode;
	}
	public void setCenterMode(boolean b)
	{
		boolean old = centerMode;
		centerMode = b;
		// In centre mode the content is centred; otherwise it sits at the top left.
		setHorizontalAlignment(b ? SwingConstants.CENTER : SwingConstants.LEFT);
		setVerticalAlignment(b ? SwingConstants.CENTER : SwingConstants.TOP);
		firePropertyChange("centerMode", old, b);
	}

	public boolean isClearFrame()
	{
		return clearFrame;
	}
	public void setClearFrame(boolean b)
	{
		boolean old = clearFrame;
		clearFrame = b;
		// clearFrame drives content-area filling: false stops the button background being painted,
		// leaving only the images.
		setContentAreaFilled(b);
		firePropertyChange("clearFrame", old, b);
	}

	public URL getStandardURL()
	{
		return standardURL;
	}
	public void setStandardURL(URL u)
	{
		URL old = standardURL;
		standardURL = u;
		// A null URL gives a null image, which removes the icon.
		setStandardImage(loadImage(u));
		firePropertyChange("standardURL", old, u);
	}

	public URL getOverURL()
	{
		return overURL;
	}
	public void setOverURL(URL u)
	{
		URL old = overURL;
		overURL = u;
		setOverImage(loadImage(u));
		firePropertyChange("overURL", old, u);
	}

	public URL getDownURL()
	{
		return downURL;
	}
	public void setDownURL(URL u)
	{
		URL old = downURL;
		downURL = u;
		setDownImage(loadImage(u));
		firePropertyChange("downURL", old, u);
	}

	public URL getURL()
	{
		return url;
	}
	public void setURL(URL u)
	{
		URL old = url;
		url = u;
		firePropertyChange("uRL", old, u);
	}

	public String getFrame()
	{
		return frame;
	}
	public void setFrame(String f)
	{
		frame = f;
	}

	public Image getStandardImage()
	{
		return standardImage;
	}
	public void setStandardImage(Image img)
	{
		standardImage = img;
		// A new ImageIcon is made on every call; a null image clears the icon.
		setIcon(img == null ? null : new ImageIcon(img));
	}

	public Image getOverImage()
	{
		return overImage;
	}
	public void setOverImage(Image img)
	{
		overImage = img;
		setRolloverIcon(img == null ? null : new ImageIcon(img));
	}

	public Image getDownImage()
	{
		return downImage;
	}
	public void setDownImage(Image img)
	{
		downImage = img;
		setPressedIcon(img == null ? null : new ImageIcon(img));
	}

	static Image loadImage(URL u)
	{
		// The ImageIcon constructor waits for the image to load, and only its Image is kept.
		return u == null ? null : new ImageIcon(u).getImage();
	}
}
