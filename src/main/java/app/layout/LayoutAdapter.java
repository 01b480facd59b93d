/*
 * Graph copy factory that hands copying to the outer LayoutContext: nodes and edges come from its
 * copyNode and copyEdge, and each new graph is an empty LayoutContext over a DefaultContext.
 */
package app.layout;

import app.graph.Cell;
import app.graph.Edge;
import app.graph.GraphDataProvider;
import app.util.GraphCopyFactory;

import java.util.Map;

class LayoutAdapter implements GraphCopyFactory {
    private final LayoutContext outer;

    LayoutAdapter(LayoutContext outer) {
        this.outer = outer;
    }

    public Cell createNode(GraphDataProvider graph, Cell node) {
        return this.outer.copyNode(node);
    }

    /**
     * The source and target arguments are ignored; only the original edge is passed on.
     */
    public Edge createEdge(GraphDataProvider graph, Cell source, Cell target, Edge edge) {
        return this.outer.copyEdge(edge);
    }

    public GraphDataProvider createGraph() {
        return new LayoutContext(new DefaultContext());
    }

    /**
     * Nothing is done before or after copying.
     */
    public void postCopy(GraphDataProvider source, GraphDataProvider target, Map nodeMap, Map edgeMap) {
    }

    public void preCopy(GraphDataProvider source, GraphDataProvider target) {
    }
}
