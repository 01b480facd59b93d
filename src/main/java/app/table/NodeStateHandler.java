package app.table;

/**
 * Node component type: the state handler of a node configuration.
 */
public interface NodeStateHandler {
}
