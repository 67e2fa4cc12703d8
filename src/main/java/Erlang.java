/*
 * Simulates arrivals over a window of length 1e7, keeps every k-th one and animates the growing
 * empirical distribution of the waiting times between kept arrivals against a gamma curve and,
 * optionally, its Gauss limit. initCalculLive must come first: it picks lambda and k from the demo
 * choice, sizes the plot, precomputes both curves on tx and builds the whole sample and its gaps
 * tdt. Each calculLive call then reveals one more gap, waits in proportion to it, beeps, and sends
 * the staircase, the curves and a square marker on the newest gap.
 */
import java.awt.Toolkit;

import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamIn;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class Erlang extends SimuApplet {

	/**
	 * Arrivals revealed per calculLive call.
	 */
	static final int nipa=1;
	static final int npts=128;
	Affichage affPlotLive;
	double lambda1,nu,lambda;
	int k;
	boolean distrib=true;
	boolean drawfn=true;
	boolean tcl=true;
	long ct;
	int nt;
	double xmin,xmax,ymin,ymax;
	/**
	 * Time limit: calculLive stops once the current arrival time reaches 1,000,000, a tenth of the
	 * window.
	 */
	int tshow;
	/**
	 * sample holds arrival times, tdt the gaps between kept arrivals and tfn the staircase heights
	 * for the gaps revealed so far.
	 */
	double[] sample,tx,tft,tfg,tdt,tfn;
	/**
	 * Number of gaps revealed so far, which is also the index of the current arrival in sample.
	 */
	int indice;

	public Erlang(){
		ParamIn pi;
		ParamOut po;
		String[][] tp;
		pi=new ParamIn();
		pi.type="nombre";
		pi.label="lambda";
		pi.titre="lambda";
		pi.acquisition="champ";
		pi.defaut="2.e-4";
		addParamIn(pi);
		pi=new ParamIn();
		pi.type="nombre";
		pi.label="nu";
		pi.titre="nu";
		pi.acquisition="champ";
		pi.defaut="4.0";
		addParamIn(pi);
		pi=new ParamIn();
		pi.type="string";
		pi.label="tcl";
		pi.titre="Gauss limit";
		pi.acquisition="case";
		pi.defaut="on";
		addParamIn(pi);
		pi=new ParamIn();
		pi.type="string";
		pi.label="demo";
		pi.titre="flux";
		pi.acquisition="choix";
		pi.choix=new String[]{"Poisson (nu = 1)","erlang","erlang*nu"};
		pi.defaut="Poisson (nu = 1)";
		addParamIn(pi);

		po=new ParamOut();
		po.type="nombre";
		po.label="dx";
		po.titre="";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="dy";
		po.titre="";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="fx";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="fy";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="gx";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="gy";
		po.titre="";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="px";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="py";
		po.titre="";
		addParamOut(po);
		po=new ParamOut();
		po.type="string";
		po.label="info";
		addParamOut(po);
		appletDoc("Erlang_doc.xml");
		affPlotLive = new Affichage();
		affPlotLive.type="plotlive";
		affPlotLive.titre="flux d'Erlang";
		// Four series: gamma curve, empirical staircase, Gauss curve and marker square.
		tp=new String[][]{
			{"dx","dy"},
			{"fx","fy"},
			{"gx","gy"},
			{"px","py"}};
		affPlotLive.params=tp;
		affPlotLive.points="none";
		affPlotLive.connecter=true;
		affPlotLive.effacer=true;
		addAffichage(affPlotLive);
	}
	public void initCalculLive(ListeValeurs pi)throws SimuException{
		lambda1=pi.lireDouble("lambda");
		nu=pi.lireDouble("nu");
		tcl="on".equals(pi.lireString("tcl"));
		String demo=pi.lireString("demo");
		// Example with nu=4: Poisson gives lambda=lambda1 and k=1; erlang keeps lambda1 with k=4;
		// erlang*nu sets lambda=4·lambda1 and k=4, so the mean gap k/lambda stays 1/lambda1.
		if("Poisson (nu = 1)".equals(demo)){
			lambda=lambda1;
			k=1;
		}else if("erlang".equals(demo)){
			lambda=lambda1;
			k=(int)Math.round(nu);
		}else if("erlang*nu".equals(demo)){
			lambda=lambda1*Math.round(nu);
			k=(int)Math.round(nu);
		}
		//construction final du panel d'affichage
		double[] xy=MoreProba.bestBox2(lambda,k);
		xmin=xy[0];
		xmax=xy[1];
		ymin=xy[2];
		ymax=xy[3];
		affPlotLive.xdebut=""+xmin;
		affPlotLive.xfin=""+xmax;
		affPlotLive.ydebut=""+ymin;
		affPlotLive.yfin=""+ymax;


		//construction des points pour l'affichage de la distribution
		tx =new double[npts];
		tft=new double[npts];
		tfg=new double[npts];
		for(int i=0;i<npts;i++){
			tx[i]=xmin+i*(xmax-xmin)/(npts-1);
		}
		tft=Proba.fgamma(k,lambda,tx);
		if(tcl)
			tfg=Proba.fnormal(k/lambda,Math.sqrt(k)/lambda,tx);

		// Arrival count for the whole window, drawn by sPoisson from lambda·1e7, which is 2000 for
		// lambda=2e-4.
		int[] q=Proba.sPoisson(lambda*1.e7,1);
		sample=new double[q[0]+2];
		//construction d'un échantillon
		for(int i=1;i<sample.length-1;i++)
			sample[i]=Math.random();
		// Sentinels: 0 as the start and 2, later 2e7, above every uniform value, so after sorting
		// the arrivals lie between them.
		sample[0]=0.;
		sample[sample.length-1]=2.;
		Proba.hpsort(sample);
		for(int i=0;i<sample.length;i++)
			sample[i]=sample[i]*1.e7;
		// Example: 2000 arrivals with k=4 give kk=500. The in-place copy works because k·i ≥ i, so
		// no index is read after being overwritten.
		int kk=(int)Math.floor((double)q[0]/k);
		//réduction de l'échantillon par un facteur k
		for(int i=1;i<=kk;i++)
			sample[i]=sample[k*i];
		// Read as the arrival that follows the last kept one, just past the window end.
		sample[kk+1]=1.0000001e7;
		//construction de l'échantillon du temps attendu
		tdt=new double[kk];
		tfn=new double[kk];
		// Gaps from time 0 to the first kept arrival and between successive kept ones; with k=4
		// each spans four consecutive spacings of the full sample.
		for(int i=0;i<kk;i++)tdt[i]=sample[i+1]-sample[i];
		tshow=1000000;
		int index=0;
		index+=Proba.rLocate(tshow,sample,kk+1)-1;
		nt=0;
		indice=0;
		ct=System.currentTimeMillis();
	}
	public ListeValeurs calculLive() throws SimuException{
		if(nt>=tshow) return null;

		//on prend le point suivant dans l'échantillon
		double x=0.,y=0.;
		int dn=0,n;
		for(int i=0;i<nipa;i++){
			// Stops at the last entry so sample[indice+1] stays in range.
			if(indice==sample.length-1) return null;
			//nombre de photons reçus entre le point courant et le suivant
			n=(int)Math.ceil(sample[indice+1]);
			// dn is the time since the previous arrival, rounded up; nt becomes the current
			// arrival time, checked against tshow.
			dn+=n-nt;
			nt=n;
			if(drawfn){
				x=tdt[indice];
				Proba.rMerge1(tdt,indice+1);
				// Heights (j+1)/(indice+1): after four gaps they are 1/4, 1/2, 3/4 and 1, the
				// empirical distribution over the first indice+1 entries of tdt as rMerge1 leaves
				// them.
				for(int j=0;j<indice+1;j++)
					tfn[j]=((double)(j+1))/(indice+1);
			}
			indice++;
		}
		// Real delay grows with the simulated gap at 5 time units per millisecond, so a gap of
		// 20000 waits 4 s; ct follows the same on-time or reset rule as in DrawGamma.
		int tempo=dn/5;
		long dt=System.currentTimeMillis();
		if(dt-ct<tempo){
			try{
				Thread.sleep(tempo-(dt-ct));
			}catch(InterruptedException e){
			}
			ct+=tempo;
		}else ct=dt;

		Toolkit.getDefaultToolkit().beep();

		ListeValeurs val=new ListeValeurs();
		double dmin=1.e50;
		int i,im=0;
		// Finds the entry closest to the newest gap x to place the marker at its height; among
		// equal distances the first index wins.
		for(i=0;i<indice;i++){
			if(Math.abs(tdt[i]-x)<dmin){
				dmin=Math.abs(tdt[i]-x);
				im=i;
			}
		}
		y=tfn[im];
		// Marker half-size is 1/80 of each axis range; the five points trace and close the square.
		double dx=(xmax-xmin)/80.;
		double dy=(ymax-ymin)/80.;
		val.ajouterDouble("px",x-dx);
		val.ajouterDouble("py",y-dy);
		val.ajouterDouble("px",x+dx);
		val.ajouterDouble("py",y-dy);
		val.ajouterDouble("px",x+dx);
		val.ajouterDouble("py",y+dy);
		val.ajouterDouble("px",x-dx);
		val.ajouterDouble("py",y+dy);
		val.ajouterDouble("px",x-dx);
		val.ajouterDouble("py",y-dy);
		val.ajouterDouble("fx",xmin);
		val.ajouterDouble("fy",0.);
		if(drawfn){
			val.ajouterDouble("fx",tdt[0]);
			val.ajouterDouble("fy",0.);
			// A point at each value's own height, then a flat run to the next larger value; equal
			// neighbours are skipped, so a repeated value is drawn only at its last rank.
			for(i=0;i<indice;i++){
				if(i==indice-1 || tdt[i+1]>tdt[i]){
					val.ajouterDouble("fx",tdt[i]);
					val.ajouterDouble("fy",tfn[i]);
				}
				if(i!=indice-1 && tdt[i+1]>tdt[i]){
					val.ajouterDouble("fx",tdt[i+1]);
					val.ajouterDouble("fy",tfn[i]);
				}
			}
			// Extends the last step flat to the right edge.
			val.ajouterDouble("fx",xmax);
			val.ajouterDouble("fy",tfn[indice-1]);
		}
		if(distrib){
			for(i=0;i<npts;i++){
				val.ajouterDouble("dx",tx[i]);
				val.ajouterDouble("dy",tft[i]);
			}
		}
		if(tcl){
			for(i=0;i<npts;i++){
				val.ajouterDouble("gx",tx[i]);
				val.ajouterDouble("gy",tfg[i]);
			}
		}else{
			val.ajouterDouble("gx",0.);
			val.ajouterDouble("gy",0.);
		}
		val.ajouterString("info","nb de points: "+indice+"  dernière tempo: "+tempo);
		return val;
	}
}
