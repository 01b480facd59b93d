package app.routing;

import app.graph.Edge;
import app.graph.NodeMap;
import app.layout.NodeItemKeys;
import app.util.DataProviderAdapter;

/**
 * Registered under RouteEmitter.LABEL while EdgeRouter renders: answers the items placed on an edge.
 */
class LabelListener extends DataProviderAdapter {
   private final EdgeRouter router;
   private final DataProvider provider;

   LabelListener(EdgeRouter router, DataProvider provider) {
      this.router = router;
      this.provider = provider;
   }

   public Object get(Object edge) {
      NodeMap items = ((Edge)edge).getGraph().getDataProvider(NodeItemKeys.ITEMS_KEY);
      return items == null ? null : items.get(edge);
   }
}
