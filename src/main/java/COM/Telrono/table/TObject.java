package COM.Telrono.table;

import java.awt.Graphics;
import java.awt.Rectangle;

//: TObject .java
// Base Object for all the other classes.

/** Base Object for all the other objects.
  * This Class is provided so that the Grid and other TComponents can handle
  * all objects uniformly through polymorphism and inheritance.
  * The methods paint and mouse events are defined in this class.
  * They are presented are overidable.
	*/

class TObject {
	
/* data */
	protected int iIndex, jIndex;	/* coordinates */
	/**
	 * Null for fillers and separators; the subclasses that draw name expect it to be set.
	 */
	protected String name;		/* text */										

	/**
	 * The default colors when a constructor without TColors is used, as the subclass paint methods
	 * read it without a check.
	 */
	protected TColors colors;
	/**
	 * Static, so useDefaultCursor changes this setting for every object.
	 */
	protected static boolean useDefCursor = true;
	protected boolean isDraggable = false;
	
/* Constructors */
	TObject(int iIndex ,int jIndex){
		name = null;
		colors = new TColors();
		this.iIndex = iIndex;
		this.jIndex = jIndex;
	} // constructor 
	
	TObject(int iIndex ,int jIndex 
					,TColors colors){
		name = null;
		this.iIndex = iIndex;
		this.jIndex = jIndex;
		this.colors = colors;
	} // constructor 
	
	TObject(String name ,int iIndex ,int jIndex){
		this.name = name;
		colors = new TColors();
		this.iIndex = iIndex;
		this.jIndex = jIndex;
	} // constructor 
	
	TObject(String name ,int iIndex ,int jIndex 
					,TColors colors){
		this.name = name;
		this.iIndex = iIndex;
		this.jIndex = jIndex;
		this.colors = colors;
	} // constructor 

/* Methods */
	void setIndices(int iIndex ,int jIndex ){
		this.iIndex = iIndex;
		this.jIndex = jIndex;
	} // setIndices
	
	/** returns name */
	String getName(){
		return name;
	}

	/** sets name */
	void setName(String name){
		this.name = name;
	}
	
	/** Just draws an empty rectangle  
	  */
	void paint(Graphics g ,TGrid gr){ 

		Rectangle rectangle = getRectangle(gr);	
		g.drawRect(
									rectangle.x
									,rectangle.y
									,rectangle.width
									,rectangle.height
								);

	} /* paint */
			
	/** Gets the coordinates of the corresponding grid cell and
	  * calculates the rectangle of this cell.
		@return a Rectangle
	  */
	Rectangle getRectangle(TGrid gr ){ 
		int x  = gr.getX(jIndex);
		int y  = gr.getY(iIndex);
		int w  = gr.getX(jIndex+1) - gr.getX( jIndex );
		int h  = gr.getY(iIndex+1) - gr.getY( iIndex );
		
		return new Rectangle(
															 x
															 ,y
															 ,w
															 ,h
															);
	} /* getRectangle */

	/**
	 * The base object ignores mouse events and returns false to show that nothing was handled.
	 */
	boolean mouseEnter(){
		return false;
	} /* mouseEnter */

	boolean mouseMove(){
		return false;
	} /* mouseMove */

	boolean mouseExit(){
		return false;
	} /* mouseExit */

	/* returns:
		true - when done but not focussing on the dragging component
		false - when done nothing
	 */
 	boolean mouseDown(){
		return false;
	} /* mouseDown */

 	boolean mouseDrag(int x ,int y ,TGrid gr){
		return false;
	} /* mouseDrag */

 	boolean mouseUp(){
		return false;
	} /* mouseUp */

	void hilite(){
	} /* hilite */

	void unhilite(){};

	void toggleHilite(){};

	boolean getHilite(){
		return false;
	} /* getHilite */

	void useDefaultCursor(boolean val){
		TObject.useDefCursor = val;	
	} /* useDefaultCursor */

	void showHorizontalSeparator(boolean val) {}
	void showVerticalSeparator(boolean val) {}

	public String toString(){
		StringBuffer sb = new StringBuffer("");
		sb.append("TObject: ");
		sb.append(	iIndex + " " + jIndex + "\n");
		
		return sb.toString();
	}	/* toString */

	void setColors(TColors colors){
		this.colors = colors;
	}

	void allowDrag(boolean val) {
		this.isDraggable = val;
	}

	boolean isDraggable() {
		return isDraggable;
	}
}
///:~
