package rma.awt.wheel;

/**
 * Mouse wheel support for the Windows look and feel. Swing scrolls with the wheel by itself since
 * Java 1.4, so there is nothing left to install.
 */
public class WheelTool
{
	public static void initWheelTool()
	{
	}
}
