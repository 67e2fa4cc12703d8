package simu;

import java.util.Vector;

/**
 * Contract between the generic applet and a simulation. calcul serves plot and tableau, while
 * initCalculLive and calculLive serve the live displays.
 */
public interface SimuParams {

    // Cette interface est entièrement implémentée dans SimuApplet

    public ListeValeurs calcul(ListeValeurs entrees) throws SimuException;
    // Méthode a redéfinir dans l'applet de simulation; Si on choisit les affichages "plot" ou "tableau"
    // le calcul est fait par cette méthode à chaque fois que l'on appuie sur le bouton relancer.
    // Cette première méthode a redéfinir permet d'initialiser correctement l'applet

    public void initCalculLive(ListeValeurs entrees) throws SimuException;

    public ListeValeurs calculLive() throws SimuException; // Méthodes à redéfinir, pour affichage spécial


    public Vector getInParams();

    public Vector getOutParams();


    public Vector getAffichage();


    public void addParamIn(ParamIn in);

    public void addParamOut(ParamOut out);


    public void addEnsemble(String nom, ListeValeurs val);

    public void setTitreEnsembles(String ti);

    public void appletDoc(String f);
    // accesseurs en écriture sur les variables internes.
}
