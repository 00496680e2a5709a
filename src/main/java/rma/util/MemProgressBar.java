/*
 * Shows JVM heap use in a progress bar. A repeating Swing timer calls updateValues every three
 * seconds, which sets the bar's maximum to the total heap and its value to the used heap in whole
 * megabytes, plus a text label. The timer runs only while the component is shown, because the hide
 * and show events stop and restart it through setActive.
 */
package rma.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JProgressBar;

public class MemProgressBar extends JProgressBar {
    private static final int oneMb = 1024*1024;
    private long unitSize = oneMb;
    private String unitSuffix = "M";
    private javax.swing.Timer timer = null;

    public MemProgressBar() {
	super();
	updateValues();
	// The timer must exist before setActive, since setActive does nothing while the timer is null.
	createUpdateTimer(3000);
	setActive(true);

	addComponentListener(new ComponentListener() {
	    public void componentHidden(ComponentEvent e) {
		setActive(false);
	    }
	    public void componentMoved(ComponentEvent e) {
	    }
	    public void componentResized(ComponentEvent e) {
	    }
	    public void componentShown(ComponentEvent e) {
		setActive(true);
	    }
	});

	setStringPainted(true);
    }

    protected void updateValues() {
	long totalMem = Runtime.getRuntime().totalMemory();
	long freeMem = Runtime.getRuntime().freeMemory();
	long usedMem = totalMem - freeMem;
	// Integer division truncates, so 300.9 MB used of 512 MB shows as "300M of 512M".
	long totalMemMb = totalMem/unitSize;
	long usedMemMb = usedMem/unitSize;
	setMaximum((int)totalMemMb);
	setValue((int)usedMemMb);
	setString(usedMemMb+unitSuffix+" of "+totalMemMb+unitSuffix);
    }

    protected void createUpdateTimer(int millis){
	if(millis <= 0)
	    millis = 1;//Don't allow 0 time delays.

	if(timer != null)
	    timer.stop();

	timer =
	    new javax.swing.Timer(
		millis,
		new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			updateValues();
		    }
		});
	timer.setRepeats(true);
    }

    /**
     * This assumes the timer was already created, which the constructor does.
     */
    protected void setUpdateTime(int millis) { timer.setDelay(millis); }

    protected int getUpdateTime() { return timer.getDelay(); }

    public boolean isActive() { return timer.isRunning(); }

    public void setActive(boolean active) {
	if(timer != null) {//Might be null if not initialized yet.
	    if(active) {//Only start the timer if not already running
		if(!timer.isRunning()) timer.start();
	    }
	    if(!active) {//Only stop the timer if already running
		if(timer.isRunning()) timer.stop();
	    }
	}
    }
}
