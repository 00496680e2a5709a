// Stand-in for the outside map application's main frame: the one frame of the host program, with
// its map panel; the last one made is the one getFrame() gives.
package hec.appInterface;

import hec.map.MapPanel;

import javax.swing.JFrame;

public class AppDaddy extends JFrame
{
	private static AppDaddy _frame;
	private final MapPanel _mapPanel = new MapPanel();

	public AppDaddy(String title)
	{
		super(title);
		getContentPane().add(_mapPanel);
		_frame = this;
	}

	public static AppDaddy getFrame()
	{
		return _frame;
	}

	public MapPanel getMapPanel()
	{
		return _mapPanel;
	}
}
