/*
 * Server-side reference whose client references carry the stored application type. It reads the
 * call header written by RMAUnicastRef and records the caller's user id and key for the current
 * call.
 */
package rma.rmi.server;

import hec.lang.UserId;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.server.RemoteRef;

import sun.rmi.transport.LiveRef;

public class RMAUnicastServerRef extends sun.rmi.server.UnicastServerRef {

	String _appType;

	public RMAUnicastServerRef() {
		super();
	}

	public RMAUnicastServerRef(int port) {
		super(port);
	}

	public RMAUnicastServerRef(LiveRef ref) {
		super(ref);
	}

	@Override
	public RemoteRef getClientRef() {
		RMAUnicastRef rmaRef = new RMAUnicastRef(ref);
		rmaRef.setAppType(_appType);
		return rmaRef;
	}

	@Override
	protected void unmarshalCustomCallData(ObjectInput in) throws IOException, ClassNotFoundException {
		long uniqueId = -1;
		short version = in.readShort();
		String userId = in.readUTF();
		// Only version 12 carries the key; other versions are accepted, with the key left at -1.
		if (version == 12) {
			uniqueId = in.readLong();
		}
		// The user id is recorded for every call, whatever the version.
		UserId.setUserId(userId, uniqueId);
	}

	public void setAppType(String s) {
		_appType = s;
	}
}
