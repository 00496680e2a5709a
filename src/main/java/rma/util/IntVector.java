package rma.util;

import hec.io.AsciiSerializable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.NoSuchElementException;

/*
 Technical description
 ---------------------
 
 	This class implements a growable array of int values, supporting methods to get and 
 	set the elements.
 	
*/
//
public class IntVector implements Cloneable,
								   Serializable,
								   AsciiSerializable {
	//
	// [class constants]
	//
	//
	// [class fiels]
	//
    /**
    * The array buffer into which the components of the vector are
    * stored. The capacity of the vector is the length of this array buffer.
    */
    protected int[] _elementData;

    /**
    * The number of valid components in the vector.
    */
    protected int _elementCount;

    /**
    * The amount by which the capacity of the vector is automatically
    * incremented when its size becomes greater than its capacity.
    * If the capacity increment is less than or equal to zero, the
    * capacity of the vector is doubled each time it needs to grow.
    */
    protected int _capacityIncrement;

	/**
	 * Fixed so that stored serialized instances still read back after the class changes; altering
	 * it makes existing data unreadable.
	 */
	private static final long serialVersionUID = -2767605614048989439L;	
    //
    // [constructors]
    //
    public IntVector(int initialCapacity, int capacityIncrement) {
		
		// A negative initial capacity throws NegativeArraySizeException here. Zero is allowed
		// because growth never goes below the capacity requested.
		_elementData = new int[initialCapacity];
		
		_capacityIncrement = capacityIncrement;		
    }
	//
	//
    public IntVector(int initialCapacity) {
        //
        this(initialCapacity, 0);
    }
	//
	//
    public IntVector() {
        //
        this(10);
    }
    //
    //
    public IntVector(int[] array) {
    	//
    	this(array.length);
    	// The values are copied, so later writes to the caller's array do not reach this vector. A
    	// null array fails on its length in the call above.
    	System.arraycopy(array, 0, _elementData, 0, array.length);
    	_elementCount = array.length;
    }
    //
    // [set of methods] 
    //
    /**
     * Appends all of the elements in the specified array to the end of
     * this vector, in array order.
     *
     * @param array elements to be inserted into this vector.
     * @return <tt>true</tt> if this vector changed as a result of the call.
     * @throws NullPointerException if the specified array is null.
     */
    public synchronized boolean addAll(int[] array) {
        //
        int numNew = array.length;
        ensureCapacity(_elementCount + numNew);
        //
        for (int i = 0; i < numNew; i++) {
    		//
    		_elementData[_elementCount++] = array[i];
    	}
        //
        return numNew != 0;
    }
    //
    //
    public synchronized boolean addAll(IntVector iv) {
        //
        int numNew = iv.size();
        // The count is read before the loop, so adding a vector to itself appends its original
        // values once instead of chasing its own growth.
        ensureCapacity(_elementCount + numNew);
        //
        for (int i = 0; i < numNew; i++) {
    		//
    		_elementData[_elementCount++] = iv.get(i);
    	}
        //
        return numNew != 0;
    }
    //
    //
    public synchronized int[] toArray() {
        //
        int[] array = new int[_elementCount];
        System.arraycopy(_elementData, 0, array, 0, _elementCount);
        return array;
    }
    //
    //
	public final synchronized void copyInto(int[] anArray) {
		
		// Copies from the highest index down, so a target shorter than size() fails on the first
		// write before anything is copied.
		int i = _elementCount;
		
		while (i-- > 0) 
			anArray[i] = _elementData[i];
	}
	
	//
	//
	public final synchronized void copyInto(Integer[] anArray) {
		
		int i = _elementCount;
		
		while (i-- > 0) anArray[i] = new Integer(_elementData[i]);	
	}
	
	//
	//
	public final synchronized void trimToSize() {
		
		int oldCapacity = _elementData.length;
		
		// After trimming, capacity equals size and may be zero. The next add then grows to exactly
		// the count it needs.
		if (_elementCount < oldCapacity) { /* Only if some room to save */
			
			int oldData[] = _elementData;
			
			_elementData = new int[_elementCount];
			System.arraycopy(oldData, 0, _elementData, 0, _elementCount);
		}
	}
	
	//
	//
	public final synchronized void ensureCapacity(int minCapacity) {		
		//
		if (minCapacity > _elementData.length) ensureCapacityHelper(minCapacity);	
	}
	
	//
	//
	private void ensureCapacityHelper(int minCapacity) {
		
		// Callers must already hold this vector's lock, because this method is private and
		// unsynchronized.
		int oldCapacity = _elementData.length;
		int oldData[] = _elementData;
		// With capacity 10, increment 0 and 11 needed, the result is 20. With increment 5 it is
		// 15. If 30 are needed it is 30, because the floor below wins. Slots past the copied count
		// start at 0.
		int newCapacity = (_capacityIncrement > 0) ?(oldCapacity + _capacityIncrement):(oldCapacity * 2);
		//
		if (newCapacity < minCapacity) newCapacity = minCapacity;
		_elementData = new int[newCapacity];
		System.arraycopy(oldData, 0, _elementData, 0, _elementCount);
	}
	
	//
	//
	public final synchronized void setSize(int newSize) {
		
		if (newSize > _elementCount) {
			
			// Slots exposed by growing keep whatever the array holds: 0 after a reallocation, or
			// MIN_VALUE if they were cleared earlier.
			if (newSize > _elementData.length) ensureCapacityHelper(newSize);
			
		} else { /* (newSize <= _elementCount) */
			
			for (int i = newSize; i < _elementCount; i++) {
				
				// MIN_VALUE marks a slot as unset. toString prints it blank, so a real MIN_VALUE
				// element also prints blank.
				_elementData[i] = Integer.MIN_VALUE;
			}
		}
		//
		_elementCount = newSize;
	}
	
	//
	//
	public final int capacity() {
		//
		return _elementData.length;
	}
	//
	//
	public final int size() {
		//
		return _elementCount;
	}
	//
	//
	public final boolean isEmpty() {
		//
		return _elementCount == 0;	
	}
	//
	//
	private final synchronized IntVectorEnumerator elements() {
		//
		return new IntVectorEnumerator(this);
	}
	
	//
	//
	public final boolean contains(int elem) {

		return indexOf(elem, 0) >= 0;
	}
	//
	//
	public final int indexOf(int elem) {
		//
		return indexOf(elem, 0);
	}
	//
	//
	public final synchronized int indexOf(int elem, int index) {
		//
		for (int i = index ; i < _elementCount ; i++) 
			
			if (elem == _elementData[i]) return i;
		//
		return -1;
	}
	//
	//
	public final int lastIndexOf(int elem) {
		//
		return lastIndexOf(elem, _elementCount-1);
	}
	//
	//
	public final synchronized int lastIndexOf(int elem, int index) {
		//
		for (int i = index; i >= 0; i--)
			
			if (elem == _elementData[i]) return i;
				
		return -1;
	}
    /**
     * Returns the element at the specified position in this Vector.
     *
     * @param index index of element to return.
     * @return object at the specified index
     * @throws    ArrayIndexOutOfBoundsException  if the index is out of range (index
     * 		  < 0 || index >= size()).
     */
     public int get(int index) {
        //
        return elementAt(index);
    }

	//
	//
	public final synchronized int elementAt(int index) {
		//
		if (index >= _elementCount) {
			
			// The upper bound is checked explicitly against the count, not the capacity. A
			// negative index falls through to the array access below.
			throw new ArrayIndexOutOfBoundsException(index + " >= " + _elementCount);
		}
		try {
			//
			return _elementData[index];
		}
		catch (ArrayIndexOutOfBoundsException e) {

			// Replaces the array's own message so a negative index reports itself the same way as
			// the upper bound does.
			throw new ArrayIndexOutOfBoundsException(index + " < 0");
		}
	}
	//
	//
	public final synchronized int firstElement() {
		
		// An empty vector throws NoSuchElementException even when its capacity is non-zero.
		if (_elementCount == 0) throw new NoSuchElementException();	
		//
		return _elementData[0];
	}
	//
	//
	public final synchronized int lastElement() {
		
		if (_elementCount == 0) throw new NoSuchElementException();	
		//
		return _elementData[_elementCount - 1];
	}
	//
	//
	public final synchronized void setElementAt(int obj, int index) {
		
		if (index >= _elementCount) {
			
			throw new ArrayIndexOutOfBoundsException(index + " >= " + _elementCount);
		}
		//
		_elementData[index] = obj;
	}
	//
	//
	public final synchronized void removeElementAt(int index) {
		
		if (index >= _elementCount) {
			
			throw new ArrayIndexOutOfBoundsException(index + " >= " + _elementCount);
		} 
		else if (index < 0) {
			
			throw new ArrayIndexOutOfBoundsException(index);
		}
		//
		int j = _elementCount - index - 1;
		//
		if (j > 0) {
			
			// System.arraycopy handles the overlap. Removing index 1 from [a, b, c, d] shifts 2
			// values left, giving [a, c, d].
			System.arraycopy(_elementData, index + 1, _elementData, index, j);
		}
		//
		_elementCount--;
		_elementData[_elementCount] = Integer.MIN_VALUE; // mark the freed slot as unset
	}
	//
	//
	public final synchronized void insertElementAt(int obj, int index) {
		
		int newcount = _elementCount + 1;
		//
		if (index >= newcount) {
			
			// An index equal to size() is accepted and appends the value at the end.
			throw new ArrayIndexOutOfBoundsException(index + " > " + _elementCount);
		}
		//
		if (newcount > _elementData.length) {
			
			ensureCapacityHelper(newcount);
		}
		//
		System.arraycopy(_elementData, index, _elementData, index + 1, _elementCount - index);
		_elementData[index] = obj;
		_elementCount++;
	}
    //
    //
    public void add(int obj) {
        //
        addElement(obj);
    }	
    //
    //
	public final synchronized void addElement(int obj) {
		
		int newcount = _elementCount + 1;
		//
		if (newcount > _elementData.length) {
			
			ensureCapacityHelper(newcount);
		}
		//
		_elementData[_elementCount++] = obj;
	}
    //
    //
    public boolean remove(int obj) {
        //
        return removeElement(obj);
    }
    /**
     * Removes the first occurrence of each given value.
     *
     * @return the number of values removed
     */
    public int removeAll(int[] objs) {
        //
        int removed = 0;
        //
        if (objs == null) return removed;
        //
        for (int i = 0; i < objs.length; i++) {
            //
            if (remove(objs[i])) removed++;
        }
        //
        return removed;
    }
	//
	//
	public final synchronized boolean removeElement(int obj) {

		// Only the first occurrence is removed; later duplicates stay.
		int i = indexOf(obj);
		//
		if (i >= 0) {

			removeElementAt(i);
			//
			return true;
		}
		//
		return false;
	}
    //
    //
    public void clear() {
        //
        removeAllElements();
    }
	//
	//
	public final synchronized void removeAllElements() {

		// Capacity is kept. Only the live slots are marked unset.
		for (int i = 0; i < _elementCount; i++) _elementData[i] = Integer.MIN_VALUE;
		///
		_elementCount = 0;
	}
	//
	//
	public synchronized Object clone() {
		
		try { 
			
			// super.clone copies fields only, so the array is replaced below; otherwise both
			// vectors would share one buffer.
			IntVector v = (IntVector) super.clone();
			//
			v._elementData = new int[_elementCount];
			System.arraycopy(_elementData, 0, v._elementData, 0, _elementCount);
			//
			return v;
			
		} catch (CloneNotSupportedException e) { 

			// Cannot happen while this class implements Cloneable.
			throw new InternalError();
		}
	}
	//
	//
	public long elementTotal() {
		
		IntVectorEnumerator e = elements();
		// Summed in a long so that int elements cannot overflow. For example, two MAX_VALUE
		// elements total 4294967294.
		long total = 0;
		//
		while (e.hasMoreElements()) {
			
			total += e.nextElement();
		}
	  return total;
	}
    //
    //
	public final synchronized String toString() {
		//
		int max = size() - 1;
		// An empty vector gives max = -1, so the loop is skipped and the result is "[]".
		StringBuffer buf = new StringBuffer();
		IntVectorEnumerator e = elements();
		//
		buf.append("[");
		for (int i = 0; i <= max; i++) {
			//
			int l = e.nextElement();
			// Unset slots print as nothing, as in "[1, , 3]".
			String s = (l == Integer.MIN_VALUE)?(""):(Integer.toString(l));
			//
			buf.append(s);
			if (i < max) buf.append(", ");
		}
		buf.append("]");
		//
		return buf.toString();
	}
    //
    // Reflection access to this object's fields
    //
    public Object getFieldObject(Field fld) {
	//
	try {
	    //
	    // A null return means either the field is null or it could not be accessed; callers cannot
	    // tell which. Primitive fields come back boxed.
	    return fld.get( this );
	    //
	} catch(java.lang.IllegalAccessException ae) {
	    //
	    return null;
	}
    }
    //
    //
    public boolean setFieldObject(Field fld, Object fobj) {
	//
	try {
	    //
	    fld.set(this, fobj);
	    // Returns false for an inaccessible field or a value of the wrong type; other failures
	    // propagate.
	    return true;
	    //
	} catch(java.lang.IllegalAccessException ae) {
	    //
	    return false;
	    //
	} catch(java.lang.IllegalArgumentException ae) {
	    //
	    return false;
	}
    }
}
