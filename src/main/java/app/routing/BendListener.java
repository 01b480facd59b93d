package app.routing;

import app.graph.Edge;
import app.util.DataProviderAdapter;

/**
 * Registered under RouteEmitter.BEND while EdgeRouter renders: answers the bends of an edge.
 */
class BendListener extends DataProviderAdapter {
   private final EdgeRouter router;
   private final DataProvider provider;

   BendListener(EdgeRouter router, DataProvider provider) {
      this.router = router;
      this.provider = provider;
   }

   public Object get(Object edge) {
      return ((Edge)edge).getGraph().getPath((Edge)edge);
   }
}
