/*
 * Reads a '|' separated change report, keeps Java file lines dated after a cut-off whose comment
 * is not the initial-version marker, and prints each developer's comments with their files. main
 * opens the file and parses the cut-off through the constructors. filter then reads every line,
 * fills the comment and developer tables, and prints the developer table. parseDate handles both
 * the cut-off and each line's date, and printComment wraps the comment text.
 */
package rma.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* CodeReport reads a '|' separated change report and prints the
* comments made after a given date, grouped by developer.
*/

public class CodeReport
{
	/**
	 * Holds one comment text and, in read order, each file name a single developer logged under
	 * it; the same file may appear more than once.
	 */
	public class CommentInfo
	{
		String comment;
		Vector files = new Vector();
	}

	public static final String INITIAL_VERSION = "Initial Version";

	/**
	 * Path segments that getPackage reports in place of the second directory; when several match,
	 * the last one wins.
	 */
	public static final String [] JARS = {"fia","ras","rss","sid","heclib",
										"data","msgsystem","hec","cavi","hfp",
										"mfp","dbi","decode","goesit","wcds","admin"};

	
	File rfFile;
	/**
	 * Maps each comment text to a Vector of developer names, each name added at most once.
	 */
	Hashtable comments = new Hashtable();
	/**
	 * Maps each developer name, possibly empty, to a Vector of CommentInfo holding one entry per
	 * distinct comment.
	 */
	Hashtable commentsByDeveloper = new Hashtable();

	BufferedReader reader;
	
	String lastFileName = "";
	/**
	 * Cut-off date, which stays null when only the file-name constructor runs; a line is kept only
	 * if its date is strictly after it.
	 */
	GregorianCalendar date = null;
	GregorianCalendar lineDate = new GregorianCalendar();
	
	/**
	 * Exits the JVM with status 2 on a null or empty name and 3 when the file cannot be opened, so
	 * a constructed instance always has an open reader.
	 */
	public CodeReport(String filename)
	{
		if (filename == null || filename.length() == 0)
		{
			System.out.println("Empty File Name");
			System.exit(2);
		}
		rfFile = new File(filename);
		try
		{	reader = new BufferedReader(
		    	     new FileReader(rfFile));
		}
		catch (FileNotFoundException e)
		{
			System.err.println("File not found " + rfFile.getAbsolutePath()+" " + e);
			System.exit(3);
		}
	}

	public CodeReport(String filename, String dt)
	{
		this(filename);

		date = parseDate(null,dt);
	}	

	/**
	 * Takes month/day/year and drops anything after the first space; months are decremented
	 * because Calendar counts from zero. Two-digit years above 90 become 1900s and the rest 2000s,
	 * so 12/1/97 gives 1997 and 3/4/05 gives 2005. With no slash it returns null; a missing or
	 * non-numeric part prints an error and also returns null.
	 */
	private GregorianCalendar parseDate(GregorianCalendar cal, String dt)
	{
		try
		{
			int idx = dt.indexOf("/");
			if (idx < 0) 
				return null;
			// strip off any time
			idx = dt.indexOf(" ");
			if (idx > -1) 
			{
				dt = dt.substring(0,idx);
			}
			StringTokenizer token = new StringTokenizer(dt,"/");
			if (!token.hasMoreTokens())
				return null;
			int m = Integer.parseInt(token.nextToken());
			int d = Integer.parseInt(token.nextToken());
			int y = Integer.parseInt(token.nextToken());
			if (y < 1900)
			{
				if (y > 90)
					y += 1900;
				else
					y += 2000;
			}
			if (cal == null)
				cal = new GregorianCalendar(y,m-1,d);
			else
				cal.set(y,m-1,d);
			
			return cal;
		}
		catch (Exception e)
		{
			System.err.println("Error parsing date " + dt + " " + e);
		}
		return null;
	}
	
	/**
	 * Skips the drive letter, colon and backslash, drops the first directory and returns the
	 * second, unless a later segment matches JARS. For C:\code\hec\data\Foo.java the tokens after
	 * code are hec, data and Foo.java, so data is returned. A null path or one without a colon is
	 * returned unchanged.
	 */
	String getPackage(String path)
	{
		if (path == null) return path;
		int idx = path.indexOf(":");
		if (idx < 0) return path;
		
		try
		{
			StringTokenizer token = new StringTokenizer(path.substring(idx + 2),"\\");
			if (!token.hasMoreTokens()) return path;
			token.nextToken();
			String name = token.nextToken();
			String ret = name;
			while (token.hasMoreTokens())
			{
				String part = token.nextToken();
				for (int i = 0; i < JARS.length; i++)
				{
					if (part.equals(JARS[i]))
					{
						ret = JARS[i];
					}
				}
			}
			return ret;
		}
		catch (Exception e)
		{
			System.err.println("Error finding package from path " + path);
		}
		
		return path;
	}
	
	public void filter()
	{
		String line;
		// skip 'Initial Version' entries
		
		String developer = null;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				// StringTokenizer skips empty fields, so an empty field shifts the later ones
				// left; the fields are an ignored first field, then file name, date, comment and
				// developer.
				StringTokenizer token = new StringTokenizer(line,"|");
				if (!token.hasMoreTokens()) continue;
				token.nextToken();
				String fileName;
				if (token.hasMoreTokens())
				{
					fileName = token.nextToken();
					// only java files
					if (!fileName.endsWith(".java"))
						continue;
				}
				else 
					fileName = "";
				String dt;
				if (token.hasMoreTokens())
					dt = token.nextToken();
				else
					dt = "";
				// A line with fewer than four fields records nothing.
				if (token.hasMoreTokens())
				{
					String comment = token.nextToken();
					if (comment.equals(INITIAL_VERSION))
						continue;
					// next token should be developer; a line without one is listed under an empty name
					developer = "";
					if (token.hasMoreTokens() && comment.length() > 0)
					{
						developer = token.nextToken();
					}
					
					// A line whose date fails to parse is skipped.
					if ((lineDate = parseDate(null,dt)) != null)
					{
						if (lineDate.after(date))
						{
							// record the developers for each comment
							
							Object o = comments.get(comment);
	
							if (!fileName.equals(lastFileName) && (o == null || !((Vector)o).contains(developer)))
							{
								lastFileName = fileName;
							}
								
							// Adds the developer under this comment only once, creating the list
							// the first time the comment is seen.
							if (o == null || !((Vector)o).contains(developer))
							{
								Vector v;
								if (o == null) 
									v = new Vector();
								else
									v = (Vector)o;
								if (developer != null)
									v.addElement(developer);
								if (o == null)
									comments.put(comment,v);
							}
							
							CommentInfo ci = null;
							// Appends the file to this developer's record for the same comment
							// text, or starts a new record; records keep the order in which
							// comments first appear.
							Vector v = (Vector)commentsByDeveloper.get(developer);
							if (v == null)
							{
								v = new Vector();
								ci = new CommentInfo();
								ci.comment = comment;
								ci.files.addElement(fileName);
								v.addElement(ci);
								commentsByDeveloper.put(developer,v);
							}
							else
							{
								boolean found = false;
								for (int c = 0; c < v.size(); c++)
								{
									ci = (CommentInfo)v.elementAt(c);
									if (ci.comment.equals(comment))
									{
										found = true;
										ci.files.addElement(fileName);
										break;
									}
								}
							
								if (!found)
								{
									ci = new CommentInfo();
									ci.comment = comment;
									ci.files.addElement(fileName);
									v.addElement(ci);
								}
							}
						}
					}
				}
			}
			reader.close();
		}
		catch (IOException ie)
		{
			// A read error ends input early, but whatever was gathered so far is still printed
			// below.
			System.err.println("IO Error reading "+rfFile.getAbsolutePath());
		}

		// Hashtable key order is unspecified, so developers print in no fixed order; each
		// comment's first file carries the File: label and later files are aligned under it.
		Enumeration e = commentsByDeveloper.keys();
		while (e.hasMoreElements())
		{
			String j = (String)e.nextElement();
			Vector list = (Vector)commentsByDeveloper.get(j);
			if (list != null)
			{
				System.out.println("\n************ Developer: " + j + " *************");
				for (int k = 0; k < list.size(); k++)
				{
					Object obj = list.elementAt(k);
					if (obj instanceof CommentInfo)
					{
						CommentInfo ci = (CommentInfo)list.elementAt(k);
						printComment(ci.comment);
						for (int f = 0; f < ci.files.size(); f++)
						{
							System.out.print("\t");
							if (f == 0)
								System.out.print("File:");
							else
								System.out.print("     ");
							System.out.println(ci.files.elementAt(f));
						}
					}
					else
						System.err.println("Unknown object in ci list " + obj);
				}
			}
		}
		
	}
	
	/**
	 * Prints the comment after a dash, wrapping at the last space at or before index 75, or at 75
	 * if there is none; continuation lines get two leading spaces. For a 100-character comment
	 * whose last such space is at index 60, the first 60 characters print, then the remaining 40
	 * starting with that space.
	 */
	void printComment(String comment)
	{
		int space = 0;
		System.out.print(" -");
		boolean first = true;
		if (comment.length() > 75)
		{
			int start = 75;
			while (comment.length() > 75)
			{
				if (comment.charAt(75) == ' ')
					space = 75;
				else
				{
					while (start > 0 && comment.charAt(start) != ' ')
						--start;
				}
				// no space to break at: cut at the line width
				if (start == 0)
					start = 75;
				System.out.println((first ? "" : "  ") +
								 comment.substring(0, start));
				comment = comment.substring(start);
				first = false;
			}

			System.out.println("  " + comment);
		}
		else
		System.out.println(comment);
	}
		
	/**
	 * Expects a report file name and a mm/dd/ccyy cut-off; exits with 1 when either is missing and
	 * with 0 after the report prints.
	 */
	public static void main(String[] args)
	{
		if (args == null || args.length < 2)
		{
			System.out.println("USAGE: CodeReport filename mm/dd/ccyy");
			System.exit(1);
		}
		CodeReport cf = new CodeReport(args[0],args[1]);
		cf.filter();	
		System.exit(0);
	}
}
