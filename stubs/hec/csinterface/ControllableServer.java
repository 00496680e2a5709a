// Stand-in for the maker's hec.csinterface.ControllableServer (a server that reports its jars), which cannot be had.
package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface ControllableServer extends Remote
{
	/**
	 * @return the rma.util.JarInfo of each jar of the server, keyed by jar name
	 */
	Hashtable getJarVersions() throws RemoteException;
}
