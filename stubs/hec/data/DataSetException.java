// Stand-in for the maker's hec.data.DataSetException (not obtainable): the checked error of the data and units library.
package hec.data;

public class DataSetException extends Exception
{
	public DataSetException(String message)
	{
		super(message);
	}
}
