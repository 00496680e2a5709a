// Stand-in for the outside wcds.lang.WcdsProperties: the debug level, read from the system
// property "wcds.debug" (0, quiet, when unset).
package wcds.lang;

public class WcdsProperties
{
	public static int WCDS_DEBUG = Integer.getInteger("wcds.debug", 0).intValue();
}
