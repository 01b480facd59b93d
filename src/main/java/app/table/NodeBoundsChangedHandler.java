package app.table;

/**
 * Node component type: the bounds changed handler of a node configuration.
 */
public interface NodeBoundsChangedHandler {
}
