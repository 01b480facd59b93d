/*
 * Tracks which edge labels belong to which edge while a layout splits edges into chains of nodes,
 * then moves the resulting label nodes and places the labels themselves. prepare must run first:
 * it builds the per-edge label lists, the cell-to-label map and the port flags, and registers the
 * placer as a listener on the context, all of which dispose undoes. Split events reach
 * onNodeSplit, which either spreads an edge's labels over the new edges or, while applySplitSizes
 * has the updating flag set, binds each label to a newly created node through assignPositions.
 * alignLabels then shifts the label nodes clear of obstacle boxes and halos and centres each label
 * beside its owner edge, and flushLabels unregisters the ports gathered in prepare.
 */
package app.layout.cluster;

import app.geom.BoundsProvider;
import app.geom.Box;
import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.BoolMap;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.ListCell;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.graph.ObjectCursor;
import app.graph.ObjectList;
import app.layout.Halo;
import app.layout.LabelLayout;
import app.layout.LabelRef;
import app.layout.Layout;
import app.layout.PortData;
import app.layout.PortHolder;
import app.layout.PortOrientationMapper;
import app.layout.PortSide2;
import app.layout.orthogonal.Insets;
import app.layout.orthogonal.obstacle.ObstacleProvider;
import app.layout.orthogonal.ports.PortCell;
import app.layout.routing.LayoutListener;
import app.layout.routing.LayoutNode;
import app.layout.routing.RouteChange;
import app.util.Maps;
import app.table.Sorts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of edge labels while edges are split and places the label
 * nodes that result from the splits.
 */
public class ClusterLabelPlacer implements LayoutListener {

  /**
   * Layout property under which the map from nodes to their labels is
   * registered while this placer is prepared.
   */
  public static final Object EDGE_LABEL_REF_KEY =
    "EDGE_LABEL_REF"; //$NON-NLS-1$


  /** Margin used to pad label boxes and to keep them apart */
  private static final double MARGIN = 5.0;

  /**
   * Placement modes returned by sideCode and read by the switch in positionLabel; MODE_ABOVE and
   * MODE_BELOW set the label's x from the owner edge, MODE_BEFORE and MODE_AFTER set its y, and
   * MODE_NONE keeps the node's own coordinates.
   */
  private static final int MODE_BEFORE = 0;
  private static final int MODE_AFTER = 1;
  private static final int MODE_ABOVE = 2;
  private static final int MODE_BELOW = 3;
  private static final int MODE_NONE = 4;


  /**
   * Queried for split state, node sides, directions and origins; it must be set before
   * applySplitSizes, alignLabels or any split callback runs.
   */
  protected NodeSplitter splitter;

  protected LayoutNode context;
  protected Layout graph;
  /**
   * Maps each edge to an ArrayList of its PortHolder labels; split and merge callbacks move these
   * lists onto the new edges.
   */
  protected EdgeMap labelsByEdge;
  /**
   * Maps label cells to their PortHolder; it is filled in assignPositions and published under
   * EDGE_LABEL_REF_KEY.
   */
  protected CellMap labelData;
  protected LabelRef labelRef;
  /**
   * Optional map from edges to Insets; when an origin edge has an entry, assignPositions writes
   * padding insets for each edge produced from it.
   */
  protected EdgeMap nodeLayouts;
  /**
   * Per-label flag set in prepare: true when neither end of the label's edge has PortCell data;
   * null after dispose.
   */
  protected BoolMap portFlags;

  /**
   * While true, onNodeSplit hands splits to assignPositions instead of distributeLabels.
   */
  protected boolean updating = false;
  protected int spacing;

  protected PortOrientationMapper labelModel;
  /**
   * Every PortHolder seen in prepare, in the order read; flushLabels unregisters each of them.
   */
  protected List placedLabels = new ArrayList();


  /**
   * True only when a PortCell node map exists and holds a value for the edge's source or its
   * target; no map means false.
   */
  private static boolean hasPortCells(final Edge edge, final Layout dg) {
    NodeMap nls = dg.getNodeMap(PortCell.KEY);
    return (nls != null)&&
      ((nls.get(edge.source()) != null)|| (nls.get(edge.target()) != null));
  }


  /**
   * Must run before the other methods: it reads the layout from the context, creates the maps and
   * records every edge's labels from the layouts map.
   */
  public void prepare(final LayoutNode context, final NodeMap layouts,
    final int spacing) {
    this.context = context;
    this.spacing = spacing;
    this.graph = context.getLayout();

    this.labelsByEdge = graph.getEdgeMap();
    this.labelData = graph.getCellMap();
    this.labelRef = null;
    this.portFlags = Maps.createBoolMap();

    // Publishes the cell-to-label map on the layout so other code can look labels up by cell until
    // dispose removes the property.
    graph.setProperty(EDGE_LABEL_REF_KEY, labelData);

    for(EdgeCursor ec = graph.edges(); ec.hasNext(); ec.advance()) {
      final Edge e = ec.current();
      boolean localPorts = hasPortCells(e, graph);

      // The trailing break makes this loop run at most once, so it acts as an if: edges with no
      // label array in layouts get no list.
      for(PortHolder[] aa = (PortHolder[])layouts.get(e); aa != null; ) {
        final ArrayList l = new ArrayList(aa.length);

        for(int i = 0; i < aa.length; ++i) {
          // A label's flag is true only when its edge has no PortCell data at either end;
          // alignLabels uses this in its first sweep.
          portFlags.set(aa[i], !localPorts); l.add(aa[i]);
        }

        // placedLabels receives the labels in array order, before sorting; only the per-edge list
        // is sorted with LabelOrderComparator.
        placedLabels.addAll(l);
        Sorts.sort(l, new LabelOrderComparator());
        labelsByEdge.put(e, l);

        // labelRef is taken from the first label of the first edge, in edge order, that has both a
        // label array and at least one LabelLayout.
        if(labelRef == null) {
          LabelLayout[] ll = graph.labelsOf(e);
          if((ll != null)&&(ll.length > 0)) {
            labelRef = ll[0].getRef();
          }
        }
        break;
      }
    }

    // The listener is added last, so split events arriving from here on find the label lists
    // already built.
    context.addListener(this);
    labelModel = new PortOrientationMapper();
  }


  public void setNodeLayouts(EdgeMap nodeLayouts) {
    this.nodeLayouts = nodeLayouts;
  }



  public void setSplitter(final NodeSplitter splitter) {
    this.splitter = splitter;
  }

  /**
   * Reverses prepare: removes the published property, frees both layout maps and detaches the
   * listener; with portFlags null, the first sweep of alignLabels no longer filters any label.
   */
  public void dispose() {
    graph.removeProperty(EDGE_LABEL_REF_KEY);
    graph.disposeEdgeMap(labelsByEdge);
    graph.disposeCellMap(labelData);
    portFlags = null;
    context.removeListener(this);
  }


  /**
   * Reports the number of labels of every edge that is not split to the
   * splitter.
   */
  public void applySplitSizes() {
    // The flag stays set across the whole loop so that any onNodeSplit raised during
    // splitter.setLabelCount binds labels to nodes through assignPositions.
    updating = true;

    final Edge[] ea = graph.edgeArray();
    for(int i = 0; i < ea.length; ++i) {
      final Edge e = ea[i];
      // Only edges the context has not split yet are reported, and only when their list is
      // non-empty; an edge with no list counts as zero labels and is skipped.
      if(!context.isSplit(e)) {
        ArrayList l = (ArrayList)labelsByEdge.get(e);
        int labelCount = l != null ? l.size() : 0;

        if(labelCount != 0) {
          splitter.setLabelCount(e, labelCount);
        }
      }
    }

    updating = false;
  }

  /**
   * Grows the box by MARGIN on every side and then extends it to contain the point. Example: box
   * (10, 20, 30, 40) pads to (5, 15, 40, 50); with point (0, 50) the result is (0, 15, 45, 50).
   */
  private static Box padAndUnion(Box box, Point point) {
    box = new Box(box.getX() - MARGIN,
      box.getY() - MARGIN,
      box.getWidth() + (2 * MARGIN),
      box.getHeight() + (2 * MARGIN));

    final double x1 = Math.min(box.getX(), point.getX());
    final double y1 = Math.min(box.getY(), point.getY());
    final double x2 = Math.max(box.getX() + box.getWidth(), point.getX());
    final double y2 = Math.max(box.getY() + box.getHeight(), point.getY());

    return new Box(x1, y1, x2 - x1, y2 - y1);
  }


  /**
   * Moves the label nodes out of the obstacle boxes and edge halos and then
   * places every label at its node.
   */
  public void alignLabels(final ObstacleProvider provider) {
    // byX and byY hold the label nodes split by the orientation of their first out-edge's side,
    // sortKeys holds each one's x or y, and boxCells maps every node to the list cell of its
    // current box in boxes.
    final NodeList byY = new NodeList();
    final NodeList byX = new NodeList();
    final ObjectList boxes = new ObjectList();
    final CellMap boxCells = Maps.createCellMap();
    final CellMap sortKeys = Maps.createCellMap();

    for(NodeCursor nc = graph.nodes(); nc.hasNext(); nc.advance()) {
      final Cell n = nc.node();
      for(ObjectCursor oc = provider.obstaclesOf(graph, n).cursor(); oc.hasNext(); oc.advance()) {
        // Each obstacle box of n is appended; when a node has several, boxCells keeps only the
        // cell of the last one appended.
        boxCells.put(n, boxes.append((Box)oc.current()));
      }

      // Only cells with a PortHolder, that is label nodes bound in assignPositions, take part in
      // the sweeps; each must have a first out-edge for the side lookup.
      if(labelDataOf(n) != null) {
        if(splitter.nodeSide(n.firstOutEdge()).isVertical()) {
          byX.add(n);
          sortKeys.setDouble(n, graph.xOf(n));
        }
        else {
          byY.add(n);
          sortKeys.setDouble(n, graph.yOf(n));
        }
      }
    }

    // halos of the unsplit edges are obstacles as well
    final NodeMap halos = graph.getNodeMap("y.layout.orthogonal.cluster.NodeSplitter.HALO_KEY");
    if(halos != null) {
      for(EdgeCursor ec = graph.edges(); ec.hasNext(); ec.advance()) {
        final Edge e = ec.current();
        if(!splitter.isSplit(e)) {
          final Point source = graph.getPosition(e);
          final Point target = graph.getEndPosition(e);
          final NodeSide ns = splitter.nodeSide(e);
          final Halo halo = (Halo)halos.get(e);
          if(halo != null) {
            Box box = null;
            // Each side builds a box spanning the edge's start and end points plus one corner
            // offset by the halo on that side; degenerate boxes of zero width or height are
            // dropped below.
            if(NodeSide.LEFT.matches(ns)) {
              box = spanBox(source, target, source.x - halo.left, source.y + halo.bottom);
            }
            else if(NodeSide.RIGHT.matches(ns)) {
              box = spanBox(source, target, source.x - halo.left, source.y - halo.top);
            }
            else if(NodeSide.TOP.matches(ns)) {
              box = spanBox(source, target, source.x + halo.right, source.y - halo.top);
            }
            else if(NodeSide.BOTTOM.matches(ns)) {
              box = spanBox(source, target, source.x + halo.right, source.y + halo.bottom);
            }
            if((box != null)&&(box.getHeight() > 0.0)&&(box.getWidth() > 0.0)) {
              boxes.add(box);
            }
          }
        }
      }
    }

    // first pass: push the label boxes forward, in ascending order
    final CellComparator ascending = new CellComparator(sortKeys, false);
    // Sorting by ascending sort key lets each moved box be appended before later nodes search, so
    // they see its new place.
    byX.sort(ascending);
    for(NodeCursor nc = byX.nodes(); nc.hasNext(); nc.advance()) {
      final Cell n = nc.node();
      final PortHolder ph = labelDataOf(n);
      // In this sweep a label moves only when portFlags is null or the label's flag is set; the
      // other three sweeps do not check the flag.
      if((portFlags == null)|| portFlags.getBool(ph)) {
        final byte side = ph.getData().getSide();
        // e is the in-edge when the out-edge is already split, otherwise the out-edge; other is
        // the remaining edge of the node.
        final Edge e = splitter.isSplit(n.firstOutEdge()) ? n.firstInEdge() : n.firstOutEdge();
        final Edge other = splitter.isSplit(n.firstOutEdge()) ? n.firstOutEdge() : n.firstInEdge();
        if(side == 1) {
          if(splitter.directionOf(e).equals(">")) {
            final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
            // The search strip starts at the right side of other's target and runs to the right
            // side of the padded area around the box and e's start point.
            final double start = graph.xOf(other.target()) + graph.widthOf(other.target());
            final Box area = padAndUnion(box, graph.getPosition(e));
            final ObjectList hits = overlapping(new Box(start, area.getY(),
              area.getX() + area.getWidth() - start, area.getHeight()), boxes, box);
            double end = start;
            for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
              final Box hit = (Box)oc.current();
              end = Math.max(end, hit.getX() + hit.getWidth());
            }
            // Taking the minimum means x never exceeds the current x. Example: hits reaching x 100
            // with box.x 120 give x 105; hits reaching 130 leave the box at 120.
            final double x = Math.min(end + MARGIN, box.getX());
            final Box moved = new Box(x, box.getY(), box.getWidth(), box.getHeight());
            // boxCells is repointed to the cell returned by append, so later lookups for n find
            // the moved box.
            boxCells.put(n, boxes.append(moved));
            graph.setCenter(n, moved.getCenter());
          }
        }
        else if((side == 2)&& splitter.directionOf(e).equals("<")) {
          final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
          // Same search as above, but the strip starts at the right side of e's target instead of
          // other's.
          final double start = graph.xOf(e.target()) + graph.widthOf(e.target());
          final Box area = padAndUnion(box, graph.getPosition(e));
          final ObjectList hits = overlapping(new Box(start, area.getY(),
            area.getX() + area.getWidth() - start, area.getHeight()), boxes, box);
          double end = start;
          for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
            final Box hit = (Box)oc.current();
            end = Math.max(end, hit.getX() + hit.getWidth());
          }
          final double x = Math.min(end + MARGIN, box.getX());
          final Box moved = new Box(x, box.getY(), box.getWidth(), box.getHeight());
          boxCells.put(n, boxes.append(moved));
          graph.setCenter(n, moved.getCenter());
        }
      }
    }

    byY.sort(ascending);
    // The byY sweep repeats the byX logic with y and height in place of x and width, for
    // directions "_" and "^".
    for(NodeCursor nc = byY.nodes(); nc.hasNext(); nc.advance()) {
      final Cell n = nc.node();
      final byte side = labelDataOf(n).getData().getSide();
      final Edge e = splitter.isSplit(n.firstOutEdge()) ? n.firstInEdge() : n.firstOutEdge();
      final Edge other = splitter.isSplit(n.firstOutEdge()) ? n.firstOutEdge() : n.firstInEdge();
      if(side == 1) {
        if(splitter.directionOf(e).equals("_")) {
          final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
          final double start = graph.yOf(other.target()) + graph.heightOf(other.target());
          final Box area = padAndUnion(box, graph.getPosition(e));
          final ObjectList hits = overlapping(new Box(area.getX(), start,
            area.getWidth(), area.getY() + area.getHeight() - start), boxes, box);
          double end = start;
          for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
            final Box hit = (Box)oc.current();
            end = Math.max(end, hit.getY() + hit.getHeight());
          }
          final double y = Math.min(end + MARGIN, box.getY());
          final Box moved = new Box(box.getX(), y, box.getWidth(), box.getHeight());
          boxCells.put(n, boxes.append(moved));
          graph.setCenter(n, moved.getCenter());
        }
      }
      else if((side == 2)&& splitter.directionOf(e).equals("^")) {
        final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
        final double start = graph.yOf(e.target()) + graph.heightOf(e.target());
        final Box area = padAndUnion(box, graph.getPosition(e));
        final ObjectList hits = overlapping(new Box(area.getX(), start,
          area.getWidth(), area.getY() + area.getHeight() - start), boxes, box);
        double end = start;
        for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
          final Box hit = (Box)oc.current();
          end = Math.max(end, hit.getY() + hit.getHeight());
        }
        final double y = Math.min(end + MARGIN, box.getY());
        final Box moved = new Box(box.getX(), y, box.getWidth(), box.getHeight());
        boxCells.put(n, boxes.append(moved));
        graph.setCenter(n, moved.getCenter());
      }
    }

    // second pass: pull the label boxes back, in descending order
    final CellComparator descending = new CellComparator(sortKeys, true);
    // Descending order makes the second pass handle nodes in reverse, searching back from a fixed
    // end instead of forward from a start.
    byX.sort(descending);
    for(NodeCursor nc = byX.nodes(); nc.hasNext(); nc.advance()) {
      final Cell n = nc.node();
      final byte side = labelDataOf(n).getData().getSide();
      final Edge e = splitter.isSplit(n.firstOutEdge()) ? n.firstInEdge() : n.firstOutEdge();
      final Edge other = splitter.isSplit(n.firstOutEdge()) ? n.firstOutEdge() : n.firstInEdge();
      if(side == 2) {
        if(splitter.directionOf(e).equals(">")) {
          final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
          // The strip runs from the padded area's left side to the left side of e's target; the
          // lowest left side among hits becomes the limit.
          final double end = graph.xOf(e.target());
          final Box area = padAndUnion(box, graph.getPosition(e));
          final ObjectList hits = overlapping(new Box(area.getX(), area.getY(),
            end - area.getX(), area.getHeight()), boxes, box);
          double start = end;
          for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
            start = Math.min(start, ((Box)oc.current()).getX());
          }
          // Taking the maximum means x never drops below the current x. Example: limit 200, width
          // 30 and box.x 150 give max(165, 150) = 165.
          final double x = Math.max(start - MARGIN - box.getWidth(), box.getX());
          final Box moved = new Box(x, box.getY(), box.getWidth(), box.getHeight());
          boxCells.put(n, boxes.append(moved));
          graph.setCenter(n, moved.getCenter());
        }
      }
      else if((side == 1)&& splitter.directionOf(e).equals("<")) {
        final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
        // Same as above, but the strip ends at the left side of other's target.
        final double end = graph.xOf(other.target());
        final Box area = padAndUnion(box, graph.getPosition(e));
        final ObjectList hits = overlapping(new Box(area.getX(), area.getY(),
          end - area.getX(), area.getHeight()), boxes, box);
        double start = end;
        for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
          start = Math.min(start, ((Box)oc.current()).getX());
        }
        final double x = Math.max(start - MARGIN - box.getWidth(), box.getX());
        final Box moved = new Box(x, box.getY(), box.getWidth(), box.getHeight());
        boxCells.put(n, boxes.append(moved));
        graph.setCenter(n, moved.getCenter());
      }
    }

    byY.sort(descending);
    for(NodeCursor nc = byY.nodes(); nc.hasNext(); nc.advance()) {
      final Cell n = nc.node();
      final byte side = labelDataOf(n).getData().getSide();
      final Edge e = splitter.isSplit(n.firstOutEdge()) ? n.firstInEdge() : n.firstOutEdge();
      final Edge other = splitter.isSplit(n.firstOutEdge()) ? n.firstOutEdge() : n.firstInEdge();
      if(side == 1) {
        if(splitter.directionOf(e).equals("^")) {
          final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
          // The strip runs down to the top of other's target, and the box may move down only,
          // never up.
          final double end = graph.yOf(other.target());
          final Box area = padAndUnion(box, graph.getPosition(e));
          final ObjectList hits = overlapping(new Box(area.getX(), area.getY(),
            area.getWidth(), end - area.getY()), boxes, box);
          double start = end;
          for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
            start = Math.min(start, ((Box)oc.current()).getY());
          }
          final double y = Math.max(start - MARGIN - box.getHeight(), box.getY());
          final Box moved = new Box(box.getX(), y, box.getWidth(), box.getHeight());
          boxCells.put(n, boxes.append(moved));
          graph.setCenter(n, moved.getCenter());
        }
      }
      else if((side == 2)&& splitter.directionOf(e).equals("_")) {
        final Box box = (Box)boxes.elementOf((ListCell)boxCells.get(n));
        // Same as above, but the strip ends at the top of e's target.
        final double end = graph.yOf(e.target());
        final Box area = padAndUnion(box, graph.getPosition(e));
        final ObjectList hits = overlapping(new Box(area.getX(), area.getY(),
          area.getWidth(), end - area.getY()), boxes, box);
        double start = end;
        for(ObjectCursor oc = hits.cursor(); oc.hasNext(); oc.advance()) {
          start = Math.min(start, ((Box)oc.current()).getY());
        }
        final double y = Math.max(start - MARGIN - box.getHeight(), box.getY());
        final Box moved = new Box(box.getX(), y, box.getWidth(), box.getHeight());
        boxCells.put(n, boxes.append(moved));
        graph.setCenter(n, moved.getCenter());
      }
    }

    // After all four sweeps, every label node's label is centred by positionLabel and the splitter
    // refreshes the node.
    for(NodeCursor nc = graph.nodes(); nc.hasNext(); nc.advance()) {
      final Cell n = nc.node();
      final PortHolder ph = labelDataOf(n);
      if(ph != null) {
        positionLabel(ph, n);
        splitter.refreshNode(n);
      }
    }
  }


  /**
   * Smallest box holding both points and (x, y). Example: p1 (0, 0), p2 (10, 0), x -3, y 4 give
   * (-3, 0, 13, 4).
   */
  private static Box spanBox(final Point p1, final Point p2, final double x, final double y) {
    final double x1 = Math.min(Math.min(p1.x, p2.x), x);
    final double x2 = Math.max(Math.max(p1.x, p2.x), x);
    final double y1 = Math.min(Math.min(p1.y, p2.y), y);
    final double y2 = Math.max(Math.max(p1.y, p2.y), y);
    return new Box(x1, y1, x2 - x1, y2 - y1);
  }


  /**
   * Collects every box that intersects area, contains it or lies inside it, skipping own by
   * identity; elements are read through BoundsProvider.getBounds.
   */
  private ObjectList overlapping(final Box area, final ObjectList boxes, final Box own) {
    final ObjectList result = new ObjectList();
    for(ObjectCursor oc = boxes.cursor(); oc.hasNext(); oc.advance()) {
      final Box b = ((BoundsProvider)oc.current()).getBounds();
      if((b != own)&&(Box.intersects(b, area) || b.contains(area) || area.contains(b))) {
        result.add(b);
      }
    }
    return result;
  }


  /**
   * Dispatch depends on the updating flag set by applySplitSizes.
   */
  public void onNodeSplit(final Edge origin, final Edge[] edges) {
    if(updating) {
      assignPositions(origin,edges);
      return;
    }

    distributeLabels(origin,edges);
  }


  /**
   * Nothing changes when the origin has no labels or the split yields fewer than two edges.
   */
  public void distributeLabels(final Edge origin, final Edge[] edges) {
    final ArrayList l = (ArrayList)labelsByEdge.get(origin);
    if((l == null)||l.isEmpty()) {
      return;
    }

    int resultCount = edges.length;
    if(resultCount < 2) {
      return;
    }

    final ArrayList centered = new ArrayList();
    final ArrayList fixed = new ArrayList();
    final ArrayList last = new ArrayList();
    final Iterator i = l.iterator();

    // Every label lands in exactly one list: the fixed ones in fixed, the non-centered ones in
    // last and the remaining centered ones in centered.
    for(
      ;
      i.hasNext()
      ;
      ) {

      final PortHolder ab = (PortHolder)i.next();
      ab.getData().getSide();
      PortData od = ab.getData();

      if(od.isFixed()) {
        fixed.add(ab); continue;
      }

      if(!od.isCentered() && !od.isFixed()) {
        last.add(ab); continue;
      }

      centered.add(ab);
    }

    // With two edges, edge 0 gets the centered labels and edge 1 gets the fixed ones followed by
    // the non-centered ones, so the fixed list object gains the extra entries.
    if(resultCount == 2) {
      labelsByEdge.put(edges[0], centered);
      fixed.addAll(last);
      labelsByEdge.put(edges[1], fixed);
      return;
    }

    final Edge firstEdge = edges[0];
    final Edge extremeEdge = edges[edges.length - 1];
    // With three or more edges the lists go to the first, last and middle edges; the middle index
    // is (n + 1) / 2 - 1, so 5 edges give index 2 and 4 edges give index 1, and the other edges
    // get no list.
    final Edge middleEdge = edges[((edges.length + 1) / 2) - 1];

    labelsByEdge.put(firstEdge, centered);
    labelsByEdge.put(extremeEdge, last);
    labelsByEdge.put(middleEdge, fixed);
  }


  private PortHolder labelDataOf(final Cell c) {
    return (PortHolder)labelData.get(c);
  }


  /**
   * Insets with only a right value; the left and top are zero and the bottom is left at the Insets
   * default.
   */
  private static Insets makeInsets(final double value) {
    final Insets insets = new Insets(); insets.setLeft(0); insets.setTop(0);
    insets.setRight(value); return insets;
  }


  /**
   * Label i is bound to the target of edges[i], so edges needs at least as many entries as the
   * origin's list has labels.
   */
  public void assignPositions(final Edge origin, final Edge[] edges) {
    final ArrayList l = (ArrayList)labelsByEdge.get(origin);
    final PortSide2 pside = sideOf(origin);

    int fixedSize = 0, j = 0;

    if((nodeLayouts != null)&&(nodeLayouts.get(origin) != null)) {
      final Insets cls = (Insets)nodeLayouts.get(origin);

      // Each label is registered with the port model for the origin's side, and its extent along
      // that side, width when horizontal and height otherwise, is floored and summed.
      for(j = 0; j < l.size(); ++j) {
        final PortHolder pd = (PortHolder)l.get(j);
        if(labelModel != null) {
          labelModel.registerPort(graph, pd, pside);
        }

        final double d = pside.isHorizontal() ? pd.getWidth() : pd.getHeight();
        fixedSize += (int)Math.floor(d);
      }

      // The border is the larger of the origin's top plus bottom inset and its left inset, rounded
      // up.
      final int borderSize = (int)Math.ceil(Math.max(cls.getTop() + cls.getBottom(), cls.getLeft()));

      if(borderSize > fixedSize) {
        // Integer division rounds the gap down to a whole multiple of spacing, and mod gives the
        // rest to the first edge. With spacing 5, borderSize 107, fixedSize 40 and two labels: 67
        // / 15 = 4, so gap = 20, mod = 67 - 60 = 7, and edge 0 gets 27 while the others get
        // 20. A spacing of zero divides by zero here.
        int gap = (this.spacing * ((borderSize - fixedSize) / (((l.size() + 1) * this.spacing))));
        int mod = borderSize - fixedSize - (gap * (l.size() + 1));

        // Every edge produced from the origin gets insets, even though the gap was sized for the
        // label count plus one.
        for(int i = 0; i < edges.length; ++i) {
          int value = gap;
          if(i == 0) value += mod;
          nodeLayouts.put(edges[i], makeInsets(value));
        }
      }
    }

    for(int i = 0; i < l.size(); ++i) {
      final Edge e = edges[i];
      final Cell c = e.target();
      // The target cell leaves the context, becomes the label's cell in labelData and takes its
      // position from labelPosition.
      context.removeCell(c);
      final PortHolder pd = (PortHolder)l.get(i);
      labelData.put(c, pd);
      final LabelPosition position = labelPosition(pd, origin);
      graph.setPosition(c, position);
    }
  }


  /**
   * Maps the splitter's node side for the origin to a port side; it returns null when none of the
   * four sides match.
   */
  private PortSide2 sideOf(final Edge origin) {
    final NodeSide ns = splitter.nodeSide(origin);
    if(NodeSide.LEFT.matches(ns)) return PortSide2.NORTH;
    if(NodeSide.RIGHT.matches(ns)) return PortSide2.SOUTH;
    if(NodeSide.TOP.matches(ns)) return PortSide2.EAST;
    if(NodeSide.BOTTOM.matches(ns)) return PortSide2.WEST;
    return null;
  }


  /**
   * Unless the label is horizontal-only, a positive offset grows the height on EAST or NORTH and
   * the width on WEST or SOUTH. Example: EAST, offset 4, height 10 gives 14; a negative offset
   * adds nothing.
   */
  private LabelPosition labelPosition(final PortHolder l, final Edge origin) {
    PortSide2 side = sideOf(origin);
    final PortData od = l.getData();

    double height = l.getHeight();
    double width = l.getWidth();

    if(!od.isHorizontalOnly()) {
      if((side == PortSide2.EAST)||(side == PortSide2.NORTH)) {
        height += Math.max(0.0, od.getOffset());
      }
      if((side == PortSide2.WEST)||(side == PortSide2.SOUTH)) {
        width += Math.max(0.0, od.getOffset());
      }
    }

    return new LabelPosition(height, width);
  }


  /**
   * The label goes beside its owner edge's start point at the clamped offset, then is centred; the
   * box height is added along x and the width along y.
   */
  private void positionLabel(PortHolder ab, Cell c) {
    final Edge owner = ownerEdge(c);

    final double ownerX = graph.getPosition(owner).getX();
    final double ownerY = graph.getPosition(owner).getY();

    PortData myData = ab.getData();
    final int side = sideCode(owner, myData);

    final double boxHeight = ab.getHeight();
    final double boxWidth = ab.getWidth();

    double px = graph.xOf(c);
    double py = graph.yOf(c);

    final double offs = Math.max(0.0, myData.getOffset());

    // Example: MODE_ABOVE with owner x 50, offset 3 and box height 10 gives px 53 and a centre x
    // of 58; MODE_NONE keeps the node's own x and y.
    switch(side) {
      case MODE_ABOVE:
        px = ownerX + offs; break;
      case MODE_BELOW:
        px = ownerX - offs - boxHeight; break;
      case MODE_BEFORE:
        py = ownerY - offs - boxWidth; break;
      case MODE_AFTER:
        py = ownerY + offs; break;
      default:
        break;
    }

    final double pox = px + (boxHeight * 0.5);
    final double poy = py + (boxWidth * 0.5);
    ab.getLabel().setCenter(new Point(pox, poy));
  }


  /**
   * A split in-edge is traced back to its origin so positions come from the edge the label belongs
   * to.
   */
  private Edge ownerEdge(Cell c) {
    Edge owner = c.firstInEdge();

    if(splitter.isSplit(owner)) {
      owner = splitter.originOf(owner);
    }

    return owner;
  }



  /**
   * Does nothing when labelModel is null, which is the case until prepare has run.
   */
  public void flushLabels() {
    if(labelModel != null) for(
      Iterator i = placedLabels.iterator(); i.hasNext(); ) {
      final PortHolder ab = (PortHolder)i.next();
      labelModel.unregisterPort(graph, ab);
    }
  }


  /**
   * Combines the label's flag value with the anchor's port side; flag value 8, a null side or any
   * other pairing yields MODE_NONE.
   */
  private int sideCode(Edge anchor, PortData icd) {
    final byte flags = icd.getFlags();
    final PortSide2 sy = sideOf(anchor);

    if(flags != 8) {
      if(
        ((sy == PortSide2.NORTH)&&(flags == 16))||
          ((sy == PortSide2.EAST)&&(flags == 32))
      ) {
        return MODE_BELOW;
      }
      else if(
        ((sy == PortSide2.NORTH)&&(flags == 32))||
          ((sy == PortSide2.EAST)&&(flags == 16))
      ) {
        return MODE_ABOVE;
      }
      else if(
        ((sy == PortSide2.WEST)&&(flags == 32))||
          ((sy == PortSide2.SOUTH)&&(flags == 16))
      ) {
        return MODE_BEFORE;
      }
      else if(
        ((sy == PortSide2.WEST)&&(flags == 16))||
          ((sy == PortSide2.SOUTH)&&(flags == 32))
      ) {
        return MODE_AFTER;
      }
    }
    return MODE_NONE;
  }


  /**
   * The first non-null list among the incoming edges is extended in place with the others and
   * mapped to result, so that list object is shared; when all are null, result maps to null.
   */
  public void mergeEdgeLists(final Edge[] incoming, Edge result) {
    ArrayList l = null;

    for(int i = 0; i < incoming.length; ++i) {
      ArrayList p = (ArrayList)labelsByEdge.get(incoming[i]);
      if(p != null) {
        if(l == null) {
          l = p;
        }
        else {
          l.addAll(p);
        }
      }
    }

    labelsByEdge.put(result, l);
  }


  // --- route changes need no bookkeeping here ------------------------------


  public void onRouteAdded(final Edge edge, final RouteChange[] bends,
    final RouteChange[] before) {
  }


  /**
   * Route changes leave the label lists untouched, so these callbacks have no work.
   */
  public void onRouteRemoved(final Edge edge, final RouteChange[] bends,
    final RouteChange[] before) {
  }
}
