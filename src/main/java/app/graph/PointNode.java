package app.graph;

/** A list cell seen by its value (implemented by ListCell). */
public interface PointNode {
    Object value();
}
