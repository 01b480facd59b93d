/*
 * Routes an edge from A to B past C with RoutingOptions and checks the bends it stores in the
 * graph. The runs cover parameters without grid routing, port candidate sets that allow one side
 * per end, and a crossing cost against an edge left out of the affected set. Before a second run
 * on the same edge, the test resets its source and target points to the origin.
 */
package app.layout.edge;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.PointList;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PortCandidateSet;
import app.layout.RoutingStrategy;
import app.util.Maps;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Cost and path rules of the engine behind RoutingOptions: A and B with C between them. */
class EdgeRouterTest {
  private Layout g;
  private Cell a, b, c;
  private Edge e;

  @BeforeEach
  void setUp() {
    g = new Layout();
    a = node(0, 0, 30, 30);
    b = node(200, 0, 30, 30);
    c = node(100, -10, 30, 60);
    e = g.createEdge(a, b);
  }

  private Cell node(double x, double y, double w, double h) {
    Cell n = g.createNode();
    g.setPosition(n, new LabelPosition(w, h));
    g.getNodeBounds(n).set(x, y);
    return n;
  }

  /**
   * Builds a point list from flat x, y pairs, and with no arguments it is empty.
   */
  private static PointList path(double... xy) {
    PointList l = new PointList();
    for (int i = 0; i < xy.length; i += 2) {
      l.add(new Point(xy[i], xy[i + 1]));
    }
    return l;
  }

  private static RoutingOptions options(RoutingStrategy strategy) {
    RoutingOptions ro = new RoutingOptions();
    ro.setStrategy(strategy);
    return ro;
  }

  @Test
  void parametersWithoutGridKeepTheExactDistance() {
    RoutingParameters rp = new RoutingParameters();
    rp.setGridRouting(false);
    rp.setMinimumDistance(15);
    RoutingOptions ro = new RoutingOptions();
    ro.setParameters(rp);
    ro.doLayout(g);
    // C's top is at y -10, so the bends lie 15 above it at y -25, over the centres of A (x 15) and
    // B (x 215).
    assertEquals(path(15, -25, 215, -25), g.getPath(e));
  }

  @Test
  void portSidesLimitThePatternFinderToTwoBendsButNotTheShortestPathFinder() {
    // A may be left only eastwards and B entered only from the west
    PortCandidateSet east = new PortCandidateSet();
    east.addCandidate(new EdgeLabel(4, 0));
    PortCandidateSet west = new PortCandidateSet();
    west.addCandidate(new EdgeLabel(8, 0));
    EdgeMap sets = Maps.createEdgeMap();
    sets.set(a, east);
    sets.set(b, west);
    g.addDataProvider(PortCandidateSet.DP_KEY, sets);
    options(new OrthogonalRouterSettings()).doLayout(g);
    assertEquals(path(), g.getPath(e));
    g.setSourcePoint(e, Point.ORIGIN);
    g.setTargetPoint(e, Point.ORIGIN);
    options(new ChannelRouterSettings()).doLayout(g);
    PointList bends = g.getPath(e);
    // The channel settings find a route with four bends, and it starts at (15, 0) from A's centre
    // (15, 15), on A's east side at x 30.
    assertEquals(4, bends.size());
    assertEquals(-20, ((Point) bends.get(1)).y);
    assertEquals(new Point(15, 0), g.getSourcePoint(e));
  }

  @Test
  void edgeCrossingsCostTheirCost() {
    // a fixed edge from F above to D below crosses the straight line at x = 315
    Cell f = node(300, -100, 30, 30);
    Cell d = node(300, 100, 30, 30);
    Cell t = node(400, 0, 30, 30);
    Edge fixed = g.createEdge(f, d);
    Edge routed = g.createEdge(b, t);
    EdgeMap only = Maps.createEdgeMap();
    only.set(routed, Boolean.TRUE);
    // Only the routed edge is marked affected, so the fixed edge keeps its empty path through both
    // runs.
    g.addDataProvider(RoutingOptions.AFFECTED_EDGES_KEY, only);
    OrthogonalRouterSettings rs = new OrthogonalRouterSettings();
    RoutingOptions ro = options(rs);
    ro.doLayout(g);
    assertEquals(path(), g.getPath(routed));
    rs.setEdgeCrossingCost(20);
    g.setSourcePoint(routed, Point.ORIGIN);
    g.setTargetPoint(routed, Point.ORIGIN);
    ro.doLayout(g);
    // With a crossing cost of 20, the route passes below D, whose bottom is at 130, at y 140
    // instead of crossing the fixed edge.
    assertEquals(path(215, 140, 415, 140), g.getPath(routed));
    assertEquals(path(), g.getPath(fixed));
  }
}
