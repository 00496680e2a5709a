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
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import rma.lang.Modifiable;

/**
 * Contour that returns one fixed color for every value. _rgb caches that color's components as
 * doubles for getRGB0.
 */
public class AspectShadingColorContour 
                              extends ColorContour 
                              implements Cloneable, Serializable,
                                         AsciiSerializable {
    protected Color _color = Color.white;
    /**
     * Must stay in step with _color, so change the color only through setColor.
     */
    protected double[] _rgb = {_color.getRed(), _color.getGreen(), _color.getBlue() };

    /**
     * Return a deep copy of this ColorContour. 
     *
     * @returns a deep copy of this ColorContour.
     */
    public Object clone() {
        // The copy gets its own _rgb array and Color, so setColor on the copy cannot write into
        // this object's cache. On an exception the error is printed and null may be returned.
        Object clone = null;
        try {
            clone = super.clone();
            AspectShadingColorContour cc = (AspectShadingColorContour)clone;
            cc._rgb = new double[3];
            cc._rgb[0] = _rgb[0];
            cc._rgb[1] = _rgb[1];
            cc._rgb[2] = _rgb[2];
            cc._color = new Color(_color.getRed(), _color.getGreen(), _color.getBlue());
        }
        catch(Exception e) {
            System.out.println(e);
        }
            
        return clone;
    }

    /**
     * Parse the line passed in. Only the AspectShadingColor parameter is
     * handled; the color is read as an RGB integer or, failing that, as a
     * color string.
     *
     * @param type the data type - just parsed
     * @param param the data parameters - just parsed
     * @param input the BufferedReader to read additional information from.
     */
    protected void read0(String type, String param, BufferedReader input) 
        throws IOException {
        // Other keys are ignored here. The integer form written by write is tried first, then a
        // color name through DlgGlyph.
        if (type.compareTo("AspectShadingColor") == 0) {
            Color color = null;
            try {
                int rgb = Integer.parseInt(param);
                color = new Color(rgb);
            }
            catch(Exception e) {
                color = DlgGlyph.colorFromString(param);
            }
            setColor(color);
        }
    }

    /**
     * Write this AspectShadingColorContour to the BufferedWriter passed in. 
     * The parent's parameters are written first, followed by the color.
     *
     * @param output is the BufferedWriter to write to.
     */
    public void write(BufferedWriter output) throws IOException {
        super.write(output);
        // getRGB includes alpha, so the value is often negative; opaque white writes -1.
        // Integer.parseInt in read0 accepts the sign, and Color(int) reads it back as opaque.
        output.write("AspectShadingColor=" + getColor().getRGB());
        output.newLine();
    }


    public Color getColor() {
        return _color;
    }

    public void setColor(Color c) {
        _color = c;
        // cache the rgb values (0 to 255).
        _rgb[0] = _color.getRed();
        _rgb[1] = _color.getGreen();
        _rgb[2] = _color.getBlue();
    }

    /**
     * get the rgb values [0.0(black), 255.0(white)] of this contour's color;
     * val is ignored.
     * @param val value to which we want to find a rgb color.
     * @return rgb color of this contour. The 3 values [0.0, 255.0] 
     * correspond to red, green, blue respectively.
     */
    protected double[] getRGB0(double val) {
        // A new array each call, so callers may modify it.
        double[] rgb = {_color.getRed(), _color.getGreen(), _color.getBlue() };
        return rgb;
    }

    /**
     * Copies rgb.length entries, so rgb must hold at most 3.
     */
    protected void getRGB0(double[] rgb, double val) {
        System.arraycopy(_rgb, 0, rgb, 0, rgb.length);
    }

    /**
     * Add ColorContour specific components to panel
     */
    public void addExtras(JPanel panel, Observer observer) {
        // Clears the panel first, so calling this again replaces earlier extras rather than adding
        // to them.
        panel.removeAll();
        panel.setLayout(new GridBagLayout());

        JLabel jLabelColor = new JLabel();
        jLabelColor.setText("Color");
        jLabelColor.setHorizontalAlignment(SwingConstants.RIGHT);

        GridBagConstraints gbc =
          new GridBagConstraints(
          );
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2,2,2,2);
        ( (GridBagLayout) panel.getLayout()).setConstraints(jLabelColor, gbc);
        panel.add(jLabelColor);

        final JButton jButtonColor = new JButton();
        gbc =
          new GridBagConstraints(
          );
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0,2,0,2);
        ( (GridBagLayout) panel.getLayout()).setConstraints(jButtonColor, gbc);
        panel.add(jButtonColor);

        if (_color != null) {
            // The button shows a swatch of the current color; clicking it opens the chooser
            // through the listener below.
            jButtonColor.setIcon(this.getColorIcon(_color));
        }
        ColorContourObserverableListener alobs =
            new ColorContourObserverableListener(this,
                                                          jButtonColor, panel);
        if (observer instanceof Modifiable) {
            alobs.setModifiableParent( (Modifiable) observer);
        }

        jButtonColor.addActionListener(alobs);
        alobs.addObserver(observer);
    }

    /**
     * An observable listener for color contours which creates
     * an observable event
     */
    public static class ColorContourObserverableListener
        extends Observable
        implements ActionListener {
        JButton _jButtonColor;
        JPanel _panel;
        Modifiable _modifiableParent;
        private final AspectShadingColorContour owner;

        public ColorContourObserverableListener(
            AspectShadingColorContour owner,
            final JButton jButtonColor, final JPanel panel) {
                this.owner = owner;
                _jButtonColor = jButtonColor;
                _panel = panel;
        }

        public void setModifiableParent(Modifiable modifiableParent) {
            _modifiableParent = modifiableParent;
        }

        /**
         * Updates the swatch and the color, marks the parent modified, then notifies observers
         * with the owner as argument. setChanged must come first, or notifyObservers sends
         * nothing.
         */
        public void actionPerformed(ActionEvent event) {
            Color oldColor = owner.getColor();
            Color newColor = RMAUtil.colorChooser(_panel, oldColor);
            _jButtonColor.setIcon(owner.getColorIcon(newColor));
            owner.setColor(newColor);
            if (_modifiableParent != null) {
                _modifiableParent.setModified(true);
            }
            this.setChanged();
            this.notifyObservers(owner);
        }
    }

    /**
     * A 12x12 solid swatch in c, alpha included.
     */
    protected ImageIcon getColorIcon(Color c) {
        int w = 12;
        int h = 12;
        int rgb = c.getRGB();
        int pix[] = new int[h * w];
        for (int ii = 0; ii < pix.length; ii++) {
            pix[ii] = rgb;
        }

        MemoryImageSource mis = new MemoryImageSource(w, h, pix, 0, w);
        Image img = Toolkit.getDefaultToolkit().createImage(mis);
        return new ImageIcon(img);
    }
}
