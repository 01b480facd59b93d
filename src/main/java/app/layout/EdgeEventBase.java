/*
 * Base for sweep events: holds the x coordinate an event starts from and the bucket that
 * addToSweep assigns.
 */
package app.layout;

import app.graph.PointList;

abstract class EdgeEventBase {
    double coordinate;
    EventBucket bounds;

    protected EdgeEventBase(double coordinate) {
        this.coordinate = coordinate;
    }

    public abstract double computeX();

    public abstract void addToSweep(PointList closed, PointList open, EventBucket bucket, EdgeEvent[][] eventsByEdge, EventBucket[] buckets);
}
