package simu;

import java.util.Vector;

public interface TypeAffichage {

	/**
	 * partagerCouleur is passed through to the display type.
	 */
	public void affiche(ListeValeurs ov, Affichage aff,
						Vector listFormats, boolean partagerCouleur) 
								throws SimuException;
	public void stop();

}
