package app.graph;

import app.layout.EdgePoints;
import app.layout.Layout;

/** An edge of a Layout between two cells; its ends and bends live in its EdgePoints. */
public class Edge {
    final Layout graph;
    final int index;
    final Cell source;
    final Cell target;
    public final EdgePoints points;
    ListCell graphCell;
    ListCell outCell;
    ListCell inCell;

    public Edge(Layout graph, int index, Cell source, Cell target) {
        this.graph = graph;
        this.index = index;
        this.source = source;
        this.target = target;
        this.points = new EdgePoints(this);
    }

    public int index() {
        return index;
    }

    public Cell source() {
        return source;
    }

    public Cell getSourceCell() {
        return source();
    }

    public Cell sourceCell() {
        return source();
    }

    public Cell target() {
        return target;
    }

    public Cell getTargetCell() {
        return target();
    }

    public Cell targetCell() {
        return target();
    }

    /** The source cell (the cell of a self-loop). */
    public Cell getCell() {
        return source();
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    public boolean isRoutable() {
        return isSelfLoop();
    }

    public Layout getGraph() {
        return graph;
    }

    public Layout getLayout() {
        return getGraph();
    }

    /** Whether the edge is in its graph's edge list (not hidden). */
    public boolean isShown() {
        return graphCell != null;
    }

    /** Puts the edge at the end of the graph's edge list and its ends' adjacency. */
    public void link(ObjectList edges) {
        graphCell = edges.append(this);
        outCell = source.outEdges.append(this);
        inCell = target.inEdges.append(this);
    }

    /** Takes the edge out of the graph's edge list and its ends' adjacency. */
    public void unlink(ObjectList edges) {
        edges.unlink(graphCell);
        source.outEdges.unlink(outCell);
        target.inEdges.unlink(inCell);
        graphCell = outCell = inCell = null;
    }

    public String toString() {
        return "e" + index + "(" + source + "->" + target + ")";
    }
}
