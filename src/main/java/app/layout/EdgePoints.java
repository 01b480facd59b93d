package app.layout;

import app.geom.Point;
import app.graph.Edge;
import app.graph.PointList;

/**
 * The layout of one edge: absolute bends, and end points relative to the centre of their end node
 * (as in EdgePath).
 */
public class EdgePoints extends EdgePath {
    private final Edge edge;

    public EdgePoints(Edge edge) {
        this.edge = edge;
    }

    public int size() {
        return pointCount();
    }

    public Point get(int index) {
        return getPoint(index);
    }

    public void set(int index, double x, double y) {
        setPoint(index, x, y);
    }

    /** Absolute points: source end, bends, target end. */
    public PointList getPoints() {
        Layout g = edge.getGraph();
        PointList l = new PointList();
        l.add(g.getPosition(edge));
        for (int i = 0; i < pointCount(); i++) {
            l.add(getPoint(i));
        }
        l.add(g.getEndPosition(edge));
        return l;
    }
}
