/*
 * Animates how the curve Proba.fgamma gives for parameters nu and 1, with nu = 1, 2, …, numax,
 * approaches a standard normal curve. initCalculLive takes only the vertical range from bestBox2,
 * fixes the horizontal range to [-3.5, 3.5] and computes the normal curve once on nGauss points.
 * Each calculLive call raises nu by one, samples fgamma on nGauss points around nu, centres and
 * scales them, and waits until one tempo of a second has passed since the previous frame.
 */
import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class TCL2 extends SimuApplet {
  final static int numax = 35;
  static final int tempo = 1000;
  static final int nGauss = 128;
  static final double fact = 3.5;
  Affichage affPlotLive;
  long ct;
  int nt;
  double[] txn, tft, tfg;
  public TCL2() {
    ParamOut pout;
    pout = new ParamOut();pout.type="nombre";pout.label="dx";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="dy";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="gx";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="nombre";pout.label="gy";pout.titre="";addParamOut(pout);
    pout = new ParamOut();pout.type="string";pout.label="info";addParamOut(pout);
    appletDoc("TCL2_doc.xml");
    affPlotLive = new Affichage();
    affPlotLive.type = "plotlive"; 
    affPlotLive.titre = "TCL";
    String[][] params2 = { {"dx","dy"}, {"gx","gy"}};
    affPlotLive.params  = params2;
    affPlotLive.points = "none";
    affPlotLive.effacer = true;
    affPlotLive.connecter = true;
    addAffichage(affPlotLive);
  }
  
  public void initCalculLive(ListeValeurs in) throws SimuException {
      double x1, x2, y1, y2;
      double[] wsp = MoreProba.bestBox2(1.,1);
      x1 = -fact; x2 = fact; y1 = wsp[2];y2 = wsp[3];
      affPlotLive.xdebut = x1 + "";
      affPlotLive.xfin = x2 + "";
      affPlotLive.ydebut = y1 + "";
      affPlotLive.yfin = y2 + "";
      txn = new double[nGauss];
      tft = new double[nGauss];
      double pg = (x2-x1)/(nGauss-1.);
      for (int i=0;i<nGauss;i++) txn[i] = x1 + i*pg;
      tfg = Proba.fnormal(0.,1.,txn);
      nt = 0;
      ct = System.currentTimeMillis();
  }
  
  public ListeValeurs calculLive() throws SimuException {
    // No frame is produced after numax steps; null is returned instead.
    if (nt >= numax) return null;
    double[] zx;
    nt += 1;
    double nu = nt;
    ListeValeurs out = new ListeValeurs();
    // Sampling range nu ± 3.5√nu, clamped at 0: nu = 4 gives 0..11 with step 11/127, which (z -
    // 4)/2 maps to -2..3.5.
    double x1 = Math.max(0.,Math.floor(nu-fact*Math.sqrt(nu)));
    double x2 = Math.ceil(nu + fact*Math.sqrt(nu));
    double px = (x2-x1)/(nGauss-1.);
    zx = new double[nGauss];
    for (int i=0;i<nGauss;i++) zx[i] = x1 + i*px;
    tft = Proba.fgamma(nu,1.,zx);
    // centre and reduce the abscissae
    for (int i=0;i<nGauss;i++) zx[i] = (zx[i] - nu)/Math.sqrt(nu);
    for (int i = 0; i < nGauss; i++) {
      out.ajouterDouble("dx",zx[i]);out.ajouterDouble("dy",tft[i]);
    }
    for (int i = 0; i < nGauss; i++) {
      out.ajouterDouble("gx",txn[i]);out.ajouterDouble("gy",tfg[i]);
    }
    out.ajouterString("info","nu = " + nu);
 
    // Sleeps out the rest of the tempo slot since ct, or resets ct to the current time when the
    // frame is late.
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
