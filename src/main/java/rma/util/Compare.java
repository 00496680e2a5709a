/*
 * Orders two objects; the two-argument form delegates to the abstract one, ascending.
 */
package rma.util;

public abstract  class Compare  
{
	
	Class comparesFor = null;  
	public Compare()
	{
	}
	
	public int compare(Object a, Object b)
	{
		return compare(a,b,true);
	}
	
    public abstract int compare(Object a, Object b,boolean ascend);
}
