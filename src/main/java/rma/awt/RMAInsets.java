/*
 * Hands out Insets objects cached by their four values, so equal insets share one object. A key
 * string "top,left,bottom,right" indexes a SoftHashMap that the static block fills with the twelve
 * public constants. insets() reuses a cached object for a known key, and otherwise creates and
 * caches a new one.
 */
package rma.awt;

import java.awt.Insets;

import rma.util.SoftHashMap;

public class RMAInsets {

  public final static Insets INSETS5555 = new Insets(5,5,5,5);
  public final static Insets INSETS5550 = new Insets(5,5,5,0);
  public final static Insets INSETS5505 = new Insets(5,5,0,5);
  public final static Insets INSETS5500 = new Insets(5,5,0,0);
  public final static Insets INSETS0000 = new Insets(0,0,0,0);
  public final static Insets INSETS5000 = new Insets(5,0,0,0);
  public final static Insets INSETS0500 = new Insets(0,5,0,0);
  public final static Insets INSETS0050 = new Insets(0,0,5,0);
  public final static Insets INSETS0005 = new Insets(0,0,0,5);
  public final static Insets INSETS5050 = new Insets(5,0,5,0);
  public final static Insets INSETS0505 = new Insets(0,5,0,5);
  public final static Insets INSETS0555 = new Insets(0,5,5,5);

  /**
   * The static block below needs this map to exist already, so this declaration must stay above
   * it.
   */
  private static SoftHashMap _insets = new SoftHashMap();

  static {
    _insets.put(getHashKey(INSETS5555), INSETS5555);
    _insets.put(getHashKey(INSETS5550), INSETS5550);
    _insets.put(getHashKey(INSETS5505), INSETS5505);
    _insets.put(getHashKey(INSETS5500), INSETS5500);
    _insets.put(getHashKey(INSETS0000), INSETS0000);
    _insets.put(getHashKey(INSETS5000), INSETS5000);
    _insets.put(getHashKey(INSETS0500), INSETS0500);
    _insets.put(getHashKey(INSETS0050), INSETS0050);
    _insets.put(getHashKey(INSETS0005), INSETS0005);
    _insets.put(getHashKey(INSETS5050), INSETS5050);
    _insets.put(getHashKey(INSETS0505), INSETS0505);
    _insets.put(getHashKey(INSETS0555), INSETS0555);
  }

  /**
   * For example, insets(5,5,0,0) builds the key "5,5,0,0" and gets back the preloaded INSETS5500
   * itself, while insets(3,3,3,3) misses on the first call, stores a new Insets and returns that
   * object on later calls. Callers share what is returned.
   */
  public static Insets insets(int top, int left, int bottom, int right) {
    String insetsKey = getHashKey(top, left, bottom, right);
    Insets insets = (Insets)_insets.get(insetsKey);
    if(insets==null) {
      insets = new Insets(top,left,bottom,right);
      _insets.put(insetsKey, insets);
    }
    return insets;
  }

  private static String getHashKey(Insets insets) {
    return getHashKey(insets.top, insets.left, insets.bottom, insets.right);
  }

  /**
   * Commas keep the keys distinct, so (1,11,0,0) gives "1,11,0,0" and (11,1,0,0) gives "11,1,0,0",
   * which plain joined digits would both turn into "11100".
   */
  private static String getHashKey(int top, int left, int bottom, int right) {
    return new StringBuffer().append(top).append(',').append(left).
                       append(',').append(bottom).append(',').append(right).toString();
  }
}
