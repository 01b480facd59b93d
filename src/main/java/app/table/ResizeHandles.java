/*
 * Draws up to eight resize handles around a node and finds which one a point hits, leaving the
 * look and hit test of a single handle to subclasses. The mask picks the handles; paint and
 * handleAt share the same positions, six units outside each corner and at the midpoints of each
 * side.
 */
package app.table;

import java.awt.Graphics2D;

public abstract class ResizeHandles implements HandleRenderer, HandleLocator {
  /**
   * Bit 1 is handle 0 top-left, 2 is 1 top-middle, 4 is 2 top-right, 8 is 6 left-middle, 16 is 7
   * right-middle, 32 is 3 bottom-left, 64 is 4 bottom-middle, 128 is 5 bottom-right; 255 enables
   * all.
   */
  private final int handleMask;

  public ResizeHandles() {
    this(255);
  }

  public ResizeHandles(int mask) {
    this.handleMask = mask;
  }

  protected abstract boolean hitHandle(byte handle, double handleX, double handleY, double x, double y);

  protected abstract void drawHandle(byte handle, double x, double y, Graphics2D gfx);

  /**
   * Subclasses may override to set more drawing state; paint calls it once before any handle.
   */
  protected void setupPainter(NodeView view, Graphics2D gfx) {
    gfx.setColor(NodeView.getHandleColor());
  }

  /**
   * A zero mask skips even setupPainter. For a node at (10,20) sized 40 by 30, handle 2 is drawn
   * at (56,14).
   */
  public void paint(NodeView view, Graphics2D gfx) {
    if (this.handleMask != 0) {
      this.setupPainter(view, gfx);
      double width = view.getWidth();
      double height = view.getHeight();
      double hwidth = width * 0.5D;
      double hheight = height * 0.5D;
      double x = view.getX();
      double y = view.getY();
      if ((this.handleMask & 1) != 0) {
        this.drawHandle((byte) 0, x - 6.0D, y - 6.0D, gfx);
      }
      if ((this.handleMask & 2) != 0) {
        this.drawHandle((byte) 1, x + hwidth, y - 6.0D, gfx);
      }
      if ((this.handleMask & 4) != 0) {
        this.drawHandle((byte) 2, x + width + 6.0D, y - 6.0D, gfx);
      }
      if ((this.handleMask & 8) != 0) {
        this.drawHandle((byte) 6, x - 6.0D, y + hheight, gfx);
      }
      if ((this.handleMask & 16) != 0) {
        this.drawHandle((byte) 7, x + width + 6.0D, y + hheight, gfx);
      }
      if ((this.handleMask & 32) != 0) {
        this.drawHandle((byte) 3, x - 6.0D, y + height + 6.0D, gfx);
      }
      if ((this.handleMask & 64) != 0) {
        this.drawHandle((byte) 4, x + hwidth, y + height + 6.0D, gfx);
      }
      if ((this.handleMask & 128) != 0) {
        this.drawHandle((byte) 5, x + width + 6.0D, y + height + 6.0D, gfx);
      }
    }

  }

  /**
   * Handles are tested in paint order and the first hit wins where they overlap; 8 means no handle
   * was hit or the mask is zero.
   */
  public byte handleAt(NodeView view, double x, double y) {
    if (this.handleMask != 0) {
      double width = view.getWidth();
      double height = view.getHeight();
      double hwidth = width * 0.5D;
      double hheight = height * 0.5D;
      double xx = view.getX();
      double yy = view.getY();
      if ((this.handleMask & 1) != 0 && this.hitHandle((byte) 0, xx - 6.0D, yy - 6.0D, x, y)) {
        return 0;
      } else if ((this.handleMask & 2) != 0 && this.hitHandle((byte) 1, xx + hwidth, yy - 6.0D, x, y)) {
        return 1;
      } else if ((this.handleMask & 4) != 0 && this.hitHandle((byte) 2, xx + width + 6.0D, yy - 6.0D, x, y)) {
        return 2;
      } else if ((this.handleMask & 8) != 0 && this.hitHandle((byte) 6, xx - 6.0D, yy + hheight, x, y)) {
        return 6;
      } else if ((this.handleMask & 16) != 0 && this.hitHandle((byte) 7, xx + width + 6.0D, yy + hheight, x, y)) {
        return 7;
      } else if ((this.handleMask & 32) != 0 && this.hitHandle((byte) 3, xx - 6.0D, yy + height + 6.0D, x, y)) {
        return 3;
      } else if ((this.handleMask & 64) != 0 && this.hitHandle((byte) 4, xx + hwidth, yy + height + 6.0D, x, y)) {
        return 4;
      } else {
        return (this.handleMask & 128) != 0 && this.hitHandle((byte) 5, xx + width + 6.0D, yy + height + 6.0D, x, y) ? (byte) 5 : (byte) 8;
      }
    } else {
      return 8;
    }
  }
}
