package app.layout;

import app.geom.LabelPosition;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphDataProvider;
import app.graph.NodeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Target of a graph copy: copies nodes and edges of another Layout into its DefaultContext and
 * remembers each original's copy.
 */
public class LayoutContext implements GraphDataProvider {
    private final DefaultContext graph;
    private final Map copies = new HashMap();

    public LayoutContext(DefaultContext graph) {
        this.graph = graph;
    }

    public DefaultContext getGraph() {
        return graph;
    }

    /** A new node with the original's box. */
    public Cell copyNode(Cell node) {
        Bounds b = node.getGraph().getNodeBounds(node);
        Cell c = graph.createNode();
        graph.setPosition(c, new LabelPosition(b.width, b.height));
        graph.getNodeBounds(c).set(b.x, b.y);
        copies.put(node, c);
        return c;
    }

    /** A new edge between the copies of the original's ends, with the same ends and bends. */
    public Edge copyEdge(Edge edge) {
        Layout from = edge.getGraph();
        Edge e = graph.createEdge((Cell) copies.get(edge.source()), (Cell) copies.get(edge.target()));
        graph.setSourcePoint(e, from.getSourcePoint(edge));
        graph.setTargetPoint(e, from.getTargetPoint(edge));
        graph.setPath(e, from.getPath(edge));
        copies.put(edge, e);
        return e;
    }

    public NodeMap getDataProvider(Object key) {
        return graph.getDataProvider(key);
    }

    public EdgeCursor cursor() {
        return graph.cursor();
    }
}
