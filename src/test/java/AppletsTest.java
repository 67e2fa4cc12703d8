/*
 * Drives each simulation applet the way a user would. AppletRun starts the applet in a window and
 * a button's action command is delivered to it. For live displays, runLive waits for enough
 * points, then stops the drawing thread before the plot's data sets are copied out. Those data
 * sets are compared with laws computed here by gamma and poisson. Each test assigns applet first,
 * so the After method can stop the display it opened and dispose every window before the next
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static simu.AppletRun.data;

import java.awt.Button;
import java.awt.Checkbox;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import simu.AppletRun;
import simu.SimuApplet;

/** One display of each applet but Projectile, started from its button with the default inputs. */
public class AppletsTest {

	/**
	 * Set by each test before anything else; close reads its display.
	 */
	SimuApplet applet;

	@After
	public void close() {
		AppletRun.close(applet);
	}

	/** Starts the live display of the given button and stops it once it has steps points. */
	List<List<double[]>> live(String command, int steps) throws Exception {
		// Presses first, then polls the first data set of the first plot. runLive stops and joins
		// the thread, so the copy returned is no longer growing.
		AppletRun.press(applet, command);
		AppletRun.runLive(applet, () -> AppletRun.hasPoints(applet, steps));
		return data(AppletRun.plots(applet)[0]);
	}

	/** The gamma law of integer order nu and rate 1: 1 - exp(-x) (1 + x + ... + x^(nu-1)/(nu-1)!). */
	static double gamma(int nu, double x) {
		// term holds x^k/k! at the start of pass k, so sum ends as the first nu terms of the
		// exponential series. For nu = 2 and x = 1 the sum is 2 and the result is 1 - 2/e, about
		// 0.264. Non-positive x gives 0.
		double term = 1, sum = 0;
		for (int k = 0; k < nu; k++) {
			sum += term;
			term *= x / (k + 1);
		}
		return x > 0 ? 1 - Math.exp(-x) * sum : 0;
	}

	/**
	 * Probability of exactly k events at mean mu: exp(-mu) times mu^k/k!, built one factor at a
	 * time so no factorial is formed. poisson(5, 0) is exp(-5).
	 */
	static double poisson(double mu, int k) {
		double p = Math.exp(-mu);
		for (int i = 1; i <= k; i++)
			p *= mu / i;
		return p;
	}

	@Test
	public void repPoissonPlotsWithoutTheGaussLimit() throws Exception {
		// Input 2 is unchecked before OK0 is pressed; the last two assertions rely on this,
		// expecting the third data set to hold two points whose coordinates sum to zero.
		applet = AppletRun.start("RepPoisson");
		((Checkbox) AppletRun.input(applet, 2)).setState(false);
		AppletRun.press(applet, "OK0");
		List<List<double[]>> sets = data(AppletRun.plots(applet)[0]);
		List<double[]> sample = sets.get(0), law = sets.get(1), gauss = sets.get(2);
		assertEquals(1.0, sample.get(sample.size() - 1)[1], 1e-9);
		// The second-to-last point of the law sits at x = 12 and must equal the cumulative
		// Poisson(5) probability up to 12.
		double[] top = law.get(law.size() - 2);
		assertEquals(12, top[0], 0);
		double cumul = 0;
		for (int k = 0; k <= 12; k++)
			cumul += poisson(5, k);
		assertEquals(cumul, top[1], 1e-6);
		assertEquals(2, gauss.size());
		assertEquals(0, gauss.get(0)[0] + gauss.get(0)[1] + gauss.get(1)[0] + gauss.get(1)[1], 0);
	}

	@Test
	public void poissonSampleLiveShowsBarsAndRunningMeans() throws Exception {
		applet = AppletRun.start("PoissonSample");
		List<List<double[]>> sets = live("OK1", 30);
		List<double[]> bars = sets.get(0), means = sets.get(1);
		// nt is read after the stop. Each running mean times nt must be a whole number, so the
		// means are integer totals divided by nt.
		int steps = ((PoissonSample) applet).nt;
		assertEquals(30, bars.size());
		assertEquals(30, means.size());
		for (int i = 0; i < 30; i++) {
			assertEquals(i + 1, bars.get(i)[0], 0);
			assertEquals(Math.rint(bars.get(i)[1]), bars.get(i)[1], 0);
			// Mean points are offset by 0.2 from the bar of the same index: bar i + 1, mean i +
			// 1.2.
			assertEquals(i + 1.2, means.get(i)[0], 1e-12);
			double sum = means.get(i)[1] * steps;
			assertEquals(Math.rint(sum), sum, 1e-9);
		}
	}

	@Test
	public void histogramCountsTheSampleAgainstTheExpectedCounts() throws Exception {
		applet = AppletRun.start("Histogram");
		AppletRun.press(applet, "OK0");
		List<List<double[]>> sets = data(AppletRun.plots(applet)[0]);
		double total = 0;
		for (int i = 0; i < sets.get(0).size(); i++) {
			// Bins are consecutive integers starting at the first bin's x; their counts must add
			// up to 30.
			assertEquals(sets.get(0).get(0)[0] + i, sets.get(0).get(i)[0], 0);
			total += sets.get(0).get(i)[1];
		}
		assertEquals(30, total, 0);
		// Expected counts are plotted 0.2 to the right of their integer k, so rounding x - 0.2
		// recovers k. Each expected count is 30 times P(k) at mean 5.
		for (double[] p : sets.get(1))
			assertEquals(30 * poisson(5, (int) Math.round(p[0] - 0.2)), p[1], 1e-9);
		// Index 12 of the expected set is k = 12, so that set starts at k = 0.
		assertEquals(12, sets.get(1).get(12)[0] - 0.2, 1e-12);
	}

	@Test
	public void erlangDrawsTheWaitingTimesAgainstTheGammaLaw() throws Exception {
		applet = AppletRun.start("Erlang");
		List<List<double[]>> sets = live("OK0", 128);
		// The first set must follow an exponential distribution function of rate 2e-4.
		for (double[] p : sets.get(0))
			assertEquals(1 - Math.exp(-2e-4 * p[0]), p[1], 1e-6);
		List<double[]> steps = sets.get(1);
		assertEquals(1.0, steps.get(steps.size() - 1)[1], 1e-12);
		// The fourth set has five points, the first and last sharing the same x.
		List<double[]> square = sets.get(3);
		assertEquals(5, square.size());
		assertEquals(square.get(0)[0], square.get(4)[0], 0);
	}

	@Test
	public void drawGammaDrawsOneDistributionFunctionPerNu() throws Exception {
		applet = AppletRun.start("DrawGamma");
		List<double[]> curves = live("OK0", 256).get(0);
		// i / 128 is integer division, so points 0 to 127 belong to nu = 1 and points 128 to 255
		// to nu = 2.
		for (int i = 0; i < 256; i++)
			assertEquals(gamma(1 + i / 128, curves.get(i)[0]), curves.get(i)[1], 1e-6);
	}

	@Test
	public void flux2DFillsTheImageWithPhotonCounts() throws Exception {
		applet = AppletRun.start("Flux2D");
		AppletRun.press(applet, "OK0");
		Flux2D flux = (Flux2D) applet;
		AppletRun.runLive(applet, () -> flux.nt >= 3);
		assertEquals(128, Flux2D.w);
		assertEquals(128, Flux2D.lambdi[5][7]);
		assertImageShowsCounts(flux.ta, flux.moyenne);
	}

	@Test
	public void flux2D2FillsTheImageWithUniformArrivals() throws Exception {
		applet = AppletRun.start("Flux2D2");
		AppletRun.press(applet, "OK0");
		Flux2D2 flux = (Flux2D2) applet;
		AppletRun.runLive(applet, () -> flux.nt >= 30);
		double arrivals = 0;
		// The counts over all pixels must sum to nt.
		for (double[] column : flux.ta)
			for (double n : column)
				arrivals += n;
		assertEquals(flux.nt, arrivals, 0);
		assertImageShowsCounts(flux.ta, flux.moyenne);
	}

	/** Each pixel's grey is its count scaled so that the mean count is 128, capped at 255. */
	void assertImageShowsCounts(double[][] counts, double mean) {
		// greyLevels is row by row, so pixel (x, y) sits at y * 128 + x, while counts is indexed
		// [x][y]. A count of twice the mean gives 256, capped to 255; half the mean gives 64.
		int[] grey = AppletRun.greyLevels(applet);
		for (int x = 0; x < 128; x++)
			for (int y = 0; y < 128; y++)
				assertEquals(Math.round(Math.min(255, counts[x][y] * 128 / mean)), grey[y * 128 + x]);
	}

	@Test
	public void tclSetsThePoissonLawAgainstTheNormalLaw() throws Exception {
		applet = AppletRun.start("TCL");
		List<List<double[]>> sets = live("OK0", 4);
		List<double[]> poisson = sets.get(0), gauss = sets.get(1);
		// The Poisson set must never decrease, as a distribution function.
		for (int i = 1; i < poisson.size(); i++)
			assertTrue(poisson.get(i)[1] >= poisson.get(i - 1)[1]);
		assertEquals(3.5, poisson.get(poisson.size() - 1)[0], 0);
		// The ends of the normal set are the standard normal distribution function at -3.5 and
		// 3.5.
		assertEquals(0.000232629, gauss.get(0)[1], 1e-6);
		assertEquals(0.999767371, gauss.get(127)[1], 1e-6);
	}

	@Test
	public void tcl2HasNoHelpAndSetsTheGammaLawAgainstTheNormalLaw() throws Exception {
		applet = AppletRun.start("TCL2");
		// Only one Button exists anywhere under the applet, so it has no help buttons.
		assertEquals(1, AppletRun.find(applet, Button.class).size());
		List<double[]> reduced = live("OK0", 128).get(0);
		int nu = ((TCL2) applet).nt;
		// Points are in reduced form. x is turned back by x sqrt(nu) + nu, because the gamma law
		// of order nu has mean and variance nu.
		for (double[] p : reduced)
			assertEquals(gamma(nu, p[0] * Math.sqrt(nu) + nu), p[1], 1e-6);
	}
}
