package app.routing;

import app.geom.Point;
import app.graph.Edge;
import app.layout.Bounds;

/**
 * One third (0 low, 1 mid, 2 high) of one node side. Positions run from 0 to 1 counterclockwise
 * around the node: the top from right to left, the left from top to bottom, the bottom from left
 * to right, the right from bottom to top.
 */
class BundleSlot {
   private final Bounds bounds;
   private final int side;
   private final int third;
   private int count;
   private int handed;

   BundleSlot(Bounds bounds, int side, int third) {
      this.bounds = bounds;
      this.side = side;
      this.third = third;
   }

   void add(Edge edge) {
      this.count++;
   }

   // The next of count evenly spaced positions in this third. The low and the high third hand
   // them out from their corner inward, so the first loop is the innermost.
   double getPosition() {
      this.handed++;
      double step = (double)this.handed / (this.count + 1) / 3.0D;
      return this.third == 2 ? 1.0D - step : this.third / 3.0D + step;
   }

   // The point at a position on this side, moved outward by offset, relative to the node centre.
   Point pointAt(double position, double offset) {
      double w = this.bounds.getWidth() / 2.0D;
      double h = this.bounds.getHeight() / 2.0D;
      switch(this.side) {
      case 0:
         return new Point(w - 2.0D * w * position, -h - offset);
      case 1:
         return new Point(w + offset, h - 2.0D * h * position);
      case 2:
         return new Point(-w + 2.0D * w * position, h + offset);
      default:
         return new Point(-w - offset, -h + 2.0D * h * position);
      }
   }
}
