package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

/**
 * Paints the drop shadow of a rectangle: layers of the shadow colour, each one unit further to the
 * lower right, so the shadow is densest under the shape and fades out over size units.
 */
public class ShadowRenderer {
  static Color defaultColor = new Color(0, 0, 0, 96);
  private Color color;
  private double size;

  /**
   * Shadows are left out when the graphics asks for speed over quality.
   */
  static boolean shouldPaint(NodeContext context, Graphics2D g, boolean drawOutline) {
    return !RenderingHints.VALUE_RENDER_SPEED.equals(g.getRenderingHint(RenderingHints.KEY_RENDERING));
  }

  void setColor(Color color) {
    this.color = color;
  }

  void setSize(double size) {
    this.size = size;
  }

  void paint(Graphics2D g, float x, float y, float w, float h) {
    int layers = Math.max(1, (int) Math.round(this.size));
    // n layers of alpha a/n overlap to about a where all of them cover
    g.setColor(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), Math.max(1, this.color.getAlpha() / layers)));
    for (int i = 1; i <= layers; i++) {
      g.fill(new RoundRectangle2D.Float(x + i, y + i, w, h, (float) this.size, (float) this.size));
    }
  }
}
