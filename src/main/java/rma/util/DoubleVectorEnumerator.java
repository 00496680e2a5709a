/*
 * Reads a DoubleVector's elements in index order. nextElement checks the count while holding the
 * vector's lock and throws NoSuchElementException past the end, whereas hasMoreElements reads the
 * count without the lock.
 */
package rma.util;

import java.util.NoSuchElementException;

/**
 * Walks the elements of a DoubleVector from index 0.
 */
class DoubleVectorEnumerator
{
	private DoubleVector _vector;
	private int _index = 0;

	DoubleVectorEnumerator(DoubleVector v)
	{
		_vector = v;
	}

	public boolean hasMoreElements()
	{
		return _index < _vector._elementCount;
	}

	public double nextElement()
	{
		synchronized (_vector)
		{
			if (_index < _vector._elementCount)
			{
				return _vector._elementData[_index++];
			}
		}
		throw new NoSuchElementException("DoubleVectorEnumerator");
	}
}
