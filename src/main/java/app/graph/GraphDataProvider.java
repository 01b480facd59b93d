package app.graph;

/** A graph that hands out its edges and its data providers by key. */
public interface GraphDataProvider {
    NodeMap getDataProvider(Object key);

    EdgeCursor cursor();
}
