// Stand-in for the maker's hec.security.AclFile, which cannot be had. A plain access list: the file named by
// the system property "hec.security.AclFile" (default ./acl.txt) holds one rule a line, "user host method",
// each part a name or a pattern with '*'; '#' starts a comment. A call is accepted when a rule matches it;
// with no file or no rule nothing is accepted.
package hec.security;

import hec.server.AclServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class AclFile
{
	private File _file;
	private ArrayList _rules = new ArrayList();
	private boolean _debug;

	public AclFile()
	{
		_file = new File(System.getProperty("hec.security.AclFile", "acl.txt"));
		loadAclFile();
	}

	public AclFile(AclServer server)
	{
		this();
	}

	/**
	 * @return true if a rule lets userId call methodName from hostIp
	 */
	public synchronized boolean acceptConnection(String hostIp, String userId, long key, String methodName)
	{
		for (int i = 0; i < _rules.size(); i++)
		{
			String[] rule = (String[])_rules.get(i);
			if (matches(rule[0], userId) && matches(rule[1], hostIp) && matches(rule[2], methodName))
			{
				return true;
			}
		}
		if (_debug)
		{
			System.out.println("AclFile: refused " + userId + "@" + hostIp + " " + methodName);
		}
		return false;
	}

	private static boolean matches(String pattern, String value)
	{
		if ("*".equals(pattern))
		{
			return true;
		}
		String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q");
		return value != null && Pattern.matches(regex, value);
	}

	/**
	 * @return true if the file was read
	 */
	public synchronized boolean loadAclFile()
	{
		_rules = new ArrayList();
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(_file));
			try
			{
				String line;
				while ((line = in.readLine()) != null)
				{
					int c = line.indexOf('#');
					String[] parts = (c < 0 ? line : line.substring(0, c)).trim().split("\\s+");
					if (parts.length == 3)
					{
						_rules.add(parts);
					}
				}
			}
			finally
			{
				in.close();
			}
			return true;
		}
		catch (IOException e)
		{
			if (_debug)
			{
				System.out.println("AclFile: can't read " + _file + " " + e);
			}
			return false;
		}
	}

	/**
	 * @return true if the rules were written to the file
	 */
	public synchronized boolean saveAclFile()
	{
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(_file));
			for (int i = 0; i < _rules.size(); i++)
			{
				String[] rule = (String[])_rules.get(i);
				out.println(rule[0] + " " + rule[1] + " " + rule[2]);
			}
			out.close();
			return !out.checkError();
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public void setDebug(boolean debug)
	{
		_debug = debug;
	}
}
