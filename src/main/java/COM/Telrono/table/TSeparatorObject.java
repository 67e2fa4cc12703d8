package COM.Telrono.table;

import java.awt.Graphics;
import java.awt.Rectangle;

//: TSeparatorObject .java
//+ Extentions to TObject that represents a separator between columns. 

/** Extentions to TObject that represents a separator between columns. 
  * When dragging is allowed, it moves the column boundary in the grid.
  *
  */

class TSeparatorObject extends TObject {
	
/* Constructors */
	public TSeparatorObject(int iIndex ,int jIndex){
		super(iIndex ,jIndex);
	} // constructor 
	
	public TSeparatorObject(int iIndex ,int jIndex 
											 ,TColors colors){
		super(iIndex ,jIndex ,colors);
	} // constructor 

	private boolean held = false;	/* if mouse is being held on this object */

	private boolean focus = false;/* if currently in focus */

	/** Fills the rectangle of the corresponding grid cell
		* with the background color
		*/
	public void paint(Graphics g ,TGrid gr){

		Rectangle rectangle = getRectangle(gr);			
		
		g.setColor(colors.getNormalBG());
		g.fillRect(
								rectangle.x
								,rectangle.y 
								,rectangle.width
								,rectangle.height
							);
	} /* paint */

	public boolean mouseEnter(){
		return true;
	} /* mouseEnter */

	public boolean mouseExit(){
		return true;
	} /* mouseExit */

	public boolean mouseMove(){
		return true;
	} /* mouseMove */

	public boolean mouseDown(){
		if (isDraggable)
			held = true;

		return true;
	} /* mouseDown */

	/**
	 * The boundary moves only while held and while x lies strictly between the neighboring
	 * boundaries x[j-1] and x[j+2], so columns cannot cross. jIndex must be at least 1.
	 */
	public boolean mouseDrag(int x ,int y ,TGrid gr){
		if ( isDraggable) {
		if ((held
				&& (x > gr.getX(jIndex-1)) /* if dragging between cells */
				&& ( x < gr.getX(jIndex+2)))
			)
		{
			/* used to set the x1 array */
			gr.setX(jIndex ,x);
			// The column after the separator starts exactly one separator width to the right of x.
			gr.setX(jIndex+1 ,x + gr.getSepWidth());
		}
		return true;
		}
		return isDraggable;
	} /* mouseDrag */

	public boolean mouseUp(){

		// Releasing always ends the drag, even if the drag was not allowed.
		held = false;
		return true;

	} /* mouseUp */

	/* hilites the object */
	public void hilite(){
		focus = true;
	} /* hilite */
	
	/* unhilites the object */
	public void unhilite(){
			focus = false;
	} /* unhilite */

	public String toString() {

		StringBuffer sb = new StringBuffer("");
		sb.append("TSeparatorObject: ");
		sb.append(	iIndex + " " + jIndex + "\n");
		return sb.toString();
	}	/* toString */
}
///:~
