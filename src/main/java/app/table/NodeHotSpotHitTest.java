package app.table;

/**
 * Node component type: the hot spot hit test of a node configuration.
 */
public interface NodeHotSpotHitTest {
}
