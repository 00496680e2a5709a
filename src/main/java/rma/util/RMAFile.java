/*
 * Adds to File a way to express its absolute path relative to the user.dir property.
 */
package rma.util;

import java.io.File;
import java.util.StringTokenizer;

public class RMAFile extends File
{
    /**
     * constructor accepting a filepath.
     * @param path
     */
    public RMAFile(String path)
    {
        super(path);
    }
    /**
     * getRelativePath will return the path of this file relative to
     * the user.dir directory, using the platform separator
     */
    public String getRelativePath()
    {
        // Both paths are walked segment by segment until they differ. Each user.dir segment after
        // the first difference adds "..", and the rest of the file's path is then appended. With
        // user.dir /a/b, the file /a/c/d gives "../c/d" and /a/b/x gives "./x". A file equal to
        // user.dir gives "". For /a/b the result is "../" when user.dir is /a/b/c.
        String absolutePath = this.getAbsolutePath();
        String relativePath = "";
        String userDirPart = "";
        String pathPart = "";
        StringTokenizer   tPath             = new StringTokenizer(System.getProperty("user.dir"), File.separator, false);
        StringTokenizer   tAbsolutePath  = new StringTokenizer(absolutePath, File.separator, false);
        while(tPath.hasMoreTokens() && tAbsolutePath.hasMoreTokens()){
            userDirPart = tPath.nextToken();
            pathPart = tAbsolutePath.nextToken();
            if(userDirPart.compareTo(pathPart) != 0){
                relativePath = ".." + File.separator + pathPart;
                break;
            }
        }
        while(tPath.hasMoreTokens()){
            tPath.nextToken();
            relativePath = ".." + File.separator + relativePath;
        }
        if(tAbsolutePath.hasMoreTokens() && relativePath.compareTo("") == 0)
            relativePath = ".";
        while(tAbsolutePath.hasMoreTokens()){
            relativePath = relativePath + File.separator + tAbsolutePath.nextToken();
        }
        return relativePath;
    }
}
