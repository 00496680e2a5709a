/*
 * Replaces any requested "Name_Stub" class with DynamicRemoteStub. It records the Remote
 * interfaces of the class "Name" in a thread-local, where code on the same thread can read them
 * through getCurrentClasses.
 */
package rma.rmi.server;

import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.Remote;
import java.util.ArrayList;

import rma.rmi.proxy.DynamicRemoteStub;

public class DynamicClassLoader extends URLClassLoader {

	/**
	 * This holds one Class[] per thread, set by the latest stub request on that thread and null
	 * before any.
	 */
	static ThreadLocal currentClass = new ThreadLocal();

	public static Class[] getCurrentClasses() {
		return (Class[])currentClass.get();
	}
	
	public DynamicClassLoader(URL[] u) {
		super(u);
	}
	protected Class findClass(String className) throws ClassNotFoundException {

		// For example, "Foo_Stub" loads "Foo". It then collects each interface that extends Remote
		// and is declared directly on Foo or on any superclass; superinterfaces are not searched.
		if(className.endsWith("_Stub")) {
			className = className.substring(0, className.length() - 5);
			Class mainClass = loadClass(className);
			Class[] ifc     = null;
			ArrayList tmpList = new ArrayList();
			
			do {
				ifc = mainClass.getInterfaces();
				for(int i=0; i<ifc.length; i++) {
					if( Remote.class.isAssignableFrom(ifc[i])) {
						tmpList.add(ifc[i]);
					}
				}
				mainClass = mainClass.getSuperclass();
			} while(mainClass != null);
			
			ifc = new Class[tmpList.size()];
			tmpList.toArray(ifc);
			currentClass.set(ifc);
			
			return DynamicRemoteStub.class;
				  
		} else {
			return super.findClass(className);
		}
	}
}
