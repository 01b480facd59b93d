package app.graph;

import app.layout.Bounds;
import app.layout.Layout;

/** A node of a Layout: its box and its incoming and outgoing shown edges. */
public class Cell {
    final Layout graph;
    final int index;
    public final Bounds bounds;
    final EdgeList inEdges = new EdgeList();
    final EdgeList outEdges = new EdgeList();

    public Cell(Layout graph, int index, Bounds bounds) {
        this.graph = graph;
        this.index = index;
        this.bounds = bounds;
    }

    public int index() {
        return index;
    }

    public Layout getGraph() {
        return graph;
    }

    public Layout getLayout() {
        return getGraph();
    }

    /** The graph that owns this node (same as getGraph). */
    public Layout getOwner() {
        return getGraph();
    }

    public Edge firstOutEdge() {
        return outEdges.firstEdge();
    }

    public Edge firstInEdge() {
        return inEdges.firstEdge();
    }

    public String toString() {
        return "n" + index;
    }
}
