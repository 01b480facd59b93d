/*
 * Runs the channel edge router on three boxes where C stands between A and B, then checks edge
 * bends and end points in the context. Each test changes one layout property, a selection or a
 * pre-registered data provider before start. Expected results show A to B bending over C, the two
 * short edges becoming straight, and edges outside the scope keeping their old paths.
 */
package layout.routing;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.NodeMap;
import app.graph.PointList;
import app.layout.edge.RoutingOptions;
import app.table.ProcessorContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The channel edge router module run as a caller runs it, on boxes A, B and C (C between). */
class ChannelEdgeRouterTest {
	private ProcessorContext ctx;
	private Cell a, b, c;
	private Edge e1, e2, e3;
	private ChannelEdgeRouter router;

	@BeforeEach
	void setUp() {
		ctx = new ProcessorContext();
		// A spans x 0..30, B x 200..230, and C x 100..130 from y -10 to 40, so C blocks the line
		// between the centres of A and B.
		a = node(0, 0, 30, 30);
		b = node(200, 0, 30, 30);
		c = node(100, -10, 30, 50);
		e1 = edge(a, b, 15, 215);
		e2 = edge(a, c, 15, 115);
		e3 = edge(c, b, 115, 215);
		router = new ChannelEdgeRouter();
	}

	private Cell node(double x, double y, double w, double h) {
		Cell n = ctx.createNode();
		ctx.setPosition(n, new LabelPosition(w, h));
		ctx.getNodeBounds(n).set(x, y);
		return n;
	}

	// old path: down to y = 100, across, and up again
	private Edge edge(Cell s, Cell t, double x1, double x2) {
		Edge e = ctx.createEdge(s, t);
		// Old bends sit at y 100, well below all three boxes, so a rerouted edge is easy to tell
		// apart.
		ctx.setPath(e, path(x1, 100, x2, 100));
		return e;
	}

	private static PointList path(double... xy) {
		PointList l = new PointList();
		for (int i = 0; i < xy.length; i += 2) {
			l.add(new Point(xy[i], xy[i + 1]));
		}
		return l;
	}

	/**
	 * An untouched edge keeps its old bends and a source point still at Point.ORIGIN.
	 */
	private void assertOld(Edge e, double x1, double x2) {
		assertEquals(path(x1, 100, x2, 100), ctx.getPath(e));
		assertEquals(Point.ORIGIN, ctx.getSourcePoint(e));
	}

	@Test
	void defaultsRouteOverTheNodeInTheWayAndLeaveNoProvider() {
		router.start(ctx);
		// The A to B route passes 10 above C's top at y -10, and the adjacent edges need no bends.
		assertEquals(path(15, -20, 215, -20), ctx.getPath(e1));
		assertEquals(path(), ctx.getPath(e2));
		assertEquals(path(), ctx.getPath(e3));
		// the ends sit where the path leaves the node border
		assertEquals(new Point(0, -15), ctx.getSourcePoint(e1));
		assertEquals(new Point(15, 0), ctx.getSourcePoint(e2));
		assertEquals(new Point(-15, 0), ctx.getTargetPoint(e2));
		// No affected-edges provider remains in the context after the run.
		assertNull(ctx.getDataProvider(RoutingOptions.AFFECTED_EDGES_KEY));
	}

	@Test
	void scopeSelectedEdgesRoutesOnlyThose() {
		router.getLayoutProperties().set("SCOPE", "SCOPE_SELECTED_EDGES");
		// With nothing selected the first run changes nothing.
		router.start(ctx);
		assertOld(e1, 15, 215);
		ctx.setSelected(e1, true);
		router.start(ctx);
		assertEquals(path(15, -20, 215, -20), ctx.getPath(e1));
		assertOld(e2, 15, 115);
		assertOld(e3, 115, 215);
		assertNull(ctx.getDataProvider(RoutingOptions.AFFECTED_EDGES_KEY));
	}

	@Test
	void scopeAtSelectedNodesRoutesTheirEdges() {
		router.getLayoutProperties().set("SCOPE", "SCOPE_AT_SELECTED_NODES");
		ctx.setSelected(c, true);
		// Selecting C routes the two edges that touch it and leaves e1 alone.
		router.start(ctx);
		assertOld(e1, 15, 215);
		assertEquals(path(), ctx.getPath(e2));
		assertEquals(path(), ctx.getPath(e3));
	}

	@Test
	void cheapNodeCrossingGoesStraightThroughUnlessTheShortestPathFinderRuns() {
		router.getLayoutProperties().set("SCOPE", "SCOPE_SELECTED_EDGES");
		router.getLayoutProperties().set("NODE_CROSSING_COST", 2);
		ctx.setSelected(e1, true);
		router.start(ctx);
		// At a node crossing cost of 2 the selected edge runs straight through C.
		assertEquals(path(), ctx.getPath(e1));
		assertOld(e2, 15, 115);
		// the shortest-path finder keeps its own node cost
		setUp();
		router.getLayoutProperties().set("SCOPE", "SCOPE_SELECTED_EDGES");
		router.getLayoutProperties().set("NODE_CROSSING_COST", 2);
		router.getLayoutProperties().set("PATHFINDER", "ORTHOGONAL_SHORTESTPATH_PATH_FINDER");
		ctx.setSelected(e1, true);
		router.start(ctx);
		assertEquals(path(15, -20, 215, -20), ctx.getPath(e1));
	}

	@Test
	void minimumDistanceKeepsTheRouteAwayOnTheGrid() {
		router.getLayoutProperties().set("MINIMUM_DISTANCE", 25.0);
		router.start(ctx);
		// A minimum distance of 25 lifts the route to y -40, 30 above C's top.
		assertEquals(path(15, -40, 215, -40), ctx.getPath(e1));
		assertEquals(path(), ctx.getPath(e2));
	}

	@Test
	void aProviderRegisteredBeforeIsUsedAndKept() {
		NodeMap onlyE2 = new NodeMap() {
			public Object get(Object edge) {
				// Answers true only for e2, so e2 is the only affected edge.
				return Boolean.valueOf(edge == e2);
			}
		};
		ctx.addDataProvider(RoutingOptions.AFFECTED_EDGES_KEY, onlyE2);
		router.start(ctx);
		assertOld(e1, 15, 215);
		assertEquals(path(), ctx.getPath(e2));
		assertOld(e3, 115, 215);
		// The caller's provider is used and stays registered as the same instance.
		assertSame(onlyE2, ctx.getDataProvider(RoutingOptions.AFFECTED_EDGES_KEY));
	}

	@Test
	void aDisabledModuleDoesNothing() {
		router.setEnabled(false);
		router.start(ctx);
		assertOld(e1, 15, 215);
	}
}
