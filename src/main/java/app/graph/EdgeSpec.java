package app.graph;

/** Describes one edge for an app.layout.EdgeRouter; no member is read. */
public class EdgeSpec {
}
