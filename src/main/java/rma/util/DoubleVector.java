package rma.util;

import hec.io.AsciiSerializable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.NoSuchElementException;

/**
 * The DoubleVector class, similar to the Strings object, represents a growable
 * list of doubles. 
 */

public class DoubleVector implements Cloneable, Serializable, AsciiSerializable
{
	// to compare two DoubleVector Objects
	public boolean equals(Object obj) {
        // Only the first _elementCount slots are compared, so capacity and leftover slots never
        // affect equality. Because != is used, a NaN element never equals itself and 0.0 equals
        // -0.0.
        if (obj == this)
        return true;
    
        if (!(obj instanceof DoubleVector)) 
        return false;
        
        if (_elementCount != ((DoubleVector)obj)._elementCount) 
        return false;
        
        for(int i=0; i < _elementCount; i++) {
       		if (((DoubleVector)obj)._elementData[i] != _elementData[i])
       			return false;
        }
        
        return true;
  }

	// Equal vectors hash alike; -0.0 is hashed as 0.0, since equals takes them as equal.
	public int hashCode() {
		int h = 1;
		for(int i=0; i < _elementCount; i++)
			h = 31 * h + Double.hashCode(_elementData[i] + 0.0);
		return h;
	}
	
	
	/**
	 * The array buffer into which the components of the DoubleVector are
	 * stored. The capacity of the DoubleVector is the length of this array
	 * buffer.
	 * 
	 */
	protected double _elementData[];
	/**
	 * The number of valid components in the DoubleVector.
	 */
	protected int _elementCount;
	/**
	 * The amount by which the capacity of the DoubleVector is automatically
	 * incremented when its size becomes greater than its capacity.
	 */
	protected int _capacityIncrement;
	/** use serialVersionUID for interoperability */
	private static final long serialVersionUID = -2767605614048989439L;
	
	/**
	 * Constructs a DoubleVector with the specified initial capacity and
	 * capacity increment.
	 * 
	 * @param initialCapacity
	 *            the initial capacity of the list.
	 * @param capacityIncrement
	 *            the amount by which the capacity is increased when the list
	 *            is full.
	 */
    public DoubleVector (int initialCapacity, int capacityIncrement) 
    {
		// A negative initialCapacity throws NegativeArraySizeException. A capacityIncrement of
		// zero or less makes growth double the capacity instead.
		_elementData = new double[initialCapacity];
		_capacityIncrement = capacityIncrement;
    }
    
    /**
	 * Constructs a DoubleVector with the specified initial capacity.
	 * 
	 * @param initialCapacity
	 *            capacity of the new list.
	 */
	public DoubleVector(int initialCapacity) 
	{
		this(initialCapacity,0);
	}
    
	/**
	 * Constructs an empty DoubleVector.
	 */
	public DoubleVector() 
	{
		this(10);
	}
    
	/**
	 * Copies the components of this DoubleVector into the specified entry.
	 * The entry must be large enough to hold all objects in the vector.
	 * 
	 * @param anArray
	 *            entry to copy components into.
	 */
	public final synchronized void copyInto(double anArray[]) 
	{
		// Copies from the highest index down, so an array shorter than size() fails on its first
		// write, before anything is copied.
		int i = _elementCount;
		while (i-- > 0) {
			anArray[i] = _elementData[i];
		}
	}
    
	/**
	 * Trims the capacity of this DoubleVector to be the list's current
	 * size.
	 */
	public final synchronized void trimToSize() 
	{
		int oldCapacity = _elementData.length;
		if (_elementCount < oldCapacity) {
			double oldData[] = _elementData;
			_elementData = new double[_elementCount];
			System.arraycopy(oldData, 0, _elementData, 0, _elementCount);
		}
	}
    
	/**
	 * Increases the capacity of the list.
	 * 
	 * @param minCapacity
	 *            the desired minimum capacity.
	 */
	public final synchronized void ensureCapacity(int minCapacity) 
	{
		if (minCapacity > _elementData.length) {
			ensureCapacityHelper(minCapacity);
		}
	}
    
	/**
	 * The helper which actually increases the capacity of the list.
	 */
	private void ensureCapacityHelper(int minCapacity) 
	{
		int oldCapacity = _elementData.length;
		double oldData[] = _elementData;
		// Example: capacity 10 grows to 20 with increment 0, or to 15 with increment 5. A larger
		// minCapacity, such as 25, wins. From capacity 0 with doubling, minCapacity is always
		// used.
		int newCapacity = (_capacityIncrement > 0) ? (oldCapacity + _capacityIncrement)
				: (oldCapacity * 2);
		if (newCapacity < minCapacity) {
			newCapacity = minCapacity;
		}
		_elementData = new double[newCapacity];
		// Only the live elements are copied; the new slots start as 0.0.
		System.arraycopy(oldData, 0, _elementData, 0, _elementCount);
	}
    
	/**
	 * Sets the size of this DoubleVector.
	 */
	public final synchronized void setSize(int newSize) 
	{
		// Growing within capacity exposes old slot values: NEGATIVE_INFINITY where a removal or
		// shrink cleared them, 0.0 where never written. Growing past capacity exposes 0.0.
		if (newSize > _elementCount && newSize > _elementData.length)
			ensureCapacityHelper(newSize);
		else
		{
			// On shrink, the dropped slots are reset to the empty marker NEGATIVE_INFINITY, which
			// toString prints as blank.
			for (int i=newSize; i<_elementCount; i++) {
				_elementData[i] = Double.NEGATIVE_INFINITY;
			}
		}
		_elementCount = newSize;
	}
    
	/**
	 * Returns the current capacity of this DoubleVector.
	 */
	public final int capacity() 
	{
		return _elementData.length;
	}
	
	/**
	 * Returns the number of components in this vector.
	 */
	public final int size() 
	{
		return _elementCount;
	}
    
	/**
	 * Tests if this DoubleVector has no components.
	 */
	public final boolean isEmpty() 
	{
		return _elementCount == 0;
	}
    
	/**
	 * Returns an enumeration of the components of this DoubleVector.
	 * The returned enumerator will generate all items in
	 * this DoubleVector. The first item generated is the item at index
	 * <tt>0</tt>, then the item at index <tt>1</tt>, and so on.
	 * 
	 * @return an enumeration of the components of this vector.
	 */
	private final synchronized DoubleVectorEnumerator elements() 
	{
		return new DoubleVectorEnumerator(this);
	}
	
	/**
	 * Tests if the specified value is a component in this DoubleVector.
	 */
	public final boolean contains(double elem) 
	{
		return indexOf(elem, 0) >= 0;
	}
    
	/**
	 * Searches for the first occurrence of the given argument, testing for
	 * equality using <code>==</code>.
	 */
	public final int indexOf(double elem) 
	{
		return indexOf(elem, 0);
	}
	
	/**
	 * Searches for the first occurrence of the given argument, beginning the
	 * search at <code>index</code>, and testing for equality using
	 * <code>==</code>.
	 */
	public final synchronized int indexOf(double elem, int index) 
	{
		// Uses ==, so NaN is never found and 0.0 matches -0.0.
		for (int i = index; i < _elementCount; i++)
			if (elem == (_elementData[i]))
				return i;
		return -1;
	}
    
	/**
	 * Returns the index of the last occurrence of the specified value in
	 * this DoubleVector.
	 */
	public final int lastIndexOf(double elem) 
	{
		// On an empty vector the start index is -1, so the loop is skipped and -1 is returned.
		return lastIndexOf(elem, _elementCount - 1);
	}
	
	/**
	 * Searches backwards for the specified value, starting from the
	 * specified index, and returns an index to it.
	 */
	public final synchronized int lastIndexOf(double elem, int index) 
	{
		for (int i = index; i >= 0; i--)
			if (elem == _elementData[i])
				return i;
		return -1;
	}
	
	/**
	 * Returns the component at the specified index.
	 * 
	 * @param index
	 *            an index into this vector.
	 * @return the component at the specified index.
	 * @exception ArrayIndexOutOfBoundsException
	 *                if the <tt>index</tt> is negative or not less than the
	 *                current size of this <tt>DoubleVector</tt> object.
	 */
	public double get(int index) 
	{
		return elementAt(index);
	}
    
	/**
	 * Returns the component at the specified index.
	 * <p>
	 * This method is identical in functionality to the <tt>get</tt> method.
	 * 
	 * @param index
	 *            an index into this vector.
	 * @return the component at the specified index.
	 * @exception ArrayIndexOutOfBoundsException
	 *                if the index is negative or not less than the current
	 *                size of this <tt>DoubleVector</tt> object.
	 */
	public final synchronized double elementAt(int index) 
	{
		// The upper bound is checked against size, not capacity. A negative index fails in the
		// array access and is rethrown with a "< 0" message.
		if (index >= _elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ _elementCount);
		}
		try
		{
			return _elementData[index];
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			throw new ArrayIndexOutOfBoundsException(index + " < 0");
		}
	}
    
	/**
	 * Returns the first component of this DoubleVector.
	 */
	public final synchronized double firstElement() 
	{
		if (_elementCount == 0) {
			throw new NoSuchElementException("No elements in list");
		}
		return _elementData[0];
	}
    
	/**
	 * Returns the last component of the vector.
	 */
	public final synchronized double lastElement() 
	{
		if (_elementCount == 0) {
			throw new NoSuchElementException("No elements in list");
		}
		return _elementData[_elementCount - 1];
	}
	
	/**
	 * Sets the component at the specified <code>index</code> of this
	 * DoubleVector to be the specified value.
	 * 
	 * @exception ArrayIndexOutOfBoundsException
	 *                if the index was invalid.
	 * @see DoubleVector#size
	 */
	public final synchronized void setElementAt(double obj, int index) 
	{
		if (index >= _elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ _elementCount);
		}
		_elementData[index] = obj;
	}
    
	/**
	 * Deletes the component at the specified index.
	 * 
	 * @exception ArrayIndexOutOfBoundsException
	 *                if the index was invalid.
	 * @see DoubleVector#size
	 */
	public final synchronized void removeElementAt(int index) 
	{
		if (index >= _elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= "
					+ _elementCount);
		} else if (index < 0) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		// j is the number of elements after index. Example: size 5, index 2 gives j = 2, shifting
		// slots 3 and 4 down to 2 and 3.
		int j = _elementCount - index - 1;
		if (j > 0) {
			System.arraycopy(_elementData, index + 1, _elementData, index, j);
		}
		_elementCount--;
		// The vacated last slot gets the empty marker.
		_elementData[_elementCount] = Double.NEGATIVE_INFINITY;
	}
    
	/**
	 * Inserts the specified value as a component in this DoubleVector at
	 * the specified index.
	 * 
	 * @exception ArrayIndexOutOfBoundsException
	 *                if the index was invalid.
	 * @see DoubleVector#size
	 */
	public final synchronized void insertElementAt(double obj, int index) 
	{
		int newcount = _elementCount + 1;
		// index == size() is allowed and appends at the end.
		if (index >= newcount) {
			throw new ArrayIndexOutOfBoundsException(index + " > "
					+ _elementCount);
		}
		if (newcount > _elementData.length) {
			ensureCapacityHelper(newcount);
		}
		// Runs after any growth so the shifted tail fits. It moves size() - index elements up by
		// one.
		System.arraycopy(_elementData, index, _elementData, index + 1,
				_elementCount - index);
		_elementData[index] = obj;
		_elementCount++;
	}
	
	/**
	 * Appends the specified element to the end of this Vector.
	 * <p>
	 * This method is identical in functionality to the
	 * <code>addElement(obj)</code> method.
	 * 
	 * @param obj
	 *            element to be appended to this list.
	 */
	public void add(double obj) 
	{
		addElement(obj);
	}
    
	/**
	 * Adds the specified component to the end of this vector, increasing its
	 * size by one.
	 */
	public final synchronized void addElement(double obj) 
	{
		int newcount = _elementCount + 1;
		if (newcount > _elementData.length) {
			ensureCapacityHelper(newcount);
		}
		_elementData[_elementCount++] = obj;
	}
	/**
	 * Removes the first occurrence of the specified element in this Vector If the
	 * DoubleVector does not contain the element, it is unchanged.
	 * 
	 * @param obj
	 *            element to be removed from the List.
	 * @return <code>true</code> if the DoubleVector contained the specified
	 *         element; otherwise, <code>false</code>.
	 */
	public boolean remove(double obj) 
	{
		return removeElement(obj);
	}
    
	/**
	 * Removes the first (lowest-indexed) occurrence of the argument from this
	 * vector.
	 */
	public final synchronized boolean removeElement(double obj) 
	{
		// Only the first match is removed. The same lock is reacquired by indexOf and
		// removeElementAt, which Java monitors allow.
		int i = indexOf(obj);
		if (i >= 0)
		{
			removeElementAt(i);
			return true;
		}
		return false;
	}
    
	/**
	 * Removes all components from this vector and sets its size to zero.
	 */
	public void clear() 
	{
		removeAllElements();
	}
	    
	/**
	 * Removes all components from this vector and sets its size to zero.
	 */
	public final synchronized void removeAllElements() 
	{
		// Capacity is kept; only the live slots are reset to the empty marker.
		for(int i=0; i<_elementCount; i++)
			_elementData[i] = Double.NEGATIVE_INFINITY;
		_elementCount = 0;
	}
	
	/**
	 * Returns a clone of this vector. The copy will contain a reference to a
	 * clone of the internal data array, not a reference to the original
	 * internal data array of this <tt>DoubleVector</tt> object.
	 * 
	 * @return a clone of this vector.
	 */
	public synchronized Object clone() 
	{
		try {
			DoubleVector v = (DoubleVector) super.clone();
			// The copy's capacity equals its size, so its next add always grows the array. An
			// empty vector's clone has capacity 0.
			v._elementData = new double[_elementCount];
			System.arraycopy(_elementData, 0, v._elementData, 0, _elementCount);
			return v;
		} catch (CloneNotSupportedException e) {
			// this shouldn't happen, since we are Cloneable
			throw new InternalError();
		}
	}
	
	/*
	 * getMax
	 *  -returns maximum value from vector 
	 */
	public double getMax() {
		// An empty vector returns NEGATIVE_INFINITY. Any NaN element makes the result NaN.
		double max = Double.NEGATIVE_INFINITY;
		
		DoubleVectorEnumerator e = elements();
		
		while( e.hasMoreElements()) {
			max = Math.max(e.nextElement(), max);
		}
		
		return max;
	}
	
	/*
	 * getMin
	 *  -returns minimum value from vector 
	 */
	public double getMin() {
		// An empty vector returns POSITIVE_INFINITY. Any NaN element makes the result NaN.
		double min = Double.POSITIVE_INFINITY;
		
		DoubleVectorEnumerator e = elements();
		
		while( e.hasMoreElements()) {
			min = Math.min(e.nextElement(), min);
		}
		
		return min;
	}
	
	/*
	 * elementTotal
	 * 	-returns the total of all the elements within the vector. 
	 */
	public double elementTotal() {
		// An empty vector totals 0.
		double total = 0;
		
		DoubleVectorEnumerator e = elements();
		
		while( e.hasMoreElements()) {
			total += e.nextElement();
		}
		
		return total;	
	}
	
	/**
	 * Returns a string representation of this DoubleVector.
	 */
	public final synchronized String toString() 
	{
		int max = size() - 1;
        
		StringBuffer buf = new StringBuffer();
		DoubleVectorEnumerator e = elements();
        
		buf.append("[");
        for (int i = 0; i <= max; i++) 
		{
			double l = e.nextElement();
			// A real NEGATIVE_INFINITY element prints blank, the same as the empty marker.
			String s = (l == Double.NEGATIVE_INFINITY) ? "" : Double.toString(l);
			buf.append(s);
			if (i < max)
			  buf.append(", ");
		}
		buf.append("]");
		return buf.toString();
	}
	//----------------------------
	// AsciiSerializable functions
	//----------------------------
	/**
	 * Retrieves the value of a member variable given the variable.
	 */
	public Object getFieldObject(Field fld)
	{
		Object obj;
		try
		{
			obj = fld.get(this);
		}
		catch (IllegalAccessException e)
		{
			// An inaccessible field yields null rather than an exception.
			obj = null;
		}
		return obj;
	}
	/**
	 * Sets a variable's value given the variable and the value.
	 */
	public boolean setFieldObject(Field fld, Object fobj)
	{
		try
		{
			fld.set(this, fobj);
			return true;
		}
		catch (IllegalAccessException e)
		{
			return false;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
	}
	//-----------------------------------
	// End AsciiSerializable functions
	//-----------------------------------
}
