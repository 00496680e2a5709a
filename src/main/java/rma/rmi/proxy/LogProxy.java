/*
 * Forwards each call to next and then prints the method, its arguments and the elapsed
 * milliseconds, whether the call returns or throws.
 */
package rma.rmi.proxy;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LogProxy implements InvocationHandler, Serializable, LinkedProxy {
	Object next;
	
   public LogProxy(Object next) {
   	this.next = next;
   }
   
   	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
   	// Builds text such as "pkg.Foo.bar(1,null)"; String.valueOf prints null arguments as "null".
   	String log = method.getDeclaringClass().getName() + "." + method.getName() + "(";
   	if (args != null) {
			for (int i=0; i < args.length; i++) {
				log += (i > 0 ? "," : "") + String.valueOf(args[i]);
			}
		}
   	log += ")";
   	
    long t1=0,t2=0;
	try {
		t1 = System.currentTimeMillis();
		return method.invoke(next, args);
	} catch (InvocationTargetException e) {
		// Unwrapped, so callers see the target's own exception.
		throw e.getTargetException();
	} finally {
		t2 = System.currentTimeMillis();
		System.out.println(log + " took:" + (t2-t1) + "ms.");
	}	   
   }
	public Object getNext() {
		return next;
	}
	public void setNext(Object next) {
		this.next = next;
	}
	
}
