/*
 * Holds the settings for one glyph toolbar button: the off and on icon names, a map glyph class
 * and glyph element, tooltip text, a selected flag, a border flag and an attribute set name. The
 * icons are set only through the constructors, while every other field has a setter. paramString
 * joins all the fields into a text listing.
 */
package rma.awt;

public class RMAGlyphButtonInfo {
  private String _mapGlyphClass = null;
  private String _glyphElement = null;
  private String _offIcon = null;
  private String _onIcon = null;
  private String _toolTip = null;
  /**
   * Starts true, so a new instance reports isSelected() as true until setSelected(false) is
   * called.
   */
  private boolean _buttonSwitch = true;  //true turns the button on
  private boolean _needsBorder = false;
  private String _attributeSetName = null;

  public RMAGlyphButtonInfo(String offIcn, String onIcn) {
    _offIcon = offIcn;
    _onIcon = onIcn;
  }

  /**
   * The icons go through the two-argument constructor, so the attribute set name stays null and
   * needsBorder stays false until their setters are called.
   */
  public RMAGlyphButtonInfo(String offIcn, String onIcn,
      String glyphClass, String glyphElement, String tip)
  {
    this(offIcn, onIcn);
    _toolTip = tip;
    _mapGlyphClass = glyphClass;
    _glyphElement = glyphElement;
  }

  public String getOffIcon() {  return _offIcon; }

  public String getOnIcon() {   return _onIcon;   }

  public void setMapGlyphClass(String mgc) {
    _mapGlyphClass = mgc;
  }

  public String getMapGlyphClass() {
    return _mapGlyphClass;
  }

  public void setGlyphElement(String ge) {   _glyphElement = ge;  }

  public String getGlyphElement() {   return _glyphElement; }

  public void setToolTip(String tip) {
    _toolTip = tip;
  }

  public String getToolTip() {
    return _toolTip;
  }

  public void setSelected(boolean pressed) {
    _buttonSwitch = pressed;
  }

  public boolean isSelected() {
    return _buttonSwitch;
  }

  public void setNeedsBorder(boolean needsBorder) {
    _needsBorder = needsBorder;
  }

  public boolean needsBorder() {
    return _needsBorder;
  }

  public void setAttributeSetName(String attributeSetName) {
    _attributeSetName = attributeSetName;
  }

  public String getAttributeSetName() { return _attributeSetName; }

  /**
   * Builds one "Name=value" line per field, with no trailing newline, and a null String field
   * appends as "null".
   */
  public String paramString() {
    return new StringBuffer("MapGlyphClass=").append(_mapGlyphClass).
        append("\nGlyphElement=").append(_glyphElement).append("\nOffIcon=").
        append(_offIcon).append("\nOnIcon=").append(_onIcon).append("\nToolTip=").
        append(_toolTip).append("\nButtonSwitch=").append(_buttonSwitch).
        append("\nNeedsBorder=").append(_needsBorder).append("\nAttributeSetName=").
        append(_attributeSetName).toString();
  }
}
