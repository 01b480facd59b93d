package app.graph;

/** A list cell seen as a forward chain (implemented by ListCell). */
public interface ListEntry {
    Object value();

    ListEntry next();
}
