/*
 * Stacks two tables in one panel, an upper table whose pane never scrolls on its own above a lower
 * scrolling table, and keeps their columns lined up. Horizontal scrolling of the lower pane is
 * copied to the upper pane. The panel listens to the columns of both tables, so a width change on
 * one side is applied to the column at the same position on the other. Column model listeners
 * attach and detach that width listener as columns are added or removed. With the TestThisPanel
 * system property set, as main does, both tables show rows of one shared sample array.
 */
package rma.awt.table;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rma.awt.RmaGridBagConstraints;
import rma.awt.RmaJTable;
import rma.util.RMAConst;
import rma.util.RMAIO;

public class TwoTablesOneFixedPanel extends JPanel implements  PropertyChangeListener  {
    /**
     * Sample rows shared by both test models: the lower model reads the first data.length -
     * FIXED_NUM rows and the upper model reads the last FIXED_NUM rows.
     */
    Object[][] data;
    Object[] columnName;
    public boolean test = false;
    RmaJTable fixedTable;
    RmaJTable table;
    /**
     * Number of trailing data rows the upper test model shows; with 8 rows and 2 fixed, rows 6 and
     * 7 go in the upper table and rows 0 to 5 in the lower.
     */
    int FIXED_NUM = 2;

    /**
     * Asks the column's header renderer for its component, queried as row 0, column 0, unselected
     * and unfocused, then gives that component the new width while keeping its height and repaints
     * it.
     */
    private void setColumnHeaderWidth(JTable table, TableColumn tc, int width) {
        TableCellRenderer renderer = tc.getHeaderRenderer();
        Component comp = renderer.getTableCellRendererComponent(
								table, tc.getHeaderValue(), false, false, 0, 0);
        comp.setSize(width, comp.getHeight());
        comp.repaint();
    }
    public TwoTablesOneFixedPanel() {
        data = new Object[][] {{"a", "", "","","",""},
                {"", "b", "","","",""},
                {"", "","c", "","",""},
                {"","","","d","",""},
                {"","","","","e",""},
                {"","","","","","f"},
                {"fixed1","","","","","","",""},
                {"fixed2","","","","","","",""}
        };

        columnName = new Object[]  {"Res A", "Res B", "Res C","Res D","Res E","Res F"};
        AbstractTableModel fixedModel = new AbstractTableModel() {
           public int getColumnCount() { return columnName.length; }
           public int getRowCount() { return FIXED_NUM;}
           public String getColumnName(int col) {return (String)columnName[col];}
           // Offsets the row into the tail of the array; with 8 rows, upper row 0 reads data[6]
           // and row 1 reads data[7]. This model does not override setValueAt, so the upper table
           // has no write path into data.
           public Object getValueAt(int row, int col) {
             return data[row + (data.length - FIXED_NUM)][col];
           }
        };

        // Every lower header reads "% Storage", and edits are written straight into data, so they
        // stay within rows 0 to 5 and never touch the fixed rows.
        AbstractTableModel model = new AbstractTableModel() {
           public int getColumnCount() { return columnName.length; }
           public int getRowCount() { return data.length - FIXED_NUM;}
           public String getColumnName(int col) {return "% Storage";}
           public Object getValueAt(int row, int col) { return data[row][col]; }
           public void setValueAt(Object obj, int row, int col) { data[row][col] = obj; }
           public boolean isCellEditable(int row, int col) {return true;}
        };

        fixedTable = new RmaJTable();
        fixedTable.setNumRows(2);
        // The sample models are installed only when the TestThisPanel property is set; otherwise
        // both tables keep the model they were constructed with.
        if(System.getProperty("TestThisPanel") != null ) {
					fixedTable.setModel(fixedModel);
				}
        // Auto-resize is off on both tables, so a column's width changes only when it is set
        // explicitly, as the mirroring in propertyChange does, and the lower table can scroll
        // sideways instead of squeezing its columns.
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        fixedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table = new RmaJTable();
        if(System.getProperty("TestThisPanel") != null ) {
					table.setModel(model);
				}
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane scroll = new JScrollPane(table);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        JScrollPane fixedScroll = new JScrollPane(fixedTable);
        // The upper pane never shows a horizontal bar; its position is driven by the lower bar's
        // listener below.
        fixedScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // invisible vertical bar keeps the fixed table's columns aligned with the lower table
        JScrollBar bar  = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {
           public void paint(Graphics g) {
           }
        };
				dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        final JScrollBar bar1  = fixedScroll.getHorizontalScrollBar();
        JScrollBar bar2 = scroll.getHorizontalScrollBar();
        // One-way sync: each move of the lower horizontal bar sets the upper bar to the same
        // value, so the upper columns scroll with the lower ones. The upper pane has no visible
        // bar to drive the reverse.
        bar2.addAdjustmentListener( new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        fixedScroll.setMinimumSize(new Dimension(300, 55));
        scroll.setMinimumSize(new Dimension(300, 100));

        setLayout(new GridBagLayout());
        // The upper pane has weighty 0 and keeps its preferred height, while the lower pane has
        // weighty 1 and takes all extra height. Zero insets between the two make the panes touch.
        this.add(fixedScroll, new RmaGridBagConstraints(0,0, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
						new Insets(5,5,0,5),0,0)
					);
        this.add(scroll, 	new RmaGridBagConstraints(0,1, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH,
						new Insets(0,5,5,5),0,0)
					);

        fixedTable.getColumnModel().addColumnModelListener(
          new TableColumnModelListener() {
            public void columnRemoved(TableColumnModelEvent e) {
               if(e.getSource() instanceof TableColumnModel) {
                  // The from-index is checked against the current column count so that getColumn
                  // is never called with an out-of-range index.
                  if(e.getFromIndex() < 0 ||
                     e.getFromIndex() >= ((TableColumnModel)e.getSource()).getColumnCount() )
                      return;
                  removeColumnListener(((TableColumnModel)e.getSource()).getColumn(e.getFromIndex() ));
               }


            }
            public void columnMoved(TableColumnModelEvent e) {
            }
            public void columnMarginChanged(ChangeEvent e) {
            }
            public void columnAdded(TableColumnModelEvent e) {
               if(e.getSource() instanceof TableColumnModel) {
                  // The to-index is the position of the newly added column, which then gets the
                  // width listener.
                  addColumnListener(((TableColumnModel)e.getSource()).getColumn(e.getToIndex() ));
               }
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
            }
          }
       );
        table.getColumnModel().addColumnModelListener(
          new TableColumnModelListener() {
            public void columnRemoved(TableColumnModelEvent e) {
               if(e.getSource() instanceof TableColumnModel) {
                  if(e.getFromIndex() < 0 ||
                     e.getFromIndex() >= ((TableColumnModel)e.getSource()).getColumnCount() )
                      return;
                  removeColumnListener(((TableColumnModel)e.getSource()).getColumn(e.getFromIndex() ));
               }


            }
            public void columnMoved(TableColumnModelEvent e) {
            }
            public void columnMarginChanged(ChangeEvent e) {
            }
            public void columnAdded(TableColumnModelEvent e) {
               if(e.getSource() instanceof TableColumnModel) {
                  addColumnListener(((TableColumnModel)e.getSource()).getColumn(e.getToIndex() ));
               }
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
            }
          }
       );

        // Columns that already exist, for example those created by setModel above, never raised
        // columnAdded to the listeners just installed, so they are registered here.
        for(int i = 0; i < fixedTable.getColumnCount(); ++i) {
            fixedTable.getColumnModel().getColumn(i).addPropertyChangeListener(this);
        }
        for(int i = 0; i < table.getColumnCount(); ++i) {
            table.getColumnModel().getColumn(i).addPropertyChangeListener(this);
        }

    }
    /**
     * Mirrors a width change between the tables by position: the resized column's model index is
     * used as the view index in the other table. The pairing therefore holds only while neither
     * table's columns are reordered.
     */
    public void propertyChange(PropertyChangeEvent e) {
			Object obj = e.getSource();
			String widthProperty;
			// The property name differs by Java version; the older name is used exactly as
			// spelled.
			if (RMAIO.getJavaVersion() >= RMAConst.JAVA13 )
				widthProperty = "preferredWidth";
			else
				widthProperty = "columWidth";
      if( obj instanceof TableColumn &&
          e.getPropertyName().equals(widthProperty)) {
          TableColumn tc = (TableColumn)obj;
         // Both tables share model indexes, so the same-object check is what tells an upper-table
         // column apart from a lower one. Without it, a lower column at a valid index would be
         // treated as an upper one.
         if( tc.getModelIndex() < fixedTable.getColumnCount() &&
             fixedTable.getColumnModel().getColumn(tc.getModelIndex()) == tc) {
             if(tc.getModelIndex() >= table.getColumnCount()) return;
             TableColumn tc2 = table.getColumnModel().getColumn(tc.getModelIndex());
             // The listener is removed from tc2 while it is resized, so events fired on it
             // meanwhile are not handled here and copied back to the source column.
             tc2.removePropertyChangeListener(this);
             // For example, dragging upper column 2 to 120 pixels sets lower column 2 to 120.
             tc2.setWidth(((Integer)e.getNewValue()).intValue());
             table.sizeColumnsToFit(tc.getModelIndex());
             tc2.addPropertyChangeListener(this);
             // Revalidating and repainting both the header and the body makes the new width show
             // in both places.
             table.getTableHeader().revalidate();
             table.getTableHeader().repaint();
             table.revalidate();
             table.repaint();
         }
         else {
              // Otherwise the source is taken to be a lower-table column, and its width is copied
              // up to the upper table.
              if(tc.getModelIndex() >= fixedTable.getColumnCount()) return;
              TableColumn tc2 = fixedTable.getColumnModel().getColumn(tc.getModelIndex());
              tc2.removePropertyChangeListener(this);
              tc2.setWidth(((Integer)e.getNewValue()).intValue());
              fixedTable.sizeColumnsToFit(tc.getModelIndex());
              tc2.addPropertyChangeListener(this);
              fixedTable.getTableHeader().revalidate();
              fixedTable.getTableHeader().repaint();
              fixedTable.revalidate();
              fixedTable.repaint();
        }

      }

    }
    public void addColumnListener(TableColumn tc) {
        if(tc == null) return;
        // Removing before adding means repeated calls still leave at most one registration of this
        // panel.
        tc.removePropertyChangeListener(this);
        tc.addPropertyChangeListener(this);
    }
    public void removeColumnListener(TableColumn tc) {
        if(tc == null) return;
        tc.removePropertyChangeListener(this);
    }
    /**
     * Get Upper Table.
     *
     * @return RmaJTable
     */
    public RmaJTable getUpperTable() {
        return fixedTable;
    }

    /**
     * Get Lower Table.
     *
     * @return RmaJTable
     */
    public RmaJTable getLowerTable() {
        return table;
    }
    public static void main(String [] args) {
        try {
            // If the Windows look and feel cannot be set, the message is printed and the frame
            // opens with the default look.
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
        }
        catch(Exception e) {
            System.out.println(e.getMessage());
        }
        // The property must be set before the panel is built, because the constructor reads it to
        // decide whether to install the sample models.
        System.setProperty("TestThisPanel", "TRUE");
        Frame frame = new Frame();
        TwoTablesOneFixedPanel panel = new TwoTablesOneFixedPanel();
        frame.add(panel);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);

    }
}
