/*
 * Draws a Swing border whose title is a JComponent rather than text. getBorderInsets widens the
 * top or bottom inset by the component's preferred height according to titlePosition, and
 * getComponentRect places the component within those insets by position and justification.
 * paintBorder shifts the wrapped border so its edge passes through or beside that area, blanks the
 * area with the host's background and asks the component to repaint. All three read the shared
 * _component, which may be null.
 */
package rma.awt.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class RMACompTitledBorder extends TitledBorder  {


        protected JComponent _component;

        public RMACompTitledBorder(JComponent component) {
          this(null,component,TitledBorder.LEFT,TitledBorder.TOP);
        }

        public RMACompTitledBorder(Border border) {
          this(border,null,TitledBorder.LEFT,TitledBorder.TOP);
        }

        public RMACompTitledBorder(Border border,JComponent component) {
          this(border,component,TitledBorder.LEFT,TitledBorder.TOP);
        }

        public RMACompTitledBorder(Border border,JComponent component,int titleJustification,int titlePosition) {
          super(border,null,titleJustification,titlePosition,null,null);
          _component = component;
          // With no border given, the field takes whatever the superclass getter returns, and
          // paintBorder later draws that border.
          if (border == null) {
            this.border = super.getBorder();
          }
        }

        public void paintBorder(Component c, Graphics g, int x, int y,int width, int height) {
          Rectangle borderR = new Rectangle(x + 2, y + 2, width - 4,height - 4);
          Insets borderInsets;
          if (border != null) {
            borderInsets = border.getBorderInsets(c);
          }
          else {
            borderInsets = new Insets(0, 0, 0, 0);
          }
          Rectangle rect = new Rectangle(x, y, width, height);
          Insets insets = getBorderInsets(c);
          // Without a title component the component area is empty.
          Rectangle compR = (_component == null) ? new Rectangle() : getComponentRect(rect, insets);
          int diff;
          // BELOW_TOP and ABOVE_BOTTOM match no case and keep the rectangle inset 2 pixels on each
          // side.
          switch (titlePosition) {
             case DEFAULT_POSITION:
             case TOP:
                // Moves the top edge to the middle of the top inset. Example: an inner top inset
                // of 1 and a component 20 high give insets.top 24. So diff = 12 - 1 - 2 = 9, and
                // the border's top line lands 11 pixels down, inside the component's band from 2
                // to 22.
                diff = insets.top / 2 - borderInsets.top - 2;
                borderR.y += diff;
                borderR.height -= diff;
                break;
             case ABOVE_TOP:
                // The component sits above the border, so the border starts below the component's
                // height plus a 2-pixel gap; compR.height is 0 when there is no component.
                diff = compR.height + 2;
                borderR.y += diff;
                borderR.height -= diff;
                break;
             case BOTTOM:
                diff = insets.bottom / 2 - borderInsets.bottom - 2;
                borderR.height -= diff;
                break;
             case BELOW_BOTTOM:
                diff = compR.height + 2;
                borderR.height -= diff;
                break;

          }
          border.paintBorder(c, g, borderR.x, borderR.y, borderR.width, borderR.height);
          Color col = g.getColor();
          // Paints the component's rectangle with the host's background so no border line shows
          // behind the title; an empty rectangle fills nothing.
          g.setColor(c.getBackground());
          g.fillRect(compR.x,compR.y,compR.width,compR.height);
          g.setColor(col);
          if (_component != null) {
            _component.repaint();
          }
        }

        public Insets getBorderInsets(Component c, Insets insets) {
          Insets borderInsets;
          if (border != null) {
            borderInsets = border.getBorderInsets(c);
          }
          else {
            borderInsets = new Insets(0, 0, 0, 0);
          }
          // Every side gets 4 pixels plus the wrapped border's inset; the passed Insets object is
          // overwritten and returned.
          insets.top = 4 + borderInsets.top;
          insets.right = 4 + borderInsets.right;
          insets.bottom = 4 + borderInsets.bottom;
          insets.left = 4 + borderInsets.left;

          if ((c == null) || (_component == null)) {
            return insets;
          }
          int compHeight = 0;
          if (_component != null) {
             compHeight = _component.getPreferredSize().height;
          }
          switch (titlePosition) {
             case DEFAULT_POSITION:
             case TOP:
                // Adds only the amount by which the component is taller than the border's top
                // inset. For example, a top inset of 1 and a height of 20 add 19, giving 24.
                insets.top += Math.max(compHeight, borderInsets.top) - borderInsets.top;
                break;
             case ABOVE_TOP:
                insets.top += compHeight + 2;
                break;
             case BELOW_TOP:
                insets.top += compHeight + 2;
                break;
             case ABOVE_BOTTOM:
                insets.bottom += compHeight + 2;
                break;
            case BOTTOM:
                insets.bottom += Math.max(compHeight, borderInsets.bottom) - borderInsets.bottom;
                break;
            case BELOW_BOTTOM:
                insets.bottom += compHeight + 2;
                break;

          }
          return insets;
        }

        public JComponent getTitleComponent() {
          return _component;
        }

        public void setTitleComponent(JComponent component) {
          _component = component;
        }

        /**
         * Returns the component's bounds relative to the border's origin, sized to its preferred
         * size. borderInsets must be the full insets from getBorderInsets, and _component must be
         * non-null.
         */
        public Rectangle getComponentRect(Rectangle rect, Insets borderInsets) {
          Dimension compD = _component.getPreferredSize();
          Rectangle compR = new Rectangle(0, 0, compD.width, compD.height);
          switch (titlePosition) {
             case DEFAULT_POSITION:
             case TOP:
                // Centres the component vertically in the top inset, less 2 pixels on each side:
                // insets.top 24 and height 20 give y = 2 + 0 = 2.
                compR.y= 2 + (borderInsets.top - 2 -2 - compD.height)/2;
                break;
             case ABOVE_TOP:
                compR.y = 2;
                break;
             case BELOW_TOP:
                compR.y = borderInsets.top - compD.height - 2;
                break;
             case BOTTOM:
                compR.y = rect.height - borderInsets.bottom + 2 + (borderInsets.bottom - 2 -2 - compD.height)/2;
                break;
             case ABOVE_BOTTOM:
                compR.y = rect.height - borderInsets.bottom +2;
                break;
             case BELOW_BOTTOM:
                compR.y = rect.height - compD.height - 2;
                break;
          }
          // Justifications not listed here leave x at 0.
          switch (titleJustification) {
          case LEFT:
          case DEFAULT_JUSTIFICATION:
               compR.x = 5 + borderInsets.left;
               break;
          case CENTER:
              compR.x = (rect.width - compR.width) / 2;
              break;
          case RIGHT:
              compR.x = rect.width - borderInsets.right - TEXT_INSET_H - compR.width;
              break;
          }
          return compR;
        }

    }
