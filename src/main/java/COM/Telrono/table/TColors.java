package COM.Telrono.table;

import java.awt.Color;

//: TColors.java
// Holds the colors for various elements.

/** Class to hold the colors to be used for drawing the grid.
  *
  *
  */
class TColors {

	private Color normalFG, normalBG;
	private Color reverseFG, reverseBG;

/* Constructors */
	TColors(){
		// Default scheme is black on white for normal cells and white on black for highlighted
		// ones.
		normalFG = Color.black;
		normalBG = Color.white;
		reverseFG = Color.white;
		reverseBG = Color.black;
	} /* TColors */

	/**
	 * A null argument leaves its field null rather than falling back to the defaults of the
	 * no-argument constructor, so a getter can then return null.
	 */
	TColors(Color normalFG ,Color normalBG ,Color reverseFG ,Color reverseBG){
			if (normalFG != null)
				this.normalFG = normalFG;

			if (normalBG != null)
				this.normalBG = normalBG;
				
			if (reverseFG != null)
				this.reverseFG = reverseFG;
				
			if (reverseBG != null)
				this.reverseBG = reverseBG;
	} /* TColors */

/* Methods */
	/** Returns the normalBG */
	Color getNormalBG(){
		return normalBG;
	} // colors

	/** Returns the normalFG */
	Color getNormalFG(){
		return normalFG;
	} // colors

	/** Returns the reverseBG */
	Color getReverseBG(){
		return reverseBG;
	} // colors

	/** Returns the reverseFG */
	Color getReverseFG(){
		return reverseFG;
	} // colors

} ///:~
