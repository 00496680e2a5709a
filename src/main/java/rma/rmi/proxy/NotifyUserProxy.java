package rma.rmi.proxy;

import hec.lang.ServerSecurityException;

import java.awt.Frame;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

/**
 * This class provides the proxy for handling and notifying the user of rmi
 * errors. Security errors and communication errors are logged and, when a
 * visible frame exists, shown to the user in a dialog.
 */
public class NotifyUserProxy implements InvocationHandler, Serializable, LinkedProxy {

	private static final long serialVersionUID = 6353947459458478926L;
	private static boolean _displayExceptions = true;
	protected Object _next;
	private String _message;
	private transient boolean _userNotified=false;
	
	/**
	 * @param next the object calls are passed on to
	 * @param message the text prefixed to error messages
	 */
	public NotifyUserProxy(Object next, String message) {
		super();
		_next = next;
		_message = message;
	}
	
	public static void setDisplayExceptions( boolean tf) {
		_displayExceptions = tf;
	}
	
	public static boolean getDisplayExceptions() {
		return _displayExceptions;
	}

	/* (non-Javadoc)
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		try {
			return method.invoke(_next, args);
		} catch (IllegalArgumentException ie) {
			System.out.println("Error: " + ie);
			System.out.println("next is " + _next.getClass());
			Class [] interfaces = _next.getClass().getInterfaces();
			System.out.println("Interfaces are:");
			for( int i=0; i < interfaces.length; i++) {
				System.out.println(interfaces[i].getName());
			}
			throw ie;
		} catch( InvocationTargetException e) {
			Throwable te = e.getTargetException();

			Frame frame = getFrame();
			
			if (te instanceof ServerSecurityException) {
				ServerSecurityException se = (ServerSecurityException) te;
				System.out.println("User (" + se.getUserId() + "@" + se.getHostIpAddress() + ") not recognized as having permissions " + 
						"to execute method " + method.getName() + " on server");
				if (frame != null && _displayExceptions) {
					JOptionPane.showMessageDialog(frame, _message + "\n" +
						"User (" + se.getUserId() + ") not authorized to execute method " + method.getName() + " on server",
						"Security Error", JOptionPane.ERROR_MESSAGE);
				}
			} else if (te instanceof RemoteException ) { 
				System.out.println(_message + " RMI error invoking " + method.getName() + te);
				// communication errors are shown to the user only once
				if (frame != null && !_userNotified && _displayExceptions) {
					JOptionPane.showMessageDialog(frame, _message + "\nError:" + te,
						"Communications Error", JOptionPane.ERROR_MESSAGE);
					_userNotified = true;
				}
			}
			else if (te instanceof IllegalArgumentException ) {
				System.out.println("Error: " + te);
				System.out.println("next is " + _next.getClass());
				Class [] interfaces = _next.getClass().getInterfaces();
				System.out.println("Interfaces are:");
				for( int i=0; i < interfaces.length; i++) {
					System.out.println(interfaces[i].getName());
				}
				throw te;
			}
			
			throw te;
		}
	}

	protected Frame getFrame() {
		Frame [] frames = Frame.getFrames();
		Frame frame=null;
		if (frames != null && frames.length > 0) {
			for( int i = 0; i < frames.length; i++) {
				if (frames[i].isVisible()) {
					frame = frames[i];
					break;
				}
			}
		}
		return frame;
	}
	/**
	 * @return the object calls are passed on to
	 */
	public Object getNext() {
		return _next;
	}

	/**
	 * @param next the object calls are passed on to
	 */
	public void setNext(Object next) {
		_next = next;
	}

}
