package rma.rmi.proxy;

import java.io.ObjectStreamException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import rma.rmi.dynamic.Handler;
import rma.rmi.server.DynamicClassLoader;

public class DynamicRemoteStub extends RemoteStub {
	private static final long serialVersionUID = -8814927969331378861L;
	Class [] _cl;

	public DynamicRemoteStub(RemoteRef ref) {
		super(ref);
		_cl = DynamicClassLoader.getCurrentClasses();
		if (_cl == null && Handler.getCurrentClass() != null) {
			_cl = new Class [] { Handler.getCurrentClass() };
		}
	}
	
	Object readResolve()
		throws ObjectStreamException {
			/**
			 * When deserialized, replace this stub with a proxy for the recorded
			 * interfaces, or keep this object if there are none.
			 */
			if (_cl == null) {
				return this;
			}
			
			Object obj = DynamicStubHandler.resolve(this, _cl);
			_cl = null;
			return obj;
	}
	
	public void setRef( RemoteRef remoteRef ) {
		ref = remoteRef;
	}
	
	public String toString() {
		return super.toString();
	}
	
}
