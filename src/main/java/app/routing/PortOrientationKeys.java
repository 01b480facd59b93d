package app.routing;

import app.layout.Layout;

/**
 * The port orientation data of one renderEdges run, handed to RouteEmitter, which does not read it.
 */
class PortOrientationKeys {
   PortOrientationKeys(EdgeRouter router, Layout layout, DataProvider provider) {
   }
}
