// Stand-in for the maker's hec.data.ParamInteger (not obtainable): an int value of a parameter, with the
// parameter id and the unit system it is in (1 English, 2 SI).
package hec.data;

public class ParamInteger
{
	protected int _value;
	protected int _parameterId;
	protected int _unitSystem;

	public ParamInteger(int value, int parameterId, int unitSystem)
	{
		_value = value;
		_parameterId = parameterId;
		_unitSystem = unitSystem;
	}

	public int getValue()
	{
		return _value;
	}

	public int getParameterId()
	{
		return _parameterId;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}
}
