/*
 * Starts Projectile before each test, presses one of the buttons OK0 to OK4, and reads the display
 * it opened. assertThrow recomputes the throw by stepping position, then velocity, every 0.05 s
 * under gravity 9.81. The plot, live plot, table and multiplot are all compared with that same
 * sequence. The After method stops any live thread and disposes every window.
 */
package simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static simu.AppletRun.data;

import COM.Telrono.table.Table;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Projectile's five displays, each started from its button with v0 = 8 and direction 70. */
public class ProjectileTest {

	/**
	 * Initial speed components for v0 = 8 at 70 degrees, converted to radians.
	 */
	static final double VX = 8 * Math.cos(70. / 180 * Math.PI), VY = 8 * Math.sin(70. / 180 * Math.PI);

	SimuApplet applet;

	@Before
	public void start() throws Exception {
		applet = AppletRun.start("simu.Projectile");
	}

	@After
	public void close() {
		AppletRun.close(applet);
	}

	/** The throw's points, step 0.05 s, above ground but for the last one. */
	static void assertThrow(List<double[]> pts) {
		double y = 0, vy = VY;
		for (int i = 0; i < pts.size(); i++) {
			// Point i is at time 0.05 (i + 1), so the first point comes one step after launch, not
			// at it.
			assertEquals(VX * 0.05 * (i + 1), pts.get(i)[0], 1e-9);
			// y is advanced with the old vertical speed before gravity is applied; swapping the
			// two lines lowers each y by a growing multiple of 9.81 × 0.05², beyond the 1e-9
			// tolerance.
			y += vy * 0.05;
			vy -= 9.81 * 0.05;
			assertEquals(y, pts.get(i)[1], 1e-9);
			// Only the last point may be below ground.
			assertTrue(i == pts.size() - 1 || y >= 0);
		}
	}

	@Test
	public void plotDrawsTheThrowAndAjusterAndEffacerActOnIt() throws Exception {
		AppletRun.press(applet, "OK0");
		SimuPlot plot = AppletRun.plots(applet)[0];
		List<double[]> pts = data(plot).get(0);
		// There are 32 points, and only the last is below ground.
		assertEquals(32, pts.size());
		assertThrow(pts);
		assertTrue(pts.get(31)[1] < 0);

		// ajuster fits the ranges to the data: x from the first to the last point, y from the
		// last, below-ground point up to a top between 3.0 and 3.1.
		AppletRun.press((AffPlot) AppletRun.display(applet), "ajuster");
		double[] r = AppletRun.ranges(plot);
		assertEquals(pts.get(0)[0], r[0], 1e-12);
		assertEquals(pts.get(31)[0], r[1], 1e-12);
		assertEquals(pts.get(31)[1], r[2], 1e-12);
		assertTrue(r[3] > 3.0 && r[3] < 3.1);

		AppletRun.press((AffPlot) AppletRun.display(applet), "effacer");
		assertTrue(data(plot).isEmpty());
	}

	@Test
	public void plotliveDrawsStepByStepUntilStopped() throws Exception {
		AppletRun.press(applet, "OK1");
		AffPlotLive live = (AffPlotLive) AppletRun.display(applet);
		// Stops as soon as one point is drawn. After the stop, stop is disabled and start is
		// enabled.
		AppletRun.runLive(applet, () -> AppletRun.hasPoints(applet, 1));
		assertFalse(live.bstop.isEnabled());
		assertTrue(live.bstart.isEnabled());
		SimuPlot plot = live.plots[0];
		List<double[]> pts = data(plot).get(0);
		// At most five points are checked, since how many are drawn before the stop varies.
		assertThrow(pts.subList(0, Math.min(pts.size(), 5)));
		// After 300 ms the set must not have grown, which shows the thread ended.
		Thread.sleep(300);
		assertEquals(pts.size(), data(plot).get(0).size());
	}

	@Test
	public void tableauShowsTheXAndYColumns() throws Exception {
		AppletRun.press(applet, "OK2");
		Table table = ((AffPlotTab) AppletRun.display(applet)).table;
		assertEquals(2, table.getNoColumns());
		assertEquals(32, table.getNoRows());
		// Cells hold String.valueOf of each double, so the text compares exactly.
		assertEquals(String.valueOf(VX * 0.05), table.getElement(0, 0));
		assertEquals(String.valueOf(VY * 0.05), table.getElement(0, 1));
	}

	@Test
	public void multiplotDrawsOnePlotPerSubDisplay() throws Exception {
		AppletRun.press(applet, "OK3");
		SimuPlot[] plots = AppletRun.plots(applet);
		assertEquals(2, plots.length);
		// The first plot holds y against x and x against y as two sets. The last set of the second
		// plot must hold the same pairs swapped.
		List<double[]> xy = data(plots[0]).get(0), yx = data(plots[0]).get(1);
		assertThrow(xy);
		List<double[]> other = data(plots[1]).get(data(plots[1]).size() - 1);
		for (int i = 0; i < xy.size(); i++) {
			assertEquals(xy.get(i)[1], yx.get(i)[0], 0);
			assertEquals(xy.get(i)[1], other.get(i)[0], 0);
			assertEquals(xy.get(i)[0], other.get(i)[1], 0);
		}
	}

	@Test
	public void multiplotLiveRunsToItsEndAndDisablesItsButtons() throws Exception {
		AppletRun.press(applet, "OK4");
		AffPlotLive live = (AffPlotLive) AppletRun.display(applet);
		// Waits up to 40 s for both buttons to be disabled, as the end of all six throws.
		AppletRun.waitFor(() -> !live.bstop.isEnabled() && !live.bstart.isEnabled(), 40000);
		List<double[]> xy = data(live.plots[0]).get(0), yx = data(live.plots[1]).get(0);
		assertEquals(xy.size(), yx.size());
		// six trajectories, thrown at 70, 75, ... 95 degrees
		assertTrue(xy.size() > 6 * 30);
		// Point 100 has the same x in the first plot as its y in the second.
		assertEquals(xy.get(100)[0], yx.get(100)[1], 0);
	}
}
