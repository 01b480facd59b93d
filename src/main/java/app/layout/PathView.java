package app.layout;

import app.geom.Point;

/**
 * Read side of an edge path: the bends in order and both end points.
 */
public interface PathView {
    int pointCount();

    Point getPoint(int index);

    Point getSourcePoint();

    Point getTargetPoint();
}
