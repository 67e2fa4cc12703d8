package COM.Telrono.table;

import java.awt.Graphics;
import java.awt.Rectangle;

//: TFillerObject .java
//+ Extentions to TObject that represents an empty cell in the table. 

/** Extentions to TObject that represents an empty cell in the table. 
  * When drawing the seperators, it is very usefull to 
  * have these filler objects as they enable the paint mechanism to
  * draw the seperators across the table.
  *
  */

class TFillerObject extends TObject {
	
/* Constructors */
	/* Just calls the parents constructor */
	public TFillerObject(int iIndex ,int jIndex){
		super(iIndex ,jIndex);
	} // constructor 
	
	/* Just calls the parents constructor */
	public TFillerObject(int iIndex ,int jIndex 
											 ,TColors colors){
		super(iIndex ,jIndex ,colors);
	} // constructor 

	/**
	 * These flags are declared after the constructors but are still set before either constructor
	 * body runs.
	 */
	private boolean reverse = false;
	private boolean horizontalSeparator = false;
	private boolean verticalSeparator = false;

/* Methods */
	public void paint(Graphics g ,TGrid gr){
		Rectangle rectangle = getRectangle(gr);		
			
		if (!reverse) {		/* paint with normal colors */
			g.setColor(colors.getNormalBG());
			g.fillRect(
									rectangle.x
									,rectangle.y 
									,rectangle.width
									,rectangle.height
								);

			// Separators take the foreground color set here; the reverse branch draws none.
			g.setColor(colors.getNormalFG());
      /** Draws a bottom line and a line through the middle of the cell
				* when the separators are switched on
				*/
			if (horizontalSeparator) {
				g.drawLine(
										rectangle.x
										,rectangle.y + rectangle.height - 1
										,rectangle.x + rectangle.width
										,rectangle.y + rectangle.height - 1
										);
			}
			// The vertical line runs through the middle, e.g. x + 50 for a cell 101 pixels wide,
			// since the cast truncates 50.5.
			if (verticalSeparator) {
				g.drawLine(
									rectangle.x + (int)(rectangle.width * .5)
									,rectangle.y
									,rectangle.x + (int)(rectangle.width * .5)
									,rectangle.y + rectangle.height - 1
									);
			}
		} else {			/* paint with reverse colors */
			// Highlighted fillers are filled solid with no separators, so the lines break across a
			// highlighted row.
			g.setColor(colors.getReverseBG());
			g.fillRect(
								 rectangle.x
								 ,rectangle.y 
								 ,rectangle.width
								 ,rectangle.height
							);
		}
	} /* paint */

	public void toggleHilite(){
		if (reverse) 
			reverse = false;
		else
			reverse = true;
	} /* toggleHilite */

	public void hilite(){
			reverse = true;
	} /* hilite */

	public void unhilite(){
			reverse = false;
	} /* unhilite */

	public boolean getHilite(){
		return reverse;
	} /* getHilite */

	public void showHorizontalSeparator(boolean horizontalSeparator) {
		this.horizontalSeparator = horizontalSeparator; 
	}
	
	/**
	 * Only fillers draw vertical separators; on the other cell types this call does nothing.
	 */
	public void showVerticalSeparator(boolean verticalSeparator) {
		this.verticalSeparator = verticalSeparator; 
	}
	public String toString(){

		StringBuffer sb = new StringBuffer("");
		sb.append("TFillerObject: ");
		sb.append(	iIndex + " " + jIndex + "\n");
		
		return sb.toString();
	}
}
///:~
