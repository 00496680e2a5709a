package rma.util;

import javax.swing.SwingUtilities;

import rma.awt.RMAVCRControls;
import rma.awt.VCRControlsListener;

/**
* VCRControlsListenerImpl implements the
* operations for controlling an RMAVCRControls object. It defines the
* actions that are executed for each VCR push button or slider selection.
* Animation is delegated to a VCRPlayer object and run by a VCRPlayerThread.
*/
public class VCRControlsListenerImpl
implements VCRControlsListener
{
    protected VCRPlayer _player = null;
    protected RMAVCRControls _controls = null;
    protected VCRPlayerThread _playerThread = null;
    protected boolean _displayCurrentLoc = true;
    protected Runnable _runner;
    /**
     * These values are handed to the player's setDelay when play or fast forward is chosen. The
     * thread sleeps for the player's delay after each step.
     */
    private int FF_DELAY = 100;
    private int PLAY_DELAY = 1000;

    /** Constructor
     * @param controls specified the controls for which this object listens for
     */
    public VCRControlsListenerImpl (RMAVCRControls controls)
    {
        _controls = controls;
    }

    /**
    * Sets the thread/runnable to be executed each time the internal
    * VCRPlayerThread receives the animation step notification.
    */
    public VCRControlsListenerImpl (RMAVCRControls controls,
                                    Runnable runner)
    {
        this (controls);
        _runner = runner;
    }
    /** Constructor. Listener defines the action for handling VCR control selections
    * @param controls the VCR controls
    * @param player the animation VCRPlayer object
    */
    public VCRControlsListenerImpl (RMAVCRControls controls, VCRPlayer player)
    {
        _controls = controls;
        setVCRPlayer (player);
    }

    public void setRunnable (Runnable runnable)
    {
        _runner = runnable;
        // Also handed to a running thread so the change applies without restarting. New threads
        // pick up _runner in play.
        if (_playerThread != null)
        {
            _playerThread.setRunnable(runnable);
        }
    }
    /** Access the VCRPlayer object
    */
    public VCRPlayer getPlayer ()
    {
        return _player;
    }

    /** Set the VCRPlayer object. The animation VCRPlayer defines the
    * animation operations that manipulate the animation data. The
    * VCRControlsListener is used to control the play, stop and pause
    * operations of the animation VCRPlayer.
    * @param newPlayer VCRPlayer object with animation operations
    * @return the previously set VCRPlayer
    */
    public VCRPlayer setVCRPlayer (VCRPlayer newPlayer)
    {
        // A running thread keeps the player it was created with. The new player is used from the
        // next play.
        VCRPlayer oldPlayer = _player;
        _player = newPlayer;
        return oldPlayer;
    }


    /** Sets the interval time between two display steps in the fastForward mode */
    public void setFastForwardDelay (int value)
    {
        FF_DELAY = value;
    }

    /** Sets the interval time between two display steps in the play mode */
    public void setPlayDelay (int value)
    {
        PLAY_DELAY = value;
    }

    /** VCR button selection implementation
    * @param cmd int defining a VCRControls button
    */
    public void controlSelected (int cmd)
    {
        // With no player, every command is ignored.
        if (_player == null)
            return;

        switch (cmd)
        {
            /* go to the first step */
            case 0:
                // Only the controls move. A running thread is not stopped, and the player's
                // position is unchanged.
                _controls.setCurrentPosition (0);
                break;
            /* pause */
            case 1:
                setPaused (true);
                break;
            /* resume */
            case 2:
                setPaused (false);
                break;
            /* stop */
            case 3:
                stop ();
                break;
            /* play from the current position */
            case 4:
                _player.setDelay(PLAY_DELAY);
                play(_controls.getCurrentPosition ());
                break;
            /* fast forward from the current position */
            case 5:
                // The running thread reads the player's delay at each step, so this speeds up an
                // animation already in progress even when fastForward does not restart it.
                _player.setDelay(FF_DELAY);
                fastForward(_controls.getCurrentPosition ());
                break;
            default:
                break;
        }
    }

    /** Execute the animation VCRPlayer at the given index
    * Creates a new VCRPlayerThread to execute the animation. Stops the current VCRPlayerThread,
    * if one still exists.
    * @param startPos the index where the animation will start
    */
    protected void play (int startPos)
    {
        if (VCRDebug.debug)
            System.out.println ("VCRControlsListenerImpl.play: START " + startPos);

        // The old thread is told to stop. Off the event thread it is waited on until it leaves its
        // loop; on the event thread it is not, since it may be waiting in invokeAndWait for that
        // thread. It checks the stop flag before its next step.
        if (_playerThread != null)
        {
            _playerThread.stopPlay();
            
            while( !SwingUtilities.isEventDispatchThread() && _playerThread.isProcessing() ) {}
        }
        _playerThread = new VCRPlayerThread(_player, _controls);
        if (_runner != null)
        {
            _playerThread.setRunnable(_runner);
        }
        // Runs just above the minimum thread priority.
        _playerThread.setPriority(Thread.MIN_PRIORITY+1);
        // A start past the end is clamped to the last index. Example: play size 10 and startPos 12
        // give position 9. Negative values are passed through.
        if (startPos >= _player.getPlaySize())
        {
            _player.setCurrentPosition(_player.getPlaySize()-1);
        }
        else
        {
            _player.setCurrentPosition(startPos);
        }
        _playerThread.start();
    }

    /** Starts playing from the given position, unless
    * the animation thread is still alive.
    */
    public void fastForward(int pos)
    {
        if (VCRDebug.debug)
            System.out.println ("VCRControlsListenerImpl.fastForward: START " + pos);
        // A new thread starts only when none is alive. While one is running, only the delay set in
        // controlSelected changes.
        if ((_playerThread == null) ||
            (!_playerThread.isAlive()))
        {
            play (pos);
        }
    }

    /** Stop the VCRPlayerThread
    */
    protected void stop ()
    {
        // Does not wait for the thread to finish its current step.
        if (_playerThread != null)
        {
            _playerThread.stopPlay();
        }
    }

    /**	Pause the animation VCRPlayer
    * @param paused true pauses the animation VCRPlayer, false activates the animation VCRPlayer
    */
    public void setPaused(boolean paused) {
    	// Ignored when no live thread exists.
    	if (_playerThread != null && _playerThread.isAlive()) {
    		_playerThread.setPaused(paused);
    	}
    }


    /**
    * Slider selection implementation. The position pos is stored using
    * the animation VCRPlayer's setCurrentPosition method. If specified, the
    * defined runnable will be executed.
    * @param pos slider position index into the animation values array
    */
    public void sliderMoved (int pos)
    {
        String curLoc = null;

        if (_player == null)
        {
            return;
        }
        if (VCRDebug.debug)
        {
            System.out.println ("VCRControlsListenerImpl.sliderMoved: " +
                                "position :" + pos);
        }

        // Sets the player directly. A running thread keeps its own counter and overwrites this
        // position on its next step.
        _player.setCurrentPosition(pos);
        if(_displayCurrentLoc) {
            curLoc = _player.getCurrentLocation ();
            _controls.setCurrentLocation(curLoc);
            _controls.setNoData(!_player.hasData());
        }

        // Runs on the calling thread here, whereas VCRPlayerThread runs it through
        // SwingUtilities.invokeAndWait.
        if (_runner != null)
        {
            _runner.run();
        }
    }

    public void setDisplayCurrentLocation (boolean displayCurrentLocation)
    {
        _displayCurrentLoc = displayCurrentLocation;
    }

}
