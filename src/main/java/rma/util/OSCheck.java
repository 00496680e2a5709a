/*
 * Prints the OS name, architecture and version, the Java vendor and the file separator from system
 * properties.
 */
package rma.util;

public class OSCheck {
    
    public OSCheck() {}

    public static void main(String[] args) {
	System.out.println("os.name is " + System.getProperty("os.name"));
	System.out.println("os.arch is " + System.getProperty("os.arch"));
	System.out.println("os.version is " + System.getProperty("os.version"));
	System.out.println("java.vendor is " + System.getProperty("java.vendor"));
	System.out.println("file.separator is " + System.getProperty("file.separator"));
    }
}
