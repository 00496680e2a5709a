/*
 * Combo box of named colors whose items are two-element arrays of a Color and its name, built from
 * the parallel ColorFormatter color and name tables. When enabled, an optional trailing Custom
 * entry installs an item listener; picking that entry opens a modal color chooser, and its OK
 * handler stores the chosen color in the entry and reselects it. Programmatic selection detaches
 * the listener so that setting the index never opens the chooser. One lazily created chooser is
 * shared by all instances and is preloaded with the current selection before each display.
 */
package rma.awt;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JColorChooser;

import rma.text.ColorFormatter;

public class RMAColorComboBox extends RmaJComboBox {

	/**
	 * One entry per known color; lookups by name or by color search only this array, so they never
	 * match the Custom entry.
	 */
	private Object[] _modelList = new Object[ColorFormatter.colorNames.length];
	/**
	 * A single mutable entry: index 0 is overwritten with the chosen or assigned color, while the
	 * name stays Custom.
	 */
	private Object[] _lineCustomColor = new Object[] { Color.white, "Custom" };

	private DefaultComboBoxModel _comboModel;
	private static JColorChooser _colorChooser; // shared by all instances
	private ColorItemListener _itemListener;

	public RMAColorComboBox() {

		for(int i = 0; i < ColorFormatter.colorNames.length;i++){
			_modelList[i] = new Object[]{ColorFormatter.colors[i],ColorFormatter.colorNames[i]};
		}
		_comboModel = new DefaultComboBoxModel(_modelList);
		super.setModel(_comboModel);
		setRenderer(new RmaColorRenderer());
	}

	public void setModel() {
		; // intentionally does nothing
	}

	public void setAllowsCustomColor(boolean allowCustom) {

		if (allowCustom == true) {
			// Checking the model first keeps repeated calls from adding a second Custom entry or a
			// second listener.
			if (_comboModel.getIndexOf(_lineCustomColor) == -1) {
				addItem(_lineCustomColor);
				_itemListener = new ColorItemListener();
				addItemListener(_itemListener);
			}
		}
		else {
			_comboModel.removeElement(_lineCustomColor);
			if (_itemListener != null) {
				removeItemListener(_itemListener);
				_itemListener = null;
			}
		}

	}

	public Color getSelectedColor() {
		Object o = getSelectedItem();
		if (o instanceof Object[]) {
			Object[] oa = (Object[]) o;
			return (Color) oa[0];
		}
		return null;
	}

	public String getSelectedColorName() {
		Object o = getSelectedItem();
		if (o instanceof Object[]) {
			Object[] oa = (Object[]) o;
			return (String) oa[1];
		}
		// Any selection that is not an array, including no selection at all, reports the name
		// Custom.
		return "Custom";
	}

	public void setSelectedColorName(String name) {

		for (int i = 0; i < _modelList.length; i++) {
			Object[] ia = (Object[]) _modelList[i];
			if (ia[1].equals(name)) {
				if (_itemListener != null) {
					removeItemListener(_itemListener);
				}
				setSelectedIndex(i);
				if (_itemListener != null) {
					addItemListener(_itemListener);
				}
				break;
			}
		}

	}

	public void setSelectedColor(Color color) {
		for (int i = 0; i < _modelList.length; i++) {
			Object[] ia = (Object[]) _modelList[i];
			if (ia[0].equals(color)) {
				if (_itemListener != null) {
					removeItemListener(_itemListener);
				}
				setSelectedIndex(i);
				if (_itemListener != null) {
					addItemListener(_itemListener);
				}
				return;
			}
		}
		// An unmatched color is stored in the Custom entry and that entry is selected as the last
		// item only when custom colors are enabled; otherwise the selection is left unchanged.
		if (_itemListener != null) {
			_lineCustomColor[0] = color;
			if (_itemListener != null) {
				removeItemListener(_itemListener);
			}
			setSelectedIndex(getItemCount() - 1);
			if (_itemListener != null) {
				addItemListener(_itemListener);
			}
		}
	}

	@Override
	public String getToolTipText() {
		Object o = getSelectedItem();
		if (o instanceof Object[]) {
			Object[] oa = (Object[]) o;
			return (String) oa[1];
		}
		else if (o != null) {
			return "Custom";
		}
		return null;
	}

	private class ColorItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {

			if (e.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}
			if (getSelectedItem() == _lineCustomColor) {	// ensure item is the custom color item
				colorSelected();
			}
		}
	}

	private void colorSelected() {

		Dialog dlg = JColorChooser.createDialog(RMAColorComboBox.this, "Choose A Color", true, getColorChooser(),
				new LineCustomColorOKListener(), null);
		dlg.setVisible(true);
	}

	private class LineCustomColorOKListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The listener stays detached while the entry is removed and re-added as the last
			// item, so these model changes do not reopen the dialog.
			removeItemListener(_itemListener);
			_comboModel.removeElement(_lineCustomColor);
			_lineCustomColor[0] = _colorChooser.getColor();
			addItem(_lineCustomColor);
			setSelectedIndex(getItemCount() - 1);
			addItemListener(_itemListener);
			revalidate();
			repaint();
		}
	}

	private JColorChooser getColorChooser() {
		if (_colorChooser == null) {
			_colorChooser = new JColorChooser();
		}
		_colorChooser.setColor(getSelectedColor());
		return _colorChooser;
	}

}
