/*
 * Command-line tool that takes one or more RMI URLs, looks up each server, and prints the name,
 * path, version and date of every entry in the jar table returned by getJarVersions. Each URL is
 * handled in its own try block, so a failed lookup or call is reported and the remaining URLs are
 * still tried.
 */
package rma.util;

import hec.csinterface.ControllableServer;

import java.rmi.Remote;
import java.util.Enumeration;
import java.util.Hashtable;

import rma.rmi.Naming;

/** Looks up a remote server by URL, checks each for ControllableServer,
 *  and if found exercises the getJarVersions method.
 */
public class ServerJars {

    public static void main(String[] args) {

	if (args == null || args.length < 1) {
	    System.out.println("USAGE ServerJars URL [URL][...]");
	    System.exit(1);
	}

	for (int i=0; i<args.length; i++) {
	    String url = args[i];
	    if (url==null) {
		System.out.println("Empty Url.");
		continue;
	    }
	    try {
		System.out.println("\n\nLooking up "+url);
		Remote remote = Naming.lookup(url);
		if(remote == null) {
		    System.out.println("Can't locate server: "+url);
		} else {
		    Hashtable appjars;
		    if (remote instanceof ControllableServer) {
			appjars = ((ControllableServer)remote).getJarVersions();
			if (appjars == null) {
			    System.out.println("failed to get jar list from server");
			} else {
			    // Only the table's values are read; its keys are ignored.
			    Enumeration e = appjars.elements();
			    while (e.hasMoreElements()) {
				// the table is supposed to contain JarInfo objects
				JarInfo info = (JarInfo)e.nextElement();
				System.out.println("jarname = "+info.jarName);
				System.out.println("jarPath = "+info.jarPath);
				System.out.println("jarVersion = "+info.jarVersion);
				System.out.println("jarDate = "+info.jarDate);
			    }
			}
		    } else {
			appjars = null;
			System.out.println("Unknown Remote type "+remote.getClass());
		    }
		}
	    } catch (Exception e) {
		// Any failure in this block, including a failed cast of a table entry, is reported as a
		// lookup failure.
		System.out.println("Can't locate server: "+url);
		System.out.println("Exception: "+e);
	    }
	}
	// Exits with status 0 even when some lookups failed.
	System.exit(0);
    }
}
