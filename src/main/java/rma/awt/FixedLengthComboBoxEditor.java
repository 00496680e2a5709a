/*
 * Supplies a combo box editor built on one borderless text field whose FixedLengthDocument caps
 * the text at len characters. Items go in through toString and come out as the field's raw text.
 * When focus is lost, an action event goes to listeners the combo box added, so leaving the field
 * commits the value.
 */
package rma.awt;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.Document;

/**
  * A fixed length editor for combo boxes.
  *
  */
public class FixedLengthComboBoxEditor implements ComboBoxEditor, FocusListener {

    JTextField _field;

    public FixedLengthComboBoxEditor (int len) {
        super();
        _field = new BorderlessTextField(new FixedLengthDocument(len),"",len);
        _field.setBorder(null);
        _field.addFocusListener(this);
    }

    public Component getEditorComponent() {
        return _field;
    }

    /**
     * A null item shows as empty text; getItem then returns an empty String, not null.
     */
    public void setItem(Object anObject) {
        if (anObject != null) {
            _field.setText(anObject.toString());
        }
        else {
            _field.setText("");
        }
    }

    public Object getItem() {
        return _field.getText();
    }

    public void selectAll() {
        _field.selectAll();
        _field.requestFocus();
    }

    public void addActionListener(ActionListener l) {
        _field.addActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        _field.removeActionListener(l);
    }

    public void focusGained(FocusEvent e) {}

    // Commits the edited value when the field loses focus
    public void focusLost(FocusEvent e) {
        this._field.postActionEvent();

    }

        static class BorderlessTextField extends JTextField {
        public BorderlessTextField (Document doc, String value, int n) {
            super(doc,value,n);
        }
        /**
         * Every setBorder call is ignored, including those a look and feel makes while installing
         * its UI, so the field never gets a border.
         */
        public void setBorder(Border b) {}
    }
}
