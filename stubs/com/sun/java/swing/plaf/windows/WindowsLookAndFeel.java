// Stand-in for the Windows look and feel of the Windows JDK, which other JDKs do not have:
// the demo mains that name it get the cross-platform Metal look and feel.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel
{
}
