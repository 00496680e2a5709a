/*
 * Lets a port set through the static setPort replace RMI requests for port 0, while any nonzero
 * request is bound as asked. Because the port is static, instances compare equal by class alone.
 */
package rma.rmi.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

public class SinglePortServerSocketFactory 
	implements RMIServerSocketFactory {

	private static int _port = 0;
	private static boolean _debug = false;

	static {
		_debug = Boolean.getBoolean("rma.rmi.server.logCalls");
	}

	public synchronized ServerSocket createServerSocket(int port) 
		throws IOException {
		// if 0 was requested and a port has been set, use _port
		if (port == 0 && _port != 0) {
			if (_debug) {
				System.out.println("createServerSocket: request for port "
					+ port + " returning ServerSocket on " + _port);
			}
			return new ServerSocket(_port);
		}

		if (_debug) {
			System.out.println("createServerSocket: return ServerSocket on "
				+ "port " + port);
		}
		return new ServerSocket(port);
	}

	/**
	 * Shared by every instance; setting 0 makes port-0 requests bind to port 0 again.
	 */
	public static void setPort(int port) {
		_port = port;
		if (_debug) {
			System.out.println("SinglePortServerSocketFactory: port set to "
					+ _port);
		}
	}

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
