/*
 * Checks ListeValeurs. A name given a second value reads back as a Vector of all its values in
 * order, and strings read back as numbers. Names are listed in first-insertion order, and reading
 * an absent name throws a SimuException whose message ends with that name.
 */
package simu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class ListeValeursTest {

	@Test
	public void aSecondValueUnderOneNameTurnsItIntoAVector() throws Exception {
		ListeValeurs l = new ListeValeurs();
		l.ajouterDouble("x", 1);
		l.ajouterString("v0", "8");
		assertEquals(1.0, (Double) l.lire("x"), 0);
		l.ajouterDouble("x", 2);
		l.ajouterDouble("x", 3);
		assertEquals(new Vector<>(List.of(1.0, 2.0, 3.0)), l.lire("x"));
		assertEquals(8.0, l.lireDouble("v0"), 0);
		assertEquals(8, l.lireEntier("v0"));
		assertEquals(List.of("x", "v0"), l.noms());
	}

	@Test
	public void aMissingNameThrows() {
		try {
			new ListeValeurs().lireString("mu");
			throw new AssertionError("no exception");
		} catch (SimuException e) {
			assertTrue(e.getMessage().endsWith("mu"));
		}
	}
}
