/*
 * Drives the real RMAVCRControls buttons, clicked on the Swing event thread, and checks that
 * VCRControlsListenerImpl moves a recording Player through its five frames, 0 to 4. Play runs on
 * impl._playerThread, so those tests wait for that thread to end before reading positions. The
 * step and skip buttons have moved the player by the time the click returns. setUp builds the
 * controls on the event thread and attaches the listener before each test.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import rma.awt.ControlsGui;
import rma.awt.RMAVCRControls;

/**
 * RMAVCRControls driving a VCRPlayer through VCRControlsListenerImpl and VCRPlayerThread.
 */
public class VCRControlsListenerImplTest
{
	/** A five-frame animation that records every position it is set to. */
	static class Player implements VCRPlayer
	{
		/**
		 * The list is copy-on-write and the fields are volatile because the player thread writes
		 * them while the test thread reads them.
		 */
		final List<Integer> positions = new CopyOnWriteArrayList<Integer>();
		volatile int pos;
		volatile int delay;
		public void setDelay(int d) { delay = d; }
		public int getDelay() { return delay; }
		/**
		 * Five frames, indices 0 to 4, match the maximum of 4 given to the controls in setUp.
		 */
		public int getPlaySize() { return 5; }
		public void setCurrentPosition(int p) { pos = p; positions.add(p); }
		public int getCurrentPosition() { return pos; }
		public String getCurrentLocation() { return "frame " + pos; }
		public boolean hasData() { return true; }
	}

	/** also bounds setUp, which waits on the event thread */
	@Rule
	public Timeout timeout = Timeout.seconds(10);

	RMAVCRControls controls;
	Player player;
	VCRControlsListenerImpl impl;

	@Before
	public void setUp() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Swing components are created and changed on the event thread.
			controls = new RMAVCRControls();
			controls.setMaxValue(4);
			controls.setCurrentPosition(0, false);
		});
		player = new Player();
		impl = new VCRControlsListenerImpl(controls, player);
		// Short delays keep a full play well inside the ten-second timeout.
		impl.setPlayDelay(20);
		impl.setFastForwardDelay(5);
		controls.addVCRControlsListener(impl);
	}

	static AbstractButton button(Container c, String tip)
	{
		// Buttons are found by their tool tip text, so each tip used below, including "Skip to
		// begining", must match the controls exactly.
		return ControlsGui.find(c, AbstractButton.class, b -> tip.equals(b.getToolTipText()));
	}

	void click(String tip) throws Exception
	{
		AbstractButton b = button(controls, tip);
		assertNotNull(tip, b);
		// doClick(0) presses without any visible delay, and invokeAndWait returns once the action
		// listeners have run.
		SwingUtilities.invokeAndWait(() -> b.doClick(0));
	}

	void awaitEnd() throws Exception
	{
		// Waits at most 5 s, then fails if the thread is still alive, rather than hanging.
		impl._playerThread.join(5000);
		assertFalse("player thread still running", impl._playerThread.isAlive());
	}

	@Test
	public void playStepsThroughEveryFrameAndStops() throws Exception
	{
		// the images give the icon-only buttons a size
		assertTrue(button(controls, "Play").getPreferredSize().width >= 16);
		click("Play");
		awaitEnd();
		assertEquals(4, player.getCurrentPosition());
		assertEquals(4, controls.getCurrentPosition());
		assertTrue(player.positions.contains(0));
		// Position 5 would be one step past the last frame, 4.
		assertFalse("stepped past the last frame", player.positions.contains(5));
		assertEquals(4, (int)player.positions.get(player.positions.size() - 1));
	}

	@Test
	public void pauseHoldsAndResumeFinishes() throws Exception
	{
		impl.setPlayDelay(50);
		click("Play");
		// Pressing Pause a second time resumes the play.
		click("Pause");
		// The first sleep lets any step already under way land before held is read. During the
		// next 200 ms, at a 50 ms delay, a paused player must not move.
		Thread.sleep(100);
		int held = player.getCurrentPosition();
		Thread.sleep(200);
		assertEquals(held, player.getCurrentPosition());
		assertTrue(impl._playerThread.isAlive());
		click("Pause");
		awaitEnd();
		assertEquals(4, player.getCurrentPosition());
	}

	@Test
	public void stopEndsThePlay() throws Exception
	{
		impl.setPlayDelay(200);
		click("Play");
		// the play has begun: the player was set to its first frame
		while (player.positions.isEmpty())
			Thread.sleep(10);
		click("Stop");
		awaitEnd();
		assertTrue(player.getCurrentPosition() < 4);
		// With a 200 ms delay, the stop takes effect before frame 4 is reached.
		assertFalse(player.positions.contains(4));
	}

	@Test
	public void stepAndSkipButtonsMovePlayerAndLocation() throws Exception
	{
		click("Step Forward");
		assertEquals(1, player.getCurrentPosition());
		click("Step Forward");
		// Two steps forward and one back leave the player on frame 1.
		click("Step Back");
		assertEquals(1, player.getCurrentPosition());
		click("Skip to End");
		assertEquals(4, player.getCurrentPosition());
		assertEquals(4, controls.getCurrentPosition());
		click("Skip to begining");
		assertEquals(0, player.getCurrentPosition());
	}

	@Test
	public void playWhilePlayingDoesNotHang() throws Exception
	{
		impl.setPlayDelay(20);
		impl.setRunnable(() -> { });
		AbstractButton play = button(controls, "Play");
		CountDownLatch done = new CountDownLatch(1);
		// Both clicks run in one event-thread task, so the second Play arrives while the player
		// thread is blocked on that thread. The latch counts down only if the second doClick
		// returns, and the await turns a hang into a failure after 5 s.
		SwingUtilities.invokeLater(() -> {
			play.doClick(0);
			// the player thread now waits in invokeAndWait for this (busy) event thread
			try { Thread.sleep(200); } catch (InterruptedException e) { }
			play.doClick(0);
			done.countDown();
		});
		assertTrue("event thread hung on the second Play", done.await(5, TimeUnit.SECONDS));
		awaitEnd();
		assertEquals(4, player.getCurrentPosition());
	}

	@Test
	public void ticMarksOffKeepsTheTrack() throws Exception
	{
		// The predicate accepts any slider, so the first JSlider found is used.
		javax.swing.JSlider slider = ControlsGui.find(controls, javax.swing.JSlider.class, s -> true);
		SwingUtilities.invokeAndWait(() -> controls.showTicMarks(false));
		assertFalse(slider.getPaintTicks());
		// Turning tic marks off must leave the track painted.
		assertTrue(slider.getPaintTrack());
	}
}
