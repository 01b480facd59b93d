/*
 * Paints a node either as a plain rectangle or as a rounded, glossy body over a drop shadow, and
 * tests hits against a rounded rectangle of the node bounds. paintShadow picks the mode;
 * paintShadowShape asks ShadowRenderer whether to draw the shadow, then fills a lower half and a
 * gradient upper half and strokes an inset rounded outline. Offset, inset, outline flag and shadow
 * color come from protected per-context hooks that return the painter's own settings, so
 * subclasses can vary them per node. The path builders reset and refill the GeneralPath they are
 * given, so one path is reused for several shapes.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShadowNodePainter extends AbstractNodePainter implements NodeContainsTest {
   public static final String SHADOW_PAINTING = "y.view.ShadowNodePainter.SHADOW_PAINTING";
   /**
    * Also serves as the body's corner arc size; with shadowInset it sums to the shadow size and
    * the hit-test arc, 3 + 2 = 5 by default.
    */
   private double shadowOffset = 3.0;
   private double shadowInset = 2.0;
   private boolean drawOutline;
   private Color shadowColor = ShadowRenderer.defaultColor;

   protected void paintShadow(NodeContext context, Graphics2D g, boolean plain) {
      boolean flowFlag = NodeContext.flowFlag;
      if(plain) {
         this.paintRectangle(context, g);
         if(!flowFlag) {
            return;
         }
      }

      this.paintShadowShape(context, g);
   }

   private void paintRectangle(NodeContext context, Graphics2D g) {
      Rectangle2D.Double r = context.getBoundingBox();
      if(this.initializeFill(context, g)) {
         // The int casts truncate: bounds at x 10.7 with width 20.9 fill from 10 across 20 pixels.
         // Fill and outline each run only when the matching initialize call returns true.
         g.fillRect((int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight());
      }

      if(this.initializeLine(context, g)) {
         g.drawRect((int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight());
      }

   }

   private void paintShadowShape(NodeContext context, Graphics2D g) {
      boolean flowFlag = NodeContext.flowFlag;
      Rectangle2D bounds = context.getBoundingBox();
      double s = this.shadowOffsetFor(context);
      double inset = this.shadowInsetFor(context);
      boolean drawOutline = this.drawOutlineFor(context);
      // The shadow is sized offset plus inset and painted before the body so the body covers it.
      if(ShadowRenderer.shouldPaint(context, g, drawOutline)) {
         float x = (float)bounds.getX();
         float y = (float)bounds.getY();
         float w = (float)bounds.getWidth();
         float h = (float)bounds.getHeight();
         ShadowRenderer shadowDrawable = RenderDefaults.getInstance().shadowRenderer;
         shadowDrawable.setColor(this.shadowColorFor(context));
         shadowDrawable.setSize(s + inset);
         shadowDrawable.paint(g, x, y, w, h);
      }

      boolean selected = this.useSelectionStyle(context, g);
      Color fillColor = this.getFillColor(context, selected);
      Color lineColor = this.getLineColor(context, selected);
      if(fillColor != null) {
         // lower half in the plain fill color, upper half with a lighter gradient
         GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);
         // The lower half starts one unit above the middle and is one unit taller, overlapping the
         // upper half so no seam shows; for y 0 and height 40 it covers 19 to 40 while the upper
         // half covers 0 to 20.
         createBottomRoundRect(path, bounds.getX(), bounds.getY() + bounds.getHeight() * 0.5 - 1.0, bounds.getWidth(), bounds.getHeight() * 0.5 + 1.0, s);
         g.setColor(fillColor);
         g.fill(path);
         createTopRoundRect(path, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight() * 0.5, s);
         Color topColor = this.getSecondaryFillColor(context, selected);
         if(topColor == null) {
            // Without a secondary color the highlight blends toward white.
            topColor = Color.WHITE;
         }

         if(this.useGradient(g)) {
            // The gradient runs from just above the top edge to just past the middle, from 75%
            // toward 20% top color; white over pure blue starts at (191,191,255).
            g.setPaint(new GradientPaint((float)bounds.getX(), (float)(bounds.getY() - 1.0), blendColors(topColor, fillColor, 0.75F), (float)bounds.getX(), (float)(bounds.getY() + bounds.getHeight() * 0.5 + 1.0), blendColors(topColor, fillColor, 0.2F)));
            if(flowFlag) {
               g.setColor(blendColors(topColor, fillColor, 0.75F));
            }
         } else {
            g.setColor(blendColors(topColor, fillColor, 0.75F));
         }

         g.fill(path);
         // The outline path is inset on every side with its arc reduced by the inset, giving an
         // arc of 1 with the defaults. It is stroked twice, 2 units wide in a color 15% toward the
         // top color and then 1 unit in the line color, for a soft edge; the fill color stands in
         // when there is no line color.
         createRoundRect(path, bounds.getX() + inset, bounds.getY() + inset, bounds.getWidth() - inset - inset, bounds.getHeight() - inset - inset, s - inset);
         BasicStroke wideStroke = new BasicStroke(2.0F);
         g.setColor(blendColors(lineColor != null?lineColor:fillColor, topColor, 0.15F));
         g.setStroke(wideStroke);
         g.draw(path);
         g.setColor(lineColor != null?lineColor:fillColor);
         g.setStroke(new BasicStroke(1.0F));
         g.draw(path);
         if(!flowFlag) {
            return;
         }
      }

      if(lineColor != null) {
         GeneralPath outline = new GeneralPath(GeneralPath.WIND_NON_ZERO, 32);
         // Draws the same inset outline as the filled body, here without any fill.
         createRoundRect(outline, bounds.getX() + inset, bounds.getY() + inset, bounds.getWidth() - inset - inset, bounds.getHeight() - inset - inset, s - inset);
         g.setColor(lineColor);
         g.setStroke(new BasicStroke(1.0F));
         g.draw(outline);
      }

   }

   private static GeneralPath createRoundRect(GeneralPath path, double x, double y, double w, double h, double arcSize) {
      path.reset();
      // Arcs are clamped to half the width and height so opposite corners never overlap; width 10
      // with arc 8 gives 5. Each corner is a quadratic curve whose control point is the square
      // corner.
      float realArcW = (float)Math.min(w * 0.5, arcSize);
      float realArcH = (float)Math.min(h * 0.5, arcSize);
      float fx = (float)x;
      float fy = (float)y;
      float fw = (float)w;
      float fh = (float)h;
      path.moveTo(fx, fy + realArcH);
      path.quadTo(fx, fy, fx + realArcW, fy);
      path.lineTo(fx + fw - realArcW, fy);
      path.quadTo(fx + fw, fy, fx + fw, fy + realArcH);
      path.lineTo(fx + fw, fy + fh - realArcH);
      path.quadTo(fx + fw, fy + fh, fx + fw - realArcW, fy + fh);
      path.lineTo(fx + realArcW, fy + fh);
      path.quadTo(fx, fy + fh, fx, fy + fh - realArcH);
      path.closePath();
      return path;
   }

   // rounded corners at the top only
   private static GeneralPath createTopRoundRect(GeneralPath path, double x, double y, double w, double h, double arcSize) {
      path.reset();
      float realArcW = (float)Math.min(w * 0.5, arcSize);
      // The arc height is clamped to the full height rather than half, since only the top corners
      // curve.
      float realArcH = (float)Math.min(h, arcSize);
      float fx = (float)x;
      float fy = (float)y;
      float fw = (float)w;
      float fh = (float)h;
      path.moveTo(fx, fy + realArcH);
      path.quadTo(fx, fy, fx + realArcW, fy);
      path.lineTo(fx + fw - realArcW, fy);
      path.quadTo(fx + fw, fy, fx + fw, fy + realArcH);
      path.lineTo(fx + fw, fy + fh);
      path.lineTo(fx, fy + fh);
      path.closePath();
      return path;
   }

   // rounded corners at the bottom only
   private static GeneralPath createBottomRoundRect(GeneralPath path, double x, double y, double w, double h, double arcSize) {
      path.reset();
      float realArcW = (float)Math.min(w * 0.5, arcSize);
      // Clamped to the full height as in createTopRoundRect, since only the bottom corners curve.
      float realArcH = (float)Math.min(h, arcSize);
      float fx = (float)x;
      float fy = (float)y;
      float fw = (float)w;
      float fh = (float)h;
      path.moveTo(fx, fy);
      path.lineTo(fx + fw, fy);
      path.lineTo(fx + fw, fy + fh - realArcH);
      path.quadTo(fx + fw, fy + fh, fx + fw - realArcW, fy + fh);
      path.lineTo(fx + realArcW, fy + fh);
      path.quadTo(fx, fy + fh, fx, fy + fh - realArcH);
      path.closePath();
      return path;
   }

   private static Color blendColors(Color c1, Color c2, float k) {
      // k weights c1 and 1 - k weights c2, so k 1 returns c1 and k 0 returns c2; all four
      // channels, alpha included, are mixed and rounded.
      float oneMinusK = 1.0F - k;
      float a = (float)c1.getAlpha() * k + (float)c2.getAlpha() * oneMinusK;
      float r = (float)c1.getRed() * k + (float)c2.getRed() * oneMinusK;
      float g = (float)c1.getGreen() * k + (float)c2.getGreen() * oneMinusK;
      float b = (float)c1.getBlue() * k + (float)c2.getBlue() * oneMinusK;
      return new Color(Math.round(r), Math.round(g), Math.round(b), Math.round(a));
   }

   protected double shadowOffsetFor(NodeContext context) {
      return this.getShadowOffset();
   }

   public double getShadowOffset() {
      return this.shadowOffset;
   }

   public void setShadowOffset(double shadowOffset) {
      this.shadowOffset = shadowOffset;
   }

   protected double shadowInsetFor(NodeContext context) {
      return this.getShadowInset();
   }

   public double getShadowInset() {
      return this.shadowInset;
   }

   public void setShadowInset(double shadowInset) {
      this.shadowInset = shadowInset;
   }

   protected boolean drawOutlineFor(NodeContext context) {
      return this.isDrawOutline();
   }

   public boolean isDrawOutline() {
      return this.drawOutline;
   }

   public void setDrawOutline(boolean drawOutline) {
      this.drawOutline = drawOutline;
   }

   protected Color shadowColorFor(NodeContext context) {
      return this.getShadowColor();
   }

   public Color getShadowColor() {
      return this.shadowColor;
   }

   public void setShadowColor(Color shadowColor) {
      this.shadowColor = shadowColor;
   }

   public boolean contains(NodeContext context, double x, double y) {
      double s = this.shadowOffsetFor(context);
      double is = this.shadowInsetFor(context);
      // The hit shape is the full node bounds with arc s + is, so points in the band between the
      // bounds and the inset painted outline count as inside, while points in the far corners
      // outside the arc do not.
      return (new RoundRectangle2D.Double(context.getX(), context.getY(), context.getWidth(), context.getHeight(), s + is, s + is)).contains(x, y);
   }
}
