/*
 * Stand-in for the browser's applet host, which cannot be had here: it creates the applet named on
 * its command line, gives it an AppletStub and an AppletContext whose document base and code base
 * are the folder the applet's class was loaded from, shows it in a window and calls init() and
 * start(); closing the window calls stop() and destroy() and exits.
 *
 * Usage: AppletViewer <applet class> [width height]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class AppletViewer implements AppletStub, AppletContext {

	private final Applet applet;
	private final URL base;

	AppletViewer(Applet applet) {
		this.applet = applet;
		base = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: AppletViewer <applet class> [width height]");
			System.exit(2);
		}
		int w = args.length > 2 ? Integer.parseInt(args[1]) : 900;
		int h = args.length > 2 ? Integer.parseInt(args[2]) : 650;
		start(args[0], w, h);
	}

	/** Creates the applet, shows it in a w x h window and calls init() and start(). */
	public static Applet start(String className, int w, int h) throws Exception {
		final Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		applet.setStub(new AppletViewer(applet));
		final Frame frame = new Frame(className);
		frame.add(applet);
		frame.setSize(w, h);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
		frame.validate();
		return applet;
	}

	// AppletStub

	public boolean isActive() {
		// Stays true even after stop(), unlike a browser host, which makes it false once the
		// applet stops.
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		// Every parameter reads as null here, whereas a browser host gives the value of the
		// applet's param tag.
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		Vector<Applet> v = new Vector<Applet>();
		v.addElement(applet);
		return v.elements();
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return null;
	}
}
