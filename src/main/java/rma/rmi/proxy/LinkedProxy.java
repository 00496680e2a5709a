package rma.rmi.proxy;

/**
 * A proxy handler that passes calls on to the next object of a proxy chain.
 */
public interface LinkedProxy
{
	/**
	 * @return the object calls are passed on to
	 */
	Object getNext();

	/**
	 * @param next the object calls are passed on to
	 */
	void setNext(Object next);
}
