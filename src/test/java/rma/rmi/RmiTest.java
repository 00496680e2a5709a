package rma.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hec.lang.ServerSecurityException;
import hec.lang.UserId;
import hec.server.AclServer;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.ConnectException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.rmi.proxy.AclServerProxy;
import rma.rmi.proxy.LogProxy;
import rma.rmi.proxy.NotifyUserProxy;
import rma.rmi.server.RMAUnicastRef;
import rma.rmi.server.RMAUnicastServerRef2;

/**
 * User-id references, ACL, notify, reconnect and log proxies, and ServerJars on a registry bound to 127.0.0.1.
 */
public class RmiTest
{
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Binds each server socket to the loopback address with a backlog of 50; both the registry and
	 * the exported objects use it.
	 */
	static final RMIServerSocketFactory LOOPBACK = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	static Registry registry;
	static int port;
	static AclServerProxy acl;
	static Remote aclProxy;
	/**
	 * The user id the server is expected to see, computed once for app type "test".
	 */
	static String user = UserId.getUserId("test", true);

	/** The unexported server object the ACL proxy reports for. */
	public static class AclHost extends RemoteServer implements AclServer
	{
		public String[] getLoginServerUrlsRegisteredWith()
		{
			return new String[] { "//127.0.0.1/login" };
		}

		public String toString()
		{
			return "acl host";
		}
	}

	@BeforeClass
	public static void startRegistry() throws Exception
	{
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		port = freePort();
		registry = LocateRegistry.createRegistry(port, null, LOOPBACK);

		File aclFile = tmp.newFile("acl.txt");
		FileWriter w = new FileWriter(aclFile);
		// Only hello is listed; the deny tests rely on deny being refused.
		w.write("# user host method\n* 127.0.0.1 hello\n");
		w.close();
		// stopRegistry clears this property again.
		System.setProperty("hec.security.AclFile", aclFile.getPath());
		acl = new AclServerProxy(new HelloImpl("acl"), new AclHost());
		// A JDK dynamic proxy for Hello that passes each call to the ACL proxy's invoke method.
		aclProxy = (Remote)Proxy.newProxyInstance(Hello.class.getClassLoader(), new Class[] { Hello.class }, acl);
		// Port 0 takes any free port; the app type "test" matches the one used to compute user and
		// the user key.
		RMAUnicastServerRef2 ref = new RMAUnicastServerRef2(0, null, LOOPBACK);
		ref.setAppType("test");
		registry.rebind("acl", ref.exportObject(aclProxy, null, false));
	}

	@AfterClass
	public static void stopRegistry() throws Exception
	{
		// Unexported with force so that calls still in progress do not keep it alive; the registry
		// goes last.
		UnicastRemoteObject.unexportObject(aclProxy, true);
		UnicastRemoteObject.unexportObject(registry, true);
		System.clearProperty("hec.security.AclFile");
	}

	static int freePort() throws Exception
	{
		// Port 0 makes the system pick a free port; the socket is closed at once and only the
		// number is kept.
		ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	static String url(String name)
	{
		return "//127.0.0.1:" + port + "/" + name;
	}

	/**
	 * Runs a main class in a new JVM as the run script does; returns its exit code and output.
	 */
	public static String runMain(List<String> jvmArgs, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>();
		// Uses the java launcher of the same JDK that runs the tests.
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		// Opens the sun.rmi.server package to classpath code in the child JVM.
		cmd.add("--add-exports");
		cmd.add("java.rmi/sun.rmi.server=ALL-UNNAMED");
		cmd.addAll(jvmArgs);
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		for (String a : args)
		{
			cmd.add(a);
		}
		// Error output is merged into standard output, so a single stream holds all of the child's
		// text.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		// Waits up to 60 seconds; if the child has not exited it is killed and the test fails with
		// the command line.
		if (!p.waitFor(60, TimeUnit.SECONDS))
		{
			p.destroyForcibly();
			fail("no end: " + cmd);
		}
		// The result begins "exit N" and a line break, which is what callers match, for example
		// "exit 0\n".
		return "exit " + p.exitValue() + "\n" + new String(in.readAllBytes());
	}

	static ByteArrayOutputStream captured;
	static PrintStream saved;

	static void capture()
	{
		saved = System.out;
		captured = new ByteArrayOutputStream();
		// Auto-flush keeps the captured text current; captured stays readable after restore puts
		// the old stream back.
		System.setOut(new PrintStream(captured, true));
	}

	static String restore()
	{
		System.setOut(saved);
		return captured.toString();
	}

	/**
	 * Disposes the first dialog that shows and keeps its title.
	 */
	static class DialogCloser extends Thread
	{
		/**
		 * Written by this thread and read by the test thread, so it is volatile.
		 */
		volatile String title;

		DialogCloser()
		{
			// A daemon thread that starts itself, so a closer that never finds a dialog does not
			// keep the JVM running.
			setDaemon(true);
			start();
		}

		public void run()
		{
			// Polls every 50 ms up to 200 times, about 10 seconds, and stops after the first pass
			// that finds a showing dialog.
			for (int i = 0; i < 200 && title == null; i++)
			{
				for (Window w : Window.getWindows())
				{
					if (w instanceof JDialog && w.isShowing())
					{
						title = ((JDialog)w).getTitle();
						w.dispose();
					}
				}
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					// Tests interrupt closers in their finally blocks, which ends the polling
					// early.
					return;
				}
			}
		}
	}

	@Test(timeout = 30000)
	public void serverSeesTheCallersUserIdAndKey() throws Exception
	{
		RMAUnicastServerRef2 ref = new RMAUnicastServerRef2(0, null, LOOPBACK);
		ref.setAppType("test");
		HelloImpl impl = new HelloImpl("r1");
		registry.rebind("r1", ref.exportObject(impl, null, false));
		try
		{
			Hello h = (Hello)java.rmi.Naming.lookup(url("r1"));
			// The reply carries the user id and key for app type "test" as read on the server side
			// of the call.
			assertEquals("r1: a " + user + " " + UserId.getUserKey("test"), h.hello("a"));
		}
		finally
		{
			UnicastRemoteObject.unexportObject(impl, true);
		}
	}

	// The Ref2 server takes only version 14 call data
	@Test(timeout = 30000)
	public void ref2ServerRefusesAnOlderClientRef() throws Exception
	{
		HelloImpl impl = new HelloImpl("v");
		Remote stub = new RMAUnicastServerRef2(0, null, LOOPBACK).exportObject(impl, null, false);
		try
		{
			// The stub is a dynamic proxy whose handler is a RemoteObject, and its ref is the
			// server ref's client-side ref.
			RemoteRef ref2 = ((RemoteObject)Proxy.getInvocationHandler(stub)).getRef();
			Object live = ref2.getClass().getMethod("getLiveRef").invoke(ref2);
			// An RMAUnicastRef is built by reflection on the same live reference, so calls reach
			// the same object through the other ref class.
			RemoteRef old = RMAUnicastRef.class.getConstructor(live.getClass()).newInstance(live);
			Hello h = (Hello)Proxy.newProxyInstance(Hello.class.getClassLoader(), new Class[] { Hello.class },
				new RemoteObjectInvocationHandler(old));
			h.hello("a");
			fail("version 12 accepted");
		}
		catch (RemoteException e)
		{
			// The server answers that call with this message instead of running hello.
			assertTrue(e.getMessage(), e.getMessage().contains("Incompatible Software Versions."));
		}
		finally
		{
			UnicastRemoteObject.unexportObject(impl, true);
		}
	}

	@Test(timeout = 30000)
	public void aclRefusesMethodWithUserAndHost() throws Exception
	{
		Hello h = (Hello)java.rmi.Naming.lookup(url("acl"));
		assertTrue(h.hello("a").startsWith("acl: a " + user));
		try
		{
			h.deny();
			fail("deny was let through");
		}
		catch (ServerSecurityException e)
		{
			assertEquals(user, e.getUserId());
			assertEquals("127.0.0.1", e.getHostIpAddress());
			assertEquals("RMI call for deny rejected for userId " + user + "@127.0.0.1", e.getMessage());
		}
	}

	// toString is answered by the server object, not put through the ACL
	@Test
	public void aclProxyAnswersToStringFromServer()
	{
		assertEquals("acl host", aclProxy.toString());
	}

	@Test(timeout = 30000)
	public void notifyUserProxyTellsOfSecurityErrorAndRethrows() throws Exception
	{
		// Unqualified Naming resolves to this package's Naming class, not java.rmi.Naming, and the
		// notify and reconnect behaviour checked in the tests below comes through the object it
		// returns.
		Hello h = (Hello)Naming.lookup(url("acl"));
		JFrame frame = new JFrame("r3");
		frame.setVisible(true);
		// Watching starts before the call, so the dialog the failing call shows is found and
		// closed.
		DialogCloser closer = new DialogCloser();
		capture();
		try
		{
			h.deny();
			fail("deny was let through");
		}
		catch (ServerSecurityException e)
		{
			// re-thrown unchanged
		}
		finally
		{
			frame.dispose();
		}
		String out = restore();
		// Besides the dialog, the refusal is printed to System.out, which capture has redirected.
		assertTrue(out, out.contains("User (" + user + "@127.0.0.1) not recognized as having permissions to execute method deny"));
		assertEquals("Security Error", closer.title);
	}

	// A communication error is shown once, and re-thrown each time
	@Test(timeout = 30000)
	public void notifyUserProxyShowsCommunicationErrorOnce() throws Exception
	{
		// Every call on down throws ConnectException with the message "down".
		Object down = Proxy.newProxyInstance(Hello.class.getClassLoader(), new Class[] { Hello.class },
			(p, m, a) -> { throw new ConnectException("down"); });
		Hello h = (Hello)Proxy.newProxyInstance(Hello.class.getClassLoader(), new Class[] { Hello.class },
			new NotifyUserProxy(down, "Server down"));
		JFrame frame = new JFrame("r3");
		frame.setVisible(true);
		DialogCloser first = new DialogCloser();
		DialogCloser second = null;
		try
		{
			try
			{
				h.hello("a");
				fail("error not re-thrown");
			}
			catch (ConnectException e)
			{
				assertEquals("Communications Error", first.title);
			}
			// Started after the first error, so it can only see a dialog shown for the second
			// call.
			second = new DialogCloser();
			try
			{
				h.hello("b");
				fail("error not re-thrown");
			}
			catch (ConnectException e)
			{
				assertEquals(null, second.title);
			}
		}
		finally
		{
			// Ends both polling loops, whatever state the test stopped in.
			first.interrupt();
			if (second != null)
			{
				second.interrupt();
			}
			frame.dispose();
		}
	}

	@Test(timeout = 30000)
	public void reconnectsAfterServerObjectIsReplaced() throws Exception
	{
		HelloImpl one = new HelloImpl("one");
		HelloImpl two = new HelloImpl("two");
		registry.rebind("r4", UnicastRemoteObject.exportObject(one, 0, null, LOOPBACK));
		try
		{
			Hello h = (Hello)Naming.lookup(url("r4"));
			assertTrue(h.hello("a").startsWith("one: a"));
			// The old object is unexported and a new one is bound under the same name while the
			// client keeps its first stub.
			UnicastRemoteObject.unexportObject(one, true);
			registry.rebind("r4", UnicastRemoteObject.exportObject(two, 0, null, LOOPBACK));
			try
			{
				h.hello("b");
				fail("call on an unexported object");
			}
			catch (RemoteException e)
			{
				// drops the connection
			}
			// After the failed call, the next call reaches the object now bound under "r4".
			assertTrue(h.hello("c").startsWith("two: c"));
		}
		finally
		{
			UnicastRemoteObject.unexportObject(two, true);
		}
	}

	// The name is gone when the proxy reconnects
	@Test(timeout = 30000)
	public void reconnectReportsNameThatIsGone() throws Exception
	{
		HelloImpl one = new HelloImpl("one");
		registry.rebind("gone", UnicastRemoteObject.exportObject(one, 0, null, LOOPBACK));
		Hello h = (Hello)Naming.lookup(url("gone"));
		h.hello("a");
		UnicastRemoteObject.unexportObject(one, true);
		// With the name unbound, the lookup made on reconnect fails.
		registry.unbind("gone");
		try
		{
			h.hello("b");
			fail("call on an unexported object");
		}
		catch (RemoteException e)
		{
			// drops the connection
		}
		try
		{
			h.hello("c");
			fail("reconnected to nothing");
		}
		catch (ServerException e)
		{
			// The reconnect failure comes back as a ServerException with this message prefix and
			// the NotBoundException as its cause.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not reconnect to remote object"));
			assertTrue(e.getCause() instanceof NotBoundException);
		}
	}

	@Test
	public void logProxyLogsEachCallWithItsTime() throws Exception
	{
		// The LogProxy wraps a local HelloImpl directly, with no RMI in between.
		Hello h = (Hello)Proxy.newProxyInstance(Hello.class.getClassLoader(), new Class[] { Hello.class },
			new LogProxy(new HelloImpl("log")));
		capture();
		String r;
		try
		{
			r = h.hello("a");
		}
		finally
		{
			restore();
		}
		assertTrue(r.startsWith("log: a"));
		// Expects exactly one line: the method name qualified by the interface, the arguments in
		// brackets, "took:", a whole number of ms and a line break, which \R matches in any form.
		assertTrue(captured.toString(), captured.toString().matches("rma\\.rmi\\.Hello\\.hello\\(a\\) took:\\d+ms\\.\\R"));
	}

	@Test(timeout = 90000)
	public void serverJarsReportsJarsOfEachServer() throws Exception
	{
		HelloImpl impl = new HelloImpl("jars");
		registry.rebind("jars", UnicastRemoteObject.exportObject(impl, 0, null, LOOPBACK));
		try
		{
			// Runs rma.util.ServerJars on two URLs: one bound and one never bound.
			String out = runMain(new ArrayList<String>(), "rma.util.ServerJars", url("jars"), url("nothere"));
			assertTrue(out, out.startsWith("exit 0\n"));
			// These lines come from the single entry that HelloImpl.getJarVersions returns.
			assertTrue(out, out.contains("jarname = a.jar\njarPath = /x/a.jar\njarVersion = 1.2\njarDate = 2024-01-01\n"));
			// The missing name is reported with its URL and the NotBoundException, yet the tool
			// still exits with code 0.
			assertTrue(out, out.contains("Can't locate server: " + url("nothere") + "\nException: java.rmi.NotBoundException: nothere"));
		}
		finally
		{
			UnicastRemoteObject.unexportObject(impl, true);
		}
	}
}
