package app.table;

/**
 * Node component type: tells whether a point lies in a node.
 */
public interface NodeContainsTest {
  boolean contains(NodeContext context, double x, double y);
}
