// Stand-in for the outside map application's per-mode drawing attributes: the model attribute
// sets of one tool bar mode, by set name; the modes are found by name.
package hec.map;

import java.util.Hashtable;

public class ModeDrawingAttributeSet
{
	private static final Hashtable _modes = new Hashtable();
	private final Hashtable _sets = new Hashtable();

	/** Makes the set of the mode and registers it under the mode name. */
	public ModeDrawingAttributeSet(String modeName)
	{
		_modes.put(modeName, this);
	}

	public static ModeDrawingAttributeSet getModeAttributeSet(String modeName)
	{
		return (ModeDrawingAttributeSet)_modes.get(modeName);
	}

	public void addModelAttributeSet(ModelDrawingAttributeSet set)
	{
		_sets.put(set.getName(), set);
	}

	public boolean isExistingAttributeSet(String name)
	{
		return _sets.containsKey(name);
	}

	public ModelDrawingAttributeSet getModelAttributeSet(String name)
	{
		return (ModelDrawingAttributeSet)_sets.get(name);
	}
}
