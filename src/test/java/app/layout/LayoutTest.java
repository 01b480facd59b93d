/*
 * Exercises the in-memory graph in two scenarios. The first builds two nodes and an edge, moves
 * the target node, and reads the edge's absolute geometry back as points and as a polyline. The
 * second hides edges during a cursor walk, then shows them again, and checks the edge array order
 * and each node's first incoming and outgoing edge.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.LabelPosition;
import app.geom.Point;
import app.geom.Polyline;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.PointList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The in-memory graph behind every layout. */
class LayoutTest {

    @Test
    void buildMoveAndReadEdgeGeometry() {
        Layout g = new DefaultContext();
        Cell a = g.createNode();
        Cell b = g.createNode();
        g.setPosition(a, new LabelPosition(20, 10));
        g.setPosition(b, new LabelPosition(10, 10));
        // With the width of 10 set just above, centring b at x 100 puts its left side at 100 - 10
        // / 2 = 95.
        g.setCenter(b, new Point(100, 50));
        assertEquals(95, g.getX(b));
        Edge e = g.createEdge(a, b);
        g.setSourcePoint(e, new Point(10, 0));
        // Adding a bend to the returned list leaves the stored path empty, as the next assert
        // shows; only setPath stores it.
        PointList path = g.getPath(e);
        path.add(new Point(100, 5));
        assertEquals(0, g.getPath(e).size());
        g.setPath(e, path);

        // Absolute end points are node centres plus the stored offsets. a stays at the origin with
        // size 20 x 10, so (10, 5) + (10, 0) = (20, 5). b, moved to (195, 95) with size 10 x 10,
        // gives (200, 100) with a zero target offset.
        g.getNodeBounds(b).set(195, 95);
        assertEquals(new Point(20, 5), g.getPosition(e));
        assertEquals(new Point(200, 100), g.getEndPosition(e));
        assertEquals(new Point(0, 0), g.getTargetPoint(e));
        assertEquals(Arrays.asList(new Point(20, 5), new Point(100, 5), new Point(200, 100)),
                g.getEdgeLayout(e).getPoints());
        Polyline line = g.getLine(e);
        assertEquals(2, line.size());
        assertTrue(line.get(0).isHorizontal());
        assertEquals(new Point(200, 100), line.get(1).getEnd());
    }

    @Test
    void hideAndShowDuringCursorWalk() {
        Layout g = new DefaultContext();
        Cell a = g.createNode();
        Cell b = g.createNode();
        Cell c = g.createNode();
        Edge e1 = g.createEdge(a, b);
        Edge e2 = g.createEdge(b, c);
        Edge e3 = g.createEdge(a, c);
        List seen = new ArrayList();
        // Hiding the edge under the cursor does not stop the walk, and all three edges are visited
        // in creation order.
        for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
            seen.add(ec.edge());
            if (ec.edge() != e2) {
                g.hide(ec.edge());
            }
        }
        assertEquals(Arrays.asList(e1, e2, e3), seen);
        assertArrayEquals(new Edge[] {e2}, g.edgeArray());
        assertFalse(g.isShown(e1));
        assertNull(a.firstOutEdge());
        // Showing appends again, so the array follows the show order e2, e3, e1 rather than
        // creation order.
        g.show(e3);
        g.show(e1);
        assertArrayEquals(new Edge[] {e2, e3, e1}, g.edgeArray());
        assertSame(e3, a.firstOutEdge());
        assertSame(e2, c.firstInEdge());
    }
}
