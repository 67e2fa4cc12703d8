package simu;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts an applet through the applet host stand-in, presses its buttons through
 * their ActionListener and reads what its display holds.
 */
public class AppletRun {

	public static SimuApplet start(String className) throws Exception {
		// AppletViewer sits in the unnamed package, which package simu cannot import, so it is
		// reached by reflection.
		return (SimuApplet) Class.forName("AppletViewer")
				.getMethod("start", String.class, int.class, int.class)
				.invoke(null, className, 900, 650);
	}

	/** Delivers the action command on the event thread, as a button click does. */
	public static void press(ActionListener target, String command) throws Exception {
		// invokeAndWait returns only after the handler has run, so the caller sees its effects.
		EventQueue.invokeAndWait(() -> target.actionPerformed(
				new ActionEvent(target, ActionEvent.ACTION_PERFORMED, command)));
	}

	public static void close(SimuApplet applet) {
		// za stays null until a display has been started.
		if (applet.za != null)
			applet.za.stop();
		// Disposing of every window, help frames included, lets the next test start with none.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	public static TypeAffichage display(SimuApplet applet) {
		return applet.za;
	}

	/** The widget of input parameter i. */
	public static Component input(SimuApplet applet, int i) {
		return (Component) applet.champs.elementAt(i);
	}

	public static SimuPlot[] plots(SimuApplet applet) {
		if (applet.za instanceof AffPlotLive)
			return ((AffPlotLive) applet.za).plots;
		return ((AffPlot) applet.za).plots;
	}

	/** Each data set of the plot as a list of {x, y, connected}. */
	public static List<List<double[]>> data(SimuPlot plot) throws Exception {
		// getDeclaredField looks only in the class right above the plot's runtime class, not
		// further up.
		Field f = plot.getClass().getSuperclass().getDeclaredField("datasets");
		f.setAccessible(true);
		List<List<double[]>> copy = new ArrayList<>();
		// The vectors are copied under the plot's monitor, so code adding points under that lock
		// cannot change them midway; the point arrays themselves are shared.
		synchronized (plot) {
			for (Object set : (Vector<?>) f.get(plot)) {
				List<double[]> pts = new ArrayList<>();
				for (Object p : (Vector<?>) set)
					pts.add((double[]) p);
				copy.add(pts);
			}
		}
		return copy;
	}

	/** The current x and y ranges of the plot: xmin, xmax, ymin, ymax. */
	public static double[] ranges(SimuPlot plot) throws Exception {
		double[] r = new double[4];
		String[] names = {"_xMin", "_xMax", "_yMin", "_yMax"};
		for (int i = 0; i < 4; i++) {
			Field f = plot.getClass().getSuperclass().getDeclaredField(names[i]);
			f.setAccessible(true);
			r[i] = f.getDouble(plot);
		}
		return r;
	}

	/** Waits for a live display to have run, then stops it and waits for its current step. */
	public static void runLive(SimuApplet applet, BooleanSupplier done) throws Exception {
		waitFor(done, 20000);
		// The thread is read before "stop" is pressed, and join then waits up to 10 s for the step
		// in progress.
		Thread thr = applet.za instanceof AffImage ? ((AffImage) applet.za).thr
				: ((AffPlotLive) applet.za).thr;
		press((ActionListener) applet.za, "stop");
		if (thr != null)
			thr.join(10000);
	}

	public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}

	/** Whether the first data set of the first plot holds at least n points. */
	public static boolean hasPoints(SimuApplet applet, int n) {
		try {
			return data(plots(applet)[0]).get(0).size() >= n;
		} catch (Exception e) {
			// A plot or data set that does not exist yet counts as too few points.
			return false;
		}
	}

	/** The grey level of each pixel of the image display, row by row. */
	public static int[] greyLevels(SimuApplet applet) {
		int[] pix = ((AffImage) applet.za).ic.pix;
		int[] grey = new int[pix.length];
		for (int i = 0; i < pix.length; i++)
			grey[i] = pix[i] & 0xff;
		return grey;
	}

	/** Every component under c whose class is type, in tree order. */
	public static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}
}
