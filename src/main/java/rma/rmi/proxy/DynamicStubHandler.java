/*
 * Backs the dynamic proxies that DynamicRemoteStub.readResolve creates. resolve() builds the proxy
 * and hands this handler the stub. Each proxy call is then sent through the stub's RemoteRef
 * together with a 64-bit method hash. That hash is the first eight bytes of a SHA digest of the
 * method's name and descriptor. Hash tables are built once per interface in a static map shared by
 * all instances and guarded by the class lock. The per-instance _hashes is transient and is
 * refilled lazily.
 */
package rma.rmi.proxy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.server.RemoteStub;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class DynamicStubHandler implements InvocationHandler, Serializable {
	private static final long serialVersionUID = -7221148082438442586L;
	RemoteStub _stub;
	/**
	 * Transient, so it is null after deserialization and rebuilt by getHash on the next call.
	 */
	transient HashMap _hashes;
	/**
	 * Maps each interface Class to its own map of Method to Long hash.
	 */
	static HashMap _interfaceMethodHashes = new HashMap();
	private long _toStringHash = 0;
	
	public static void init() {
		// Overwrites any existing value, making the JDK look for protocol handlers as classes
		// named rma.<protocol>.Handler.
		System.setProperty("java.protocol.handler.pkgs", "rma");
	}
	
	public DynamicStubHandler() {
	}
	
	public static Object resolve(RemoteStub obj, Class [] cl) {
		DynamicStubHandler stubHandler = new DynamicStubHandler();
		// The stub is set after the proxy exists; that is fine because invoke only runs on later
		// calls.
		Object proxy = Proxy.newProxyInstance(obj.getClass().getClassLoader(), cl, stubHandler);
		stubHandler.setProxy(obj);
		return proxy;
	}
	
	static HashMap getInterfaceHashes(Class intf) {
		synchronized (DynamicStubHandler.class) {
			HashMap map = (HashMap) _interfaceMethodHashes.get(intf);
			if (map == null) {
				// Only methods declared directly on intf are hashed; inherited ones are handled by
				// the getHash fallback.
				Method[] methods = intf.getDeclaredMethods();
				map = new HashMap();
				for (int i=0; i < methods.length; i++) {
					Method method = methods[i];
					Class[] parameterTypes = method.getParameterTypes();
					// For int foo(String, long[]) this builds "foo(Ljava/lang/String;[J)I".
					String methodDesc = method.getName() + "(";
					for (int j=0; j < parameterTypes.length; j++) {
						methodDesc += getTypeString(parameterTypes[j]);
					}
					methodDesc += ")" + getTypeString(method.getReturnType());
					createMethodHash(methodDesc, method, map);
				}
				_interfaceMethodHashes.put(intf, map);
			}
			
			return map;
		}
	}
	
	/**
	 * On any failure this logs, leaves map unchanged and returns 0.
	 */
	private static long createMethodHash(String methodDesc, Method method, Map map) {
		long hash = 0;

		try {
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(512);
			MessageDigest messagedigest = MessageDigest.getInstance("SHA");
			DataOutputStream dataoutputstream = new DataOutputStream(new DigestOutputStream(bytearrayoutputstream, messagedigest));
			dataoutputstream.writeUTF(methodDesc);
			dataoutputstream.flush();

			// the hash is the first 8 bytes of the digest, little endian
			byte digest[] = messagedigest.digest();
			// digest[0] becomes the lowest byte, so leading digest bytes 0x01 0x02 give low bits
			// 0x0201.
			for (int j = 0; j < Math.min(8, digest.length); j++)
				hash += (long) (digest[j] & 0xff) << j * 8;

			if (map != null) {
				map.put(method, new Long(hash));
			}
		} catch (Exception exception) {
			System.out.println("getInterfaceHashes:ERROR " + exception);
			exception.printStackTrace();
		}

		return hash;
	}
	
	/**
	 * Returns JVM descriptor notation; String[][] becomes "[[Ljava/lang/String;".
	 */
	static String getTypeString(Class cl) {
		if (cl == byte.class) {
			return "B";
		} else if (cl == char.class) {
			return "C";
		} else if (cl == double.class) {
			return "D";
		} else if (cl == float.class) {
			return "F";
		} else if (cl == int.class) {
			return "I";
		} else if (cl == long.class) {
			return "J";
		} else if (cl == short.class) {
			return "S";
		} else if (cl == boolean.class) {
			return "Z";
		} else if (cl == void.class) {
			return "V";
		} else if (cl.isArray()) {
			return "[" + getTypeString(cl.getComponentType());
		} else {
			return "L" + cl.getName().replace('.', '/') + ";";
		}
	}
	
	public void setProxy(RemoteStub stub) {
		_stub = stub;
	}

	public void setHash(HashMap hashes) {
		_hashes = hashes;
	}
	
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return _stub.getRef().invoke(_stub, method, args, getHash(method, proxy));
	}

	/**
	 * Special case for toString(). 
	 */
	private long getToStringHash() {
		// 0 means not computed yet, so a real hash of 0 would simply be recomputed on each call.
		if (_toStringHash != 0) {
			return _toStringHash;
		} else {
			String methodDesc = "toString()Ljava/lang/String;";
			_toStringHash = createMethodHash(methodDesc, null, null);
			return _toStringHash;
		}
	}

	protected long getHash(Method m, Object proxy) {
		if (_hashes == null) {
			// resolve() never calls setHash, so the first call fills this from the proxy's first
			// interface.
			_hashes = getInterfaceHashes(proxy.getClass().getInterfaces()[0]);
		}
		
		// toString() uses its own fixed hash
		if ("toString".equals(m.getName())) {
			// toString is declared on Object rather than the interface, so it is absent from the
			// interface map.
			return getToStringHash();
		}
		
		Long l = (Long) _hashes.get(m);
		if (l != null) {
			return l.longValue();
		}
		
		// Covers methods from superinterfaces or from later proxy interfaces by hashing their
		// declaring interface.
		return ((Long) getInterfaceHashes(m.getDeclaringClass()).get(m)).longValue();
	}
}
