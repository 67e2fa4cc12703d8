package simu;

/**
 * Carries a message that SimuApplet shows in place of the interface.
 */
public class SimuException extends Exception {
    // Exception spécifique à la classe SimuApplet,
    // déclenchées par la méthode "calcul" dans le cas d'une erreur.
    // Hérite de la classe generique Exception.

    public SimuException(String msg) {
        super(msg);
    }
}
