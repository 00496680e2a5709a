/*
 * Server-side reference for exports that use custom socket factories. It hands out RMAUnicastRef2
 * client references that carry the application type. Incoming calls must carry a version-14
 * header, and the user id and key from that header are recorded before dispatch.
 */
package rma.rmi.server;

import hec.lang.UserId;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RemoteRef;

import sun.rmi.server.MarshalOutputStream;
import sun.rmi.server.UnicastServerRef2;
import sun.rmi.transport.LiveRef;

public class RMAUnicastServerRef2 extends UnicastServerRef2 {

	static final long serialVersionUID = 4412804277612238606L;
	private String _appType;

	public RMAUnicastServerRef2() {
		super();
	}

	public RMAUnicastServerRef2(LiveRef ref) {
		super(ref);
	}

	public RMAUnicastServerRef2(int port, RMIClientSocketFactory csf, RMIServerSocketFactory ssf) {
		super(port, csf, ssf);
	}

	public String getRefClass(ObjectOutput out) {
		// A server reference written into an RMI marshal stream is refused with an InternalError.
		// In any other stream it is written as a full object.
		if (out instanceof MarshalOutputStream) {
			throw new InternalError("RMAUnicastServerRef2.writeExternal: "
					+ "server reference written to MarshalOutputStream");
		}
		return null;
	}

	@Override
	public RemoteRef getClientRef() {
		RMAUnicastRef2 rmaRef = new RMAUnicastRef2(ref);
		rmaRef.setAppType(_appType);
		return rmaRef;
	}

	@Override
	protected void unmarshalCustomCallData(ObjectInput in) throws IOException, ClassNotFoundException {
		long uniqueId = -1;
		short version = in.readShort();
		String userId = in.readUTF();
		// A version-12 header from RMAUnicastRef, or any other version except 14, fails the call
		// with an IOException. The user id has already been read from the stream at that point but
		// is not recorded.
		if (version == 14) {
			uniqueId = in.readLong();
			UserId.setUserId(userId, uniqueId);
		} else {
			System.out.println("Error. Invalid client attempting communications ");
			throw new IOException("Incompatible Software Versions.");
		}
	}

	public void setAppType(String s) {
		_appType = s;
	}

}
