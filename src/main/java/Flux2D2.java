/*
 * Fills a 128×128 grid with uniformly random hits, nipa per calculLive call, and sends the counts
 * rescaled to grey levels as the ts image until about tmax hits. initCalculLive reads nipa, clears
 * the counts and sets the affine map tr from the unit interval to cell indices that calculLive
 * uses.
 */
import simu.Affichage;
import simu.ListeValeurs;
import simu.ParamIn;
import simu.ParamOut;
import simu.SimuApplet;
import simu.SimuException;

public class Flux2D2 extends SimuApplet {

	static final int npts=128;
	static final double mu=3.;
	static final double lambda=.001;
	static final int np=npts;
	static final int tmax=100000;

	int nipa;
	/**
	 * Map coefficients; calculLive reads tr[0], tr[1], tr[3] and tr[5], which initCalculLive sets
	 * to a cell width of 1/128 and an offset of minus half a cell.
	 */
	double[] tr={0,1,0,0,0,1};
	double[][] ta;
	double[][] ts;
	double moyenne;
	long ct;
	int nt;

	public Flux2D2(){
		ParamIn pi;
		ParamOut po;
		Affichage aff;
		String[][] tp;
		pi=new ParamIn();
		pi.type="nombre";
		pi.label="nipa";
		pi.titre="itérations/aff";
		pi.acquisition="champ";
		pi.defaut="10";
		addParamIn(pi);
		po=new ParamOut();
		po.type="tableau";
		po.label="ts";
		addParamOut(po);

		aff = new Affichage();
		aff.type="image";
		aff.titre="Flux 2D";
		tp=new String[][]{{"ts"}};
		aff.params=tp;
		aff.imgdimx=npts;
		aff.imgdimy=npts;
		addAffichage(aff);
	}
	public void initCalculLive(ListeValeurs pi) throws SimuException{
		nipa=pi.lireEntier("nipa");
		ta = new double[np][np];
		ts = new double[np][np];
		Proba.sPoisson(100.,1);
		tr[1]=1./npts;
		tr[5]=tr[1];
		tr[0]=-tr[1]/2.;
		tr[3]=tr[0];
		for(int i=0;i<np;i++)
			for(int j=0;j<np;j++)
				ta[i][j]=0.;
		moyenne=0;
		nt=0;
		ct=System.currentTimeMillis();
	}
	public ListeValeurs calculLive() throws SimuException{
		// Checked once per call, so nt can pass tmax by up to nipa-1.
		if(nt>=tmax)return null;
		for(int t=0;t<nipa;t++){
			nt++;
			//tirage uniforme d'une case de la grille
			int i=(int)Math.round((Math.random()-tr[0])/tr[1])-1;
			int j=(int)Math.round((Math.random()-tr[3])/tr[5])-1;
			ta[i][j]+=1;
			moyenne+=1./(np*np);
		}
		// Same gain as in Flux2D: a cell at the mean count maps to 128, with values clipped at
		// 255.
		double f=npts/moyenne;
		for(int i=0;i<npts;i++)
			for(int j=0;j<npts;j++){
				double v=ta[i][j]*f;
				if(v>255)v=255.;
				ts[i][j]=v;
			}
		ListeValeurs val=new ListeValeurs();
		val.ajouter("ts",ts);
		return val;
	}
	public ListeValeurs calcul(ListeValeurs pi) throws SimuException{
		throw new SimuException("calcul n'est pas implémenté dans Flux2D2: utiliser calculLive à la place");
	}
}
