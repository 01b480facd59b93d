package app.routing;

import app.graph.Edge;
import app.util.DataProviderAdapter;

/**
 * Registered under RouteEmitter.PORT while EdgeRouter renders: answers the descriptor of an edge.
 */
class PortListener extends DataProviderAdapter {
   private final EdgeRouter router;
   private final DataProvider provider;

   PortListener(EdgeRouter router, DataProvider provider) {
      this.router = router;
      this.provider = provider;
   }

   public Object get(Object edge) {
      return this.provider.getDescriptor((Edge)edge);
   }
}
