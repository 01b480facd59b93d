package app.layout;

import app.geom.Position;
import app.graph.Cell;
import app.graph.Edge;

/**
 * Node and edge info each have a bind/unbind pair and two factories. The second factory also takes
 * a layout node, or ports and traits.
 */
public interface PortModel {
    Layout getLayouter();

    void unbindNode(Cell node, NodeInfoHolder info);

    void bindNode(Cell node, NodeInfoHolder info);

    NodeInfoHolder createNodeInfo(Cell node, Position position);

    NodeInfoHolder createNodeInfoWithLayout(Cell node, Position position, LayoutNode layoutNode);

    void bindEdge(Edge edge, EdgeInfoHolder info);

    void unbindEdge(Edge edge, EdgeInfoHolder info);

    EdgeInfoHolder createEdgeInfo(Edge edge, Position position);

    EdgeInfoHolder createEdgeInfoWithPorts(Edge edge, Position position, PortSpec ports, ItemTraits traits);
}
