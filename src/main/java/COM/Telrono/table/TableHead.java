/*
 * Keeps a single-row table header whose cells alternate between column titles and separators, and
 * paints them. It turns mouse input into cell highlighting, resize cursors and column drags. Each
 * column edit rebuilds the row array, resets the indices of moved cells, then recomputes the grid
 * and repaints. Drag results go to the parent table as the grid's x positions, so its body columns
 * follow the header widths.
 */
package COM.Telrono.table;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

class TableHead
	extends TableComponent
{
	private int onJ = -1;
	private int _onJ = -1;
	private int dragC = -1;
	private boolean allowDrag = true;

	TableHead(Table parent, Font font)
	{
		this.parent = parent;
		noRows = 0;
		noColumns = 0;
		this.setFont(font);
	}

	/**
	 * Appends a column. Titles sit at even indices with a separator between neighbours, so n
	 * columns use 2n-1 cells (3 columns: title, sep, title, sep, title).
	 */
	void addColumn(String name)
	{
		this.noColumns++;
		this.noRows = 1;
		if (tObjects == null) {
			tObjects = new TObject[1][1];
			tObjects[0][0] = (new THeadObject(name, 0, 0, colors));
		} else if (tObjects != null) {
			TObject tObjectsTemp[][] =
				new TObject[1][tObjects[0].length + 2];
			for (int j = 0; j < tObjects[0].length; j++)
				tObjectsTemp[0][j] = tObjects[0][j];
			tObjectsTemp[0][tObjectsTemp[0].length - 2] =
				(new TSeparatorObject(0,
						      tObjectsTemp[0].length - 2,
						      colors));
			tObjectsTemp[0][tObjectsTemp[0].length - 1] =
				(new THeadObject(name,
						 0,
						 tObjectsTemp[0].length - 1,
						 colors));
			tObjects = null;
			tObjects = tObjectsTemp;
		}
		this.setXGrid(size().width);
		this.setYGrid();
		this.repaint();
	}

	/**
	 * Inserts a title and then a separator at cell 2*columnNo, shifting later cells right by two.
	 * For example, inserting at 1 into 2 columns puts the new title at 2, a separator at 3 and the
	 * old title at 4.
	 */
	void addColumn(int columnNo, String name)
	{
		if (columnNo >= this.noColumns) {
			this.addColumn(name);
		} else {
			TObject tObjectsTemp[][] =
				new TObject[1][tObjects[0].length + 2];
			for (int j = 0; j < 2 * columnNo; j++)
				tObjectsTemp[0][j] = tObjects[0][j];
			tObjectsTemp[0][2 * columnNo] = (new THeadObject(name,
									 0,
									 2 * columnNo,
									 colors));
			tObjectsTemp[0][2 * columnNo + 1] =
				(new TSeparatorObject(0,
						      2 * columnNo + 1,
						      colors));
			for (int j = 2 * columnNo + 2;
			     j < tObjectsTemp[0].length; j++) {
				tObjectsTemp[0][j] = tObjects[0][j - 2];
				tObjectsTemp[0][j].setIndices(0, j);
			}
			tObjects = null;
			tObjects = tObjectsTemp;
			this.noColumns++;
			this.setXGrid(size().width);
			this.setYGrid();
			this.repaint();
		}
	}

	/**
	 * Removes a column and returns its title, or null if columnNo is out of range. Column 0 drops
	 * cells 0 and 1; any other column c drops its title and the separator before it, cells 2c-1
	 * and 2c.
	 */
	String deleteColumn(int columnNo)
	{
		String name = null;

		if (columnNo < this.noColumns) {
			if (this.noColumns == 1) {
				name = tObjects[0][0].getName();
				tObjects[0][0] = null;
				tObjects = null;
			} else {
				TObject tObjectsTemp[][] =
					new TObject[1][tObjects[0].length - 2];
				if (columnNo == 0) {
					name = tObjects[0][0].getName();
					for (int j = 2; j < tObjects[0].length;
					     j++) {
						tObjectsTemp[0][j - 2] =
							tObjects[0][j];
						tObjectsTemp[0][j - 2].
							setIndices(0, j - 2);
					}
				} else {
					for (int j = 0; j < 2 * columnNo - 1;
					     j++) {
						tObjectsTemp[0][j] =
							tObjects[0][j];
					}
					name = tObjects[0][2 * columnNo].getName();
					for (int j = 2 * columnNo + 1;
					     j < tObjects[0].length; j++) {
						tObjectsTemp[0][j - 2] =
							tObjects[0][j];
						tObjectsTemp[0][j - 2].
							setIndices(0, j - 2);
					}
				}

				for (int j = 0; j < tObjects[0].length; j++)
					tObjects[0][j] = null;

				tObjects[0] = null;
				tObjects = null;
				tObjects = tObjectsTemp;
			}
			this.noColumns--;
			this.setXGrid(size().width);
			this.setYGrid();
			this.repaint();
		}
		return name;
	}

	public void paint(Graphics g)
	{
		if (tObjects == null)
			return;
		g.setFont(font);
		for (int i = 0; i < tObjects.length; i++)
			for (int j = 0; j < tObjects[0].length; j++) {
				// Reapplies the current drag flag, so cells added after allowDrag was called
				// follow it too.
				tObjects[i][j].allowDrag(allowDrag);
				tObjects[i][j].paint(g, grid);
			}
	}

	void clear()
	{
		// Deleting column 0 each pass always stays in range. An index of noColumns would fail the
		// range check, change nothing and loop forever.
		while (this.noColumns > 0) // Not deleteColumn(this.noColumns)
			this.deleteColumn(0);
	}

	void callSync()
	{
		// Pushes the header's column x positions to the parent so the body columns line up.
		parent.setSyncXGrid(grid.getXArr());
	}

	void allowDrag(boolean doAllow)
	{
		allowDrag = doAllow;
		// With no columns tObjects is null, and the loop is skipped through the caught exception.
		try {
		    for (int i = 0; i < tObjects[0].length; i++)
			tObjects[0][i].allowDrag(doAllow);
		}
		catch (NullPointerException e) { } // do nothing
	}

	public void mouseEntered(MouseEvent evt)
	{
		if (grid.findInFocus(evt.getX(), evt.getY())) {
			if (tObjects[grid.getIFocus()][grid.getJFocus()].mouseEnter()) {
				onJ = grid.getJFocus();

				for (int i = 0; i < tObjects[0].length; i++)
					tObjects[0][i].unhilite();
				tObjects[0][onJ].hilite();
			}
		}
	}

	public void mouseExited(MouseEvent evt)
	{
		for (int i = 0; i < tObjects[0].length; i++)
			tObjects[0][i].unhilite();
	}

	public void mousePressed(MouseEvent evt)
	{
		if (grid.findInFocus(evt.getX(), evt.getY()))
			tObjects[grid.getIFocus()][grid.getJFocus()].mouseDown();
	}

	public void mouseReleased(MouseEvent evt)
	{
		if (dragC > -1)
			parent.hiliteColumn(dragC, false);
		parent.repaint();
	}

	public void mouseMoved(MouseEvent evt)
	{
		_onJ = onJ;

		if (grid.findInFocus(evt.getX(), evt.getY())) {
			onJ = grid.getJFocus();
			// Shows a resize cursor only over a cell that reacts to the move and reports itself
			// draggable.
			if (tObjects[0][onJ].mouseMove())
				if (tObjects[0][onJ].isDraggable())
					setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
				else
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			else
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void mouseDragged(MouseEvent evt)
	{
		// Uses the focus cell found by the last press or move. A successful drag highlights that
		// column, remembers it for release and syncs the parent's x grid.
		if (tObjects[grid.getIFocus()][grid.getJFocus()].
		    mouseDrag(evt.getX(), evt.getY(), grid)) {
			parent.hiliteColumn(grid.getJFocus(), true);
			dragC = grid.getJFocus();
			parent.setSyncXGrid(grid.getXArr());
                        parent.repaint();
                }
	}

	public void processMouseEvent(MouseEvent evt)
	{
		// The handlers index tObjects without null checks, so events are dispatched only once a
		// column exists. Super still runs so listeners get the event.
		if (tObjects!=null) {
		    switch (evt.getID()) {
		    case MouseEvent.MOUSE_PRESSED:
			    this.mousePressed(evt);
			    break;
		    case MouseEvent.MOUSE_RELEASED:
			    this.mouseReleased(evt);
			    break;
		    case MouseEvent.MOUSE_ENTERED:
			    this.mouseEntered(evt);
			    break;
		    case MouseEvent.MOUSE_EXITED:
			    this.mouseExited(evt);
			    break;
		    }
		}
		super.processMouseEvent(evt);
        }

	public void processMouseMotionEvent(MouseEvent evt)
	{
		if (tObjects!=null) {
		    switch (evt.getID()) {
		    case MouseEvent.MOUSE_MOVED:
			    this.mouseMoved(evt);
			    break;
		    case MouseEvent.MOUSE_DRAGGED:
			    this.mouseDragged(evt);
			    break;
		    }
		}
		super.processMouseMotionEvent(evt);
        }
}
