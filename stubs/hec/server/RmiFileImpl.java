// Stand-in for the maker's hec.server.RmiFileImpl (a file served over RMI), which cannot be had.
// Holds the bytes of the file in memory.
package hec.server;

public class RmiFileImpl
{
	private byte[] _bytes = new byte[0];

	public synchronized void setByteArray(byte[] bytes)
	{
		_bytes = bytes.clone();
	}

	public synchronized void appendByteArray(byte[] bytes)
	{
		byte[] all = new byte[_bytes.length + bytes.length];
		System.arraycopy(_bytes, 0, all, 0, _bytes.length);
		System.arraycopy(bytes, 0, all, _bytes.length, bytes.length);
		_bytes = all;
	}

	/**
	 * @return up to len bytes from offset; fewer at the end of the file
	 */
	public synchronized byte[] getByteArray(int offset, int len)
	{
		int n = Math.max(0, Math.min(len, _bytes.length - offset));
		byte[] part = new byte[n];
		System.arraycopy(_bytes, offset, part, 0, n);
		return part;
	}
}
