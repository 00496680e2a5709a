/*
 * Reads an IntVector's elements in index order. nextElement checks the count under the vector's
 * lock and throws NoSuchElementException past the end; hasMoreElements reads it unlocked.
 */
package rma.util;

import java.util.NoSuchElementException;

/**
 * Walks the elements of a IntVector from index 0.
 */
class IntVectorEnumerator
{
	private IntVector _vector;
	private int _index = 0;

	IntVectorEnumerator(IntVector v)
	{
		_vector = v;
	}

	public boolean hasMoreElements()
	{
		return _index < _vector._elementCount;
	}

	public int nextElement()
	{
		synchronized (_vector)
		{
			if (_index < _vector._elementCount)
			{
				return _vector._elementData[_index++];
			}
		}
		throw new NoSuchElementException("IntVectorEnumerator");
	}
}
