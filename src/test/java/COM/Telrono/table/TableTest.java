/*
 * Exercises Table through its public calls and the tableData and tObjects fields it exposes to the
 * package. The tests cover columns padded with empty strings to the longest one, deletion and
 * clearing, and row selection in both click modes. They also cover the row index at the bottom of
 * a page after setSize, and painting cells and heads into an image. One test checks TableHead's
 * allowDrag on each header object.
 */
package COM.Telrono.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.Test;

public class TableTest {

	@Test
	public void columnsAreAddedPaddedDeletedAndCleared() {
		Table t = new Table();
		t.addColumn("x", new String[] {"1", "2", "3"});
		// The shorter column y is padded. Once n is inserted at index 0 and x and y shift right,
		// cell (2, 2) reads as an empty string.
		t.addColumn("y", new String[] {"4"});
		t.addColumn(0, "n", new String[] {"a", "b", "c"});
		assertEquals(3, t.getNoColumns());
		assertEquals(3, t.getNoRows());
		assertEquals("a", t.getElement(0, 0));
		assertEquals("3", t.getElement(2, 1));
		assertEquals("", t.getElement(2, 2));
		// TElement takes the row first, then the column.
		t.setElement(new TElement(1, 2, "5"));
		assertEquals("5", t.getElement(1, 2));
		// deleteColumn hands back the removed column's data, here that of x; y then moves to
		// column 1.
		assertEquals("2", t.deleteColumn(1)[1]);
		assertEquals("5", t.getElement(1, 1));
		// A row shorter than the column count is padded as well.
		t.addRow(new String[] {"d"});
		assertEquals("", t.getElement(3, 1));
		t.clearAll();
		assertEquals(0, t.getNoColumns());
		assertEquals(0, t.getNoRows());
	}

	/**
	 * The timeout turns a clear that does not return into a failure rather than a hang.
	 */
	@Test(timeout = 10000)
	public void deletingTheOnlyColumnLeavesNoRowsToClear() {
		Table t = new Table();
		t.addColumn("x", new String[] {"1", "2", "3"});
		t.deleteColumn(0);
		t.clear();
		assertEquals(0, t.getNoRows());
	}

	@Test
	public void cellsAndHeadsPaintIntoAnImageThatHasNoClip() {
		Table t = new Table();
		t.addColumn("x", new String[] {"1"});
		// Graphics from a BufferedImage start with no clip, and painting a cell and a head must
		// leave it that way.
		Graphics g = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
		t.tableData.tObjects[0][0].paint(g, t.tableData.grid);
		new THeadObject("x", 0, 0).paint(g, t.tableData.grid);
		assertNull(g.getClipBounds());
	}

	@Test
	public void aRowAfterAColumnAddedWithoutDataHoldsTheData() {
		Table t = new Table();
		// A column added with no data still takes the rows added later.
		t.addColumn("A", new String[0]);
		t.addRow(new String[] {"1"});
		assertEquals(1, t.getNoRows());
		assertEquals("1", t.getElement(0, 0));
	}

	@Test
	public void aSelectedRowIsGivenBackBySelection() {
		Table t = new Table();
		// With nothing selected the result is null, not an empty array.
		assertNull(t.getSelection());
		t.addColumn("x", new String[] {"1", "2", "3"});
		t.addColumn("y", new String[] {"4", "5", "6"});
		t.selectRow(1);
		// The selection holds one TElement per column of the selected row.
		TElement[] sel = t.getSelection();
		assertEquals(2, sel.length);
		assertEquals(1, sel[1].getRow());
		assertEquals(1, sel[1].getColumn());
		assertEquals("5", sel[1].getData());
		// In the default mode, selecting another row replaces the first selection: still two
		// elements, now from row 2.
		t.selectRow(2);
		assertEquals("3", t.getSelection()[0].getData());
		assertEquals(2, t.getSelection().length);
	}

	@Test
	public void doubleClickModeFromTheConstructorAllowsMultipleSelections() {
		Table t = new Table(true, Table.DOUBLE_CLICK);
		assertEquals(Table.DOUBLE_CLICK, t.getClickMode());
		t.addColumn("x", new String[] {"1", "2", "3"});
		// In double-click mode the second row is added to the first, giving two elements from a
		// single column.
		t.selectRow(0);
		t.selectRow(2);
		assertEquals(2, t.getSelection().length);
	}

	@Test
	public void bottomRowIsCappedToTheLastRow() {
		Table t = new Table();
		String[] rows = new String[15];
		Arrays.fill(rows, "r");
		t.addColumn("x", rows);
		int line = t.tableData.getLineHeight();
		// With 17 line heights the page holds 16 rows, more than the 15 present, so the bottom row
		// is capped at index 14. With 11 lines it is index 9.
		t.setSize(300, 17 * line);
		assertEquals(16, t.getPageHeight());
		assertEquals(14, t.getBottomRowIndex());
		t.setSize(300, 11 * line);
		assertEquals(9, t.getBottomRowIndex());
	}

	@Test
	public void allowDragReachesEveryHeaderObject() {
		TableHead head = new TableHead(new Table(), new Font("Helvetica", Font.BOLD, 14));
		head.addColumn("x");
		head.addColumn("y");
		head.addColumn("z");
		// allowDrag must reach every header object, not only the first.
		head.allowDrag(true);
		for (TObject o : head.tObjects[0])
			assertTrue(o.isDraggable());
		head.allowDrag(false);
		for (TObject o : head.tObjects[0])
			assertFalse(o.isDraggable());
	}
}
