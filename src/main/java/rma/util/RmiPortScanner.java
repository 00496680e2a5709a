/*
 * Lists the names bound in the RMI registry given on the command line; with -f it also looks up
 * each object to print its class and interfaces. main parses arguments, calls Naming.list, then
 * displayFullInfo, exiting 0 on success, 1 if listing fails and -1 through printUsage.
 */
package rma.util;

import java.rmi.Naming;
import java.rmi.Remote;

/**
 * RmiPortScanner.java
 *
 *
 * This is a utility program which can take a server:port argument
 * and display all of the RMI objects that have been registered
 * in the RMI registry.
 */

public class RmiPortScanner
{
    public static void main(String[] args) 
    {	
	if (args.length<1)
	{
	    printUsage();
	}
	boolean fullDisplay = false;
	String url = null;
	// With two arguments, -f may come first or second; two arguments without -f leave url null and
	// reach the usage exit.
	if (args.length>1)
	{
	    if ("-f".equalsIgnoreCase(args[0]))
	    {
		fullDisplay = true;
		url = args[1];
	    }
	    else if ("-f".equalsIgnoreCase(args[1]))
	    {
		fullDisplay = true;
		url = args[0];
	    }
	}
	else
	{
	    url = args[0];
	}

	if (url==null)
	{
	    printUsage();
	    return;
	}

        if (url.indexOf("/") == -1) 
	{
            url = "//" + url;
        }
	
	try 
	{
	    String[] names = Naming.list(url);
	    for(int ii=0; ii<names.length; ii++)
		System.out.println(names[ii]);
	    
	    if (fullDisplay)
	    {
		displayFullInfo(names);
	    }
	}
	catch(Exception e)
	{
	    System.out.println(e);
	    System.exit(1);
	}
	
	System.exit(0);
    }
    
    /**
     * Print the command usage.
     */
    protected static void printUsage() 
    {
        System.out.println("use:  RmiPortScanner [-f] url "+
			   "\nex:   RmiPortScanner 203.0.113.115:8089");
	System.exit(-1);
    }
    
    /**
     * Display extra information.
     */
    protected static void displayFullInfo(String[] names)
    {
	for(int ii=0; ii<names.length; ii++)
	{
	    // Each lookup has its own try, so one failing name doesn't stop the rest from printing.
	    try 
	    {
		Remote remote =  Naming.lookup(names[ii]);
		System.out.println("Info for " + names[ii]);
		System.out.println("Class is " + remote.getClass().getName());
		Class[] interfaces = remote.getClass().getInterfaces();
		System.out.println("Interfaces implemented are:");
		for(int j=0; j<interfaces.length; j++)
		{
		    System.out.println("\t" + interfaces[j].getName());
		}
	    }
	    catch(Exception e)
	    {
		System.out.println("Error retrieving object in registry for " 
			+ names[ii] + " Error=" + e);
	    }
	}
	
    }
}
