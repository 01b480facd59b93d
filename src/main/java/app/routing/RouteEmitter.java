package app.routing;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Cell;
import app.graph.ChainNode;
import app.graph.Edge;
import app.graph.PointList;
import app.layout.Bounds;
import app.layout.Layout;

/**
 * Draws the self-loops of one node as orthogonal paths around it. The loop at index k of the
 * chain runs at margin + k * spacing outside the node's obstacles: two bends when both ends are on
 * one side, three around one corner, four between opposite sides (around the side that follows
 * the start side clockwise).
 */
class RouteEmitter {
   static final Object SOURCE = "RouteEmitter.SOURCE";
   static final Object PORT = "RouteEmitter.PORT";
   static final Object TARGET = "RouteEmitter.TARGET";
   static final Object BEND = "RouteEmitter.BEND";
   static final Object LABEL = "RouteEmitter.LABEL";
   static final Object CLEAR = "RouteEmitter.CLEAR";
   private final double spacing;
   private final double margin;

   RouteEmitter(double spacing, double margin) {
      this.spacing = spacing;
      this.margin = margin;
   }

   // The loops are drawn from the layout alone: provider, direction and variant go unused.
   void setProvider(DataProvider provider) {
   }

   void setDirection(byte direction) {
   }

   void setVariant(int variant) {
   }

   /**
    * The node stands at (0, 0) and the loop ends are set. Sides are 0 top, 1 right, 2 bottom and
    * 3 left; a null obstacle set leaves that side at the node border.
    */
   void emit(Layout layout, Cell node, ChainNode chain, PortHolder ports, PortOrientationKeys keys, Rect[] obstacles, LayoutUtil util, LayoutContext context) {
      Bounds bounds = layout.getBounds(node);
      double[] border = {0.0D, bounds.getWidth(), bounds.getHeight(), 0.0D};
      for(int j = 0; j < 4; j++) {
         if(obstacles[j] != null) {
            border[j] = j == 0 || j == 3 ? Math.min(border[j], obstacles[j].lowest()) : Math.max(border[j], obstacles[j].highest());
         }
      }

      double[] outer = new double[4];
      int k = 0;
      for(ChainNode iter = chain; iter != null; iter = iter.getNext()) {
         Edge edge = (Edge)iter.getValue();
         double distance = this.margin + k++ * this.spacing;
         for(int j = 0; j < 4; j++) {
            outer[j] = j == 0 || j == 3 ? border[j] - distance : border[j] + distance;
         }

         Point start = layout.getPosition(edge);
         Point end = layout.getEndPosition(edge);
         int first = sideOf(start, bounds);
         int last = sideOf(end, bounds);
         PointList bends = new PointList();
         bends.add(onLine(start, first, outer));
         if(first != last) {
            int side = first;
            if(((last - first) & 3) == 2) {
               side = (first + 1) & 3;
               bends.add(corner(first, side, outer));
            }

            bends.add(corner(side, last, outer));
         }

         bends.add(onLine(end, last, outer));
         layout.setPath(edge, bends);
      }
   }

   // The side whose border the point is nearest to, measured against the node's half sizes.
   private static int sideOf(Point p, Bounds bounds) {
      double dx = p.x - bounds.getWidth() / 2.0D;
      double dy = p.y - bounds.getHeight() / 2.0D;
      if(Math.abs(dy) * bounds.getWidth() >= Math.abs(dx) * bounds.getHeight()) {
         return dy < 0.0D ? 0 : 2;
      }

      return dx > 0.0D ? 1 : 3;
   }

   private static Point onLine(Point p, int side, double[] outer) {
      return side % 2 == 0 ? new Point(p.x, outer[side]) : new Point(outer[side], p.y);
   }

   // Where the lines of two adjacent sides meet.
   private static Point corner(int side, int next, double[] outer) {
      return side % 2 == 0 ? new Point(outer[next], outer[side]) : new Point(outer[side], outer[next]);
   }
}
