// Stand-in for the maker's hec.io.Identifier (not obtainable): names a data file by its path and hands out
// the file, whose getBufferedReader() reads it.
package hec.io;

import java.io.File;

public class Identifier
{
	private String _path;
	private HecFile _file;

	public Identifier(String path, File file)
	{
		_path = path;
		if (file instanceof HecFile)
			_file = (HecFile)file;
		else if (file != null)
			_file = new HecFile(file.getPath());
	}

	public String getPath()
	{
		return _path;
	}

	public HecFile getFile()
	{
		return _file;
	}
}
