package simu;

import java.util.Vector;

public interface TypeAffichage {

	/**
	 * premier is true on the first draw, when the display builds its components.
	 */
	public void affiche(ListeValeurs entrees, Affichage aff,
						Vector outp, boolean premier) 
								throws SimuException;
	public void stop();

}
