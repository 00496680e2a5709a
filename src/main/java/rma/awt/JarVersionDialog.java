/*
 * The constructor lays out a message area above a read-only table and an OK button that disposes
 * the dialog. setMsg and setJars fill these in afterwards, in either order. setJars clears the
 * table before adding one row per JarInfo, so calling it again replaces the rows rather than
 * appending to them.
 */
package rma.awt;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import rma.util.JarInfo;

/**
 * Tells the user of a jar version mismatch: the message over a table of the jars (name, version,
 * build date, vendor, path). OK closes it.
 */
public class JarVersionDialog extends JDialog
{
	/**
	 * The column order matches the order of the fields in each row built by setJars.
	 */
	static final String[] COLUMNS = {"Jar", "Version", "Build Date", "Vendor", "Path"};

	JTextArea _msgText = new JTextArea();
	DefaultTableModel _jarModel = new DefaultTableModel(COLUMNS, 0);

	public JarVersionDialog(Frame parent, boolean modal, String title)
	{
		super(parent, title, modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		_msgText.setEditable(false);
		// With opaque off, the text area takes the dialog background and reads as a plain message.
		_msgText.setOpaque(false);
		_msgText.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JTable table = new JTable(_jarModel);
		// A disabled table cannot have its cells selected or edited.
		table.setEnabled(false);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		getRootPane().setDefaultButton(okButton);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		getContentPane().add(_msgText, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setSize(640, 320);
		setLocationRelativeTo(parent);
	}

	/**
	 * @param jars JarInfo values keyed by jar name
	 */
	public void setJars(Hashtable jars)
	{
		_jarModel.setRowCount(0);
		// Rows come in the Hashtable's enumeration order, not in insertion or name order. The keys
		// themselves are not shown.
		for (Enumeration e = jars.elements(); e.hasMoreElements();)
		{
			JarInfo jar = (JarInfo)e.nextElement();
			_jarModel.addRow(new Object[] {jar.jarName, jar.jarVersion, jar.jarDate, jar.jarVendor, jar.jarPath});
		}
	}

	public void setMsg(String msg)
	{
		_msgText.setText(msg);
	}
}
