/*
 * Forwards every call on a dynamic proxy to a target object, and drops that target when a call
 * fails with a RemoteException so that the next call looks the object up again by name. validate
 * runs before each forwarded call and does the lookup only when the target is null.
 */
package rma.rmi.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.ServerException;

public class ReconnectProxy
		implements java.lang.reflect.InvocationHandler, java.io.Serializable, LinkedProxy {

	Object next;
	String name;

	public ReconnectProxy(Object next, String name) {
		this.next = next;
		this.name = name;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		validate();
		try {
			return method.invoke(next, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			try {
				// The wrapped exception is rethrown as it is, so callers see the target's own
				// exception. Only a RemoteException also clears the target.
				throw t;
			} catch (RemoteException re) {
				// Clearing the target makes the next invoke go through validate's lookup branch.
				next = null;
				throw re;
			}
		}
	}

	@Override
	public Object getNext() {
		return next;
	}

	public void setNext(Object next) {
		this.next = next;
	}

	/**
	 * Checks to see if the proxy has a live reference to a remote object
	 *
	 * @throws RemoteException
	 */
	protected void validate() throws RemoteException {
		if (next == null) {

			try {
				next = rma.rmi.Naming.lookup(name);
			} catch (Exception e) {
				throw new ServerException("Could not reconnect to remote object", e);
			}

			// This walks down through chained proxy handlers until it reaches a ReconnectProxy
			// handler. It then uses that handler's target, so this proxy calls the object itself
			// and not another reconnecting proxy.
			while (Proxy.isProxyClass(next.getClass())
					&& (Proxy.getInvocationHandler(next) instanceof LinkedProxy)
					&& !(Proxy.getInvocationHandler(next) instanceof ReconnectProxy)) {
				next = ((LinkedProxy) Proxy.getInvocationHandler(next)).getNext();
			}

			next = ((LinkedProxy) Proxy.getInvocationHandler(next)).getNext();
		}
	}
}
