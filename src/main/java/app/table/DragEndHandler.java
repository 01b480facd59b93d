/*
 * Listens for the end of a drag and, only if the support's recorded dragged node is this handler's
 * view, clears that record to null; whether the drop succeeded is not checked.
 */
package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
  private final NodeView view;
  private final NodeDragSupport outer;

  DragEndHandler(NodeDragSupport support, NodeView node) {
    this.outer = support;
    this.view = node;
  }

  public void dragDropEnd(DragSourceDropEvent event) {
    if (NodeDragSupport.getDraggedNode(this.outer) == this.view) {
      NodeDragSupport.setDraggedNode(this.outer,null);
      NodeDragSupport.setDraggedNode(this.outer,null);
    }
  }
}
