package rma.awt.table;

/**
 * <p>Used to uniquely identify a cell within a JTable
 */
public class CellLocation
{
  int _row;
  int _col;
  /**
   * Carried with the cell but not part of its identity.
   */
  Object _data;

  public CellLocation(int row, int col, Object data)
  {
    _row = row;
    _col = col;
    _data = data;
  }

  public void setRow(int row)
  {
    _row = row;
  }
  public void setCol(int col)
  {
    _col = col;
  }
  public void setData(Object data)
  {
    _data = data;
  }

  public int getRow()
  {
    return _row;
  }
  public int getCol()
  {
    return _col;
  }
  public Object getData()
  {
    return _data;
  }
  /**
   * Equal when row and column match; the data object is ignored and null never matches. The hash
   * code follows row and column too, so equal cells are found in sets and maps.
   */
  public boolean equals(Object cell)
  {
    if (!(cell instanceof CellLocation))
      return false;
    return ((CellLocation)cell)._row == _row && ((CellLocation)cell)._col == _col;
  }
  public int hashCode()
  {
    return 31 * _row + _col;
  }
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("CellLocation: row=").append(_row);
    sb.append(" col=").append(_col);
    sb.append(" data=").append(_data);
    return sb.toString();
  }
}
