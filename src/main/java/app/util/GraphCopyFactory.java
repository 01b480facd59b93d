package app.util;

import app.graph.Cell;
import app.graph.Edge;
import app.graph.GraphDataProvider;

import java.util.Map;

/** Creates the target graph and the node and edge copies when a graph is copied. */
public interface GraphCopyFactory {
    Cell createNode(GraphDataProvider graph, Cell node);

    Edge createEdge(GraphDataProvider graph, Cell source, Cell target, Edge edge);

    GraphDataProvider createGraph();

    void postCopy(GraphDataProvider source, GraphDataProvider target, Map nodeMap, Map edgeMap);

    void preCopy(GraphDataProvider source, GraphDataProvider target);
}
