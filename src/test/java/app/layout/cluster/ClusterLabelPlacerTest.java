/*
 * Drives a cluster label placer through its phases on a small graph. setSplitter and prepare hand
 * over the splitter and the per-edge label arrays, and prepare publishes the label data as the
 * node map under EDGE_LABEL_REF_KEY. applySplitSizes hides each labelled edge and gives every
 * label its own sized node. The test places those nodes as a layout would, alignLabels moves them
 * against obstacles, flushLabels writes the label centres, and dispose removes the node map.
 * Splits made through the shared splitter also reach the placer's per-edge label lists.
 */
package app.layout.cluster;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Box;
import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.NodeCursor;
import app.graph.ObjectList;
import app.layout.LabelRef;
import app.layout.Layout;
import app.layout.PortData;
import app.layout.PortHolder;
import app.layout.orthogonal.obstacle.ObstacleProvider;
import app.layout.orthogonal.ports.PortCell;
import app.layout.routing.LayoutNode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ClusterLabelPlacerTest {
  /**
   * JUnit makes a new instance per test method, so each test starts with an empty graph, label map
   * and obstacle map.
   */
  private final Layout g = new Layout();
  private final LayoutNode context = new LayoutNode(g);
  private final NodeSplitter splitter = new NodeSplitter(context);
  private final ClusterLabelPlacer placer = new ClusterLabelPlacer();
  private final CellMap layouts = new CellMap();
  private final Map extra = new HashMap();
  /** Each node's box, plus the extra obstacle given for it. */
  private final ObstacleProvider obstacles = (graph, n) -> {
    ObjectList l = new ObjectList();
    l.add(graph.getRectangle(n));
    if (extra.containsKey(n)) l.add(extra.get(n));
    return l;
  };

  /**
   * The LabelPosition sets the node's size, and the bounds call then moves its top-left corner to
   * (x, y).
   */
  private Cell node(double x, double y, double w, double h) {
    Cell c = g.createNode();
    g.setPosition(c, new LabelPosition(w, h));
    g.getNodeBounds(c).set(x, y);
    return c;
  }

  private static PortHolder label(double w, double h, int side, int flags, double offset) {
    return holder(w, h, new PortData(side, flags, offset, false, false, false));
  }

  private static PortHolder holder(double w, double h, PortData data) {
    return new PortHolder(w, h, data, new LabelRef());
  }

  /**
   * Scans all nodes for the one whose label data is this holder, compared by identity, and returns
   * null when none matches.
   */
  private Cell labelNode(PortHolder l) {
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      if (placer.labelData.get(nc.node()) == l) return nc.node();
    }
    return null;
  }

  private void start() {
    placer.setSplitter(splitter);
    placer.prepare(context, layouts, 5);
  }

  private void assertBox(Cell c, double x, double y, double w, double h) {
    assertEquals(new Box(x, y, w, h).toString(), g.getRectangle(c).toString());
  }

  private static void assertCenter(double x, double y, PortHolder l) {
    assertEquals(new Point(x, y), l.getLabel().getCenter());
  }

  @Test
  void splitsLabelledEdgesSizesTheLabelNodesAndPlacesTheLabels() {
    Cell a = node(0, 0, 20, 20), b = node(200, 0, 20, 20), c = node(0, 200, 20, 20), d = node(200, 200, 20, 20);
    Edge e = g.createEdge(a, b), f = g.createEdge(a, c), h = g.createEdge(d, b), k = g.createEdge(b, c);
    PortHolder l1 = label(30, 10, 0, 16, 2), l2 = label(40, 12, 0, 32, -3);
    PortHolder l3 = label(20, 8, 0, 8, 4), l4 = label(16, 6, 0, 32, 1);
    layouts.put(e, new PortHolder[] {l1, l2});
    layouts.put(f, new PortHolder[] {l3});
    layouts.put(h, new PortHolder[] {l4});
    start();
    assertSame(placer.labelData, g.getNodeMap(ClusterLabelPlacer.EDGE_LABEL_REF_KEY));

    // Each label node takes the label's height as its width and its width as its height, with the
    // offset added to one of them. l1 gives 10 by 30 + 2 = 32, l3 gives 8 by 20 + 4 = 24, and l4
    // gives 6 + 1 = 7 by 16. l2, with offset -3, stays 12 by 40.
    placer.applySplitSizes();
    assertFalse(g.isShown(e));
    assertTrue(g.isShown(k));
    Cell d1 = labelNode(l1), d2 = labelNode(l2), d3 = labelNode(l3), d4 = labelNode(l4);
    assertBox(d1, 0, 0, 10, 32);
    assertBox(d2, 0, 0, 12, 40);
    assertBox(d3, 0, 0, 8, 24);
    assertBox(d4, 0, 0, 7, 16);

    // the layout places the label nodes
    g.getNodeBounds(d1).set(60, -40);
    g.getNodeBounds(d2).set(120, -45);
    g.getNodeBounds(d3).set(-30, 90);
    g.getNodeBounds(d4).set(205, 100);
    placer.alignLabels(obstacles);
    placer.flushLabels();
    assertCenter(65, -7, l1);
    assertCenter(126, 30, l2);
    assertCenter(-26, 100, l3);
    assertCenter(206, 108, l4);

    placer.dispose();
    assertNull(g.getNodeMap(ClusterLabelPlacer.EDGE_LABEL_REF_KEY));
    // a placer still listening would try to size label nodes for k, which has no labels
    placer.updating = true;
    assertDoesNotThrow(() -> splitter.setLabelCount(k, 1));
  }

  @Test
  void distributesTheLabelsOverThePiecesAndMergesThemBack() {
    Cell a = node(0, 0, 20, 20), b = node(200, 0, 20, 20), c = node(0, 200, 20, 20);
    Edge e = g.createEdge(a, b), f = g.createEdge(b, c);
    // Both edges get their own four labels from the same template, so list contents can be checked
    // by identity.
    PortHolder[] onE = labels(), onF = labels();
    layouts.put(e, onE);
    layouts.put(f, onF);
    start();

    // outside applySplitSizes a split hands the label lists on to the pieces
    splitter.setLabelCount(e, 3);
    // Three labels cut e into four pieces. The chain is walked from a through each piece's
    // target's first outgoing edge and must end at b.
    Edge[] p = new Edge[4];
    p[0] = a.firstOutEdge();
    for (int i = 1; i < 4; i++) p[i] = p[i - 1].target().firstOutEdge();
    assertSame(b, p[3].target());
    // fixed F, not centred N, centred Z and Z2
    assertEquals(Arrays.asList(onE[2], onE[3]), placer.labelsByEdge.get(p[0]));
    assertEquals(Arrays.asList(onE[0]), placer.labelsByEdge.get(p[1]));
    // A piece without labels has no list at all, not an empty one.
    assertNull(placer.labelsByEdge.get(p[2]));
    assertEquals(Arrays.asList(onE[1]), placer.labelsByEdge.get(p[3]));

    // With a count of 1, f becomes two pieces. The two labels flagged like onF[2] go to the first
    // piece and the other two go to the second.
    splitter.setLabelCount(f, 1);
    Edge q0 = b.firstOutEdge(), q1 = q0.target().firstOutEdge();
    assertEquals(Arrays.asList(onF[2], onF[3]), placer.labelsByEdge.get(q0));
    assertEquals(Arrays.asList(onF[0], onF[1]), placer.labelsByEdge.get(q1));

    // Merging joins the piece lists in piece order and stores, for f, the very list object held
    // for the first piece.
    placer.mergeEdgeLists(new Edge[] {q0, q1}, f);
    List merged = (List) placer.labelsByEdge.get(f);
    assertEquals(Arrays.asList(onF[2], onF[3], onF[0], onF[1]), merged);
    assertSame(placer.labelsByEdge.get(q0), merged);
  }

  /**
   * Four equal labels that differ only in the first two boolean flags. The first has the first
   * flag, the second has neither, and the last two have the second flag.
   */
  private static PortHolder[] labels() {
    return new PortHolder[] {
      holder(10, 5, new PortData(0, 8, 0, true, false, false)),
      holder(10, 5, new PortData(0, 8, 0, false, false, false)),
      holder(10, 5, new PortData(0, 8, 0, false, true, false)),
      holder(10, 5, new PortData(0, 8, 0, false, true, false))};
  }

  @Test
  void pushesAndPullsLabelNodesUpToTheObstaclesInTheWay() {
    // edge to the right, label at the source side: pushed back to 5 past the obstacle ending at 100
    Cell p = node(-200, 0, 20, 20), n = node(40, 20, 20, 20);
    PortHolder pushed = label(30, 10, 1, 8, 0);
    layouts.put(g.createEdge(p, n), new PortHolder[] {pushed});
    extra.put(p, new Box(80, 0, 20, 20));
    // edge to the left: pulled forward to 5 before the obstacle starting at -90
    Cell p2 = node(200, 500, 20, 20), n2 = node(-60, 520, 20, 20);
    PortHolder pulled = label(30, 10, 1, 8, 0);
    layouts.put(g.createEdge(p2, n2), new PortHolder[] {pulled});
    extra.put(n2, new Box(-90, 500, 5, 20));
    // as the first, but the source has port cells, so the first pass leaves it
    Cell p3 = node(-200, 1000, 20, 20), n3 = node(40, 1020, 20, 20);
    PortHolder kept = label(30, 10, 1, 8, 0);
    layouts.put(g.createEdge(p3, n3), new PortHolder[] {kept});
    extra.put(p3, new Box(80, 1000, 20, 20));
    // Marking p3 in the PortCell.KEY map is what sets the third case apart from the first.
    CellMap portCells = new CellMap();
    portCells.put(p3, Boolean.TRUE);
    g.setProperty(PortCell.KEY, portCells);

    start();
    placer.applySplitSizes();
    Cell d = labelNode(pushed), d2 = labelNode(pulled), d3 = labelNode(kept);
    g.getNodeBounds(d).set(120, 0);
    g.getNodeBounds(d2).set(-120, 500);
    g.getNodeBounds(d3).set(120, 1000);
    placer.alignLabels(obstacles);

    // d is pushed from 120 to 105, and its label centres at (105 + 10 / 2, 0 + 30 / 2) = (110,
    // 15).
    assertBox(d, 105, 0, 10, 30);
    assertCenter(110, 15, pushed);
    // d2's right side ends at -105 + 10 = -95, which is 5 before the obstacle at -90.
    assertBox(d2, -105, 500, 10, 30);
    assertCenter(-100, 515, pulled);
    // d3 stays at 120 as placed.
    assertBox(d3, 120, 1000, 10, 30);
    assertCenter(125, 1015, kept);
  }
}
