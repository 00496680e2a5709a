package rma.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import hec.server.RmiFileImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;

/**
 * Bytes of a server-side file written and read over a raw socket.
 */
public class SocketConnectionThreadTest
{
	static void write(int port, char mode, String text) throws Exception
	{
		Socket s = new Socket("127.0.0.1", port);
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		out.writeChar('W');
		out.writeChar(mode);
		out.writeInt(text.length());
		out.writeBytes(text);
		out.flush();
		s.close();
	}

	/** All the bytes sent back for a read, up to the end of the connection. */
	static String read(int port, int offset, int len) throws Exception
	{
		Socket s = new Socket("127.0.0.1", port);
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		out.writeChar('R');
		out.writeInt(offset);
		out.writeInt(len);
		out.flush();
		String text = new String(s.getInputStream().readAllBytes(), "US-ASCII");
		s.close();
		return text;
	}

	// close() ends the thread quietly
	@Test(timeout = 30000)
	public void writesAppendsAndReadsARange() throws Exception
	{
		SocketConnectionThread t = new SocketConnectionThread(0);
		RmiFileImpl file = new RmiFileImpl();
		t.setRmiFile(file);
		final Throwable[] died = new Throwable[1];
		t.setUncaughtExceptionHandler((th, e) -> died[0] = e);
		t.start();
		try
		{
			write(t.getPort(), 'N', "hello world, ");
			write(t.getPort(), 'A', "appended");
			Socket s = new Socket("127.0.0.1", t.getPort());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeChar('R');
			out.writeInt(6);
			out.writeInt(15);
			out.flush();
			byte[] b = new byte[15];
			new DataInputStream(s.getInputStream()).readFully(b);
			s.close();
			assertEquals("world, appended", new String(b, "US-ASCII"));
		}
		finally
		{
			t.close();
			t.join(10000);
		}
		assertFalse(t.isAlive());
		assertNull(died[0]);
	}

	// a write cut off before its announced length leaves the file as it was; each connection is ended when served,
	// also when the range cannot be read
	@Test(timeout = 30000)
	public void cutOffWriteIsDroppedAndEachConnectionEnds() throws Exception
	{
		SocketConnectionThread t = new SocketConnectionThread(0);
		t.setRmiFile(new RmiFileImpl());
		t.start();
		try
		{
			write(t.getPort(), 'N', "hello");
			Socket s = new Socket("127.0.0.1", t.getPort());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeChar('W');
			out.writeChar('N');
			out.writeInt(10);
			out.writeBytes("abc");
			s.close();
			assertEquals("hello", read(t.getPort(), 0, 10));
			assertEquals("", read(t.getPort(), 100, 10));
		}
		finally
		{
			t.close();
		}
	}
}
