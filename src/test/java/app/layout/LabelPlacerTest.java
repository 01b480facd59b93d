/*
 * Checks LabelPlacer wrapped around a RoutingOptions router on one edge from A to B, with a taller
 * node between them. A strong or weak source placement can be registered under
 * PlacementKeys.SOURCE_KEY. With a strong placement the router still moves the source port; when
 * pinned, the saved port becomes the first bend, and when unpinned it is restored as the source
 * point. A weak placement or none leaves only the router's result, and without a router nothing
 * changes.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.PointList;
import app.layout.edge.RoutingOptions;
import app.util.MapFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Strong ports kept across the router that LabelPlacer wraps. */
class LabelPlacerTest {
    private Layout graph;
    private Edge e;

    @BeforeEach
    void setUp() {
        graph = new Layout();
        Cell a = node(0, 0, 30, 30);
        Cell b = node(200, 0, 30, 30);
        // This node spans x 100 to 130 and y -10 to 40. It lies across the straight line y 15
        // between A and B, so the router has to go around it.
        node(100, -10, 30, 50);
        e = graph.createEdge(a, b);
        // the source port sits 10 left of A's centre (15, 15); the router moves it to A's border
        graph.setSourcePoint(e, new Point(-10, 0));
    }

    private Cell node(double x, double y, double w, double h) {
        Cell n = graph.createNode();
        graph.setPosition(n, new LabelPosition(w, h));
        graph.getNodeBounds(n).set(x, y);
        return n;
    }

    private static PointList path(double... xy) {
        PointList l = new PointList();
        for (int i = 0; i < xy.length; i += 2) {
            l.add(new Point(xy[i], xy[i + 1]));
        }
        return l;
    }

    private void constrainSource(boolean strong) {
        EdgeMap map = MapFactory.createEdgeMap();
        // Only the strong flag changes between tests; the byte stays 1.
        map.set(e, new PortPlacement((byte) 1, strong));
        graph.addDataProvider(PlacementKeys.SOURCE_KEY, map);
    }

    @Test
    void pinnedAddsTheSavedPortAsFirstBend() {
        constrainSource(true);
        new LabelPlacer(new RoutingOptions()).doLayout(graph);
        // The router's port (-10, -15) from A's centre (15, 15) is (5, 0), on A's top border. The
        // saved port (5, 15) becomes the first bend. The path then rises to y -20, above the
        // middle node's top at -10, and runs to x 215, B's centre.
        assertEquals(path(5, 15, 5, -20, 215, -20), graph.getPath(e));
        assertEquals(new Point(-10, -15), graph.getSourcePoint(e));
    }

    @Test
    void unpinnedPutsTheEndPointBack() {
        constrainSource(true);
        LabelPlacer placer = new LabelPlacer(new RoutingOptions());
        placer.setPinned(false);
        placer.doLayout(graph);
        // This is the same route without the saved port as a bend; the source point goes back to
        // (-10, 0).
        assertEquals(path(5, -20, 215, -20), graph.getPath(e));
        assertEquals(new Point(-10, 0), graph.getSourcePoint(e));
    }

    @Test
    void withoutStrongConstraintOnlyTheCoreRuns() {
        new LabelPlacer(new RoutingOptions()).doLayout(graph);
        assertEquals(path(5, -20, 215, -20), graph.getPath(e));
        // Without a placement the router's port on A's top border stays.
        assertEquals(new Point(-10, -15), graph.getSourcePoint(e));
        constrainSource(false);
        graph.setSourcePoint(e, new Point(-10, 0));
        new LabelPlacer(new RoutingOptions()).doLayout(graph);
        // A weak placement also keeps the router's port, replacing the reset (-10, 0).
        assertEquals(new Point(-10, -15), graph.getSourcePoint(e));
    }

    @Test
    void withoutCoreNothingHappens() {
        constrainSource(true);
        LabelPlacer placer = new LabelPlacer();
        // Built without a router, the placer reports it cannot lay out, and doLayout leaves the
        // empty path and the source point untouched.
        assertFalse(placer.canLayout(graph));
        placer.doLayout(graph);
        assertEquals(path(), graph.getPath(e));
        assertEquals(new Point(-10, 0), graph.getSourcePoint(e));
    }
}
