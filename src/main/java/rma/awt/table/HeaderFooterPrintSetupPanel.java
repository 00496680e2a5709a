/*
 * A panel labelled "Header/Footer" with two scrollable text areas for the header and footer text
 * of a TablePrintProperties. Callers pass the properties to setData, then call fillPanel to show
 * the stored text and savePanel to write the edits back. Both fillPanel and savePanel return early
 * when no properties are set, and savePanel returns true in every case.
 */
package rma.awt.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rma.awt.DefaultJPanel;
import rma.awt.RMAInsets;
import rma.awt.RMAListModel;

/**
 * <P>A component for editing the header and footer text
 * of a printed table.
 */
public class HeaderFooterPrintSetupPanel extends DefaultJPanel
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextArea m_headerArea = new JTextArea();
	JTextArea m_footerArea = new JTextArea();
	String[] alignments = {"Center", "Left", "Right"};
	JComboBox m_headerAlignCombo = new JComboBox(new RMAListModel(
		false, alignments));
	JComboBox m_footerAlignCombo = new JComboBox(new RMAListModel(
		false, alignments));
	TablePrintProperties m_properties = null;

	public HeaderFooterPrintSetupPanel()
	{
		super();
		// A failure while building the layout is printed rather than thrown, so construction still
		// completes, possibly with some controls missing.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fixed tab label, so a name set through setName is never returned.
	 */
	public String getName()
	{
		return "Header/Footer";
	}

	private void jbInit() throws Exception
	{
		setLayout(gridBagLayout1);
		JScrollPane scrollPane = new JScrollPane(m_headerArea);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		JLabel label = new JLabel("Header:");
		label.setLabelFor(m_headerArea);
		// Together with setLabelFor, the mnemonic moves focus to the header area.
		label.setDisplayedMnemonic('h');
		
		
		// One column in four rows: the labels keep their size, and the two scroll panes share all
		// extra space equally because each has weight 1.0.
		add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			RMAInsets.INSETS5505, 0, 0));
		add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
			RMAInsets.INSETS5505, 0, 0));
		scrollPane = new JScrollPane(m_footerArea);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		label = new JLabel("Footer:");
		label.setLabelFor(m_footerArea);
		label.setDisplayedMnemonic('f');
		add(label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			RMAInsets.INSETS5505, 0, 0));
		add(scrollPane, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RMAInsets.INSETS5555, 0, 0));

	}

	/**
	 * <P>Initializes the panel.
	 *
	 */
	public void setData(TablePrintProperties prop)
	{
		// Keeps a reference, not a copy, so savePanel writes straight into the caller's object.
		m_properties = prop;
	}
	/**
	 * <P>Fill the panel from the data structure;
	 */
	public void fillPanel()
	{
		if (m_properties == null)
			return;
		// Fills the text areas from the stored header and footer strings.
		m_headerArea.setText(m_properties.header);
		m_footerArea.setText(m_properties.footer);
	}
	/**
	 * <P>Save the panel values into the data structure
	 */
	public boolean savePanel()
	{
		if (m_properties == null)
			return true;
		m_properties.header = m_headerArea.getText();
		m_properties.footer = m_footerArea.getText();
		return true;
	}
}
