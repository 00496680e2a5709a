// Stand-in for the outside map application's map panel: holds the top glyphs, finds one by class
// name and repaints the map.
package hec.map;

import java.util.Vector;

import javax.swing.JPanel;

public class MapPanel extends JPanel
{
	private final Vector _glyphs = new Vector();

	/** @return the top glyphs (MapGlyph elements); add to it to put a glyph on the map */
	public Vector glyphVector()
	{
		return _glyphs;
	}

	/** @return the first top glyph whose class has that name, or null */
	public MapGlyph findGlyphOfClass(String className)
	{
		for (int i = 0; i < _glyphs.size(); i++)
		{
			MapGlyph g = (MapGlyph)_glyphs.get(i);
			if (g.getClass().getName().equals(className))
			{
				return g;
			}
		}
		return null;
	}

	public void paintMap()
	{
		repaint();
	}
}
