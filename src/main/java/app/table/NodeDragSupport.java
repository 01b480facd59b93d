package app.table;

/**
 * Records the node view being dragged, or null.
 */
class NodeDragSupport {
  private NodeView draggedNode;

  static NodeView getDraggedNode(NodeDragSupport support) {
    return support.draggedNode;
  }

  static void setDraggedNode(NodeDragSupport support, NodeView node) {
    support.draggedNode = node;
  }
}
