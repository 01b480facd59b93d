package app.table;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Grows a rectangle to hold each line an ArrowPainter hands it; a negative size marks the
 * rectangle as still empty.
 */
class ArrowBoundsCollector implements LineSink {
  private final Rectangle2D bounds;

  ArrowBoundsCollector(ArrowPainter painter, Rectangle2D bounds) {
    this.bounds = bounds;
  }

  public void addLine(Line2D line) {
    if (this.bounds.getWidth() < 0d || this.bounds.getHeight() < 0d) {
      this.bounds.setFrame(line.getBounds2D());
    } else {
      this.bounds.add(line.getBounds2D());
    }
  }
}
