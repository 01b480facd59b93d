package app.routing;

import app.graph.Edge;
import app.util.DataProviderAdapter;

/**
 * Registered under RouteEmitter.TARGET while EdgeRouter renders: answers the resolved end placement of an edge.
 */
class TargetListener extends DataProviderAdapter {
   private final EdgeRouter router;
   private final DataProvider provider;

   TargetListener(EdgeRouter router, DataProvider provider) {
      this.router = router;
      this.provider = provider;
   }

   public Object get(Object edge) {
      return this.router.resolveEndRoute(((Edge)edge).getGraph(), this.provider, (Edge)edge);
   }
}
