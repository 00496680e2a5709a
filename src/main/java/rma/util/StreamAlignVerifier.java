/*
 * Checks a stream alignment file named on the command line, removes nodes that are null or have no
 * stream, warns about nodes outside the watershed extents, and rewrites the file when a streamless
 * node was removed. The constructor checks the file and ends the process with status 1 if it
 * cannot be found, read or written. It then takes extents from the first *.wksp file in the same
 * directory. verify loads, filters, backs up and saves the file, and always ends the process:
 * status 2 if the backup rename fails, otherwise 0.
 */
package rma.util;

import hec.io.FilePath;
import hec.io.HecFileImpl;
import hec.io.Identifier;
import hec.map.WorldRect;
import hec.model.StreamAlignment;
import hec.model.StreamNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Checks a stream alignment file for stream nodes without a stream,
 * removes them and saves the corrected file.
 */

public class StreamAlignVerifier {

    HecFileImpl _file;
    WorldRect _extents;

    public StreamAlignVerifier (String file) {
        _file = new HecFileImpl(new FilePath(file));
        if (!_file.exists())
        {
            System.out.println("StreamAlignVerifier: can't find file " + file);
            System.exit (1);
        }
        if (!_file.canRead())
        {
            System.out.println("StreamAlignVerifier: can't read file " + file);
            System.exit (1);
        }
        if (!_file.canWrite())
        {
            System.out.println("StreamAlignVerifier: can't write file " + file);
            System.exit (1);
        }
        String wkspPath = RMAIO.getDirectoryFromPath(file);
        File wkspDir = new File(wkspPath);
        WildCardFileFilter filter = new WildCardFileFilter("*.wksp");
        filter.setAcceptDirectories(false);
        // listFiles returns null when the directory cannot be listed, and its order is not
        // defined, so the file used is whichever the listing returns first.
        File wkspFiles [] = wkspDir.listFiles(filter);
        if ((wkspFiles != null) && (wkspFiles.length > 0))
        {
            BufferedReader reader = null;
            String line;
            try
            {
                /* we have a watershed file, read the extents setting from it */
                System.out.println ("Using watershed file " + wkspFiles[0].getPath());
                reader = new BufferedReader (new FileReader (wkspFiles[0]));
                while ((line=reader.readLine()) != null)
                {                    
                    // Every line starting with Extents is parsed, so a later one replaces the
                    // extents taken from an earlier one.
                    if (line.startsWith("Extents"))
                    {
                        String param = RMAIO.getParam(line, "=");
                        // The parameter must hold four comma-separated numbers. Fewer tokens throw
                        // NoSuchElementException and a bad number throws NumberFormatException,
                        // and the IOException handler catches neither.
                        StringTokenizer st = new StringTokenizer(param, ",");
                        String west = st.nextToken();
                        String east = st.nextToken();
                        String south = st.nextToken();
                        String north = st.nextToken();
                        double westValue = new Double(west).doubleValue();
                        double eastValue = new Double(east).doubleValue();
                        double southValue = new Double(south).doubleValue();
                        double northValue = new Double(north).doubleValue();
                        // The file order is west, east, south, north, but WorldRect takes west,
                        // north, east, south: 0,10,0,5 becomes WorldRect(0, 5, 10, 0).
                        _extents = new WorldRect( westValue, northValue, eastValue, southValue );
                    }
                }
                reader.close();
            }
            catch (IOException ioe)
            {
                System.out.println ("Error reading " + wkspFiles[0].getPath() + " Error:" + ioe);
            }
        }        
    }

    void verify()
    {
        /* read stream alignment */
        StreamAlignment alignment = new StreamAlignment();
        Identifier id = new Identifier(_file.getPath(), _file);
        // A failed read only prints a message, and filtering still runs on whatever node vector
        // the alignment holds.
        if (!alignment.readFile(id))
            System.out.println ("failed to read file " + id.getPath());
        Vector nodes = alignment.getNodeVector();
        /* check for null nodes and nodes with no stream. if we find one, delete it */
        boolean fixedSomething = false;
        // The loop walks backwards so that removing index i does not shift the nodes still to be
        // visited.
        for (int i=nodes.size()-1; i>=0; i--)
        {
            StreamNode node = (StreamNode)nodes.get(i);
            /* null node? remove */
            if (node == null)
            {
                // Null entries do not set fixedSomething, so a file whose only problem is null
                // nodes is not rewritten.
                nodes.remove(i);
                continue;
            }
            /* stream not associated with node? remove */
            if (node.getStream() == null)
            {
                System.out.println ("verify: node " + node.getIndex() + " with no stream");
                // The extents check below still runs on a node just removed, so it can also be
                // reported as out of bounds.
                nodes.remove(i);
                fixedSomething = true;
            }
            /* stream node not in extents? */
            if ((_extents != null) && (!_extents.contains(node.getLocation())))
            {
                System.out.println ("verify: WARNING node " + node.getIndex() + " at (" + node.getLocation() + ") is not within the Watershed's extents (" + _extents + ")");
            }
        }
        if (fixedSomething)
        {
            /* if we did something rename the original and save the new file */
            File backupFile = new File (id.getPath() + ".orig");
            System.out.println ("verify: saving original file to " + backupFile.getPath());
            // The original is kept as path.orig before writing. If the rename fails, the process
            // exits before anything is written, and the result of writeFile is never checked.
            boolean renamed = _file.renameTo(backupFile);
            if (!renamed) {
                System.out.println ("verify: failed to rename original file. Not saving changes");
                System.exit(2);
            }
            System.out.println ("verify: saving " + id.getPath());
            alignment.writeFile(id);
        }
        else
        {
            System.out.println ("verify: No Errors detected. no changes made.");
        }
        // The process exits even when nothing changed, so main never gets control back after
        // verify.
        System.exit(0);
    }

    public static void main (String args[])
    {
        if ((args == null) || (args.length == 0))
        {
            System.out.println ("USAGE: StreamAlignVerifier stream align file");
            System.exit(1);
        }
        StreamAlignVerifier verifier = new StreamAlignVerifier(args[0]);
        verifier.verify();
    }
}
