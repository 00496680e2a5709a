/*
 * Runs StreamAlignVerifier as a separate program on a temporary alignment file, then checks its
 * output, its exit code and the files it leaves behind. A file with an orphan node is rewritten,
 * with the input copied to a .orig file beside it. A sound file is left as it is, and a missing
 * one ends with exit code 1.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** StreamAlignVerifier: orphan nodes dropped from a stream alignment, the original kept as .orig. */
public class StreamAlignVerifierTest
{
	static String read(File f) throws Exception
	{
		// Uses the platform default charset, the same one used to write the file.
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test(timeout = 60000)
	public void orphanNodeIsDroppedAndTheOriginalKept() throws Exception
	{
		File dir = Files.createTempDirectory("align").toFile();
		File align = new File(dir, "river.align");
		// Node 2 has an empty last column, which the output reports as having no stream. Node 3
		// draws only a warning and is kept.
		String text = "1,10.0,20.0,Main\n2,11.0,21.0,\n3,500.0,20.0,Main\n";
		Files.write(align.toPath(), text.getBytes());
		Files.write(new File(dir, "basin.wksp").toPath(), "Name=basin\nExtents=0,100,0,100\n".getBytes());
		// r.out holds the program output and serves as the message of each assertion.
		ProgramRun r = ProgramRun.run(null, "rma.util.StreamAlignVerifier", align.getPath());
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("verify: node 2 with no stream"));
		assertTrue(r.out, r.out.contains("verify: WARNING node 3 at"));
		assertFalse(r.out, r.out.contains("WARNING node 1"));
		assertEquals(text, read(new File(dir, "river.align.orig")));
		assertEquals("1,10.0,20.0,Main\n3,500.0,20.0,Main\n", read(align));
	}

	@Test(timeout = 60000)
	public void soundFileIsLeftAloneAndAMissingFileRefused() throws Exception
	{
		File dir = Files.createTempDirectory("align").toFile();
		File align = new File(dir, "river.align");
		Files.write(align.toPath(), "1,10.0,20.0,Main\n".getBytes());
		ProgramRun r = ProgramRun.run(null, "rma.util.StreamAlignVerifier", align.getPath());
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("verify: No Errors detected. no changes made."));
		// No .orig file is created when nothing changes.
		assertFalse(new File(dir, "river.align.orig").exists());
		r = ProgramRun.run(null, "rma.util.StreamAlignVerifier", new File(dir, "none.align").getPath());
		assertEquals(1, r.exitCode);
		assertTrue(r.out, r.out.contains("can't find file"));
	}
}
