/*
 * Same call header as RMAUnicastRef, but for the UnicastRef2 variant, which carries socket
 * factories. It writes version 14, the only version RMAUnicastServerRef2 accepts.
 */
package rma.rmi.server;

import hec.lang.UserId;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import sun.rmi.server.UnicastRef2;
import sun.rmi.transport.LiveRef;

public class RMAUnicastRef2 extends UnicastRef2 {

	static final long serialVersionUID = 2886749473455491565L;
	private String _appType;

	public RMAUnicastRef2() {
		super();
	}

	public RMAUnicastRef2(LiveRef liveRef) {
		super(liveRef);

	}

	/**
	 * A null class name makes RemoteObject write this reference as a full object, so _appType is
	 * kept.
	 */
	public String getRefClass(ObjectOutput out) {
		return null;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The application type comes first in the stream, matching the read order in readExternal.
		out.writeObject(_appType);
		super.writeExternal(out);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		_appType = (String) in.readObject();
		super.readExternal(in);
	}

	@Override
	protected void marshalCustomCallData(ObjectOutput out) throws IOException {
		// RMAUnicastServerRef2 rejects any call whose header has a version other than 14.
		out.writeShort(14); //version

		out.writeUTF(UserId.getUserId(_appType, true));
		out.writeLong(UserId.getUserKey(_appType));
	}

	void setAppType(String appType) {
		_appType = appType;
	}
}
