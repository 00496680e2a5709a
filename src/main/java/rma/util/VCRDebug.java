package rma.util;

/**
 * Switch for the debug output of the VCR controls and their player.
 */
public class VCRDebug
{
	public static boolean debug = false;
}
