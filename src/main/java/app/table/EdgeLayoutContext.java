package app.table;

/**
 * Node component type: the edge layout context of a node configuration.
 */
public interface EdgeLayoutContext {
}
