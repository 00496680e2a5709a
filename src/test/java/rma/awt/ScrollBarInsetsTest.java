/*
 * Checks that RMAJScrollBar reports value changes made while a mouse button is held as adjusting
 * TRACK events and sends one final non-adjusting TRACK event on release. Also checks that
 * RMAInsets.insets hands out one shared Insets instance per combination of its four values.
 */
package rma.awt;

import static org.junit.Assert.*;

import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** RMAJScrollBar and RMAInsets. */
public class ScrollBarInsetsTest
{
	@Test
	public void scrollBarAdjustsWhileTheMouseIsDownAndReportsOnRelease()
	{
		RMAJScrollBar bar = new RMAJScrollBar(RMAJScrollBar.VERTICAL);
		List<String> seen = new ArrayList<>();
		// Each event is flattened to "type:adjusting:value" so the whole sequence can be searched
		// and its last entry compared.
		bar.addAdjustmentListener(e -> seen.add(e.getAdjustmentType() + ":" + e.getValueIsAdjusting() + ":" + e.getValue()));
		// The press alone puts the bar into the adjusting state, before any value changes.
		bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		assertTrue(bar.getValueIsAdjusting());
		bar.setValue(30);
		int before = seen.size();
		bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		assertFalse(bar.getValueIsAdjusting());
		assertTrue(seen.toString(), seen.contains(AdjustmentEvent.TRACK + ":true:30"));
		// the model's end of adjusting, then the bar's own final TRACK event
		assertEquals(seen.toString(), 2, seen.size() - before);
		assertEquals(AdjustmentEvent.TRACK + ":false:30", seen.get(seen.size() - 1));
	}

	@Test
	public void insetsAreShared()
	{
		assertSame(RMAInsets.INSETS5050, RMAInsets.insets(5, 0, 5, 0));
		// Equal arguments return the very same object, while swapped values give a different
		// instance that still equals a plain Insets with those values.
		assertSame(RMAInsets.insets(1, 11, 0, 0), RMAInsets.insets(1, 11, 0, 0));
		assertNotSame(RMAInsets.insets(1, 11, 0, 0), RMAInsets.insets(11, 1, 0, 0));
		assertEquals(new java.awt.Insets(11, 1, 0, 0), RMAInsets.insets(11, 1, 0, 0));
	}
}
