package rma.util;

import java.io.Serializable;

/** <P>Holds jar information.</P>

<P>Can be serialized to store user defined information
such as RunTime Libraries not included in jar.</P>
*/
public class JarInfo implements Serializable {
    // Constants.
    static final long serialVersionUID = 1792153071991482475L;
    /** Jar File Name.
     */
    public String jarName = "";
    /** Jar file path.
     */
    public String jarPath = "";
    /** Jar File Version.
     */
    public String jarVersion = "";
    /** Jar file date.
     */
    public String jarDate = "";
    /** Vendor jar file.
     */
    public String jarVendor = "";
    /** Constructor.
     */
    public JarInfo(String name,String path,String version,String date) {
        // The vendor is not set here and stays empty unless assigned directly.
        jarName    = name;
        jarPath    = path;
        jarVersion = version;
        jarDate    = date;
    }
    /** The name is used to display in lists etc...
     * @return the jar name.
     */
    public String toString() {
        return jarName;
    }
    /** <p>Provides a string suitable for debugging.</p>
     **/
    public String paramString() {
        // The vendor line appears only when jarVendor is non-empty; otherwise the text ends with a
        // plain newline.
        return
            "\nJar=" + jarName +
            "\nPath=" + jarPath +
            "\nVersion=" + jarVersion +
            "\nDate=" + jarDate + (jarVendor!=null && jarVendor.length()>0?
            "\nJarVendor="+jarVendor:"\n");
    } // paramString()
}
