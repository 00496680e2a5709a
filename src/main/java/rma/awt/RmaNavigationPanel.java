package rma.awt;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import rma.awt.event.RecordSelectorListener;

/**
 * <p>This class implements a Navigator panel made up by a set of JButtons
 * intended to be used in navigating through records from differents JDBMS or
 * JComboBox.<br>
 * This class provides a mechanism for notifying selection actions
 * to other objects through an RecordSelectorListener.
 * In this case the user is responsible for setting the <tt>number of records</tt> and
 * <tt>the current position</tt> (shown position is 1 more than index).</p>
 * <p>In case a JComboBox is attached to <tt>RmaNavigationPanel</tt>, the user must attach
 * it by means <tt>fillForm(JComboBox)</tt> method.
 * When a user attach a <tt>JComboBox</tt>,
 * the number of records and current position are automatically set.
 * </p>
 *
 */
public class RmaNavigationPanel extends JPanel implements ItemListener, ListDataListener,
        PropertyChangeListener {
    /**
     * These codes become button action commands as decimal strings and are parsed back with
     * Integer.parseInt in the button listener.
     */
    private final int NAV_BASE                  = 0;
    private final int NAV_GOFIRST               = NAV_BASE + 0;
    private final int NAV_GOPREVIOUS            = NAV_BASE + 1;
    private final int NAV_GONEXT               = NAV_BASE + 2;
    private final int NAV_GOLAST                  = NAV_BASE + 3;
    private final int NAV_NEW                  = NAV_BASE + 4;

    /**
     * Only one listener is held; registering another replaces it.
     */
    RecordSelectorListener _rl = null;

    private int            _recCount;
    private int            _currentRec;
    JPanel         jPanelPgCounter = new JPanel();
    JButton        jB_GoStart      = new NavButton(this);
    JButton        jB_GoBack       = new NavButton(this);
    JLabel         jL_Counter      = new JLabel();
    JButton        jB_GoForward    = new NavButton(this);
    JButton        jB_GoEnd        = new NavButton(this);
    JComboBox                _combo;

    public RmaNavigationPanel() {
        jL_Counter.setBorder(new BevelBorder(BevelBorder.RAISED));
        setLayout(new GridBagLayout());
        // The command string must parse as an int; the listener ignores anything that doesn't.
        jB_GoStart.setActionCommand(""+NAV_GOFIRST);
        jB_GoBack.setActionCommand(""+NAV_GOPREVIOUS);
        jB_GoForward.setActionCommand(""+NAV_GONEXT);
        jB_GoEnd.setActionCommand(""+NAV_GOLAST);
        jB_GoStart.setToolTipText("First Record");
        jB_GoBack.setToolTipText("Previous Record");
        jB_GoForward.setToolTipText("Next Record");
        jB_GoEnd.setToolTipText("Last Record");

        Insets zeroInsets = RMAInsets.insets(0,0,0,0);
        add(jB_GoStart, new RmaGridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                zeroInsets, 0, 0));
        add(jB_GoBack, new RmaGridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                zeroInsets, 0, 0));
        add(jL_Counter, new RmaGridBagConstraints(2, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                zeroInsets, 0, 0));
        add(jB_GoForward, new RmaGridBagConstraints(3, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                zeroInsets, 0, 0));
        // Only the last cell has weightx 1.0, so it absorbs spare width and the controls stay
        // packed to the left.
        add(jB_GoEnd, new RmaGridBagConstraints(4, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                zeroInsets, 0, 0));
        String filenameup;
        filenameup = "Images/startbuttonup.gif";
        ImageIcon uIcon = RmaImage.getImageIcon(filenameup);

        Insets i = new Insets(0,0,0,0);
        filenameup = "Images/skipBack.gif";
        uIcon = RmaImage.getImageIcon(filenameup);
        jB_GoStart.setIcon(uIcon);
        jB_GoStart.setMargin(i);

        filenameup = "Images/stepBack.gif";
        uIcon = RmaImage.getImageIcon(filenameup);
        jB_GoBack.setIcon(uIcon);
        jB_GoBack.setMargin(i);

        filenameup = "Images/stepForward.gif";
        uIcon = RmaImage.getImageIcon(filenameup);
        jB_GoForward.setIcon(uIcon);
        jB_GoForward.setMargin(i);

        filenameup = "Images/skipForward.gif";
        uIcon = RmaImage.getImageIcon(filenameup);
        jB_GoEnd.setIcon(uIcon);
        jB_GoEnd.setMargin(i);


        // An anonymous ActionListener class (a convenience).
        ActionListener al = new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    Object obj = e.getSource();
                                    if (obj instanceof AbstractButton) {
                                        AbstractButton button = (AbstractButton)obj;
                                        String cmdStr = button.getActionCommand();
                                        int cmd = -1;
                                        try {
                                            cmd = Integer.parseInt(cmdStr);
                                            notifyListeners(cmd);

                                        }
                                        catch (NumberFormatException nfe) {
                                            return;
                                        }
                                    }
                                }
                            };
        jB_GoStart.addActionListener(al);
        jB_GoBack.addActionListener(al);
        jB_GoForward.addActionListener(al);
        jB_GoEnd.addActionListener(al);



    }

    /**
     * Set the tooltiptext of the counter label
     * @param txt tooltiptext to set
     *
     */
    public void setCounterToolTipText(String txt) {
        jL_Counter.setToolTipText(txt);
    }


    /**
     * Register a recordSelectorListener with this navigator.
     * If an other was set, it is returned.
     * @param rl The RecordSelectorListener
     * @return  The previous recordSelectorListener or null
     *
     */
    public RecordSelectorListener addRecordSelectorListener(RecordSelectorListener rl) {
        // Replaces rather than adds; the caller gets the displaced listener back.
        RecordSelectorListener oldRl = _rl;
        _rl = rl;
        return oldRl;
    }

    /**
     * Notify listeners registered with this navigator of a selection.
     * @param cmd One of the NAV_GO* values
     */
    void notifyListeners(int cmd) {
        // Nothing happens unless a listener or a combo is attached.
        if (_rl == null && _combo == null) {
            return;
        }
        int pos = 0;
        boolean newRecord = false;
        switch (cmd) {
        case NAV_GOFIRST:
            pos = 0;
            break;
        case NAV_GOPREVIOUS:
            // Previous stops at 0; from 0 it stays at 0.
            if (_currentRec-1 < 0) {
                pos = 0;
            } else {
                pos = _currentRec-1;
            }
            break;
        case NAV_GONEXT:
            // Next stops at the last index: with 5 records, current 2 gives 3 and current 3 gives
            // 4. With 0 records pos becomes -1.
            if (_currentRec+1 >= _recCount-1) {
                pos = _recCount-1;
            } else {
                pos = _currentRec+1;
            }
            break;

        case NAV_GOLAST:
            // Last index is count minus 1, e.g. 5 records give 4.
            pos = getLastPosition()-1;
            break;
        case NAV_NEW:
            newRecord = newRecord();
            break;
        default: return;
        }
        // The counter changes only if the listener accepts the selection. Without a listener, a
        // combo update reaches the display through itemStateChanged.
        if (_rl != null && !newRecord && _rl.selectRecord(pos)) {
            updateDisplay(pos);
        }

        // Bounds check skips the combo when pos is -1 or beyond its items, e.g. when it is empty.
        if (_combo != null && pos > -1 && pos < _combo.getItemCount()) {
            _combo.setSelectedIndex(pos);
        }


    }

    /**
     * Shows "New" only when the listener reports that it created a record.
     */
    private boolean newRecord() {
        boolean retn = false;
        if (_rl == null) {
            return retn;
        }
        if (_rl.newRecord()) {
            setNewRecord(true);
            retn = true;
        }
        return retn;
    }

    /**
     * Set the number of records to be handled.
     * @param recNum Number of records in the set
     */
    public void setNumRecords(int recNum) {
        _recCount = recNum;
    }

    /**
     * Set the current recod position
     * @param current Index of current record
     */
    public void setRecordPosition(int current) {
        _currentRec = current;
    }


    /**
     * Determines whether a new record is being shown
     * @param newRec True if it is a new record
     */
    public void setNewRecord( boolean newRec ) {
        if (newRec) {
            jL_Counter.setText("New");
        } else {
            updateDisplay(_currentRec);
        }
    }

    /**
     * Obtain the number of records handled
     */
    private int getLastPosition() {
        return _recCount;
    }

    /**
     * The counter shows a 1-based position: pos 2 of 5 records reads " 3 of 5 ". With 0 records it
     * reads " 0 of 0 ", and pos -1 reads " 0 of n ".
     */
    private void updateDisplay(int pos) {
        _currentRec = pos;
        int displayRecNo = 0;
        if (getLastPosition() > 0) {
            displayRecNo = _currentRec+1;
        }
        jL_Counter.setText(" " + displayRecNo + " of " + getLastPosition()+" ");

    }

    /**
     * Fill the internal data of the class
     * in order to know the number of the current record and the number of
     *   records, and update the record number display.
     */
    public void fillForm(int curr, int recNum ) {
        setNumRecords(recNum);

        setRecordPosition(curr);
        updateDisplay(curr);
        if (getLastPosition() == 0) {
        }

    }

    /**
     * Attach a JComboBox and fill the internal data of the class
     * in order to know the number of the current record and the number of
     *   records, and update the record number display.
     */
    public void fillForm(JComboBox combo) {
        if (combo == null) {
            return;
        }

        // Detaches from the previous combo so it no longer drives this panel and no listener is
        // registered twice.
        if (_combo != null) {
            _combo.removeItemListener(this);
            _combo.getModel().removeListDataListener(this);
            _combo.removePropertyChangeListener("model", this);
        }
        _combo = combo;

        setNumRecords(combo.getItemCount());

        // getSelectedIndex is -1 when nothing is selected.
        setRecordPosition(combo.getSelectedIndex());
        updateDisplay(combo.getSelectedIndex());

        // Listeners keep the count and position in step with later selection, item and model
        // changes.
        combo.addItemListener(this);
        combo.getModel().addListDataListener(this);
        combo.addPropertyChangeListener("model", this);

    }

    public void itemStateChanged(ItemEvent e) {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one; only
        // SELECTED updates the display.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }

        if (e.getSource() == _combo && _combo != null) {
            int pos = _combo.getSelectedIndex();
            setRecordPosition(pos);
        updateDisplay(pos);

        }
    }

    private void updateComboInfo() {
        if (_combo == null) {
            return;
        }
        setNumRecords(_combo.getItemCount());
        int pos = _combo.getSelectedIndex();
        setRecordPosition(pos);
        updateDisplay(pos);

    }

    public void intervalRemoved(ListDataEvent e) {
        updateComboInfo();
    }

    public void intervalAdded(ListDataEvent e) {
        updateComboInfo();
    }

    public void contentsChanged(ListDataEvent e) {
        updateComboInfo();
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("model") && _combo != null) {
            // Moves the data listener from the replaced model to the new one, so counts follow the
            // current model. The replaced model is cast to AbstractListModel.
            AbstractListModel oldModel = (AbstractListModel ) e.getOldValue();
            oldModel.removeListDataListener(this);

            _combo.getModel().addListDataListener(this);
            updateComboInfo();

        }
    }

    public static class NavButton extends JButton {
        private final RmaNavigationPanel panel;

        public NavButton(RmaNavigationPanel panel) {
            this.panel = panel;
        }
        /**
         * Keeps the button's own width and takes the counter label's height, so the row lines up.
         */
        public Dimension getPreferredSize() {
            // Make this the same height as the counter label.
            Dimension dd = super.getPreferredSize();
            Dimension d = panel.jL_Counter.getPreferredSize();
            dd.height = d.height;
            return dd;
        }
    }

}
