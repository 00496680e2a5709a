package rma.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static helpers for parsing, formatting, paths and platform checks. Parsers give the RMAConst
 * undefined values for bad text instead of throwing.
 */
public final class RMAIO
{
	private RMAIO()
	{
	}

	/**
	 * The int in s, trimmed; RMAConst.UNDEF_INT for empty or bad text.
	 */
	public static int parseInt(String s)
	{
		return parseInt(s, RMAConst.UNDEF_INT);
	}

	/**
	 * The int in s, trimmed; dflt for empty or bad text.
	 */
	public static int parseInt(String s, int dflt)
	{
		if (s == null)
		{
			return dflt;
		}
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return dflt;
		}
	}

	/**
	 * The double in s, trimmed ("-Infinity" included); RMAConst.UNDEF_DOUBLE for empty or bad text.
	 */
	public static double parseDouble(String s)
	{
		if (s == null)
		{
			return RMAConst.UNDEF_DOUBLE;
		}
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException e)
		{
			return RMAConst.UNDEF_DOUBLE;
		}
	}

	/**
	 * The text before the first sep, trimmed ("MinValue=10" gives "MinValue"); the whole trimmed
	 * line when there is no sep.
	 */
	public static String getType(String line, String sep)
	{
		int i = line.indexOf(sep);
		return (i < 0 ? line : line.substring(0, i)).trim();
	}

	/**
	 * The text after the first sep, trimmed; "" when there is no sep.
	 */
	public static String getParam(String line, String sep)
	{
		int i = line.indexOf(sep);
		return i < 0 ? "" : line.substring(i + sep.length()).trim();
	}

	public static String formatDate(long millis, String pattern, TimeZone tz)
	{
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		if (tz != null)
		{
			f.setTimeZone(tz);
		}
		return f.format(new Date(millis));
	}

	/**
	 * RMAConst.WINDOWS_NT, WINDOWS (95/98/Me) or SOLARIS for any other (Unix-like) system.
	 */
	public static int getOSType()
	{
		String os = System.getProperty("os.name");
		if (os == null)
		{
			return RMAConst.UNKNOWN_OS;
		}
		if (!os.startsWith("Windows"))
		{
			return RMAConst.SOLARIS;
		}
		if (os.indexOf("95") >= 0 || os.indexOf("98") >= 0 || os.indexOf("Me") >= 0)
		{
			return RMAConst.WINDOWS;
		}
		return RMAConst.WINDOWS_NT;
	}

	/**
	 * RMAConst.JAVA117, JAVA12, or JAVA13 for 1.3 and every later version.
	 */
	public static int getJavaVersion()
	{
		String v = System.getProperty("java.specification.version");
		if (v == null)
		{
			return RMAConst.UNKNOWN_JAVA_VERSION;
		}
		if (v.startsWith("1.1"))
		{
			return RMAConst.JAVA117;
		}
		if (v.startsWith("1.2"))
		{
			return RMAConst.JAVA12;
		}
		return RMAConst.JAVA13;
	}

	/**
	 * v rounded half up to the given number of decimals.
	 */
	public static double round(double v, int decimals)
	{
		if (Double.isNaN(v) || Double.isInfinite(v))
		{
			return v;
		}
		return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * v as text with exactly the given number of decimals: '.', no grouping, no exponent.
	 */
	public static String setPrecision2(double v, int decimals)
	{
		if (Double.isNaN(v) || Double.isInfinite(v))
		{
			return String.valueOf(v);
		}
		return BigDecimal.valueOf(v).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * v as plain decimal text: '.', no grouping, no exponent.
	 */
	public static String toTable(double v)
	{
		if (Double.isNaN(v) || Double.isInfinite(v))
		{
			return String.valueOf(v);
		}
		String s = Double.toString(v);
		return s.indexOf('E') < 0 ? s : new BigDecimal(s).stripTrailingZeros().toPlainString();
	}

	/**
	 * s as HTML, so that a tooltip shows its line breaks: "a\nb" gives "<html>a<br>b</html>".
	 */
	public static String toHtmlString(String s)
	{
		if (s == null)
		{
			return null;
		}
		s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<html>" + s.replace("\r\n", "\n").replace("\n", "<br>") + "</html>";
	}

	/**
	 * s with every c removed.
	 */
	public static String removeChar(String s, char c)
	{
		if (s == null)
		{
			return null;
		}
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) != c)
			{
				b.append(s.charAt(i));
			}
		}
		return b.toString();
	}

	/**
	 * The last element of a path written with '/' or '\\'.
	 */
	public static String getFileFromPath(String path)
	{
		return path.substring(lastSeparator(path) + 1);
	}

	/**
	 * The directory part of a path; "." when there is none.
	 */
	public static String getDirectoryFromPath(String path)
	{
		int i = lastSeparator(path);
		if (i < 0)
		{
			return ".";
		}
		return i == 0 ? path.substring(0, 1) : path.substring(0, i);
	}

	private static int lastSeparator(String path)
	{
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
	}

	/**
	 * path with each $VAR replaced by the environment variable (or else the system property) of
	 * that name; unknown variables are left as they are.
	 */
	public static String parsePathName(String path)
	{
		if (path == null)
		{
			return null;
		}
		StringBuffer b = new StringBuffer();
		int i = 0;
		while (i < path.length())
		{
			char c = path.charAt(i);
			int j = i + 1;
			while (c == '$' && j < path.length()
				&& (Character.isLetterOrDigit(path.charAt(j)) || path.charAt(j) == '_'))
			{
				j++;
			}
			String value = null;
			if (j > i + 1)
			{
				String name = path.substring(i + 1, j);
				value = System.getenv(name);
				if (value == null)
				{
					value = System.getProperty(name);
				}
			}
			b.append(value != null ? value : path.substring(i, j));
			i = j;
		}
		return b.toString();
	}

	/**
	 * Writes s and a line end.
	 */
	public static void fout(BufferedWriter w, String s) throws IOException
	{
		w.write(s);
		w.newLine();
	}
}
