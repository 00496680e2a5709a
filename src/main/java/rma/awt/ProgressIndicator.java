package rma.awt;

import hec.model.UserInterface;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/** 
 * Dialog to show the completion of a task.
 */
public class ProgressIndicator extends RMAJDialog implements UserInterface
{
private Window _parent; 
private long _max;
private Runnable _run;
private Thread _thread;
private JProgressBar progressBar;
private JLabel msgLabel;
private Runnable _progressUpdater;
private Runnable _msgUpdater;
private int _currentValue = 1;
private String _currentMsg = "";

/**
 * Constructor.
 * @param parent JFrame The parent window so this dialog will be positioned 
 * correctly.
 * @param max long The maximum number of times the run() method of the Runnable 
 * will call the setProgress method.
 * @param title String The title to put on the dialog.
 */
public ProgressIndicator(JFrame parent, long max, String title)
{
	super(parent, false);
	_parent = parent;
	_max = max;
	buildControls(title);
}


public ProgressIndicator(JDialog parent, long max, String title) {
	super(parent, false);
	_parent = parent;
	_max = max;
	buildControls(title);
}
/**
 * Build the controls to be placed on this dialog.
 */
protected void buildControls(String title)
{
	setSize (250, 60);
	setResizable(false);
	setTitle(title);
	getContentPane().setLayout(new GridBagLayout());

	msgLabel = new JLabel();
	
	
	
	GridBagConstraints gbc = new GridBagConstraints();
 	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 2;
	gbc.weightx = 1.0;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.anchor = GridBagConstraints.NORTH;
	gbc.insets = RMAInsets.insets (5, 0, 0, 0);
	getContentPane().add(msgLabel, gbc);
	
	progressBar = new JProgressBar();
	
 	
	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.gridwidth = 2;
	gbc.weightx = 1.0;
	gbc.weighty = 1.5;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.SOUTH;
	gbc.insets = RMAInsets.insets (5, 0, 0, 0);
	getContentPane().add(progressBar, gbc);
	
	// a maximum of -1 means the total amount of work is unknown
	if (_max == -1)
		progressBar.setIndeterminate(true);
	else
	{
		// The long maximum is cast to int. The bar starts at 1 because _currentValue starts at 1.
		progressBar.setMaximum((int)_max);
		progressBar.setValue(_currentValue);
		progressBar.setStringPainted(true);
	}
	
	// Both updaters are built once and reused. They read the fields when they run, so a queued
	// update shows the latest value rather than the value at queue time.
	_progressUpdater = new Runnable()
	{
		public void run()
		{
			progressBar.setValue(_currentValue);
		}
	};
	
	_msgUpdater = new Runnable()
	{
		public void run()
		{
			msgLabel.setText(_currentMsg);
		}
	};
}

/**
* Advance the progress on this ProgressIndicator.
* @param value int progress increment, added to the current value.  It is limited to 1 to max.
*/
public void setProgress(int value)
{
	// The increment is held between 1 and _max. For example, 0 becomes 1, and with _max 10 a value
	// of 25 becomes 10.
	if (value < 1)
		value = 1;
		
	if (value > _max)
		value = (int)_max;

	// The argument is an increment added to the current value, not an absolute position. With
	// the current value at 3 and a value of 2, the bar moves to 5. The clamp above limits the
	// increment only, not the sum.
	_currentValue = value + _currentValue;
	
	// Swing components are changed only on the event dispatch thread. This method is expected to
	// be called from the worker thread started in setVisible.
	SwingUtilities.invokeLater(_progressUpdater);
	// Gives the event thread a chance to run the queued update while the worker keeps computing.
	Thread.currentThread().yield();
}
/**
 * Set the runnable.
 * @param run Runnable
 */
public void setRunnable(Runnable run)
{
    _run = run;
}

/**
 * Override of setVisible(boolean).  If visible == true, then in additon to showing 
 * this dialog, the compute associated with the progress indicator will be started 
 * on another thread as specified by setRunnable.
 * @param visible boolean
 */
public void setVisible(boolean visible)
{
    if (visible)
    {
	    _parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));   
	    setLocation();
	    // The dialog was created non-modal, so this returns at once and the task starts right
	    // after it is shown.
	    super.setVisible(true);
	    
		if (_run != null)
		{
		    // A previous thread still referenced is interrupted, which asks it to stop, before a
		    // new one starts.
		    if (_thread != null)
			{
			    _thread.interrupt();
			    _thread = null;
			}
			    
	    	_thread = new Thread(_run);
	    	// Priority 4 is one below Thread.NORM_PRIORITY (5).
	    	_thread.setPriority(4);
	    	_thread.start();
		}
	}
    else
    {
        _parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        super.setVisible(false);
    }
}

/**
 * UserInterface Interface.  Hide the dialog.
 * @param result Object
 * @see hec.model.UserInterface
 */
public void done(Object result)
{
    setVisible(false);
}

/**
 * UserInterface Interface.  Returns false.
 * @return boolean
 */
public boolean isCanceled()
{
	// This dialog has no cancel control, so callers are never told to stop.
	return false;
}


/**
 * UserInterface Interface.  Calls done(null).
 */
public void computeComplete()
{
    done(null);
}

/**
 * UserInterface Interface.  Calls printMessage(msg).
 * @param msg String
 */
public void printErrorMessage(String msg)
{
    printMessage(msg);
}

/**
 * UserInterface Interface.  Calls printMessage(msg).
 * @param msg String
 */
public void printWarningMessage(String msg)
{
    printMessage(msg);
}

/**
 * UserInterface Interface.  Calls printMessage(msg).
 * @param statusMsg String
 */
public void printStatus(String statusMsg)
{
    printMessage(statusMsg);
}

/**
 * UserInterface Interface.  Put this message in the label above the progressbar.
 * @param msg String
 */
public void printMessage(String msg)
{	
	// A JLabel shows a single line of plain text, so newlines become spaces. A null message throws
	// here.
	msg = msg.replace('\n', ' ');
	
	msgLabel.setText(msg);
	_currentMsg = msg;

	SwingUtilities.invokeLater(_msgUpdater);
	Thread.currentThread().yield();
}

} /* end ProgressIndicator class */
