package rma.util;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * A map whose values are held by soft references, so they can be dropped when memory runs low;
 * get then gives null, as for a key never put.
 */
public class SoftHashMap
{
	private HashMap _map = new HashMap();

	public synchronized Object put(Object key, Object value)
	{
		SoftReference old = (SoftReference)_map.put(key, new SoftReference(value));
		return old == null ? null : old.get();
	}

	public synchronized Object get(Object key)
	{
		SoftReference ref = (SoftReference)_map.get(key);
		if (ref == null)
		{
			return null;
		}
		Object value = ref.get();
		if (value == null)
		{
			_map.remove(key);
		}
		return value;
	}
}
