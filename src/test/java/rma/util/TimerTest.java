/*
 * Checks that stopping a Timer appends exactly one line to a fresh temporary log, and that its
 * elapsed time is not negative.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Timer: the log properties are read when Timer loads, so they are set before that. */
public class TimerTest
{
	private static final File LOG;

	static
	{
		try
		{
			LOG = File.createTempFile("bench", ".log");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		LOG.deleteOnExit();
		// The value is padded with spaces, and logging must still switch on for the test to pass.
		System.setProperty("wcds.dbi.BenchLog", " 1 ");
		System.setProperty("wcds.dbi.LogFilePath", LOG.getPath());
	}

	@Test
	public void stopAppendsOneLogLine() throws Exception
	{
		rma.util.Timer t = new rma.util.Timer("load");
		t.stop();
		List lines = Files.readAllLines(LOG.toPath());
		assertEquals(1, lines.size());
		String line = (String)lines.get(0);
		// Only the shape of the line is checked: the name after three spaces, two "null" fields,
		// then 34 digits.
		assertTrue(line, line.matches("   loadnullnull\\d{34}"));
		assertTrue(t.getTime() >= 0);
	}
}
