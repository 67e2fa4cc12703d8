/*
 * Checks the static routines of Proba and MoreProba against closed forms. These cover log gamma,
 * the Poisson, normal and gamma laws, the incomplete gamma pair, and samplers checked by moments
 * and frequencies. Sorting, index tables, merging, locating, and the frames used for plotting are
 * tested too. Tolerances follow each routine: about 1e-6 for approximations such as erf, tighter
 * for exact products, and several standard errors for random samples.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Proba and MoreProba against known values. */
public class ProbaTest {

	@Test
	public void logGammaOnBothSidesOfTen() {
		// Gamma(1/2) = sqrt(pi) and Gamma(3/2) = sqrt(pi)/2 test small arguments; 10 and 25 test
		// the other side of ten.
		assertEquals(Math.log(Math.sqrt(Math.PI)), Proba.gamln(0.5), 1e-13);
		assertEquals(Math.log(Math.sqrt(Math.PI) / 2), Proba.gamln(1.5), 1e-13);
		// Gamma(2) = 1, so its log is 0; Gamma(10) = 9! = 362880.
		assertEquals(0, Proba.gamln(2), 1e-13);
		assertEquals(Math.log(52.34277778455352), Proba.gamln(5.5), 1e-13);
		assertEquals(Math.log(362880), Proba.gamln(10), 1e-12);
		assertEquals(54.78472939811232, Proba.gamln(25), 1e-12);
		assertEquals(Math.log(24), Proba.gammln2(5), 1e-9);
	}

	@Test
	public void poissonProbabilitiesAndDistributionFunction() throws Exception {
		// The value is 2^3/3! e^-2 = 8/6 e^-2. Below, 479001600 is 12!.
		assertEquals(8. / 6 * Math.exp(-2), Proba.pPoisson(2, 3), 1e-15);
		double p12 = Math.exp(-5) * Math.pow(5, 12) / 479001600;
		assertEquals(p12, Proba.pPoisson(5, 12), p12 * 1e-12);
		// A negative count or a zero mean gives probability 0 without an exception.
		assertEquals(0, Proba.pPoisson(2, -1), 0);
		assertEquals(0, Proba.pPoisson(0, 3), 0);
		// fPoisson is a distribution function at any real point. At 2.7 it gives e^-2 (1 + 2 + 2)
		// = 5e^-2, and at 3 it adds 8/6 e^-2, for 19/3 e^-2.
		assertArrayEquals(new double[] {0, 5 * Math.exp(-2), Math.exp(-2) * 19. / 3},
				Proba.fPoisson(2, new double[] {-1, 2.7, 3}), 1e-6);
	}

	@Test(expected = Exception.class)
	public void poissonRefusesANegativeMean() throws Exception {
		Proba.pPoisson(-1, 2);
	}

	@Test
	public void normalDensityAndDistributionFunction() {
		// erf is odd, so erf(-1) is -erf(1).
		assertEquals(0.8427007929497149, Proba.erf(1), 1e-6);
		assertEquals(-0.8427007929497149, Proba.erf(-1), 1e-6);
		assertEquals(0.9750021048517795, Proba.ndf(1.96), 1e-6);
		// With mean 10 and deviation 2, the point 13 is 1.5 deviations above the mean and 10 is
		// the mean itself.
		assertArrayEquals(new double[] {0.9331927987311419, 0.5},
				Proba.fnormal(10, 2, new double[] {13, 10}), 1e-6);
		// The density at 13 is the standard density at 1.5 divided by 2. At 90, 40 deviations
		// away, exp(-800) underflows to 0.
		assertArrayEquals(new double[] {0.12951759566589174 / 2, 0},
				Proba.pnormal(10, 2, new double[] {13, 90}), 1e-15);
	}

	@Test
	public void gammaDensityDistributionFunctionAndIncompleteGamma() throws Exception {
		// gammp is the lower regularized incomplete gamma and gammq its complement. Order 1 gives
		// 1 - e^-x; order 3 at x = 1 gives 1 - e^-1 (1 + 1 + 1/2) = 1 - 2.5/e.
		assertEquals(1 - Math.exp(-2), Proba.gammp(1, 2), 1e-6);
		assertEquals(1 - 2.5 / Math.E, Proba.gammp(3, 1), 1e-6);
		assertEquals(2.5 / Math.E, Proba.gammq(3, 1), 1e-6);
		assertEquals(Math.exp(-2), Proba.gammq(1, 2), 1e-6);
		// Order 2 at x = 4 with 0.5 gives 1 - 3e^-2, the order-2 law at 2, so the second argument
		// scales x. Negative x gives 0.
		assertArrayEquals(new double[] {0, 1 - 3 * Math.exp(-2)},
				Proba.fgamma(2, 0.5, new double[] {-1, 4}), 1e-6);
		// The density of order 3 and rate 2 at 1.5 is 2^3 1.5^2 e^-3 / 2! = 9e^-3. Order 1 and
		// rate 2 at 1 is the exponential density 2e^-2.
		assertArrayEquals(new double[] {0, 2 * Math.exp(-2)}, Proba.pgamma(1, 2, new double[] {-1, 1}), 1e-15);
		assertArrayEquals(new double[] {9 * Math.exp(-3)}, Proba.pgamma(3, 2, new double[] {1.5}), 1e-14);
	}

	@Test(expected = Exception.class)
	public void gammaDensityRefusesANonPositiveOrder() throws Exception {
		Proba.pgamma(0, 1, new double[] {1});
	}

	@Test
	public void samplersFollowThePoissonLaw() {
		// Takes 20000 draws at mean 4. The mean, the variance and the count of zeros (e^-4, about
		// 1.8%) are each checked to within roughly four standard errors. The single-draw sampler
		// at mean 3 is averaged over as many draws.
		int[] s = Proba.sPoisson(4, 20000);
		double sum = 0, sq = 0, zeros = 0, one = 0;
		for (int k : s) {
			sum += k;
			sq += k * k;
			if (k == 0)
				zeros++;
			one += Proba.sPoisson1(3);
		}
		double mean = sum / s.length;
		assertEquals(4, mean, 0.06);
		assertEquals(4, sq / s.length - mean * mean, 0.3);
		assertEquals(20000 * Math.exp(-4), zeros, 80);
		assertEquals(3, one / s.length, 0.06);
		// A zero mean gives only zeros.
		assertArrayEquals(new int[3], Proba.sPoisson(0, 3));
	}

	@Test
	public void sorting() {
		double[] d = {5, 1, 4, 1, 3, -2};
		// hpsort sorts in place and keeps duplicates.
		Proba.hpsort(d);
		assertArrayEquals(new double[] {-2, 1, 1, 3, 4, 5}, d, 0);
		int[] i = {9, 3, 7, 3, 0, 8, 1, 2, 6, 5};
		Proba.hpsort(i);
		assertArrayEquals(new int[] {0, 1, 2, 3, 3, 5, 6, 7, 8, 9}, i);
		double[] arr = {0, 30, 10, 50, 20, 40, 90, 80, 70, 60};
		int[] idx = new int[10];
		// 9 is the last index, so all ten values are ordered. idx lists positions by increasing
		// value: 0 at 0, 10 at 2, and so on up to 90 at 6.
		Proba.indexx(9, arr, idx);
		assertArrayEquals(new int[] {0, 2, 4, 1, 5, 3, 9, 8, 7, 6}, idx);
	}

	@Test
	public void mergingAndLocating() {
		int[] a = {1, 3, 5, 4};
		// Without a count, the last element is inserted into the sorted ones before it. With a
		// count n, element n - 1 goes into the first n - 1, and later elements stay put.
		Proba.iMerge1(a);
		assertArrayEquals(new int[] {1, 3, 4, 5}, a);
		int[] b = {1, 4, 9, 0, 7};
		Proba.iMerge1(b, 4);
		assertArrayEquals(new int[] {0, 1, 4, 9, 7}, b);
		double[] r = {1, 4, 9, 2, 7};
		Proba.rMerge1(r, 4);
		assertArrayEquals(new double[] {1, 2, 4, 9, 7}, r, 0);
		double[] sorted = {1, 2, 3, 4};
		// rLocate gives the index of the last value strictly below x, -1 below all values and n -
		// 1 above all. x = 3 gives 1, where the value is 2.
		assertEquals(1, Proba.rLocate(3, sorted, 4));
		assertEquals(-1, Proba.rLocate(0.5, sorted, 4));
		assertEquals(3, Proba.rLocate(10, sorted, 4));
		// iLocate applies that rule to the last element against those before it: 4 in {1, 3, 5}
		// gives 1, and 1 in {2, 3} gives -1.
		assertEquals(1, Proba.iLocate(new int[] {1, 3, 5, 4}));
		assertEquals(-1, Proba.iLocate(new int[] {2, 3, 1}));
	}

	@Test
	public void plotFramesAndHistograms() throws Exception {
		// Each bestBox routine returns a plot frame as xmin, xmax, ymin, ymax.
		assertArrayEquals(new double[] {-0.5, 11.5, 0, 1.01}, MoreProba.bestBoxF(4), 0);
		assertArrayEquals(new double[] {0.5, 30.5, 0, 14.1}, MoreProba.bestBoxS(4, 30), 1e-12);
		double p = Proba.pPoisson(5, 5);
		// The top reaches 3.5 standard deviations above the expected count at k = 5 for 30 draws
		// at mean 5.
		assertArrayEquals(new double[] {-0.5, 13.5, 0, 30 * p + 3.5 * Math.sqrt(30 * p * (1 - p))},
				MoreProba.bestBoxH(5, 30), 1e-12);
		assertArrayEquals(new double[] {0, 55000, 0, 1.001}, MoreProba.bestBox2(2e-4, 4), 1e-9);
		assertArrayEquals(new double[] {2, 2, 1, 0, 1},
				MoreProba.doHistoSample(new double[] {1, 2, 2, 3, 5, 0, 6}, 1, 5, 5), 0);
		assertArrayEquals(new double[] {2}, MoreProba.doHistoSample(new double[] {0, 1, 3}, 1, 5, 1), 0);
		assertEquals(-2, MoreProba.minval(new int[] {3, -2, 7}));
		assertEquals(7, MoreProba.maxval(new int[] {3, -2, 7}));
	}
}
