/*
 * Supplies class bytes for any URL whose file ends in "_Stub.class". It copies the compiled
 * DynamicRemoteStub class out of its jar and rewrites the class name inside it to the requested
 * stub name. Before building the bytes, it loads the matching implementation class and stores that
 * class's first interface in a thread-local. DynamicRemoteStub's constructor reads it through
 * getCurrentClass(). Any other URL fails with IOException.
 */
package rma.rmi.dynamic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import rma.rmi.proxy.DynamicRemoteStub;

public class Handler extends URLStreamHandler {
	/**
	 * Thread-local, so concurrent stub loads on different threads each see their own interface.
	 * The value stays set after the call.
	 */
	static ThreadLocal currentClass = new ThreadLocal();
 	
	public static Class getCurrentClass() {
		return ((Class) currentClass.get());
	}
	
	protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
		System.out.println("URL:" + u);
		if(u.getFile().endsWith("_Stub.class")) {
			String stubName = u.getFile();
			// "/pkg/FooImpl_Stub.class" gives stubName "pkg/FooImpl_Stub" and then name
			// "pkg.FooImpl".
			stubName = stubName.substring(1, stubName.length() - 6);
			String name = stubName.substring(0, stubName.length() - 5);
			name = name.replace('/', '.');
			try {
	        	Class cl = Class.forName(name);
	        	currentClass.set(cl.getInterfaces()[0]);
			} catch (ClassNotFoundException e) {
				System.out.println("Exception:" + e);
				throw new IOException("Could not locate class:" + name);
			}
			try {
				// load the DynamicRemoteStub class bytes and rename the class to the requested stub name
				URL jar = DynamicRemoteStub.class.getProtectionDomain().getCodeSource().getLocation();
				// Assumes DynamicRemoteStub's code source is a jar file.
				URL stubFile = new URL("jar:" + jar + "!/" + DynamicRemoteStub.class.getName().replace('.', '/') + ".class");
				URLConnection uc = stubFile.openConnection();
				InputStream in = uc.getInputStream();
				byte[] arr = in.readAllBytes();
				in.close();
				int idx = new String(arr).indexOf(DynamicRemoteStub.class.getName().replace('.', '/'));
				int src = idx + DynamicRemoteStub.class.getName().length();
				int dest = idx + stubName.length();
				int length = arr.length - idx - DynamicRemoteStub.class.getName().length();
				byte[] newArr = new byte[arr.length - DynamicRemoteStub.class.getName().length() + stubName.length()];
				System.arraycopy(arr, 0, newArr, 0, idx-1);
				// Shifts everything after the old name so it starts where the new, possibly longer
				// or shorter, name will end.
				System.arraycopy(arr, src, newArr, dest, length);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				DataOutputStream dout = new DataOutputStream(bout);
				dout.writeUTF(stubName.replace('.', '/'));
				dout.close();
				// writeUTF emits a two-byte length followed by the name bytes. Writing at idx-2
				// replaces the constant's length prefix and its text together; for
				// "pkg/FooImpl_Stub" that is 0x00 0x10 plus 16 bytes.
				dest = idx - 2;
				length = bout.toByteArray().length;
				System.arraycopy(bout.toByteArray(), 0, newArr, dest, length);
				final byte[] byteArr = newArr;
				return new URLConnection(null) {
					// Nothing to connect; each getInputStream call returns a fresh stream over the
					// same rewritten bytes.
					public void connect() {}
					
					public InputStream getInputStream() {
						return new ByteArrayInputStream(byteArr);
					}
				};
			} catch (Throwable e) {
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}			
		} else {
			throw new IOException("Not a stub class");
		}
	}
}
