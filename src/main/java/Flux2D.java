/*
 * Builds up a photon-counting image of a picture: each iteration draws a Poisson count for every
 * pixel, with a mean proportional to that pixel's brightness, adds it to a running total and sends
 * the totals, rescaled to grey levels, as the ts image. The picture is read once into the static
 * lambdi and reused by later runs. initCalculLive loads it if needed, scales the rates from the
 * vitesse parameter and clears the totals; calculLive then runs up to tmax iterations.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.net.MalformedURLException;
import java.net.URL;

import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamIn;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class Flux2D extends SimuApplet {

	static final int npts=128;
	static final double lambda=.001;
	static final int tmax=100000;
	static final String nomImage="Kolmogorov.png";
	/**
	 * Brightness per pixel indexed [x][y], shared with w and h by all instances; null until the
	 * first successful load.
	 */
	static int[][] lambdi=null;
	static int w,h;

	Affichage aff;
	double vfact;
	double[][] ta;
	double[][] ts;
	double moyenne;
	long ct;
	int nt;

	public Flux2D(){
		ParamIn pi;
		ParamOut po;
		String[][] tp;
		pi=new ParamIn();
		pi.type="nombre";
		pi.label="vitesse";
		pi.titre="vitesse";
		pi.acquisition="champ";
		pi.defaut="1000";
		pi.unit="photons/itération";
		addParamIn(pi);
		po=new ParamOut();
		po.type="tableau";
		po.label="ts";
		addParamOut(po);
		po=new ParamOut();
		po.type="string";
		po.label="info";
		addParamOut(po);
		appletDoc("Flux2D_doc.xml");
		aff = new Affichage();
		aff.type="image";
		aff.titre="Flux 2D";
		tp=new String[][]{{"ts"}};
		aff.params=tp;
		addAffichage(aff);
	}
	private void lectureImage() throws SimuException{
		URL url=null;
		Image source=null;
		try{
			url=getCodeBase();
		}catch(Exception e){
			System.err.println(e.getClass().getName()+": "+e.getMessage());
		}
		// Without a code base the file name goes to the toolkit directly.
		if(url==null)
			source=Toolkit.getDefaultToolkit().getImage(
					nomImage);
		else{
			try{
				url=new URL(url,nomImage);
			}catch(MalformedURLException e){
				System.err.println(e.getClass().getName()+": "+e.getMessage());
				return;
			}
			source=getImage(url);
		}
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(source, 0);
		try {
			// Blocks until the load ends, so the width and height read below are final.
			tracker.waitForID(0);
		} catch (Exception e) {}

		w=source.getWidth(null);
		h=source.getHeight(null);
		// A failed load stops the simulation before any array is sized from -1.
		if (w == -1||h == -1)
			throw new SimuException("taille>0: Erreur au chargement de l'image");
		int[] data = new int[w*h];
		// Pixels land row by row: pixel (x,y) is data[y*w+x].
		PixelGrabber pg = new PixelGrabber(source,0, 0,w, h, data, 0,w);
		try{
			pg.grabPixels();
		}catch(InterruptedException e){
			System.err.println("interrupted waiting for pixels!");
			return;
		}
		lambdi = new int[w][h];
		for(int i=0;i<h;i++){
			for(int j=0;j<w;j++){
				// Bits 16 to 23 of the default ARGB pixel, the red channel, in 0..255.
				int b=(data[i*w+j]>>16)&0xff;
				lambdi[j][i]=b;
			}
		}
	}
	public void initCalculLive(ListeValeurs pi) throws SimuException{
		if(lambdi == null) lectureImage();
		aff.imgdimx=w;
		aff.imgdimy=h;

		double vitesse=pi.lireDouble("vitesse");
		double s=0.;
		for(int i=0;i<w;i++)
			for(int j=0;j<h;j++)
				s+=lambdi[i][j];
		// Scales the rates so the expected photons per iteration over all pixels equal vitesse;
		// 100×100 pixels all at 128 give s=1,280,000 and, for vitesse=1000, a mean of 0.1 photon
		// per pixel.
		vfact=vitesse/s;

		ta = new double[w][h];
		ts = new double[w][h];
		for(int i=0;i<w;i++)
			for(int j=0;j<h;j++)
				ta[i][j]=0.;
		moyenne=0;
		nt=0;
		ct=System.currentTimeMillis();
	}
	public ListeValeurs calculLive() throws SimuException{
		if(nt>=tmax)return null;
		nt++;
		for(int i=0;i<w;i++)
			for(int j=0;j<h;j++){
				double v=lambdi[i][j]*vfact;
				int k=Proba.sPoisson1(v);
				ta[i][j]+=k;
				// moyenne stays equal to the mean total count per pixel.
				moyenne+=(double)k/(h*w);
			}
		// Gain that puts a pixel at the mean count on grey level 128 (npts); moyenne=2.5 gives
		// f=51.2, so a pixel with 5 counts maps to 256 and is clipped to 255.
		double f=npts/moyenne;
		for(int i=0;i<w;i++)
			for(int j=0;j<h;j++){
				double v=ta[i][j]*f;
				if(v>255)v=255.;
				ts[i][j]=v;
			}
		ListeValeurs val=new ListeValeurs();
		val.ajouterString("info","nb d'itérations: "+nt+"  moyenne="+moyenne);
		val.ajouter("ts",ts);
		return val;
	}
	/**
	 * Only the live mode is supported.
	 */
	public ListeValeurs calcul(ListeValeurs pi) throws SimuException{
		throw new SimuException("calcul n'est pas implémenté dans Flux2D: utiliser calculLive à la place");
	}
}
