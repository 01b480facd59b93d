package app.layout.edge;

import app.graph.PointList;
import app.layout.Bounds;
import app.layout.EdgeLabel;
import app.layout.GeometryUtil;
import app.layout.Layout;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgePath;
import app.graph.GraphDataProvider;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

/**
 * Side helpers for routing edges around node bounds. Sides are single-bit flags, so a port label
 * can be asked about several of them through hasSide.
 */
class EdgeSide {

  private static final byte NORTH = 1;
  private static final byte SOUTH = 2;
  private static final byte EAST = 4;
  private static final byte WEST = 8;

  /**
   * Equals 15. Returned wherever no single side applies.
   */
  private static final byte ALL_SIDES = NORTH | SOUTH | EAST | WEST;

  /**
   * Returns the side of a point seen from the bounds of a node.
   *
   * @param graph the specified graph
   * @param node  the specified node
   * @param point the specified point
   * @return the side of the point from the node, or all sides if the point
   *         lies within the node bounds
   */
  public static byte pointSide(Layout graph, Cell node, Point point) {
    Bounds bounds = graph.getNodeBounds(node);
    double leftX = bounds.getX();
    double topY = bounds.getY();
    double rightX = leftX + bounds.getWidth();
    double bottomY = topY + bounds.getHeight();
    // Horizontal tests run first, so a point that is both left of and above the node reports WEST.
    // A point on the border counts as inside.
    if (point.x < leftX) {
      return WEST;
    } else if (point.x > rightX) {
      return EAST;
    } else if (point.y < topY) {
      return NORTH;
    } else if (point.y > bottomY) {
      return SOUTH;
    }

    return ALL_SIDES;
  }

  /**
   * Returns the side of the specified point that points towards the specified
   * target node.
   *
   * @param graph the specified graph
   * @param node  the specified node
   * @param point the specified point
   * @param other the specified node
   * @return the side of the point that points towards the target node
   */
  public static byte sideAgainst(Layout graph, Cell node, Point point, Cell other) {
    Bounds bounds = graph.getNodeBounds(other);
    double leftX = bounds.getX();
    double topY = bounds.getY();
    double rightX = leftX + bounds.getWidth();
    double bottomY = topY + bounds.getHeight();
    // Only a point outside the node matches a case. For a point inside, nothing matches and
    // ALL_SIDES is returned.
    switch (pointSide(graph, node, point)) {
      case NORTH:
      case SOUTH:
        // For a point above or below the node, the other node lying wholly left or right of the
        // point wins over vertical separation.
        if (leftX < point.x && rightX < point.x) {
          return WEST;
        } else if (leftX > point.x && rightX > point.x) {
          return EAST;
        } else if (bottomY < point.y) {
          return NORTH;
        } else if (topY > point.y) {
          return SOUTH;
        }

      case WEST:
      case EAST:
        // For a point left or right of the node, the other node lying wholly above or below the
        // point wins over horizontal separation.
        if (topY < point.y && bottomY < point.y) {
          return NORTH;
        } else if (topY > point.y && bottomY > point.y) {
          return SOUTH;
        } else if (rightX < point.x) {
          return WEST;
        } else if (leftX > point.x) {
          return EAST;
        }
    }
    // Reached when the point lies inside the node, or inside the other node's bounds on both axes.
    return ALL_SIDES;
  }

  /**
   * Returns the area between the specified node and the bounds of the given
   * nodes on the specified side of the node.
   *<br>
   * Returns an empty rectangle if the side is not one of the four single sides.
   *
   * @param graph the specified graph
   * @param node  the specified node
   * @param nodes the specified list of nodes
   * @param side  the side of the specified node
   * @return the side bounds
   */
  public static Rectangle2D sideBounds(Layout graph, Cell node, NodeList nodes, byte side) {

    Rectangle2D nodeBounds = GeometryUtil.calcBounds(graph, nodes.nodes());
    Rectangle2D sideBounds = new Rectangle2D.Double();

    // Only the four single sides set a frame. Any other value leaves an empty rectangle at the
    // origin.
    switch (side) {
      case SOUTH:
      case NORTH: {
        double x1 = Math.min(graph.getX(node), nodeBounds.getX());
        // Example: for SOUTH, with the node spanning y 0..10 and the nodes starting at y 30, the
        // frame starts at y 10 with height 20. Its width covers both x ranges.
        double y1 = (side == SOUTH) ? graph.getY(node) + graph.getHeight(node) : nodeBounds.getY() + nodeBounds.getHeight();
        double x2 = Math.max(graph.getX(node) + graph.getWidth(node), nodeBounds.getX() + nodeBounds.getWidth());
        double y2 = (side == SOUTH) ? nodeBounds.getY() : graph.getY(node);
        sideBounds.setFrame(x1, y1, x2 - x1, y2 - y1);
        break;
      }
      case WEST: {
        // The gap runs from the right edge of the nodes to the node's left edge. Nodes ending at x
        // 20 and the node at x 50 give x 20 and width 30.
        double x1 = nodeBounds.getX() + nodeBounds.getWidth();
        double y1 = Math.min(nodeBounds.getY(), graph.getY(node));
        double x2 = graph.getX(node);
        double y2 = Math.max(graph.getY(node) + graph.getHeight(node), nodeBounds.getY() + nodeBounds.getHeight());
        sideBounds.setFrame(x1, y1, x2 - x1, y2 - y1);
        break;
      }
      case EAST: {
        // The gap runs from the node's right edge to the nodes' left edge. A right edge at 10 and
        // nodes starting at 40 give width 30.
        double x1 = graph.getX(node) + graph.getWidth(node);
        double y1 = Math.min(nodeBounds.getY(), graph.getY(node));
        double x2 = nodeBounds.getX();
        double y2 = Math.max(graph.getY(node) + graph.getHeight(node), nodeBounds.getY() + nodeBounds.getHeight());
        sideBounds.setFrame(x1, y1, x2 - x1, y2 - y1);
        break;
      }
    }
    return sideBounds;
  }

  /**
   * Returns all the nodes in the given list that are on the specified side of
   * a specific node.
   *
   * @param graph     the specified graph
   * @param node      the specified node
   * @param nodeList  the specified list of nodes
   * @param direction one of {@link #NORTH}, {@link #SOUTH}, {@link #WEST}, {@link #EAST}
   * @param margin    the minimal distance a node must keep from the specified
   *                  node to be considered as lying on that side
   * @return all nodes in the given list of nodes that are on the specified side
   *         of the node
   */
  public static NodeList nodesOnSide(Layout graph, Cell node, NodeList nodeList, byte direction, double margin) {
    Bounds nodeBounds = graph.getNodeBounds(node);
    double nodeLeft = nodeBounds.getX();
    double nodeTop = nodeBounds.getY();
    double nodeRight = nodeLeft + nodeBounds.getWidth();
    double nodeBottom = nodeTop + nodeBounds.getHeight();
    NodeList result = new NodeList();
    // A direction other than the four single sides matches no case, so the result is empty.
    NodeCursor nc = nodeList.nodes();
    while (nc.ok()) {
      Cell other = nc.node();
      Bounds otherBounds = graph.getNodeBounds(other);
      switch (direction) {
        case NORTH:
          // Example: with the node's top at 100 and margin 5, another node counts as north only if
          // its bottom is at y 95 or less. A negative margin admits overlapping nodes.
          if (nodeTop - margin >= otherBounds.getY() + otherBounds.getHeight()) {
            result.add(other);
          }
          break;
        case SOUTH:
          if (nodeBottom + margin <= otherBounds.getY()) {
            result.add(other);
          }
          break;
        case WEST:
          if (nodeLeft - margin >= otherBounds.getX() + otherBounds.getWidth()) {
            result.add(other);
          }
          break;
        case EAST:
          if (nodeRight + margin <= otherBounds.getX()) {
            result.add(other);
          }
          break;
      }

      nc.next();
    }
    return result;
  }

  /**
   * Returns the side of the specified node on which most of the end nodes of
   * the path's edges lie.
   *
   * @param graph the specified graph
   * @param node  the specified node
   * @param path  the specified edge path
   * @param start {@code true} to use the target node of each edge;
   *              {@code  false} to use the source node of each edge
   * @return the side of the specified node on which most of the end nodes lie
   */
  public static byte majoritySide(Layout graph, Cell node, EdgePath path, boolean start) {

    Bounds bounds = graph.getNodeBounds(node);
    double leftX = bounds.getX();
    double topY = bounds.getY();
    double rightX = leftX + bounds.getWidth();
    double bottomY = topY + bounds.getHeight();

    // Indices 0..3 count north, south, west and east.
    double counts[] = new double[4];

    for (EdgeCursor ec = path.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      // A node diagonal to this one adds to both a vertical and a horizontal count. Nodes touching
      // or overlapping the bounds add nothing.
      Cell endNode = start ? e.target() : e.source();
      Bounds b = graph.getNodeBounds(endNode);
      if (b.getY() + b.getHeight() < topY) {
        counts[0]++;
      }
      if (b.getY() > bottomY) {
        counts[1]++;
      }
      if (b.getX() + b.getWidth() < leftX) {
        counts[2]++;
      }
      if (b.getX() > rightX) {
        counts[3]++;
      }
    }
    // Ties go to the first of NORTH, SOUTH, WEST, EAST. An empty path, or one with no counted
    // node, yields NORTH.
    double max = counts[0];
    int direction = NORTH;
    if (counts[1] > max) {
      direction = SOUTH;
      max = counts[1];
    }
    if (counts[2] > max) {
      direction = WEST;
      max = counts[2];
    }
    if (counts[3] > max) {
      direction = EAST;
      max = counts[3];
    }

    return (byte) direction;
  }

  // returns the first constraint that is not optional, or the first one if all are optional
  private static EdgeLabel findPortConstraint(Edge edge, boolean target, GraphDataProvider gep) {
    // Returns null when there is no provider, no entry for the edge, or an empty collection.
    NodeMap map = gep.getDataProvider(target ? EdgeLabel.TARGET_KEY : EdgeLabel.SOURCE_KEY);
    if (map == null || map.get(edge) == null) {
      return null;
    }
    Collection<EdgeLabel> labels = (Collection<EdgeLabel>) map.get(edge);

    if (labels.isEmpty()) {
      return null;
    }

    EdgeLabel result = null;
    // The first label is kept as a fallback. The first non-optional label replaces it and ends the
    // search.
    for (EdgeLabel lbl : labels) {
      if (result == null) {
        result = lbl;
      }

      if (!lbl.isOptional()) {
        result = lbl;
        break;
      }
    }

    return result;
  }

  /**
   * A label that allows every side expresses no preference, so dominantSide skips it.
   */
  private static boolean hasAllSides(EdgeLabel label) {
    return label.hasSide(EAST) && label.hasSide(WEST) && label.hasSide(NORTH) && label.hasSide(SOUTH);
  }

  /**
   * Returns the side of the specified node that is most often assigned to by
   * the points of the specified edge path.
   *
   * @param graph the specified graph
   * @param node  the specified node
   * @param path  the specified edge path
   * @return the side of the specified node that is most often assigned to
   */
  public static byte dominantSide(Layout graph, Cell node, EdgePath path) {

    Bounds bounds = graph.getNodeBounds(node);
    double leftX = bounds.getX();
    double topY = bounds.getY();
    double rightX = leftX + bounds.getWidth();
    double bottomY = topY + bounds.getHeight();

    double counts[] = new double[4];

    // Only the first edge's source constraint is counted, one vote per allowed side.
    EdgeLabel sourcePortlabel = findPortConstraint(path.firstEdge(), false, graph);
    if (sourcePortlabel != null && !hasAllSides(sourcePortlabel)) {

      if (sourcePortlabel.hasSide(NORTH)) {
        counts[0]++;
      }
      if (sourcePortlabel.hasSide(SOUTH)) {
        counts[1]++;
      }
      if (sourcePortlabel.hasSide(WEST)) {
        counts[2]++;
      }
      if (sourcePortlabel.hasSide(EAST)) {
        counts[3]++;
      }
    }

    for (EdgeCursor ec = path.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();

      // count the sides allowed by the target port constraint
      EdgeLabel targetPortLabel = findPortConstraint(e, true, graph);
      if (targetPortLabel != null && !hasAllSides(targetPortLabel)) {

        // A target port side votes for the opposite side of this node, so a SOUTH port adds to the
        // north count.
        if (targetPortLabel.hasSide(SOUTH)) {
          counts[0]++;
        }
        if (targetPortLabel.hasSide(NORTH)) {
          counts[1]++;
        }
        if (targetPortLabel.hasSide(EAST)) {
          counts[2]++;
        }
        if (targetPortLabel.hasSide(WEST)) {
          counts[3]++;
        }
      }

      // Each edge's target position adds votes, counted as in majoritySide.
      Bounds b = graph.getNodeBounds(e.target());
      if (b.getY() + b.getHeight() < topY) {
        counts[0]++;
      }
      if (b.getY() > bottomY) {
        counts[1]++;
      }
      if (b.getX() + b.getWidth() < leftX) {
        counts[2]++;
      }
      if (b.getX() > rightX) {
        counts[3]++;
      }
    }

    // if the slope of the edge is steep
    if (isMostlyVertical(graph, path)) {
      counts[2] += 0.5;
      counts[3] += 0.5;
    } else {
      counts[0] += 0.5;
      counts[1] += 0.5;

    }
    // Within one axis, ties go to NORTH before SOUTH and to WEST before EAST.
    double max = counts[0];
    int side = NORTH;
    if (counts[1] > max) {
      side = SOUTH;
      max = counts[1];
    }
    if (counts[2] > max) {
      side = WEST;
      max = counts[2];
    }
    if (counts[3] > max) {
      side = EAST;
      max = counts[3];
    }

    return (byte) side;
  }

  /**
   * Returns whether the specified path is mostly vertical
   */
  static boolean isMostlyVertical(Layout graph, EdgePath path) {
    // Compares how far the target centers spread on each axis, as a sum of squared distances from
    // their mean. Example: targets at (0,0) and (0,10) give a y spread of 50 and an x spread of 0,
    // so the result is true.
    double meanx = 0.0;
    double meany = 0.0;
    for (EdgeCursor ec = path.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      meanx += graph.getCenterX(e.target());
      meany += graph.getCenterY(e.target());
    }
    meanx /= (double) path.size();
    meany /= (double) path.size();

    double vx = 0;
    double vy = 0;
    for (EdgeCursor ec = path.edges(); ec.ok(); ec.next()) {
      double tx = meanx - graph.getCenterX(ec.edge().target());
      vx += tx * tx;
      double ty = meany - graph.getCenterY(ec.edge().target());
      vy += ty * ty;
    }

    // Equal spread, including an empty path where both sums stay 0, counts as not vertical.
    return vy > vx;
  }

  /**
   * Returns ALL_SIDES for any value that is not a single side.
   */
  public static byte oppositeSide(byte side) {
    switch (side) {
      case NORTH:
        return SOUTH;
      case SOUTH:
        return NORTH;
      case EAST:
        return WEST;
      case WEST:
        return EAST;
    }
    return ALL_SIDES;
  }

  public static boolean sameX(Point p0, Point p1) {
    // Exact double comparison, so nearly equal coordinates count as different.
    return p0.x == p1.x;
  }

  public static boolean sameY(Point p0, Point p1) {
    return p0.y == p1.y;
  }

  /**
   * Needs at least two points and uses only the first segment. A vertical first segment gives
   * NORTH or SOUTH by where p0 sits against the node center; otherwise the result is WEST or EAST.
   * A point level with the center yields SOUTH or EAST.
   */
  public static byte sideFromPoints(Layout graph, Cell node, PointList pointList) {
    Point p0 = (Point) pointList.elementAt(0);
    Point p1 = (Point) pointList.elementAt(1);
    if (sameX(p0, p1)) {
      return (p0.y < graph.getCenterY(node)) ? NORTH : SOUTH;
    } else {
      return (p0.x < graph.getCenterX(node)) ? WEST : EAST;
    }
  }
}
