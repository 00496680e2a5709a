package rma.awt.table;

import java.awt.FontMetrics;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rma.util.RMAIO;

/*==============================================================
*
*
* A JTableHeader extension that can provide ToolTipText for each
* TableColumn.  Specialized tooltips can be entered
* for each column by using the setToolTipStrings method
* based on the model column location NOT the view location.
*
* @see JTableHeader
* @see JTable
*/

public class ToolTipHeader extends JTableHeader {
   String [] _toolTips;
   public ToolTipHeader(TableColumnModel model) {
      super(model);
   }
   /**
    * Returns the String object for the TableColumn
    * This String object is used as tool tip text.  The
    * default TableColumn.getHeaderValue will provide the string.
    * Or, special column ToolTipStrings can be entered by
    * using the setToolTipStrings.
    *
    * @param e MouseEvent for locating column
    * @see setToolTipStrings
    */
   public String getToolTipText(MouseEvent e) {
   	  // columnAtPoint gives -1 when the point is over no column, so no tooltip is shown there.
   	  int col = columnAtPoint(e.getPoint());
   	  if(col < 0 )
   	  	return null;
      if(getTable() == null) {
           return null;
		}
      // Custom tips are looked up by model column, so a tip stays with its column after the user
      // drags columns around.
      int modelCol = getTable().convertColumnIndexToModel(col);
		String retStr = null;
		TableColumn tc = getColumnModel().getColumn(col);
		// Holding Ctrl+Shift while hovering shows the column's current pixel width instead of any
		// tip.
		if(e.isControlDown() && e.isShiftDown() && tc != null) {
		 // Control-Shift key is used as trigger
		 // for returning column width
			return String.valueOf(tc.getWidth());
		}
		try {
			// While no tip array is set, this lands in the NullPointerException branch. An index
			// past the array's end gives no custom tip.
			retStr = _toolTips[modelCol];
		}
		catch(NullPointerException ex) {
			if(tc != null) {
                FontMetrics fm = getFontMetrics(getFont());
                int strWidth = fm.stringWidth(tc.getHeaderValue().toString());
				// The header text is offered as a tip only when it is wider than the column and so
				// shown cut off.
				if(strWidth > tc.getWidth() ) {
					 retStr = tc.getHeaderValue().toString();
					 // A plain-text tooltip does not break lines at '\n', so multi-line headers
					 // are converted first.
					 if(retStr.indexOf('\n')>-1)
					   retStr = RMAIO.toHtmlString(retStr);
				}
			}
			else
				retStr = null;

		}
		catch(ArrayIndexOutOfBoundsException ex) {
			retStr = null;
		}
		// A null or empty result falls back to the header's own tooltip text.
		if(retStr == null || retStr.length() < 1)
			retStr = super.getToolTipText(e);
      return retStr;
   }

   /**
    * The array is kept by reference and indexed by model column. It may be shorter than the column
    * count, and null or empty entries fall back.
    */
   public void setToolTipStrings(String [] toolTips ) {
      _toolTips = toolTips;
   }
}
