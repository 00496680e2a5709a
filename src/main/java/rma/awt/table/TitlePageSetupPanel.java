/*
 * Edits a TablePrintProperties object's title, sub title and repeat-title flag, using two scrolled
 * text areas and a check box stacked in one grid column. setData only keeps the object. fillPanel
 * copies its values into the controls, and savePanel writes the controls back into that same
 * object, so setData must come first. Until it is called, both do nothing, and savePanel still
 * returns true.
 */
package rma.awt.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rma.awt.DefaultJPanel;
import rma.awt.RMAInsets;

/**
 * <P>A component for editing the title and sub title of a printed table.
 */
public class TitlePageSetupPanel extends DefaultJPanel
{
	JTextArea m_titleArea = new JTextArea(3, 30);
	JTextArea m_subTitleArea = new JTextArea(3, 30);
	JCheckBox m_repeatTitleCheck = new JCheckBox("Repeat title on every page");
	String m_defaultTitle = null;
	TablePrintProperties m_properties = null;

	public TitlePageSetupPanel()
	{
		super();
		setLayout(new GridBagLayout());
		JLabel label = new JLabel("Title:");
		label.setLabelFor(m_titleArea);
		label.setDisplayedMnemonic('t');
		add(label, gc(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		// The text areas get weight 1.0 both ways, so they share any extra space, while the labels
		// and the check box keep their preferred size.
		add(new JScrollPane(m_titleArea), gc(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RMAInsets.INSETS5505, 0, 0));
		label = new JLabel("Sub Title:");
		label.setLabelFor(m_subTitleArea);
		label.setDisplayedMnemonic('s');
		add(label, gc(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5505, 0, 0));
		add(new JScrollPane(m_subTitleArea), gc(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RMAInsets.INSETS5505, 0, 0));
		add(m_repeatTitleCheck, gc(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RMAInsets.INSETS5555, 0, 0));
	}

	public String getName()
	{
		return "Title";
	}

	/**
	 * <P>Only stores the properties; fillPanel shows them.
	 */
	public void setData(TablePrintProperties prop)
	{
		m_properties = prop;
	}

	/**
	 * <P>The title shown when the properties have none (the owner window's title).
	 */
	public void setDefaultTitle(String title)
	{
		m_defaultTitle = title;
	}

	public void fillPanel()
	{
		if (m_properties == null)
			return;
		String title = m_properties.title;
		// A null or empty stored title falls back to the default title. For example, title "" with
		// default "Flows" shows "Flows", and a later savePanel without edits then stores "Flows".
		if ((title == null || title.length() == 0) && m_defaultTitle != null)
			title = m_defaultTitle;
		m_titleArea.setText(title);
		m_subTitleArea.setText(m_properties.subTitle);
		m_repeatTitleCheck.setSelected(m_properties.repeatTitle);
	}

	public boolean savePanel()
	{
		if (m_properties == null)
			return true;
		// There is no validation, so every save succeeds and returns true.
		m_properties.title = m_titleArea.getText();
		m_properties.subTitle = m_subTitleArea.getText();
		m_properties.repeatTitle = m_repeatTitleCheck.isSelected();
		return true;
	}
}
