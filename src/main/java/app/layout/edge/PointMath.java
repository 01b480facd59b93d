package app.layout.edge;

import app.geom.Point;
import app.util.Comparisons;

/** Compare helpers of this package, plus a point's coordinate along the sweep. */
public class PointMath extends Comparisons {

  /** x for a horizontal sweep, else y. */
  public static double sweepValue(Point p, boolean horizontal) {
    return horizontal ? p.x : p.y;
  }
}
