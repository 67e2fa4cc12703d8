package COM.Telrono.table;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

//: TElementObject .java
//+ Extentions to TObject that represents an element in the table. 

/** Extentions to TObject that represents an element in the table. 
  * Prints the element inside its cell, clipped to the cell bounds.
  *	
  * 
  *
  */

class TElementObject extends TObject {
	
	private static String FILL = "J";
	
	private boolean reverse = false;
	private boolean horizontalSeparator = false;

	private int xpos, ypos;									/* X pos and y position fro drawing */

/* Constructors */
	TElementObject(String name ,int iIndex ,int jIndex){
		super(name ,iIndex ,jIndex);
	} // constructor 

	TElementObject(String name ,int iIndex ,int jIndex
								,TColors colors){
		super(name ,iIndex ,jIndex ,colors);
	} // constructor 

/* Methods */
	/** Overidden from TObject  
	  * Fills the cell and prints the text, indented by the width of one character
	  */
	public void paint(Graphics g ,TGrid gr){ 
		Rectangle rectangle = getRectangle(gr);	
		
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
																g.getFont()
														 );
		
		int h = fm.getHeight();
		int asc = fm.getMaxAscent();
		int lead = fm.getLeading();
		// Centers the line vertically, e.g. a 20 pixel cell and a 14 pixel font height give a
		// margin of 3.
		int margin = (rectangle.height - h) / 2 ;

		// The text is indented by the width of one FILL character from the left edge of the cell.
		xpos = rectangle.x + fm.stringWidth(FILL);
		ypos = rectangle.y + margin + asc + lead;
		
		// The caller's clip is saved so it can be restored once this cell is drawn; drawing stays
		// inside the cell until then.
		Rectangle r = g.getClipBounds();
		
		g.setClip(
							rectangle.x
							,rectangle.y
							,rectangle.width
							,rectangle.height
						 );

		g.clipRect(
							rectangle.x
							,rectangle.y
							,rectangle.width
							,rectangle.height
						 );
								
		if (!reverse) { /* paint with normal colors */
			g.setColor(colors.getNormalBG());
			g.fillRect(
								 rectangle.x
								 ,rectangle.y 
								 ,rectangle.width
								 ,rectangle.height
							 );

			g.setColor(colors.getNormalFG());
			g.drawString(name ,xpos ,ypos);	
			
			// The separator is drawn on the last pixel row of the cell, in the foreground color,
			// and only in normal mode.
			if (horizontalSeparator) {
				g.drawLine(
										rectangle.x
										,rectangle.y + rectangle.height - 1
										,rectangle.x + rectangle.width
										,rectangle.y + rectangle.height - 1
										);
		}
			
		} 
		else { /* paint with reverse colors */
			g.setColor(colors.getReverseBG());
			g.fillRect(
								 rectangle.x
								 ,rectangle.y 
								 ,rectangle.width
								 ,rectangle.height
							 );
								 
			g.setColor(colors.getReverseFG());
			g.drawString(name ,xpos ,ypos);	
		}

		// Restores the clip saved before drawing, so that later cells are not confined to this
		// one; a graphics context that had no clip gets none back.
		g.setClip(r);

		if (r != null)
			g.clipRect(	
							r.x
							,r.y
							,r.width
							,r.height
						 );
	} /* paint */

	public boolean mouseEnter(){
		return true;
	} /* mouseEnter */

	public boolean mouseMove(){
		return true;
	} /* mouseMove */

	public boolean mouseExit(){
		return true;
	} /* mouseExit */

	public boolean mouseDown(){
		return true;
	} /* mouseDown */

/* Switches between normal and reverse colors */
	public void toggleHilite(){
		if (!reverse) 
			reverse = true;
		else
			reverse = false;
	} /* toggleHilite */

/* Paints this cell with reverse colors */
	public void hilite(){
			reverse = true;
	} /* hilite */

/* Paints this cell with normal colors */
public void unhilite(){
			reverse = false;
} /* unhilite */

	public boolean getHilite(){
		return reverse;
	} /* getHilite */

	/**
	 * Only paint reads this flag, so a repaint is needed before the line appears or disappears.
	 */
	public void showHorizontalSeparator(boolean horizontalSeparator) {
		this.horizontalSeparator = horizontalSeparator; 
	}
	
	public String toString(){

		StringBuffer sb = new StringBuffer("");
		sb.append("TElementObject: ");
		sb.append(	iIndex + " " + jIndex + "\n");
		
		return sb.toString();
	}
	
}
///:~
