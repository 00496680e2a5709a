package rma.awt;

import hec.appInterface.AppDaddy;
import hec.event.AttributeChangedListener;
import hec.map.MapGlyph;
import hec.map.ModeDrawingAttributeSet;
import hec.map.ModelDrawingAttributeSet;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import rma.util.RMAIO;

/**
 * This class builds a toolbar button that works with a toolbar mode.
 * It will create a button based on a {@link RMAGlyphButtonInfo} object that will allow a right click popup
 * menu to appear depending on its attribute set.
 *
 */
public class RMAJAttributeToolbarButton extends RMAJToolbarButton implements ActionListener, AttributeChangedListener {
  private final static String DRAW_PROP_LABEL = "Drawing Properties";
  ModelDrawingAttributeSet _modelDas;
  JPopupMenu _popup;
  private String _modeName;
  private MouseAdapter _mouseAdapter;

  /**
   * The constructor
   * @param buttonInfo a RMAGlyphButtonInfo object
   * @param modeName a String containing the name of the tool bar mode to which the button will be associated
   * @see AppDaddy
   * @see RMAGlyphButtonInfo
   */

  public RMAJAttributeToolbarButton(RMAGlyphButtonInfo buttonInfo, String modeName) {
    super(buttonInfo);
    _modeName = modeName;
    // See if an Attributeset is present.
    String attrSetName = buttonInfo.getAttributeSetName();
    // Without an attribute set name, or without a mode set for modeName, the constructor returns
    // before the mouse listener is added, so no popup is ever offered.
    if(attrSetName==null) return;

    ModeDrawingAttributeSet modeDas = ModeDrawingAttributeSet.getModeAttributeSet(_modeName);
    if(modeDas==null) return;     // get mode DAS with this mode name
    // If model DAS exists, add this button as a listener
    if(modeDas.isExistingAttributeSet(attrSetName)) {
      // _modelDas stays null when the mode has no set of that name. The popup is then built from
      // child glyphs.
      _modelDas = modeDas.getModelAttributeSet(attrSetName);
      _modelDas.addAttributeChangedListener(this);
    }
    _mouseAdapter = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          // The popup opens only on a right click while the button is enabled and selected.
          if (isEnabled() && isSelected()){
            showPopupMenu(e.getPoint());
          }
        }
      }
    }; // adapter
    addMouseListener(_mouseAdapter);
  }

  /**
   * Removes this button's attribute and mouse listeners.
   */

  public void removeListeners() {
    // This can be called even after an early return from the constructor. _mouseAdapter is then
    // null, and AWT ignores a null listener.
    if(_modelDas != null)
      _modelDas.removeAttributeChangeListener(this);
    removeMouseListener(_mouseAdapter);
  }

  /**
   * This method does the job of displaying the menu popup
   * @param p A point specifying the x,y coords to display the menu at
   */

  final void showPopupMenu(Point p) {
    // only show the menu when the glyph element is "shown"
    if(!_btnInfo.getGlyphElement().equalsIgnoreCase("shown"))
      return;

    // The popup only appears when the glyph element equals "shown", ignoring case.
    MapGlyph glyph = AppDaddy.getFrame().getMapPanel().findGlyphOfClass(_btnInfo.getMapGlyphClass());
    _popup = null;// remove previous menu items
    // The menu is rebuilt on every show, so the check states reflect the current attribute values.
    _popup = new JPopupMenu();

    if(_modelDas!=null) {
      // If this button is associated directly with a model level attribute set place this
      // model level DAS submenu on the main menu
      addMenuItems(_modelDas,_popup);
    } else if(glyph!=null) { // its a mode controlled button so collect model attribute set names
      // Without a directly bound set, each child glyph that has an attribute set gets its own
      // submenu, named after that set.
      Vector v = glyph.glyphVector();
      int size;
      if(v != null && (size=v.size())>0) {
        _modelDas = null;
        for(int i=0;i<size;i++) {
          MapGlyph childGlyph = (MapGlyph) v.get(i);
          if(childGlyph != null) {
            ModelDrawingAttributeSet aset = childGlyph.getAttributeSet();
            if(aset!=null) {
              JMenu menu = new JMenu(aset.getName());
              _popup.add(menu);
              addMenuItems(aset,menu);
            }
          }
        }
      }else if(_modelDas!=null) {
        // If this button is associated directly with a model level attribute set place this
        // model level DAS submenu on the main menu
        addMenuItems(_modelDas,_popup);
      }
    }
    // An empty menu is not shown.
    if (_popup.getComponentCount() > 0) {
      _popup.show(this, (int)p.getX(), (int)p.getY());
    }
  }

  /**
   * Each item is named after its attribute set. actionPerformed looks the set up by that
   * name when no set is bound directly.
   */
  private void addMenuItems(ModelDrawingAttributeSet aset, JMenu menu){
    Hashtable h = aset.getAttributes();
    Enumeration e = h.keys();
    // add listener to sub menu item and add item to top menu
    String asetName = aset.getName();
    while(e.hasMoreElements()) {
      String key = e.nextElement().toString();
      boolean checked = aset.isAttributeShown(key);
      JMenuItem menuItem = new JCheckBoxMenuItem(key,checked);
      menuItem.setName(asetName);
      menuItem.addActionListener(this);
      menu.add(menuItem);
    }
    // The Drawing Properties item carries the dialog class name as its action command. A separator
    // divides it from the check items when there are any.
    if(aset.getDrawPropDialogClassname()!=null) {
      if(menu.getMenuComponentCount()>0) menu.addSeparator();
      JMenuItem menuItem = new JMenuItem(DRAW_PROP_LABEL);
      menuItem.setName(asetName);
      menuItem.setActionCommand(aset.getDrawPropDialogClassname());
      menuItem.addActionListener(this);
      menu.add(menuItem);
    }
  }

  /**
   * Top-level items for the directly bound set. Their names are left unset because actionPerformed
   * uses _modelDas for them.
   */
  private void addMenuItems(ModelDrawingAttributeSet aset, JPopupMenu popup){
    Hashtable h = aset.getAttributes();
    Enumeration e = h.keys();
    // add listener to sub menu item and add item to top menu
    while(e.hasMoreElements()) {
      String key = e.nextElement().toString();
      boolean checked = aset.isAttributeShown(key);
      JMenuItem menuItem = new JCheckBoxMenuItem(key,checked);
      menuItem.addActionListener(this);
      popup.add(menuItem);
    }
    if(_modelDas.getDrawPropDialogClassname()!=null) {
      if(popup.getComponentCount()>0) popup.addSeparator();
      JMenuItem menuItem = new JMenuItem(DRAW_PROP_LABEL);
      menuItem.setActionCommand(aset.getDrawPropDialogClassname());
      menuItem.addActionListener(this);
      popup.add(menuItem);
    }
  }

  /**
   * A ActionListener implementation that calls the {@link ModelDrawingAttributeSet}
   * setAttribute method when an item is clicked in the popup menu.
   * @param e Should contain a checkboxMenuItem object representing the item that was
   * selected.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    ModelDrawingAttributeSet modelDas = null;

    // Resolves the target set: the bound set if there is one, otherwise the item's name looked up
    // under this mode.
    if(_modelDas==null) {
      if(obj instanceof JMenuItem) {  // a sub menu item was clicked
        JMenuItem mi = (JMenuItem)obj;
        ModeDrawingAttributeSet modeDas = ModeDrawingAttributeSet.getModeAttributeSet(_modeName);
        if(modeDas==null) return;     // get mode DAS with this mode name
        modelDas = modeDas.getModelAttributeSet(mi.getName());
      }
    }else  {
      modelDas = _modelDas;
    }
    if(modelDas==null) return;
    // JCheckBoxMenuItem is a JMenuItem, so this test must come first. Otherwise a toggle would
    // open the properties dialog.
    if(obj instanceof JCheckBoxMenuItem){
      JCheckBoxMenuItem mi = (JCheckBoxMenuItem)obj;
      String key = mi.getText();
      boolean checked = mi.isSelected();
      modelDas.setAttribute(key, checked);
      // The map is repainted so the toggled attribute shows at once.
      AppDaddy.getFrame().getMapPanel().paintMap();
    } else if(obj instanceof JMenuItem) { // user selected drawing properties
      JMenuItem mi = (JMenuItem)obj;
      mi.getText().equals(DRAW_PROP_LABEL);
      modelDas.displayDrawPropDialogClass((Frame)AppDaddy.getFrame(), false);
    }
  }

  /**
   * Closes the drawing properties dialog if it was opened.
   */

  public void closeDrawPropDialog() {
    if(_modelDas==null) return;
    _modelDas.closeDrawPropDialog();
  }


  /**
   * Implementation of the AttributeChangedListener, should automatically
   * be called when attribute changed. This is automatic and the user
   * should not have to call this.
   */

  public void attributeChanged(String model, String attrName, boolean shown) {
    // Ignores events for other attribute sets, including every event when this button has no set
    // name.
    if(!model.equals(getGlyphButtonInfo().getAttributeSetName())) return;
    // Clicks only when the shown state of this button's glyph element differs from the selection.
    // doClick fires the button's normal action, which keeps the two in step.
    if(attrName.equals(_btnInfo.getGlyphElement()) && shown != isSelected()){
      doClick();
    }
  }

  public String getToolTipText(MouseEvent e){
    // Holding Alt, Ctrl and Shift turns the tooltip into the paramString debug text.
    if(e.isAltDown() && e.isControlDown() && e.isShiftDown()){
      return RMAIO.toHtmlString(paramString());
    }else
      return super.getToolTipText(e);
  }


  /**
   * Returns a String that can be used in debugging
   *
   * @return A string representing this button.
   */

  public String paramString(){
    return new StringBuffer("AttributeSet:").append(_modelDas).append("\nModeName=").append(_modeName)
    .append("\nButtonInfo:").append(_btnInfo.paramString()).toString();
  }
}
