package simu;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class AffImage implements TypeAffichage, Runnable, ActionListener {

	SimuApplet applet;
	ImageCanvas ic = null;
	Thread thr = null;   // gère l'animation
	Label info;          // infos si type string
	Button bstop;        // bouton pour stoper
	Button bstart;       // bouton pour continuer ...
	Vector outp;

	public AffImage(SimuApplet appl) {
		applet = appl;
	}

	//
	// lance le calcul (scenario) et l'affichage initial

	public void affiche( ListeValeurs entrees,
				   Affichage aff, Vector outp, boolean premier)
		throws SimuException
	{
		// param out
		this.outp = outp;

		// init calcul
		applet.params.initCalculLive(entrees);

		// Components are built only on the first call; later calls reuse them and just restart the
		// animation.
		if (premier) {
			// creations des composantes graphiques
			Container p = new Panel(new BorderLayout());

			// creation de l'image
			if (ic == null)
				ic = new ImageCanvas(aff.imgdimx, aff.imgdimy);
			// An existing canvas is reused, so its dimensions stay fixed after the first call.
			p.add("Center", ic);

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

			// boutons de controles (pour animation)
			Container pb = new Panel();
			pb.setLayout(new FlowLayout());

			bstart = new Button("continuer");
			bstart.setActionCommand("start");
			bstart.addActionListener(this);
			pb.add(bstart);

			bstop = new Button("stop");
			bstop.setActionCommand("stop");
			bstop.addActionListener(this);
			pb.add(bstop);

			p.add("North", pb);

			applet.add("Center", p);
		}

		// on lance l'animation
		start();

	}

	public void start() {
		if (thr == null) {
			thr = new Thread(this);
			thr.start();
		}
		// The buttons are toggled so only the opposite action is available.
		bstop.setEnabled(true);
		bstart.setEnabled(false);
	}

	public void stop() {
		// Clearing thr makes the loop in run see it no longer matches and exit after its current
		// step.
		if (thr != null)
			thr = null;
		bstop.setEnabled(false);
		bstart.setEnabled(true);
	}

	public void fin() {
		stop();
		bstop.setEnabled(false);
		bstart.setEnabled(false);
	}

	// animation
	// synchronized: after stop and continuer, the new thread waits until the stopped one has
	// finished its step.

	public synchronized void run() {
		Thread me = Thread.currentThread();
		try {
			// The loop keeps running only while this thread is still the current animation thread;
			// stop and fin break it by clearing thr.
			while (thr == me) {
				ListeValeurs res = applet.params.calculLive();
				// A null result ends the scenario: fin stops the loop and disables both buttons.
				if (res == null) { // fin du scenario ?
					fin();
				} else {
					update(res);
				}
			}
		} catch (SimuException ex) {
			System.err.println("SimuException: "+ex.getMessage());
			// the animation stops, so that continuer can start it again
			if (thr == me) stop();
		}
	}

	public void update(ListeValeurs res)
		throws SimuException
	{
		// mise a jour des affichages
		for (int i=0; i<outp.size(); i++) {
			ParamOut po = (ParamOut)outp.elementAt(i);
			if ("tableau".equals(po.type)) {
				Object o = res.lire(po.label);
				// A tableau output must be a double[][]. A null value reaches getClass and throws
				// a NullPointerException.
				if (! (o instanceof double[][]))
					throw new SimuException("Mauvais type de paramètre en sortie: "+o.getClass().getName());
				double[][] tab = (double[][])o;
				ic.updateImage(tab);
			} else
				if ("string".equals(po.type) && info!=null) {
					// A string output with no info label falls through to the exception.
					info.setText(res.lireString(po.label));
				} else
					throw new SimuException("Mauvais type de paramètre en sortie: "+po.type);
		}
	}

	// action des boutons de controle

	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		if (cmd.equals("start")) {
			start();
		} else
			if (cmd.equals("stop")) {
				stop();
			}
	}

}
