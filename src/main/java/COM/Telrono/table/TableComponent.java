/*
 * Keeps a table region's cell objects in a two-dimensional array and derives the pixel grid used
 * to lay them out. The font sets the line height stored in the TGrid, setYGrid turns that height
 * and noRows into row boundaries, and setXGrid or resetGrid turn the component width into column
 * boundaries. Color changes are pushed into the cell objects and followed by a repaint. The noRows
 * and noColumns fields gate the grid builders, while getNoRows and getNoColumns read the array
 * itself.
 */
package COM.Telrono.table;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

class TableComponent extends Canvas
{
    protected int 			noRows;
    protected int 			noColumns;
    protected Font 			font;
    protected int 			ydiff;
    /**
     * Columns sit at even indices 2*c of each row, which is how the color setters address a
     * column; getNoColumns maps a row length L to L/2+1 columns, so a row of 5 entries counts as 3
     * columns.
     */
    protected TObject 		tObjects [][];
    protected Table 		parent;
    
    protected int 			focusedElement;
    
    protected TGrid 		grid 	= new TGrid();
    protected TColors 		colors 	= new TColors();
    protected int 			scaleArr [];
    
    /** Creates new TableComponent */
    TableComponent ()
    {
        enableEvents (AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
    
    public void setEnabled (boolean isEnabled)
    {
        // Turning these event types off stops this canvas from processing mouse and motion events
        // until they are enabled again.
        if (isEnabled)
            enableEvents (AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        else
            disableEvents (AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
    
    public void setFont (Font f)
    {
        if (f != null)
            font 	= f;
        else
            font	= new Font ("SansSerif", Font.PLAIN, 12);
        
        super.setFont (f);
        
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics (font);
        // Row height is leading plus maximum ascent and descent, e.g. 2+13+4 gives 19 pixels per
        // row.
        int height = fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent();
        
        grid.setLineHeight (height);
    }
    
    Font getFont (Font f)
    {
        return font;
    }
    
    int getNoColumns ()
    {
        // A null array or an empty first row both yield 0 columns instead of an exception.
        try 	{ return (tObjects [0].length / 2 + 1); }
        catch 	(NullPointerException e) 				{ return 0; }
        catch 	(ArrayIndexOutOfBoundsException e)   	{ return 0; }
        
    }
    
    int getNoRows ()
    {
        try	{ return (tObjects.length); }
        catch (NullPointerException e) {return 0;}
    }
    
    protected void setXGrid (int width)
    {
        if (noRows > 0 && noColumns > 0)
        {
            // Each column gets an equal share truncated to an int; leftover pixels go to the last
            // column because its end is forced to width.
            int avg = (int) ((float) width / (float) noColumns);
            
            if (grid == null)
                grid = new TGrid ();
            
            setFont (font);
            
            // Holds a start and an end per column, each end stopping one separator width before
            // the next start: width 300, 3 columns, separator 2 gives 0,98,100,198,200,300.
            int [] _xArr 		= new int [2 * noColumns];
            
            _xArr [0] 		= 0;
            for (int count = 1; count < noColumns; count ++)
                _xArr [2 * count] = _xArr [2 * count - 2] + avg;
            
            for (int count = 0; count < noColumns - 1; count ++)
                _xArr [2 * count + 1] = _xArr [2 * count + 2] - grid.getSepWidth();
            
            _xArr [_xArr.length - 1] 	= width;
            
            grid.setXArr (_xArr);
        }
    }
    
    protected void setYGrid ()
    {
        if (noRows > 0 && noColumns > 0)
        {
            // One more boundary than rows so the last row has a bottom edge: 2 rows at line height
            // 18 give 0,18,36.
            int [] _yArr 	= new int [noRows + 1];
            
            for (int count = 0; count < _yArr.length; count ++)
                _yArr [count] = count * grid.getLineHeight ();
            
            grid.setYArr (_yArr);
        }
    }
    
    protected void setYGrid (int from)
    {
        // Builds exactly 'from' boundaries and does not check noRows or noColumns.
        int [] _yArr	= new int [from];
        
        for (int count = 0; count < _yArr.length; count ++)
            _yArr [count] 		= count * grid.getLineHeight ();
        
        grid.setYArr (_yArr);
    }
    
    int getLineHeight ()
    {
        return grid.getLineHeight ();
    }
    
    protected void resetYGrid ()
    {
        setYGrid ();
    }
    
    void scaleX (float value)
    {
        grid.scaleX (value);
    }
    
    void setColors (TColors c)
    {
        colors = c;
        
        try
        {
            // Missing cell objects are skipped; without data the loop ends through the caught
            // exceptions. The new colors are stored either way.
            for (int row = 0; row < tObjects.length; row ++)
                for (int column = 0; column < tObjects [row].length; column ++)
                    if (tObjects [row] [column] != null)
                        tObjects [row] [column].setColors (c);
        }
        catch (NullPointerException e) {}
        catch (ArrayIndexOutOfBoundsException e) {}
        repaint();
    }
    
    void setColors (final int rowIndex, final int columnIndex, TColors c)
    {
        try
        {
            // -1 as row index colors every row of the column, -1 as column index every column of
            // the row, otherwise one cell; bad indices or missing cells end quietly through the
            // catches, still followed by a repaint.
            if (rowIndex == -1)
                for (int row = 0; row < noRows; row ++)
                    tObjects [row] [2 * columnIndex].setColors (c);
            else
            if (columnIndex == -1)
                for (int column = 0; column < noColumns; column ++)
                    tObjects [rowIndex] [2 * column].setColors (c);
            else
                tObjects [rowIndex] [2 * columnIndex].setColors (c);
        }
        catch (NullPointerException e) {}
        catch (IndexOutOfBoundsException e) {}
        
        repaint();
    }
    
    void resetGrid()
    {
        // While no columns exist the grid keeps its previous arrays.
        if (noColumns > 0)
        {
            Dimension d = getSize();
            grid.setXWidth (d.width);
            
            setYGrid ();
        }
        
    }
    
    void setScale (int [] weights)
    {
        // getScale reads the weights back from the TGrid, not from scaleArr.
        scaleArr = weights;
        grid.setWeights (weights);
    }
    
    int [] getScale ()
    {
        return grid.getWeights ();
    }
}
