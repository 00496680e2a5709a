// Stand-in for the maker's file type that hec.io.Identifier hands out (not obtainable): a java.io.File
// that opens a reader on itself.
package hec.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HecFile extends File
{
	public HecFile(String path)
	{
		super(path);
	}

	public BufferedReader getBufferedReader() throws IOException
	{
		return new BufferedReader(new FileReader(this));
	}
}
