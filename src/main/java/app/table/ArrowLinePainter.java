package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Draws each line an ArrowPainter hands it.
 */
class ArrowLinePainter implements LineSink {
  private final Graphics2D gfx;

  ArrowLinePainter(ArrowPainter painter, Graphics2D gfx) {
    this.gfx = gfx;
  }

  public void addLine(Line2D line) {
    this.gfx.draw(line);
  }
}
