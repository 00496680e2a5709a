/*
 * Tests that an RMI stub named after an implementation class, rma.rmi.HelloImpl_Stub, can be had
 * without a prebuilt stub class, by two routes: asking DynamicClassLoader for the stub class, or
 * putting an rmi.dynamic: URL with its handler on a class loader's search path. Each test exports
 * a HelloImpl on a loopback-only server socket. It sends the stub through roundTrip so the
 * receiving side resolves classes with a chosen loader. It then calls hello on the copy and
 * unexports the object in a finally block.
 */
package rma.rmi.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.Remote;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.UnicastRemoteObject;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.rmi.Hello;
import rma.rmi.HelloImpl;
import rma.rmi.server.DynamicClassLoader;

/**
 * Stubs made without rmic, by DynamicClassLoader and by the rmi.dynamic URL handler.
 */
public class DynamicStubTest
{
	/**
	 * Gives each test a fresh folder, removed afterwards, to hold the jar built by
	 * urlHandlerRouteGivesProxyStub.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Binds every exported object's listener to the loopback address only, with a backlog of 50;
	 * the port comes from exportObject, where 0 means any free port.
	 */
	static final RMIServerSocketFactory LOOPBACK = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());

	@BeforeClass
	public static void loopback()
	{
		// Stubs carry this host name, so it has to match the loopback binding above; otherwise
		// clients would dial an address where nothing listens.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
	}

	/** Serialises obj and reads it back with the classes of loader. */
	static Object roundTrip(Object obj, final ClassLoader loader) throws Exception
	{
		// Writes the whole object graph to memory first, so reading needs no live connection.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))
		{
			// Overriding resolveClass makes every class in the stream, the stub class included,
			// come from loader rather than from the loader ObjectInputStream would pick by
			// default.
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				return Class.forName(desc.getName(), false, loader);
			}
		};
		return in.readObject();
	}

	@Test(timeout = 30000)
	public void classLoaderRouteGivesProxyStub() throws Exception
	{
		HelloImpl impl = new HelloImpl("dcl");
		// A null client factory keeps the default client sockets. With no stub class at hand the
		// export gives a java.lang.reflect.Proxy, whose handler is a RemoteObject holding the live
		// reference.
		Remote stub = UnicastRemoteObject.exportObject(impl, 0, null, LOOPBACK);
		try
		{
			RemoteRef ref = ((RemoteObject)Proxy.getInvocationHandler(stub)).getRef();
			DynamicClassLoader dcl = new DynamicClassLoader(new URL[0]);
			// The loader answers a request for the _Stub name with DynamicRemoteStub itself, as
			// the next assertion requires.
			Class stubClass = dcl.loadClass("rma.rmi.HelloImpl_Stub");
			assertEquals(DynamicRemoteStub.class, stubClass);
			// Built through a RemoteRef constructor, the form rmic stubs have, so it reuses the
			// exported object's reference.
			Object dynStub = stubClass.getConstructor(RemoteRef.class).newInstance(ref);
			// After deserialisation the stub is expected to have become a Proxy driven by
			// DynamicStubHandler that implements Hello.
			Object client = roundTrip(dynStub, getClass().getClassLoader());
			assertTrue(Proxy.getInvocationHandler(client) instanceof DynamicStubHandler);
			assertTrue(((Hello)client).hello("a").startsWith("dcl: a"));
		}
		finally
		{
			// Passing true unexports even while calls are in progress, so the listener does not
			// outlive the test.
			UnicastRemoteObject.unexportObject(impl, true);
		}
	}

	/**
	 * Its parent is the platform loader, so the application's rma classes are not found through
	 * the parent; they come only from the jar and from URLs added later. add exposes the protected
	 * addURL so the rmi.dynamic URL can be appended once its handler has been loaded from the jar.
	 */
	static class Loader extends URLClassLoader
	{
		Loader(URL url)
		{
			super(new URL[] { url }, ClassLoader.getPlatformClassLoader());
		}

		void add(URL url)
		{
			addURL(url);
		}
	}

	/**
	 * Copies each regular file under root/dir into the jar, named relative to root with '/'
	 * separators, as jar entries need. dir may name a single file; for example
	 * root/rma/rmi/Hello.class becomes entry rma/rmi/Hello.class.
	 */
	static void addTree(JarOutputStream jar, Path root, String dir) throws IOException
	{
		try (Stream<Path> files = Files.walk(root.resolve(dir)))
		{
			// Casting the method reference to Iterable lets a for-each loop run over the stream,
			// which the enclosing try then closes.
			for (Path f : (Iterable<Path>)files.filter(Files::isRegularFile)::iterator)
			{
				jar.putNextEntry(new JarEntry(root.relativize(f).toString().replace(File.separatorChar, '/')));
				jar.write(Files.readAllBytes(f));
				jar.closeEntry();
			}
		}
	}

	// The handler reads DynamicRemoteStub.class from the jar the rma classes run from
	@Test(timeout = 30000)
	public void urlHandlerRouteGivesProxyStub() throws Exception
	{
		// Folders or jars the main classes and the test classes were loaded from; going through
		// toURI keeps paths with spaces or escapes valid.
		Path classes = Paths.get(DynamicRemoteStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path testClasses = Paths.get(Hello.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File jarFile = tmp.newFile("rma.jar");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(jarFile)))
		{
			addTree(jar, classes, "rma/rmi");
			addTree(jar, classes, "hec");
			addTree(jar, classes, "rma/util/JarInfo.class");
			addTree(jar, testClasses, "rma/rmi/Hello.class");
			addTree(jar, testClasses, "rma/rmi/HelloImpl.class");
		}
		Loader loader = new Loader(jarFile.toURI().toURL());
		// The handler is instantiated from the jar's copy, so it belongs to loader and not to the
		// test's class path.
		URLStreamHandler handler = (URLStreamHandler)loader.loadClass("rma.rmi.dynamic.Handler").getDeclaredConstructor().newInstance();
		// The handler is passed in explicitly because no handler is registered for rmi.dynamic;
		// once on the path, it is asked for classes the jar lacks.
		loader.add(new URL(null, "rmi.dynamic:/", handler));

		// Loaded through loader so that RMI, which looks up ImplClass_Stub through the
		// implementation's own loader, reaches the handler.
		Remote impl = (Remote)loader.loadClass("rma.rmi.HelloImpl").getConstructor(String.class).newInstance("url");
		Remote stub = UnicastRemoteObject.exportObject(impl, 0, null, LOOPBACK);
		try
		{
			assertEquals("rma.rmi.HelloImpl_Stub", stub.getClass().getName());
			Object client = roundTrip(stub, loader);
			// Hello must come from loader: the test's own Hello is a different class, so a cast
			// would fail, and the call below goes through reflection.
			Class hello = loader.loadClass("rma.rmi.Hello");
			assertTrue(hello.isInstance(client));
			assertTrue(((String)hello.getMethod("hello", String.class).invoke(client, "a")).startsWith("url: a"));
		}
		finally
		{
			UnicastRemoteObject.unexportObject(impl, true);
		}
	}
}
