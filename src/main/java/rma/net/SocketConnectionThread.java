/*
 * Serves a byte store over plain TCP, handling one connection at a time on the thread that calls
 * run(). Each connection sends a two-byte command char through a DataInputStream. 'R' returns a
 * byte range from _rmiFile. 'W' reads a payload and either replaces or appends to _rmiFile. The
 * socket is closed after that single request. The constructor binds the port, and setRmiFile must
 * be called before clients connect, since both handlers use _rmiFile. close() nulls _serverSocket,
 * which ends the accept loop, and getPort() then returns -1.
 */
package rma.net;

import hec.server.RmiFileImpl;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;

/**
 * A thread that opens a socket and listens for connections.
 * Each connection sends a command that says whether to read from
 * or write to the rmi file, which is then handled on this thread.
 */
public class SocketConnectionThread extends Thread {
	/**
	 * Null once close() has run; run() and getPort() treat null as stopped.
	 */
	ServerSocket _serverSocket = null;
	RmiFileImpl _rmiFile;
	
	/**
	 * Logs and rethrows a bind failure, so no thread object exists for a port that could not be
	 * opened. Port 0 lets the system choose, and getPort() reports the chosen port.
	 */
	public SocketConnectionThread( int port) throws Exception {
		// start the socket connection and listen for connections
		try {
			_serverSocket = new ServerSocket(port);
		} catch (Exception oe ) {
			System.out.println("SocketConnectionThread:<init> error creating socket " + oe);
			throw oe;
		}
		
	}
	
	/**
	 * Returns the port.
	 * 
	 * @return returns the port the thread is listening on
	 */
	public synchronized int getPort() {
		if (_serverSocket != null) {
			return _serverSocket.getLocalPort();
		}
		return -1;
	}
	
	/**
	 * shutdown the socket thread
	 */
	public synchronized void close() {
		if (_serverSocket == null) {
			return;
		}
		try {
			_serverSocket.close();
		} catch (IOException ioe) {
			System.out.println("close: IOException closing socket " + ioe);
		}		
		_serverSocket = null;
	}
	
	public synchronized ServerSocket getServerSocket() {
		return _serverSocket;
	}

	public void setRmiFile( RmiFileImpl file) {
		_rmiFile = file;
	}
	
	public void run() {
		DataInputStream sis;
		DataOutputStream sos;
		Socket s;
		// If close() runs while accept() is blocked, accept() throws, and the catch below closes
		// again and returns.
		while ( _serverSocket != null ) {
			try {
				s = _serverSocket.accept();
				sis = null;
				sos = null;
			} catch ( Exception e ) {
				System.out.println( "Error on accept() " + e);
				close();
				return;
			}
			// (char) -1 is 0xFFFF, which matches neither command.
			char command = (char) -1; 
			try {
				sos = new DataOutputStream( s.getOutputStream() );
				sis = new DataInputStream( s.getInputStream() );	
			} catch( IOException ioe ) {
				System.out.println( "run: error getting input or output stream " + ioe); 
				closeSocket(s);
				continue;
			}

			try {
				// readChar consumes two big-endian bytes, so a client sends 'R' as 0x00 0x52.
				command = sis.readChar();
			} catch( IOException ioe ) {
				System.out.println( "run: error reading from socket " + ioe); 
				closeSocket(s);
				continue;
			}

			if ( command == 'R' ) {
				readFromFile(sis, sos);
			} else if ( command == 'W' ) {
				writeToFile( sis, sos);
			} else
				System.out.println("unknown command " + command);
			// The socket is closed after every command, including an unknown one, so each
			// connection carries exactly one request.
			closeSocket(s);
		}
	}

	private void closeSocket( Socket s ) {
		try {
			s.close();
		} catch (IOException ioe) {
			System.out.println("closeSocket: IOException closing socket " + ioe);
		}
	}

	/**
	 * After 'W' the client sends a two-byte flag char, a four-byte int length, then exactly length
	 * bytes. A flag of 'N' replaces the stored content; any other flag appends.
	 */
	private void writeToFile( DataInputStream sis, DataOutputStream sos ) {
		// get the flag indicating new file
		char newFile = (char) -1;
		// get the number of bytes to write
		int length = -1;
		try {
			newFile = sis.readChar();
			length = sis.readInt();
		} catch (IOException ioe) {
			System.out.println("writeToFile: IOException error reading header info " + ioe);
			return;			
		}

		if ( newFile == -1 || length < 1) {
			System.out.println("writeToFile: invalid header read. newFile Indicator =" + newFile + " length=" + length);
		} else {
			// grow the buffer as data arrives rather than allocating the announced length up front
			ByteArrayOutputStream buffer = new ByteArrayOutputStream( Math.min( length, 8192 ) );
			// Chunks are capped at 8192 bytes. For length 20000 the reads ask for 8192, 8192, then
			// 3616 bytes.
			byte [] chunk = new byte[ Math.min( length, 8192 ) ];
			try {
				int numRead = 0;
				int n;
				while ( numRead < length
						&& ( n = sis.read( chunk, 0, Math.min( chunk.length, length - numRead ) ) ) != -1 ) {
					buffer.write( chunk, 0, n );
					numRead += n;
				}
				// A stream that ends early leaves _rmiFile untouched.
				if ( numRead != length ) {
					System.out.println("writeToFile: only read " + numRead + " of " + length + " expected");
					return;
				}
				byte [] bytes = buffer.toByteArray();
				if ( newFile == 'N')
					_rmiFile.setByteArray(bytes);
				else 
					_rmiFile.appendByteArray(bytes);
			} catch ( RemoteException re ) {
				System.out.println("writeToFile: Error writing to rmi file " + re );
			} catch ( Exception e) {
				System.out.println("writeToFile: Error reading from socket " + e );
			}
		}

	}
	/**
	 * After 'R' the client sends an int offset and an int length. The reply is the raw bytes from
	 * getByteArray with no length prefix, and it ends when run() closes the socket.
	 */
	private void readFromFile( DataInputStream sis, DataOutputStream sos) {
		int offset = -1;
		int len = -1;

		try {
			offset = sis.readInt();
			len = sis.readInt();
		} catch ( IOException ioe) {
			System.out.println("readFromFile: error reading offset/len from socket " + ioe);
			return;
		}
		
		// A rejected request writes nothing, so the client just sees the connection close.
		if ( offset < 0 || len < 1) {
			System.out.println("readFromFile: invalid offset " + offset + 
				" or length " + len + " read from socket");
		} else {
			try {
				sos.write( _rmiFile.getByteArray( offset, len) );	
			} catch ( RemoteException re ) {
				System.out.println("readFromFile: Error reading from rmi file " + re );
			} catch( Exception e ) {
				System.out.println("readFromFile: Error on socket write " + e );
			}
		}
	}
}
