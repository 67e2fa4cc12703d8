/*
 * Simulation that draws npts values from Proba.sPoisson and plots each against its index 1..npts.
 * calcul does this once. initCalculLive sets the live frame from bestBoxS and allocates a running
 * mean per index. calculLive then draws again on each call until NTIMES draws have been made,
 * pacing its output at tempo milliseconds. initCalculLive must run before calculLive, since it
 * sizes tmean and resets nt and ct.
 */
import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamIn;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class PoissonSample extends SimuApplet
{
  double mu;

  int npts;

  Affichage affPlot,affPlotLive;

  /**
   * Number of draws after which calculLive returns null.
   */
  final static int NTIMES=400;

  final static int tempo=500;

  public PoissonSample()
  {
    ParamIn paramIn=null;

    paramIn = new ParamIn();
    paramIn.type="nombre";
    paramIn.label="mu";
    paramIn.titre="\u00b5";
    paramIn.acquisition="champ";
    paramIn.defaut="5";
    addParamIn(paramIn);

    paramIn = new ParamIn();
    paramIn.type="nombre";
    paramIn.label="npts";
    paramIn.titre="sample size";
    paramIn.acquisition="champ";
    paramIn.defaut="30";
    addParamIn(paramIn);

    ParamOut paramOut;

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="sx";
    paramOut.titre="";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="sy";
    paramOut.titre="";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="mx";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="my";
    addParamOut(paramOut);


    paramOut = new ParamOut();
    paramOut.type="string";
    paramOut.label="info";
    addParamOut(paramOut);

    appletDoc("PoissonSample_doc.xml");

    affPlot = new Affichage();
    affPlot.type="plot";
    affPlot.titre="bruit de Poisson";
    affPlot.params = new String[][] {{"sx","sy"}};
    affPlot.histogramme=true;
    affPlot.effacer = true;
    affPlot.recadrer = true;
    addAffichage(affPlot);

    affPlotLive = new Affichage();
    affPlotLive.type="plotlive";
    affPlotLive.titre="moyenne";
    affPlotLive.params = new String[][] {{"sx","sy"},{"mx","my"}};
    affPlotLive.effacer = true;
    affPlotLive.histogramme=true;
    addAffichage(affPlotLive);

    Affichage affTableau = new Affichage();
    affTableau.type="tableau";
    affTableau.titre="tableau";
    affTableau.params = affPlot.params;
    addAffichage(affTableau);

  }

  public ListeValeurs calcul(ListeValeurs pin) throws SimuException{
    mu = pin.lireDouble("mu");
    npts = pin.lireEntier("npts");

    double[] box = MoreProba.bestBoxS(mu, npts);

    affPlot.xdebut=""+box[0];
    affPlot.xfin=""+box[1];
    affPlot.ydebut=""+box[2];
    affPlot.yfin=""+box[3];


    int[] s1 = Proba.sPoisson(mu,npts);

    ListeValeurs pout = new ListeValeurs();
    // Reads s1 at indices 0..npts-1 and places each value at x = index+1, inside the 0.5..npts+0.5
    // frame from bestBoxS.
    for (int i=0;i<npts;i++){
      pout.ajouterDouble("sx",i+1);
      pout.ajouterDouble("sy",s1[i]);
    }

    pout.ajouterString("info","");
    return pout;
  }


  long ct;
  int nt;
  /**
   * tmean holds, for each index, the mean of the values drawn there over the nt live calls so far.
   */
  double[] tmean;

  public void initCalculLive (ListeValeurs pin) throws SimuException
  {
    mu = pin.lireDouble("mu");
    npts = pin.lireEntier("npts");

    double[] box = MoreProba.bestBoxS(mu,npts);

    affPlotLive.xdebut=""+box[0];
    affPlotLive.xfin=""+box[1];
    affPlotLive.ydebut=""+box[2];
    affPlotLive.yfin=""+box[3];


    tmean = new double[npts];

    nt = 0;
    ct = System.currentTimeMillis();
  }

  public ListeValeurs calculLive() throws SimuException{
    if (nt>=NTIMES) return null;

    nt++;
    int[] s1 = Proba.sPoisson(mu,npts);

    ListeValeurs pout = new ListeValeurs();
    for (int i=0;i<npts;i++){
      pout.ajouterDouble("sx",i+1);
      pout.ajouterDouble("sy",s1[i]);
    }

    for (int i=0;i<npts;i++){
      // Mean points sit 0.2 right of the sample points. tmean is an incremental mean, so the
      // values 3 then 7 give means of 3 then 5.
      pout.ajouterDouble("mx",i+1.2);
      tmean[i] = ((nt-1)*tmean[i]+s1[i])/nt;
      pout.ajouterDouble("my",tmean[i]);
    }

    pout.ajouterString("info","nb d'itérations: "+nt);

    long currentTime=System.currentTimeMillis();
    // Sleeps out the rest of the 500 ms slot and advances ct by tempo, or resets ct to now when a
    // call runs late.
    if (currentTime-ct<tempo){
      try{
  	    Thread.currentThread().sleep(tempo-(currentTime-ct));
      } catch(InterruptedException e){
      }

    ct+=tempo;
    }
    else ct=currentTime;

    return pout;
  }

}
