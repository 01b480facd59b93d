package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Base of the node painters: takes the fill, line and secondary fill colours from the node, darker
 * while it is selected, and paints through paintShadow.
 */
public abstract class AbstractNodePainter implements NodePaintHandler {

  /**
   * Paints the full shape, not the plain rectangle.
   */
  public void paint(NodeContext context, Graphics2D g) {
    this.paintShadow(context, g, false);
  }

  /**
   * A true flag asks for the plain rectangle only.
   */
  protected abstract void paintShadow(NodeContext context, Graphics2D g, boolean plain);

  /**
   * Sets g's colour to the fill colour; false when the node has none.
   */
  protected boolean initializeFill(NodeContext context, Graphics2D g) {
    Color c = this.getFillColor(context, this.useSelectionStyle(context, g));
    if (c == null) {
      return false;
    }
    g.setColor(c);
    return true;
  }

  /**
   * Sets g's colour to the line colour and a 1-unit stroke; false when the node has no line colour.
   */
  protected boolean initializeLine(NodeContext context, Graphics2D g) {
    Color c = this.getLineColor(context, this.useSelectionStyle(context, g));
    if (c == null) {
      return false;
    }
    g.setColor(c);
    g.setStroke(new BasicStroke(1f));
    return true;
  }

  protected boolean useSelectionStyle(NodeContext context, Graphics2D g) {
    return context.isSelected();
  }

  protected Color getFillColor(NodeContext context, boolean selected) {
    return forState(context.getFillColor(), selected);
  }

  protected Color getLineColor(NodeContext context, boolean selected) {
    return forState(context.getLineColor(), selected);
  }

  protected Color getSecondaryFillColor(NodeContext context, boolean selected) {
    return forState(context.getFillColor2(), selected);
  }

  protected boolean useGradient(Graphics2D g) {
    return true;
  }

  private static Color forState(Color c, boolean selected) {
    return selected && c != null ? c.darker() : c;
  }
}
