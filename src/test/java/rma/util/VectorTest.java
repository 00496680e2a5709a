/*
 * Checks that DoubleVector and IntVector grow past their starting capacity, remove elements, and
 * report totals, minimum, maximum and index. Vectors with equal contents must be equal and hash
 * alike, whatever their capacity.
 */
package rma.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** DoubleVector / IntVector. */
public class VectorTest
{
	@Test
	public void vectorsGrowAndSummarise()
	{
		// A capacity of 1 forces the array to grow on the second add.
		DoubleVector dv = new DoubleVector(1);
		dv.add(3);
		dv.add(1);
		dv.add(7);
		assertEquals("[3.0, 1.0, 7.0]", dv.toString());
		assertEquals(7.0, dv.getMax(), 0);
		assertEquals(1.0, dv.getMin(), 0);
		assertEquals(11.0, dv.elementTotal(), 0);
		assertEquals(2, dv.indexOf(7));

		IntVector iv = new IntVector(new int[] {1, 2, 3});
		iv.removeElementAt(1);
		assertEquals("[1, 3]", iv.toString());
		assertEquals(4, iv.elementTotal());
		iv.addAll(new int[] {5});
		assertArrayEquals(new int[] {1, 3, 5}, iv.toArray());
	}

	@Test
	public void addAllGrowsOnlyWhenFullAndEqualVectorsHashAlike()
	{
		IntVector iv = new IntVector(10);
		for (int i = 0; i < 5; i++)
			iv.addAll(new int[] {i});
		iv.addAll(new IntVector(new int[] {5}));
		// Six values fit in ten slots, so addAll must not have enlarged the array.
		assertEquals(10, iv._elementData.length);
		DoubleVector a = new DoubleVector(1);
		DoubleVector b = new DoubleVector(8);
		a.add(1.5);
		a.add(0.0);
		b.add(1.5);
		// 0.0 and -0.0 are asserted to count as equal here, and their hash codes must agree too.
		b.add(-0.0);
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
	}
}
