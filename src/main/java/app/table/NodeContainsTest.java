package app.table;

/**
 * Node component type: tells whether a point lies in a node.
 */
public interface NodeContainsTest {
  boolean contains2(NodeContext context, double x, double y);
}
