package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself and knows the area it covers.
 */
interface Paintable {
  void paint(Graphics2D gfx);

  Rectangle getBounds();
}
