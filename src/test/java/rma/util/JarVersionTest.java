/*
 * Builds empty jars whose manifests carry only a specification version, then checks how JarVersion
 * reports them. The folder scan runs as a program in its own JVM. The class-path check runs in
 * this JVM, with a ControlsGui.whenShown callback that reads the mismatch dialog and closes it.
 * The java.class.path property is replaced for that check and restored in a finally block.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

import rma.awt.ControlsGui;
import rma.awt.JarVersionDialog;

/** JarVersion: a folder's jars and the class path's jars checked for version mismatches. */
public class JarVersionTest
{
	/**
	 * Closing the stream at once leaves a jar that holds only the manifest, with no build date, so
	 * the report shows the date as unknown.
	 */
	static File jar(File dir, String name, String version) throws Exception
	{
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, version);
		File f = new File(dir, name);
		new JarOutputStream(new FileOutputStream(f), m).close();
		return f;
	}

	@Test(timeout = 60000)
	public void folderWithTwoVersionsIsReportedAsAMismatch() throws Exception
	{
		File dir = Files.createTempDirectory("jars").toFile();
		jar(dir, "rma.jar", "1.2");
		jar(dir, "hec.jar", "1.3b");
		jar(dir, "other.jar", "9");
		ProgramRun r = ProgramRun.run(null, "rma.util.JarVersion", dir.getPath());
		assertEquals(r.out, 0, r.exitCode);
		// The report lists each jar's name, its absolute path, the version in brackets and the
		// build date, each on its own tab-indented line.
		assertTrue(r.out, r.out.contains("JarFile rma.jar\n\tPath is " + dir.getAbsolutePath() + File.separator + "rma.jar\n\tVersion is [1.2]\n\tBuild date :unknown"));
		// The version "1.3b" is reported upper-cased, as "1.3B".
		assertTrue(r.out, r.out.contains("JarFile hec.jar\n\tPath is " + dir.getAbsolutePath() + File.separator + "hec.jar\n\tVersion is [1.3B]"));
		// other.jar is in the folder but does not appear in the report.
		assertFalse(r.out, r.out.contains("other.jar"));
		assertTrue(r.out, r.out.contains("Possible JAR file version mismatch.\n"));
		// Jars are grouped under each distinct version; two versions here give the mismatch
		// warning.
		assertTrue(r.out, r.out.contains("The following jars are version: 1.2\n\trma.jar"));
		assertTrue(r.out, r.out.contains("The following jars are version: 1.3B\n\thec.jar"));
	}

	@Test(timeout = 30000)
	public void clientSideMismatchOpensTheDialogNamingBothVersions() throws Exception
	{
		File dir = Files.createTempDirectory("cp").toFile();
		String cp = System.getProperty("java.class.path");
		// The class path now names only two jars, with versions 1.3 and 1.2.
		System.setProperty("java.class.path", jar(dir, "rma.jar", "1.3") + File.pathSeparator + jar(dir, "hec.jar", "1.2"));
		String[] msg = new String[1];
		int[] rows = new int[1];
		// Registered before the JarVersion constructor runs, because the dialog opens during the
		// check.
		ControlsGui.whenShown(w -> w instanceof JarVersionDialog, w -> {
			msg[0] = ControlsGui.find((JarVersionDialog) w, JTextArea.class, t -> true).getText();
			rows[0] = ControlsGui.find((JarVersionDialog) w, JTable.class, t -> true).getRowCount();
			ControlsGui.click((JarVersionDialog) w, "OK");
		});
		try
		{
			// The true argument makes the constructor run the class-path check.
			JarVersion jv = new JarVersion(true);
			assertEquals("1.2", jv.getJarVersion("hec.jar").jarVersion);
		}
		finally
		{
			System.setProperty("java.class.path", cp);
		}
		// One table row for each jar on the class path.
		assertEquals(2, rows[0]);
		// Either order of the two versions is accepted.
		assertTrue(msg[0], msg[0].contains("Version '1.2' not equal to '1.3'") || msg[0].contains("Version '1.3' not equal to '1.2'"));
	}
}
