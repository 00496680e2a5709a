package rma.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Class for obtaining global environment variables. We use the java class
 * Properties to hold the environment variables. <br>
 * 
 * How This Works: We load the global environment variables from a
 * system command that prints the environment variables. On Windows a batch
 * file "env.bat" runs "set", whose output is redirected to a local file
 * "environment"; on the other supported system "/usr/bin/env" is run and its
 * output read directly. A BufferedReader parses the output for "key=value"
 * pairs, which are put into the static Properties table <code>env</code>.
 */
public class Env extends Properties
{
	/**
	 * Must be declared before the static block: static initializers run in source order, and
	 * sysLoad puts into env.
	 */
	public static Env env = new Env(); // the global environment variable hash

	/**
	 * loader driver - call the proper method to load the enviornment for
	 * specified OS
	 */
	static
	{
		sysLoad();
	}

	private static void sysLoad()
	{
		String cmd = null;
		try
		{
			Reader rdr = null;
			// WINDOWS_NT and WINDOWS are handled as Windows and SOLARIS as Unix-like. Any other value
			// leaves env empty.
			int os = RMAIO.getOSType();
			switch (os)
			{
			case RMAConst.SOLARIS: // Unix-like
				cmd = "/usr/bin/sh -c /usr/bin/env";
				break;
			case RMAConst.WINDOWS_NT: // Windows
			case RMAConst.WINDOWS:
				cmd = "env.bat";
				// Both env.bat and the environment file it produces live in the current working
				// directory.
				BufferedWriter out = new BufferedWriter(new FileWriter(cmd));
				out.write("set > environment");
				out.newLine();
				out.flush();
				out.close();
				break;
			default:
				cmd = null;
			}

			if (cmd != null)
			{
				Process process = Runtime.getRuntime().exec(cmd);
				// The Windows branch reads the file afterwards, so the process must finish first.
				process.waitFor();
				switch (os)
				{
				case RMAConst.SOLARIS:
					InputStream is = process.getInputStream();
					rdr = new InputStreamReader(is);

					break;
				case RMAConst.WINDOWS_NT:
				case RMAConst.WINDOWS:
					rdr = new FileReader("environment");
					break;
				default:
					rdr = null;
				}

				// append the system environment to hash
				if (rdr != null)
				{
					BufferedReader br = new BufferedReader(rdr);
					String line = br.readLine();

					while (line != null)
					{
						String key = RMAIO.getType(line, "=");
						String value = RMAIO.getParam(line, "=");
						// Each line is split at "=" into a key and a value. Later lines with the
						// same key overwrite earlier ones.
						env.put(key, value);
						line = br.readLine();
					}

					br.close();
				}
			}
		}
		catch (Exception e)
		{
			// Failures are printed and swallowed, so env may be empty or only partly filled.
			System.out.println("Unable to exec cmd -> " + cmd);
			System.out.println("Exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	
	public static void main(String[] argv)
	{
	}
}
