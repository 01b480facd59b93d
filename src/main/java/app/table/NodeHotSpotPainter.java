package app.table;

/**
 * Node component type: the hot spot painter of a node configuration.
 */
public interface NodeHotSpotPainter {
}
