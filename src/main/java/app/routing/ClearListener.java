package app.routing;

import app.graph.Edge;
import app.util.DataProviderAdapter;

/**
 * Registered under RouteEmitter.CLEAR while EdgeRouter renders: answers whether the bends of an edge are replaced, which holds for self-loops.
 */
class ClearListener extends DataProviderAdapter {
   private final EdgeRouter router;
   private final DataProvider provider;

   ClearListener(EdgeRouter router, DataProvider provider) {
      this.router = router;
      this.provider = provider;
   }

   public Object get(Object edge) {
      return Boolean.valueOf(((Edge)edge).isRoutable());
   }
}
