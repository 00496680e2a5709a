// Stand-in for the maker's hec.model.StreamNode (not obtainable): a numbered point of a stream
// alignment; its stream is the stream's name, or null when the node belongs to none.
package hec.model;

import java.awt.geom.Point2D;

public class StreamNode
{
	private int _index;
	private Point2D _location;
	private String _stream;

	public StreamNode(int index, Point2D location, String stream)
	{
		_index = index;
		_location = location;
		_stream = stream;
	}

	public int getIndex()
	{
		return _index;
	}

	public Point2D getLocation()
	{
		return _location;
	}

	public Object getStream()
	{
		return _stream;
	}
}
