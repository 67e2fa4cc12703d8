/*
 * Shows a simulation step by step while it runs. affiche resets the live calculation and, on its
 * first call, builds one SimuPlot per sub-display in a near-square grid, with control buttons and
 * an optional text label; it then starts a worker thread. The worker in run pulls one step at a
 * time from applet.params.calculLive and hands each value list to update, which adds points to the
 * matching plot. The fields nd (curve index), appel1 (next point starts a curve) and couleurs are
 * shared by affiche, the worker and updateAff, and the buttons reach start, stop, ajuster and
 * effacer through actionPerformed.
 */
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


public class AffPlotLive implements TypeAffichage, Runnable, ActionListener
{
  SimuPlot[] plots;
  SimuApplet applet;
  Affichage aff;
  Vector outp;
  /**
   * Curve index passed to addPoint; it starts at -1 so that the first increment for a new curve
   * gives 0.
   */
  int nd;
  /**
   * couleurs is set when every plot has exactly one params pair, so each new curve gets its own
   * index; appel1 means the next point begins a curve and is not joined to the previous one.
   */
  boolean couleurs,appel1;
  /**
   * The running worker; run keeps looping only while this still refers to it, so clearing it ends
   * the loop after the current step.
   */
  Thread thr = null;
  Label info;
  Button bstop,bstart;
  /**
   * Inputs used to restart each trajectory; recopie replaces them when aff.boucle is set.
   */
  ListeValeurs in;

  public AffPlotLive(SimuApplet applet) {
    this.applet = applet;
    this.plots = null;
    nd = -1;
  }

  public void affiche(ListeValeurs in,Affichage aff,Vector outp,boolean premiere_appel)
  throws SimuException
  {
    this.aff = aff;
    this.outp = outp;
    this.in = in;

    // Runs on every call, not only the first, so each affiche restarts the calculation from in.
    applet.params.initCalculLive(in);
    appel1 = true;

    if(premiere_appel) {
      Panel p = new Panel(new BorderLayout());
      if(plots==null) {
        if(aff.sousAff==null) {
          plots=new SimuPlot[1];
          plots[0]=new SimuPlot(applet,aff);
        } else {
          plots=new SimuPlot[aff.sousAff.length];
          for(int i=0; i<aff.sousAff.length; i++)
            plots[i] = new SimuPlot(applet,aff.sousAff[i]);
        }
      }
      if(aff.sousAff==null)
        p.add("Center",plots[0]);
      else {
        int dx,dy;
        // Grid of dx rows by dy columns: 2 plots give dy=2, and since 2*1=2 is not below 2, dx=1
        // (one row); 5 plots give dy=3, and 6 is not below 5, so dx=2; 7 plots give dy=3 and dx=3.
        dy = (int) Math.ceil(Math.sqrt(plots.length));
        dx = (dy*(dy-1)<plots.length ? dy : dy-1);
        Panel pa = new Panel(new GridLayout(dx,dy));
        for(int i=0; i<plots.length; i++)
          pa.add(plots[i]);
        p.add("Center",pa);
      }
      applet.add("Center",p);

      boolean txt=false;
      // The label is created only when some output has type "string"; updateAff writes string
      // values only while info is non-null.
      for(int i=0; i<outp.size(); i++) {
        ParamOut o = (ParamOut) outp.elementAt(i);
        if("string".equals(o.type)) txt=true;
      }
      if(txt) {
        info = new Label(" ");
        p.add("South",info);
      } else info=null;

      if(aff.sousAff==null)
        initPlot(plots[0],aff);
      else {
        for(int i=0; i<plots.length; i++)
          initPlot(plots[i],aff.sousAff[i]);
      }

      ajouterBoutons(p);

      if(aff.sousAff==null) {
        if(aff.params.length==1) couleurs=true;
        else couleurs = false;
      } else {
        couleurs=true;
        for(int i=0; i<aff.sousAff.length; i++)
          if(aff.sousAff[i].params.length!=1) couleurs=false;
      }
    }

    // Each call opens a new curve index when couleurs is set; starting from -1, the first curve
    // gets 0.
    if(couleurs) nd++;

    // No second worker is created while one is still registered in thr.
    start();
  }

  /**
   * Each axis takes its bounds from the display's strings through getDouble, falling back to 0..10
   * unless both ends are given.
   */
  protected void initPlot(SimuPlot plot,Affichage aff)
  {
    String[] lbl = SimuApplet.titresAxes(aff,outp);

    plot.setButtons(false);
    plot.setVisible(true);
    if(aff.ydebut!=null && aff.yfin!=null)
      plot.setYRange(SimuApplet.getDouble(aff.ydebut),
                     SimuApplet.getDouble(aff.yfin));
    else
      plot.setYRange(0,10);
    if(aff.xdebut!=null && aff.xfin!=null)
      plot.setXRange(SimuApplet.getDouble(aff.xdebut),
                     SimuApplet.getDouble(aff.xfin));
    else
      plot.setXRange(0,10);
    plot.setTitle(aff.titre);
    plot.setXLabel(lbl[0]);
    plot.setYLabel(lbl[1]);
    plot.setConnected(aff.connecter);
    plot.setColor(aff.couleurs);
    // Histograms draw bars without marks, so aff.points is ignored.
    if(aff.histogramme)
    {
      plot.setMarksStyle("none");
      plot.setBars(true);
    }
    else
      plot.setMarksStyle(aff.points);
  }

  /**
   * Adds four buttons whose action commands are dispatched by actionPerformed; bstart and bstop
   * are kept so that start and stop can toggle them.
   */
  protected void ajouterBoutons(Panel p)
  {
    Button b;
    Panel pb = new Panel();
    pb.setLayout(new FlowLayout());
    bstart = b = new Button("continuer");
    b.setActionCommand("start");
    b.addActionListener(this);
    pb.add(b);
    bstop = b = new Button("stop");
    b.setActionCommand("stop");
    b.addActionListener(this);
    pb.add(b);
    b = new Button("ajuster");
    b.setActionCommand("ajuster");
    b.addActionListener(this);
    pb.add(b);
    b = new Button("effacer");
    b.setActionCommand("effacer");
    b.addActionListener(this);
    pb.add(b);
    p.add("North",pb);
  }

  public void start()
  {
    if(thr==null)
    {
      thr = new Thread(this);
      thr.start();
    }
    bstop.setEnabled(true);
    bstart.setEnabled(false);
  }

  /**
   * Clearing thr does not interrupt the worker; it leaves at its next loop test, and run then
   * still passes in back to the applet when aff.boucle is set.
   */
  public void stop()
  {
    if(thr!=null)
      thr = null;
    bstop.setEnabled(false);
    bstart.setEnabled(true);
  }

  /**
   * Called when the simulation ends; both buttons are disabled, so the run cannot be continued.
   */
  public void fin()
  {
    stop();
    bstop.setEnabled(false);
    bstart.setEnabled(false);
  }

  /**
   * Builds a new input list over the names of in, taking each value from l when l has it. A
   * missing name makes lireString throw; that exception is caught, so the old value is kept.
   */
  public void recopie(ListeValeurs l) throws SimuException
  {
    ListeValeurs u = new ListeValeurs();
    Vector v = in.noms();
		for(int i=0;i<v.size();i++) {
      String nom = (String) v.elementAt(i);
      String s = null;
      try {
        s = l.lireString(nom);
      } catch(SimuException e){}
      if(s!=null)
        u.ajouterString(nom,s);
      else
        u.ajouterString(nom,in.lireString(nom));
    }
    in = u;
  }

  /**
   * A "fin" value of "simulation" ends the run, "trajectoire" restarts the calculation from the
   * inputs, "courbe" starts a new curve, and anything else adds a point to the current curve.
   * Synchronized: after stop and continuer, the new worker waits until the stopped one has
   * finished its step.
   */
  public synchronized void run()
  {
    Thread me = Thread.currentThread();
    try {

      boolean poursuivre = true;
			while( thr==me && poursuivre) {
        ListeValeurs l = applet.params.calculLive();
        String fin = null;
        // A step without "fin" makes lireString throw; the exception is ignored and fin stays
        // null, so the step is plotted as an ordinary point.
        if(l!=null) try { fin = l.lireString("fin"); } catch(Exception e){}

        // A null step list ends the run the same way as "simulation".
        if(l==null || "simulation".equals(fin)) {
          fin();
          poursuivre = false;
        }
        else if("trajectoire".equals(fin)) {
          // With boucle, the step values overwrite matching inputs before the calculation restarts
          // from them.
          if(aff.boucle) recopie(l);
          applet.params.initCalculLive(in);
          appel1 = true;
          if(couleurs) nd++;
          // yield gives other threads, such as the one repainting, a chance to run between steps.
          Thread.yield();
        } else if("courbe".equals(fin)) {
          // This step's points are plotted before appel1 is set, so only the following point
          // starts the new, unjoined curve.
          update(l);
          appel1 = true;
          if(couleurs) nd++;
          Thread.yield();
        } else {
          update(l);
          appel1 = false;
          Thread.yield();
        }
      }

      // Runs whether the loop ended through fin or through stop.
      if(aff.boucle) applet.changerValeurs(in);
    }
    catch(SimuException e) {
      System.err.println("SimuException: "+e.getMessage());
      // the worker stops, so that continuer or Relancer can start a new one
      if(thr==me) stop();
    }
  }

  public void update(ListeValeurs l)
    throws SimuException
  {
    // plots[i] pairs with sousAff[i], the same order used when the plots were created.
    if(aff.sousAff==null) {
      updateAff(aff,plots[0],l);
    }
    else
      for(int i=0; i<aff.sousAff.length; i++) {
        updateAff(aff.sousAff[i],plots[i],l);
      }
  }

  /**
   * For each (abscissa, ordinate) name pair, scans every declared output in l. Double values set
   * one point, Vector values give a series, strings go to the info label, and any other non-null
   * type throws. An output missing from l makes lire throw, which ends the worker through run's
   * catch.
   */
  public void updateAff(Affichage aff,SimuPlot p,ListeValeurs l)
  throws SimuException
  {
    if(aff.effacer) effacer(p);

    for(int i=0; i<aff.params.length; i++) {
      // Without couleurs the curve index is the pair index, so pair i always draws in dataset i.
      if(!couleurs) nd=i;

      String abscisse = aff.params[i][0];
      String ordonnee = aff.params[i][1];
      double x=0,y=0;
      Vector x1=null, y1=null;
      for(int j=0; j<outp.size(); j++)
      {
        ParamOut o = (ParamOut) outp.elementAt(j);
        Object z = l.lire(o.label);
        if(z instanceof Double) {
          double aux = ((Double)z).doubleValue();
          if(abscisse.equals(o.label))
            x=aux;
          else if(ordonnee.equals(o.label))
            y=aux;
        }
        else if(z instanceof Vector) {
          if(abscisse.equals(o.label))
            x1=(Vector)z;
          else if(ordonnee.equals(o.label))
            y1=(Vector)z;
        }
        else if((z instanceof String) && (info!=null))
          info.setText((String)z);
        else if(z!=null)
          throw new SimuException("AffPlotLive n'accepte que des double comme valeurs"+
            " de paramètres de sortie");
      }
      if(x1!=null && y1!=null) {
        if(x1.size()!=y1.size())
          throw new SimuException("pas le même nombre de coordonnées x et y !");
        for(int j=0; j<x1.size(); j++ ) {
          double xx = ((Double)x1.elementAt(j)).doubleValue();
          double yy = ((Double)y1.elementAt(j)).doubleValue();
          // The first point of a series joins the earlier curve only when that curve continues;
          // later points are joined whenever connecter is set.
          boolean connecter = aff.connecter && (!appel1 || j>0);
          p.addPoint(nd,xx,yy,connecter);
        }
      }
      else
        p.addPoint(nd,x,y,aff.connecter && !appel1);
    }

    // ajuster refits the view after every step; otherwise recadrer resets each axis to its
    // configured bounds when both ends are given.
    if(aff.ajuster) ajuster(p);
    else if(aff.recadrer) {
      if(aff.ydebut!=null && aff.yfin!=null)
        p.setYRange(SimuApplet.getDouble(aff.ydebut),
                        SimuApplet.getDouble(aff.yfin));
      if(aff.xdebut!=null && aff.xfin!=null)
        p.setXRange(SimuApplet.getDouble(aff.xdebut),
                       SimuApplet.getDouble(aff.xfin));
    }
  }

  public void effacer(SimuPlot p)
  {
    p.clear(false);
    p.repaint();
  }
  public void effacer()
  {
    for(int i=0; i<plots.length; i++)
      effacer(plots[i]);
  }

  public void ajuster(SimuPlot p)
  {
    p.fillPlot();
  }
  public void ajuster()
  {
    for(int i=0; i<plots.length; i++)
      ajuster(plots[i]);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Commands come from ajouterBoutons; "start" belongs to the continuer button.
    String s = e.getActionCommand();
    if (s.equals(("start")))
    {
      start();
    }
    else if(s.equals("stop"))
    {
      stop();
    }
    else if(s.equals("ajuster"))
    {
      ajuster();
    }
    else if(s.equals("effacer"))
    {
      effacer();
    }
  }
}
