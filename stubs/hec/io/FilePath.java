// Stand-in for the maker's hec.io.FilePath (not obtainable): the path of a file, as given.
package hec.io;

public class FilePath
{
	private String _path;

	public FilePath(String path)
	{
		_path = path;
	}

	public String getPath()
	{
		return _path;
	}
}
