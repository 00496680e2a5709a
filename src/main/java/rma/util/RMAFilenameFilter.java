/*
 * Swing file-chooser filter that accepts directories, and files whose lowercase extension is
 * stored as a key in a Hashtable. An empty table accepts every file. Extensions are lowercased
 * when added, looked up and removed, so matching ignores case.
 */
package rma.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

public class RMAFilenameFilter extends FileFilter
{
    Hashtable   _extensions = null;
    String      _description = "";

    public RMAFilenameFilter()
    {
        _extensions = new Hashtable(5);
    }

    public RMAFilenameFilter(String extension, String description)
    {
        this();
        addExtension(extension);
        setDescription(description);
    }
    public RMAFilenameFilter(String[] extensions)
    {
        this(extensions, null);
    }
    public RMAFilenameFilter(String[] extensions, String description)
    {
        this();

        // Replaces the table created by this() with one sized to the array; the order of insertion
        // has no effect.
        _extensions = new Hashtable(extensions.length);
        for(int i = extensions.length-1; i >= 0; i--)
        {
            this.addExtension(extensions[i]);
        }
        setDescription(description);
    }

    public String toString()
    {
        // A null description, as set by the array-only constructor, shows as an empty string.
        return (_description != null) ? _description : "";
    }

    public boolean accept(File f) 
    {
        if(f != null)
        {
            if(f.isDirectory())
            {
                return true;
            }
            String extension = getExtension(f);
            if( _extensions.isEmpty() ||  //accept all if no filter specified
                (extension != null && _extensions.get(extension) != null ) )
            {
                return true;
            }
        }
        return false;
    }

    public void setDescription(String description)
    {
        _description = description;
    }
    public String getDescription() 
    {
        return _description;
    }
    public void addExtension(String ext) 
    {
        if(_extensions == null)
        {
            _extensions = new Hashtable(5);
        }
        String s = ext.toLowerCase();
        _extensions.put(s, s);
    }
    public String[] getExtensions()
    {
        // The order follows Hashtable enumeration, not the order in which extensions were added.
        String[] strarray = new String[_extensions.size()];
        int ii = 0;
        for(Enumeration e = _extensions.keys(); e.hasMoreElements(); ii++)
        {
            strarray[ii] = e.nextElement().toString();
        }
        return strarray;
    }

    public String getExtension(File f) 
    {
        if(f != null) 
        {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            // i>0 gives names that start with a dot, such as ".profile", no extension. The upper
            // bound does the same for names that end in a dot.
            if(i>0 && i<filename.length()-1) 
            {
                return filename.substring(i+1).toLowerCase();
            };
        }
        return null;
    }

    public void removeExtension(String ext)
    {
        if(ext != null)
        {
            _extensions.remove(ext.toLowerCase());
        }
    }

    public void removeAllExtensions()
    {
        _extensions.clear();
        setDescription("");
    }
}
