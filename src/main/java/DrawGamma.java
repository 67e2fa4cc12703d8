/*
 * Animates gamma curves for nu = 1 through 10 over a fixed x grid, one curve per calculLive call,
 * with a fixed Gauss curve alongside when the checkbox is on. initCalculLive must run first: it
 * reads the two choices, sets the plot box and fills tx and, if asked, tfg. calculLive then reads
 * those arrays, counts nt up to numax and spaces frames about tempo milliseconds apart.
 */
import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamIn;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class DrawGamma extends SimuApplet {


	/**
	 * Number of frames; nu takes the values 1 up to this.
	 */
	static final int numax=10;
	static final int tempo=1000;
	static final int npts=128;

	boolean tcl=true;
	Affichage affPlotLive;

	String demo;
	/**
	 * Pacing clock in milliseconds: the time the current frame was due, advanced by tempo while
	 * frames keep up.
	 */
	long ct;
	int nt;
	/**
	 * tx is the shared x grid; tft receives the current gamma curve and tfg the Gauss curve, which
	 * stays the same for every frame.
	 */
	double[] tx,tft,tfg;

	public DrawGamma(){
		ParamIn pi;
		ParamOut po;
		String[][] tp;
		pi=new ParamIn();
		pi.type="string";
		pi.label="demo";
		pi.titre="demo";
		pi.acquisition="choix";
		pi.choix=new String[]{"F(t)/f(t)","f(t)/lambda"};
		pi.defaut="F(t)/f(t)";
		addParamIn(pi);
		pi=new ParamIn();
		pi.type="string";
		pi.label="tcl";
		pi.titre="Gauss limit";
		pi.acquisition="case";
		pi.defaut="on";
		addParamIn(pi);
		po=new ParamOut();
		po.type="nombre";
		po.label="x";
		po.titre="";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="dy";
		po.titre="";
		addParamOut(po);
		po=new ParamOut();
		po.type="nombre";
		po.label="gy";
		po.titre="";
		addParamOut(po);
		po=new ParamOut();
		po.type="string";
		po.label="info";
		addParamOut(po);
		appletDoc("DrawGamma_doc.xml");
		affPlotLive = new Affichage();
		affPlotLive.type="plotlive";
		affPlotLive.titre="Lois Gamma pour nu=1..10";
		// Two curves on one plot: x against dy for the gamma law and x against gy for the Gauss
		// limit.
		tp=new String[][]{{"x","dy"},{"x","gy"}};
		affPlotLive.params=tp;
		affPlotLive.points="none";
		affPlotLive.connecter=true;
		addAffichage(affPlotLive);
	}
	public void initCalculLive(ListeValeurs pi)throws SimuException{
		int i;
		double[] xy;
		demo=pi.lireString("demo");
		tcl="on".equals(pi.lireString("tcl"));
		//construction final du panel d'affichage
		xy=MoreProba.bestBox2(1.,5);
		double xmin,xmax,ymin,ymax;
		xmin=0.;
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
		for(i=0;i<npts;i++){
			// Even spacing with both ends included: tx[0]=xmin and tx[127]=xmax with step
			// (xmax-xmin)/127, e.g. about 0.157 for xmax=20.
			tx[i]=xmin+i*(xmax-xmin)/(npts-1);
		}
		// Normal with mean 10 and standard deviation √10≈3.16, the k/lambda and √k/lambda form
		// used in Erlang with k=numax and lambda=1; the demo choice picks fnormal or pnormal to
		// pair with fgamma or pgamma below.
		if(tcl)
			if("F(t)/f(t)".equals(demo))
				tfg=Proba.fnormal(10., Math.sqrt(10.),tx);
			else	
				tfg=Proba.pnormal(10., Math.sqrt(10.),tx);
		nt=0;
		ct=System.currentTimeMillis();	
	}
	public ListeValeurs calculLive() throws SimuException{
		// nt is incremented before use, so nu runs 1, 2, …, 10 and the eleventh call ends the
		// animation.
		if(nt>=numax)return null;
		nt++;
		double nu=nt;
		ListeValeurs val=new ListeValeurs();
		if("F(t)/f(t)".equals(demo)){
			tft=Proba.fgamma(nu,1.,tx);
			for(int i=0;i<npts;i++){
				val.ajouterDouble("x",tx[i]);
				val.ajouterDouble("dy",tft[i]);
			}
		}else{
			try{
				// A failure is printed and the frame is still sent, without dy points.
				tft=Proba.pgamma(nu,1.,tx);
				for(int i=0;i<npts;i++){
					val.ajouterDouble("x",tx[i]);
					val.ajouterDouble("dy",tft[i]);
				}
			}catch(Exception e){
				System.err.println(e.getClass().getName()+": "+e.getMessage());
			}
		}
		// The gy series always gets data: the full curve or a single 0.
		if(tcl){
			for(int i=0;i<npts;i++)val.ajouterDouble("gy",tfg[i]);
		}else
			val.ajouterDouble("gy",0.);	
		val.ajouterString("fin","courbe");


		val.ajouterString("info",demo+"    nu = "+nu);
		//pour permettre l'observation
		long dt=System.currentTimeMillis();
		// Example: a frame ready 300 ms after ct sleeps 700 ms and ct moves on by exactly 1000,
		// keeping a one-second beat; a frame 1500 ms late resets ct to now instead of catching up.
		if(dt-ct<tempo){
			try{
				Thread.sleep(tempo-(dt-ct));
			}catch(InterruptedException e){
			}
			ct+=tempo;
		}else ct=dt;
		return val;
	}
}
