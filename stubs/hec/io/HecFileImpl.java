// Stand-in for the maker's hec.io.HecFileImpl (not obtainable): the local file a FilePath names.
package hec.io;

public class HecFileImpl extends HecFile
{
	public HecFileImpl(FilePath path)
	{
		super(path.getPath());
	}
}
