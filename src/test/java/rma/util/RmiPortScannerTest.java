/*
 * Starts an RMI registry on a free local port, binds one exported echo object and runs
 * RmiPortScanner against it in its own JVM. Without -f the scanner lists only bound names; with -f
 * it also prints each object's interfaces. The object and the registry are unexported in finally.
 */
package rma.util;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/** RmiPortScanner against a registry on this machine. */
public class RmiPortScannerTest
{
	public interface Echo extends Remote
	{
		String echo(String s) throws RemoteException;
	}

	public static class EchoImpl implements Echo
	{
		public String echo(String s)
		{
			return s;
		}
	}

	@Test
	public void listsBoundNamesAndTheirInterfaces() throws Exception
	{
		// Stubs carry this host name, so they point at the loopback address that the scanner is
		// given.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		int port;
		// A port is picked by opening and closing a socket on port 0; the registry then takes that
		// port.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		Registry registry = LocateRegistry.createRegistry(port);
		EchoImpl impl = new EchoImpl();
		try
		{
			// Exported on an anonymous port (0), while the registry keeps its own port.
			registry.bind("EchoServer", UnicastRemoteObject.exportObject(impl, 0));
			ProgramRun r = ProgramRun.run(null, "rma.util.RmiPortScanner", "127.0.0.1:" + port);
			assertEquals(r.out, 0, r.exitCode);
			assertTrue(r.out, r.out.contains("//127.0.0.1:" + port + "/EchoServer"));
			// Without -f, no interface details are printed.
			assertFalse(r.out, r.out.contains("Interfaces implemented"));

			r = ProgramRun.run(null, "rma.util.RmiPortScanner", "-f", "127.0.0.1:" + port);
			assertTrue(r.out, r.out.contains("Info for //127.0.0.1:" + port + "/EchoServer"));
			assertTrue(r.out, r.out.contains("Interfaces implemented are:\n\t" + Echo.class.getName()));
		}
		finally
		{
			// Forced unexport frees the object and the registry even if calls are still in
			// progress.
			UnicastRemoteObject.unexportObject(impl, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}
}
