/*
 * Animates the central limit theorem for Poisson laws: on step nt it takes µ = 0.1·nt, evaluates
 * Proba.fPoisson on the integers within 3.5√µ of µ, centres and scales those abscissae by µ and
 * √µ, and draws the result as a staircase over a fixed standard normal curve. initCalculLive fixes
 * the window to [-3.5, 3.5] × [0, 1.01] and computes that normal curve once; each calculLive call
 * advances nt and is paced to one frame per tempo milliseconds.
 */
import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class TCL extends SimuApplet {
  final static int NTIMES = 1000;
  static final int tempo = 500, nipa = 1;
  static final int nGauss = 128;
  static final double mu0 = 0.1;
  static final int mumax = 100;
  static final double fact = 3.5;
  Affichage affPlotLive;
  double xmin, xmax;
  long ct;
  int nt;
  double[] txn, tphi;
  public TCL() {
    ParamOut pout;
    pout = new ParamOut();pout.type="nombre";pout.label="sx";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="sy";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="gx";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="gy";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="string";pout.label="info";addParamOut(pout);
    affPlotLive = new Affichage();
    affPlotLive.type = "plotlive"; 
    affPlotLive.titre = "TCL";
    String[][] params2 = { {"sx","sy"}, {"gx","gy"}};
    affPlotLive.params  = params2;
    affPlotLive.points = "none";
    affPlotLive.connecter = true;
    affPlotLive.effacer = true;
    addAffichage(affPlotLive);
  }
  
  public void initCalculLive(ListeValeurs in) throws SimuException {
      double y1, y2;
      xmin = -fact; xmax = fact; y1 = 0.; y2 = 1.01;
      affPlotLive.xdebut = xmin + "";
      affPlotLive.xfin = xmax + "";
      affPlotLive.ydebut = y1 + "";
      affPlotLive.yfin = y2 + "";
      txn = new double[nGauss];
      tphi = new double[nGauss];
      double pg = (xmax-xmin)/(nGauss-1.);
      for (int i=0;i<nGauss;i++) txn[i] = xmin + pg*i;
      tphi = Proba.fnormal(0.,1.,txn);
      nt = 0;
      ct = System.currentTimeMillis();
  }
  
  public ListeValeurs calculLive() throws SimuException {
    // No frame is produced after NTIMES steps, nor once µ passes mumax; either check returns null.
    if (nt >= NTIMES) return null;
    double[] zx = new double[1];
    double[] zy = new double[1];
    int size = 1;
    for (int i = 0; i < nipa; i++) {
      nt += 1;
      double mu = nt*mu0;
      if (mu > mumax) return null;
      // Window of integers around µ, clamped at 0: nt = 10 gives µ = 1, x1 = max(0, floor(-2.5)) =
      // 0, x2 = ceil(4.5) = 5, size 6, and after reduction the abscissae run -1, 0, …, 4.
      double x1 = Math.max(0.,Math.floor(mu-fact*Math.sqrt(mu)));
      double x2 = Math.ceil(mu + fact*Math.sqrt(mu));
      size = (int) Math.round(x2-x1) + 1;
      zx = new double[size];
      zy = new double[size];
      for (int j=0;j<size;j++) zx[j] = x1 + j;
      zy = Proba.fPoisson(mu,zx);
      // centre and reduce the abscissae
      for (int j=0;j<size;j++) {
	zx[j] -= mu;
	zx[j] /= Math.sqrt(mu);
      }
    }
    ListeValeurs out = new ListeValeurs();
    out.ajouterDouble("sx",xmin);out.ajouterDouble("sy",0);
    out.ajouterDouble("sx",zx[0]);out.ajouterDouble("sy",0);
    // Abscissae strictly increase, so each probability becomes a rise plus a flat run to the next
    // point, starting from height 0 at xmin and ending flat at xmax.
    for (int i = 0; i < size; i++) {
      if (i == size-1 || zx[i+1] > zx[i]) 
       {out.ajouterDouble("sx",zx[i]);out.ajouterDouble("sy",zy[i]);}
      if (i != size-1 && zx[i+1] > zx[i]) 
       {out.ajouterDouble("sx",zx[i+1]);out.ajouterDouble("sy",zy[i]);}
    }
    out.ajouterDouble("sx",xmax);out.ajouterDouble("sy",zy[size-1]);
    for (int i = 0; i < txn.length; i++) {
      out.ajouterDouble("gx",txn[i]);out.ajouterDouble("gy",tphi[i]);
    }
    out.ajouterString("info","nb d'itérations: " + nt);
 
    // Sleeps out the rest of the tempo slot since ct, or resets ct when the frame ran late.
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
