package app.routing;

import app.layout.Layout;

/**
 * The port orientation data of one renderEdges run, handed to RouteEmitter.
 */
class PortOrientationKeys {
   final EdgeRouter router;
   final Layout layout;
   final DataProvider provider;

   PortOrientationKeys(EdgeRouter router, Layout layout, DataProvider provider) {
      this.router = router;
      this.layout = layout;
      this.provider = provider;
   }
}
