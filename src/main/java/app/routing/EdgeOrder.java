package app.routing;

import app.graph.Edge;
import app.layout.Layout;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders the loops of a bundle by their turn, as EdgeRouter slots them: loops with both ends on
 * one side first, then loops around one corner, then loops between opposite sides. RouteEmitter
 * nests them outward in this order.
 */
class EdgeOrder implements Comparator {
   private final EdgeRouter router;
   private final Layout layout;
   private final DataProvider provider;

   EdgeOrder(EdgeRouter router, Layout layout, DataProvider provider) {
      this.router = router;
      this.layout = layout;
      this.provider = provider;
   }

   public int compare(Object first, Object second) {
      return Comparisons.compare(this.rank((Edge)first), this.rank((Edge)second));
   }

   private int rank(Edge edge) {
      int d1 = SideUtil.rotate(this.router.resolveStartRoute(this.layout, this.provider, edge).getSide(), 2);
      int d2 = SideUtil.rotate(this.router.resolveEndRoute(this.layout, this.provider, edge).getSide(), 0);
      int turn = (4 + d2 - d1) & 3;
      return turn == 0 ? 0 : turn == 2 ? 2 : 1;
   }
}
