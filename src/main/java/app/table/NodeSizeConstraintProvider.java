package app.table;

/**
 * Node component type: the size constraint provider of a node configuration.
 */
public interface NodeSizeConstraintProvider {
}
