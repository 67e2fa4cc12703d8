package COM.Telrono.table;

//: TGrid.java
// Holds the x and the y array of the grid.

/** Class to hold the x and the y coordinate arrays of the grid.
  * The x array alternates between column and separator boundaries,
  * the y array holds the row boundaries.
  * It also holds the column weights, the line height and the line spacing.
  *
  */

class TGrid {

	/**
	 * A separator is one pixel wide, so each separator boundary sits one pixel to the left of the
	 * column start after it.
	 */
	private final int sepWidth = 1;	/* The standard width of a seperator ( presently, horizontal Seperators )*/

	private int[] x;
	private int[] y;
	private int   w[];
	
	private int fx, fy;	/* currently selected coordinates */
	
	private int lineHeight;
	private double lineSpacing = 1.2f; 
	
	public static final int OUT_OF_FOCUS = -1;

	/* Tries to find the cell with its indexes from the x and y arrays, 
	   that fits the given x and y values.
		*/
		
	boolean findInFocus(int x1 ,int y1){
	
		fy = OUT_OF_FOCUS;
		
		int temp[] = new int[x.length];
		
		/* just to leave a leg room.. */
		for (int i=0 ;i<temp.length; i++) temp[i] = x[i];
		// Each separator is widened by two pixels on both sides so that it is easier to hit with
		// the mouse.
		for (int i=1 ;i<temp.length; i+=2) temp[i] -=2;
		for (int i=2 ;i<temp.length; i+=2) temp[i] +=2;
		
		/* the last boundary left of x1, with the leg room */
		for (int i=0 ;i<x.length; i++) {
			if (x1 > temp[i]) fy = i;
		}

		fx = OUT_OF_FOCUS;
		
		for (int i=0 ;i<y.length; i++) {
			// Strict comparison: a point exactly on a boundary belongs to the cell before it.
			if (y1 > y[i]) fx = i;
		}

		/* if the point is beyond the grid, then out of focus */
		if ((x1 > x[x.length-1]) ||
				(y1 > y[y.length-1]))
		{	fy = OUT_OF_FOCUS;
			fx = OUT_OF_FOCUS;
		}
		
		if ((fx != OUT_OF_FOCUS) && (fy != OUT_OF_FOCUS))
			return true;
		else
			return false;
	} /* findInFocus */ 
	
	/* returns the i index if found using findInFocus() */
	int getIFocus(){
	
		// Caps the row index at the last y boundary.
		fx = (fx<(y.length-1))?fx:(y.length-1); /* keeps the index inside the y array */
		fx = (fx == OUT_OF_FOCUS)?0:fx; 			/* falls back to 0 when out of focus */

		return fx;
	} /*	getIFocus */

	/* returns the j index if found using findInFocus() */
	int getJFocus(){
		// Any index at the last x boundary is capped at x.length - 2, the last start index.
		fy = (fy<(x.length-1))?fy:(x.length-2); /* keeps the index inside the x array */
		fy = (fy == OUT_OF_FOCUS)?0:fy; /* falls back to 0 when out of focus */

		return fy;
	} /*	getJFocus */

	int getXLength(){
		return x.length;
	} /* getXLength */

	int getYLength(){
		return y.length;
	} /* getYLength */

	int getX(int i){
		return x[i];
	} /* getX */

	int getY(int j){
		return y[j];
	} /* getY */

	void setX(int i ,int val){
		x[i] = val;
	} /* setX */

	void setY(int j ,int val){
		y[j] = val;
	} /* setY */

	int getSepWidth(){
		return sepWidth;
	}

	void setXArr(int a[]){
		x = a;
	} /*setXArr */

	void setYArr(int a[]){
		y = a;
	} /*setYArr */

	int[] getXArr(){
		return x;
	} /*getXArr */

	int[] getYArr(){
		return y;
	} /*getYArr */

	void setLineHeight(int h){
		lineHeight = h;
	}

	int getLineHeight(){
		// The stored height is multiplied by the spacing, e.g. 15 * 1.2 gives 18.
		return (int)(lineHeight * lineSpacing);
	}

	double getLineSpacing(){
		return lineSpacing;	
	}

	/*** This method proportionally resizes the width of the list.
	 * The technique used is to make proportionally make changes 
	 * to the x array 
	 */
	void scaleX(float fraction){

	 try{ 	
     for (int i=0 ;i<x.length; i++){
			x[i] = (int)(x[i] * fraction);
		 }
		 
     for (int i=1 ;i<x.length-2; i+=2){
			x[i] = x[i+1] - sepWidth;
		 }
	 }catch (NullPointerException e){}	
	} /* scaleX */

	public String toString(){
	
	try{
		StringBuffer sb = new StringBuffer("TGrid\n");
		sb.append("x - [ ");
		for (int i=0; i<x.length; i++){
			sb.append(	x[i] + ",");
		}
		sb.append("] \n");

		sb.append("y - [ ");
		for (int i=0; i<y.length; i++){
			sb.append(	y[i] + ", ");
		}
		sb.append("] \n");

		return sb.toString();
		
	} catch (NullPointerException e){
	  return null;	
		}
	}	/* toString */
	
	int getHeight() {
		return getY(getYLength() - 1) - getY(0); 
	}

/** Computes the weight the array containing the influence of 
		* each field on the total width of the list.
		* The weights indicate influence of each list.
		*/
	void computeWeights(){

	try{
		/* compute the required length of the array 
			 for taking into account only the main columns.*/
		w = new int[x.length / 2];
		
		for (int i=0; i<w.length; i++)
				w[i] = x[2*i+1] - x[2*i];  // requires the proper functioning of the x array
	}
	/** If the array is currently not set , it does not compute wxs
	  */
	catch (NullPointerException e){}
	}
		
	/* This method adjusts all the components to the width w given 
		 by the parameter */ 
	void setXWidth ( int W )
	{
	try{	
		// Scales so that the last boundary becomes W; if the last boundary is 0 the factor is
		// infinite.
		scaleX ( W / (float)x[x.length - 1] );
	} catch (NullPointerException ee) {};
	}
	
	/*
	* This method adjusts the x array to enable the width 
	* to be split among the corresponding weights
	*
	*/
	void weightX(){
	
	 try{	
		// The total width w1 is kept and is written back to the last boundary at the end.
		int w1 = x[x.length-1];	/* Array index exception or null pointer Exception */
		x[0] = 0;

		int total = 0;	/* sum of the weights */
		for (int i=0; i<(w.length); i++){
			total+=w[i];
		}

		int n = x.length/2 ;	/* number of columns */
		x[0] = 0;
	
		// Starts of columns 1..n-1 are laid out by weight, e.g. w1=300 and w={1,2} put x[2] at
		// 100.
		for (int i=1; i<n; i++){
			int w2 = (int)((double)w[i-1]*w1 / total);
			x[2*i] =  x[2*i - 2] + w2;
		}

		/* adding a seperator width */
		for (int i=0; i<(n-1); i++){
			// Each separator starts one pixel before the next column start.
			x[2*i + 1] = x[2*i + 2] - this.getSepWidth();
		}

		x[x.length-1] = w1;
	 } 
	 /** 
	   * If the weights are not set, cannot place weights 
		 * appropriately.
	   */
	 catch (NullPointerException e){}
	   catch(ArrayIndexOutOfBoundsException ee){}
	} 

	void setWeights(int a[]){
	 try{	
		this.w = a;
		// Applies the weights at once and redistributes the current total width.
		weightX();
		}catch (NullPointerException e){}
	}

	void setLineSpacing(double s) {
		lineSpacing = s;
	}
	
	int[] getWeights(){
	  return w;
	}	

}	/* end of class */
///:~
