package app.table;

/**
 * Node component type: the intersection test of a node configuration.
 */
public interface NodeIntersectionTest {
}
