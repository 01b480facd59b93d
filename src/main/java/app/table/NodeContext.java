package app.table;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

/**
 * A node as painters and hit tests see it: its bounds, its fill, line and secondary fill colours
 * (each may be null) and whether it is selected.
 */
public class NodeContext {
  static boolean flowFlag;
  private final Rectangle2D.Double bounds;
  private Color fillColor;
  private Color lineColor;
  private Color fillColor2;
  private boolean selected;

  public NodeContext(double x, double y, double width, double height) {
    this.bounds = new Rectangle2D.Double(x, y, width, height);
  }

  /**
   * The node's own bounds, not a copy.
   */
  public Rectangle2D.Double getBoundingBox() {
    return this.bounds;
  }

  public double getX() {
    return this.bounds.x;
  }

  public double getY() {
    return this.bounds.y;
  }

  public double getWidth() {
    return this.bounds.width;
  }

  public double getHeight() {
    return this.bounds.height;
  }

  public Color getFillColor() {
    return this.fillColor;
  }

  public void setFillColor(Color c) {
    this.fillColor = c;
  }

  public Color getLineColor() {
    return this.lineColor;
  }

  public void setLineColor(Color c) {
    this.lineColor = c;
  }

  public Color getFillColor2() {
    return this.fillColor2;
  }

  public void setFillColor2(Color c) {
    this.fillColor2 = c;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
