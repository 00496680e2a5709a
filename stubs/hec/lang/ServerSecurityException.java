// Stand-in for the maker's hec.lang.ServerSecurityException, which cannot be had.
// Unchecked, so it crosses RMI and the proxies unchanged.
package hec.lang;

public class ServerSecurityException extends SecurityException
{
	private String _userId;
	private String _hostIpAddress;
	private String[] _loginServerUrls;

	public ServerSecurityException(String msg)
	{
		super(msg);
	}

	public void setUserId(String userId)
	{
		_userId = userId;
	}

	public String getUserId()
	{
		return _userId;
	}

	public void setHostIpAddress(String hostIpAddress)
	{
		_hostIpAddress = hostIpAddress;
	}

	public String getHostIpAddress()
	{
		return _hostIpAddress;
	}

	public void setLoginServerUrls(String[] urls)
	{
		_loginServerUrls = urls;
	}
}
