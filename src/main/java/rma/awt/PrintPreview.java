/*
 * The constructor only stores the document and defers building to the event thread, so the dialog
 * appears after the constructor has returned. buildControls draws each page into an off-screen
 * image sized to its PageFormat and stacks the images in a scroll pane. It adds Print, which hands
 * the same Pageable to a PrinterJob, and Close. Drawing stops at the first page that throws or
 * does not return PAGE_EXISTS.
 */
package rma.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * <P>A window that shows every page of a Pageable document, one under the other, with
 * a Print and a Close button. It builds and shows itself on the event thread.
 */
public class PrintPreview extends JDialog
{
	protected Pageable m_document;

	public PrintPreview(Frame owner, Pageable document, String title)
	{
		super(owner, title, false);
		m_document = document;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				buildControls();
			}
		});
	}

	private void buildControls()
	{
		// Zero rows and one column stack the pages vertically, 10 pixels apart.
		JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));
		pages.setBackground(Color.gray);
		pages.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// getNumberOfPages lays the document out. Pages are then drawn once each and in order,
		// because a print manager steps to its next column page when the page index changes.
		int numPages = m_document.getNumberOfPages();
		for (int i = 0; i < numPages; i++)
		{
			PageFormat pf = m_document.getPageFormat(i);
			// Points map one to one onto pixels, with fractions dropped; a 612 by 792 letter page
			// gives a 612 by 792 image.
			BufferedImage image = new BufferedImage((int)pf.getWidth(), (int)pf.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.white);
			// A new TYPE_INT_RGB image starts out black, so it is filled white before the
			// Printable draws on it.
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setClip(0, 0, image.getWidth(), image.getHeight());
			// This stays NO_SUCH_PAGE when print throws, so a failed page ends the preview the
			// same way a missing page does.
			int result = Printable.NO_SUCH_PAGE;
			try
			{
				result = m_document.getPrintable(i).print(g, pf, i);
			}
			catch (PrinterException e)
			{
				e.printStackTrace();
			}
			g.dispose();
			if (result != Printable.PAGE_EXISTS)
				break;
			JLabel page = new JLabel(new ImageIcon(image));
			page.setBorder(BorderFactory.createLineBorder(Color.black));
			pages.add(page);
		}

		JButton printButton = new JButton("Print");
		printButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PrinterJob job = PrinterJob.getPrinterJob();
				// The printer receives the document's own formats and printables, not the preview
				// images.
				job.setPageable(m_document);
				try
				{
					// printDialog returns false when the user cancels it, and then nothing is
					// printed.
					if (job.printDialog())
						job.print();
				}
				catch (PrinterException ex)
				{
					System.err.println("Printing error: " + ex.toString());
				}
			}
		});
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(printButton);
		buttons.add(closeButton);

		JScrollPane scroll = new JScrollPane(pages);
		scroll.getVerticalScrollBar().setUnitIncrement(20);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// The width fits the widest page plus 40 pixels, up to 900; the height is fixed at 700 and
		// the scroll pane shows the rest.
		setSize(Math.min(pages.getPreferredSize().width + 40, 900), 700);
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
