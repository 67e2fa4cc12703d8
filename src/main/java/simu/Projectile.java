/*
 * Projectile simulation under gravity. The constructor declares the inputs, the outputs x, y and
 * info, five displays and two preset sets of angles. calcul integrates a whole trajectory at once
 * with step dt, returning x and y as Vectors. initCalculLive and calculLive do the same one step
 * per call for the live views, report the end of each trajectory through "fin", and turn the angle
 * 5 degrees further for each finished trajectory; both paths use the same fields x, y, vx and vy.
 */
package simu;

public class Projectile extends SimuApplet
{
  static final double g = 9.81;
  double dt=0.05;
  double x,y,vx,vy;
  /**
   * Number of live trajectories finished so far; it raises the angle and is reset once it exceeds
   * maxtraj.
   */
  int nbtraj=0;
  int maxtraj = 5;

  public Projectile() {
  	super();

    ParamIn p;
    p = new ParamIn();
    p.type = "nombre";
    p.label = "v0";
    p.titre = "vitesse initiale";
    p.unit = "m/s";
    p.acquisition = "choix";
    p.choix = new String[] {"8","10","12","14"};
    addParamIn(p);
    p = new ParamIn();
    p.type = "nombre";
    p.label = "direction";
    p.titre = "angle";
    p.unit = "degres";
    p.acquisition = "champ";
    addParamIn(p);
    p = new ParamIn();
    p.type = "string";
    p.label = "test";
    p.titre = "test de case";
    p.acquisition = "case";
    p.defaut = "on";
    addParamIn(p);
    ParamOut op = new ParamOut();
    op.type = "nombre";
    op.label = "x";
    addParamOut(op);
    op = new ParamOut();
    op.type = "nombre";
    op.label = "y";
    addParamOut(op);
    op = new ParamOut();
    op.type = "string";
    op.label = "info";
    addParamOut(op);

		Affichage aff;
    aff = new Affichage();
    aff.type = "plot";
    aff.titre = "plot";
    // One pair array shared by the three single displays.
    String[][] tt = {{"x","y"}};
    aff.params = tt;
    aff.fond = "apple.gif";
    addAffichage(aff);
    aff = new Affichage();
    aff.type = "plotlive";
    aff.titre = "plotlive";
    aff.params = tt;
    aff.fond = "apple.gif";
    aff.points = "dots";
    addAffichage(aff);
    aff = new Affichage();
    aff.type = "tableau";
    aff.titre = "tableau";
    aff.params = tt;
    addAffichage(aff);

    aff = new Affichage();
    aff.type = "multiplot";
    aff.titre = "multiplot";
    aff.sousAff = new Affichage[2];
    Affichage aff1 = new Affichage();
    aff1.type = "plot";
    aff1.titre = "mouvement du projectile y/x";
    String[][] ttt = {{"x","y"},{"y","x"}};
    aff1.params = ttt;
    aff1.fond = "apple.gif";
    aff1.connecter = true;
    aff.sousAff[0] = aff1;
    aff1 = new Affichage();
    aff1.type = "plot";
    aff1.titre = "mouvement du projectile x/y";
    String[][] tttt = {{"y","x"}};
    aff1.params = tttt;
    aff1.fond = "apple.gif";
    aff1.connecter = true;
    aff.sousAff[1] = aff1;
    addAffichage(aff);

    aff = new Affichage();
    aff.type = "multiplot";
    aff.titre = "multiplot live";
    aff.sousAff = new Affichage[2];
    aff1 = new Affichage();
    aff1.type = "plotlive";
    aff1.titre = "mouvement du projectile y/x live";
    aff1.params = new String[][] {{"x","y"},{"y","x"}};
    aff1.fond = "apple.gif";
    aff1.connecter = true;
    aff.sousAff[0] = aff1;
    aff1 = new Affichage();
    aff1.type = "plotlive";
    aff1.titre = "mouvement du projectile x/y live";
    aff1.params = new String[][] {{"y","x"}};
    aff1.fond = "apple.gif";
    aff1.connecter = true;
    aff.sousAff[1] = aff1;
    addAffichage(aff);

    // Each preset set gives only direction; the other inputs keep their current values.
    setTitreEnsembles("schtroumpfs");
    ListeValeurs l = new ListeValeurs();
    l.ajouterString("direction","70");
    addEnsemble("caillou",l);
    l = new ListeValeurs();
    l.ajouterString("direction","45");
    addEnsemble("lancé optimal",l);

    appletDoc("appletdoc.xml");
  }

	public void initCalculLive(ListeValeurs inValues) throws SimuException {
		x=0; y=0;
    double v0 = inValues.lireDouble("v0");
    double theta = inValues.lireDouble("direction");
    // For example, direction 45 with nbtraj 2 gives 55 degrees.
    theta += nbtraj*5;
    // Degrees are converted to radians before taking the components.
    vx = v0*Math.cos(theta/180*Math.PI);
    vy = v0*Math.sin(theta/180*Math.PI);
  }

  public ListeValeurs calculLive() throws SimuException {
    ListeValeurs outValues = new ListeValeurs();

    // y below zero means the previous step ended below ground, so this call returns only "fin".
    // Starting at nbtraj 0, landings 1 to 5 answer "trajectoire" and the sixth exceeds maxtraj, so
    // six trajectories are drawn, at θ, θ+5 through θ+25.
    if(y<0) {
      nbtraj++;
      if(nbtraj>maxtraj) {
        outValues.ajouterString("fin","simulation");
        nbtraj=0;
      }
      else outValues.ajouterString("fin","trajectoire");
    } else {
	    // Position moves with the velocity from before this step, and only then does gravity
	    // reduce vy.
	    x += vx*dt;
	    y += vy*dt;
	    vy -= g*dt;
	    outValues.ajouterDouble("x",x);
	    outValues.ajouterDouble("y",y);
	    String s;
	    if(y<0) s="le projectile est tombé au sol";
	    else if(vy>0) s="le projectile monte";
	    else s="le projectile descend";
	    outValues.ajouterString("info",s);
			// Pauses dt*1000, that is 50 ms, per live step.
			dormir(Math.round(dt*1000));
		}

    return outValues;
  }

  /**
   * nbtraj is not used here, so the one-shot trajectory always uses the given angle.
   */
  public ListeValeurs calcul(ListeValeurs inValues) throws SimuException {
    x=0; y=0;
    double v0 = inValues.lireDouble("v0");
    double theta = inValues.lireDouble("direction");
    vx = v0*Math.cos(theta/180*Math.PI);
    vy = v0*Math.sin(theta/180*Math.PI);
    ListeValeurs outValues = new ListeValeurs();

    // The loop stops after the first point below zero, and that point is kept; repeated
    // ajouterDouble calls build the x and y Vectors.
    while(y>=0) {
	    x += vx*dt;
	    y += vy*dt;
	    vy -= g*dt;
	    outValues.ajouterDouble("x",x);
	    outValues.ajouterDouble("y",y);
    }
    outValues.ajouterString("info","le projectile est tombé au sol");

    return outValues;
  }
}
