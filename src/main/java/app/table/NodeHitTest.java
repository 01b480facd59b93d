package app.table;

/**
 * Node component type: the hit test of a node configuration.
 */
public interface NodeHitTest {
}
