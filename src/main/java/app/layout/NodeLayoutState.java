/*
 * Mutable scratch record for one node during layout: point lists for inputs, outputs and sinks,
 * plus package-visible numeric fields.
 */
package app.layout;

import app.graph.PointList;

import java.awt.geom.Rectangle2D;

final class NodeLayoutState {

    final PointList inputs = new PointList();
    final PointList outputs = new PointList();
    final PointList sinks = new PointList();

    /**
     * Width and height of -1 make the rectangle count as empty until real bounds are assigned.
     */
    final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);

    double gap;
    double cost;
    double ratio;  PointList next;
    int count;

    /**
     * Only gap is set here; the other numbers start at 0 and next starts as null.
     */
    public NodeLayoutState(double gap) {
        this.gap = gap;
    }
}
