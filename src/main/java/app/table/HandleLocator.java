package app.table;

/**
 * Finds the handle of a node view at a point.
 */
public interface HandleLocator {
  byte handleAt(NodeView view, double x, double y);
}
