package app.layout;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.NodeMap;
import app.graph.PointList;
import app.layout.edge.RoutingOptions;
import app.util.MapFactory;

public class LabelPlacer extends RoutingStrategy {
    /**
     * Set to true by both constructors.
     */
    private boolean pinned;

    public LabelPlacer() {
        pinned = true;
    }

    public LabelPlacer(RoutingOptions routing) {
        super(routing);
        pinned = true;
    }

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean canLayout(Layout graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(Layout graph) {
        boolean disableReroute = Layout.disableReroute;
        if (getCoreLayouter() == null) {
            return;
        }
        NodeMap srcPortsMap = graph.getDataProvider(PlacementKeys.SOURCE_KEY);
        NodeMap tgtPortsMap = graph.getDataProvider(PlacementKeys.TARGET_KEY);
        // Without any placement data there is nothing to preserve, so the core runs directly.
        if (srcPortsMap == null && tgtPortsMap == null) {
            doLayoutCore(graph);
            return;
        }
        EdgeMap srcPortPositions = MapFactory.createEdgeMap();
        EdgeMap tgtPortPositions = MapFactory.createEdgeMap();
        EdgeList changedRoutes = new EdgeList();
        EdgeCursor edgeCursor = graph.edges();
        boolean hasNextEdge = false;
        boolean checked;
        // Remember the port positions of edges with strong port constraints before the core layout runs
        while (true) {
            if (edgeCursor.ok()) {
                Edge edge = edgeCursor.edge();
                // At this point hasNextEdge holds whether the source end is strongly constrained.
                hasNextEdge = hasStrongConstraint(edge, srcPortsMap);
                if (disableReroute) {
                    checked = true;
                    break;
                }
                if (hasNextEdge) {
                    Point sourcePoint = graph.getSourcePoint(edge);
                    srcPortPositions.set(edge, sourcePoint);
                    changedRoutes.add(edge);
                }
                if (hasStrongConstraint(edge, tgtPortsMap)) {
                    Point targetPoint = graph.getTargetPoint(edge);
                    tgtPortPositions.set(edge, targetPoint);
                    // An edge with both ends constrained is listed once, because its source
                    // position was already recorded and the edge added above.
                    if (srcPortPositions.get(edge) == null) {
                        changedRoutes.add(edge);
                    }
                }
                edgeCursor.next();
                if (!disableReroute) {
                    continue;
                }
            }
            // Runs only after every edge was checked, so the recorded points come from the input
            // layout; the cursor then switches to the recorded edges.
            doLayoutCore(graph);
            edgeCursor = changedRoutes.edges();
            checked = false;
            break;
        }
        // Restore the remembered port positions, either by extending the path or by moving the ports
        while (true) {
            if (checked) {
                if (hasNextEdge) {
                    Edge edge = edgeCursor.edge();
                    PointList bends = null;
                    Point sourcePoint = (Point) srcPortPositions.get(edge);
                    // When pinned, the old point, shifted by offsetPoint, is placed before the
                    // existing bends instead of moving the port.
                    if (sourcePoint != null && !graph.getSourcePoint(edge).equals(sourcePoint)) {
                        if (pinned) {
                            bends = graph.getPath(edge);
                            bends.addFirst(offsetPoint(sourcePoint, edge.source(), graph));
                        } else {
                            graph.setSourcePoint(edge, sourcePoint);
                        }
                    }
                    Point targetPoint = (Point) tgtPortPositions.get(edge);
                    if (targetPoint != null && !graph.getTargetPoint(edge).equals(targetPoint)) {
                        if (pinned) {
                            if (bends == null) {
                                bends = graph.getPath(edge);
                            }
                            bends.addLast(offsetPoint(targetPoint, edge.target(), graph));
                            if (disableReroute) {
                                graph.setTargetPoint(edge, targetPoint);
                            }
                        } else {
                            graph.setTargetPoint(edge, targetPoint);
                        }
                    }
                    // Bends are written back once, after both ends were handled, so a route
                    // extended at both ends receives both new points.
                    if (bends != null) {
                        graph.setPath(edge, bends);
                    }
                    edgeCursor.next();
                    if (!disableReroute) {
                        checked = false;
                        continue;
                    }
                }
                return;
            }
            // Each pass first checks the cursor; once it is exhausted, the method returns.
            hasNextEdge = edgeCursor.ok();
            checked = true;
        }
    }

    /**
     * Adds the node's centre to the point: (5, -3) on a node centred at (100, 40) gives (105, 37).
     */
    private static Point offsetPoint(Point point, Cell node, Layout graph) {
        double x = graph.getCenterX(node) + point.getX();
        double y = graph.getCenterY(node) + point.getY();
        return new Point(x, y);
    }

    /**
     * A missing map or an edge without a constraint counts as unconstrained.
     */
    private static boolean hasStrongConstraint(Edge edge, NodeMap constraints) {
        if (constraints == null) {
            return false;
        }
        PortPlacement constraint = (PortPlacement) constraints.get(edge);
        return constraint != null && constraint.isStrong();
    }
}
