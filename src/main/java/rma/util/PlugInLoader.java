/*
 * Finds the jar files in a plug-in directory and reads each jar's META-INF/MANIFEST.MF as it
 * streams through a ZipInputStream. From the manifest it takes the value of the line that begins
 * with the caller's key. That value names a class, which is resolved with Class.forName, and its
 * static main(Object[]) is invoked with the caller's arguments. loadPlugIns stores the key and
 * arguments in static fields that getMainClass and loadClass read, so it must run first, and
 * concurrent callers would share those fields. Failures are printed to standard output and the
 * loop moves on to the next jar.
 */
package rma.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PlugInLoader
{
    private static final String MAIN_CLASS_KEY = "MainClass";

    static String  MANIFEST_MF = "MANIFEST.MF";
    static String  META_INF = "META-INF";

    private static String _manifestEntry;
    private static Object[] _args;

    /**
     * Loads every jar in the plug-in directory and runs the main class
     * named by the given manifest entry.
     */
    public static void loadPlugIns( String manifestEntry, Object[] args )
    {
        _manifestEntry = manifestEntry;
        _args = args;
        // The PLUGINS system property overrides the default directory, which is resolved relative
        // to the working directory.
        String pluginDirectory = System.getProperty( "PLUGINS" );
        if( pluginDirectory == null )
        {
            pluginDirectory = "lib/ext";
        }
        File f = new File( pluginDirectory );

          // listFiles returns null when the path is not a directory or cannot be read, so that
          // case ends the scan the same way as having no jars.
          File[] jarFiles = f.listFiles( new WildCardFileFilter("*.jar") );

        if( jarFiles == null || jarFiles.length == 0 )
        {
            return;
        }

        for( int i = 0; i < jarFiles.length; i++)
        {
            File jar = jarFiles[i];
            System.out.println( "loadPlugIns: found jar " + jar );
            loadPlugIn( jar );
        }
    }

    private static boolean loadPlugIn( File jar )
    {
        InputStream in = null;
        try
        {
            in = new BufferedInputStream( new FileInputStream( jar ) );
        }
        catch( FileNotFoundException nfe )
        {
            System.out.println( "loadPlugIn: ERROR failed to find file " + jar );
            return false;
        }

        ZipInputStream zin = null;
        try
        {
            zin = new ZipInputStream( in );
            ZipEntry zipentry;
            while( (zipentry = zin.getNextEntry()) != null )
            {
                // Entry names are compared without regard to case. A jar whose manifest names no
                // class, or that has no manifest, still counts as loaded.
                if( zipentry.getName().equalsIgnoreCase( META_INF + "/" + MANIFEST_MF ))
                {
                    // The reader sits on the zip stream, so it reads only the current entry's
                    // bytes. It is not closed separately because closing it would close zin; the
                    // finally block closes zin instead.
                    BufferedReader bufferedreader = new BufferedReader( new InputStreamReader( zin ) );
                    String mainClass = getMainClass( bufferedreader );
                    if( mainClass != null )
                    {
                        System.out.println( "Main Class = " + mainClass );
                        loadClass( mainClass );
                    }
                }
            }
            return true;
        }
        catch( Exception ioe )
        {
            System.out.println( "loadPlugIn: ERROR reading " + jar + " Error:" + ioe );
            return false;
        }
        finally
        {
            try
            {
                if(zin != null)
                {
                    zin.close();
                }
            }
            catch(IOException ioe)
            {
                System.out.println( "loadPlugIn:ERROR closing " + jar + " " + ioe );
            }
        }
    }

    private static String getMainClass( BufferedReader reader )
    {
        String line = null;
        try
        {
            while( (line = reader.readLine()) != null)
            {
                // The match is by prefix and is case-sensitive, so the key "Plug" would also match
                // a "PlugInClass:" line. The first matching line that contains a colon wins.
                if(line.startsWith( _manifestEntry ))
                {
                    int idx = line.indexOf( ":" );
                    if (idx > -1)
                    {
                        return line.substring(line.indexOf( ":" ) + 1).trim();
                    }
                }
            }
            return null;
        }
        catch(IOException ioexception)
        {
            System.out.println("Error reading manifest file: " + ioexception );
            return null;
        }
    }


    private static void loadClass( String theClass )
    {
        if( theClass == null )
        {
            return;
        }
        Class cls = null;
        try
        {
            // Class.forName uses this class's loader, so the named class must already be reachable
            // from it. The jar itself is read only for its manifest.
            cls = Class.forName( theClass );
        }
        catch( ClassNotFoundException e )
        {
            System.out.println( "loadClass: failed to find class " + theClass + " Error:" + e );
            System.out.println("loadClass: classPath=" + System.getProperty( "java.class.path" ));
            return;
        }

        // The target signature is main(Object[]), not main(String[]). The caller's array is
        // wrapped as the single argument, so invoke passes it whole instead of spreading its
        // elements. The null receiver requires main to be static.
        Class[] argsCls = new Class[1];
        argsCls[0] = Object[].class;
        Object[] args   = new Object[1];
        args[0] = _args;
        try
        {
            Method mainMethod = cls.getMethod( "main", argsCls );
            System.out.println( "loadClass: found main method " + mainMethod );
            mainMethod.invoke( null, args );
        }
        catch( SecurityException e )
        {
            e.printStackTrace( System.out );
        }
        catch( NoSuchMethodException e )
        {
            e.printStackTrace( System.out );
        }
        catch( IllegalArgumentException e )
        {
            e.printStackTrace( System.out );
        }
        catch( IllegalAccessException e )
        {
            e.printStackTrace( System.out );
        }
        catch( InvocationTargetException e )
        {
            // Prints the exception thrown inside the plug-in's main, not the reflective wrapper
            // around it.
            e.getTargetException().printStackTrace( System.out );
        }
    }
}
