package rma.rmi.proxy;

import hec.lang.Logger;
import hec.lang.ServerSecurityException;
import hec.lang.UserId;
import hec.security.AclFile;
import hec.server.AclServer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;

/**
 * A proxy that implements security in rmi servers. Every method call is checked
 * against the server's acl file using the caller's userId, user key and host address.
 * Calls that are not accepted are rejected with a ServerSecurityException.
 */

public class AclServerProxy implements InvocationHandler, LinkedProxy {
	protected Object _next;
	private AclFile _aclFile;
	private RemoteServer _server;
	private boolean _debug;
	
	public AclServerProxy(Object next, RemoteServer server) {
		_next = next;
		_server = server;
		_debug = Logger.canDebug("AclFile");
		loadAclFile();
	}
	
	/**
	 * Creates the acl file, using the server when it is an AclServer.
	 */
	private void loadAclFile() {
		
		if (_server instanceof AclServer) {
			_aclFile = new AclFile((AclServer)_server);
		} else {
			_aclFile = new AclFile();
		}
		
	}
	
	/**
	 * Execute methods to make sure authenticated user can access the server 
	 * (depending upon acl file) with this method.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		long t1=0,t2=0;
		if (_debug) {
			System.out.println("invoke: method="+method.getName());
			t1 = System.currentTimeMillis();
		}
		
		// answer toString() from the server object itself
		if ("toString".equals(method.getName()) && (args == null || args.length == 0)) {
			if (_server != null)
				return _server.toString();
			else
				return super.toString();
		}
		
		// get the info to help us limit access to the server by this user
		String userId = UserId.getUserId();
		long key = UserId.getUserKey();
		String methodName = method.getName();
		
		// get the ip address of the caller
		String hostIp = getClientIpAddress();

		// if permission is not granted, report the userId and host address of the caller
		if (!_aclFile.acceptConnection(hostIp, userId, key, methodName)) { 
			ServerSecurityException ex = new ServerSecurityException("RMI call for " + methodName + 
					" rejected for userId " + userId + "@" + hostIp);
			ex.setUserId(userId);
			ex.setHostIpAddress(hostIp);
			
			// tell the caller which login servers this server is registered with
			if (_server instanceof AclServer) {
				ex.setLoginServerUrls(((AclServer)_server).getLoginServerUrlsRegisteredWith());
			}
			throw ex;			
		}
		
		if (_debug) {
			t2 = System.currentTimeMillis();
		}
		
		try {
			return method.invoke(_next, args);
		} catch( InvocationTargetException e) {
			throw e.getTargetException();
		}
		finally {
			if (_debug)  {
				System.out.println("invoke:(" + method.getName() +
					") acl check took: " + (t2-t1) + " ms. Total call time=" +
					(System.currentTimeMillis()-t2) + " ms.");
			}
		}
	}
	
	public Object getNext() {
		return _next;
	}

	public void setNext(Object next) {
		_next = next;
	}
	
	/**
	 * @return the host of the current rmi caller, or null if there is none
	 */
	public String getClientIpAddress() {
		if (_server == null) {
			return null;
		}
		try {
			return RemoteServer.getClientHost();
		} catch (ServerNotActiveException se) {
			return null;
		}
	}

	/**
	 * Return the acl file for this server
	 * @return AclFile object handle to the acl file
	 */
	public AclFile getAclFile() {
		return _aclFile;
	}
	
	/**
	 * Replaces the acl file and saves it.
	 * 
	 * @return true if acl file in memory was written to disk
	 */
	public boolean setAclFile( AclFile aclFile ) {
		_aclFile = aclFile;	
		return _aclFile.saveAclFile();
	}
	
	/**
	 * Reloads the contents of the current AclFile object.
	 * @returns true if the file was loaded successfully
	 */
	public boolean reloadAclFile() {
		return _aclFile.loadAclFile();		
	}	
	
	public void setDebug(boolean b) {
		_debug = b;
		if (_aclFile != null)
			_aclFile.setDebug(_debug);
	}
	
	public boolean isDebugOn() {
		return _debug;
	}
	
	public String toString()
	{
		if (_server != null)
			return _server.toString();
		else
			return super.toString();
	}
}
