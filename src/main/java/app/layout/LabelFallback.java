package app.layout;

import app.geom.Point;
import app.graph.Edge;

/**
 * Makes the port candidate of an edge end that has none to choose from.
 */
class LabelFallback {
    /**
     * The end's current point, relative to its node's centre.
     */
    static Point getPortPosition(Edge edge, Layout layout, boolean source) {
        return source ? layout.getSourcePoint(edge) : layout.getTargetPoint(edge);
    }

    /**
     * A candidate of cost 0 on the constraint's side, or on any side when there is no constraint or
     * it allows any side. A strong constraint fixes it at the forced position, else at the end's
     * current point.
     */
    static EdgeLabel createCandidate(PortPlacement constraint, Layout layout, Edge edge, boolean source, PortMapping portMapping) {
        int side = constraint == null || constraint.isAtAnySide() ? EdgeLabel.ANY_SIDE : constraint.getSide();
        if (constraint == null || !constraint.isStrong()) {
            return EdgeLabel.of(side);
        }
        Point forced = (Point) (source ? PortMapping.getSourcePositions(portMapping) : PortMapping.getTargetPositions(portMapping)).get(edge);
        Point point = forced != null ? forced : getPortPosition(edge, layout, source);
        return EdgeLabel.of(point.x, point.y, side);
    }
}
