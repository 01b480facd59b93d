package app.graph;

/** A chain of edges, kept as an EdgeList. */
public class EdgePath extends EdgeList {
}
