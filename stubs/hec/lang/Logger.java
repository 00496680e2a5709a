// Stand-in for the outside hec.lang.Logger debug switches: a category is enabled when it is named in the
// comma-separated system property "hec.debug" (or when that property is "all").
package hec.lang;

public class Logger
{
	public static boolean canDebug(String category)
	{
		String s = System.getProperty("hec.debug");
		if (s == null || category == null)
		{
			return false;
		}
		String[] cats = s.split(",");
		for (int i = 0; i < cats.length; i++)
		{
			String c = cats[i].trim();
			if (c.equalsIgnoreCase("all") || c.equalsIgnoreCase(category))
			{
				return true;
			}
		}
		return false;
	}
}
