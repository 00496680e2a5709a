package rma.awt.table;

import hec.data.Units;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import rma.awt.RmaJTable;

/**
 * <p>
 * Create more readable text for Table Headers.
 *
 * @see UnitsCellRenderer
 */
public class UnitsHeaderRenderer extends MleHeadRenderer implements TableCellRenderer , UnitsCellRenderer {
    /**
     * Passed to getDisplayUnitsString when filling unit templates. setDisplayUnitsSystem only
     * accepts valid systems.
     */
    private int _unitSystem = 1;
    private int _scaleFactor = 1;

   public void setDisplayScaleFactor(int paramId, double scaleFactor) {
   }
    public UnitsHeaderRenderer() {
        super();
        setOpaque(true);
        setForeground(UIManager.getColor("TableHeader.foreground"));
        setBackground(UIManager.getColor("TableHeader.background"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setFont(UIManager.getFont("TableHeader.font"));
        // getCellRenderer must return a JLabel here, or the cast throws ClassCastException.
        ListCellRenderer renderer = getCellRenderer();
        ((JLabel)renderer).setHorizontalAlignment(SwingConstants.CENTER);
        setCellRenderer(renderer);
    }

    /**
     * Return text string.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null header value renders as empty text, with no template substitution.
        String str = (value == null) ? "" : value.toString();

        str = replaceUnitTemplate(table, str, column);

        return super.getTableCellRendererComponent(table, str, isSelected, hasFocus, row, column);
    }

    /**
     * Implements replacement functionality.
     *
     *          Replaces %L or %S with appropriate unit label.
     */
    protected String replaceUnitTemplate(JTable table, String val, int col) {
        // for now only implement %L and %S
        if ((table instanceof RmaJTable) == false) {
            // Only an RmaJTable can supply unit labels. Other tables get the text unchanged.
            return val;
        }

        RmaJTable uc = (RmaJTable)table;

        int indexL = val.indexOf("%L");
        int indexS = val.indexOf("%S");
        if ((indexL == -1) && (indexS == -1)) {
            return val;
        }

        StringBuffer sb = new StringBuffer(val);
        // Units are looked up by model column so they follow a column after reordering. The same
        // label fills both %L and %S.
        String unitsLbl = uc.getDisplayUnitsString(_unitSystem, uc.convertColumnIndexToModel(col));

        // Only the first occurrence of each token is replaced.
        if (indexL >= 0) {
            //replace %L with long Label
            int lengthBefore = sb.length();
            sb.replace(indexL, indexL + 2, "");
            sb.insert(indexL, unitsLbl);
            // keep the %S position valid after the %L replacement
            if (indexS > indexL) {
                // Example: "Q %L / %S" has %L at 2 and %S at 7. The label "cfs" replaces 2
                // characters with 3, so %S moves to 8. A %S before %L needs no shift.
                indexS += sb.length() - lengthBefore;
            }
        }

        if (indexS >= 0)    // replace %S with short Label
        {
            sb.replace(indexS, indexS + 2, "");
            sb.insert(indexS, unitsLbl);
        }
        return sb.toString();
    }
      /**
       * Set Display unit System for this component.
       *
       * @param unitSystem int
       * @exception IllegalArgumentException thrown on invalid unit system
       */
      public void setDisplayUnitsSystem(int unitSystem) {
          // Invalid systems are rejected before anything is stored, so _unitSystem keeps its old
          // value.
          if(Units.isValidUnitsSystem(unitSystem) == false)
             throw new IllegalArgumentException("Invalid Unit System");
          _unitSystem = unitSystem;
      }

}
