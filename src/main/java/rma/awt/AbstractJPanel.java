package rma.awt;

import javax.swing.JPanel;

/**
 * Base of the form panels (see DefaultJPanel).
 */
public abstract class AbstractJPanel extends JPanel
{
}
