package app.table;

/**
 * Node component type: sets up a node's labels when a configuration is applied to it.
 */
public interface NodeLabelHandler {
  void configure(RealizedNode node);
}
