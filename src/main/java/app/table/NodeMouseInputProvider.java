package app.table;

/**
 * Node component type: the mouse input provider of a node configuration.
 */
public interface NodeMouseInputProvider {
}
