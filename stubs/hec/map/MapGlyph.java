// Stand-in for the outside map application's glyph: a drawing element with an optional attribute
// set and child glyphs.
package hec.map;

import java.util.Vector;

public class MapGlyph
{
	private final Vector _glyphs = new Vector();
	private final ModelDrawingAttributeSet _attributeSet;

	public MapGlyph(ModelDrawingAttributeSet attributeSet)
	{
		_attributeSet = attributeSet;
	}

	/** @return the child glyphs (MapGlyph elements); add to it to add a child */
	public Vector glyphVector()
	{
		return _glyphs;
	}

	public ModelDrawingAttributeSet getAttributeSet()
	{
		return _attributeSet;
	}
}
