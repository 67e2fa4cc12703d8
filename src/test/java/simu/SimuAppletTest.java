/*
 * Uses Projectile to check SimuApplet itself: the input panel built from defaults, presets chosen
 * in the first Choice, and the error screen for a non-numeric field. It also covers the Reset that
 * rebuilds the panel and the help window read from the file named by nomFichierXML. The last
 * checks are a plot built without its background image and Relancer recomputing from edited
 * inputs. buttons() lists every Button label under the applet in tree order, and the assertions
 * compare whole lists.
 */
package simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The framework's input panel, input check, help and "Relancer", through Projectile. */
public class SimuAppletTest {

	SimuApplet applet;

	@Before
	public void start() throws Exception {
		applet = AppletRun.start("simu.Projectile");
	}

	@After
	public void close() {
		AppletRun.close(applet);
	}

	List<String> buttons() {
		List<String> labels = new ArrayList<>();
		for (Button b : AppletRun.find(applet, Button.class))
			labels.add(b.getLabel());
		return labels;
	}

	@Test
	public void inputPanelIsFilledFromDefaultsAndPresets() throws Exception {
		// Inputs 0, 1 and 2 are a Choice, a TextField and a Checkbox, in that order.
		assertEquals("8", ((Choice) AppletRun.input(applet, 0)).getSelectedItem());
		TextField direction = (TextField) AppletRun.input(applet, 1);
		assertEquals("70", direction.getText());
		assertTrue(((Checkbox) AppletRun.input(applet, 2)).getState());
		// Three help buttons, one per input, come before the five display buttons.
		assertEquals(List.of("?", "?", "?", "plot", "plotlive", "tableau", "multiplot", "multiplot live"),
				buttons());

		// The preset list is the first Choice in tree order, ahead of input 0's Choice.
		Choice presets = AppletRun.find(applet, Choice.class).get(0);
		presets.select("lancé optimal");
		// Choice.select fires no item event, so the event is delivered by hand to reach
		// itemStateChanged.
		applet.itemStateChanged(new ItemEvent(presets, ItemEvent.ITEM_STATE_CHANGED, "lancé optimal", ItemEvent.SELECTED));
		assertEquals("45", direction.getText());
	}

	@Test
	public void textInANumberFieldGivesTheErrorScreenAndResetBringsThePanelBack() throws Exception {
		((TextField) AppletRun.input(applet, 1)).setText("abc");
		AppletRun.press(applet, "OK0");
		// The error screen replaces the panel: its first Label holds the message and its only
		// button is Réinitialiser.
		assertEquals("Erreur: abc n'est pas un nombre !", AppletRun.find(applet, Label.class).get(0).getText());
		assertEquals(List.of("Réinitialiser"), buttons());

		// Reset brings back the default direction, not the text that was typed.
		AppletRun.press(applet, "Reset");
		assertTrue(buttons().contains("plot"));
		assertEquals("70", ((TextField) AppletRun.input(applet, 1)).getText());
	}

	@Test
	public void helpButtonShowsTheParameterText() throws Exception {
		// help1 is the help of input 1; its Frame is found by title among all windows.
		AppletRun.press(applet, "help1");
		Frame help = null;
		for (Window w : Window.getWindows())
			if (w.isVisible() && w instanceof Frame && ((Frame) w).getTitle().equals("Paramètre direction"))
				help = (Frame) w;
		String text = AppletRun.find(help, TextArea.class).get(0).getText();
		assertTrue(text, text.startsWith("Angle du tir au-dessus de l'horizontale, en degrés."));
	}

	@Test
	public void helpWithoutItsFileOpensNoWindow() throws Exception {
		// With the file absent, pressing help must not throw and must open no visible frame titled
		// Paramètre.
		applet.nomFichierXML = "absent.xml";
		AppletRun.press(applet, "help1");
		for (Window w : Window.getWindows())
			assertFalse(w.isVisible() && w instanceof Frame && ((Frame) w).getTitle().startsWith("Paramètre"));
	}

	/**
	 * The timeout fails the test if building the plot does not return.
	 */
	@Test(timeout = 10000)
	public void aPlotIsBuiltWhenItsBackgroundImageIsMissing() {
		Affichage aff = new Affichage();
		aff.fond = "absent.gif";
		new SimuPlot(applet, aff);
	}

	@Test
	public void relancerRecomputesWithTheNewValues() throws Exception {
		// After OK0 the panel is replaced, yet the input widgets can still be edited and are read
		// by Relancer.
		AppletRun.press(applet, "OK0");
		((TextField) AppletRun.input(applet, 1)).setText("45");
		((Choice) AppletRun.input(applet, 0)).select("10");
		AppletRun.press(applet, "Relancer");
		List<List<double[]>> sets = AppletRun.data(AppletRun.plots(applet)[0]);
		// Relancer adds a second data set to the same plot. Speed 10 at 45 degrees gives a first x
		// of 10 cos(pi/4) × 0.05.
		assertEquals(2, sets.size());
		assertEquals(10 * Math.cos(Math.PI / 4) * 0.05, sets.get(1).get(0)[0], 1e-12);
		assertFalse(buttons().contains("plot"));
	}
}
