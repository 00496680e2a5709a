/*
 * Edits the page fields of a TablePrintProperties with two pairs of radio buttons and four check
 * boxes, each mapped to one field. setData must come first; fillPanel then copies the fields into
 * the controls, and savePanel writes the choices back into the same object. With no properties
 * set, fillPanel does nothing and savePanel returns true. PrintPropertiesDlg uses getName as the
 * tab title, calls fillPanel when it is shown and savePanel on OK.
 */
package rma.awt.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import rma.awt.DefaultJPanel;
import rma.awt.RMAInsets;

/**
 * <P>A component for editing the page settings of a printed table: orientation,
 * what to print, scaling and what repeats on every page.
 */
public class PagePrintSetupPanel extends DefaultJPanel
{
	JRadioButton m_portraitButton = new JRadioButton("Portrait");
	JRadioButton m_landscapeButton = new JRadioButton("Landscape");
	JRadioButton m_entireTableButton = new JRadioButton("Entire table");
	JRadioButton m_selectedCellsButton = new JRadioButton("Selected cells");
	JCheckBox m_scaleCheck = new JCheckBox("Scale columns to fit the page");
	JCheckBox m_repeatHeadersCheck = new JCheckBox("Repeat column headers on every page");
	JCheckBox m_repeatFixColumnsCheck = new JCheckBox("Repeat fixed columns on every page");
	JCheckBox m_gridlinesCheck = new JCheckBox("Print gridlines");
	TablePrintProperties m_properties = null;

	public PagePrintSetupPanel()
	{
		super();
		setLayout(new GridBagLayout());
		// Two separate groups make each pair exclusive within itself but independent of the other
		// pair.
		ButtonGroup group = new ButtonGroup();
		group.add(m_portraitButton);
		group.add(m_landscapeButton);
		group = new ButtonGroup();
		group.add(m_entireTableButton);
		group.add(m_selectedCellsButton);
		// Row 0 holds orientation and row 1 holds the print choice. The right-hand cell takes
		// weightx 1.0, so extra width goes there and the buttons stay to the left.
		add(m_portraitButton, gc(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		add(m_landscapeButton, gc(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		add(m_entireTableButton, gc(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		add(m_selectedCellsButton, gc(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		// The check boxes span both grid columns, one per row.
		add(m_scaleCheck, gc(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		add(m_repeatHeadersCheck, gc(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		add(m_repeatFixColumnsCheck, gc(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		// weighty 1.0 on the last row takes the extra height, which keeps all rows at the top.
		add(m_gridlinesCheck, gc(0, 5, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5555, 0, 0));
	}

	public String getName()
	{
		return "Page";
	}

	/**
	 * <P>Only stores the properties; fillPanel shows them.
	 */
	public void setData(TablePrintProperties prop)
	{
		m_properties = prop;
	}

	public void fillPanel()
	{
		if (m_properties == null)
			return;
		m_portraitButton.setSelected(m_properties.orientation == TablePrintProperties.PORTRAIT);
		m_landscapeButton.setSelected(m_properties.orientation == TablePrintProperties.LANDSCAPE);
		m_entireTableButton.setSelected(m_properties.printSelection == TablePrintProperties.ENTIRE_TABLE);
		m_selectedCellsButton.setSelected(m_properties.printSelection == TablePrintProperties.SELECTED_CELLS);
		m_scaleCheck.setSelected(m_properties.scaleColumnsToPage);
		m_repeatHeadersCheck.setSelected(m_properties.repeatHeaders);
		// Fixed columns can only repeat when the table has some.
		m_repeatFixColumnsCheck.setSelected(m_properties.repeatFixColumns);
		// While disabled, the box still shows the stored value, and savePanel writes that same
		// value back.
		m_repeatFixColumnsCheck.setEnabled(m_properties.enableFixedColumns);
		m_gridlinesCheck.setSelected(m_properties.printGridlines);
	}

	public boolean savePanel()
	{
		if (m_properties == null)
			return true;
		// Landscape is stored only when its button is selected; in every other case, even with
		// neither button selected, portrait is stored.
		m_properties.orientation = m_landscapeButton.isSelected() ? TablePrintProperties.LANDSCAPE : TablePrintProperties.PORTRAIT;
		m_properties.printSelection = m_selectedCellsButton.isSelected() ? TablePrintProperties.SELECTED_CELLS : TablePrintProperties.ENTIRE_TABLE;
		m_properties.scaleColumnsToPage = m_scaleCheck.isSelected();
		m_properties.repeatHeaders = m_repeatHeadersCheck.isSelected();
		// Saved even when the box is disabled. A disabled box cannot change, so the value comes
		// back unchanged.
		m_properties.repeatFixColumns = m_repeatFixColumnsCheck.isSelected();
		m_properties.printGridlines = m_gridlinesCheck.isSelected();
		// Always true, so this panel never keeps the dialog from closing.
		return true;
	}
}
