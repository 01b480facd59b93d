package app.layout;

import app.graph.Edge;
import app.graph.NodeMap;

/**
 * Edge data seen through an edge mapping (edge to the edge it stands for). A mapped edge with the
 * same ends reads the chained data; one with swapped ends reads the mirrored data.
 */
class EdgeLayoutContext {
    private final NodeMap edgeMapping;
    private final NodeMap chainedData;
    private final NodeMap mirroredData;

    EdgeLayoutContext(NodeMap edgeMapping, NodeMap chainedData, NodeMap mirroredData) {
        this.edgeMapping = edgeMapping;
        this.chainedData = chainedData;
        this.mirroredData = mirroredData;
    }

    static NodeMap getEdgeMapping(EdgeLayoutContext context) {
        return context.edgeMapping;
    }

    static NodeMap getChainedData(EdgeLayoutContext context) {
        return context.chainedData;
    }

    static NodeMap getMirroredData(EdgeLayoutContext context) {
        return context.mirroredData;
    }

    static boolean isChained(EdgeLayoutContext context, Edge edge, NodeMap mapping) {
        Edge mapped = (Edge) mapping.get(edge);
        return mapped.source() == edge.source() && mapped.target() == edge.target();
    }

    static boolean isMirrored(EdgeLayoutContext context, Edge edge, NodeMap mapping) {
        Edge mapped = (Edge) mapping.get(edge);
        return mapped.source() == edge.target() && mapped.target() == edge.source();
    }
}
