package rma.awt;

import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.awt.ComboBox;

/**
 * A ComboBox that holds both the value and the description
 * of each item.
 *
 */
 
public class RMAComboBox extends ComboBox implements RMAComponent{

	public String getRMAText(){return null;}
  	 
	public void setRMAText(String text){ }
	
	public String getID(){ return id; }

	public void setID(String text){ id = text; }
	
	/**
	 * The value is mapped to its description first, because only descriptions are shown in the
	 * list. Failures are printed, not thrown.
	 */
	public void selectValue(String value){
		try{
			super.select(getDesc(value));

		}catch (Exception e){System.out.println(e.getMessage());e.printStackTrace();}
	}

	public void addValue(String value,String desc){
		  // items holds value then description in alternating slots. getValue and getDesc read two
		  // elements per step, so items must always grow by pairs.
		  items.addElement(value);
		  items.addElement(desc);
		  try{ 
		   super.addItem(desc);
		  }catch(PropertyVetoException e){ e.printStackTrace(); }
	}
		 /** 
	  * Returns the value of the item that matches the description
	  */
	 public String getValue(String text) {
	  String value;
	  String desc;
	  String rv = null;
	  // The first matching description wins; null is returned when none matches.
	  for (Enumeration enumeration = items.elements();
	    enumeration.hasMoreElements(); ) {
	     value = (String)enumeration.nextElement();
	     desc = (String)enumeration.nextElement();
	     if (text.equals(desc)) {
	      rv = value;
	      break;
	     }
	  }
	  return rv;
	 }
		/** 
	  * Returns the description of the value that matches the key
	  */
	 public String getDesc(String key) {
	  String value;
	  String desc;
	  String rv = null;
	  // The first matching value wins; null is returned when none matches.
	  for (Enumeration enumeration = items.elements();
	    enumeration.hasMoreElements(); ) {
	     value = (String)enumeration.nextElement();
	     desc = (String)enumeration.nextElement();
	     if (key.equals(value)) {
	      rv = desc;
	      break;
	     }
	  }
	  return rv;
	 }
		  protected String group;
 	/* * sets the group that this combobox is part of
	  * @param	a String that is the group name
	  */
	 public void setGroup(String groupName){ group = groupName; };
	 
	 /**
	  * A String group value that the combobox belongs to for referential
	  * purposes
	  * returns a String that is the group name
	  */
	 public String getGroup(){ return group; };

	
	// Alternating value/description pairs
 	protected Vector items = new Vector(); 
														  
	public void setComponentName(String name){ componentName = name; }
	protected String componentName;
  	/**
	 * Returns the name of the component
	 */
	public String getComponentName(){ return componentName; }
	
	public void setNumeric(boolean onOff){
		numeric = onOff;
		// setQuoted also enables or disables the box, so whichever of the two setters ran last
		// decides the enabled state.
		if (numeric) enable(); else disable();
	}
	protected boolean numeric;

	public boolean getNumeric(){ return numeric; }
  	public void setQuoted(boolean onOff){
		quoted = onOff;
		if (quoted) enable(); else  disable();
	}
	/*
	 * A boolean value that is used to assist in determining
	 * whether an object should be treated as an rma Objects or not
	 * 
	 */
	protected boolean quoted;
	
	public boolean getQuoted(){
		return quoted;
	}
	protected String id;

	
 

}
