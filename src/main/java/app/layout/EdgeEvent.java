/*
 * Sweep events for the points of an edge route, each tied to an edge, a point and an index into
 * that edge's event array. addToSweep moves events between an open list and the given bucket. A
 * source or target event closes a matching open event. A middle event closes itself and the next
 * index, and opens a source event for that next index if none was open. computeX gives the event's
 * x, pushed right of the end node's bounds for source and target events, and the static accessors
 * expose the fields within the package.
 */
package app.layout;

import app.geom.Point;
import app.geom.RectUtil;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.ListNode;
import app.graph.PointList;
import app.table.InternedBits;

import java.awt.geom.Rectangle2D;

class EdgeEvent extends EdgeEventBase {
    /**
     * Type codes given to the constructor; computeX and addToSweep branch on them.
     */
    static final byte TYPE_SOURCE = 0;
    static final byte TYPE_MIDDLE = 1;
    static final byte TYPE_TARGET = 2;
    private final Edge edge;
    private final Point point;
    private int index;
    private final byte type;
    double sweep;
    int sortOrder;
    private static final long SEED = InternedBits.register(2793539376584788173L, -8384236738592583569L, null).absorb(3533659877792L);

    /**
     * The base coordinate is the point's x, which computeX may move right.
     */
    public EdgeEvent(Edge edge, Point point, int index, byte type) {
        super(point.x);
        this.edge = edge;
        this.point = point;
        this.index = index;
        this.type = type;
    }

    /**
     * Middle events keep their coordinate. Source and target events take the larger of the
     * coordinate and the right side of their node's bounds: coordinate 10 with bounds x 5 and
     * width 20 gives 25. Any other type keeps the coordinate.
     */
    public double computeX() {
        double x = this.coordinate;
        if(this.type == TYPE_MIDDLE) {
            x = this.coordinate;
        } else if(this.type == TYPE_SOURCE) {
            Cell source = this.edge.source();
            // The node's graph is cast to Layout to read its bounds, so the edge's nodes must
            // belong to a Layout.
            Layout sourceLayout = (Layout)source.getGraph();
            Bounds sourceBounds = sourceLayout.getBounds(source);
            x = Math.max(this.coordinate, sourceBounds.getX() + sourceBounds.getWidth());
        } else if(this.type == TYPE_TARGET) {
            Cell target = this.edge.target();
            Layout targetLayout = (Layout)target.getGraph();
            Bounds targetBounds = targetLayout.getBounds(target);
            x = Math.max(this.coordinate, targetBounds.getX() + targetBounds.getWidth());
        }

        return x;
    }

    public void addToSweep(PointList closed, PointList open, EventBucket bucket, EdgeEvent[][] eventsByEdge, EventBucket[] buckets) {
        boolean flag = Layout.controlFlag;
        // The bucket becomes this event's owner, and its area grows to cover a 1 by 1 square at
        // the point.
        this.bounds = bucket;
        Rectangle2D.Double area = this.bounds.area;
        RectUtil.union(area, new Rectangle2D.Double(this.point.x, this.point.y, 1.0D, 1.0D), area);
        ListNode cell;
        EdgeEvent other;
        if(this.type != TYPE_SOURCE && this.type != TYPE_TARGET) {
            if(this.type == TYPE_MIDDLE) {
                // The next event of the same edge is assigned to this bucket before the open list
                // is searched.
                eventsByEdge[this.edge.index()][this.index + 1].bounds = bucket;
                boolean selfFound = false;
                boolean nextFound = false;

                scan: {
                    // Searches the open list for this edge's events at this index and the next.
                    // Each one found is removed and recorded in the bucket, and the scan stops
                    // once both have been found.
                    for(cell = open.firstCell(); cell != null; cell = cell.next()) {
                        other = (EdgeEvent)cell.getValue();
                        if(flag) {
                            break scan;
                        }

                        if(other.edge == this.edge) {
                            if(other.index == this.index) {
                                open.removeCell(cell);
                                bucket.events.add(this);
                                selfFound = true;
                                if(nextFound) {
                                    break;
                                }
                            }

                            if(other.index == this.index + 1) {
                                open.removeCell(cell);
                                bucket.events.add(other);
                                nextFound = true;
                                if(selfFound) {
                                    break;
                                }
                            }
                        }
                    }

                    // An unmatched middle event stays open so a later event can close it.
                    if(!selfFound) {
                        open.add(this);
                    }
                }

                // If the next index was not open, a source-type event for it is opened at this
                // same point.
                if(!nextFound) {
                    open.add(new EdgeEvent(this.edge, this.point, this.index + 1, TYPE_SOURCE));
                }

                return;
            }
        } else {
            // A source or target event closes the first open event with the same edge and index
            // and records itself in the bucket.
            cell = open.firstCell();

            while(cell != null) {
                other = (EdgeEvent)cell.getValue();
                if(!flag) {
                    if(other.edge == this.edge && other.index == this.index) {
                        open.removeCell(cell);
                        bucket.events.add(this);
                        return;
                    }

                    cell = cell.next();
                    if(!flag) {
                        continue;
                    }

                    open.add(this);
                }

                return;
            }

            // Reached when the open list holds no match, so this event stays open.
            open.add(this);
        }

    }

    /**
     * Lists the edge, point, index, type and base coordinate.
     */
    public String toString() {
        long key = SEED ^ 0x64b37d9381e0L;
        return (new StringBuffer()).append("EdgeEvent{edge=").append(this.edge).append(", point=").append(this.point).append(", index=").append(this.index).append(", type=").append(this.type).append(", x=").append(this.coordinate).append('}').toString();
    }

    static Point getPoint(EdgeEvent event) {
        return event.point;
    }

    /**
     * Returns the index it stores, so the assignment can be used as an expression.
     */
    static int setIndex(EdgeEvent event, int index) {
        event.index = index;
        return index;
    }

    static Edge getEdge(EdgeEvent event) {
        return event.edge;
    }

    static byte getType(EdgeEvent event) {
        return event.type;
    }

    static int getIndex(EdgeEvent event) {
        return event.index;
    }
}
