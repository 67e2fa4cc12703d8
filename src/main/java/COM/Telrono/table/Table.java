package COM.Telrono.table;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class Table 
			  extends 		Panel 
			  implements 	ItemSelectable
{
	/** Constant. Use when you want to hilite
	 *	a row in the table 
	 */
	public static final int			HILITE_ROW			= 0;
	/** Constant. Use when you want to hilite
	 *	a column in the table 
	 */
	public static final int			HILITE_COLUMN		= 1;
	/** Constant. Use when you want to hilite
	 *	a cell in the table 
	 */
	public static final int			HILITE_ELEMENT		= 2;
	
	/** Constant. Use when you want to have a single click
	 *	selection mode
	 */
	public static final int			SINGLE_CLICK		= 10;
	/** Constant. Use when you want to have a double click
	 *	selection mode
	 */
	public static final int			DOUBLE_CLICK		= 20;
	public static final int			OUT_OF_FOCUS		= -1;
	
	private TableHead 				tableHead;
	TableData 				tableData;
	private Scrollbar 				scrollBar;
	private Canvas 					dummy;
	
	private int 					ydiff;
	private int						noRows;
	private int						noColumns;
	Font 					font;
	private boolean 				first 		= true;
	private Dimension				_size;	
	private boolean					allowMultipleSelections 	= false;
	private int							clickMode 					= SINGLE_CLICK;
	private boolean							allowDrag 				= true;
	private boolean							isEnabled				= true;
	
	private Vector 					itemListeners;
	private Vector 					actionListeners;
	
	
	private Panel top;
	
	/** Creates a new instance */
	public Table()
	{
		// The bold header font is built first because TableHead takes it at construction; the
		// field is then reassigned to the plain data font, so after construction font holds the
		// data font.
		font 		= new Font ("Helvetica", Font.BOLD, 14);
		tableHead 	= new TableHead (this, font);
		font		= new Font ("Helvetica", Font.PLAIN, 14);
		tableData 	= new TableData (this, font);
		
		// Starts with one value in range 0..1; updateUI later resets the range to the row count
		// and page height.
		scrollBar	= new Scrollbar (Scrollbar.VERTICAL, 0, 1, 0, 1);
		scrollBar.addAdjustmentListener (new TableScroll ());		
		dummy 		= new Canvas();
		
		setLayout 		(new BorderLayout (0, 0));
		
		top 		= new Panel ();
		top.setLayout 	(new BorderLayout (0, 0));
		top.add 		("Center", tableHead);
		this.add 		("North", top);
		
		add 			("Center", tableData);
		
		validate();
		
		allowMultipleSelections 	= false;
		
		tableData.allowMultipleSelections (allowMultipleSelections);		
		setColors();
		
		//listeners
		itemListeners 		= new Vector();
		actionListeners 	= new Vector();
		// Component events are enabled so processComponentEvent sees resize and show events and
		// can add or remove the scroll bar.
		enableEvents (AWTEvent.COMPONENT_EVENT_MASK);
	}
	
	/** Creates a new instance */
	public Table (boolean allowMultipleSelections)
	{
		// Runs the default constructor first, so listeners, layout and default colors are in place
		// before the selection flag is applied.
		this ();
		this.allowMultipleSelections = allowMultipleSelections;
		tableData.allowMultipleSelections (this.allowMultipleSelections);
		tableData.setClickMode (clickMode);
		setColors();
	}

	/** Creates a new instance */
	public Table (boolean allowMultipleSelections, int clickMode)
	{
		this (allowMultipleSelections);
		this.clickMode = clickMode;
		tableData.setClickMode (clickMode);
		
		// In single click mode multiple selections are always switched off, whatever flag was
		// passed in.
		if (clickMode != SINGLE_CLICK)
			tableData.allowMultipleSelections (allowMultipleSelections);
		else
			tableData.allowMultipleSelections (false);
			
		setColors();
	}
	
	/** Adds an action listener to listen to mouse click events. 
	 *  @param al the listener object
	 *	Note: The interface ActionListener will have to be implemented
	 *	for the class registering for events. The action listener doesn't get 
	 *	registered to the tabel component rather it is maintained in this class.
	 */	
	public void addActionListener (ActionListener al)
	{
		actionListeners.addElement (al);
	}
	
	/** Adds the specified column at the end. 
	 *  @param  colHead 	header of the column
	 *  @param  colData   Contains all the row elements
	 *  If number of elements is less than the visibe number 
	 *  of rows, then the vacant cells will be filled with
	 *  blank strings
	 */
	public void addColumn (String colHead, String [] colData)
	{
		addColumn (getNoColumns(), colHead, colData);
	}
	
	/** Adds the specified column. 
	 *  @param  index 	index at which the column has to be added
	 *  @param  colHead 	header of the column
	 *  @param  colData   Contains all the row elements
	 *  If number of elements is less than the visibe number 
	 *  of rows, then the vacant cells will be filled with
	 *  blank strings
	 */
	public void addColumn (int index, String colHead, String [] colData)
	{
		tableHead.addColumn (index, colHead);
		
		// Data is only added when the header gained exactly one column; otherwise only the data's
		// column count is brought in line with the header.
		if (tableHead.getNoColumns() - tableData.getNoColumns() == 1)
		{		
			try 
			{
				// A short column is padded with empty strings up to the current row count, e.g. 2
				// values in a 5 row table give 3 blank cells.
				if (colData.length < tableData.getNoRows())
				{
					String [] colDataAdjusted = new String [tableData.getNoRows()];
					
					int count;
					for (count = 0; count < colData.length; count ++)
						colDataAdjusted [count] = colData [count];
						
					for (count = colData.length; count < colDataAdjusted.length; count ++)
						colDataAdjusted [count] = new String ("");
						
					tableData.addColumn (index, colDataAdjusted);
				}
				else
					tableData.addColumn (index, colData);
					
				updateUI ();
				repaint ();
			}
			catch (NullPointerException e) 
			{
				tableData.setNoColumns (tableHead.getNoColumns());
				tableHead.callSync ();
				updateUI ();
				tableData.repaint ();
				
			}
		
		}
		else
			tableData.setNoColumns (tableHead.getNoColumns());
		
	}

	/** Adds an ItemListener to the Table. Note that the interface ItemListener
	 * has to be implemented by the class registering for mouse events */	
	public void addItemListener (ItemListener il)
	{
		itemListeners.addElement (il);
	}

	public void addMouseListener (MouseListener ml)
	{
		tableData.addMouseListener (ml);
	}
	
	public void addMouseMotionListener (MouseMotionListener mml)
	{
		tableData.addMouseMotionListener (mml);
	}
	
	/** Adds a row at the end of the table. 
	 *  @param  rowData 	values of all the cells
	 *  If number of elements is less than the column 
	 *  headers defined, then no new column has to be 
	 *  added. Instead the newly added
	 *  row will have vacant cells that have to filled
	 *  with empty strings
	 */
	public void addRow (String[] rowData)
	{
		addRow (getNoRows(), rowData);
	}	
	
	/** Adds row to at the specified row position. 
	 *  @param  index 	index of the row to be added
	 *  @param  rowData 	values of all the cells
	 *  If number of elements is less than the column 
	 *  headers defined, then no new column has to be 
	 *  added. Instead the newly added
	 *  row will have vacant cells that have to filled
	 *  with empty strings
	 */
	public void addRow (int index, String[] rowData)
	{
		// The data column count follows the header before the row is built, so the header stays
		// the reference for the column count.
		tableData.setNoColumns (tableHead.getNoColumns());
		// A short row is padded with empty strings up to the header column count; a longer row is
		// passed through unchanged.
		if (rowData.length < tableHead.getNoColumns())
		{
			String [] rowDataAdjusted = new String [tableHead.getNoColumns()];
			int count;
			for (count = 0; count < rowData.length; count ++)
				rowDataAdjusted [count] = rowData [count];
			
			for (count = rowData.length; count < rowDataAdjusted.length; count ++)
				rowDataAdjusted [count] = new String ("");			
			
			tableData.addRow (index, rowDataAdjusted);
		}
		else
			tableData.addRow (index, rowData);
		
		tableHead.callSync ();
		updateUI ();
		repaint ();
	}
	
	public void allowDrag (boolean allowDrag)
	{
		this.allowDrag = allowDrag;
		tableHead.allowDrag (allowDrag);
	}
	
	/** 
	 *  @param allowMultipleSelections to specify whether multiple
	 *  selections are to be allowed or not
	 */
	public void allowMultipleSelections (boolean allowMultipleSelections)
	{
		tableData.allowMultipleSelections (allowMultipleSelections);
	}
	
	/** Clears the values in all the cells */
	public void clear()
	{
		// The scroll position and selection go back to the first row before the cells are cleared.
		scrollBar.setValue (0);
		selectRow (0);
		tableData.clear();
		updateUI();				
		repaint();
	}
	
	/** Clears all the cell values as well as the column headers */
	public void clearAll()
	{
		clear();
		tableHead.clear();
		updateUI();
		repaint();
	}
	
	/** Deletes the specified column and 
	 *  returns the deleted elements
	 */
	public String[] deleteColumn (int index)
	{
		String [] element = null;
				
		// Only the upper bound is checked; the return value is null when the index is at or past
		// the column count.
		if (index < tableHead.getNoColumns())
		{
			tableHead.deleteColumn (index);
			
			element = tableData.deleteColumn (index);
			updateUI();
			repaint();
		}
		
		return element;
	}
	
	/** Deletes the specified row and 
	 *  returns the deleted elements
	 */	
	public String[] deleteRow (int index)
	{
		String [] element = null;
		
		// Only the upper bound is checked; the return value is null when the index is at or past
		// the row count.
		if (index < tableData.getNoRows())
		{
			element = tableData.deleteRow(index);
			updateUI();
			repaint();		
		}
		return element;
	}
	
	/** Queries the click mode. Click modes define the
	 *  rate of clicks on the cell which the listener
	 *  can call an action performed. For e.g if the 
	 *  current setting is single click, then action 
	 *  is performed on a single click on the cell
	 *  @return integer which has to be compared with the 
	 *  	 constants defined in the class such as
	 *   	 DOUBLE_CLICK and SINGLE_CLICK
	 */
	public int getClickMode()
	{
		return tableData.getClickMode();
	}
	
	public String getElement (int row, int column)
	{
		return tableData.getElement (row, column);
	}
	
	public Font[] getFonts()
	{
		return new Font [] {tableHead.getFont(), tableData.getFont()};
	}
	
	/** Queries the hilite mode. Hilite modes specify
	 *  whether a row, a column or a single cell is hilited
	 *  @return integer which has to be compared with the 
	 *  	 constants defined in the class such as
	 *   	 HILITE_ROW, HILITE_COLUMN, HILITE_ELEMENT 
	 */	
	public int getHiliteMode()
	{
		return tableData.getHiliteMode();
	}
	
	/**Returns the number of columns */
	public int getNoColumns()
	{
		return tableHead.getNoColumns();
	}
	
	/**Returns the number of rows */
	public int getNoRows()
	{
		return tableData.getNoRows();
	}	
	
	public int[] getScale()
	{
		return tableHead.getScale();
	}
	
	/**Returns the column index of the last selected element */
	public int getSelColumnIndex()
	{
		return tableData.getSelColumnIndex ();
	}
	
	public Object[] getSelectedObjects()
	{
		return tableData.getSelection();				
	}
	
	/**Returns the row index of the last selected element */
	public int getSelRowIndex()
	{
		return tableData.getSelRowIndex();		
	}

	/**	Returns an array of selected elements */						
	public TElement [] getSelection()
	{
		return tableData.getSelection();		
	}	
	
	/**Returns the index of bottom row */
	public int getBottomRowIndex()
	{
		return tableData.getBottomRow();		
	}

	/**Returns the no. of rows that can be visible at a time */
	public int getPageHeight ()
	{
		return tableData.getPageHeight();		
	}

	/**Returns the index of top row */	
	public int getTopRowIndex ()
	{
		return tableData.getTopRow ();		
	}
	
	public boolean isElementSelected (int rowIndex, int columnIndex)
	{
		return tableData.isElementSelected (rowIndex, columnIndex);		
	}
		
	public boolean isEnabled()
	{
		return isEnabled;
	}
	
	/**
	 * Final so subclasses cannot skip the resize handling; resize and show events re-run updateUI
	 * to decide whether the scroll bar is needed.
	 */
	public final void processComponentEvent(ComponentEvent event)
	{
		super.processComponentEvent(event);
		if(event.getID() == ComponentEvent.COMPONENT_RESIZED || event.getID() == ComponentEvent.COMPONENT_SHOWN)
		{
			updateUI();
		}
	}
	
	/** Removes an action listener from this table. Refer
	 *  @see COM.Telrono.table.Table#addActionListener */
	public void removeActionListener (ActionListener al)
	{
		actionListeners.removeElement (al);
	}
	
	/** Removes an item listener from this table. Refer
	 *  @see COM.Telrono.table.Table#addItemListener */
	public void removeItemListener (ItemListener il)
	{
		itemListeners.removeElement (il);
	}
	
	public void removeMouseListener (MouseListener ml)
	{
		tableData.removeMouseListener (ml);
	}

	public void removeMouseMotionListener (MouseMotionListener mml)
	{
		tableData.removeMouseMotionListener (mml);
	}
	
	/**
	 * Grids are recomputed before painting so the header and data columns line up with the current
	 * size.
	 */
	public final void repaint()
	{
		tableHead.resetGrid();
		tableData.resetGrid();
		
		
		super.repaint();
		tableHead.repaint();
		tableData.repaint();
		dummy.repaint();
	}
	
	public final void setSize (int x, int y)
	{	
		super.setSize (x, y);
		
		// While the scroll bar is shown, the header and data are narrowed by its width and the
		// header corner spacer matches it.
		if (scrollBar.isShowing())
		{
			dummy.setSize (scrollBar.getSize().width, dummy.getSize().height);
			tableHead.setSize (x - scrollBar.getSize().width, tableHead.getLineHeight());	
			tableData.setSize (x - scrollBar.getSize().width, y - tableData.getLineHeight());
			
			// setValues resets the value, so the current scroll position is saved and put back
			// afterwards.
			int value = scrollBar.getValue();
			
			scrollBar.setValues (0, tableData.getPageHeight() - 1 ,0, tableData.getNoRows());
			scrollBar.setUnitIncrement (1);
			scrollBar.setValue (value);			
			
		}
		else
		{
			tableHead.setSize (x, tableHead.getLineHeight());
			
			tableData.setSize (x, y - tableData.getLineHeight());
		}
	}

	/** Selects the specified column 
	 * @param columnIndex index of the column to be selected */
	public void selectColumn (int columnIndex)
	{
		tableData.selectColumn (columnIndex);
	}
	
	/** Selects the specified row 
	 * @param rowIndex index of the row to be selected */	
	public void selectRow (int rowIndex)
	{
		int temp = tableData.getPageHeight();
		int top  = tableData.getTopRow ();
		int bot  = tableData.getBottomRow ();
		
		// Scrolling is adjusted only when the rows exceed one page: a row above the top becomes
		// the top row, a row below the bottom becomes the bottom row.
		if (getNoRows() > temp)
		{
			if (rowIndex < top)
			{
				tableData.setScrollY (rowIndex);
				if (scrollBar.isShowing())
					scrollBar.setValue (rowIndex);
			}
			else if (rowIndex > tableData.getBottomRow())
			{
				// Shifts the view by the page span, e.g. top 10, bottom 19, row 25 gives a top row
				// of 16.
				tableData.setScrollY (rowIndex - bot + top);
				if (scrollBar.isShowing())
					scrollBar.setValue (rowIndex - bot + top);
			}
		}
		
		tableData.selectRow (rowIndex);
	}
	
	/** Sets the click modes.
	 * @see COM.Telrono.table.Table#getClickMode */	
	public void setClickMode (int clickMode)
	{
		tableData.setClickMode (clickMode);
		// Single click mode forces multiple selections off; other modes leave the current setting.
		if (clickMode == SINGLE_CLICK)
		{
			tableData.allowMultipleSelections (false);
		}
	}
	
	/** sets the headerForeground color, headerBackground, 
	 *  foreground, background, 
	 *  focusForeground, focusBackground of the table 
	 */
	public void setColors (Color headerForeground, Color headerBackground, Color foreground, Color background, Color focusForeground, Color focusBackground)
	{
		// Header colors have no focus colors, so both are passed as null.
		TColors headColors = new TColors (headerForeground, headerBackground, null, null);
		tableHead.setColors (headColors);
		
		TColors dataColors = new TColors (foreground,  background, focusForeground, focusBackground);
		tableData.setColors (dataColors);
	}
	
	public void setColors (int rowIndex, int columnIndex, Color foreground, Color background, Color selForeground, Color selBackground)
	{
		TColors colors = new TColors (foreground, background, selForeground, selBackground);
		tableData.setColors (rowIndex, columnIndex, colors);
	}	
	
	public void setColumnColors (int columnIndex, Color foreground, Color background, Color selForeground, Color selBackground)
	{
		TColors colors = new TColors (foreground, background, selForeground, selBackground);
		// A row index of -1 applies the colors to every row of the column.
		tableData.setColors (-1, columnIndex, colors);		
	}
	
	/** Sets the element at the specified positions */
	public void setElement (int rowIndex, int columnIndex, String element)
	{
		tableData.setElement (rowIndex, columnIndex, element);		
	}
	
	public void setElement (TElement element)
	{
		tableData.setElement (element);
	}
	
	public void setEnabled (boolean isEnabled)
	{
		tableHead.setEnabled (isEnabled);
		tableData.setEnabled (isEnabled);		
		
		this.isEnabled = isEnabled;
	}
	
	public void setFonts (Font headerFont, Font dataFont)
	{
		tableHead.setFont (headerFont);
		tableData.setFont (dataFont);
		
		if (scrollBar.isShowing())
		{
			tableHead.setSize (getSize().width - scrollBar.getSize().width, tableHead.getLineHeight());	
			tableData.setSize (getSize().width - scrollBar.getSize().width, getSize().height - tableData.getLineHeight());
			dummy.setSize (scrollBar.getSize().width, tableHead.getSize().height);
		}
		else
		{
			tableHead.setSize (getSize().width, tableHead.getLineHeight());
			tableData.setSize (getSize().width, getSize().height - tableData.getLineHeight());
		}
		
		validate();		
		updateUI ();
		
		repaint();
	}
	
	public void setHiliteMode (int hiliteMode)
	{
		tableData.setHiliteMode (hiliteMode);
	}
	
	public void setLineSpacing (double lineSpacing)
	{
		tableData.setLineSpacing (lineSpacing);
	}
	
	public void setRowColors (int index, Color foreground, Color background, Color selForeground, Color selBackground)
	{
		TColors colors = new TColors (foreground, background, selForeground, selBackground);
		// A column index of -1 applies the colors to every column of the row.
		tableData.setColors (index, -1, colors);		
	}
	
	/** Sets the scale for the table
	 * @param scale integer array of width ratios for all the columns */
	public void setScale (int [] scale) throws IllegalArgumentException
	{		
		// A null scale array is ignored through the caught exception; a length different from the
		// column count throws IllegalArgumentException.
		try
		{
			if (scale.length != getNoColumns())
				throw new IllegalArgumentException();
			else
			{
				tableHead.setScale (scale);
				tableData.setScale (scale);
				tableHead.callSync ();
			}
		}
		catch (NullPointerException e) {}
	}
	
	/** Specify whether to show a horizontal separator or not
	 *	@param on boolean */
	public void showHorizontalSeparator (boolean on)
	{
		if (tableData != null)
			tableData.showHorizontalSeparator (on);
	}
	
	/** Specify whether to show a vertical separator or not
	 *	@param on boolean */
	public void showVerticalSeparator (boolean on)
	{
		if (tableData != null)
			tableData.showVerticalSeparator (on);
	}	
	
	void hiliteColumn (int index, boolean on)
	{
		tableData.hiliteColumn (index, on);
	}
	
	void setSyncXGrid (int [] xGrid)
	{
		tableData.setSyncXGrid (xGrid);
		dummy.repaint();
	}
	
	private void setColors()
	{
		setColors (Color.black, Color.gray, Color.black, Color.white, Color.white, Color.black);
	}
	
	void fireActionEvent()
	{
		// One shared event is sent to each action listener in the order they were added.
		ActionEvent ae = new ActionEvent (this, ActionEvent.ACTION_PERFORMED, null);
		for (int count = 0; count < actionListeners.size(); count ++)
			((ActionListener) actionListeners.elementAt (count)).actionPerformed (ae);
		
	}
	
	void fireSelectionEvent (boolean on)
	{
		int stateChange = on ? ItemEvent.SELECTED : ItemEvent.DESELECTED;
		// The item event carries id 0 and no item; only the state change tells listeners whether
		// this was a selection or a deselection.
		ItemEvent ie = new ItemEvent (this, 0, null, stateChange);
		for (int count = 0; count < itemListeners.size(); count ++)
			((ItemListener) itemListeners.elementAt (count)).itemStateChanged (ie);
	}
	
	void updateUI()
	{
		// With no rows the scroll bar and grids are left as they are.
		if (getNoRows() > 0)
		{
			// The scroll bar and the corner spacer are added only when the rows exceed one page
			// and removed once they fit, so they are never added twice.
			if (getPageHeight() < getNoRows() && !scrollBar.isShowing())
			{
				
				top.add 		("East", dummy);
				this.add 		("East", scrollBar);
				
				// Layout must be validated before reading the scroll bar width used for the new
				// sizes.
				validate();
				
				tableHead.setSize (getSize().width - scrollBar.getSize().width, tableHead.getLineHeight());	
				tableData.setSize (getSize().width - scrollBar.getSize().width, getSize().height - tableData.getLineHeight());
				dummy.setSize (scrollBar.getSize().width, tableHead.getSize().height);				
			}		
			else if (getPageHeight() >= getNoRows() && scrollBar.isShowing())
			{
				top.remove 		(dummy);
				this.remove 	(scrollBar);
				
				validate();
				
				dummy.setSize (scrollBar.getSize().width, tableHead.getSize().height);				
				tableHead.setSize (getSize().width, tableHead.getLineHeight());
				tableData.setSize (getSize().width, getSize().height - tableData.getLineHeight());
			}
			
			tableData.resetGrid();
			tableHead.resetGrid();
			
			int value = scrollBar.getValue();
			
			// The visible amount is one less than the page height and the maximum is the row
			// count; the value is saved and restored because setValues resets it.
			scrollBar.setValues (0, tableData.getPageHeight() - 1 ,0, tableData.getNoRows());
			scrollBar.setUnitIncrement (1);
			scrollBar.setValue (value);
			
		}
	}
	
	class TableScroll implements AdjustmentListener
	{
		public void adjustmentValueChanged (AdjustmentEvent ae)
		{
			// The scroll bar value is used directly as the top row index.
			tableData.setScrollY (ae.getValue());
			repaint();
		}
	}
}
