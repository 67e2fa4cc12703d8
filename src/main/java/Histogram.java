/*
 * Simulation with a one-shot view and a live view of integer counts. calcul draws one sample of
 * npts values from Proba.sPoisson and counts how many equal each integer between its minimum and
 * maximum. When the distrib box is checked, it also adds npts times the Proba.pPoisson value for
 * each integer. initCalculLive fixes the live frame and precomputes the reference bars and a
 * normal curve with mean and variance mu. calculLive then draws a fresh sample on each call and
 * folds it into a running-mean histogram, stopping after NTIMES calls. Live state sits in fields
 * that only initCalculLive sets, so it must run before calculLive.
 */
import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamIn;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class Histogram extends SimuApplet
{
  double mu;

  int npts;



  Affichage affPlot;

  Affichage affPlotLive;

  /**
   * Number of samples after which calculLive returns null.
   */
  final static int NTIMES=400;

  /**
   * Target spacing in milliseconds between calculLive results; see the pacing at the end of
   * calculLive.
   */
  final static int tempo=500;
  /**
   * Number of evenly spaced x positions at which the normal curve is evaluated.
   */
  final static int nGauss = 128;

  /**
   * Samples drawn per calculLive call, so with 1 the mean advances by one sample per frame.
   */
  final static int nipa=1;

  public Histogram(){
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

    // Both checkboxes count as checked only when their value is exactly the string "on"; any other
    // value hides the reference bars or the normal curve.
    paramIn = new ParamIn();
    paramIn.type="string";
    paramIn.label="distrib";
    paramIn.titre="distribution";
    paramIn.acquisition="case";
    paramIn.defaut="on";
    addParamIn(paramIn);

    paramIn = new ParamIn();
    paramIn.type="string";
    paramIn.label="tcl";
    paramIn.titre="Gauss limit";
    paramIn.acquisition="case";
    paramIn.defaut="on";
    addParamIn(paramIn);
    ParamOut paramOut;

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="hx";
    paramOut.titre="";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="hy";
    paramOut.titre="";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="fx";
    paramOut.titre="";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="fy";
    paramOut.titre="";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="gx";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="nombre";
    paramOut.label="gy";
    paramOut.titre="";
    addParamOut(paramOut);

    paramOut = new ParamOut();
    paramOut.type="string";
    paramOut.label="info";
    addParamOut(paramOut);

    appletDoc("Histogram_doc.xml");


    affPlot = new Affichage();
    affPlot.type="plot";
    affPlot.titre="bruit de Poisson - histogramme";
    affPlot.params = new String[][]{{"hx","hy"},{"fx","fy"}};
    affPlot.histogramme=true;
    affPlot.effacer = true;
    affPlot.recadrer = true;
    addAffichage(affPlot);

    affPlotLive = new Affichage();
    affPlotLive.type="plotlive";
    affPlotLive.titre="moyenne";
    affPlotLive.params = new String[][]{{"hx","hy"},{"fx","fy"},{"gx","gy"}};
    affPlotLive.effacer = true;
    affPlotLive.connecter = true;
    affPlotLive.points = "none";
    addAffichage(affPlotLive);


    Affichage affTableau = new Affichage();
    affTableau.type="tableau";
    affTableau.titre="tableau";
    // Reuses the same array object as affPlot.params, so the table lists the hx/hy and fx/fy
    // series.
    affTableau.params = affPlot.params;
    addAffichage(affTableau);

  }

  public ListeValeurs calcul(ListeValeurs pin) throws SimuException{
    mu = pin.lireDouble("mu");
    npts = pin.lireEntier("npts");
    distrib = "on".equals(pin.lireString("distrib"));

    int[] s1 = Proba.sPoisson(mu,npts);

    // minval and maxval read element 0, so an empty sample throws here.
    int amin=MoreProba.minval(s1);
    int amax=MoreProba.maxval(s1);

    // There is one bin per integer from amin to amax, and doHistoSample steps by 1, so bin i
    // counts samples equal to amin+i; for example, sample {3,3,5} gives counts 2,0,1. The local tx
    // shadows the field tx used for the normal curve.
    int n=amax-amin+1;
    double[] tx = MoreProba.doHistoSample(MoreProba.tableauDouble(s1),amin,amax,n);

    double[] box1 = MoreProba.bestBoxS(mu, npts);
    double xmin1=box1[0];
    double xmax1=box1[1];
    double ymin1=box1[2];
    double ymax1=box1[3];
    double[] box2=MoreProba.bestBoxH(mu, npts);
    double xmin2=box2[0];
    double xmax2=box2[1];
    double ymin2=box2[2];
    double ymax2=box2[3];

     // The histogram frame mixes both boxes. Its x range runs from bestBoxS's lower y bound minus
     // 0.5 up to bestBoxS's upper y bound, and its y range is bestBoxH's; for mu=5, x runs from
     // -0.5 to 17.1.
     xmin1 = ymin1 - 0.5;
     xmax1 = ymax1+ 0.0;
     ymin1 = ymin2 + 0.0;
     ymax1 = ymax2 + 0.0;

    affPlot.xdebut=""+xmin1;
    affPlot.xfin=""+xmax1;
    affPlot.ydebut=""+ymin1;
    affPlot.yfin=""+ymax1;

    ListeValeurs pout = new ListeValeurs();
    for (int i=0;i<n;i++){
      pout.ajouterDouble("hx",amin+i);
      pout.ajouterDouble("hy",tx[i]);
    }
    if (distrib){
       // Visits every integer in the frame but skips negatives, so mu=5 covers 0 to 18. Each fx is
       // shifted 0.2 right of its integer, and an integer whose probability call throws gets no
       // point at all.
       for (int i = (int) Math.floor(xmin1) ; i < Math.ceil(xmax1)+ 1.0; i++)
      {
      	if(i>=0){
	      	double y=0.0;
	        try{
    	   		 y = Proba.pPoisson(mu,i)*npts;
        		pout.ajouterDouble("fx", i+ 0.2 );
        		pout.ajouterDouble("fy", y);
	        } catch (Exception e1) {
    	    }

      	}
      }
    }
    else {
      // With the box unchecked, the fx/fy series gets two points at the origin instead of the
      // reference values.
      pout.ajouterDouble("fx", 0.0 ); pout.ajouterDouble("fy", 0.0); pout.ajouterDouble("fx", 0.0 ); pout.ajouterDouble("fy", 0.0);
    }
    pout.ajouterString("info", "");
    return pout;
  }



  /**
   * Live state set by initCalculLive: ct is the pacing clock in ms, nt counts the samples
   * averaged, and histoM holds the mean count for each of nh integer bins starting at hmin.
   */
  long ct;
  int nt;
  double[] histoM;
  double hmin, hmax;
  int nh;
  boolean distrib=true;
  double[] tfx,tfy;
  boolean tcl=true;
  double[] tx,gauss;


  public void initCalculLive (ListeValeurs pin) throws SimuException{
    mu = pin.lireDouble("mu");
    npts = pin.lireEntier("npts");
    distrib = "on".equals(pin.lireString("distrib"));
    tcl = "on".equals(pin.lireString("tcl"));

    double xmin2,xmax2,ymin2,ymax2;
    // The live frame comes only from bestBoxH; for mu=5 it spans x from -0.5 to 13.5.
    double[] box = MoreProba.bestBoxH(mu, npts);
    xmin2=box[0];
    xmax2=box[1];
    ymin2=box[2];
    ymax2=box[3];

    affPlotLive.xdebut=""+xmin2;
    affPlotLive.xfin=""+xmax2;
    affPlotLive.ydebut=""+ymin2;
    affPlotLive.yfin=""+ymax2;


    if (tcl){
      // Spreads 128 points over the frame, both ends included, each with height npts times the
      // normal density.
      double step = (xmax2-xmin2)/(nGauss - 1);

      tx = new double[nGauss];
      for (int i=0;i<nGauss;i++) tx[i] = xmin2+step*i;
      gauss = new double[nGauss];
      for (int i = 0 ; i < nGauss ; i++)
      {
        gauss[i] = npts * Math.exp((-0.5*Math.pow((tx[i]-mu),2)/mu))/Math.sqrt(2* Math.PI*mu) ;
      }
     }


    // Bins fall on whole integers: for mu=5, Math.round gives hmin 0 and hmax 14, so nh is 15 and
    // doHistoSample steps by exactly 1.
    hmin = Math.round(xmin2);
    hmax = Math.round(xmax2);
    nh = (int) (hmax - hmin) + 1;
    histoM = new double[nh];
    for (int i=0;i<nh;i++) histoM[i]=0.0;

    if (distrib){
      // Sized for the integers from max(floor(xmin2), 0) to ceil(xmax2) that the loop below
      // visits; an entry whose probability fails stays 0.
      tfx = new double[(int) Math.ceil(xmax2)-(int) Math.max(Math.floor(xmin2), 0)+1];
      tfy = new double[(int) Math.ceil(xmax2)-(int) Math.max(Math.floor(xmin2), 0)+1];
      int ind = 0;


      for (int i = (int) Math.floor(xmin2) ; i < Math.ceil(xmax2)+ 1.0; i++){
      	if(i>=0){
      	try{

      	  double prob =  Proba.pPoisson(mu,i);

           	tfx[ind] = i;
           	tfy[ind] = prob*npts;
           	ind += 1;
      	}
      	catch(Exception e2){
      	  }
      	}
      }
    }

    // Restarts the average and the pacing clock for a new live run.
    nt = 0;
    ct = System.currentTimeMillis();
  }

  public ListeValeurs calculLive() throws SimuException{
    if (nt>=NTIMES) return null;
    for (int i=0;i<nipa;i++){
      nt++;
      double[] s1double = MoreProba.tableauDouble(Proba.sPoisson(mu,npts));
      double[] h1 = MoreProba.doHistoSample(s1double, hmin, hmax, nh);

      for (int j=0;j<nh;j++){
        // Incremental mean: at nt=2, an old mean of 4 and a new count of 2 give 3.
        histoM[j]=((nt-1)*histoM[j]+h1[j])/nt;
      }
    }

    ListeValeurs pout = new ListeValeurs();
    for (int i=0;i<nh;i++){
      // Each bin is emitted at its left and right edges, so the connected live plot draws a flat
      // step one unit wide.
      pout.ajouterDouble("hx",hmin+i-0.5);
      pout.ajouterDouble("hy",histoM[i]);
      pout.ajouterDouble("hx",hmin+i+0.5);
      pout.ajouterDouble("hy",histoM[i]);
    }
    if (distrib){
      for (int i=0;i<tfx.length;i++){
        pout.ajouterDouble("fx",tfx[i]-0.5);
        pout.ajouterDouble("fy",tfy[i]);
        pout.ajouterDouble("fx",tfx[i]+0.5);
        pout.ajouterDouble("fy",tfy[i]);
      }
    }
    else {
      pout.ajouterDouble("fx", 0.0 ); pout.ajouterDouble("fy", 0.0);
      pout.ajouterDouble("fx", 0.0 ); pout.ajouterDouble("fy", 0.0);
    }

    if (tcl) {
      for (int i=0;i<gauss.length;i++){
        pout.ajouterDouble("gx",tx[i]);
        pout.ajouterDouble("gy",gauss[i]);
      }
    }

    else {
      pout.ajouterDouble("gx", 0.0 ); pout.ajouterDouble("gy", 0.0);
      pout.ajouterDouble("gx", 0.0 ); pout.ajouterDouble("gy", 0.0);
    }

    pout.ajouterString("info","nb d'itérations: "+nt);

    long currentTime=System.currentTimeMillis();
    // Sleeps out the rest of the 500 ms slot and then advances ct by exactly tempo. When a call
    // runs late, ct jumps to now instead, so no catch-up burst follows.
    if (currentTime-ct<tempo) {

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
