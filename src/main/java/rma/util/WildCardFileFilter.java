package rma.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names that match a pattern where '*' stands for any text and '?' for any one
 * character, ignoring case. Directories are accepted too unless setAcceptDirectories(false).
 */
public class WildCardFileFilter implements FilenameFilter
{
	private String _pattern;
	private boolean _acceptDirectories = true;

	public WildCardFileFilter(String pattern)
	{
		_pattern = pattern.toLowerCase();
	}

	public void setAcceptDirectories(boolean accept)
	{
		_acceptDirectories = accept;
	}

	public boolean accept(File dir, String name)
	{
		if (new File(dir, name).isDirectory())
		{
			return _acceptDirectories;
		}
		return matches(_pattern, 0, name.toLowerCase(), 0);
	}

	private static boolean matches(String p, int pi, String s, int si)
	{
		while (pi < p.length())
		{
			char c = p.charAt(pi);
			if (c == '*')
			{
				for (int i = si; i <= s.length(); i++)
				{
					if (matches(p, pi + 1, s, i))
					{
						return true;
					}
				}
				return false;
			}
			if (si >= s.length() || (c != '?' && c != s.charAt(si)))
			{
				return false;
			}
			pi++;
			si++;
		}
		return si == s.length();
	}
}
