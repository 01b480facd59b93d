package app.table.plugin;

/**
 * Node component type: the layer handler of a node configuration.
 */
public interface NodeLayerHandler {
}
