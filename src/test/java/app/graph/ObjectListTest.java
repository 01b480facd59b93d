/*
 * Checks PointList both as a list of values and as a chain of cells. A cursor's next reads its
 * current value and only advance moves it. Removal through a cursor or through a cell still lets
 * the walk reach the following element. The tests also cover insertion before a node, value
 * replacement in place, a stable comparator sort, natural-order sorting and lookup of a cell by an
 * equal value.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.geom.Point;
import java.util.Arrays;
import java.util.Collections;
import org.junit.jupiter.api.Test;

/** The list and cursor rules the other packages rely on. */
class ObjectListTest {

    @Test
    void pointIteratorNextReturnsCurrentWithoutMoving() {
        PointList l = new PointList(Arrays.asList("a", "b"));
        PointIterator i = l.cursor();
        assertEquals("a", i.next());
        assertEquals("a", i.next());
        // After the second advance the cursor is past "b", so hasNext is false.
        i.advance();
        assertEquals("b", i.next());
        i.advance();
        assertFalse(i.hasNext());
    }

    @Test
    void cursorOnRemovedCellStillAdvances() {
        PointList l = new PointList(Arrays.asList("a", "b", "c", "d"));
        PointIterator i = l.cursor();
        i.advance();
        // The cursor stands on "b". Removing through it unlinks "b", yet the next advance still
        // lands on "c".
        l.remove(i);
        i.advance();
        assertEquals("c", i.current());
        assertEquals(Arrays.asList("a", "c", "d"), l);

        // a cell walk that unlinks the cell it stands on, as EdgeEvent does
        ListNode cell = l.firstCell();
        l.removeCell(cell);
        // The unlinked cell keeps its next link, so the walk goes on from the removed "a" to "c".
        cell = cell.next();
        assertEquals("c", cell.getValue());
        assertEquals(Arrays.asList("c", "d"), l);
    }

    @Test
    void insertBeforeAndReplace() {
        PointList l = new PointList(Arrays.asList("a", "c"));
        PointNode c = l.next(l.first());
        // insert places "b" before c and returns the new node. setValue then puts "z" into c's
        // node.
        PointNode b = l.insert("b", c);
        assertEquals("b", b.value());
        l.setValue(c, "z");
        l.addFirst("0");
        assertEquals(Arrays.asList("0", "a", "b", "z"), l);
    }

    @Test
    void sortKeepsEqualElementsInOrder() {
        PointList l = new PointList(Arrays.asList(new Point(1, 5), new Point(0, 1), new Point(1, 2), new Point(0, 3)));
        // Sorting by x alone ties (0,1) with (0,3) and (1,5) with (1,2). Stability keeps each tie
        // in its first order.
        l.sort((p, q) -> Double.compare(((Point) p).x, ((Point) q).x));
        assertEquals(Arrays.asList(new Point(0, 1), new Point(0, 3), new Point(1, 5), new Point(1, 2)), l);
        // The natural order puts (1,2) before (1,5), so with equal x the smaller y comes first.
        Collections.sort(l);
        assertEquals(Arrays.asList(new Point(0, 1), new Point(0, 3), new Point(1, 2), new Point(1, 5)), l);
    }

    @Test
    void nodeAtFindsByEquality() {
        PointList l = new PointList();
        l.add(new Point(3, 4));
        ListCell cell = l.append(new Point(1, 2));
        // nodeAt compares by equals: a new Point(1, 2) finds the appended cell, while (2, 1) finds
        // nothing.
        assertSame(cell, l.nodeAt(new Point(1, 2)));
        assertNull(l.nodeAt(new Point(2, 1)));
        l.removeNode(cell);
        assertNull(l.nodeAt(new Point(1, 2)));
        assertEquals(1, l.size());
    }
}
