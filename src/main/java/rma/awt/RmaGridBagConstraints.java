/*
 * Passes all eleven values to the GridBagConstraints constructor, so a cell's position, span,
 * weights, anchor, fill, insets and padding are set in one expression.
 */
package rma.awt;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints built in one call with all eleven values.
 */
public class RmaGridBagConstraints extends GridBagConstraints
{
	public RmaGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, double weighty, int anchor, int fill, Insets insets,
			int ipadx, int ipady)
	{
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty,
				anchor, fill, insets, ipadx, ipady);
	}
}
