package rma.awt;

import hec.data.ParamDouble;
import hec.data.Parameter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import rma.awt.table.ComboBoxRenderer;
import rma.awt.table.RmaTableModelInterface;
import rma.util.RMAConst;

/**
 * The data table of the forms: rows are appended to its own model, rows can be coloured, columns hidden,
 * column 0 can be a row header with automatic row numbers, and a column's min and max can be tracked.
 * Cells are drawn by an RmaCellRenderer; a right-click menu copies or selects the cells.
 */
public class RmaJTable extends JTable
{
	protected Component _parent;
	protected JScrollPane _scrollPane = null;
	protected boolean _editable = true;
	protected boolean _popupMenuEnabled = true;
	protected JPopupMenu _popupMenu = null;
	protected Hashtable _rowForegrounds = new Hashtable();
	protected HashSet _minMaxColumns = new HashSet();
	protected boolean _rowHeaderEnabled = false;
	protected boolean _autoRowHeaders = false;
	protected int _autoRowHeaderOffset = 1;

	/** The model the table builds for itself; AccessTable appends rows to it. */
	public static class RmaTableModel extends DefaultTableModel implements RmaTableModelInterface
	{
		public RmaTableModel(Object[] columnNames, int rows)
		{
			super(columnNames, rows);
		}

		public void addRow(Vector row)
		{
			super.addRow(row);
		}
	}

	public RmaJTable()
	{
		this(null, new String[0]);
	}

	public RmaJTable(Component parent)
	{
		this(parent, new String[0]);
	}

	public RmaJTable(Component parent, String[] columnNames)
	{
		super(new RmaTableModel(columnNames, 0));
		_parent = parent;
		setDefaultRenderer(Object.class, new RmaCellRenderer());
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}
		});
	}

	protected DefaultTableModel getDefaultModel()
	{
		return (DefaultTableModel)getModel();
	}

	public void setNumRows(int rows)
	{
		getDefaultModel().setRowCount(rows);
	}

	public void setNumColumns(int columns)
	{
		getDefaultModel().setColumnCount(columns);
	}

	/** Draws the cells of the column as combo boxes and edits them with a combo box of the choices. */
	public void setComboBoxEditor(int col, String[] choices)
	{
		getColumnModel().getColumn(col).setCellRenderer(new ComboBoxRenderer());
		getColumnModel().getColumn(col).setCellEditor(new DefaultCellEditor(new JComboBox(choices)));
	}

	/** Returns the scroll pane that holds the table, made on the first call. */
	public JScrollPane getScrollPane()
	{
		if (_scrollPane == null)
		{
			_scrollPane = new JScrollPane(this);
		}
		return _scrollPane;
	}

	public void setColumnWidths(int[] widths)
	{
		for (int i = 0; i < widths.length && i < getColumnCount(); i++)
		{
			getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
	}

	/** Sets whether any cell may be edited. */
	public void setEditable(boolean editable)
	{
		_editable = editable;
	}

	public boolean isEditable()
	{
		return _editable;
	}

	public boolean isCellEditable(int row, int col)
	{
		return _editable && super.isCellEditable(row, col);
	}

	public void setPopupMenuEnabled(boolean enabled)
	{
		_popupMenuEnabled = enabled;
	}

	protected void showPopup(MouseEvent e)
	{
		if (!_popupMenuEnabled || !e.isPopupTrigger()) return;
		if (_popupMenu == null)
		{
			_popupMenu = new JPopupMenu();
			JMenuItem copy = new JMenuItem("Copy");
			copy.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					getTransferHandler().exportToClipboard(RmaJTable.this,
						Toolkit.getDefaultToolkit().getSystemClipboard(), TransferHandler.COPY);
				}
			});
			_popupMenu.add(copy);
			JMenuItem all = new JMenuItem("Select All");
			all.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					selectAll();
				}
			});
			_popupMenu.add(all);
		}
		_popupMenu.show(this, e.getX(), e.getY());
	}

	/** Hides the column of model index col, or shows it again at width. */
	public void setColumnVisible(int col, boolean visible, int width)
	{
		for (int i = 0; i < getColumnCount(); i++)
		{
			TableColumn tc = getColumnModel().getColumn(i);
			if (tc.getModelIndex() != col) continue;
			if (visible)
			{
				tc.setMaxWidth(Integer.MAX_VALUE);
				tc.setMinWidth(15);
				tc.setPreferredWidth(width);
			}
			else
			{
				tc.setMinWidth(0);
				tc.setMaxWidth(0);
				tc.setPreferredWidth(0);
			}
		}
	}

	/** Returns the value stored at the row and model column. */
	public Object getCell(int row, int col)
	{
		return getModel().getValueAt(row, col);
	}

	/** Returns null for row -1 (no selection). */
	public Object getValueAt(int row, int col)
	{
		if (row < 0) return null;
		return super.getValueAt(row, col);
	}

	/** Removes all rows. */
	public void deleteCells()
	{
		getDefaultModel().setRowCount(0);
	}

	/** Appends a row; a row shorter than the table is padded with empty cells. */
	public void appendRow(Vector row)
	{
		getDefaultModel().addRow(row);
	}

	public void clearColors()
	{
		_rowForegrounds.clear();
		repaint();
	}

	public void setRowForeground(int row, Color c)
	{
		_rowForegrounds.put(Integer.valueOf(row), c);
		repaint();
	}

	/** Returns the text colour of the row, black when none is set. */
	public Color getRowForeground(int row)
	{
		Color c = (Color)_rowForegrounds.get(Integer.valueOf(row));
		return c == null ? Color.black : c;
	}

	public Color getCellBackground(int row, int col)
	{
		return getBackground();
	}

	public Color getCellForeground(int row, int col)
	{
		Color c = (Color)_rowForegrounds.get(Integer.valueOf(row));
		return c == null ? getForeground() : c;
	}

	/** Sets whether column 0 is drawn as a row header. */
	public void setRowHeaderEnabled(boolean enabled)
	{
		_rowHeaderEnabled = enabled;
	}

	public boolean getRowHeaderEnabled()
	{
		return _rowHeaderEnabled;
	}

	/** Sets whether column 0 shows the row number (row + offset). */
	public void setAutoRowHeaders(boolean auto)
	{
		_autoRowHeaders = auto;
	}

	public boolean getAutoRowHeaders()
	{
		return _autoRowHeaders;
	}

	public void setAutoRowHeaderOffset(int offset)
	{
		_autoRowHeaderOffset = offset;
	}

	public int getAutoRowHeaderOffset()
	{
		return _autoRowHeaderOffset;
	}

	/** Keeps the min and max of the model column for getMinMax. */
	public void addTableMinMaxTracker(int col)
	{
		_minMaxColumns.add(Integer.valueOf(col));
	}

	/**
	 * Returns {min, max} of the numbers in a tracked model column, as Doubles; empty strings when the
	 * column is not tracked or holds no number.
	 */
	public Object[] getMinMax(int col)
	{
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		if (_minMaxColumns.contains(Integer.valueOf(col)))
		{
			for (int row = 0; row < getModel().getRowCount(); row++)
			{
				Object v = getModel().getValueAt(row, col);
				double d;
				if (v instanceof ParamDouble) d = ((ParamDouble)v).getValue();
				else if (v instanceof Number) d = ((Number)v).doubleValue();
				else
				{
					try
					{
						d = Double.parseDouble(String.valueOf(v).trim());
					}
					catch (NumberFormatException e)
					{
						continue;
					}
				}
				if (!RMAConst.isValidValue(d)) continue;
				min = Math.min(min, d);
				max = Math.max(max, d);
			}
		}
		if (min > max) return new Object[]{"", ""};
		return new Object[]{Double.valueOf(min), Double.valueOf(max)};
	}

	/** Returns the units label of the first ParamDouble in the model column, "" when there is none. */
	public String getDisplayUnitsString(int unitSystem, int modelCol)
	{
		for (int row = 0; row < getModel().getRowCount(); row++)
		{
			Object v = getModel().getValueAt(row, modelCol);
			if (v instanceof ParamDouble)
			{
				String units = Parameter.getUnitsStringForSystem(((ParamDouble)v).getParameterId(), unitSystem);
				return units == null ? "" : units;
			}
		}
		return "";
	}
}
