package rma.rmi.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.rmi.server.RMIServerSocketFactory;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.rmi.RmiTest;

/**
 * The port ranges of RmiPorts.properties and the socket factories that keep to them.
 */
public class PortsTest
{
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static int base;
	static String net;

	static boolean free(int port)
	{
		try
		{
			new ServerSocket(port, 50, InetAddress.getLoopbackAddress()).close();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** A start port with n free ports from it. */
	static int freeBlock(int n)
	{
		for (int b = 42000 + (int)(Math.random() * 8000);; b += n)
		{
			int i = 0;
			while (i < n && free(b + i))
			{
				i++;
			}
			if (i == n)
			{
				return b;
			}
		}
	}

	static File write(String name, String text) throws Exception
	{
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	@BeforeClass
	public static void ranges() throws Exception
	{
		base = freeBlock(7);
		String ip = InetAddress.getLocalHost().getHostAddress();
		net = ip.substring(0, ip.lastIndexOf('.'));
		// the host's own entry is bad, so its network's entry is used; the client range is given high-low
		File props = write("RmiPorts.properties", "Server." + ip + "=none\nServer." + net + ".*=" + base + "-" + (base + 3)
			+ "\nClient.Any=" + (base + 6) + "," + (base + 4) + "\n");
		System.setProperty("RmiPorts.properties", props.getPath());
		System.setProperty("CWMS_HOME", tmp.getRoot().getPath());
	}

	@AfterClass
	public static void clear()
	{
		System.clearProperty("RmiPorts.properties");
		System.clearProperty("CWMS_HOME");
	}

	// Rules of RmiPorts.properties: host, then its networks, then Any; a bad entry is passed over
	@Test
	public void rangesFollowHostNetworkAndAny()
	{
		assertArrayEquals(new int[] { base, base + 3 }, PortRange.getPortRange(PortRange.SERVER));
		assertArrayEquals(new int[] { base + 4, base + 6 }, PortRange.getPortRange(PortRange.CLIENT));
	}

	// LimitedPort: server and client sockets each from their own range; a busy port is passed over
	@Test(timeout = 30000)
	public void limitedPortFactoryKeepsToTheRanges() throws Exception
	{
		LimitedPortServerSocketFactory f = new LimitedPortServerSocketFactory(InetAddress.getLoopbackAddress());
		ServerSocket busy = new ServerSocket(base + 1, 50, InetAddress.getLoopbackAddress());
		ServerSocket s1 = f.createServerSocket(0);
		Socket c = f.createSocket("127.0.0.1", s1.getLocalPort());
		ServerSocket s2 = f.createServerSocket(0);
		ServerSocket busy3 = null, busy5 = null, busy6 = null;
		try
		{
			assertEquals(base, s1.getLocalPort());
			assertEquals(base + 4, c.getLocalPort());
			assertEquals(base + 2, s2.getLocalPort());
			// with every port of its range taken, each fails rather than going round for ever or giving no socket
			busy3 = new ServerSocket(base + 3, 50, InetAddress.getLoopbackAddress());
			assertThrows(BindException.class, () -> f.createServerSocket(0));
			busy5 = new ServerSocket(base + 5, 50, InetAddress.getLocalHost());
			busy6 = new ServerSocket(base + 6, 50, InetAddress.getLocalHost());
			assertThrows(BindException.class, () -> f.createSocket("127.0.0.1", s1.getLocalPort()));
		}
		finally
		{
			for (ServerSocket b : new ServerSocket[] { busy3, busy5, busy6 })
			{
				if (b != null)
				{
					b.close();
				}
			}
			c.close();
			s1.close();
			s2.close();
			busy.close();
		}
	}

	// SinglePort
	@Test(timeout = 30000)
	public void singlePortFactoryPutsPortZeroOnTheSetPort() throws Exception
	{
		SinglePortServerSocketFactory.setPort(base + 5);
		ServerSocket s = new SinglePortServerSocketFactory().createServerSocket(0);
		SinglePortServerSocketFactory.setPort(0);
		s.close();
		assertEquals(base + 5, s.getLocalPort());
	}

	// SinglePortRanged: starts above the port in its state file and saves the one it binds
	@Test(timeout = 30000)
	public void singlePortRangedRemembersItsPort() throws Exception
	{
		assumeTrue(System.getenv("CWMS_HOME") == null);
		File state = write("users/lastRmiPortUsed", base + "\n");
		ServerSocket s = new SinglePortRangedServerSocketFactory().createServerSocket(0);
		s.close();
		assertEquals(base + 1, s.getLocalPort());
		assertEquals(base + 1, SinglePortRangedServerSocketFactory.getRmiPort());
		assertEquals(Arrays.asList(String.valueOf(base + 1)), Files.readAllLines(state.toPath()));
		// a new process whose start port and those above it are taken binds a free port below it
		write("users/lastRmiPortUsed", (base + 2) + "\n");
		URL classes = SinglePortRangedServerSocketFactory.class.getProtectionDomain().getCodeSource().getLocation();
		try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader());
			ServerSocket busy = new ServerSocket(base + 3))
		{
			s = ((RMIServerSocketFactory)fresh.loadClass(SinglePortRangedServerSocketFactory.class.getName())
				.getDeclaredConstructor().newInstance()).createServerSocket(0);
			s.close();
			assertEquals(base, s.getLocalPort());
		}
	}

	@Test(timeout = 90000)
	public void portRangeMainShowsTheRangeOfThisHost() throws Exception
	{
		File props = write("main/RmiPorts.properties", "Server." + net + ".*=" + base + "\n");
		String out = RmiTest.runMain(Arrays.asList("-DRmiPorts.properties=" + props.getPath()), "rma.rmi.server.PortRange");
		assertTrue(out, out.startsWith("exit 0\n"));
		assertTrue(out, out.contains("range for IPAddress " + net + ".* is " + base + " to 65535"));
	}
}
