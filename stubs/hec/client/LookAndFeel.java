// Stand-in for the host application's look-and-feel setup (hec.client.LookAndFeel):
// it installs the platform's system look and feel.
package hec.client;

import javax.swing.UIManager;

public class LookAndFeel
{
	public static void setLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			System.out.println("LookAndFeel: " + e);
		}
	}
}
