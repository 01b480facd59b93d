package app.table;

/**
 * Node component type: the style handler of a node configuration.
 */
public interface NodeStyleHandler {
}
