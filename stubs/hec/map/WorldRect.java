// Stand-in for the maker's hec.map.WorldRect (not obtainable): a rectangle in world coordinates
// given by its west, north, east and south edges.
package hec.map;

import java.awt.geom.Point2D;

public class WorldRect
{
	private double _west, _north, _east, _south;

	public WorldRect(double west, double north, double east, double south)
	{
		_west = west;
		_north = north;
		_east = east;
		_south = south;
	}

	/**
	 * True when the point lies inside or on the edges.
	 */
	public boolean contains(Point2D p)
	{
		return p != null && p.getX() >= Math.min(_west, _east) && p.getX() <= Math.max(_west, _east)
			&& p.getY() >= Math.min(_south, _north) && p.getY() <= Math.max(_south, _north);
	}

	public String toString()
	{
		return "west " + _west + ", north " + _north + ", east " + _east + ", south " + _south;
	}
}
