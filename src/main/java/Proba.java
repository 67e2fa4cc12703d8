public class Proba {

    /*
      Returns the Poisson probability of obtaining the nonnegative (integer) value k,
      given a mean mu. Returns 0 for k < 0 or mu == 0.
      @param mu Mean value of the distribution.
      @param k Given number of obtaining.
     */
    public static double pPoisson(double mu, int k) throws Exception {
        if (mu < 0.0) throw new Exception("pPoisson: mu < 0");
        if (k < 0 || mu == 0.0) return 0.0;
        // Computed in logs so that mu^k and k! do not overflow for large k. Example: mu = 2, k = 3
        // gives exp(3 ln 2 - ln 6 - 2) = (8/6)e^-2 ≈ 0.180.
        return Math.exp(k*Math.log(mu)-gamln(k+1)-mu);
    }

    /*
      Cumulative Poisson distribution. For each x, returns the probability
      that a Poisson random variable with mean mu is <= floor(x).
     */
    public static double[] fPoisson(double mu, double[] x) {
        double[] result = new double[x.length];

        for(int i = 0; i < x.length; i++) {
            // P(X <= m) equals Q(m+1, mu). Example: x = 2.7 gives m = 2 and a = 3. a <= 0 means x
            // < 0, where the cumulative is 0.
            double a = Math.floor(x[i])+1.0;
            if (a > 0.0) {
                result[i] = gammq(a,mu);
            }
            else {
                result[i] = 0.0;
            }
        }
        return result;
    }

    /*
         Generates n Poisson-distributed samples with mean mu by summing up
         exponential waiting times; the number of additions needed before
         a sum reaches mu is Poisson-distributed.
         @param mu Mean.
         @param n Number of samples.
         @return Array of length n of Poisson-distributed samples.
     */
    public static int[] sPoisson(double mu, int n) {
    
        double[] sums = new double[n];
        double[] u = new double[n];
        int[] counts = new int[n];
        
        for (int j = 0; j < n; j++) {
            counts[j] = 0;
            sums[j] = 0.0;
        }
        // For n == 0 or mu <= 0, done stays true, so no random numbers are drawn and all counts
        // stay 0.
        boolean done = true;
        for (int j = 0; j < n; j++) {
            if (sums[j] < mu) {
                done = false;
            }
        }
        // All n samples advance in lockstep until every sum reaches mu. A sum already at or past
        // mu only grows, so its count stops changing while the others catch up.
        while (!done) {
            for (int j = 0; j < n; j++) {
                u[j] = Math.random();
            }
            for (int j = 0; j < n; j++) {
                // -ln(u) is an exponential waiting time with rate 1. Math.random gives u in [0,
                // 1), and u == 0 yields +Infinity, which ends that sample.
                sums[j] -= Math.log(u[j]);
            }
            done = true;
            for (int j = 0; j < n; j++) {
                if (sums[j] < mu) {
                    // A step counts only while the sum is still below mu, so the step that crosses
                    // mu is excluded. Example: mu = 1 and running sums 0.4, 0.9, 1.3 give 2.
                    done = false;
                    (counts[j])++;
                }
            }
        }
        return counts;  
    }


    /*
      Generates a single Poisson-distributed sample with mean mu by summing up
      exponential waiting times until the sum reaches mu.
     */
    public static int sPoisson1(double mu) {
    
        boolean done = false;     
        double sum = 0.0;
        int count = 0;

        // For mu <= 0 the loop never runs and 0 is returned.
        done = sum < mu;
        while (done) {
            sum -= Math.log(Math.random());
            done = sum < mu;
            if (done) count++;
        }
        return count;
    }


    /*   Returns the cumulative normal distribution with mean mus and
         standard deviation sigma for each argument x.
         @param mus  Mean.
         @param sigma Standard deviation.
         @param x    Argument.
    */
    public static double[] fnormal(double mus, double sigma, double[] x) {
        int length = x.length;
        double[] z = new double[length];
        double[] result = new double[length];
        for(int i = 0; i < length; i++) {
            // Standardizes before calling ndf. Example: mus = 10, sigma = 2, x = 13 gives z = 1.5.
            z[i] = (x[i]-mus)/sigma;
        }
        for(int i = 0; i < length; i++) {
            result[i] = ndf(z[i]);
        }
        return result;
    }

    /*
      Returns the normal probability density with mean mus and standard
      deviation sigma for each argument x.
      @param mus Mean.
      @param sigma Standard deviation.
      @return The density values at x.
    */
    public static double[] pnormal(double mus, double sigma, double[] x) {
        int length = x.length;
        double[] z = new double[length];
        double[] result = new double[length];
        for(int i = 0; i < length; i++) {
            z[i] = (x[i]-mus)/sigma;
        }
        // Beyond this the exponential underflows.
        double sqmin = Math.sqrt(-2.0*Math.log(Double.MIN_VALUE));
        for(int i = 0; i < length; i++) {
            // sqmin is about 38.6, since ln(Double.MIN_VALUE) ≈ -744.4.
            if (Math.abs(z[i]) <= sqmin) {
                result[i] = Math.exp(-0.5*z[i]*z[i]);
            }
            else {
                result[i] = 0.0;
            }
        }
        for(int i = 0; i < length; i++) {
            // Scales the standard shape into a density in x. Zeros from the cutoff stay 0.
            result[i] *= 1.0/Math.sqrt(2.0*Math.PI)/sigma;
        }
        return result;
    }


    /*
      Calculates the cumulative gamma distribution as the regularized lower
      incomplete gamma function P(lambda, x*location); 0 where x*location <= 0.
    */
    public static double[] fgamma(double lambda, double location, double[] x) {
        double[] result = new double[x.length];
        for(int i = 0; i < x.length; i++) {
            // location acts as a rate, so the cumulative at x is P(lambda, location*x). x <= 0
            // gives 0 without calling gammp.
            double a = x[i]*location;
            if (a > 0.0) {
                result[i] = gammp(lambda, a);
            }
            else {
                result[i] = 0.0;
            }
        }
        return result;
    }

    //       Calculate gamma density
    //       result = x^(lambda-1)*exp(-x*location)*location^lambda/Gamma(lambda)
    
    public static double[] pgamma(double lambda, double location, double[] x) throws Exception {
        int length = x.length;
        double[] result = new double[length];
        // Shape lambda and rate location must both be positive. x < 0 has density 0.
        if (lambda <= 0.0 || location <= 0.0) {
            throw new Exception("pgamma: nu <= 0 || lambda <= 0");
        }   
        // Gamma(1) = 1, so this equals the general formula. The branch only skips pow and gamln.
        if (lambda == 1.0) {
            // Exponential distribution
            for(int i = 0; i < length; i++) {
                if(x[i] < 0.0) {
                    result[i] = 0.0;
                }
                else {
                    result[i] = location*Math.exp(-location*x[i]);
                }
            }
        }
        else {
            // Gamma distribution
            for(int i = 0; i < length; i++) {
                if(x[i] < 0.0) {
                    result[i] = 0.0;
                }
                else {
                    // location^lambda / Gamma(lambda) is formed in logs so large lambda does not
                    // overflow. At x = 0 the result is 0 for lambda > 1 and +Infinity for lambda <
                    // 1.
                    result[i] = Math.pow(x[i], lambda -1.0)*Math.exp(lambda*Math.log(location)-gamln(lambda) - location*x[i]);
                }
            }
        }
        return result;
    }

    /*
      Returns the value ln(Gamma(xx)) for xx > 0.
    */
    public static double gammln(double xx) {
        double x = xx - 1.0;
        double y = x;
        double tmp = x + 5.5;
        tmp = (x + 0.5)*Math.log(tmp) - tmp;
        double ser = 1.0;
        double[] cof = new double[]{76.18009173,-86.50532033,24.01409822, - 1.231739516,0.00120858003,-5.36382e-6};
        for(int j = 0; j < 6; j++) {
            y += 1.0;
            ser += cof[j]/y;
        }
        // Lanczos-type series on x = xx - 1. 2.50662827465 is about sqrt(2 pi).
        return tmp + Math.log(2.50662827465*ser);
    }

    // Returns ln(Gamma(xxx)) using recurrence, a rational approximation near 1,
    // and an asymptotic series for large arguments.
    public static double gamln(double xxx) {
        if (xxx > 0.8) {
            if (xxx > 2.25) {
                if (xxx < 10.0) {
                    // Applies Gamma(x) = (x-1)Gamma(x-1) j times to bring x into [1.25, 2.25).
                    // Example: xxx = 5.5 gives j = 4, w = 4.5*3.5*2.5*1.5, then gamln1(0.5) = ln
                    // Gamma(1.5).
                    int j = (int) (xxx - 1.25);
                    double x = xxx,w = 1.0;
                    for(int i = 0; i < j; i++) {
                        x -= 1.0;
                        w *= x;
                    }
                    return Math.log(w)+gamln1(x-1.0);
                }
                // x >= 10
                double w = Math.pow(1.0/xxx, 2.0);
                double ser = ((((-0.00165322962780713*w+0.837308034031215e-3)*w-0.000595202931351870)*w+0.000793650666825390)*w-0.00277777777760991)*w+0.0833333333333333;
                return 0.418938533204673+ser/xxx+(xxx-0.5)*(Math.log(xxx)-1.0);
            }
            // 0.8 < x <= 2.25
            return gamln1(xxx-0.5-0.5);
        }
        // Uses Gamma(x) = Gamma(1+x)/x, so xxx must be positive for the log.
        return gamln1(xxx)-Math.log(xxx);
    }
    // Returns ln(Gamma(1 + xxx)) by rational approximation.
    public static double gamln1(double xxx) {
        if (xxx >= 0.6) {
            double x = xxx-0.5-0.5;
            double x13 = (((((0.000497958207639485*x+0.017050248402265)*x+0.156513060486551)*x+0.565221050691933)*x+0.848044614534529)*x+0.422784335098467);
            double x57 = (((((0.000116165475989616*x+0.007133096123910)*x+0.101552187439830)*x+0.548042109832463)*x+1.243133998775070)*x+1.0);
            // Here x = xxx - 1, so this is ln Gamma(2+x). It is 0 at x = 0 with slope 1 - 0.5772 =
            // 0.4228.
            return x*(x13/x57);
        }
        double x = xxx;
        double x13 = (((((((-0.002719357083229580*x+-0.067356221432567100)*x+-0.402055799310489)*x+-0.780427615533591)*x+-0.168860593646662)*x+0.844203922187225)*x+0.577215664901533));
        double x39 = ((((((0.000667465618796164*x+0.032503886825393700)*x+0.361951990101499)*x+1.568751932950390)*x+3.127550889148430)*x+2.887431954736810)*x+1.0);
        // Near 0 the result is about -0.5772*xxx, the Euler–Mascheroni slope of ln Gamma(1+x).
        return -xxx*(x13/x39);
    }

    //    Indexes an array arr, i.e. outputs the array idx such that arr[idx[j]] is in
    //    ascending order for j = 1..n. The input quantities n and arr are not changed.
    //    Indices start from 1 to n, not from 0, so idx must have length n + 1.
    //    Nonrecursive quicksort using a push-down stack, with insertion sort
    //    for small subarrays.
    public static void indexx(int n, double[] arr, int[] idx) {
        final int M=7;
        final int NSTACK=50;
        int istack[] = new int[NSTACK+1];
        int jstack,l,ir,j,i;
        double a;
        int indxt,k;

        // arr is read at positions 1..n, so arr[0] is never used and arr also needs length n+1.
        // For n = 0 nothing is written and the loop below ends at once.
        for (j=1;j<=n;j++) idx[j]=j; // Initialize the index array.
        jstack=0;
        l=1;
        ir=n;
        for (;;) {
            if (ir-l < M) { // Insertion sort when the subarray is small enough.
                for (j=l+1;j<=ir;j++) {
                    indxt=idx[j];
                    a=arr[indxt];
                    for (i=j-1;i>=1;i--) {
                        if (arr[idx[i]] <= a) break;
                        idx[i+1]=idx[i];
                    }
                    idx[i+1]=indxt;
                }
                if (jstack == 0) break;
                ir=istack[jstack]; // Pop the stack and begin a new round of partitioning.
                l=istack[jstack-1];
                jstack -= 2;
            } else {
                k=(l+ir) >> 1; // choose the median of the left, center, and right elements as the partitioning element.
                indxt=idx[k]; // also rearrange so that arr[idx[l+1]] <= arr[idx[l]] <= arr[idx[ir]].
                idx[k]=idx[l+1];
                idx[l+1]=indxt;
                if (arr[idx[l+1]] > arr[idx[ir]]) {
                    k=idx[l+1];
                    idx[l+1]=idx[ir];
                    idx[ir]=k;
                }
                if (arr[idx[l]] > arr[idx[ir]]) {
                    k=idx[l];
                    idx[l]=idx[ir];
                    idx[ir]=k;
                }
                if (arr[idx[l+1]] > arr[idx[l]]) {
                    k=idx[l+1];
                    idx[l+1]=idx[l];
                    idx[l]=k;
                }
                i=l+1;
                j=ir;
                indxt=idx[l];
                a=arr[indxt];
                for (;;) { // Here begins the innermost loop.
                    // No bounds check is needed in either scan: the median-of-three step left
                    // arr[idx[l+1]] <= a <= arr[idx[ir]], so the upward scan stops by ir and the
                    // downward scan by l+1.
                    do i++; while (arr[idx[i]] < a); // Scan up to find an element >= a.
                    do j--; while (arr[idx[j]] > a); // Scan down to find an element <= a.
                    if (j < i) break; // Pointers crossed and partitioning finished.
                    k=idx[i]; // Exchange the elements.
                    idx[i]=idx[j];
                    idx[j]=k;
                }
                // Moves the pivot from l into its final slot j; everything left of j is <= a and
                // everything right of it is >= a.
                idx[l]=idx[j];
                idx[j]=indxt;
                jstack += 2;
                if (jstack > NSTACK) System.err.println("NSTACK too small in indexx."); // Push pointers to the larger subarray on the stack, process the smaller one.
                // Pushing the larger part and continuing with the smaller one keeps stack use near
                // 2*log2(n) entries.
                if (ir-i+1 >= j-l) {
                    istack[jstack]=ir;
                    istack[jstack-1]=i;
                    ir=j-1;
                } else {
                    istack[jstack]=j-1;
                    istack[jstack-1]=l;
                    l=i;
                }
            }
        }
    }
    

    /*    Sorts an array ra[0:n-1] into ascending numerical order with a Heapsort algorithm.
          ra is replaced on output by its sorted rearrangement.
          The indices of input and output arrays start from 0.
    */
    public static void hpsort(double[] ra) {
        int n=ra.length;
        if (n < 2) return;
        // The heap build starts at the last parent, n/2 - 1, via ra[--l]. Example: n = 5 sifts
        // indices 1, then 0.
        int l = n >> 1;
        int ir = n-1;
        double rra;
        for (;;) {
            if (l > 0) { 
                rra = ra[--l]; 
                // During the "hiring" (heap creation) phase.
            } else {             
                // During the "retirement-and-promotion" (heap selection) phase:
                // move the largest element to the end of the array.
                rra = ra[ir];    
                ra[ir] = ra[0]; 
                if (--ir == 0) {  
                    // Only one element remains; the sort is done.
                    ra[0] = rra;
                    break;  
                }
            }
            // Sift rra down to its proper level.
            int i=l;  
            int j=l+l+1;
            while (j <= ir) {
                // Find the larger of the two descendants.
                if(j < ir && ra[j] < ra[j+1]) j++;     
                if(rra < ra[j]) {
                    ra[i] = ra[j];        
                    i = j; // Demote rra.
                    // The children of i are 2i+1 and 2i+2 in 0-based storage.
                    j <<= 1;
                    j++;
                } else {  
                    j = ir+1;   // Found rra's position.
                }
            }
            ra[i] = rra;    
            // Put rra into its slot.
        }
    }
  
    // Sorts an array ia into ascending order by Heapsort method
    public static void hpsort(int[] ia) {
        int n=ia.length;
        if (n < 2) return;
        int l = n >> 1;
        int ir = n-1;
        int ira;
        for (;;) {
            if (l > 0) { 
            ira = ia[--l]; 
            // During the "hiring" (heap creation) phase.
            } else {   
            // During the "retirement-and-promotion" (heap selection) phase:
            // move the largest element to the end of the array.
            ira = ia[ir]; 
            ia[ir] = ia[0]; 
            if (--ir == 0) { 
            // Once there is just one element remaining in the heap, the sort is done
            ia[0] = ira;   
            break;  
            }
        }
        // Sift ira down to its proper level.
        int i=l;  
        int j=l+l+1;
        while (j <= ir) {
            // Find the larger of the two descendants.
            if(j < ir && ia[j] < ia[j+1]) j++;     
            if(ira < ia[j]) {
                ia[i] = ia[j];        
                i = j; // Demote ira.
                j <<= 1;
                j++;
            } else {  
            j = ir+1;   // Found ira's position.
            }
        }
        ia[i] = ira;    
        // Put ira into its slot.
        }
    }


    /*
       Inserts the last item of the array into the sorted subset a[0,...,n-2].
    */
    public static void iMerge1(int[] a){
        iMerge1(a,a.length);
    }
    public static void iMerge1(int[] a, int n){
        if(n <= 1)return;
        // Locate element to which new object is to be added.
        int loc = iLocate(a, n);
        // New object is to be added as element loc+1. Open a place in the array
        // by moving all objects beyond location loc up by one.
        int last = a[n - 1];
        // Requires a[0..n-2] to be ascending. loc is the last index holding a smaller value, so
        // the new item lands before any equal ones. Example: {1,3,5,4} gives loc = 1 and
        // {1,3,4,5}.
        for(int k = n - 1; k >= loc + 2; k--) a[k] = a[k - 1];
        a[loc + 1] = last;
    }

    /*
       Inserts the last item of the array into the sorted subset a[0,...,n-2].
    */
    public static void rMerge1(double[] a){
        rMerge1(a,a.length);
    }
    public static void rMerge1(double[] a, int n){
        if(n <= 1)return;
        // Locate element to which new object is to be added.
        int loc = rLocate(a[n - 1], a, n - 1);
        // New object is to be added as element loc+1. Open a place in the array
        // by moving all objects beyond location loc up by one.
        double last = a[n - 1];
        // Same insertion as iMerge1. Only the first n elements are touched.
        for(int k = n - 1; k >= loc + 2; k--) a[k] = a[k - 1];
        a[loc + 1] = last;
    }


    /*
       Given an increasing array a[0,...,n-1] and a value x, returns by bisection
       the largest j such that a[j] < x, or -1 if there is none.
     */
    public static int rLocate(double x, double[] a, int n){
        int jl = -1, ju, jm;
        ju = n;
        do {
            // Keeps a[jl] < x <= a[ju], with a[-1] and a[n] taken as -inf and +inf. While ju - jl
            // > 1 the rounded midpoint lies strictly between them, so neither end is ever read.
            jm = (int) Math.round(0.5 * (jl + ju));
            if(x > a[jm]) {
                jl = jm;
            }
            else {
                ju = jm;
            }
        } 
        while((ju - jl) > 1);
        // On exit ju = jl + 1, so this returns jl.
        return Math.min(jl,ju);
    }

    /*
       Locates the last element x = a[n-1] in the increasing array a[0,...,n-2]:
       returns the largest j such that a[j] < x, or -1 if there is none.
       @param a An array to be located in.
       @return A position.
    */
    public static int iLocate(int[] a){
        return iLocate(a,a.length);
    }
    public static int iLocate(int[] a, int n){
        int x = a[n - 1];
        // Same bisection over a[0..n-2]. ju = n-1 is the +inf bound, so x is never compared with
        // itself.
        int[]ja = new int[]{-1, n - 1, 0};         
        // ja[0] = jl and ja[1] = ju are low and high limits of the interval where 
        // the final element number is to be found
        // ja[2] = jm is the midpoint
        do {
            ja[2] = (int) Math.round(0.5 * (ja[0] + ja[1]));
            if (x > a[ja[2]]){
                ja[0] = ja[2];
            } else {
                ja[1] = ja[2];
            }
        } while((ja[1] - ja[0]) > 1);
        return Math.min(ja[0],ja[1]);
    }

    //    Calculate cumulative standard normal distribution function
    //     result = 1/sqrt(2*Pi)*integral(-infinity..x) exp(-z^2/2) dz

    public static double ndf(double x) {
        // nd=0.5 at 0.0
        return erf(x/Math.sqrt(2.0))/2.0+0.5;
    }


    //       Calculate erf(r)
    //       result = 2/sqrt(Pi)*integral( 0..r) exp(-u^2) du

    public static double erf(double x) {
        if(x < 0.0) {
            // erf(x) = P(1/2, x^2) for x >= 0. erf is odd, so the sign is restored for x < 0.
            return  -gammp(0.5,Math.pow(x,2.0));
        }
        else {
            return gammp(0.5,Math.pow(x,2.0));
        }
    }

    /* 
       Returns the value ln(Gamma(xx)) for xx > 0.
       @param xx Independent variable.
       @return The log Gamma Function.
    */
    public static double gammln2(double xx) {
        double[] cof = new double[]{76.18009172947146,-86.50532032941678,
                                    24.014098240830910,-1.2317395724501550,
                                    0.1208650973866179E-2,-0.5395239384953E-5};
        int j;
        double x = xx;
        double y = x;
        double tmp = x+5.5;
        tmp -= (x+0.5)*Math.log(tmp); 
        double ser=1.0000000001900150;
        for(j = 0; j < 6; j++) {
            y += 1.0;
            ser += cof[j]/y;
        }
        // Here x = xx itself, so the division by x inside the log applies Gamma(x) = Gamma(x+1)/x.
        return -tmp+Math.log(2.5066282746310007*ser/x);
    }


    /* 
       Returns the regularized lower incomplete gamma function P(a, x), using
       the series representation for x < a+1 and the continued fraction otherwise.
       @param a Order of the Gamma function.
       @param x.
       @return P(a, x)
    */
    public static double gammp(double a, double x) {
        if(x <0.0 || a <=0.0)System.err.println("bad arguments in gammp");
        // The series converges fast for x < a+1, the continued fraction otherwise. Bad arguments
        // are only reported, and evaluation continues.
        if(x <a+1.0){
            return gser(a, x);
        }
        else{
            return 1.0-gcf(a, x);
        }
    }

    /* 
       Returns the incomplete gamma function QGamma(a, x)=1-PGamma(a, x)
       @param a Order of the Gamma function.
       @param x.
       @return QGamma(a, x)
    */
    public static double gammq(double a, double x) {
        if(x < 0.0 || a <=0.0)System.err.println("bad arguments in gammq");
        if(x < a+1.0){
            return 1.0-gser(a, x);
        }
        else {
            // Q is taken from the continued fraction directly rather than as 1 - P, keeping
            // precision where Q is tiny.
            return gcf(a, x);
        }
    }

    /* 
       Returns the incomplete gamma function P(a, x) evaluated by its series 
       representation. Uses gammln2(a).
    */
    public static double gser(double a, double x) {
        int ITMAX = 100;
        double EPS = 3.0e-7;
        double[] ap = new double[1];
        double sum = 0.0, del = 0.0;
        boolean test;
        double gln = gammln2(a);
        if(x <= 0.0){
            if(x <0.0)System.err.println("x < 0 in gser");
            return 0.0;
        }
        ap[0] = a;
        sum = 1.0/a;
        del = sum;
        test = true;
        for (int n = 0; n < ITMAX; n++) {
            ap[0] += 1.0;
            del = del*x/ap[0];
            sum += del;
            if(Math.abs(del) < (Math.abs(sum)*EPS)){
                test = false;
                break;
            }
        }
        if(test)System.err.println("a too large, ITMAX too small in gser");
        // sum is sum_n x^n / (a(a+1)...(a+n)). The prefactor e^-x x^a / Gamma(a) turns it into
        // P(a, x). If 100 terms do not fall below relative size 3e-7, the partial sum is still
        // used.
        return sum*Math.exp(-x+a*Math.log(x)-(gln));
    }

    /* 
       Returns the incomplete gamma function Q(a, x) = 1 - P(a, x) evaluated by its
       continued fraction representation. Uses gammln2(a).
    */
    public static double gcf(double a, double x) {
        int ITMAX = 100;
        double EPS = 3.0e-7;
        double FPMIN =1.0e-30;
        double an = 0.0, b = 0.0, c = 0.0, d = 0.0, del = 0.0, h = 0.0;
        boolean test;
        double gln = gammln2(a);
        b = x+1.-a;
        // Modified Lentz evaluation. c starts huge, and near-zero d or c are clamped to FPMIN so
        // no step divides by zero.
        c = 1.0/FPMIN;
        d = 1.0/b;
        h = d;
        test = true;
        for (int i = 1; i < ITMAX; i++) {
            an = -1.0*i*(i-a);
            b += 2.0;
            d = an*d+b;
            if(Math.abs(d) < FPMIN)d = FPMIN;
            c = b+an/c;
            if(Math.abs(c) < FPMIN)c = FPMIN;
            d = 1.0/d;
            del = d*c;
            h *= del;
            if(Math.abs(del-1.0) < EPS){
                test = false;
                break;
            }
        }
        if(test)System.err.println("a too large, ITMAX too small in gcf");
        // h holds the continued fraction; the same prefactor as in gser turns it into Q(a, x).
        return  Math.exp(-x+a*Math.log(x)-(gln))*h;
    }

} // class Proba
