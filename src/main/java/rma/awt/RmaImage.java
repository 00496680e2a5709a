package rma.awt;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the images the controls show from the class path.
 */
public class RmaImage
{
	/**
	 * @param name path of the image on the class path, e.g. "Images/stopUp.gif"
	 * @return the image, or null when there is none under that name
	 */
	public static ImageIcon getImageIcon(String name)
	{
		URL url = RmaImage.class.getResource("/" + name);
		if (url == null)
		{
			return null;
		}
		return new ImageIcon(url);
	}
}
