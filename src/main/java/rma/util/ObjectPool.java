/*
 * Reuses objects made by the subclass's buildObject. getObject hands out a pooled object or builds
 * a new one, and blocks while the checked-out count is at the maximum. returnObject keeps an
 * object only while the pool holds fewer than the minimum, then wakes any waiting callers.
 */
package rma.util;

import java.util.Vector;

import wcds.lang.WcdsProperties;

/**
 *	Want to reuse certain object types to reduce garbage collection.
 */

public abstract class ObjectPool {
	int _minSize;	// minimum size of object pool
	int _transOut;	// objects checked out
	int _maxSize = Integer.MAX_VALUE;	// maximum size of pool

	Vector _objectPool;

	public ObjectPool(int minSize) {
		if ( minSize < 1 )
			_minSize = 1;
		else
			_minSize = minSize;
		_objectPool = new Vector(_minSize);
		// buildObject runs here, before the subclass constructor body, so it cannot use subclass
		// fields set there.
		buildObjects();
		_transOut = 0;
	}

	public ObjectPool(int minSize, int maxSize) {
		this(minSize);
		// A maximum below the minimum is raised to one more than the minimum: a minimum of 4 with
		// a maximum of 2 gives 5.
		if ( maxSize < _minSize )
			_maxSize = _minSize + 1;
		else
			_maxSize = maxSize;
			
	}
	
	private void buildObjects() {
		for (int i=0; i<_minSize; ++i)
			_objectPool.addElement(buildObject());
	}

	protected abstract Object buildObject();

	synchronized public Object getObject() {
		if ( _transOut >= _maxSize ) {
			// This re-checks after each wake, because notifyAll wakes every waiter. An interrupt
			// is only printed, and the wait goes on.
			while ( _transOut >= _maxSize ) {
				try {
					if ( WcdsProperties.WCDS_DEBUG >= 2 )
						System.out.println("ObjectPool: at max Objects "+_transOut+"("+_maxSize+") waiting...");
					wait();
				} catch ( InterruptedException ie ) {
					System.out.println("getObject: interrupted exception wait for the next available object "+ie);
				}
			}
		}
		Object obj;
		if ( _objectPool.size() < 1 )
			obj = buildObject();
		else {
			obj = _objectPool.elementAt(0);
			if( obj == null )
				obj = buildObject();
			else
				_objectPool.removeElementAt(0);
		}
		_transOut++;
		if ( WcdsProperties.WCDS_DEBUG >= 2 )
			System.out.println("ObjectPool: objects out now "+_transOut+" min/max="+_minSize+"/"+_maxSize);
		return obj;
	}

	synchronized public void returnObject(Object obj) {
		if ( _objectPool.size() < _minSize )
			_objectPool.addElement( obj );
		else
			obj = null;
		notifyAll();
		_transOut--;
	}

	public int size() {
		return _minSize;
	}

	/*
	 * Set the number of allowed objects when there is heavy use
	 */
	synchronized public void setMaxSize(int max) {
		_maxSize = max;
		notifyAll();
	}
	public int getMaxSize() {
		return _maxSize;
	}

	public int getObjectOut() {
		return _transOut;
	}
}
