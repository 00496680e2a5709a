package rma.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rma.awt.JarVersionDialog;

/**
 * Parse the Jar Manifest file & check all jars in the classpath 
 * for version mismatches.
 */
public class JarVersion {
    /**
     * The string for spec version in the manifest file. <code>SPECIFICATION_VERSION = "SPECIFICATION-VERSION";</code>
     */
    static String SPECIFICATION_VERSION = "SPECIFICATION-VERSION";

    /**
     * The string for implementation version in the manifest file. <code>IMPLEMENTATION_VERSION = "IMPLEMENTATION-VERSION";</code>
     */
    static String IMPLEMENTATION_VERSION = "IMPLEMENTATION-VERSION";

    /**
     * The string for implementation vendor in the manifest file. <code>IMPLEMENTATION_VENDOR = "IMPLEMENTATION-VENDOR";</code>
     */
    static String IMPLEMENTATION_VENDOR = "IMPLEMENTATION-VENDOR";

    /**
     * The string for manifest file. <code>MANIFEST_MF = "MANIFEST.MF";</code>
     */
    static String MANIFEST_MF = "MANIFEST.MF";

    /**
     * The string for meta-inf directory. <code>META_INF = "META-INF";</code>
     */
    static String META_INF = "META-INF";

    /**
     * Prop to turn off jar check <code>NO_JAR_CHECK_PROP = "NoJarCheck";</code>
     */
    public static String NO_JAR_CHECK_PROP = "NoJarCheck";

    /**
     * Our List of jars to check
     */
    static String[] JARLIST = {
	"admin.jar",
	"cavi.jar",
	"dbi.jar",
	"decode.jar",
	"fda.jar",
	"fia.jar",
	"goesit.jar",
	"gridUtil.jar",
	"hec.jar",
	"heclib.jar",
	"hfp.jar",
	"images.jar",
	"mfp.jar",
	"msgsystem.jar",
	"ras.jar",
	"rma.jar",
	"rss.jar",
	"resprm.jar", 
	"sid.jar",
	"data.jar",
	"wcds.jar"
    };
    
    /**
     * Hashtable of JarInfo objects keyed by jar name
     */
    private Hashtable m_list;

    /**
     * Classpath
     */
    private String[] m_cpList;
    
    /**
     * Are we on the client side?
     */
    private boolean m_clientSide = false;
    
    /**
     * Print out info?
     */
    private boolean m_displayJarVersions = false;

    /**
     * Constructs a JarVersion object. Finds all the jars in the classpath, 
     * then checks all the jars for any possible version mismatches.
     * @param clientSide Are we running on the client side? Should the popup window be shown?
     */
    public JarVersion(boolean clientSide) {
	// The table and path list are set before the skip check, so the getters still work when the
	// check is turned off.
	m_list = new Hashtable();
	m_cpList = getClassPathArray();
	m_clientSide = clientSide;
	// Setting this system property to any value skips both scanning and checking, leaving the
	// table empty.
	if (System.getProperty(NO_JAR_CHECK_PROP) != null)
	    return;
	// Any exception from scanning or checking is printed and swallowed, so construction never
	// fails because of a jar.
	try {
	    findJarVersions();
	    checkJarVersions();
	} catch (Exception e) {
	    System.out.println("Exception " + e);
	    e.printStackTrace();
	}
    }
    
    /**
     * Constructs a JarVersion object. Finds all the jars in the specified directory, 
     * then checks all the jars for any possible version mismatches.
     * @param dir Directory to search for jars
     */
    private JarVersion(String dir) {
	m_list = new Hashtable();
	// The directory form always prints each jar's details and never shows the dialog.
	m_displayJarVersions = true;
	// This is null when the path is not a directory; findJarVersions handles null.
	m_cpList = getJarFilesInDir(dir);
	m_clientSide = false;
	try {
	    findJarVersions();
	    checkJarVersions();
	} catch (Exception e) {
	    System.out.println("Exception " + e);
	    e.printStackTrace();
	}
    }
    
    /**
     * @param dirName The directory to search for files.
     * @return <b>String[]</b> All the files in the directory
     */
    public String[] getJarFilesInDir(String dirName) {
	WildCardFileFilter filter = new WildCardFileFilter("*.jar");
	String[] dirList = null;
	if (dirName == null)
	    dirName = ".";
	File dir = new File(dirName);
	String absPath = dir.getAbsolutePath();
	System.out.println("Checking jars in directory " + absPath);
	if (dir.isDirectory()) {
	     // File.list returns null on an I/O error, so the loop below is guarded.
	     dirList = dir.list(filter);
	     if (dirList != null) {
		 for (int i = 0; i < dirList.length; i++) {
		     // Entries get an absolute prefix so each contains separator plus name, which
		     // findJarVersions matches on; with "/" as separator, "rma.jar" in /opt/lib becomes
		     // "/opt/lib/rma.jar".
		     dirList[i] = absPath + File.separator + dirList[i];
		 }
	     }
	}
	return dirList;
    }
	
    /**
     * @return <b>String[]</b> The classpath
     */
    public String[] getClassPathArray() {
	String cp = System.getProperty("java.class.path");
	Vector cpVec = new Vector();
	// StringTokenizer drops empty entries, so "a.jar::b.jar" yields two entries.
	StringTokenizer tok = new StringTokenizer(cp, File.pathSeparator);
	while (tok.hasMoreTokens()) {
	    cpVec.addElement(tok.nextToken());
	}
	String[] cpArray = new String[cpVec.size()];
	cpVec.copyInto(cpArray);
	return cpArray;
    }

    /**
     * @return <b>Hashtable</b> The table of jars & their information
     */
    public Hashtable getJarsList() {
	return m_list;
    }

    /**
     * Get the jar information from the hashtable
     * @param jarName The key for the hashtable; the name of the jar
     * @return <b>JarInfo</b> The jar information 
     */
    public JarInfo getJarVersion(String jarName) {
	// Returns null for a jar not found or when the check was skipped.
	return (JarInfo)m_list.get(jarName);
    }

    /**
     * Check all jars in the Hashtable of JarInfo's. If the versions 
     * match, do nothing. If they don't log the info and pop up the 
     * JarVersionDialog window.
     * @return <b>boolean</b> {@code True} if there is a mismatch, {@code false} if no mismatch.
     */ 
    public boolean checkJarVersions() {
	// Groups jars by version string; more than one distinct version is reported as a mismatch. For
	// example, two jars at "1.2" and one at "1.3" give two groups.
	String ver = null;
	String curVer = "";
	boolean first = true;
	boolean misMatch = false;
	// Hashtable order is unspecified, so the order of groups and jars in the report can vary
	// between runs.
	Vector jars = new Vector(m_list.size());
	for (Enumeration i = m_list.elements(); i.hasMoreElements() ; ) {
	    jars.addElement(i.nextElement());
	}
	ArrayList list = null;
	Hashtable jarVersions = new Hashtable();
	for (int i = 0; i < jars.size(); i++) {
	    JarInfo jar1 = (JarInfo)jars.get(i);
	    curVer = jar1.jarVersion;
	    list = (ArrayList)jarVersions.get(curVer);
	    if (list == null) {
		list = new ArrayList();
		jarVersions.put(curVer, list);
	    }
	    // Every jar is added to its version's list here; contains() keeps it from being listed
	    // twice when the inner loop meets it again.
	    if (!list.contains(jar1))
		list.add(jar1);
	    for (int j = i+1; j < jars.size(); j++) {
		JarInfo jar2 = (JarInfo)jars.get(j);
		ver = jar2.jarVersion;
		// Version strings are compared exactly, so "unknown" forms its own group and a jar without
		// a version counts as a mismatch against any versioned jar.
		if (!curVer.equals(ver)) {
		    list = (ArrayList)jarVersions.get(ver);
		    if (list == null) {
			list = new ArrayList();
			jarVersions.put(ver, list);
		    }
		    if (!list.contains(jar2))
			list.add(jar2);
		}
	    }
	}
	if (jarVersions.size() > 1) {
	    StringBuffer buf = new StringBuffer(100);
	    buf.append("Possible JAR file version mismatch.");
	    Enumeration e = jarVersions.keys();
	    while (e.hasMoreElements()) {
		ver = (String)e.nextElement();
		if (first) {
		    curVer = ver;
		    first = false;
		}
		buf.append("\nThe following jars are version: " + ver + "\n");
		list = (ArrayList)jarVersions.get(ver);
		for (int i = 0; i < list.size(); i++) {
		    JarInfo jar1 = (JarInfo)list.get(i);
		    buf.append("\t");
		    buf.append(jar1.jarName);
		    if (i < (list.size()-1))
			buf.append("\n");
		}
	    }
	    buf.append("\nPlease validate jars and if needed update the jar files.");
	    misMatch = true;
	    // The dialog gets this short message plus the jar table; the full grouping goes only to
	    // standard output.
	    String msg = "Possible JAR file version mismatch.\nVersion '" + 
		ver + "' not equal to '" + curVer + "'.\nPlease validate jars and if needed update the jar files.";
	    System.out.println(buf.toString()); 
	    // The dialog is shown only when constructed for the client side.
	    if (m_clientSide) {
		JarVersionDialog jvd = 
		    new JarVersionDialog(null, true, "Jar Version Mismatch");
		jvd.setJars(m_list);
		jvd.setMsg(msg);
		jvd.setVisible(true);
	    }

	}  
	return misMatch;
    }

    /**
     * Load all the jar files into the hashtable
     */
    private void findJarVersions() { 
	// Null when the directory given to the private constructor does not exist.
	if (m_cpList == null) {
	    System.out.println("No classpath/dirList to check");
	    return;
	}
	for (int i = 0; i < JARLIST.length; i++) { 
	    String jarName = JARLIST[i];
	    String jarFileSuffix = File.separator + JARLIST[i];
	    for (int j = 0; j < m_cpList.length; j++) {
		String cpEntry = m_cpList[j];
		// Matching on separator plus name keeps "/lib/xrma.jar" from matching "rma.jar". A jar
		// found in several entries is overwritten below, so only the last entry is kept.
		if (cpEntry.indexOf(jarFileSuffix) > -1) {
		    JarInfo jarInfo = new JarInfo(jarName, cpEntry,  "", "");
		    // If the file cannot be opened, the JarInfo comes back with the values it was
		    // constructed with.
		    jarInfo = parseManifestInZipFile(new File(cpEntry), jarInfo);
		    if (m_displayJarVersions) 
			System.out.println("JarFile " + jarName + "\n\tPath is " + 
				   cpEntry + "\n\tVersion is [" + jarInfo.jarVersion + "]" + 
				   "\n\tBuild date :" + jarInfo.jarDate + 
				   "\n\tBuilt on " + jarInfo.jarVendor);
		    
		    m_list.put(jarName, jarInfo);
		}
	    }   
	}
    }

    /**
     * Given the file, parse the file to get the manifest information
     * @param file Manifest file
     * @param jarInfo Class to put version information into
     * @return <b>JarInfo</b> JarInfo class, with correct information set
     */    
    public JarInfo parseManifestInFile(File file, JarInfo jarInfo) {
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            fileReader =
                new FileReader(file);
            reader = new BufferedReader(fileReader);
	    // Only a missing file is handled here; read errors are handled inside parseManifest.
	    return parseManifest(reader, jarInfo);
        } catch(FileNotFoundException fne) {
            System.out.println(file.getName() + ": not found");
	    return jarInfo;
        }
    }

    /**
     * Opens the zip file. This method looks at all the entries in the zip file until it 
     * finds the manifest entry. Then it parses it to get the jar's information.
     * @param file Zip file of jar information
     * @param jarInfo Class to fill out with file information
     * @return <b>JarInfo -- The info on the file, all filled out</b>
     */
    public JarInfo parseManifestInZipFile(File file, JarInfo jarInfo) {
	ZipInputStream zipStream = null;
	FileInputStream fileStream = null;
	try {
	    fileStream = new FileInputStream( file );
	    zipStream  = new ZipInputStream( fileStream );
	    JarInfo ji = parseManifestInZip(zipStream, jarInfo);
	    fileStream.close();
	    return ji;
	} catch(FileNotFoundException fne) {
	    System.out.println(file.getName() + ": not found");
	} catch(IOException ioe) {}
	return jarInfo;
    }

    /**
     * @param zipStream Zip input attached to the manifest file
     * @param jarInfo The class holding all the information on this file
     * @return <b>JarInfo</b> The class holding all the information on this file
     */
    public JarInfo parseManifestInZip(ZipInputStream zipStream, JarInfo jarInfo) {
	boolean found = false;
	try {
	    ZipEntry zipEntry;
	    // skip entries until the manifest is reached
	    do {
		// Returns the JarInfo unchanged when no META-INF/MANIFEST.MF entry exists; the name is
		// compared case-insensitively.
		if ((zipEntry = zipStream.getNextEntry()) == null || found)
		    return jarInfo;
	    } while (!zipEntry.getName().equalsIgnoreCase(META_INF + "/" + MANIFEST_MF));
	    // The zip stream is positioned at the manifest entry, so reading ends at that entry's end.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(zipStream));
	    found = true;
	    return parseManifest(reader, jarInfo);
	} catch(IOException ioe) {
	    System.out.println("Error preparing manifest file: " + ioe);
	    return jarInfo;
	}
    }

    /**
     * Reads the version, build date and vendor entries of a manifest.
     * Entries that are not found are set to "unknown".
     * @param reader Reader positioned at the start of the manifest
     * @param jarInfo Class to put version information into
     * @return <b>JarInfo</b> JarInfo class, with correct information set
     */
    public JarInfo parseManifest(BufferedReader reader, JarInfo jarInfo) {
	String version = "unknown";
	String date = "unknown";
	String machine = "unknown";
	try {
	    int found = 0;
	    // Stops after three matching lines, and a repeated key counts again: two
	    // Specification-Version lines plus a vendor line end the loop before
	    // Implementation-Version is read.
	    while (found < 3) {
		String line = reader.readLine();
		// When the manifest ends early, keys not seen keep "unknown".
		if (line == null) {
		    jarInfo.jarVersion = new String(version);
		    jarInfo.jarDate = new String(date);
		    jarInfo.jarVendor = new String(machine);
		    return jarInfo;
		}
		// Values are taken from the uppercased line, so "1.2b" is stored as "1.2B".
		String upperLine = line.toUpperCase();
		if (upperLine.startsWith(SPECIFICATION_VERSION)) {
		    found++;
		    int idx = upperLine.indexOf(":");
		    if (idx > -1)
			version = upperLine.substring(upperLine.indexOf(":") + 1).trim();
		    continue;
		}
		// the implementation version holds the build date
		if (upperLine.startsWith(IMPLEMENTATION_VERSION)) {
		    found++;
		    int idx = upperLine.indexOf(":");
		    if (idx > -1)
			date = upperLine.substring(upperLine.indexOf(":") + 1).trim();
		    continue;
		}
		// This is a prefix match, so an Implementation-Vendor-Id line is also counted and taken as
		// the vendor.
		if (upperLine.startsWith(IMPLEMENTATION_VENDOR)) {
		    found++;
		    int idx = upperLine.indexOf(":");
		    if (idx > -1)
			machine = upperLine.substring(upperLine.indexOf(":") + 1).trim();
		}
	    }
	} catch(IOException ioe) {
	    // After a read error, values read so far are kept and the rest stay "unknown".
	    System.out.println("Error reading manifest file: " + ioe);
	}
	jarInfo.jarVersion = new String(version);
	jarInfo.jarDate = new String(date);
	jarInfo.jarVendor = new String(machine);
	return jarInfo;
    }

    /**
     * Checks the jars in the given directory, or the current directory if none is given.
     */
    public static void main(String[] args) {
	// Exit code is 0 even when a mismatch is found; 2 only if construction throws past its own
	// handler.
	try {
	    if (args != null && args.length > 0) {
		new JarVersion(args[0]);
	    } else {
		File f = new File(".");
		new JarVersion(f.getAbsolutePath());
	    }
	} catch (Exception e) {
	    System.out.println("Exception " + e);
	    e.printStackTrace();
	    System.exit(2);
	}
	System.exit(0);
    }
}
