/*
 * Button that shows its current color as a small solid icon and, when clicked, opens a color
 * chooser owned by its enclosing dialog or frame. The chosen color goes through setColor to
 * refresh the icon, and the button then marks itself and its parent as modified. A modifiable flag
 * gates editability, so setIsEditable changes the enabled state only while that flag is set.
 */
package rma.awt;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

public class RMAColorButton extends JButton implements ActionListener,
			FormManagementListener,RMAValidComponent,Modifiable,EditableComponent{
	protected Color _color = Color.gray;
	private boolean _modified;
	private boolean _modifiable = true;
	
	/**
	 * Registers itself as its own click handler, then takes the background color so the icon
	 * starts out blending with the button.
	 */
	public RMAColorButton(){
		addActionListener(this);
		setColor(getBackground());
	}
	
	public RMAColorButton(Color c){
		addActionListener(this);
		setColor(c);
	}
	
	public Color getColor(){
		return _color;
	}
	
	public void setColor(Color c){
		_color = c;
		setIcon(getColorIcon(_color));
	}
	
	// Builds a 12x12 icon filled with the given color (or the background color when null)
	protected ImageIcon getColorIcon(Color c){
		int rgb;
		if(c == null){
			rgb = getBackground().getRGB();
		}
		else {
			rgb = c.getRGB();
		}
		
		int w = 12;
		int h = 12;
		int[] pix = new int[h * w];
		
		for(int ii = 0; ii < pix.length; ii++){
			pix[ii] = rgb;
		}
		
		// Scan width equals w with offset 0, so the 144 entries fill the 12x12 image row by row.
		MemoryImageSource mis = new MemoryImageSource(w, h, pix, 0, w);
		
		Image img = Toolkit.getDefaultToolkit().createImage(mis);
		
		return new ImageIcon(img);
	}

	
	public void actionPerformed(ActionEvent e) {
		Window w = SwingUtilities.windowForComponent(this);
		
		Color newColor = null;
		if(w instanceof Dialog){
			newColor = RMAUtil.colorChooser((Dialog)w, _color);
		}
		else {
			 newColor = RMAUtil.colorChooser((Frame)w, _color);
		}
		
		setColor(newColor);
		setModified(true);
	}

	
	/**
	 * Only a true value is pushed to the parent through RMAUtil; clearing the flag leaves the
	 * parent's state untouched.
	 */
	public void setModified(boolean b){
		_modified = b;
		if(b){
			RMAUtil.setParentModified(this);
		}
		
	}

	public boolean isModified(){
	    return _modified;
	}

	 
	public void setIsEditable(boolean b){
		if(_modifiable)
			this.setEnabled(b);
	}

	 
	public void setModifiable(boolean b){
		_modifiable = b;
	}

	
	public void clearPerformed(){
		
	}

	
	public boolean isValid(boolean showError){
		return true;
	}


}
