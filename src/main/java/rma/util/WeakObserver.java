package rma.util;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * Wrapper for an Observer that allows it to be garbage collected at will.
 * Once the observer has been collected, the wrapper removes itself from
 * the observable on the next update.
 */

public class WeakObserver extends WeakReference
    implements Observer {

    /**
     * Holds the referent only weakly, so registering this wrapper does not keep the observer
     * alive.
     */
    public WeakObserver(Observer referent) {
        super(referent);
    }

    public void update(Observable o, Object arg) {
        Object r;
        // Removing itself during notification is allowed, because Observable notifies from a copy
        // of its observer list.
        if( (r=get())!=null && r instanceof Observer)
            ((Observer) r).update(o,arg);
        else
            o.deleteObserver(this);
    }

}
