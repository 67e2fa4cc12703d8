/**
 * Static helpers: the bestBox methods compute plot frames as {xmin, xmax, ymin, ymax}, and minval,
 * maxval and tableauDouble scan or widen int arrays. doHistoSample turns a sample into per-bin
 * counts by differencing cumulative counts.
 */
public class MoreProba
{
   public static double[] bestBoxF(double mu)
   {
     double[] res=new double[4];
     res[0]=Math.max(-0.5,Math.floor(mu-3.5*Math.sqrt(mu)));
     res[1]=Math.ceil(mu+3.5*Math.sqrt(mu))+0.5;
     res[2]=0.0;
     res[3]=1.01;
     return res;
   }
   public static double[] bestBoxS(double mu, int npts)
   {
     double[] res=new double[4];
     // The x range gives one slot per sample index, and y spans mu±5√mu clipped at 0; mu=5 gives 0
     // to 17.1.
     res[0]=0.5;
     res[1]=npts+0.5;
     res[2]=Math.max(0.0,mu-5.0*Math.sqrt(mu));
     res[3]=Math.ceil(mu+5.0*Math.sqrt(mu))+0.1;
     return res;
   }

   public static double[] bestBoxH(double mu, int npts)
   {
     double[] res=new double[4];
     // The x range is mu±3.5√mu, raised to -0.5 and with its top at least 10.5. The top y is the
     // expected count at floor(mu) plus 3.5 binomial deviations, and it is 0 if pPoisson throws.
     res[0]=Math.max(-0.5,
		     Math.floor(mu-3.5*Math.sqrt(mu)));
     res[1]=Math.max(10.0,Math.ceil(mu+3.5*Math.sqrt(mu)))+0.5;
     res[2]=0.0;
     double pfloor = 0;
     try{
   		pfloor = Proba.pPoisson(mu,(int) Math.floor(mu));
     }catch (Exception e2) {}
     res[3]=npts*pfloor+3.5*Math.sqrt(npts*pfloor*(1-pfloor));
     return res;
   }
    public static double[] bestBox2(double mu, int npts)
    {
      double[] res=new double[4];
      double sigma;
      sigma = Math.sqrt(npts/(mu*mu));
      res[0]=Math.max(0.0, npts/mu - 3.5*sigma);
      res[1]= npts/mu + 3.5*sigma;
      res[2]=0.0;
      res[3]=1.001;
     return res;
    }


  public static int maxval(int[] x)
   {
     int ret;
     // Starts from x[0], so an empty array throws.
     ret=x[0];
     for (int i=0;i<x.length;i++) if(x[i]>ret) ret=x[i];
     return ret;
   }

   public static int minval(int[] x)
   {
     int ret;
     ret=x[0];
     for (int i=0;i<x.length;i++) if(x[i]<ret) ret=x[i];
     return ret;
   }

   public static double[] tableauDouble(int[]tx)
   {
       double[] tD=new double[ tx.length];
       for (int i = 0; i <  tx.length; i++)
	  {
	    tD[i] = tx[i];
	  }
 	return tD;
   }

   public static double[] doHistoSample(double[] sample, double xmin, double xmax, int nbins)
   {

    double[] histoVal = new double[nbins];
    // A single bin gets step 0. Bin 0 also absorbs values below xmin, and values above xmax are
    // not counted.
    double step = nbins > 1 ? (xmax-xmin)/(nbins-1) : 0.0;
    double mem=0.0;
    double newmem=0.0;
    double id=0.0;
    for (int ind=0;ind<nbins;ind++){
      newmem=0.0;
      id = xmin + step*ind;

      // cumulative count of samples at or below this bin's position
      for (int i1=0;i1<sample.length;i1++)
      {
        if (sample[i1]<=id) newmem+=1.0;
      }
      histoVal[ind] = newmem-mem;
      mem=newmem;
    }



    return(histoVal);
   }

}
