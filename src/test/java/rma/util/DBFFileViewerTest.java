/*
 * Drives DBFFileViewer through its menus on a .dbf file written by fixture with javadbf.
 * Afterwards the file is checked with javadbf (records, object) and the table is checked with
 * rows. setUp points user.home at a new temporary folder, so anything the viewer keeps under the
 * home folder lands there. tearDown restores user.home, interrupts dialog watchers and disposes
 * windows. Menu clicks run on the event thread with invokeAndWait, and a modal dialog blocks that
 * call until it closes. So the answer for a dialog must be registered with answer before the click
 * that opens it.
 */
package rma.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;
import com.linuxense.javadbf.DBFWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rma.awt.ControlsGui;
import rma.awt.SerializerEditDlg;

/**
 * DBFFileViewer on a .dbf object store written here, and the rules its record cursor rests on.
 */
public class DBFFileViewerTest
{
	File _dir;
	String _home;
	/**
	 * Threads returned by ControlsGui.whenShown; the list is static because answer is static, and
	 * tearDown interrupts every entry.
	 */
	static List<Thread> _answers = new ArrayList<Thread>();

	@Before
	public void setUp() throws Exception
	{
		_dir = Files.createTempDirectory("dbfviewer").toFile();
		_home = System.getProperty("user.home");
		System.setProperty("user.home", _dir.getPath());
	}

	@After
	public void tearDown() throws Exception
	{
		System.setProperty("user.home", _home);
		for (Thread t : _answers)
			t.interrupt();
		// Disposal is queued on the event thread rather than done from the test thread.
		SwingUtilities.invokeLater(() ->
		{
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Writes store.dbf with F_ID, F_NAME, F_DESC, F_OBJ and the records (id, name) in this physical order;
	 * the record numbers (from 1) in deleted get the delete flag.
	 */
	File fixture(boolean withId, Object[][] records, int... deleted) throws Exception
	{
		// Always the same name, so a second fixture call, as in the pack test, rewrites the open
		// file in place.
		File f = new File(_dir, "store.dbf");
		List<DBFField> fields = new ArrayList<DBFField>();
		if (withId)
			fields.add(new DBFField("F_ID", DBFDataType.NUMERIC, 10, 0));
		fields.add(new DBFField("F_NAME", DBFDataType.CHARACTER, 64));
		fields.add(new DBFField("F_DESC", DBFDataType.CHARACTER, 128));
		fields.add(new DBFField("F_OBJ", DBFDataType.CHARACTER, 254));
		try (FileOutputStream out = new FileOutputStream(f))
		{
			DBFWriter w = new DBFWriter(out);
			w.setFields(fields.toArray(new DBFField[0]));
			for (Object[] r : records)
			{
				// For id 2 this gives "{ = rma.Sample2\nI=2\n}", so each object names its own id.
				String obj = "{ = rma.Sample" + r[0] + "\nI=" + r[0] + "\n}";
				w.addRecord(withId ? new Object[]{r[0], r[1], "desc " + r[1], obj} : new Object[]{r[1], "desc " + r[1], obj});
			}
			w.close();
		}
		try (RandomAccessFile raf = new RandomAccessFile(f, "rw"))
		{
			// The dBase header keeps its length at bytes 8 to 9 and the record length at bytes 10
			// to 11, little-endian, while RandomAccessFile reads big-endian, hence reverseBytes.
			// Record n starts at header + (n - 1) * length, and its first byte is the delete flag;
			// for example, deleted 1 writes '*' at offset header.
			raf.seek(8);
			int header = Short.reverseBytes(raf.readShort()), length = Short.reverseBytes(raf.readShort());
			for (int recNo : deleted)
			{
				raf.seek(header + (recNo - 1) * length);
				raf.write('*');
			}
		}
		return f;
	}

	File fixture(int... deleted) throws Exception
	{
		// Physical order is ids 2, 1, 3 with names b, a, c, so physical order differs from id
		// order.
		return fixture(true, new Object[][]{{2, "b"}, {1, "a"}, {3, "c"}}, deleted);
	}

	/** The records in the file as "id name desc deleted", physical order, read with javadbf. */
	static List<String> records(File f) throws Exception
	{
		List<String> list = new ArrayList<String>();
		// The third argument makes javadbf return deleted rows too, so a row still flagged shows
		// with " deleted".
		try (DBFReader r = new DBFReader(new FileInputStream(f), null, true))
		{
			DBFRow row;
			while ((row = r.nextRow()) != null)
				list.add(row.getInt("F_ID") + " " + row.getString("F_NAME") + " " + row.getString("F_DESC") + (row.isDeleted() ? " deleted" : ""));
		}
		return list;
	}

	static String object(File f, int id) throws Exception
	{
		// The default reader skips deleted rows; null means no live row has that id.
		try (DBFReader r = new DBFReader(new FileInputStream(f)))
		{
			DBFRow row;
			while ((row = r.nextRow()) != null)
				if (row.getInt("F_ID") == id)
					return row.getString("F_OBJ");
		}
		return null;
	}

	/** Hands the next modal dialog that shows to answer, on the event thread. */
	static void answer(final Consumer<JDialog> answer)
	{
		// Only a modal JDialog triggers the watcher; the answer then runs with that dialog.
		_answers.add(ControlsGui.whenShown(w -> w instanceof JDialog && ((JDialog)w).isModal(), w -> answer.accept((JDialog)w)));
	}

	/** Answers the next option pane: types text (when given) and presses the button. */
	static void answer(final String text, final String buttonText)
	{
		answer(d ->
		{
			if (text != null)
				ControlsGui.find(d, JTextField.class, t -> true).setText(text);
			ControlsGui.click(d, buttonText);
		});
	}

	static void click(JMenuItem item) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> item.doClick());
	}

	/** A viewer with f opened through File > Open. */
	DBFFileViewer open(File f) throws Exception
	{
		DBFFileViewer[] v = new DBFFileViewer[1];
		SwingUtilities.invokeAndWait(() -> v[0] = new DBFFileViewer());
		// The answer is set up before the click, since the modal file chooser holds invokeAndWait
		// until it is approved.
		answer(d ->
		{
			JFileChooser chooser = ControlsGui.find(d, JFileChooser.class, c -> true);
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
		click(v[0].fileMenu.getItem(0));
		return v[0];
	}

	/**
	 * Joins columns 0, 1, 2 and 4 of each table row; column 3 is not compared.
	 */
	static List<String> rows(DBFFileViewer v)
	{
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < v.objectTable.getRowCount(); i++)
			list.add(v.objectTable.getCell(i, 0) + " " + v.objectTable.getCell(i, 1) + " " + v.objectTable.getCell(i, 2)
				+ " " + v.objectTable.getCell(i, 4));
		return list;
	}

	static void select(DBFFileViewer v, int row) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> v.objectTable.setRowSelectionInterval(row, row));
	}

	static Color foreground(DBFFileViewer v, int row)
	{
		// Prepares the renderer for column 2 as the table would, so the colour returned is the one
		// actually painted.
		return v.objectTable.prepareRenderer(v.objectTable.getCellRenderer(row, 2), row, 2).getForeground();
	}

	@Test(timeout = 30000)
	public void listsRecordsAndSavesAnEditedObject() throws Exception
	{
		File f = fixture();
		DBFFileViewer v = open(f);
		assertEquals(f.getAbsolutePath(), v.fileNameTxt.getText());
		List<String> expected = new ArrayList<String>();
		// Rows follow id order. Column 0 is the physical record number and column 1 the id as a
		// number; record 2 has id 1, hence "2 1.0 a".
		expected.add("2 1.0 a rma.Sample1");
		expected.add("1 2.0 b rma.Sample2");
		expected.add("3 3.0 c rma.Sample3");
		assertEquals(expected, rows(v));
		assertEquals("3", v.recordCntTxt.getText());
		assertEquals(NumberFormat.getInstance().format(f.length()), v.fileSizeTxt.getText());

		select(v, 1);
		Rectangle r = v.objectTable.getCellRect(1, 2, true);
		// A click count of 2 on the name cell is the double click that opens the object editor.
		SwingUtilities.invokeAndWait(() -> v.objectTable.dispatchEvent(new MouseEvent(v.objectTable, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false)));
		SerializerEditDlg dlg = null;
		// The editor is found among the showing windows, because nothing returns it to the test.
		for (Window w : Window.getWindows())
			if (w instanceof SerializerEditDlg && w.isShowing())
				dlg = (SerializerEditDlg)w;
		assertEquals("{ = rma.Sample2\nI=2\n}", dlg.getText());

		JTextArea area = dlg.getTextArea();
		SwingUtilities.invokeAndWait(() -> area.setText("{ = rma.Sample2\nI=22\n}"));
		// Answers Yes to the confirmation that saving from the editor's first menu item brings up.
		answer(null, "Yes");
		click(dlg.getJMenuBar().getMenu(0).getItem(0));
		assertEquals("{ = rma.Sample2\nI=22\n}", object(f, 2));
		assertEquals("{ = rma.Sample2\nI=22\n}", v.objectTable.getCell(1, 5));
		// The save changed only F_OBJ: the name and description of id 2 are as written.
		assertEquals("2 b desc b", records(f).get(0));
	}

	@Test(timeout = 30000)
	public void renameWritesOnlyTheName() throws Exception
	{
		File f = fixture();
		DBFFileViewer v = open(f);
		select(v, 2);
		answer("cee", "OK");
		click(v.renameMenuItem);
		// Only F_NAME changed; the object text of id 3 is untouched.
		assertEquals("3 cee desc c", records(f).get(2));
		assertEquals("3 3.0 cee rma.Sample3", rows(v).get(2));
		assertEquals("{ = rma.Sample3\nI=3\n}", object(f, 3));
	}

	@Test(timeout = 30000)
	public void copyGivesTheObjectAndKeepsTheDestinationsNameAndDescription() throws Exception
	{
		File f = fixture();
		DBFFileViewer v = open(f);
		select(v, 0);
		// Copies row 0 (id 1) onto id 2: the destination takes the object and keeps its own name
		// and description.
		answer("2", "OK");
		click(v.copyMenuItem);
		assertEquals("2 b desc b", records(f).get(0));
		assertEquals("{ = rma.Sample1\nI=1\n}", object(f, 2));
		assertEquals("1 2.0 b rma.Sample1", rows(v).get(1));
	}

	@Test(timeout = 30000)
	public void deleteRemovesTheRecordFromTheFile() throws Exception
	{
		File f = fixture();
		DBFFileViewer v = open(f);
		select(v, 0);
		click(v.deleteMenuItem);
		List<String> expected = new ArrayList<String>();
		expected.add("2 b desc b");
		expected.add("3 c desc c");
		// With deleted rows shown, neither remaining record carries the flag.
		assertEquals(expected, records(f));
		assertEquals(2, v.objectTable.getRowCount());
		assertEquals("2", v.recordCntTxt.getText());
	}

	@Test(timeout = 30000)
	public void deletedRecordsShowInRedOnlyWithShowDeletedAndUndeleteRestoresThem() throws Exception
	{
		// Flags physical record 1, which is id 2 ("b"); it drops out of the table while the record
		// count stays 3.
		File f = fixture(1);
		DBFFileViewer v = open(f);
		List<String> expected = new ArrayList<String>();
		expected.add("2 1.0 a rma.Sample1");
		expected.add("3 3.0 c rma.Sample3");
		assertEquals(expected, rows(v));
		assertEquals("3", v.recordCntTxt.getText());

		click(v.showDeletedMenuItem);
		assertEquals(3, v.objectTable.getRowCount());
		assertEquals("1 2.0 b rma.Sample2", rows(v).get(0));
		// With deleted rows shown, the flagged record comes back and is painted red, and Undelete
		// is enabled only while a deleted row is selected.
		assertEquals(Color.red, foreground(v, 0));
		assertFalse(Color.red.equals(foreground(v, 1)));
		assertTrue(v.undeleteMenuItem.isVisible());
		select(v, 1);
		assertFalse(v.undeleteMenuItem.isEnabled());
		select(v, 0);
		assertTrue(v.undeleteMenuItem.isEnabled());

		click(v.undeleteMenuItem);
		// Undelete clears the flag in the file as well as the red colour.
		assertEquals("2 b desc b", records(f).get(0));
		assertFalse(Color.red.equals(foreground(v, 0)));

		click(v.showDeletedMenuItem);
		assertEquals(3, v.objectTable.getRowCount());
		// Turning the option off again hides Undelete; all 3 rows stay because none is deleted
		// now.
		assertFalse(v.undeleteMenuItem.isVisible());
	}

	@Test(timeout = 30000)
	public void packDropsDeletedRecordsAndReloadReadsTheFileAgain() throws Exception
	{
		// Flags id 3. Packing must shrink the file to 2 records and update the size shown.
		File f = fixture(3);
		DBFFileViewer v = open(f);
		long before = f.length();
		click(v.packMenuItem);
		assertEquals(2, records(f).size());
		assertTrue(f.length() < before);
		assertEquals(NumberFormat.getInstance().format(f.length()), v.fileSizeTxt.getText());

		// another program rewrites the file
		fixture();
		// File menu item 1 reloads the same file from disk and picks up the 3 rewritten records.
		click(v.fileMenu.getItem(1));
		assertEquals(3, v.objectTable.getRowCount());
		assertEquals("3", v.recordCntTxt.getText());
	}

	/** Packing a file without the end-of-file byte and without deleted records writes the byte back. */
	@Test(timeout = 30000)
	public void packWithoutTheEndOfFileByteAddsIt() throws Exception
	{
		File f = fixture();
		try (RandomAccessFile raf = new RandomAccessFile(f, "rw"))
		{
			// Cuts the last byte, the end-of-file marker, so the file is one byte short.
			raf.setLength(raf.length() - 1);
		}
		long before = f.length();
		DBFFileViewer v = open(f);
		click(v.packMenuItem);
		assertEquals(before + 1, f.length());
		assertEquals(3, records(f).size());
	}

	/** Saving a record that is no longer in the table (deleted while its editor was open) fails. */
	@Test(timeout = 30000)
	public void savingARecordNoLongerListedFails() throws Exception
	{
		DBFFileViewer v = open(fixture());
		select(v, 0);
		click(v.deleteMenuItem);
		// saveRecord returns false instead of writing once its record has left the table.
		assertFalse(v.saveRecord(1, "{ = rma.Sample1\nI=9\n}"));
	}

	@Test(timeout = 30000)
	public void withoutAnIdFieldRowsFollowTheRecordNumbers() throws Exception
	{
		// Without F_ID, column 1 is filled from the record number, so it matches column 0.
		File f = fixture(false, new Object[][]{{2, "b"}, {1, "a"}});
		DBFFileViewer v = open(f);
		List<String> expected = new ArrayList<String>();
		expected.add("1 1 b rma.Sample2");
		expected.add("2 2 a rma.Sample1");
		assertEquals(expected, rows(v));
	}

	@Test(timeout = 30000)
	public void recentFilesSurviveARestart() throws Exception
	{
		File f = fixture();
		DBFFileViewer v = open(f);
		// exitApp without its System.exit: the list is saved, then the file closed
		Method save = DBFFileViewer.class.getDeclaredMethod("saveLastFile");
		save.setAccessible(true);
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				save.invoke(v);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			v.closeFile();
		});

		DBFFileViewer[] next = new DBFFileViewer[1];
		SwingUtilities.invokeAndWait(() -> next[0] = new DBFFileViewer());
		JMenuItem recent = null;
		// Recent files are menu items named with the file's path; clicking the one for f reopens
		// it in the new viewer.
		for (Component c : next[0].fileMenu.getMenuComponents())
			if (c instanceof JMenuItem && f.getPath().equals(c.getName()))
				recent = (JMenuItem)c;
		click(recent);
		assertEquals(3, next[0].objectTable.getRowCount());
	}
}
