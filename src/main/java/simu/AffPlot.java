package simu;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Classe pour l'affichage des résultats sous forme de plots.
 * Mise en forme des parametres en entree et execution du scenario. 
 */
public class AffPlot implements TypeAffichage, ActionListener {

	/** liste des plots pour l'affichage */
	SimuPlot[] plots;
	/** applet englobante */
	SimuApplet applet;
	/** informations sur les parametres de sortie */
	Vector outp;
	/** numero de la courbe */
	int nd;
	/** si besoin d'afficher un string */
	Label info;

	/* Constructeur */
	public AffPlot(SimuApplet appl) {
		applet = appl;
		plots = null;
		nd = -1;
	}

	/** Methode principale d'execution.
	 * Calcul, mise en forme des parametres en entree,
	 * creations des componentes graphiques, mise a jour
	 */
	public void affiche( ListeValeurs entrees,
				   Affichage aff, Vector outp, boolean premier)
		throws SimuException
	{
		this.outp = outp;
		// execution
		ListeValeurs res = applet.params.calcul(entrees);

		// creation des componentes graphiques
		// et listeners
		if (premier) {
			// creations des composantes graphiques
			Panel p = new Panel(new BorderLayout());

			// creation des plots

			if (aff.sousAff==null) {
				// pas de sous-titres : un seul plot
				plots = new SimuPlot[1];
				plots[0] = new SimuPlot(applet, aff);
			} else {
				// un plot par sous-titre
				plots = new SimuPlot[aff.sousAff.length];
				for (int i = 0; i<aff.sousAff.length; i++)
					plots[i] = new SimuPlot(applet, aff.sousAff[i]);
			}

			// mise en place des plots
			if (aff.sousAff==null)
				// pas de sous-titre -> un seul plot
				p.add("Center", plots[0]);
			else {
				// plusieurs plots: gridlayout
				int nc = (int)Math.ceil(Math.sqrt(plots.length));
				// A near-square grid: nc is the ceiling of the square root. With 5 plots, nc=3 and
				// 3*2>=5, so there are 2 rows; with 7 plots, 3*2<7, so there are 3 rows.
				int nl;
				if (nc*(nc-1)<plots.length)
					nl = nc;
				else
					nl = nc-1;
				Panel gp = new Panel(new GridLayout(nl, nc));
				for (int i = 0; i<plots.length; i++)
					gp.add(plots[i]);
				p.add("Center", gp);
			}

			// un label d'information s'il y a un parametre string
			boolean withinfo = false;
			for (int i = 0; i<outp.size(); i++)
				if ("string".equals(((ParamOut)outp.elementAt(i)).type))
					withinfo = true;

			if (withinfo) {
				info = new Label(" ");
				p.add("South", info);
			} else {
				info = null;
			}

			// The panel is added before initPlot so the plots are in the container when sized.
			applet.add("Center", p);
			
			// initialisation du plot
			if (aff.sousAff==null)
				// pas de sous-titres: un plot unique
				initPlot(plots[0], aff);
			else
				// un plot par sous titre
				for (int i = 0; i<plots.length; i++)
					initPlot(plots[i], aff.sousAff[i]);
			
			// boutons de controles
			ajouterBoutons(p);
		}

		if (aff.sousAff==null)
			// un seul plot
			updateAff(aff, plots[0], res);
		else
			// un plot par sous-titres
			for (int i = 0; i<aff.sousAff.length; i++)
				updateAff(aff.sousAff[i], plots[i], res);
	}

	/** Mise a jour d'un plot.
	 * Prend les valeurs de la liste des resultats calcules.
	 * @param aff  affichage (paramètre donné par l'utilisateur)
	 * @param plot le plot a mettre a jour
	 * @param res  la liste des sorties
	 */ 
	public void updateAff(Affichage aff, SimuPlot plot, ListeValeurs res)
		throws SimuException
	{
		// effacer ou incrementer le numero de la courbe
		if (aff.effacer) {
			// Clearing resets the curve number to 0; otherwise a single-series plot draws each run
			// as a new curve.
			effacer(plot);
			nd = 0;
		} else if (aff.params.length==1)
			nd++;
		
		// Le plot peut contenir une ou plusieurs courbes (tableau des sorties)
		for (int ii = 0; ii<aff.params.length; ii++) {
			// With several series, each one keeps a fixed curve number equal to its index.
			if (aff.params.length!=1)
				nd = ii;
			
			String xval = aff.params[ii][0];
			String yval = aff.params[ii][1];
			
			Vector xx = null, yy = null;
			for (int i = 0; i<outp.size(); i++) {
				ParamOut po = (ParamOut)outp.elementAt(i);
				if (xval.equals(po.label))
					xx = (Vector)res.lire(po.label);
				else
					if (yval.equals(po.label))
						yy = (Vector)res.lire(po.label);
					else
						if (info!=null && "string".equals(po.type) && 
							res.lire(po.label) instanceof String) {
							info.setText((String)res.lire(po.label));
						}
			}
		
			if (xx==null || yy==null) { 
				System.err.println("Impossible de trouver les résultats pour le plot");
				// Missing x or y data aborts the whole update, including any ranging.
				return;
			}
		
			// yy is assumed to be at least as long as xx. The first point is never connected, so
			// separate runs are not joined.
			for (int i = 0; i<xx.size(); i++) {
				double x = ((Double)xx.elementAt(i)).doubleValue();
				double y = ((Double)yy.elementAt(i)).doubleValue();
				plot.addPoint (nd, x, y, aff.connecter && i>0);
			}
		}
		
		// reglage de l'affiche ou ajustement de la taille (si l'option est activee)
		if (aff.ajuster)
			ajuster(plot);
		else
			if (aff.recadrer) {
				if (aff.ydebut!=null && aff.yfin!=null)
					plot.setYRange(SimuApplet.getDouble(aff.ydebut), SimuApplet.getDouble(aff.yfin));
				if (aff.xdebut!=null && aff.xfin!=null)
					plot.setXRange(SimuApplet.getDouble(aff.xdebut), SimuApplet.getDouble(aff.xfin));
			}
	}

	/** Initialisation d'un plot: les noms des axes, la taille, etc
	 * @param plot le plot a initialiser
	 * @param aff les informations sur le plot
	 */
	protected void initPlot(SimuPlot plot, Affichage aff) {
		
		String[] titres = SimuApplet.titresAxes(aff, outp);

		plot.setVisible(true);
		plot.setSize(400, 300);

		plot.setTitle(aff.titre);

		// Without both bounds given, the axis defaults to 0 to 10.
		if (aff.ydebut!=null && aff.yfin!=null)
			plot.setYRange(SimuApplet.getDouble(aff.ydebut), SimuApplet.getDouble(aff.yfin));
		else
			plot.setYRange(0, 10);
		if (aff.xdebut!=null && aff.xfin!=null)
			plot.setXRange(SimuApplet.getDouble(aff.xdebut), SimuApplet.getDouble(aff.xfin));
		else
			plot.setXRange(0, 10);
		
		plot.setXLabel(titres[0]);
		plot.setYLabel(titres[1]);
		if (aff.histogramme) {
			plot.setMarksStyle("none");
			plot.setBars(true);
		} else
			
			plot.setMarksStyle(aff.points);

		plot.setConnected(aff.connecter);
		plot.setColor(aff.couleurs);
		
	}
	
	
	protected void ajouterBoutons(Panel p) {
		// actions graphiques sur le plot
		Container pb = new Panel();
		pb.setLayout(new FlowLayout());

		Button bfit = new Button("ajuster");
		bfit.setActionCommand("ajuster");
		bfit.addActionListener(this);
		pb.add(bfit);

		Button b = new Button("effacer");
		b.setActionCommand("effacer");
		b.addActionListener(this);
		pb.add(b);

		p.add("North", pb);
	}
	
	
	public void stop() {
	}

	/**
	 * Efface le plot
	 * @param plot
	 */
	public void effacer(SimuPlot plot) {
		plot.clear(false);
		plot.repaint();
	}
	
	/**
	 * Efface tous les plots
	 */
	public void effacer() {
		for (int i = 0; i<plots.length; i++)
			effacer(plots[i]);
	}

	/**
	 * Ajuste le plot
	 * @param plot
	 */
	public void ajuster(SimuPlot plot) {
		plot.fillPlot();
	}
	
	/**
	 * Ajuste tous les plots
	 */
	public void ajuster() {
		for (int i = 0; i<plots.length; i++)
			ajuster(plots[i]);
	}
	
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		if (cmd.equals("ajuster")) {
			ajuster();
		} else
			if (cmd.equals("effacer")) {
				effacer();
			}
	}

}
