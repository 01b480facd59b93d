/*
 * Builds small graphs on one Layout and gives route its inputs as CellMap data providers: port
 * candidate sets per node, and candidate lists and fixed placements per edge under EdgeLabel and
 * PlacementKeys keys. It then reads the chosen PortPlacement objects, end points and bends back.
 * The offer and constrain helpers create or reuse those maps, so calls within one test add to the
 * same providers. The self-loop tests check exact coordinates, and assertOrthogonalOutside checks
 * that each loop stays axis-parallel and off its node.
 */
package app.routing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.PointList;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PlacementKeys;
import app.layout.PortCandidateSet;
import app.layout.PortPlacement;
import app.util.Maps;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Port assignment and self-loop routing through LayoutContext.route, and NetIndex. */
class LayoutContextTest {

    private final Layout g = new Layout();
    /**
     * One map holds the candidate sets of every node, so offering for b keeps a's set.
     */
    private final CellMap sets = Maps.createMap();

    private Cell node(double x, double y, double w, double h) {
        Cell c = g.createNode();
        g.setPosition(c, new LabelPosition(w, h));
        g.getNodeBounds(c).set(x, y);
        return c;
    }

    private void offer(Cell c, EdgeLabel... labels) {
        PortCandidateSet set = new PortCandidateSet();
        for (EdgeLabel l : labels) {
            set.addCandidate(l);
        }
        sets.set(c, set);
        g.addDataProvider(PortCandidateSet.DP_KEY, sets);
    }

    /**
     * Creates the map under the key on first use and reuses it afterwards, so several edges share
     * one provider per key.
     */
    private void constrain(Object key, Edge e, Object value) {
        CellMap m = (CellMap) g.getDataProvider(key);
        if (m == null) {
            m = Maps.createMap();
            g.addDataProvider(key, m);
        }
        m.set(e, value);
    }

    @Test
    void cheapestCandidateOfTheNodeSetIsChosen() {
        Cell a = node(0, 0, 30, 30);
        Cell b = node(100, 0, 30, 30);
        // Reading the second argument as cost, (4, 1) is cheaper than (1, 2), so side 4 is
        // expected.
        offer(a, new EdgeLabel(1, 2), new EdgeLabel(4, 1));
        Edge e = g.createEdge(a, b);
        new LayoutContext().route(g);

        PortPlacement source = PortPlacement.getSource(g, e);
        assertEquals(4, source.getSide());
        assertFalse(source.isStrong());
        assertNull(PortPlacement.getTarget(g, e));
        // Zero bends: the two nodes are level, so the edge runs straight.
        assertEquals(0, g.getPath(e).size());

        // a strong relative label (16: north at a target end) also moves the end point
        offer(b, new EdgeLabel(5, -10, 16, 0));
        new LayoutContext().route(g);
        PortPlacement target = PortPlacement.getTarget(g, e);
        assertEquals(1, target.getSide());
        assertTrue(target.isStrong());
        // The label's offsets (5, -10) come back as the target point.
        assertEquals(new Point(5, -10), g.getTargetPoint(e));
    }

    @Test
    void givenPlacementFiltersTheEdgeCandidates() {
        Cell a = node(0, 0, 30, 30);
        Cell b = node(100, 0, 30, 30);
        Edge e = g.createEdge(a, b);
        Edge f = g.createEdge(b, a);
        EdgeLabel north = new EdgeLabel(1, 2);
        constrain(EdgeLabel.SOURCE_KEY, e, Arrays.asList(north, new EdgeLabel(2, 5)));
        // Placement 2 picks e's side-2 candidate even though it costs 5 against 2.
        constrain(PlacementKeys.SOURCE_KEY, e, PortPlacement.of((byte) 2));
        constrain(EdgeLabel.SOURCE_KEY, f, Arrays.asList(north));
        PortPlacement west = PortPlacement.of((byte) 8);
        // f's only candidate has side 1 but its given placement is 8. The test expects this same
        // placement object back, not a new one.
        constrain(PlacementKeys.SOURCE_KEY, f, west);
        // an own candidate without a placement: the cheapest one
        Edge h = g.createEdge(a, b);
        // h has no placement, so the cost-1 candidate on side 2 wins over the cost-3 one on side
        // 8.
        constrain(EdgeLabel.TARGET_KEY, h, Arrays.asList(new EdgeLabel(8, 3), new EdgeLabel(2, 1)));
        new LayoutContext().route(g);

        assertEquals(2, PortPlacement.getSource(g, e).getSide());
        assertSame(west, PortPlacement.getSource(g, f));
        assertEquals(2, PortPlacement.getTarget(g, h).getSide());
    }

    @Test
    void selfLoopRunsAroundTheCornerOutsideTheNode() {
        // n spans x 100..140 and y 50..70.
        Cell n = node(100, 50, 40, 20);
        Edge loop = g.createEdge(n, n);
        new LayoutContext().route(g);

        assertTrue(g.isShown(loop));
        PointList bends = g.getPath(loop);
        assertEquals(3, bends.size());
        // The loop leaves the right edge at x 140, goes out to x 150 (margin 10), up to y 40 (10
        // above the top at 50), then left and down into the top edge. It goes around the top-right
        // corner.
        assertPoint(150, 53.333, bends.get(0));
        assertPoint(150, 40, bends.get(1));
        assertPoint(133.333, 40, bends.get(2));
        assertPoint(140, 53.333, g.getPosition(loop));
        assertPoint(133.333, 50, g.getEndPosition(loop));
        assertOrthogonalOutside(n, loop);
    }

    @Test
    void loopShapesFollowTheirSidesAndNest() {
        Cell n = node(0, 0, 40, 20);
        Edge sameSide = g.createEdge(n, n);
        Edge opposite = g.createEdge(n, n);
        Edge corner = g.createEdge(n, n);
        Edge second = g.createEdge(n, n);
        // a start placement counts for the side opposite it: S and N put both ends on the top,
        // N and N start at the bottom and end at the top
        constrain(PlacementKeys.SOURCE_KEY, sameSide, PortPlacement.of((byte) 2));
        constrain(PlacementKeys.TARGET_KEY, sameSide, PortPlacement.of((byte) 1));
        constrain(PlacementKeys.SOURCE_KEY, opposite, PortPlacement.of((byte) 1));
        constrain(PlacementKeys.TARGET_KEY, opposite, PortPlacement.of((byte) 1));
        new LayoutContext().route(g);

        // corner and second have no constraints, and each gets three bends like a single free
        // loop.
        assertEquals(2, g.getPath(sameSide).size());
        assertEquals(4, g.getPath(opposite).size());
        assertEquals(3, g.getPath(corner).size());
        for (Edge e : new Edge[] {sameSide, opposite, corner, second}) {
            assertOrthogonalOutside(n, e);
        }
        // one side first at the margin 10, then the corner loops, then the opposite one (around the left), 15 apart
        assertEquals(-10, ((Point) g.getPath(sameSide).get(0)).y, 1e-9);
        // 40 + 25 is the right edge plus the margin of 10 plus one spacing of 15. second sits one
        // more spacing of 15 further out.
        assertEquals(40 + 25, ((Point) g.getPath(corner).get(0)).x, 1e-9);
        assertEquals(40 + 40, ((Point) g.getPath(second).get(0)).x, 1e-9);
        // -55 and 75 are 10 + 3 x 15 = 55 beyond the left edge x 0 and the bottom edge y 20, so
        // the opposite loop runs on the fourth ring.
        assertPoint(-55, 75, g.getPath(opposite).get(1));
    }

    @Test
    void netIndexKeepsCellsWithTheirEdge() {
        Cell c1 = g.createNode();
        Cell c2 = g.createNode();
        Edge e1 = g.createEdge(c1, c2);
        NetIndex index = new NetIndex();
        index.addNode(c1, e1);
        index.addNode(c2, e1);
        // getNodes returns the cells in the order they were added, and getNet maps each cell to
        // the edge it was added with.
        assertEquals(Arrays.asList(c1, c2), index.getNodes());
        assertSame(e1, index.getNet(c2));
        assertNull(index.getNet(g.createNode()));
    }

    /**
     * A tolerance of 1e-3 covers expected values written as rounded thirds, such as 53.333.
     */
    private static void assertPoint(double x, double y, Object p) {
        assertEquals(x, ((Point) p).x, 1e-3);
        assertEquals(y, ((Point) p).y, 1e-3);
    }

    // Every segment is axis-parallel, every bend lies outside the node and both ends on its border.
    private void assertOrthogonalOutside(Cell n, Edge e) {
        double x = g.getX(n), y = g.getY(n), w = g.getWidth(n), h = g.getHeight(n);
        // The full point list includes both end points, so the first and last segments are tested
        // too.
        PointList line = g.getPoints(e).getPoints();
        for (int i = 0; i + 1 < line.size(); i++) {
            Point p = (Point) line.get(i), q = (Point) line.get(i + 1);
            assertTrue(p.x == q.x || p.y == q.y, e + " segment " + i);
            // Skips index 0, the source end on the border. The loop stops before the last point,
            // so the target end is never tested as a bend.
            if (i > 0) {
                assertFalse(p.x >= x && p.x <= x + w && p.y >= y && p.y <= y + h, e + " bend " + p);
            }
        }
        for (Point end : new Point[] {g.getPosition(e), g.getEndPosition(e)}) {
            // The comparisons are exact, so an end counts as on the border only when it lies
            // exactly on an edge line and within that edge's span.
            boolean onX = end.x == x || end.x == x + w, onY = end.y == y || end.y == y + h;
            assertTrue(onX && end.y >= y && end.y <= y + h || onY && end.x >= x && end.x <= x + w, e + " end " + end);
        }
    }
}
