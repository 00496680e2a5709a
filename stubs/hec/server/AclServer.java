// Stand-in for the maker's hec.server.AclServer (a server guarded by an ACL file), which cannot be had.
package hec.server;

public interface AclServer
{
	/**
	 * @return the URLs of the login servers this server is registered with
	 */
	String[] getLoginServerUrlsRegisteredWith();
}
