/*
 * Paints a 40 by 30 blue node at (10,10) into a 70 by 60 transparent ARGB image and checks single
 * pixels, so each expectation fixes part of the painter's geometry: the fill, a lighter top line,
 * transparent corners, a black shadow to the lower right that fades outward, and hit-testing that
 * follows the same rounded outline. The painter is used both through its paint and contains roles
 * and through its direct paintShadow call.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ShadowNodePainterTest {
  private final ShadowNodePainter painter = new ShadowNodePainter();
  private final BufferedImage im = new BufferedImage(70, 60, BufferedImage.TYPE_INT_ARGB);
  private final Graphics2D g = im.createGraphics();

  private NodeContext blueNode() {
    NodeContext c = new NodeContext(10, 10, 40, 30);
    c.setFillColor(Color.BLUE);
    return c;
  }

  /**
   * Masks off alpha so colour checks ignore how opaque the pixel is.
   */
  private int rgb(int x, int y) {
    return im.getRGB(x, y) & 0xffffff;
  }

  /**
   * The unsigned shift leaves alpha as 0..255 without sign extension.
   */
  private int alpha(int x, int y) {
    return im.getRGB(x, y) >>> 24;
  }

  @Test
  void paintsTheShadowNodeAndHitTestsItsRoundedBounds() {
    NodePaintHandler handler = painter;
    handler.paint(blueNode(), g);
    assertEquals(0x0000ff, rgb(30, 12));
    // Row 11 is expected as a lighter tint of the blue found one row lower.
    assertEquals(new Color(217, 217, 255).getRGB(), im.getRGB(30, 11));
    assertEquals(0x0000ff, rgb(30, 30));
    // Above, left of and diagonally outside the node nothing is drawn.
    assertEquals(0, alpha(30, 8));
    assertEquals(0, alpha(8, 25));
    assertEquals(0, alpha(9, 9));
    // Below (y 42 past the bottom edge at 40), right (x 52 past 50) and at the corner, the shadow
    // is black with partial alpha.
    for (int[] p : new int[][] {{30, 42}, {52, 25}, {53, 43}}) {
      assertTrue(alpha(p[0], p[1]) > 0 && rgb(p[0], p[1]) == 0, p[0] + "," + p[1]);
    }
    // Alpha falls off moving outward and is zero by (57,47).
    assertTrue(alpha(52, 42) > alpha(55, 45));
    assertEquals(0, alpha(57, 47));

    NodeContainsTest test = painter;
    // (10.2,10.2) lies inside the rectangle but is cut off by the rounded corner, and 50.5 is past
    // the right edge at 50.
    assertFalse(test.contains(blueNode(), 10.2, 10.2));
    assertTrue(test.contains(blueNode(), 12, 12));
    assertTrue(test.contains(blueNode(), 30, 25));
    assertFalse(test.contains(blueNode(), 50.5, 25));
  }

  @Test
  void plainPathDrawsTheTruncatedRectangleWithoutShadow() {
    // 10.7 and 20.6 truncate to 10 and 20, so the outline spans x 10 to 30; empty pixels at x 31
    // and 32 show that no shadow was added.
    NodeContext c = new NodeContext(10.7, 10, 20.6, 10);
    c.setFillColor(Color.BLUE);
    c.setLineColor(Color.RED);
    painter.paintShadow(c, g, true);
    assertEquals(0xff0000, rgb(10, 10));
    assertEquals(0xff0000, rgb(30, 20));
    assertEquals(0x0000ff, rgb(20, 15));
    assertEquals(0, alpha(31, 10));
    assertEquals(0, alpha(32, 22));
  }

  @Test
  void secondaryColourTintsTheTopSelectionDarkensAndSpeedHintDropsTheShadow() {
    NodeContext c = blueNode();
    c.setFillColor2(Color.RED);
    painter.paint(c, g);
    // With a second fill colour the top line becomes a red-tinted mix instead of the light blue
    // seen in the first test.
    assertEquals(new Color(217, 0, 38).getRGB(), im.getRGB(30, 11));
    c.setSelected(true);
    c.setFillColor2(null);
    // A speed rendering hint is expected to drop the shadow; clearRect then fills with the fully
    // transparent background so the second paint starts from an empty image.
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
    g.setBackground(new Color(0, true));
    g.clearRect(0, 0, 70, 60);
    painter.paint(c, g);
    assertEquals(Color.BLUE.darker().getRGB(), im.getRGB(30, 30));
    assertEquals(0, alpha(53, 43));
  }

  @Test
  void nodeWithoutFillGetsOnlyTheInsetOutline() {
    NodeContext c = new NodeContext(10, 10, 40, 30);
    c.setLineColor(Color.RED);
    painter.paint(c, g);
    // With no fill colour only the outline, two pixels in from the top edge, is opaque red; the
    // interior is painted but not in the line colour.
    assertEquals(0xffff0000, im.getRGB(30, 12));
    assertNotEquals(0xffff0000, im.getRGB(30, 20));
    assertNotEquals(0, alpha(30, 20));
  }
}
