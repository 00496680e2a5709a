package rma.awt.table;

import java.awt.Component;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.UIManager;

import rma.awt.RmaJTable;

///////////////////////////////////////////////////////////////////
/**
 * <P>A table that appends a new row when editing starts on its last row.
 */
public class AccessTable extends RmaJTable
{
	private static final String uiClassId = "AccessTableUI";

	static
	{
		UIManager.put(uiClassId, "rma.awt.plaf.basic.AccessTableUI");
	}

	private int m_lastEditingRow = -1;
	private boolean m_commitOnRowChange = false;

	/**
	 * <P>Creates a new AccessTable.
	 */
	public AccessTable(Component parent)
	{
		super(parent);
	}

	public String getUIClassID()
	{
		return uiClassId;
	}

	/**
	 * <P>This method adds an appendable row to the end of the 
	 * table if it is exactly on the last row.
	 */
	protected void checkAppendRow(int row)
	{
		// Appends an empty row sized to the column count only when the given row is the last one
		// and the model supports addRow.
		if (row == getModel().getRowCount() - 1
			&& getModel() instanceof RmaTableModelInterface)
			((RmaTableModelInterface) getModel()).addRow(
				new Vector(getModel().getColumnCount()));
	}
	/**
	 * <P> Overridden to append a row when editing the last row
	 * and to remember the row being edited.
	 */

	public boolean editCellAt(int row, int column, EventObject e)
	{
		// The row is appended before the editor starts, so a blank row already sits below the
		// edited one.
		checkAppendRow(row);
		boolean retValue = super.editCellAt(row, column, e);
		// The remembered row changes only when editing actually started.
		if (retValue)
			m_lastEditingRow = row;
		return retValue;
	}

	public boolean editCellAt(int row, int column)
	{
		checkAppendRow(row);
		boolean retValue = super.editCellAt(row, column);
		if (retValue)
			m_lastEditingRow = row;
		return retValue;
	}

	/**
	 * <P>This hook allows the user to add additional processing 
	 * before the selected range of cells is moved.
	 */
	public boolean moveToNewPosition(int row, int column)
	{
		return true;
	}

}
