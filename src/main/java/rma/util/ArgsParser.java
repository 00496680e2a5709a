package rma.util;

import java.util.HashMap;

/**
 * <p>Title: ArgsParser</p>
 * <p>Description: A class that parses named command line options. Each command
 * line argument is expected to be prefaced by a '-'. The next argument
 * is the value. For example, "-arg1 foo" The next argument after the
 * '-' is stored as the name for the argument. The argument after that
 * is stored as the value. For example, assuming this java program is
 * executed as follows:
 *<p></p>
 *<i>java -cp . rma.util.ArgsParser -name george -occupation farmer</i>
 *<p></p>
 * then when parsed the 'name' argument will have a value of george and
 * the 'occupation' argument will have a value of farmer.
 */
public class ArgsParser {
  HashMap _argsTable = new HashMap();

  /**
   * public constructor. parse command line
   */
  public ArgsParser(String[] args) {
    // Null or empty args leave the table empty.
    if (args == null || args.length < 1) {
      return;
    }

    String arg = null;
    String val = null;
    boolean haveArg = false;
    for (int i=0; i<args.length; i++) {
      // A "-" token names an argument only when no name is pending, so the token after a name is
      // always its value, even if it starts with "-". Unpaired tokens are skipped, and a trailing
      // name without a value is dropped.
      if (args[i].startsWith("-") && haveArg == false) {
        arg = args[i].substring(1);
        haveArg = true;
      } else if (haveArg) {
        haveArg = false;
        val = args[i];
        System.out.println("got val='" + val + "' for arg '" + arg + "'");
        // A repeated name keeps its last value.
        _argsTable.put(arg, val);
      }
    }
  }

  /**
   * return value of given argument
   * @param argName argument name
   * @return String value of the argument.
   */
  public String get(String argName) {
    // Returns null for names not given.
    return (String)_argsTable.get(argName);
  }

}
