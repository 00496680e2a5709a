/*
 * Exercises a handful of small utility classes in independent tests. The TemporaryFolder rule
 * gives each test a fresh directory that is removed afterwards. The plug-in test sets the PLUGINS
 * system property only for the duration of the load, so no other test sees it.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Small services, Env, PlugInLoader, file filters, MemProgressBar. */
public class UtilServicesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Observable notifies only after setChanged, so fire sets it before each notification.
	 */
	static class Source extends Observable
	{
		void fire(Object arg)
		{
			setChanged();
			notifyObservers(arg);
		}
	}

	@Test
	public void weakObserverForwardsUntilItsTargetIsGone()
	{
		final Object[] seen = new Object[1];
		Observer target = new Observer()
		{
			public void update(Observable o, Object arg)
			{
				seen[0] = arg;
			}
		};
		Source src = new Source();
		WeakObserver weak = new WeakObserver(target);
		src.addObserver(weak);
		src.fire("a");
		assertEquals("a", seen[0]);
		// After clear, the wrapper has no target. The next notification is not forwarded, and the
		// wrapper leaves the source, so the observer count drops to 0.
		weak.clear();
		src.fire("b");
		assertEquals("a", seen[0]);
		assertEquals(0, src.countObservers());
		// A side check: NoDayLightTimeZone never uses daylight time, and two RMAHashkey built from
		// the same number are equal and hash alike.
		assertFalse(NoDayLightTimeZone.getNoDayLightTimeZone().useDaylightTime());
		assertEquals(new RMAHashkey(7), new RMAHashkey(7));
		assertEquals(new RMAHashkey(7).hashCode(), new RMAHashkey(7).hashCode());
	}

	@Test
	public void envHoldsTheProcessEnvironment()
	{
		// Env.env must report the same PATH as the process environment.
		assertEquals(System.getenv("PATH"), Env.env.getProperty("PATH"));
	}

	/** The plug-in the test jar names; it must be on the class path, as PlugInLoader documents. */
	public static class Plugin
	{
		/**
		 * Set by main, so the test can see which array reached the plug-in.
		 */
		static Object[] _got;

		public static void main(Object[] args)
		{
			_got = args;
		}
	}

	@Test
	public void plugInNamedInAJarManifestIsRun() throws Exception
	{
		File dir = tmp.newFolder("ext");
		// An empty subdirectory sits beside the jar, and the load must cope with it.
		new File(dir, "sub").mkdir();
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().putValue("MainClass", Plugin.class.getName());
		// The jar holds only a manifest whose MainClass attribute names Plugin. The class itself
		// is loaded from the test class path.
		new JarOutputStream(new FileOutputStream(new File(dir, "plugin.jar")), m).close();
		Object[] args = {"x"};
		// The finally block clears the property even if loading throws.
		System.setProperty("PLUGINS", dir.getPath());
		try
		{
			PlugInLoader.loadPlugIns("MainClass", args);
		}
		finally
		{
			System.clearProperty("PLUGINS");
		}
		// assertSame proves that the very array passed to loadPlugIns reached Plugin.main.
		assertSame(args, Plugin._got);
	}

	@Test
	public void wildCardFilterMatchesNamesForFileList() throws Exception
	{
		File dir = tmp.getRoot();
		String[] names = {"a.jar", "B.JAR", "a.jar.txt", "x.wksp", "xy.wksp"};
		for (int i = 0; i < names.length; i++)
		{
			new File(dir, names[i]).createNewFile();
		}
		new File(dir, "lib").mkdir();
		// Matching ignores case (B.JAR is accepted) and must cover the whole name (a.jar.txt is
		// refused). Directories such as lib pass by default.
		String[] got = dir.list(new WildCardFileFilter("*.jar"));
		Arrays.sort(got);
		assertEquals("[B.JAR, a.jar, lib]", Arrays.toString(got));
		WildCardFileFilter f = new WildCardFileFilter("?.wksp");
		f.setAcceptDirectories(false);
		// ? matches exactly one character, so xy.wksp is refused, and with directories turned off
		// lib is dropped.
		assertEquals("[x.wksp]", Arrays.toString(dir.list(f)));

		RMAFilenameFilter chooser = new RMAFilenameFilter("dbf", "Object stores");
		// The extension match ignores case, and directories are accepted, so the chooser can
		// browse into them.
		assertTrue(chooser.accept(new File(dir, "s.DBF")));
		assertFalse(chooser.accept(new File(dir, "a.jar")));
		assertTrue(chooser.accept(new File(dir, "lib")));
	}

	/** The bar shows the memory in use; once hidden, its update timer stops. */
	@Test
	public void memoryBarShowsTheMemoryInUseAndStopsWhenHidden()
	{
		MemProgressBar bar = new MemProgressBar();
		assertTrue(bar.getValue() > 0 && bar.getValue() <= bar.getMaximum());
		assertEquals(bar.getValue() + "M of " + bar.getMaximum() + "M", bar.getString());
		assertTrue(bar.isActive());
		// Dispatching COMPONENT_HIDDEN directly runs the bar's hide handling without any window
		// being shown.
		bar.dispatchEvent(new java.awt.event.ComponentEvent(bar, java.awt.event.ComponentEvent.COMPONENT_HIDDEN));
		assertFalse(bar.isActive());
	}
}
