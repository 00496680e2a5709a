/*
 * Checks the reflection-driven listeners of rma.awt.event: each is built with a target and a
 * method name, and on an event it calls that no-argument method on the target. Target records
 * every call in the list it inherits from Base, so the order and number of calls can be compared
 * as one string.
 */
package rma.awt.event;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;

import org.junit.Test;

/** The reflect listeners call the named method of their target. */
public class ReflectListenerTest
{
	public static class Base
	{
		/**
		 * Filled by both Base and Target methods, so one list shows inherited and declared methods
		 * being called.
		 */
		List calls = new ArrayList();

		public void inherited()
		{
			calls.add("inherited");
		}
	}

	public static class Target extends Base
	{
		public void save()
		{
			calls.add("save");
		}

		/**
		 * Private on purpose, so the multi-listener test can show that even private methods are
		 * reached.
		 */
		private void hidden()
		{
			calls.add("hidden");
		}
	}

	@Test
	public void actionListenerCallsTheMethodOfTheTargetClass()
	{
		Target t = new Target();
		JButton b = new JButton();
		b.addActionListener(new ReflectActionListener(t, "save"));
		// A name with no matching method: the click still completes and only save is recorded.
		b.addActionListener(new ReflectActionListener(t, "missing"));
		b.doClick();
		assertEquals("[save]", t.calls.toString());
	}

	@Test
	public void reflectListenerFindsSuperclassMethodsAndSkipsDeselection()
	{
		Target t = new Target();
		ReflectListener l = new ReflectListener(t, "inherited");
		JCheckBox box = new JCheckBox();
		l.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
		// The SELECTED event and the ChangeEvent each call the method, while the DESELECTED event
		// is skipped, hence two entries.
		l.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.DESELECTED));
		l.stateChanged(new ChangeEvent(box));
		assertEquals("[inherited, inherited]", t.calls.toString());
	}

	@Test
	public void multiListenerDispatchesBySourceAndReachesPrivateMethods()
	{
		Target t = new Target();
		JButton save = new JButton();
		JButton hide = new JButton();
		JButton other = new JButton();
		ReflectMultiListener l = new ReflectMultiListener(t, save, "save").add(t, hide, "hidden");
		// The event from the hide button calls the private method, and its SHIFT modifier is kept
		// for getModifiers.
		l.actionPerformed(new ActionEvent(hide, ActionEvent.ACTION_PERFORMED, "", ActionEvent.SHIFT_MASK));
		assertEquals(ActionEvent.SHIFT_MASK, l.getModifiers());
		l.actionPerformed(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, ""));
		// A source that was never registered calls nothing, and after remove, events from save
		// call nothing either.
		l.actionPerformed(new ActionEvent(other, ActionEvent.ACTION_PERFORMED, ""));
		l.remove(save);
		l.actionPerformed(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals("[hidden, save]", t.calls.toString());
	}
}
