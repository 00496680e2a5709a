/*
 * Creates RMI server and client sockets, taking ports in round-robin order from the ranges that
 * PortRange reads from a properties file. The range bounds and the next-port counters are static,
 * so all instances share them. The server range is read once when the class loads. The client
 * range, and the local address for client sockets, are read lazily on the first createSocket call.
 * When no range is configured, plain sockets are returned.
 */
package rma.rmi.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

public class LimitedPortServerSocketFactory
	implements RMIServerSocketFactory, RMIClientSocketFactory, java.io.Serializable {
	static final long serialVersionUID  = 7218987574031087979L;
	/**
	 * This is the inclusive {low, high} pair, or null when no server range applies.
	 */
	transient private static int[] _range;
	/**
	 * This is the next server port to try, shared by every instance.
	 */
	private static int _current;
	transient private static int[] _clientRange;
	private static int _clientCurrent;
	transient private static InetAddress _clientAddr;
	transient private InetAddress _bindAddr;
	private static boolean _debug;
	transient private static boolean _initd = false;


	static {
		_range = PortRange.getPortRange(PortRange.SERVER);
		if(_range!=null)
			_current = _range[0];
	}

	public LimitedPortServerSocketFactory() {
       // Every constructor re-reads the logging flag, and the flag is shared by all instances.
       _debug = Boolean.getBoolean("rma.rmi.server.logCalls");
       if(_debug)
		   System.out.println("LimitedPortServerSocketFactory:debug is on");
   }
	public LimitedPortServerSocketFactory(InetAddress bindAddr) {
		this();
		_bindAddr = bindAddr;

	}
	public synchronized ServerSocket createServerSocket(int port) throws IOException {
		if(_debug)
			System.out.println("createServerSocket: request for port "+port);
		// An explicit port bypasses the range; only port 0 draws from it.
		if(port != 0){
			return new ServerSocket(port);
		} else if(_range==null) {
			if(_bindAddr!=null) {
				if(_debug)
					System.out.println("createServerSocket: no range. returning "+_bindAddr.getHostName()+":"+port);
				return new ServerSocket(port, 50, _bindAddr);
			} else {
				if(_debug)
					System.out.println("createServerSocket: no range. returning "+port);
				return new ServerSocket(port);
			}
		} else {
			if(_current>_range[1])
				_current = _range[0];
			if(_debug)
				System.out.println("createServerSocket: port range is "+_range[0]+" to "+_range[1]);
			ServerSocket ss = null;

			int start = _current;

			// Ports are tried in order, wrapping past the high end. With range 5000-5002 and a
			// start at 5001, the loop tries 5001, 5002 and 5000, then throws when the counter
			// comes back to 5001. Any IOException other than BindException is rethrown at once.
			do {
				try {
					if(_debug)
						System.out.println("createServerSocket: trying port "+_current);
					if(_bindAddr!=null) {
						if(_debug)
							System.out.println("createServerSocket: using address "+_bindAddr);
						// The post-increment moves the counter on even when the bind fails, so the
						// catch block uses _current-1 to report the failed port.
						ss = new ServerSocket(_current++, 50, _bindAddr);
					} else {
						ss = new ServerSocket(_current++);
					}
					if(_debug)
						System.out.println("createServerSocket: request was for "+port+" returning "+ss.getInetAddress().toString()+":"+ss.getLocalPort());
					return ss;
				} catch(IOException ioe) {
					if(_debug)
						System.out.println("createServerSocket:Error trying port "+(_current-1)+" Error:"+ioe);
					if(ioe instanceof java.net.BindException){
						if(_debug)
							System.out.println("createServerSocket: port "+(_current-1)+" already in use");
						if(_current>_range[1]) {
							_current = _range[0];
						}
						if(_current==start) {
							throw ioe;
						}
					} else
						throw ioe;
				}
			} while(true) ;
		}

	}

	public synchronized Socket createSocket(String host, int port) throws IOException {
		// Initialization happens on the first call; the method is synchronized, and _initd is
		// static, so it runs once per class and not once per instance.
		if(!_initd) {
			_clientRange = PortRange.getPortRange(PortRange.CLIENT);
			if(_clientRange!=null)
				_clientCurrent = _clientRange[0];
			_clientAddr = InetAddress.getLocalHost();
			_initd = true;
		}
		if(_debug)
			System.out.println("createSocket: *** start request for "+host+":"+port+" ***");
		if(_clientRange==null){
			if(_debug)
				System.out.println("createSocket: No range. returning "+host+":"+port);
			return new Socket(host, port);

		} else {
			if(_clientCurrent>_clientRange[1])
				_clientCurrent = _clientRange[0];
			Socket s = null;
			int start = _clientCurrent;
			do {
				try {
					if(_debug)
						System.out.println("createSocket: trying local port "+_clientCurrent);
					// The local end of the socket is bound to the next client port in the range,
					// on the local host's address.
					s = new Socket(host, port, _clientAddr, _clientCurrent++);
					// Linger is turned off, so close returns at once and does not wait for unsent
					// data.
					s.setSoLinger(false, 0);
				} catch(IOException ioe) {
					if(_debug)
						System.out.println("createSocket: IOException "+ioe);
					if(ioe instanceof java.net.BindException) {
						if(_clientCurrent>_clientRange[1]) {
							_clientCurrent = _clientRange[0];
							s = null;
						}
						if(_clientCurrent==start)
							throw ioe;
					} else
						throw ioe;
				}
			} while(s==null && _clientCurrent != start);

			if(_debug)
				if(s!=null)
					System.out.println("createSocket: **** Endreturning remote= "+host+" port="+port+" local="+
									   s.getLocalAddress()+" port="+s.getLocalPort()+" ****");
			return s;
		}
	}
	/**
	 * Equality and the hash depend only on the runtime class, so any two factories of this class
	 * are equal whatever their bind address.
	 */
	public boolean equals(Object that) {
		if(that == this)
			return true;
		if(that==null || !that.getClass().equals(this.getClass()))
			return false;
		return true;
	}
	public int hashCode() {
		return this.getClass().getName().hashCode();
	}


}
