/*
 * Builds a font dialog whose constructor does all the work: init fills the family list from the
 * local graphics environment, preselects the initial font's family, style and size, lays out the
 * controls, then packs and shows the dialog. Selection changes in the list and both combos go to
 * updatePreview, which rebuilds a Font from the choices and puts it on the preview label. OK
 * stores that font in _selectedFont, Cancel stores null, and both dispose. Because setVisible runs
 * inside the constructor, a modal dialog returns from the constructor only once closed, and
 * getSelectedFont is read after that.
 */
package rma.awt;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog to choose a font family, style and size.  The constructor shows the
 * dialog; when it returns, getSelectedFont() gives the chosen font, or null
 * when the dialog was cancelled.
 */
public class FontChooser extends JDialog implements ActionListener
{
	/**
	 * The index in STYLES equals the Font style constant (0 PLAIN, 1 BOLD, 2 ITALIC, 3
	 * BOLD|ITALIC), so getSelectedIndex is passed straight to the Font constructor as the style.
	 */
	static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
	static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"};

	JList _familyList;
	JComboBox _styleCombo = new JComboBox(STYLES);
	JComboBox _sizeCombo = new JComboBox(SIZES);
	JLabel _previewLabel = new JLabel("AaBbYyZz 0123", SwingConstants.CENTER);
	JButton _okButton = new JButton("OK");
	JButton _cancelButton = new JButton("Cancel");
	Font _selectedFont = null;

	public FontChooser(Frame parent, String title, boolean modal, Font initial)
	{
		super(parent, title, modal);
		init(initial);
	}

	public FontChooser(Dialog parent, String title, boolean modal, Font initial)
	{
		super(parent, title, modal);
		init(initial);
	}

	private void init(Font initial)
	{
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		_familyList = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		_familyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_familyList.setVisibleRowCount(8);
		_sizeCombo.setEditable(true);
		if (initial != null)
		{
			_familyList.setSelectedValue(initial.getFamily(), true);
			// Masking with 3 keeps only the BOLD and ITALIC bits, giving an index 0 to 3 into
			// STYLES; BOLD|ITALIC is 3 and selects "Bold Italic".
			_styleCombo.setSelectedIndex(initial.getStyle() & 3);
			// Sizes are held as strings; because the combo is editable, a size not in SIZES, such
			// as 13, still becomes the selected value.
			_sizeCombo.setSelectedItem(String.valueOf(initial.getSize()));
		}
		// When no initial font was given or its family is not installed, the first family is
		// selected so the preview and OK have a family to use.
		if (_familyList.getSelectedIndex() < 0)
		{
			_familyList.setSelectedIndex(0);
		}
		JPanel choices = new JPanel(new GridLayout(1, 2, 5, 5));
		choices.add(_styleCombo);
		choices.add(_sizeCombo);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_okButton);
		buttons.add(_cancelButton);
		JPanel south = new JPanel(new BorderLayout());
		south.add(choices, BorderLayout.NORTH);
		south.add(_previewLabel, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(_familyList), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		_styleCombo.addActionListener(this);
		_sizeCombo.addActionListener(this);
		_familyList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				updatePreview();
			}
		});
		_okButton.addActionListener(this);
		_cancelButton.addActionListener(this);
		getRootPane().setDefaultButton(_okButton);
		// Puts the starting choices in the preview before any change event has fired.
		updatePreview();
		pack();
		setLocationRelativeTo(getOwner());
		// For a modal dialog this call blocks until OK, Cancel or the close box disposes the
		// dialog.
		setVisible(true);
	}

	/**
	 * The font made of the current family, style and size; null when the
	 * size is not a number.
	 */
	Font getFontFromChoices()
	{
		try
		{
			// A typed entry such as " 12 " parses as 12 after trim; "abc" or an empty entry throws
			// and yields null.
			int size = Integer.parseInt(String.valueOf(_sizeCombo.getSelectedItem()).trim());
			return new Font((String)_familyList.getSelectedValue(), _styleCombo.getSelectedIndex(), size);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	void updatePreview()
	{
		Font f = getFontFromChoices();
		// An unparsable typed size leaves the preview in its last valid font.
		if (f != null)
		{
			_previewLabel.setFont(f);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == _okButton)
		{
			// With an unparsable size this stores null, which the caller sees the same as Cancel.
			_selectedFont = getFontFromChoices();
			dispose();
		}
		else if (e.getSource() == _cancelButton)
		{
			_selectedFont = null;
			dispose();
		}
		else
		{
			updatePreview();
		}
	}

	/**
	 * @return the font chosen with OK, or null when the dialog was cancelled
	 */
	public Font getSelectedFont()
	{
		return _selectedFont;
	}
}
