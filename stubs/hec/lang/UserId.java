// Stand-in for the maker's hec.lang.UserId (user log-in and session key), which cannot be had.
// Client side: the login name (user.name) and a session key made once per application type.
// Server side: the id and key that came with the current RMI call, kept per thread.
package hec.lang;

import java.security.SecureRandom;
import java.util.Hashtable;

public class UserId
{
	private static final Hashtable _keys = new Hashtable();
	private static final SecureRandom _random = new SecureRandom();
	private static final ThreadLocal _callerId = new ThreadLocal();
	private static final ThreadLocal _callerKey = new ThreadLocal();

	/**
	 * Client side: the name the user is logged in as.
	 */
	public static String getUserId(String appType, boolean login)
	{
		return System.getProperty("user.name");
	}

	/**
	 * Client side: the session key of this process for appType.
	 */
	public static synchronized long getUserKey(String appType)
	{
		String type = String.valueOf(appType);
		Long key = (Long)_keys.get(type);
		if (key == null)
		{
			key = Long.valueOf(_random.nextLong() & Long.MAX_VALUE);
			_keys.put(type, key);
		}
		return key.longValue();
	}

	/**
	 * Server side: records the caller of the call running on this thread.
	 */
	public static void setUserId(String userId, long key)
	{
		_callerId.set(userId);
		_callerKey.set(Long.valueOf(key));
	}

	/**
	 * Server side: the caller of the call running on this thread, or null.
	 */
	public static String getUserId()
	{
		return (String)_callerId.get();
	}

	/**
	 * Server side: the key of the caller on this thread, or -1.
	 */
	public static long getUserKey()
	{
		Long key = (Long)_callerKey.get();
		return key == null ? -1 : key.longValue();
	}
}
