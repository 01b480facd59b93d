/*
 * Tests the edge helpers directly on a fixed arrangement around node a at the origin. The cases
 * are side codes for points and node groups, side votes over a node's edges, and a port candidate
 * index grouped by location and by direction code. They also cover the endpoints of a straight
 * edge, crossings and links on sweep edges, and decimal rounding with several comparators. setUp
 * rebuilds the graph and all five nodes before each test.
 */
package app.layout.edge;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelPosition;
import app.geom.Point;
import app.geom.Segment;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.EdgePath;
import app.graph.NodeList;
import app.graph.PointList;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PortCandidateSet;
import app.util.Maps;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The package helpers where the engine does not run them. Nodes A..E are 10 x 10. */
class EdgeHelpersTest {
  private Layout g;
  private Cell a, b, c, d, e;

  @BeforeEach
  void setUp() {
    g = new Layout();
    a = node(0, 0);
    b = node(30, -20);
    c = node(50, 0);
    d = node(0, 30);
    e = node(-40, 40);
  }

  private Cell node(double x, double y) {
    Cell n = g.createNode();
    g.setPosition(n, new LabelPosition(10, 10));
    g.getNodeBounds(n).set(x, y);
    return n;
  }

  /**
   * Creates one edge from s to each target, in the given order.
   */
  private EdgePath edgesFrom(Cell s, Cell... targets) {
    EdgePath p = new EdgePath();
    for (Cell t : targets) {
      p.add(g.createEdge(s, t));
    }
    return p;
  }

  @Test
  void edgeSideGeometry() {
    assertEquals(4, EdgeSide.sideAgainst(g, a, new Point(5, -5), b));
    assertEquals(2, EdgeSide.sideAgainst(g, a, new Point(15, 5), d));
    assertEquals(1, EdgeSide.sideAgainst(g, a, new Point(35, -5), b));
    // A point inside a gives 15 = 1 + 2 + 4 + 8.
    assertEquals(15, EdgeSide.sideAgainst(g, a, new Point(5, 5), b));
    // a spans y 0 to 10 and d starts at y 30, so side 2 yields the strip between them, as wide as
    // a. Toward c, side 4 gives the strip from a's right side at 10 to c's left side at 50.
    assertEquals(new Rectangle2D.Double(0, 10, 10, 20), EdgeSide.sideBounds(g, a, new NodeList(Arrays.asList(d)), (byte) 2));
    assertEquals(new Rectangle2D.Double(10, 0, 40, 10), EdgeSide.sideBounds(g, a, new NodeList(Arrays.asList(c)), (byte) 4));
    assertEquals(new Rectangle2D.Double(), EdgeSide.sideBounds(g, a, new NodeList(Arrays.asList(c)), (byte) 3));
    NodeList others = new NodeList(Arrays.asList(b, c, d, e));
    assertEquals(Arrays.asList(b), EdgeSide.nodesOnSide(g, a, others, (byte) 1, 0));
    // d starts 20 below a's bottom and e starts 30 below, so raising the last argument from 5 to
    // 25 drops d but keeps e.
    assertEquals(Arrays.asList(d, e), EdgeSide.nodesOnSide(g, a, others, (byte) 2, 5));
    assertEquals(Arrays.asList(e), EdgeSide.nodesOnSide(g, a, others, (byte) 2, 25));
    assertEquals(1, EdgeSide.sideFromPoints(g, a, new PointList(Arrays.asList(new Point(5, 0), new Point(5, -10)))));
    assertEquals(4, EdgeSide.sideFromPoints(g, a, new PointList(Arrays.asList(new Point(5, 5), new Point(20, 5)))));
    assertEquals(15, EdgeSide.oppositeSide((byte) 3));
  }

  @Test
  void edgeSideVotes() {
    assertEquals(2, EdgeSide.majoritySide(g, a, edgesFrom(a, c, d, e), true));
    assertEquals(2, EdgeSide.dominantSide(g, a, edgesFrom(a, c, d, e)));
    EdgePath toC = edgesFrom(a, c);
    // Edges to c, d and e vote for code 2, but with only c the dominant code is 4.
    assertEquals(4, EdgeSide.dominantSide(g, a, toC));
    // a target port on the south side votes for the north side of the source
    EdgeMap ports = Maps.createEdgeMap();
    ports.set(toC.firstEdge(), Arrays.asList(new EdgeLabel(0, 0, 2, 0)));
    g.addDataProvider(EdgeLabel.TARGET_KEY, ports);
    assertEquals(1, EdgeSide.dominantSide(g, a, toC));
  }

  @Test
  void edgeIndexCountsStartAtZero() {
    PortCandidateSet set = new PortCandidateSet();
    set.addCandidates(new EdgeLabel(1.04, 0.5, 0, 0), 2);
    set.addCandidates(new EdgeLabel(1.06, 0.52, 0, 0), 3);
    EdgeLabel north = new EdgeLabel(1, 0), northEast = new EdgeLabel(1 | 4, 0);
    set.addCandidates(north, 1);
    set.addCandidates(northEast, 2);
    set.addCandidates(new EdgeLabel(8, 0), 4);
    EdgeIndex index = new EdgeIndex(set);
    // The two candidates near (1.05, 0.55) are counted together, 2 + 3 = 5. A location with none
    // gives -1.
    assertEquals(5, index.getCount(1.05, 0.55));
    assertEquals(-1, index.getCount(0, 0));
    assertEquals(3, index.sumCounts(1));
    assertEquals(2, index.sumCounts(4));
    // The figures add up per code bit, so northEast counts under both its bits. Code 1 gives north
    // 1 + northEast 2 = 3, code 4 gives 2, and 13 = 1 + 4 + 8 gives 3 + 2 + 4 = 9.
    assertEquals(9, index.sumCounts(13));
    // No candidate has bit 2, and that sum comes out as Integer.MAX_VALUE, while code 0 gives 0.
    assertEquals(Integer.MAX_VALUE, index.sumCounts(2));
    assertEquals(0, index.sumCounts(0));
    assertEquals(5, index.getAllEdges().size());
    assertThrows(RuntimeException.class, () -> index.findNode(new Point(0, 0), 3));
    // each direction lists its regions
    assertEquals(Arrays.asList(north, northEast, northEast), index.combinedList(5));
    // Removing northEast under code 4 leaves it listed under code 1 only.
    index.removeNode(index.findNode(northEast, 4), 4);
    assertEquals(Arrays.asList(north, northEast), index.combinedList(5));
  }

  @Test
  void edgeEndpointsOfATwoPointEdge() {
    Cell s = node(5, 0);
    Cell t = node(-5, 0);
    Edge edge = g.createEdge(s, t);
    // s's centre is (10, 5) and t's is (0, 5). The line and the free endpoints run from x 0 to 10,
    // even though the edge goes from s to t.
    EdgeEndpoints ends = new EdgeEndpoints(edge);
    assertEquals(0, ends.getLine().x1);
    assertEquals(10, ends.getLine().x2);
    assertEquals(10, ends.getBounds().getWidth());
    assertEquals(Arrays.asList(new Point(0, 5), new Point(10, 5)), ends.getFreeEndpoints());
    ends.exclude(new Point(0, 5));
    assertEquals(Arrays.asList(new Point(10, 5)), ends.getFreeEndpoints());
    g.setPath(edge, new PointList(Arrays.asList(new Point(5, 20))));
    // Once the edge has a bend, the constructor throws.
    assertThrows(IllegalArgumentException.class, () -> new EdgeEndpoints(edge));
  }

  @Test
  void sweepEdgeCrossingsAndLinks() {
    SweepEdge s = new SweepEdge(0, 10, 0, 0, true);
    Edge e1 = g.createEdge(a, b);
    Edge e2 = g.createEdge(a, c);
    s.addCrossing(e1, 5, (byte) 0, false);
    s.addCrossing(e2, 2, (byte) 0, false);
    s.addCrossing(e2, 11, (byte) 0, false);
    s.insertCrossing(new Crossing(e1, 5, (byte) 1, false));
    s.insertCrossing(new Crossing(e2, 3, (byte) 0, true));
    // Of the five crossings offered, only three are kept, ordered so the one inserted at 3 sits at
    // index 1.
    assertEquals(3, s.getCrossings().size());
    assertEquals(3.0, ((Crossing) s.getCrossings().get(1)).position);
    s.removeCrossing(e2, 2, false);
    assertEquals(2, s.getCrossings().size());
    SweepEdge x = new SweepEdge(0, 1, 0, 0, false);
    SweepEdge z = new SweepEdge(0, 1, 0, 0, false);
    s.addEdge(true, x);
    x.addEdge(false, s);
    // Unlinking s with z as replacement puts z where s stood in x's reverse list. Unlinking with
    // null then removes s without a replacement.
    s.unlinkEdge(true, z);
    assertSame(z, x.reverseEdges.get(0));
    x.addEdge(false, s);
    s.unlinkEdge(true, null);
    assertEquals(Arrays.asList(z), x.reverseEdges);
    s.removeEdge(true, x);
    assertTrue(s.forwardEdges.isEmpty());
  }

  @Test
  void roundingAndComparators() {
    // The double nearest 2.675 lies just below it, yet the result is 2.68. The tie -2.5 rounds
    // away from zero to -3.0, and NaN is rejected.
    assertEquals(2.68, DecimalRounding.round(2.675, 2));
    assertEquals(-3.0, DecimalRounding.round(-2.5, 0));
    assertThrows(NumberFormatException.class, () -> DecimalRounding.round(Double.NaN, 1));
    List cells = new ArrayList(Arrays.asList(c, d, b, a, e));
    Collections.sort(cells, new AxisComparator(g, true));
    // Sorted by x: e at -40, a and d at 0, b at 30, c at 50. a precedes d although d came first in
    // the input, so equal x falls back to y.
    assertEquals(Arrays.asList(e, a, d, b, c), cells);
    Collections.sort(cells, new AxisComparator(g, false));
    assertEquals(Arrays.asList(b, a, c, d, e), cells);
    EdgeMap infos = Maps.createEdgeMap();
    infos.set("e1", new EdgeInfo(1, 5));
    infos.set("e2", new EdgeInfo(1, 7));
    infos.set("e3", new EdgeInfo(0, 1));
    List edges = new ArrayList(Arrays.asList("e1", "e2", "e3"));
    Collections.sort(edges, new EdgeDataComparator(new EdgeSorter(), infos));
    // Sorted ascending by the first value, then descending by the second: e3 (0, 1), e2 (1, 7), e1
    // (1, 5).
    assertEquals(Arrays.asList("e3", "e2", "e1"), edges);
    Rectangle2D.Double r1 = new Rectangle2D.Double(5, 1, 0, 0);
    Rectangle2D.Double r2 = new Rectangle2D.Double(0, 9, 0, 0);
    Rectangle2D.Double r3 = new Rectangle2D.Double(5, 0, 0, 0);
    List rects = new ArrayList(Arrays.asList(r1, r2, r3));
    Collections.sort(rects, new RectangleComparator(new PortTable()));
    // Sorted by x, then by y: r2 at x 0, then r3 (5, 0) before r1 (5, 1).
    assertEquals(Arrays.asList(r2, r3, r1), rects);
    EdgeRouter router = new EdgeRouter(null, 10, 20, 1, 5, 20, 0, 2);
    Segment s1 = new Segment(new Point(0, 0), new Point(1, 0));
    Segment s3 = new Segment(new Point(0, 0), new Point(3, 0));
    // Both comparators put the larger first: the segment of length 3 before the one of length 1,
    // and key 3 before key 1.
    assertTrue(new ReverseKeyComparator(router).compare(s1, s3) > 0);
    assertTrue(new ReverseValueComparator(router).compare(new EdgeKey(3), new EdgeKey(1)) < 0);
  }
}
