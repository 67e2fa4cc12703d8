/*
 * Stand-in for the plotting library's Plot, which no package registry serves: a small working
 * replacement written from what simu.SimuPlot, AffPlot and AffPlotLive call. It keeps one list of
 * points per data set and draws them over an optional background image, with title, axis labels
 * and tick values.
 */
package ptolemy.plot;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

public class Plot extends Panel implements ActionListener {

	/** Current ranges. */
	protected double _xMin = 0, _xMax = 10, _yMin = 0, _yMax = 10;
	/** Upper-left and lower-right corners of the plotting rectangle, set when painting. */
	protected int _ulx, _uly, _lrx, _lry;
	/** Pixels per y unit; stays 1 until the plot has been painted once. */
	protected double _yscale = 1;

	private static final Color[] COLORS = {Color.red, Color.blue, new Color(0, 150, 0),
			Color.magenta, Color.orange, new Color(0, 150, 150), Color.pink, Color.darkGray};

	private String title = "", xLabel = "", yLabel = "";
	private String marks = "points";
	private boolean bars = false, color = true, connected = true;
	private int persistence = 0;
	/** One Vector of {x, y, connected} per data set. */
	private final Vector datasets = new Vector();
	private Image background;
	/** Drawn into, then copied to the screen; made anew only when the size changes. */
	private Image offscreen;
	private int bgx, bgy, bgtx, bgty;
	private final Button fill = new Button("fill");

	public Plot() {
		setLayout(null);
		setBackground(Color.white);
		fill.addActionListener(this);
		add(fill);
	}

	public void setTitle(String title) {
		this.title = title;
		repaint();
	}

	public void setXLabel(String label) {
		xLabel = label;
		repaint();
	}

	public void setYLabel(String label) {
		yLabel = label;
		repaint();
	}

	public void setXRange(double min, double max) {
		_xMin = min;
		_xMax = max;
		repaint();
	}

	public void setYRange(double min, double max) {
		_yMin = min;
		_yMax = max;
		repaint();
	}

	/** "points", "dots" or "none". */
	public void setMarksStyle(String style) {
		marks = style;
		repaint();
	}

	/** Draws a vertical bar from y=0 to each point. */
	public void setBars(boolean on) {
		bars = on;
		repaint();
	}

	/** Data sets in distinct colours, or all black. */
	public void setColor(boolean on) {
		color = on;
		repaint();
	}

	/** Turns the lines between connected points on or off. */
	public void setConnected(boolean on) {
		connected = on;
		repaint();
	}

	/** How many points a data set keeps, 0 for all. */
	public void setPointsPersistence(int n) {
		persistence = n;
	}

	public void setButtons(boolean visible) {
		fill.setVisible(visible);
	}

	public void setBackgroundImage(Image img) {
		setBackgroundImage(img, 0, 0, 0, 0);
	}

	/**
	 * img is drawn at (_ulx + px, _uly + py), as wide as the plotting rectangle less tx and as high
	 * as it less ty; a null img removes the background.
	 */
	public void setBackgroundImage(Image img, int px, int py, int tx, int ty) {
		background = img;
		bgx = px;
		bgy = py;
		bgtx = tx;
		bgty = ty;
		repaint();
	}

	/** Point (x, y) of data set dataset, joined to the previous one of its set when connected. */
	public synchronized void addPoint(int dataset, double x, double y, boolean connected) {
		while (datasets.size() <= dataset)
			datasets.addElement(new Vector());
		Vector pts = (Vector) datasets.elementAt(dataset);
		pts.addElement(new double[] {x, y, connected ? 1 : 0});
		if (persistence > 0 && pts.size() > persistence)
			pts.removeElementAt(0);
		repaint();
	}

	/** Removes all points. */
	public synchronized void clear(boolean format) {
		// The format argument is ignored in this stub, so titles, labels, ranges and styles stay
		// as they were; in the plotting library, clear(true) also resets the format settings to
		// their defaults.
		datasets.removeAllElements();
		repaint();
	}

	/** Sets the ranges to the data. */
	public synchronized void fillPlot() {
		double xmin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE;
		double ymin = bars ? 0 : Double.MAX_VALUE, ymax = bars ? 0 : -Double.MAX_VALUE;
		boolean any = false;
		for (int i = 0; i < datasets.size(); i++) {
			Vector pts = (Vector) datasets.elementAt(i);
			for (int j = 0; j < pts.size(); j++) {
				double[] p = (double[]) pts.elementAt(j);
				xmin = Math.min(xmin, p[0]);
				xmax = Math.max(xmax, p[0]);
				ymin = Math.min(ymin, p[1]);
				ymax = Math.max(ymax, p[1]);
				any = true;
			}
		}
		if (!any)
			return;
		if (xmin == xmax) {
			xmin -= 1;
			xmax += 1;
		}
		if (ymin == ymax) {
			ymin -= 1;
			ymax += 1;
		}
		_xMin = xmin;
		_xMax = xmax;
		_yMin = ymin;
		_yMax = ymax;
		repaint();
	}

	/** Sets x from left to left+width and y from top-height to top. */
	public synchronized void zoom(double left, double top, double width, double height) {
		_xMin = left;
		_xMax = left + width;
		_yMin = top - height;
		_yMax = top;
		repaint();
	}

	public void actionPerformed(ActionEvent e) {
		fillPlot();
	}

	public void doLayout() {
		Dimension d = fill.getPreferredSize();
		fill.setBounds(getSize().width - d.width - 2, 2, d.width, d.height);
	}

	public Dimension getPreferredSize() {
		return new Dimension(400, 300);
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0)
			return;
		if (offscreen == null || offscreen.getWidth(null) != d.width || offscreen.getHeight(null) != d.height)
			offscreen = createImage(d.width, d.height);
		Graphics o = offscreen.getGraphics();
		synchronized (this) {
			draw(o, d.width, d.height);
		}
		o.dispose();
		g.drawImage(offscreen, 0, 0, null);
	}

	private void draw(Graphics g, int w, int h) {
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		Font plain = new Font("SansSerif", Font.PLAIN, 11);
		g.setFont(plain);
		FontMetrics fm = g.getFontMetrics();
		int fh = fm.getHeight();
		double ystep = step(_yMax - _yMin, 6);
		double[] yticks = ticks(_yMin, _yMax, ystep);
		int labw = 0;
		for (int k = 0; k < yticks.length; k++)
			labw = Math.max(labw, fm.stringWidth(format(yticks[k], ystep)));
		_ulx = fh + labw + 8;
		_uly = 2 * fh + 8;
		_lrx = w - 15;
		_lry = h - 2 * fh - 10;
		int pw = Math.max(1, _lrx - _ulx), ph = Math.max(1, _lry - _uly);
		double xscale = pw / span(_xMin, _xMax);
		_yscale = ph / span(_yMin, _yMax);

		if (background != null)
			g.drawImage(background, _ulx + bgx, _uly + bgy, pw - bgtx, ph - bgty, this);
		g.setColor(Color.black);
		g.drawRect(_ulx, _uly, pw, ph);

		double xstep = step(_xMax - _xMin, Math.max(2, pw / 70));
		double[] xticks = ticks(_xMin, _xMax, xstep);
		for (int k = 0; k < xticks.length; k++) {
			int x = _ulx + (int) Math.round((xticks[k] - _xMin) * xscale);
			g.drawLine(x, _lry, x, _lry - 4);
			String s = format(xticks[k], xstep);
			g.drawString(s, x - fm.stringWidth(s) / 2, _lry + fh);
		}
		for (int k = 0; k < yticks.length; k++) {
			int y = _lry - (int) Math.round((yticks[k] - _yMin) * _yscale);
			g.drawLine(_ulx, y, _ulx + 4, y);
			String s = format(yticks[k], ystep);
			g.drawString(s, _ulx - 4 - fm.stringWidth(s), y + fm.getAscent() / 2);
		}
		g.drawString(xLabel, _ulx + (pw - fm.stringWidth(xLabel)) / 2, _lry + 2 * fh + 4);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(fh - 2, _uly + (ph + fm.stringWidth(yLabel)) / 2);
		g2.rotate(-Math.PI / 2);
		g2.drawString(yLabel, 0, 0);
		g2.dispose();
		g.setFont(plain.deriveFont(Font.BOLD, 14));
		g.drawString(title, _ulx + (pw - g.getFontMetrics().stringWidth(title)) / 2, fh + 4);

		g.clipRect(_ulx - 3, _uly - 3, pw + 7, ph + 7);
		int y0 = _lry - (int) Math.round(Math.max(Math.min(-_yMin, _yMax - _yMin), 0) * _yscale);
		int barw = Math.max(2, (int) (xscale * 0.15));
		for (int i = 0; i < datasets.size(); i++) {
			g.setColor(color ? COLORS[i % COLORS.length] : Color.black);
			Vector pts = (Vector) datasets.elementAt(i);
			int px = 0, py = 0;
			for (int j = 0; j < pts.size(); j++) {
				double[] p = (double[]) pts.elementAt(j);
				if (Double.isNaN(p[0]) || Double.isNaN(p[1]))
					continue;
				int x = _ulx + (int) Math.round(Math.max(-1e6, Math.min(1e6, (p[0] - _xMin) * xscale)));
				int y = _lry - (int) Math.round(Math.max(-1e6, Math.min(1e6, (p[1] - _yMin) * _yscale)));
				if (connected && p[2] != 0 && j > 0)
					g.drawLine(px, py, x, y);
				if (bars)
					g.fillRect(x - barw / 2, Math.min(y, y0), barw, Math.abs(y0 - y) + 1);
				if ("points".equals(marks))
					g.fillRect(x - 1, y - 1, 3, 3);
				else if ("dots".equals(marks))
					g.fillOval(x - 2, y - 2, 5, 5);
				px = x;
				py = y;
			}
		}
	}

	private static double span(double min, double max) {
		return max > min ? max - min : 1;
	}

	/** A step of 1, 2 or 5 times a power of ten giving about n intervals over range. */
	private static double step(double range, int n) {
		if (!(range > 0) || Double.isInfinite(range))
			return Double.POSITIVE_INFINITY;
		double raw = range / n;
		double p = Math.pow(10, Math.floor(Math.log10(raw)));
		double m = raw / p;
		return (m < 1.5 ? 1 : m < 3.5 ? 2 : m < 7.5 ? 5 : 10) * p;
	}

	/** The multiples of step from min to max, none when the range is not finite. */
	private static double[] ticks(double min, double max, double step) {
		Vector v = new Vector();
		double first = Math.ceil(min / step - 1e-6) * step;
		for (int k = 0; k < 50 && first + k * step <= max + step * 1e-6; k++)
			v.addElement(Double.valueOf(first + k * step));
		double[] t = new double[v.size()];
		for (int k = 0; k < t.length; k++)
			t[k] = ((Double) v.elementAt(k)).doubleValue();
		return t;
	}

	private static String format(double v, double step) {
		int dec = (int) Math.max(0, -Math.floor(Math.log10(step) + 1e-9));
		if (Math.abs(v) < step * 1e-6)
			v = 0;
		return String.format(Locale.ROOT, "%." + dec + "f", v);
	}
}
