package app.graph;

/** A list cell seen as a forward chain (implemented by ListCell). */
public interface ChainNode {
    Object getValue();

    ChainNode getNext();
}
