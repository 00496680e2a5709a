package rma.awt.table;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * A table model that rows can be appended to.
 */
public interface RmaTableModelInterface extends TableModel
{
	/**
	 * Appends a row at the end of the model.
	 */
	public void addRow(Vector row);
}
