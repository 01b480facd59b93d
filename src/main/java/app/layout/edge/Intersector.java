package app.layout.edge;

import app.graph.Edge;

/**
 * abstract base for edge computations along the sweep.
 */

abstract class Intersector {
  /**
   * Package-visible and not set here, so it is 0 until assigned.
   */
  int priority;

  abstract double intersect(Edge e, double x, double y, double eps, OrthogonalRouterSettings settings);

  abstract Interval computeInterval(boolean startSide, double sweepValue);
}
