package rma.util;

import hec.io.AsciiSerializable;
import hec.map.dlg.DlgGlyph;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.MemoryImageSource;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * LinearColorContour extends ColorContour to provide a color contour
 * which is a gradation from one color toward white.  The color
 * corresponds to the minimum value and white to the maximum value
 * in the contour.
 *
 * <p> To make the getRGB0 methods (called in tight loops) more efficient,
 * the differences 255 - red, 255 - green and 255 - blue are kept as
 * class variables:
 * <ul>
 *  <li>_255MinusRed</li>
 *  <li>_255MinusGreen</li>
 *  <li>_255MinusBlue</li>
 * </ul>
 * Each component is then calculated as:
 * <ul>
 *  <li>rval = red + (255 - red)*(val - min)/(max - min);</li>
 * </ul>
 * This relies on _maxMinusMin being set via super._min and super._max
 */
public class LinearColorContour extends ColorContour
    implements Cloneable, Serializable, AsciiSerializable {
    protected int _red = 0;
    protected int _green = 0;
    protected int _blue = 64;

    /**
     * Initializers run in declaration order, so these use the component values above; moving them
     * earlier would compute from 0.
     */
    protected int _255MinusRed =  (255-_red);
    protected int _255MinusGreen =  (255 -_green);
    protected int _255MinusBlue =  (255 -_blue);
    protected Color _color = new Color(_red, _green, _blue);

    /**
     * The value is parsed as a packed RGB integer, as written by write(), or else by
     * DlgGlyph.colorFromString. Other types are ignored.
     */
    protected void read0(String type, String value, BufferedReader r) throws IOException {
	if (type.compareTo("LinearColor")==0) {
	    Color temp;
	    try {
		int rgb = Integer.parseInt(value);
		temp = new Color(rgb);
	    } catch (Exception e) {
		temp = DlgGlyph.colorFromString(value);
	    }
	    setColor(temp);
	}
    }

    /**
     * Write LinearColorContour settings to a file.
     */
    public void write(BufferedWriter file) throws IOException {
	super.write(file);
	// getRGB includes alpha, so opaque white is written as -1; parseInt accepts it and new
	// Color(int) drops the alpha.
	file.write("LinearColor=" + getColor().getRGB());
	file.newLine();
    }

    /** Set color for the color contour.
     */
    public void setColor(Color c) {
	// Updates the color and the cached differences together so getRGB0 stays consistent; a null
	// color throws NullPointerException.
	_color = c;
	_red = _color.getRed();
	_255MinusRed = (255 -_red);
	_green = _color.getGreen();
	_255MinusGreen = (255 -_green);
	_blue = _color.getBlue();
	_255MinusBlue = (255 -_blue);
    }

    /**
     * Returns the color currently used to edit the color contour.
     */
    public Color getColor() {
	return _color;
    }

    public void addExtras(JPanel tableTab, Observer observer) {
	// Clears the panel, so calling this again rebuilds the controls rather than adding to them.
	tableTab.removeAll();
	tableTab.setLayout(new GridBagLayout());
	JLabel jLabelColor = new JLabel();
	jLabelColor.setText("Color");
	jLabelColor.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.EAST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(2,2,2,2);
	((GridBagLayout)tableTab.getLayout()).setConstraints(
	    jLabelColor, gbc);
	tableTab.add(jLabelColor);
	JButton jButtonColor = new JButton();
	gbc = new GridBagConstraints();
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.VERTICAL;
	gbc.insets = new Insets(0,2,0,2);
	((GridBagLayout)tableTab.getLayout()).setConstraints(
	    jButtonColor, gbc);
	tableTab.add(jButtonColor);
	if (_color != null)
	    jButtonColor.setIcon(getColorIcon(_color));
	ColorContourObserverableListener alobs =
	    new ColorContourObserverableListener(this, jButtonColor, tableTab);
	jButtonColor.addActionListener(alobs);
	alobs.addObserver(observer);
    }

    protected ImageIcon getColorIcon(Color c) {
	int w = 12;
	int h = 12;
	int rgb = c.getRGB();
	// Builds a 12 by 12 solid swatch; the scan size equals the width.
	int[] pix = new int[h*w];
	for (int ii = 0; ii < pix.length; ii++)
	    pix[ii] = rgb;
        MemoryImageSource ip =
            new MemoryImageSource(w, h, pix, 0, w);
	Image img = Toolkit.getDefaultToolkit().createImage(ip);
	return new ImageIcon(img);
    }

    /**
     * Pass in a value and get back red, green and blue values.
     * The color corresponds to the minimum value and white
     * to the maximum.  Colors in between are a gradation.
     * @param val value at which to obtain rgb values
     * @return rgb array of size 3 (red,green,blue)
     */
    protected double[] getRGB0(double val) {
	double[] rgb = new double[3];
	getRGB0(rgb, val);
	return rgb;
    }

    protected void getRGB0(double[] rgb, double val) {
	// With red 0, min 0, max 255 and val 51, red is 51. There is no clamping, so values outside
	// min..max give components outside 0..255.
	double valMinusMin = val - _min;
	rgb[0] = _red + _255MinusRed / _maxMinusMin * valMinusMin;
	rgb[1] = _green + _255MinusGreen /_maxMinusMin * valMinusMin;
	rgb[2] = _blue + _255MinusBlue / _maxMinusMin* valMinusMin;
    }

    public static class ColorContourObserverableListener
	extends Observable
	implements ActionListener {
	JButton _jButtonColor;
	JPanel _panel;
        private final LinearColorContour contour;

	public ColorContourObserverableListener(LinearColorContour contour, JButton jButtonColor, JPanel panel) {
            this.contour = contour;
	    _jButtonColor = jButtonColor;
	    _panel = panel;
	}
	public void actionPerformed(ActionEvent e) {
	    Color oldColor = contour.getColor();
	    Color newColor = rma.util.RMAUtil.colorChooser(_panel, oldColor);
	    _jButtonColor.setIcon(contour.getColorIcon(newColor));
            contour.setColor(newColor);
	    // setChanged is required or notifyObservers does nothing; observers receive the contour.
	    setChanged();
	    notifyObservers(contour);
	}
    }

    /**
     * Returns null both for an inaccessible field and for a field holding null.
     */
    public Object getFieldObject(Field field) {
	try {
	    return field.get(this);
	} catch (IllegalAccessException e) {
	    return null;
	}
    }

    /**
     * Returns false when the field is inaccessible or the value has the wrong type.
     */
    public boolean setFieldObject(Field field, Object obj) {
	try {
	    field.set(this, obj);
	} catch (IllegalAccessException e) {
	    return false;
	} catch (IllegalArgumentException e) {
	    return false;
	}
	return true;
    }

}
