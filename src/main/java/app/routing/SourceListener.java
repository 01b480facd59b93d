package app.routing;

import app.graph.Edge;
import app.util.DataProviderAdapter;

/**
 * Registered under RouteEmitter.SOURCE while EdgeRouter renders: answers the resolved start placement of an edge.
 */
class SourceListener extends DataProviderAdapter {
   private final EdgeRouter router;
   private final DataProvider provider;

   SourceListener(EdgeRouter router, DataProvider provider) {
      this.router = router;
      this.provider = provider;
   }

   public Object get(Object edge) {
      return this.router.resolveStartRoute(((Edge)edge).getGraph(), this.provider, (Edge)edge);
   }
}
