/*
 * Draws an arrow-like figure and measures it, with paint and getBounds each passing their own
 * LineSink to drawTo so drawn and measured geometry match. drawTo emits the start-to-end line
 * stretched past both ends, then a small cross for each added point, oriented along that line or
 * straight up when no endpoints were given.
 */
package app.table;

import app.geom.Point;
import a.geometry.Vector2D;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ArrowPainter implements Paintable {
  private static final double ARROW_WING = 6d;
  private static final double ARROW_LENGTH = 10d;
  private final double startX;
  private final double startY;
  private final double endX;
  private final double endY;
  private ColorProvider colorProvider;
  private boolean hasEndpoints;
  /**
   * Points added by addPoint, each drawn as one cross.
   */
  private final List points;

  ArrowPainter(double startX, double startY, double endX, double endY) {
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
    this.points = new ArrayList(3);
    this.hasEndpoints = true;
  }

  ArrowPainter() {
    this.startX=0d;
    this.startY=0d;
    this.endX=0d;
    this.endY=0d;
    this.points = new ArrayList(1);
    this.hasEndpoints=false;
  }

  /**
   * Saves and restores the caller's color and stroke so painting leaves the Graphics2D unchanged.
   */
  public void paint(Graphics2D gfx) {
    Color oldColor = gfx.getColor();
    Stroke oldStroke = gfx.getStroke();
    gfx.setColor(this.getColor());
    gfx.setStroke(new BasicStroke());
    this.drawTo(new ArrowLinePainter(this,gfx));
    gfx.setColor(oldColor);
    gfx.setStroke(oldStroke);
  }

  public Rectangle getBounds() {
    // Negative size marks an empty box; if the collector makes it non-negative it is padded by 2
    // on each side, e.g. 10 by 0 at (0,0) becomes 14 by 4 at (-2,-2).
    Rectangle2D r = new Rectangle2D.Double(0d,0d,-1d,-1d);
    this.drawTo(new ArrowBoundsCollector(this,r));
    if (r.getWidth() >= 0d && r.getHeight() >= 0d) {
      r.setFrame(r.getX() - 2d,r.getY() - 2d,r.getWidth() + 4d,r.getHeight() + 4d);
    }
    return r.getBounds();
  }

  void addPoint(Point d) {
    this.points.add(d);
  }

  void setColorProvider(ColorProvider provider) {
    this.colorProvider = provider;
  }

  Color getColor() {
    return null == this.colorProvider ? Color.LIGHT_GRAY : this.colorProvider.getColor();
  }

  void drawTo(LineSink sink) {
    boolean controlFlag = NodeView.controlFlag;
    Line2D.Double line = new Line2D.Double();
    Vector2D dir;
    direction: {
      if (this.hasEndpoints) {
        dir = new Vector2D(this.endX - this.startX, this.endY - this.startY);
        dir.normalize();
        double x = dir.getX();
        double y = dir.getY();
        double dx = ARROW_LENGTH * x;
        double dy = ARROW_LENGTH * y;
        // Both ends move out by ARROW_LENGTH along the unit direction: (0,0) to (20,0) gives
        // (-10,0) to (30,0).
        line.setLine(this.startX - dx, this.startY - dy, this.endX + dx, this.endY + dy);
        sink.addLine(line);
        if (!controlFlag) {
          break direction;
        }
      }
      dir = new Vector2D(0d, -1d);
    }
    double dx = dir.getX();
    double dy = dir.getY();
    if (!this.points.isEmpty()) {
      Iterator iter = this.points.iterator();
      do {
        if (!iter.hasNext()) {
          return;
        }

        Point p = (Point) iter.next();
        // With the upward default (dx 0, dy -1) and point (px,py), the strokes run (px-3,py+3) to
        // (px+3,py-3) and (px-3,py-3) to (px+3,py+3), an X centred on the point.
        double x1 = p.getX() - 3d * (dx - dy);
        double y1 = p.getY() - 3d * (dx + dy);
        double x2 = x1 + dx * ARROW_WING;
        double y2 = y1 + dy * ARROW_WING;
        double x3 = x1 + dx * ARROW_WING - dy * ARROW_WING;
        double y3 = y1 + dy * ARROW_WING + dx * ARROW_WING;
        double x4 = x1 - dy * ARROW_WING;
        double y4 = y1 + dx * ARROW_WING;
        line.setLine(x1, y1, x3, y3);
        sink.addLine(line);
        line.setLine(x2, y2, x4, y4);
        sink.addLine(line);
      } while(!controlFlag);
    }

  }
}
