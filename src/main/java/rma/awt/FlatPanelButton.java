package rma.awt;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * The FlatPanelButton displays a flat button in a panel.
 */
public class FlatPanelButton extends JButton {

    /**
     *  Test mode flag
     */
    private static boolean TEST_POPUPMENU_BUTTON = Boolean.getBoolean("flatpanelbutton.test");

    // Button states
    static int BUTTON_PRESSED = 0;
    static int BUTTON_RELEASED = 1;

    /** Current button state (pressed or released) */
    int m_buttonState = BUTTON_RELEASED;

    // PRIVATE FIELDS


    private boolean m_hasPopupMenu = false;

    /** Width of popup menu area */
    private int m_popupWidth = 10;

    /**
     * Creates a button with text and visible Icon.
     *
     * @param text the text of the button
     * @param icon the Icon image to display on the button
     */
    public FlatPanelButton(String text, Icon icon) {
        super(text, icon);
        // The no-argument, text and icon constructors reach init through this(...). The border and
        // focus changes apply after the superclass has set text and icon.
        init();
    }

    /**
     * Creates a button where properties are taken from the Action supplied.
     *
     * @param action the Action used to specify the new button
     */
    public FlatPanelButton(Action action) {
        super(action);
        init();
    }

    /**
     * Creates a button with no set text or Icon.
     */
    public FlatPanelButton() {
        this(null, null);
    }

    /**
     * Creates a button with text.
     *
     * @param text the text of the button
     */
    public FlatPanelButton(String text) {
        this(text, null);
    }

    /**
     * Creates a button with an Icon.
     *
     * @param icon the Icon image to display on the button
     */
    public FlatPanelButton(Icon icon) {
        this(null, icon);
    }

    /**
     * Initializes button properties. Turns off border and focus painting
     * and adds a MouseListener that shows the border while the mouse is
     * over the button and tracks the pressed state.
     */
    protected void init() {

        /**
         * do not paint the border at first
         */
        setBorderPainted(false);

        /**
         * do not paint the focus border
         */
        setFocusPainted(false);

        /**
         * The mouseEntered() sets the button border on.
         */
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent event) {
                // Disabled buttons ignore hover and clicks, so the border and pressed state stay
                // as they were when the button was disabled.
                if (!isEnabled()) {
                    return;//do nothing for disabled button
                }
                setBorderPainted(true);
            }

            public void mouseExited(MouseEvent event) {
                if (!isEnabled()) {
                    return;//do nothing for disabled button
                }
                setBorderPainted(false);
            }

            public void mousePressed(MouseEvent e) {
                if (!isEnabled()) {
                    return;//do nothing for disabled button
                }
                // This state only drives the colours in paintBorder and the popup separator. It is
                // separate from the button model's own pressed flag.
                m_buttonState = BUTTON_PRESSED;
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                if (!isEnabled()) {
                    return;//do nothing for disabled button
                }
                m_buttonState = BUTTON_RELEASED;
                repaint();
            }
        });

    }


    /**
     * Sets the icon according to the icon image.
     * The image can be comprised of sub images, each of which have identical spacial location
     * i.e. same width and same height (ImageIcon)
     *
     * @param   icon Image icon.
     * @param iWidth The width of each icon in the image icon array
     * @param iHeight The height of each icon in the image icon array
     * @param pos The position of the image icon you desire
     */
    public void setIcon(ImageIcon icon, int iWidth, int iHeight, int pos) {
        // Sub images lie side by side in one row. With 16-pixel-wide icons, pos 3 starts at x =
        // 48, y = 0.
        if(icon == null || iWidth<0 || iHeight<0 || pos<0) {
            throw new IllegalArgumentException("Invalid Parameter in FlatPanelButton.setIcon()");
        }

        setIcon(icon, iWidth, iHeight, pos * iWidth, 0);
    }

    /**
     * Sets the icon according to the icon image.
     * The image can be comprised of sub images, each of which have identical spacial location
     * i.e. same width and same height (ImageIcon)
     *
     * @param   icon Image icon.
     * @param iWidth The width of each icon in the image icon array
     * @param iHeight The height of each icon in the image icon array
     * @param posx The horizontal position of the image icon you desire
     * @param posy The vertical position of the image icon you desire
     */
    public void setIcon(ImageIcon icon, int iWidth, int iHeight, int posx, int posy) {

        // TYPE_INT_ARGB keeps the alpha channel and starts fully transparent, so transparent pixels
        // in the source stay transparent.
        BufferedImage bImage = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) bImage.getGraphics();

        // Set clip area
        Rectangle rect = new Rectangle(0,0,iWidth,iHeight);
        // The clip plus the translation below leave only the iWidth by iHeight block at (posx,
        // posy) in the result, which keeps neighbouring sub images out.
        g.setClip(rect.x, rect.y, rect.width, rect.height);

        // Translate the drawing origin
        g.translate(-posx,-posy);

        // Identity transform; the translation above selects the sub image.
        AffineTransform at = new AffineTransform();

        // Draw icon to BufferedImage
        g.drawImage(icon.getImage(), at, null);

        // Replaces the button's icon with the extracted block through the inherited one-argument
        // setIcon.
        setIcon(new ImageIcon(bImage,""));
     }

    /**
     * True if this button is to display a popup menu
     *
     */
    public void setHasPopupMenu(boolean drawPopup) {
        m_hasPopupMenu = drawPopup;
    }

    public boolean hasPopupMenu() {
        return m_hasPopupMenu;
    }

    /**
     * Override base class paintComponent(). Call super.paintComponent which will
     * paint the non bordered component. In addition, for a button with a popup
     * menu whose border is shown, this paints the separator line in front of
     * the popup area.
     * @param g The Graphics to use to paint the component.
     **/
    public void paintComponent(Graphics g) {
            // The separator is drawn only for popup buttons, and only while the border is showing,
            // which means while the mouse is over the button.
            super.paintComponent(g);

            //return if this button is not to display a popup menu
            if (!hasPopupMenu())
                return;

            //return if this button do not draw border
            if (!isBorderPainted()) {
                return;
            }

            Color shadow, highlite;
            // The colours swap while the button is pressed, so the separator looks sunken like the
            // border.
            if (m_buttonState == BUTTON_RELEASED) {
                shadow = UIManager.getColor("Separator.shadow");
                highlite = UIManager.getColor("Separator.highlight");
            }
            else {
                shadow = UIManager.getColor("Separator.highlight");
                highlite = UIManager.getColor("Separator.shadow");
           }

            Dimension d = getSize();
            g.setColor(shadow);
            // Two one-pixel lines mark the popup area m_popupWidth pixels from the right edge. On
            // a 60-pixel-wide button they fall at x = 50 and x = 51.
            g.drawLine(d.width - m_popupWidth, 0, d.width - m_popupWidth, d.height - 1);
            g.setColor(highlite);
            g.drawLine(d.width - m_popupWidth + 1, 0, d.width - m_popupWidth + 1, d.height - 1);

    }

    /**
     * The paintBorder method paints the border of a button.
     */
    public void paintBorder(Graphics g) {

        // return if this button do not draw border
        if (!isBorderPainted()) {
            return;
        }

        // get the bounds of this button
        Dimension d = getSize();

        Color shadow, highlite;
        // Shadow on the bottom and right with highlight on the top and left looks raised; swapping
        // them while pressed looks sunken. The colours come from the look and feel's Separator
        // keys.
        if (m_buttonState == BUTTON_RELEASED) {
            shadow = UIManager.getColor("Separator.shadow");
            highlite = UIManager.getColor("Separator.highlight");
        }
        else {
            shadow = UIManager.getColor("Separator.highlight");
            highlite = UIManager.getColor("Separator.shadow");
        }
        g.setColor(shadow);
        // width - 1 and height - 1 are the last pixel column and row inside the button.
        g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
        g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
        g.setColor(highlite);
        g.drawLine(0, 0, d.width - 1, 0);
        g.drawLine(0, 0, 0, d.height - 1);
    }


    /**
     * Tests a flat button panel.
     */
    public static void main(String[] args) {
        // Set to Windows look and feel
        if (args.length > 0)
        {
            if ( ! args[0].equals("WINDOWS"))
            try    {
                UIManager.setLookAndFeel(
                            new WindowsLookAndFeel());
            } catch (Exception e) {}
        }

        // Shows one popup-style button next to a plain one, so hover and pressed painting can be
        // checked by eye.
        JFrame frame = new JFrame();
        frame.getRootPane().setLayout(new GridBagLayout());

        FlatPanelButton button_1;

        frame.getRootPane().add(button_1 = new FlatPanelButton("Button 1"),
                new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        // Only Button 1 draws the popup separator, which lets the two buttons be compared.
        button_1.setHasPopupMenu(true);

        frame.getRootPane().add(new FlatPanelButton("Button 2"),
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 0, 5, 0), 0, 0));

        frame.pack();
        frame.setVisible(true);



    }
}
