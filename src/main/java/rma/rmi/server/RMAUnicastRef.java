/*
 * Client-side reference that adds a header to each remote call. The header holds a version number,
 * the user id and the user key for the stored application type. The application type is serialized
 * along with the reference, so it travels to whoever receives the stub.
 */
package rma.rmi.server;

import hec.lang.UserId;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import sun.rmi.transport.LiveRef;

public class RMAUnicastRef extends sun.rmi.server.UnicastRef {

	static final long serialVersionUID = 4322141870324133885L;
	private String _appType;

	public RMAUnicastRef() {
		super();
	}

	public RMAUnicastRef(LiveRef ref) {
		super(ref);
	}

	/**
	 * Returning null makes RemoteObject serialize this reference as a full object, which keeps
	 * this subclass and _appType in the stream.
	 */
	public String getRefClass(ObjectOutput out) {
		return null;
	}

	@Override
	protected void marshalCustomCallData(ObjectOutput out) throws IOException {
		// Version 12 tells RMAUnicastServerRef to read the long key that follows the user id.
		out.writeShort(12); //version

		out.writeUTF(UserId.getUserId(_appType, true));
		out.writeLong(UserId.getUserKey(_appType));
	}

	void setAppType(String appType) {
		_appType = appType;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// _appType is written before the superclass state, and readExternal must read in the same
		// order.
		out.writeObject(_appType);
		super.writeExternal(out);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		_appType = (String) in.readObject();
		super.readExternal(in);
	}
}
