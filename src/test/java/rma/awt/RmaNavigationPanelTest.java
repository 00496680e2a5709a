/*
 * Drives the four navigation buttons of RmaNavigationPanel with doClick(0) and checks three
 * outputs: the index handed to a recording RecordSelectorListener, the selected index of an
 * attached JComboBox, and the 1-based " n of m " counter label. fillForm is given either a combo
 * box, whose added items and replaced model the counter follows, or a current index and a total.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.junit.Test;

import rma.awt.event.RecordSelectorListener;

/**
 * The record navigator's buttons drive a RecordSelectorListener and an attached JComboBox.
 */
public class RmaNavigationPanelTest
{
	/**
	 * Records every index it is asked to select and answers with accept, so a test can make the
	 * panel see a refused selection.
	 */
	static class Selector implements RecordSelectorListener
	{
		/**
		 * Kept in call order, so the whole sequence of requests can be compared as one string.
		 */
		final List<Integer> selected = new ArrayList<Integer>();
		boolean accept = true;
		public boolean selectRecord(int index) { selected.add(index); return accept; }
		public boolean newRecord() { return false; }
	}

	@Test
	public void buttonsDriveListenerComboAndCounter()
	{
		RmaNavigationPanel nav = new RmaNavigationPanel();
		JComboBox<String> combo = new JComboBox<String>(new String[] {"a", "b", "c", "d", "e"});
		Selector sel = new Selector();
		nav.fillForm(combo);
		nav.addRecordSelectorListener(sel);
		assertEquals(" 1 of 5 ", nav.jL_Counter.getText());
		// the shipped images give the icon-only buttons a size
		assertNotNull(nav.jB_GoEnd.getIcon());

		nav.jB_GoEnd.doClick(0);
		assertEquals(4, combo.getSelectedIndex());
		assertEquals(" 5 of 5 ", nav.jL_Counter.getText());
		nav.jB_GoBack.doClick(0);
		assertEquals(3, combo.getSelectedIndex());
		nav.jB_GoStart.doClick(0);
		assertEquals(0, combo.getSelectedIndex());
		nav.jB_GoForward.doClick(0);
		assertEquals(1, combo.getSelectedIndex());
		assertEquals(" 2 of 5 ", nav.jL_Counter.getText());
		assertEquals("[4, 3, 0, 1]", sel.selected.toString());
	}

	@Test
	public void previousAndNextStopAtTheEnds()
	{
		RmaNavigationPanel nav = new RmaNavigationPanel();
		Selector sel = new Selector();
		nav.addRecordSelectorListener(sel);
		// At index 0 of 3, Back still asks for index 0, and at index 2 of 3 Forward still asks for
		// 2, so the index is held at the ends and neither wraps nor skips the listener.
		nav.fillForm(0, 3);
		nav.jB_GoBack.doClick(0);
		nav.fillForm(2, 3);
		nav.jB_GoForward.doClick(0);
		assertEquals("[0, 2]", sel.selected.toString());
		assertEquals(" 3 of 3 ", nav.jL_Counter.getText());
	}

	@Test
	public void refusedSelectionLeavesTheCounter()
	{
		RmaNavigationPanel nav = new RmaNavigationPanel();
		Selector sel = new Selector();
		// A refusing listener still receives index 3, but the counter keeps showing the old
		// position.
		sel.accept = false;
		nav.addRecordSelectorListener(sel);
		nav.fillForm(2, 5);
		nav.jB_GoForward.doClick(0);
		assertEquals("[3]", sel.selected.toString());
		assertEquals(" 3 of 5 ", nav.jL_Counter.getText());
	}

	@Test
	public void counterFollowsComboItemsAndModel()
	{
		RmaNavigationPanel nav = new RmaNavigationPanel();
		JComboBox<String> combo = new JComboBox<String>(new String[] {"a", "b"});
		nav.fillForm(combo);
		// The item added after fillForm raises the total to 3, so the panel follows the combo's
		// model and not a count taken once.
		combo.addItem("c");
		assertEquals(" 1 of 3 ", nav.jL_Counter.getText());
		// Replacing the model outright is followed too, and End then selects the new last index,
		// 3.
		combo.setModel(new DefaultComboBoxModel<String>(new String[] {"x", "y", "z", "w"}));
		assertEquals(" 1 of 4 ", nav.jL_Counter.getText());
		nav.jB_GoEnd.doClick(0);
		assertEquals(3, combo.getSelectedIndex());
		assertEquals(" 4 of 4 ", nav.jL_Counter.getText());
	}
}
