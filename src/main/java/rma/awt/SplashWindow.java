/*
 * Shows an undecorated splash window over an owner frame: a logo and a second image in the left
 * column, HTML text built from newline-separated input on the right, and an optional URL label
 * below. The constructor lays everything out, centers a fixed 400x300 window and shows it. It then
 * starts a daemon thread that sleeps waitTime milliseconds and hides and disposes the window on
 * the event thread. A mouse press closes it sooner, and a focus listener pulls it back to the
 * front whenever it loses focus.
 */
package rma.awt;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import rma.util.RMAConst;
import rma.util.RMAIO;

public class SplashWindow extends JWindow
{
	/**
	 * Contact block in the line format the constructor parses: newline-separated pieces whose own
	 * HTML tags pass into the label unchanged.
	 */
	public static final String STANDARD_HEC_INFO = "\n<br><br>For more information contact:\n<br>" +
		"<FONT SIZE=4>Example Modeling Group</FONT>\n" +
		"Sample Division\n" +
		"Example Agency\n" +
		"100 Sample Road\n"+
		"Exampleville, ZZ 00000";

	public static final String HEC_URL = "www.splash-info.example";


	/**
	 * Raw URL kept so the hover and click listeners can rebuild the label text and launch the
	 * link; it stays null when no url was given.
	 */
	String _urlText;

	JLabel _urlLabel;


	/**
	 * Shows a splash window that closes itself after waitTime milliseconds
	 * or when clicked. The first line of text is shown as the title.
	 */
	public SplashWindow(String text, String url, Frame f, int waitTime, 
						String image )
	{
		super(f);
		// ImageIcon(String) loads these paths as files relative to the working directory.
		if (image == null)
			image = "Images/heclogo2.gif";
		getContentPane().setLayout(new GridBagLayout());

		// One bordered panel fills the content pane; the images sit in column 0, rows 0 and 1, and
		// the text label spans both rows in column 1.
		JPanel panel = new JPanel( new GridBagLayout());
		Border lineBorder = 
			new LineBorder(UIManager.getColor("TextField.foreground"),3);
		Border bevelBorder = new BevelBorder(BevelBorder.RAISED);
		panel.setBorder(BorderFactory.createCompoundBorder(bevelBorder,lineBorder));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RMAInsets.insets(0,0,0,0);
		getContentPane().add(panel, gbc);


		JLabel l = new JLabel(new ImageIcon(image));
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets(5,5,0,5);
		panel.add(l, gbc);

		l = new JLabel(new ImageIcon("Images/hecanimlog_bottom.gif"));

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RMAInsets.insets(0,5,0,5);
		panel.add(l, gbc);


		// Delimiters come back as tokens, so each newline is its own token. The text must have a
		// newline after the title, or the second nextToken call throws NoSuchElementException.
		StringTokenizer strTok = new StringTokenizer(text, "\n", true);
		StringBuffer buffer = new StringBuffer(text.length()+20);
		buffer.append("<html><FONT FACE=\"Arial\">");
		buffer.append("<FONT SIZE=18>");
		buffer.append(strTok.nextToken());
		buffer.append("</FONT><br>");
		strTok.nextToken(); //eat the newline
		String token;
		strTok.countTokens();
		// This flag is not cleared by newline tokens. With main's text, "Version 1.0" and the
		// following "<br><br>For more information contact:" both get size 6, and the later lines
		// stay plain.
		boolean lastWasVersion = false;
		while (strTok.hasMoreTokens())
		{
			token = strTok.nextToken();
			if (token.equals("\n"))
			{
				buffer.append("<br>");
			}
			else if (token.startsWith("Version"))
			{
				buffer.append("<FONT SIZE=6>");
				buffer.append(token);
				buffer.append("</FONT>");
				lastWasVersion = true;
			}
			else
			{
				if (lastWasVersion)
				{
					lastWasVersion = false;
					buffer.append("<FONT SIZE=6>");
					buffer.append(token);
					buffer.append("</FONT>");
				}
				else
				{
					buffer.append(token);
				}
			}
		}
		JLabel aboutLabel = new JLabel(buffer.toString());

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridheight = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RMAInsets.insets(5,5,0,5);
		panel.add(aboutLabel, gbc);

		// The URL row is added only for a non-null url; otherwise _urlLabel stays null, which the
		// listener block below checks.
		if (url != null)
		{
			_urlText = url;
			_urlLabel = 
				new JLabel("<html>" + url + "</html>");
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.gridheight = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = RMAInsets.insets(5,5,0,5);
			panel.add(_urlLabel, gbc);
		}
		aboutLabel.setBackground(getContentPane().getBackground());
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The fixed size replaces any layout size and drives the centering: on a 1920x1080 screen
		// the window lands at (760, 390).
		setSize(400, 300);

		Dimension labelSize = getSize();
		setLocation(screenSize.width/2 - (labelSize.width/2),
			screenSize.height/2 - (labelSize.height/2));

		// On WINDOWS_NT systems the link is opened through cmd.exe
		if (_urlLabel != null && RMAIO.getOSType() == RMAConst.WINDOWS_NT)
		{
			// Hovering underlines the link in blue by swapping the label's HTML. A click hands the
			// URL to the shell's start command and prints an IOException instead of throwing it.
			_urlLabel.addMouseListener(new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						String[] cmd = {"cmd.exe", "/c", "start", _urlText};
						try
						{
							Runtime.getRuntime().exec(cmd);
						}
						catch (IOException ioe)
						{
							System.out.println(
								"Exception running " + cmd + " " + e);
						}
					}


					public void mouseEntered(MouseEvent e)
					{
						_urlLabel.setText("<html><font=+0 color=blue><u>" + 
							_urlText + "</u></font></html>");			}

					public void mouseExited(MouseEvent e)
					{
						_urlLabel.setText("<html>" + _urlText + "</html>");			}
				});

		}

		// A press anywhere on the window closes it early, whatever the timer is doing.
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				setVisible(false);
				dispose();
			}
		});

		final int pause = waitTime;
        // Run through invokeAndWait, so hiding and disposing happen on the event thread rather
        // than on the sleeping thread.
        final Runnable closerRunner = new Runnable()
		{
			public void run()
			{
				setVisible(false);
				dispose(); // Destroy the JWindow and free resources.
			}
		};

      	Runnable waitRunner = new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(pause); // Keep the splash up for the requested time.
					SwingUtilities.invokeAndWait(closerRunner); // Close and dispose the splash window.
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		};


		// On focus loss the window is raised at once and again after pending events, keeping it
		// above windows that open while it shows.
		this.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				toFront();
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run() { toFront(); repaint();}
				});
			}
		});
		// Shown before the timer starts; the focus request is queued so it runs after the window
		// is visible.
		setVisible(true);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {requestFocus();}
		});

		Thread splashThread = new Thread(waitRunner, "SplashThread");
		// Daemon, so a pending sleep does not keep the JVM running once other threads end.
		splashThread.setDaemon(true);
		splashThread.start();
	  }

	public void dispose()
	{
		super.dispose();
	}
	
	/**
	 * Demo run with a 15-second timeout and an owner frame that is never shown.
	 */
	public static void main(String[] args)
	{
		new SplashWindow("ResSim\nVersion 1.0\n" +
			"<br><br>For more information contact:\n<br>" +
			"<FONT SIZE=4>Example Modeling Group</FONT>\n" +
			"Sample Division\n" +
			"Example Agency\n" +
			"100 Sample Road\n"+
			"Exampleville, ZZ 00000", HEC_URL, new Frame(), 15000, "Images/rss/dam256contrastbrighter.gif");
	}

}
