package rma.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs a program's main in a JVM of its own (the programs end with System.exit) and
 * gives back what it printed, or captures System.out of code run in this JVM.
 */
public class ProgramRun
{
	public int exitCode;
	public String out;

	public static ProgramRun run(Map env, String mainClass, String... args) throws Exception
	{
		List cmd = new ArrayList();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("--add-exports");
		cmd.add("java.rmi/sun.rmi.server=ALL-UNNAMED");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(mainClass);
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		if (env != null)
		{
			pb.environment().putAll(env);
		}
		Process p = pb.start();
		InputStream in = p.getInputStream();
		ProgramRun r = new ProgramRun();
		r.out = new String(in.readAllBytes());
		if (!p.waitFor(60, TimeUnit.SECONDS))
		{
			p.destroyForcibly();
			throw new AssertionError("program did not end: " + r.out);
		}
		r.exitCode = p.exitValue();
		return r;
	}

	public static String captureOut(Runnable code)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try
		{
			code.run();
		}
		finally
		{
			System.setOut(old);
		}
		return buf.toString();
	}
}
