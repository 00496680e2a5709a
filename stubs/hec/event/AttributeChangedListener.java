// Stand-in for the outside map application's listener of drawing attribute changes.
package hec.event;

public interface AttributeChangedListener
{
	/**
	 * @param model name of the attribute set that changed
	 * @param attrName the attribute
	 * @param shown its new state
	 */
	void attributeChanged(String model, String attrName, boolean shown);
}
