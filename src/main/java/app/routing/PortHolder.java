package app.routing;

import app.layout.Layout;

/**
 * The port data of one renderEdges run, handed to RouteEmitter.
 */
class PortHolder {
   final EdgeRouter router;
   final Layout layout;
   final DataProvider provider;

   PortHolder(EdgeRouter router, Layout layout, DataProvider provider) {
      this.router = router;
      this.layout = layout;
      this.provider = provider;
   }
}
