/*
 * Checks that a pool whose three objects are all handed out blocks a fourth getObject in another
 * thread until one is returned, and then hands that same object out again.
 */
package rma.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** ObjectPool. */
public class ObjectPoolTest
{
	@Test(timeout = 10000)
	public void getObjectBlocksAtTheMaximumUntilOneIsReturned() throws Exception
	{
		// The anonymous subclass supplies buildObject. With the second argument 3, the fourth
		// request blocks.
		final ObjectPool pool = new ObjectPool(2, 3)
		{
			protected Object buildObject()
			{
				return new Object();
			}
		};
		Object first = pool.getObject();
		pool.getObject();
		pool.getObject();
		assertEquals(3, pool.getObjectOut());
		final Object[] got = new Object[1];
		Thread t = new Thread()
		{
			public void run()
			{
				got[0] = pool.getObject();
			}
		};
		t.start();
		// If the thread is still alive after 300 ms, it is blocked inside getObject.
		t.join(300);
		assertTrue(t.isAlive());
		pool.returnObject(first);
		t.join(5000);
		assertFalse(t.isAlive());
		// The returned object is reused rather than a new one being built; one returned and one
		// taken leaves the count at 3.
		assertSame(first, got[0]);
		assertEquals(3, pool.getObjectOut());
	}
}
