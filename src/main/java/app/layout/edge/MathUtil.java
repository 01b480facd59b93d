package app.layout.edge;

import app.geom.Point;
import app.graph.PointList;
import app.util.Comparisons;

/** Compare helpers of this package, plus a point-list to array copy. */
public class MathUtil extends Comparisons {

  public static Point[] toPointArray(PointList points) {
    return (Point[]) points.toArray(new Point[points.size()]);
  }
}
