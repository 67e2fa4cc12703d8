/*
 * Holds and draws the body of a table as a grid of row-by-slot objects. Even slots hold cell text
 * and odd slots hold the fillers between cells, so a table of n columns is 2n - 1 slots wide.
 * Insertions rebuild that array, renumber the moved objects and recompute the grid; they clear the
 * highlight before and reapply the separators and the highlight after, and deletions rebuild and
 * renumber in the same way. Painting shifts the graphics up by the scrolled rows and draws only
 * the visible ones. Mouse events map the pointer through the grid to a slot, shift the current
 * focus into the previous-focus fields, call hilite() and notify the parent Table, while
 * registered mouse listeners are kept in this class's own Vectors.
 */
package COM.Telrono.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * The inherited tObjects array is indexed [row][slot]: the cell of logical column c sits at slot
 * 2*c and the filler after it at 2*c + 1, so methods that take a logical column double it before
 * indexing.
 */
class TableData extends TableComponent {

  /**
   * Highlight modes for setHiliteMode: a whole row, a whole slot column, or only the single slot
   * in focus.
   */
  static final int HILITE_ROW = 0;
  static final int HILITE_COLUMN = 1;
  static final int HILITE_ELEMENT = 2;

  /**
   * Click modes: in SINGLE_CLICK hovering moves the selection and any click fires an action event;
   * in DOUBLE_CLICK one click selects and a double click fires an action event.
   */
  static final int SINGLE_CLICK = 10;
  static final int DOUBLE_CLICK = 20;

  /**
   * Focus value meaning the pointer is over no slot; used as an index it raises an index exception
   * that the highlight code catches, so nothing is highlighted for it.
   */
  static final int OUT_OF_FOCUS = -1;
  /**
   * BRIGHTER_FACTOR is used as a divisor, so brighterShade scales each channel by 4.
   */
  private static final double BRIGHTER_FACTOR = .25, DARKER_FACTOR = .75; //75% of the color value = darkerShade

  private float lineSpacing = 1;

  /**
   * Number of rows scrolled off the top; it sets the first painted row and is added to the grid's
   * visible row index when the pointer is mapped to a slot.
   */
  private int scrollY = 0;
  /**
   * The plain fields hold the current focus row and slot column; the underscored ones hold the
   * focus before the last move, which hilite() uses to clear the old highlight. -1 means none.
   */
  private int focussedRow = -1, _focussedRow = -1;
  private int focussedColumn = -1, _focussedColumn = -1;

  /**
   * Stored so each insert can apply the same separators to the objects it creates.
   */
  private boolean horizontalSeparator, verticalSeparator;
  private int hiliteMode = HILITE_ROW;
  private int clickMode = SINGLE_CLICK;

  private boolean first = true;
  private boolean allowMultipleSelections = false;

  private Vector mouseListeners, mouseMotionListeners;


  //package-private
  TableData(Table parent, Font font) {
    // Starts with no rows, no columns and no separators; this form always disallows multiple
    // selections.
    this.parent = parent;
    noRows = 0;
    noColumns = 0;

    verticalSeparator = false;
    horizontalSeparator = false;
    allowMultipleSelections = false;

    setFont(font);

    mouseListeners = new Vector();
    mouseMotionListeners = new Vector();

  }

  //package-private
  TableData(Table parent, Font font, boolean allowMultipleSelections) {
    // Same empty start as the other constructor, but the multiple-selection flag is taken as
    // given.
    this.parent = parent;
    noRows = 0;
    noColumns = 0;

    verticalSeparator = false;
    horizontalSeparator = false;
    this.allowMultipleSelections = allowMultipleSelections;

    setFont(font);

    mouseListeners = new Vector();
    mouseMotionListeners = new Vector();

  }

  /**
   * adds a row of cells to the end of the Table
   * @param cells TStrings to be added
   */
  //package-private
  void addRow(final String[] cells) {
    // The focused highlight is cleared first and set again at the end, so in column mode the new
    // row's slot also ends up highlighted.
    hilite(focussedRow, focussedColumn, false);
    if (tObjects == null) {
      // First row: width 2*noColumns - 1, so noColumns must already be set; e.g. 3 columns give
      // cells at slots 0, 2, 4 and fillers at 1, 3. cells needs at least noColumns entries.
      tObjects = new TObject[1][2 * noColumns - 1];
      for (int j = 0; j < noColumns; j++) {
        tObjects[0][2 * j] = new TElementObject(cells[j], 0, 2 * j, colors);
      }
      for (int j = 0; j < noColumns - 1; j++) {
        tObjects[0][2 * j + 1] = new TFillerObject(0, 2 * j + 1, colors);
      }
    } else {
      // Grows by one row: old rows are copied by reference and the new row takes the last index,
      // so no existing object needs renumbering.
      TObject[][] temp = new TObject[tObjects.length + 1][tObjects[0].length];
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[i].length; j++) {
          temp[i][j] = tObjects[i][j];
        }
      }
      for (int j = 0; j < noColumns; j++) {
        temp[temp.length - 1][2 * j] = new TElementObject(cells[j], temp.length - 1, 2 * j, colors);
      }
      for (int j = 0; j < noColumns - 1; j++) {
        temp[temp.length - 1][2 * j + 1] = new TFillerObject(temp.length - 1, 2 * j + 1, colors);
      }
      tObjects = null;
      tObjects = temp;
      temp = null;
    }
    noRows++;
    // Reapplying the stored flags gives the new objects the same separators as the rest.
    showHorizontalSeparator(horizontalSeparator);
    showVerticalSeparator(verticalSeparator);
    // Row positions are recomputed for the new count before the highlight is restored.
    setYGrid();
    hilite(focussedRow, focussedColumn, true);
  }

  /**
   * adds a row of cells at position row.
   * @param row position where the row should be added
   * @param cells Tstrings of the cells to be added
   */
  //package-private
  void addRow(final int row, final String[] cells) {
    // A position at or past the end appends, e.g. row 5 in a 3-row table becomes row 3.
    if (row >= noRows) {
      addRow(cells);
    } else {
      //first unselect the row & columns
      hilite(focussedRow, focussedColumn, false);

      // Rows above the insertion point are copied as they are and the new row is built at row;
      // each later row moves down one and is renumbered through setIndices so every object keeps
      // its own place. E.g. inserting at 1 in 3 rows moves old rows 1 and 2 to 2 and 3.
      TObject[][] temp = new TObject[tObjects.length + 1][tObjects[0].length];
      for (int i = 0; i < row; i++) {
        for (int j = 0; j < tObjects[0].length; j++) {
          temp[i][j] = tObjects[i][j];
        }
      }
      for (int j = 0; j < noColumns; j++) {
        temp[row][2 * j] = new TElementObject(cells[j], row, 2 * j, colors);
      }
      for (int j = 0; j < noColumns - 1; j++) {
        temp[row][2 * j + 1] = new TFillerObject(row, 2 * j + 1, colors);
      }
      for (int i = row + 1; i < temp.length; i++) {
        for (int j = 0; j < temp[0].length; j++) {
          temp[i][j] = tObjects[i - 1][j];
          temp[i][j].setIndices(i, j);
        }
      }
      tObjects = null;
      tObjects = temp;
      temp = null;
      noRows++;
      showHorizontalSeparator(horizontalSeparator);
      showVerticalSeparator(verticalSeparator);
      setYGrid();
      hilite(focussedRow, focussedColumn, true);
    }
  }

  /**
   * adds a column of Cells to the TableData
   * @param cells TStrings to be added
   */
  //package-private
  void addColumn(final String[] cells) {
    // A null or empty column is ignored; otherwise cells needs one entry per existing row.
    if (cells == null || cells.length < 1) {
      return;
    }
    //first unselect the row & columns
    hilite(focussedRow, focussedColumn, false);
    if (tObjects == null) {
      // An empty table takes its row count from the column: each cell becomes a one-slot row and
      // no filler is needed.
      tObjects = new TObject[cells.length][1];
      for (int i = 0; i < cells.length; i++) {
        tObjects[i][0] = new TElementObject(cells[i], i, 0, colors);
      }
      noRows = cells.length;
      noColumns = 1;
    } else {
      // This local count shadows the field and is only the current array height.
      int noRows = tObjects.length;
      int columnCount = tObjects[0].length;
      // Each row grows by two slots: a filler at the old width and the new cell after it, e.g.
      // width 3 becomes 5 with the filler at 3 and the cell at 4.
      TObject[][] temp = new TObject[noRows][columnCount + 2];
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[i].length; j++) {
          temp[i][j] = tObjects[i][j];
        }
      }
      for (int i = 0; i < tObjects.length; i++) {
        temp[i][columnCount] = new TFillerObject(i, columnCount, colors);
        temp[i][columnCount + 1] = new TElementObject(cells[i], i, columnCount + 1, colors);
      }
      tObjects = null;
      tObjects = temp;
      temp = null;
      noColumns++;
    }
    showHorizontalSeparator(horizontalSeparator);
    showVerticalSeparator(verticalSeparator);
    // Column positions depend on the component width, so the x grid is recomputed as well as the y
    // grid.
    setXGrid(getSize().width);
    setYGrid();
    hilite(focussedRow, focussedColumn, true);
  }

  /**
   *  adds a column of cells at position=column
   *  additional grid-cells are automatically created
   *@param  column specified position where the column must be added
   *@param  cells TStrings to be added
   */
  //package-private
  void addColumn(final int column, final String[] cells) {
    // Same guard as the appending form; a position at or past the end, or a table with no array,
    // appends instead.
    if (cells == null || cells.length < 1) {
      return;
    }
    if (column >= noColumns || tObjects == null) {
      addColumn(cells);
    } else {
      //first unselect the row & columns
      hilite(focussedRow, focussedColumn, false);
      // Slots before 2*column are copied, and the new cell and its filler take 2*column and
      // 2*column + 1; the rest shift right by two and are renumbered. E.g. inserting at column 1
      // of a 3-column table (width 5) keeps slots 0 and 1, puts the new pair at 2 and 3 and moves
      // old slots 2, 3, 4 to 4, 5, 6.
      TObject[][] temp = new TObject[tObjects.length][tObjects[0].length + 2];
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < 2 * column; j++) {
          temp[i][j] = tObjects[i][j];
        }
      }
      for (int i = 0; i < tObjects.length; i++) {
        temp[i][2 * column] = new TElementObject(cells[i], i, 2 * column, colors);
        temp[i][2 * column + 1] = new TFillerObject(i, 2 * column + 1, colors);
      }
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 2 * column + 2; j < temp[0].length; j++) {
          temp[i][j] = tObjects[i][j - 2];
          temp[i][j].setIndices(i, j);
        }
      }
      tObjects = null;
      tObjects = temp;
      noColumns++;
      showHorizontalSeparator(horizontalSeparator);
      showVerticalSeparator(verticalSeparator);
      setXGrid(getSize().width);
      setYGrid();
      hilite(focussedRow, focussedColumn, true);
    }
  }

  /**
   * deletes a row
   *@param row row number (zero-based) begins. row to be deleted.
   */
  //package-private
  String[] deleteRow(final int row) {
    // Returns the removed row's cell texts, or null when there is no array, since the
    // NullPointerException is caught before s is created.
    String s[] = null;
    try {
      // Rows before row are copied and the removed row is skipped; later rows move up one with
      // renumbered indices, and the removed texts are read from the old array before it is
      // replaced.
      TObject[][] temp = new TObject[tObjects.length - 1][tObjects[0].length];
      for (int i = 0; i < row; i++) {
        for (int j = 0; j < tObjects[i].length; j++) {
          temp[i][j] = tObjects[i][j];
        }
      }
      s = new String[noColumns];
      for (int i = row + 1; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[i].length; j++) {
          temp[i - 1][j] = tObjects[i][j];
          temp[i - 1][j].setIndices(i - 1, j);
        }
      }
      for (int i = 0; i < noColumns; i++) {
        s[i] = tObjects[row][2 * i].getName();
      }
      tObjects = null;
      tObjects = temp;
      temp = null;
      noRows--;
      // An empty table drops the array, so the next addRow or addColumn builds a fresh one.
      if (noRows == 0) {
        tObjects = null;
      }
      setYGrid();
      repaint();
    } catch (NullPointerException npe) {
    }
    return s;
  }

  /**
   * deletes a column.
   *@param column column to be deleted. (columns begin from ZERO)
   */
  //package-private
  String[] deleteColumn(final int column) {
    // Returns the removed column's texts, one per row.
    String[] s = null;
    if (column < noColumns) {
      s = new String[noRows];
      // Removing the only column empties the table, rows included, and starts a new grid at the
      // same line height.
      if (noColumns == 1) {
        for (int i = 0; i < s.length; i++) {
          s[i] = tObjects[i][0].getName();
        }
        tObjects = null;
        noRows = 0;
        grid = new TGrid();
        setFont(font);
      } else {
        try {
          TObject[][] temp = new TObject[tObjects.length][tObjects[0].length - 2];
          // Column 0 drops slots 0 and 1, its cell and the filler after it; any other column drops
          // the filler before it and its cell, slots 2*column - 1 and 2*column. E.g. deleting
          // column 1 at width 5 keeps slot 0 and moves slots 3 and 4 to 1 and 2.
          if (column == 0) {
            for (int i = 0; i < tObjects.length; i++) {
              for (int j = 2; j < tObjects[0].length; j++) {
                temp[i][j - 2] = tObjects[i][j];
                temp[i][j - 2].setIndices(i, j - 2);
              }
            }
          } else {
            for (int i = 0; i < tObjects.length; i++) {
              for (int j = 0; j < 2 * column - 1; j++) {
                temp[i][j] = tObjects[i][j];
              }
            }
            for (int i = 0; i < s.length; i++) {
              s[i] = tObjects[i][2 * column].getName(); //populate S[] with cell contents
            }
            for (int i = 0; i < tObjects.length; i++) {
              for (int j = 2 * column + 1; j < tObjects[0].length; j++) {
                temp[i][j - 2] = tObjects[i][j];
                temp[i][j - 2].setIndices(i, j - 2);
              }
            }
          }
          for (int i = 0; i < s.length; i++) {
            s[i] = tObjects[i][2 * column].getName();
          }
          tObjects = null;
          tObjects = temp;
        } catch (NullPointerException npe1) {
        }
      }
      if (noColumns > 0) {
        noColumns--;
      }
      // Both grids and the display are refreshed for the narrower table.
      setXGrid(getSize().width);
      setYGrid();
      repaint();
    } else {
      if (noColumns > 0) {
        noColumns--;
      }
    }
    return s;
  }


  //package-private
  String getElement(int row, int column) {
    // The logical column is doubled to its cell slot; an out-of-range index or a missing array
    // gives null.
    try {
      return tObjects[row][2 * column].getName();
    } catch (NullPointerException npe) {
    } catch (IndexOutOfBoundsException iae) {
    }
    return null;
  }

  //package-private
  void setElement(final int row, final int column, final String info) {
    try {
      // The cell is repainted at once with the component's current Graphics, shifted by the
      // scroll as in update, rather than through repaint().
      tObjects[row][2 * column].setName(info);
      Graphics g = getGraphics();
      g.translate(0, -1 * scrollY * (grid.getY(1) - grid.getY(0)));
      tObjects[row][2 * column].paint(g, grid);
      g.dispose();
    } catch (NullPointerException npe) {
    } catch (IndexOutOfBoundsException iobe) {
    }
  }

  //package-access
  void setElement(TElement cell) {
    // Works like setElement(row, column, info), but the row, the logical column and the text come
    // from the TElement.
    try {
      tObjects[cell.getRow()][2 * cell.getColumn()].setName(cell.getData());
      Graphics g = getGraphics();
      g.translate(0, -1 * scrollY * (grid.getY(1) - grid.getY(0)));
      tObjects[cell.getRow()][2 * cell.getColumn()].paint(g, grid);
      g.dispose();
    } catch (NullPointerException npe) {
    } catch (IndexOutOfBoundsException iobe) {
    }
  }


  public void paint(Graphics g) {
    // Painting always goes through update, so both paths draw the same way.
    update(g);
  }

  public void update(Graphics g) {
    try {
      // Shifting up by scrollY line heights lets rows paint at their full-table positions; e.g.
      // with 20-pixel lines and scrollY 3, row 3 at y 60 lands at the top.
      g.translate(0, -1 * scrollY * (grid.getY(1) - grid.getY(0)));
      g.setFont(font);
      try {
        // One row past the bottom row is included so a partly visible last line is drawn; when
        // that index runs past the array, the caught ArrayIndexOutOfBoundsException ends the loop
        // after the valid rows.
        int endRow = getBottomRow() + 1; //TRACES THE PAINT ON THE NECESSARY PART OF THE COMPONENT
        for (int i = getTopRow(); i <= endRow; i++) {
          for (int j = 0; j < tObjects[0].length; j++) {
            tObjects[i][j].paint(g, grid);
          }
        }
      } catch (NullPointerException npe) { //VERY POSSIBLE!!
      } catch (ArrayIndexOutOfBoundsException aioobe) {
      }
      // The area below the last row, in the same shifted coordinates, is filled with the normal
      // background.
      int lowYgrid = (noRows) * (grid.getY(1) - grid.getY(0));
      int lowXgrid = getSize().width;
      g.setColor(colors.getNormalBG());
      g.fillRect(0, lowYgrid, lowXgrid, getSize().height);

    } catch (NullPointerException npe) {
      // When the outer block fails on a null, the whole component is filled with the background
      // instead.
      g.translate(0, 0);
      g.setColor(colors.getNormalBG());
      g.fillRect(0, 0, getSize().width, getSize().height);
    }
  }

  /**
   * Draws a two-pixel bevel inside the component bounds: top and left edges in the darker shade,
   * bottom and right in the brighter one, with each pass i inset by i pixels.
   */
  void borderPaint(Graphics g) {
    Color normalBG = null;
    normalBG = colors.getNormalBG();
    g.setColor(normalBG);
    Rectangle size = new Rectangle(0, 0, getSize().width, getSize().height);

    Color brighterShade = brighterShade(normalBG);
    Color darkerShade = darkerShade(normalBG);

    int tickness = 2;
    for (int i = 0; i < tickness; i++) {
      Color topLeft, botRight;
      topLeft = darkerShade;
      g.setColor(topLeft);
      g.drawLine(size.x + i, size.y + i, size.x + i, size.y + (size.height - 1 - i));
      g.drawLine(size.x + i, size.y + i, size.x + (size.width - 1 - i), size.y + i);
      if (i == (tickness - 1) && tickness == 1) {
        g.setColor(darkerShade(brighterShade));
      } else {
        g.setColor(brighterShade);
      }

      g.drawLine(size.x + i, size.y + (size.height - 1 - i),
                 size.x + (size.width - 1 - i), size.y + (size.height - 1 - i));
      g.drawLine(size.x + (size.width - 1 - i), size.y + i,
                 size.x + (size.width - 1 - i), size.y + (size.height - 1 - i));
    }

  }

  private Color brighterShade(Color normalBG) {
    // Each channel is multiplied by 1/BRIGHTER_FACTOR = 4 and capped at 255, e.g. 50 becomes 200
    // and 100 becomes 255; a color that stays the same, such as black or white, yields white.
    int r = (int) (normalBG.getRed() * (1 / BRIGHTER_FACTOR));
    int g = (int) (normalBG.getGreen() * (1 / BRIGHTER_FACTOR));
    int b = (int) (normalBG.getBlue() * (1 / BRIGHTER_FACTOR));
    Color c = new Color(Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    if (c.equals(normalBG)) {
      return Color.white;
    }
    return c;
  }

  private Color darkerShade(Color normalBG) {
    // Each channel is scaled by 0.75 and truncated, e.g. 200 becomes 150; only black stays the
    // same, and it yields black.
    int r = (int) (normalBG.getRed() * DARKER_FACTOR);
    int g = (int) (normalBG.getGreen() * DARKER_FACTOR);
    int b = (int) (normalBG.getBlue() * DARKER_FACTOR);
    Color c = new Color(Math.max(r, 0), Math.max(g, 0), Math.max(b, 0));
    if (c.equals(normalBG)) {
      return Color.black;
    }
    return c;

  }

  /**
   * when ever the table is scrolled on vertiacal bar, this method must be called to tell the number of rows above
   * the visible row in the page.
   */
  //package-private
  void setScrollY(int scrollY) {
    // Only stores the value, with no repaint here; the next paint and each pointer mapping use it.
    this.scrollY = scrollY;
  }


  //package-private
  void hiliteRow(final int row, boolean select) {
    // Sets or clears every slot of the row, fillers included; a negative row such as OUT_OF_FOCUS
    // hits the caught index exception before any change.
    try {
      if (row < tObjects.length) {
        for (int j = 0; j < tObjects[row].length; j++) {
          if (select == true) {
            tObjects[row][j].hilite();
          } else {
            tObjects[row][j].unhilite();
          }
        }
      }
    } catch (ArrayIndexOutOfBoundsException obe) {
    }
  }

  //package-private
  void hiliteRow(final int row) {
    // Toggles each slot of the row, so calling it twice restores the earlier state.
    try {
      if (row < tObjects.length) {
        for (int j = 0; j < tObjects[row].length; j++) {
          tObjects[row][j].toggleHilite();
        }
      }
    } catch (ArrayIndexOutOfBoundsException obe) {
    }
  }

  //package-private
  void hiliteColumn(final int column, boolean select) {
    // column here is a slot index, not a logical column; a missing array or an out-of-range slot
    // leaves everything unchanged.
    try {
      if (column < tObjects[0].length) {
        for (int i = 0; i < tObjects.length; i++) {
          if (select == true) {
            tObjects[i][column].hilite();
          } else {
            tObjects[i][column].unhilite();
          }
        }
      }
    } catch (ArrayIndexOutOfBoundsException obe) {
    } catch (NullPointerException npe) {
    }
  }

  //package-private
  void hiliteColumn(final int column) {
    try {
      if (column < tObjects[0].length) {
        for (int i = 0; i < tObjects.length; i++) {
          tObjects[i][column].toggleHilite();
        }
      }
    } catch (ArrayIndexOutOfBoundsException obe) {
    } catch (NullPointerException npe) {
    }
  }

  //package-access

  void hilite(final int row, final int column, boolean select) {
    // Sets or clears the current mode's highlight shape at the given row and slot; errors from -1,
    // stale indices or a missing array are ignored, so callers can pass the focus without checking
    // it.
    try {
      if (hiliteMode == HILITE_ROW) {
        hiliteRow(row, select);
      } else if (hiliteMode == HILITE_COLUMN) {
        hiliteColumn(column, select);
      } else if (hiliteMode == HILITE_ELEMENT) {
        if (select == true) {
          tObjects[row][column].hilite();
        } else {
          tObjects[row][column].unhilite();
        }
      }
    } catch (ArrayIndexOutOfBoundsException o) {
    } catch (NullPointerException npe) {
    }
  }

  //package-private
  void hilite() {
    if (focussedRow < getNoRows() && _focussedRow < getNoRows()) { //BOTH TILL THEN THE STATE OF THE COMP.
      //WORKS BECAUSE focussedRow & _focussedRow would be silently reset to -1 when the 'clearAll or
      //deleteAll' calls are made and would not navigate to the toggleHilite call
      if (hiliteMode == HILITE_ELEMENT) {
        try {
          if (focussedRow == _focussedRow && focussedColumn == _focussedColumn) {
            tObjects[focussedRow][focussedColumn].toggleHilite(); //if in the same element
          } else {
            // The focus moved: the new slot toggles and, with single selection, the old one is
            // cleared; either index may be -1, and the caught exception then skips only that half.
            try {
              tObjects[focussedRow][focussedColumn].toggleHilite();
            } catch (ArrayIndexOutOfBoundsException obe) {
            }
            try {
              if (!allowMultipleSelections) {
                tObjects[_focussedRow][_focussedColumn].unhilite();
              }
            } catch (ArrayIndexOutOfBoundsException obe) {
            }
          }

        } catch (ArrayIndexOutOfBoundsException o) {
        }
      } else if (hiliteMode == HILITE_ROW) {
        // E.g. moving from row 2 to row 5 with single selection toggles row 5 on and clears row 2,
        // while staying on row 2 toggles it again.
        if (focussedRow == _focussedRow) {
          hiliteRow(focussedRow);
        } else {
          hiliteRow(focussedRow);
          if (!allowMultipleSelections) {
            hiliteRow(_focussedRow, false);
          }
        }
      } else if (hiliteMode == HILITE_COLUMN) {
        if (focussedColumn == _focussedColumn) {
          hiliteColumn(focussedColumn);
        } else {
          hiliteColumn(focussedColumn);
          if (!allowMultipleSelections) {
            hiliteColumn(_focussedColumn, false);
          }
        }
      }
    }
  }

  void showHorizontalSeparator(boolean flag) {
    // The flag is stored before the loop, so a later insert reapplies it even when the table is
    // empty now.
    horizontalSeparator = flag;
    try {
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[0].length; j++) {
          tObjects[i][j].showHorizontalSeparator(flag);
        }
      }
    } catch (NullPointerException npe) {
    }
  }

  void showVerticalSeparator(boolean flag) {
    // Mirrors showHorizontalSeparator for the vertical separators.
    verticalSeparator = flag;
    try {
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[0].length; j++) {
          tObjects[i][j].showVerticalSeparator(flag);
        }
      }
    } catch (NullPointerException npe) {
    }
  }

  //package-private
  void clear() {
    focussedRow = -1; //BY DEFAULT NO ROW/COLUMN IS IN FOCUS
    _focussedRow = -1;
    focussedColumn = -1;
    _focussedColumn = -1;

    // Rows are removed from the top one at a time; deleteRow drops the array once none are left,
    // while the column count is kept.
    while (noRows > 0) {
      deleteRow(0);
    }
    repaint();
  }

  /**
   * returns the row that is in focus! (Row should be completely in focus)
   */
  //package-private
  int rowInFocus() {
    // Returns -1 when nothing has focus.
    return focussedRow;
  }

  public void setSize(int w, int h) {
    // Only passes the size on; the grids are not recomputed here.
    super.setSize(w, h);
  }

  /**
   * Sets the hilite mode.
   * @param {@link COM.Telrono.table.TableData#HILITE_ROW  HILITE_ROW}
   * @param {@link COM.Telrono.table.TableData#HILITE_COLUMN  HILITE_COLUMN}
   * @param {@link COM.Telrono.table.TableData#HILITE_ELEMENT  HILITE_ELEMENT}
   */
  //package-private
  void setHiliteMode(int hiliteMode) {
    // Every slot is unhighlighted so no shape from the old mode remains; repaint runs only when an
    // array exists, because a null array ends the block first.
    this.hiliteMode = hiliteMode;
    try {
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[i].length; j++) {
          tObjects[i][j].unhilite();
        }
      }
      repaint();
    } catch (NullPointerException npe) {
    }
  }

  /**
   * Gets the hilite mode.
   * @return {@link COM.Telrono.table.TableData#HILITE_ROW  HILITE_ROW}
   * @return {@link COM.Telrono.table.TableData#HILITE_COLUMN  HILITE_COLUMN}
   * @return {@link COM.Telrono.table.TableData#HILITE_ELEMENT  HILITE_ELEMENT}
   */
  //package-private
  int getHiliteMode() {
    return hiliteMode;
  }

  /**
   * gets the click type
   * @return {@link COM.Telrono.table.TableData#SINGLE_CLICK  SINGLE_CLICK}
   * @return {@link COM.Telrono.table.TableData#DOUBLE_CLICK  DOUBLE_CLICK}
   */
  //package-private
  int getClickMode() {
    return clickMode;
  }

  /**
   * sets the click mode
   * @param {@link COM.Telrono.table.TableData#SINGLE_CLICK  SINGLE_CLICK}
   * @param {@link COM.Telrono.table.TableData#DOUBLE_CLICK  DOUBLE_CLICK}
   */
  void setClickMode(int clickMode) {
    // Changing the click mode clears all highlights in the same way.
    this.clickMode = clickMode;
    try {
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[i].length; j++) {
          tObjects[i][j].unhilite();
        }
      }
      repaint();
    } catch (NullPointerException npe) {
    }
  }

  void setSyncXGrid(int[] x) {
    // Replaces the grid's x positions with the given array; nothing is repainted here.
    grid.setXArr(x);
  }


  int getSelRowIndex() {
    // Row of the current focus, -1 when none.
    return focussedRow;
  }

  int getSelColumnIndex() {
    // Halves the slot index to a logical column, e.g. slot 4 gives column 2.
    return focussedColumn / 2;
  }


  //package-private
  TElement[] getSelection() {
    // Two passes over the even slots: the first counts highlighted cells to size the array
    // exactly, and the second fills it with row, logical column and text in row order. Fillers are
    // never counted, and the result is null when nothing is selected or there is no array.
    try {
      int count = 0;
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[i].length; j = j + 2) { //no. of components is only as in 'noColumns'
          if (tObjects[i][j].getHilite()) {
            count++; //calculate the length to be allocated
          }
        }
      }
      if (count == 0) {
        return null;
      }
      TElement[] list = new TElement[count];
      count = 0;
      for (int i = 0; i < tObjects.length; i++) {
        for (int j = 0; j < tObjects[i].length; j = j + 2) { //no. of components is only as in 'noColumns'
          if (tObjects[i][j].getHilite()) {
            list[count] = new TElement(i, j / 2, tObjects[i][j].getName());
            count++;
          }
        }
      }
      return list;
    } catch (NullPointerException npe) {
    } catch (ArrayIndexOutOfBoundsException oob) {
    }
    return null;
  }

  void allowMultipleSelections(boolean flag) {
    // The flag is kept only in DOUBLE_CLICK mode and forced off otherwise, so the click mode must
    // be set first.
    if (clickMode == DOUBLE_CLICK) {
      allowMultipleSelections = flag;
    } else {
      allowMultipleSelections = false;
    }
  }

  void selectRow(int row) {
    // Moves the focus to row and keeps the old one, so hilite() toggles the new row and, unless
    // multiple selections are allowed, clears the old; a row at or past the end is ignored.
    if (row < noRows) {
      _focussedRow = focussedRow;
      focussedRow = row;
      hilite();
      repaint();
    }
  }

  void selectColumn(int column) {
    if (column < noColumns) {
      _focussedColumn = focussedColumn;
      // The logical column is doubled to its cell slot before hilite() runs.
      focussedColumn = 2 * column;
      hilite();
      repaint();
    }
  }

  boolean isElementSelected(int row, int column) {
    try {
      // False for an out-of-range index or a missing array.
      return tObjects[row][2 * column].getHilite();
    } catch (IndexOutOfBoundsException iob) {
    } catch (NullPointerException npe) {
    }
    return false;
  }

  void setNoColumns(int noColumns) {
    // addRow builds each new row's cells and fillers from this count.
    this.noColumns = noColumns;
  }

  int getTopRow() {
    // -1 for an empty table; otherwise the scrolled row count is the first visible row.
    if (getNoRows() == 0) {
      return -1;
    }
    return scrollY;
  }

  int getBottomRow() {
    // Last fully fitting row, clamped to the last row: e.g. scrollY 10 and page height 8 give 17,
    // cut to 14 when there are 15 rows.
    int bRow = getTopRow() + getPageHeight() - 1;
    if (bRow >= getNoRows()) {
      return getNoRows() - 1; //row indices start from zero
    }
    return bRow;
  }

  int getPageHeight() {
    int pHeight = 0;
    // Rows that fit completely, the height over the line height truncated, e.g. 130 / 20 gives 6;
    // zero when the line height isn't positive, which also avoids dividing by zero.
    if (getLineHeight() > 0) {
      pHeight = (int) (((float) getSize().height) / getLineHeight());
    }
    return pHeight;
  }

  void setLineSpacing(double lineSpacing) {
    // Forwarded to the grid.
    grid.setLineSpacing(lineSpacing);
  }

  void mouseEntered(MouseEvent me) {
    // Hover selection works only in SINGLE_CLICK mode. findInFocus maps the point to a visible row
    // and slot, scrollY turns that row into an array index, and the slot's mouseEnter decides
    // whether the focus moves there.
    if (clickMode == SINGLE_CLICK) {
      _focussedRow = focussedRow;
      _focussedColumn = focussedColumn;
      if (grid.findInFocus(me.getX(), me.getY()) == true) {
        if (tObjects
            [scrollY + grid.getIFocus()][grid.getJFocus()].mouseEnter() == true) {
          focussedRow = scrollY + grid.getIFocus();
          focussedColumn = grid.getJFocus();
        }
      }
      hilite(); //hilite_new
      // Repaints only when the focus actually changed.
      if (_focussedRow != focussedRow || _focussedColumn != focussedColumn) {
        repaint();
      }
    }
  }

  void mouseExited(MouseEvent me) {
    if (clickMode == SINGLE_CLICK) {
      _focussedRow = focussedRow;
      _focussedColumn = focussedColumn;
      // Leaving sets the focus to OUT_OF_FOCUS, so hilite() finds the new indices invalid and,
      // with single selection, only clears the old highlight.
      focussedRow = OUT_OF_FOCUS;
      focussedColumn = OUT_OF_FOCUS;
      hilite();
      repaint();
    }
  }

  void mouseClicked(MouseEvent me) {
    // In DOUBLE_CLICK mode a click on a slot whose mouseDown accepts it moves the focus and
    // updates the highlight; one click then reports the slot's new highlight state as a selection
    // event, and two fire an action event.
    if (clickMode == DOUBLE_CLICK) {
      if (grid.findInFocus(me.getX(), me.getY()) == true) {
        //unhilite_old
        _focussedRow = focussedRow;
        _focussedColumn = focussedColumn;
        if (tObjects[scrollY + grid.getIFocus()][
            grid.getJFocus()].mouseDown() == true) {
          focussedRow = scrollY + grid.getIFocus();
          focussedColumn = grid.getJFocus();
          hilite(); //hilite_new
          repaint();
          if (me.getClickCount() == 1) {
            //Select the element
            try {

              boolean value = tObjects[focussedRow][focussedColumn].getHilite();
              parent.fireSelectionEvent(value);
            } catch (ArrayIndexOutOfBoundsException oob) {
            }
          } else if (me.getClickCount() == 2) {
            //fire double click
            parent.fireActionEvent();
          }
        }
      }
    } else if (clickMode == SINGLE_CLICK) {
      // In SINGLE_CLICK mode the selection already follows the pointer, so every click fires an
      // action event.
      parent.fireActionEvent();
    }
  }

  void mouseMoved(MouseEvent me) {
    // Same mapping as mouseEntered, but a point off the grid clears the focus to OUT_OF_FOCUS.
    if (clickMode == SINGLE_CLICK) {
      _focussedRow = focussedRow;
      _focussedColumn = focussedColumn;
      if (grid.findInFocus(me.getX(), me.getY()) == true) {
        if (tObjects[scrollY + grid.getIFocus()][grid.getJFocus()].mouseMove() == true) {
          focussedRow = scrollY + grid.getIFocus();
          focussedColumn = grid.getJFocus();
        }
      } else {
        focussedRow = OUT_OF_FOCUS;
        focussedColumn = OUT_OF_FOCUS;
      }
      //if Element has changed
      if ( (hiliteMode == HILITE_ELEMENT &&
            (focussedRow != _focussedRow || focussedColumn != _focussedColumn)) ||
          (hiliteMode == HILITE_ROW && focussedRow != _focussedRow) ||
          (hiliteMode == HILITE_COLUMN && focussedColumn != _focussedColumn)
          ) {
        // Only a change that matters to the mode, such as a new row in HILITE_ROW, rehighlights,
        // reports the focused slot's state to the parent and repaints; at OUT_OF_FOCUS the caught
        // index exception skips the event.
        hilite();
        //fire the selectionevent
        try {
          boolean value = tObjects[focussedRow][focussedColumn].getHilite();
          parent.fireSelectionEvent(value);
        } catch (ArrayIndexOutOfBoundsException oob) {
        }
        repaint();
      }
    }
  }

  public void processMouseEvent(MouseEvent e) {
    // Table handling runs only when there is an array; the registered listeners then get every
    // event in the order they were added, and the superclass handling follows.
    if (tObjects != null) {
      switch (e.getID()) {
        //MouseEvent Listener
        case MouseEvent.MOUSE_CLICKED:
          mouseClicked(e);
          break;
        case MouseEvent.MOUSE_EXITED:
          mouseExited(e);
          break;
        case MouseEvent.MOUSE_ENTERED:
          mouseEntered(e);
          break;
        default:
          break;
      }
    }
    switch (e.getID()) {
      //MouseEvent Listener
      case MouseEvent.MOUSE_CLICKED:
        for (int i = 0; i < mouseListeners.size(); i++) {
          ( (MouseListener) mouseListeners.elementAt(i)).mouseClicked(e);
        }
        break;
      case MouseEvent.MOUSE_EXITED:
        for (int i = 0; i < mouseListeners.size(); i++) {
          ( (MouseListener) mouseListeners.elementAt(i)).mouseExited(e);
        }
        break;
      case MouseEvent.MOUSE_PRESSED:
        for (int i = 0; i < mouseListeners.size(); i++) {
          ( (MouseListener) mouseListeners.elementAt(i)).mousePressed(e);
        }
        break;
      case MouseEvent.MOUSE_ENTERED:
        for (int i = 0; i < mouseListeners.size(); i++) {
          ( (MouseListener) mouseListeners.elementAt(i)).mouseEntered(e);
        }
        break;
      case MouseEvent.MOUSE_RELEASED:
        for (int i = 0; i < mouseListeners.size(); i++) {
          ( (MouseListener) mouseListeners.elementAt(i)).mouseReleased(e);
        }
        break;
      default:
        break;
    }
    super.processMouseEvent(e);
  }

  public void processMouseMotionEvent(MouseEvent e) {
    // Motion handling follows the same order: table handling when there is an array, then the
    // registered listeners, then the superclass.
    if (tObjects != null) {
      switch (e.getID()) {
        case MouseEvent.MOUSE_MOVED:
          mouseMoved(e);
          break;
        default:
          break;
      }
    }
    switch (e.getID()) {
      case MouseEvent.MOUSE_DRAGGED:
        for (int i = 0; i < mouseMotionListeners.size(); i++) {
          ( (MouseMotionListener) mouseMotionListeners.elementAt(i)).mouseDragged(e);
        }
        break;
      case MouseEvent.MOUSE_MOVED:
        for (int i = 0; i < mouseMotionListeners.size(); i++) {
          ( (MouseMotionListener) mouseMotionListeners.elementAt(i)).mouseMoved(e);
        }
        break;
      default:
        break;
    }
    super.processMouseMotionEvent(e);
  }

  public void addMouseListener(MouseListener mouseListener) {
    // Listeners live in this class's own Vector and are called from processMouseEvent; adding one
    // twice makes it called twice.
    mouseListeners.addElement(mouseListener);
  }

  public void addMouseMotionListener(MouseMotionListener mouseMotionListener) {
    mouseMotionListeners.addElement(mouseMotionListener);
  }

  public void removeMouseListener(MouseListener mouseListener) {
    // Removes only the first matching entry, so a listener added twice stays registered once.
    mouseListeners.removeElement(mouseListener);
  }

  public void removeMouseMotionListener(MouseMotionListener mouseMotionListener) {
    mouseMotionListeners.removeElement(mouseMotionListener);
  }
}
