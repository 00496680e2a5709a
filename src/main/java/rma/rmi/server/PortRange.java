/*
 * Reads per-address port ranges for the client and server sides from a properties file and picks
 * the range that best matches the local host's IPv4 address. The class initializer finds the file,
 * loads both property sets through initProps and splits the local address. getPortRange then tries
 * more and more general keys. Nothing is returned unless the address parsed into four parts.
 */
package rma.rmi.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import rma.util.RMAConst;
import rma.util.RMAIO;

public class PortRange {
/* This class retrieves a range of ports which the server can use 
 * when sending data back to the client. 
 * This is only needed if you must constrain the ports that are used
 * by firewalls, etc.
 */
    private static final String PROP_FILE_NAME = "RmiPorts.properties";
    private static final String WILDCARD = ".*";
    private static final String ANY_IPS = "Any";
    private static final int MAX_PORT_NUM = 65535;
    public static final String CLIENT = "Client";
    public static final String SERVER = "Server";
    private static String _prefix = null;
    private static String _propFilename;
    transient private static String[] _ipAddr;
    transient private static boolean _loaded = false;
    private static Properties _clientProps;
    private static Properties _serverProps;

    private static boolean _debug = false;

    static {
	_debug = Boolean.getBoolean("rma.rmi.server.logCalls");
	// The path comes first from a system property named after the file. Failing that, the file is
	// looked for in the working directory and then under config/properties. If none is found,
	// nothing is loaded and every lookup returns null.
	_propFilename= System.getProperty(PROP_FILE_NAME);
	if(_propFilename == null) {
	    _propFilename = PROP_FILE_NAME;
	    File f = new File(_propFilename);
	    if(!f.exists()) {
		_propFilename = "config/properties/"+PROP_FILE_NAME;
		f = new File(_propFilename);
		if(_debug) {
		    System.out.println("PortRange: checking file "+
				       f.getAbsoluteFile());
		}
		if(!f.exists())
		    _propFilename = null;
	    }
	}
	if(_propFilename!=null) {
	    initProps();
	    try {
		InetAddress iaddr = InetAddress.getLocalHost(); //Dns lookup
		String ipAddr  = iaddr.getHostAddress();
		StringTokenizer tokenizer = new StringTokenizer(ipAddr, ".");
		int numTokens = tokenizer.countTokens();
		// An address that does not split into at least four dot-separated parts leaves _loaded
		// false; one with more parts keeps only the first four.
		if(numTokens >= 4) {
		    _ipAddr = new String[4];
		    String tok;
		    for(int i=0; i<4; i++) {
			tok = tokenizer.nextToken();
			_ipAddr[i] = tok;
		    }
		    _loaded = true;
		} else {
		    System.out.println("PortRange.<init>: Error parsing IPAddress "
				       +ipAddr);
		}
	    }catch(UnknownHostException e) {
		System.out.println("PortRange.<init>: Error get Inet Address "+e);
	    }
	}
    }
    private static void initProps() {
	if(_propFilename==null)
	    return ;
	try {
	_serverProps = new Properties();
	_clientProps = new Properties();
	File f = new File(_propFilename);
	if(!f.exists())
	    return ;
	_serverProps.load(new FileInputStream(_propFilename));
	_clientProps.putAll(_serverProps);
	cleanProps(_clientProps, CLIENT);
	cleanProps(_serverProps, SERVER);
	} catch(IOException ioe) {
	    System.out.println("PortRange.initProps: Error Reading "+
			       _propFilename+" Error:"+ioe);
	}
    }

    private PortRange() {
    }

    /** ask for port range.
     * @param side (Client or Server)
     * @return port range
     */
    public static int[] getPortRange(String side) {
	String ipAddr;
	int[] range = null;

	if(!_loaded)
	    return range;

	ipAddr = _ipAddr[0]+"."+_ipAddr[1]+"."+_ipAddr[2]+"."+_ipAddr[3];

	Properties props = _serverProps;
	// Any side other than "Client", in any letter case, uses the server set.
	if(CLIENT.equalsIgnoreCase(side)) {
	    props = _clientProps;
	}
	try {
	    if(_debug)
		System.out.println("getPortRange: checking "+ipAddr);
	    range = getRange(ipAddr, props);
	    if(range!=null)
		return range;

	    ipAddr = _ipAddr[0]+"."+_ipAddr[1]+"."+_ipAddr[2]+WILDCARD;

	    if(_debug)
		System.out.println("getPortRange: checking "+ipAddr);
	    range = getRange(ipAddr, props);
	    if(range!=null)
		return range;

	    ipAddr = _ipAddr[0]+"."+_ipAddr[1]+WILDCARD;

	    if(_debug)
		System.out.println("getPortRange: checking "+ipAddr);
	    range = getRange(ipAddr, props);
	    if(range!=null)
		return range;

	    ipAddr = _ipAddr[0]+WILDCARD;

	    if(_debug)
		System.out.println("getPortRange: checking "+ipAddr);
	    range = getRange(ipAddr, props);
	    if(range!=null)
		return range;

	    ipAddr = ANY_IPS;
	    if(_debug)
		System.out.println("getPortRange: checking "+ipAddr);
	    range = getRange(ipAddr, props);
	    if(range!=null)
		return range;
	}  finally  {
	    if(_debug && range!=null)
		System.out.println("getPortRange: range for IPAddress "+ipAddr+
				   " is "+range[0]+" to "+range[1]);
	}
	if(_debug)
	    System.out.println("getPortRange: no port range found for "+side);
	return range;
    }

    /** check the port range for ipAddr.
     * @param ipAddr (String)
     * @param props (Properties)
     * @return port range or null if none found.
     */
    private static int[] getRange(String ipAddr, Properties props) {
	String range;
	range = props.getProperty(ipAddr);
	if(range != null)
	    return parseRange(range);
	return null;

    }

    /** parse range to return two ints.
     * @param range (String from prop file)
     * @return int[]
     */
    private static int[] parseRange(String range) {
	int[] ports;
	String s;

	if(range == null)
	    return null;

	// The two bounds may be split by '-', ';', ',' or '/'. A lone value gets 65535 as its upper
	// bound, so "5000" gives {5000, 65535}.
	StringTokenizer tokenizer = new StringTokenizer(range,"-;,/");
	if(tokenizer.countTokens()==0) {
	    System.out.println("parseRange: invalid port range found "+range);
	    return null;
	}
	ports = new int[2];
	s = tokenizer.nextToken();
	ports[0] = RMAIO.parseInt(s);
	if(tokenizer.hasMoreTokens()) {
	    s = tokenizer.nextToken();
	    ports[1] = RMAIO.parseInt(s);
	} else
	    ports[1] = MAX_PORT_NUM;
	// The range is rejected when RMAConst reports either parsed value as undefined.
	if(RMAConst.isUndefinedValue(ports[0]) || 
	   RMAConst.isUndefinedValue(ports[1])) {
	    System.out.println("parseRange: invalid port(s) "+ports[0]+" or "+
			       ports[1]);
	    return null;
	}
	// Reversed bounds are swapped, so "6000-5000" gives {5000, 6000}.
	if(ports[0] > ports[1]) {
	    int tmp=ports[0];
	    ports[0] = ports[1];
	    ports[1] = tmp;
	}
	if(ports[0] > MAX_PORT_NUM || ports[0] < 0) {
	    System.out.println("parseRange: invalid starting port "+ports[0]+
			       " must be between 0 and "+MAX_PORT_NUM);
	    return null;
	}
	if(ports[1] > MAX_PORT_NUM || ports[1] < 0) {
	    System.out.println("parseRange: invalid ending port "+ports[1]+
			       " must be between 0 and "+MAX_PORT_NUM);
	    return null;
	}
	return ports;
	
    }
    private static void cleanProps(Properties props, String prefix) {
	/*
	  Keeps only the keys starting with <prefix> (or
	  <_prefix><dot><prefix> if a default prefix is set)
	  and strips that prefix and the following dot from them.
	*/
	
	if(prefix == null || prefix.length() == 0) {
	    return;
	}
	if(_prefix != null) {
	    prefix = _prefix+"."+prefix;
	}
	Object obj;
	String key;

	Set e = props.keySet();
	Iterator i = e.iterator();
	while(i.hasNext()) {
	    obj = (String)i.next();
	    if(!((String)obj).startsWith(prefix)) {
		i.remove();
	    }
	}
	i = e.iterator();
	// The extra one skips the dot after the prefix, turning "Client.Any" into "Any".
	int offset = prefix.length()+1;

	// Stripped keys go into a separate map first, and the properties are refilled only after
	// iteration ends.
	HashMap newMap = new HashMap();
	while(i.hasNext())
	{
	    key = (String)i.next();
	    obj = props.getProperty(key);
	    key = key.substring(offset);
	    newMap.put(key, obj);
	}
	props.clear();
	e = newMap.keySet();
	i = e.iterator();
	while(i.hasNext())
	{
	    key = (String)i.next();
	    obj = newMap.get(key);
	    props.setProperty(key, (String)obj);
	}
    }
    /**
     * Both property sets are reloaded under the new prefix. LimitedPortServerSocketFactory reads
     * its server range when it loads, so a prefix set after that does not change the server range
     * it uses.
     */
    public static void setPrefix(String prefix) {
	if(_debug)
	    System.out.println("PortRange.setPrefix: set to "+prefix);
	_prefix = prefix;
	initProps();
    }
    public static void main(String[] args) {
	_debug = true;
	getPortRange(SERVER);
    }
}
