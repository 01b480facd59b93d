package app.table;

import java.awt.Graphics2D;

/**
 * Paints the handles of a node view.
 */
public interface HandleRenderer {
  void paint(NodeView view, Graphics2D gfx);
}
