package app.layout.cluster;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.PointList;
import app.layout.Layout;
import app.layout.routing.LayoutNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits edges of a layout context into chains through label nodes, and tells for the pieces
 * their origin, the side the origin leaves its source from and their direction.
 */
public class NodeSplitter {

  protected LayoutNode context;
  protected Layout graph;
  /** piece to the edge it was split from */
  protected Map origins = new HashMap();

  public NodeSplitter(final LayoutNode context) {
    this.context = context;
    this.graph = context.getLayout();
  }

  /**
   * Replaces the edge at once by the chain source, d1, ..., dn, target of n + 1 pieces through n
   * new label nodes, hides the edge and fires onNodeSplit on the context's listeners. The first and
   * last piece keep the edge's end points.
   */
  public void setLabelCount(final Edge edge, final int n) {
    final Edge[] pieces = new Edge[n + 1];
    Cell prev = edge.source();
    for(int i = 0; i < n; ++i) {
      final Cell d = graph.createNode();
      pieces[i] = graph.createEdge(prev, d);
      prev = d;
    }
    pieces[n] = graph.createEdge(prev, edge.target());
    graph.setSourcePoint(pieces[0], graph.getSourcePoint(edge));
    graph.setTargetPoint(pieces[n], graph.getTargetPoint(edge));
    graph.hide(edge);
    for(int i = 0; i <= n; ++i) {
      origins.put(pieces[i], edge);
    }
    context.fireNodeSplit(edge, pieces);
  }

  /**
   * True for the pieces made by a split.
   */
  public boolean isSplit(final Edge e) {
    return context.isSplit(e);
  }

  public Edge originOf(final Edge e) {
    return (Edge) origins.get(e);
  }

  /**
   * The side of its source node that the edge, or for a piece its origin, leaves from: the
   * direction of its first segment.
   */
  public NodeSide nodeSide(final Edge edge) {
    final Edge e = isSplit(edge) ? originOf(edge) : edge;
    final PointList bends = graph.getPath(e);
    final Point next = bends.isEmpty() ? graph.getEndPosition(e) : (Point) bends.get(0);
    final String d = direction(graph.getPosition(e), next);
    if(d.equals(">")) return NodeSide.RIGHT;
    if(d.equals("<")) return NodeSide.LEFT;
    return d.equals("^") ? NodeSide.TOP : NodeSide.BOTTOM;
  }

  /**
   * ">", "<", "^" or "_" as the edge runs mostly right, left, up or down from its source end to
   * its target end; a tie counts as horizontal.
   */
  public String directionOf(final Edge e) {
    return direction(graph.getPosition(e), graph.getEndPosition(e));
  }

  private static String direction(final Point from, final Point to) {
    final double dx = to.x - from.x;
    final double dy = to.y - from.y;
    if(Math.abs(dx) >= Math.abs(dy)) {
      return dx < 0 ? "<" : ">";
    }
    return dy < 0 ? "^" : "_";
  }

  /**
   * Drops the bends of the pieces at a label node that has moved, so they run straight to it.
   */
  public void refreshNode(final Cell c) {
    graph.setPath(c.firstInEdge(), new PointList());
    graph.setPath(c.firstOutEdge(), new PointList());
  }
}
