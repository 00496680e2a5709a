package rma.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the test server.
 */
public interface Hello extends Remote
{
	String hello(String s) throws RemoteException;

	String deny() throws RemoteException;
}
