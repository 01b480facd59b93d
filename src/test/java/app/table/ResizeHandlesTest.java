/*
 * Checks ResizeHandles against a NodeView at (10, 20) sized 100 x 40. hitHandle is overridden to
 * match within 3 units, and drawHandle records each handle's id and position.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ResizeHandlesTest {
  private final List drawn = new ArrayList();
  private final NodeView view = new NodeView(10, 20, 100, 40);
  private final Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();

  private ResizeHandles handles(int mask) {
    return new ResizeHandles(mask) {
      protected boolean hitHandle(byte id, double hx, double hy, double x, double y) {
        return Math.abs(hx - x) <= 3 && Math.abs(hy - y) <= 3;
      }

      protected void drawHandle(byte id, double x, double y, Graphics2D gfx) {
        drawn.add(id + "@" + (int) x + "," + (int) y);
      }
    };
  }

  @Test
  void paintsAndHitsTheEightHandles() {
    ResizeHandles h = handles(255);
    // Corners and edge midpoints sit 6 outside the bounds, at x 4, 60, 116 and y 14, 40, 66. 8
    // means no handle was hit.
    assertEquals(0, h.handleAt(view, 5, 15));
    assertEquals(7, h.handleAt(view, 116, 40));
    assertEquals(8, h.handleAt(view, 60, 40));
    assertEquals(4, h.handleAt(view, 60, 66));
    g.setColor(Color.RED);
    h.paint(view, g);
    // paint leaves the graphics color set to the handle color.
    assertEquals(NodeView.getHandleColor(), g.getColor());
    assertEquals(List.of("0@4,14", "1@60,14", "2@116,14", "6@4,40", "7@116,40", "3@4,66", "4@60,66", "5@116,66"), drawn);
  }

  @Test
  void maskSelectsHandlesAndFirstHitWins() {
    ResizeHandles none = handles(0);
    g.setColor(Color.RED);
    none.paint(view, g);
    assertEquals(Color.RED, g.getColor());
    assertTrue(drawn.isEmpty());
    assertEquals(8, none.handleAt(view, 5, 15));
    // Mask 16 keeps only handle 7.
    ResizeHandles right = handles(16);
    assertEquals(8, right.handleAt(view, 5, 15));
    assertEquals(7, right.handleAt(view, 116, 40));
    right.paint(view, g);
    assertEquals(List.of("7@116,40"), drawn);
    NodeView tiny = new NodeView(10, 10, 2, 2);
    // On a tiny view the handles overlap, and the first match in order wins. Mask 254 drops handle
    // 0, so handle 1 is found.
    assertEquals(0, handles(255).handleAt(tiny, 5, 5));
    assertEquals(1, handles(254).handleAt(tiny, 9, 5));
  }
}
