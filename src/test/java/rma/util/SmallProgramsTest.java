/*
 * Exercises four small utilities through their visible results: the platform lines OSCheck prints,
 * RMASort's multi-column and keyed sorts, DSSPathPartGenerator's numbering of repeated names, and
 * RMAFile's paths relative to the working directory. The tests share no state. Inside the
 * generator test, the calls depend on their order, because one instance remembers the names it has
 * already returned.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** OSCheck, RMASort, DSSPathPartGenerator and RMAFile. */
public class SmallProgramsTest
{
	@Test
	public void osCheckPrintsThePlatform()
	{
		// ProgramRun.captureOut collects what main writes to standard output. The expected text is
		// built from the same system properties, so the assertion holds on any platform.
		String out = ProgramRun.captureOut(() -> OSCheck.main(new String[0]));
		assertTrue(out, out.startsWith("os.name is " + System.getProperty("os.name") + "\n"));
		assertTrue(out, out.contains("file.separator is " + File.separator));
	}

	@Test
	public void multipleColumnSortOrdersRowsOnTwoColumns()
	{
		List rows = new ArrayList();
		rows.add(new ArrayList(Arrays.asList("b", Integer.valueOf(2))));
		rows.add(new ArrayList(Arrays.asList("a", Integer.valueOf(9))));
		rows.add(new ArrayList(Arrays.asList("b", Integer.valueOf(1))));
		rows.add(new ArrayList(Arrays.asList("a", Integer.valueOf(3))));
		// Rows are compared on column 0 first, and ties are broken by column 1. Here both "a" rows
		// (9, 3) come before both "b" rows (2, 1), and each group is in ascending number.
		RMASort.multipleColumnSort(new int[] {0, 1}, rows, RMASort.ASCENDING);
		assertEquals("[[a, 3], [a, 9], [b, 1], [b, 2]]", rows.toString());
		// Sorting the same rows descending must reverse both levels, not only the first column.
		RMASort.multipleColumnSort(new int[] {0, 1}, rows, RMASort.DECENDING);
		assertEquals("[[b, 2], [b, 1], [a, 9], [a, 3]]", rows.toString());

		// on three columns the last group of a block is sorted too
		rows.clear();
		rows.add(new ArrayList(Arrays.asList("a", "y", Integer.valueOf(1))));
		rows.add(new ArrayList(Arrays.asList("a", "y", Integer.valueOf(2))));
		rows.add(new ArrayList(Arrays.asList("a", "x", Integer.valueOf(5))));
		rows.add(new ArrayList(Arrays.asList("b", "y", Integer.valueOf(0))));
		// The two "a","y" rows tie on two columns, so only column 2 orders them (1 before 2). They
		// still land after "a","x".
		RMASort.multipleColumnSort(new int[] {0, 1, 2}, rows, RMASort.ASCENDING);
		assertEquals("[[a, x, 5], [a, y, 1], [a, y, 2], [b, y, 0]]", rows.toString());
	}

	@Test
	public void reversedKeysSortWithoutDeepRecursion() throws Exception
	{
		// The keys run from 20000 down to 1, a fully reversed input.
		double[] keys = new double[20000];
		Object[] values = new Object[keys.length];
		for (int i = 0; i < keys.length; i++)
			keys[i] = keys.length - i;
		Throwable[] err = new Throwable[1];
		// The sort runs on a thread with a 256 KB stack, so recursion as deep as the input is long
		// would overflow it. Any Throwable is kept in err so the main thread can report it.
		Thread t = new Thread(null, () -> {
			try
			{
				RMASort.quickSort(keys, values);
			}
			catch (Throwable e)
			{
				err[0] = e;
			}
		}, "sort", 256 * 1024);
		t.start();
		t.join();
		// String.valueOf puts the caught error, or "null", into the failure message.
		assertNull(String.valueOf(err[0]), err[0]);
		for (int i = 0; i < keys.length; i++)
			assertEquals(i + 1, keys[i], 0);
	}

	@Test
	public void keyedSortMovesTheValuesWithTheirKeys()
	{
		double[] keys = {3.0, 1.0, 2.0};
		Object[] values = {"c", "a", "b"};
		// The values are permuted in step with their keys: "c" stays paired with 3.0 and ends
		// last.
		RMASort.quickSort(keys, values);
		assertEquals("[a, b, c]", Arrays.toString(values));
		assertEquals("[1.0, 2.0, 3.0]", Arrays.toString(keys));
	}

	@Test
	public void pathPartGeneratorNumbersDuplicates()
	{
		DSSPathPartGenerator gen = new DSSPathPartGenerator();
		// The null part is skipped when joining, so the separator appears once between the two
		// names.
		List parts = Arrays.asList("UNITY CANAL", null, "GATES");
		assertEquals("UNITY CANAL-GATES", gen.generatePathnamePart(parts, "-"));
		// A repeated result is shortened to make room for a ~n suffix. "GATES" becomes "GAT~1" and
		// then "GAT~2", so the total stays at 17 characters.
		assertEquals("UNITY CANAL-GAT~1", gen.generatePathnamePart(parts, "-"));
		assertEquals("UNITY CANAL-GAT~2", gen.generatePathnamePart(parts, "-"));
		char[] longName = new char[70];
		Arrays.fill(longName, 'X');
		// A 70-character name is cut to 64 characters and ends in ~1, even on its first use.
		String cut = gen.generatePathnamePart(Arrays.asList(new String(longName)), "-");
		assertEquals(64, cut.length());
		assertTrue(cut.endsWith("~1"));
	}

	@Test
	public void relativePathWalksUpFromTheUserDirectory()
	{
		String dir = System.getProperty("user.dir");
		String parent = new File(dir).getParent();
		// A file directly in user.dir gets a "." prefix. A file under a sibling of user.dir goes
		// up one level with "..".
		assertEquals("." + File.separator + "x.txt", new RMAFile(dir + File.separator + "x.txt").getRelativePath());
		assertEquals(".." + File.separator + "other" + File.separator + "y.txt",
			new RMAFile(parent + File.separator + "other" + File.separator + "y.txt").getRelativePath());
	}
}
