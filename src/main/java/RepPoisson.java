/*
 * Draws Poisson(µ) samples and plots their empirical cumulative curve as a staircase beside the
 * curve Proba.fPoisson gives on the integers of the plotting window and, when the Gauss limit box
 * is checked, a normal curve of mean µ and standard deviation √µ. calcul builds one static plot
 * from a single sample of npts values. initCalculLive draws NTIMES values at once and stores the
 * window and both model curves in fields, so it must run before calculLive. Each calculLive call
 * then takes one more value, redraws the staircase from those fields, and sleeps so frames come
 * about tempo milliseconds apart.
 */
import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamIn;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class RepPoisson extends SimuApplet {
  Affichage affPlot;
  double mu;
  int npts;
  /**
   * distrib switches the fx/fy Poisson curve on; tcl follows the Gauss limit box and is re-read by
   * both calcul and initCalculLive.
   */
  boolean distrib = true, tcl;
  final static int NTIMES = 4000;
  static final int tempo = 500;
  static final int nSampleMax = 4000, nipa = 1;
  Affichage affPlotLive;
  long ct;
  int nt, nmin, nmax;
  double xmin, xmax;
  /**
   * Live state set by initCalculLive: tna holds all NTIMES draws, tdx/fdx the Poisson curve on
   * nmin..nmax, and tgx/fgx the Gauss curve.
   */
  int[] tna;
  double[] tdx, fdx, tgx, fgx;

  public RepPoisson() {
    ParamIn pin;
    pin = new ParamIn();pin.type="nombre";pin.label="mu";pin.titre="µ";
    pin.acquisition="champ";pin.defaut="5";addParamIn(pin);
    pin = new ParamIn();pin.type="nombre";pin.label="npts";pin.titre="sample size";
    pin.acquisition="champ";pin.defaut="30";addParamIn(pin);
    pin = new ParamIn();
    pin.type = "string";
    pin.label = "tcl";
    pin.titre = "Gauss limit";
    pin.acquisition = "case";
    pin.defaut = "on";
    addParamIn(pin);
    ParamOut pout;
    pout = new ParamOut();pout.type="nombre";pout.label="sx";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="sy";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="fx";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="fy";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="gx";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="gy";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="string";pout.label="info";addParamOut(pout);
    appletDoc("RepPoisson_doc.xml");
    affPlot = new Affichage();
    affPlot.type = "plot";
    affPlot.titre = "bruit de Poisson - fct de répartition";
    String[][] params = { {"sx","sy"}, {"fx","fy"},{"gx","gy"}};
    affPlot.params  = params;
    affPlot.connecter = true;
    affPlot.effacer = true;
    addAffichage(affPlot);
    affPlotLive = new Affichage();
    affPlotLive.type = "plotlive"; 
    affPlotLive.titre = "convergence";
    affPlotLive.params  = params;
    affPlotLive.points = "none";
    affPlotLive.connecter = true;
    affPlotLive.effacer = true;
    addAffichage(affPlotLive);
  }
  public ListeValeurs calcul(ListeValeurs in) throws SimuException {
    mu = in.lireDouble("mu");
    npts = in.lireEntier("npts");
    tcl = "on".equals(in.lireString("tcl"));
    double x1, x2, y1, y2;
    double[] wsp = MoreProba.bestBoxF(mu);
    x1 = wsp[0]; x2 = wsp[1]; y1 = wsp[2]; y2 = wsp[3];
    affPlot.xdebut = x1 + "";
    affPlot.xfin = x2 + "";
    affPlot.ydebut = y1 + "";
    affPlot.yfin = y2 + "";
    int[] ksample = Proba.sPoisson(mu,npts);
    double[] s = new double[npts];
    double[] f = new double[npts];
    Proba.hpsort(ksample);
    for (int i = 0; i < npts; i++) s[i] = 0.;
    // Each s[j] collects 1/npts once for every i ≤ j, so s[j] = (j+1)/npts, the cumulative
    // frequency at the j-th sorted draw; npts = 4 gives 0.25, 0.5, 0.75, 1. npts must be at least
    // 1, since s[npts-1] is read below.
    for (int i = 0; i < npts; i++) {
      for (int j = i; j < npts; j++)
        s[j] += 1./npts;
    }
    ListeValeurs out = new ListeValeurs();
    // The staircase starts flat at height 0 from the window's left edge to the smallest draw; each
    // draw then adds a rise to s[i] and a flat run to the next draw, and the last height is
    // carried on to x2.
    out.ajouterDouble("sx",x1);out.ajouterDouble("sy",0);
    out.ajouterDouble("sx",ksample[0]);out.ajouterDouble("sy",0);
    for (int i = 0; i < npts; i++) {
      out.ajouterDouble("sx",ksample[i]);out.ajouterDouble("sy",s[i]);
      if (i != npts-1) {
        out.ajouterDouble("sx",ksample[i+1]);out.ajouterDouble("sy",s[i]);
      }
    }
    out.ajouterDouble("sx",x2);out.ajouterDouble("sy",s[npts-1]);
    // Count of integer abscissae in the window after truncating both ends: x1 = 0, x2 = 12 gives
    // 13.
    int size = (int) x2 - (int) x1 + 1;
    if (distrib) {
	double[] y = new double[size];
	for (int i=0;i<size;i++) y[i] = Math.floor(x1 + i);
	double[] z = Proba.fPoisson(mu,y);
	out.ajouterDouble("fx",x1);out.ajouterDouble("fy",0);
	out.ajouterDouble("fx",y[0]);out.ajouterDouble("fy",0);
	for (int i = 0; i < size; i++) {
          out.ajouterDouble("fx",y[i]);out.ajouterDouble("fy",z[i]);
          if (i != size-1) {
            out.ajouterDouble("fx",y[i+1]);out.ajouterDouble("fy",z[i]);
          }
	}
	out.ajouterDouble("fx",x2);out.ajouterDouble("fy",z[size-1]);	
    }
    if (tcl) {
	// The Gauss curve gets twice as many evenly spaced points as the Poisson curve, both ends
	// included: size 13 gives 26 points spaced 12/25 = 0.48 apart.
	int sizeg = 2*size;
	double[] yg = new double[sizeg];
	double pg = (x2-x1)/(sizeg-1.);
	for (int i=0;i<sizeg;i++) yg[i] = x1 + pg*i;
	double sigma = Math.sqrt(mu);
	double[] zg = Proba.fnormal(mu,sigma,yg);
	for (int i=0;i<sizeg;i++) {
          out.ajouterDouble("gx",yg[i]);out.ajouterDouble("gy",zg[i]);
	}
    } else {
	// Two points at the origin keep the gx/gy series a Vector, as the plot needs, when the Gauss
	// limit box is unchecked.
	out.ajouterDouble("gx",0);out.ajouterDouble("gy",0);
	out.ajouterDouble("gx",0);out.ajouterDouble("gy",0);
    }
    
    out.ajouterString("info","");
    return out;
  }    

  public void initCalculLive(ListeValeurs in) throws SimuException {
    mu = in.lireDouble("mu");
    npts = in.lireEntier("npts");
    tcl = "on".equals(in.lireString("tcl"));
    double y1, y2;
    double[] wsp = MoreProba.bestBoxF(mu);
    xmin = wsp[0]; xmax = wsp[1]; y1 = wsp[2]; y2 = wsp[3];
    affPlotLive.xdebut = xmin + "";
    affPlotLive.xfin = xmax + "";
    affPlotLive.ydebut = y1 + "";
    affPlotLive.yfin = y2 + "";
    // Integer range of the Poisson curve, widened outward from the window and clamped at 0.
    nmin = Math.max(0,(int) Math.floor(xmin));
    nmax = Math.max(0,(int) Math.ceil(xmax));
    tna = Proba.sPoisson(mu,NTIMES);
    if (distrib) {
	int size = nmax - nmin + 1;
	tdx = new double[size];
	for (int i=0;i<size;i++) tdx[i] = Math.floor(nmin + i);
	fdx = Proba.fPoisson(mu,tdx);
    }
    if (tcl) {
	int sizeg = 3*(nmax-nmin+1);
	tgx = new double[sizeg];
	fgx = new double[sizeg];
	double pg = (xmax-xmin)/(sizeg-1.);
	for (int i=0;i<sizeg;i++) tgx[i] = xmin + pg*i;
	double sigma = Math.sqrt(mu);
	fgx = Proba.fnormal(mu,sigma,tgx);
    }
    nt = 0;
    ct = System.currentTimeMillis();
  }
  
  public ListeValeurs calculLive() throws SimuException {
    // Once all NTIMES pre-drawn values have been shown, null is returned instead of a frame.
    if (nt >= NTIMES) return null;
    double[] zt = new double[nt + 1];
    for (int i = 0; i < nipa; i++) {
      nt += 1;
      Proba.iMerge1(tna,nt);
      zt = new double[nt];
      for (int j = 0; j < nt; j++) zt[j] = 0.;
      for (int j = 0; j < nt; j++) zt[j] = (j+1.)/nt;
    }
    ListeValeurs out = new ListeValeurs();
    out.ajouterDouble("sx",xmin);out.ajouterDouble("sy",0);
    out.ajouterDouble("sx",tna[0]);out.ajouterDouble("sy",0);
    // Points are emitted only where the next value is larger, so a run of equal values yields one
    // step at the height reached after the run: tna = 2, 2, 3 gives (2, 2/3), (3, 2/3), (3, 1).
    for (int i = 0; i < nt; i++) {
      if (i == nt-1 || tna[i+1] > tna[i]) 
       {out.ajouterDouble("sx",tna[i]);out.ajouterDouble("sy",zt[i]);}
      if (i != nt-1 && tna[i+1] > tna[i]) 
       {out.ajouterDouble("sx",tna[i+1]);out.ajouterDouble("sy",zt[i]);}
    }
    out.ajouterDouble("sx",xmax);out.ajouterDouble("sy",zt[nt-1]);
    if (distrib) {
      for (int i = 0; i < tdx.length; i++) {
        if (i == tdx.length -1 || tdx[i+1] > tdx[i])
          {out.ajouterDouble("fx",tdx[i]);out.ajouterDouble("fy",fdx[i]);}
        if (i != tdx.length-1 && tdx[i+1] > tdx[i]) 
          {out.ajouterDouble("fx",tdx[i+1]);out.ajouterDouble("fy",fdx[i]);}
      }
    }
    if (tcl) {
      for (int i = 0; i < tgx.length; i++) {
        out.ajouterDouble("gx",tgx[i]);out.ajouterDouble("gy",fgx[i]);
      }
    } else {out.ajouterDouble("gx",0);out.ajouterDouble("gy",0);}
    out.ajouterString("info","nb d'itérations: " + nt);
 
    // Pacing: with ct = 1000 and time = 1200 the call sleeps 300 ms and ct becomes 1500; a frame
    // later than tempo resets ct to the current time instead of sleeping.
    long time = System.currentTimeMillis();
    if (time - ct < tempo) {
      try {
        Thread.sleep(tempo - (time-ct));
      } catch (InterruptedException e) {}
      ct += tempo;
    } else ct = time;
    return out;
  } 
}
