package app.layout;

import app.geom.LabelModel;
import app.graph.Cell;
import app.graph.Edge;

/**
 * Node and edge info each have an add/remove pair and two factories. The second factory also takes
 * a label factory, or an edge factory and traits.
 */
public interface PortModel {
    Layout getLayouter();

    void removeNodeLabel(Cell node, NodeInfoHolder info);

    void addNodeLabel(Cell node, NodeInfoHolder info);

    NodeInfoHolder createNodeInfo(Cell node, LabelModel model);

    NodeInfoHolder createNodeInfoWithLayout(Cell node, LabelModel model, LabelFactory factory);

    void addEdgeLabel(Edge edge, EdgeLabelLayout info);

    void removeEdgeLabel(Edge edge, EdgeLabelLayout info);

    EdgeLabelLayout createEdgeInfo(Edge edge, LabelModel model);

    EdgeLabelLayout createEdgeInfoWithPorts(Edge edge, LabelModel model, EdgeFactory factory, ItemTraits traits);
}
