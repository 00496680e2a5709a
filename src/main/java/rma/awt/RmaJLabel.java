package rma.awt;

import javax.swing.JLabel;

/**
 * Label helpers.
 */
public class RmaJLabel extends JLabel
{
	/**
	 * Puts the units in place of the first "%L" (long label) and the first
	 * "%S" (short label) of the template; "Flow (%L)" with "cfs" gives
	 * "Flow (cfs)".  A template without them is returned as it is.
	 */
	public static String replaceUnitsTemplate(String template, String units)
	{
		int indexL = template.indexOf("%L");
		int indexS = template.indexOf("%S");
		StringBuffer sb = new StringBuffer(template);
		// the later token first, so the index of the earlier one stays good
		if (indexS > indexL)
		{
			sb.replace(indexS, indexS + 2, units);
			indexS = -1;
		}
		if (indexL >= 0)
		{
			sb.replace(indexL, indexL + 2, units);
		}
		if (indexS >= 0)
		{
			sb.replace(indexS, indexS + 2, units);
		}
		return sb.toString();
	}
}
