// Stand-in for the outside hec.map.dlg.DlgGlyph: only its colour-from-text helper, handed on to
// rma.awt.RmaColor.parseColorString (names, dark/light names, "r,g,b"); unknown text gives black.
package hec.map.dlg;

import java.awt.Color;
import rma.awt.RmaColor;

public class DlgGlyph
{
	public static Color colorFromString(String s)
	{
		Color c = RmaColor.parseColorString(s);
		return c == null ? Color.black : c;
	}
}
