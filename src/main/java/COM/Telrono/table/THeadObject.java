package COM.Telrono.table;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

//: THeadObject .java
// Extentions to TObject that represents an headelement in the table. 

/** Extentions to TObject that represents an headelement in the table. 
  * Prints the headelement on a raised, button like background.
  *
  */

class THeadObject extends TObject {
	
	/**
	 * The label is indented by the width of this one character, as in element cells.
	 */
	private static String FILL = "J";

/* Constructors */
	public THeadObject(String name ,int iIndex ,int jIndex){
		super(name ,iIndex ,jIndex);
		this.border = new Rectangle();
		// Without a TColors object the label is painted in the default colors.
		backGround = new Color(155 ,155 ,155);
	} // constructor 

	public THeadObject(String name ,int iIndex ,int jIndex 
										 ,TColors colors){
		super(name ,iIndex ,jIndex ,colors);
		this.border = new Rectangle();
		backGround = colors.getNormalBG();
	} // constructor 
	
	public THeadObject(String name ,int iIndex ,int jIndex
											,TGrid gr ){
		super(name ,iIndex ,jIndex);
		// This border is replaced by the cell rectangle on every paint.
		this.border = getRectangle(gr);	
		backGround =  new Color(192 ,192, 192);
	} // constructor 

	public THeadObject(String name ,int iIndex ,int jIndex
										 ,TGrid gr ,TColors colors){
		super(name ,iIndex ,jIndex ,colors);
		this.border = getRectangle(gr);		
		backGround = colors.getNormalBG();
	} // constructor 

/* Methods */
	/** Overidden from TObject  
	  * Paints the border, then prints the text clipped to the cell
	  */
	public void paint(Graphics g ,TGrid gr){ 
		border = getRectangle(gr);	
		
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
																g.getFont()
														 );
		int h = fm.getHeight();
		int asc = fm.getMaxAscent();
		int lead = fm.getLeading();
		
		int margin = (border.height - h) / 2 ;
		xpos = border.x + fm.stringWidth(FILL);
		ypos = border.y + margin + asc + lead;
		
		// The raised border is painted first so the text is drawn over it.
		borderPaint(g);

		Rectangle r = g.getClipBounds();
		
		// The right edge is left out of the clip so the text cannot draw over the dark right
		// bevel.
		g.setClip(
		 					border.x
						 ,border.y
						 ,border.width - borderThickness
						 ,border.height
						);

		g.setColor(colors.getNormalFG());
		g.drawString(name ,xpos ,ypos);	

		g.setClip(r);
	} /* paint */

	public String toString(){

		StringBuffer sb = new StringBuffer("");
		sb.append("THeadObject: ");
		sb.append(	iIndex + " " + jIndex + "\n");
		
		return sb.toString();
	} /* toString */

	Rectangle border;
	Color backGround;
	int borderThickness = 2;
	/* paints the buttons */
	void borderPaint(Graphics g){
		g.setColor(backGround);
		g.fillRect(	/* inner */
								border.x
								,border.y
								,border.width
								,border.height
							);

		// The border is borderThickness lines deep, each one a pixel further in. Top and left use
		// the lighter shade and bottom and right the darker one, so the cell looks raised.
		for(int i=0; i< borderThickness ;i++) {
			/* left and top lines */
			g.setColor(backGround.brighter());
			g.drawLine(
					border.x + i
					,border.y + i
					,border.x + i
					,border.y + border.height - borderThickness - i
					);

			g.drawLine(
					border.x + i
					,border.y + i
					,border.x + border.width - borderThickness - i
					,border.y + i
					);

			/* bottom and right lines */
			g.setColor(backGround.darker());
			g.drawLine(
					border.x + i
					,border.y + border.height - borderThickness - i
					,border.x + border.width - borderThickness - i 
					,border.y + border.height - borderThickness - i
					);

			g.drawLine(
					border.x + border.width - borderThickness - i
					,border.y + i
					,border.x + border.width - borderThickness - i 
					,border.y + border.height - borderThickness - i
					);
		} 	
	} /* borderPaint */
	
	private int xpos, ypos;									/* X pos and y position fro drawing */
}
///:~
