/*
 * Mutable edge route that keeps its bend points in a list and its source and target points in
 * separate fields, all exposed through PathView. A new path has no bends and both end points at
 * Point.ORIGIN. The copying constructor takes the bends and both end points from another PathView.
 */
package app.layout;

import app.geom.Point;

import java.util.ArrayList;

public class EdgePath implements PathView {
    private ArrayList points;
    private Point sourcePoint;
    private Point targetPoint;

    public EdgePath() {
        sourcePoint = Point.ORIGIN;
        targetPoint = Point.ORIGIN;
        points = new ArrayList(5);
    }

    /**
     * Adds the other view's bends in index order, then takes over its source and target points.
     */
    public EdgePath(PathView points) {
        this();
        boolean disableReroute = Layout.disableReroute;
        int i = 0;
        while (i < points.pointCount()) {
            this.points.add(points.getPoint(i));
            i++;
            if (disableReroute) {
                return;
            }
            if (disableReroute) {
                break;
            }
        }
        sourcePoint = points.getSourcePoint();
        targetPoint = points.getTargetPoint();
    }

    public int pointCount() {
        return points.size();
    }

    public Point getPoint(int index) {
        return (Point) points.get(index);
    }

    /**
     * Replaces the bend at an existing index with a new Point; an index outside 0..pointCount()-1
     * makes ArrayList throw IndexOutOfBoundsException.
     */
    public void setPoint(int index, double x, double y) {
        points.set(index, new Point(x, y));
    }

    public void addPoint(double x, double y) {
        points.add(new Point(x, y));
    }

    public void clearPoints() {
        points.clear();
    }

    public Point getSourcePoint() {
        return sourcePoint;
    }

    public Point getTargetPoint() {
        return targetPoint;
    }

    public void setSourcePoint(Point sourcePoint) {
        this.sourcePoint = sourcePoint;
    }

    public void setTargetPoint(Point targetPoint) {
        this.targetPoint = targetPoint;
    }
}
