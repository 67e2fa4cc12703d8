/*
 * Builds an applet interface for a simulation: a column of input controls generated from the
 * declared input parameters, an optional drop-down of predefined value sets, and one button for
 * each declared display. Subclasses fill inparams, outparams, affichage and ensembles through the
 * add methods, and override calcul or calculLive. Pressing a display button reads the controls
 * into a ListeValeurs, rebuilds the input panel with those values, picks a display object from the
 * display type and hands it the inputs. The Vector champs holds one entry per input parameter, in
 * the same order as getInParams; lireChamps, changerValeurs and the help buttons all rely on that
 * order. Errors replace the whole applet with a message and a reset button.
 */
package simu;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import xml.Parser_XML;
import xml.XMLTree;

/**
 * The applet is its own SimuParams: it declares the parameter lists and carries the default
 * calculation hooks, and the screen-building code reads everything back through params.
 */
public abstract class SimuApplet extends Applet implements ActionListener, ItemListener, SimuParams {

    /**
     * Set to this by setParams. Every parameter lookup goes through it, so it must be set before
     * makeInputPanel runs; initParams does this first.
     */
    SimuParams params;

    public void setParams() {
        params = this;
    }

    public void init() {
        super.init();
        // The parameter lists must already be filled when this runs, because initParams builds the
        // controls from them straight away.
        initParams();
    }

    /**
     * One control per input parameter, at the same index as in getInParams, or null for an
     * unrecognised acquisition mode.
     */
    Vector champs;
    /**
     * Index of the chosen display in getAffichage, or -1 before any run; makeInputPanel shows one
     * button per display at -1 and a single Relancer button otherwise.
     */
    int noaff;
    /**
     * Current display object: null until startSimu creates one, and stopped before a reset or a
     * relaunch.
     */
    TypeAffichage za;
    /**
     * Created only when at least one value set exists; selens keeps the set selected at the last
     * read so that a rebuilt panel selects it again.
     */
    Choice chxens = null;
    String selens = null;
    /**
     * When this is non-null, each parameter row gets a "?" help button; xmlDoc is parsed from this
     * file on first use.
     */
    String nomFichierXML = null;
    XMLTree xmlDoc = null;

    /**
     * Builds a grid with one row per parameter, plus the button row, plus a set-chooser row when
     * there are sets; for example, 3 parameters and 2 sets give 5 rows. A field's starting value
     * comes from defautens if it is given, otherwise from the selected set, and otherwise from
     * par.defaut. Returns null after showing the error view.
     */
    public Panel makeInputPanel(ListeValeurs defautens) {
        Vector inParams = params.getInParams();

        Panel panneau = new Panel();
        // The extra row is for the buttons.
        int nblignes = inParams.size() + 1;
        if (ensembles.taille() > 0) {
            nblignes = nblignes + 1;
        }
        panneau.setLayout(new GridLayout(nblignes, 1));

        champs = new Vector();

        try {
            // Starts as the first set in name order and is replaced by the set remembered in
            // selens, if any.
            ListeValeurs defaut = null;
            if (ensembles.taille() > 0) {
                Panel ligne = new Panel();
                ligne.setLayout(new FlowLayout(FlowLayout.LEFT));
                Label ens = new Label(titreEnsembles + ":");
                ligne.add(ens);
                chxens = new Choice();
                Vector noms = ensembles.noms();
                for (int i = 0; i < noms.size(); i++) {
                    String s = (String) noms.elementAt(i);
                    chxens.add(s);
                    if (defaut == null) {
                        defaut = (ListeValeurs) ensembles.lire(s);
                    }
                }
                if (selens != null) {
                    chxens.select(selens);
                    defaut = (ListeValeurs) ensembles.lire(selens);
                }
                chxens.addItemListener(this);
                ligne.add(chxens);
                panneau.add(ligne);
            }
            for (int i = 0; i < inParams.size(); i++) {
                ParamIn par = (ParamIn) inParams.elementAt(i);
                Panel ligne = new Panel();
                Button aide = null;
                if (nomFichierXML != null) {
                    aide = new Button("?");
                    aide.addActionListener(this);
                    // The command carries the parameter index, for example "help2" for the third
                    // parameter; actionPerformed reads the number after the four-letter prefix.
                    aide.setActionCommand("help" + i);
                }
                String titreparam = par.titre;
                if (titreparam == null) {
                    titreparam = par.label;
                }
                if (par.unit != null) {
                    titreparam = titreparam + " (" + par.unit + ")";
                }
                String valeur = null;
                // A lookup failure on defautens is not caught here and goes to the outer catch,
                // which shows the error view. A failure on a predefined set is ignored, so the
                // parameter default applies.
                if (defautens != null) {
                    valeur = defautens.lireString(par.label);
                } else if (defaut != null) {
                    try {
                        valeur = defaut.lireString(par.label);
                    } catch (SimuException e) {
                    }
                }
                if (valeur == null && par.defaut != null) {
                    valeur = par.defaut;
                }
                // The acquisition mode selects the control, and every branch adds exactly one
                // element to champs so that the indexes stay aligned.
                if ("champ".equals(par.acquisition)) {
                    ligne.setLayout(new FlowLayout(FlowLayout.LEFT));
                    if (aide != null) {
                        ligne.add(aide);
                    }
                    ligne.add(new Label(titreparam + ":"));
                    TextComponent champ = new TextField(10);
                    if (valeur != null) {
                        champ.setText(valeur);
                    }
                    champs.addElement(champ);
                    ligne.add(champ);
                } else if ("choix".equals(par.acquisition)) {
                    ligne.setLayout(new FlowLayout(FlowLayout.LEFT));
                    if (aide != null) {
                        ligne.add(aide);
                    }
                    ligne.add(new Label(titreparam + ":"));
                    Choice chx = new Choice();
                    for (int j = 0; j < par.choix.length; j++) {
                        chx.add(par.choix[j]);
                    }
                    if (valeur != null) {
                        chx.select(valeur);
                    }
                    champs.addElement(chx);
                    ligne.add(chx);
                } else if ("curseur".equals(par.acquisition)) {
                    ligne.setLayout(new BorderLayout());
                    if (aide != null) {
                        Panel lignecurs = new Panel();
                        lignecurs.add(aide);
                        lignecurs.add(new Label(titreparam + ":"));
                        ligne.add(BorderLayout.NORTH, lignecurs);
                    } else {
                        ligne.add(BorderLayout.NORTH, new Label(titreparam + ":"));
                    }
                    Panel imgpan = new Panel();
                    imgpan.setLayout(new BorderLayout());
                    Component c = new Canvas();
                    c.setSize(200, 1);
                    imgpan.add(BorderLayout.NORTH, c);
                    // With a visible amount of 10 and a maximum of 110, the reachable values run
                    // from 0 to 100. A default such as "42.7" is parsed as a double and truncated
                    // to 42.
                    Scrollbar barre = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 110);
                    imgpan.add(BorderLayout.SOUTH, barre);
                    if (valeur != null) {
                        barre.setValue(new Double(valeur).intValue());
                    }
                    champs.addElement(barre);
                    ligne.add(BorderLayout.WEST, imgpan);
                } else if ("case".equals(par.acquisition)) {
                    ligne.setLayout(new FlowLayout(FlowLayout.LEFT));
                    if (aide != null) {
                        ligne.add(aide);
                    }
                    Checkbox case1 = new Checkbox(titreparam);
                    // Ticked only for the exact string "on"; lireChamps writes "on" or "off", so
                    // values read back from the controls are shown unchanged.
                    if ((valeur != null) && ("on".equals(valeur))) {
                        case1.setState(true);
                    }
                    ligne.add(case1);
                    champs.addElement(case1);
                } else {
                    // The null placeholder keeps the following controls at their parameter index.
                    champs.addElement(null);
                }
                panneau.add(ligne);
            }
        } catch (SimuException e) {
            handleException(e);
            return (null);
        }
        Panel butpan = new Panel();
        butpan.setLayout(new FlowLayout(FlowLayout.LEFT));
        Vector a = params.getAffichage();
        // Before any run, each display gets a button with the command "OK" plus its index, for
        // example "OK1" for the second display. After a run, only Relancer is offered.
        if (noaff == -1) {
            for (int i = 0; i < a.size(); i++) {
                Affichage aff = (Affichage) a.elementAt(i);
                Button valid = new Button(aff.titre);
                valid.setActionCommand("OK" + i);
                valid.addActionListener(this);
                butpan.add(valid);
            }
        } else {
            Button valid = new Button("Relancer");
            valid.setActionCommand("Relancer");
            valid.addActionListener(this);
            butpan.add(valid);
        }

        panneau.add(butpan);
        Panel ret = new Panel();
        ret.setLayout(new BorderLayout());
        // Placing the grid in NORTH keeps it at its preferred height instead of stretching it.
        ret.add(BorderLayout.NORTH, panneau);

        return (ret);
    }

    /**
     * Returns to the first screen: noaff goes back to -1 so the display buttons appear, and the
     * current display is dropped. selens is kept, so the last set that was read stays selected.
     */
    public void initParams() {
        removeAll();
        setParams();
        setLayout(new BorderLayout());

        noaff = -1;
        za = null;
        Panel p = makeInputPanel(null);
        if (p != null) {
            add(BorderLayout.NORTH, p);
        }
        validate();
    }

    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();
        if (cmd.startsWith("OK")) {
            // If the suffix does not parse, noaff stays 0 and the first display is used.
            noaff = 0;
            try {
                noaff = Integer.valueOf(cmd.substring(2)).intValue();
            } catch (NumberFormatException e) {
            }
            startSimu(true);
        } else if ("Reset".equals(cmd)) {
            if (za != null) {
                za.stop();
            }
            initParams();
        } else if ("Relancer".equals(cmd)) {
            if (za != null) {
                za.stop();
            }
            // Relaunch passes change as false, so the input panel is not rebuilt and the existing
            // display object is reused.
            startSimu(false);
        } else if (cmd.startsWith("help")) {
            aideParam(Integer.valueOf(cmd.substring(4)).intValue());
        }
    }

    /**
     * Copies a value set into the controls by index. Parameters that the set lacks are skipped and
     * keep their current value.
     */
    public void changerValeurs(ListeValeurs def) throws SimuException {
        Vector inParams = params.getInParams();
        for (int i = 0; i < inParams.size(); i++) {
            ParamIn par = (ParamIn) inParams.elementAt(i);
            String valeur = null;
            try {
                valeur = def.lireString(par.label);
            } catch (SimuException e) {
                continue;
            }
            Object o = champs.elementAt(i);
            if (o instanceof TextField) {
                ((TextField) o).setText(valeur);
            } else if (o instanceof Scrollbar) {
                ((Scrollbar) o).setValue(new Double(valeur).intValue());
            } else if (o instanceof Choice) {
                ((Choice) o).select(valeur);
            } else if (o instanceof Checkbox) {
                ((Checkbox) o).setState("on".equals(valeur));
            }
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // Only chxens registers this listener, so the event always comes from the set chooser.
        String item = chxens.getSelectedItem();
        try {
            ListeValeurs vals = (ListeValeurs) ensembles.lire(item);
            changerValeurs(vals);
        } catch (SimuException ie) {
            handleException(ie);
        }
    }

    /**
     * Replaces all content with the message. The Reset button leads back through actionPerformed
     * to initParams.
     */
    public void handleException(SimuException e) {
        System.err.println("SimuException: " + e.getMessage());
        removeAll();
        setLayout(new BorderLayout());
        add(BorderLayout.NORTH, new Label("Erreur: " + e.getMessage()));
        Button init = new Button("Réinitialiser");
        init.setActionCommand("Reset");
        init.addActionListener(this);
        add(BorderLayout.SOUTH, init);
        validate();
    }

    /**
     * Maps each parameter label to the text of its control: a slider gives its integer value, a
     * checkbox gives "on" or "off", and a null control gives a null value. Text fields of type
     * "nombre" must parse as a Double; for example, "abc" raises a SimuException that quotes the
     * text. Also records the selected set in selens.
     */
    public ListeValeurs lireChamps() throws SimuException {
        ListeValeurs entree = new ListeValeurs();
        Vector inParams = params.getInParams();
        for (int i = 0; i < inParams.size(); i++) {
            ParamIn par = (ParamIn) inParams.elementAt(i);
            String valeur = null;
            if (champs.elementAt(i) instanceof TextField) {
                valeur = ((TextField) champs.elementAt(i)).getText();
                if ("nombre".equals(par.type)) {
                    try {
                        new Double(valeur);
                    } catch (NumberFormatException e) {
                        throw new SimuException(valeur + " n'est pas un nombre !");
                    }
                }
            } else if (champs.elementAt(i) instanceof Choice) {
                valeur = ((Choice) champs.elementAt(i)).getSelectedItem();
            } else if (champs.elementAt(i) instanceof Scrollbar) {
                valeur = Integer.toString(((Scrollbar) champs.elementAt(i)).getValue());
            } else if (champs.elementAt(i) instanceof Checkbox) {
                if ((((Checkbox) champs.elementAt(i)).getState())) {
                    valeur = "on";
                } else {
                    valeur = "off";
                }
            }
            entree.ajouterString(par.label, valeur);
        }
        if (chxens != null) {
            selens = chxens.getSelectedItem();
        }

        return (entree);
    }

    /**
     * Reads the controls first and stops on the error view if that fails. With change true (a
     * display button), the input panel is rebuilt in WEST from the values just read and a new
     * display object is made. With change false (Relancer), both are kept unless no display exists
     * yet.
     */
    public void startSimu(boolean change) {
        ListeValeurs entree = null;
        try {
            entree = lireChamps();
        } catch (SimuException e) {
            handleException(e);
            return;
        }
        Vector outParams = params.getOutParams();
        Vector a = params.getAffichage();
        // The display chosen by noaff, which was set by the button that was pressed.
        Affichage aff = (Affichage) a.elementAt(noaff);
        if (change) {
            // noaff is no longer -1 here, so the rebuilt panel carries the Relancer button.
            Panel p = makeInputPanel(entree);
            removeAll();
            setLayout(new BorderLayout());
            add(BorderLayout.WEST, p);
        }
        try {
            if (aff == null) {
                throw new SimuException("Affichage non défini");
            }
            if (change || (za == null)) {
                if ("plotlive".equals(aff.type)) {
                    za = new AffPlotLive(this);
                } else if ("plot".equals(aff.type)) {
                    za = new AffPlot(this);
                } else if ("tableau".equals(aff.type)) {
                    za = new AffPlotTab(this);
                } else if ("image".equals(aff.type)) {
                    za = new AffImage(this);
                } else if ("multiplot".equals(aff.type)) {
                    // A multiplot uses the static plot when its first sub-display is "plot" and
                    // the live plot otherwise.
                    if ((aff.sousAff != null) && ("plot".equals(aff.sousAff[0].type))) {
                        za = new AffPlot(this);
                    } else {
                        za = new AffPlotLive(this);
                    }
                } else {
                    throw new SimuException("type d'affichage inconnu: " + aff.type);
                }
            }
            za.affiche(entree, aff, outParams, change);
        } catch (SimuException e) {
            handleException(e);
            return;
        }
        if (change) {
            // The reset button is added only when the screen is rebuilt; on a relaunch the
            // existing one stays.
            Button init = new Button("Réinitialiser");
            init.setActionCommand("Reset");
            init.addActionListener(this);
            add(BorderLayout.SOUTH, init);
            validate();
        }
    }

    /**
     * The first pair in aff.params gives the x and y labels. Each label is replaced by the title
     * of the output parameter with that label, if it has one, and a later match overrides an
     * earlier one. Example: {"t","v"} with an output "v" titled "Vitesse" gives {"t","Vitesse"}.
     */
    public static String[] titresAxes(Affichage aff, Vector outParams) {
        if (aff == null) {
            return (null);
        }
        if (aff.params == null) {
            return (null);
        }

        String labX, labY, titreX, titreY;
        labX = aff.params[0][0];
        labY = aff.params[0][1];
        titreX = labX;
        titreY = labY;
        for (int i = 0; i < outParams.size(); i++) {
            ParamOut par = (ParamOut) outParams.elementAt(i);
            if (labX.equals(par.label) && (par.titre != null)) {
                titreX = par.titre;
            }
            if (labY.equals(par.label) && (par.titre != null)) {
                titreY = par.titre;
            }
        }

        String[] ret = new String[2];
        ret[0] = titreX;
        ret[1] = titreY;

        return (ret);

    }

    /**
     * The XML help file is loaded on first use only. If it cannot be loaded, xmlDoc stays null and
     * no help is shown; lireXML has told why.
     */
    public void aideParam(int noparam) {
        if (xmlDoc == null) {
            lireXML();
        }
        if (xmlDoc == null) {
            return;
        }
        // The button index is the position in getInParams, which matches the order of the rows.
        String label = ((ParamIn) params.getInParams().elementAt(noparam)).label;
        XMLTree node = null;
        XMLTree paramx = xmlDoc.getNode("APPLETDOC");
        if (paramx == null) {
            System.err.println("Pas de APPLETDOC sous DEADOC ???");
        } else {
            XMLTree listex = paramx.getNode("LISTEPARAMS");
            if (listex == null) {
                System.err.println("Pas de LISTEPARAMS sous APPLETDOC ???");
            } else {
                // The loop does not stop at a match, so the last PARAMETRE child whose label
                // matches wins.
                for (XMLTree sousnoeud = listex.first_child; sousnoeud != null; sousnoeud = sousnoeud.next_brother) {
                    if (sousnoeud.getAttVal("label").equals(label)) {
                        node = sousnoeud;
                    }
                }
                if (node == null) {
                    System.err.println("Pas de PARAMETRE '" + label + "' dans le fichier XML ???");
                }
            }
        }
        if (node != null) {
            // The window shows the node text and is offset 50 pixels right and down from the
            // applet's corner on screen.
            InfoWindow win = new InfoWindow(this, "Paramètre " + node.getAttVal("label"), node.val);
            Point p = getLocationOnScreen();
            win.setLocation(p.x + 50, p.y + 50);
            win.setVisible(true);
        }
    }

    public static double getDouble(String val) {
        // Parses with the Double constructor and auto-unboxes; text that is not numeric throws
        // NumberFormatException.
        return (new Double(val));
    }

    /**
     * An interruption is ignored, so the pause can end early.
     */
    public void dormir(long msec) {
        try {
            Thread.currentThread().sleep(msec);
        } catch (InterruptedException e) {
        }
    }

    /**
     * A help frame; both the OK button and the window close button hide it and release it.
     */
    static class InfoWindow extends Frame implements ActionListener {

        private final SimuApplet applet;

        public InfoWindow(SimuApplet applet, String titre, String text) {
            this.applet = applet;
            setTitle(titre);
            setLayout(new BorderLayout());
            // The text area gets 5 rows, or 10 rows when the text is longer than 200 characters.
            int ty = 5;
            if (text.length() > 200) {
                ty = 10;
            }
            add(BorderLayout.CENTER, new TextArea(text, ty, 60, TextArea.SCROLLBARS_VERTICAL_ONLY));
            Button ok = new Button("OK");
            ok.addActionListener(this);
            Panel p = new Panel();
            p.add(ok);
            add(BorderLayout.SOUTH, p);
            pack();
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    InfoWindow.this.setVisible(false);
                    InfoWindow.this.dispose();
                }
            });
        }

        public void actionPerformed(ActionEvent ae) {
            setVisible(false);
            dispose();
        }
    }

    /**
     * Creates the empty containers, so the add methods work as soon as the object exists, before
     * init builds the screen.
     */
    public SimuApplet() {
        super();

        inparams = new Vector();
        outparams = new Vector();
        affichage = new Vector();
        ensembles = new ListeValeurs();
    }
    // Constructeur, initialise:
    // - le Vector des paramètres d'entrée (inparams)
    // - le Vector des paramètres de sortie (outparams)
    // - le Vector des affichages (affichage)
    // - la liste des jeux de valeurs d'entrée (ensembles)

    protected Vector inparams, outparams, affichage;
    protected ListeValeurs ensembles;
    /**
     * Label shown before the set chooser.
     */
    protected String titreEnsembles = "Ensembles";

    // Définition des variables internes:
    // inparams contient la liste des paramètres d'entrée
    // outparams contient la liste des paramètres de sortie
    // affichage contient la liste des affichages
    // ensembles contient la liste des jeu de valeurs pré-définis pour les paramètres d'entrée
    // titreEnsembles donne le nom utilisé pour le menu déroulant permettant
    // de choisir un ensemble de valeurs pré-définis.
    // Par défaut ce nom est "Ensembles"


    public Vector getInParams() {
        return (inparams);
    }

    public Vector getOutParams() {
        return (outparams);
    }


    public Vector getAffichage() {
        return (affichage);
    }

    // accesseurs en lecture sur les variables internes.

    public void addParamIn(ParamIn in) {
        getInParams().addElement(in);
    }

    public void addParamOut(ParamOut out) {
        getOutParams().addElement(out);
    }


    public void addAffichage(Affichage a) {
        getAffichage().addElement(a);
    }


    public void addEnsemble(String nom, ListeValeurs val) {
        ensembles.ajouter(nom, val);
    }

    public void setTitreEnsembles(String ti) {
        titreEnsembles = ti;
    }

    public void appletDoc(String f) {
        // Enables the help buttons on panels built from now on.
        nomFichierXML = f;
    }
    // accesseurs en écriture sur les variables internes.

    public void lireXML() {
        // Resolves the file name against the document base. If the URL cannot be opened, it falls
        // back to a classpath resource with the same name. The file is parsed as ISO-8859-1 and
        // accepted only if its root tag is DEADOC. Every failure prints a reason to standard error
        // and leaves xmlDoc null.
        XMLTree top = new XMLTree(null, "", null, "");
        URL url = null;
        URL base;
        try {
            base = getDocumentBase();
        } catch (Exception e) {
            System.err.println("Erreur: getDocumentBase() déconne !");
            return;
        }
        try {
            url = new URL(base, nomFichierXML);
        } catch (MalformedURLException e) {
            System.err.println("MalformedURLException: " + e.getMessage());
            return;
        }
        InputStream in = null;
        try {
            in = url.openStream();
        } catch (IOException e) {
            // repli sur une ressource du classpath
            in = getClass().getClassLoader().getResourceAsStream(nomFichierXML);
            if (in == null) {
                System.err.println("Erreur: resource introuvable: " + nomFichierXML);
                return;
            }
        }
        Parser_XML par = new Parser_XML(in, "ISO-8859-1", System.out, top);
        par.parse(0);
        if (!"DEADOC".equals(top.tag)) {
            System.err.println("Mauvais fichier XML !");
            return;
        }
        xmlDoc = top;
    }


    /**
     * Default hooks: initCalculLive does nothing, while calculLive and calcul throw an exception
     * that names the display types which need them overridden.
     */
    public void initCalculLive(ListeValeurs def) throws SimuException { // Méthodes à redéfinir, pour affichage spécial
    }

    public ListeValeurs calculLive() throws SimuException {
        throw new SimuException("Les affichages plotlive et image nécessite l'implémentation de la méthode calculLive dans l'applet de simulation");
    }

    public ListeValeurs calcul(ListeValeurs entrees) throws SimuException {
        throw new SimuException("Les affichages plot et tableau nécessite l'implémentation de la méthode calcul dans l'applet de simulation");
    }
}
