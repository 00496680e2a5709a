/*
 * Supplies RMI with server sockets that all use one port, chosen from a configured range. The
 * static initializer reads the range. If a saved port file exists, it also sets the search start
 * to the port after the one last saved. The first createServerSocket call scans the range upward,
 * wrapping around, until a bind succeeds. It then stores that port in static state and writes it
 * to the file. Later calls from any instance reopen that same port, whatever port they ask for.
 * getRmiPort reports the bound port, or 0 before one is bound.
 */
package rma.rmi.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import rma.util.RMAIO;

public class SinglePortRangedServerSocketFactory 
	implements RMIServerSocketFactory {

	private static boolean _debug = false;

	private static int _port = 0;
	/**
	 * Index 0 is the lowest port and index 1 the highest; null means no range is configured, so
	 * requested ports are used as given.
	 */
	private static int[] _range;
	private static boolean _portSet = false;
	/**
	 * -1 means no usable saved port, so the search begins at _range[0].
	 */
	private static int _startPort = -1;

	static {
		_debug = Boolean.getBoolean("rma.rmi.server.logCalls");
		System.out.println("SinglePortRangedServerSocketFactory: debug=" + _debug);
		// Must run before getLastPortUsed, which returns early when the range is null.
		_range = PortRange.getPortRange("Server");

		// Only sets _startPort if
		// range is good and file exist
		getLastPortUsed();
	}

	private static File getLastPortFile(boolean mustExist) {
		String path = "$CWMS_HOME/users/lastRmiPortUsed";
		path = RMAIO.parsePathName(path);
		File f = new File(path);
		// Reading passes true so a missing file yields null; writing passes false so the file can
		// be created.
		if (mustExist && !f.exists()) {
			return null;
		}
		return f;
	}

	private static void getLastPortUsed() {
		if (_range == null) {
			return;
		}

		File f = getLastPortFile(true);
		if (f == null) {
			return;
		}
		if (_debug) {
			System.out.println("getLastPortUsed: reading " + f.getPath());
		}

		try {
			BufferedReader reader = new BufferedReader(new FileReader(f));
			String line = reader.readLine();
			if (_debug) {
				System.out.println("getLastPortUsed: read [" + line + "]");
			}
			reader.close();
			if (line == null) {
				return;
			}
			// Text that does not parse gives the default -1, and the saved value is ignored.
			int port = RMAIO.parseInt(line, -1);
			if (port == -1) {
				return;
			}
			// Try next one
			port++;
			// With range 4000..4010, a saved 4005 gives a start of 4006, while a saved 4010 gives
			// 4011, which is outside the range, so _startPort stays -1.
			if (port >= _range[0] && port <= _range[1]) {
				_startPort = port;
				if (_debug) {
					System.out.println("getLastPortUsed: startPort set to " + _startPort);
				}
			}
		} catch (IOException ioe) {
			if (_debug) {
				System.out.println("getLastPortUsed: IOError reading " + f.getPath() + " Error:" + ioe);
			}
		}
	}

	private static void saveLastPortUsed() {
		File f = getLastPortFile(false);
		if (f == null) {
			return;
		}
		if (_debug) {
			System.out.println("saveLastPortUsed: writing port " + _port);
		}
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(f));
			RMAIO.fout(writer, String.valueOf(_port));
			writer.close();
		} catch (IOException ioe) {
			if (_debug) {
				System.out.println("saveLastPortUsed: Error writing to " + f.getPath() + " Error:" + ioe);
			}
		}
	}

	/**
	 * The requested port is only used when no range is configured; once a port is set, or a range
	 * exists, it is ignored.
	 */
	public synchronized ServerSocket createServerSocket(int port) 
		throws IOException {
		ServerSocket socket = null;

		if (_debug) {
			System.out.println("createServerSocket: request for " + port);
		}

		if (_portSet) {
			if (_debug) {
				System.out.println("createServerSocket: request was "
					+ "for " + _port + " returning ServerSocket on "
					+ "port " + _port);
			}
			// Each later call opens a new ServerSocket on the stored port.
			return new ServerSocket(_port);
		}

		if (!_portSet && _range != null) {
			// The search moves upward from the start port to _range[1], then from _range[0]
			// to the port below it.
			int firstPort = _startPort != -1 ? _startPort : _range[0];
			int currPort = firstPort;
			while (true) {
				if (_debug) {
					System.out.println("createServerSocket: port not set."
					+ " Trying " + currPort);
				}
				try {
					socket = new ServerSocket(currPort);
					_port = currPort;
					_portSet = true;
					saveLastPortUsed();
					if (_debug) {
						System.out.println("createServerSocket: request was "
						+ "for " + port + " returning "
						+ socket.getInetAddress().toString() + ":"
						+ socket.getLocalPort());
					}
					return socket;
				} catch (IOException ioe) {
					if (_debug) {
						System.out.println("createServerSocket:"
						+ "Error trying port " + currPort
						+ " Error:" + ioe);
					}
					if (ioe instanceof BindException) {
						if (_debug) {
							System.out.println("createServerSocket: port "
							+ currPort + " already in use");
						}
						// Try another port
						currPort = currPort < _range[1] ? currPort + 1 : _range[0];
						if (currPort == firstPort) {
							System.out.println("createServerSocket:ERROR tried all ports "
							+ "between " + _range[0] + " and " + _range[1] + " "
							+ "Nothing available");
							throw ioe;
						}
					} else {
						// Any failure other than a bind conflict ends the search at once.
						throw ioe;
					}
				}
			}
		} else if (_range == null) {
			if (_debug) {
				System.out.println("createServerSocket: no range. "
				+ "returning ServerSocket on requested port " + port);
			}
			return new ServerSocket(port);
		}
		// This shouldn't happen
		System.out.println("createServerSocket: WARNING returning "
		+ "ServerSocket on requested port " + port);
		return new ServerSocket(port);
	}

	public static int getRmiPort() {
		if (_portSet) {
			return _port;
		} else {
			return 0;
		}
	}

	/**
	 * All state is static, so any two instances of this exact class count as equal; hashCode
	 * matches by hashing the class name.
	 */
	public boolean equals(Object that) {
		if (that == this) {
			return true;
		}

		if (that == null || !that.getClass().equals(getClass())) {
			return false;
		}
		
		return true;
	}

	public int hashCode() {
		return getClass().getName().hashCode();
	}
}
