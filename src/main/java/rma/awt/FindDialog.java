/*
 * Builds a find dialog that collects a search string, a direction and two match options, and
 * passes them to a FindListener each time Find Next is pressed. Both constructors store the
 * listener and then call buildControls, which lays out the grid, wires the two buttons to findNext
 * and close, and makes Find Next the default button. findNext reads the controls when it is
 * called, so nothing is cached between searches. Closing only hides the dialog, so the same
 * instance and its entered values can be shown again.
 */
package rma.awt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import rma.awt.event.ReflectActionListener;

public class FindDialog extends RMAJDialog
{

    /**
     * Receives every search; set at construction and not replaced.
     */
    FindListener  _findListener;
    RmaJTextField _matchTextField;
    RmaJComboBox  _searchTypeCombo;
    RmaJCheckBox  _caseSensitiveCheckBox;
    RmaJCheckBox  _wholeWordCheckBox;

    JButton _findNext;

    static final String ALL = "All";
    static final String UP = "Up";
    static final String DOWN = "Down";
    /**
     * Order matters: buildControls selects index 0, so a new dialog searches All. findNext
     * compares the selected item with these same constants using equals.
     */
    static final Object[] SEARCH_TYPES = {ALL, UP, DOWN};

    public FindDialog(Frame parent, boolean modal, FindListener findListener)
    {
        super(parent, modal);

        _findListener = findListener;

        buildControls();
    }

    public FindDialog(Dialog parent, FindListener findListener)
    {
        // Modality is copied from the parent dialog.
        super(parent, parent.isModal());

        _findListener = findListener;

        buildControls();
    }

    private void buildControls()
    {
        setTitle("Find");
        getContentPane().setLayout(new GridBagLayout());

        JLabel label = new JLabel("Find what:");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        getContentPane().add(label, gbc);

        _matchTextField = new RmaJTextField();

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        // The only control with horizontal weight, so extra width goes to the text field; it spans
        // columns 1 and 2, leaving column 3 for the buttons.
        gbc.weightx = 2.0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // Internal padding widens the field by 250 pixels so the packed dialog has room to type a
        // phrase.
        gbc.ipadx = 250;

        getContentPane().add(_matchTextField, gbc);

        label = new JLabel("Search:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        getContentPane().add(label, gbc);

        _searchTypeCombo = new RmaJComboBox(SEARCH_TYPES);
        _searchTypeCombo.setSelectedIndex(0);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        getContentPane().add(_searchTypeCombo, gbc);

        _caseSensitiveCheckBox = new RmaJCheckBox("Match case");
        _caseSensitiveCheckBox.setMnemonic('M');

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        getContentPane().add(_caseSensitiveCheckBox, gbc);

        _wholeWordCheckBox = new RmaJCheckBox("Find whole word only");
        _wholeWordCheckBox.setMnemonic('W');

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        // The only row with vertical weight, so extra height collects here and the rows above stay
        // at the top.
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        getContentPane().add(_wholeWordCheckBox, gbc);

        _findNext = new JButton("Find Next");
        // The listener is given this dialog and the method name as a string, which matches
        // findNext below; Close is wired the same way.
        _findNext.addActionListener(new ReflectActionListener(this, "findNext"));
        // Enter pressed in the dialog triggers Find Next.
        getRootPane().setDefaultButton(_findNext);

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        getContentPane().add(_findNext, gbc);

        JButton close = new JButton("Close");
        close.addActionListener(new ReflectActionListener(this, "close"));

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RMAInsets.INSETS5505;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        getContentPane().add(close, gbc);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Hides instead of disposing, so the entered values survive until the next show.
                setVisible(false);
            }
        });

        // Find Next is only enabled while there is something to search for
        _matchTextField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                if (_matchTextField.getText().trim().length() > 0)
                    _findNext.setEnabled(true);
                else
                    _findNext.setEnabled(false);
            }
        });
    }

    /**
     * All and Down both call selectFirstRecord and differ only in the second argument, true for
     * All and false for Down; Up calls selectLastRecord, which takes no such flag. Any exception,
     * including one from the listener, is printed and swallowed, so the dialog stays open.
     */
    public void findNext()
    {
        try
        {
            String match = _matchTextField.getText();
            boolean wholeWord = _wholeWordCheckBox.isSelected();
            boolean caseSensitive = _caseSensitiveCheckBox.isSelected();
            Object searchType = _searchTypeCombo.getSelectedItem();

            if (searchType.equals(ALL))
            {
                _findListener.selectFirstRecord(match, true, wholeWord, caseSensitive);
            }
            else
                if (searchType.equals(UP))
                {
                    _findListener.selectLastRecord(match, wholeWord, caseSensitive);
                }
                else
                {
                    _findListener.selectFirstRecord(match, false, wholeWord, caseSensitive);
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the Close button; hides the dialog as the window close box does.
     */
    public void close()
    {
        setVisible(false);
    }

    /**
     * Changes only the label; the mnemonic W set in buildControls stays.
     */
    public void setWholeWordCheckBoxText(String newText)
    {
        _wholeWordCheckBox.setText(newText);
    }
}
