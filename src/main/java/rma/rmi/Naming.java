package rma.rmi;

import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import rma.rmi.proxy.NotifyUserProxy;
import rma.rmi.proxy.ReconnectProxy;

/**
 * Looks up remote objects like java.rmi.Naming, and wraps the stub in the proxy chain the
 * clients use: a ReconnectProxy that looks the name up again after a failed connection,
 * inside a NotifyUserProxy that tells the user of errors.
 */
public class Naming
{
	/**
	 * @param name the URL of the remote object, //host:port/name
	 * @return a proxy with the remote interfaces of the stub bound to name
	 */
	public static Remote lookup(String name)
		throws NotBoundException, MalformedURLException, RemoteException
	{
		Remote stub = java.rmi.Naming.lookup(name);
		Class[] interfaces = stub.getClass().getInterfaces();
		ClassLoader loader = stub.getClass().getClassLoader();
		Object reconnect = Proxy.newProxyInstance(loader, interfaces, new ReconnectProxy(stub, name));
		return (Remote)Proxy.newProxyInstance(loader, interfaces, new NotifyUserProxy(reconnect, "Server " + name));
	}
}
