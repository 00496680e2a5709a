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

/** Filters RF's filecompliance.out to give a report to the group.
 * <ul><li>reads the filecompliance.out</li>
 * <li>finds java files</li>
 * <li>filters by a m/d/ccyy date</li>
 * <li>displays the comments grouped by jar files (hfp, mfp, wcds etc..)</li>
 * <li>removes duplicate comments by jar</li>
 * </ul>
*/
public class JarReport {
    /**  Initial Version.
     */
    public static final String INITIAL_VERSION = "Initial Version";
    /**
     * CommentInfo holds a user comment.
     * The files vector holds all the files with each
     * comment.
     */
    public class CommentInfo {
        /**
         * Text of one comment and the file names it was logged against within one jar. A file is
         * listed again each time the comment recurs.
         */
        String comment;
        Vector files = new Vector();
    }
/**
 * All the jars used by any build.
 * Not all are installed by all packages.
 */
public static final String []JARS = {
    "fia",
    "ras",
    "rss",
    "sid",
    "heclib",
    "data",
    "msgsystem",
    "hec",
    "cavi",
    "hfp",
    "mfp",
    "dbi",
    "decode",
    "goesit",
    "wcds",
    "admin"
};
/**
 * File being read.
 */
    File rfFile;
    /**
     * Keep track by comment.
     */
    Hashtable comments = new Hashtable();
    /**
     * Use this commentBy jar.
     * Each key = jar.
     * value = Vector of comments of type CommentInfo.
     */
    Hashtable commentsByJar = new Hashtable();
    /**
     * Opened by the constructor and closed at the end of filter, so filter reads the file only
     * once per instance.
     */
    BufferedReader reader;
    String lastFileName = "";
    /**
     * Starting date.
     */
    GregorianCalendar date = null;
    /**
     * Changes by line too.
     */
    GregorianCalendar lineDate = new GregorianCalendar();
    /**
     * Read the RF file.
     */
    public JarReport(String filename) {
        // Exit codes: 2 for an empty name, 3 when the file cannot be opened. main uses 1 for bad
        // usage.
        if ( filename == null || filename.length() == 0 ) {
            System.out.println("Empty File Name");
            System.exit(2);
        }
        rfFile = new File(filename);
        try {reader = new BufferedReader(new FileReader(rfFile));
        }
        catch(FileNotFoundException e) {
            System.err.println("File not found " + rfFile.getAbsolutePath() + " "+e);
            System.exit(3);
        }
    }
    /**
     * Gets only files after date (mm/dd/ccyy) format.
     */
    public JarReport(String filename, String dt) {
        this(filename);
        // date stays null if the cutoff cannot be parsed, and then filter reports no lines.
        date = parseDate(null,dt);
    }
    /**
     * Parses mm/dd/cc.
     */
    private GregorianCalendar parseDate(GregorianCalendar cal, String dt) {
        // Returns null for text without "/" or with a missing or non-numeric part. The caller
        // treats null as no date.
        try {
            // get out if not a date
            int idx = dt.indexOf("/");
            if ( idx < 0 ) {
                return null;
            }
            // remove the time
            idx = dt.indexOf(" ");
            // Drops a trailing time, so "3/15/2001 10:22" becomes "3/15/2001".
            if ( idx > -1 ) {
                dt = dt.substring(0,idx);
            }
            StringTokenizer token = new StringTokenizer(dt,"/");
            if ( !token.hasMoreTokens() ) {
                return null;
            }
             int  m = Integer.parseInt(token.nextToken());
             int d = Integer.parseInt(token.nextToken());
             int y = Integer.parseInt(token.nextToken());
             // Two-digit years above 90 are read as 19xx and the rest as 20xx: 95 gives 1995, 05
             // gives 2005, 90 gives 2090.
             if ( y < 1900 ) { // fix y2k on jars dates will not be greater then 2090
                if ( y > 90 ) {
                    y += 1900;
                }
                else {
                    y += 2000;
                }
            }
            if ( cal == null ) {
                cal = new GregorianCalendar(y,m-1,d);
            }
            else {
                cal.set(y,m-1,d);
            }
            return cal;
        }
        catch ( Exception e ) {
            System.err.println("Error parsing date " + dt + " " +e);
            return null;
        }
    }
    /**
     * Finds the jar package from a path.
     * @param path to part in.
     * @return which jar is this in? or just input path if not found.
     */
    String getPackage(String path) {
        if ( path == null ) {
            return path;
        }
        // Expects a drive-letter path. idx+2 skips the colon and the separator after it, so "C:\"
        // is dropped.
        int idx = path.indexOf(":");
        if ( idx < 0 ) {
            return path;
        }
        try {StringTokenizer token = new StringTokenizer(path.substring(idx+2),"\\");
        if ( !token.hasMoreTokens() ) {
            return path;
        }
        // A path with only one directory makes the second nextToken throw. That is caught below
        // and the path is returned unchanged.
        token.nextToken(); // skip the first directory
        String name = token.nextToken(); // next dir is likely fia or cwms or an old package
        String ret = name;
        // find the last one i.e cwms\app\rss\fia  find the fia
        while ( token.hasMoreTokens() ) {
            String part = token.nextToken();
            for ( int i=0; i<JARS.length; ++i ) {
                if ( part.equals(JARS[i]) ) {
                    ret = JARS[i];
                }
            }
        }
        return ret;
        }
        catch ( Exception e ) {
            System.err.println("Error finding package from path "+path);
            return path;
        }
    }
    /**
     * Read and filter.
     */
    public void filter() {
        try {String line;
        // Each line is path | file | date | comment | behavior. Fields are split on "|" and are
        // not trimmed individually.
        while ( ( line = reader.readLine() ) != null ) {
            line = line.trim();
        // parse line looks like this
        // path | file | date | comment | behavior
            // Check the file name
            StringTokenizer token = new StringTokenizer(line,"|");
            if ( !token.hasMoreTokens() ) {
                continue;
            }
            // get the path
            String path = token.nextToken();
            // check the filename (we only want java files)
            String fileName = "";
            // A line with only a path keeps an empty file name and is still processed. A second
            // field that does not end in ".java" skips the line.
            if ( token.hasMoreTokens() ) {
                fileName = token.nextToken();
                if ( !fileName.endsWith(".java")  ) {
                    continue;
                }
            }
            String jar = getPackage(path);
            // filter by date
            // Date format
            String dt = "";
            if ( token.hasMoreTokens() ) {
                dt = token.nextToken();
            }
            // Get the comment
            if ( token.hasMoreTokens() ) {
                // ignore Initial Version
                String comment = token.nextToken();
                // Must match exactly, including case and surrounding spaces.
                if ( comment.equals(INITIAL_VERSION) ) {
                    continue;
                }
                // get the behavior
                if ( token.hasMoreTokens() && comment.length()>0 ) {
                    comment += " -" + token.nextToken();
                }
                lineDate = parseDate(null,dt);
                // filter by the date -- same date may not be filtered
                if ( lineDate != null && lineDate.after(date) ) {
                    Object o = comments.get(comment);
                    // print only once
                    if ( !fileName.equals(lastFileName) ) {
                        // only once per JAR
                        if ( o == null || !((Vector)o).contains(jar) ) {
                            lastFileName = fileName;
                        }
                    }
                    // only once per jar
                    if ( o == null || !((Vector)o).contains(jar) ) {
                        Vector v;
                        if ( o == null ) {
                            v = new Vector();
                        }
                        else {
                            v = (Vector)o;
                        }
                        if ( jar != null ) {
                            v.addElement(jar);
                        }
                        if ( o == null ) {
                            comments.put(comment,v);
                        }
                    }
                    // add to jar comments
                    // order by jar
                    CommentInfo ci = null;
                    // Each comment is kept once per jar, in first-seen order, and every matching
                    // file is appended to the existing entry.
                    Vector v =(Vector)commentsByJar.get(jar);
                    if ( v == null ) {
                        v = new Vector();
                        ci = new CommentInfo();
                        ci.comment = comment;
                        ci.files.addElement(fileName);
                        v.addElement(ci);
                        commentsByJar.put(jar,v);
                    }
                    else {
                        boolean found = false;
                        for ( int c=0; c<v.size(); ++c ) {
                            ci = (CommentInfo)v.elementAt(c);
                            if ( ci.comment.equals(comment) ) {
                                found = true;
                                // add the file to an existing comment
                                ci.files.addElement(fileName);
                                break;
                            }
                        }
                        if ( !found ) {
                            ci = new CommentInfo();
                            ci.comment = comment;
                            ci.files.addElement(fileName);
                            v.addElement(ci);
                        }
                    }
                }
             }
        }
        reader.close();
        }
        catch ( IOException ie ) {
            System.err.println("IO Error reading " + rfFile.getAbsolutePath());
        }
        // reprint grouped by jar file
        Enumeration e = commentsByJar.keys();
        while ( e.hasMoreElements() ) {
            String j = (String)e.nextElement();
            Vector list = (Vector)commentsByJar.get(j);
            if ( list != null ) {
                System.out.println("\n************ Jar File "+j+".jar *************");
                for (int k=0; k<list.size(); ++k ) {
                    Object obj = list.elementAt(k);
                    if ( obj instanceof CommentInfo ) {
                        CommentInfo ci = (CommentInfo)list.elementAt(k);
                        printComment(ci.comment);
                        for ( int f=0; f<ci.files.size(); ++f ) {
                            System.out.print("\t");
                            if ( f == 0 ) {
                                System.out.print("File:");
                            }
                            else {
                                System.out.print("     ");
                            }
                            System.out.println(ci.files.elementAt(f));
                        }
                    }
                    else {
                        System.err.println("Unknown object in ci list "+obj);
                    }
                }
            }
        }
    }
    /**
     * Print in standard format.
     */
    void printComment(String comment) {
        // Wraps at 75 columns. A break goes at a space found by backing up from the previous break
        // point, or at 75 when none is found, and the space stays at the start of the next piece.
        // Example: 80 characters with the only space at index 70 prints " -" and 70 characters,
        // then two spaces and the last 10 starting with that space.
        int space = 0;
        System.out.print(" -");
        boolean first = true;
        if ( comment.length() > 75 ) {
            int start = 75;
            while ( comment.length() > 75 ) { // check if the boundary is a space
                if ( comment.charAt(75) == ' ' ) {
                    start = 75;
                }
                else { // if not back up find a space on the line
                    while(start > 0 && comment.charAt(start) != ' ' ) {
                        --start;
                    }
                }
                if ( start == 0 ) { // no space found, break inside the word
                    start = 75;
                }
                System.out.println((first?"":"  ")+comment.substring(0,start));
                first = false;
                comment = comment.substring(start);
            }
            System.out.println("  "+comment);
        }
        else {
            System.out.println(comment);
        }
    }
    /**
     * Main program.
     */
    public static void main(String args[]) {
        // Both the file and the cutoff date are required. The single-argument constructor leaves
        // date null and would report nothing.
        if ( args == null || args.length < 2 ) {
            System.out.println("USAGE: JarReport filename mm/dd/ccyy");
            System.exit(1);
        }
        JarReport rf = new JarReport(args[0],args[1]);
        rf.filter();
        System.exit(0);
    }

}
