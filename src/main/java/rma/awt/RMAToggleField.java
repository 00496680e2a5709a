/*
 * A text field that starts on the first of two key characters and configures its ToggleDocument
 * with both keys and a toggle key; the index methods map between the current first character and
 * position 0 or 1.
 */
package rma.awt;

import javax.swing.text.Document;

public class RMAToggleField extends RmaJTextField {
    char _keys[] = new char[2];

    public RMAToggleField(char key1, char key2, char toggleKey) {
        super();

        _keys[0] = key1;
        _keys[1] = key2;
        // The cast holds because JTextField builds its document through createDefaultModel,
        // overridden below.
        ToggleDocument td = (ToggleDocument) getDocument();

        td.setToggleValues(key1, key2);
        td.setToggleKey(toggleKey);
        
        setText(key1+"");
    }

    public void setAllowOtherCase(boolean allowOtherCase) {
        ToggleDocument td = (ToggleDocument) getDocument();
        td.setAllowOtherCase(allowOtherCase);
    }

    protected Document createDefaultModel(){
        return new ToggleDocument();
    }

    public void setToggleKeyIndex(int index) {
    	if (index < 0 || index > _keys.length-1) {
            System.out.println("setToggleKeyIndex: invalid index "+index);
            return;
        }
        setText(_keys[index]+"");
    }

    public int getToggleKeyIndex() {
        // Empty text makes charAt(0) throw; a character matching neither key returns -1.
        char text = getText().charAt(0);
        for (int i = 0; i < _keys.length; i++) {
            if (_keys[i] == text)
                return i;
        }
        return -1;
    }

}
