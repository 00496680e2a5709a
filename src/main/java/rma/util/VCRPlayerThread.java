package rma.util;

import javax.swing.SwingUtilities;

import rma.awt.RMAVCRControls;

/**
* VCRPlayerThread runs the animation. <br>
* It will
* iterate through the position indices, interrupted by the interval delay
* defined by the animation VCRPlayer.
* For each position, the current position and the no-data state
* are passed to the controls.
* The runnable is invoked using the javax.swing.SwingUtilities class.
* <p>
*<br><br><b>Notes:</b><br>
* After construction, the thread has to be started before the run method
* is executed.
*/
public class VCRPlayerThread
extends Thread
{
    /**
     * _stopped is never reset, so after stopPlay a thread cannot play again. The listener creates
     * a new thread for each play.
     */
    volatile boolean _stopped = false;
    volatile boolean _paused = false;
    VCRPlayer _player;
    private RMAVCRControls _controls = null;
    volatile boolean _processing = false;
    protected Runnable _runGuy;

    /** Constructor
    * @param player the animation VCRPlayer object	
    * @param controls	the graphical component which is used for setting the location and position variables for the animation VCRPlayer.
    */
    public VCRPlayerThread (VCRPlayer player, RMAVCRControls controls)
    {
        _player = player;
        _controls = controls;
    }

    public void run()
    {
        play();
    }

     /**
     * Loop that iterates from the player's current position up to its play size.
     * At every iteration step the current position is set on the player and the
     * controls, the defined runnable is invoked and the thread waits for the
     * player's delay.
     */
    public void play()
    {
        int size = _player.getPlaySize();

        /* at least two values are required, otherwise exit immediately */
        if (size < 2) {
            return;
        }

        _processing = true;
    	for(int i=_player.getCurrentPosition(); i<size && !_stopped; i++)
    	{
    		/* check to see if we were paused, if so, wait until unpaused or stopped */
    		while(_paused && !_stopped) {
    			synchronized(this) {
				    try {
				    	wait();
				    } catch (InterruptedException ie) {}
    			}
    		}
    		/* play may have been stopped while we were paused, check again */
    		if (_stopped)
    			break;
            if (VCRDebug.debug)
            {
                System.out.println ("VCRPlayThread: set Current Pos to " + i);
            }   		
    		_player.setCurrentPosition(i);
		    // The controls show the position read back from the player, not i itself.
		    _controls.setCurrentPosition(_player.getCurrentPosition());
		    _controls.setNoData(!_player.hasData());
            try {
                // Blocks until the runnable has finished on the event thread, so the next step
                // cannot overtake the display update. Called on the event thread itself,
                // invokeAndWait throws an Error, which this catch does not handle.
                if( _runGuy!=null )
                    SwingUtilities.invokeAndWait(_runGuy);
            } catch(Exception e) {
                System.out.println ("play: exception on invokeAndWait() "+e);
            }
    		/* play may have been stopped while we were executing gui code */
    		if (_stopped)
    			break;
    		try {
                // An interrupt only ends the sleep early. The loop goes on.
                Thread.sleep(_player.getDelay());
        	} catch (InterruptedException ie) { }
    	}
        _processing = false;
    }

    /**
     * Set the _stopped boolean which controls the iterations inside the run method.
     * _stopped is being set to <code>true</code>.
    */
    public void stopPlay()
    {
        // Set before notifying, so a paused loop that wakes up sees it and exits.
        _stopped = true;
        synchronized(this) {
            notifyAll();
        }
    }

    /**
	 * Set the boolean which controls the iterations inside the run method.
	*/
	public void setPaused(boolean paused) {
        _paused = paused;
        synchronized(this) {
            notifyAll();
        }
	}

    /**
     * Returns whether the thread is still inside its play loop.
     */
    public boolean isProcessing()
    {
        return _processing;
    }


    /**
     * Sets the runnable to be executed inside the thread's processing loop.
     * Use setRunnable if you want to update the display
     * (i.e. update image locations and labels)
     * at each animation step.
     */
    public void setRunnable(Runnable run)
    {
        _runGuy = run;
    }
}
