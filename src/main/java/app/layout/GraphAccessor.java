/*
 * Query interface that layout code uses for a node's shape, box, edges and labels, and for the
 * viewport.
 */
package app.layout;

import java.awt.Rectangle;

public interface GraphAccessor {

    NodeShape getNodeShape(Object node);

    Bounds getNodeBox(Object node);

    NodeInfoHolder[] getEdges(Object node);

    LabelHolder[] getLabels(Object node);

    Rectangle getViewport();
}
