/*
 * Turns a list of n points into n-1 segments once, in the constructor, each segment joining a
 * point to the next. Math.max keeps the array at length 0 for an empty or one-point list.
 */
package app.geom;

import java.util.List;

/** The segments joining a sequence of points. */
public class Polyline {
    private final Segment[] segments;

    public Polyline(List points) {
        segments = new Segment[Math.max(0, points.size() - 1)];
        for (int i = 0; i < segments.length; i++) {
            // Elements are cast to Point, so the list must hold only Points.
            segments[i] = new Segment((Point) points.get(i), (Point) points.get(i + 1));
        }
    }

    public int size() {
        return segments.length;
    }

    public Segment get(int index) {
        return segments[index];
    }
}
