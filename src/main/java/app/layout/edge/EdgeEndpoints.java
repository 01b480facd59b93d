/*
 * Wraps an edge whose layout has exactly two points as a path source, with a line and a bounding
 * box built once from the sorted points. Callers mark ends with exclude; getFreeEndpoints rereads
 * the edge layout and returns only the ends not marked.
 */
package app.layout.edge;

import app.table.InternedBits;
import app.geom.Box;
import app.geom.PathSource;
import app.geom.Point;
import app.graph.Edge;
import app.graph.PointList;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class EdgeEndpoints implements PathSource {

  private final Edge edge;
  private final Line line;
  private final Box bounds;
  private final Set excludedPoints;

  EdgeEndpoints(Edge edge) {
    Point[] points = MathUtil.toPointArray(edge.getGraph().getEdgeLayout(edge).getPoints());
    // Any other point count is rejected because the line and box are built from exactly two
    // points.
    if (points.length != 2) {
      throw new IllegalArgumentException("Edge path length must be equal to 2.");
    }
    Arrays.sort(points);

    this.edge = edge;
    this.line = new Line(points[0].x,
        points[0].y,
        points[1].x,
        points[1].y);

    // Width and height are the coordinate differences of the sorted points: (1,2) and (4,6) give a
    // box at (1,2) sized 3 by 4.
    this.bounds = new Box(points[0].x,
        points[0].y,
        points[1].x - points[0].x,
        points[1].y - points[0].y);
    this.excludedPoints = new HashSet();
  }

  public Box getBounds() {
    return bounds;
  }

  Line getLine() {
    return line;
  }

  Edge getEdge() {
    return edge;
  }

  void exclude(Point p) {
    excludedPoints.add(p);
  }

  PointList getFreeEndpoints() {
    // Each layout end that is not excluded is added, then the list is sorted.
    PointList list = new PointList();
    Point[] points = MathUtil.toPointArray(edge.getGraph().getEdgeLayout(edge).getPoints());
    // Exclusion is checked by set membership, so it depends on how Point defines equality.
    if (!excludedPoints.contains(points[0])) {
      list.add(points[0]);
    }
    if (!excludedPoints.contains(points[points.length - 1])) {
      list.add(points[points.length - 1]);
    }
    Collections.sort(list);
    return list;
  }

  private static final long hashKey = InternedBits.register(-2433699823435504794L, -6744488105707252882L, null).absorb(238257723496369L);
}
