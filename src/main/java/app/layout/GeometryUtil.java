package app.layout;

import java.awt.geom.Rectangle2D;

import app.graph.NodeCursor;

/** Geometry helpers over a Layout. */
public class GeometryUtil {
    /** The union of the boxes of the cursor's nodes; an empty rectangle when there are none. */
    public static Rectangle2D calcBounds(Layout graph, NodeCursor nodes) {
        Rectangle2D result = null;
        for (; nodes.ok(); nodes.next()) {
            Bounds b = graph.getNodeBounds(nodes.node());
            Rectangle2D r = new Rectangle2D.Double(b.x, b.y, b.width, b.height);
            if (result == null) {
                result = r;
            } else {
                Rectangle2D.union(result, r, result);
            }
        }
        return result == null ? new Rectangle2D.Double() : result;
    }
}
