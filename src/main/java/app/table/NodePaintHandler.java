package app.table;

import java.awt.Graphics2D;

/**
 * Node component type: paints a node.
 */
public interface NodePaintHandler {
  void paint(NodeContext context, Graphics2D gfx);
}
