// Stand-in for the maker's hec.model.StreamAlignment (not obtainable): the nodes of a stream
// alignment, kept in a plain text file of one node per line, "index,x,y,stream". A node with no
// stream name has none; a line that is not a node is held as a null node.
package hec.model;

import hec.io.Identifier;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class StreamAlignment
{
	private Vector _nodes = new Vector();

	public boolean readFile(Identifier id)
	{
		_nodes.clear();
		try
		{
			BufferedReader reader = id.getFile().getBufferedReader();
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.trim().length() > 0)
					_nodes.add(parseNode(line));
			}
			reader.close();
			return true;
		}
		catch (IOException e)
		{
			System.out.println("StreamAlignment.readFile: " + id.getPath() + " " + e);
			return false;
		}
	}

	private static StreamNode parseNode(String line)
	{
		String[] f = line.split(",", 4);
		try
		{
			String stream = f.length > 3 ? f[3].trim() : "";
			return new StreamNode(Integer.parseInt(f[0].trim()),
				new Point2D.Double(Double.parseDouble(f[1].trim()), Double.parseDouble(f[2].trim())),
				stream.length() > 0 ? stream : null);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	public Vector getNodeVector()
	{
		return _nodes;
	}

	public boolean writeFile(Identifier id)
	{
		try
		{
			PrintWriter writer = new PrintWriter(new FileWriter(id.getPath()));
			for (int i = 0; i < _nodes.size(); i++)
			{
				StreamNode node = (StreamNode)_nodes.get(i);
				if (node == null)
					continue;
				Object stream = node.getStream();
				writer.println(node.getIndex() + "," + node.getLocation().getX() + "," + node.getLocation().getY()
					+ "," + (stream == null ? "" : stream));
			}
			writer.close();
			return !writer.checkError();
		}
		catch (IOException e)
		{
			System.out.println("StreamAlignment.writeFile: " + id.getPath() + " " + e);
			return false;
		}
	}
}
