/*
 * Computes a Point from node bounds, a position and a delta, and names two fixed string keys, one
 * for the source side and one for the target side.
 */
package app.layout;

import app.geom.Point;

public interface IntersectionCalculator {
    Object SOURCE_INTERSECTION_KEY = sourceIntersectionKey();
    Object TARGET_INTERSECTION_KEY = targetIntersectionKey();

    Point calculate(Bounds bounds, double x, double y, double dx, double dy);

    static Object sourceIntersectionKey() {
        return "y.layout.IntersectionCalculator.SOURCE_INTERSECTION_CALCULATOR_DPKEY";
    }

    static Object targetIntersectionKey() {
        return "y.layout.IntersectionCalculator.TARGET_INTERSECTION_CALCULATOR_DPKEY";
    }
}
