package rma.awt;

import static org.junit.Assert.*;

import hec.data.ParamDouble;

import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Test;

public class RmaCellRendererTest
{
	private static ParamDouble pd(double value, int paramId, int unitSystem, int precision)
	{
		ParamDouble p = new ParamDouble();
		p.setValue(value);
		p.setParameterId(paramId);
		p.setUnitSystem(unitSystem);
		p.setPrecision(precision);
		return p;
	}

	private static String render(RmaCellRenderer r, RmaJTable t, Object value)
	{
		return ((JLabel)r.getTableCellRendererComponent(t, value, false, false, 0, 1)).getText();
	}

	/** A ParamDouble at its precision, in the other unit system, and the missing-value text. */
	@Test(timeout = 20000)
	public void rendersParamDoubles()
	{
		RmaJTable t = new RmaJTable(null, new String[]{"A", "B"});
		t.appendRow(new Vector());
		RmaCellRenderer r = new RmaCellRenderer();
		r.setDisplayUnitsSystem(1);
		assertEquals("3.14", render(r, t, pd(3.14159, -1, 1, 2)));
		// 100 ft in SI: 30.48 m rounded one place less for the factor 0.3048, shown at precision 2
		r.setDisplayUnitsSystem(2);
		assertEquals("30.50", render(r, t, pd(100, 1, 1, 2)));
		r.setMissingString("M");
		assertEquals("M", render(r, t, pd(Double.NEGATIVE_INFINITY, 1, 1, 2)));
	}

	/** The renderer-wide scale of setDisplayScaleFactor(paramId, scale) applies to that parameter only. */
	@Test(timeout = 20000)
	public void rendererScaleAppliesToItsParameter()
	{
		RmaJTable t = new RmaJTable(null, new String[]{"A", "B"});
		t.appendRow(new Vector());
		RmaCellRenderer r = new RmaCellRenderer();
		r.setDisplayUnitsSystem(1);
		r.setDisplayScaleFactor(6, 0.001);
		assertEquals("2.50", render(r, t, pd(2500, 6, 1, 2)));
		assertEquals("2500.00", render(r, t, pd(2500, 0, 1, 2)));
		r.setDisplayUnitsSystem(2);
		assertEquals("2.50", render(r, t, pd(2500, 6, 1, 2)));
	}

	/** Column 0 of an RmaJTable with auto row headers shows row + offset; a selected flagged row keeps its colour. */
	@Test(timeout = 20000)
	public void rowHeadersAndSelectedRowColour()
	{
		RmaJTable t = new RmaJTable(null, new String[]{"", "B"});
		t.appendRow(new Vector());
		t.appendRow(new Vector());
		t.setRowHeaderEnabled(true);
		t.setAutoRowHeaders(true);
		RmaCellRenderer r = new RmaCellRenderer();
		assertEquals("2", ((JLabel)r.getTableCellRendererComponent(t, "x", false, false, 1, 0)).getText());
		assertEquals("2", ((JLabel)r.getTableCellRendererComponent(t, "x", true, false, 1, 0)).getText());
		t.setRowForeground(1, java.awt.Color.red);
		assertEquals(java.awt.Color.red, r.getTableCellRendererComponent(t, "y", true, false, 1, 1).getForeground());
		assertEquals(t.getSelectionForeground(), r.getTableCellRendererComponent(t, "y", true, false, 0, 1).getForeground());
	}
}
