/*
 * Renders a table cell as a one-item combo box. On each call the model is cleared, the
 * RmaCellRenderer superclass picks the cell's colors and border, and the value is added as the
 * only element. The inner list renderer applies those colors to the value shown in the combo's own
 * box. TableComboBoxUI paints that value through the renderer. A single combo box, model and list
 * renderer serve every cell, so each call reconfigures and returns the same component. The main
 * method opens a demo frame with a table that has combo box editors.
 */
package rma.awt.table;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellRenderer;

import rma.awt.RmaCellRenderer;
import rma.awt.RmaJTable;

public class ComboBoxRenderer extends RmaCellRenderer implements TableCellRenderer {

	private DefaultComboBoxModel m_comboBoxModel = new DefaultComboBoxModel();
	/**
	 * Carries the colors of the current cell from getTableCellRendererComponent to the painting of
	 * the shown value.
	 */
	private ListCellRenderer m_comboBoxListRenderer = new ListCellRenderer();
	private JComboBox m_comboBox = null;
	static Border noFocusBorder = new EmptyBorder(0,0,0,0);

	public ComboBoxRenderer() {
    super();
		m_comboBox = new JComboBox(m_comboBoxModel);
		m_comboBox.setRenderer(m_comboBoxListRenderer);
		// Removes the combo's own border so that only the cell border chosen per call is drawn.
		m_comboBox.setBorder(null);
	// Replace a basic combo box UI with one that paints the current value
	// in the colors supplied by the table renderer.
		ComboBoxUI cui = m_comboBox.getUI();
		// The replacement is made only when the look and feel supplies a BasicComboBoxUI, because
		// TableComboBoxUI extends it. Any other UI is kept as it is.
		if (cui instanceof BasicComboBoxUI) {
			m_comboBox.setUI(new TableComboBoxUI(this));
		}
	}

  // The renderer can modify the cell renderer to establish fonts, color and borders.

  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int column)
  {
		// Clearing also drops the previous selection. The addElement below then makes the new
		// value the selected item, and paintCurrentValue needs that, since it paints nothing at
		// index -1.
		m_comboBoxModel.removeAllElements();
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Copies the colors the superclass chose, for example the selection colors of a selected
		// row, so the combo's shown value matches the other cells.
		m_comboBoxListRenderer.setRendererForeground(c.getForeground());
		m_comboBoxListRenderer.setRendererBackground(c.getBackground());

// a null value is shown as an empty string.
		if (value == null)
			m_comboBoxModel.addElement("");
		else
			m_comboBoxModel.addElement(value);
		if (c != null) {
			// Only a cell that is both selected and focused takes the focus border from the
			// superclass component. Every other cell shows no border.
			if (isSelected && hasFocus)
      	m_comboBox.setBorder(((JComponent) c).getBorder());
			else
				m_comboBox.setBorder(null);
		}
		return m_comboBox;
  }

  static private class ListCellRenderer extends DefaultListCellRenderer {
		Color m_foreground = Color.black;
		Color m_background = Color.white;
  	public Component getListCellRendererComponent(JList list, Object value, int modelIndex, boolean isSelected, boolean cellHasFocus) {
			Component c = super.getListCellRendererComponent(list, value, modelIndex, isSelected, cellHasFocus);
			// Index -1 is the value drawn in the combo's own box, not a popup row, so only that
			// value gets the table cell colors.
			if (modelIndex == -1) {
				c.setForeground(m_foreground);
				c.setBackground(m_background);
			}
			return c;
		}
		public void setRendererForeground(Color fg) { m_foreground = fg; }
		public void setRendererBackground(Color bg) { m_background = bg; }

	}

  public static class TableComboBoxUI extends BasicComboBoxUI {
      public TableComboBoxUI(ComboBoxRenderer comboBoxRenderer) {
      }

			/**
			* <p>Paints the selected item using the combo box renderer.
			*/
			public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
				javax.swing.ListCellRenderer renderer = comboBox.getRenderer();
				// With no selection there is nothing to draw, and the bounds are left unpainted.
				if ( comboBox.getSelectedIndex() == -1 )
					return;

				Component c;
				// The value is drawn as selected only while the combo has focus and its popup is
				// closed.
				if ( hasFocus && !isPopupVisible(comboBox) )
					c = renderer.getListCellRendererComponent( listBox, comboBox.getSelectedItem(), -1, true, false );
				else
					c = renderer.getListCellRendererComponent( listBox, comboBox.getSelectedItem(), -1, false, false );

				// Paints the renderer component into the given bounds through the UI's renderer
				// pane, so the component is never added to the combo itself.
				currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height);
			}

	}

  public static void main(String[] args) {
    try {
      // If the Windows look and feel cannot be set, the exception is ignored and the default look
      // and feel stays.
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
    } catch(Exception ex) {

    }

    JFrame frame = new JFrame();
    frame.getContentPane().setLayout(new GridBagLayout());

    // Demo table with three columns and four rows, where every column edits through a combo box
    // offering "0" to "3".
    RmaJTable table1 = new RmaJTable(frame, new String[]{"1", "2", "3"});

    table1.setNumColumns(3);
    table1.setNumRows(4);
    table1.setComboBoxEditor(0, new String[]{"0", "1", "2", "3"});
    table1.setComboBoxEditor(1, new String[]{"0", "1", "2", "3"});
    table1.setComboBoxEditor(2, new String[]{"0", "1", "2", "3"});

    frame.getContentPane().add(table1.getScrollPane(), new GridBagConstraints
                               (0, 0, 1, 1, 1.0, 1.0
                                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                new Insets(5, 5, 5, 5), 0, 0));
    frame.setLocation(150, 150);
    frame.setSize(250, 250);
    frame.setVisible(true);

  }

}
