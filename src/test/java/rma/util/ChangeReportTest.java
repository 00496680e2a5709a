/*
 * Runs three change reports on input written into a temporary folder. JarReport and CodeReport
 * take a file of pipe-separated lines (folder|file|date|comment|extra) and a cutoff date, and
 * print comments grouped by jar or by developer. PerforceReport is run with a p4 found on PATH,
 * and its HTML output is checked. Output is taken either in-process with ProgramRun.captureOut or
 * from a child process with ProgramRun.run, which also gives the exit code.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** JarReport, CodeReport and PerforceReport. */
public class ChangeReportTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Returns the path as a string because the reports take file names.
	 */
	private String file(String name, String text) throws Exception
	{
		File f = tmp.newFile(name);
		Files.writeString(f.toPath(), text);
		return f.getPath();
	}

	@Test
	public void jarReportGroupsCommentsByJarAfterTheCutoff() throws Exception
	{
		// A and B in app\hfp share comment and action, so they appear once under hfp.jar with the
		// file names listed below, the first one prefixed "File:". D has only four fields and
		// notes.txt is not a .java file; the assertions expect neither to be printed.
		String name = file("rf.txt",
			"C:\\cwms\\app\\hfp\\src|A.java|2/15/2004|Fixed the plot|edit\n"
			+ "C:\\cwms\\app\\hfp\\src|B.java|2/16/2004|Fixed the plot|edit\n"
			+ "C:\\cwms\\app\\wcds\\src|C.java|3/2/2004|New query|add\n"
			+ "C:\\cwms\\app\\wcds\\src|D.java|3/2/2004|Initial Version\n"
			+ "C:\\cwms\\app\\wcds\\src|notes.txt|3/2/2004|Text file|edit\n"
			+ "C:\\cwms\\app\\wcds\\src|E.java|1/31/2004|Month end|edit\n"
			+ "C:\\cwms\\app\\wcds\\src|F.java|2/1/2004|On the cutoff|edit\n");
		// The cutoff excludes its own day: F, dated 2/1/2004, is left out along with E, dated
		// 1/31/2004.
		JarReport report = new JarReport(name, "2/1/2004");
		String out = ProgramRun.captureOut(report::filter);
		assertTrue(out, out.contains("************ Jar File hfp.jar *************\n -Fixed the plot -edit\n\tFile:A.java\n\t     B.java\n"));
		assertTrue(out, out.contains("************ Jar File wcds.jar *************\n -New query -add\n\tFile:C.java\n"));
		assertFalse(out, out.contains("Initial") || out.contains("Text file"));
		// dates on or before the cutoff stay out, month-end dates too
		assertFalse(out, out.contains("Month end") || out.contains("On the cutoff"));
	}

	@Test
	public void codeReportGroupsCommentsByDeveloper() throws Exception
	{
		// Lines without a fifth field are grouped under an empty developer name, in file order (N,
		// then M). The line with the unparsable date "junk" is dropped.
		String name = file("code.txt",
			"x|N.java|3/4/2004|No developer\n"
			+ "x|A.java|3/5/2004|Faster sort|alice\n"
			+ "x|B.java|3/6/2004|Faster sort|alice\n"
			+ "x|M.java|3/6/2004|Also none\n"
			+ "x|C.java|3/7/2004|New dialog|bob\n"
			+ "x|D.java|1/31/2004|Month end|bob\n"
			+ "x|E.java|junk|Bad date|bob\n");
		CodeReport report = new CodeReport(name, "2/1/2004");
		String out = ProgramRun.captureOut(report::filter);
		assertTrue(out, out.contains("************ Developer: alice *************\n -Faster sort\n\tFile:A.java\n\t     B.java\n"));
		assertTrue(out, out.contains("************ Developer: bob *************\n -New dialog\n\tFile:C.java\n"));
		assertTrue(out, out.contains("************ Developer:  *************\n -No developer\n\tFile:N.java\n -Also none\n\tFile:M.java\n"));
		assertFalse(out, out.contains("Month end") || out.contains("Bad date"));
	}

	@Test
	public void reportWithoutCutoffDatePrintsNoComments() throws Exception
	{
		String name = file("nodate.txt", "x|A.java|3/5/2004|Faster sort|alice\nx|B.java|3/x/2004|Bad date|bob\n");
		// "March" is not a date, so no line passes the cutoff, yet the program still exits with 0.
		ProgramRun r = ProgramRun.run(null, "rma.util.CodeReport", name, "March");
		assertEquals(r.out, 0, r.exitCode);
		// every line was read: the bad date of the second is reported, and no comment is printed
		assertTrue(r.out, r.out.startsWith("Error parsing date 3/x/2004 java.lang.NumberFormatException"));
		assertFalse(r.out, r.out.contains("Faster sort"));
	}

	@Test
	public void perforceReportListsChangesSinceTheDate() throws Exception
	{
		// stubs/bin goes first on PATH so its p4 is found. P4_CHANGES names a file of change
		// output that the assertions expect to see again in the report.
		Map env = new HashMap();
		env.put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		env.put("P4_CHANGES", file("changes.txt",
			"Change 1002 by bob@ws on 2004/03/05 09:00:00\n\n\tFixed the dates\n\nAffected files ...\n\n"
			+ "... //hecjavadev/v1.3/src/rma/util/JarReport.java#4 edit\n\n"
			+ "Change 1001 by alice@ws on 2004/02/20 10:15:00\n\n\tOld change\n"));
		// With a cutoff of 3/1/2004, change 1002 (2004/03/05) is expected in the report and change
		// 1001 (2004/02/20) is not.
		ProgramRun r = ProgramRun.run(env, "rma.util.PerforceReport", "3/1/2004");
		assertEquals(r.out, 0, r.exitCode);
		assertTrue(r.out, r.out.contains("<DIV ALIGN=CENTER>\n<h2><font size=+2>Changes Since 3/1/2004</font></h2></DIV>"));
		assertTrue(r.out, r.out.contains("<U>\nChange 1002 by bob@ws on 2004/03/05 09:00:00\n</U>"));
		assertTrue(r.out, r.out.contains("<Font size=+0 Color=blue>\n... //hecjavadev/v1.3/src/rma/util/JarReport.java#4 edit"));
		assertFalse(r.out, r.out.contains("Old change"));

		// p4's errors reach the report
		r = ProgramRun.run(env, "rma.util.PerforceReport", "3-1-2004");
		// A date written with dashes makes the run end with exit code 2.
		assertEquals(r.out, 2, r.exitCode);
		assertTrue(r.out, r.out.contains("ERROR:Invalid changelist/client/label/date"));

		// without p4 on the PATH the run fails, with no report
		env.put("PATH", tmp.getRoot().getPath());
		r = ProgramRun.run(env, "rma.util.PerforceReport", "3/1/2004");
		assertEquals(r.out, 2, r.exitCode);
		// Without p4 the run still ends with 2, and no HTML page is started.
		assertFalse(r.out, r.out.contains("<HTML>"));
	}
}
